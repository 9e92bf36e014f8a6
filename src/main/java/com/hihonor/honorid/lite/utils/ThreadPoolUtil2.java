/*
 * Lazily creates one shared executor under a class lock.
 */
package com.hihonor.honorid.lite.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The thread pool util
 */
public class ThreadPoolUtil2 {
    public static ExecutorService executor;

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // No core threads and a SynchronousQueue mean no queuing: each task needs a free or
            // new thread, up to 20, and further tasks are silently discarded; idle threads end
            // after 60 seconds.
            executor = new ThreadPoolExecutor(0, 20, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
        }

        return executor;
    }

}
