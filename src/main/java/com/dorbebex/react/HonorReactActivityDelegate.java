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
 * Builds its own ReactNativeHost and ReactHost in onCreate. Until onCreate runs, both fields are null.
 */
public abstract class HonorReactActivityDelegate extends ReactActivityDelegate {
    public ReactNativeHost reactNativeHost;

    public ReactHost reactHost;

    public Activity activity;

    public IMainComponentNameProvider componentNameProvider;

    public HonorReactActivityDelegate(ReactActivity activity,
                                      @NonNull IMainComponentNameProvider componentNameProvider) {
        // No main component name is passed up; getMainComponentName reads it from componentNameProvider instead.
        super(activity, null);
        this.activity = activity;
        this.componentNameProvider = componentNameProvider;
    }

    public abstract ReactNativeHost createReactNativeHost();

    public final void invalidateHost() {
        ReactNativeUtils.releaseFabricResources(reactNativeHost);
    }

    @Override
    public String getMainComponentName() {
        return componentNameProvider.getMainComponentName();
    }

    @Nullable
    @Override
    public ReactHost getReactHost() {
        return reactHost;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetricsHolder.initDisplayMetrics(activity.getApplicationContext());
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both hosts are assigned before super.onCreate, so getReactHost and getReactNativeHost return them during that call.
        // reactHost is built from reactNativeHost, so reactNativeHost must be created first.
        reactNativeHost = createReactNativeHost();
        reactHost = DefaultReactHost.getDefaultReactHost(
                activity.getApplication(),
                reactNativeHost, null);
        super.onCreate(savedInstanceState);
        DisplayMetricsHolder.initDisplayMetrics(activity.getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactNativeHost != null) {
            // Fabric resources are released 2000 ms later on the UI handler, after super.onDestroy has
            // finished. This is skipped when onCreate never created a host.
            UiHandler.getInstance().postDelayed(this::invalidateHost,2000);
        }
    }
}
