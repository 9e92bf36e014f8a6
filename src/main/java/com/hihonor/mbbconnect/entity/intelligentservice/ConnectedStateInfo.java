/*
 * Error code result with one connection state field, which starts at -1 to mark it unset.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * obtail info entity class
 */
public class ConnectedStateInfo extends ErrorCodeModel {
    public int connectState;

    public ConnectedStateInfo() {
        this.connectState = -1;
    }

}
