/*
 * Concrete binding for activity_lab_network_device. It resolves every view once at construction
 * from an id-to-slot table and hands the cast slots to its parent. It then raises its dirty flag
 * and requests a rebind. With no variables and no observed fields, a rebind only resets
 * mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings share under a lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityLabNetworkDeviceBindingImpl extends ActivityLabNetworkDeviceBinding {

    /**
     * Null since the layout has no included layouts with their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings-array indexes; index 0 is kept for the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.lab_network_device_illustration, 2);
        sViewsWithIds.put(R.id.lab_network_device_add_tip, 3);
        sViewsWithIds.put(R.id.lab_network_device_switch, 4);
        sViewsWithIds.put(R.id.lab_network_device_no_device_add, 5);
        sViewsWithIds.put(R.id.lab_network_device_no_device_add_cause, 6);
        sViewsWithIds.put(R.id.item_lab_progress_add_title, 7);
        sViewsWithIds.put(R.id.item_lab_progress_view, 8);
        sViewsWithIds.put(R.id.lab_network_device_add, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLabNetworkDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots hold the root at 0 and the nine mapped ids at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLabNetworkDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed; each index comes from the table, e.g.
        // item_lab_progress_add_title is 7 and the sub-header is 9.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwsubheader.widget.HwSubHeader) bindings[9]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has located the views.
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later lookup on that view returns it.
        setRootTag(root);
        // Marks the binding dirty so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps writes to the flag consistent with hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests a pass from the base class that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is pending since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions exist to evaluate, so the pass just resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
