/*
 * Declares the typed handle for the activity_setting_recommend layout: eight public view fields
 * plus static bind and inflate entry points that all use R.layout.activity_setting_recommend. The
 * shorter overloads fill in DataBindingUtil's default component and forward to the deprecated
 * overloads that take an explicit component. Those call the ViewDataBinding helpers and cast the
 * result to this type. A concrete subclass supplies the views through the constructor.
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
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public abstract class ActivitySettingRecommendBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;
    @NonNull
    public final HwColumnLinearLayout columnLinearLayout;
    @NonNull
    public final View dividerLineAboveAd;
    @NonNull
    public final View dividerLineColor;
    @NonNull
    public final HiPreferenceSwitchView preferenceExpandService;
    @NonNull
    public final HiPreferenceSwitchView settingAd;
    @NonNull
    public final HiPreferenceSwitchView settingMarketingSvr;
    @NonNull
    public final HiPreferenceSwitchView settingPersonalSvr;

    public static ActivitySettingRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingRecommendBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivitySettingRecommendBinding) bind(bindingComponent, view, R.layout.activity_setting_recommend);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return (ActivitySettingRecommendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_recommend, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySettingRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated root stays detached and gets no parent
        // layout parameters.
        return (ActivitySettingRecommendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_recommend, null, false, component);
    }

    /**
     * Views are taken by position in field-name order, not slot order, so callers must line them
     * up carefully. For example, dividerLineAboveAd comes before dividerLineColor here, although
     * the subclass reads them from slots 6 and 4. i goes to the base class as the count of
     * observed fields.
     */
    public ActivitySettingRecommendBinding(Object obj, View view, int i, HonorAppBar appBar, HwColumnLinearLayout columnLinearLayout, View dividerLineAboveAd, View dividerLineColor, HiPreferenceSwitchView preferenceExpandService, HiPreferenceSwitchView settingAd, HiPreferenceSwitchView settingMarketingSvr, HiPreferenceSwitchView settingPersonalSvr) {
        super(obj, view, i);
        this.appBar = appBar;
        this.columnLinearLayout = columnLinearLayout;
        this.dividerLineAboveAd = dividerLineAboveAd;
        this.dividerLineColor = dividerLineColor;
        this.preferenceExpandService = preferenceExpandService;
        this.settingAd = settingAd;
        this.settingMarketingSvr = settingMarketingSvr;
        this.settingPersonalSvr = settingPersonalSvr;
    }
}
