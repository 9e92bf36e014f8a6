/*
 * Exposes a device event report as public fields. It carries both a DeviceServiceInfo list and a
 * nested serviceList, in which each service holds one Event whose outDataList pairs an index with
 * a string value.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

import java.util.List;

//设备事件上报通知
@Keep
public class DevEventMsg2 {

    /**
     * Its text equals the name of the ServiceList field event.
     */
    public static final String SERVICE_EVENT_ID = "event";

    public String devId;
    public int eventType;
    public List<DeviceServiceInfo> services;
    public String version;
    public long reportId;
    public String method;
    public int requestId;
    public String msgDisplayCN;
    public String msgDisplayEN;
    public String msgDisplay;
    public List<ServiceList> serviceList;


    @Keep
    public static class ServiceList {
        public Event event;
        public String id;   // service id

        @Keep
        public static class Event {
            public List<OutDataList> outDataList;
            public String id;   // eventId
            @Keep
            public static class OutDataList {
                public int index;   //填充序号
                public String value;    //字段值
            }
        }
    }
}
