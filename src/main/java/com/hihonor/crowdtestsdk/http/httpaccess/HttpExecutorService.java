/*
 * Lazily builds one thread pool shared by all HTTP tasks, using double-checked locking so
 * concurrent first calls create only one.
 */
package com.hihonor.crowdtestsdk.http.httpaccess;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpExecutorService {
    public static ExecutorService instance;

    public static ExecutorService getInstance() {
        if (instance == null) {
            synchronized (HttpExecutorService.class) {
                if (instance == null) {
                    // Five threads and a SynchronousQueue keep no backlog, so a sixth task
                    // submitted while five run is refused by the default policy with
                    // RejectedExecutionException.
                    instance = new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS,
                            new SynchronousQueue<>());
                }
            }
        }
        return instance;
    }
}
