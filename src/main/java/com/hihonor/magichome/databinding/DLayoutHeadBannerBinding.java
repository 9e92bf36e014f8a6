/*
 * Gives typed access to the d_layout_head_banner layout: a MagicHomeViewPager paired with a flow
 * indicator. No bindable variables exist, so the pager and indicator are set up through these
 * fields. Each inflate or bind overload ends in ViewDataBinding with this layout's resource id,
 * using the default component when none is supplied.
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
import com.hihonor.magichome.widget.MagicHomeViewPager;

/**
 * binding for d layout head banner view.
 */
public abstract class DLayoutHeadBannerBinding extends ViewDataBinding {
    /**
     * Nothing here connects the indicator to the pager, so updating it on page changes is up to
     * callers.
     */
    @NonNull
    public final FlowIndicator flowIndicator;
    /**
     * Pager shown beside the indicator; it is final and set once from the located view.
     */
    @NonNull
    public final MagicHomeViewPager viewPager;

    /**
     * The subclass passes in views it has already located; _localFieldCount reserves the observed
     * slots.
     */
    public DLayoutHeadBannerBinding(Object _bindingComponent,
            View _root, int _localFieldCount
            , FlowIndicator flowIndicator
            , MagicHomeViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flowIndicator = flowIndicator;
        this.viewPager = viewPager;
    }
    @NonNull
    public static DLayoutHeadBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DLayoutHeadBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and no attach, the view comes back detached without parent layout params.
        return (DLayoutHeadBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.d_layout_head_banner, null, false, component);
    }

    @NonNull
    public static DLayoutHeadBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DLayoutHeadBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Supplying the parent resolves the layout params, and attachToRoot true adds the view to
        // it at once.
        return (DLayoutHeadBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.d_layout_head_banner, root, attachToRoot, component);
    }
    public static DLayoutHeadBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DLayoutHeadBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view; the cast assumes it came from d_layout_head_banner.
        return (DLayoutHeadBannerBinding)bind(component, view, R.layout.d_layout_head_banner);
    }
}
