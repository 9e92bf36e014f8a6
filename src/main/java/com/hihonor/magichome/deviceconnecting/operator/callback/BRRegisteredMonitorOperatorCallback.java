/*
 * Extends the operator callback with onRegistered, which receives a result of the same type as
 * onSuccess.
 */
package com.hihonor.magichome.deviceconnecting.operator.callback;

import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;

public interface BRRegisteredMonitorOperatorCallback<T> extends OperatorCallback<T> {
    /**
     * onRegistered.
     *
     * @param info info
     */
    void onRegistered(T info);
}
