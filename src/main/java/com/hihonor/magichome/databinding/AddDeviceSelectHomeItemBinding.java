/*
 * Binds the add_device_select_home_item layout to a toggle button and a bindable RoomInfo value.
 * The static factories either inflate the layout or attach to a view that already exists. Each one
 * ends in ViewDataBinding.inflateInternal or bind with this layout's id, which returns the
 * concrete subclass. The overloads without a component pass DataBindingUtil's default component.
 * Subclasses implement setRoomInfo, and getRoomInfo reads the protected field that setter writes.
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
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;

public abstract class AddDeviceSelectHomeItemBinding extends ViewDataBinding {
    @NonNull
    public final HwToggleButton toggleButtonRoomName;

    /**
     * Written only by the subclass's setRoomInfo and null until that runs.
     */
    @Bindable
    protected RoomInfo mRoomInfo;

    /**
     * The toggle is kept as a final field so callers reach it without findViewById. The local
     * field count sizes the observable slots the base class tracks for change callbacks.
     */
    public AddDeviceSelectHomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwToggleButton toggleButtonRoomName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleButtonRoomName = toggleButtonRoomName;
    }

    public abstract void setRoomInfo(@Nullable RoomInfo roomInfo);

    @Nullable
    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the inflated tree stays
     * detached.
     */
    @NonNull
    public static AddDeviceSelectHomeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddDeviceSelectHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view tree already inflated from this layout instead of inflating a new one.
     */
    public static AddDeviceSelectHomeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddDeviceSelectHomeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AddDeviceSelectHomeItemBinding>inflateInternal(inflater, R.layout.add_device_select_home_item, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument form with a null parent and no attachment.
     */
    @Deprecated
    @NonNull
    public static AddDeviceSelectHomeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<AddDeviceSelectHomeItemBinding>inflateInternal(inflater, R.layout.add_device_select_home_item, null, false, component);
    }

    @Deprecated
    public static AddDeviceSelectHomeItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (AddDeviceSelectHomeItemBinding)bind(component, view, R.layout.add_device_select_home_item);
    }
}
