/*
 * Binds a scene-list item layout to a SceneListBean and shows the bean's title in one text view.
 * setSceneList registers the bean in observed slot 0 and sets bit 0x1. onSceneListChanged turns a
 * whole-object change (field 0) into bit 0x1 and a change to field 78 into bit 0x2, and
 * invalidateAll sets bit 0x4. executeBindings takes and clears the mask, and if any of the three
 * bits is set it writes the title, or null when there is no bean.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class SLayoutItemMySceneBindingImpl extends SLayoutItemMySceneBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 2 and 3 are found by id. Slots 0 and 1 are the root layout and the text view
        // that the constructor un-tags.
        sViewsWithIds.put(R.id.tv_tag_holder, 2);
        sViewsWithIds.put(R.id.hw_recyc_inner, 3);
    }

    public SLayoutItemMySceneBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // The array length of 4 covers slots 0 to 3.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public SLayoutItemMySceneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[3],
                (android.widget.LinearLayout) bindings[0],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1],
                (android.widget.LinearLayout) bindings[2]);
        this.rootLayout.setTag(null);
        this.tagHolder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the full-refresh bit. Together with 0x1 and 0x2 it makes up the 0x7 mask
            // that executeBindings tests.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 48 is accepted, and any other id returns false.
        if (48 == variableId) {
            setSceneList((com.hihonor.magichome.scene.bean.SceneListBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSceneList(@Nullable com.hihonor.magichome.scene.bean.SceneListBean SceneList) {
        // Registers the new bean in slot 0, so its property changes route to onSceneListChanged.
        updateRegistration(0, SceneList);
        this.mSceneList = SceneList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSceneListChanged((com.hihonor.magichome.scene.bean.SceneListBean) object, fieldId);
        }
        return false;
    }
    public final boolean onSceneListChanged(com.hihonor.magichome.scene.bean.SceneListBean SceneList, int fieldId) {
        // Example: the bean reports field 78, the mask becomes 0x2, and 0x2 & 0x7 is nonzero, so
        // the next pass rereads the title. Any other single field returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxSceneListTitle = null;
        // Reads the field once, so the whole pass works on the same bean.
        com.hihonor.magichome.scene.bean.SceneListBean sceneList = mSceneList;

        if ((dirtyFlags & 0x7L) != 0) {

                // A null bean leaves the title null, and the text view is then set to null.
                if (sceneList != null) {
                    // read sceneList.title
                    androidxDatabindingViewDataBindingSafeUnboxSceneListTitle = sceneList.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagHolder, androidxDatabindingViewDataBindingSafeUnboxSceneListTitle);
        }
    }
}
