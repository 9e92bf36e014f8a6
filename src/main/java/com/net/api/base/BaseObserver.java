package com.net.api.base;

import io.grpc.stub.StreamObserver;

/**
 * Receives the answer of an asynchronous RpcManager call: onNext with the response, or onError
 * with the failure; a unary call has nothing more to do on completion.
 */
public abstract class BaseObserver<T> implements StreamObserver<T> {
    @Override
    public void onCompleted() {
    }
}
