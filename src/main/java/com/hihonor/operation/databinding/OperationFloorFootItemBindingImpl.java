/*
 * Concrete binding for the foot item. mapBindings fills a single slot with the root, which is kept
 * in footView, and the constructor schedules the first bind. Nothing is bound to the view, so
 * executeBindings only clears the pending flag.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OperationFloorFootItemBindingImpl extends OperationFloorFootItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no inner view is mapped by id, so mapBindings records only the root, in slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The value -1 marks everything as pending until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final View footView;

    public OperationFloorFootItemBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private OperationFloorFootItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // The root is held here because the parent declares no field for it.
        this.footView = (View) bindings[0];
        // Clears the tag that mapBindings used to find the root before the binding is stored on
        // root.
        footView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings sets the flag to 0.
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
            mDirtyFlags = 0;
        }
    }
}
