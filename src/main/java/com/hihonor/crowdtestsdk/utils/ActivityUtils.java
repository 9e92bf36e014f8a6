package com.hihonor.crowdtestsdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Get top Activity and End Activity
 */
public class ActivityUtils {

    /**
     * Store Activity on all surfaces
     */
    public static final List<Activity> list = new ArrayList<>();

    /**
     * Store Activity in application.
     */
    public static final List<Activity> theirApplication = new ArrayList<>();

    /**
     * Store Activity in third application.
     */
    public static final List<Activity> thirdPartyApplication = new ArrayList<>();

    /**
     * Get the current top Activity
     */
    public static Activity current() {

        // The list is in the order activities were added, so the last element is the newest.
        if (list.isEmpty()) {
            return null;
        }

        return list.get(list.size() - 1);
    }

    /**
     * Judge whether the top Activity is of the given class
     *
     * @param cls cls
     */
    public static boolean current(Class<?> cls) {

        if (list.isEmpty()) {
            return false;
        }

        Activity activity = current();

        if (activity == null) {
            return false;
        }

        if (activity.getClass().equals(cls)) {
            return true;
        }

        return false;
    }

    /**
     * JudgmentActivity Whether or not there is
     *
     * @param cls cls
     */
    public static boolean isContains(Class<?> cls) {

        if (cls == null) {
            return false;
        }

        for (Activity activity : list) {
            if (activity == null) {
                continue;
            }

            if (activity.getClass().equals(cls)) {
                return true;
            }
        }

        return false;
    }

    public static void finish(Class<?> cls) {

        if (list.isEmpty()) {
            return;
        }

        // iterate over a copy, finish(Activity) removes from list
        for (Activity activity : new ArrayList<>(list)) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /**
     * finish every Activity above the given class, and that class too if isContain
     */
    public static void finishAfter(Class<?> cls, boolean isContain) {

        if (list.isEmpty()) {
            return;
        }

        if (!isContains(cls)) {
            return;
        }

        // The copy is reversed so the walk goes newest to oldest. Everything newer than the newest
        // instance of cls is finished and removed, and the loop stops at that instance. Older
        // instances of cls are not touched.
        List<Activity> originalList = new ArrayList<>(list);

        Collections.reverse(originalList);

        for (Activity activity : originalList) {
            if (activity == null) {
                continue;
            }

            if (!activity.getClass().equals(cls)) {
                activity.finish();
                list.remove(activity);
                continue;
            }

            if (isContain) {
                activity.finish();
                list.remove(activity);
            }

            break;
        }

        originalList.clear();
    }

    /**
     * finish All complete Activity
     */
    public static void finishAll() {
        // finishAll only finishes the activities and leaves them in list. Entries leave list only
        // through finish(Activity), finish(Class), finishAfter or removeActivity.
        for (Activity activity : list) {
            activity.finish();
        }
    }

    /**
     * finish designated Activity
     *
     * @param activity activity
     */
    public static void finish(Activity activity) {

        // With an empty list this returns early, so the activity is not finished either.
        if (list.isEmpty()) {
            return;
        }

        if (activity != null) {
            list.remove(activity);
            activity.finish();
        }
    }

    /**
     * add designated Activity
     */
    public static void addActivity(Activity activity) {
        list.add(activity);
    }

    /**
     * add designated Activity
     */
    public static void addTheirApplicationActivity(Activity activity) {
        theirApplication.add(activity);
    }

    /**
     * add designated Activity
     */
    public static void addThirdPartyApplicationActivity(Activity activity) {
        thirdPartyApplication.add(activity);
    }

    /**
     * remove designated Activity
     */
    public static void removeActivity(Activity activity) {
        list.remove(activity);
    }

    /**
     * remove designated Activity
     */
    public static void removeTheirApplicationActivity(Activity activity) {
        theirApplication.remove(activity);
    }

    /**
     * remove designated Activity
     */
    public static void removeThirdPartyApplicationActivity(Activity activity) {
        thirdPartyApplication.remove(activity);
    }

    /**
     * finish Activity in their application.
     */
    public static void finishTheirApplicationActivityAll() {
        for (Activity activity : theirApplication) {
            activity.finish();
        }
    }

    /**
     * finish Activity in third application.
     */
    public static void finishThirdPartyApplicationActivityAll() {
        for (Activity activity : thirdPartyApplication) {
            activity.finish();
        }
    }

}
