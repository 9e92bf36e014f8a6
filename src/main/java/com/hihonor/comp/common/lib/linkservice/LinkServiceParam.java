/*
 * Mutable request holder passed to AbstractLinkService methods. HostServiceUtil sets only the
 * device id, plus the RemoteControlRequest for remote control. Room and property names go inside
 * that request, so mRoomName, mPropertyName and mDeviceName stay null for the shown callers.
 * MagicLinkService.isLocalLink ignores the param entirely.
 */
package com.hihonor.comp.common.lib.linkservice;

public class LinkServiceParam {

    private String mDeviceId;
    private String mDeviceName;
    private String mRoomName;
    /**
     * Null unless set; only remote control fills it.
     */
    private RemoteControlRequest mRemoteControlRequest;
    private String mPropertyName;

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public RemoteControlRequest getRemoteControlRequest() {
        return mRemoteControlRequest;
    }

    public String getPropertyName() { return mPropertyName; }

    public String getRoomName() { return mRoomName; }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public void setRemoteControlRequest(RemoteControlRequest remoteControlRequest) {
        this.mRemoteControlRequest = remoteControlRequest;
    }

    public void setPropertyName(String propertyName) {
        this.mPropertyName = propertyName;
    }

    public void setRoomName(String roomName) { this.mRoomName = roomName; }
}
