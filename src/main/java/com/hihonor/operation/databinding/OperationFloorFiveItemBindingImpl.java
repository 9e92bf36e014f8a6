/*
 * Gives typed access to the views of the floor-five item layout. The public constructor walks the
 * inflated tree once and collects nine views into an array, one slot per view. The private
 * constructor casts each slot into the matching parent field and schedules the first bind. The
 * layout has no variables or observed fields, so the dirty flag only records whether that first,
 * empty bind pass is still pending, and executeBindings clears it without touching any view.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;

public class OperationFloorFiveItemBindingImpl extends OperationFloorFiveItemBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root
     * card view, so the ids take slots 1 to 8, which is why the array length passed below is 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_image, 1);
        sViewsWithIds.put(R.id.item_commend, 2);
        sViewsWithIds.put(R.id.ll_bottom, 3);
        sViewsWithIds.put(R.id.iv_num_lay, 4);
        sViewsWithIds.put(R.id.iv_eye, 5);
        sViewsWithIds.put(R.id.tv_num, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_description, 8);
    }
    /**
     * Starts at -1, with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;

    public OperationFloorFiveItemBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private OperationFloorFiveItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in the order the parent constructor lists its fields, not in slot
        // order. For example, bindings[2] is passed before bindings[1] because the text view
        // parameter comes before the image parameter. Each cast must match the id table above.
        super(bindingComponent, root, 0
                , (com.hihonor.operation.view.OperationCardView) bindings[0]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
                , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
                , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
                );
        // Clears the tag that mapBindings used to locate the root, then records this binding on
        // the root view, so that a later lookup on that view finds it.
        this.exclusiveCardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 and the 1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the value is ignored and success is reported for
        // every id.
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
