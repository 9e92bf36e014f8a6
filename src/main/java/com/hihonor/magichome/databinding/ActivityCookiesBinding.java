/*
 * Abstract base binding for the cookies page that holds only its app bar; the static inflate and
 * bind methods build or attach the concrete subclass through ViewDataBinding with the default
 * binding component and R.layout.activity_cookies.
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
 * Binding for activity_cookies: one field a view with an id, set once by the constructor.
 */
public abstract class ActivityCookiesBinding extends ViewDataBinding {

    @NonNull
    public final com.hihonor.magichome.widget.HonorAppBar appBar;

    /**
     * Called by the subclass with the app bar already cast from its mapped bindings array.
     */
    protected ActivityCookiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.hihonor.magichome.widget.HonorAppBar appBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
    }

    @NonNull
    public static ActivityCookiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout params and the caller adds the view
        // later.
        return ViewDataBinding.<ActivityCookiesBinding>inflateInternal(inflater, R.layout.activity_cookies, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCookiesBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityCookiesBinding>inflateInternal(inflater, R.layout.activity_cookies, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCookiesBinding bind(@NonNull View view) {
        // view should be the root inflated from activity_cookies, since that layout id chooses the
        // binding class the result is cast to.
        return (ActivityCookiesBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_cookies);
    }
}
