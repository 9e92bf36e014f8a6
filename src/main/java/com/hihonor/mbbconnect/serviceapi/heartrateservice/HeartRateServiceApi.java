/*
 * Holds the log tag used by the heart-rate callbacks and exposes it through getTag.
 */
package com.hihonor.mbbconnect.serviceapi.heartrateservice;

/**
 * 底层数据对接层协议接口调用类
 */
public class HeartRateServiceApi {

    public static final String tag = "HeartRateServiceApi";

    public static String getTag() {
        return tag;
    }
}
