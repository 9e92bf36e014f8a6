/*
 * Builds the concrete binding for activity_partner_nfc_device_list. Construction walks the tree
 * once, mapping the root and six id-bearing views into a 7-slot array, then casts each and passes
 * it to the abstract parent. Nothing is bound to the views: setVariable stores nothing,
 * onFieldChange never requests a rebind, and executeBindings only clears mDirtyFlags. That flag
 * starts at -1, is set to 1 by invalidateAll, and is read by hasPendingBindings.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityPartnerNfcDeviceListBindingImpl extends ActivityPartnerNfcDeviceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.ll_list_title, 2);
        sViewsWithIds.put(R.id.view_device_list, 3);
        sViewsWithIds.put(R.id.view_no_data, 4);
        sViewsWithIds.put(R.id.webView_pic, 5);
        sViewsWithIds.put(R.id.webView_text_message, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1;

    public ActivityPartnerNfcDeviceListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots hold the root plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityPartnerNfcDeviceListBindingImpl(DataBindingComponent binding, View root, Object[] bindings) {
        super(binding, root, 0, (HonorAppBar) bindings[1], (LinearLayout) bindings[2], (HwRecyclerView) bindings[3], (LinearLayout) bindings[4], (HwImageView) bindings[5], (HwTextView) bindings[6]);
        // The root entry must be a LinearLayout, or this cast throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // Stores this binding on the root so later lookups by that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The write happens under the lock so it cannot interleave with executeBindings.
            // requestRebind then schedules that pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int integer, @Nullable Object devices) {
        // Returns true for every id and value without storing anything.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object device, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared; no view is written.
            mDirtyFlags = 0;
        }
    }
}
