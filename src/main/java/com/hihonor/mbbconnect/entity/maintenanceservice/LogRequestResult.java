/*
 * Response to a log parameter request, carrying a result code, an error code and a message string;
 * isSuccess reads only the result code.
 */
package com.hihonor.mbbconnect.entity.maintenanceservice;

/**
 * 日志参数获取响应
 *
 */
public class LogRequestResult {
    //响应码
    public int resultCode = 1001;
    /**
     * Starts at -1 and has no effect on isSuccess.
     */
    public int errorCode = -1;

    /**
     * 执行返回值
     */
    public String message;

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return resultCode == 100000;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
