/*
 * Base binding type for a customization layout holding a text view and three number pickers as
 * final fields. Its static inflate methods inflate the layout through
 * ViewDataBinding.inflateInternal and return the resulting binding. The shorter overload supplies
 * the default binding component.
 */
package com.hihonor.magichome.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class FragmentCustomizationBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView effectiveTimesText;
    @androidx.annotation.NonNull
    public final com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker hourPicker;
    @androidx.annotation.NonNull
    public final com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker timesPicker;
    @androidx.annotation.NonNull
    public final com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker unitPicker;
    /**
     * The four views are assigned once here, after the base class receives the component, root and
     * observable-field count.
     */
    public FragmentCustomizationBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView effectiveTimesText
        , com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker hourPicker
        , com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker timesPicker
        , com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker unitPicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.effectiveTimesText = effectiveTimesText;
        this.hourPicker = hourPicker;
        this.timesPicker = timesPicker;
        this.unitPicker = unitPicker;
    }

    @androidx.annotation.NonNull
    public static FragmentCustomizationBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil currently holds as default, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the DataBindingComponent as Object.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentCustomizationBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters, following LayoutInflater's rules.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customization, root, attachToRoot, component);
    }
}
