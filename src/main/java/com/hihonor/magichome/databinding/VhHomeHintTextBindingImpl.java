/*
 * Concrete binding for the hint text layout. Construction maps the layout's single view, passes it
 * to the base class, tags the root and marks the binding dirty. The dirty flag is the only state.
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings tests it, each inside
 * synchronized(this).
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class VhHomeHintTextBindingImpl extends VhHomeHintTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public VhHomeHintTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 1: slot 0 is the root, which is also the hint text view; sViewsWithIds is
        // null, so no other view is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private VhHomeHintTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[0]
            );
        // Drops the layout tag once the view has been found, so later lookups do not match it
        // again.
        this.hintText.setTag(null);
        // Links this binding to the root view so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Replaces the initial all-ones flag with 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variable is held, so this returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, because no observable field is registered.
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions are bound, so resetting the flag is all that a rebind does here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
