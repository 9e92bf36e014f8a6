package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

/**
 * binding for the matter auth device list item view.
 */
public abstract class AdapterMatterAuthDeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView prodTv;

    /**
     * Stores the two views for callers. They are never reassigned.
     */
    public AdapterMatterAuthDeviceItemBinding(Object _bindingComponent,
            View _root, int _localFieldCount
            , TextView nameTv
            , TextView prodTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameTv = nameTv;
        this.prodTv = prodTv;
    }
    /**
     * Inflates adapter_matter_auth_device_item detached, with no parent layout params.
     */
    @NonNull
    public static AdapterMatterAuthDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AdapterMatterAuthDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (AdapterMatterAuthDeviceItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_matter_auth_device_item, null, false, component);
    }

    /**
     * Pass the parent with attachToRoot false to keep its layout params without adding the view.
     */
    @NonNull
    public static AdapterMatterAuthDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AdapterMatterAuthDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AdapterMatterAuthDeviceItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_matter_auth_device_item, root, attachToRoot, component);
    }
    /**
     * The view must be the root of adapter_matter_auth_device_item.
     */
    public static AdapterMatterAuthDeviceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This deprecated form takes an explicit component. The default-component overload delegates
     * here.
     */
    @Deprecated
    public static AdapterMatterAuthDeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterMatterAuthDeviceItemBinding)bind(component, view, R.layout.adapter_matter_auth_device_item);
    }
}
