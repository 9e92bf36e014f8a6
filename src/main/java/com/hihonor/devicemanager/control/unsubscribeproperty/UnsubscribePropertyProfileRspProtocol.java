/*
 * Response protocol paired with the unsubscribe request. getResult checks its "unsubscribe_rsp"
 * method before trusting the error code. parse returns an empty array.
 */
package com.hihonor.devicemanager.control.unsubscribeproperty;

import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;

public class UnsubscribePropertyProfileRspProtocol extends ProfileRspProtocol {
    @Override
    public String obtainIdentifier() {
        return "unsubscribe_rsp";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "unsubscribe_rsp";
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }
}
