/*
 * Concrete binding for operation_floor_seven_item. It resolves the card at slot 0 and six views by
 * id at construction, then passes them to the superclass in that class's own parameter order. A
 * dirty flag records pending work: invalidateAll sets it and executeBindings clears it. With no
 * variables or observable fields, executing changes nothing in the views.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorSevenItemBindingImpl extends OperationFloorSevenItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each id a slot from 1 to 6; for example, tv_operation_7_count is slot 5 and
        // iv_operation_7_eye is slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_operation_7_ic, 1);
        sViewsWithIds.put(R.id.ll_operation_7, 2);
        sViewsWithIds.put(R.id.tv_operation_7_title, 3);
        sViewsWithIds.put(R.id.item_commend, 4);
        sViewsWithIds.put(R.id.tv_operation_7_count, 5);
        sViewsWithIds.put(R.id.iv_operation_7_eye, 6);
    }
    /**
     * Begins at -1, which is nonzero, so work counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1; // initialize
    public OperationFloorSevenItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, for the root card at 0 and the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OperationFloorSevenItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to superclass parameters: 4 becomes itemCommend, 6 ivOperation7Eye, 1
        // ivOperation7Ic, 2 llOperation7, 5 tvOperation7Count and 3 tvOperation7Title; an index
        // slip throws ClassCastException or swaps two views.
        super(bindingComponent, root, 0, (OperationCardView) bindings[0], (HwTextView) bindings[4], (HwImageView) bindings[6], (HwImageView) bindings[1], (RelativeLayout) bindings[2], (HwTextView) bindings[5], (HwTextView) bindings[3]);
        // The tag is cleared before setRootTag, so if the card is the root, the binding stored on
        // it survives.
        exclusiveCardView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets the flag to 1 and then calls requestRebind to schedule a later
                // executeBindings.
                mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, means pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is kept; every id returns true.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so there is never a field change to react to.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // The only work is clearing the flag.
            mDirtyFlags = 0;
        }
    }
}
