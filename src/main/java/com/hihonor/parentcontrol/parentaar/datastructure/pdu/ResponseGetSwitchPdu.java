/*
 * Response body for a switch-status query: Gson fills a result description and a list of
 * SwitchInfo entries, each naming a device, device type, switch type and status. toString nests
 * each entry's own toString inside the list output.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  获取开关状态的响应Pdu
 */
public class ResponseGetSwitchPdu extends BaseResponsePdu {
    /**
     * Has no getter or setter, so it is filled only by Gson and read only by toString.
     */
    @Expose
    @SerializedName("resultDesc")
    private String mResultDesc;

    @Expose
    @SerializedName("statusList")
    private List<SwitchInfo> mStatusList;

    public List<SwitchInfo> getStatusList() {
        return mStatusList;
    }

    public void setStatusList(List<SwitchInfo> statusInfo) {
        mStatusList = statusInfo;
    }

    @Override
    public String toString() {
        return "resultDesc:" + mResultDesc + "statusList:" + mStatusList;
    }

    /**
     * deviceId and status have getters and setters; deviceType and switchType have none, so only
     * Gson sets them and only toString reads them.
     */
    public static class SwitchInfo {
        @Expose
        @SerializedName("deviceId")
        private String mDeviceId;

        @Expose
        @SerializedName("deviceType")
        private String mDeviceType;

        @Expose
        @SerializedName("switchType")
        private String mSwitchType;

        @Expose
        @SerializedName("status")
        private String mStatus;

        public String getDeviceId() {
            return mDeviceId;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setDeviceId(String deviceId) {
            mDeviceId = deviceId;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        @Override
        public String toString() {
            // Output has no separators, so values 1, 2 and 0 print as
            // deviceType:1switchType:2status:0.
            return "deviceType:" + mDeviceType + "switchType:" + mSwitchType +
                    "status:" + mStatus;
        }
    }
}
