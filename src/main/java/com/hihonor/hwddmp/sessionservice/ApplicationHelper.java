/*
 * Tracks when the host process moves between foreground and background and passes each switch to
 * SessionManager.onGroundSwitch. registerForeBackSwitchCallback finds the current Application
 * through reflection on android.app.ActivityThread and attaches one shared lifecycle callback, at
 * most once per package name. On each activity start or stop, the callback counts activities that
 * are not stopped by reading the ActivityThread activity records and each Activity's mStopped
 * field through reflection. Only a count of exactly 1 is treated as a switch. Reflection failures
 * are logged and give 0 or null instead of throwing.
 */
package com.hihonor.hwddmp.sessionservice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ApplicationHelper {
    private static final String TAG = "ApplicationHelper";

    /**
     * Package names that already have the callbacks attached; read and written only inside the
     * synchronized registerForeBackSwitchCallback.
     */
    private static Set<String> registerSet = new HashSet<String>();

    /**
     * One instance is shared by every registration; only the started and stopped hooks act, and
     * the other lifecycle hooks are empty.
     */
    private static android.app.Application.ActivityLifecycleCallbacks callbacks
        = new android.app.Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityStarted(Activity activity) {
            // A count of exactly 1 at start is reported as a switch to foreground; starts while
            // other activities are already running send nothing.
            if (getActiveActivityNum() == 1) {
                String pkg = activity.getPackageName();
                Log.i(TAG, "onActivityStarted: switch to foreground " + pkg);
                SessionManager.getInstance().onGroundSwitch(true, pkg);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The stop path uses the same threshold: the background switch is reported only when
            // exactly one activity is counted as not stopped.
            if (getActiveActivityNum() == 1) {
                String pkg = activity.getPackageName();
                Log.i(TAG, "onActivityStopped: switch to background " + pkg);
                SessionManager.getInstance().onGroundSwitch(false, pkg);
            }
        }
    };

    /**
     * Reaches the process-wide ActivityThread through its static currentActivityThread method and
     * reads its private mActivities map. Any reflection failure or a value that is not a Map gives
     * 0, which never matches the == 1 checks in the callbacks.
     */
    private static int getActiveActivityNum() {
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            Object currentThread = currentActivityThread.invoke(null);
            Field mActivitiesField = activityThread.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object activities = mActivitiesField.get(currentThread);
            if (!(activities instanceof Map)) {
                Log.e(TAG, "get current thread error: not Map");
                return 0;
            }
            return getActiveActivityNum((Map)activities);
        } catch (ClassNotFoundException | NoSuchMethodException | SecurityException
                | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException | NoSuchFieldException e) {
            Log.e(TAG, "get current application error: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Counts map values whose activity field holds an Activity with mStopped false. For example,
     * records A (running), B (stopped) and C (running) give 2. A record without an Activity, or an
     * mStopped value that is not a Boolean, makes the whole result 0. A reflection exception part
     * way through returns the count reached so far.
     */
    private static int getActiveActivityNum(Map<Object, Object> activities) {
        int num = 0;
        try {
            for (Map.Entry<Object, Object> entryObj : activities.entrySet()) {
                Object value = entryObj.getValue();
                // getDeclaredField looks only at the record's own runtime class, so the field must
                // be declared directly on that class.
                Field activityField = value.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Object activityObj = activityField.get(value);
                if (!(activityObj instanceof Activity)) {
                    Log.e(TAG, "get activity error: not Activity");
                    return 0;
                }
                Activity activity = (Activity)activityObj;
                // Looked up on Activity.class rather than the runtime subclass, because
                // getDeclaredField does not search superclasses.
                Field mStoppedField = Activity.class.getDeclaredField("mStopped");
                mStoppedField.setAccessible(true);
                Object mStoppedObj = mStoppedField.get(activity);
                if (!(mStoppedObj instanceof Boolean)) {
                    Log.e(TAG, "get boolean error: not Boolean");
                    return 0;
                }
                if (!(boolean)(mStoppedObj) ) {
                    num++;
                }
            }
        } catch ( SecurityException | NoSuchFieldException
                | IllegalArgumentException | IllegalAccessException e) {
            Log.e(TAG, "get current application error: " + e.getMessage());
        }
        return num;
    }

    /**
     * Returns the Application of the current ActivityThread, or null when reflection fails or the
     * result is not an Application.
     */
    public static Application getCurrentApplication() {
        Application application = null;
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            Object currentThread = currentActivityThread.invoke(null);
            Method getApplicationMethod = activityThread.getMethod("getApplication");
            Object app = getApplicationMethod.invoke(currentThread);
            if (app instanceof Application) {
                application = (Application)app;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | SecurityException
                | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Log.e(TAG, "get current application error: " + e.getMessage());
        }
        return application;
    }

    /**
     * Synchronized together with registerSet so that calls for one package attach the callbacks
     * only once. Without the set, a second call could register the same callbacks again.
     */
    public static synchronized void registerForeBackSwitchCallback() {
        Application currApplication = ApplicationHelper.getCurrentApplication();
        if (currApplication == null) {
            Log.e(TAG, "registerActivityLifecycleCallback: getCurrentApplication failed");
            return;
        }
        String pkg = currApplication.getPackageName();
        if (registerSet.contains(pkg)) {
            return;
        }
        // Registration happens before the package is recorded. When the application is null
        // nothing is recorded, so a later call can try again.
        currApplication.registerActivityLifecycleCallbacks(callbacks);
        registerSet.add(pkg);
    }
}
