/*
 * Response counterpart of the subscribe request, identified as "subscribe_rsp".
 * PropertySubscribeHandler reads only its method name and error code, and parse returns an empty
 * byte array.
 */
package com.hihonor.devicemanager.control.subscribeproperty;

import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;

public class SubscribePropertyProfileRspProtocol extends ProfileRspProtocol {
    @Override
    public String obtainIdentifier() {
        return "subscribe_rsp";
    }

    @Override
    public int obtainRequestId() {
        return this.requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "subscribe_rsp";
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }
}
