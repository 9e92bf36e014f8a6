/*
 * Finds the application context by calling the framework's ActivityThread.currentApplication
 * through reflection, and keeps it once found.
 */
package com.hihonor.hmf.services.internal;

import android.content.Context;

/**
 * The application context of the process, found through the framework's current application.
 */
public final class ApplicationContext {
    private static volatile Context context;

    private ApplicationContext() {
    }

    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                // Before the application object exists this yields null, so nothing is stored and
                // the next call tries again.
                if (app instanceof Context) {
                    context = ((Context) app).getApplicationContext();
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure also returns null without caching anything.
                return null;
            }
        }
        return context;
    }
}
