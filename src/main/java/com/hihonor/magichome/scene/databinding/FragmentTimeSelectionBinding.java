/*
 * Declares the data-binding base type for the time selection fragment layout, which exposes one
 * time picker. The two plain factory methods pass the library's default binding component to the
 * deprecated overloads. Those overloads inflate or bind the fragment_time_selection layout through
 * the data-binding library, and the library decides which concrete binding object comes back.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtimepicker.widget.HwTimePicker;

public abstract class FragmentTimeSelectionBinding extends ViewDataBinding {
    @NonNull
    public final HwTimePicker timeSetPicker;

    /**
     * The library calls this with the root view and the picker it has already located; the local
     * field count goes unchanged to the base binding.
     */
    public FragmentTimeSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwTimePicker timeSetPicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeSetPicker = timeSetPicker;
    }

    @NonNull
    public static FragmentTimeSelectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one; attachToRoot is forwarded to
        // the inflater as given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTimeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTimeSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTimeSelectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Passing the layout id lets the library choose the binding registered for
        // fragment_time_selection; component is handed on to that binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_time_selection, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentTimeSelectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Behaves like the four-argument overload with no parent and no attaching, so the returned
        // binding's root is detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_time_selection, null, false, component);
    }

    @Deprecated
    public static FragmentTimeSelectionBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentTimeSelectionBinding)ViewDataBinding.bind(component, view, R.layout.fragment_time_selection);
    }
}
