/*
 * Fills ListDeviceShareItemBinding from a 4-slot array built by ViewDataBinding.mapBindings. Slot
 * 0 is the root RelativeLayout and slots 1 to 3 are the image, name and acceptance views. There
 * are no variables or observed fields. The dirty flag under the instance lock is the only state:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class ListDeviceShareItemBindingImpl extends ListDeviceShareItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots must match the indices used in the private constructor. For example,
        // R.id.is_accept goes to slot 3, which becomes the parent's first argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_device_image, 1);
        sViewsWithIds.put(R.id.share_device_name, 2);
        sViewsWithIds.put(R.id.is_accept, 3);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 so a rebind counts as pending before invalidateAll first runs.
     */
    private long mDirtyFlags = -1L;

    public ListDeviceShareItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListDeviceShareItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the parent's alphabetical field order (slots 3, 1, 2), not in slot
        // order.
        super(bindingComponent, root, 0, (TextView) bindings[3], (HwImageView) bindings[1], (TextView) bindings[2]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to place the root in slot 0.
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, once every view is assigned, so the scheduled rebind sees complete state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
