package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of R.layout.adapter_matter_auth_device_item.
 */
public abstract class AdapterMatterAuthDeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView nameTv;

    @NonNull
    public final HwTextView prodTv;

    protected AdapterMatterAuthDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, HwTextView nameTv, HwTextView prodTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameTv = nameTv;
        this.prodTv = prodTv;
    }

    @NonNull
    public static AdapterMatterAuthDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterMatterAuthDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterMatterAuthDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterMatterAuthDeviceItemBinding>inflateInternal(inflater, R.layout.adapter_matter_auth_device_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AdapterMatterAuthDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AdapterMatterAuthDeviceItemBinding>inflateInternal(inflater, R.layout.adapter_matter_auth_device_item, null, false, component);
    }

    public static AdapterMatterAuthDeviceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterMatterAuthDeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterMatterAuthDeviceItemBinding) bind(component, view, R.layout.adapter_matter_auth_device_item);
    }
}
