package com.hihonor.hwddmp.fitness.callback;

import android.os.Bundle;

/**
 * CallbackForManagerAndController<br>
 * Callback interface between controller of device type And manager
 */
public interface CallbackForManagerAndController {
    /**
     * notifyDataChanged
     *
     * @param address    设备地址
     * @param deviceType 设备类型
     * @param data       data
     */
    void notifyDataChange(String address, String deviceType, Bundle data);

    /**
     * notifyStatusChanged
     *
     * @param status 当前状态
     */
    void notifyStatusChanged(int status);
}
