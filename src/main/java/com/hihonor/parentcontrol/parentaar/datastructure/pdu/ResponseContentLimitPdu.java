/*
 * Response body listing push notifications whose content is limited: Gson reads the
 * commonPushInfoList array into ContentLimitInfo entries, each holding a command, device id,
 * message and user id as strings. The list stays null when the reply lacks that key, so callers
 * must check before iterating.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 屏蔽某些类别的通知内容 响应体
 */
public class ResponseContentLimitPdu extends BaseResponsePdu {
    /**
     * 通知列表
     */
    @Expose
    @SerializedName("commonPushInfoList")
    private List<ContentLimitInfo> commonPushInfoList;

    public List<ContentLimitInfo> getCommonPushInfoList() {
        return commonPushInfoList;
    }

    public void setCommonPushInfoList(List<ContentLimitInfo> commonPushInfoList) {
        this.commonPushInfoList = commonPushInfoList;
    }

    /**
     * One element of the notification list; its four string fields are bound by Gson to the keys
     * command, deviceId, message and userId and are reached only through plain getters and
     * setters.
     */
    public static class ContentLimitInfo {
        @Expose
        @SerializedName("command")
        private String mCommand;
        @Expose
        @SerializedName("deviceId")
        private String mDeviceId;
        @Expose
        @SerializedName("message")
        private String mMessage;
        @Expose
        @SerializedName("userId")
        private String mUserId;

        public String getCommand() {
            return mCommand;
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getUserId() {
            return mUserId;
        }

        public void setCommand(String command) {
            mCommand = command;
        }

        public void setDeviceId(String deviceId) {
            mDeviceId = deviceId;
        }

        public void setMessage(String message) {
            mMessage = message;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }
    }
}
