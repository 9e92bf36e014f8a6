/*
 * Response body holding the devices array of a user's device list, with the element type T chosen
 * by the caller; the list stays null when the key is absent.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取用户下所有设备时，服务器返回的响应数据。
 */
public class ResposeBindDeviceInfoPdu<T> extends BaseResponsePdu {
    @Expose
    @SerializedName("devices")
    private List<T> mDeviceInfoList;

    public List<T> getDeviceInfoList() {
        return mDeviceInfoList;
    }

    public void setDeviceInfoList(List<T> deviceInfo) {
        mDeviceInfoList = deviceInfo;
    }
}
