/*
 * Concrete binding for the floor-fourteen item. The public constructor collects the root card and
 * five inner views into a six-slot array. The private constructor casts them into the parent's
 * fields and schedules the first bind. There are no variables or observed fields, so
 * executeBindings only clears the pending flag.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;

public class OperationFloorFourteenItemBindingImpl extends OperationFloorFourteenItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 holds the root, so the five ids take slots 1 to 5 and the array length passed below
     * is 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_operation_15_ic, 1);
        sViewsWithIds.put(R.id.ll_operation_15, 2);
        sViewsWithIds.put(R.id.tv_operation_15_title, 3);
        sViewsWithIds.put(R.id.iv_operation_eye, 4);
        sViewsWithIds.put(R.id.tv_operation_count, 5);
    }

    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1;

    public OperationFloorFourteenItemBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OperationFloorFourteenItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. For example, the eye
        // image in slot 4 comes before the layout in slot 2.
        super(bindingComponent, root, 0
            , (com.hihonor.operation.view.OperationCardView) bindings[0]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
            , (RelativeLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            );
        // Removes the tag that mapBindings used to find the root, then records this binding on the
        // root view.
        this.exclusiveCardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        // Asks the base class to run executeBindings in a later pass.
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
        // No variables are declared, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound to any view, so resetting the flag ends the pending state until the
        // next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
