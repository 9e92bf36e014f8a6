package com.dorbebex.kidswatch.app.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors of the watch module: one pool for HTTP requests, one for light background work.
 */
public class ThreadTool {
    private static final int HTTP_THREADS = 4;

    private static volatile ExecutorService sHttpExecutor;
    private static volatile ExecutorService sLightExecutor;
    private static volatile ExecutorService sIoExecutor;

    private ThreadTool() {
    }

    /**
     * 网络请求线程池
     *
     * @return executor
     */
    public static ExecutorService getHttpExecutor() {
        if (sHttpExecutor == null) {
            synchronized (ThreadTool.class) {
                if (sHttpExecutor == null) {
                    sHttpExecutor = Executors.newFixedThreadPool(HTTP_THREADS);
                }
            }
        }
        return sHttpExecutor;
    }

    /**
     * 轻量任务线程池
     *
     * @return executor
     */
    public static ExecutorService getLightExecutor() {
        if (sLightExecutor == null) {
            synchronized (ThreadTool.class) {
                if (sLightExecutor == null) {
                    sLightExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return sLightExecutor;
    }

    /**
     * 文件读写线程池
     *
     * @return executor
     */
    public static ExecutorService getIOExecutor() {
        if (sIoExecutor == null) {
            synchronized (ThreadTool.class) {
                if (sIoExecutor == null) {
                    sIoExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return sIoExecutor;
    }

    /**
     * The number of processors the app may use, at least 1.
     */
    public static int availableProcessors() {
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }
}
