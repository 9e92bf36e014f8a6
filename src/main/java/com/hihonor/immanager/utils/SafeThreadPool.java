/*
 * Runs named Runnables on a pool bounded to mThreadLimitNum threads, with a wait list for tasks
 * that cannot start yet. The pool hands work off through a SynchronousQueue and holds no queue of
 * its own, so it rejects a submit when no thread is free. Tasks caught by the active-count
 * pre-check, and tasks that are rejected, go into taskWaitList. A private HandlerThread then
 * retries them every 20 ms until the list is empty. start and shutdown are reference counted and
 * must be balanced. Only the last shutdown stops the executor and the timer thread.
 */
package com.hihonor.immanager.utils;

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

public class SafeThreadPool implements Handler.Callback {
    private final static String TAG = "SafeThreadPool";

    private final static int THREAD_POOL_CHECK_RESOURCE = 1;
    /**
     * Delay in milliseconds between retries of the wait list while tasks are pending.
     */
    private final static int INTERVAL_CHECK_RESOURCE = 20;

    private ExecutorService executorService;

    /**
     * Used only as a label in log lines; start overwrites it on every call.
     */
    private int mIndex;

    /**
     * Read once when start builds the executor, and again on every active-count check. A later
     * setMaximumPoolSize therefore changes the checks but not the running executor's maximum size.
     */
    private int mThreadLimitNum = 32;

    private final Object LOCK = new Object();

    /**
     * Counts start calls not yet matched by shutdown; the pool stays alive while this is above
     * zero.
     */
    private int REF_COUNT = 0;

    private HandlerThread mHandleThread = null;

    private Handler mHandler = null;

    /**
     * FIFO of name/task pairs waiting for a thread. It is a concurrent deque because execute
     * changes it under LOCK, while handleMessage drains it on the handler thread without the lock.
     */
    private ConcurrentLinkedDeque<Pair<String, Runnable>> taskWaitList = new ConcurrentLinkedDeque<>();

    @Nullable
    public Future execute(String name, Runnable runnable) {
        Future future = null;
        synchronized (LOCK) {
            // Returns null if there is no task, or if start has not run or the last shutdown has
            // already run.
            if (runnable == null || executorService == null) {
                return future;
            }

            // A task deferred here returns null to the caller and later runs with no Future to
            // observe it.
            if (!checkResourceLimit(name, runnable)) {
                return future;
            }

            try {
                // With zero core threads and a synchronous hand-off, this succeeds only if an idle
                // thread takes the task or a new thread fits under the maximum. Otherwise it
                // throws RejectedExecutionException.
                future = executorService.submit(new SafeRunnable(name, runnable));
            } catch (RejectedExecutionException e) {
                IMLog.i(TAG, mIndex + " exception occur, need cache task");
                taskWaitList.add(new Pair<>(name, runnable));
                // The timer is armed only when this add took the list from empty to one entry. If
                // three rejections arrive in a row, only the first one posts; the other two rely
                // on that pending timer.
                if (taskWaitList.size() <= 1) {
                    mHandler.postDelayed(timerTask, INTERVAL_CHECK_RESOURCE);
                }
            }
        }
        return future;
    }

    @Nullable
    public <V> Future<V> execute(String name, Callable<V> callable) {
        Future<V> future = null;
        synchronized (LOCK) {
            if (callable == null || executorService == null) {
                return future;
            }
            // This Callable path has no limit check and no rejection handling, so a
            // RejectedExecutionException reaches the caller.
            future = executorService.submit(new SafeCallable(name, callable));
        }
        return future;
    }

    private boolean checkResourceLimit(String name, Runnable runnable) {
        boolean ret = true;
        // The cast relies on start having built a ThreadPoolExecutor. The active count is an
        // approximate snapshot and can change at once.
        ret = (((ThreadPoolExecutor) executorService).getActiveCount() < mThreadLimitNum);
        if (!ret) {
            IMLog.i(TAG, mIndex + " resource limit, need cache."
                    + " wait task num:" + taskWaitList.size());
            taskWaitList.add(new Pair<>(name, runnable));
            if (taskWaitList.size() <= 1) {
                mHandler.postDelayed(timerTask, INTERVAL_CHECK_RESOURCE);
            }
            return ret;
        }
        return ret;
    }

