/*
 * Concrete binding for the floating-ball item. The public constructor collects the root card and
 * three inner views into a four-slot array. The private constructor casts those slots into the
 * parent's fields and schedules the first bind. There are no variables or observed fields, so the
 * dirty flag only records whether that bind is still pending.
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

public class OperationFloorFloatingBallItemBindingImpl extends OperationFloorFloatingBallItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-to-slot table for mapBindings. Slot 0 is the root, so the three ids fill slots 1 to 3 and
     * the array length is 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_operation_image, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.item_close_image, 3);
    }

    /**
     * Every bit stays set until invalidateAll in the constructor reduces the value to 1.
     */
    private long mDirtyFlags = -1;

    public OperationFloorFloatingBallItemBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OperationFloorFloatingBallItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The close button sits in slot 2 but is the first view argument, because the order
        // follows the parent's parameters rather than the slot numbers.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (com.hihonor.operation.view.OperationCardView) bindings[0]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            );
        // Drops the root's lookup tag and then stores this binding on the root view.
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
            // Stays true from construction until executeBindings writes 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, every id is accepted and nothing is stored.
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
            mDirtyFlags = 0;
        }
    }
}
