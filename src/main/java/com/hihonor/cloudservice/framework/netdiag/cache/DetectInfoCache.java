/*
 * Keeps recent detection results in a queue created with limit 5 and serves the newest, or an
 * empty AllDetectImpl when there is none or it is stale.
 */
package com.hihonor.cloudservice.framework.netdiag.cache;

import com.hihonor.cloudservice.framework.netdiag.info.AllDetectImpl;
import com.hihonor.cloudservice.framework.netdiag.info.AllDetectMetrics;
import com.hihonor.framework.common.LimitQueue;

public class DetectInfoCache extends BaseCacheInfo<AllDetectMetrics, AllDetectMetrics> {

    private static final String TAG = "DetectInfoCache";

    public static DetectInfoCache instance = new DetectInfoCache();

    public LimitQueue<AllDetectMetrics> metricsQueue = new LimitQueue<>(5, false);

    public static DetectInfoCache getInstance() {
        return instance;
    }

    public AllDetectMetrics getLatestMetrics(boolean bGet) {
        AllDetectMetrics metrics = metricsQueue.peekLast();
        if (metrics == null) {
            return new AllDetectImpl();
        }
        // bGet skips the age check and returns the newest entry however old.
        if (bGet) {
            return metrics;
        }
        // The absolute difference makes a stamp five minutes ahead of now stale too; e.g. now
        // 1,000,000 and stamp 700,000 give 300,000, so an empty result is returned.
        long timeStamp = metrics.getTimeStamp();
        long now = System.currentTimeMillis();
        // entries older than five minutes are treated as stale
        if (Math.abs(now - timeStamp) >= 300000L) {
            return new AllDetectImpl();
        }
        return metrics;
    }

    @Override
    public void addMetrics(AllDetectMetrics metrics) {
        // Removing first moves an equal entry to the tail instead of keeping a duplicate.
        metricsQueue.remove(metrics);
        metricsQueue.add(metrics);
    }

}
