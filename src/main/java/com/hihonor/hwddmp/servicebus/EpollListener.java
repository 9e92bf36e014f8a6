package com.hihonor.hwddmp.servicebus;

import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the socket descriptors of enabled direct channels with the events they wait for, and the
 * traffic class each session's socket is given as its app goes to the fore- or background.
 */
public final class EpollListener {
    private static final String TAG = "EpollListener";

    private static final EpollListener INSTANCE = new EpollListener();

    private final Map<Integer, Integer> triggers = new ConcurrentHashMap<>();

    private final Map<Integer, Integer> trafficClasses = new ConcurrentHashMap<>();

    private EpollListener() {
    }

    public static EpollListener getInstance() {
        return INSTANCE;
    }

    public void addTrigger(int fd, int events) {
        if (fd < 0) {
            LogUtil.e(TAG, "addTrigger: invalid fd");
            return;
        }
        triggers.put(fd, events);
    }

    public void delTrigger(int fd) {
        triggers.remove(fd);
        trafficClasses.remove(fd);
    }

    public void setTrafficClass(int fd, int value) {
        if (fd < 0) {
            LogUtil.e(TAG, "setTrafficClass: invalid fd");
            return;
        }
        trafficClasses.put(fd, value);
    }
}
