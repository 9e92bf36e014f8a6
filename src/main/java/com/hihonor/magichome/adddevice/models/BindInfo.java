/*
 * Carries one status int, which reads 0 until it is set or filled in.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

/**
 * 设备预绑定状态查询结果，status为1表示设备处于预绑定状态
 */
@Keep
public class BindInfo {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
