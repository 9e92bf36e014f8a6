/*
 * Runs a list of BaseTask subtasks concurrently and reports to its callback once all of them are
 * done. The constructor sizes one CountDownLatch to the list. doExecute gives that latch to every
 * subtask, starts each one through execute2, and then waits on it.
 */
package com.hihonor.magichome.task.base;

import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 多任务并发处理类
 */
public class MultiTasks extends BaseTask {

    private static final String TAG = "MultiTasks";

    public List<? extends BaseTask> tasks;

    public MultiTasks(List<? extends BaseTask> tasks, TaskCallback callback) {
        super(callback);
        // When DataUtil.isEmpty reports the list as empty, tasks and latch stay null, and
        // doExecute treats that as having nothing to run.
        if (!DataUtil.isEmpty(tasks)) {
            this.tasks = tasks;
            this.latch = new CountDownLatch(tasks.size());
        }
    }

    @Override
    public void doExecute() {
        if (latch == null) {
            LogUtil.logInfo(TAG, "execute()");
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        for (BaseTask task : tasks) {
            task.setLatch(latch);
            task.execute2();
        }
        try {
            // Blocks the thread running doExecute until each subtask has called signalDone. With 3
            // subtasks, 3 countdowns are needed.
            latch.await();
            if (callback != null) {
                callback.onSuccess(null);
            }
        } catch (InterruptedException e) {
            LogUtil.logInfo(TAG, "InterruptedException, e = " + e.getMessage() + ", remain tasks number is " + latch.getCount());
            if (callback != null) {
                // The exception message is passed as both the code and the message.
                callback.onFail(e.getMessage(), e.getMessage());
            }
        }
    }

    @Override
    public void signalDone() {
    }
}
