/*
 * Base result model whose error code starts at 1001 and counts as success only when it equals
 * 100000.
 */
package com.hihonor.mbbconnect.entity.errorcode;

public class ErrorCodeModel {
    public int errorCode = 1001;

    public ErrorCodeModel() {
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int pErrorCode) {
        this.errorCode = pErrorCode;
    }

    public boolean isSuccess() {
        return this.errorCode == 100000;
    }
}
