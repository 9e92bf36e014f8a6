/*
 * Observer that forwards each value to onNextConsumer and ignores failure and completion; any
 * exception thrown by the consumer is discarded.
 */
package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.Consumer;
import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.Observer;

class TaskStreamImpl$2 implements Observer<Object> {
    public Consumer onNextConsumer;

    public TaskStreamImpl owner;

    @Override
    public void onNext(Object value) {
        try {
            onNextConsumer.accept(value);
        } catch (Exception ignorableException) {
        }
    }

    @Override
    public void onFailure(Exception exception) {}

    @Override
    public void onComplete() {}

    @Override
    public void onSubscribe(Disposable disposable) {
        // Records the upstream in the owner's LambdaDisposable, so disposing that handle also
        // disposes the upstream.
        TaskStreamImpl.getDisposable(owner).setUpstream(disposable);
    }
}
