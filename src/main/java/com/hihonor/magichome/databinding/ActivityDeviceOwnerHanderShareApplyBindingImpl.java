/*
 * Binds a layout with a LinearLayout root and twelve views that have ids. The constructor finds
 * each view once in the inflated tree and passes them to the superclass constructor in that
 * constructor's parameter order. The static table gives each view id a slot in the array that
 * mapBindings fills, and slot 0 holds the root. The layout has no variables and no observed
 * fields, so the dirty flag only records whether a rebind was requested, and executeBindings only
 * clears it.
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
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityDeviceOwnerHanderShareApplyBindingImpl extends ActivityDeviceOwnerHanderShareApplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers run from 1 to 12. They must stay distinct and stay below the array size of
        // 13 given in the public constructor. Slot 0 is kept for the root, which has no entry in
        // this table.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.device_handle_share_base_info, 2);
        sViewsWithIds.put(R.id.device_handle_share_honor_account, 3);
        sViewsWithIds.put(R.id.device_handle_share_apply_applicant, 4);
        sViewsWithIds.put(R.id.device_handle_share_avatar, 5);
        sViewsWithIds.put(R.id.device_handle_share_title, 6);
        sViewsWithIds.put(R.id.device_handle_share_status, 7);
        sViewsWithIds.put(R.id.device_handle_share_desc, 8);
        sViewsWithIds.put(R.id.device_handle_share_operate_ll, 9);
        sViewsWithIds.put(R.id.device_handle_share_refuse_btn, 10);
        sViewsWithIds.put(R.id.device_handle_share_agree_btn, 11);
        sViewsWithIds.put(R.id.device_handle_share_check_btn, 12);
    }
    /**
     * -1 sets every bit, so the binding counts as pending until the constructor's call to
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityDeviceOwnerHanderShareApplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one root slot plus the twelve slots in the table. Adding a view id to the table
        // means raising this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceOwnerHanderShareApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot given to that id in the table, for example bindings[11] for the
        // agree button and bindings[10] for the refuse button. Arguments follow the superclass
        // parameter order, not slot order. The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[1]
            , (HwTextView) bindings[11]
            , (HiPreferenceSwitchView) bindings[4]
            , (HwImageView) bindings[5]
            , (HwColumnLinearLayout) bindings[2]
            , (HwTextView) bindings[12]
            , (HwTextView) bindings[8]
            , (HiPreferenceSwitchView) bindings[3]
            , (LinearLayout) bindings[9]
            , (HwTextView) bindings[10]
            , (HwTextView) bindings[7]
            , (HwTextView) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already read the root's tag, so the tag is cleared before setRootTag
        // stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first pass runs through
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables. The lock keeps this write and
                // the read in hasPendingBindings from overlapping.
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
        // Accepts any id and value and reports them as handled, but stores nothing.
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
            // There are no expressions to evaluate, so executing only clears the flag that
            // hasPendingBindings checks.
            mDirtyFlags = 0;
        }
    }
}
