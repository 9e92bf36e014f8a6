/*
 * Builds the concrete binding for activity_partner_bind. Construction walks the view tree once,
 * collecting the root and 24 id-bearing views into an array, then casts each slot and hands it to
 * the abstract parent. No variable or expression is bound: setVariable stores nothing,
 * onFieldChange never asks for a rebind, and executeBindings only clears mDirtyFlags. That flag
 * starts at -1, is set to 1 by invalidateAll and drops to 0 after executeBindings.
 * hasPendingBindings reports whether it is nonzero.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityPartnerBindBindingImpl extends ActivityPartnerBindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.agreement_local_linearLayout, 2);
        sViewsWithIds.put(R.id.ll_btn_bar, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_divider, 5);
        sViewsWithIds.put(R.id.btn_bind, 6);
        sViewsWithIds.put(R.id.confirm_cb, 7);
        sViewsWithIds.put(R.id.logo_layout, 8);
        sViewsWithIds.put(R.id.connection_icon_iv, 9);
        sViewsWithIds.put(R.id.partner_logo_icon_iv, 10);
        sViewsWithIds.put(R.id.honor_logo_icon_iv, 11);
        sViewsWithIds.put(R.id.bind_protocol_1, 12);
        sViewsWithIds.put(R.id.bind_protocol_2, 13);
        sViewsWithIds.put(R.id.device_dot, 14);
        sViewsWithIds.put(R.id.device_title, 15);
        sViewsWithIds.put(R.id.device_content, 16);
        sViewsWithIds.put(R.id.net_dot, 17);
        sViewsWithIds.put(R.id.net_title, 18);
        sViewsWithIds.put(R.id.net_content, 19);
        sViewsWithIds.put(R.id.account_dot, 20);
        sViewsWithIds.put(R.id.account_title, 21);
        sViewsWithIds.put(R.id.account_content, 22);
        sViewsWithIds.put(R.id.bind_protocol_5, 23);
        sViewsWithIds.put(R.id.bind_protocol_6, 24);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1 has every bit set, so hasPendingBindings already returns true before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityPartnerBindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 25 slots cover the root at index 0 plus the 24 ids from sViewsWithIds at indexes 1
        // to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivityPartnerBindBindingImpl(DataBindingComponent binding, View root, Object[] bindings) {
        // Each cast must match the view's real type in the inflated layout, otherwise a
        // ClassCastException is thrown here. The argument order follows the parent constructor, so
        // bindings[22] goes first as accountContent.
        super(binding, root, 0, (HwTextView) bindings[22], (HwImageView) bindings[20], (HwTextView) bindings[21], (HwColumnRelativeLayout) bindings[2], (HonorAppBar) bindings[1], (HwTextView) bindings[12], (HwTextView) bindings[13], (HwTextView) bindings[23], (HwTextView) bindings[24], (HwButton) bindings[6], (HwButton) bindings[4], (View) bindings[5], (HwCheckBox) bindings[7], (HwImageView) bindings[9], (HwTextView) bindings[16], (HwImageView) bindings[14], (HwTextView) bindings[15], (HwImageView) bindings[11], (HwColumnLinearLayout) bindings[3], (ConstraintLayout) bindings[8], (HwTextView) bindings[19], (HwImageView) bindings[17], (HwTextView) bindings[18], (HwImageView) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // bindings[0] is the root entry. Its tag is cleared once mapBindings has read it.
        mboundView0.setTag(null);
        // Records this binding on the root view so that later binding lookups by that view return
        // this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the instance lock so it cannot interleave with
            // executeBindings clearing it. requestRebind runs after the lock is released.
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
        // Stores nothing and returns true for every id and value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object device, int fieldId) {
        // Returns false for every field, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Writes to no view. Clearing the flag alone makes hasPendingBindings return false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
