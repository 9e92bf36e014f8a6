/*
 * Binds the device_message_item layout to a MsgCenterIdInfo value. It keeps final references to a
 * divider view, the item LinearLayout, an image view and a HiPreferenceSwitchView, plus a bindable
 * MsgCenterIdInfo field that a subclass sets through setDeviceCaPropertyInfo. Static inflate
 * overloads create the view tree from R.layout.device_message_item through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the ones
 * that take it.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.messaging.MsgCenterIdInfo;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class DeviceMessageItemBinding extends ViewDataBinding {
    /**
     * Holds the last value given to the setter and is null until one is set; the getter returns it
     * as is.
     */
    @Bindable
    protected MsgCenterIdInfo mDeviceCaPropertyInfo;

    @NonNull
    public final View deviceMessageDivider;

    @NonNull
    public final LinearLayout deviceMessageItemLl;

    @NonNull
    public final HwImageView deviceMessageIv;

    /**
     * A switch preference view: DeviceMessageItemBindingImpl writes the message's device name and
     * description into its main title and subtitle.
     */
    @NonNull
    public final HiPreferenceSwitchView deviceMessageText;

    // ==============================================================================================
    // Binding
    // ==============================================================================================

    public DeviceMessageItemBinding(Object bindingComponent,
                                       View root, int localFieldCount,
                                       View deviceMessageDivider,
                                       LinearLayout deviceMessageItemLl,
                                       HwImageView deviceMessageIv,
                                       HiPreferenceSwitchView deviceMessageText) {
        // The superclass stores the root and the count of observable local fields. The four views
        // are assigned after it returns, and callers must pass them in argument order with the
        // divider first.
        super(bindingComponent, root, localFieldCount);
        this.deviceMessageDivider = deviceMessageDivider;
        this.deviceMessageItemLl = deviceMessageItemLl;
        this.deviceMessageIv = deviceMessageIv;
        this.deviceMessageText = deviceMessageText;
    }

    @Nullable
    public MsgCenterIdInfo getDeviceCaPropertyInfo() {
        return mDeviceCaPropertyInfo;
    }

    /**
     * Implementations store the value and schedule a rebind so the switch view's titles follow it.
     */
    public abstract void setDeviceCaPropertyInfo(@Nullable MsgCenterIdInfo deviceCaPropertyInfo);

    // ==============================================================================================
    // Inflate
    // ==============================================================================================

    @NonNull
    public static DeviceMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceMessageItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
        // With a null parent and attach set to false, the root comes back detached for the caller
        // to add.
        return ViewDataBinding.
                <DeviceMessageItemBinding>inflateInternal(inflater, R.layout.device_message_item,
                null, false, component);
    }

    @NonNull
    public static DeviceMessageItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachParent) {
        // When parent is not null it supplies the layout parameters, and attachParent decides
        // whether the new tree is also added to it.
        return inflate(inflater, parent, attachParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceMessageItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachParent, @Nullable Object component) {
        return ViewDataBinding.
                <DeviceMessageItemBinding>inflateInternal(inflater, R.layout.device_message_item,
                parent, attachParent, component);
    }

    public static DeviceMessageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceMessageItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view belongs to a device_message_item tree.
        return (DeviceMessageItemBinding) ViewDataBinding.bind(component, view, R.layout.device_message_item);
    }
}
