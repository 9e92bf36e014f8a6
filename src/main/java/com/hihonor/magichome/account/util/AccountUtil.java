/*
 * Static helpers that run account work on a shared pool, on the main thread or on a fresh thread,
 * plus a check for the system account service.
 */
package com.hihonor.magichome.account.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.magichome.base.utils.ThreadPoolManager;
import com.hihonor.magichome.login.HonorAccountService;

/**
 * 账号模块的线程切换与系统账号服务判断
 */
public class AccountUtil {
    /**
     * Bound to the main looper once at class load, so a post from any thread runs on the main
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private AccountUtil() {
    }

    /**
     * 在后台线程池执行
     */
    public static void runOnBackgroundThread(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * 同 runOnBackgroundThread
     */
    public static void execute(Runnable runnable) {
        runOnBackgroundThread(runnable);
    }

    /**
     * 在主线程执行：已在主线程时直接执行，否则投递到主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread. Running inline
        // there avoids a post that would wait for the current message to end.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * 在新建的线程中执行
     */
    public static void runInNewThread(Runnable runnable) {
        // Each call starts a new thread named "AccountUtil"; nothing pools or joins it.
        new Thread(runnable, "AccountUtil").start();
    }

    /**
     * 设备是否可用系统荣耀账号服务
     */
    public static boolean hasHnIdService(Context context) {
        // A null context gives false without asking HonorAccountService.
        return context != null && HonorAccountService.isNativeAccountSupported(context);
    }
}
