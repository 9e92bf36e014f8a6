/*
 * Concrete binding for operation_floor_eight_item. It finds the views once and stores them in the
 * inherited fields. Because the layout binds no variables or observables, it then keeps only a
 * dirty flag.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorEightItemBindingImpl extends OperationFloorEightItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_image, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
    }

    private long mDirtyFlags = -1L;

    public OperationFloorEightItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 covers the root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OperationFloorEightItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order. Slot 3 (tv_description)
        // becomes tvDescription and slot 2 (tv_title) becomes tvTitle.
        super(bindingComponent, root, 0, (OperationCardView) bindings[0], (HwImageView) bindings[1], (HwTextView) bindings[3], (HwTextView) bindings[2]);
        // Clears the root's plain tag. setRootTag then stores this binding on the root, so the
        // binding can be looked up from the view.
        this.exclusiveCardView.setTag((Object)null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flag starts at -1 and executeBindings resets it to 0. Every access happens under
            // the instance lock.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored. True is returned for any id, and the dirty flag is left as it is.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write into the views, so running the bindings only clears the
            // pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no id can match, so every change is reported as unhandled.
        switch(localFieldId) {
            default:
                return false;
        }
    }
}
