/*
 * Declares typed references for the eight id-bearing views of the activity_use_mode layout, among
 * them an app bar, two radio buttons with a divider, and a title block. Static inflate and bind
 * methods return an instance for that layout. Each one funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_use_mode. The
 * overloads without a component argument substitute DataBindingUtil.getDefaultComponent(). The
 * constructor simply stores the views its subclass found, so every field is fixed for the life of
 * the binding.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityUseModeBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwRadioButton radioButtonBasic;

    @NonNull
    public final HwRadioButton radioButtonComplete;

    @NonNull
    public final View radioDivider;

    @NonNull
    public final RelativeLayout rlBasicService;

    @NonNull
    public final HwTextView settingMainTitle;

    @NonNull
    public final HwTextView settingSubTitle;

    @NonNull
    public final LinearLayout settingTitleContainer;

    /**
     * Binds an existing tree built from activity_use_mode. The view passed should be that layout's
     * root.
     */
    public static ActivityUseModeBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ActivityUseModeBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * i is the number of tracked observable fields, passed to ViewDataBinding unchanged. Each view
     * argument is assigned by position, so the argument order must match the field names.
     */
    public ActivityUseModeBinding(Object obj, View view, int i, HonorAppBar appBar, HwRadioButton radioButtonBasic, HwRadioButton radioButtonComplete, View radioDivider, RelativeLayout rlBasicService, HwTextView settingMainTitle, HwTextView settingSubTitle, LinearLayout settingTitleContainer) {
        super(obj, view, i);
        this.appBar = appBar;
        this.radioButtonBasic = radioButtonBasic;
        this.radioButtonComplete = radioButtonComplete;
        this.radioDivider = radioDivider;
        this.rlBasicService = rlBasicService;
        this.settingMainTitle = settingMainTitle;
        this.settingSubTitle = settingSubTitle;
        this.settingTitleContainer = settingTitleContainer;
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityUseModeBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityUseModeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_use_mode, viewGroup, z, obj);
    }

    @Deprecated
    public static ActivityUseModeBinding bind(@androidx.annotation.NonNull View view, @Nullable Object obj) {
        return (ActivityUseModeBinding) ViewDataBinding.bind(obj, view, R.layout.activity_use_mode);
    }

    @androidx.annotation.NonNull
    public static ActivityUseModeBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater) {
        // Parentless, non-attaching inflate. The caller is responsible for adding the returned
        // root to a container.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityUseModeBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Delegates to inflateInternal with a null parent and attachToParent false. obj becomes
        // the binding's component and may be null.
        return (ActivityUseModeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_use_mode, null, false, obj);
    }
}
