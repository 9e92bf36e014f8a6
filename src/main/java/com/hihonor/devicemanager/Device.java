package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.DeviceServiceObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device Class.
 */
public class Device implements Parcelable {
    /**
     * The enum Cmd encode type.
     */
    public enum CmdEncodeType {
        /**
         * profile json type.
         */
        PROFILE_JSON,
        /**
         * profile tlv type.
         */
        PROFILE_TLV,
        /**
         * ble raw data.
         */
        BLE_RAW,

        /**
         * unknown.
         */
        UNKNOWN
    }

    /**
     * The log tag.
     */
    private static final String TAG = "Device";

    /**
     * The blePairInfo json key.
     */
    private static final String JSON_KEY_BLE_PAIR_INFO = "blePairInfo";

    /**
     * The cloudId json key.
     */
    private static final String JSON_KEY_CLOUD_ID = "cloudId";

    /**
     * The parcelable creator.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        // Rebuilds through Device(Parcel), so the same field order and the null manager apply.
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    /**
     * The deviceName json key.
     */
    private static final String JSON_KEY_DEVICE_NAME = "deviceName";

    /**
     * The role json key.
     */
    private static final String JSON_KEY_ROLE = "role";

    /**
     * The onlineTypes json key.
     */
    private static final String JSON_KEY_ONLINETYPES = "onlineTypes";

    /**
     * The onlineStatus json key.
     */
    private static final String JSON_KEY_ONLINESTATUS = "onlineStatus";

    /**
     * The partnerId json key.
     */
    private static final String JSON_KEY_PARTNER_ID = "partnerId";

    /**
     * The securityLevel json key.
     */
    private static final String JSON_KEY_SECURITY_LEVEL = "securityLevel";

    /**
     * The prodId json key.
     */
    private static final String JSON_KEY_PRODUCT_ID = "prodId";

    /**
     * The nodeId json key.
     */
    private static final String JSON_KEY_NODE_ID = "nodeId";

    /**
     * The devType json key.
     */
    private static final String JSON_KEY_DEV_TYPE = "devType";

    /**
     * The thirdDevId json key.
     */
    private static final String JSON_KEY_THIRD_DEV_ID = "thirdDevId";

    /**
     * The homeId json key.
     */
    private static final String JSON_KEY_HOMEID = "homeId";

    /**
     * The vid json key.
     */
    private static final String JSON_KEY_VID = "vid";

    /**
     * The pid json key.
     */
    private static final String JSON_KEY_PID = "pid";

    /**
     * The ssid json key.
     */
    private static final String JSON_KEY_SSID = "ssid";

    /**
     * The device manager used to execute the device operations.
     */
    DeviceManager manager;

    /**
     * The encode type of the device cmd.
     */
    CmdEncodeType cmdEncodeType = CmdEncodeType.UNKNOWN;

    /**
     * nodeId unique id of Device.
     */
    String nodeId = "";

    /**
     * cloud id of the device.
     */
    String cloudId = "";

    /**
     * the product id of device.
     */
    String prodId = "";

    /**
     * deviceName device name for display.
     */
    String deviceName = "";

    /**
     * device type.
     */
    int devType = 0;

    /**
     * partner id of the device.
     */
    String partnerId = "";

    /**
     * third party device id.
     */
    String thirdDevId = "";

    /**
     * online types of the device.
     * view {@link OnlineType} for detail.
     */
    List<OnlineType> onlineTypes = new ArrayList<>();

    /**
     * online status of the device.
     * view {@link OnlineStatus} for detail.
     */
    OnlineStatus onlineStatus = OnlineStatus.Offline;

    /**
     * blePairInfo Connect based on this information.
     */
    String blePairInfo = "";

    /**
     * secLevel safe level.
     */
    SecurityLevel securityLevel = SecurityLevel.SL3;

    /**
     * role of the device.
     */
    int role = 0;

    /**
     * home id of the device.
     */
    String homeId = "";

    /**
     * vid of device.
     */
    String vid = "";

    /**
     * pid of device.
     */
    String pid = "";

    /**
     * ssid of device.
     */
    String ssid = "";

    /**
     * product device type.
     */
    DeviceProductType deviceProductType;

    /**
     * Instantiates a new Device.
     */
    public Device() {
    }

    /**
     * Instantiates a new Device.
     *
     * @param manager the manager.
     * @param nodeId  the node id.
     */
    public Device(DeviceManager manager, String nodeId) {
        // Binds the device to a manager. Encode type and product type are resolved later through
        // it, on first use.
        this();
        this.manager = manager;
        this.nodeId = nodeId;
    }

