/*
 * Exposes two number pickers of a layout and the static inflate factories for it. inflate passes
 * R.layout.fragment_every_year to ViewDataBinding.inflateInternal. The subclass supplies the
 * pickers after it has found them in the inflated tree.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

public abstract class FragmentEveryYearBinding extends ViewDataBinding {
    @NonNull
    public final HwAdvancedNumberPicker yearDayPicker;
    @NonNull
    public final HwAdvancedNumberPicker yearMonthPicker;
    /**
     * The day picker comes first and the month picker second. The subclass must pass them in this
     * order, or each field would hold the other view.
     */
    public FragmentEveryYearBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HwAdvancedNumberPicker yearDayPicker, HwAdvancedNumberPicker yearMonthPicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.yearDayPicker = yearDayPicker;
        this.yearMonthPicker = yearMonthPicker;
    }
    @NonNull
    public static FragmentEveryYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Forwards the given component to inflateInternal unchanged.
     */
    @Deprecated
    @NonNull
    public static FragmentEveryYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEveryYearBinding>inflateInternal(inflater, R.layout.fragment_every_year, root, attachToRoot, component);
    }
}
