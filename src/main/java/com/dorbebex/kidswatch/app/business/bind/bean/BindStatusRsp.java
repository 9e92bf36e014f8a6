/*
 * Serializable bind-status response made of a DeviceInfo, an integer status meant to hold one of
 * the BindStatus constants, and an exception text, with a toString for logging.
 */
package com.dorbebex.kidswatch.app.business.bind.bean;

import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

import java.io.Serializable;

public class BindStatusRsp implements Serializable {
    /**
     * Status codes run from 0 to 4, but nothing in this class checks that bindStatus stays in that
     * range.
     */
    public interface BindStatus {
        // 未绑定
        int NOT_BIND = 0;

        // 绑定过程中
        int BINDING = 1;

        // 绑定成功
        int BIND_SUCCESS = 2;

        // 绑定过程中，超过时间限制
        int BIND_EXCEED_TIME_LIMIT = 3;

        // 绑定失败
        int BIND_FAIL = 4;
    }

    public DeviceInfo deviceInfo;

    /**
     * 手表绑定状态
     */
    public int bindStatus;

    public String bindException;

    @Override
    public String toString() {
        // The label printed here is exception, although the field is named bindException.
        return "BindStatusRsp{" +
                "deviceInfo=" + deviceInfo +
                ", bindStatus=" + bindStatus +
                ", exception='" + bindException + '\'' +
                '}';
    }
}
