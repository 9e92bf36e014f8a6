/*
 * Listener for a continuation that returns a task. It runs on any outcome of the earlier task and
 * hands continuation the finished task itself. It then mirrors the success, cancel or failure of
 * the returned task into source.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.Continuation;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.Task;

class TaskImpl$4 implements OnCompleteListener<Object> {

    public Continuation continuation;
    public TaskImpl source;


    @Override
    public final void onComplete(final Task<Object> task) {
        Task<Object> result;
        try {
            // Failed and canceled tasks also reach continuation here, so continuation decides how
            // to treat them.
            result = (Task<Object>) continuation.then(task);
        } catch (Exception e) {
            this.source.trySetException(e);
            return;
        }

        // A null result fails source, so that source does not stay pending.
        if (result == null) {
            this.source.trySetException(new NullPointerException("Continuation returned null"));
        } else {
            result.addOnCompleteListener(new OnCompleteListener<Object>() {
                @Override
                public final void onComplete(Task<Object> result) {
                    if (result.isSuccessful()) {
                        source.trySetResult((Object) result.getResult());
                    } else if (result.isCanceled()) {
                        source.trySetCanceled();
                    } else {
                        source.trySetException(result.getException());
                    }
                }
            });
        }
    }

}
