/*
 * Holds one signed-in user's account data and tokens as a plain bean, with no database access of
 * its own. Each field, its getter and its setter carry the same fastjson JSONField name. That name
 * sets the JSON key used when the object is serialised or parsed, and it equals the field name
 * without its m prefix. Renaming a key means changing all three annotations together.
 */
package com.hihonor.comp.common.lib.db.dbtable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;

/**
 * 用户信息表
 *
 */
public class MosLoginInfoTable {
    /**
     * id
     */
    @JSONField(name = "id")
    private int mId;

    /**
     * uid
     */
    @JSONField(name = "uid")
    private String mUid;

    /**
     * openId
     */
    @JSONField(name = "openId")
    private String mOpenId;

    /**
     * displayName
     */
    @JSONField(name = "displayName")
    private String mDisplayName;

    /**
     * photoUrl
     */
    @JSONField(name = "photoUrl")
    private String mPhotoUrl;

    /**
     * accessToken
     */
    @JSONField(name = "accessToken")
    private String mAccessToken;

    /**
     * status
     */
    @JSONField(name = "status")
    private int mStatus;

    /**
     * gender
     */
    @JSONField(name = "gender")
    private int mGender;

    /**
     * serviceCountryCode
     */
    @JSONField(name = "serviceCountryCode")
    private String mServiceCountryCode;

    /**
     * serverAuthCode
     */
    @JSONField(name = "serverAuthCode")
    private String mServerAuthCode;

    /**
     * unionId
     */
    @JSONField(name = "unionId")
    private String mUnionId;

    /**
     * accountName
     */
    @JSONField(name = "accountName")
    private String mAccountName;

    /**
     * serviceToken
     */
    @JSONField(name = "serviceToken")
    private String mServiceToken;

    /**
     * siteId
     */
    @JSONField(name = "siteId")
    private int mSiteId;

    /**
     * deviceId
     */
    @JSONField(name = "deviceId")
    private String mDeviceId;

    /**
     * deviceType
     */
    @JSONField(name = "deviceType")
    private String mDeviceType;

    /**
     * refreshToken
     */
    @JSONField(name = "refreshToken")
    private String mRefreshToken;

    /**
     * Getters return the stored values as they are. Tokens such as this one are kept and returned
     * in plain form, and masking is applied only in toString.
     */
    @JSONField(name = "accessToken")
    public String getAccessToken() {
        return mAccessToken;
    }

    @JSONField(name = "accountName")
    public String getAccountName() {
        return mAccountName;
    }

    @JSONField(name = "deviceId")
    public String getDeviceId() {
        return mDeviceId;
    }

    @JSONField(name = "deviceType")
    public String getDeviceType() {
        return mDeviceType;
    }

    @JSONField(name = "displayName")
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Gender, id, siteId and status are ints and read 0 until set, so 0 cannot be told apart from
     * a value that was never filled.
     */
    @JSONField(name = "gender")
    public int getGender() {
        return mGender;
    }

    @JSONField(name = "id")
    public int getId() {
        return mId;
    }

    @JSONField(name = "openId")
    public String getOpenId() {
        return mOpenId;
    }

    @JSONField(name = "photoUrl")
    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    /**
     * The refresh token has a getter and a setter but is left out of toString entirely.
     */
    @JSONField(name = "refreshToken")
    public String getRefreshToken() {
        return mRefreshToken;
    }

    @JSONField(name = "serverAuthCode")
    public String getServerAuthCode() {
        return mServerAuthCode;
    }

    @JSONField(name = "serviceCountryCode")
    public String getServiceCountryCode() {
        return mServiceCountryCode;
    }

    @JSONField(name = "serviceToken")
    public String getServiceToken() {
        return mServiceToken;
    }

    @JSONField(name = "siteId")
    public int getSiteId() {
        return mSiteId;
    }

    @JSONField(name = "status")
    public int getStatus() {
        return mStatus;
    }

    @JSONField(name = "uid")
    public String getUid() {
        return mUid;
    }

    @JSONField(name = "unionId")
    public String getUnionId() {
        return mUnionId;
    }

    /**
     * Setters store the argument without checks, including null.
     */
    @JSONField(name = "accessToken")
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    @JSONField(name = "accountName")
    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    @JSONField(name = "deviceId")
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @JSONField(name = "deviceType")
    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    @JSONField(name = "displayName")
    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    @JSONField(name = "gender")
    public void setGender(int gender) {
        mGender = gender;
    }

    @JSONField(name = "id")
    public void setId(int id) {
        mId = id;
    }

    @JSONField(name = "openId")
    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    @JSONField(name = "photoUrl")
    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }

    @JSONField(name = "refreshToken")
    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    @JSONField(name = "serverAuthCode")
    public void setServerAuthCode(String serverAuthCode) {
        mServerAuthCode = serverAuthCode;
    }

    @JSONField(name = "serviceCountryCode")
    public void setServiceCountryCode(String serviceCountryCode) {
        mServiceCountryCode = serviceCountryCode;
    }

    @JSONField(name = "serviceToken")
    public void setServiceToken(String serviceToken) {
        mServiceToken = serviceToken;
    }

    @JSONField(name = "siteId")
    public void setSiteId(int siteId) {
        mSiteId = siteId;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        mStatus = status;
    }

    @JSONField(name = "uid")
    public void setUid(String uid) {
        mUid = uid;
    }

    @JSONField(name = "unionId")
    public void setUnionId(String unionId) {
        mUnionId = unionId;
    }

    @Override
    public String toString() {
        // Most personal fields and every token except the refresh token pass through fuzzyData
        // before printing. Id, status, gender, serviceCountryCode, siteId and deviceType print
        // unmasked, and the label reads LoginInfoTable rather than the class name.
        return "LoginInfoTable{" + "id=" + mId + ", uid='" + CommonLibUtil.fuzzyData(mUid) + '\'' + ", openId='"
                + CommonLibUtil.fuzzyData(mOpenId) + '\'' + ", displayName='" + CommonLibUtil.fuzzyData(mDisplayName)
                + '\'' + ", photoUrl='" + CommonLibUtil.fuzzyData(mPhotoUrl) + '\'' + ", accessToken='"
                + CommonLibUtil.fuzzyData(mAccessToken) + '\'' + ", status=" + mStatus + ", gender=" + mGender
                + ", serviceCountryCode='" + mServiceCountryCode + ", serverAuthCode='"
                + CommonLibUtil.fuzzyData(mServerAuthCode) + '\'' + ", unionId='" + CommonLibUtil.fuzzyData(mUnionId)
                + '\'' + ", accountName='" + CommonLibUtil.fuzzyData(mAccountName) + '\'' + ", serviceToken='"
                + CommonLibUtil.fuzzyData(mServiceToken) + '\'' + ", siteId='" + mSiteId + '\'' + ", deviceId='"
                + CommonLibUtil.fuzzyData(mDeviceId) + '\'' + ", deviceType='" + mDeviceType + '\'' + '}';
    }
}
