/*
 * Pairs a connection fail code, annotated as a DeviceConnectingConstant.ConnectingFailCode value,
 * with optional extra info. Both fields are public and mutable, so the getters are not the only
 * way to read or change them.
 */
package com.hihonor.magichome.deviceconnecting.bean;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;

/**
 * 配网失败原因
 */
public class ConnectFailReason {
    // 失败原因
    @DeviceConnectingConstant.ConnectingFailCode
    public int reasonCode;

    public ConnectFailReasonExtraInfo extraInfo;

    public ConnectFailReason(@DeviceConnectingConstant.ConnectingFailCode int reasonCode,
                             ConnectFailReasonExtraInfo extraInfo) {
        this.reasonCode = reasonCode;
        this.extraInfo = extraInfo;
    }

    @DeviceConnectingConstant.ConnectingFailCode
    public int getReasonCode() {
        return reasonCode;
    }

    public ConnectFailReasonExtraInfo getExtraInfo() {
        return extraInfo;
    }
}
