/*
 * Request side of the get-cloud-status exchange. parseRequest ignores the action map and builds a
 * fresh request named get_cloud_status_req, numbered from a sequence shared by all instances.
 * translateToBytes serializes the object to JSON.
 */
package com.hihonor.devicemanager.control.cloudStatus;

import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.utils.JsonUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DevCloudStatusProfileReqProtocol extends ProfileReqProtocol {
    /**
     * Static, so numbering continues across instances and starts at 0; getAndIncrement hands out
     * 0, 1, 2 and so on without two callers getting the same id.
     */
    private static final AtomicInteger requestSequence = new AtomicInteger(0);
    @Override
    public ReqProtocol parseRequest(Map<String, Object> action) {
        final ProfileReqProtocol req = new DevCloudStatusProfileReqProtocol();
        req.setRequestId(requestSequence.getAndIncrement());
        req.setMethod("get_cloud_status_req");
        return req;
    }

    @Override
    public String obtainIdentifier() {
        return "get_cloud_status_req";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public byte[] translateToBytes() {
        return JsonUtils.readJsonFromObject(this).getBytes();
    }

    @Override
    public String obtainSupportedMethod() {
        return "get_cloud_status_req";
    }
}
