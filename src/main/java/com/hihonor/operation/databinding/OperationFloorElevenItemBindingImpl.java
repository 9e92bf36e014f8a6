/*
 * Concrete binding for operation_floor_eleven_item. It resolves all views once and keeps the root
 * ConstraintLayout in a private field. Because the layout binds no variables, the remaining state
 * is one dirty flag guarded by the instance lock: -1 at start, 1 after invalidateAll, 0 after
 * executeBindings.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorElevenItemBindingImpl extends OperationFloorElevenItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 hold the views with ids. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.floor_eleven_icon_iv, 1);
        sViewsWithIds.put(R.id.floor_eleven_arrow, 2);
        sViewsWithIds.put(R.id.floor_eleven_title_tv, 3);
        sViewsWithIds.put(R.id.floor_eleven_sub_title_tv, 4);
        sViewsWithIds.put(R.id.v_divider, 5);
    }

    /**
     * The root has no public field in the parent, so it is held here.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public OperationFloorElevenItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 covers the root plus five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OperationFloorElevenItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order. For example, slot 2 (floor_eleven_arrow)
        // comes first as floorElevenArrow, then slot 1 (icon), slot 4 (subtitle), slot 3 (title)
        // and slot 5 (divider).
        super(bindingComponent, root, 0, (HwImageView) bindings[2], (HwImageView) bindings[1], (HwTextView) bindings[4], (HwTextView) bindings[3], (View) bindings[5]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then stores this binding on the root for later
        // lookup from the view.
        this.mboundView0.setTag((Object)null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Queues executeBindings instead of running it now.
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
        // No variable is stored. True is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Running the bindings writes nothing to the views and only clears the pending flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so no change is ever handled.
        switch(localFieldId) {
            default:
                return false;
        }
    }
}
