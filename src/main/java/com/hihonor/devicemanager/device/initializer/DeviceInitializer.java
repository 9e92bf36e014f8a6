/*
 * Coordinates device startup and cloud refreshes. start and stop drive a local-device initializer
 * and a device-list initializer built in the constructor, and the local one answers service
 * readiness. The refresh methods either resolve one device's cloud id from DeviceInfoStorage by
 * node id or refresh all devices. They then ask DeviceCloudClient for fresh data, save each
 * returned device to storage marked as on the cloud, and report node ids or an error code through
 * the IDeviceRefreshCallback. A full refresh also clears stale cloud ids when Utils.isInDevice()
 * is false, and every refresh that passes the id lookup triggers a CoAP scan on the neighbour
 * sensor.
 */
package com.hihonor.devicemanager.device.initializer;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.callback.IDeviceRefreshCallback;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceNameHandler;
import com.hihonor.devicemanager.device.serviceprovider.ServiceProviderHelper;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.magiclink.Result;
import com.hihonor.devicemanager.service.ServiceReadyListener;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * device manager device initializer
 */
public class DeviceInitializer {
    private static final String TAG = "DevInit";
    private final NearbyNeighbourSensor neighbourSensor;
    private final DeviceListInitializer deviceListInitializer;
    private final LocalDeviceInitializer localDeviceInitializer;
    private final DeviceCloudClient deviceCloudClient;

    /**
     * Both sub-initializers are created here and share the neighbour sensor that the refresh
     * methods later use for scans.
     */
    public DeviceInitializer(Context context, NearbyNeighbourSensor neighbourSensor,
        DeviceCloudClient deviceCloudClient, DeviceNameHandler deviceNameHandler,
        ServiceProviderHelper serviceProviderHelper) {
        this.neighbourSensor = neighbourSensor;
        localDeviceInitializer = new LocalDeviceInitializer(context, neighbourSensor, serviceProviderHelper);
        deviceListInitializer = new DeviceListInitializer(deviceCloudClient, neighbourSensor, deviceNameHandler);
        this.deviceCloudClient = deviceCloudClient;
    }

    /**
     * set listener for service
     *
     * @param serviceReadyListener call back function to listening service initialized.
     */
    public void setServiceReadyListener(ServiceReadyListener serviceReadyListener) {
        localDeviceInitializer.setServiceReadyListener(serviceReadyListener);
    }

    /**
     * start device initialize
     */
    public void start() {
        // Starts the local device initializer first, then the device list; stop follows the same
        // order.
        localDeviceInitializer.start();
        deviceListInitializer.start();
    }

    /**
     * stop device initialize
     */
    public void stop() {
        localDeviceInitializer.stop();
        deviceListInitializer.stop();
    }

    /**
     * check if service is initialized.
     *
     * @return {@link boolean} service is ready
     */
    public boolean checkServiceReady() {
        return localDeviceInitializer.checkServiceReady();
    }

    /**
     * Treats the cloud result as the full list of cloud devices. Each stored non-local device
     * whose udid is absent from it, but which still has a cloud id, gets its stored cloud id set
     * to empty and is marked as off the cloud. Example: stored udids A and B both have cloud ids
     * and the cloud returns only A, so only B's cloud id is cleared. A null or empty cloud list
     * returns early, so an empty refresh never wipes cloud ids.
     */
    private void clearLocalDevice(List<ManagedDevice> devicesFromCloud) {
        if (devicesFromCloud == null || devicesFromCloud.isEmpty()) {
            return;
        }
        List<ManagedDevice> storedDeviceList = DeviceInfoStorage.getAllValidDevices()
            .stream().filter(device -> !device.isLocalDevice()).collect(Collectors.toList());
        List<String> udidList = devicesFromCloud.stream().map(ManagedDevice::getUdid).collect(Collectors.toList());
        if (udidList == null || udidList.isEmpty()) {
            return;
        }
        for (ManagedDevice managedDevice : storedDeviceList) {
            String udid = managedDevice.getUdid();
            if (!udidList.contains(udid) && !TextUtils.isEmpty(managedDevice.getCloudId())) {
                DeviceInfoStorage.updateDeviceCloudId(udid, "");
                managedDevice.setOnTheCloud(false);
            }
        }
    }

    /**
     * Full-refresh success path. Stale cloud ids are cleared first, then each returned device is
     * marked on the cloud and saved. Storage is queried only after both steps, so the callback
     * sees the updated state.
     */
    private void refreshSuccessCallback(IDeviceRefreshCallback iDeviceRefreshCallback,
        List<ManagedDevice> deviceList, int role) {
        if (!Utils.isInDevice()) {
            clearLocalDevice(deviceList);
        }
        if (deviceList != null) {
            deviceList.forEach(managedDevice -> {
                managedDevice.setOnTheCloud(true);
                DeviceInfoStorage.updateDeviceCloudInfo(managedDevice);
            });
        }
        if (iDeviceRefreshCallback != null) {
            try {
                DMLog.i(TAG, "refreshSuccessCallback");
                // Reports every stored device with a node id whose role bitmask contains all bits
                // of role. For example, role 0b10 matches 0b10 and 0b11 but not 0b01, and a role
                // of 0 matches every device.
                List<String> deviceIdList = DeviceInfoStorage.getAllDevicesContainNodeId().stream()
                    .filter(device -> (device.getRole() & role) == role)
                    .map(ManagedDevice::getNodeId)
                    .collect(Collectors.toList());
                iDeviceRefreshCallback.onRefreshSuccess(deviceIdList);
            } catch (RemoteException remoteException) {
                DMLog.e(TAG, "refreshSuccessCallback: exception: " + remoteException.getLocalizedMessage());
            }
        }
    }

