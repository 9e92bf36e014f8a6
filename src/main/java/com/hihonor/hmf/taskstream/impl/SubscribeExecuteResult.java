/*
 * Queued subscription signal, created by TaskStreamImpl.attachDisposable: execute passes the
 * stored Disposable to the observer's onSubscribe, and does nothing when the observer is null.
 */
package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.ExecuteResult;
import com.hihonor.hmf.taskstream.Observer;

public class SubscribeExecuteResult implements ExecuteResult {
    public Disposable disposable;
    public SubscribeExecuteResult(Disposable disposable) {
        this.disposable = disposable;
    }
    @Override
    public final void execute(Observer observer) {
        if (observer != null) {
            observer.onSubscribe(disposable);
        }
    }

}
