/*
 * Binds a layout whose root is a card view holding one image, and hands those two views to the
 * parent binding. The static id table puts the image in slot 1 of the bindings array, and slot 0
 * holds the root. The constructor passes both slots to the parent, tags the root and marks the
 * binding dirty. No variables are declared, so setVariable, onFieldChange and executeBindings only
 * manage the dirty flag, and a rebind just clears it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class OperationFloorFourItemBindingImpl extends OperationFloorFourItemBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // The value is the slot that mapBindings fills for that id. Slot 0 is kept for the root,
        // so the array size passed below is 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_image, 1);
    }

    public OperationFloorFourItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the slot array that the
        // three-argument constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }
    public OperationFloorFourItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, so a first executeBindings pass is
        // pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used here, and any nonzero value makes hasPendingBindings
                // report true.
                mDirtyFlags = 0x1L;
        }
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
            // With no expressions to evaluate, clearing the flags under the lock is the whole
            // rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