    /**
     * Single-device success path. It saves every returned device but reports only the requested
     * node id, and it does no stale-id clearing.
     */
    private void refreshSuccessCallback(String nodeId, IDeviceRefreshCallback iDeviceRefreshCallback,
        List<ManagedDevice> deviceList) {
        if (deviceList != null) {
            deviceList.forEach(managedDevice -> {
                managedDevice.setOnTheCloud(true);
                DeviceInfoStorage.updateDeviceCloudInfo(managedDevice);
            });
        }
        if (iDeviceRefreshCallback != null) {
            try {
                DMLog.i(TAG, "refreshSuccessCallback");
                iDeviceRefreshCallback.onRefreshSuccess(Collections.singletonList(nodeId));
            } catch (RemoteException remoteException) {
                DMLog.e(TAG, "refreshSuccessCallback: exception: " + remoteException.getLocalizedMessage());
            }
        }
    }

    /**
     * A null callback makes this a no-op; a RemoteException from the callback is logged and not
     * rethrown.
     */
    private void refreshFailedCallback(int errorCode, IDeviceRefreshCallback iDeviceRefreshCallback) {
        if (iDeviceRefreshCallback != null) {
            try {
                iDeviceRefreshCallback.onRefreshFailed(errorCode);
            } catch (RemoteException remoteException) {
                DMLog.e(TAG, "refreshFailedCallback: exception: " + remoteException.getLocalizedMessage());
            }
        }
    }

    /**
     * Resolves the cloud id the cloud client needs. An empty node id, or a stored device without a
     * cloud id, throws INVALID_ARGUMENT; an unknown node id throws NO_DEVICE_EXCEPTION.
     */
    private String transferCloudIdByNodeId(String nodeId) throws DeviceException {
        if (TextUtils.isEmpty(nodeId)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        ManagedDevice refreshDevice = DeviceInfoStorage.getDeviceByNodeId(nodeId);
        if (refreshDevice == null) {
            DMLog.e(TAG, "transferCloudIdByNodeId: device is not in storage.");
            throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION);
        }
        String cloudId = refreshDevice.getCloudId();
        if (TextUtils.isEmpty(cloudId)) {
            DMLog.e(TAG,
                "transferCloudIdByNodeId: there is not cloudId in the device, nodeId is "
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        return cloudId;
    }

    /**
     * refresh cloud single device status
     *
     * @param nodeId node id
     * @param iDeviceRefreshCallback refresh callback
     */
    public void refreshCloudDeviceStatus(String nodeId, IDeviceRefreshCallback iDeviceRefreshCallback) {
        String cloudId;
        try {
            cloudId = transferCloudIdByNodeId(nodeId);
        } catch (DeviceException e) {
            // A lookup failure is reported through the callback with the DeviceException's numeric
            // code, and neither a scan nor a cloud request is made.
            refreshFailedCallback(e.getErrorCode().getErrorCode(), iDeviceRefreshCallback);
            return;
        }
        // The scan here is issued before the cloud request, whereas the full refresh scans only
        // after reporting its result.
        neighbourSensor.coapScan();
        Result<List<ManagedDevice>> result = deviceCloudClient.refreshDevice(cloudId);
        if (result.isOk()) {
            refreshSuccessCallback(nodeId, iDeviceRefreshCallback, result.getData());
        } else {
            refreshFailedCallback(result.getErrorCode(), iDeviceRefreshCallback);
        }
    }

    /**
     * refresh cloud devices status
     *
     * @param iDeviceRefreshCallback refresh callback
     * @param role role
     */
    public void refreshCloudDevicesStatus(IDeviceRefreshCallback iDeviceRefreshCallback, int role) {
        // Needs no node id lookup, and the scan at the end runs whether the refresh succeeded or
        // failed.
        Result<List<ManagedDevice>> result = deviceCloudClient.refreshDevices();
        if (result.isOk()) {
            DMLog.i(TAG, "refreshDevices success.");
            refreshSuccessCallback(iDeviceRefreshCallback, result.getData(), role);
        } else {
            refreshFailedCallback(result.getErrorCode(), iDeviceRefreshCallback);
        }
        neighbourSensor.coapScan();
    }

    /**
     * refresh third cloud devices status
     *
     * @param nodeId single device id
     * @param iDeviceRefreshCallback refresh callback
     */
    public void refreshThirdCloudDeviceStatus(String nodeId, IDeviceRefreshCallback iDeviceRefreshCallback) {
        String cloudId;
        try {
            cloudId = transferCloudIdByNodeId(nodeId);
        } catch (DeviceException e) {
            refreshFailedCallback(e.getErrorCode().getErrorCode(), iDeviceRefreshCallback);
            return;
        }
        neighbourSensor.coapScan();
        // Follows the same flow as refreshCloudDeviceStatus and differs only in which cloud client
        // method is called.
        Result<List<ManagedDevice>> result = deviceCloudClient.refreshThirdCloudDevice(cloudId);
        if (result.isOk()) {
            refreshSuccessCallback(nodeId, iDeviceRefreshCallback, result.getData());
        } else {
            refreshFailedCallback(result.getErrorCode(), iDeviceRefreshCallback);
        }
    }
}
