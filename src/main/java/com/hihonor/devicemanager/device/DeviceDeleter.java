/*
 * Deletes devices from the cloud account through DeviceCloudClient and, once the cloud confirms,
 * clears their cached records in DeviceInfoStorage. deleteDevicesByCloudIds takes cloud ids
 * directly; deleteDevicesByNodeIds first resolves node ids to cloud ids through the storage, and
 * can split them into BLE and non-BLE groups. Both wrap the caller's IDeleteCallback in a
 * MagicLinkProxy callback that reports a runtime fault on failure and clears the cache on success.
 * abandonAllNonLocalDevices only touches local storage and never contacts the cloud.
 */
package com.hihonor.devicemanager.device;

import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.callback.IDeleteCallback;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.magiclink.MagicLinkProxy;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * device deleter
 *
 */
public class DeviceDeleter {
    private static final String TAG = "DevDeleter";

    /**
     * Client used for every cloud delete request; set once in the constructor.
     */
    private final DeviceCloudClient deviceCloudClient;

    public DeviceDeleter(DeviceCloudClient deviceCloudClient) {
        this.deviceCloudClient = deviceCloudClient;
    }

    /**
     * Runs only after a cloud delete succeeds. For each cloud id with a cached device, it marks
     * the record invalid, empties its online types and blanks its cloud id, all keyed by udid. Ids
     * with no cached device are skipped. Because getCloudIdsWithNodeIds skips empty cloud ids, a
     * cleared device is not sent again by a later node-id delete.
     */
    private void deleteCacheDevices(List<String> deleteCloudIds) {
        deleteCloudIds.forEach(id -> {
            ManagedDevice device = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(id);
            if (device != null) {
                DeviceInfoStorage.updateDeviceValidState(device.getUdid(), false);
                DeviceInfoStorage.updateDeviceOnlineTypes(device.getUdid(), new ArrayList<>());
                DeviceInfoStorage.updateDeviceCloudId(device.getUdid(), "");
            }
        });
    }

    /**
     * Resolves node ids to cloud ids in input order, dropping unknown nodes and devices with a
     * null or empty cloud id. For example, three node ids where one is unknown and one has no
     * cloud id yield a one-element list. It never returns null.
     */
    private List<String> getCloudIdsWithNodeIds(List<String> nodeIds) {
        List<String> cloudIds = new ArrayList<>(nodeIds.size());
        nodeIds.forEach(nodeId -> {
            ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
            if (device != null) {
                String cloudId = device.getCloudId();
                if (!TextUtils.isEmpty(cloudId)) {
                    cloudIds.add(cloudId);
                }
            }
        });
        return cloudIds;
    }

    /**
     * Same resolution as getCloudIdsWithNodeIds, but it keeps only devices that DeviceUtils
     * classes as neither Honor BLE nor third-party BLE. Together with
     * getBleDeviceCloudIdsWithNodeIds, it splits that method's result into two disjoint groups.
     */
    private List<String> getNotBleDeviceCloudIdsWithNodeIds(List<String> nodeIds) {
        List<String> cloudIds = new ArrayList<>(nodeIds.size());
        nodeIds.forEach(nodeId -> {
            ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
            if (device != null
                    && !DeviceUtils.isHonorBleDevice(device)
                    && !DeviceUtils.isTripartiteBleDevice(device)) {
                String cloudId = device.getCloudId();
                if (!TextUtils.isEmpty(cloudId)) {
                    cloudIds.add(cloudId);
                }
            }
        });
        return cloudIds;
    }

