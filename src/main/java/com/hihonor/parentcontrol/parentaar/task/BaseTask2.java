/*
 * Base for jobs that compute a result in the background and then handle that result themselves.
 */
package com.hihonor.parentcontrol.parentaar.task;

public abstract class BaseTask2<T> implements TaskExecutor.Job2<T>, TaskExecutor.JobCallback<T> {
    protected String mTraceId;

    @Override
    public abstract void onJobDone(T data);

    @Override
    public abstract T run();
}
