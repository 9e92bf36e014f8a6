/*
 * Response to a near-sync property request: it passes its request and report ids to
 * ProfileRspProtocol under the method nearSyncPropertyRsp, and parse returns an empty array, so no
 * body bytes come from this class.
 */
package com.hihonor.devicemanager.control.setproperty;

import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;

/**
 * 就近同步属性返回协议报文
 */
public class NearSyncProfileRspProtocol extends ProfileRspProtocol {


    public NearSyncProfileRspProtocol() {

    }

    public NearSyncProfileRspProtocol(int requestId, int reportId) {
        super("nearSyncPropertyRsp",requestId,reportId);
    }

    @Override
    public String obtainIdentifier() {
        return "nearSyncPropertyRsp";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "nearSyncPropertyRsp";
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }
}
