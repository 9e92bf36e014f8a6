/*
 * Concrete binding for operation_floor_one_item. It locates the card at slot 0 and six more views
 * by id at construction, then hands them to the superclass in that class's parameter order. A
 * single long flag tracks pending work: invalidateAll sets it and executeBindings clears it. No
 * variables or observable fields feed it, so executing only clears the flag.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorOneItemBindingImpl extends OperationFloorOneItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets its own slot from 1 to 6; for example, item_commend is slot 6, which the
        // constructor casts to HwTextView and passes as itemCommend.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg_own_scene, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_eye, 4);
        sViewsWithIds.put(R.id.tv_num, 5);
        sViewsWithIds.put(R.id.item_commend, 6);
    }
    /**
     * Nonzero from the start, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1; // initialize
    public OperationFloorOneItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root card at 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OperationFloorOneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the superclass order: 6 becomes itemCommend, 1 ivBgOwnScene, 4
        // ivEye, 2 llBottom, 5 tvNum and 3 tvTitle; a wrong index throws ClassCastException or
        // assigns the wrong view.
        super(bindingComponent, root, 0, (OperationCardView) bindings[0], (HwTextView) bindings[6], (HwImageView) bindings[1], (HwImageView) bindings[4], (LinearLayout) bindings[2], (HwTextView) bindings[5], (HwTextView) bindings[3]);
        // Clearing the card's tag comes before setRootTag, so that if the card is the root, the
        // stored binding is not overwritten.
        exclusiveCardView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Setting 1 and then calling requestRebind schedules executeBindings instead of
                // running it at once.
                mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable is ignored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered in the constructor, no field change is ever handled.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the only work, so hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
}
