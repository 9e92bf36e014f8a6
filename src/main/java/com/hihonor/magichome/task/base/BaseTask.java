/*
 * Base for work units that run on the pool from ThreadPoolManager and report to a TaskCallback.
 * execute2 runs doExecute and then signalDone on a pool thread, and signalDone counts down a latch
 * set through setLatch, which is how MultiTasks waits for a group.
 */
package com.hihonor.magichome.task.base;

import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.CountDownLatch;

public abstract class BaseTask implements ITask {

    public TaskCallback callback;

    public CountDownLatch latch;

    public BaseTask(TaskCallback callback) {
        this.callback = callback;
    }

    public abstract void doExecute();

    public void signalDone() {
        // Without a latch, this call does nothing.
        if (latch != null) {
            latch.countDown();
        }
    }

    public void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    public void execute2() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                doExecute();
                // Runs only after doExecute returns, so any work that doExecute passes to another
                // thread is not waited for.
                signalDone();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
