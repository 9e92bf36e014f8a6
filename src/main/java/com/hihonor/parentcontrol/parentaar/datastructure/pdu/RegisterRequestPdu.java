/*
 * Registration request describing this device and account. initData first runs the base
 * initialisation, then fills the device name and model from Build.MODEL, the magic version from
 * SystemPropertyUtils, the app version, the scene "regist", and the nickname and portrait from the
 * AccountInfo. The device token, push type and both status keys are set only through setters.
 * mainDataequals compares a fixed set of these fields, plus inherited identity fields, to decide
 * whether two requests carry the same main data.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;

/**
 * RegisterRequestPdu
 *
 */
public class RegisterRequestPdu extends BaseRequestPdu {
    /**
     * Log tag passed to Logger2.
     */
    private static final String TAG = "RegisterRequestPdu";

    /**
     * appVersion
     */
    @Expose
    @SerializedName("appVersion")
    private String mAppVersion;

    /**
     * childRecordStatusKey
     */
    @Expose
    @SerializedName("childRecordStatusKey")
    private int mChildRecordStatusKey;

    /**
     * deviceModel
     */
    @Expose
    @SerializedName("deviceModel")
    private String mDeviceModel;

    /**
     * deviceName
     */
    @Expose
    @SerializedName("deviceName")
    private String mDeviceName;

    /**
     * deviceToken
     */
    @Expose
    @SerializedName("deviceToken")
    private String mDeviceToken;

    /**
     * magicVersion
     */
    @Expose
    @SerializedName("magicVersion")
    private String mMagicVersion;

    /**
     * nickName
     */
    @Expose
    @SerializedName("nickName")
    private String mNickName;

    /**
     * parentFeatureStatusKey
     */
    @Expose
    @SerializedName("parentFeatureStatusKey")
    private String mParentFeatureStatusKey;

    /**
     * portrait
     */
    @Expose
    @SerializedName("portrait")
    private String mPortrait;

    /**
     * pushType
     */
    @Expose
    @SerializedName("pushType")
    private int mPushType;

    public String getAppVersion() {
        return mAppVersion;
    }

    public int getChildRecordStatusKey() {
        return mChildRecordStatusKey;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public String getMagicVersion() {
        return mMagicVersion;
    }

    public String getParentFeatureStatusKey() {
        return mParentFeatureStatusKey;
    }

    public String getPortrait() {
        return mPortrait;
    }

    public int getPushType() {
        return mPushType;
    }

    @Override
    public void initData(AccountInfo accountInfo) {
        // With a null account the method logs and returns before super.initData, so neither base
        // fields nor fields of this class are changed.
        if (accountInfo == null) {
            Logger2.error(TAG, "initData accountInfo is null!");
            return;
        }
        // Runs before the setters below, so the "regist" scene set afterwards replaces any scene
        // the base sets.
        super.initData(accountInfo);
        // The same Build.MODEL value goes into both device name and device model. The two stay
        // equal until one is changed with a setter.
        String deviceModel = Build.MODEL;
        setDeviceName(deviceModel);
        setMagicVersion(SystemPropertyUtils.getEmuiApiLevel());
        setAppVersion(CommonUtils2.getVersionName());
        setScene("regist");
        // Nickname and portrait are copied straight from the account. This class has no nickname
        // setter, so initData is the only place here that sets it.
        mNickName = accountInfo.getNickName();
        mPortrait = accountInfo.getIconUrl();
        mDeviceModel = deviceModel;
    }

    /**
     * mainDataequals
     *
     * @param request request
     * @return equals result
     */
    public boolean mainDataequals(RegisterRequestPdu request) {
        // A null request never matches.
        if (request == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal and a null and a non-null as different. The
        // comparison covers the token, push type, device name, magic version, app version,
        // nickname, portrait, device model, the inherited user, IM, user name, device, device type
        // and app ids, and the parent feature key. mChildRecordStatusKey and the scene are not
        // compared, so requests that differ only in child key 0 versus 1 still return true.
        return (TextUtils.equals(mDeviceToken, request.getDeviceToken())
                && (mPushType == request.getPushType())
                && TextUtils.equals(mDeviceName, request.getDeviceName())
                && TextUtils.equals(getMagicVersion(), request.getMagicVersion())
                && TextUtils.equals(mAppVersion, request.getAppVersion())
                && TextUtils.equals(mNickName, request.getNickName())
                && TextUtils.equals(mPortrait, request.getPortrait())
                && TextUtils.equals(mDeviceModel, request.getDeviceModel())
                && TextUtils.equals(getUserId(), request.getUserId())
                && TextUtils.equals(getImId(), request.getImId())
                && TextUtils.equals(getUserName(), request.getUserName())
                && TextUtils.equals(getDeviceId(), request.getDeviceId())
                && TextUtils.equals(getDeviceType(), request.getDeviceType())
                && TextUtils.equals(getAppId(), request.getAppId())
                && TextUtils.equals(mParentFeatureStatusKey, request.getParentFeatureStatusKey()));
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    /**
     * This value is not part of mainDataequals, so changing it alone does not make two requests
     * differ there.
     */
    public void setChildRecordStatusKey(int childRecordStatusKey) {
        mChildRecordStatusKey = childRecordStatusKey;
    }

    public void setDeviceModel(String deviceModel) {
        mDeviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    /**
     * initData does not set the token, so it must be set here for the token comparison in
     * mainDataequals to mean anything.
     */
    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }

    public void setMagicVersion(String magicVersion) {
        mMagicVersion = magicVersion;
    }

    /**
     * Stored as a string, unlike the int child record key, and compared in mainDataequals.
     */
    public void setParentFeatureStatusKey(String statusKey) {
        mParentFeatureStatusKey = statusKey;
    }

    public void setPortrait(String portrait) {
        mPortrait = portrait;
    }

    public void setPushType(int pushType) {
        mPushType = pushType;
    }

    @Override
    public String toString() {
        // Covers the device and profile fields, including the nickname and portrait unmasked. It
        // leaves out the device token, the parent feature key and base fields. The last label has
        // no colon, so a key of 1 prints as "childRecordStatusKey1".
        return "deviceName: " + mDeviceName + ","
                + "deviceModel: " + mDeviceModel + ","
                + "MagicVersion: " + mMagicVersion + ","
                + "appVersion: " + mAppVersion + ","
                + "nickName: " + mNickName + ","
                + "portrait: " + mPortrait + ","
                + "mPushType: " + mPushType + ","
                + "childRecordStatusKey" + mChildRecordStatusKey;
    }

}