    /**
     * Complement of getNotBleDeviceCloudIdsWithNodeIds: it keeps only devices classed as Honor BLE
     * or third-party BLE that have a non-empty cloud id.
     */
    private List<String> getBleDeviceCloudIdsWithNodeIds(List<String> nodeIds) {
        List<String> cloudIds = new ArrayList<>(nodeIds.size());
        nodeIds.forEach(nodeId -> {
            ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
            if (device != null
                    && (DeviceUtils.isHonorBleDevice(device) || DeviceUtils.isTripartiteBleDevice(device))) {
                String cloudId = device.getCloudId();
                if (!TextUtils.isEmpty(cloudId)) {
                    cloudIds.add(cloudId);
                }
            }
        });
        return cloudIds;
    }

    /**
     * abandon all non-local devices in device list
     */
    public void abandonAllNonLocalDevices() {
        DMLog.i(TAG, "abandon all non-local devices in storage.");
        // collect all non-local devices and update valid state to false
        List<ManagedDevice> validDeviceList = DeviceInfoStorage.getAllValidDevices();
        // The local device stays valid. Unlike deleteCacheDevices, this only flips the valid flag,
        // so the records keep their cloud id and online types.
        List<ManagedDevice> nonLocalDeviceList = validDeviceList.stream()
                .filter(device -> !device.isLocalDevice()).collect(Collectors.toList());
        for (ManagedDevice device: nonLocalDeviceList) {
            DeviceInfoStorage.updateDeviceValidState(device.getUdid(), false);
        }
    }

