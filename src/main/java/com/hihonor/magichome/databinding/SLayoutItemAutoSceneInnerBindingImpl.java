/*
 * Concrete binding for the automatic-scene item: it maps 23 views, observes one SceneBean, and
 * shows that bean's scene name as the title text and as the switch's content description.
 * setAutoBean registers the bean as observed field 0, stores it, sets flag 0x1 and requests a
 * rebind. Later change notifications from the bean come through onFieldChange and set 0x1 or 0x2.
 * executeBindings takes a snapshot of the flags and clears them under the lock, then reads
 * getSceneName once and writes it to both views whenever any flag is set.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;

public class SLayoutItemAutoSceneInnerBindingImpl extends SLayoutItemAutoSceneInnerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no includes.
        sIncludes = null;
        // Slots 0 to 2 (root, title, switch) carry binding tags and are found by tag; only the
        // id-only views in slots 3 to 22 are listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.R.id.card_item, 3);
        sViewsWithIds.put(com.hihonor.magichome.R.id.fl_scene_detail_iv, 4);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_big_one, 5);
        sViewsWithIds.put(com.hihonor.magichome.R.id.fl_one, 6);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_one, 7);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_two, 8);
        sViewsWithIds.put(com.hihonor.magichome.R.id.fl_actions_root_first, 9);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_first, 10);
        sViewsWithIds.put(com.hihonor.magichome.R.id.fl_first_inner, 11);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_first_inner, 12);
        sViewsWithIds.put(com.hihonor.magichome.R.id.fl_actions_root_second, 13);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_second, 14);
        sViewsWithIds.put(com.hihonor.magichome.R.id.fl_second_inner, 15);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_second_inner, 16);
        sViewsWithIds.put(com.hihonor.magichome.R.id.scene_execute_layout, 17);
        sViewsWithIds.put(com.hihonor.magichome.R.id.scene_execute_icon, 18);
        sViewsWithIds.put(com.hihonor.magichome.R.id.rippleView, 19);
        sViewsWithIds.put(com.hihonor.magichome.R.id.mask_view_vh, 20);
        sViewsWithIds.put(com.hihonor.magichome.R.id.view_divided, 21);
        sViewsWithIds.put(com.hihonor.magichome.R.id.view_divided_bottom, 22);
    }

    public SLayoutItemAutoSceneInnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SLayoutItemAutoSceneInnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the autoBean, which is field 0 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 1
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[3]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[15]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[10]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[12]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[14]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[16]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[20]
            , (com.hihonor.magichome.home.helper.RippleView) bindings[19]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[17]
            , (com.hihonor.uikit.phone.hwswitch.widget.HwSwitch) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            );
        // These three views were found by binding tag, so their tags are cleared for normal use.
        this.main.setTag(null);
        this.switchAutoButton.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because executeBindings tests against the mask 0x7, which
                // includes it.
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

    private boolean onChangeAutoBean(com.hihonor.magichome.scene.sceneList.SceneBean AutoBean, int fieldId) {
        // A whole-bean change sets 0x1 and a sceneName change sets 0x2; any other property returns
        // false and causes no rebind.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAutoBean((com.hihonor.magichome.scene.sceneList.SceneBean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.autoBean is accepted; a value of the wrong type throws ClassCastException at the
        // cast, and other ids report false.
        if (BR.autoBean == variableId) {
            setAutoBean((com.hihonor.magichome.scene.sceneList.SceneBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAutoBean(@Nullable com.hihonor.magichome.scene.sceneList.SceneBean AutoBean) {
        // Registration comes before storing: it drops the listener on the previous bean and adds
        // one on the new bean if it is observable, and passing null only unregisters.
        updateRegistration(0, AutoBean);
        this.mAutoBean = AutoBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells anything observing this binding's own properties that autoBean changed.
        notifyPropertyChanged(BR.autoBean);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags to a local and then clears them, so changes during this pass set
            // new flags and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hihonor.magichome.scene.sceneList.SceneBean autoBean = mAutoBean;
        java.lang.String autoBeanSceneName = null;

        // The mask 0x7 covers all three flags, so any of them recomputes the name; for example, a
        // sceneName change sets 0x2, and 0x2 & 0x7 = 0x2, which is not zero.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null bean leaves the name null, so both views are given null.
                if (autoBean != null) {
                    // read autoBean.sceneName
                    autoBeanSceneName = autoBean.getSceneName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Content description needs API level 4, so this check passes on any current device.
            if(getBuildSdkInt() >= 4) {
                this.switchAutoButton.setContentDescription(autoBeanSceneName);
            }
            // The adapter skips the update when the new text equals the current text, which avoids
            // needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, autoBeanSceneName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): autoBean
        flag 1 (0x2L): autoBean.sceneName
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
