/*
 * Reply to an OTA check, holding a result code and a timeout that stays at 30 unless set.
 */
package com.hihonor.mbbconnect.entity.otaservice;

public class OtaCheckResult {
    //响应码
    public int resultCode = 1001;

    /**
     * 执行 OTA 超时时间 默认 30
     */
    public int timeout = 30;

    public int getResultCode() {
        return resultCode;
    }

    /**
     * True only once the code has been set to 100000.
     */
    public boolean isSuccess() {
        return resultCode == 100000;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

}
