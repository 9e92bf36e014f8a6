/*
 * Exposes the single number picker of a layout and the static inflate factories for it. inflate
 * resolves R.layout.fragment_every_month through ViewDataBinding.inflateInternal, and the subclass
 * supplies the picker through the constructor.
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

public abstract class FragmentEveryMonthBinding extends ViewDataBinding {
    @NonNull
    public final HwAdvancedNumberPicker everyMonthPicker;
    /**
     * Stores the picker passed in by the subclass after the subclass has looked it up.
     */
    public FragmentEveryMonthBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HwAdvancedNumberPicker everyMonthPicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.everyMonthPicker = everyMonthPicker;
    }
    @NonNull
    public static FragmentEveryMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component parameter is passed to inflateInternal unchanged.
     */
    @Deprecated
    @NonNull
    public static FragmentEveryMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEveryMonthBinding>inflateInternal(inflater, R.layout.fragment_every_month, root, attachToRoot, component);
    }
}
