/*
 * Response message for near-field state sync under the method "near_sync_state_rsp", carrying the
 * sync flag and a report id. The report id is stored in the inherited reportId field. parse
 * returns an empty byte array, and the identifier is the method name.
 */
package com.hihonor.devicemanager.control.setproperty;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;

/**
 * 基于近场进行状态同步的响应协议类
 */
public class NearStateRspProtocol extends ProfileRspProtocol {

    public static final String CALLING_PKG_NAME_KEY = "callingPkgName";

    private static final String METHOD_SYNC_STATE = "near_sync_state_rsp";

    @JSONField(name = "nearSyncStateFlag")
    private boolean nearSyncStateFlag;

    public NearStateRspProtocol() {

    }

    public NearStateRspProtocol(int requestId, int version, boolean nearSyncStateFlag, long reportId) {
        super(METHOD_SYNC_STATE, requestId, version);
        this.nearSyncStateFlag = nearSyncStateFlag;
        // reportId is declared in ProfileRspProtocol. Only the flag is declared and named for JSON
        // in this class.
        this.reportId = reportId;
    }

    public boolean isNearSyncStateFlag() {
        return nearSyncStateFlag;
    }

    @Override
    public String obtainIdentifier() {
        return METHOD_SYNC_STATE;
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
    public byte[] parse() {
        // Returns an empty array, so this response yields no bytes through parse.
        return new byte[0];
    }

    public void setNearSyncStateFlag(boolean nearSyncStateFlag) {
        this.nearSyncStateFlag = nearSyncStateFlag;
    }
}
