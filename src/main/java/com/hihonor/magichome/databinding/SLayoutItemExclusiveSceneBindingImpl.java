/*
 * Keeps a section's title text in step with the title of a bound SceneListBean. setSceneBean
 * registers the bean as local field 0, stores it, sets dirty bit 0 and requests a rebind. Later
 * changes on the bean arrive through onFieldChange and onSceneChanged, which set bit 0 for any
 * property or bit 1 for property 78. executeBindings takes and clears the flags under a lock,
 * reads the bean's title when any of the three bits is set, and writes it to titleText.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hihonor.magichome.R;

public class SLayoutItemExclusiveSceneBindingImpl extends SLayoutItemExclusiveSceneBinding  {

    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Only the recycler is found by id, in slot 2. The title view fills slot 1 without an
        // entry here.
        sViewsWithIds.put(R.id.hw_recyc_inner, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public SLayoutItemExclusiveSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
    public SLayoutItemExclusiveSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observable slot, index 0, which setSceneBean uses for
        // the bean.
        super(bindingComponent, root, 1
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags on the root and on the title view are cleared before setRootTag attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the initial flag; executeBindings tests all three bits, so the
                // title is bound on the first pass even with no bean set.
                mDirtyFlags = 0x4L;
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
        // Variable id 48 is the only one accepted; any other id returns false, leaving the binding
        // unchanged.
        if (48 == variableId) {
            setSceneBean((com.hihonor.magichome.scene.bean.SceneListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSceneBean(@Nullable com.hihonor.magichome.scene.bean.SceneListBean SceneBean) {
        // This must run before the field is replaced, so that the listener moves from the old bean
        // to the new one under local field 0.
        updateRegistration(0, SceneBean);
        this.mSceneBean = SceneBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 48 and then schedules executeBindings; the dirty bit is
        // set first so the pending pass sees it.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the registered bean; any other id returns false, and a true result
        // makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onSceneChanged((com.hihonor.magichome.scene.bean.SceneListBean) object, fieldId);
        }
        return false;
    }
    public final boolean onSceneChanged(com.hihonor.magichome.scene.bean.SceneListBean SceneBean, int fieldId) {
        // fieldId 0 means every property of the bean may have changed, so the whole bean is marked
        // dirty.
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
            // The flags are copied and cleared under the lock, so a change made while the view
            // updates sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sceneBeanTitle = null;
        com.hihonor.magichome.scene.bean.SceneListBean sceneBean = mSceneBean;

        // Mask 0x7 covers bits 0–2. For example, a title change gives 0x2, and 0x2 & 0x7 is
        // nonzero, so the title is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null bean leaves sceneBeanTitle null, and the text view is then given null.
                if (sceneBean != null) {
                    // read sceneBean.title
                    sceneBeanTitle = sceneBean.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, sceneBeanTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sceneBean
        flag 1 (0x2L): sceneBean.title
        flag 2 (0x4L): null
    flag mapping end*/
}
