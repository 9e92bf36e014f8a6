/*
 * Keeps the in-memory record of managed devices in two DMInnerStorage tables. The main table is
 * keyed by udid. A second, account table is keyed by udid + "_" + user id and only receives
 * devices whose access mode is 2 or 3. Most update methods follow one path: take the per-udid
 * DeviceLock, fetch a copy with getDeviceByUdid, vet it with shouldDeviceBeUpdate, snapshot it
 * with deviceClone and apply the change. DeviceComparator then diffs the snapshot against the
 * edited copy, the copy is written back with put and mirrored into the account table, and the diff
 * is posted to MessageCenter. start opens both tables and resets leftover online state; a bounded
 * map remembers node ids that a udid used before, and another map caches nearby product info per
 * udid.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.callback.IAccountLogoutCallback;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.config.Configuration;
import com.hihonor.devicemanager.detector.NearbyProductInfo;
import com.hihonor.devicemanager.device.comparator.DeviceComparator;
import com.hihonor.devicemanager.device.comparator.OnlineChangeType;
import com.hihonor.devicemanager.device.comparator.StatusChangeInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.message.DeviceEventUpdateMessage;
import com.hihonor.devicemanager.message.DeviceOnlineStatusChangeMessage;
import com.hihonor.devicemanager.message.DevicePropertyUpdateMessage;
import com.hihonor.devicemanager.message.DeviceStatusUpdateMessage;
import com.hihonor.devicemanager.message.DeviceUnregisterMessage;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.EncryptUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

/**
 * All state is static, so every caller in the process shares one view of the devices. Getters
 * named without "WithoutClone" return deviceClone copies. The WithoutClone getters,
 * getDeviceByUdIdHash, getRedDevices and getDevicesByAccessMode's source stream instead work on
 * the objects found in the table itself.
 */
public class DeviceInfoStorage {

    private static final String TAG = "InfoStor";

    private static final int DEFAULT_IN_DEVICE_VALUE = -1;

    private static final String PKG_NAME = "com.hihonor.iconnect";

    /**
     * Main table, keyed by the device udid; innerAddDevice and the update methods write here.
     */
    private static final DMInnerStorage<ManagedDevice> UDID_DEVICE_STORAGE = new DMInnerStorage<>("device_info_table", ManagedDevice.class);

    /**
     * Account table, keyed by udid + "_" + userId, for example "A1_42" for udid "A1" and user
     * "42". Only updateSpecifiedUserDeviceInfoIfNecessary adds to it, and only for access modes 2
     * and 3.
     */
    private static final DMInnerStorage<ManagedDevice> UDID_ACCOUNT_DEVICE_STORAGE = new DMInnerStorage<>("account_related_device_info_table", ManagedDevice.class);

    /**
     * Maps a node id that a udid no longer uses to that udid. It keeps insertion order so that
     * savePreDevice can drop the oldest entry, and all access goes through LOCK.
     */
    private static final Map<String, String> OUT_DATED_NODEIDS = new LinkedHashMap<>();

    private static final Object LOCK = new Object();

    /**
     * Compared with the cloudStatus argument of updateDeviceCloudStatusAndTimeStamp to decide
     * which timestamp may advance.
     */
    private static final int MQTT_ONLINE = 2;

    private static final int MQTT_OFFLINE = 0;

    /**
     * This value and POINT_TO_POINT_ACCESS_MODE are the two access modes that get mirrored into
     * the account table and that deleteDeviceByUdid refuses to remove.
     */
    private static final int PROXY_REGISTER_WITHOUT_CLOUD = 2;

    private static final int POINT_TO_POINT_ACCESS_MODE = 3;

    /**
     * Written by the one-argument updateDeviceAccessMode, so a device that went through it no
     * longer matches mode 2 or 3 and is not handled a second time.
     */
    private static final int INVALID_ACCESS_MODE = -100;

    /**
     * Last fallback user id for updateSpecifiedUserDeviceInfoIfNecessary, after
     * FaultReporter.getUserId and the device's own user id; set only by start.
     */
    private static String userIdFromSp = "";

    /**
     * Filled by innerAddDevice when a local device is added, so getLocalDevice can do a key lookup
     * instead of scanning every entry. While it is empty, the scan is used.
     */
    private static String LOCAL_DEVICE_UDID = "";

    /**
     * Serialises the read-copy-write cycle per udid. Its locks are reentrant, so a method that
     * already holds a udid, such as updateDeviceOnlineTypes calling updateDeviceValidState, can
     * lock it again in the same thread.
     */
    private static final DeviceLock DEVICE_LOCK = new DeviceLock();

    /**
     * A fair lock that callers hold around multi-step work through devicesLock and devicesUnLock.
     * No method in this class takes it itself.
     */
    private static final ReentrantLock STORAGE_DEVICES_LOCK = new ReentrantLock(true);

    /**
     * Guards writes to the account table per udid, separately from DEVICE_LOCK.
     */
    private static final DeviceLock SPECIFIED_USER_DEVICE_LOCK = new DeviceLock();

    /**
     * Nearby product info per udid. updateDeviceNodeInfo reads it to get the access mode and
     * product id of a device that has just come online.
     */
    private static ConcurrentHashMap<String, NearbyProductInfo> productInfoMap = new ConcurrentHashMap<>();

    /**
     * A one-shot flag that start consumes: when it is set, start clears it and then deletes the
     * local device entry.
     */
    private static boolean isDeleteAllDeviceInfo = false;

    /**
     * Must be matched by devicesUnLock in the same thread, because ReentrantLock.unlock throws
     * IllegalMonitorStateException when the caller is not the holder.
     */
    public static void devicesLock() {
        STORAGE_DEVICES_LOCK.lock();
    }

    public static void devicesUnLock() {
        STORAGE_DEVICES_LOCK.unlock();
    }

