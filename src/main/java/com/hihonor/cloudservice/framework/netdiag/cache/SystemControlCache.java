/*
 * Records snapshots of device power and idle state (doze idle, app idle, whitelist, power saver
 * and data saver, read through NetDiagUtil), each tagged with a match flag. addMetrics stores a
 * snapshot on every call with no change check, and getMetricsAfter returns those stamped at or
 * after a given time.
 */
package com.hihonor.cloudservice.framework.netdiag.cache;

import com.hihonor.cloudservice.framework.netdiag.info.SystemControlImpl;
import com.hihonor.cloudservice.framework.netdiag.info.SystemControlMetrics;
import com.hihonor.cloudservice.framework.netdiag.util.ContextManager;
import com.hihonor.cloudservice.framework.netdiag.util.NetDiagUtil;
import com.hihonor.framework.common.LimitQueue;

import java.util.ArrayList;
import java.util.List;

public class SystemControlCache extends BaseCacheInfo<SystemControlMetrics, Boolean> {

    public LimitQueue<SystemControlMetrics> metricsQueue = new LimitQueue<>(16);

    public static SystemControlCache getInstance() {
        return instance;
    }

    /**
     * Set during class initialization, so getInstance returns it even though it is declared after
     * that method.
     */
    public static SystemControlCache instance = new SystemControlCache();

    /**
     * tmp is not read; the snapshot is built with match false and is not stored.
     */
    public SystemControlMetrics getCurrentMetrics(boolean tmp){
        long now = System.currentTimeMillis();
        return buildInfo(now, false);
    }

    public SystemControlImpl buildInfo(long timeStamp, boolean isMatch){
        SystemControlImpl infoImpl = new SystemControlImpl();
        infoImpl.setMatch(isMatch);
        infoImpl.setDozeIdleMode(NetDiagUtil.isDozeIdleMode(ContextManager.getContext()));
        infoImpl.setAppIdleMode(NetDiagUtil.isAppIdleMode(ContextManager.getContext()));
        infoImpl.setInWhiteList(NetDiagUtil.isInWhiteList(ContextManager.getContext()));
        infoImpl.setPowerSaverMode(NetDiagUtil.getPowerSaverMode(ContextManager.getContext()));
        infoImpl.setDataSaverMode(NetDiagUtil.getDataSaverMode(ContextManager.getContext()));
        infoImpl.setTimeStamp(timeStamp);
        return infoImpl;
    }

    public List<SystemControlMetrics> getMetricsAfter(long timeStamp){
        List<SystemControlMetrics> list = new ArrayList<>();
        if (metricsQueue == null) {
            return list;
        }
        for(SystemControlMetrics metrics : metricsQueue){
            if(metrics.getTimeStamp() >= timeStamp)
                list.add(metrics);
        }
        return list;
    }

    @Override
    public void addMetrics(Boolean match) {
        // match is unboxed when passed to buildInfo, so a null argument throws
        // NullPointerException.
        long now = System.currentTimeMillis();
        metricsQueue.add(buildInfo(now, match));
    }
}
