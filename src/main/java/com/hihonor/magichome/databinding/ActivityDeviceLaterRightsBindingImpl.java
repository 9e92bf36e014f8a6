/*
 * Concrete binding for activity_device_later_rights that resolves the layout's views through
 * ViewDataBinding.mapBindings into a 21-entry array. It passes slots 1 to 20 to the parent
 * constructor in that constructor's parameter order. Slot 0 holds the root LinearLayout, which is
 * kept as mboundView0. With no variables or observables, mDirtyFlags is the only state:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it, each under the
 * instance lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityDeviceLaterRightsBindingImpl extends ActivityDeviceLaterRightsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * With localFieldCount 0 nothing is observed, so this never asks for a rebind.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Treats any variable id as set and ignores the value.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        // Id-to-slot table read by mapBindings. The numbers are array indices, with index 0 left
        // for the root.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar, 1);
        sparseIntArray.put(R.id.content, 2);
        sparseIntArray.put(R.id.img_guide, 3);
        sparseIntArray.put(R.id.tv_progress, 4);
        sparseIntArray.put(R.id.tv_main_title, 5);
        sparseIntArray.put(R.id.tv_sub_title, 6);
        sparseIntArray.put(R.id.tv_detail, 7);
        sparseIntArray.put(R.id.try_button_layout, 8);
        sparseIntArray.put(R.id.try_button, 9);
        sparseIntArray.put(R.id.empty_page, 10);
        sparseIntArray.put(R.id.empty_page_content, 11);
        sparseIntArray.put(R.id.empty_icon, 12);
        sparseIntArray.put(R.id.hcll_bottom_btn_layout, 13);
        sparseIntArray.put(R.id.btn_back_home, 14);
        sparseIntArray.put(R.id.btn_divider, 15);
        sparseIntArray.put(R.id.btn_try_refresh, 16);
        sparseIntArray.put(R.id.network_error, 17);
        sparseIntArray.put(R.id.set_nonetwork, 18);
        sparseIntArray.put(R.id.ic_wifi, 19);
        sparseIntArray.put(R.id.tv_fail_desc, 20);
    }

    public ActivityDeviceLaterRightsBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 21 is the array size: the root plus the twenty ids in the table.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceLaterRightsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order, so the indices jump.
        // For example, appBar is slot 1, btnBackHome slot 14 and btnDivider slot 15; each cast
        // must agree with the table.
        super(dataBindingComponent, view, 0, (HonorAppBar) bindings[1], (HwButton) bindings[14], (View) bindings[15], (HwButton) bindings[16], (HwColumnLinearLayout) bindings[2], (HwImageView) bindings[12], (LinearLayout) bindings[10], (LinearLayout) bindings[11], (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[13], (HwImageView) bindings[19], (HwImageView) bindings[3], (LinearLayout) bindings[17], (HwTextView) bindings[18], (HwButton) bindings[9], (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[8], (HwTextView) bindings[7], (HwTextView) bindings[20], (HwTextView) bindings[5], (HwTextView) bindings[4], (HwTextView) bindings[6]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        // Removes the root's layout tag, then setRootTag stores this binding on the root view.
        linearLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the lock is released, so scheduling does not happen while holding it.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Nothing to apply; clearing the flag is all that makes hasPendingBindings return
            // false.
            this.mDirtyFlags = 0;
        }
    }
}
