/*
 * Fills a DeviceNewItemBinding and links it to the binding of the nested device_item_detail
 * layout. sIncludes tells mapBindings to bind that layout's views found inside the FrameLayout and
 * to put its binding in slot 2. The constructor registers that binding as observed field 0.
 * Invalidation, pending checks, the lifecycle owner and rebinding are each passed on to the child,
 * since this layout binds no variables itself.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class DeviceNewItemBindingImpl extends DeviceNewItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(4);
        // Slot 1, the FrameLayout, contains the include; its binding goes in slot 2 and is built
        // for R.layout.device_item_detail.
        sIncludes.setIncludes(1,
            new String[]{"device_item_detail"},
            new int[]{2},
            new int[]{R.layout.device_item_detail});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hook_view, 3);
    }

    public DeviceNewItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // There are four slots: the container in 0, the FrameLayout in 1, the nested binding in 2
        // and hook_view in 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DeviceNewItemBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // One local field, the nested binding, is watched so its changes can mark this binding
        // dirty.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (FrameLayout) bindings[1],
            (DeviceItemDetailBinding) bindings[2], (View) bindings[3]);
        this.deviceCardContainer.setTag(null);
        this.deviceCardIn.setTag(null);
        // Registers deviceItem as local field 0, so its change notices reach onFieldChange.
        setContainedBinding(this.deviceItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Also invalidates the child, so both bind fully on the next pass.
        deviceItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts too, so anyone waiting for a settled state also waits
        // for the nested layout.
        if (deviceItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested binding observes against the same owner.
        this.deviceItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDeviceItem((DeviceItemDetailBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDeviceItem(DeviceItemDetailBinding DeviceItem, int fieldId) {
        // Only BR._all marks field 0 dirty; a change to a single property of the child returns
        // false here.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read; the pass only runs the child's pending
            // bindings.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(deviceItem);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceItem
        flag 1 (0x2L): null
        flag 2 (0x3L): null
    flag mapping end*/
}
