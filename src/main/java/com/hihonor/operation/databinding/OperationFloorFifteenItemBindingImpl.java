/*
 * Concrete binding for operation_floor_fifteen_item. It resolves the root card and two images
 * once. With no variables bound, it tracks only a dirty flag under the instance lock:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero.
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

public class OperationFloorFifteenItemBindingImpl extends OperationFloorFifteenItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // item_image goes to slot 1 and item_close to slot 2. The root is slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_image, 1);
        sViewsWithIds.put(R.id.item_close, 2);
    }

    private long mDirtyFlags = -1L;

    public OperationFloorFifteenItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 covers the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OperationFloorFifteenItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 2 (item_close) becomes itemClose and slot 1
        // (item_image) becomes itemImage.
        super(bindingComponent, root, 0, (OperationCardView) bindings[0], (HwImageView) bindings[2], (HwImageView) bindings[1]);
        // Clears the root's plain tag. setRootTag then attaches this binding to the root so the
        // view can return it.
        this.exclusiveCardView.setTag((Object)null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Nothing is stored. True is returned for any id.
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view values are written, so only the flag is cleared.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields means no change is ever handled.
        switch(localFieldId) {
            default:
                return false;
        }
    }
}
