package com.hihonor.honorid;

import android.os.Bundle;

/**
 * Handle callback result to interested parties (callbacks)
 *
 * @see UseCase
 */
public interface ResultHandler {
    void post(Runnable runnable);

    /**
     * Both return nothing; results reach callers only through the given callback.
     */
    void deliver(Bundle bundle, UseCase.ResponseCallback2 callbackClock);
}
