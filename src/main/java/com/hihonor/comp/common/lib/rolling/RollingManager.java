/*
 * Schedules repeating tasks on the main thread's looper and tracks which of them are registered
 * and which are running. Each RollingHandler is a Runnable that reposts itself every mSpace
 * milliseconds, either without limit or for a set count, after which onTimeout runs once. The
 * manager keeps two lists: mTasks holds registered handlers and mRunningTasks holds those already
 * started, so a repeated start() does not post a task twice. Tasks must be registered, through
 * registerTask or start with arguments, before start() posts them. pause stops running tasks but
 * keeps them registered, while stop also clears the registered list.
 */
package com.hihonor.comp.common.lib.rolling;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定制任务轮询管理器
 *
 */
public class RollingManager {
    private static final int DEFAULT_LIST_SIZE = 10;
    private static final String TAG = "RollingManager";
    /**
     * Created lazily by start(); a task's membership here is what keeps start() from calling
     * startRolling on it a second time.
     */
    private ArrayList<RollingHandler> mRunningTasks;
    /**
     * Registered tasks in insertion order; contains and remove rely on the handler's equals, which
     * is identity unless a subclass overrides it.
     */
    private ArrayList<RollingHandler> mTasks = new ArrayList<>(DEFAULT_LIST_SIZE);

    /**
     * 轮询处理抽象类
     *
     */
    @NBSInstrumented
    public static abstract class RollingHandler implements Runnable {
        /**
         * Sentinel count meaning repeat without limit; run() compares the current count against it
         * before any decrement.
         */
        public static final int NO_TIMEOUT = -1;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        /**
         * Remaining number of doSomething runs; a count of 3 is decremented to 2, 1 and 0 with
         * work done each time, and the fourth tick decrements it to -1 and calls onTimeout instead
         * of reposting.
         */
        AtomicInteger mCount = new AtomicInteger();
        /**
         * Posts to the main looper, so doSomething and onTimeout run on the main thread; stop sets
         * it to null, and run or startRolling build a fresh one.
         */
        private Handler mRollingHandler = new Handler(Looper.getMainLooper());

        /**
         * 轮询间隔时间
         */
        long mSpace;

        /**
         * space is the delay in milliseconds between posts; count is the number of doSomething
         * runs before onTimeout, or NO_TIMEOUT for no limit.
         */
        public RollingHandler(Handler handler, long space, int count) {
            this.mSpace = space;
            this.mCount = new AtomicInteger(count);
        }

        /**
         * Delegates with NO_TIMEOUT, so run() keeps reposting until stopped.
         */
        public RollingHandler(Handler handler, long space) {
            this(handler, space, NO_TIMEOUT);
        }

        /**
         * 做些事情抽象方法，由子类具体实现
         */
        public abstract void doSomething();

        /**
         * 最大次数到了以后，最后做事情，由子类自定义实现
         */
        public abstract void onTimeout();

