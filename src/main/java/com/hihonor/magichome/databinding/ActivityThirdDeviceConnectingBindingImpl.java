/*
 * Supplies the concrete binding for the connecting layout. It walks the inflated tree once, casts
 * each found view to its field type and passes them to the abstract parent. A static id table
 * gives each view id a slot in the array that mapBindings fills, and slot 0 is kept for the root
 * LinearLayout. The constructor then tags the root and marks everything dirty. The layout declares
 * no variables or observed fields, so executeBindings has no views to update and only clears the
 * dirty flag.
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
import com.hihonor.magichome.adddevice.view.ConnectNormalView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;

public class ActivityThirdDeviceConnectingBindingImpl extends ActivityThirdDeviceConnectingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its array slot. For example, R.id.btn_link_cancel maps to 8, so
     * objArr[8] becomes btnLinkCancel in the parent constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 so hasPendingBindings is true before anything runs. invalidateAll sets it to 1
     * and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.ll_no_leave, 2);
        sViewsWithIds.put(R.id.ll_connect_content, 3);
        sViewsWithIds.put(R.id.connect_normal_view, 4);
        sViewsWithIds.put(R.id.connect_bottom_group, 5);
        sViewsWithIds.put(R.id.btn_scan_retry, 6);
        sViewsWithIds.put(R.id.btn_bottom_group, 7);
        sViewsWithIds.put(R.id.btn_link_cancel, 8);
        sViewsWithIds.put(R.id.btn_link_retry, 9);
    }

    public ActivityThirdDeviceConnectingBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 10 is the array length: slot 0 for the root plus the nine ids registered above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private ActivityThirdDeviceConnectingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (HonorAppBar) objArr[1], (HwColumnLinearLayout) objArr[7], (HwButton) objArr[8], (HwButton) objArr[9], (HwButton) objArr[6], (HwColumnRelativeLayout) objArr[5], (ConnectNormalView) objArr[4], (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) objArr[3], (LinearLayout) objArr[2]);
        this.mboundView0 = (LinearLayout) objArr[0];
        // Clears the root's plain tag, which carried the layout marker read during mapping.
        // setRootTag then records this binding on the root so it can be found from the view later.
        this.mboundView0.setTag((Object) null);
        setRootTag(view);
        // Must come last so the first executeBindings pass is scheduled only after every field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this, like hasPendingBindings and executeBindings, so the three never see a
        // half-updated flag.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // The layout has no variables, so any id is reported as accepted while nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }
}
