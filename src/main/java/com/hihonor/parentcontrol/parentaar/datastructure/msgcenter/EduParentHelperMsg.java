/*
 * Holds one message record as string, int and long fields that Gson reads from and writes to JSON
 * under the key named in each @SerializedName. The push title, body and type are nested in
 * PushMeta1 under "pushMeta". The class has no logic: getters and setters move values through
 * unchanged, with no checks or conversions. A key missing from the JSON leaves a String or
 * PushMeta1 field null and leaves pushTime or requestType at 0.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.msgcenter;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EduParentHelperMsg {
    @SerializedName(value = "command")
    @Expose
    private String mCommand;
    @SerializedName(value = "familyId")
    @Expose
    private String mFamilyId;
    @SerializedName(value = "fromImId")
    @Expose
    private String mFromImId;
    @SerializedName(value = "fromNickName")
    @Expose
    private String mFromNickName;
    @SerializedName(value = "fromPortrait")
    @Expose
    private String mFromPortrait;
    @SerializedName(value = "fromUserDevice")
    @Expose
    private String mFromUserDevice;
    @SerializedName(value = "fromUserId")
    @Expose
    private String mFromUserId;
    @SerializedName(value = "fromUserName")
    @Expose
    private String mFromUserName;
    @SerializedName(value = "message")
    @Expose
    private String mMessage;
    /**
     * Gson builds a PushMeta1 from the nested "pushMeta" object. The field stays null when that
     * key is absent or null, so a caller of getPushMeta must check for null before reading the
     * title or body.
     */
    @SerializedName(value = "pushMeta")
    @Expose
    private PushMeta1 mPushMeta;
    /**
     * This is a primitive long, so an absent key reads back as 0 and Gson always writes a value,
     * even if it was never set.
     */
    @SerializedName(value = "pushTime")
    @Expose
    private long mPushTime;
    @SerializedName(value = "requestId")
    @Expose
    private String mRequestId;
    /**
     * On reading, a requestType of 0 cannot be told apart from a key that was missing.
     */
    @SerializedName(value = "requestType")
    @Expose
    private int mRequestType;
    @SerializedName(value = "toImId")
    @Expose
    private String mToImId;
    @SerializedName(value = "toUserId")
    @Expose
    private String mToUserId;
    @SerializedName(value = "toUserName")
    @Expose
    private String mToUserName;

    @Keep
    public static class PushMeta1 {
        @SerializedName(value = "body")
        @Expose
        private String mBody;
        /**
         * pushType reads as 0 when its key is absent, while title and body stay null.
         */
        @SerializedName(value = "pushType")
        @Expose
        private int mPushType;
        @SerializedName(value = "title")
        @Expose
        private String mTitle;

        public String getBody() {
            return mBody;
        }

        public int getPushType() {
            return mPushType;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setBody(String body) {
            this.mBody = body;
        }

        public void setPushType(int pushType) {
            this.mPushType = pushType;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }
    }

    /**
     * Nothing below validates input; whatever a setter receives, null included, is exactly what
     * Gson writes back out.
     */
    public String getCommand() {
        return this.mCommand;
    }

    public String getFamilyId() {
        return this.mFamilyId;
    }

    public String getFromImId() {
        return this.mFromImId;
    }

    public String getFromNickName() {
        return this.mFromNickName;
    }

    public String getFromPortrait() {
        return this.mFromPortrait;
    }

    public String getFromUserDevice() {
        return this.mFromUserDevice;
    }

    public String getFromUserId() {
        return this.mFromUserId;
    }

    public String getFromUserName() {
        return this.mFromUserName;
    }

    public String getMessage() {
        return this.mMessage;
    }

    public PushMeta1 getPushMeta() {
        return this.mPushMeta;
    }

    public long getPushTime() {
        return this.mPushTime;
    }

    public String getRequestId() {
        return this.mRequestId;
    }

    public int getRequestType() {
        return this.mRequestType;
    }

    public String getToImId() {
        return this.mToImId;
    }

    public String getToUserId() {
        return this.mToUserId;
    }

    public String getToUserName() {
        return this.mToUserName;
    }

    public void setCommand(String command) {
        this.mCommand = command;
    }

    public void setFamilyId(String familyId) {
        this.mFamilyId = familyId;
    }

    public void setFromImId(String fromImId) {
        this.mFromImId = fromImId;
    }

    public void setFromNickName(String fromNickName) {
        this.mFromNickName = fromNickName;
    }

    public void setFromPortrait(String fromPortrait) {
        this.mFromPortrait = fromPortrait;
    }

    public void setFromUserDevice(String fromUserDevice) {
        this.mFromUserDevice = fromUserDevice;
    }

    public void setFromUserId(String fromUserId) {
        this.mFromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.mFromUserName = fromUserName;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setPushMeta(PushMeta1 pushMeta) {
        this.mPushMeta = pushMeta;
    }

    public void setPushTime(long pushTime) {
        this.mPushTime = pushTime;
    }

    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    public void setRequestType(int requestType) {
        this.mRequestType = requestType;
    }

    public void setToImId(String toImId) {
        this.mToImId = toImId;
    }

    public void setToUserId(String toUserId) {
        this.mToUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.mToUserName = toUserName;
    }
}
