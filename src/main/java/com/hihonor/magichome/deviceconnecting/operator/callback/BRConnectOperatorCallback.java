package com.hihonor.magichome.deviceconnecting.operator.callback;

import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;

/**
 * BRConnectOperatorCallback.
 */
public interface BRConnectOperatorCallback<T> extends OperatorCallback<T> {
    /**
     * onConnectResult.
     *
     * @param isSuc isSuccess.
     */
    void onConnectResult(boolean isSuc);
}
