/*
 * Concrete binding for activity_device_share_apply. The constructor walks the inflated tree once
 * and collects the root LinearLayout and six views with ids into a seven-slot array. It then
 * passes the six views to the superclass in that class's parameter order. There are no variables
 * or observed fields, so a single dirty bit only shows whether a rebind is pending.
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

public class ActivityDeviceShareApplyBindingImpl extends ActivityDeviceShareApplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 must stay distinct and fit within the array size of 7 below. Slot 0 is the
        // root.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.device_share_apply_icon, 2);
        sViewsWithIds.put(R.id.device_share_apply_desc, 3);
        sViewsWithIds.put(R.id.ll_btn_bar, 4);
        sViewsWithIds.put(R.id.device_share_apply_btn_cancel, 5);
        sViewsWithIds.put(R.id.device_share_apply_btn_send, 6);
    }
    /**
     * All bits stay set until the constructor's call to invalidateAll reduces the flags to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityDeviceShareApplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one root slot plus six table slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceShareApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes follow the table: cancel is slot 5, send is slot 6, icon is slot 2 and
        // description is slot 3. Changing the table without changing these indexes would put a
        // view in the wrong field, or fail the cast when the types differ.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[1]
            , (HwButton) bindings[5]
            , (HwButton) bindings[6]
            , (HwTextView) bindings[3]
            , (HwImageView) bindings[2]
            , (HwColumnLinearLayout) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass through executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every variable id is reported as handled, but nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so executing only clears the flag that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
}
