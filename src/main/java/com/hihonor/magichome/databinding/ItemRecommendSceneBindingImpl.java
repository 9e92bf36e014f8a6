/*
 * Binds a RecommendSceneBean and a selected flag onto a card. The bean supplies the check box
 * state, the name text and a formatted count, and the flag shows or hides the check box. The bean
 * is observed through local field slot 0, while the flag is a plain value set through setSelected.
 * Each setter marks its own dirty bit and requests a rebind. executeBindings snapshots the bits,
 * reads the bean only when its bit or the invalidate bit is set, and applies each group of view
 * updates under the mask it was computed with.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.bean.RecommendSceneBean;
import com.hihonor.magichome.utils.NumUtils;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ItemRecommendSceneBindingImpl extends ItemRecommendSceneBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the icon and the relative layout are looked up by id, at slots 4 and 5; the check
        // box and the two texts take slots 1 to 3 without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_recommend_scene, 4);
        sViewsWithIds.put(R.id.recommend_item_rl, 5);
    }
    // views
    @NonNull
    public final HwCardView mboundView0;

    public ItemRecommendSceneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the card root, the three bound views and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemRecommendSceneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for observing the scene bean.
        super(bindingComponent, root, 1
            , (HwImageView) bindings[4]
            , (RelativeLayout) bindings[5]
            , (HwCheckBox) bindings[1]
            , (HwTextView) bindings[2]
            , (HwTextView) bindings[3]
            );
        this.mboundView0 = (HwCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.checkBox.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both 0x5 and 0x6, so invalidating recomputes every view update.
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
        if (57 == variableId) {
            setRecommendScene((RecommendSceneBean) variable);
        }
        else if (44 == variableId) {
            // For id 44 the variable must be a non-null Boolean, since the cast unboxes it.
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecommendScene(@Nullable RecommendSceneBean RecommendScene) {
        // Moves the observer to the new bean so that its later change notifications reach
        // onFieldChange through slot 0.
        updateRegistration(0, RecommendScene);
        this.mRecommendScene = RecommendScene;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public void setSelected(boolean Selected) {
        // Nothing is registered here, because a primitive cannot be observed; only this setter
        // sets bit 0x2.
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecommendScene((RecommendSceneBean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeRecommendScene(RecommendSceneBean RecommendScene, int fieldId) {
        // Only field id 0 marks the bean bit; any other id returns false and changes no flag.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock lets a setter called during binding
            // leave its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendSceneBean recommendScene = mRecommendScene;
        String countJavaLangStringsceneDeviceCount1 = null;
        int androidxDatabindingViewDataBindingSafeUnboxSelectedViewVISIBLEViewGONE = 0;
        boolean recommendSceneIsChecked = false;
        int recommendSceneCount1 = 0;
        String recommendSceneSceneName = null;
        boolean selected = mSelected;

        // Runs when the bean was replaced or changed (0x1) or on invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                if (recommendScene != null) {
                    recommendSceneSceneName = recommendScene.getSceneName();
                    recommendSceneIsChecked = recommendScene.isChecked();
                    recommendSceneCount1 = recommendScene.getCount();
                }

                // Formatting runs even for a null bean, so countText gets NumUtils.formatCount(0)
                // rather than null.
                countJavaLangStringsceneDeviceCount1 = NumUtils.formatCount(recommendSceneCount1);
        }
        // Example: setSelected(true) sets only 0x2, so this branch yields VISIBLE, while the bean
        // branch is skipped and its views keep their old values.
        if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= selected ? 0x10L : 0x8L;

                // the check box is only shown while selection is active
                androidxDatabindingViewDataBindingSafeUnboxSelectedViewVISIBLEViewGONE = selected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, recommendSceneIsChecked);
            TextViewBindingAdapter.setText(this.nameText, recommendSceneSceneName);
            TextViewBindingAdapter.setText(this.countText, countJavaLangStringsceneDeviceCount1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.checkBox.setVisibility(androidxDatabindingViewDataBindingSafeUnboxSelectedViewVISIBLEViewGONE);
        }
    }
    // dirty flag, 0x1L: recommendScene, 0x2L: selected, 0x4L: invalidateAll
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
