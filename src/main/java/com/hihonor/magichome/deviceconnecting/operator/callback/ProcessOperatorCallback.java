package com.hihonor.magichome.deviceconnecting.operator.callback;

import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;

/**
 * 过程回调.
 */
public interface ProcessOperatorCallback<T> extends OperatorCallback<T> {
    /**
     * 用户校验完成.
     */
    void onVerifyComplete();

    /**
     * 流程处理完成.
     */
    void onProcessDone();
}
