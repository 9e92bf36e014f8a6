/*
 * Binds the uninstall notice layout. mapBindings fills a two-slot array with the root layout and
 * the tip view found by tv_uninstall_tip, and the second constructor casts both slots into the
 * superclass. Only dirtyFlags changes afterward: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it without updating the views.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class VhFamilySpaceUninstallBindingImpl extends VhFamilySpaceUninstallBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // The tip view takes slot 1 because slot 0 is kept for the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_uninstall_tip, 1);
    }

    /**
     * With all bits set, a fresh binding counts as pending until executeBindings runs.
     */
    public long dirtyFlags = -1L;

    public VhFamilySpaceUninstallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 is the root slot plus one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    public VhFamilySpaceUninstallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (HwTextView) bindings[1]
        );
        // rootLayout is slot 0, the root; its tag is cleared before setRootTag attaches this
        // binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // The rebind is only scheduled here, so hasPendingBindings stays true until
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
