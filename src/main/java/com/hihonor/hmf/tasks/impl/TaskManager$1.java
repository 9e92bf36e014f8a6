/*
 * Runnable that calls a Callable and moves its outcome into a TaskCompletionSource. A returned
 * value becomes the result and any Exception it throws becomes the failure. The body of run is
 * bracketed by instrumentation hooks.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.TaskCompletionSource;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
class TaskManager$1 implements Runnable {

    final TaskManager manager;

    final TaskCompletionSource source;

    final Callable callable;

    public transient NBSRunnableInspect nbsHandler =  new NBSRunnableInspect() ;

    public TaskManager$1(TaskManager manager, TaskCompletionSource source, Callable callable) {
        this.manager = manager;
        this.source = source;
        this.callable = callable;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }


}
