/*
 * Gives typed access to the device_recycler_view list in the vh_family_space_device layout, and
 * provides static factories that produce the binding. Overloads without a component forward
 * DataBindingUtil's default component. Overloads with a component give this layout's id to the
 * data binding library, which instantiates the concrete binding and passes the recycler view it
 * matched by id to the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * Views of R.layout.vh_family_space_device.
 */
public abstract class VhFamilySpaceDeviceBinding extends ViewDataBinding {
    /**
     * Holds the list matched by id during mapping. It is assigned once, so callers can keep a
     * reference for the binding's lifetime.
     */
    @NonNull
    public final HwRecyclerView deviceRecyclerView;

    protected VhFamilySpaceDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, HwRecyclerView deviceRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceRecyclerView = deviceRecyclerView;
    }

    /**
     * When root is non-null, it provides layout parameters for the inflated view, and when
     * attachToRoot is also true it becomes the view's parent.
     */
    @NonNull
    public static VhFamilySpaceDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhFamilySpaceDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhFamilySpaceDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhFamilySpaceDeviceBinding>inflateInternal(inflater, R.layout.vh_family_space_device, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static VhFamilySpaceDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<VhFamilySpaceDeviceBinding>inflateInternal(inflater, R.layout.vh_family_space_device, null, false, component);
    }

    public static VhFamilySpaceDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view is expected to be the root of an inflated vh_family_space_device layout, because the
     * library maps it against that layout id.
     */
    @Deprecated
    public static VhFamilySpaceDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        return (VhFamilySpaceDeviceBinding) bind(component, view, R.layout.vh_family_space_device);
    }
}
