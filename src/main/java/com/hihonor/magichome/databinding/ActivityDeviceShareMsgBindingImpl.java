/*
 * Concrete binding for activity_device_share_msg with a RelativeLayout root. The constructor
 * resolves fourteen views with ids into a fifteen-slot array in one pass over the tree, then
 * passes them to the superclass in that class's parameter order. The layout has no variables or
 * observed fields, so mDirtyFlags holds one bit. invalidateAll sets it, executeBindings clears it,
 * and hasPendingBindings reports it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityDeviceShareMsgBindingImpl extends ActivityDeviceShareMsgBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots. The static block below fills it before any instance is built.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks everything dirty until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 to 14 must stay distinct and below 15. Slot 0 is the root.
        sparseIntArray.put(R.id.app_bar, 1);
        sparseIntArray.put(R.id.layout_title, 2);
        sparseIntArray.put(R.id.honor_account, 3);
        sparseIntArray.put(R.id.phone_num, 4);
        sparseIntArray.put(R.id.divider, 5);
        sparseIntArray.put(R.id.share_people, 6);
        sparseIntArray.put(R.id.share_name, 7);
        sparseIntArray.put(R.id.ll_scene_root, 8);
        sparseIntArray.put(R.id.tv_tag_holder, 9);
        sparseIntArray.put(R.id.device_title, 10);
        sparseIntArray.put(R.id.device_share_recycler, 11);
        sparseIntArray.put(R.id.ll_btn_bar, 12);
        sparseIntArray.put(R.id.btn_cancel, 13);
        sparseIntArray.put(R.id.btn_agree, 14);
    }

    public ActivityDeviceShareMsgBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 15 is one root slot plus the fourteen mapped slots.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceShareMsgBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order differs from argument order. For example, btnAgree comes from slot 14 and
        // btnCancel from slot 13, as in the table, while the superclass takes agree before cancel.
        // The divider is passed as a plain View from slot 5.
        super(dataBindingComponent, view, 0, (HonorAppBar) bindings[1], (HwButton) bindings[14], (HwButton) bindings[13], (HwRecyclerView) bindings[11], (HwTextView) bindings[10], (View) bindings[5], (TextView) bindings[3], (LinearLayout) bindings[2], (HwColumnLinearLayout) bindings[12], (LinearLayout) bindings[8], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[6], (LinearLayout) bindings[9]);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        // mapBindings has already read the root's tag, so it is cleared before setRootTag attaches
        // this binding to the view.
        relativeLayout.setTag(null);
        setRootTag(view);
        // Requests the first rebind, so executeBindings runs once the binding is ready.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for the whole layout, because there are no variables to track
            // one by one.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that the writers use, so a pending invalidation is seen.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Reports every variable as set while storing nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate; clearing the flag ends the pending state.
            this.mDirtyFlags = 0L;
        }
    }
}
