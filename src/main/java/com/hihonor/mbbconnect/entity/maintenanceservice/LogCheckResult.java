/*
 * Holds a result code and serialized bytes for a log request; success is judged only by comparing
 * the code with 100000.
 */
package com.hihonor.mbbconnect.entity.maintenanceservice;

/**
 * 日志请求响应
 *
 */
public class LogCheckResult {
    //响应码
    public int resultCode = 1001;

    //执行返回值
    /**
     * 序列化的数据
     */
    public byte[] data;

    public int getResultCode() {
        return resultCode;
    }

    /**
     * False with the default code 1001 until setResultCode stores 100000.
     */
    public boolean isSuccess() {
        return resultCode == 100000;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

}
