/*
 * Reports device status as public fields: a device id with request and report numbers, and a
 * serviceList whose entries each pair a service id with a list of property id and value pairs.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

import java.util.List;

// 设备状态上报下行通知
@Keep
public class DevStatusMsg {

    public String devId;
    public String method;
    public int requestId;
    public int reportId;
    public List<ServiceList> serviceList;
    public String version;

    @Keep
    public static class ServiceList {
        public String id;
        public List<PropertyBean> propertyList;

        @Keep
        public static class PropertyBean {
            public String id;
            public String value;
        }
    }
}