    /**
     * delete devices by device cloud id list
     *
     * @param cloudIds cloud id list
     * @param packageName package name
     * @param callback callback
     */
    public void deleteDevicesByCloudIds(List<String> cloudIds, String packageName,
            IDeleteCallback callback) {
        // This outer catch covers the RemoteException from callback.onFailure calls made directly
        // on this thread; the ones raised inside the async callback are caught there.
        try {
            // A null or empty list fails at once with the generic ErrorCode.FAIL and sends no
            // cloud request. A null callback is allowed and just ends the call silently.
            if (cloudIds == null || cloudIds.isEmpty()) {
                DMLog.e(TAG, "cloudIds can not be null.");
                if (callback == null) {
                    return;
                }
                callback.onFailure(ErrorCode.FAIL.getErrorCode());
                return;
            }

            // Adapter passed to the cloud client. On failure it reports a fault and forwards the
            // cloud's own error code; on success it notifies the caller and then clears the cache
            // for the same cloud ids.
            MagicLinkProxy.IDeleteDeviceCallback deleteCallback = new MagicLinkProxy.IDeleteDeviceCallback() {
                @Override
                public void onFailure(int errorCode) {
                    try {
                        FaultReporter.reportRuntimeFault(
                                new FaultInfo.Builder().setModuleName("DeviceDeleter")
                                        .setFunctionName("deleteDevices")
                                        .setErrorDesc("delete device fail, errorCode:" + errorCode)
                                        .build());
                        if (callback == null) {
                            return;
                        }
                        callback.onFailure(errorCode);
                    } catch (RemoteException e) {
                        DMLog.e(TAG, "deleteDevices: exception: " + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onSuccess() {
                    try {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        deleteCacheDevices(cloudIds);
                    } catch (RemoteException e) {
                        DMLog.e(TAG, "deleteDevices: exception: " + e.getLocalizedMessage());
                    }
                }
            };
            try {
                // A DeviceException thrown while submitting the request reaches the caller as the
                // generic FAIL code. The exception's own error code and message appear only in the
                // log and the fault report.
                deviceCloudClient.deleteDevices(cloudIds, deleteCallback);
            } catch (DeviceException e) {
                DMLog.e(TAG, "deleteDevices: deviceException, " + e.getMessage());
                FaultReporter.reportRuntimeFault(new FaultInfo.Builder().setModuleName("DeviceDeleter")
                        .setFunctionName("deleteDevices").setErrorDesc(
                                "delete device fail, errorCode:" + e.getErrorCode() + ", message:"
                                        + e.getMessage())
                        .build());
                if (callback == null) {
                    return;
                }
                callback.onFailure(ErrorCode.FAIL.getErrorCode());
            }
        } catch (RemoteException e) {
            DMLog.e(TAG, "deleteDevices: exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * delete devices by device node id list
     *
     * @param nodeIds node id list
     * @param packageName package name
     * @param callback callback
     */
    public void deleteDevicesByNodeIds(List<String> nodeIds, String packageName,
            IDeleteCallback callback) {
        // Resolved before the try block, so node ids that map to no cloud id produce an empty list
        // and take the same immediate-failure path as deleteDevicesByCloudIds.
        List<String> cloudIds = this.getCloudIdsWithNodeIds(nodeIds);

        try {
            if (cloudIds == null || cloudIds.isEmpty()) {
                DMLog.e(TAG, "cloudIds can not be null.");
                if (callback == null) {
                    return;
                }
                callback.onFailure(ErrorCode.FAIL.getErrorCode());
                return;
            }

            MagicLinkProxy.IDeleteDeviceCallback deleteCallback = new MagicLinkProxy.IDeleteDeviceCallback() {
                @Override
                public void onFailure(int errorCode) {
                    try {
                        FaultReporter.reportRuntimeFault(
                                new FaultInfo.Builder().setModuleName("DeviceDeleter")
                                        .setFunctionName("deleteDevices")
                                        .setErrorDesc("delete device fail, errorCode:" + errorCode)
                                        .build());
                        if (callback == null) {
                            return;
                        }
                        callback.onFailure(errorCode);
                    } catch (RemoteException e) {
                        DMLog.e(TAG, "deleteDevices: exception: " + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onSuccess() {
                    try {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // Clears the cache for every cloud id resolved from the node ids, even
                        // when the package-name path below sent only some of them.
                        deleteCacheDevices(cloudIds);
                    } catch (RemoteException e) {
                        DMLog.e(TAG, "deleteDevices: exception: " + e.getLocalizedMessage());
                    }
                }
            };
            try {
                // The BLE and non-BLE split is needed only to pick the per-type cloud call when a
                // package name is given.
                List<String> bleDeleteCloudIds = this.getBleDeviceCloudIdsWithNodeIds(nodeIds);
                List<String> notBleDeleteCloudIds =
                        this.getNotBleDeviceCloudIdsWithNodeIds(nodeIds);

                // With a package name, the first non-BLE cloud id goes through deleteDevice and
                // the first BLE cloud id through deleteProxyDevice; either, both or neither may
                // run, and both share deleteCallback. Without a package name, all resolved ids go
                // in one deleteDevices batch.
                if (!TextUtils.isEmpty(packageName)) {
                    if (!notBleDeleteCloudIds.isEmpty()) {
                        String cloudId = notBleDeleteCloudIds.get(0);
                        deviceCloudClient.deleteDevice(cloudId, packageName, deleteCallback);
                    }
                    if (!bleDeleteCloudIds.isEmpty()) {
                        String cloudId = bleDeleteCloudIds.get(0);
                        deviceCloudClient.deleteProxyDevice(cloudId, packageName, deleteCallback);
                    }
                    // Returns so the batch deleteDevices call is not also made on the package-name
                    // path.
                    return;
                }
                deviceCloudClient.deleteDevices(cloudIds, deleteCallback);
            } catch (DeviceException e) {
                DMLog.e(TAG, "deleteDevices: deviceException, " + e.getMessage());
                FaultReporter.reportRuntimeFault(new FaultInfo.Builder().setModuleName("DeviceDeleter")
                        .setFunctionName("deleteDevices").setErrorDesc(
                                "delete device fail, errorCode:" + e.getErrorCode() + ", message:"
                                        + e.getMessage())
                        .build());
                if (callback == null) {
                    return;
                }
                callback.onFailure(ErrorCode.FAIL.getErrorCode());
            }
        } catch (RemoteException e) {
            DMLog.e(TAG, "deleteDevices: exception: " + e.getLocalizedMessage());
        }
    }
}
