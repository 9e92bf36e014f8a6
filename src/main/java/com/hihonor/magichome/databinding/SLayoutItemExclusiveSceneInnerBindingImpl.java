/*
 * Binds a recommended-scene item layout to a RecommendSceneBean. Setting the bean through
 * setRecommendScene or setVariable registers it as observed field 0, sets dirty bit 0x1 and
 * requests a rebind; a whole-object change reported by the bean sets the same bit through
 * onFieldChange. executeBindings takes and clears the dirty mask under the instance lock, reads
 * the scene name and count, formats the count with NumUtils.formatCount and writes both strings
 * into the two text views. The views are resolved once in the constructor from a six-slot bindings
 * array.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.data.SceneBriefInfo;
import com.hihonor.magichome.utils.NumUtils;

public class SLayoutItemExclusiveSceneInnerBindingImpl extends SLayoutItemExclusiveSceneInnerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows the mask to 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views found by id fill slots 3 to 5 of the bindings array. Slots 0 to 2 hold the card
        // and the two text views that the constructor un-tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg_own_scene, 3);
        sViewsWithIds.put(R.id.ll_bottom, 4);
        sViewsWithIds.put(R.id.iv_eye, 5);
    }

    public SLayoutItemExclusiveSceneInnerBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                     @NonNull View root) {
        // The 6 is the bindings array length, and it must cover the highest slot index, 5.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public SLayoutItemExclusiveSceneInnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives room for observed slot 0, which setRecommendScene
        // registers the bean in.
        super(bindingComponent, root, 1, (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5],
                (android.widget.LinearLayout) bindings[4],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]);
        // Clears the binding tags on the bound views, and setRootTag attaches this binding to the
        // root so it can be found from that view.
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the texts are written even before any scene is set: a null scene
        // yields a null name and the formatted count of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x2, the full-refresh bit. executeBindings tests 0x3, so this bit or
            // the scene bit 0x1 triggers the writes.
            mDirtyFlags = 2;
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
        // Only variable id 64 belongs to this layout, and any other id returns false.
        if (64 == variableId) {
            setRecommendScene((com.hihonor.magichome.scene.bean.RecommendSceneBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecommendScene(@Nullable com.hihonor.magichome.scene.bean.RecommendSceneBean RecommendScene) {
        // Moves observation of slot 0 to the new bean, so its later changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, RecommendScene);
        this.mRecommendScene = RecommendScene;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that variable 64 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSceneChanged((com.hihonor.magichome.scene.bean.RecommendSceneBean) object, fieldId);
        }
        return false;
    }
    public final boolean onSceneChanged(com.hihonor.magichome.scene.bean.RecommendSceneBean RecommendScene, int fieldId) {
        // Only field id 0, a change to the whole object, dirties the binding. A change to a single
        // property returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes the flags and resets them under the lock, so a change arriving during this pass
        // sets fresh bits and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxRecommendSceneSceneNameRecommendSceneCount = null;
        // Reads the field once into a local, so a setter running concurrently cannot swap the
        // scene partway through this pass.
        SceneBriefInfo recommendScene = mRecommendScene;
        int recommendSceneCount = 0;
        java.lang.String numUtilsFormatCountRecommendSceneCount = null;

        // Example: after setRecommendScene the mask is 0x1, and 0x1 & 0x3 is nonzero, so the
        // values are recomputed. After invalidateAll the mask is 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {

                if (recommendScene != null) {
                    // read recommendScene.sceneName
                    androidxDatabindingViewDataBindingSafeUnboxRecommendSceneSceneNameRecommendSceneCount = recommendScene.getSceneName();
                    // read recommendScene.count
                    recommendSceneCount = recommendScene.getCount();
                }

                // Runs even when the scene is null, in which case it formats the default count of
                // 0.
                numUtilsFormatCountRecommendSceneCount = NumUtils.formatCount(recommendSceneCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // titleText receives the formatted count and countText receives the scene name, as
            // assigned here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, numUtilsFormatCountRecommendSceneCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, androidxDatabindingViewDataBindingSafeUnboxRecommendSceneSceneNameRecommendSceneCount);
        }
    }
}
