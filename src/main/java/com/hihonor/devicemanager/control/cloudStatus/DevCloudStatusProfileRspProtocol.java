/*
 * Response side of the get-cloud-status exchange, identified as get_cloud_status_rsp and carrying
 * its inherited request id; its no-argument parse returns an empty byte array.
 */
package com.hihonor.devicemanager.control.cloudStatus;

import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;

public class DevCloudStatusProfileRspProtocol extends ProfileRspProtocol {

    @Override
    public String obtainIdentifier() {
        return "get_cloud_status_rsp";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    @Override
    public String obtainSupportedMethod() {
        return "get_cloud_status_rsp";
    }
}
