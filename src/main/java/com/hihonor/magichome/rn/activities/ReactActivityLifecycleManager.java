/*
 * Keeps every tracked activity in creation order with its last lifecycle state, and turns those
 * events into app-level foreground, background and closed callbacks. Two flags hold app state.
 * mIsAppBackToLauncher is set when the last tracked activity is destroyed. mIsAppHomeToLauncher is
 * set when, 500 ms after a stop, no tracked activity is resumed. The next resume clears both and
 * reports foreground. The activity list and state map are guarded by the singleton's monitor,
 * while the listener list changes only through main-thread posts.
 */
package com.hihonor.magichome.rn.activities;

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

/**
 * React Activity 生命周期
 */
@Keep
public class ReactActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * State codes stored per activity. isAppForeground only tests for RESUMED, the one code
     * exposed publicly.
     */
    private static final int CREATED = 1;
    public static final int RESUMED = 2;
    private static final int PAUSED = 3;
    private static final int STOP = 4;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     * Every callback locks on this field, and since the constructor is private it is set before
     * any callback runs.
     */
    private static volatile ReactActivityLifecycleManager sInstance = null;
    /**
     * Holds the last state of each activity. Resume, pause and stop write to it even for
     * activities that opted out of the stack, and destroy removes the entry.
     */
    private HashMap<Activity, Integer> mActivityStateStack = new HashMap<>();
    /**
     * Tracked activities in creation order. The last element is the most recently created one.
     */
    private ArrayList<Activity> mActivityStack = new ArrayList<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<OnAppStateChangeListener> mListeners = new ArrayList<>();
    /**
     * Starts true so the first resume after launch reports onAppForeground.
     */
    private boolean mIsAppBackToLauncher = true;
    private boolean mIsAppHomeToLauncher = false;

    private ReactActivityLifecycleManager() {
    }

    public static ReactActivityLifecycleManager getInstance() {
        if (sInstance == null) {
            synchronized (ReactActivityLifecycleManager.class) {
                if (sInstance == null) {
                    sInstance = new ReactActivityLifecycleManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    @Keep
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // An activity whose canBePlugged() returns false never enters the stack, so it never
        // counts toward foreground, size or closed checks.
        if ((activity instanceof Pluggable) && !((Pluggable) activity).canBePlugged()) {
            return;
        }
        synchronized (sInstance) {
            mActivityStack.add(activity);
            mActivityStateStack.put(activity, CREATED);
        }
    }

    @Override
    @Keep
    public void onActivityStarted(Activity activity) {
    }

    @Override
    @Keep
    public void onActivityResumed(Activity activity) {
        synchronized (sInstance) {
            mActivityStateStack.put(activity, RESUMED);
        }
        // Foreground is reported only after a background or closed event, or on the first resume.
        // Plain switches between activities report nothing.
        if (mIsAppBackToLauncher || mIsAppHomeToLauncher) {
            mIsAppBackToLauncher = false;
            mIsAppHomeToLauncher = false;
            for (OnAppStateChangeListener listener : mListeners) {
                // Listeners get null when the activity is not a BaseReactActivity.
                listener.onAppForeground(activity instanceof BaseReactActivity ? (BaseReactActivity) activity : null);
            }
        }
    }

    @Override
    @Keep
    public void onActivityPaused(Activity activity) {
        synchronized (sInstance) {
            mActivityStateStack.put(activity, PAUSED);
        }
    }

    @Override
    @Keep
    public void onActivityStopped(Activity activity) {
        synchronized (sInstance) {
            mActivityStateStack.put(activity, STOP);
        }
        // The check runs 500 ms after the stop. For example, when activity A stops and B resumes
        // inside that window, B is RESUMED, isAppForeground() is true, and no background event
        // fires.
        mHandler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The stopped activity must still be alive and not finishing, and the app must not
                // already be marked background or closed. This keeps the event to one per
                // background spell.
                if (!activity.isDestroyed() && !activity.isFinishing() && !mIsAppHomeToLauncher
                        && !mIsAppBackToLauncher && !isAppForeground()) {
                    mIsAppHomeToLauncher = true;
                    for (OnAppStateChangeListener listener : mListeners) {
                        listener.onAppBackground(activity instanceof BaseReactActivity ? (BaseReactActivity) activity : null);
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 500);

    }

    @Override
    @Keep
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    @Keep
    public void onActivityDestroyed(Activity activity) {
        synchronized (sInstance) {
            mActivityStack.remove(activity);
            mActivityStateStack.remove(activity);
        }
        // onAppClosed fires once, when the stack first becomes empty since the last foreground
        // event.
        if (!mIsAppBackToLauncher && mActivityStack.isEmpty()) {
            mIsAppBackToLauncher = true;
            for (OnAppStateChangeListener listener : mListeners) {
                listener.onAppClosed(activity instanceof BaseReactActivity ? (BaseReactActivity) activity : null);
            }
        }
    }

    @Keep
    public boolean isAppForeground() {
        synchronized (sInstance) {
            for (int i = mActivityStack.size() - 1; i >= 0; --i) {
                Activity activity = mActivityStack.get(i);
                // Every stacked activity got a map entry at creation, so unboxing finds a value.
                // The scan runs newest to oldest and stops at the first RESUMED.
                int state = mActivityStateStack.get(activity);
                if (state == RESUMED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Keep
    public int getActivityStackSize() {
        synchronized (sInstance) {
            return mActivityStack.size();
        }
    }

    @Keep
    public Activity getLastActivity() {
        synchronized (sInstance) {
            if (!mActivityStack.isEmpty()) {
                // Returns the most recently created tracked activity, which need not be the one on
                // screen.
                return mActivityStack.get(mActivityStack.size() - 1);
            }
        }
        return null;
    }

    @Keep
    public void clearStack() {
        synchronized (sInstance) {
            if (!mActivityStack.isEmpty()) {
                mActivityStateStack.clear();
                // Finishes newest to oldest and empties the stack here. The first later
                // onActivityDestroyed then finds an empty stack and reports onAppClosed.
                for (int i = mActivityStack.size() - 1; i >= 0; --i) {
                    mActivityStack.get(i).finish();
                    mActivityStack.remove(i);
                }
            }
        }
    }

    @Keep
    public void addOnAppStateChangeListener(OnAppStateChangeListener listener) {
        // Registration is posted to the main thread, so it takes effect after the current message.
        // A listener already in the list is not added twice.
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (!mListeners.contains(listener)) {
                    mListeners.add(listener);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Keep
    public void removeOnAppStateChangeListener(OnAppStateChangeListener listener) {
        // Removal is also posted, so an event already running on the main thread can still reach
        // this listener.
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mListeners.remove(listener);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Each callback gets the activity that triggered the event, or null if it is not a
     * BaseReactActivity.
     */
    public interface OnAppStateChangeListener {
        void onAppForeground(BaseReactActivity activity);

        void onAppClosed(BaseReactActivity activity);

        void onAppBackground(BaseReactActivity activity);
    }

    /**
     * Lets an activity stay out of the stack by returning false.
     */
    public interface Pluggable {
        @Keep
        boolean canBePlugged();
    }
}
