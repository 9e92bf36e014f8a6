/*
 * Request message for near-field state sync under the method "near_sync_state_req". It carries
 * only a sync flag and the caller's package. parseRequest reads those two entries and ignores any
 * request id in the map, assigning one from its own static counter. That counter is separate from
 * the one in the profile sync request. translateToBytes serializes the object to JSON.
 */
package com.hihonor.devicemanager.control.setproperty;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.utils.JsonUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于近场进行状态同步的请求协议类
 */
public class NearStateReqProtocol extends ProfileReqProtocol {

    public static final String FLAG_KEY = "nearSyncStateFlag";
    public static final String CALLING_PKG_NAME_KEY = "callingPkgName";

    /**
     * Counter shared by all parses of this class, starting at 0. It is independent of
     * NearProfileNotifyReqProtocol's counter, so both can produce the same request id.
     */
    private static AtomicInteger requestSequence = new AtomicInteger(0);

    private static final String METHOD_SYNC_STATE = "near_sync_state_req";

    @JSONField(name = FLAG_KEY)
    private boolean nearSyncStateFlag;

    /**
     * No-argument constructor that fastjson uses when creating instances.
     */
    public NearStateReqProtocol() {

    }

    public NearStateReqProtocol(int requestId, String callingPkgName, boolean nearSyncStateFlag) {
        super(METHOD_SYNC_STATE, requestId, callingPkgName);
        this.nearSyncStateFlag = nearSyncStateFlag;
    }

    public boolean isNearSyncStateFlag() {
        return nearSyncStateFlag;
    }

    @Override
    public String obtainIdentifier() {
        return obtainSupportedMethod();
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return METHOD_SYNC_STATE;
    }

    @Override
    @Nullable
    public ReqProtocol parseRequest(Map<String, Object> params) {
        if (params == null) {
            return null;
        }
        Object callingPkgObject = params.get(CALLING_PKG_NAME_KEY);
        String callingPkgName = (String) callingPkgObject;
        // The flag entry must be present and Boolean because it is unboxed directly. The package
        // entry may be missing and then stays null.
        Object stateFlagObject = params.get(FLAG_KEY);
        boolean nearSyncStateFlag = (boolean) stateFlagObject;
        return new NearStateReqProtocol(requestSequence.getAndIncrement(), callingPkgName, nearSyncStateFlag);
    }

    public void setNearSyncStateFlag(boolean nearSyncStateFlag) {
        this.nearSyncStateFlag = nearSyncStateFlag;
    }

    @Override
    public byte[] translateToBytes() {
        // Encodes the JSON with the platform default charset.
        String content = JsonUtils.readJsonFromObject(this);
        return content.getBytes();
    }
}
