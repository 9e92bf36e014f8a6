/*
 * Receives a stream's subscription handle, its values, and its failure and completion signals.
 */
package com.hihonor.hmf.taskstream;

public interface Observer<TResult> {


    void onSubscribe(Disposable d);

    void onNext(TResult result);

    void onFailure(Exception exception);

    void onComplete();
}
