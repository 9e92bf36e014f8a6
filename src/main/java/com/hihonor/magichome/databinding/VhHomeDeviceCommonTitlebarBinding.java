/*
 * Gives typed access to the vh_home_device_common_titlebar layout, whose single exposed view is
 * the title text view deviceTitle. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's id, and every bind overload ends in ViewDataBinding.bind. The binding object
 * returned is cast to this abstract type. Overloads that take no component argument supply
 * DataBindingUtil.getDefaultComponent() instead.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhHomeDeviceCommonTitlebarBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView deviceTitle;

    /**
     * Receives the view that the concrete subclass has already pulled out of its bindings array,
     * and stores it so callers can reach it without calling findViewById. _localFieldCount is
     * passed straight through to ViewDataBinding.
     */
    public VhHomeDeviceCommonTitlebarBinding(Object _bindingComponent, View _root,
            int _localFieldCount, HwTextView deviceTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceTitle = deviceTitle;
    }

    @NonNull
    public static VhHomeDeviceCommonTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the two-argument overload further
        // down, which passes null and false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhHomeDeviceCommonTitlebarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot false, the root only supplies layout parameters.
        // With true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhHomeDeviceCommonTitlebarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (VhHomeDeviceCommonTitlebarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_home_device_common_titlebar, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VhHomeDeviceCommonTitlebarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (VhHomeDeviceCommonTitlebarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_home_device_common_titlebar, null, false, component);
    }

    public static VhHomeDeviceCommonTitlebarBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhHomeDeviceCommonTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated from this layout. The layout id tells data
        // binding which binding class to build for the view.
        return (VhHomeDeviceCommonTitlebarBinding)bind(component, view, R.layout.vh_home_device_common_titlebar);
    }
}
