/*
 * Queues runnables, each tagged for a background single-thread executor or the main-thread
 * Handler, and dispatches them in insertion order when execute is called. Because the pool has one
 * thread, background tasks run one after another in queue order; main-thread tasks are ordered
 * only among themselves. An instance can execute once; clear stops dispatch, drops queued items
 * and shuts down both the pool and the handler.
 */
package com.hihonor.crowdtestsdk.task.model.runnable;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadQueueManager {
    private ExecutorService pool;

    private Handler handler;

    private LinkedList<Message> queue;

    private boolean isStop;

    /**
     * Set by the first execute call so that any later call throws.
     */
    private boolean isInvalid = false;

    public ThreadQueueManager() {
        handler = new Handler(Looper.getMainLooper());
        queue = new LinkedList<>();
        pool = Executors.newSingleThreadExecutor();
    }

    /**
     * 添加到下一个任务
     */
    public ThreadQueueManager next(Runnable task) {
        return next(task, ThreadType.CHILD_THREAD);
    }

    /**
     * 添加到下一个任务
     */
    public ThreadQueueManager next(Runnable task, ThreadType type) {
        Message message = new Message();
        message.task = task;
        message.type = type;
        queue.add(message);
        return this;
    }

    /**
     * 清空任务
     */
    public void clear() {
        isStop = true;
        queue.clear();
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 执行任务
     */
    public void execute() {
        if (isInvalid) {
            throw new IllegalStateException("This object cannot repeated use,please renew");
        }
        isInvalid = true;
        // Drains the queue front to back and only submits each task, without waiting for it; a
        // prior clear sets isStop so nothing is dispatched.
        while (!isStop) {
            Message msg = queue.pollFirst();
            if (msg == null) {
                break;
            }
            if (msg.type == ThreadType.CHILD_THREAD) {
                pool.execute(msg.task);
            } else {
                handler.post(msg.task);
            }
        }
    }

    /**
     * @return 判断是否停止
     */
    public boolean isStop() {
        return isStop;
    }

    public enum ThreadType{
        CHILD_THREAD,
        MAIN_THREAD,
    }

    private class Message {
        Runnable task;
        ThreadType type;
    }
}
