package com.hihonor.magichome.devicemanager.manager;

import androidx.annotation.NonNull;

/**
 * A camera alarm queued until the camera plugin is bound; it is replayed with the same arguments
 * through notifyAlarmMessage(devId, invokeIntent, alarmId, isHostAlert, alarmType).
 */
public class CameraEvent {
    public final String devId;
    public final String invokeIntent;
    public final String alarmId;
    public final boolean isHostAlert;
    public final String alarmType;

    public CameraEvent(String devId, String invokeIntent, String alarmId, boolean isHostAlert, String alarmType) {
        this.devId = devId;
        this.invokeIntent = invokeIntent;
        this.alarmId = alarmId;
        this.isHostAlert = isHostAlert;
        this.alarmType = alarmType;
    }

    @NonNull
    @Override
    public String toString() {
        return "CameraEvent{isHostAlert=" + isHostAlert + ", alarmType=" + alarmType + '}';
    }
}
