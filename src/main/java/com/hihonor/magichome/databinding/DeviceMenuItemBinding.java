/*
 * Binds the device_menu_item layout to a DeviceOptionInfo value. It keeps final references to the
 * layout's RelativeLayout, image view and text view, plus a bindable DeviceOptionInfo field that a
 * subclass fills through setDeviceOptionBean. The static inflate overloads build a fresh view tree
 * from R.layout.device_menu_item through ViewDataBinding.inflateInternal. The bind overloads wrap
 * a view that already exists. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.DeviceOptionInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class DeviceMenuItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout homeItemLl;

    @NonNull
    public final HwImageView optionImage;

    @NonNull
    public final HwTextView optionName;

    /**
     * Holds the last value passed to the setter and is null until one is set; the getter returns
     * it unchanged.
     */
    @Bindable
    protected DeviceOptionInfo mDeviceOptionBean;

    // ==============================================================================================
    // Binding
    // ==============================================================================================


    public DeviceMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout homeItemLl, HwImageView optionImage, HwTextView optionName) {
        // The superclass records the root view and how many observable local fields to track; the
        // three views are stored only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.homeItemLl = homeItemLl;
        this.optionImage = optionImage;
        this.optionName = optionName;
    }

    @Nullable
    public DeviceOptionInfo getDeviceOptionBean() {
        return mDeviceOptionBean;
    }

    /**
     * Implementations must store the value in mDeviceOptionBean and schedule a rebind so the image
     * and name refresh.
     */
    public abstract void setDeviceOptionBean(@Nullable DeviceOptionInfo deviceOptionBean);

    // ==============================================================================================
    // Inflate
    // ==============================================================================================

    @NonNull
    public static DeviceMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceMenuItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root is returned detached, for the
        // caller to add where it needs it.
        return ViewDataBinding.<DeviceMenuItemBinding>inflateInternal(inflater,
                R.layout.device_menu_item, null, false, component);
    }

    @NonNull
    public static DeviceMenuItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceMenuItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        // When root is not null it supplies the layout parameters, and attachToRoot decides
        // whether the inflated tree is also added to it.
        return ViewDataBinding.<DeviceMenuItemBinding>inflateInternal(inflater,
                R.layout.device_menu_item, root, attachToRoot, component);
    }

    public static DeviceMenuItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's tree was inflated from device_menu_item.
        return (DeviceMenuItemBinding) ViewDataBinding.bind(component, view, R.layout.device_menu_item);
    }
}
