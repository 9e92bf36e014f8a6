/*
 * Tracks the host app's activities through Application lifecycle callbacks once register has been
 * called. Created activities stay in a list until destroyed. The most recently created, started or
 * resumed one is kept as current, and a counter rises on each start and falls on each stop. Resume
 * and pause events are forwarded to the listener lists. closeNonParentActivities finishes either
 * every tracked activity or only this library's own, depending on the host package.
 */
package com.hihonor.parentcontrol.parentaar.agreement.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 界面监听
 *
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * instance
     */
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Read through a copy in onActivityResumed, so a change to this list during a callback cannot
     * break the running loop; the pause list is handled the same way.
     */
    private List<ActivityResumeListener> resumeListeners = new ArrayList<>(0);
    private List<ActivityPauseListener> pauseListeners = new ArrayList<>(0);
    /**
     * Activities created and not yet destroyed; closeNonParentActivities also removes entries as
     * it finishes them.
     */
    private List<Activity> activities = new ArrayList<>(0);
    private Activity currentActivity;
    /**
     * Incremented on start and decremented on stop, so 0 means no tracked activity is between
     * those two callbacks.
     */
    private int startedCount = 0;

    /**
     * Private, so INSTANCE is the only tracker.
     */
    private ActivityTracker() {
    }

    /**
     * register
     * @param application application
     */
    public void register(Application application) {
        // A null application is ignored and nothing is registered.
        if (application == null) {
            return;
        }
        // Passes INSTANCE, which is the same object as this because the constructor is private.
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    @Override
    public void onActivityCreated(Activity activity, @Nullable Bundle bundle) {
        activities.add(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // Snapshot taken before looping so listeners may be added or removed while being notified.
        List<ActivityResumeListener> resumeClone = new ArrayList<>(resumeListeners);
        for (ActivityResumeListener activityResumeListener : resumeClone) {
            activityResumeListener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        List<ActivityPauseListener> pauseClone = new ArrayList<>(pauseListeners);
        for (ActivityPauseListener activityPauseListener : pauseClone) {
            activityPauseListener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        //Nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // Clears current only when it is the destroyed activity, so a newer current activity
        // survives the destruction of an older one.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    /**
     * 宿主为家长端时关闭全部界面，否则只关闭本库的界面
     */
    public void closeNonParentActivities() {
        // An explicit Iterator is used because entries are removed inside the loop.
        for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            // The host package is checked for each activity; on a match every tracked activity is
            // finished, otherwise only those whose class name contains the library package.
            if ("com.hihonor.parentcontrol.parent".equals(CommonUtils2.getAppPackageName(AppContextHolder.getContext()))) {
                // Removed before finish so that the later onActivityDestroyed remove finds nothing
                // left to remove.
                iterator.remove();
                activity.finish();
            } else if (activity.getClass().getName().contains("com.hihonor.parentcontrol.parentaar")) {
                iterator.remove();
                activity.finish();
            }
        }
    }

}
