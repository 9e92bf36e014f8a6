/*
 * Serializable wrapper that carries a single DeviceInfo and has no logic of its own.
 */
package com.dorbebex.kidswatch.app.business.bind.bean;

import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

import java.io.Serializable;

public class BindDeviceRsp implements Serializable {
    public DeviceInfo deviceInfo;
}
