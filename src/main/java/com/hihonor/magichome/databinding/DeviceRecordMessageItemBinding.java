/*
 * Binds the device_record_message_item layout to a MsgEntity value. It keeps final references to
 * the item LinearLayout and four HwTextViews, plus a bindable MsgEntity field set through the
 * abstract setDeviceRecordInfo. Static inflate overloads create the view tree from
 * R.layout.device_record_message_item through ViewDataBinding.inflateInternal. The bind overloads
 * wrap a view that was already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the ones that take it.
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
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class DeviceRecordMessageItemBinding extends ViewDataBinding {
    /**
     * Holds the last value given to the setter, or null; the getter returns it unchanged.
     */
    @Bindable
    protected MsgEntity mDeviceRecordInfo;

    @NonNull
    public final LinearLayout deviceMessageItemLl;

    @NonNull
    public final HwTextView deviceRecordItemMsg;

    @NonNull
    public final HwTextView deviceRecordItemSee;

    @NonNull
    public final HwTextView deviceRecordItemTime;

    @NonNull
    public final HwTextView deviceRecordItemTitle;

    // ==============================================================================================
    // Binding
    // ==============================================================================================

    public DeviceRecordMessageItemBinding(Object bindingComponent,
                                       View root, int localFieldCount,
                                       LinearLayout deviceMessageItemLl,
                                       HwTextView deviceRecordItemMsg,
                                       HwTextView deviceRecordItemSee,
                                       HwTextView deviceRecordItemTime,
                                       HwTextView deviceRecordItemTitle) {
        // The superclass keeps the root and the number of observable local fields. The five view
        // arguments must come in the declared order: layout, msg, see, time, title.
        super(bindingComponent, root, localFieldCount);
        this.deviceMessageItemLl = deviceMessageItemLl;
        this.deviceRecordItemMsg = deviceRecordItemMsg;
        this.deviceRecordItemSee = deviceRecordItemSee;
        this.deviceRecordItemTime = deviceRecordItemTime;
        this.deviceRecordItemTitle = deviceRecordItemTitle;
    }

    @Nullable
    public MsgEntity getDeviceRecordInfo() {
        return mDeviceRecordInfo;
    }

    /**
     * An implementing class must store the value in mDeviceRecordInfo and request a rebind for the
     * text views to change.
     */
    public abstract void setDeviceRecordInfo(@Nullable MsgEntity deviceRecordInfo);

    // ==============================================================================================
    // Inflate
    // ==============================================================================================

    @NonNull
    public static DeviceRecordMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceRecordMessageItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
        // No parent is given and attach is false, so the root comes back detached.
        return ViewDataBinding.
                <DeviceRecordMessageItemBinding>inflateInternal(inflater, R.layout.device_record_message_item,
                null, false, component);
    }

    @NonNull
    public static DeviceRecordMessageItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachParent) {
        // When parent is not null it lends its layout parameters, and attachParent decides whether
        // the tree is added to it.
        return inflate(inflater, parent, attachParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceRecordMessageItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachParent, @Nullable Object component) {
        return ViewDataBinding.
                <DeviceRecordMessageItemBinding>inflateInternal(inflater, R.layout.device_record_message_item,
                parent, attachParent, component);
    }

    public static DeviceRecordMessageItemBinding bind(@NonNull View view) {
        // Uses the default component, the same as the non-deprecated inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceRecordMessageItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view belongs to a device_record_message_item tree; a binding for
        // another layout would make it throw ClassCastException.
        return (DeviceRecordMessageItemBinding) ViewDataBinding.bind(component, view,
                R.layout.device_record_message_item);
    }
}
