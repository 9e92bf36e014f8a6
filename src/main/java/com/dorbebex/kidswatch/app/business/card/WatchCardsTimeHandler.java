/*
 * Singleton enum that reads a device's screen-usage and not-used times synchronously.
 * getTimeResult wraps one property read in a Single, parses the first comma-separated number of
 * each value, and blocks the caller until it gets a Result, or returns null after an error. While
 * mIsFirst is true, an unparsable usage value is retried up to 4 more times, and each failing
 * attempt emits its error after a 300 ms delay. Once the first call ends, whether it succeeded or
 * failed, later calls make a single attempt.
 */
package com.dorbebex.kidswatch.app.business.card;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public enum WatchCardsTimeHandler {
    INST;

    private static final String TAG = "WatchCardsTimeHandler";

    private static final int RETRY_COUNT = 4;

    private static final int RETRY_TIME = 300;

    /**
     * Shared by all callers of the singleton; it is set to false when the first getTimeResult
     * finishes, so only that first call retries and delays.
     */
    private volatile boolean mIsFirst = true;

    public static class Result {
        public long noOperatedTime;

        public long totalTime;
    }

    public Result getTimeResult(Device device) {
        LogUtil.logInfo(TAG, "getTimeResult: start ");
        Single<Result> single = Single.create(emitter -> {
            LogUtil.logInfo(TAG, "getTimeResult: start once");
            // If getProperty throws, Single.create turns the exception into an error, and it is
            // retried like a parse failure.
            List<Property> fields = device.getProperty(
                    "watchMsg",
                    Arrays.asList("screenUsage", "notUsageTime"));
            long noOperatedTime = getNoOpTime(fields);
            long totalTime = getTotalUseTime(fields);
            LogUtil.logInfo(TAG, "getTimeResult: this time result "
                    + noOperatedTime + " " + totalTime + " " + mIsFirst);
            // -1 is the parse-failure marker from getTotalUseTime; a missing not-used time yields
            // 0 instead and does not fail the read.
            if (totalTime == -1) {
                if (mIsFirst) {
                    // On the first call the error is delayed 300 ms, so the retry below does not
                    // re-read the property immediately.
                    Schedulers.io().scheduleDirect(() -> {
                        LogUtil.logInfo(TAG, "getTimeResult: start retry");
                        emitter.onError(new Throwable("totalUseTime is -1"));
                    }, RETRY_TIME, TimeUnit.MILLISECONDS);
                } else {
                    emitter.onError(new Throwable("totalUseTime is -1"));
                }
            } else {
                Result result = new Result();
                result.noOperatedTime = noOperatedTime;
                result.totalTime = totalTime;
                emitter.onSuccess(result);
            }
        });
        if (mIsFirst) {
            // retry(4) resubscribes up to four times, giving at most five reads and roughly 5 ×
            // 300 ms of added delay in the worst case.
            single = single.retry(RETRY_COUNT);
        }
        AtomicReference<Result> resultRef = new AtomicReference<>();
        // Blocks the calling thread until success or the final error, and either path clears
        // mIsFirst.
        single.blockingSubscribe(result -> {
            LogUtil.logInfo(TAG, "getTimeResult end");
            resultRef.set(result);
            mIsFirst = false;
        }, error -> {
            LogUtil.logErrorWithThrowable(TAG, "getTimeResult throwable ", error);
            mIsFirst = false;
        });
        // Null when every attempt failed.
        return resultRef.get();
    }

    /**
     * Returns the value of the first non-null property whose ID matches; returns null for a null
     * list, an empty ID or no match.
     */
    private Object getValueByPropertyId(List<Property> list, String propertyId) {
        if (list == null) {
            return null;
        }
        for (Property aList : list) {
            if (aList != null && !TextUtils.isEmpty(propertyId) && propertyId.equals(aList.getPropertyId())) {
                return aList.getPropertyValue();
            }
        }
        return null;
    }

    /**
     * Example: "125,abc" gives 125. A missing or non-String value becomes "", and parsing ""
     * throws, so -1 is returned, as it is for a non-numeric first part.
     */
    private long getTotalUseTime(List<Property> list) {
        Object property = getValueByPropertyId(list, "screenUsage");
        try {
            if (!(property instanceof String)) {
                property = "";
            }
            String[] spit = ((String) property).split(",");
            String timeStr = spit.length > 0 ? spit[0] : "";
            return Long.parseLong(timeStr);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Parses the same way as getTotalUseTime but falls back to 0, so a bad or missing not-used
     * time never triggers a retry.
     */
    private long getNoOpTime(List<Property> list) {
        Object property = getValueByPropertyId(list, "notUsageTime");
        try {
            if (!(property instanceof String)) {
                property = "";
            }
            String[] spit = ((String) property).split(",");
            String timeStr = spit.length > 0 ? spit[0] : "";
            return Long.parseLong(timeStr);
        } catch (Exception e) {
            return 0;
        }
    }
}
