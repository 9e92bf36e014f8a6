package com.hihonor.crowdtestsdk.task.util;

import android.app.Application;

import com.hihonor.beta.common.AppContext;

/**
 * Static helpers of the task module.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The application the SDK was started with (AppContext holds its context).
     *
     * @return Application
     */
    public static Application getApp() {
        return (Application) AppContext.getContext().getApplicationContext();
    }
}