        /**
         * The next tick is posted only after doSomething returns, so the real period is mSpace
         * plus the time the work takes.
         */
        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Recreates the handler when stop() has cleared it, so the repost below always has a
            // target.
            if (mRollingHandler == null) {
                mRollingHandler = new Handler(Looper.getMainLooper());
            }
            LogUtil.debug(TAG, "---start--rolling-");
            if (mCount.get() == NO_TIMEOUT) {
                doSomething();
                if (mRollingHandler != null) {
                    mRollingHandler.postDelayed(this, mSpace);
                }
            } else {
                // Decrementing before the test means a count of N gives N runs of doSomething and
                // then one onTimeout; a count of 0 goes straight to onTimeout on the first tick.
                if (mCount.decrementAndGet() >= 0) {
                    LogUtil.debug(TAG, "mCount ");
                    doSomething();
                    if (mRollingHandler != null) {
                        mRollingHandler.postDelayed(this, mSpace);
                    }
                } else {
                    // Nothing is reposted here, so the cycle ends after onTimeout.
                    onTimeout();
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        /**
         * 开始轮询请求
         */
        public void startRolling() {
            // The first tick waits mSpace rather than running at once; calling this twice queues
            // two chains of the same Runnable, which the manager avoids through mRunningTasks.
            if (mRollingHandler == null) {
                mRollingHandler = new Handler(Looper.getMainLooper());
            }
            mRollingHandler.postDelayed(this, mSpace);
        }

        /**
         * 停止轮询
         *
         * @return true:停止轮询成功，false：停止轮询失败
         */
        public boolean stop() {
            // Nulling the handler makes a second stop a no-op that returns false.
            if (mRollingHandler == null) {
                return false;
            }
            mRollingHandler.removeCallbacks(this);
            mRollingHandler = null;
            return true;
        }

        /**
         * 从当前Handler中移除列表中所有任务的回调并停止轮询
         */
        public boolean stop(ArrayList<RollingHandler> list) {
            boolean result = false;
            // Returns false when this handler is already stopped or the list is null; only this
            // handler's own reference is cleared.
            if (mRollingHandler != null && list != null) {
                LogUtil.debug(TAG, "[powersave] stop RollingHandler tasks.size = ", list.size());
                for (RollingHandler rollingHandler : list) {
                    mRollingHandler.removeCallbacks(rollingHandler);
                }
                mRollingHandler = null;
                result = true;
            }
            return result;
        }
    }

    /**
     * 开始轮询
     */
    public void start() {
        // Posts each registered, non-null task not yet running; tasks already running are skipped,
        // so repeated calls start only newly registered ones.
        if (this.mTasks == null) {
            return;
        }
        if (this.mRunningTasks == null) {
            this.mRunningTasks = new ArrayList<>(DEFAULT_LIST_SIZE);
        }
        for (RollingHandler task : this.mTasks) {
            if (task == null) {
                continue;
            }
            if (!mRunningTasks.contains(task)) {
                this.mRunningTasks.add(task);
                task.startRolling();
            }
        }
    }

    /**
     * 查询功能是否注册过
     *
     * @param task 任务
     * @return true:已注册过，false：未注册过
     */
    public boolean isRegister(RollingHandler task) {
        // A null task or list gives false rather than throwing.
        if (task == null || mTasks == null) {
            return false;
        }
        return mTasks.contains(task);
    }

    /**
     * 暂停所有的轮询
     *
     * @return true：暂停成功，反之false
     */
    public boolean pause() {
        // Returns false if nothing was ever started. Once result turns false, the remaining tasks
        // are marked false without their stop being called; each stop call receives the registered
        // list mTasks.
        if (this.mRunningTasks == null) {
            return false;
        }
        boolean result = true;
        for (RollingHandler task : mRunningTasks) {
            if (task != null && result) {
                result = task.stop(mTasks);
            } else {
                result = false;
            }
        }
        // Clearing lets a later start() post these tasks again, since they remain in mTasks.
        mRunningTasks.clear();
        return result;
    }

    /**
     * 暂停一个特定的轮询
     *
     * @return 是否暂停成功
     */
    public boolean pauseTask(RollingHandler task) {
        // Short-circuit order means a task is stopped only if it was in the running list, so
        // pausing a task that was never started returns false without touching its handler.
        return task != null && mRunningTasks != null && mRunningTasks.remove(task) && task.stop();
    }

    /**
     * 注册一个功能到管理器中
     */
    public boolean registerTask(RollingHandler task) {
        // Returns false for a task already present; a null task is stored, and start() later skips
        // it.
        if (this.mTasks == null) {
            this.mTasks = new ArrayList<>(DEFAULT_LIST_SIZE);
        }
        if (mTasks.contains(task)) {
            return false;
        }
        this.mTasks.add(task);
        return true;
    }

    /**
     * 运行指定的轮询
     *
     * @param task 轮询
     */
    public void start(RollingHandler... task) {
        // Registers each non-null argument that is not yet registered, then starts every
        // registered task, not only the ones passed in.
        LogUtil.debug(TAG, "[powerSave] start RollingHandler.");
        if (task == null || task.length == 0) {
            return;
        }
        for (RollingHandler rollingHandler : task) {
            if (rollingHandler == null || isRegister(rollingHandler)) {
                continue;
            }
            registerTask(rollingHandler);
        }
        start();
    }

    /**
     * 停止所有轮询
     */
    public boolean stop() {
        // Pausing first stops the running tasks; clearing mTasks then unregisters everything, so a
        // later start() posts nothing until tasks are registered again. The result reflects only
        // pause.
        boolean result = pause();
        if (this.mTasks != null) {
            this.mTasks.clear();
        }
        return result;
    }

    /**
     * 停止指定的轮询
     *
     * @param task 轮询
     * @return true:停止轮询成功，false：停止轮询失败
     */
    public boolean stopTask(RollingHandler task) {
        // The task is unregistered even when pauseTask returns false, for example when it was
        // registered but never started.
        if (task == null) {
            return false;
        }
        boolean result = pauseTask(task);
        if (this.mTasks != null) {
            this.mTasks.remove(task);
        }
        return result;
    }
}
