/*
 * Carries the udid of a watch whose network info changed. The udid is stored once and returned as
 * given.
 */
package com.hihonor.devicemanager.message;

/**
 * 手表网络切换触发agent向动态组件发送请求
 *
 */
public class WatchNetInfoUpdateMessage implements Message {
    private final String udid;

    public WatchNetInfoUpdateMessage(String udid) {
        this.udid = udid;
    }

    public String getUdid() {
        return udid;
    }
}
