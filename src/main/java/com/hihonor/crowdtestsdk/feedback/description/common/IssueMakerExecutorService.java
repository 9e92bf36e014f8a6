/*
 * Lazily builds one process-wide thread pool for background work and hands it out through
 * getInstance. Its thread factory gives every worker thread it creates a running number in its
 * name. Callers submit Runnables to the returned ExecutorService, and this class never shuts the
 * pool down.
 */
package com.hihonor.crowdtestsdk.feedback.description.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IssueMakerExecutorService {
    /**
     * 示例：
     * 首先调用getInstance()获得实例
     * 获取到实例之后，调用execute()方法去执行任务,execute()方法接受Runnable接口
     * 然后可以把需要执行的操作写到Runnable的run()方法去
     * 示例：
     * IssueMakerExecutorService.getInstance().execute(()->{
     *     Log.d("TAG","Runnable Object run() Thread:"+Thread.currentThread().getName());
     * });
     */
    public static ExecutorService executorService;

    /**
     * The counter starts at 1 and is atomic, so threads created at the same time still get
     * distinct names: the first worker is "IssueMakerExecutorService #1", the next "#2".
     */
    public final static ThreadFactory sThreadFactory = new ThreadFactory() {
        public final AtomicInteger mCount = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable,"IssueMakerExecutorService #"+mCount.getAndIncrement());
        }
    };

    public static ExecutorService getInstance(){
        // The unsynchronized check skips locking once the pool exists, and the second check inside
        // the lock keeps two racing first callers from building two pools.
        if(executorService == null){
            synchronized (IssueMakerExecutorService.class) {
                if (executorService == null) {
                    // Ten core threads take tasks first, and further tasks wait in the 128-slot
                    // queue. Only when that queue is full do extra threads start, up to 16. With
                    // 16 threads busy and 128 tasks queued (144 in all), the next submission is
                    // rejected by the executor's default handler. Threads above the ten core ones
                    // exit after 60 idle seconds.
                    executorService = new ThreadPoolExecutor(
                            10,
                            16,
                            60L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(128),
                            sThreadFactory
                    );
                }
            }
        }
        return executorService;
    }
}
