/*
 * Contract for connecting controllers: releasing their resources and reporting why a connection
 * failed.
 */
package com.hihonor.magichome.deviceconnecting.controller.base;

import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReason;

public interface IBaseDeviceConnectingController {

    /**
     * 释放资源
     */
    void release();

    /**
     * 获取连接失败原因
     */
    ConnectFailReason getConnectFailReason();
}
