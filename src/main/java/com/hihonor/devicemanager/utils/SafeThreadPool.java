/*
 * Runs tasks on a bounded thread pool and parks Runnables that arrive while all threads are busy,
 * handing them over later from a timer. start and shutdown are reference-counted around one
 * executor and one HandlerThread, so each start needs a matching shutdown, and execute returns
 * null before start and after the last shutdown. Parked tasks go into taskWaitList, and timerTask
 * makes handleMessage run on the HandlerThread every 20 ms until the list drains.
 */
package com.hihonor.devicemanager.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SafeThreadPool
 *
 */
public class SafeThreadPool implements Handler.Callback {
    private static final String TAG = "SafeThdPool";

    private static final int THREAD_POOL_CHECK_RESOURCE = 1;

    /**
     * Milliseconds between drain attempts.
     */
    private static final int INTERVAL_CHECK_RESOURCE = 20;

    private ExecutorService executorService;

    private int mThreadLimitNum = 32;

    private final Object LOCK = new Object();

    /**
     * Count of start calls not yet matched by shutdown; guarded by LOCK.
     */
    private int REF_COUNT = 0;

    private HandlerThread mHandleThread = null;

    private Handler mHandler = null;

    /**
     * Posting through mHandler runs the drain on the HandlerThread and lets shutdown cancel it
     * with removeCallbacks.
     */
    private final Runnable timerTask = () -> mHandler.obtainMessage(THREAD_POOL_CHECK_RESOURCE).sendToTarget();

    /**
     * A concurrent deque because execute adds under LOCK while handleMessage polls on the
     * HandlerThread without it.
     */
    private ConcurrentLinkedDeque<Pair<String, Runnable>> taskWaitList = new ConcurrentLinkedDeque<>();

    private int mIndex = 0;

    /**
     * start safe thread pool
     *
     * @param index timer index appear in logs
     */
    public void start(int index) {
        mIndex = index;
        synchronized (LOCK) {
            REF_COUNT++;
            if (executorService == null) {
                DMLog.i(TAG, mIndex + ":start SafeThreadPool");
                // Zero core threads plus a SynchronousQueue means submit hands the task to an idle
                // thread or starts a new one. With mThreadLimitNum threads busy, submit throws
                // RejectedExecutionException, and idle threads end after 60 seconds.
                executorService =
                        new ThreadPoolExecutor(0, mThreadLimitNum, 60L, TimeUnit.SECONDS,
                                new SynchronousQueue<>());
                mHandleThread = new HandlerThread("DmSafeThdPool");
                mHandleThread.start();
                mHandler = new Handler(mHandleThread.getLooper(), this);
            }
        }
    }

    /**
     * execute one Callable
     *
     * @param request associated string
     * @param callable task
     * @return execute state of task
     */
    @Nullable
    public <V> Future<V> execute(String request, Callable<V> callable) {
        synchronized (LOCK) {
            if (callable == null || executorService == null) {
                return null;
            }
            // Callables skip the limit check and the wait list, so a rejection propagates to the
            // caller.
            return executorService.submit(new SafeCallable<>(request, callable));
        }
    }

    /**
     * execute one Runnable
     *
     * @param request associated string
     * @param runnable task
     * @return execute state of task
     */
    @Nullable
    public Future execute(String request, Runnable runnable) {
        synchronized (LOCK) {
            // ensure runnable not null
            if (runnable == null || executorService == null) {
                return null;
            }
            // A parked task also yields null, with no Future to track it.
            boolean checkResult = checkResourceLimit(request, runnable);
            if (!checkResult) {
                return null;
            }
            try {
                return executorService.submit(new SafeRunnable(request, runnable));
            } catch (RejectedExecutionException e) {
                DMLog.i(TAG, mIndex + " exception occur, need cache task");
                taskWaitList.add(new Pair<>(request, runnable));
                // Only the first parked task sees size 1 and posts the timer; for example, a
                // second task sees size 2 and relies on the tick already pending.
                if (taskWaitList.size() <= 1) {
                    mHandler.postDelayed(timerTask, INTERVAL_CHECK_RESOURCE);
                }
                return null;
            }
        }
    }

    private boolean checkResourceLimit(String request, Runnable runnable) {
        if (((ThreadPoolExecutor) executorService).getActiveCount() >= mThreadLimitNum) {
            DMLog.i(TAG,
                    mIndex + " resource limit, need cache. wait task num:" + taskWaitList.size());
            taskWaitList.add(new Pair<>(request, runnable));
            if (taskWaitList.size() <= 1) {
                mHandler.postDelayed(timerTask, INTERVAL_CHECK_RESOURCE);
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what != THREAD_POOL_CHECK_RESOURCE) {
            return true;
        }
        DMLog.d(TAG, "THREAD_POOL_CHECK_RESOURCE enter");

        ThreadPoolExecutor safeExecutor = (ThreadPoolExecutor) executorService;
        if (safeExecutor.getActiveCount() < mThreadLimitNum) {
            while (!taskWaitList.isEmpty()) {
                DMLog.i(TAG,
                        mIndex + " check resource, available thread num:" + safeExecutor.getActiveCount());
                // Re-checked on each pass because tasks submitted in this loop take threads.
                if (safeExecutor.getActiveCount() >= mThreadLimitNum) {
                    break;
                }
                Pair<String, Runnable> task = taskWaitList.pollFirst();
                if (task == null) {
                    continue;
                }

                try {
                    executorService.submit(new SafeRunnable(task.first, task.second));
                } catch (RejectedExecutionException e) {
                    DMLog.i(TAG, mIndex + " exception occur:" + safeExecutor.getActiveCount());
                    // Putting the task back at the head keeps arrival order, and the next tick
                    // retries it.
                    taskWaitList.addFirst(task);
                    break;
                }
            }
            // The timer reposts only while tasks remain, so it stops once the list drains, and the
            // next parked task restarts it.
            if (!taskWaitList.isEmpty()) {
                DMLog.i(TAG,
                        mIndex + " task list not empty, do loop, wait task num:" + taskWaitList.size());
                mHandler.postDelayed(timerTask, INTERVAL_CHECK_RESOURCE);
            } else {
                DMLog.i(TAG, "all task execute finished, stop timer");
            }
        } else {
            if (!taskWaitList.isEmpty()) {
                DMLog.d(TAG, mIndex + " no available thread, need wait");
                mHandler.postDelayed(timerTask, INTERVAL_CHECK_RESOURCE);
            }
        }
        return true;
    }

    /**
     * Later calls change only the limit read by the active-count checks. The executor's own
     * maximum comes from mThreadLimitNum when start creates it, so set this before the first
     * start.
     */
    public void setMaximumPoolSize(int maximumPoolSize) {
        mThreadLimitNum = maximumPoolSize;
    }

    /**
     * shut down safe thread pool
     */
    public void shutdown() {
        synchronized (LOCK) {
            DMLog.i(TAG, "try to shut down safe thread pool, REF_COUNT:" + REF_COUNT);
            // Calls beyond the matching count do nothing.
            if (REF_COUNT > 0) {
                REF_COUNT--;
            } else {
                return;
            }
            if (REF_COUNT == 0 && executorService != null) {
                DMLog.i(TAG, mIndex + " shut down safe thread pool");
                executorService.shutdown();
                executorService = null;
                // Cancels a pending tick; tasks still in taskWaitList are left unsubmitted.
                mHandler.removeCallbacks(timerTask);
                if (mHandleThread != null) {
                    mHandleThread.quitSafely();
                    mHandleThread = null;
                }
            }
        }
    }
}
