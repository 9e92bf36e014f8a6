/*
 * Binds a manual-scene list item layout to a SceneBean and keeps the title text view in step with
 * the bean's scene name. Construction maps the view tree into 23 slots, hands the typed views to
 * the superclass, and calls invalidateAll so that the first executeBindings writes the title.
 * setManualBean and observed property changes only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock and copies
 * getSceneName() into tvTitle. The bits are 0x1 for a new bean or a whole-bean change, 0x2 for a
 * sceneName change and 0x4 for a full invalidation.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class SLayoutItemManualSceneInnerBindingImpl extends SLayoutItemManualSceneInnerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the slot that mapBindings fills for that view, and the constructor casts
        // each slot to its view type. Slots 0 and 1 are not looked up by id here, and the
        // constructor clears the tags on those two views, main and tvTitle.
        sViewsWithIds.put(R.id.card_item, 2);
        sViewsWithIds.put(R.id.iv_big_one, 3);
        sViewsWithIds.put(R.id.fl_one, 4);
        sViewsWithIds.put(R.id.iv_one, 5);
        sViewsWithIds.put(R.id.iv_two, 6);
        sViewsWithIds.put(R.id.fl_actions_root_first, 7);
        sViewsWithIds.put(R.id.iv_first, 8);
        sViewsWithIds.put(R.id.fl_first_inner, 9);
        sViewsWithIds.put(R.id.iv_first_inner, 10);
        sViewsWithIds.put(R.id.fl_actions_root_second, 11);
        sViewsWithIds.put(R.id.iv_second, 12);
        sViewsWithIds.put(R.id.fl_second_inner, 13);
        sViewsWithIds.put(R.id.iv_second_inner, 14);
        sViewsWithIds.put(R.id.scene_execute_layout, 15);
        sViewsWithIds.put(R.id.scene_execute_icon, 16);
        sViewsWithIds.put(R.id.switchAutoButton, 17);
        sViewsWithIds.put(R.id.auto_text, 18);
        sViewsWithIds.put(R.id.rippleView, 19);
        sViewsWithIds.put(R.id.mask_view_vh, 20);
        sViewsWithIds.put(R.id.view_divided, 21);
        sViewsWithIds.put(R.id.view_divided_bottom, 22);
    }

    public SLayoutItemManualSceneInnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one more than the highest slot index, 22, so every mapped view has a place in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SLayoutItemManualSceneInnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable, the bean, is tracked as local field 0,
        // which setManualBean registers and onFieldChange dispatches on. Each cast must match the
        // view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[18]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[13]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[8]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[10]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[12]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[14]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[20]
            , (com.hihonor.magichome.home.helper.RippleView) bindings[19]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            );
        this.main.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Without this the title would stay empty until a bean is set. The 0x4 bit set there falls
        // inside the 0x7 mask that executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: earlier bits don't matter, because 0x4 alone makes
                // the next executeBindings refresh the title.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.manualBean == variableId) {
            setManualBean((com.hihonor.magichome.scene.sceneList.SceneBean) variable);
        }
        else {
            // An unknown id returns false so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManualBean(@Nullable com.hihonor.magichome.scene.sceneList.SceneBean ManualBean) {
        // Registers the new bean as local field 0, so later property changes on it reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ManualBean);
        this.mManualBean = ManualBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.manualBean);
        // The title is not written here; executeBindings writes it when the requested rebind runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Only local field 0 exists, so any other id falls through to false.
            return onChangeManualBean((com.hihonor.magichome.scene.sceneList.SceneBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeManualBean(com.hihonor.magichome.scene.sceneList.SceneBean ManualBean, int fieldId) {
        // BR._all sets the same bit as replacing the bean, and BR.sceneName sets 0x2. Both fall inside the
        // 0x7 mask, so either re-reads the name. Other field ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.sceneName) {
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
            // Copying and zeroing under the lock means a change that arrives while bindings run
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String manualBeanSceneName = null;
        com.hihonor.magichome.scene.sceneList.SceneBean manualBean = mManualBean;

        if ((dirtyFlags & 0x7L) != 0) {
            // With no bean the name stays null, so the title is set from null rather than keeping
            // the previous scene's name.
            if(manualBean != null) {
                // read manualBean.getSceneName()
                manualBeanSceneName = manualBean.getSceneName();
            }
        }
        // Example: a sceneName change sets 0x2, and 0x2 & 0x7 = 2, so the title is rewritten. A
        // pass with no bits set writes nothing.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, manualBeanSceneName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
