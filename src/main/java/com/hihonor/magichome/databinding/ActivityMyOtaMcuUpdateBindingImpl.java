/*
 * Binds the OTA/MCU update layout by mapping its root into a 28-slot array: slot 0 is the root and
 * slots 1 to 27 are the ids listed in the static block. Each slot is then cast to the parent's
 * field type. After construction the binding keeps only a dirty-flag word. invalidateAll marks it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * still set. No variables or expressions are stored, so a rebind changes no view.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityMyOtaMcuUpdateBindingImpl extends ActivityMyOtaMcuUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices read in the private constructor. For example,
        // R.id.hw_bottom_sheet goes to slot 1, which is cast to HwBottomSheet and passed as
        // hwBottomSheet.
        sViewsWithIds.put(R.id.hw_bottom_sheet, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.update_tips, 3);
        sViewsWithIds.put(R.id.columnRelativeLayout, 4);
        sViewsWithIds.put(R.id.preference_ota_auto_update, 5);
        sViewsWithIds.put(R.id.oat_and_mcu_update_content, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.ota_mcu_update_count, 8);
        sViewsWithIds.put(R.id.sub_wait_check, 9);
        sViewsWithIds.put(R.id.update_ota_update_list, 10);
        sViewsWithIds.put(R.id.update_check_frame, 11);
        sViewsWithIds.put(R.id.update_check_btn, 12);
        sViewsWithIds.put(R.id.rl_msg_empty, 13);
        sViewsWithIds.put(R.id.ic_wifi, 14);
        sViewsWithIds.put(R.id.tv_fail_desc, 15);
        sViewsWithIds.put(R.id.loading_layout, 16);
        sViewsWithIds.put(R.id.progressbar, 17);
        sViewsWithIds.put(R.id.loading_tips, 18);
        sViewsWithIds.put(R.id.wait_check, 19);
        sViewsWithIds.put(R.id.load_fail_layout, 20);
        sViewsWithIds.put(R.id.loading_progress, 21);
        sViewsWithIds.put(R.id.load_fail_desc_tv, 22);
        sViewsWithIds.put(R.id.fl_multi_device_group, 23);
        sViewsWithIds.put(R.id.iv_back, 24);
        sViewsWithIds.put(R.id.tv_title, 25);
        sViewsWithIds.put(R.id.tv_sub_title, 26);
        sViewsWithIds.put(R.id.check_list, 27);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityMyOtaMcuUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the 27 mapped ids plus the root; it must grow if an id is added above, or
        // mapBindings would have no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityMyOtaMcuUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's field-name order, not slot order. For
        // example, appBar comes first but reads slot 2, and checkList reads slot 27. Each cast
        // throws ClassCastException if the layout holds a different widget class at that id, so
        // slots 7 and 17 must both be the phone HwProgressBar.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[2]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[27]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[23]
            , (com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[14]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[24]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.hihonor.uikit.hwprogressbar.widget.HwProgressBar) bindings[21]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[5]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[7]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[15]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[26]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[25]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[12]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[11]
            , (com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView) bindings[10]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[19]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared after mapping. setRootTag then stores this binding on
        // the root, so later bind calls on that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass is scheduled here, so hasPendingBindings is true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // Any id is reported as accepted, and no value is stored.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire pass, since no view values are computed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
