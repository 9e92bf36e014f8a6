/*
 * Forwards each message this Handler receives to a MessageHandler that it holds only through a
 * weak reference, so queued messages do not keep that receiver reachable. Each dispatch is
 * bracketed by NBS instrumentation pre and post calls.
 */
package com.hihonor.uikit.hwadvancednumberpicker.utils;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

/**
 * 通用usehandler类
 */
@NBSInstrumented
public class HwCommonHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private WeakReference<MessageHandler> handlerRef;

    /**
     * Handler Construction
     *
     * @param caller message caller
     */
    public HwCommonHandler(MessageHandler caller) {
        this.handlerRef = new WeakReference<>(caller);
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        MessageHandler caller = handlerRef.get();
        // get() yields null once the caller has been garbage collected, and the message is then
        // dropped without error.
        if (caller != null) {
            caller.handleMessage(msg);
        }
        // This runs whether or not a caller was found, so every pre call is paired with a post
        // call.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Message Handling Interface
     */
    public interface MessageHandler {
        /**
         * Handle messages
         *
         * @param msg A Message object containing messages
         */
        void handleMessage(Message msg);
    }
}
