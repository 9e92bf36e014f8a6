/*
 * Builds the binding for operation_floor_twentyfive_item by mapping the root and the one child
 * view from the inflated tree. No variables or observed fields exist, so the state is one dirty
 * flag: the constructor sets it via invalidateAll and requestRebind, and executeBindings clears it
 * without touching any view.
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

public class OperationFloorTwentyfiveItemBindingImpl extends OperationFloorTwentyfiveItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only item_image is listed, at slot 1; slot 0 is the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    /**
     * Accepts any variable id and value without storing it and always reports true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.item_image, 1);
    }

    /**
     * mapBindings fills an array of size 2: the root at index 0 and item_image at index 1.
     */
    public OperationFloorTwentyfiveItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    /**
     * bindings[0] must be an OperationCardView and bindings[1] an HwImageView, or the casts throw
     * ClassCastException.
     */
    private OperationFloorTwentyfiveItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (OperationCardView) bindings[0], (HwImageView) bindings[1]);
        this.mDirtyFlags = -1;
        // Clears the root's tag before setRootTag stores this binding on that view for later
        // lookup.
        this.exclusiveCardView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, e.g. flag 1 after invalidateAll, then 0
     * after the bind pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No observable fields are tracked, so no change ever triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
