package com.dorbebex.react;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.dorbebex.react.utils.ReactNativeUtils;
import com.dorbebex.react.utils.UiHandler;

/**
 * Builds its own ReactNativeHost and ReactHost in t. Until t runs, both fields are null.
 */
public abstract class HonorReactActivityDelegate extends ReactActivityDelegate {
    public ReactNativeHost reactNativeHost;

    public ReactHost reactHost;

    public Activity activity;

    public IMainComponentNameProvider componentNameProvider;

    public HonorReactActivityDelegate(ReactActivity activity,
                                      @NonNull IMainComponentNameProvider componentNameProvider) {
        // No main component name is passed up; g reads it from componentNameProvider instead.
        super(activity, null);
        this.activity = activity;
        this.componentNameProvider = componentNameProvider;
    }

    public abstract ReactNativeHost createReactNativeHost();

    public final void invalidateHost() {
        ReactNativeUtils.releaseFabricResources(reactNativeHost);
    }

    @Override
    public String g() {
        return componentNameProvider.getMainComponentName();
    }

    @Nullable
    @Override
    public ReactHost j() {
        return reactHost;
    }

    @Override
    public void s(Configuration newConfig) {
        super.s(newConfig);
        DisplayMetricsHolder.e(activity.getApplicationContext());
    }

    @Override
    public ReactNativeHost k() {
        return reactNativeHost;
    }

    @Override
    public void t(Bundle savedInstanceState) {
        // Both hosts are assigned before super.t, so j and k return them during that call.
        // reactHost is built from reactNativeHost, so reactNativeHost must be created first.
        reactNativeHost = createReactNativeHost();
        reactHost = DefaultReactHost.b(
                activity.getApplication(),
                reactNativeHost, null);
        super.t(savedInstanceState);
        DisplayMetricsHolder.e(activity.getApplicationContext());
    }

    @Override
    public void B() {
        super.B();
    }

    @Override
    public void z() {
        super.z();
    }

    @Override
    public void u() {
        super.u();
        if (reactNativeHost != null) {
            // Fabric resources are released 2000 ms later on the UI handler, after super.u has
            // finished. This is skipped when t never created a host.
            UiHandler.getInstance().postDelayed(this::invalidateHost,2000);
        }
    }
}
