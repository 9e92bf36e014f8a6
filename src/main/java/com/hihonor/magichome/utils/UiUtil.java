/*
 * Moves work between threads. It can run a task directly or queued on the main thread through one
 * main-looper Handler, post it with a delay, hand it to the ThreadPoolManager pool, or block on a
 * CountDownLatch until a task signals. Most public methods are aliases that forward to
 * runOnUiThread, post, postDelayed, runDelayed or runAndWait.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 线程切换工具：主线程执行、延时执行、后台执行，以及等待异步结果
 */
public class UiUtil {
    private static final String TAG = "UiUtil";

    /**
     * 等待异步结果的最长时间，超时后调用方继续执行，避免主线程回调时互相等待
     */
    private static final long MAX_WAIT_SECONDS = 5L;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private UiUtil() {
    }

    /**
     * 在主线程执行：当前即主线程时立即执行，否则投递到主线程
     *
     * @param runnable 任务
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the task runs synchronously before this method returns; from other
        // threads it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * 在页面所在主线程执行；页面已结束或销毁时丢弃任务
     *
     * @param context  页面
     * @param runnable 任务
     */
    public static void runOnUiThread(Context context, Runnable runnable) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The check is made once at call time; a task queued from a background thread still
            // runs if the Activity finishes before it is dequeued. Non-Activity contexts,
            // including null, skip the check.
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtil.logWarn(TAG, "activity is finishing, drop ui task");
                return;
            }
        }
        runOnUiThread(runnable);
    }

    public static void runOnUi(Context context, Runnable runnable) {
        runOnUiThread(context, runnable);
    }

    public static void runOnUiThreadSafe(Context context, Runnable runnable) {
        runOnUiThread(context, runnable);
    }

    public static void runOnUiThreadSafely(Context context, Runnable runnable) {
        runOnUiThread(context, runnable);
    }

    public static void runOnActivityUiThread(Context context, Runnable runnable) {
        runOnUiThread(context, runnable);
    }

    public static void k(Context context, Runnable runnable) {
        runOnUiThread(context, runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void postToMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void l(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * 投递到主线程，总在当前消息处理完之后执行
     *
     * @param runnable 任务
     */
    public static void post(Runnable runnable) {
        if (runnable != null) {
            // Unlike runOnUiThread this never runs synchronously, even when called on the main
            // thread.
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void postToUiThread(Runnable runnable) {
        post(runnable);
    }

    /**
     * 延时 delayMillis 后在主线程执行
     *
     * @param runnable    任务
     * @param delayMillis 延时，毫秒
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            // Negative delays are clamped to zero, so the task runs on the next pass of the main
            // queue.
            MAIN_HANDLER.postDelayed(runnable, Math.max(0L, delayMillis));
        }
    }

    /**
     * 在主线程执行，isDelay 为 true 时先延时 delayMillis
     *
     * @param runnable    任务
     * @param delayMillis 延时，毫秒
     * @param isDelay     是否延时
     */
    public static void postDelayed(Runnable runnable, long delayMillis, boolean isDelay) {
        if (isDelay) {
            postDelayed(runnable, delayMillis);
        } else {
            // Without delay the task may run synchronously, since runOnUiThread is used instead of
            // post.
            runOnUiThread(runnable);
        }
    }

    public static void postToUiThread(Runnable runnable, long delayMillis, boolean isDelay) {
        postDelayed(runnable, delayMillis, isDelay);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis, boolean isDelay) {
        postDelayed(runnable, delayMillis, isDelay);
    }

    /**
     * 在后台线程池执行，isDelay 为 true 时先延时 delayMillis
     *
     * @param runnable    任务
     * @param delayMillis 延时，毫秒
     * @param isDelay     是否延时
     */
    public static void runDelayed(Runnable runnable, long delayMillis, boolean isDelay) {
        if (runnable == null) {
            return;
        }
        if (isDelay && delayMillis > 0L) {
            // The delay is counted on the main Handler and only the hand-off runs there; the task
            // itself runs on the pool. A delay of zero or less, or isDelay false, submits at once.
            MAIN_HANDLER.postDelayed(() -> ThreadPoolManager.getInstance().execute(runnable), delayMillis);
        } else {
            ThreadPoolManager.getInstance().execute(runnable);
        }
    }

    public static void runWithDelay(Runnable runnable, long delayMillis, boolean isDelay) {
        runDelayed(runnable, delayMillis, isDelay);
    }

    /**
     * 发起异步任务并等待其计数归零：任务拿到计数器，完成时调用 countDown。最多等待 5 秒
     *
     * @param task 异步任务
     */
    public static void runAndWait(Consumer<CountDownLatch> task) {
        if (task == null) {
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        // The task runs on the calling thread and must arrange for countDown; if it counts down
        // synchronously, await returns at once.
        task.accept(latch);
        try {
            // Example: work that counts down after 200 ms releases the caller after about 200 ms;
            // if it never counts down, the caller waits 5 s, logs and continues.
            if (!latch.await(MAX_WAIT_SECONDS, TimeUnit.SECONDS)) {
                LogUtil.logWarn(TAG, "runAndWait timeout");
            }
        } catch (InterruptedException e) {
            LogUtil.logWarn(TAG, "runAndWait interrupted");
            // Restoring the interrupt flag lets callers further up see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    public static void runAndAwait(Consumer<CountDownLatch> task) {
        runAndWait(task);
    }
}
