package com.hihonor.hmf.tasks;

import com.hihonor.hmf.tasks.impl.ExecutorSingle;

import java.util.concurrent.Executor;

/**
 * Executors that task listeners run on: by default the main thread.
 */
public final class TaskExecutors {
    private TaskExecutors() {
    }

    public static Executor defaultExecutor() {
        return ExecutorSingle.getMainThreadExecutor();
    }
}
