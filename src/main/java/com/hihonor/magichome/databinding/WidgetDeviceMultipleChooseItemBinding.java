/*
 * Gives typed access to the four views of the widget_device_multiple_choose_item layout: an icon,
 * a switch row, a divider and the enclosing LinearLayout. Callers either inflate the layout
 * through a static inflate overload or attach to an already inflated view with bind. Both routes
 * end in the library, which picks the concrete subclass from the layout id. The overloads without
 * a component argument fill in the default binding component and forward to the deprecated
 * overloads that take one explicitly.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;

public abstract class WidgetDeviceMultipleChooseItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView devIcon;
    @NonNull
    public final HiPreferenceSwitchView devItem;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout shareByHonorId;

    /**
     * Views arrive already resolved by the subclass; the count of observed local fields is passed
     * unchanged to the base class.
     */
    public WidgetDeviceMultipleChooseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView devIcon, HiPreferenceSwitchView devItem, View divider, LinearLayout shareByHonorId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.devIcon = devIcon;
        this.devItem = devItem;
        this.divider = divider;
        this.shareByHonorId = shareByHonorId;
    }

    @NonNull
    public static WidgetDeviceMultipleChooseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the inflated tree is not added to root, which then only supplies
        // layout parameters for the new root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetDeviceMultipleChooseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WidgetDeviceMultipleChooseItemBinding>inflateInternal(inflater, R.layout.widget_device_multiple_choose_item, root, attachToRoot, component);
    }

    @NonNull
    public static WidgetDeviceMultipleChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetDeviceMultipleChooseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<WidgetDeviceMultipleChooseItemBinding>inflateInternal(inflater, R.layout.widget_device_multiple_choose_item, null, false, component);
    }

    public static WidgetDeviceMultipleChooseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetDeviceMultipleChooseItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from this layout; the layout id tells the library
        // which binding class to build.
        return (WidgetDeviceMultipleChooseItemBinding)bind(component, view, R.layout.widget_device_multiple_choose_item);
    }
}
