/*
 * Launches the main activity at most once per arming. setStartMainActivity sets a static flag, and
 * startMainActivity proceeds only while that flag is set and clears it before starting.
 */
package com.hihonor.comp.common.ui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * @Description StartMainUtil.
 */
public class StartMainUtil {
    private static final String MAIN_ACTIVITY = "com.hihonor.magichome.activity.MainActivity";

    private static final String TAG = StartMainUtil.class.getSimpleName();

    private static boolean sIsStartMainActivity;

    private StartMainUtil() {

    }

    public static void setStartMainActivity(boolean isStartMainACTIVITY) {
        sIsStartMainActivity = isStartMainACTIVITY;
    }

    public static void startMainActivity(Activity activity) {

        if (activity == null) {
            return;
        }

        if (!sIsStartMainActivity) {
            return;
        }

        try {
            LogUtil.info(TAG, "startMainActivity");
            // Cleared before the launch, so a later call does nothing until the flag is set again,
            // even if startActivity throws.
            sIsStartMainActivity = false;
            Intent intent = new Intent();
            if (App.isChineseArea() || App.isOverseaCloudRegion()) {
                intent.setClassName(activity.getPackageName(), MAIN_ACTIVITY);
            } else {
                LogUtil.info(TAG, "need goto Oversea main activity, no function");
            }
            // CLEAR_TOP with SINGLE_TOP finishes activities above an existing instance of the
            // target and delivers the intent to that instance instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.info(TAG, "startMainActivity NotFound");
        }
    }
}
