package com.hihonor.magichome.activity.scene.select;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityManager;

import com.hihonor.magichome.HonorApplication;

/**
 * Application-wide handles for the waveform views and their helpers, which are drawn off the
 * activity (on the surface's work thread) and so reach resources through the application.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static Application getApplication() {
        return (Application) HonorApplication.getAppContext().getApplicationContext();
    }

    public static Resources getResources2() {
        return getApplication().getResources();
    }

    public static ContentResolver getContentResolver2() {
        return getApplication().getContentResolver();
    }

    public static <T> T getSystemService2(Class<T> serviceClass) {
        return getApplication().getSystemService(serviceClass);
    }

    public static AccessibilityManager getAccessibilityManager() {
        return (AccessibilityManager) getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
