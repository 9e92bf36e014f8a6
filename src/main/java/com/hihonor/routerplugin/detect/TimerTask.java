/*
 * Runs a callback once after a delay on the thread whose Looper created the object. setTimeout
 * stores the callback and posts one shared Runnable to the Handler, and that Runnable calls the
 * stored callback when it fires.
 */
package com.hihonor.routerplugin.detect;

import android.os.Handler;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 计时器
 */
public class TimerTask {
    private Handler mHandler = new Handler();

    private OnTimeCallback mCallback = null;

    private Runnable mRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (mCallback != null) {
                mCallback.onTime();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * 设置超时回调
     *
     * @param callback 回调函数
     * @param delayTime 延时时间
     */
    public void setTimeout(OnTimeCallback callback, int delayTime) {
        this.mCallback = callback;
        // Earlier posts are not removed, so each one fires and calls the callback set most
        // recently; the delay is in milliseconds.
        mHandler.postDelayed(mRunnable, delayTime);
    }
}
