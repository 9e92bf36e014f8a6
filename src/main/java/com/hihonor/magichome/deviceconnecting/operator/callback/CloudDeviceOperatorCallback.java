package com.hihonor.magichome.deviceconnecting.operator.callback;

import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;

/**
 * 云端算法设备回调
 */
public interface CloudDeviceOperatorCallback<T> extends OperatorCallback<T> {
    /**
     * 进度回调
     *
     * @param progress 进度
     */
    void onProcess(int progress);
}
