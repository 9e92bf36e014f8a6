/*
 * Adds bind completion and bind failure notifications to the operator callback and gives onFail
 * and onSuccess empty defaults, so implementers need only handle the two bind events.
 */
package com.hihonor.magichome.deviceconnecting.operator.callback;

import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReasonExtraInfo;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;

/**
 * CheckDeviceBindStatusOperatorCallback.
 */
public interface CheckDeviceBindStatusOperatorCallback<T> extends OperatorCallback<T> {

    /**
     * onBindCompleted.
     */
    void onBindCompleted();

    /**
     * 绑定失败回调.
     */
    void onBindFail(ConnectFailReasonExtraInfo extraInfo);

    @Override
    default void onFail(String code, String retCode) {

    }

    @Override
    default void onSuccess(T t) {

    }
}
