/*
 * Concrete binding for activity_specific_device_scan. mapBindings fills a 16-slot array with the
 * root RelativeLayout at slot 0 and the fifteen id-mapped views at the slots listed in
 * sViewsWithIds. The constructor then forwards those slots to the parent in the parent's parameter
 * order. With no bound variables or expressions, executeBindings only clears the pending flag that
 * invalidateAll sets.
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
import com.hihonor.magichome.adddevice.view.ConnectNormalView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

public class ActivitySpecificDeviceScanBindingImpl extends ActivitySpecificDeviceScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow this table, not the parent's field order. Each slot must match a
        // cast index in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hw_bottom_sheet, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.nsv_scan_parent, 3);
        sViewsWithIds.put(R.id.activity_add_device_main, 4);
        sViewsWithIds.put(R.id.connect_normal_view, 5);
        sViewsWithIds.put(R.id.scan_result, 6);
        sViewsWithIds.put(R.id.scroll_bar_view, 7);
        sViewsWithIds.put(R.id.scan_fail_bottom_group, 8);
        sViewsWithIds.put(R.id.btn_scan_cancel, 9);
        sViewsWithIds.put(R.id.btn_divider, 10);
        sViewsWithIds.put(R.id.btn_scan_retry, 11);
        sViewsWithIds.put(R.id.qr_scan_bottom_group, 12);
        sViewsWithIds.put(R.id.btn_qr_scan, 13);
        sViewsWithIds.put(R.id.drag_view, 14);
        sViewsWithIds.put(R.id.list_scan_device, 15);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySpecificDeviceScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root at slot 0 plus id slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivitySpecificDeviceScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices are not sequential. For example, btnQrScan, fourth in the parameter list, reads
        // slot 13, which the table gave to R.id.btn_qr_scan. The two phone-package column layouts
        // read slots 12 and 8 and are cast by qualified name. A wrong index fails with a
        // ClassCastException or binds the wrong view.
        super(bindingComponent, root, 0
                , (HwColumnLinearLayout) bindings[4]
                , (HonorAppBar) bindings[2]
                , (View) bindings[10]
                , (HwButton) bindings[13]
                , (HwButton) bindings[9]
                , (HwButton) bindings[11]
                , (ConnectNormalView) bindings[5]
                , (LinearLayout) bindings[14]
                , (HwBottomSheet) bindings[1]
                , (HwRecyclerView) bindings[15]
                , (MagicHomeHwScrollView) bindings[3]
                , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[12]
                , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[8]
                , (HwRecyclerView) bindings[6]
                , (HwScrollbarView) bindings[7]
                );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings read from the root view.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so it can later be looked up from that view.
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, which here only clears the flag again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // synchronized guards the flag, since invalidation and execution can happen on
                // different threads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is nonzero from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set while ignoring the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing here asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because the layout has no bound expressions.
            mDirtyFlags = 0;
        }
    }
}
