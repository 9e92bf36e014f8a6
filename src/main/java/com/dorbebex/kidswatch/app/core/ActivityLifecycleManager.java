/*
 * Tracks the app's activities through Application.ActivityLifecycleCallbacks and turns their
 * lifecycle into app-level events for OnAppStateChangeListener. Created activities go into a list
 * in creation order and into a map holding each one's latest state, and both are guarded by the
 * singleton's monitor. Destroying the last tracked activity reports back-to-launcher, a stop
 * followed 500 ms later by no resumed tracked activity reports home-to-launcher, and the next
 * resume after either reports foreground. Two flags make each report fire once until a resume
 * clears them, and listener changes are posted to the main looper.
 */
package com.dorbebex.kidswatch.app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * State codes kept in mActivityStateStack; only RESUMED is ever compared, in isAppForeground.
     */
    private static final int CREATED = 1;
    private static final int PAUSED = 3;
    public static final int RESUMED = 2;
    private static final int STOP = 4;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ActivityLifecycleManager sInstance;
    /**
     * Tracked activities in creation order, newest last; every entry also has a key in
     * mActivityStateStack because the two are added, removed and cleared together.
     */
    private ArrayList<Activity> mActivityStack;
    /**
     * Latest state per activity. Pause, resume and stop also write entries for activities that
     * were never tracked, and those entries leave on destroy.
     */
    private HashMap<Activity, Integer> mActivityStateStack;
    private Handler mHandler;
    /**
     * Set when the last tracked activity is destroyed, cleared by the next resume.
     */
    private boolean mIsAppBackToLauncher;
    /**
     * Set by the delayed stop check, cleared by the next resume.
     */
    private boolean mIsAppHomeToLauncher;
    private List<OnAppStateChangeListener> mListeners;

    public interface OnAppStateChangeListener {
        void onBackToLauncher();

        void onForeground();

        void onHomeToLauncher();
    }

    public interface Pluggable {
        boolean canBePlugged();
    }

    private ActivityLifecycleManager() {
        this.mActivityStateStack = new HashMap<>();
        this.mActivityStack = new ArrayList<>();
        // Main-looper handler; listener list changes and the delayed stop check both run on it.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mListeners = new ArrayList<>();
    }

    public static ActivityLifecycleManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityLifecycleManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityLifecycleManager();
                }
            }
        }
        return sInstance;
    }

    public void addOnAppStateChangeListener(final OnAppStateChangeListener onAppStateChangeListener) {
        // Posting keeps the list change on the main thread, where the lifecycle callbacks iterate
        // it, so a listener added from inside a callback does not disturb the loop; the add lands
        // only after the current message, and duplicates are ignored.
        this.mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (!ActivityLifecycleManager.this.mListeners.contains(onAppStateChangeListener)) {
                    ActivityLifecycleManager.this.mListeners.add(onAppStateChangeListener);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Finishes tracked activities newest first and empties both collections at once; each finish
     * later yields onActivityDestroyed, which then finds the list empty and can report
     * back-to-launcher.
     */
    public void clearStack() {
        synchronized (sInstance) {
            if (!this.mActivityStack.isEmpty()) {
                this.mActivityStateStack.clear();
                for (int size = this.mActivityStack.size() - 1; size >= 0; size--) {
                    Activity activity = this.mActivityStack.get(size);
                    activity.finish();
                    this.mActivityStack.remove(size);
                }
            }
        }
    }

    public int getActivityStackSize() {
        int size;
        synchronized (sInstance) {
            size = this.mActivityStack.size();
        }
        return size;
    }

    public Activity getLastActivity() {
        Activity activity;
        synchronized (sInstance) {
            if (!this.mActivityStack.isEmpty()) {
                activity = this.mActivityStack.get(this.mActivityStack.size() - 1);
            } else {
                activity = null;
            }
        }
        return activity;
    }

    public boolean isAppForeground() {
        synchronized (sInstance) {
            for (int size = this.mActivityStack.size() - 1; size >= 0; size--) {
                Activity activity = this.mActivityStack.get(size);
                // Relies on every listed activity having a map entry, which the paired add and
                // remove keep true.
                if (this.mActivityStateStack.get(activity).intValue() == RESUMED) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Activities implementing Pluggable that answer false are never tracked, so they count
        // neither in foreground checks nor in the empty-list test on destroy.
        if (activity instanceof Pluggable) {
            Pluggable pluggable = (Pluggable) activity;
            if (!pluggable.canBePlugged()) {
                return;
            }
        }
        synchronized (sInstance) {
            this.mActivityStack.add(activity);
            this.mActivityStateStack.put(activity, CREATED);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        synchronized (sInstance) {
            this.mActivityStack.remove(activity);
            this.mActivityStateStack.remove(activity);
        }
        // Example: with A and B tracked, destroying B leaves A and nothing fires; destroying A
        // then empties the list, sets the flag and calls onBackToLauncher once.
        if (!this.mIsAppBackToLauncher && this.mActivityStack.isEmpty()) {
            this.mIsAppBackToLauncher = true;
            for (OnAppStateChangeListener onAppStateChangeListener : this.mListeners) {
                onAppStateChangeListener.onBackToLauncher();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        synchronized (sInstance) {
            this.mActivityStateStack.put(activity, PAUSED);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        synchronized (sInstance) {
            // 2 is RESUMED, the value isAppForeground looks for.
            this.mActivityStateStack.put(activity, 2);
        }
        // Foreground is reported only after a leave was reported, so ordinary resumes while moving
        // between activities notify nobody.
        if (this.mIsAppBackToLauncher || this.mIsAppHomeToLauncher) {
            this.mIsAppBackToLauncher = false;
            this.mIsAppHomeToLauncher = false;
            for (OnAppStateChangeListener onAppStateChangeListener : this.mListeners) {
                onAppStateChangeListener.onForeground();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(final Activity activity) {
        synchronized (sInstance) {
            this.mActivityStateStack.put(activity, STOP);
        }
        // Shortly after a stop, report going home if no activity is resumed anymore
        this.mHandler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Example: pressing home pauses and stops A; 500 ms later A is neither finishing
                // nor destroyed and no tracked activity is RESUMED, so onHomeToLauncher fires.
                // Moving from A to B resumes B before A stops, so isAppForeground is true and
                // nothing fires; a finishing activity is left to onActivityDestroyed.
                if (!activity.isDestroyed() && !activity.isFinishing() && !ActivityLifecycleManager.this.mIsAppHomeToLauncher && !ActivityLifecycleManager.this.mIsAppBackToLauncher && !ActivityLifecycleManager.this.isAppForeground()) {
                    ActivityLifecycleManager.this.mIsAppHomeToLauncher = true;
                    for (OnAppStateChangeListener onAppStateChangeListener : ActivityLifecycleManager.this.mListeners) {
                        onAppStateChangeListener.onHomeToLauncher();
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 500);
    }

    public void removeOnAppStateChangeListener(final OnAppStateChangeListener onAppStateChangeListener) {
        this.mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Posted like the add, so a removal made inside a callback takes effect after the
                // current loop.
                ActivityLifecycleManager.this.mListeners.remove(onAppStateChangeListener);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
