/*
 * Listener for a continuation that returns a plain value. A canceled task skips continuation and
 * cancels source. Every other outcome, failure included, goes to continuation, and its return
 * value or thrown exception completes source.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.Continuation;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.Task;

class TaskImpl$5 implements OnCompleteListener<Object> {

    public TaskImpl source;
    public Continuation continuation;

    @Override
    public final void onComplete(final Task<Object> task) {
        if (task.isCanceled()) {
            source.trySetCanceled();
        } else {
            try {
                Object result = continuation.then(task);
                source.trySetResult(result);
            } catch (Exception e) {
                source.trySetException(e);
            }
        }
    }
}
