/*
 * Concrete binding for operation_floor_eighteen_item. It resolves the root card and the image
 * once. Because the layout binds no variables, its only state is a dirty flag: invalidateAll sets
 * it to 1, executeBindings clears it, and hasPendingBindings checks it.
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

public class OperationFloorEighteenItemBindingImpl extends OperationFloorEighteenItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only item_image needs an id slot (1). The root always takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_image, 1);
    }

    private long mDirtyFlags = -1L;

    public OperationFloorEighteenItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 covers the root plus item_image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private OperationFloorEighteenItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root card and slot 1 is the image.
        super(bindingComponent, root, 0, (OperationCardView) bindings[0], (HwImageView) bindings[1]);
        // Clears the root's plain tag. setRootTag then attaches this binding to the root so it can
        // be looked up from the view.
        this.exclusiveCardView.setTag((Object)null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every read and write of the flag is under the instance lock.
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings to run later rather than calling it now.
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
        // Nothing is stored. True is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local fields, so no change is ever handled.
        switch(localFieldId) {
            default:
                return false;
        }
    }
}
