/*
 * Carries one notification record as flat string fields plus one long, mapped by Gson to the JSON
 * key in each @SerializedName. Nothing is nested and nothing is computed: the getters and setters
 * pass values in and out as they are. Fields whose keys are missing from the JSON stay null, and
 * noOperationTime stays 0.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.msgcenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamilyNotifyMsgEntityTemp {
    @SerializedName(value = "address")
    @Expose
    private String mAddress;
    @SerializedName(value = "appName")
    @Expose
    private String mAppName;
    @SerializedName(value = "bindUserId")
    @Expose
    private String mBindUserId;
    @SerializedName(value = "command")
    @Expose
    private String mCommand;
    @SerializedName(value = "familyId")
    @Expose
    private String mFamilyId;
    @SerializedName(value = "geofenceName")
    @Expose
    private String mGeofenceName;
    @SerializedName(value = "imId")
    @Expose
    private String mImId;
    @SerializedName(value = "imageUrl")
    @Expose
    private String mImageUrl;
    @SerializedName(value = "messageId")
    @Expose
    private String mMessageId;
    @SerializedName(value = "nickName")
    @Expose
    private String mNickName;
    /**
     * This is the only primitive field. A missing key yields 0, and Gson always writes it, even
     * when it was never set.
     */
    @SerializedName(value = "noOperationTime")
    @Expose
    private long mNoOperationTime;
    @SerializedName(value = "phoneNumber")
    @Expose
    private String mPhoneNumber;
    /**
     * type is held as free text, so any value found in the JSON is accepted without being checked
     * against a fixed set.
     */
    @SerializedName(value = "type")
    @Expose
    private String mType;

    public String getAddress() {
        return this.mAddress;
    }

    public String getAppName() {
        return this.mAppName;
    }

    public String getBindUserId() {
        return this.mBindUserId;
    }

    public String getCommand() {
        return this.mCommand;
    }

    public String getFamilyId() {
        return this.mFamilyId;
    }

    public String getGeofenceName() {
        return this.mGeofenceName;
    }

    public String getImId() {
        return this.mImId;
    }

    public String getImageUrl() {
        return this.mImageUrl;
    }

    public String getMessageId() {
        return this.mMessageId;
    }

    public String getNickName() {
        return this.mNickName;
    }

    public long getNoOperationTime() {
        return this.mNoOperationTime;
    }

    public String getPhoneNumber() {
        return this.mPhoneNumber;
    }

    public String getType() {
        return this.mType;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public void setBindUserId(String bindUserId) {
        this.mBindUserId = bindUserId;
    }

    public void setCommand(String command) {
        this.mCommand = command;
    }

    public void setFamilyId(String familyId) {
        this.mFamilyId = familyId;
    }

    public void setGeofenceName(String geofenceName) {
        this.mGeofenceName = geofenceName;
    }

    public void setImId(String imId) {
        this.mImId = imId;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setMessageId(String messageId) {
        this.mMessageId = messageId;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public void setNoOperationTime(long noOperationTime) {
        this.mNoOperationTime = noOperationTime;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
