/*
 * Owns one background HandlerThread whose lifecycle start and shutdown control, and posts tasks to
 * it, with every access to the thread and handler made under lock. Tasks are wrapped in
 * SafeRunnable, so a task that throws is logged instead of ending the looper. Posting before start
 * or after shutdown logs an error and drops the task, and calling start after shutdown creates a
 * fresh thread.
 */
package com.hihonor.devicemanager.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

/**
 * handler and HandlerThread safe class
 *
 */
public class SafeHandler {
    private static final String TAG = "SafeHandler";
    private final Object lock = new Object();
    private final String name;
    private HandlerThread handlerThread = null;
    private Handler handler = null;

    /**
     * SafeHandler 构造函数
     *
     * @param name 线程名字
     */
    public SafeHandler(String name) {
        this.name = name;
    }

    /**
     * 获取Looper
     *
     * @return 如果已经启动, 则返回对应的Looper
     */
    @Nullable
    public Looper getLooper() {
        synchronized (lock) {
            return handler != null ? handler.getLooper() : null;
        }
    }

    /**
     * 清除所有消息
     */
    public void removeAllMessages() {
        synchronized (lock) {
            if (handler != null) {
                // A null token removes every pending callback and message on this handler.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * 添加消息执行
     *
     * @param runnable 待执行的任务
     */
    public void run(Runnable runnable) {
        runDelayed(runnable, 0);
    }

    /**
     * 延迟执行
     *
     * @param runnable     待执行的任务
     * @param delayedMills 延迟时间, 单位ms
     */
    public void runDelayed(Runnable runnable, long delayedMills) {
        if (runnable == null) {
            return;
        }

        synchronized (lock) {
            if (handler != null) {
                Message message = Message.obtain(handler,
                        new SafeRunnable("DmSafeHandler", runnable));
                handler.sendMessageDelayed(message, delayedMills);
            } else {
                DMLog.e(TAG, "Failed to run delayed, error: handler is null.");
            }
        }
    }

    /**
     * 停止线程
     */
    public void shutdown() {
        synchronized (lock) {
            if (handler != null) {
                handler = null;
                // Looper.quit discards messages still queued, delayed ones included, so they do
                // not run.
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    /**
     * 启动线程
     */
    public void start() {
        synchronized (lock) {
            if (handler == null) {
                handlerThread = new HandlerThread(name);
                handlerThread.start();

                Looper looper = handlerThread.getLooper();
                // HandlerThread.getLooper returns null if the thread has already died. The handler
                // then falls back to the main looper, so posted tasks would run on the main
                // thread.
                handler = new Handler(looper != null ? looper : Looper.getMainLooper());
            }
        }
    }
}
