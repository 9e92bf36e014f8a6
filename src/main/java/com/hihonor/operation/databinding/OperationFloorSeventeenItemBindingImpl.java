/*
 * Concrete binding for operation_floor_seventeen_item that finds the card at slot 0 and the image
 * by id once, at construction. A single flag marks pending work: invalidateAll sets it and
 * executeBindings clears it. No variables or observable fields exist, so executing bindings does
 * nothing else.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class OperationFloorSeventeenItemBindingImpl extends OperationFloorSeventeenItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only item_image needs an id lookup, at slot 1; slot 0 holds the card.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_image, 1);
    }
    /**
     * Nonzero at start, so the binding counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1; // initialize
    public OperationFloorSeventeenItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots, for the card at 0 and the image at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private OperationFloorSeventeenItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (OperationCardView) bindings[0], (HwImageView) bindings[1]);
        // The tag is cleared before setRootTag, so if the card is the root, the binding stored
        // there is kept.
        exclusiveCardView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Setting 1 and then calling requestRebind schedules a pass of executeBindings.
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
        // Ignores the variable and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so field changes are never handled.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
