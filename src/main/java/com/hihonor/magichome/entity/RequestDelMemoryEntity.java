/*
 * Carries a memory-deletion request: a device id and the list of data ids to remove.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RequestDelMemoryEntity {
    String deviceId;
    /**
     * Starts empty, so a request with no ids holds an empty list rather than null.
     */
    List<String> dataIdList = new ArrayList<>();

    public List<String> getDataIdList() {
        return dataIdList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDataIdList(List<String> dataIdList) {
        this.dataIdList = dataIdList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
