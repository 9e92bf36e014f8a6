/*
 * Listener behind a success continuation. When the earlier task succeeds, its result goes to
 * continuation, which must return another task, and that task's success, cancel or failure is then
 * copied into source. An exception thrown by continuation, or a null task returned by it, fails
 * source instead.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.OnSuccessListener;
import com.hihonor.hmf.tasks.SuccessContinuation;
import com.hihonor.hmf.tasks.Task;

class TaskImpl$1 implements OnSuccessListener<Object> {

    public SuccessContinuation continuation;
    public TaskImpl source;

    @Override
    public final void onSuccess(final Object result) {
        final Task<Object> continuationTask;
        try {
            continuationTask = (Task<Object>) continuation.then(result);
        } catch (Exception ex) {
            source.trySetException(ex);
            return;
        }

        // If null were passed on, source would never complete, so it is failed with a
        // NullPointerException.
        if (continuationTask == null) {
            this.source.trySetException(
                    new NullPointerException("SuccessContinuation returned null"));
            return;
        }
        // Add dependency and continuation to propagate errors, and result if no
        // additional continuation is performed.
        continuationTask.addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public final void onComplete(Task<Object> completeTask) {
                // Success is checked first, then cancellation; any other outcome copies the
                // returned task's exception.
                if (completeTask.isSuccessful()) {
                    source.trySetResult((Object) completeTask.getResult());
                } else if (completeTask.isCanceled()) {
                    source.trySetCanceled();
                } else {
                    source.trySetException(completeTask.getException());
                }
            }
        });
    }
}
