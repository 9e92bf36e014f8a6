/*
 * Binds the activity_nps_translucent layout, a RelativeLayout root holding a single WebView, to
 * two typed fields. The inflate and bind overloads without a component argument pass on
 * DataBindingUtil's default component. All of them end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_nps_translucent, which build
 * ActivityNpsTranslucentBindingImpl and feed the views to the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class ActivityNpsTranslucentBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout npsRoot;

    @NonNull
    public final WebView webView;

    /**
     * npsRoot is the layout's root view, not a child of it; webView is the only other view
     * referenced.
     */
    public ActivityNpsTranslucentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout npsRoot, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.npsRoot = npsRoot;
        this.webView = webView;
    }

    @NonNull
    public static ActivityNpsTranslucentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNpsTranslucentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_nps_translucent, root, attachToRoot,
            component);
    }

    @NonNull
    public static ActivityNpsTranslucentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNpsTranslucentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the root gets no parent layout parameters
        // until the caller adds it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_nps_translucent, null, false, component);
    }

    public static ActivityNpsTranslucentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNpsTranslucentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view that is the root of an inflated activity_nps_translucent
        // layout.
        return (ActivityNpsTranslucentBinding) bind(component, view, R.layout.activity_nps_translucent);
    }
}
