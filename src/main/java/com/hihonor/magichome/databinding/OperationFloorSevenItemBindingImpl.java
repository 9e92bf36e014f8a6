/*
 * Wires a card layout with an icon, a title, a count and an eye image into the parent binding. The
 * root card is not a parent field, so this class keeps it in mboundView0. The id table fills slots
 * 1–4, mapBindings returns a five-slot array, and the constructor casts each slot to its widget
 * type. There are no variables, so rebinding only resets the dirty flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class OperationFloorSevenItemBindingImpl extends OperationFloorSevenItemBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 4 and slot 0 is the root, so the array size is 5.
        sViewsWithIds.put(R.id.iv_operation_7_ic, 1);
        sViewsWithIds.put(R.id.tv_operation_7_title, 2);
        sViewsWithIds.put(R.id.tv_operation_7_count, 3);
        sViewsWithIds.put(R.id.iv_operation_7_eye, 4);
    }
    // views
    @NonNull
    public final com.hihonor.uikit.phone.hwcardview.widget.HwCardView mboundView0;

    public OperationFloorSevenItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    public OperationFloorSevenItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the parent's parameters. Slot 4 (eye) goes to the unstored
        // ivOperation7Eye, slot 1 to iconView, slot 3 (count) to countText and slot 2 (title) to
        // titleText.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            );
        this.mboundView0 = (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it, and
        // invalidateAll then queues the first rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the binding dirty, and hasPendingBindings tests only for
                // nonzero.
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
            // No expressions are bound, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