    /**
     * Instantiates a new Device.
     *
     * @param jsonObj
     *            the json obj
     * @throws JSONException
     *             the json exception
     */
    public Device(JSONObject jsonObj) throws JSONException {
        this();

        // Null input is reported as a JSONException, so callers handle it in the same catch as
        // malformed JSON.
        if (jsonObj == null) {
            DMLog.e(TAG, "jsonObj is null");
            throw new JSONException("jsonObj is null");
        }

        // A key that is absent or JSON null keeps the field default. That is "" for strings, 0 for
        // role and devType, Offline, SL3, and an empty onlineTypes. getInt and getJSONArray throw
        // JSONException when the stored value has the wrong type.
        try {
            if (!jsonObj.isNull(JSON_KEY_NODE_ID)) {
                nodeId = jsonObj.getString(JSON_KEY_NODE_ID);
            }
            if (!jsonObj.isNull(JSON_KEY_CLOUD_ID)) {
                cloudId = jsonObj.getString(JSON_KEY_CLOUD_ID);
            }
            if (!jsonObj.isNull(JSON_KEY_PRODUCT_ID)) {
                prodId = jsonObj.getString(JSON_KEY_PRODUCT_ID);
            }
            if (!jsonObj.isNull(JSON_KEY_DEVICE_NAME)) {
                deviceName = jsonObj.getString(JSON_KEY_DEVICE_NAME);
            }
            if (!jsonObj.isNull(JSON_KEY_BLE_PAIR_INFO)) {
                blePairInfo = jsonObj.getString(JSON_KEY_BLE_PAIR_INFO);
            }
            if (!jsonObj.isNull(JSON_KEY_PARTNER_ID)) {
                partnerId = jsonObj.getString(JSON_KEY_PARTNER_ID);
            }
            if (!jsonObj.isNull(JSON_KEY_ROLE)) {
                role = jsonObj.getInt(JSON_KEY_ROLE);
            }

            // valueOf throws IllegalArgumentException for a name that is not a constant. That is
            // not a JSONException, so it bypasses the catch below and its log line. The same holds
            // for each onlineTypes entry and for securityLevel.
            if (!jsonObj.isNull(JSON_KEY_ONLINESTATUS)) {
                onlineStatus = OnlineStatus.valueOf(jsonObj.getString(JSON_KEY_ONLINESTATUS));
            }

            if (!jsonObj.isNull(JSON_KEY_ONLINETYPES)) {
                JSONArray onlineArray = jsonObj.getJSONArray(JSON_KEY_ONLINETYPES);
                // Entries are appended in array order to the initially empty list, and duplicates
                // are kept.
                for (int i = 0; i < onlineArray.length(); i++) {
                    OnlineType onlineType = OnlineType.valueOf(onlineArray.getString(i));
                    onlineTypes.add(onlineType);
                }
            }

            if (!jsonObj.isNull(JSON_KEY_DEV_TYPE)) {
                devType = jsonObj.getInt(JSON_KEY_DEV_TYPE);
            }
            if (!jsonObj.isNull(JSON_KEY_SECURITY_LEVEL)) {
                securityLevel = SecurityLevel.valueOf(jsonObj.getString(JSON_KEY_SECURITY_LEVEL));
            }

            if (!jsonObj.isNull(JSON_KEY_THIRD_DEV_ID)) {
                thirdDevId = jsonObj.getString(JSON_KEY_THIRD_DEV_ID);
            }

            if (!jsonObj.isNull(JSON_KEY_HOMEID)) {
                homeId = jsonObj.getString(JSON_KEY_HOMEID);
            }

            if (!jsonObj.isNull(JSON_KEY_VID)) {
                vid = jsonObj.getString(JSON_KEY_VID);
            }

            if (!jsonObj.isNull(JSON_KEY_PID)) {
                pid = jsonObj.getString(JSON_KEY_PID);
            }

            if (!jsonObj.isNull(JSON_KEY_SSID)) {
                ssid = jsonObj.getString(JSON_KEY_SSID);
            }
        } catch (JSONException e) {
            // The exception is logged and rethrown unchanged, so the partly filled object never
            // reaches the caller.
            DMLog.e(TAG, "catch JSONException, e: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Instantiates a new Device.
     *
     * @param nodeId nodeId, the nodeId format
     */
    public Device(String nodeId) {
        // No manager is set. Methods that dereference manager throw NullPointerException unless
        // one is assigned later, and getDeviceName returns "" for a non-empty node id.
        this();
        this.nodeId = nodeId;
    }

    /**
     * Instantiates a new Device.
     *
     * @param in the parcel.
     */
    public Device(Parcel in) {
        this();

        // Reads must follow exactly the order and types written by writeToParcel. Adding, dropping
        // or reordering a field on one side only shifts every later read. manager, cmdEncodeType
        // and role are not in the parcel. A device built here therefore has a null manager, an
        // UNKNOWN encode type and role 0.
        nodeId = in.readString();
        cloudId = in.readString();
        devType = in.readInt();
        prodId = in.readString();
        deviceName = in.readString();
        deviceProductType = in.readParcelable(getClass().getClassLoader());
        onlineTypes = in.readArrayList(getClass().getClassLoader());
        onlineStatus = in.readParcelable(getClass().getClassLoader());
        blePairInfo = in.readString();
        securityLevel = in.readParcelable(getClass().getClassLoader());
        partnerId = in.readString();
        thirdDevId = in.readString();
        homeId = in.readString();
        vid = in.readString();
        pid = in.readString();
        ssid = in.readString();
    }

    private void changeCmdTypeByEncodeValue(int enCodeType) {
        // Maps the manager's encode value onto CmdEncodeType. 1 and 2 also fix deviceProductType,
        // while 0 and -1 leave it as it was. Other values change nothing, so the field stays
        // UNKNOWN and is looked up again later. Example: 2 gives BLE_RAW with TripartiteBleDevice.
        switch (enCodeType) {
            case 0:
                cmdEncodeType = CmdEncodeType.PROFILE_JSON;
                break;
            case 1:
                cmdEncodeType = CmdEncodeType.PROFILE_TLV;
                deviceProductType = DeviceProductType.SelfProducedBleDevice;
                break;
            case 2:
                cmdEncodeType = CmdEncodeType.BLE_RAW;
                deviceProductType = DeviceProductType.TripartiteBleDevice;
                break;
            case -1:
                cmdEncodeType = CmdEncodeType.UNKNOWN;
                break;
            default:
                break;
        }
    }

    /**
     * get all property of #ServiceModels
     * @return map of models
     * @throws DeviceException if get product model failed, this exception will be throw.
     */
    private Map<String, ServiceModel> getAllServiceModels() throws DeviceException {
        ProductModel productModel = manager.getProductModel(prodId);
        if (productModel == null) {
            return Collections.emptyMap();
        }

        return productModel.getServiceModelList().stream()
                .collect(Collectors.toMap(ServiceModel::getServiceId, model -> model));
    }

    private boolean isNotifyCharacteristicsValid(List<Characteristic> characteristics) {
        // Null means no notifications are requested and passes, and so does an empty list. Every
        // entry must be NOTIFY or INDICATE; a single entry of another type fails the whole list.
        if (characteristics == null) {
            return true;
        }
        for (Characteristic characteristic : characteristics) {
            if (characteristic.uuidType != Characteristic.TYPE_NOTIFY
                && characteristic.uuidType != Characteristic.TYPE_INDICATE) {
                DMLog.e(TAG, "isNotifyCharacteristicsValid: invalid characteristic type");
                return false;
            }
        }
        return true;
    }

    private boolean isSvcIdToPropertyIdMapValid(Map<String, List<String>> svcIdToPropertyIdMap) {
        // A null or empty map is rejected, as is any service whose property list is null or empty.
        // A map that passes therefore names at least one property for every service.
        if (svcIdToPropertyIdMap == null || svcIdToPropertyIdMap.isEmpty()) {
            return false;
        }
        for (List<String> propertyList : svcIdToPropertyIdMap.values()) {
            if (propertyList == null || propertyList.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * check cloud link status
     * @return err code
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public ErrorCode checkCloudLinkStatus() throws DeviceException {
        return manager.checkCloudLinkStatus(nodeId);
    }

    /**
     * call this function to disconnect one device, only tripartite bluetooth device
     *
     * @throws DeviceException if this operation failed, this exception will be throw.
     * @return result, true means call success, others means exception happened
     * @deprecated replace by {@link Device#closeDeviceConnection}
     */
    @Deprecated
    public boolean closeBleConnection() throws DeviceException {
        // Refuses standard-profile devices, which include devices whose encode type is still
        // UNKNOWN.
        if (isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not tripartite ble device.");
        }
        boolean result = manager.closeBleConnection(nodeId);
        DMLog.i(TAG, "closeBleConnection: result: " + result);
        return result;
    }

    /**
     * call this function to disconnect one device
     *
     * @throws DeviceException if this operation failed, this exception will be throw.
     * @return result, true means call success, others means exception happened
     */
    public boolean closeDeviceConnection() throws DeviceException {
        // Unlike the deprecated closeBleConnection, there is no device-type check; any device
        // reaches the manager's BLE close.
        boolean result = manager.closeBleConnection(nodeId);
        DMLog.i(TAG, "closeDeviceConnection: result: " + result);
        return result;
    }

    /**
     * call this function to connect one device by ble, only tripartite bluetooth device
     *
     *
     * @param characteristics if need receive notification, this is necessary param, otherwise, it can be null
     * @return result, true means call success, others means exception happened
     * @throws DeviceException if this operation failed, this exception will be throw.
     * @deprecated replace by {@link Device#createDeviceConnection(List)}
     */
    @Deprecated
    public boolean createBleConnection(List<Characteristic> characteristics) throws DeviceException {
        if (isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not tripartite ble device.");
        }
        if (!isNotifyCharacteristicsValid(characteristics)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        boolean result = manager.createBleConnection(nodeId, characteristics);
        DMLog.i(TAG, "createBleConnection: result: " + result);
        return result;
    }

    /**
     * call this function to connect one device, only tripartite bluetooth device
     *
     *
     * @param characteristics if need receive notification, this is necessary param, otherwise, it can be null
     * @return result, true means call success, others means exception happened
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public boolean createDeviceConnection(List<Characteristic> characteristics) throws DeviceException {
        if (isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not tripartite ble device.");
        }
        if (!isNotifyCharacteristicsValid(characteristics)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        boolean result = manager.createBleConnection(nodeId, characteristics);
        DMLog.i(TAG, "createDeviceConnection: result: " + result);
        return result;
    }

    /**
     * call this function to connect one device without notify characteristics, only tripartite bluetooth device
     *
     * @return result, true means call success, others means exception happened
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public boolean createDeviceConnection() throws DeviceException {
        // Skips the characteristic validation of the list overload and passes null, meaning no
        // notification characteristics.
        if (isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not tripartite ble device.");
        }
        boolean result = manager.createBleConnection(nodeId, null);
        DMLog.i(TAG, "createDeviceConnection: result: " + result);
        return result;
    }

    @Override
    public int describeContents() {
        // 0 because no written field carries a file descriptor.
        return 0;
    }

    /**
     * execute service actions.
     *
     * @param serviceId the service id.
     * @param actions   the actions.
     * @return the list.
     * @throws DeviceException        the devmgr exception.
     */
    public List<Action> doActions(String serviceId, List<Action> actions) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        // An empty action list is rejected here, while doActions(Map) lets an empty map through.
        if (TextUtils.isEmpty(serviceId) || actions == null || actions.isEmpty()) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return manager.doDeviceActions(nodeId, serviceId, actions);
    }

    /**
     * Get app account user id hashed value.
     *
     * @return String of account user id hashed value, not null.
     */
    @NonNull
    public String getAccountHash() {
        return manager.getAccountHash(nodeId);
    }

    /**
     * get All properties actually reported.
     *
     * @return report back all service information.
     * @throws DeviceException the devmgr exception.
     */
    public List<Service> getAllReportedServices() throws DeviceException {
        // A null manager yields an empty list here rather than being dereferenced. The check comes
        // before the standard-profile check, so the encode type is not resolved in that case.
        if (manager == null) {
            return new ArrayList<>();
        }
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }

        // Passes an empty service map, mode 1 and no config. getAllService passes mode 0 and the
        // caller's config instead.
        Map<String, List<Property>> svcIdToPropertyLists = manager.getProperty(
            nodeId, Collections.emptyMap(), 1, null);

        List<Service> services = new ArrayList<>();
        svcIdToPropertyLists.forEach((serviceId, properties) -> {
            Service service = new Service(serviceId);
            service.setProperties(properties);
            services.add(service);
        });
        return services;
    }

    /**
     * get a services list(all services including properties/events)
     * @return the list of services, or empty list
     *
     * @param config get property config
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public List<Service> getAllService(GetPropertyConfig config) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }

        // Mode 0 with the caller's config, which may be null as when called from getAllService().
        Map<String, List<Property>> svcIdToPropertyLists = manager.getProperty(
            nodeId, Collections.emptyMap(), 0, config);
        List<Service> services = new ArrayList<>();
        svcIdToPropertyLists.forEach((serviceId, properties) -> {
            Service service = new Service(serviceId);
            service.setProperties(properties);
            services.add(service);
        });
        return services;
    }

    /**
     * get device ble pair info
     *
     * @return blePairInfo The ble pair info.
     */
    public String getBlePairInfo() {
        return blePairInfo;
    }

    /**
     * get device cloud id
     *
     * @return cloudId the cloud id.
     */
    public String getCloudId() {
        return this.cloudId;
    }

    /**
     * get cmd encode type, resolved from the product id when still unknown.
     *
     * @return cmd encode type.
     */
    public CmdEncodeType getCmdEncodeType() {
        // Same lazy resolution as isStandardProfileDev. A failed lookup is only logged, and
        // UNKNOWN is returned.
        if (cmdEncodeType == CmdEncodeType.UNKNOWN) {
            try {
                changeCmdTypeByEncodeValue(manager.getEncodeTypeValue(prodId));
            } catch (DeviceException e) {
                DMLog.e(TAG, "isBleTlvDev: catch exception: " + e.getMessage());
            }
        }

        DMLog.i(TAG, "cmdEnType:" + cmdEncodeType + ",prdType:" + deviceProductType);
        return cmdEncodeType;
    }

    /**
     * get deviceType.
     *
     * @return deviceType.
     */
    public int getDevType() {
        return this.devType;
    }

    /**
     * Get the device feature.
     *
     * @return DeviceFeature menu.
     */
    @NonNull
    public DeviceFeature getDeviceFeature() {
        return manager.getDeviceFeature(nodeId, cloudId);
    }

    /**
     * get deviceName.
     *
     * @return device name.
     */
    public String getDeviceName() {
        // An empty or null node id returns the locally held deviceName. Otherwise the name comes
        // from the manager, or "" when no manager is set, as after the Device(String) or Parcel
        // constructors.
        if (TextUtils.isEmpty(nodeId)) {
            DMLog.i(TAG, "getDeviceName: nodeId is empty, return deviceName directly.");
            return deviceName;
        }
        if (manager == null) {
            return "";
        }
        return manager.getDeviceName(nodeId);
    }

    /**
     * get device nick name
     *
     * @return deviceNickName e nickname.
     */
    public String getDeviceNickName() {
        // Reads only the local field, never the manager; null or empty gives "".
        if (TextUtils.isEmpty(deviceName)) {
            DMLog.i(TAG, "getDeviceNickName: deviceName is empty");
            return "";
        }
        return deviceName;
    }

    /**
     * get the ID to distinguish the device production type.
     *
     * @return The type of the device.
     */
    public DeviceProductType getDeviceProductType() {
        return deviceProductType;
    }

    /**
     * get the event object listened by serviceId and eventId of current device.
     *
     * @param serviceId the serviceId
     * @param eventId   the eventId
     * @return Event
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Event getEvent(String serviceId, String eventId) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        return manager.getEvent(nodeId, serviceId, eventId);
    }

    /**
     * Get home id.
     *
     * @return The home id of the device.
     */
    public String getHomeId() {
        // The home id is logged through the privacy mask, while getPid and getVid log their values
        // in plain.
        DMLog.i(TAG, "getHomeId:" + PrivacyPrintUtils.getPriPrintStr(homeId));
        return homeId;
    }

    /**
     * get device linkState.
     *
     * @param mac mac
     * @return linkState
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public LinkState getLinkState(String mac) throws DeviceException {
        // The manager's int is used directly as an ordinal of LinkState, so the constant order
        // must match its codes. A value below 0, or at least LinkState.values().length, throws
        // ArrayIndexOutOfBoundsException. The mac argument selects the device, not this device's
        // node id.
        return LinkState.values()[manager.getLinkState(mac)];
    }

    /**
     * get device MAC.
     *
     * @return device MAC.
     */
    public String getMac() {
        return manager.getMacByNodeId(nodeId);
    }

    /**
     * get device nodeId.
     *
     * @return nodeId string
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * get device online status.
     *
     * @return online status.
     */
    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * get device onlineType.
     *
     * @return online types.
     */
    public List<OnlineType> getOnlineType() {
        return onlineTypes;
    }

    /**
     * get device partner id
     *
     * @return partnerId The partner id.
     */
    public String getPartnerId() {
        return partnerId;
    }

    /**
     * Get product pid.
     *
     * @return Product pid.
     */
    public String getPid() {
        DMLog.i(TAG, "getPid:" + pid);
        return pid;
    }

    /**
     * get device prodId
     *
     * @return prodId The product id.
     */
    public String getProdId() {
        return prodId;
    }

    /**
     * get product model
     * @return Product Model
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public ProductModel getProductModel() throws DeviceException {
        return manager.getDeviceProductModel(nodeId);
    }

    /**
     * get productSubType
     * @return productSubType
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public String getProductSubType() throws DeviceException {
        return manager.getProductSubType(nodeId);
    }

    /**
     * get reported properties of one device.
     *
     * @return Map<ServiceId,Service>. the Service object includes properties corresponding to the service.
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Map<String, Service> getReportedServices() throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        // The merge function keeps the first Service when ids repeat, so toMap does not throw on
        // duplicates. The result is keyed by id only, and the list order is not kept.
        return getAllReportedServices().stream()
            .collect(Collectors.toMap(Service::getServiceId, service -> service,
                (key1, key2) -> key1));
    }

    /**
     * get device role.
     *
     * @return role.
     */
    public int getRole() {
        return role;
    }

    /**
     * get SSID.
     *
     * @return SSID.
     */
    public String getSSID() {
        // An empty or null ssid is only logged, and the value is still returned unchanged.
        if (TextUtils.isEmpty(ssid)) {
            DMLog.e(TAG, "ssid is null");
        }
        return ssid;
    }

    /**
     * Get security level.
     *
     * @return SecurityLevel.
     */
    public SecurityLevel getSecurityLevel() {
        return securityLevel;
    }

    /**
     * get sub device type main property
     *
     * @return main property
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Property getSubDevType(String propertyId, String parentCloudId)
        throws DeviceException {
        // Keyed by the cloud id, as reportSubDevType is, and not checked for device type.
        return manager.getSubDevType(cloudId, propertyId, parentCloudId);
    }

    /**
     * get third party id
     *
     * @return thirdDevId The devID
     */
    public String getThirdDevId() {
        return thirdDevId;
    }

    /**
     * get device udid, looked up by node id first and then by cloud id.
     *
     * @return udid.
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public String getUdid() throws DeviceException {
        String udid = "";
        // The node id lookup runs first. The cloud id is tried only when that lookup gives null or
        // "" and a cloud id is set. With neither id set, the result is "".
        if (!TextUtils.isEmpty(nodeId)) {
            udid = manager.getUdidByNodeId(nodeId);
        }
        if (TextUtils.isEmpty(udid) && !TextUtils.isEmpty(cloudId)) {
            udid = manager.getUdidByCloudId(cloudId);
        }
        return udid;
    }

    /**
     * get vid of device.
     *
     * @return vid.
     */
    public String getVid() {
        DMLog.i(TAG, "getVid:" + vid);
        return vid;
    }

    /**
     * get screen status
     *
     * @return boolean
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public boolean isScreenOn() throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        return manager.isScreenOn(nodeId);
    }

    /**
     * check whether the device is a standard profile device, i.e. not a tripartite bluetooth device
     * @return result
     */
    public boolean isStandardProfileDev() {
        // The encode type is resolved lazily from the product id on the first call, then cached.
        // It stays UNKNOWN if the lookup throws or yields -1 or any value other than 0, 1 and 2.
        // The next call then asks the manager again, and meanwhile the device counts as standard
        // profile. While the type is UNKNOWN this dereferences manager, so manager must be set.
        if (cmdEncodeType == CmdEncodeType.UNKNOWN) {
            try {
                changeCmdTypeByEncodeValue(manager.getEncodeTypeValue(prodId));
            } catch (DeviceException e) {
                DMLog.e(TAG, "catch exception:" + e.getMessage());
            }
        }

        DMLog.i(TAG, "cmdEncodeType:" + cmdEncodeType + ",prodType:" + deviceProductType);
        // Only BLE_RAW is treated as non-standard. PROFILE_JSON, PROFILE_TLV and UNKNOWN all pass
        // the standard-profile checks used across this class, and all fail the tripartite-only
        // checks.
        return cmdEncodeType != CmdEncodeType.BLE_RAW;
    }

    /**
     * call this function to read tripartite notification message, only tripartite bluetooth device
     *
     * @param characteristic read characteristic
     * @return result, future, get result by get function
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public RemoteCallableFuture<byte[]> readCharacteristic(Characteristic characteristic)
        throws DeviceException {
        if (isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not tripartite ble device.");
        }
        // Only TYPE_READ characteristics may be read.
        if (characteristic == null || characteristic.uuidType != Characteristic.TYPE_READ) {
            DMLog.e(TAG, "readCharacteristic: invalid argument");
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return manager.readCharacteristic(nodeId, characteristic);
    }

    /**
     * call this function to register ble observer, only tripartite bluetooth device.
     *
     * @param bleDevObserver refresh ble state observer
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public void registerBleObserver(TripartiteBleDevObserver bleDevObserver)
        throws DeviceException {
        if (isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not tripartite ble device.");
        }
        if (bleDevObserver == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.registerTripartiteBleDevObserver(nodeId, bleDevObserver);
    }

    /**
     * register device link state observer.
     *
     * @param deviceLinkStateObserver the callback when device link state changed.
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public void registerDeviceLinkStateObserver(DeviceLinkStateObserver deviceLinkStateObserver)
        throws DeviceException {
        if (deviceLinkStateObserver == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.registerDeviceLinkStateObserver(nodeId, deviceLinkStateObserver);
    }

    /**
     * Register the online status information change callback
     *
     * @param onlineStatusObserver   Online status information change callback
     * @param notificationMatchType Online status Notification type matching conditions
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public void registerDeviceOnlineStatusObserver(DeviceOnlineStatusObserver onlineStatusObserver,
        OnlineStatusChangeInfo.NotificationMatchType notificationMatchType) throws DeviceException {
        if (onlineStatusObserver == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        } else {
            // notificationMatchType is forwarded unchecked, null included.
            manager.registerDeviceOnlineStatusObserver(nodeId, onlineStatusObserver, notificationMatchType);
        }
    }

    /**
     * call this function to register service profile observer, only standard profile device
     *
     * @param observer properties change observer
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public void registerDeviceProfileObserver(DeviceProfileObserver observer) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }

        manager.registerDeviceProfileObserver(nodeId, observer);
    }

    /**
     * register device property notification listener.
     *
     * @param srvId    the srvId.
     * @param propId   the propId.
     * @param observer the observer to receive property change notify.
     * @throws DeviceException the devmgr exception.
     */
    public void registerDevicePropertyObserver(String srvId, String propId,
        DevicePropertyObserver observer) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (TextUtils.isEmpty(srvId) || TextUtils.isEmpty(propId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.registerDevicePropertyObserver(nodeId, srvId, propId, observer);
    }

    /**
     * register device service state notification listener.
     *
     * @param srvId       the srvId.
     * @param srvObserver the observer.
     * @throws DeviceException the devmgr exception.
     */
    public void registerDeviceServiceObserver(String srvId, DeviceServiceObserver srvObserver)
        throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (TextUtils.isEmpty(srvId) || srvObserver == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.registerDeviceServiceObserver(nodeId, srvId, srvObserver);
    }

    /**
     * report sub dev type
     *
     * @param serviceId        sub device id
     * @param propertyId        property id
     * @param parentCloudId     parent device id
     * @param callback          report sub dev type callback
     * @throws DeviceException   if this operation failed, this exception will be throw.
     */
    public void reportSubDevType(String serviceId, String propertyId, String parentCloudId,
        DeviceManager.ReportSubDevTypeCallback callback)
        throws DeviceException {
        // Keyed by the cloud id, not the node id, with no device-type or argument checks.
        manager.reportSubDevType(cloudId, serviceId, propertyId, parentCloudId, callback);
    }

    /**
     * Set device name to display.
     *
     * @param deviceName device deviceName.
     * @return boolean boolean; true: set success; false: set failed.
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public boolean setDeviceName(String deviceName) throws DeviceException {
        // The name is validated before any manager call. It is sent as property devName of service
        // deviceInfo, and the local deviceName field is not updated, so getDeviceNickName keeps
        // the old value. Unlike setProperty, there is no standard-profile check. The method
        // returns true whenever it returns normally; failure arrives as DeviceException.
        if (!DataValidUtils.isDeviceNameValid(deviceName)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "devName invalid");
        }
        Property property = new Property("devName", deviceName);
        manager.setDeviceProperty(nodeId, "deviceInfo", property);
        return true;
    }

    /**
     * set Single Property.
     *
     * @param srvId    the srvId.
     * @param property the property.
     * @throws DeviceException the devmgr exception.
     */
    public void setProperty(String srvId, Property property) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (TextUtils.isEmpty(srvId) || property == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.setDeviceProperty(nodeId, srvId, property);
    }

    /**
     * subscribe DeviceProperty Observer.
     *
     * @param propIdsMap the device propIds map.
     * @param observer   the observer to receive notify.
     * @throws DeviceException the devmgr exception.
     */
    public void subscribeDevicePropertyObserver(Map<String, List<String>> propIdsMap,
        DevicePropertyObserver observer) throws DeviceException {
        // Unlike the register methods, there is no standard-profile check; instead the node id
        // itself must pass isDevIdValid. propIdsMap must be non-null, since it is dereferenced as
        // part of this check.
        if (!DataValidUtils.isDevIdValid(nodeId) || propIdsMap.isEmpty() || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.subscribeDevicePropertyObserver(nodeId, propIdsMap, observer);
    }

    /**
     * call this function to Unregister ble observer, only tripartite bluetooth device.
     *
     * @param bleDevObserver refresh ble state observer
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public void unregisterBleObserver(TripartiteBleDevObserver bleDevObserver)
        throws DeviceException {
        if (isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not tripartite ble device.");
        }
        if (bleDevObserver == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.unregisterTripartiteBleDevObserver(nodeId, bleDevObserver);
    }

    /**
     * unregister device link state observer.
     *
     * @param deviceLinkStateObserver the callback when device link state changed.
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public void unregisterDeviceLinkStateObserver(DeviceLinkStateObserver deviceLinkStateObserver)
        throws DeviceException {
        if (deviceLinkStateObserver == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.unregisterDeviceLinkStateObserver(nodeId, deviceLinkStateObserver);
    }

    /**
     * Unregister the online status information change callback
     *
     * @param onlineStatusObserver Online status information change callback
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public void unregisterDeviceOnlineStatusObserver(DeviceOnlineStatusObserver onlineStatusObserver)
        throws DeviceException {
        if (onlineStatusObserver == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        } else {
            manager.unregisterDeviceOnlineStatusObserver(nodeId, onlineStatusObserver);
        }
    }

    /**
     * call this function to Unregister service profile observer, only standard profile device
     *
     * @param observer properties change observer
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public void unregisterDeviceProfileObserver(DeviceProfileObserver observer) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }

        manager.unregisterDeviceProfileObserver(nodeId, observer);
    }

    /**
     * unregister device property notification listener.
     *
     * @param srvId    the srvId.
     * @param propId   the propId.
     * @param observer the callback when register.
     * @throws DeviceException the devmgr exception.
     */
    public void unregisterDevicePropertyObserver(String srvId, String propId,
        DevicePropertyObserver observer) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (TextUtils.isEmpty(srvId) || TextUtils.isEmpty(propId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.unregisterDevicePropertyObserver(nodeId, srvId, propId, observer);
    }

    /**
     * unregister device service state notification listener.
     *
     * @param srvId       the srvId.
     * @param srvObserver the service observer.
     * @throws DeviceException the devmgr exception.
     */
    public void unregisterDeviceServiceObserver(String srvId, DeviceServiceObserver srvObserver)
        throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (TextUtils.isEmpty(srvId) || srvObserver == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.unregisterDeviceServiceObserver(nodeId, srvId, srvObserver);
    }

    /**
     * unsubscribe DeviceProperty Observer.
     *
     * @param propIdsMap the device propIds map.
     * @param observer   the callback when register.
     * @throws DeviceException the devmgr exception.
     */
    public void unsubscribeDevicePropertyObserver(Map<String, List<String>> propIdsMap,
        DevicePropertyObserver observer) throws DeviceException {
        // Same preconditions as subscribeDevicePropertyObserver.
        if (!DataValidUtils.isDevIdValid(nodeId) || propIdsMap.isEmpty() || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.unsubscribeDevicePropertyObserver(nodeId, propIdsMap, observer);
    }

    /**
     * call this function to write one device, only tripartite bluetooth device
     *
     * @param characteristic write characteristic
     * @param value write data
     * @return result error code
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public ErrorCode writeCharacteristic(Characteristic characteristic, byte[] value) throws DeviceException {
        if (isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not tripartite ble device.");
        }
        // Only TYPE_WRITE or TYPE_WRITE_NO_RESP characteristics are accepted, and the data must
        // hold at least one byte.
        if (characteristic == null || (characteristic.uuidType != Characteristic.TYPE_WRITE
            && characteristic.uuidType != Characteristic.TYPE_WRITE_NO_RESP)
            || value == null || value.length == 0) {
            DMLog.e(TAG, "writeCharacteristic: invalid argument");
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return manager.writeCharacteristic(nodeId, characteristic, value);
    }

    /**
     * wakeup Device.
     *
     * @return boolean
     * @throws DeviceException the devmgr exception.
     */
    public Future<Boolean> wakeUp() throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        return manager.wakeUpDevice(nodeId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that Device(Parcel) reads back, so keep both lists
        // in step. Enum fields go through writeParcelable, which accepts null. A deviceProductType
        // that was never resolved is written as null and read back as null.
        dest.writeString(nodeId);
        dest.writeString(cloudId);
        dest.writeInt(devType);
        dest.writeString(prodId);
        dest.writeString(deviceName);
        dest.writeParcelable(deviceProductType, 0);
        dest.writeList(onlineTypes);
        dest.writeParcelable(onlineStatus, 0);
        dest.writeString(blePairInfo);
        dest.writeParcelable(securityLevel, 0);
        dest.writeString(partnerId);
        dest.writeString(thirdDevId);
        dest.writeString(homeId);
        dest.writeString(vid);
        dest.writeString(pid);
        dest.writeString(ssid);
    }

    /**
     * execute action.
     *
     * @param serviceId the service id.
     * @param action    the action.
     * @return the action.
     * @throws DeviceException the devmgr exception.
     */
    public Action doAction(String serviceId, Action action) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (TextUtils.isEmpty(serviceId) || action == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return manager.doDeviceAction(nodeId, serviceId, action);
    }

    /**
     * Batch execute service actions.
     *
     * @param svcIdToActionsMap the actions map.
     * @return the action map.
     * @throws DeviceException the devmgr exception.
     */
    public Map<String, List<Action>> doActions(Map<String, List<Action>> svcIdToActionsMap)
        throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        // Only null is rejected; an empty map or empty action lists reach the manager.
        if (svcIdToActionsMap == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return manager.doDeviceActions(nodeId, svcIdToActionsMap);
    }

    /**
     * get properties
     *
     * @param properties service
     * @param propertyId property id
     * @return property
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Property getProperty(String properties, String propertyId) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        // properties is validated as a service id. The node id must also be non-empty, even though
        // the device-type check above has passed.
        if (TextUtils.isEmpty(nodeId) || !DataValidUtils.isServiceIdValid(properties) ||
            !DataValidUtils.isPropertyIdValid(propertyId)) {
            DMLog.e(TAG, "getProperty, invalid argument.");
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return manager.getProperty(nodeId, properties, propertyId, null);
    }

    /**
     * get property
     *
     * @param properties service
     * @param propertyId property id
     * @param config     the config
     * @return property
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Property getProperty(String properties, String propertyId, GetPropertyConfig config)
        throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (TextUtils.isEmpty(nodeId) || !DataValidUtils.isServiceIdValid(properties) ||
            !DataValidUtils.isPropertyIdValid(propertyId)) {
            DMLog.e(TAG, "getProperty, invalid argument.");
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return manager.getProperty(nodeId, properties, propertyId, config);
    }

    /**
     * get properties
     *
     * @param services service
     * @return The list of services.
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public List<Service> getServices(List<String> services) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        return getServices(services, null);
    }

    /**
     * get properties
     *
     * @param services service
     * @param config   the config
     * @return The list of services.
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public List<Service> getServices(List<String> services, GetPropertyConfig config)
        throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (services == null || services.isEmpty()) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT,
                "service id list cannot be null or empty.");
        }
        // Every requested service id maps to an empty property list, and duplicate ids collapse
        // into one key. This map goes straight to the manager. getProperty(Map, config) instead
        // rejects empty lists through isSvcIdToPropertyIdMapValid.
        Map<String, List<String>> servicesProperty = new HashMap<>();
        for (String key : services) {
            servicesProperty.put(key, new ArrayList<>());
        }
        Map<String, List<Property>> svcIdToPropertyLists = manager.getProperty(
            nodeId, servicesProperty, 0, config);
        List<Service> serviceList = new ArrayList<>();
        svcIdToPropertyLists.forEach((serviceId, properties) -> {
            Service service = new Service(serviceId);
            service.setProperties(properties);
            serviceList.add(service);
        });
        return serviceList;
    }

    /**
     * get properties
     *
     * @param properties service
     * @param propertyId String
     * @return The list of properties or null.
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public List<Property> getProperty(String properties, List<String> propertyId)
        throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        return getProperty(properties, propertyId, null);
    }

    /**
     * get properties
     *
     * @param properties service
     * @param propertyId String
     * @param config     the config
     * @return The list of properties or null.
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public List<Property> getProperty(String properties, List<String> propertyId,
        GetPropertyConfig config) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        // An empty propertyId list is rejected here, while getService sends an empty list to the
        // manager.
        if (TextUtils.isEmpty(nodeId) || !DataValidUtils.isServiceIdValid(properties)
            || propertyId == null || propertyId.isEmpty()) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return manager.getProperty(nodeId, properties, propertyId, config);
    }

    /**
     * get events.
     *
     * @param services service id.
     * @param eventIds event ids.
     * @return The list of events or null.
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public List<Event> getEvents(String services, List<String> eventIds) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        // No argument checks; the service id and event ids go to the manager as given.
        return manager.getEvent(nodeId, services, eventIds);
    }

    /**
     * Gets services.
     *
     * @param config the config
     * @return the services
     * @throws DeviceException the devmgr exception
     */
    public Map<String, Service> getServices(GetPropertyConfig config)
        throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        // Same duplicate rule as getReportedServices: the first Service for an id wins.
        return getAllService(config)
            .stream()
            .collect(Collectors.toMap(Service::getServiceId, service -> service, (key1, key2) -> key1));
    }

    /**
     * get services map, which named as Map<ServiceNames, <List<Properties>>
     *
     * @return map of services
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Map<String, Service> getServices() throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        // First Service for a repeated id wins, as in getServices(config).
        return getAllService()
            .stream()
            .collect(Collectors.toMap(Service::getServiceId, service -> service,
                (key1, key2) -> key1));
    }

    /**
     * get a services list(all services including properties/events)
     *
     * @return the list of services, or empty list
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public List<Service> getAllService() throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        return getAllService(null);
    }

    /**
     * get properties from services
     *
     * @param properties serviceName
     * @return map of properties
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Service getService(String properties) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        return getService(properties, null);
    }

    /**
     * get properties map, which named as Map<Properties, propertValues>
     *
     * @param properties serviceName
     * @param config     the config
     * @return map of properties
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Service getService(String properties, GetPropertyConfig config)
        throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        List<Property> propertyList = manager.getProperty(nodeId, properties, new ArrayList<>(), config);
        // A null list from the manager gives a null Service, not an empty one.
        if (propertyList == null) {
            return null;
        }

        Service service = new Service(properties);
        service.setProperties(propertyList);
        return service;
    }

    /**
     * get properties
     *
     * @param svcIdToPropertyIdMap serviceNames and propertIds
     * @return map of properties
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Map<String, List<Property>> getProperty(Map<String, List<String>> svcIdToPropertyIdMap)
        throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        return getProperty(svcIdToPropertyIdMap, null);
    }

    /**
     * get properties
     *
     * @param svcIdToPropertyIdMap serviceNames and propertIds
     * @param config     the config
     * @return map of properties
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Map<String, List<Property>> getProperty(Map<String, List<String>> svcIdToPropertyIdMap,
        GetPropertyConfig config) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        // Property ids must be named for every service. To fetch whole services, use
        // getServices(List, config).
        if (TextUtils.isEmpty(nodeId) || !isSvcIdToPropertyIdMapValid(svcIdToPropertyIdMap)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "getProperty invalid argument");
        }
        return manager.getProperty(nodeId, svcIdToPropertyIdMap, 0, config);
    }

    /**
     * get events map
     *
     * @param services map of services
     * @return The back map
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public Map<String, List<Event>> getEvents(Map<String, List<String>> services)
        throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        // No argument checks; a null or empty map is forwarded as is.
        return manager.getEvent(nodeId, services);
    }

    /**
     * set properties
     *
     * @param services   service
     * @param properties list
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public void setProperties(String services, List<Property> properties) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (TextUtils.isEmpty(services) || properties == null || properties.isEmpty()) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.setDeviceProperties(nodeId, services, properties);
    }

    /**
     * set properties
     *
     * @param serviceMap serviceNames and properties
     * @throws DeviceException if this operation failed, this exception will be throw.
     */
    public void setProperties(Map<String, List<Property>> serviceMap) throws DeviceException {
        if (!isStandardProfileDev()) {
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR,
                "device is not standard profile device");
        }
        if (serviceMap == null || serviceMap.isEmpty()) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        manager.setDeviceProperties(nodeId, serviceMap);
    }
}
