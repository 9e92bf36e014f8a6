/*
 * Holds one gateway login record as GatewayLoginManager reads and writes it, with the token in
 * plain form in memory. The fastjson JSONField names on each field and accessor set the JSON keys.
 * The token maps to "serviceToken" rather than to its field name, so a field, its getter and its
 * setter must keep the same key when one of them changes.
 */
package com.hihonor.comp.common.lib.db.dbtable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;

/**
 * 网关登录表
 *
 */
public class GatewayLoginTable {
    /**
     * 设备Id
     */
    @JSONField(name = "gatewayId")
    private String mGatewayId;

    /**
     * 密钥
     */
    @JSONField(name = "serviceToken")
    private String mSecurityToken;

    /**
     * 过期时间
     */
    @JSONField(name = "expireTime")
    private long mExpireTime;

    /**
     * 用户id
     */
    @JSONField(name = "userId")
    private String mUserId;

    /**
     * DB的id
     */
    @JSONField(name = "id")
    private int mId;

    /**
     * A long that stays 0 until set, which is also what GatewayLoginManager leaves when the stored
     * expiry is not a Long.
     */
    @JSONField(name = "expireTime")
    public long getExpireTime() {
        return mExpireTime;
    }

    @JSONField(name = "gatewayId")
    public String getGatewayId() {
        return mGatewayId;
    }

    @JSONField(name = "id")
    public int getId() {
        return mId;
    }

    @JSONField(name = "serviceToken")
    public String getSecurityToken() {
        return mSecurityToken;
    }

    @JSONField(name = "userId")
    public String getUserId() {
        return mUserId;
    }

    @JSONField(name = "expireTime")
    public void setExpireTime(long expireTime) {
        mExpireTime = expireTime;
    }

    @JSONField(name = "gatewayId")
    public void setGatewayId(String gatewayId) {
        mGatewayId = gatewayId;
    }

    @JSONField(name = "id")
    public void setId(int id) {
        mId = id;
    }

    @JSONField(name = "serviceToken")
    public void setSecurityToken(String securityToken) {
        mSecurityToken = securityToken;
    }

    @JSONField(name = "userId")
    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Only the token is masked through fuzzyData; id, user id, gateway id and expiry are printed
     * as they are, so keep that in mind before logging this object.
     */
    @Override
    public String toString() {
        return "GatewayLoginTable{" + "id=" + mId + ", userId='" + mUserId + '\'' + ", gatewayId='" + mGatewayId
                + '\'' + ", securityToken='" + CommonLibUtil.fuzzyData(mSecurityToken) + '\'' + ", expireTime="
                + mExpireTime + '}';
    }
}
