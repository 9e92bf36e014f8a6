/*
 * Declares the typed view holder for the firmware auto-update item layout. It exposes the layout's
 * icon and preference switch as final fields, plus one bindable device-info variable. The concrete
 * subclass supplies the setter and the rebind logic. Callers get an instance from the static
 * inflate or bind methods, which end in library calls keyed by
 * R.layout.activity_firmware_auto_update_item and cast the result to this type.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.deviceota.bean.DevInfoWithAutoSwitch;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class ActivityFirmwareAutoUpdateItemBinding extends ViewDataBinding {

    @NonNull
    public final HwImageView firmwareUpdateIcon;

    @NonNull
    public final HiPreferenceSwitchView preferenceFirmwareAutoUpdate;

    /**
     * Holds the value last passed to setOtaUpdaterInfo; it stays null until a caller sets it, and
     * getOtaUpdaterInfo returns it as is.
     */
    @Bindable
    protected DevInfoWithAutoSwitch mOtaUpdaterInfo;

    /**
     * The views arrive already looked up and cast by the subclass; localFieldCount is handed on
     * unchanged to the library base.
     */
    public ActivityFirmwareAutoUpdateItemBinding(Object bindingComponent, View root, int localFieldCount,
        HwImageView firmwareUpdateIcon, HiPreferenceSwitchView preferenceFirmwareAutoUpdate) {
        super(bindingComponent, root, localFieldCount);
        this.firmwareUpdateIcon = firmwareUpdateIcon;
        this.preferenceFirmwareAutoUpdate = preferenceFirmwareAutoUpdate;
    }

    public abstract void setOtaUpdaterInfo(@Nullable DevInfoWithAutoSwitch otaUpdaterInfo);

    @Nullable
    public DevInfoWithAutoSwitch getOtaUpdaterInfo() {
        return mOtaUpdaterInfo;
    }

    @NonNull
    public static ActivityFirmwareAutoUpdateItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil, which may be null if none was set,
        // and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityFirmwareAutoUpdateItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFirmwareAutoUpdateItemBinding>inflateInternal(inflater, R.layout.activity_firmware_auto_update_item, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFirmwareAutoUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityFirmwareAutoUpdateItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent: a null root and attachToRoot false give a detached view that
        // gets no parent layout parameters.
        return ViewDataBinding.<ActivityFirmwareAutoUpdateItemBinding>inflateInternal(inflater, R.layout.activity_firmware_auto_update_item, null, false, component);
    }
    public static ActivityFirmwareAutoUpdateItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFirmwareAutoUpdateItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated from this layout instead of inflating a new one.
        return (ActivityFirmwareAutoUpdateItemBinding)bind(component, view, R.layout.activity_firmware_auto_update_item);
    }
}
