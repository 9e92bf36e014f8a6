/*
 * Declares the typed binding for the yearly date layout, which holds its month and day number
 * pickers. Its static methods either inflate that layout or attach to a view that was already
 * inflated. Every overload ends in the data binding library with the same fixed layout resource.
 * The overloads without a component argument fill in the library's default component, so callers
 * normally use those.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public abstract class FragmentEveryYearBinding extends ViewDataBinding {


    @NonNull
    public final com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker yearDayPicker;

    @NonNull
    public final com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker yearMonthPicker;

    public FragmentEveryYearBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker yearDayPicker
        , com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker yearMonthPicker
        ) {
        // The local field count goes straight to the base class, which sizes its tracking of
        // observed fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.yearDayPicker = yearDayPicker;
        this.yearMonthPicker = yearMonthPicker;
    }

    @NonNull
    public static FragmentEveryYearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEveryYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentEveryYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_every_year, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentEveryYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and no attaching here, so the caller must add the returned root to a
        // view tree itself.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_every_year, null, false, component);
    }
    public static FragmentEveryYearBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEveryYearBinding bind(@NonNull View view, @Nullable Object component) {
        // The library picks the binding class from the layout ID, so the cast holds only for a
        // view inflated from the yearly layout.
        return (FragmentEveryYearBinding)bind(component, view, R.layout.fragment_every_year);
    }
}
