/*
 * Holds one shared ThreadPoolManager, built during class initialization. It owns a fixed-size
 * general pool fed by the public blockingQueue and a one-thread pool that runs tasks in submission
 * order. It also holds a Handler bound to the main Looper for delayed or cancellable main-thread
 * work. Static executeSingle and the instance methods route work to these, while
 * blockingExecuteWithTimeout runs tasks through CompletableFuture and waits for all of them.
 * MyThreadFactory names the threads and keeps them non-daemon at normal priority.
 */
package com.hihonor.magichome.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：自定义线程池
 *
 */
public class ThreadPoolManager {

    private static final String TAG = ThreadPoolManager.class.getSimpleName();

    /**
     * Static fields initialize in textual order, so cpuCount and keepAliveUnit must stay above
     * instance: the constructor reads them through getPoolSize and the executor setup, and below
     * instance they would still be 0 and null at that moment.
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    public static final TimeUnit keepAliveUnit = TimeUnit.MILLISECONDS;
    /**
     * Instance of getInstance
     */
    public static final ThreadPoolManager instance = new ThreadPoolManager();

    /**
     * MainHandler
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unbounded queue used only by defaultExecutor; since it never fills, submissions are not
     * rejected for lack of room, and execute reads its size for logging.
     */
    public final LinkedBlockingDeque<Runnable> blockingQueue = new LinkedBlockingDeque<>();

    /**
     * defaultThreadPool
     */
    public ThreadPoolExecutor defaultExecutor;

    public ThreadPoolExecutor singleExecutor;

    /**
     * Instantiates a new Thread pool manager
     */
    public ThreadPoolManager() {
        // 默认线程池核心与最大线程数为：线程池大小*8+1
        defaultExecutor = new ThreadPoolExecutor(getPoolSize() * 8 + 1, getPoolSize() * 8 + 1, 60000L,
            keepAliveUnit, blockingQueue, new MyThreadFactory("lu-def-p-"));
        // One thread and an unbounded queue, so tasks passed to executeSingle run one at a time in
        // the order given.
        singleExecutor = new ThreadPoolExecutor(1, 1, 60000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(),
            new MyThreadFactory("lu-single-p-"));
    }

    public static void executeSingle(Runnable runnable) {
        instance.singleExecutor.execute(runnable);
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    /**
     * 阻塞当前线程，等待指定的runnableList集合完成
     *
     * @param runnableList the runnable list
     */
    public void blockingExecute(List<Runnable> runnableList) {
        // A time of -1 selects the untimed path, waiting until every runnable has finished.
        blockingExecuteWithTimeout(runnableList, -1);
    }

    /**
     * 阻塞当前线程，等待指定的runnableList集合完成
     *
     * @param runnableList the runnable list
     * @param time timeout time
     */
    public void blockingExecuteWithTimeout(List<Runnable> runnableList, long time) {
        if (runnableList == null || runnableList.isEmpty()) {
            LogUtil.logInfo(TAG, "runnableList is null.");
            return;
        }
        LogUtil.logInfo(TAG, "blockingExecute is coming.");
        CompletableFuture<?>[] futures = new CompletableFuture<?>[runnableList.size()];
        for (int i = 0; i < runnableList.size(); i++) {
            // runAsync without an executor runs these on the common ForkJoinPool, not on this
            // manager's pools.
            futures[i] = CompletableFuture.runAsync(runnableList.get(i));
            LogUtil.logInfo(TAG, "blockingExecute future:" + futures[i]);
        }
        CompletableFuture<Void> future = CompletableFuture.allOf(futures);
        LogUtil.logInfo(TAG, "blockingExecute is next.");
        // With no positive timeout, join blocks until all finish and rethrows a task failure as an
        // unchecked CompletionException; with a timeout, failure, interruption or expiry is only
        // logged and the method returns while unfinished tasks keep running.
        if (time <= 0) {
            future.join();
            LogUtil.logInfo(TAG, "blockingExecute is done.");
        } else {
            LogUtil.logInfo(TAG, "blockingExecute is end.");
            try {
                future.get(time, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                LogUtil.logErrorWithCause(TAG, e);
            }
        }
    }

    /**
     * 删除任务。
     *
     * @param runnable 要删除的任务
     */
    public void removeFromMainHandler(Runnable runnable) {
        if (runnable != null) {
            // Removes only pending posts of this exact Runnable instance from the main handler,
            // such as those queued by executeDelayed.
            mainHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 使用默认线程池执行runnable
     *
     * @param r 要执行的任务
     */
    public void execute(Runnable r) {
        //避免任务阻塞，打印队列大小
        int queueSize = blockingQueue.size();
        // A non-empty queue means every pool thread is busy and the new task will wait, hence the
        // warning level.
        if (queueSize > 0) {
            LogUtil.logWarn(TAG, "execute: cache block queue size:" + queueSize);
        } else {
            LogUtil.logInfo(TAG, "execute: cache block queue size:" + queueSize);
        }
        defaultExecutor.execute(r);
    }

    /**
     * 延迟指定时间后在主线程执行runnable
     *
     * @param r 要执行的任务
     * @param delayMillis 延迟时间（毫秒）
     */
    public void executeDelayed(Runnable r, long delayMillis) {
        if (r != null) {
            mainHandler.postDelayed(r, delayMillis);
        }
    }

    /**
     *
     * 线程池大小，基本和逻辑处理器的个数一致，且最小为8。<br>
     *
     * @return 线程池大小
     */
    public int getPoolSize() {
        // Never below 8, so defaultExecutor gets at least 8 * 8 + 1 = 65 threads; on a
        // 12-processor device it gets 12 * 8 + 1 = 97.
        return Math.max(cpuCount, 8);
    }

    /**
     * 获取线程池执行器
     *
     * @return executor
     */
    public ThreadPoolExecutor getExecutor() {
        return defaultExecutor;
    }

    /**
     * 删除任务
     *
     * @param r 需删除的任务
     * @return 是否删除成功
     */
    public boolean removeTask(Runnable r) {
        // ThreadPoolExecutor.remove only drops a task still waiting in the queue; a running or
        // finished task is unaffected and the call returns false.
        return defaultExecutor.remove(r);
    }

    /**
     * 使用默认线程池提交任务r。
     *
     * @param r 要提交的任务
     * @return 返回一个Future对象，可以用于获取任务执行结果
     */
    public <T> Future<T> submitTask(Callable<T> r) {
        // Exceptions thrown by the Callable are kept in the Future and surface from get() as
        // ExecutionException.
        return defaultExecutor.submit(r);
    }

    /**
     * 自定义线程
     */
    public static class MyThreadFactory implements ThreadFactory {
        /**
         * Number of pools
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);

        /**
         * Number of threads
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        /**
         * Internal group field
         */
        public final ThreadGroup group;

        /**
         * Thread name prefix
         */
        public final String namePrefix;

        /**
         * Instantiates a new My thread factory
         *
         * @param name the name
         */
        public MyThreadFactory(String name) {
            SecurityManager s = System.getSecurityManager();
            group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolNumber is static, so each factory takes the next number: with the singleton, the
            // default pool's threads are "lu-def-p-1-t-1", "lu-def-p-1-t-2" and so on, and the
            // single pool's first is "lu-single-p-2-t-1".
            namePrefix = name + poolNumber.getAndIncrement() + "-t-";
        }

        /**
         * 新线程
         *
         * @param r 要执行的任务
         * @return thread
         */
        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the VM default; daemon status and priority are inherited
            // from the creating thread, so they are reset to keep pool threads non-daemon at
            // NORM_PRIORITY.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
