/*
 * Concrete binding for the toggle item, which has no variables or expressions, so its dirty-flag
 * cycle carries no data. The constructor maps the toggle, tags the root and invalidates. The
 * scheduled pass reaches executeBindings, which only clears the flag so that hasPendingBindings
 * turns false.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;

/**
 * binding for add watch select body item view.
 */
public class AddWatchSelectBodyItemBindingImpl extends AddWatchSelectBodyItemBinding  {
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to the single 0x1
     * bit before the object is used.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    public AddWatchSelectBodyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view is mapped with no includes and no id-only views, so bindings[0] is the root
        // toggle itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AddWatchSelectBodyItemBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton) bindings[0]
        );
        // Clears the toggle's layout tag before setRootTag stores this binding on the root, where
        // a later bind() can look it up.
        this.familysToggle.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the instance lock because hasPendingBindings and executeBindings read and
        // reset the same field.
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
