/*
 * Keeps one process-wide instance that init fills with a context and config; isInit is true only
 * once both are set, and a later init replaces both. initActivityLifecycle registers one set of
 * callbacks that keeps the last resumed activity in a weak reference, so getTopActivity returns
 * null before any resume, after that activity is destroyed, or once it is collected.
 */
package com.hihonor.adsdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.common.log.Logger2;

import java.lang.ref.WeakReference;

/**
 * Entry of the ad SDK: holds the media's context and settings once init has run.
 */
@Keep
public final class HnAds {
    private static final String TAG = "HnAds";

    private static final HnAds INSTANCE = new HnAds();

    /**
     * volatile so values written by init on one thread are seen by readers on other threads
     * without locking.
     */
    private volatile Context context;

    private volatile HnAdConfig config;

    /**
     * A weak reference keeps this singleton from holding an activity alive.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    private boolean lifecycleRegistered;

    private HnAds() {
    }

    public static HnAds get() {
        return INSTANCE;
    }

    /**
     * Follows the media's activities, so that ad pages can start from the one on top.
     */
    public synchronized void initActivityLifecycle(Application application) {
        // The flag turns repeat calls into no-ops, and synchronized keeps two threads from both
        // getting past the check and registering twice.
        if (application == null || lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the stored activity is the one destroyed; destroying any other
                // leaves the stored one in place.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public void init(Context context, HnAdConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config must not be null");
        }
        // The application context outlives any activity passed in; the given context is used only
        // when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        Logger2.setDebugEnabled(config.isDebug());
        // Logs only whether an appId is present, never its value.
        Logger2.info(TAG, "init appId set: %s", config.getAppId() != null && !config.getAppId().isEmpty());
    }

    public boolean isInit() {
        return context != null && config != null;
    }

    public Context getContext() {
        return context;
    }

    public HnAdConfig getCfg() {
        return config;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }
}
