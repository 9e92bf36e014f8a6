/*
 * Exposes the twenty views of the activity_device_later_rights layout as final typed fields and
 * provides static inflate and bind entry points. Each entry point reaches ViewDataBinding.bind or
 * inflateInternal with R.layout.activity_device_later_rights and casts the result. The shorter
 * overloads fill in DataBindingUtil.getDefaultComponent() and delegate. Two different
 * HwColumnLinearLayout classes are in use: the imported phone-package one for content, and a fully
 * qualified one from another package for hcllBottomBtnLayout and tryButtonLayout. Their types are
 * therefore not interchangeable.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityDeviceLaterRightsBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;
    @NonNull
    public final HwButton btnBackHome;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View btnDivider;
    @NonNull
    public final HwButton btnTryRefresh;
    /**
     * This is the imported phone-package HwColumnLinearLayout, unlike the two fully qualified
     * layout fields below.
     */
    @NonNull
    public final HwColumnLinearLayout content;
    @NonNull
    public final HwImageView emptyIcon;
    @NonNull
    public final LinearLayout emptyPage;
    @NonNull
    public final LinearLayout emptyPageContent;
    /**
     * Fully qualified because the simple name is already taken by the import of the phone-package
     * class.
     */
    @NonNull
    public final com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout hcllBottomBtnLayout;
    @NonNull
    public final HwImageView icWifi;
    @NonNull
    public final HwImageView imgGuide;
    @NonNull
    public final LinearLayout networkError;
    @NonNull
    public final HwTextView setNonetwork;
    @NonNull
    public final HwButton tryButton;
    /**
     * Same non-phone HwColumnLinearLayout class as hcllBottomBtnLayout.
     */
    @NonNull
    public final com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout tryButtonLayout;
    @NonNull
    public final HwTextView tvDetail;
    @NonNull
    public final HwTextView tvFailDesc;
    @NonNull
    public final HwTextView tvMainTitle;
    @NonNull
    public final HwTextView tvProgress;
    @NonNull
    public final HwTextView tvSubTitle;

    /**
     * The view must be the root of this layout, because the layout id is passed for the lookup.
     */
    @Deprecated
    public static ActivityDeviceLaterRightsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDeviceLaterRightsBinding) ViewDataBinding.bind(component, view, R.layout.activity_device_later_rights);
    }

    /**
     * With attachToParent true the root is added to viewGroup; with false, layout parameters are
     * taken from viewGroup only when it is non-null.
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceLaterRightsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (ActivityDeviceLaterRightsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_device_later_rights, viewGroup, attachToParent, component);
    }

    /**
     * Passes a null parent and false, so the root stays detached and has no parent layout
     * parameters.
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceLaterRightsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ActivityDeviceLaterRightsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_device_later_rights, null, false, component);
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless one was registered.
     */
    public static ActivityDeviceLaterRightsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceLaterRightsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceLaterRightsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The twenty view arguments come in this order from the subclass, which picks them out of its
     * slot array. localFieldCount is handed to the base class unchanged.
     */
    public ActivityDeviceLaterRightsBinding(Object bindingComponent, View root, int localFieldCount, HonorAppBar appBar, HwButton btnBackHome,
            View btnDivider, HwButton btnTryRefresh, HwColumnLinearLayout content, HwImageView emptyIcon,
            LinearLayout emptyPage, LinearLayout emptyPageContent,
            com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout hcllBottomBtnLayout, HwImageView icWifi,
            HwImageView imgGuide, LinearLayout networkError, HwTextView setNonetwork, HwButton tryButton,
            com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout tryButtonLayout, HwTextView tvDetail,
            HwTextView tvFailDesc, HwTextView tvMainTitle, HwTextView tvProgress, HwTextView tvSubTitle) {
        // The base class stores the component and root view before the fields are set.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.btnBackHome = btnBackHome;
        this.btnDivider = btnDivider;
        this.btnTryRefresh = btnTryRefresh;
        this.content = content;
        this.emptyIcon = emptyIcon;
        this.emptyPage = emptyPage;
        this.emptyPageContent = emptyPageContent;
        this.hcllBottomBtnLayout = hcllBottomBtnLayout;
        this.icWifi = icWifi;
        this.imgGuide = imgGuide;
        this.networkError = networkError;
        this.setNonetwork = setNonetwork;
        this.tryButton = tryButton;
        this.tryButtonLayout = tryButtonLayout;
        this.tvDetail = tvDetail;
        this.tvFailDesc = tvFailDesc;
        this.tvMainTitle = tvMainTitle;
        this.tvProgress = tvProgress;
        this.tvSubTitle = tvSubTitle;
    }
}