    /**
     * Sets only the access mode and then mirrors the entry. No comparator runs, so no change
     * message is posted. Because mirroring checks the new mode, setting a mode other than 2 or 3
     * leaves the account entry as it was.
     */
    public static void updateDeviceAccessMode(String udiD, int accessMode) {
        if (TextUtils.isEmpty(udiD)) {
            DMLog.e(TAG, "updateDeviceAccessMode: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udiD);
        try {
            ManagedDevice storedDev = getDeviceByUdid(udiD);
            if (shouldDeviceBeUpdate(storedDev)) {
                storedDev.setAccessMode(accessMode);
                UDID_DEVICE_STORAGE.put(udiD, storedDev);
                updateSpecifiedUserDeviceInfoIfNecessary(udiD, storedDev);
            }
        } finally {
            DEVICE_LOCK.unlock(udiD);
        }
    }

    /**
     * Only for devices in mode 2 or 3. It marks them offline through updateDeviceOnlineTypes and
     * then sets the mode to INVALID_ACCESS_MODE.
     */
    public static void updateDeviceAccessMode(String udiD) {
        if (TextUtils.isEmpty(udiD)) {
            return;
        }
        // The raw stored object is used only to read the access mode; all changes go through the
        // locked update methods below.
        ManagedDevice storedDev = getDeviceByUdidWithoutClone(udiD);
        if (storedDev != null && (POINT_TO_POINT_ACCESS_MODE == storedDev.getAccessMode()
                || PROXY_REGISTER_WITHOUT_CLOUD == storedDev.getAccessMode())) {
            DMLog.i(TAG, "updateDeviceAccessMode:" + PrivacyPrintUtils.getPriPrintId(udiD));
            // Order matters here. Online types are cleared while the mode is still 2 or 3, so the
            // account copy also receives the offline state. Swapping the two calls would leave the
            // account entry showing the device as online. An empty list can also mark the device
            // abandoned when it is not on the cloud.
            updateDeviceOnlineTypes(udiD, Collections.emptyList());
            updateDeviceAccessMode(udiD, INVALID_ACCESS_MODE);
        }
    }

    /**
     * Adds or replaces the entry and posts whatever DeviceComparator finds.
     */
    public static void addDevice(ManagedDevice device) {
        innerAddDevice(device, true);
    }

    /**
     * Same storage path as addDevice, including report-id filtering and mirroring, but it posts no
     * message.
     */
    public static void addDeviceWithoutNotify(ManagedDevice device) {
        innerAddDevice(device, false);
    }

    private static void clear() {
        UDID_DEVICE_STORAGE.clear();
    }

    /**
     * Only when Utils.isInDevice() is true, every non-abandoned device is rewritten with an empty
     * online-type list and an offline status. Abandoned entries keep their old online state.
     */
    private static void clearAllDevicesOnlineTypes() {
        if (!Utils.isInDevice()) {
            DMLog.i(TAG, "outDeviceEnv not need to clear");
            return;
        }
        List<ManagedDevice> list = getAllValidDevices();
        // The devices come from getAllValidDevices as clones, so each one has to be put back for
        // the change to reach the table.
        list.stream().filter(Objects::nonNull).forEach(dev -> {
            dev.setOnlineTypes(new ArrayList<>());
            dev.setOnlineStatus(false);
            UDID_DEVICE_STORAGE.put(dev.getUdid(), dev);
        });

    }

    private static void clearAllUserDevices() {
        DMLog.k(TAG, "clearAllUserDevices");
        UDID_ACCOUNT_DEVICE_STORAGE.clear();
    }

    /**
     * Same reset as clearAllDevicesOnlineTypes, for the account table. Entries without a user id
     * are skipped because their key cannot be rebuilt as udid + "_" + userId.
     */
    private static void clearAllUserDevicesOnlineTypes() {
        if (!Utils.isInDevice()) {
            DMLog.i(TAG, "outDeviceEnv not need to clear all user devices");
            return;
        }
        List<ManagedDevice> list = getAllValidUserDevices();
        list.stream().filter(Objects::nonNull).forEach(dev -> {
            String userId = dev.getUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            dev.setOnlineTypes(new ArrayList<>());
            dev.setOnlineStatus(false);
            UDID_ACCOUNT_DEVICE_STORAGE.put(dev.getUdid() + "_" + userId, dev);
        });
    }

    /**
     * Streams the table's own objects and blanks the node id of the first local device in place,
     * without a put. If no local device exists, the blank is set on a fresh object that is not
     * stored.
     */
    private static void clearLocalDeviceNodeId() {
        ManagedDevice localDev = UDID_DEVICE_STORAGE.values().stream()
                .filter(ManagedDevice::isLocalDevice)
                .findFirst()
                .orElseGet(() -> {
                    ManagedDevice dev = new ManagedDevice();
                    dev.setIsLocalDevice(true);
                    return dev;
                });
        localDev.setNodeId("");
    }

    /**
     * Keeps only the local device: its stored entry is read by udid before the table is cleared
     * and then put back. When no local device is found, nothing is removed.
     */
    private static void clearNonLocalDevices() {
        ManagedDevice localDevice = getLocalDevice();
        if (localDevice != null) {
            ManagedDevice copy = UDID_DEVICE_STORAGE.get(localDevice.getUdid());
            UDID_DEVICE_STORAGE.clear();
            UDID_DEVICE_STORAGE.put(copy.getUdid(), copy);
        }
    }

    /**
     * Runs only when Utils.isInDevice() is false. The table is cut down to the local device only
     * when it holds more than one entry, and the callback runs even when nothing was removed. A
     * RemoteException from the callback is logged and not rethrown.
     */
    public static void clearNonLocalDevicesForLogout(IAccountLogoutCallback logoutSuccessCallback) {
        if (Utils.isInDevice()) {
            return;
        }
        DMLog.i(TAG, "account is logout, clear non local devices");
        if (UDID_DEVICE_STORAGE.size() > 1) {
            clearNonLocalDevices();
        }
        if (logoutSuccessCallback != null) {
            DMLog.i(TAG, "logoutSuccessCallback is null.");
            try {
                logoutSuccessCallback.onLogoutSuccess();
            } catch (RemoteException e) {
                DMLog.e(TAG, "logoutSuccessCallback: exception: "
                        + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Resets to 0 every property report id that is not already 0, across all services of the
     * stored device. Returns false for an invalid udid or a master control device, and true
     * otherwise, even when the udid is not stored.
     */
    public static boolean clearReportId(ManagedDevice device) {
        // DeviceLock.lock ignores a null device or an empty udid, so the validity check below can
        // run inside the try without a lock having been taken.
        DEVICE_LOCK.lock(device);
        try {
            if (!isDeviceUdidValid(device)) {
                DMLog.e(TAG, "updateDeviceNodeInfo: device and udid cannot be null.");
                return false;
            }
            if (DeviceUtils.isMasterControlDevice(device)) {
                return false;
            }
            String deviceUdid = device.getUdid();
            ManagedDevice storedDev = getDeviceByUdid(deviceUdid);
            DMLog.i(TAG, "clearReportId:" + PrivacyPrintUtils.getPriPrintId(deviceUdid));
            if (isDeviceUdidValid(storedDev)) {
                List<Service> services = storedDev.obtainAllService();
                for (Service service : services) {
                    String serviceId = service.getServiceId();
                    // Only properties with a non-zero report id are written back, which leaves
                    // unchanged ones alone. Null property values are logged and skipped.
                    service.getProperties().forEach((objName, prop) -> {
                        if (prop != null) {
                            if (prop.getReportId() != 0L) {
                                prop.setReportId(0L);
                                storedDev.setProperty(serviceId, objName, prop);
                            }
                        } else {
                            DMLog.e(TAG, "clearReportId but property is null, " + "serviceId: " + serviceId);
                        }
                    });
                }
                // The stored entry is rewritten even when no report id changed.
                UDID_DEVICE_STORAGE.put(deviceUdid, storedDev);
                updateSpecifiedUserDeviceInfoIfNecessary(deviceUdid, storedDev);
            }
        } finally {
            DEVICE_LOCK.unlock(device);
        }
        return true;
    }

    public static void deleteAllDevices() {
        DMLog.i(TAG, "deleteAllDevices");
        clear();
    }

    /**
     * Goes through forceDeleteDeviceByUdid, so entries in access mode 2 or 3 are removed as well,
     * unlike with deleteDeviceByUdid.
     */
    public static void deleteAllNonLocalDevices() {
        DMLog.i(TAG, "deleteAllNonLocalDevices: delete all non local devices");
        getAllDevices().stream()
                .filter(device -> device != null && !device.isLocalDevice())
                .forEach(device -> forceDeleteDeviceByUdid(device.getUdid()));
    }

    /**
     * Acts only when the argument maps to Car. It then removes account entries whose product type
     * is Unknown or Car, using the key built from each entry's own udid and user id.
     */
    public static void deleteAllUserDevicesByProductType(int deviceProductType) {
        if (DeviceProductType.get(deviceProductType) != DeviceProductType.Car) {
            DMLog.d(TAG, "not car");
            return;
        }
        // 复制一份数据
        List<ManagedDevice> devices = new ArrayList<>(getAllUserDevices());
        for (ManagedDevice device : devices) {
            if (device != null && (DeviceProductType.Unknown == device.getDeviceProductType()
                    || DeviceProductType.get(deviceProductType).equals(device.getDeviceProductType()))) {
                DMLog.w(TAG, "deleteAllUserDevices:" + PrivacyPrintUtils.getPriPrintId(device.getUdid()));
                UDID_ACCOUNT_DEVICE_STORAGE.remove(device.getUdid() + "_" + device.getUserId());
            }
        }
    }

    /**
     * Looks up the first entry whose cloud id equals cid and removes it by udid without checking
     * its access mode.
     */
    public static void deleteDeviceByCloudId(String cid) {
        DMLog.i(TAG, "deleteDevByCid: " + PrivacyPrintUtils.getPriPrintId(cid));
        if (TextUtils.isEmpty(cid)) {
            DMLog.e(TAG, "deleteDevByCid: cid cannot be null");
            return;
        }
        ManagedDevice managedDevice = getDeviceByCloudId(cid);
        if (isDeviceUdidValid(managedDevice)) {
            UDID_DEVICE_STORAGE.remove(managedDevice.getUdid());
        }
    }

    /**
     * Unknown is rejected so the call cannot sweep every device of unknown type; each matching
     * device is removed with forceDeleteDeviceByUdid.
     */
    public static void deleteDeviceByDeviceProductType(int deviceProductType) {
        if (DeviceProductType.get(deviceProductType) == DeviceProductType.Unknown) {
            DMLog.e(TAG, "deleteDeviceByDeviceProductType: deviceProductType is invalid");
            return;
        }
        getAllDevices().stream()
                .filter(device -> device != null
                        && DeviceProductType.get(deviceProductType).equals(device.getDeviceProductType()))
                .forEach(device -> forceDeleteDeviceByUdid(device.getUdid()));
    }

    /**
     * Removes the first entry whose node id matches, whatever its access mode.
     */
    public static void deleteDeviceByNodeId(String nodeId) {
        DMLog.i(TAG, "deleteDeviceByNodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "deleteDeviceByNodeId: nodeId cannot be null");
            return;
        }
        ManagedDevice managedDevice = getDeviceByNodeId(nodeId);
        if (isDeviceUdidValid(managedDevice)) {
            UDID_DEVICE_STORAGE.remove(managedDevice.getUdid());
        }

    }

    /**
     * Entries in access mode 2 or 3 survive this call; forceDeleteDeviceByUdid is the variant that
     * removes them.
     */
    public static void deleteDeviceByUdid(String udid) {
        DMLog.i(TAG, "deleteDevByUdid: " + PrivacyPrintUtils.getPriPrintId(udid));
        if (TextUtils.isEmpty(udid)) {
            return;
        }
        ManagedDevice storedDev = getDeviceByUdidWithoutClone(udid);
        if (storedDev != null) {
            if (POINT_TO_POINT_ACCESS_MODE == storedDev.getAccessMode()
                    || PROXY_REGISTER_WITHOUT_CLOUD == storedDev.getAccessMode()) {
                DMLog.i(TAG, "point to point no need remove:" + PrivacyPrintUtils.getPriPrintId(udid));
                return;
            }
            UDID_DEVICE_STORAGE.remove(udid);
        }
    }

    public static void forceDeleteDeviceByUdid(String udid) {
        DMLog.i(TAG, "forceDeleteDeviceByUdid: " + PrivacyPrintUtils.getPriPrintId(udid));
        if (TextUtils.isEmpty(udid)) {
            return;
        }
        ManagedDevice storedDev = getDeviceByUdidWithoutClone(udid);
        if (storedDev != null) {
            UDID_DEVICE_STORAGE.remove(udid);
        }
    }

    /**
     * Removes the account entry of the current FaultReporter user only. The entry is removed only
     * when its access mode is 2 or 3; otherwise it stays.
     */
    public static void forceDeleteSpecifiedUserDeviceByUdid(String udid) {
        DMLog.i(TAG, "forceDeleteSpecifiedUserDeviceByUdid:" + PrivacyPrintUtils.getPriPrintId(udid));
        if (TextUtils.isEmpty(udid)) {
            return;
        }
        ManagedDevice accountReByUdidWithoutClone = getSpecifiedUserDeviceByUdidWithoutClone(udid);
        if (accountReByUdidWithoutClone != null && (PROXY_REGISTER_WITHOUT_CLOUD == accountReByUdidWithoutClone.getAccessMode()
                || POINT_TO_POINT_ACCESS_MODE == accountReByUdidWithoutClone.getAccessMode())) {
            String userId = FaultReporter.getUserId();
            UDID_ACCOUNT_DEVICE_STORAGE.remove(udid + "_" + userId);
        }
    }


    /**
     * Returns a deviceClone of every entry, abandoned ones included.
     */
    public static Collection<ManagedDevice> getAllDevices() {
        return UDID_DEVICE_STORAGE.values().stream()
                .map(ManagedDevice::deviceClone)
                .collect(Collectors.toList());
    }

    /**
     * Keeps devices that are not abandoned and have a non-empty node id, that is devices the
     * lookups by node id can reach.
     */
    public static List<ManagedDevice> getAllDevicesContainNodeId() {
        return getAllValidDevices().stream()
                .filter(device -> device != null && !TextUtils.isEmpty(device.getNodeId()))
                .map(ManagedDevice::deviceClone)
                .collect(Collectors.toList());
    }

    public static Collection<ManagedDevice> getAllUserDevices() {
        return UDID_ACCOUNT_DEVICE_STORAGE.values().stream()
                .map(ManagedDevice::deviceClone)
                .collect(Collectors.toList());
    }

    /**
     * Excludes abandoned entries; saveSpecifiedUserDeviceIfNotExistInDeviceInfoStorage creates
     * entries already marked abandoned, so those do not appear here.
     */
    public static List<ManagedDevice> getAllValidDevices() {
        return UDID_DEVICE_STORAGE.values().stream()
                .filter(device -> device != null && !device.isAbandoned())
                .map(ManagedDevice::deviceClone)
                .collect(Collectors.toList());
    }

    public static List<ManagedDevice> getAllValidUserDevices() {
        return UDID_ACCOUNT_DEVICE_STORAGE.values().stream()
                .filter(device -> device != null && !device.isAbandoned())
                .map(ManagedDevice::deviceClone)
                .collect(Collectors.toList());
    }

    public static ManagedDevice getDeviceByCloudId(String cid) {
        return getDeviceByCloudIdInner(cid, true);
    }

    /**
     * Shared by the cloned and the raw lookups. It returns the first match in the table's
     * iteration order, so if two entries share a cloud id only one of them is found.
     */
    @Nullable
    private static ManagedDevice getDeviceByCloudIdInner(String cid, boolean needClone) {
        if (TextUtils.isEmpty(cid)) {
            DMLog.e(TAG, "getDevByCidInner: cid is empty");
            return null;
        }
        ManagedDevice device = UDID_DEVICE_STORAGE.values().stream()
                .filter(dev -> dev != null && cid.equals(dev.getCloudId()))
                .findFirst().orElse(null);
        if (device == null) {
            return null;
        }
        if (!needClone) {
            return device;
        }
        return device.deviceClone();
    }

    public static ManagedDevice getDeviceByCloudIdWithoutClone(String cid) {
        return getDeviceByCloudIdInner(cid, false);
    }

    public static ManagedDevice getDeviceByNodeId(String nid) {
        return getDeviceByNodeIdInner(nid, true);
    }

    /**
     * Same pattern as the cloud id lookup, matching on node id. An empty nid returns null instead
     * of matching entries that have an empty node id.
     */
    @Nullable
    private static ManagedDevice getDeviceByNodeIdInner(String nid, boolean needClone) {
        if (TextUtils.isEmpty(nid)) {
            DMLog.e(TAG, "getDevByNid: nid is null");
            return null;
        }
        ManagedDevice device = UDID_DEVICE_STORAGE.values().stream()
                .filter(dev -> dev != null && nid.equals(dev.getNodeId()))
                .findFirst().orElse(null);
        if (device == null) {
            return null;
        }
        if (!needClone) {
            return device;
        }
        return device.deviceClone();
    }

    public static ManagedDevice getDeviceByNodeIdWithoutClone(String nid) {
        return getDeviceByNodeIdInner(nid, false);
    }


    /**
     * Hashes each stored udid, lowercased, with SHA-256 and compares the result to udIdHash
     * ignoring case, so upper- or lowercase hex input both match. The stored object is returned,
     * not a clone.
     */
    @Nullable
    public static ManagedDevice getDeviceByUdIdHash(String udIdHash) {
        if (TextUtils.isEmpty(udIdHash)) {
            return null;
        }
        return UDID_DEVICE_STORAGE.values().stream()
                .filter(device -> device != null && udIdHash.equalsIgnoreCase(
                        EncryptUtils.encryptString("SHA-256",
                                device.getUdid().toLowerCase())))
                .findFirst().orElse(null);
    }

    public static ManagedDevice getDeviceByUdid(String udid) {
        return getDeviceByUdidInner(udid, true);
    }

    /**
     * The single direct key lookup under getDeviceByUdid. Every update method edits the clone it
     * returns and relies on put to change the table.
     */
    @Nullable
    private static ManagedDevice getDeviceByUdidInner(String udid, boolean needClone) {
        if (TextUtils.isEmpty(udid)) {
            DMLog.e(TAG, "getDeviceByUdid: udid cannot be null");
            return null;
        }
        ManagedDevice device = UDID_DEVICE_STORAGE.get(udid);
        if (device == null) {
            DMLog.e(TAG, PrivacyPrintUtils.getPriPrintId(udid) + " not in UDID_DEVICE_STORAGE");
            return null;
        }
        if (!needClone) {
            return device;
        }
        return device.deviceClone();
    }

    public static ManagedDevice getDeviceByUdidWithoutClone(String udid) {
        return getDeviceByUdidInner(udid, false);
    }

    /**
     * Returns clones of the entries whose access mode equals the argument, abandoned ones
     * included.
     */
    public static List<ManagedDevice> getDevicesByAccessMode(int accessMode) {
        DMLog.i(TAG, "getDevicesByAccessMode:" + accessMode);
        List<ManagedDevice> devices = UDID_DEVICE_STORAGE.values().stream()
                .filter(device -> device != null && accessMode == device.getAccessMode())
                .map(ManagedDevice::deviceClone)
                .collect(Collectors.toList());
        DMLog.i(TAG, "device size:" + devices.size());
        return devices;
    }

    /**
     * Returns null both for an Unknown type and when nothing matches, never an empty list. A
     * device whose deviceClone throws is logged and left out of the result.
     */
    public static List<ManagedDevice> getDevicesByDeviceProductType(int deviceProductType) {
        if (DeviceProductType.get(deviceProductType) == DeviceProductType.Unknown) {
            DMLog.e(TAG, "getDevByType: deviceProductType is invalid");
            return null;
        }
        List<ManagedDevice> storageDevices = UDID_DEVICE_STORAGE.values().stream()
                .filter(device -> device != null
                        && DeviceProductType.get(deviceProductType).equals(device.getDeviceProductType()))
                .collect(Collectors.toList());
        if (storageDevices.isEmpty()) {
            return null;
        }
        List<ManagedDevice> devices = new ArrayList<>();
        for (ManagedDevice device : storageDevices) {
            try {
                devices.add(device.deviceClone());
            } catch (Exception e) {
                DMLog.w(TAG, "device clone failed: " + e.getLocalizedMessage());
            }
        }
        return devices;
    }

    /**
     * Picks devices that have a node id and at least one listed online type. When
     * Utils.isInDevice() is true the accepted set includes MESH_PROXY_ONLINE; otherwise it
     * includes AP_ONLINE and COAP_ONLINE. BLE, WIFI and BR count in both cases.
     */
    public static List<ManagedDevice> getGreenDevices() {
        if (Utils.isInDevice()) {
            return getAllDevicesContainNodeId().stream().filter(device -> {
                for (OnlineType onlineType : device.getOnlineTypes()) {
                    if (onlineType.equals(OnlineType.BLE_ONLINE)
                            || onlineType.equals(OnlineType.WIFI_ONLINE)
                            || onlineType.equals(OnlineType.BR_ONLINE)
                            || onlineType.equals(OnlineType.MESH_PROXY_ONLINE)) {
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());
        } else {
            return getAllDevicesContainNodeId().stream().filter(device -> {
                for (OnlineType onlineType : device.getOnlineTypes()) {
                    if (onlineType.equals(OnlineType.BLE_ONLINE)
                            || onlineType.equals(OnlineType.WIFI_ONLINE)
                            || onlineType.equals(OnlineType.BR_ONLINE)
                            || onlineType.equals(OnlineType.AP_ONLINE)
                            || onlineType.equals(OnlineType.COAP_ONLINE)) {
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());
        }
    }

    /**
     * Returns a clone. The cached udid is used when it is set; if that udid is no longer stored,
     * the result is null rather than falling back to the scan.
     */
    public static ManagedDevice getLocalDevice() {
        if (LOCAL_DEVICE_UDID.isEmpty()) {
            return getAllDevices().stream()
                    .filter(ManagedDevice::isLocalDevice)
                    .findAny()
                    .orElse(null);
        }
        return getDeviceByUdid(LOCAL_DEVICE_UDID);
    }

    /**
     * Same choice as getLocalDevice, but it returns the table's own object.
     */
    public static ManagedDevice getLocalDeviceWithoutClone() {
        if (LOCAL_DEVICE_UDID.isEmpty()) {
            return UDID_DEVICE_STORAGE.values().stream()
                    .filter(ManagedDevice::isLocalDevice)
                    .findAny()
                    .orElse(null);
        }
        return getDeviceByUdidWithoutClone(LOCAL_DEVICE_UDID);
    }

    public static List<ManagedDevice> getOnlineDevices() {
        return getAllDevicesContainNodeId().stream()
                .filter(ManagedDevice::isOnline)
                .map(ManagedDevice::deviceClone)
                .collect(Collectors.toList());
    }

    /**
     * The devices come from getAllDevicesContainNodeId, which already clones, so this variant only
     * skips the extra deviceClone done by getOnlineDevices.
     */
    public static List<ManagedDevice> getOnlineDevicesWithOutClone() {
        return getAllDevicesContainNodeId().stream()
                .filter(ManagedDevice::isOnline)
                .collect(Collectors.toList());
    }

    @Nullable
    public static NearbyProductInfo getProductInfo(String udid) {
        if (TextUtils.isEmpty(udid)) {
            return null;
        }
        return productInfoMap.get(udid);
    }

    /**
     * Selects non-abandoned devices with a non-empty cloud id and a role bit. The role bit is 8
     * when Utils.isInDevice() is true and 1 otherwise. The returned objects are the stored ones.
     */
    public static List<ManagedDevice> getRedDevices() {
        if (Utils.isInDevice()) {
            return UDID_DEVICE_STORAGE.values().stream()
                    .filter(dev -> dev != null && !dev.getCloudId().isEmpty()
                            && !dev.isAbandoned()
                            && (dev.getRole() & 8) == 8
                    )
                    .collect(Collectors.toList());
        } else {
            return UDID_DEVICE_STORAGE.values().stream()
                    .filter(dev -> dev != null && !dev.getCloudId().isEmpty()
                            && !dev.isAbandoned() && (dev.getRole() & 1) == 1)
                    .collect(Collectors.toList());
        }
    }

    /**
     * The key uses the user id FaultReporter reports right now, so after a switch of user the same
     * udid resolves to a different entry.
     */
    @Nullable
    private static ManagedDevice getSpecifiedUserDeviceByUdidInner(String udid, boolean needClone) {
        if (TextUtils.isEmpty(udid)) {
            DMLog.e(TAG, "getSpecifiedUserDeviceByUdid: udid cannot be null");
            return null;
        }
        String userId = FaultReporter.getUserId();
        ManagedDevice device = UDID_ACCOUNT_DEVICE_STORAGE.get(udid + "_" + userId);
        if (device == null) {
            DMLog.e(TAG, PrivacyPrintUtils.getPriPrintId(udid) + " not in UDID_DEVICE_STORAGE");
            return null;
        }
        if (!needClone) {
            return device;
        }
        return device.deviceClone();
    }

    public static ManagedDevice getSpecifiedUserDeviceByUdidWithoutClone(String udid) {
        return getSpecifiedUserDeviceByUdidInner(udid, false);
    }

    /**
     * Acts only for Car. It gathers account entries in access mode 2 or 3 and keeps those whose
     * user id equals the current FaultReporter user, or userIdStore when that is empty. It returns
     * null when no entry has the right mode, and an empty list when entries exist but none belong
     * to the user.
     */
    public static List<ManagedDevice> getSpecifiedUserDevicesByProductType(int deviceProductType, String userIdStore) {
        if (DeviceProductType.get(deviceProductType) != DeviceProductType.Car) {
            DMLog.d(TAG, "not car");
            return null;
        }
        List<ManagedDevice> storageDevices = UDID_ACCOUNT_DEVICE_STORAGE.values().stream()
                .filter(device -> device != null
                        && (device.getAccessMode() == PROXY_REGISTER_WITHOUT_CLOUD || device.getAccessMode() == POINT_TO_POINT_ACCESS_MODE))
                .collect(Collectors.toList());
        if (storageDevices.isEmpty()) {
            DMLog.e(TAG, "storageDevices empty");
            return null;
        }

        List<ManagedDevice> devices = new ArrayList<>();
        for (ManagedDevice device : storageDevices) {
            // Read again for each device, so a user id that becomes available part-way through the
            // loop is used from then on.
            String userId = FaultReporter.getUserId();
            if (TextUtils.isEmpty(userId)) {
                DMLog.i(TAG, "use userIdSp:" + PrivacyPrintUtils.getPriPrintStr(userIdStore));
                userId = userIdStore;
            }
            if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, device.getUserId())) {
                try {
                    devices.add(device.deviceClone());
                } catch (Exception e) {
                    DMLog.w(TAG, "device clone failed: " + e.getLocalizedMessage());
                }
            }
        }
        return devices;
    }

    /**
     * Drops changes whose report id is older. For each property or event that has both an old and
     * a new value, DeviceUtils.compareReportId(old, new) > 0 puts the old value back onto
     * storageDevice and removes the change. As a result the stored data does not go back in time
     * and no message is posted for that item.
     */
    private static void handleReportId(DeviceComparator comparator, ManagedDevice storageDevice) {
        if (comparator == null) {
            return;
        }
        List<DeviceChangedInfo<Property>> propertyChangedInfoList = comparator.getPropertyChangedInfoList();
        // removeIf changes the list obtained from the comparator; the setters at the end hand the
        // filtered lists back explicitly.
        propertyChangedInfoList.removeIf((change) -> {
            Property oriProperty = change.getOriObj();
            Property property = change.getObj();
            if (oriProperty != null && property != null) {
                int ret = DeviceUtils.compareReportId(oriProperty.getReportId(), property.getReportId());
                if (ret > 0) {
                    DMLog.w(TAG, "Invalid Property Change:" + change);
                    storageDevice.setProperty(change.getServiceId(), change.getObjId(), change.getOriObj());
                    return true;
                }
            }
            return false;
        });

        List<DeviceChangedInfo<Event>> eventChangedInfoList = comparator.getEventChangedInfoList();
        eventChangedInfoList.removeIf((change) -> {
            Event oriEvent = change.getOriObj();
            Event event = change.getObj();
            if (oriEvent != null && event != null) {
                int ret = DeviceUtils.compareReportId(oriEvent.getReportId(), event.getReportId());
                if (ret > 0) {
                    DMLog.w(TAG, "Invalid Event Change:" + change);
                    storageDevice.setEvent(change.getServiceId(), change.getOriObj());
                    return true;
                }
            }
            return false;
        });
        comparator.setPropertyChangedInfoList(propertyChangedInfoList);
        comparator.setEventChangeInfo(eventChangedInfoList);
    }

    /**
     * 将managedDevice加入storage
     *
     * @param deviceToAdd managedDevice
     * @param needNotify  是否通知变化
     */
    private static void innerAddDevice(ManagedDevice deviceToAdd, boolean needNotify) {
        // Locked by the incoming device's udid. isDeviceUdidValid runs after the lock, and
        // DeviceLock skips null or empty udids, so the finally unlock stays balanced.
        DEVICE_LOCK.lock(deviceToAdd);
        try {
            if (!isDeviceUdidValid(deviceToAdd)) {
                DMLog.e(TAG, "addDevice: invalid device udid");
                return;
            }
            if (DeviceUtils.isMasterControlDevice(deviceToAdd)) {
                DMLog.e(TAG, "addDevice: master control device refuse");
                return;
            }
            // storageDevice is null for a new udid; DeviceComparator is then built with null as
            // the original.
            ManagedDevice storageDevice = getDeviceByUdid(deviceToAdd.getUdid());
            // When the node id of a known udid changes, the old node id is remembered so
            // isOutdatedNodeId can recognise messages that still use it.
            if ((storageDevice != null) && (!storageDevice.getNodeId().equals(deviceToAdd.getNodeId()))) {
                savePreDevice(storageDevice);
            }
            //如果设备添加到存储时，出现变化会通知，则需要在存储前确保上报序号正常
            DeviceComparator comparator = new DeviceComparator(storageDevice)
                    .setDeviceToCompare(deviceToAdd)
                    .compareAll().dump();
            // Must run before put: it writes older property and event values back onto
            // deviceToAdd, and only then is deviceToAdd stored.
            handleReportId(comparator, deviceToAdd);

            if (deviceToAdd.isLocalDevice()) {
                LOCAL_DEVICE_UDID = deviceToAdd.getUdid();
            }
            // The comparator's hasChange result is passed as put's third argument.
            UDID_DEVICE_STORAGE.put(deviceToAdd.getUdid(), deviceToAdd, comparator.hasChange());
            updateSpecifiedUserDeviceInfoIfNecessary(deviceToAdd.getUdid(), deviceToAdd);
            if (needNotify) {
                notifyIfNeeded(deviceToAdd, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(deviceToAdd);
        }
    }

    /**
     * Stores isValid as the inverse of the abandoned flag and compares only status info, so any
     * resulting message is a status update.
     */
    private static void innerUpdateDeviceValidState(String udid, boolean isValid, boolean needNotify) {
        if (TextUtils.isEmpty(udid)) {
            DMLog.e(TAG, "updateDeviceValidState: invalid args");
            return;
        }
        DMLog.i(TAG, "updateDeviceValidState isValid = " + isValid + " udid "
                + PrivacyPrintUtils.getPriPrintId(udid));
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDev = storageDevice.deviceClone();
                storageDevice.setIsAbandoned(!isValid);
                DeviceComparator comparator = new DeviceComparator(oriDev)
                        .setDeviceToCompare(storageDevice)
                        .compareStatusInfo().dump();
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
                if (needNotify) {
                    notifyIfNeeded(storageDevice, comparator);
                }
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Rejects a null device, an empty udid and the literal string "null" as a udid.
     */
    private static boolean isDeviceUdidValid(ManagedDevice storageDevice) {
        return !(storageDevice == null || TextUtils.isEmpty(storageDevice.getUdid())
                || TextUtils.equals(storageDevice.getUdid(), "null"));
    }

    /**
     * Reads the node-id history under the same LOCK that savePreDevice writes under.
     */
    public static boolean isOutdatedNodeId(String nid) {
        if (TextUtils.isEmpty(nid)) {
            DMLog.e(TAG, "getDevByNid: nid is null");
            return false;
        }
        synchronized (LOCK) {
            return OUT_DATED_NODEIDS.containsKey(nid);
        }
    }

    /**
     * Used only for the Utils.isInDevice() case of updateDeviceNodeInfo. Online changes and status
     * changes are exclusive here: status is posted only when there was no online change, and
     * property or event changes are never posted.
     */
    private static void notifyForOnlineOrUpdate(ManagedDevice storageDev, DeviceComparator comparator) {
        if (comparator == null) {
            DMLog.i(TAG, "comparator is null, no need to notify");
            return;
        }
        List<OnlineChangeType> onlineChangeTypeList = comparator.getOnlineChangeTypeList();
        if (onlineChangeTypeList != null && !onlineChangeTypeList.isEmpty()) {
            DMLog.i(TAG, "onl ntfy onlChg");
            for (OnlineChangeType type : onlineChangeTypeList) {
                DeviceOnlineStatusChangeMessage message = new DeviceOnlineStatusChangeMessage(storageDev, type);
                MessageCenter.getDefault().post(message);
            }
        } else {
            List<StatusChangeInfo> statusChangeInfoList = comparator.getStatusChangeInfoList();
            if (statusChangeInfoList != null && !statusChangeInfoList.isEmpty()) {
                DMLog.i(TAG, "onl ntfy statChg");
                DeviceStatusUpdateMessage message = new DeviceStatusUpdateMessage(
                        storageDev.getNodeId(),
                        storageDev.getCloudId(),
                        statusChangeInfoList);
                MessageCenter.getDefault().post(message);
            }
        }
    }

    /**
     * One DeviceOnlineStatusChangeMessage is posted per online change type. After that, at most
     * one more message is posted, chosen in the order property, event, status. For example, a diff
     * with an online change, property changes and a status change posts the online message and the
     * property message, and drops the status change.
     */
    private static void notifyIfNeeded(ManagedDevice storageDev, DeviceComparator comparator) {
        if (comparator == null) {
            DMLog.i(TAG, "comparator is null, no need to notify");
            return;
        }
        List<OnlineChangeType> onlineChangeTypeList = comparator.getOnlineChangeTypeList();
        if (onlineChangeTypeList != null && !onlineChangeTypeList.isEmpty()) {
            DMLog.i(TAG, "Ntfy onlChg");
            for (OnlineChangeType type : onlineChangeTypeList) {
                DeviceOnlineStatusChangeMessage message = new DeviceOnlineStatusChangeMessage(storageDev, type);
                MessageCenter.getDefault().post(message);
            }
        }
        // The early return is what makes property changes win over event and status changes in the
        // same diff.
        List<DeviceChangedInfo<Property>> propertyChangedInfoList = comparator.getPropertyChangedInfoList();
        if (propertyChangedInfoList != null && !propertyChangedInfoList.isEmpty()) {
            DMLog.i(TAG, "Ntfy propChg");
            MessageCenter.getDefault().post(new DevicePropertyUpdateMessage(
                    storageDev.getNodeId(),
                    storageDev.getCloudId(),
                    propertyChangedInfoList));
            return;
        }
        List<DeviceChangedInfo<Event>> eventChangedInfo = comparator.getEventChangedInfoList();
        if (eventChangedInfo != null && !eventChangedInfo.isEmpty()) {
            DMLog.i(TAG, "Ntfy eventChg");
            MessageCenter.getDefault().post(new DeviceEventUpdateMessage(
                    storageDev.getNodeId(),
                    storageDev.getCloudId(),
                    eventChangedInfo));
            return;
        }
        List<StatusChangeInfo> statusChangeInfoList = comparator.getStatusChangeInfoList();
        if (statusChangeInfoList != null && !statusChangeInfoList.isEmpty()) {
            DMLog.i(TAG, "Ntfy statChg");
            MessageCenter.getDefault().post(new DeviceStatusUpdateMessage(
                    storageDev.getNodeId(),
                    storageDev.getCloudId(),
                    statusChangeInfoList));
        }
    }

    public static void removeProductInfo(String udid) {
        if (TextUtils.isEmpty(udid)) {
            return;
        }
        productInfoMap.remove(udid);
    }

    /**
     * Sets only the irk hash on the stored copy and mirrors it. No comparison is made, so no
     * message is posted.
     */
    public static void saveIrkHash(ManagedDevice device, String irkHash) {
        if (device == null) {
            DMLog.e(TAG, "saveIrkHash: invalid args");
            return;
        }
        DEVICE_LOCK.lock(device.getUdid());
        try {
            ManagedDevice storedDev = getDeviceByUdid(device.getUdid());
            if (shouldDeviceBeUpdate(storedDev)) {
                storedDev.setIrkHash(irkHash);
                UDID_DEVICE_STORAGE.put(device.getUdid(), storedDev);
                updateSpecifiedUserDeviceInfoIfNecessary(device.getUdid(), storedDev);
                DMLog.i(TAG, "irkHash updated to: "
                        + PrivacyPrintUtils.getPriPrintStr(storedDev.getIrkHash()));
            }
        } finally {
            DEVICE_LOCK.unlock(device.getUdid());
        }
    }

    /**
     * Node ids are recorded oldest first. An empty node id is never recorded, so isOutdatedNodeId
     * cannot match it.
     */
    private static void savePreDevice(ManagedDevice device) {
        if (device.getNodeId().isEmpty()) {
            DMLog.i(TAG, "pre device nodeId is empty.");
            return;
        }
        synchronized (LOCK) {
            OUT_DATED_NODEIDS.put(device.getNodeId(), device.getUdid());
            // After the 21st distinct node id is added, the first key returned by the iterator,
            // the oldest insertion, is dropped. Re-adding a key that is already present does not
            // move it in a default LinkedHashMap and does not grow the size.
            if (OUT_DATED_NODEIDS.size() > 20) { // 最多保存20个过期nodeId
                String key = OUT_DATED_NODEIDS.entrySet().iterator().next().getKey();
                OUT_DATED_NODEIDS.remove(key);
            }
        }
    }

    /**
     * Only for access mode 2 or 3, and only when the udid is not yet in the main table. It creates
     * an entry that copies a few identifying fields and is marked abandoned, so valid-device lists
     * skip it. An existing entry is never changed.
     */
    public static void saveSpecifiedUserDeviceIfNotExistInDeviceInfoStorage(ManagedDevice device) {
        if (device == null || TextUtils.isEmpty(device.getUdid())) {
            DMLog.e(TAG, "dev or udid null");
            return;
        }
        if ((PROXY_REGISTER_WITHOUT_CLOUD != device.getAccessMode())
                && POINT_TO_POINT_ACCESS_MODE != device.getAccessMode()) {
            DMLog.d(TAG, "access mode not match:" + device.getAccessMode());
            return;
        }
        String udid = device.getUdid();
        DEVICE_LOCK.lock(udid);
        ManagedDevice storedDev = UDID_DEVICE_STORAGE.get(udid);
        if (storedDev == null) {
            storedDev = new ManagedDevice();
            storedDev.setNodeId(device.getNodeId());
            storedDev.setUdid(udid);
            String name = device.getDeviceName();
            storedDev.setDeviceName(name);
            storedDev.setIsAbandoned(true);
            storedDev.setUserId(device.getUserId());
            storedDev.setProdId(device.getProdId());
            storedDev.setAccessMode(device.getAccessMode());
            storedDev.setDeviceProductType(device.getDeviceProductType());
            DMLog.w(TAG, "saveSpecifiedUserDev:" + PrivacyPrintUtils.getPriPrintId(udid) + " to UDID_DEVICE_STORAGE");
            UDID_DEVICE_STORAGE.put(udid, storedDev.deviceClone());
            DEVICE_LOCK.unlock(udid);
        } else {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Read and reset by the next start call.
     */
    public static void setIsDeleteAllDeviceInfo(boolean isDelete) {
        isDeleteAllDeviceInfo = isDelete;
    }

    /**
     * 设置产品信息映射.
     */
    public static void setProductInfo(String udid, NearbyProductInfo product) {
        if (TextUtils.isEmpty(udid) || product == null) {
            return;
        }
        productInfoMap.put(udid, product);
    }

    /**
     * The gate used by every locked update: the stored copy needs a valid udid and must not be a
     * master control device. A missing udid therefore turns the update into a no-op.
     */
    private static boolean shouldDeviceBeUpdate(ManagedDevice originDevice) {
        if (!isDeviceUdidValid(originDevice)) {
            DMLog.w(TAG, "invalid storage dev");
            return false;
        }
        if (DeviceUtils.isMasterControlDevice(originDevice)) {
            DMLog.w(TAG, "master control dev refuse");
            return false;
        }
        return true;
    }

    /**
     * Order of steps: remember the user id, start both tables, run the pending delete of the local
     * entry if one was requested, and prune to the local device if the configuration reports a
     * dirty database. After that the local node id is blanked and the online state of both tables
     * is wiped.
     */
    public static void start(Context context, String userId) {
        DMLog.i(TAG, "start");
        userIdFromSp = userId;
        UDID_DEVICE_STORAGE.start(context);
        UDID_ACCOUNT_DEVICE_STORAGE.start(context);
        // The flag is cleared before the delete, so the delete is not repeated by a later start.
        if (isDeleteAllDeviceInfo) {
            isDeleteAllDeviceInfo = false;
            forceDeleteDeviceByUdid(getLocalDevice().getUdid());
        }
        // Pruning happens only when more than the local entry is present; the whole account table
        // is dropped in the same case.
        if (UDID_DEVICE_STORAGE.size() > 1 && Configuration.getInstance().isDatabaseDirty()) {
            DMLog.i(TAG, "database is dirty, clear non local devices");
            clearNonLocalDevices();
            clearAllUserDevices();
        }
        clearLocalDeviceNodeId();
        clearAllDevicesOnlineTypes();
        clearAllUserDevicesOnlineTypes();
    }

    public static void stop() {
        DMLog.i(TAG, "DeviceInfoStorage stop");
        UDID_DEVICE_STORAGE.stop();
        UDID_ACCOUNT_DEVICE_STORAGE.stop();
    }

    /**
     * Sets the authcode and its id on the stored copy and writes it back. It does not mirror into
     * the account table and posts no message.
     */
    public static void updateAuthcodeInfo(ManagedDevice device, String code, String authcodeId) {
        if (device == null) {
            DMLog.e(TAG, "updateAuthcodeInfo: invalid args");
            return;
        }
        DEVICE_LOCK.lock(device.getUdid());
        try {
            ManagedDevice storageDev = getDeviceByUdid(device.getUdid());
            if (shouldDeviceBeUpdate(storageDev)) {
                storageDev.deviceClone();
                storageDev.setAuthcode(code);
                storageDev.setAuthcodeId(authcodeId);
                UDID_DEVICE_STORAGE.put(device.getUdid(), storageDev);
            }
        } finally {
            DEVICE_LOCK.unlock(device.getUdid());
        }
    }

    /**
     * An empty cloudId is allowed; only null is rejected. The cloud id change is diffed as status
     * info and posted through notifyIfNeeded.
     */
    public static void updateDeviceCloudId(String udid, String cloudId) {
        if (TextUtils.isEmpty(udid) || cloudId == null) {
            DMLog.e(TAG, "updateDeviceCloudId: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (!shouldDeviceBeUpdate(storageDevice)) {
                return;
            }
            ManagedDevice oriDevice = storageDevice.deviceClone();
            storageDevice.setCloudId(cloudId);
            DeviceComparator comparator = new DeviceComparator(oriDevice)
                    .setDeviceToCompare(storageDevice)
                    .compareStatusInfo().dump();
            UDID_DEVICE_STORAGE.put(udid, storageDevice);
            updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
            notifyIfNeeded(storageDevice, comparator);
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Replaces the stored entry with the cloud's version of the device. Local-only state such as
     * node id, online data, dynamic services, access mode and the local flag is kept from the
     * stored entry. Returns false for an invalid udid or a master control device.
     */
    public static boolean updateDeviceCloudInfo(ManagedDevice device) {
        // Devices with role bit 8 and no known product type get a type derived from the product id
        // before anything is stored. A null result from getPrdSubType leaves the type Unknown.
        if (device != null && ((device.getRole() & 8) == 8)
                && device.getDeviceProductType() == DeviceProductType.Unknown) {
            DeviceProductType deviceProductType = DeviceUtils.getPrdSubType(device.getProdId());
            if (deviceProductType != null) {
                device.setDeviceProductType(deviceProductType);
            }
            DMLog.i(TAG, "Device Udid: " + PrivacyPrintUtils.getPriPrintId(device.getUdid())
                    + ", DeviceProdType: " + device.getDeviceProductType() + ", devRole: " + device.getRole());
        }
        if (!isDeviceUdidValid(device)) {
            DMLog.e(TAG, "updateDeviceCloudInfo: device and udid cannot be null");
            return false;
        }
        DEVICE_LOCK.lock(device);
        try {
            if (DeviceUtils.isMasterControlDevice(device)) {
                return false;
            }
            String udid = device.getUdid();
            ManagedDevice storageDev = getDeviceByUdid(udid);
            // 存储中已有nodeId的设备，直接复用原有的nodeId、在线类型等信息
            if (isDeviceUdidValid(storageDev)) {
                // Stored fields are carried over only when the stored entry has a node id;
                // otherwise the cloud object is stored exactly as received.
                String nodeId = storageDev.getNodeId();
                if (!TextUtils.isEmpty(nodeId)) {
                    device.setNodeId(nodeId);
                    device.setOnlineStatus(storageDev.isOnline());
                    device.setOnlineTypes(storageDev.getOnlineTypes());
                    device.setDynServices(storageDev.getDynServices());
                    device.setAccessMode(storageDev.getAccessMode());
                    // A known product type in storage takes priority over the cloud's, but Unknown
                    // never overwrites what the cloud sent.
                    if (DeviceProductType.Unknown != storageDev.getDeviceProductType()) {
                        device.setDeviceProductType(storageDev.getDeviceProductType());
                    } else {
                        DMLog.e(TAG, "DeviceProductType is Unknown");
                    }
                    device.setIsLocalDevice(storageDev.isLocalDevice());

                    device.updateCloudInfoIfNecessary(storageDev);
                }
            }
            // The original may be null for a new udid. Property, event and status info are
            // compared, but online types are not, so this path posts no online change message.
            DeviceComparator comparator = new DeviceComparator(storageDev)
                    .setDeviceToCompare(device)
                    .comparePropertyInfo().compareEventInfo().compareStatusInfo().dump();
            // Report-id filtering restores older values onto device before it is put, as in
            // innerAddDevice.
            handleReportId(comparator, device);
            UDID_DEVICE_STORAGE.put(udid, device, comparator.hasChange());
            updateSpecifiedUserDeviceInfoIfNecessary(udid, device);
            notifyIfNeeded(device, comparator);
            return true;
        } finally {
            DEVICE_LOCK.unlock(device);
        }
    }

    /**
     * Records the cloud status and moves the matching timestamp forward only. For example, with a
     * stored online timestamp of 1000, a call with status 2 and timestamp 900 sets the status to 2
     * and keeps 1000. Status values other than 0 and 2 change the status and neither timestamp.
     */
    public static void updateDeviceCloudStatusAndTimeStamp(String udid, int cloudStatus, long timeStamp) {
        if (TextUtils.isEmpty(udid)) {
            DMLog.e(TAG, "updateDeviceProdId: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDev = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDev)) {
                ManagedDevice oriDev = storageDev.deviceClone();
                if (cloudStatus == MQTT_ONLINE && timeStamp > storageDev.getOnlineTimeStamp()) {
                    storageDev.setOnlineTimeStamp(timeStamp);
                } else if (cloudStatus == MQTT_OFFLINE && timeStamp > storageDev.getOfflineTimeStamp()) {
                    storageDev.setOfflineTimeStamp(timeStamp);
                }
                storageDev.setCloudStatus(cloudStatus);
                DeviceComparator comparator = new DeviceComparator(oriDev)
                        .setDeviceToCompare(storageDev)
                        .compareStatusInfo().dump();
                UDID_DEVICE_STORAGE.put(udid, storageDev);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDev);
                notifyIfNeeded(storageDev, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Renames the stored device and posts the change as a status update.
     */
    public static void updateDeviceName(String udid, String nickName) {
        if (TextUtils.isEmpty(udid) || nickName == null) {
            DMLog.e(TAG, "updateDeviceName: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                storageDevice.setDeviceName(nickName);
                DeviceComparator comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .compareStatusInfo().dump();
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
                notifyIfNeeded(storageDevice, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Same rename as updateDeviceName, but it posts no message.
     */
    public static void updateDeviceNameBoth(String udid, String deservedName) {
        if (TextUtils.isEmpty(udid) || deservedName == null) {
            DMLog.e(TAG, "updateDeviceName: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                storageDevice.setDeviceName(deservedName);
                new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .compareStatusInfo().dump();
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * An empty nodeId is allowed and blanks the node id; a null one is rejected. Unlike
     * innerAddDevice, the old node id is not recorded as outdated.
     */
    public static void updateDeviceNodeId(String udid, String nodeId) {
        if (TextUtils.isEmpty(udid) || nodeId == null) {
            DMLog.e(TAG, "updateDeviceNodeId: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                storageDevice.setNodeId(nodeId);
                DeviceComparator comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .compareStatusInfo().dump();
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
                notifyIfNeeded(storageDevice, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }


    /**
     * Applies what a neighbour reports when it is seen nearby: online types, online flag, node id
     * and product type. The access mode comes from the cached product info. The product id, role
     * and name change only under the conditions below.
     */
    public static void updateDeviceNodeInfo(String udid, Neighbour neighbourDevice, DeviceNameHandler deviceNameHandler) {
        if (TextUtils.isEmpty(udid) || (neighbourDevice == null) || (deviceNameHandler == null)) {
            DMLog.e(TAG, "updateDeviceNodeInfo: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            NearbyProductInfo product = getProductInfo(udid);

            // Stays -1 when there is no product info or its access mode string is not an integer,
            // and it is still written to the device below. An earlier mode 2 or 3 is therefore
            // replaced, and the device then stops being mirrored.
            int accessMode = -1;
            String prdId = "";
            if (product != null) {
                try {
                    accessMode = Integer.parseInt(product.getAccessMode());
                } catch (NumberFormatException e) {
                    DMLog.e(TAG, "NumberFormatException:" + e.getMessage());
                }
                prdId = product.getPrdID();
                DMLog.i(TAG, "accessMode:" + accessMode + ",prdId:" + prdId);
            }

            ManagedDevice storageDev = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDev)) {
                ManagedDevice oriDev = storageDev.deviceClone();
                //设备上线
                storageDev.setOnlineTypes(neighbourDevice.getOnlineTypes());
                storageDev.setOnlineStatus(neighbourDevice.isOnline());
                storageDev.setNodeId(neighbourDevice.getNid());
                storageDev.setDeviceProductType(neighbourDevice.getDeviceProductType());
                storageDev.setAccessMode(accessMode);
                // The product id is only filled when empty, preferring the neighbour's over the
                // cached product's. prdId is "" when no product info exists.
                if (TextUtils.isEmpty(storageDev.getProdId())) {
                    if (!TextUtils.isEmpty(neighbourDevice.getProdId())) {
                        storageDev.setProdId(neighbourDevice.getProdId());

                    } else {
                        storageDev.setProdId(prdId);
                    }
                }
                // 不在云端的非ST设备，刷新角色
                if (!storageDev.getOnTheCloud() && !DeviceUtils.isSTNeighbour(neighbourDevice)) {
                    // Role 1 is forced only for devices that are not on the cloud and are not ST
                    // neighbours, so a role the cloud gave is not overwritten.
                    DMLog.i(TAG, "NearbyDevice refresh Role");
                    storageDev.setRole(1);
                }

                // ST设备或设备名为空时，使用邻居设备的设备名
                if (DeviceUtils.isSTNeighbour(neighbourDevice) || TextUtils.isEmpty(storageDev.getDeviceName())) {
                    // The name is written both as the device name and as the devName property of
                    // the deviceInfo service, so readers of either see the same value.
                    DMLog.i(TAG, "device online set deviceName and devName");
                    storageDev.setDeviceName(neighbourDevice.getDevName());
                    storageDev.setProperty(
                            "deviceInfo",
                            "devName",
                            new Property("devName", neighbourDevice.getDevName())
                    );
                }
                // Both online types and status info are compared, so this path can produce online
                // change messages as well as status updates.
                DeviceComparator comparator = new DeviceComparator(oriDev)
                        .setDeviceToCompare(storageDev)
                        .compareOnlineTypeInfo().compareStatusInfo().dump();

                UDID_DEVICE_STORAGE.put(udid, storageDev);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDev);
                // When Utils.isInDevice() is true, notifyForOnlineOrUpdate is used, which never
                // posts property or event changes.
                if (Utils.isInDevice()) {
                    notifyForOnlineOrUpdate(storageDev, comparator);
                } else {
                    notifyIfNeeded(storageDev, comparator);
                }
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Setting isOnCloud to true also clears the abandoned flag. Setting it to false leaves that
     * flag as it was.
     */
    public static void updateDeviceOnTheCloudState(String udid, boolean isOnCloud) {
        if (TextUtils.isEmpty(udid)) {
            DMLog.e(TAG, "updateDeviceValidState: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                DMLog.i(TAG, "onTheCloud = " + isOnCloud + " udid " + PrivacyPrintUtils.getPriPrintId(udid));
                storageDevice.setOnTheCloud(isOnCloud);
                if (isOnCloud) {
                    storageDevice.setIsAbandoned(false);
                }
                DeviceComparator comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .compareStatusInfo().dump();
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
                notifyIfNeeded(storageDevice, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * An empty list means offline: online status is derived from whether the list has any items.
     */
    public static void updateDeviceOnlineTypes(String udid, List<OnlineType> onlineTypes) {
        if (TextUtils.isEmpty(udid) || onlineTypes == null) {
            DMLog.e(TAG, "updateDeviceOnlineTypes: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                storageDevice.setOnlineStatus(!onlineTypes.isEmpty());
                storageDevice.setOnlineTypes(onlineTypes);
                DeviceComparator comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .compareOnlineTypeInfo().dump();
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
                DMLog.i(TAG, "OnTheCloud: " + storageDevice.getOnTheCloud() + " udid:" + PrivacyPrintUtils.getPriPrintId(udid));
                // Online messages are posted before the validity change below, so listeners see
                // the device go offline before it is marked abandoned.
                notifyIfNeeded(storageDevice, comparator);
                // A device that is neither on the cloud nor seen nearby is marked invalid. The
                // nested updateDeviceValidState locks the same udid again, which works because
                // DeviceLock's locks are reentrant. An unregister message follows only when a
                // cloud id is known.
                if (!storageDevice.getOnTheCloud() && onlineTypes.isEmpty()) {
                    updateDeviceValidState(udid, false);
                    DMLog.i(TAG, "device is not on cloud && nearby offline, need clear udid : " + PrivacyPrintUtils.getPriPrintId(udid));
                    if (TextUtils.isEmpty(storageDevice.getCloudId())) {
                        DMLog.w(TAG, "cloudId is empty");
                    } else {
                        MessageCenter.getDefault().post(new DeviceUnregisterMessage(storageDevice.getNodeId(), storageDevice.getCloudId(), udid, storageDevice.getRole()));
                    }
                }
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Both arguments must be non-empty, so this method cannot clear a product id.
     */
    public static void updateDeviceProdId(String udid, String prodId) {
        if (TextUtils.isEmpty(udid) || TextUtils.isEmpty(prodId)) {
            DMLog.e(TAG, "updateDeviceProdId: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                storageDevice.setProdId(prodId);
                DeviceComparator comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .compareStatusInfo().dump();
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
                notifyIfNeeded(storageDevice, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Only for devices with role bit 8, and only while the stored type is still Unknown; a known
     * type is never replaced. A product id that getPrdSubType cannot map leaves the entry
     * unchanged and posts nothing.
     */
    public static void updateDeviceProductType(ManagedDevice device) {
        if (device == null) {
            DMLog.e(TAG, "invalid args");
            return;
        }
        if ((device.getRole() & 8) != 8) {
            return;
        }
        DEVICE_LOCK.lock(device.getUdid());
        try {
            ManagedDevice storedDev = getDeviceByUdid(device.getUdid());
            if (shouldDeviceBeUpdate(storedDev)
                    && DeviceProductType.Unknown == storedDev.getDeviceProductType()) {
                DeviceProductType deviceProductType = DeviceUtils.getPrdSubType(device.getProdId());
                if (deviceProductType == null) {
                    return;
                }
                DMLog.i(TAG, "updateDeviceProductType Udid:"
                        + PrivacyPrintUtils.getPriPrintId(device.getUdid()) + ",DeviceProdType: "
                        + deviceProductType + ", devRole: " + device.getRole());
                storedDev.setDeviceProductType(deviceProductType);
                UDID_DEVICE_STORAGE.put(device.getUdid(), storedDev);
                updateSpecifiedUserDeviceInfoIfNecessary(device.getUdid(), storedDev);
            }
        } finally {
            DEVICE_LOCK.unlock(device.getUdid());
        }
    }


    /**
     * Any int is accepted as the role. The change is diffed as status info and posted.
     */
    public static void updateDeviceRole(String udid, int role) {
        if (TextUtils.isEmpty(udid)) {
            DMLog.e(TAG, "updateDeviceRole: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                storageDevice.setRole(role);
                DeviceComparator comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .compareStatusInfo().dump();

                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
                notifyIfNeeded(storageDevice, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Sets the user id and mirrors the entry without a comparison. The account key the mirror uses
     * still comes first from FaultReporter, and falls back to this user id only when that is
     * empty.
     */
    public static void updateDeviceUserId(String udid, String userId) {
        DMLog.i(TAG, "updateDeviceUserId:" + PrivacyPrintUtils.getPriPrintId(udid)
                + ",userId:" + PrivacyPrintUtils.getPriPrintStr(userId));
        if (TextUtils.isEmpty(udid)) {
            DMLog.e(TAG, "udid empty");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            DMLog.e(TAG, "userId empty");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storedDev = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storedDev)) {
                storedDev.setUserId(userId);
                UDID_DEVICE_STORAGE.put(udid, storedDev);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storedDev);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Posts the resulting status change; the WithoutNotify variant below stores the same change
     * silently.
     */
    public static void updateDeviceValidState(String udid, boolean isValid) {
        innerUpdateDeviceValidState(udid, isValid, true);
    }

    public static void updateDeviceValidStateWithoutNotify(String udid, boolean isValid) {
        innerUpdateDeviceValidState(udid, isValid, false);
    }

    /**
     * Only a null result from the udid lookup is rejected here; shouldDeviceBeUpdate is not
     * applied. The entry is not mirrored and no message is posted.
     */
    public static void updateDynamicProductModel(String udid, String dynamic) {
        if (TextUtils.isEmpty(udid) || TextUtils.isEmpty(dynamic)) {
            DMLog.e(TAG, "updateDynSrv: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storedDev = getDeviceByUdid(udid);
            if (storedDev != null) {
                storedDev.setDynServices(dynamic);
                UDID_DEVICE_STORAGE.put(udid, storedDev);
            } else {
                DMLog.e(TAG, "updateDynSrv: cant find udid: " + PrivacyPrintUtils.getPriPrintId(udid));
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Copies the device name and earphone configuration from the argument onto the stored copy and
     * posts status changes. The account table is not updated.
     */
    public static void updateEarphoneCfg(ManagedDevice device) {
        if (device == null) {
            DMLog.e(TAG, "updateEarphoneCfg: invalid args");
            return;
        }
        DEVICE_LOCK.lock(device.getUdid());
        try {
            ManagedDevice storageDevice = getDeviceByUdid(device.getUdid());
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                storageDevice.setDeviceName(device.getDeviceName());
                storageDevice.setEarphoneCfg(device.getEarphoneCfg());
                DeviceComparator comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .compareStatusInfo().dump();
                UDID_DEVICE_STORAGE.put(device.getUdid(), storageDevice);
                notifyIfNeeded(storageDevice, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(device.getUdid());
        }
    }

    /**
     * Events are replaced only when Utils.isInDevice() is false; otherwise the stored events are
     * left as they were and the comparison sees no event edits. Report-id filtering is not applied
     * to events on this path.
     */
    public static void updateEventInfo(String udid, Map<String, List<Event>> eventsMap) {
        if (TextUtils.isEmpty(udid) || (eventsMap == null) || eventsMap.isEmpty()) {
            DMLog.e(TAG, "updateEventInfo: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                if (!Utils.isInDevice()) {
                    storageDevice.setEvents(eventsMap);
                }

                DeviceComparator comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .compareEventInfo().dump();
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                notifyIfNeeded(storageDevice, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Replaces properties through setProperties and posts property changes that survive report-id
     * filtering.
     */
    public static void updatePropertyInfo(String udid, Map<String, List<Property>> propertysMap) {
        if (TextUtils.isEmpty(udid) || (propertysMap == null) || propertysMap.isEmpty()) {
            DMLog.e(TAG, "updatePropertyInfo: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                storageDevice.setProperties(propertysMap);
                DeviceComparator comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .comparePropertyInfo().dump();
                handleReportId(comparator, storageDevice);
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
                notifyIfNeeded(storageDevice, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Returns the property changes left after report-id filtering, which can be an empty list.
     * Returns null for bad arguments or when the stored device fails shouldDeviceBeUpdate.
     */
    @Nullable
    public static List<DeviceChangedInfo<Property>> updatePropertyInfoAndReturnChgProperties(String udid, Map<String, List<Property>> propertysMap) {
        if (TextUtils.isEmpty(udid) || (propertysMap == null) || propertysMap.isEmpty()) {
            DMLog.e(TAG, "updatePropertyInfo: invalid args");
            return null;
        }
        DEVICE_LOCK.lock(udid);
        try {
            DeviceComparator comparator = null;
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                storageDevice.setProperties(propertysMap);
                comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .comparePropertyInfo().dump();
                handleReportId(comparator, storageDevice);
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
                notifyIfNeeded(storageDevice, comparator);
            }
            return comparator != null ? comparator.getPropertyChangedInfoList() : null;
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Replaces the services map and diffs both properties and events, so report-id filtering
     * covers both before storing.
     */
    public static void updateServiceInfo(String udid, Map<String, Service> servicesMap) {
        if (TextUtils.isEmpty(udid) || (servicesMap == null) || servicesMap.isEmpty()) {
            DMLog.e(TAG, "updateServiceInfo: invalid args");
            return;
        }
        DEVICE_LOCK.lock(udid);
        try {
            ManagedDevice storageDevice = getDeviceByUdid(udid);
            if (shouldDeviceBeUpdate(storageDevice)) {
                ManagedDevice oriDevice = storageDevice.deviceClone();
                storageDevice.setServices(servicesMap);
                DeviceComparator comparator = new DeviceComparator(oriDevice)
                        .setDeviceToCompare(storageDevice)
                        .comparePropertyInfo().compareEventInfo().dump();
                handleReportId(comparator, storageDevice);
                UDID_DEVICE_STORAGE.put(udid, storageDevice);
                updateSpecifiedUserDeviceInfoIfNecessary(udid, storageDevice);
                notifyIfNeeded(storageDevice, comparator);
            }
        } finally {
            DEVICE_LOCK.unlock(udid);
        }
    }

    /**
     * Mirrors a device into the account table. This only happens when Utils.isInDevice() is true,
     * a user id can be found and the access mode is 3 or 2. The user id is taken from
     * FaultReporter, then from the device itself, then from userIdFromSp. The first one that is
     * not empty wins.
     */
    public static void updateSpecifiedUserDeviceInfoIfNecessary(String udid, ManagedDevice managedDevice) {
        if (TextUtils.isEmpty(udid) || managedDevice == null) {
            DMLog.e(TAG, "invalid args");
            return;
        }
        if (!Utils.isInDevice()) {
            return;
        }
        String userId = FaultReporter.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = managedDevice.getUserId();
            DMLog.w(TAG, "use userIdStor:" + PrivacyPrintUtils.getPriPrintStr(userId));
            if (TextUtils.isEmpty(userId)) {
                userId = userIdFromSp;
                DMLog.w(TAG, "use userIdSp:" + PrivacyPrintUtils.getPriPrintStr(userId));
            }
        }
        // With no user id at all, the key would degrade to udid + "_", so nothing is written.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if ((POINT_TO_POINT_ACCESS_MODE == managedDevice.getAccessMode()
                || PROXY_REGISTER_WITHOUT_CLOUD == managedDevice.getAccessMode())) {
            SPECIFIED_USER_DEVICE_LOCK.lock(udid);
            try {
                // A clone is stored so that later edits by the caller to managedDevice do not
                // reach the account table through this call.
                UDID_ACCOUNT_DEVICE_STORAGE.put(udid + "_" + userId, managedDevice.deviceClone());
            } finally {
                SPECIFIED_USER_DEVICE_LOCK.unlock(udid);
            }
        }
    }

    /**
     * Hands out one ReentrantLock per udid, created on first use and kept in the map afterwards.
     * The static LOCK is shared by every DeviceLock instance and only guards lock creation.
     */
    public static final class DeviceLock {
        private static final Object LOCK = new Object();
        private final Map<String, ReentrantLock> locks = new ConcurrentHashMap<>();

        private DeviceLock() {
        }

        /**
         * Creation is done under the monitor so that two threads asking for a new udid end up with
         * the same lock. The wait for the lock itself happens outside the monitor, so a busy
         * device does not stall other udids. Null devices and empty udids are ignored.
         */
        public void lock(ManagedDevice device) {
            if (device == null || TextUtils.isEmpty(device.getUdid())) {
                return;
            }
            synchronized (LOCK) {
                if (!locks.containsKey(device.getUdid())) {
                    locks.put(device.getUdid(), new ReentrantLock());
                }
            }
            // Called after leaving the synchronized block, so a thread waiting here holds no
            // shared monitor.
            locks.get(device.getUdid()).lock();
        }

        public void lock(String udid) {
            if (TextUtils.isEmpty(udid)) {
                return;
            }
            synchronized (LOCK) {
                if (!locks.containsKey(udid)) {
                    locks.put(udid, new ReentrantLock());
                }
            }
            locks.get(udid).lock();
        }

        /**
         * Does nothing when no lock was ever created for the udid. Otherwise ReentrantLock.unlock
         * throws IllegalMonitorStateException if the calling thread does not hold it.
         */
        public void unlock(ManagedDevice device) {
            if (device == null || TextUtils.isEmpty(device.getUdid())) {
                return;
            }
            if (!locks.containsKey(device.getUdid())) {
                return;
            }
            locks.get(device.getUdid()).unlock();
        }

        public void unlock(String udid) {
            if (TextUtils.isEmpty(udid)) {
                return;
            }

            if (!locks.containsKey(udid)) {
                return;
            }

            locks.get(udid).unlock();
        }
    }
}
