/*
 * Gives typed access to the d_layout_banner layout, which pairs a banner view with a flow
 * indicator. The binding declares no variables, so the banner and indicator are configured
 * directly through these fields. Every factory overload ends in ViewDataBinding with this layout's
 * resource id, filling in DataBindingUtil.getDefaultComponent() when no component is given.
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
import com.hihonor.magichome.discover.mall.FlowIndicator;
import com.hihonor.magichome.widget.banner.HiBannerView;

/**
 * binding for d layout banner view.
 */
public abstract class DLayoutBannerBinding extends ViewDataBinding {
    /**
     * The field shares its name with its type, so inside this class a bare HiBannerView means the
     * field wherever a variable is allowed.
     */
    @NonNull
    public final HiBannerView HiBannerView;
    /**
     * Nothing in the binding links the indicator to the banner, so keeping their positions in step
     * is left to callers.
     */
    @NonNull
    public final FlowIndicator flowIndicator;

    /**
     * Views arrive already located by the subclass; _localFieldCount reserves the observed slots.
     */
    public DLayoutBannerBinding(Object _bindingComponent,
            View _root, int _localFieldCount
            , HiBannerView HiBannerView
            , FlowIndicator flowIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.HiBannerView = HiBannerView;
        this.flowIndicator = flowIndicator;
    }
    @NonNull
    public static DLayoutBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DLayoutBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent with no attach returns a detached view and applies no parent layout params.
        return (DLayoutBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.d_layout_banner, null, false, component);
    }

    @NonNull
    public static DLayoutBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DLayoutBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Supplying the parent applies the banner's layout params, and attachToRoot true also adds
        // it there.
        return (DLayoutBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.d_layout_banner, root, attachToRoot, component);
    }
    public static DLayoutBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DLayoutBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view; the cast assumes it came from d_layout_banner.
        return (DLayoutBannerBinding)bind(component, view, R.layout.d_layout_banner);
    }
}
