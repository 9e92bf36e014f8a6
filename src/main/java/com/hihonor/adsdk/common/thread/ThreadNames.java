package com.hihonor.adsdk.common.thread;

/**
 * 线程名称
 *
 */
public interface ThreadNames {

    /**
     * Ad主线程和异常捕获线程
     */
    interface MainThreadNames {

        /**
         * Ad主线程
         */
        String mainName = "AdThreadMain";

        /**
         * 异常回调线程
         */
        String exceptionName = "AdException";
    }

    /**
     * 处理Biz的线程
     */
    interface BizThreadNames {

        /**
         * 业务处理线程
         */
        String bizName = "AdBiz";

        /**
         * 缓存处理线程
         */
        String cacheName = "AdCache";

        /**
         * db缓存线程
         */
        String dbCacheName = "AdDbCacheThread";
    }
}
