/*
 * Set-operation result whose success depends on resultCode as well as on ErrorCodeModel's own
 * check.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * function set result
 */
public class FunctionSetResult extends ErrorCodeModel {
    public int resultCode = -1;

    @Override
    public boolean isSuccess() {
        // Codes 0 and 2 count as success; for example 1 or the default -1 falls through to
        // super.isSuccess().
        return resultCode == 0 || resultCode == 2 || super.isSuccess();
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
