/*
 * Static helpers that move property changes between three shapes: a flat list of change records, a
 * map from service id to properties, and the device's in-memory storage. Incoming change records
 * are grouped by service id. The grouped map can be stamped with a report id, written to storage
 * under the device's udid, or turned back into change records and posted as one update message.
 * Every storage write in this class runs under one shared static lock, so concurrent writers are
 * serialized. A device that is not found (or, when looked up by node id, has an empty udid) is
 * reported as a NO_DEVICE_EXCEPTION fault, and nothing is written.
 */
package com.hihonor.devicemanager.control.setproperty;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.message.DevicePropertyUpdateMessage;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPropertyUtils {
    private static final String TAG = "SetPropUtils";

    /**
     * Single static lock shared by every save method here. It covers the device lookup together
     * with the update, so writers from any thread and for any device run one at a time.
     */
    private static final Object SAVE_PROPERTY_LOCK = new Object();

    /**
     * 将从远端收到的变化后的bean对象转化为各个service的属性变化列表
     * @return 构造成的service - propertyList的map
     */
    @Nullable
    public static Map<String, List<Property>> getCurrentPropertiesFromChangInfos(
            List<DeviceChangedInfo<Property>> changedInfos) {
        // Null or empty input yields null rather than an empty map, so callers must check for
        // null, as @Nullable states.
        if (changedInfos == null || changedInfos.isEmpty()) {
            DMLog.i(TAG, "changedInfos empty");
            return null;
        }
        Map<String, List<Property>> changedProperties = new HashMap<>();
        for (DeviceChangedInfo<Property> info : changedInfos) {
            if (null == info) {
                continue;
            }
            String serviceId = info.getServiceId();
            // Records without a service id are skipped because there is no key to group them
            // under.
            if (TextUtils.isEmpty(serviceId)) {
                continue;
            }
            Property changedProperty = info.getObj();
            List<Property> properties = null;
            // A repeated service id appends to its existing list in input order; e.g. records
            // (s1,a), (s2,b), (s1,c) give {s1:[a,c], s2:[b]}.
            if (changedProperties.containsKey(serviceId)) {
                properties = changedProperties.get(serviceId);
            }
            if (properties == null) {
                properties = new ArrayList<>();
            }
            properties.add(changedProperty);
            // Only needed for a newly created list; for an existing list it stores the same
            // reference again.
            changedProperties.put(serviceId, properties);
        }
        // Can be an empty map when every record was null or lacked a service id.
        return changedProperties;
    }

    /**
     * 设备本地消息上报
     * @param nodeId  设备的nodeId
     * @param changedProperties 要上报的属性
     */
    public static void notifyPropertyChange(String nodeId, Map<String, List<Property>> changedProperties) {
        DMLog.i(TAG, "begin to notify property change.");
        // An unknown node id means nothing is posted. The stored device is read without cloning
        // only to take its cloud id.
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (managedDevice == null) {
            return;
        }
        String cloudDeviceId = managedDevice.getCloudId();
        // 发送消息通知属性变化
        List<DeviceChangedInfo<Property>> changedInfos = new ArrayList<>();
        // Flattens the map back into one change record per property, taking the property id from
        // the property itself; null properties are dropped.
        changedProperties.entrySet().forEach(
                entry -> {
                    String serviceId = entry.getKey();
                    entry.getValue().forEach(property -> {
                        if (property == null) {
                            return;
                        }
                        String propertyId = property.getPropertyId();
                        DeviceChangedInfo<Property> changedInfo = new DeviceChangedInfo<>(serviceId,
                                propertyId, property);
                        DMLog.i(TAG, "changedInfo list add:[svcId:" + serviceId + ", propertyId:" + propertyId + "]");
                        changedInfos.add(changedInfo);
                    });
                });
        // All changes go out in one message that carries both the node id and the cloud id; it is
        // posted even when the list ends up empty.
        DevicePropertyUpdateMessage devicePropertyUpdateMessage =
                new DevicePropertyUpdateMessage(nodeId, cloudDeviceId, changedInfos);
        MessageCenter.getDefault().post(devicePropertyUpdateMessage);
    }

    /**
     * 设备更新属性到内存存储中
     */
    public static void saveChangeIntoStorage(String nodeId, Map<String, List<Property>> changedProperties) {
        // 同步代码段解决并发更新属性，持久化属性不一致问题
        synchronized (SetPropertyUtils.SAVE_PROPERTY_LOCK) {
            // The lookup sits inside the lock so that resolving the device and writing to it
            // happen as one step relative to the other save methods.
            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
            if (storageDevice == null || TextUtils.isEmpty(storageDevice.getUdid())) {
                DMLog.e(TAG, "invalid storage dev");
                // The node id is reported in privacy-masked form, and the udid is left blank
                // because none could be resolved.
                FaultReporter.reportSetDevicePropertyFault(new FaultInfo.Builder()
                        .setNodeId(PrivacyPrintUtils.getPriPrintId(nodeId)).setUdid("")
                        .setErrorCode(ErrorCode.NO_DEVICE_EXCEPTION)
                        .build());
                return;
            }
            // Storage is keyed by udid, which is why the node id is resolved to a device first.
            DeviceInfoStorage.updatePropertyInfo(storageDevice.getUdid(), changedProperties);
        }
    }

    /**
     * 设备更新属性到内存存储中,并且获取更新成功的快照
     */
    @Nullable
    public static List<DeviceChangedInfo<Property>> saveChangeIntoStorageAndReturnChgProperties(String nodeId,
            Map<String, List<Property>> changedProperties) {
        // 同步代码段解决并发更新属性，持久化属性不一致问题
        synchronized (SetPropertyUtils.SAVE_PROPERTY_LOCK) {
            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
            if (storageDevice == null || TextUtils.isEmpty(storageDevice.getUdid())) {
                DMLog.e(TAG, "invalid storage dev");
                FaultReporter.reportSetDevicePropertyFault(new FaultInfo.Builder()
                        .setNodeId(PrivacyPrintUtils.getPriPrintId(nodeId)).setUdid("")
                        .setErrorCode(ErrorCode.NO_DEVICE_EXCEPTION)
                        .build());
                return null;
            }
            // Returns what storage reports as the changed properties. The null returned above
            // marks a missing device.
            return DeviceInfoStorage.updatePropertyInfoAndReturnChgProperties(storageDevice.getUdid(), changedProperties);
        }
    }

    /**
     * 设备更新属性到内存存储中
     */
    public static void saveChangeIntoStorageByUdid(String udid, Map<String, List<Property>> changedProperties) {
        // 同步代码段解决并发更新属性，持久化属性不一致问题
        synchronized (SetPropertyUtils.SAVE_PROPERTY_LOCK) {
            // Looked up only to confirm the device exists. Since the caller already supplies the
            // udid, no empty-udid check is made here.
            ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);
            if (managedDevice != null) {
                DeviceInfoStorage.updatePropertyInfo(udid, changedProperties);
            } else {
                DMLog.e(TAG, "invalid storage dev");
                // The masked udid is reported and the node id is left blank, the reverse of the
                // node-id variants.
                FaultReporter.reportSetDevicePropertyFault(new FaultInfo.Builder()
                        .setNodeId("").setUdid(PrivacyPrintUtils.getPriPrintId(udid))
                        .setErrorCode(ErrorCode.NO_DEVICE_EXCEPTION)
                        .build());
            }
        }
    }

    /**
     * @param reportId 本地存储维护的报告id
     */
    public static void setReportIdToProperties(long reportId, Map<String, List<Property>> changedProperties) {
        // Stamps every property in place with the same report id without touching storage; a null
        // map does nothing.
        if (changedProperties == null) {
            return;
        }
        for (List<Property> propertyList : changedProperties.values()) {
            for (Property property : propertyList) {
                property.setReportId(reportId);
            }
        }
    }

    /**
     * @param nodeId 设备的nodeId
     * @param reportId 本地存储维护的报告id
     */
    public static long updatePropertyReportId(String nodeId, Map<String, List<Property>> changedProperties, long reportId) {
        // Returns -1 when there are no changes or no device, otherwise the given reportId, so the
        // caller can tell whether the stamp was stored.
        if (changedProperties == null || changedProperties.isEmpty()) {
            return -1;
        }
        // 同步代码段解决并发更新属性，持久化属性不一致问题
        synchronized (SetPropertyUtils.SAVE_PROPERTY_LOCK) {
            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
            if (storageDevice == null || TextUtils.isEmpty(storageDevice.getUdid())) {
                DMLog.e(TAG, "invalid storage dev");
                FaultReporter.reportSetDevicePropertyFault(new FaultInfo.Builder()
                        .setNodeId(PrivacyPrintUtils.getPriPrintId(nodeId)).setUdid("")
                        .setErrorCode(ErrorCode.NO_DEVICE_EXCEPTION)
                        .build());
                return -1;
            }
            // Stamping happens inside the lock and before the write, so the stored properties
            // already carry the id; e.g. reportId 7 stamps each property with 7, and the method
            // returns 7.
            for (List<Property> propertyList : changedProperties.values()) {
                for (Property property : propertyList) {
                    property.setReportId(reportId);
                }
            }
            DeviceInfoStorage.updatePropertyInfo(storageDevice.getUdid(), changedProperties);
            return reportId;
        }
    }
}
