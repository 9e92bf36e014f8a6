package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Management activity stack
 */
public class ActivityStackManager2 {
    private static ActivityStackManager2 instance;
    /**
     * A copy-on-write list lets finishConcentrationActivities remove entries while looping. The
     * loop walks a snapshot and never throws ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<Activity> activities = new CopyOnWriteArrayList<>();

    private ActivityStackManager2() {
    }

    /**
     * Synchronized lazy creation gives concurrent callers the same single instance.
     */
    public static synchronized ActivityStackManager2 getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager2();
        }
        return instance;
    }

    /**
     * Add it to the Activity stack
     *
     * @param activity Activity instance
     */
    public void addActivity(Activity activity) {
        // Duplicates are kept, and removeActivity drops only the first match.
        activities.add(activity);
    }

    /**
     * Remove it from the Activity stack
     *
     * @param activity Activity instance
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finish and remove focus mode activities
     */
    public void finishConcentrationActivities() {
        for (Activity activity : activities) {
            if (activity instanceof ConcentrationNotEnabledActivity
                    || activity instanceof ConcentrationRecordActivity) {
                // Activities that are already finishing are skipped and are not removed here.
                if (!activity.isFinishing()) {
                    activity.finish();
                    removeActivity(activity);
                }
            }
        }
    }
}
