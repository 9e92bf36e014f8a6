/*
 * Queued value signal: execute passes the stored value to the observer's onNext, and skips
 * delivery when the observer is null, as it is after cancellation.
 */
package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.ExecuteResult;
import com.hihonor.hmf.taskstream.Observer;

public class NextExecuteResult<TResult> implements ExecuteResult {

    public TResult value;

    public NextExecuteResult(TResult value) {
        this.value = value;
    }

    @Override
    public final void execute(Observer observer) {
        if (observer != null) {
            observer.onNext(value);
        }
    }

}
