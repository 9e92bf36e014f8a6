/*
 * Holds one shared cached thread pool for REST client requests, built by the private constructor
 * the first time Singletone is touched, since the JVM initializes that holder's static field only
 * on first access. Callers reach the pool through Singletone.instance.executor. MyThreadFactory is
 * separate and gives every thread it creates the same fixed name.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * RequestThreadPoolManager
 */
public final class RequestThreadPoolManager {
    private static final String TAG = "RequestThreadPoolMgr";

    /**
     * Public and not final; only the constructor shown here assigns it.
     */
    public ExecutorService executor = null;

    /**
     * Private, so the holder's initializer is the one place an instance gets built.
     */
    private RequestThreadPoolManager() {
        Logger.i(TAG, "ThreadPool init!");
        executor = ExecutorsUtils.newCachedThreadPool("restclient_request");
    }

    /**
     * Creates threads named HttpsBizThreadPool.
     */
    public static class MyThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "HttpsBizThreadPool");
        }
    }

    /**
     * <p>Holds the single instance</p>
     */
    public static class Singletone {
        /**
         * The JVM runs this initializer once, so concurrent first callers all see the same
         * instance.
         */
        public static final RequestThreadPoolManager instance = new RequestThreadPoolManager();
    }
}
