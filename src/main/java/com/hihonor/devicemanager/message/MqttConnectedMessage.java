/*
 * Mutable MQTT connection event with three fields, each readable and settable: whether it was a
 * reconnect, the caller, and whether to pull the device list.
 */
package com.hihonor.devicemanager.message;

public class MqttConnectedMessage implements Message {

    private boolean isReConnected;

    private String caller;

    /**
     * 主动拉取设备列表标识位
     */
    private boolean isPullDeviceList;

    public MqttConnectedMessage(boolean isReConnected, String caller, boolean isPullDeviceList) {
        this.isReConnected = isReConnected;
        this.caller = caller;
        this.isPullDeviceList = isPullDeviceList;
    }

    public String getCaller() {
        return caller;
    }

    public boolean getIsReConnected() {
        return isReConnected;
    }

    public boolean isPullDeviceList() {
        return isPullDeviceList;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setIsReConnected(boolean isReConnected) {
        this.isReConnected = isReConnected;
    }

    /**
     * Every setter changes the one instance that all handlers receive, so a change is seen by the
     * handlers called after it.
     */
    public void setPullDeviceList(boolean pullDeviceList) {
        isPullDeviceList = pullDeviceList;
    }
}
