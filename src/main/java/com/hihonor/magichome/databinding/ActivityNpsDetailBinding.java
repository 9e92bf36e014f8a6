/*
 * Exposes the views of the activity_nps_detail layout as typed fields. These are an app bar, a
 * BridgeWebView, and a load-failure block made of an icon, a description text and its
 * HwColumnRelativeLayout container. faqCategoryRoot is the layout's root LinearLayout itself, not
 * a child. The static inflate overloads and bind delegate to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind using R.layout.activity_nps_detail, adding DataBindingUtil's default
 * component when none is given. Those calls return ActivityNpsDetailBindingImpl.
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
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityNpsDetailBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final BridgeWebView bridgeWebView;

    @NonNull
    public final LinearLayout faqCategoryRoot;

    @NonNull
    public final HwImageView icWifi;

    @NonNull
    public final HwColumnRelativeLayout loadFail;

    @NonNull
    public final HwTextView tvFailDesc;

    /**
     * The subclass supplies every view argument from its lookup of the inflated tree. The fields
     * are final, so they never change for the life of the binding.
     */
    public ActivityNpsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HonorAppBar appBar, BridgeWebView bridgeWebView, LinearLayout faqCategoryRoot, HwImageView icWifi,
        HwColumnRelativeLayout loadFail, HwTextView tvFailDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bridgeWebView = bridgeWebView;
        this.faqCategoryRoot = faqCategoryRoot;
        this.icWifi = icWifi;
        this.loadFail = loadFail;
        this.tvFailDesc = tvFailDesc;
    }

    @NonNull
    public static ActivityNpsDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNpsDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the layout is added to root; otherwise root, when not null, only
        // provides layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_nps_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNpsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNpsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must place the root view itself, for example
        // with setContentView(getRoot()).
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_nps_detail, null, false, component);
    }

    public static ActivityNpsDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNpsDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityNpsDetailBinding) bind(component, view, R.layout.activity_nps_detail);
    }
}
