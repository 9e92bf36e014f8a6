/*
 * Concrete binding for activity_device_details that finds the layout's views by id and hands them
 * to the abstract parent. The constructor lets ViewDataBinding.mapBindings walk the view tree into
 * an 11-entry array indexed by the slots in sViewsWithIds, then casts each slot to its field type.
 * The layout binds no variables or observables, so mDirtyFlags is the only state. invalidateAll
 * sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings reads it, each
 * under the instance lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityDeviceDetailsBindingImpl extends ActivityDeviceDetailsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so any read before the constructor's invalidateAll reports
     * pending work.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * No observable fields are registered (localFieldCount is 0), so a change never requests a
     * rebind.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports any variable as set without storing it.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        // Slot 0 is taken by the root view, so the ids get slots 1 to 10 and the array needs 11
        // entries.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.shared_user_info, 1);
        sparseIntArray.put(R.id.shared_user_honor_account, 2);
        sparseIntArray.put(R.id.shared_user_name, 3);
        sparseIntArray.put(R.id.devices_shared_user_title, 4);
        sparseIntArray.put(R.id.devices_shared, 5);
        sparseIntArray.put(R.id.add_scene_area, 6);
        sparseIntArray.put(R.id.refuse_device_details_btn, 7);
        sparseIntArray.put(R.id.accept_device_details_btn, 8);
        sparseIntArray.put(R.id.scene_item_recyslerview, 9);
        sparseIntArray.put(R.id.app_bar, 10);
    }

    public ActivityDeviceDetailsBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceDetailsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Each index must match the table above; for example, the accept button is slot 8 and the
        // app bar is slot 10. A mismatched index either picks the wrong view or throws
        // ClassCastException.
        super(dataBindingComponent, view, 0, (HwButton) bindings[8], (LinearLayout) bindings[6], (HonorAppBar) bindings[10], (HwTextView) bindings[5], (LinearLayout) bindings[4], (HwButton) bindings[7], (HwRecyclerView) bindings[9], (HiPreferenceSwitchView) bindings[2], (LinearLayout) bindings[1], (HiPreferenceSwitchView) bindings[3]);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.mboundView0 = relativeLayout;
        // Clears the root's layout tag, then setRootTag stores this binding on the view so it can
        // later be looked up from it.
        relativeLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called after the lock is released, so scheduling never runs while holding it.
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
            // There is nothing to apply; clearing the flag is what makes hasPendingBindings return
            // false.
            this.mDirtyFlags = 0;
        }
    }
}
