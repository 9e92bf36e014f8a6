package com.hihonor.phoneservice.faq.base.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * General foreground callback processor
 */
public class FaqHandler extends Handler {
    public WeakReference<CallBack> mCallBack;

    /**
     * A null callback leaves mCallBack null, so every message is then dropped.
     */
    public FaqHandler(CallBack callBack) {
        if (callBack != null) {
            // Held weakly so a pending message does not keep the callback's owner alive.
            mCallBack = new WeakReference<>(callBack);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (mCallBack != null) {
            CallBack callBack = mCallBack.get();
            if (callBack != null) {
                // Exceptions from the callback are printed and swallowed, so one failure never
                // stops the looper thread.
                try {
                    callBack.handleMessage(msg.what, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callback interface preservation
     */
    @FunctionalInterface
    public interface CallBack {
        /**
         * Procedures for calling back main thread processing callbacks
         *
         * @param what int
         *             Message command
         * @param object Message
         *               Message
         *
         */
        void handleMessage(int what, Message object) throws Exception;
    }

}
