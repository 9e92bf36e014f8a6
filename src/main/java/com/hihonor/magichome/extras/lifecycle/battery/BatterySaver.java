/*
 * Keeps timestamps for when the screen went off, came on, was locked, and when the app went to the
 * background, and reports how long each state has lasted. Building the singleton registers a
 * screen broadcast receiver and subscribes to LifecycleObserverManager, so both sources write the
 * same fields. Each change is then passed to the registered BatterySaverObserver set. Every
 * timestamp is in milliseconds from System.currentTimeMillis, and -1 means that state is not in
 * effect.
 */
package com.hihonor.magichome.extras.lifecycle.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.extras.lifecycle.OnAppFrontBackChanged;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BatterySaver {
    private static final String TAG = BatterySaver.class.getSimpleName();
    public final Set<BatterySaverObserver> observers = new CopyOnWriteArraySet<>();
    /**
     * All four start at -1 and are set only by a broadcast or a front/back transition, so before
     * the first event every duration getter returns -1, even if the screen is already on.
     */
    public long screenOffSince = -1;
    public long backgroundSince = -1;
    public long screenOnSince = -1;
    public long lockSince = -1;
    /**
     * Routes the manager's front/back transitions into onFrontBackChanged.
     */
    public final OnAppFrontBackChanged frontBackListener = isFront ->
            onFrontBackChanged(isFront);

    public BatterySaver() {
        registerScreenReceiver();
        LifecycleObserverManager manager = LifecycleObserverManager.getInstance();
        manager.addFrontBackListener(frontBackListener);
    }

    public static BatterySaver getInstance() {
        return Holder.getInstance();
    }

    public void addObserver(BatterySaverObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(BatterySaverObserver observer) {
        observers.remove(observer);
    }

    /**
     * 空实现，调用即触发单例创建
     */
    public void init() {
    }

    /**
     * 后台持续时间
     *
     * @return long -1 前台
     */
    public long getBackgroundDuration() {
        // Elapsed time is now minus the start: a background start at 1000 ms with now at 6000 ms
        // gives 5000.
        if (backgroundSince < 0) {
            return -1;
        } else {
            return System.currentTimeMillis() - backgroundSince;
        }
    }

    /**
     * 灭屏持续时间
     *
     * @return long -1 亮屏
     */
    public long getScreenOffDuration() {
        if (screenOffSince < 0) {
            return -1;
        } else {
            return System.currentTimeMillis() - screenOffSince;
        }
    }

    /**
     * 亮屏持续时间
     *
     * @return long -1 黑屏
     */
    public long getScreenOnDuration() {
        if (screenOnSince < 0) {
            return -1;
        } else {
            return System.currentTimeMillis() - screenOnSince;
        }
    }

    /**
     * 锁屏持续时间
     *
     * @return long -1 已解锁
     */
    public long getLockDuration() {
        if (lockSince < 0) {
            return -1;
        } else {
            return System.currentTimeMillis() - lockSince;
        }
    }

    public final void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        LibContext.getInstance().getAppInfo().getApplication()
                .registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.logInfo(TAG, "Received screen status change broadcast ",
                        intent.getAction());
                // Unlocking only ends the lock period; it returns before the screen fields and the
                // observers are reached, so observers hear nothing for it.
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    lockSince = -1;
                    return;
                }
                // The on/off state comes from SysUtil.isScreenOn2() rather than from which action
                // arrived, so SCREEN_ON and SCREEN_OFF both take this same path.
                boolean isScreenOn  = SysUtil.isScreenOn2();
                // ACTION_SCREEN_ON 亮屏广播发送
                // ACTION_SCREEN_OFF 锁屏广播发送
                if (isScreenOn) {
                    screenOffSince = -1;
                    screenOnSince = System.currentTimeMillis();
                } else {
                    screenOffSince = System.currentTimeMillis();
                    screenOnSince = -1;
                    // Kept from the first screen-off since the last unlock: off at 100, on at 200
                    // without unlocking, then off at 300 leaves lockSince at 100.
                    if (lockSince < 0) {
                        lockSince = screenOffSince;
                    }
                }
                observers.forEach(observer -> {
                    observer.onScreenOnOffListener(isScreenOn);
                });
            }
        }, filter, Context.RECEIVER_EXPORTED);
    }

    public final void onFrontBackChanged(boolean isFront) {
        screenOnSince = -1;
        if (isFront) {
            backgroundSince = -1;
        } else {
            // Time of going to the background; it is reset to -1 on return to the foreground, so
            // getBackgroundDuration reports -1 while the app is in front.
            backgroundSince = System.currentTimeMillis();
        }
        observers.forEach(observer -> {
            observer.onFrontBackChange(isFront);
        });
    }

    public static class Holder {
        /**
         * Built on first access to Holder, which JVM class initialisation runs only once.
         */
        public static final BatterySaver INSTANCE = new BatterySaver();

        public static BatterySaver getInstance() {
            return INSTANCE;
        }
    }
}
