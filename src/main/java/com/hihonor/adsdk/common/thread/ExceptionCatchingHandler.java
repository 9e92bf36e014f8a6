/*
 * Wraps each message dispatch in a try/catch so an Exception from a message's work goes to
 * MonitorConfig.listener as onError rather than leaving the looper. With no listener set, the
 * exception is dropped.
 */
package com.hihonor.adsdk.common.thread;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 捕获异常的可监控Handler
 *
 */
public class ExceptionCatchingHandler extends MonitoredHandler {
    public ExceptionCatchingHandler(final Looper looper) {
        super(looper, ThreadNames.MainThreadNames.exceptionName);
    }

    @Override
    public void dispatchMessage(@NonNull final Message msg) {
        try {
            super.dispatchMessage(msg);

        } catch (final Exception exception) {
            final MonitorListener listener = MonitorConfig.listener;
            if (listener != null) {
                // A Runnable posted via post() supplies its toString() as the name;
                // sendMessage-style messages without a callback are reported with an empty name.
                final String taskName = msg.getCallback() == null ? "" : msg.getCallback().toString();
                listener.onError(exception, taskName);
            }
        }
    }
}
