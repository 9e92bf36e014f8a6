/*
 * Reports whether a file transfer succeeded; the flag stays false until setSuccess(true) is
 * called.
 */
package com.hihonor.mbbconnect.entity.otaservice;

/**
 * 传输是否成功
 *
 */
public class OtaFileResult {
    //传输是否成功
    public boolean success = false;


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
