/*
 * Observer that forwards values to onNextConsumer and failures to onErrorConsumer, discarding any
 * exception either consumer throws; completion is ignored.
 */
package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.Consumer;
import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.Observer;

class TaskStreamImpl$3 implements Observer<Object> {
    public Consumer onNextConsumer;

    public Consumer onErrorConsumer;

    public TaskStreamImpl owner;

    @Override
    public void onNext(Object value) {
        try {
            onNextConsumer.accept(value);
        } catch (Exception ignorableException) {
        }
    }

    @Override
    public void onFailure(Exception exception) {
        try {
            onErrorConsumer.accept(exception);
        } catch (Exception ignorableException) {
        }
    }

    @Override
    public void onComplete() {}

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stores the upstream Disposable in the owner's LambdaDisposable, so disposing the stream
        // later also disposes this upstream.
        TaskStreamImpl.getDisposable(owner).setUpstream(disposable);
    }
}
