/*
 * Measures cold-launch time and reports it as an analytics event. The first launched activity sets
 * a start tag (deep link, desktop or other) once, and setStartTime records the start. One of the
 * two end methods then reports the elapsed time, but only if a start was recorded and the tag
 * matches that entry point. Every end call resets the state, so each start yields at most one
 * report.
 */
package com.hihonor.magichome.route.extend;

import android.content.Context;
import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;

public enum AppLaunchHAUtils {
    INSTANCE;

    private static final String TAG = "AppLaunchHAUtils";
    private static final String DEEP_LINK_ACTIVITY_NAME = "SchemeFilterActivity";
    private static final String DESKTOP_ACTIVITY_NAME = "WelcomeActivity";
    private static final String DEEP_LINK_TAG = "deep_link";
    private static final String DESKTOP_TAG = "desktop";
    private static final String OTHER_TAG = "other";
    private static final String DEVICE_DETAIL_TAG = "device";
    private static final String OTHER_DETAIL_TAG = "other";
    private static final long NON_START_TIME = -1;
    /**
     * Upper bound in milliseconds; longer launches are not reported.
     */
    private static final long MAX_REPORT_TIME = 5000;

    private long mStartTime = NON_START_TIME;
    private String mStartPageTag;

    AppLaunchHAUtils() {

    }

    public void setFirstLauncherActivity(Activity activity) {
        // The tag is set only while it is still null. stopTimeRecord resets it to OTHER_TAG rather
        // than null, so after the first end call this method no longer changes it and later end
        // calls never report.
        if (activity != null && mStartPageTag == null) {
            String activityName = activity.getClass().getSimpleName();
            if (TextUtils.equals(activityName, DEEP_LINK_ACTIVITY_NAME)) {
                mStartPageTag = DEEP_LINK_TAG;
            } else if (TextUtils.equals(activityName, DESKTOP_ACTIVITY_NAME)) {
                mStartPageTag = DESKTOP_TAG;
            } else {
                mStartPageTag = OTHER_TAG;
            }
        }
    }

    public void setStartTime() {
        mStartTime = System.currentTimeMillis();
    }

    public void stopTimeRecord() {
        mStartTime = NON_START_TIME;
        mStartPageTag = OTHER_TAG;
    }

    public void setEndTimeFromDeeplink(String path) {
        if (mStartTime != (NON_START_TIME) && TextUtils.equals(mStartPageTag, DEEP_LINK_TAG)) {
            long time = (System.currentTimeMillis() - mStartTime);
            // A path containing both substrings counts as a device-detail launch; any other path
            // counts as other.
            if (path.contains("plugin_device_detail") && path.contains("third_app")) {
                report(time, DEEP_LINK_TAG, DEVICE_DETAIL_TAG);
            } else {
                report(time, DEEP_LINK_TAG, OTHER_DETAIL_TAG);
            }
            stopTimeRecord();
        } else {
            stopTimeRecord();
        }
    }

    public void setEndTimeFromDesk() {
        if (mStartTime != NON_START_TIME && TextUtils.equals(mStartPageTag, DESKTOP_TAG)) {
            long time = (System.currentTimeMillis() - mStartTime);
            report(time, DESKTOP_TAG, OTHER_DETAIL_TAG);
            stopTimeRecord();
        } else {
            stopTimeRecord();
        }
    }

    private void report(long time, String launchTag, String launchDetailTag) {
        // Keeps only 0 to 5000 ms inclusive: for example, 4200 is reported, while 6000 or a
        // negative value from a clock change is dropped.
        if (!(time < 0 || time > MAX_REPORT_TIME)) {
            LogUtil.info(TAG, "report: time =  [" + time + "], tag = [" + launchTag + "], detailTag = [" + launchDetailTag + "]");
            LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
            eventMap.put("eventTag", "030000314");
            eventMap.put("eventDesc", "app_cold_launch_time");
            eventMap.put("launch_tag", launchTag);

            if (launchDetailTag != null) {
                eventMap.put("launch_detail_tag", launchDetailTag);
            }
            eventMap.put("launch_time", String.valueOf(time));

            // Sent on the IO scheduler so the caller does not wait on reporting.
            Schedulers.io().scheduleDirect(() -> HAUtil.reportEvent((Context) null, eventMap));
        }
    }
}
