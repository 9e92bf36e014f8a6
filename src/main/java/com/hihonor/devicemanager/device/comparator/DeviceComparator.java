/*
 * Computes the differences between a baseline device fixed at construction and a second device set
 * later through setDeviceToCompare. It covers four categories: online network types, service
 * properties, service events, and fourteen scalar status fields. Each compare method recomputes
 * one category, or all of them, into the instance's result lists, and the getters, hasChange and
 * dump read whatever those lists hold at that moment. setDeviceToCompare must therefore come
 * before the compare calls, and a compare method must be rerun after the target changes. Either
 * device may be null and is then treated as an empty side; the online, property and event diffs
 * are delegated to DeviceUtils.
 */
package com.hihonor.devicemanager.device.comparator;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * <p>
 * This class is used to compare two devices and return the device status difference.
 * </p>
 */
public class DeviceComparator {
    private static final String TAG = "Comp";
    /**
     * The result lists start empty, so hasChange and dump can run before any compare call. Each
     * compare method replaces its list rather than appending to it.
     */
    private List<OnlineChangeType> onlineChangeTypes = new ArrayList<>();
    private List<DeviceChangedInfo<Property>> propertyChangeInfo = new ArrayList<>();
    private List<DeviceChangedInfo<Event>> eventChangeInfo = new ArrayList<>();
    private List<StatusChangeInfo> statusChangeInfo = new ArrayList<>();
    /**
     * Baseline snapshot, fixed for the comparator's lifetime; it may be null.
     */
    private final ManagedDevice originalDevice;
    /**
     * Stays null until setDeviceToCompare is called; until then every category compares against an
     * empty side.
     */
    private ManagedDevice deviceToCompare;

    /**
     * device comparator
     *
     * @param originalDevice this is to be compare
     */
    public DeviceComparator(ManagedDevice originalDevice) {
        this.originalDevice = originalDevice;
    }

    /**
     * A null device contributes an empty online-type list, so a device appearing or vanishing
     * still produces change types from DeviceUtils instead of throwing.
     */
    private List<OnlineChangeType> getOnlineChange() {
        List originalTypes = originalDevice == null ? Collections.emptyList()
            : originalDevice.getOnlineTypes();
        List currentTypes = deviceToCompare == null ? Collections.emptyList()
            : deviceToCompare.getOnlineTypes();
        return DeviceUtils.getOnlineStatusChangeTypes(originalTypes, currentTypes);
    }

    /**
     * Works on the full service list of each device, with null devices replaced by empty lists.
     */
    private List<DeviceChangedInfo<Property>> getPropertyChangeInfo() {
        List originalServices = originalDevice == null ? Collections.emptyList()
            : originalDevice.obtainAllService();
        List currentServices = deviceToCompare == null ? Collections.emptyList()
            : deviceToCompare.obtainAllService();
        return DeviceUtils.getDevicePropertyChangedInfo(originalServices, currentServices);
    }

    /**
     * Uses the same service lists as the property diff, but DeviceUtils extracts event changes
     * from them instead.
     */
    private List<DeviceChangedInfo<Event>> getEventChangeInfo() {
        List originalServices = originalDevice == null ? Collections.emptyList()
            : originalDevice.obtainAllService();
        List currentServices = deviceToCompare == null ? Collections.emptyList()
            : deviceToCompare.obtainAllService();
        return DeviceUtils.getDeviceEventChangedInfo(originalServices, currentServices);
    }

    /**
     * A null info means the field did not differ, so nothing is appended; otherwise the entry is
     * tagged with its field name first.
     */
    private void insertIntoListIfNotNull(List<StatusChangeInfo> changeInfo, StatusChangeInfo info, String statusName) {
        if (info != null) {
            info.setStatusName(statusName);
            changeInfo.add(info);
        }
    }

    @Nullable
    private <R> StatusChangeInfo getStatusChangeInfo(Function<ManagedDevice, R> function) {
        try {
            if (originalDevice == null && deviceToCompare == null) {
                return null;
            }
            if (originalDevice == null) {
                return new StatusChangeInfo(null, function.apply(deviceToCompare));
            }
            if (deviceToCompare == null) {
                return new StatusChangeInfo(function.apply(originalDevice), null);
            }
            if (!Objects.equals(function.apply(originalDevice), function.apply(deviceToCompare))) {
                // The getters are invoked again to build the pair rather than reusing the values
                // just compared.
                return new StatusChangeInfo(function.apply(originalDevice), function.apply(deviceToCompare));
            }
        } catch (Exception e) {
            // ignore error
        }
        return null;
    }

