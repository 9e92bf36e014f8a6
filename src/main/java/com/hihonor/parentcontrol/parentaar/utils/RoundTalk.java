package com.hihonor.parentcontrol.parentaar.utils;

import java.util.concurrent.TimeUnit;

/**
 * One question and its answer across threads: the answering side sets the result, the asking
 * side waits for it (null after the timeout).
 *
 * @param <T> type of the result
 */
public class RoundTalk<T> extends ResponseWaiter<T> {
    public void setResult(T result) {
        set(result);
    }

    public T getResult(long timeout, TimeUnit unit) {
        return await(timeout, unit);
    }
}
