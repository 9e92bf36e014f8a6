/*
 * Abstract base binding for one OTA and MCU update item: it holds final references to eleven
 * views, namely two image views, a LinearLayout, seven text views and a progress button, plus one
 * nullable DeviceOtaMcuUpdateInfo variable. The views arrive once through the constructor from a
 * subclass's mapped bindings array. The variable is read with getOtaUpdaterInfo and written only
 * through the abstract setOtaUpdaterInfo. The static inflate and bind methods create or attach
 * that subclass via ViewDataBinding with the default binding component and
 * R.layout.activity_my_ota_mcu_update_item.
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
 * Binding for activity_my_ota_mcu_update_item: one field a view with an id, set once by the constructor.
 */
public abstract class ActivityMyOtaMcuUpdateItemBinding extends ViewDataBinding {

    @NonNull
    public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView appUpdatePluginDetailBtn;

    @NonNull
    public final android.widget.LinearLayout appUpdatePluginDetailRl;

    @NonNull
    public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView appUpdatePluginIcon;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView appUpdatePluginTitle;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView mcuDetailTitle;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView mcuDetailTv;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView mcuNewVersion;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView otaDetailTitle;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView otaDetailTv;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView otaNewVersion;

    @NonNull
    public final com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton updatePluginUpdate;

    /**
     * The item's data variable; this class only reads it, so any write comes from a
     * setOtaUpdaterInfo implementation.
     */
    @Nullable
    protected com.hihonor.magichome.appupdate.DeviceOtaMcuUpdateInfo mOtaUpdaterInfo;

    /**
     * Arguments arrive in field order; _localFieldCount is how many observable fields the subclass
     * may track, and every view reference is fixed here for the binding's lifetime.
     */
    protected ActivityMyOtaMcuUpdateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.hihonor.uikit.phone.hwimageview.widget.HwImageView appUpdatePluginDetailBtn,
        android.widget.LinearLayout appUpdatePluginDetailRl,
        com.hihonor.uikit.phone.hwimageview.widget.HwImageView appUpdatePluginIcon,
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView appUpdatePluginTitle,
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView mcuDetailTitle,
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView mcuDetailTv,
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView mcuNewVersion,
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView otaDetailTitle,
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView otaDetailTv,
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView otaNewVersion,
        com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton updatePluginUpdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appUpdatePluginDetailBtn = appUpdatePluginDetailBtn;
        this.appUpdatePluginDetailRl = appUpdatePluginDetailRl;
        this.appUpdatePluginIcon = appUpdatePluginIcon;
        this.appUpdatePluginTitle = appUpdatePluginTitle;
        this.mcuDetailTitle = mcuDetailTitle;
        this.mcuDetailTv = mcuDetailTv;
        this.mcuNewVersion = mcuNewVersion;
        this.otaDetailTitle = otaDetailTitle;
        this.otaDetailTv = otaDetailTv;
        this.otaNewVersion = otaNewVersion;
        this.updatePluginUpdate = updatePluginUpdate;
    }

    /**
     * Left abstract, so getOtaUpdaterInfo returns only what an implementation has put into
     * mOtaUpdaterInfo.
     */
    public abstract void setOtaUpdaterInfo(@Nullable com.hihonor.magichome.appupdate.DeviceOtaMcuUpdateInfo otaUpdaterInfo);

    @Nullable
    public com.hihonor.magichome.appupdate.DeviceOtaMcuUpdateInfo getOtaUpdaterInfo() {
        // Null until an implementation stores a value, and null again if one stores null.
        return mOtaUpdaterInfo;
    }

    @NonNull
    public static ActivityMyOtaMcuUpdateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root may be null and only lends layout params; with true the
        // item is added to root at once.
        return ViewDataBinding.<ActivityMyOtaMcuUpdateItemBinding>inflateInternal(inflater, R.layout.activity_my_ota_mcu_update_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyOtaMcuUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the item's root gets no container layout params until it is
        // added somewhere.
        return ViewDataBinding.<ActivityMyOtaMcuUpdateItemBinding>inflateInternal(inflater, R.layout.activity_my_ota_mcu_update_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyOtaMcuUpdateItemBinding bind(@NonNull View view) {
        // Binds an already inflated root of this item layout; the layout id picks the binding
        // class, so the cast expects a view from that layout.
        return (ActivityMyOtaMcuUpdateItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_my_ota_mcu_update_item);
    }
}
