/*
 * Response body, extending BaseResponsePdu, that Gson fills from a user-info reply: result
 * description, nick and user names, user and IM ids, device name, portrait, QR info, virtual
 * device id and a nested ImInfo object. Each field maps to the JSON key in its @SerializedName and
 * stays null when that key is absent from the reply. The accessors only read and write fields;
 * toString is the one method with logic, choosing what reaches logs.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.ImInfo;
import com.hihonor.parentcontrol.parentaar.tools.MaskUtil;

/**
 * 用户信息响应消息体
 */
public class ReposeUserIdInfoPdu extends BaseResponsePdu {
    @Expose
    @SerializedName("resultDesc")
    private String mResultDesc;

    @Expose
    @SerializedName("nickName")
    private String mNickName;

    @Expose
    @SerializedName("userName")
    private String mUserName;

    @Expose
    @SerializedName("userId")
    private String mUserId;

    @Expose
    @SerializedName("imId")
    private String mImId;

    @Expose
    @SerializedName("deviceName")
    private String mDeviceName;

    @Expose
    @SerializedName("portrait")
    private String mPortrait;

    @Expose
    @SerializedName("qrInfo")
    private String mQrInfo;

    @Expose
    @SerializedName("virtualDevId")
    private String mVirtualDevId;

    /**
     * Nested object parsed by Gson from the imInfo JSON object; it has no m prefix like its
     * siblings and is never printed by toString.
     */
    @Expose
    @SerializedName("imInfo")
    private ImInfo imInfo;

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getImId() {
        return mImId;
    }

    public ImInfo getImInfo() {
        return imInfo;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getPortrait() {
        return mPortrait;
    }

    public String getQrInfo() {
        return mQrInfo;
    }

    public String getResultDesc() {
        return mResultDesc;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getVirtualDevId() {
        return mVirtualDevId;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setImId(String imId) {
        mImId = imId;
    }

    public void setImInfo(ImInfo imInfo) {
        this.imInfo = imInfo;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setPortrait(String portrait) {
        mPortrait = portrait;
    }

    public void setQrInfo(String qrInfo) {
        mQrInfo = qrInfo;
    }

    public void setResultDesc(String resultDesc) {
        mResultDesc = resultDesc;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setVirtualDevId(String virtualDevId) {
        mVirtualDevId = virtualDevId;
    }

    @Override
    public String toString() {
        // Only userId and userName pass through MaskUtil before logging; resultDesc, nickName and
        // portrait print as stored, while imId, deviceName, qrInfo, virtualDevId and imInfo are
        // left out entirely, so a new identifying field should be masked or omitted the same way.
        return "userId: " + MaskUtil.maskId(mUserId) +
                ",resultDesc:" + mResultDesc +
                ",nickName:" + mNickName +
                ",portrait:" + mPortrait +
                ",userName:" + MaskUtil.maskName(mUserName);
    }
}
