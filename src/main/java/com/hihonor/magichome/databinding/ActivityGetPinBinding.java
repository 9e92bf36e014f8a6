/*
 * Declares the typed view holder for the get-PIN layout, whose only exposed view is the
 * loadingLayout LinearLayout. Instances come from the static inflate and bind overloads, which
 * resolve to library calls keyed by R.layout.activity_get_pin and cast the result to this type.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class ActivityGetPinBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout loadingLayout;

    /**
     * The single view is supplied by the subclass, which passes the layout's root for it.
     */
    public ActivityGetPinBinding(Object bindingComponent, View root, int localFieldCount,
        LinearLayout loadingLayout) {
        super(bindingComponent, root, localFieldCount);
        this.loadingLayout = loadingLayout;
    }

    @NonNull
    public static ActivityGetPinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityGetPinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGetPinBinding>inflateInternal(inflater, R.layout.activity_get_pin, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityGetPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityGetPinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and a false attach flag give a detached view with no parent layout
        // parameters.
        return ViewDataBinding.<ActivityGetPinBinding>inflateInternal(inflater, R.layout.activity_get_pin, null, false, component);
    }
    public static ActivityGetPinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityGetPinBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view that already exists rather than inflating a new one.
        return (ActivityGetPinBinding)bind(component, view, R.layout.activity_get_pin);
    }
}
