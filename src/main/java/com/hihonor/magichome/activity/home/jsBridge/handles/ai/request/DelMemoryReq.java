/*
 * Request bean holding a device id and a list of data id strings; the list starts as an empty
 * ArrayList rather than null, though the setter can replace it with any list, including null.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.request;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DelMemoryReq {
    String deviceId;
    List<String> dataIdList = new ArrayList<>();

    public List<String> getDataIdList() {
        return dataIdList;
    }

    public void setDataIdList(List<String> dataIdList) {
        this.dataIdList = dataIdList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
