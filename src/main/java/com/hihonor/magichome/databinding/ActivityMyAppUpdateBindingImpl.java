/*
 * Ties the views of the update screen layout to typed fields. The static table gives each view id
 * a slot number. The public constructor calls mapBindings, which walks the view tree once and
 * fills an array by those slot numbers. The private constructor then casts each slot to its widget
 * type and passes it to the superclass. The layout declares no variables, so binding only tracks a
 * dirty flag. invalidateAll, hasPendingBindings and executeBindings share that flag under the
 * instance lock.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class ActivityMyAppUpdateBindingImpl extends ActivityMyAppUpdateBinding  {

    /**
     * Null because this layout has no included layouts with bindings of their own, so mapBindings
     * has nothing nested to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root view, so
     * the ids take slots 1 through 42.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The app bar gets slot 1, and the private constructor passes bindings[1] as the first
        // view argument. If a number here changes, the matching cast below must change with it.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.update_tips, 2);
        sViewsWithIds.put(R.id.public_beta_layout, 3);
        sViewsWithIds.put(R.id.app_update_expere_btn, 4);
        sViewsWithIds.put(R.id.app_update_public_test_tip_tv, 5);
        sViewsWithIds.put(R.id.columnRelativeLayout, 6);
        sViewsWithIds.put(R.id.app_update_content, 7);
        sViewsWithIds.put(R.id.app_update_app_ll, 8);
        sViewsWithIds.put(R.id.app_update_app_update_count, 9);
        sViewsWithIds.put(R.id.app_update_container, 10);
        sViewsWithIds.put(R.id.app_update_app_icon, 11);
        sViewsWithIds.put(R.id.app_update_app_update, 12);
        sViewsWithIds.put(R.id.app_update_app_title, 13);
        sViewsWithIds.put(R.id.app_update_app_new_version, 14);
        sViewsWithIds.put(R.id.app_update_app_size, 15);
        sViewsWithIds.put(R.id.app_update_app_detail_btn, 16);
        sViewsWithIds.put(R.id.app_update_app_detail_rl, 17);
        sViewsWithIds.put(R.id.app_update_app_icon1, 18);
        sViewsWithIds.put(R.id.app_update_app_detail_title, 19);
        sViewsWithIds.put(R.id.app_update_app_detail_tv, 20);
        sViewsWithIds.put(R.id.scene_service_update_container, 21);
        sViewsWithIds.put(R.id.scene_service_icon, 22);
        sViewsWithIds.put(R.id.scene_service_update, 23);
        sViewsWithIds.put(R.id.scene_service_update_title, 24);
        sViewsWithIds.put(R.id.scene_service_new_version, 25);
        sViewsWithIds.put(R.id.scene_service_size, 26);
        sViewsWithIds.put(R.id.scene_service_detail_btn, 27);
        sViewsWithIds.put(R.id.scene_service_detail_rl, 28);
        sViewsWithIds.put(R.id.scene_service_icon1, 29);
        sViewsWithIds.put(R.id.scene_service_detail_title, 30);
        sViewsWithIds.put(R.id.scene_service_detail_tv, 31);
        sViewsWithIds.put(R.id.app_update_plugin_update_count, 32);
        sViewsWithIds.put(R.id.app_update_plugin_detail_tips, 33);
        sViewsWithIds.put(R.id.app_update_plugin_update_list, 34);
        sViewsWithIds.put(R.id.app_update_check_frame, 35);
        sViewsWithIds.put(R.id.app_update_check, 36);
        sViewsWithIds.put(R.id.rl_msg_empty, 37);
        sViewsWithIds.put(R.id.ic_wifi, 38);
        sViewsWithIds.put(R.id.tv_fail_desc, 39);
        sViewsWithIds.put(R.id.load_fail_layout, 40);
        sViewsWithIds.put(R.id.loading_progress, 41);
        sViewsWithIds.put(R.id.load_fail_desc_tv, 42);
    }
    // views
    @NonNull
    private final com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout rootLayout;

    /**
     * mapBindings returns an array of 43 slots, one more than the highest index 42 in
     * sViewsWithIds. A smaller count would leave the top ids without a slot.
     */
    public ActivityMyAppUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 tells the superclass that no observable fields are tracked. The views follow the
     * superclass parameter order, not slot order: the first is bindings[1], the second
     * bindings[16]. A slot whose view has another type fails with ClassCastException here, when
     * the binding is built.
     */
    private ActivityMyAppUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[19]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[20]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[11]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[14]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[15]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[13]
            , (com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton) bindings[12]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[36]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.hihonor.magichome.widget.RoundedImageView) bindings[4]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[33]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[32]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[34]
            , (com.hihonor.magichome.widget.RoundedImageView) bindings[5]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[38]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[42]
            , (android.widget.LinearLayout) bindings[40]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[41]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[37]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[30]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[31]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[22]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[29]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[25]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[26]
            , (com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[24]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[39]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            );
        // Slot 0 is the root view of the layout itself, so it is read here and not passed to the
        // superclass.
        this.rootLayout = (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[0];
        // Clears the marker tag on the root view. setRootTag then stores this binding on the root,
        // so a later lookup for that view returns this same instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so a first executeBindings is scheduled
        // without any setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, a single bit is enough to mark the binding dirty. The lock
                // keeps this write ordered with the read in hasPendingBindings and the reset in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true while any flag bit is set. Right after the constructor the flag is 1, so this
     * stays true until executeBindings sets it back to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so any id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered (the local field count is 0), so no field change ever
     * asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * No expressions push values into the views, so the only work is to reset the flag so that
     * hasPendingBindings turns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
