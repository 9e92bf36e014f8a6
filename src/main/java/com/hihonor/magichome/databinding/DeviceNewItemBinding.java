/*
 * Holds the views of the device_new_item layout: a ConstraintLayout card container, a FrameLayout,
 * a hook view and the DeviceItemDetailBinding of a nested layout. It has no bindable variables of
 * its own. Static inflate overloads build the tree from R.layout.device_new_item through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view. Overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class DeviceNewItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout deviceCardContainer;

    @NonNull
    public final FrameLayout deviceCardIn;

    /**
     * A binding object for the included layout rather than a view; DeviceNewItemBindingImpl
     * forwards invalidation, the lifecycle owner and rebinding to it.
     */
    @NonNull
    public final DeviceItemDetailBinding deviceItem;

    @NonNull
    public final View hookView;

    // ==============================================================================================
    // Binding
    // ==============================================================================================

    public DeviceNewItemBinding(Object bindingComponent, View root, int localFieldCount,
        ConstraintLayout deviceCardContainer, FrameLayout deviceCardIn,
        DeviceItemDetailBinding deviceItem, View hookView) {
        // localFieldCount counts observed children; DeviceNewItemBindingImpl passes 1, for
        // deviceItem.
        super(bindingComponent, root, localFieldCount);
        this.deviceCardContainer = deviceCardContainer;
        this.deviceCardIn = deviceCardIn;
        this.deviceItem = deviceItem;
        this.hookView = hookView;
    }

    // ==============================================================================================
    // Inflate
    // ==============================================================================================

    @NonNull
    public static DeviceNewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceNewItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root is returned detached.
        return ViewDataBinding.
            <DeviceNewItemBinding>inflateInternal(inflater, R.layout.device_new_item,
                null, false, component);
    }

    @NonNull
    public static DeviceNewItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachParent) {
        // When parent is not null it gives the layout parameters, and attachParent decides whether
        // the tree is added to it.
        return inflate(inflater, parent, attachParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceNewItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachParent, @Nullable Object component) {
        return ViewDataBinding.
            <DeviceNewItemBinding>inflateInternal(inflater, R.layout.device_new_item, parent,
                attachParent, component);
    }

    public static DeviceNewItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceNewItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from device_new_item.
        return (DeviceNewItemBinding) ViewDataBinding.bind(component, view, R.layout.device_new_item);
    }
}
