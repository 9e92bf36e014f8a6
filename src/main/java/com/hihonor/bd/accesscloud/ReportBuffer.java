/*
 * Collects ReportData in a shared list and sends it in batches through OkHttpClientUtils, either
 * when the list reaches limitCount or on a fixed timer every limitTime seconds. The list and its
 * lock are static, so every ReportBuffer adds to and flushes the same list, and each flush sends
 * all entries to the url of the instance that triggered it. Both flush paths hold the lock while
 * reporting and clearing, so no entry can be added between the send and the clear.
 */
package com.hihonor.bd.accesscloud;

import android.content.Context;

import com.hihonor.bd.accesscloud.bean.ReportData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * report buffer
 */
public class ReportBuffer {
    private static final String TAG = "DAP.ReportBuffer";

    /**
     * Static list shared by all instances; read or change it only while holding lock.
     */
    public static List<ReportData> buffer = new ArrayList<>();
    public static Object lock = new Object();
    // 上报url
    public String url;
    // 执行定时上报
    public Timer timer = new Timer();
    // 定时时间限制
    public int limitTime = 3;
    // buffer缓存数量限制：单次上报limitCount条,不准大于100，当大于100时自动修改为100
    public int limitCount = 100;
    public Context context;

    /**
     * Report Buffer
     *
     * @param url        upload url
     * @param limitTime  limit time
     * @param limitCount limit data size
     * @param context    the context
     */
    public ReportBuffer(String url, Integer limitTime, Integer limitCount, Context context) {
        if (url == null || url.length() == 0) {
            LogUtils.warn(TAG, "url is empty");
        }
        this.url = url;

        if (limitTime == null || limitTime <= 0) {
            LogUtils.warn(TAG, "ReportBuffer: limitTime == null OR limitTime <= 0. set limitTime = 3.");
            this.limitTime = 3;
        } else {
            this.limitTime = limitTime;
        }

        // Out-of-range counts fall back to 100: for example 0 or 150 become 100, while 40 is kept.
        if (limitCount == null || limitCount <= 0 || limitCount > 100) {
            LogUtils.warn(TAG, "limitCount invalid: limitCount == null OR limitCount <= 0 OR limitCount > 100. "
                + "limitCount : " + limitCount + ". set limitCount = 100");
            this.limitCount = 100;
        } else {
            this.limitCount = limitCount;
        }
        this.context = context;
        // Starts the timer as the constructor's last step, after url, limits and context are set,
        // because the first run fires at once.
        scheduleTask();
    }

    /**
     * addData
     *
     * @param reportData report data
     */
    public void addData(ReportData reportData) {
        synchronized (lock) {
            buffer.add(reportData);
            // With limitCount 100, the add that brings the hundredth entry sends all 100 and
            // empties the list.
            if (buffer.size() >= limitCount) {
                // Ensures the client exists, since report reads only the static client that the
                // constructor sets.
                OkHttpClientUtils.getInstance(context);
                OkHttpClientUtils.report(buffer, url);
                // Clearing right away is safe because report has already turned the list into a
                // JSON string before enqueuing.
                buffer.clear();
            }
        }
    }

    public final void scheduleTask() {
        // No initial delay; the period is limitTime converted to milliseconds, so 3 gives a run
        // every 3000 ms on the timer's single thread.
        timer.schedule(new EventTask(), 0, limitTime * 1000);
    }

    public class EventTask extends TimerTask {
        @Override
        public void run() {
            synchronized (lock) {
                // Skips the send when the list is empty, so idle periods make no requests.
                if (buffer != null && buffer.size() > 0) {
                    OkHttpClientUtils.getInstance(context);
                    OkHttpClientUtils.report(buffer, url);
                    buffer.clear();
                }
            }
        }
    }
}
