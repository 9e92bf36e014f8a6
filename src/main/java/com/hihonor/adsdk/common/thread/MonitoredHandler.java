/*
 * Times every message this handler dispatches and reports slow ones. Wait time runs from the
 * message's due time to the start of dispatch, and execute time runs from the start to the end of
 * dispatch. When either value is above the limit from MonitorConfig, the handler logs a warning
 * and calls MonitorConfig.listener.onSlowTask. The task name comes from the message's Runnable if
 * it has one, else from the Callback given to the constructor, else from the handler name, the
 * message hash and the message's what.
 */
package com.hihonor.adsdk.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;

/**
 * 可监控的Handler
 *
 */
public class MonitoredHandler extends Handler {

    /**
     * Used both as the log tag and as handlerName when the Callback constructor is used.
     */
    private static final String DEFAULT_NAME = "AdHandler";
    /**
     * A special char as separator between {@link Callback}'s hashCode and Class name.
     * The default separator is SEPARATOR = "_".
     */
    private static final String SEPARATOR = "_";

    // 持有Looper所对应的线程名
    private String threadName;

    // Handler名称，无callback时作为任务名称的前缀
    private String handlerName;

    // callback名称，构成：Callback.hashCode + SEPARATOR + Callback.Class
    private String callbackKey;

    public MonitoredHandler(@NonNull final Looper looper, @NonNull final String handlerName) {
        super(looper);
        this.handlerName = handlerName;
    }

    /**
     * callbackKey is built once here and names every message that has no Runnable.
     */
    public MonitoredHandler(@NonNull final Looper looper, final Callback callback) {
        super(looper, callback);
        handlerName = DEFAULT_NAME;
        if (callback != null) {
            callbackKey = callback.hashCode() + SEPARATOR + callback.getClass();
        }

    }

    @Override
    public void dispatchMessage(@NonNull final Message msg) {
        // Set on the first dispatch, because dispatch runs on the looper's thread while the
        // constructor may not.
        if (threadName == null) {
            threadName = Thread.currentThread().getName();
        }

        final Runnable callback = msg.getCallback();
        final String taskName;
        if (callback != null) {
            // Concatenating a Class adds its toString, giving a name like "12345_class
            // com.example.Task".
            taskName = callback.hashCode() + SEPARATOR + callback.getClass();
        } else {
            if (TextUtils.isEmpty(callbackKey)) {
                // For example, handlerName "AdException", message hash 98765 and what 3 give
                // "AdException_98765_3".
                taskName = handlerName + SEPARATOR + msg.hashCode() + SEPARATOR + msg.what;
            } else {
                taskName = callbackKey;
            }
        }

        final long startTime = SystemClock.uptimeMillis();
        // If this call throws, the timing and the report below are skipped for that message.
        super.dispatchMessage(msg);
        final long doneTime = SystemClock.uptimeMillis();

        // getWhen is the uptime the message was due. A message posted with a 500 ms delay and due
        // at 1000 that starts at 1030 has a wait of 30, not 530.
        final long waitTime = startTime - msg.getWhen();
        final long executeTime = doneTime - startTime;
        final long waitLimit = MonitorConfig.getWaitLimit();
        final long executeLimit = MonitorConfig.getExecuteLimit();

        Logger2.debug(DEFAULT_NAME, (Object) ("dispatchMessage()... mHandlerThreadName = " + threadName
                + ", taskName = " + taskName));

        // The comparison is strict, so a time exactly equal to its limit is not reported.
        if (waitTime > waitLimit || executeTime > executeLimit) {
            Logger2.warn(DEFAULT_NAME,
                    "dispatchMessage()..."
                            + "mHandlerThreadName = " + threadName
                            + ", taskName = " + taskName
                            + ",  executeTime = " + executeTime
                            + ", waitTime = " + waitTime
                            + ", waitLimit = " + waitLimit
                            + ", executeLimit = " + executeLimit
                            + ", mHandlerName = " + handlerName
            );

            final MonitorListener listener = MonitorConfig.listener;
            if (listener != null) {
                listener.onSlowTask(taskName, waitTime, executeTime, waitLimit, executeLimit, threadName);
            }
        }
    }
}
