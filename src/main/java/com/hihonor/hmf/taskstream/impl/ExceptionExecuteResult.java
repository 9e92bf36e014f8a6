/*
 * Queued failure signal for a task stream: execute hands the stored exception to the observer's
 * onFailure, and does nothing when the observer is null.
 */
package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.ExecuteResult;
import com.hihonor.hmf.taskstream.Observer;

public class ExceptionExecuteResult<TResult extends Exception>  implements ExecuteResult {

    public Exception exception;

    public ExceptionExecuteResult(Exception e) {
        this.exception = e;
    }

    @Override
    public final void execute(Observer observer) {
        if (observer != null) {
            observer.onFailure(exception);
        }
    }
}
