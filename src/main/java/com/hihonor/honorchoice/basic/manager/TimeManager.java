/*
 * Keeps a server clock by pairing a server timestamp with the device's time since boot at
 * calibration, then moving the timestamp forward by the time elapsed since. The class is a lazily
 * created singleton whose two public fields are assigned outside this class. Until both fields are
 * set and the server time is positive, reads fall back to the local wall clock.
 */
package com.hihonor.honorchoice.basic.manager;

import android.os.SystemClock;

import com.hihonor.honorchoice.basic.rx.TimeException;
import com.hihonor.hshop.basic.utils.LogUtil;

/**
 * Description : 用来管理服务器时间的类
 *
 */
public class TimeManager {
    public static volatile TimeManager instance;

    public static final Object lock = new Object();

    //服务器时间
    public Long serverTime;

    //校准时的本地开机时长
    public Long elapsedRealtimeBase;

    /**
     * 获取实例
     */
    public static TimeManager getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to all
        // threads, and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TimeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取服务器时间
     *
     * @return 服务器与是的long时间戳
     */
    public synchronized long getServerTime() {
        if (!isTimeSynced()) {
            //未设置服务器时间需要使用本地时间
            return System.currentTimeMillis();
        }
        // elapsedRealtime keeps counting when the user changes the wall clock, so the offset stays
        // correct; for example, server time 1,000,000 with base 5,000 and elapsed 8,000 now gives
        // 1,003,000.
        long delta = SystemClock.elapsedRealtime() - elapsedRealtimeBase;
        return serverTime + delta;
    }

    /**
     * 安全获取服务器时间 如果校准时失败，则会返回-1
     *
     * @return 服务器与是的long时间戳
     */
    public long getTimeSafely() {
        try {
            return getServerTime();
        } catch (TimeException ex) {
            LogUtil.logError(ex);
            return -1;
        }
    }

    /**
     * 判断服务器时间是否已经设置过
     *
     * @return 如果校准过服务器时间，就会返回true;
     */
    public synchronized boolean isTimeSynced() {
        //操作serverTime前加锁
        boolean isSync =
                serverTime != null && elapsedRealtimeBase != null && serverTime > 0;
        return isSync;
    }
}
