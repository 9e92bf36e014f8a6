/*
 * Binds a DeviceInfo to a layout with a single subtitle text view. It keeps the current DeviceInfo
 * in mDeviceCaPropertyInfo for a subclass to render. Static inflate and bind overloads reach
 * R.layout.device_category_subtitle through ViewDataBinding helpers, and the two-argument and
 * three-argument forms fill in the default component. Callers set the data through
 * setDeviceCaPropertyInfo, and the subclass turns it into view updates.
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
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class DeviceCategorySubtitleBinding extends ViewDataBinding {

    @NonNull
    public final HwTextView subTitle;

    @Bindable
    protected DeviceInfo mDeviceCaPropertyInfo;

    /**
     * The local field count is supplied by the subclass, which passes 0.
     */
    public DeviceCategorySubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HwTextView subTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subTitle = subTitle;
    }

    @NonNull
    public static DeviceCategorySubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeviceCategorySubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DeviceCategorySubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds because this layout's binder creates a subclass of this type.
        return (DeviceCategorySubtitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.device_category_subtitle, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static DeviceCategorySubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached, with a null parent and attachToRoot false.
        return (DeviceCategorySubtitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.device_category_subtitle, null, false, bindingComponent);
    }

    public static DeviceCategorySubtitleBinding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceCategorySubtitleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects which binding class wraps the view.
        return (DeviceCategorySubtitleBinding)bind(bindingComponent, view, R.layout.device_category_subtitle);
    }

    @Nullable
    public DeviceInfo getDeviceCaPropertyInfo() {
        // Null until setDeviceCaPropertyInfo has been called with a value.
        return mDeviceCaPropertyInfo;
    }

    /**
     * Implementations store the value and schedule the subtitle update.
     */
    public abstract void setDeviceCaPropertyInfo(@Nullable DeviceInfo deviceCaPropertyInfo);
}
