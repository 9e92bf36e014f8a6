/*
 * Exposes three views of the personal-function settings layout as final fields: an app bar, a
 * column layout and a switch view. The static inflate and bind methods all use the default binding
 * component and cast the framework's result to this type. A subclass constructor supplies the
 * three views in parameter order.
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

/**
 * Binding for activity_setting_personal_function: one field a view with an id, set once by the constructor.
 */
public abstract class ActivitySettingPersonalFunctionBinding extends ViewDataBinding {

    @NonNull
    public final com.hihonor.magichome.widget.HonorAppBar appBar;

    @NonNull
    public final com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout columnLinearLayout;

    @NonNull
    public final com.hihonor.magichome.widget.HiPreferenceSwitchView settingSmartCoinsSwitch;

    /**
     * Protected, so only a subclass can construct it. The views must be passed in the order
     * appBar, columnLinearLayout, settingSmartCoinsSwitch.
     */
    protected ActivitySettingPersonalFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.hihonor.magichome.widget.HonorAppBar appBar,
        com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout columnLinearLayout,
        com.hihonor.magichome.widget.HiPreferenceSwitchView settingSmartCoinsSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.columnLinearLayout = columnLinearLayout;
        this.settingSmartCoinsSwitch = settingSmartCoinsSwitch;
    }

    @NonNull
    public static ActivitySettingPersonalFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivitySettingPersonalFunctionBinding>inflateInternal(inflater, R.layout.activity_setting_personal_function, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingPersonalFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root is inflated detached, and its layout params are
        // not applied until the caller attaches it.
        return ViewDataBinding.<ActivitySettingPersonalFunctionBinding>inflateInternal(inflater, R.layout.activity_setting_personal_function, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingPersonalFunctionBinding bind(@NonNull View view) {
        // The view must have been inflated from this layout, or the cast fails.
        return (ActivitySettingPersonalFunctionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_setting_personal_function);
    }
}