    /**
     * The timer posts a message rather than checking directly, so each check runs in handleMessage
     * on the handler thread.
     */
    private final Runnable timerTask = () ->
            mHandler.obtainMessage(THREAD_POOL_CHECK_RESOURCE).sendToTarget();

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case THREAD_POOL_CHECK_RESOURCE:
                IMLog.d(TAG, "THREAD_POOL_CHECK_RESOURCE enter");
                ThreadPoolExecutor pool = (ThreadPoolExecutor) executorService;
                // If every thread is busy, the check is rescheduled while tasks wait. An empty
                // list lets the timer lapse.
                if (pool.getActiveCount() >= mThreadLimitNum) {
                    if (!taskWaitList.isEmpty()) {
                        IMLog.d(TAG, mIndex + " no available thread, need wait");
                        mHandler.postDelayed(timerTask, INTERVAL_CHECK_RESOURCE);
                    }
                    return true;
                }

                while (!taskWaitList.isEmpty()) {
                    IMLog.i(TAG, mIndex + " check resource, available thread num:"
                            + pool.getActiveCount());
                    if (pool.getActiveCount() >= mThreadLimitNum) {
                        break;
                    }
                    // A pair that is rejected on submit goes back to the head, so waiting tasks
                    // keep their order across retries.
                    Pair<String, Runnable> pair = taskWaitList.pollFirst();
                    if (pair == null) {
                        // The deque can be emptied between isEmpty and poll. In that case,
                        // continue simply re-tests the loop condition.
                        continue;
                    }
                    try {
                        executorService.submit(new SafeRunnable(pair.first, pair.second));
                    } catch (RejectedExecutionException e) {
                        IMLog.i(TAG, mIndex + " exception occur:" + pool.getActiveCount());
                        taskWaitList.addFirst(pair);
                        break;
                    }
                }
                // Re-arming here is what keeps the retry cycle running; once the list drains,
                // nothing more is posted until a new task is deferred.
                if (!taskWaitList.isEmpty()) {
                    IMLog.i(TAG, mIndex + " task list not empty, do loop"
                            + ", wait task num:" + taskWaitList.size());
                    mHandler.postDelayed(timerTask, INTERVAL_CHECK_RESOURCE);
                } else {
                    IMLog.i(TAG, "all task execute finished, stop timer");
                }
                return true;
            default:
                return true;
        }
    }

    public SafeThreadPool() {
        mIndex = 0;
    }

    public void setMaximumPoolSize(int num) {
        this.mThreadLimitNum = num;
    }

    /**
     * Shut down ThreadPoolExecutor.
     */
    public void shutdown() {
        synchronized (LOCK) {
            IMLog.i(TAG, "try to shut down safe thread pool, REF_COUNT:" + REF_COUNT);
            // A shutdown with the count already at zero is ignored, so extra calls cannot drive it
            // negative.
            if (REF_COUNT > 0) {
                REF_COUNT--;
                if (REF_COUNT == 0 && executorService != null) {
                    IMLog.i(TAG, mIndex + " shut down safe thread pool");
                    // The executor lets tasks already submitted finish. The pending timer is
                    // removed, and quitSafely ends the handler thread after any messages already
                    // due.
                    executorService.shutdown();
                    executorService = null;
                    mHandler.removeCallbacks(timerTask);
                    if (mHandleThread != null) {
                        mHandleThread.quitSafely();
                        mHandleThread = null;
                    }
                }
            }
        }
    }

    /**
     * Launch the ThreadPoolExecutor, if the threadPool has started,
     * MUST calls shutdown() balance.
     * MUST not calls execute() after shutdown().
     */
    public void start(int index) {
        mIndex = index;
        synchronized (LOCK) {
            REF_COUNT++;
            if (executorService == null) {
                IMLog.i(TAG, mIndex + ":start SafeThreadPool");
                // No core threads are kept, idle threads end after 60 seconds, and the
                // SynchronousQueue stores nothing. So capacity is exactly the thread maximum.
                executorService = new ThreadPoolExecutor(0, mThreadLimitNum,
                        60L, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>());
                mHandleThread = new HandlerThread("SafeThreadPool");
                mHandleThread.start();
                // Passing this as the Callback routes the timer's messages into handleMessage on
                // this thread.
                mHandler = new Handler(mHandleThread.getLooper(), this);
            }
        }
    }
}
