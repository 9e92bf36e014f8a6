package com.hihonor.adsdk.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Handler that catches exceptions thrown while dispatching and reports them to the listener.
 *
 */
public class SafeHandler2 extends Handler {
    /**
     * Handler that catches exceptions and reports them to the listener.
     *
     * @param looper Handler 消息队列
     */
    public SafeHandler2(final Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(@NonNull final Message msg) {

        // Only Exceptions are caught; Errors propagate. When no listener is set, caught exceptions
        // are dropped silently. Messages without a Runnable report an empty task name.
        try {
            super.dispatchMessage(msg);

        } catch (final Exception exception) {
            final MonitorListener listener = MonitorConfig.listener;
            if (listener != null) {
                final String taskName = msg.getCallback() == null ? "" : msg.getCallback().toString();
                listener.onError(exception, taskName);
            }
        }
    }
}
