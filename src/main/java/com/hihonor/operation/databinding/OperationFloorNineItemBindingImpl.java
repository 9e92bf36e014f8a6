/*
 * Concrete binding for operation_floor_nine_item that finds the card, image and title views once,
 * at construction, and keeps a dirty flag. Rebind requests set the flag and executeBindings clears
 * it. No variables or observable fields feed this binding, so running the bindings only resets
 * that flag.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorNineItemBindingImpl extends OperationFloorNineItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array: item_image to 1 and tv_title to 2; slot 0
        // holds the card cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_image, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }
    /**
     * Starts nonzero, so hasPendingBindings already reports true before the constructor's
     * invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1; // initialize
    public OperationFloorNineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 3 slots, which is the highest index in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OperationFloorNineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (OperationCardView) bindings[0], (HwImageView) bindings[1], (HwTextView) bindings[2]);
        // The card's tag is cleared before setRootTag; if the card is the root, the reverse order
        // would erase the binding just stored on it.
        exclusiveCardView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Nothing is stored; every variable id returns true.
            return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written into the views here; only the flag clears, so hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
}
