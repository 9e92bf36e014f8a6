/*
 * Holds final references to four id-bearing views of activity_personal_svr_desc, plus the
 * factories that create such a holder. Overloads without a component use DataBindingUtil's default
 * component and forward to the deprecated ones, which pass the layout id to ViewDataBinding. The
 * library then builds the concrete subclass, whose constructor hands the looked-up views to this
 * class's constructor. The fields are set once there and never reassigned.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class ActivityPersonalSvrDescBinding extends ViewDataBinding {

    /**
     * toolbar
     */
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwColumnLinearLayout columnLinearLayout;

    @NonNull
    public final HwImageView secureIcon;

    @NonNull
    public final HiPreferenceSwitchView settingAd;

    /**
     * Arguments are taken by position. The subclass passes bindings[3] as columnLinearLayout
     * before bindings[2] as secureIcon, so parameter order does not follow slot numbers.
     */
    public ActivityPersonalSvrDescBinding(Object object, View view, int integerA, HonorAppBar honorAppBar,
                                             HwColumnLinearLayout columnLinearLayout, HwImageView secureIcon, HiPreferenceSwitchView settingAd) {
        super(object, view, integerA);
        this.appBar = honorAppBar;
        this.columnLinearLayout = columnLinearLayout;
        this.secureIcon = secureIcon;
        this.settingAd = settingAd;
    }

    public static ActivityPersonalSvrDescBinding bind(@NonNull View v) {
        // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
        // called earlier.
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalSvrDescBinding inflate(@NonNull LayoutInflater inflaterA) {
        return inflate(inflaterA, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalSvrDescBinding inflate(@NonNull LayoutInflater inflaterA, @Nullable ViewGroup parentA, boolean attachA) {
        // With attachA true the root is added to parentA. With false, parentA only supplies layout
        // params, and a null parentA supplies none.
        return inflate(inflaterA, parentA, attachA, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalSvrDescBinding bind(@NonNull View view, @Nullable Object deviceA) {
        // Looks up the binding for R.layout.activity_personal_svr_desc on a view expected to be
        // that layout's root.
        return (ActivityPersonalSvrDescBinding) ViewDataBinding.bind(deviceA, view, R.layout.activity_personal_svr_desc);
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalSvrDescBinding inflate(@NonNull LayoutInflater inflaterA, @Nullable ViewGroup viewGroupA, boolean boolA, @Nullable Object deviceA) {
        // Every inflate path ends in inflateInternal for R.layout.activity_personal_svr_desc, and
        // the returned binding is cast to this type.
        return (ActivityPersonalSvrDescBinding) ViewDataBinding.inflateInternal(inflaterA, R.layout.activity_personal_svr_desc, viewGroupA, boolA, deviceA);
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalSvrDescBinding inflate(@NonNull LayoutInflater inflaterA, @Nullable Object obj) {
        // Behaves like the four-argument form with no parent and no attach.
        return (ActivityPersonalSvrDescBinding) ViewDataBinding.inflateInternal(inflaterA, R.layout.activity_personal_svr_desc, null, false, obj);
    }
}