    /**
     * Checks fourteen fields in a fixed order, and the output keeps that order with only the
     * fields that differ. The names passed here are what StatusChangeInfo.toString uses as keys
     * when masking values for logging.
     */
    private List<StatusChangeInfo> getStatusChangeInfo() {
        List<StatusChangeInfo> changeInfo = new ArrayList<>();
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getNodeId), "nodeId");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getCloudId), "cloudId");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getDevType), "devType");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getProdId), "prodId");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getDeviceName), "deviceName");
        insertIntoListIfNotNull(changeInfo,
            getStatusChangeInfo(ManagedDevice::getDeviceProductType),
            "deviceProductType");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getSecurityLevel), "securityLevel");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getPartnerId), "partnerId");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getRole), "role");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getRegisterId), "registerId");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getUdid), "udid");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::isLocalDevice), "isLocalDevice");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::isAbandoned), "isAbandoned");
        insertIntoListIfNotNull(changeInfo, getStatusChangeInfo(ManagedDevice::getOnTheCloud), "onthecloud");
        return changeInfo;
    }

    /**
     * compare all
     *
     * @return this
     */
    public DeviceComparator compareAll() {
        // Recomputes all four categories, overwriting any lists supplied earlier through the
        // setters.
        onlineChangeTypes = getOnlineChange();
        propertyChangeInfo = getPropertyChangeInfo();
        eventChangeInfo = getEventChangeInfo();
        statusChangeInfo = getStatusChangeInfo();
        return this;
    }

    /**
     * compare event info
     *
     * @return this
     */
    public DeviceComparator compareEventInfo() {
        eventChangeInfo = getEventChangeInfo();
        return this;
    }

    /**
     * compare online info
     *
     * @return this
     */
    public DeviceComparator compareOnlineTypeInfo() {
        onlineChangeTypes = getOnlineChange();
        return this;
    }

    /**
     * compare property info
     *
     * @return this
     */
    public DeviceComparator comparePropertyInfo() {
        propertyChangeInfo = getPropertyChangeInfo();
        return this;
    }

    /**
     * compare status info
     *
     * @return this
     */
    public DeviceComparator compareStatusInfo() {
        statusChangeInfo = getStatusChangeInfo();
        return this;
    }

    /**
     * dump to log
     *
     * @return this
     */
    public DeviceComparator dump() {
        // Both udids are masked through PrivacyPrintUtils before anything is logged, and "null"
        // stands in for a missing device.
        String oUdid = originalDevice == null ? "null"
            : PrivacyPrintUtils.getPriPrintId(originalDevice.getUdid());
        String cUdid = deviceToCompare == null ? "null"
            : PrivacyPrintUtils.getPriPrintId(deviceToCompare.getUdid());
        // Nothing is logged when all four lists are empty. Otherwise a header with both masked ids
        // is followed by one line for each non-empty category.
        if (!hasChange()) {
            return this;
        }
        DMLog.k(TAG, "oUdid:" + oUdid + "cUdid:" + cUdid);
        if (!onlineChangeTypes.isEmpty()) {
            DMLog.k(TAG, "OnlTypeChg:" + onlineChangeTypes);
        }
        if (!propertyChangeInfo.isEmpty()) {
            DMLog.k(TAG, "PropChg:" + propertyChangeInfo);
        }
        if (!eventChangeInfo.isEmpty()) {
            DMLog.k(TAG, "EventChg:" + eventChangeInfo);
        }
        if (!statusChangeInfo.isEmpty()) {
            DMLog.k(TAG, "StatChg:" + statusChangeInfo);
        }
        return this;
    }

    /**
     * return the compared event collection
     *
     * @return {@link List<DeviceChangedInfo>} event collection
     */
    public List<DeviceChangedInfo<Event>> getEventChangedInfoList() {
        // Returns the held list itself. A later compare or setter call replaces the reference, so
        // a list obtained earlier keeps the older result.
        return eventChangeInfo;
    }

    /**
     * return the compared online change type collection
     *
     * @return {@link List<OnlineChangeType>} change types
     */
    public List<OnlineChangeType> getOnlineChangeTypeList() {
        return onlineChangeTypes;
    }

    /**
     * return the compared property collection
     *
     * @return {@link List<DeviceChangedInfo>} property collection
     */
    public List<DeviceChangedInfo<Property>> getPropertyChangedInfoList() {
        return propertyChangeInfo;
    }

    /**
     * return the compared status collection
     *
     * @return {@link List<StatusChangeInfo>} status collection
     */
    public List<StatusChangeInfo> getStatusChangeInfoList() {
        return statusChangeInfo;
    }

    /**
     * has change adjustment
     *
     * @return {@link boolean } has change
     */
    public boolean hasChange() {
        // True if any of the four current result lists is non-empty. It reflects only categories
        // that have been compared or set, so before any compare call it is false unless a setter
        // supplied entries.
        return !onlineChangeTypes.isEmpty() || !propertyChangeInfo.isEmpty() || !eventChangeInfo.isEmpty()
            || !statusChangeInfo.isEmpty();
    }

    /**
     * set the compare device
     *
     * @param deviceToCompare the compare device
     * @return {@link DeviceComparator} This
     */
    public DeviceComparator setDeviceToCompare(ManagedDevice deviceToCompare) {
        // Does not trigger a comparison; results stay as they were until a compare method runs.
        this.deviceToCompare = deviceToCompare;
        return this;
    }

    /**
     * set event change info
     *
     * @param eventChangeInfo event change info
     */
    public void setEventChangeInfo(List<DeviceChangedInfo<Event>> eventChangeInfo) {
        // Replaces the event result directly, so hasChange, dump and the getter report the
        // injected list until the next event or full comparison.
        this.eventChangeInfo = eventChangeInfo;
    }

    /**
     * set property changed info
     *
     * @param propertyChangeInfo property changed info
     */
    public void setPropertyChangedInfoList(List<DeviceChangedInfo<Property>> propertyChangeInfo) {
        this.propertyChangeInfo = propertyChangeInfo;
    }
}
