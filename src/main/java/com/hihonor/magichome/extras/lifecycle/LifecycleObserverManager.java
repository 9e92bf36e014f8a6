/*
 * Tracks whether any activity of the app is started and turns that into foreground and background
 * transitions. Once registered with the Application, the single instance passes every activity
 * lifecycle callback on to the callbacks in its set, then counts started activities. The first
 * start fires onChange(true) to the front/back listeners, and the stop that brings the count back
 * to zero fires onChange(false). Registering also creates the BatterySaver singleton, which
 * subscribes itself here as a front/back listener.
 */
package com.hihonor.magichome.extras.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaver;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class LifecycleObserverManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Read from LibContext when this class is first initialised, so LibContext must already hold
     * the app info before any static member here is touched.
     */
    public static final Application application = LibContext.getInstance()
            .getAppInfo().getApplication();
    private static final String TAG = LifecycleObserverManager.class.getSimpleName();
    /**
     * Number of activities between onActivityStarted and onActivityStopped; the app counts as
     * foreground while it is above zero.
     */
    public final AtomicInteger startedCount = new AtomicInteger(0);
    /**
     * Only ever incremented, so it is a running total of created activities, not the number still
     * alive.
     */
    public final AtomicInteger createdCount = new AtomicInteger(0);
    /**
     * Copy-on-write sets let entries be added or removed from any thread, even during a dispatch
     * loop; adding the same object twice keeps one entry.
     */
    public final Set<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArraySet<>();
    public final Set<OnAppFrontBackChanged> frontBackListeners = new CopyOnWriteArraySet<>();

    public LifecycleObserverManager() {
    }

    public static LifecycleObserverManager getInstance() {
        return Holder.getInstance();
    }

    public int getCreatedCount() {
        return createdCount.get();
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        // 触发 BatterySaver 单例创建
        BatterySaver.getInstance().init();
    }

    public boolean isFrontDesk() {
        return startedCount.get() > 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity,
            @Nullable Bundle savedInstanceState) {
        createdCount.incrementAndGet();
        callbacks.forEach(callbacks -> {
            callbacks.onActivityCreated(activity, savedInstanceState);
        });
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        callbacks.forEach(callbacks -> {
            callbacks.onActivityDestroyed(activity);
        });
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        callbacks.forEach(callbacks -> {
            callbacks.onActivityPaused(activity);
        });
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        callbacks.forEach(callbacks -> {
            callbacks.onActivityResumed(activity);
        });
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity,
            @NonNull Bundle outState) {
        callbacks.forEach(callbacks -> {
            callbacks.onActivitySaveInstanceState(activity, outState);
        });
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        callbacks.forEach(callbacks -> {
            callbacks.onActivityStarted(activity);
        });
        // Forwarded callbacks run before the count changes, so isFrontDesk() is still false inside
        // them for the first activity. Only the 0 to 1 step notifies: with activities A and B,
        // starting A fires onChange(true) and starting B does not.
        if (startedCount.getAndIncrement() == 0) {
            LogUtil.logInfo(TAG, "App isFrontDesk");
            snapshotFrontBackListeners().forEach(changed -> {
                changed.onChange(true);
            });
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        callbacks.forEach(callbacks -> {
            callbacks.onActivityStopped(activity);
        });
        // Fires only when the last started activity stops: starting A and B gives 2, stopping A
        // leaves 1 with no event, and stopping B reaches 0 and fires onChange(false).
        if (startedCount.decrementAndGet() == 0) {
            LogUtil.logInfo(TAG, "App isBackground");
            snapshotFrontBackListeners().forEach(changed -> {
                changed.onChange(false);
            });
        }
    }

    /**
     * Listeners are notified from a copy taken at the transition, so a listener added or removed
     * inside onChange does not change who hears this transition.
     */
    public final Set<OnAppFrontBackChanged> snapshotFrontBackListeners() {
        return new CopyOnWriteArraySet<>(frontBackListeners);
    }

    public void addLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        this.callbacks.add(callbacks);
    }

    public void addFrontBackListener(OnAppFrontBackChanged changed) {
        frontBackListeners.add(changed);
    }

    public void removeLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        this.callbacks.remove(callbacks);
    }

    public void removeFrontBackListener(OnAppFrontBackChanged changed) {
        frontBackListeners.remove(changed);
    }

    public static class Holder {
        /**
         * Created on first access to Holder; JVM class initialisation runs that once, even with
         * concurrent callers.
         */
        public static final LifecycleObserverManager INSTANCE = new LifecycleObserverManager();

        public static LifecycleObserverManager getInstance() {
            return INSTANCE;
        }
    }
}
