/*
 * Declares the audio side of the lab device contract. It covers the cloud-config check, discovery
 * switches read or saved through callbacks, and adding, updating, deleting and finding lab device
 * entities by node id, plus a cached device list. LabDevManager calls methods of these names for
 * lab type 2. For example, it skips getAllThirdAudio when getCacheLoaded is true.
 */
package com.hihonor.magichome.lab;

import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

import java.util.List;

/**
 * Inner interface of the lab audio device manager
 */
public interface ILabAudioDevManagerInner extends ILabDevManagerInner {
    boolean isConfigEnabled(LabConfigInfo labConfigInfo);

    void getDevDiscoverSwitch(DeviceCallback<Boolean> callback);

    /**
     * The switch is passed as an int, not a boolean.
     */
    void saveDevDiscoverSwitch(int open, DeviceCallback<Boolean> callback);

    void getHomeAudioDiscoverSwitch(DeviceCallback<Boolean> callback);

    void insertLabDevice(LabDeviceEntity entity, DeviceCallback<Integer> callback);

    void updateLabDevice(LabDeviceEntity entity, DeviceCallback<Integer> callback);

    void deleteDevice(String nodeId, DeviceCallback<Boolean> callback);

    void updateThirdDeviceName(String nodeId, String name, DeviceCallback<Boolean> callback);

    LabDeviceEntity getLabDeviceByNodeId(String nodeId);

    List<LabDeviceEntity> getLabDeviceListFromCache();

    void getAllThirdAudio(String userId, DeviceCallback<Boolean> callback);

    boolean getCacheLoaded();

    /**
     * LabDevManager passes its rename isModify flag here as includeDel.
     */
    boolean isExistThirdAudio(String devMac, boolean includeDel);

    boolean isDeleteThirdAudio(String mac);

    void setDeviceModel(String deviceModel);

    String getDeviceModel();

    DeviceInfo getThirdAudioDeviceInfo();

    void queryAudioDiscoverSwitch(DeviceCallback<Boolean> callback);

    boolean getAudioDevSwitchFromLocal();
}
