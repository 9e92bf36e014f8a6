package com.hihonor.phoneservice.faq.base.network;

/**
 * Outcome of handling one response: the parsed data or the error met.
 *
 * @param <T> data type
 */
public class FaqRequestResult<T> {
    private final T data;

    private final Throwable error;

    public FaqRequestResult(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
