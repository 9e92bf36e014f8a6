/*
 * Implements the device choose binding. It maps three ids and the root into a four-slot array,
 * passes them to the parent constructor, and marks a rebind as pending. No variable is stored and
 * no field is observed, so executeBindings only resets mDirtyFlags.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class WidgetDeviceChooseItemBindingImpl extends WidgetDeviceChooseItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each slot number is the index read in the private constructor. For example,
        // radio_text_view is slot 3 and becomes radioTextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_icon, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.radio_text_view, 3);
    }

    /**
     * The flags start at -1, a nonzero value, so work counts as pending until executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public WidgetDeviceChooseItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WidgetDeviceChooseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.view.View) bindings[2], (com.hihonor.magichome.scene.widget.RadioTextView) bindings[3], (android.widget.LinearLayout) bindings[0]);
        // shareByHonorId is the root view. Its tag is cleared after mapping, and setRootTag then
        // stores this binding on the root so a later bind of that view can find it.
        this.shareByHonorId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction or invalidateAll until executeBindings sets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is not stored, and every id returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This resets the flags under the shared lock and updates no view.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }
}
