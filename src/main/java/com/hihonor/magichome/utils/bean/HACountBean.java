/*
 * Groups statistics into one CountBean under startDiscoverData and a map of CountBean keyed by
 * string under deviceConnectMap.
 */
package com.hihonor.magichome.utils.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

@Keep
public class HACountBean implements Serializable {
    private static final long serialVersionUID = -4952411431079491392L;
    /**
     * 扫描
     */
    private CountBean startDiscoverData;

    /**
     * 设备连接
     */
    private Map<String, CountBean> deviceConnectMap;

    /**
     * Returns the stored map itself, or null until it is set. Nothing creates it lazily, so
     * callers must check for null before use.
     */
    public Map<String, CountBean> getDeviceConnectMap() {
        return deviceConnectMap;
    }

    public CountBean getStartDiscoverData() {
        return startDiscoverData;
    }

    public void setDeviceConnectMap(Map<String, CountBean> deviceConnectMap) {
        this.deviceConnectMap = deviceConnectMap;
    }

    public void setStartDiscoverData(CountBean startDiscoverData) {
        this.startDiscoverData = startDiscoverData;
    }
}
