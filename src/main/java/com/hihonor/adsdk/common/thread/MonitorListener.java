package com.hihonor.adsdk.common.thread;

import androidx.annotation.Nullable;

/**
 * Monitor Interface to inform Callback's timeout or any Exceptions.
 *
 */
public interface MonitorListener {
    /**
     * A reporter method of Callback's slow operations .
     * (Callback & Task & Runnable...執行時間過長)
     *
     * @param taskName     the name of Task
     * @param waitTime     : Time elapsed from Msg.In to Msg.Out
     * @param executeTime  Time elapsed from Msg.Out to Msg.Done
     * @param waitLimit    The threshold for Waiting time, beyond which
     *                     considered to be over time.
     * @param executeLimit The threshold for Execution time, beyond which
     *                     considered to be over time.
     * @param threadName   The runnable's thread's name, Nullable
     */
    void onSlowTask(String taskName, long waitTime,
                    long executeTime, long waitLimit,
                    long executeLimit, String threadName);

    /**
     * A reporter method of Callback's Exception, called by
     * {@link SafeHandler2} and {@link ExceptionCatchingHandler}.
     *
     * @param throwable    the caught exception
     * @param callbackName the name of mCallback to be monitored
     */
    void onError(@Nullable Exception throwable, @Nullable String callbackName);
}
