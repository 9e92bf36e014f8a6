/*
 * Provides static helpers the device manager uses around cached device state and product models.
 * Incoming property reports are diffed against the device held in DeviceInfoStorage, always on
 * copies of the caller's lists, and turned into Service lists or change records. Product models
 * from DeviceProductModelGetter supply baseInfo defaults such as encode type, access mode,
 * protocol type and sub type. They also supply property indexes for log output and the rules
 * checkActions applies to action data. Role bits and product types classify devices, and
 * online-type lists are compared to name cloud, nearby and overall transitions; the only static
 * state is lookup tables filled once at class load and only read afterwards.
 */
package com.hihonor.devicemanager.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.ActionModel;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.ISimpleGettableData;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.control.getproperty.GetPropertyUtils;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.device.comparator.OnlineChangeType;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.hwddmp.discover.DeviceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.json.JSONException;

public class DeviceUtils {
    /**
     * Half of the unsigned 32-bit range (2^31 - 1). compareReportId reads a gap wider than this as
     * a wrap past the 32-bit limit rather than as a real order.
     */
    private static final long HALF_U_INT_32_MAX = 2147483647L;
    private static final String TAG = "DeviceUtils";
    /**
     * Service id holding product-level descriptors. getEncodeTypeValue, getAccessModeValue and
     * getProtocolTypeValue all read property-model defaults from this service.
     */
    private static final String BASE_INFO = "baseInfo";
    private static final String PRD_SUB_TYPE_ID = "prdSubTypeId";
    /**
     * Online types that addChangeTypeForCloud counts as cloud connections; filled once in an
     * instance initializer and only read afterwards.
     */
    private static final List<OnlineType> cloudOnlineTypes = new ArrayList<OnlineType>() {{
            add(OnlineType.MQTT_ONLINE);
            add(OnlineType.MQTT_THIRD_ONLINE);
        }};

    /**
     * Online types that addChangeTypeForNearby counts as nearby connections; a type in neither
     * this list nor the cloud list still counts toward the overall ALL_* comparison.
     */
    private static final List<OnlineType> nearbyOnlineTypes = new ArrayList<OnlineType>() {{
            add(OnlineType.WIFI_ONLINE);
            add(OnlineType.BLE_ONLINE);
            add(OnlineType.BR_ONLINE);
            add(OnlineType.COAP_ONLINE);
            add(OnlineType.AP_ONLINE);
            add(OnlineType.MATTER_ONLINE);
            add(OnlineType.MOPRIA_ONLINE);
            add(OnlineType.PRINTER_TCP_ONLINE);
            add(OnlineType.TWS_DIRECT);
            add(OnlineType.TWS_BROADCAST);
            add(OnlineType.TWS_PROXY);
            add(OnlineType.MESH_PROXY_ONLINE);
        }};


    /**
     * Maps the prdSubTypeId default of a product model's baseInfo service to a product type. Only
     * getPrdSubType reads it, and any code not listed yields Unknown there. Several codes can
     * share one type; two codes map to Phone, for example.
     */
    private static final Map<String, DeviceProductType> MAPPING;

    /**
     * Service id and action id that checkActions holds to the extra useCache rule.
     */
    private static final String DOOR_LOCK_SERVICE_ID = "tmpPwd";

    private static final String DOOR_LOCK_ACTION_ID = "setTmpPwd";
    static {
        MAPPING = new HashMap<>();
        MAPPING.put("00E", DeviceProductType.Phone);
        MAPPING.put("09D", DeviceProductType.Phone);

        MAPPING.put("09C", DeviceProductType.TV);
        MAPPING.put("02F", DeviceProductType.Third_TV);

        MAPPING.put("00C", DeviceProductType.PC);
        MAPPING.put("00B", DeviceProductType.PC);

        MAPPING.put("0C0", DeviceProductType.Third_Mac_PC);
        MAPPING.put("0C1", DeviceProductType.Third_Win_PC);

        MAPPING.put("06D", DeviceProductType.Watch);
        MAPPING.put("085", DeviceProductType.Watch);

        MAPPING.put("011", DeviceProductType.Pad);
        MAPPING.put("083", DeviceProductType.Car);
        MAPPING.put("14I", DeviceProductType.Printer);
        MAPPING.put("082", DeviceProductType.EarPhone);
    }

    /**
     * Returns, per service, only the reported properties whose value differs from the cached copy
     * on the stored device, so unchanged values are not passed on. It works on copied lists, so
     * the caller's lists are left untouched. An empty map is returned when no device is stored
     * under deviceId.
     */
    public static Map<String, List<Property>> getChangeProperties(String deviceId,
        Map<String, List<Property>> serviceMapMap) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(deviceId);
        Map<String, List<Property>> changes = cloneMap(serviceMapMap);
        if (device == null) {
            DMLog.e(TAG, "device is null return");
            return new HashMap<>();
        }
        changes.forEach((service, propertyList) -> {
            if (propertyList == null || propertyList.isEmpty()) {
                return;
            }
            // A property is dropped when it is null or lacks an id, or when the stored device
            // already holds the same value under the same service and id. A property the device
            // does not have yet is kept, as is one whose value differs. Example: incoming value 50
            // against cached 50 is removed; against cached 40 it is kept.
            propertyList.removeIf(property -> {
                if (property == null || TextUtils.isEmpty(property.getPropertyId())) {
                    DMLog.e(TAG, "property is null");
                    return true;
                }
                Property destProperty = GetPropertyUtils.getOnePropertyFromManagedDevice(
                        device, service, property.getPropertyId());
                return destProperty != null
                    && Objects.equals(property.getPropertyValue(), destProperty.getPropertyValue());
            });
        });
        // Done after filtering so that a service whose every property matched the cache is not
        // reported with an empty list.
        changes.entrySet().removeIf(entry ->
            entry.getValue() == null || entry.getValue().isEmpty());
        return changes;
    }

    /**
     * Orders two report ids from a 32-bit counter that wraps: 1 when newRptId is later, -1 when
     * earlier, 0 when equal. A distance larger than HALF_U_INT_32_MAX counts as a wrap and flips
     * the plain numeric order. Example: new 5 against cached 4294967290 is a gap of 4294967285, so
     * new counts as later and 1 is returned; new 10 against cached 20 returns -1.
     */
    public static int compareReportId(long newRptId, long cacheRptId) {
        if (newRptId == cacheRptId) {
            return 0;
        }
        // A cached id of 0 makes any different new id compare as earlier (-1), before any distance
        // check.
        if (cacheRptId == 0L) {
            return -1;
        }
        if (newRptId < cacheRptId) {
            if (cacheRptId - newRptId > HALF_U_INT_32_MAX) {
                return 1;
            }
            return -1;
        }
        // Example: new 3000000000 against cached 1 is a gap of 2999999999, which exceeds the half
        // range. The new id is therefore taken as coming from before a wrap, and -1 is returned.
        if (newRptId - cacheRptId > HALF_U_INT_32_MAX) {
            return -1;
        }
        return 1;
    }

    @NonNull
    private static Map<String, List<Property>> cloneMap(Map<String, List<Property>> serviceMap) {
        Map<String, List<Property>> cloneMap = new HashMap<>();
        if (serviceMap == null) {
            return cloneMap;
        }
        serviceMap.forEach((service, propertyList) -> {
            if (propertyList != null) {
                cloneMap.put(service, new ArrayList<>(propertyList));
            }
        });
        return cloneMap;
    }

    /**
     * Uses the same filtering as getChangeProperties but returns Service objects built by
     * transferToSvcList. When no device is stored, the input lists are returned unfiltered.
     * Services left with empty lists are dropped by transferToSvcList rather than here.
     */
    public static List<Service> getChangedService(String deviceId, Map<String, List<Property>> serviceMapMap) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(deviceId);
        Map<String, List<Property>> changes = cloneMap(serviceMapMap);
        if (device == null) {
            return transferToSvcList(changes);
        }
        changes.forEach((service, propertyList) -> {
            if (propertyList == null || propertyList.isEmpty()) {
                return;
            }
            propertyList.removeIf(property -> {
                if (property == null || TextUtils.isEmpty(property.getPropertyId())) {
                    return true;
                }
                Property destProperty = GetPropertyUtils.getOnePropertyFromManagedDevice(
                        device, service, property.getPropertyId());
                return destProperty != null
                    && Objects.equals(property.getPropertyValue(), destProperty.getPropertyValue());
            });
        });

        return transferToSvcList(changes);
    }

    /**
     * Like getChangedService, except that a property whose value differs from the cache is also
     * dropped when its report id is older than the cached one. This stops a stale report from
     * standing in for newer cached state.
     */
    public static List<Service> getChangedServiceByRptId(String deviceId, Map<String, List<Property>> serviceMapMap) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(deviceId);
        Map<String, List<Property>> changes = cloneMap(serviceMapMap);
        if (device == null) {
            return transferToSvcList(changes);
        }
        changes.forEach((service, propertyList) -> {
            if (propertyList == null || propertyList.isEmpty()) {
                return;
            }
            propertyList.removeIf(property -> {
                if (property == null || TextUtils.isEmpty(property.getPropertyId())) {
                    return true;
                }
                Property destProperty = GetPropertyUtils.getOnePropertyFromManagedDevice(
                        device, service, property.getPropertyId());
                if (destProperty != null) {
                    if (Objects.equals(property.getPropertyValue(), destProperty.getPropertyValue())) {
                        return true;
                    }
                    long newRptId = property.getReportId();
                    long cacheRptId = destProperty.getReportId();
                    DMLog.i(TAG, "value diff, rpt new: " + newRptId + ", old: " + cacheRptId);
                    // Arguments go in cached first, so a positive result means the cached report
                    // id is later than the new one and the property is removed. Example: cached
                    // 20, new 10 gives 1 and the property is dropped; cached 10, new 20 gives -1
                    // and it is kept. A new report id of 0 never yields a positive result, so such
                    // a property is kept.
                    return DeviceUtils.compareReportId(cacheRptId, newRptId) > 0;
                } else {
                    // A property the device does not hold yet is always kept, whatever its report
                    // id.
                    return false;
                }
            });
        });

        return transferToSvcList(changes);
    }

    /**
     * Wraps each non-empty list in a Service carrying that id, and null or empty lists produce no
     * Service. The result follows the map's iteration order, so with a HashMap no service order is
     * guaranteed.
     */
    public static List<Service> transferToSvcList(Map<String, List<Property>> serviceMapMap) {
        List<Service> services = new ArrayList<>();
        serviceMapMap.forEach((serviceId, propertyList) -> {
            if (propertyList == null || propertyList.isEmpty()) {
                return;
            }
            Service service = new Service(serviceId);
            service.setProperties(propertyList);
            services.add(service);
        });
        return services;
    }

    /**
     * Resolves the product model by node id and delegates; if no model is found, the delegate
     * falls back to the map's toString.
     */
    public static String dumpPropertyInfoByNodeId(String deviceId, @NonNull Map<String, List<Property>> serviceMapMap) {
        return dumpPropertyInfoByProductModel(DeviceProductModelGetter.getInstance().getProductModelByNodeId(deviceId),
            serviceMapMap);
    }

    public static String dumpPropertyInfoByProdId(String prodId, @NonNull Map<String, List<Property>> serviceMapMap) {
        return dumpPropertyInfoByProductModel(DeviceProductModelGetter.getInstance().getProductModel(prodId),
            serviceMapMap);
    }

    /**
     * Flattens each non-null Service into its property values. A later service with the same id
     * replaces the earlier entry. The list itself must be non-null.
     */
    public static String dumpPropertyInfoByProdId(String prodId, List<Service> serviceList) {
        Map<String, List<Property>> serviceMapList = new HashMap<>();
        for (Service service : serviceList) {
            if (service == null) {
                continue;
            }
            serviceMapList.put(service.getServiceId(), new ArrayList<>(service.getProperties().values()));
        }
        return dumpPropertyInfoByProdId(prodId, serviceMapList);
    }

    /**
     * Renders properties for logging using numeric indexes from the product model instead of ids.
     * For example, a service with index 2 holding a property of index 1 prints as {2=[{1,v}]}.
     * Values pass through PrivacyPrintUtils.getPriPrintPropValue and null values print as null.
     * Services or properties missing from the model are printed as they are. Entries are appended
     * one after another with no separator.
     */
    public static String dumpPropertyInfoByProductModel(ProductModel productModel,
        @NonNull Map<String, List<Property>> serviceMapMap) {
        if (productModel == null) {
            return serviceMapMap.toString();
        }
        Map<String, ServiceModel> serviceModelMap = CollectionUtil.getMap(productModel.getServiceModelList(),
            ServiceModel::getServiceId);
        StringBuilder stringBuilder = new StringBuilder("{");
        serviceMapMap.forEach((service, propertyList) -> {
            ServiceModel serviceModel = serviceModelMap.get(service);
            if (serviceModel == null) {
                // A service id the model does not know is written with the raw list toString
                // instead of indexes.
                stringBuilder.append(service).append("=").append(propertyList);
                return;
            }
            String serviceIndex = serviceModel.getIndex() + "";
            StringBuilder propertyInfo = new StringBuilder("[");
            Map<String, PropertyModel> propertyModelMap = CollectionUtil.getMap(serviceModel.getPropertyModelList(),
                    PropertyModel::getPropertyId);
            // Null properties are skipped, and a property with no model prints through its own
            // toString.
            propertyList.forEach(property -> {
                if (property == null) {
                    return;
                }
                PropertyModel propertyModel = propertyModelMap.get(property.getPropertyId());
                if (propertyModel == null) {
                    propertyInfo.append(property);
                    return;
                }
                String propertyIndex = propertyModel.getIndex() + "";
                propertyInfo.append("{").append(propertyIndex).append(",")
                    .append(property.getPropertyValue() == null ? "null"
                        : PrivacyPrintUtils.getPriPrintPropValue(property.getPropertyId().toString(),
                            property.getPropertyValue().toString()))
                    .append("}");
            });
            propertyInfo.append("]");
            stringBuilder.append(serviceIndex).append("=").append(propertyInfo);
        });
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Collapses discovery DeviceType values into the coarser DeviceProductType. Phone and
     * third-party phone both become Phone, desktop and laptop become PC, and smart and children
     * watches become Watch. Null and any value without a case give Unknown.
     */
    public static DeviceProductType getDeviceProductType(DeviceType deviceType) {
        if (deviceType == null) {
            return DeviceProductType.Unknown;
        }
        switch (deviceType) {
            case SMART_PHONE:
            case THIRD_PHONE:
                return DeviceProductType.Phone;
            case SMART_TV:
                return DeviceProductType.TV;
            case THIRD_TV:
                return DeviceProductType.Third_TV;
            case DESKTOP_PC:
            case LAPTOP:
                return DeviceProductType.PC;
            case THIRD_MAC_PC:
                return DeviceProductType.Third_Mac_PC;
            case THIRD_WIN_PC:
                return DeviceProductType.Third_Win_PC;
            case SMART_WATCH:
            case CHILDREN_WATCH:
                return DeviceProductType.Watch;
            case SMART_PAD:
            case THIRD_PAD:
                return DeviceProductType.Pad;
            case SMART_CAR:
                return DeviceProductType.Car;
            default:
                return DeviceProductType.Unknown;
        }
    }

    /**
     * Converts managed devices to Device objects in input order. A device whose obtainDevice
     * returns null or throws JSONException is logged and left out, so the result can be shorter
     * than the input. A null list yields an empty list.
     */
    public static List<Device> getDevices(List<ManagedDevice> devices) {
        if (devices == null) {
            return new ArrayList<>(0);
        }
        List<Device> deviceList = new ArrayList<>(devices.size());
        for (ManagedDevice managedDevice : devices) {
            try {
                Device device = managedDevice.obtainDevice();
                if (device != null) {
                    deviceList.add(device);
                }
            } catch (JSONException e) {
                DMLog.e(TAG, "catch JSONException, e: " + e.getMessage());
            }
        }
        return deviceList;
    }

    /**
     * True only when the product's baseInfo encodeType default is 2. isHonorBleDevice checks for
     * 1, and isBLEDevice accepts either value together with protocolType BLE.
     */
    public static boolean isTripartiteBleDevice(ManagedDevice device) {
        if (device == null) {
            DMLog.e(TAG, "isTripartiteBleDevice: device is null");
            return false;
        }
        boolean isTripartiteDevice = getEncodeTypeValue(device.getProdId()) == 2;
        if (isTripartiteDevice) {
            DMLog.i(TAG, PrivacyPrintUtils.getPriPrintId(device.getNodeId()) + "is tri-ble device.");
        }
        return isTripartiteDevice;
    }

    /**
     * Reads the Integer default of the encodeType property in the product's baseInfo service.
     * Returns -1 when prodId is empty or the product model is missing or has no service models.
     * Returns 0 when baseInfo or encodeType is missing or the default is not an Integer, so
     * callers comparing with 1 or 2 treat both failure values as a no.
     */
    public static int getEncodeTypeValue(String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            DMLog.e(TAG, "getEncodeTypeValue: prodId is invalid");
            return -1;
        }

        ProductModel productModel = DeviceProductModelGetter.getInstance().getProductModel(prodId);
        if (productModel == null || productModel.getServiceModelList().isEmpty()) {
            DMLog.e(TAG, "getEncodeTypeValue: productModel is invalid, prodId: " + prodId);
            return -1;
        }

        ServiceModel baseInfo = productModel.getServiceModelList().stream()
                .filter(serviceModel -> BASE_INFO.equals(serviceModel.getServiceId()))
                .findFirst()
                .orElse(null);
        if (baseInfo == null || baseInfo.getPropertyModelList().isEmpty()) {
            DMLog.e(TAG, "getEncodeTypeValue: baseInfo service model is invalid, prodId: " + prodId);
            return 0;
        }

        PropertyModel encodeType = baseInfo.getPropertyModelList().stream()
                .filter(propertyModel -> "encodeType".equals(propertyModel.getPropertyId()))
                .findFirst()
                .orElse(null);
        if (encodeType == null || encodeType.getDefaultValue() == null || !(encodeType.getDefaultValue() instanceof Integer)) {
            if (!Utils.isInDevice()) {
                DMLog.e(TAG, "getEncodeTypeValue: encodeType property model is invalid, prodId: " + prodId);
            }
            return 0;
        }
        return (Integer) encodeType.getDefaultValue();
    }

    /**
     * get access mode value by prodId
     *
     * @param prodId prod id
     * @return access mode value
     */
    public static int getAccessModeValue(String prodId) {
        // Unlike getEncodeTypeValue, every failure path here returns -1, including a missing
        // baseInfo service or accessMode property, so -1 is the only not-found value.
        if (TextUtils.isEmpty(prodId)) {
            DMLog.e(TAG, "getAccessModeValue: prodId is invalid");
            return -1;
        }

        ProductModel productModel = DeviceProductModelGetter.getInstance().getProductModel(prodId);
        if (productModel == null || productModel.getServiceModelList().isEmpty()) {
            DMLog.e(TAG, "getAccessModeValue: productModel is invalid, prodId: " + prodId);
            return -1;
        }

        ServiceModel baseInfo = productModel.getServiceModelList().stream()
                .filter(serviceModel -> BASE_INFO.equals(serviceModel.getServiceId()))
                .findFirst()
                .orElse(null);
        if (baseInfo == null || baseInfo.getPropertyModelList().isEmpty()) {
            DMLog.e(TAG, "getAccessModeValue: baseInfo service model is invalid, prodId: " + prodId);
            return -1;
        }

        // The local named encodeType holds the accessMode property model here.
        PropertyModel encodeType = baseInfo.getPropertyModelList().stream()
            .filter(propertyModel -> "accessMode".equals(propertyModel.getPropertyId()))
            .findFirst()
            .orElse(null);
        if (encodeType == null || encodeType.getDefaultValue() == null
            || !(encodeType.getDefaultValue() instanceof Integer)) {
            if (!Utils.isInDevice()) {
                DMLog.e(TAG, "getAccessModeValue: encodeType property model is invalid, prodId: " + prodId);
            }
            return -1;
        }
        return (Integer) encodeType.getDefaultValue();
    }

    /**
     * Requires both a protocolType default equal to BLE and an encodeType of 1 or 2; each helper
     * looks up the product model on its own. A null device gives false.
     */
    public static boolean isBLEDevice(ManagedDevice device) {
        if (device == null) {
            return false;
        }
        int encodeTypeValue = getEncodeTypeValue(device.getProdId());
        String protocolType = getProtocolTypeValue(device.getProdId());
        if ("BLE".equals(protocolType) && (encodeTypeValue == 1 || encodeTypeValue == 2)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the String default of protocolType in baseInfo. Every failure, including a
     * non-String default, returns an empty string, so callers can compare with equals without a
     * null check.
     */
    public static String getProtocolTypeValue(String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            DMLog.e(TAG, "getProtocolTypeValue: prodId is invalid");
            return "";
        }

        ProductModel productModel = DeviceProductModelGetter.getInstance().getProductModel(prodId);
        if (productModel == null || productModel.getServiceModelList().isEmpty()) {
            DMLog.e(TAG, "getProtocolTypeValue: productModel is invalid, prodId: " + prodId);
            return "";
        }

        ServiceModel baseInfo = productModel.getServiceModelList().stream()
                .filter(serviceModel -> BASE_INFO.equals(serviceModel.getServiceId()))
                .findFirst()
                .orElse(null);
        if (baseInfo == null || baseInfo.getPropertyModelList().isEmpty()) {
            DMLog.e(TAG, "getProtocolTypeValue: baseInfo service model is invalid, prodId: " + prodId);
            return "";
        }

        PropertyModel encodeType = baseInfo.getPropertyModelList().stream()
            .filter(propertyModel -> "protocolType".equals(propertyModel.getPropertyId()))
            .findFirst()
            .orElse(null);
        if (encodeType == null || encodeType.getDefaultValue() == null
            || !(encodeType.getDefaultValue() instanceof String)) {
            DMLog.e(TAG, "getProtocolTypeValue: encodeType property model is invalid, prodId: " + prodId);
            return "";
        }
        return (String) encodeType.getDefaultValue();
    }

    /**
     * get prd sub type of device
     *
     * @param prodId prodId
     * @return prd sub type id
     */
    public static DeviceProductType getPrdSubType(String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            DMLog.e(TAG, "prodId is null");
            return DeviceProductType.Unknown;
        }

        ProductModel productModel = DeviceProductModelGetter.getInstance().getProductModel(prodId);
        // A null model triggers exactly one more getProductModel call, and only a second null
        // returns Unknown.
        if (productModel == null) {
            DMLog.e(TAG, "getProductModel failed, try again, prodId: " + prodId);
            productModel = DeviceProductModelGetter.getInstance().getProductModel(prodId);
            if (productModel == null) {
                DMLog.e(TAG, "getProductModel failed again, prodId: " + prodId);
                return DeviceProductType.Unknown;
            }
        }
        List<ServiceModel> svcModelList = productModel.getServiceModelList();
        if (svcModelList == null || svcModelList.isEmpty()) {
            DMLog.e(TAG, "svcModel is null");
            return DeviceProductType.Unknown;
        }
        // Looks for the baseInfo service and its first prdSubTypeId property, then looks up that
        // code in MAPPING. For example, 09C gives TV, while a code not in MAPPING or a null
        // default gives Unknown. If baseInfo has no prdSubTypeId, the scan runs to the end and
        // Unknown is returned.
        for (ServiceModel svc : svcModelList) {
            // A baseInfo service with no property models ends the search with Unknown at once.
            if (svc.getServiceId().equals("baseInfo")) {
                List<PropertyModel> propModelList = svc.getPropertyModelList();
                if (propModelList == null || propModelList.isEmpty()) {
                    DMLog.e(TAG, "baseInfo service: propModelList is null");
                    return DeviceProductType.Unknown;
                }
                for (PropertyModel propModel : propModelList) {
                    if (propModel.getPropertyId().equals(PRD_SUB_TYPE_ID)) {
                        String propVal = (String) propModel.getDefaultValue();
                        if (MAPPING.containsKey(propVal)) {
                            return MAPPING.get(propVal);
                        } else {
                            DMLog.i(TAG, "unknown propVal:" + propVal);
                            return DeviceProductType.Unknown;
                        }
                    }
                }
            }
        }
        return DeviceProductType.Unknown;
    }

    /**
     * prdSubTypeId codes checked by isProxyUnregisterDevice. They equal the MAPPING keys for
     * Printer, EarPhone and one of the two Watch codes, so the other Watch code, 085, does not
     * match.
     */
    private static final String DEVICE_PRODUCT_SUB_TYPE_PRINTER = "14I";
    private static final String DEVICE_PRODUCT_SUB_TYPE_EAR_PHONER = "082";
    private static final String DEVICE_PRODUCT_SUB_TYPE_WATCH = "06D";
    public static boolean isProxyUnregisterDevice(String prodPrdSubType) {
        return DEVICE_PRODUCT_SUB_TYPE_PRINTER.equals(prodPrdSubType)
            || DEVICE_PRODUCT_SUB_TYPE_EAR_PHONER.equals(prodPrdSubType)
            || DEVICE_PRODUCT_SUB_TYPE_WATCH.equals(prodPrdSubType);
    }

    /**
     * True when bit 8 of the role is set and the product type is Car, Printer, EarPhone or
     * Third_TV. Unlike isSTDevice, the device is used without a null check, so callers must pass a
     * non-null device.
     */
    public static boolean isProxyRegStDev(ManagedDevice device) {
        return (device.getRole() & 8) == 8
            && (device.getDeviceProductType() == DeviceProductType.Car
                    || device.getDeviceProductType() == DeviceProductType.Printer
                    || device.getDeviceProductType() == DeviceProductType.EarPhone
                    || device.getDeviceProductType() == DeviceProductType.Third_TV);
    }

    /**
     * True for a role with bit 8 set whose product type is outside the eleven types that
     * isSTNeighbour accepts. Example: role 9 (binary 1001) with Unknown gives true, role 9 with
     * Phone gives false, and role 4 gives false whatever the type.
     */
    public static boolean isNonReportableSTDevice(int role, DeviceProductType deviceProductType) {
        return (role & 8) == 8
            && deviceProductType != DeviceProductType.PC && deviceProductType != DeviceProductType.Phone
            && deviceProductType != DeviceProductType.Pad && deviceProductType != DeviceProductType.TV
            && deviceProductType != DeviceProductType.Car && deviceProductType != DeviceProductType.Printer
            && deviceProductType != DeviceProductType.Watch && deviceProductType != DeviceProductType.EarPhone
            && deviceProductType != DeviceProductType.Third_TV
            && deviceProductType != DeviceProductType.Third_Mac_PC
            && deviceProductType != DeviceProductType.Third_Win_PC;
    }

    /**
     * True for a non-null neighbour whose product type is one of eleven: Phone, Pad, TV, PC,
     * Third_Mac_PC, Third_Win_PC, Car, Printer, Watch, EarPhone and Third_TV.
     * isNonReportableSTDevice excludes this same set.
     */
    public static boolean isSTNeighbour(Neighbour neighbour) {
        return neighbour != null && (neighbour.getDeviceProductType() == DeviceProductType.Pad
            || neighbour.getDeviceProductType() == DeviceProductType.TV || neighbour.getDeviceProductType() == DeviceProductType.PC
            || neighbour.getDeviceProductType() == DeviceProductType.Third_Mac_PC || neighbour.getDeviceProductType() == DeviceProductType.Third_Win_PC
            || neighbour.getDeviceProductType() == DeviceProductType.Phone || neighbour.getDeviceProductType() == DeviceProductType.Car
            || neighbour.getDeviceProductType() == DeviceProductType.Printer || neighbour.getDeviceProductType() == DeviceProductType.Watch
            || neighbour.getDeviceProductType() == DeviceProductType.EarPhone
            || neighbour.getDeviceProductType() == DeviceProductType.Third_TV);
    }

    /**
     * Product model of this device, resolved from ProfileUtil.getProductId(). It can be null, and
     * each caller in this class checks for that.
     */
    public static ProductModel getLocalDevProductModel() {
        return DeviceProductModelGetter.getInstance()
                .getProductModel(ProfileUtil.getProductId());
    }

    /**
     * Compares the role exactly with 2, 4 and 6 rather than testing bit flags. A role that also
     * carries bit 8, such as 10, is therefore not a master control device.
     */
    public static boolean isMasterControlDevice(ManagedDevice device) {
        return device != null && ((device.getRole() == 2)
                || (device.getRole() == 4)
                ||  (device.getRole() == 6));
    }

    /**
     * Bit-flag test, so roles 8, 9 and 12 all count.
     */
    public static boolean isSTDevice(ManagedDevice device) {
        return device != null && ((device.getRole() & 8) == 8);
    }

    public static boolean isLocalDevice(String deviceId) {
        // Uses the non-cloning lookup, which is enough because the device is only read.
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(deviceId);
        return device != null && device.isLocalDevice();
    }

    /**
     * Whether the device has just come MQTT online: MQTT_ONLINE is in the new online types and was
     * not in the previous ones
     */
    public static boolean isMqttOnline(List<OnlineType> preOnlineTypes, List<OnlineType> onlineTypes) {
        // A null list counts as not containing MQTT_ONLINE.
        boolean isOnline = onlineTypes != null && onlineTypes.contains(OnlineType.MQTT_ONLINE);
        boolean wasOnline = preOnlineTypes != null && preOnlineTypes.contains(OnlineType.MQTT_ONLINE);
        return isOnline && !wasOnline;
    }

    public static boolean isHonorBleDevice(ManagedDevice device) {
        if (device == null) {
            DMLog.e(TAG, "isHonorBleDevice: device is null");
            return false;
        }
        boolean isHonorBleDevice = getEncodeTypeValue(device.getProdId()) == 1;
        if (isHonorBleDevice) {
            DMLog.i(TAG, PrivacyPrintUtils.getPriPrintId(device.getNodeId()) + " is honor ble device.");
        }
        return isHonorBleDevice;
    }

    public static boolean isMatterDevice(ManagedDevice device) {
        if (device == null) {
            DMLog.e(TAG, "isMatterDevice: device is null");
            return false;
        }
        String vid = device.getVid();
        String pid = device.getPid();
        // Both vid and pid must be non-empty; a device with only one of them is not treated as a
        // Matter device.
        return !TextUtils.isEmpty(vid) && !TextUtils.isEmpty(pid);
    }

    /**
     * Fill the parameter list of the event.
     * @param prodId The product id.
     * @param serviceId The service id.
     * @param event Parameter list needs to be completed by event.
     */
    public static void fillEventParamsList(String prodId, String serviceId, Event event) {
        if (event == null) {
            return;
        }
        Map<Integer, Object> paramList = event.getOutDataList();
        if (paramList == null) {
            return;
        }
        List<Property> attachedPropertyList = new ArrayList<>();
        // Resolves each output index to a property model of that product and service, and drops
        // indexes with no model. The event's attached list is replaced even when nothing matched,
        // which leaves it empty. Example: out data {1=on}, where index 1 is modelled as property
        // switch, attaches Property(switch, on).
        paramList.forEach((index, value) -> {
            PropertyModel propertyModel = DeviceProductModelGetter.getInstance()
                    .getPropertyModel(prodId, serviceId, index);
            if (propertyModel != null) {
                attachedPropertyList.add(new Property(propertyModel.getPropertyId(), value));
            }
        });
        event.setAttachedPropertyList(attachedPropertyList);
    }

    public static List<Service> getServicesToUpload(List<Service> services) {
        // Copies the list but not the Service objects, so the mac property set on a deviceInfo
        // service is also seen through the caller's Service. That property is replaced by one
        // built from the id alone, not the value the service held. The input list must be
        // non-null.
        List<Service> serviceList = new ArrayList<>(services);
        for (Service service : serviceList) {
            if(service != null && "deviceInfo".equals(service.getServiceId())) {
                Property property = new Property("mac");
                service.setProperty("mac", property);
            }
        }

        return serviceList;
    }

    /**
     * Appends up to three change kinds in fixed order: overall, then nearby, then cloud. Example:
     * old [MQTT_ONLINE] and new [MQTT_ONLINE, BLE_ONLINE] give ALL_UPDATE and NEARBY_ONLINE, with
     * no cloud entry since MQTT is on both sides. Both lists must be non-null, and lists holding
     * the same types give an empty result.
     */
    public static List<OnlineChangeType> getOnlineStatusChangeTypes(List<OnlineType> oldTypes, List<OnlineType> newTypes) {
        List<OnlineChangeType> onlineStatusChangeTypes = new ArrayList<>();
        addChangeTypeForAll(oldTypes, newTypes, onlineStatusChangeTypes);
        addChangeTypeForNearby(oldTypes, newTypes, onlineStatusChangeTypes);
        addChangeTypeForCloud(oldTypes, newTypes, onlineStatusChangeTypes);
        return onlineStatusChangeTypes;
    }

    /**
     * Reduces copies of both lists to cloud types with retainAll. Reports CLOUD_ONLINE when cloud
     * types appear and CLOUD_OFFLINE when they vanish. Reports CLOUD_UPDATE when both sides hold
     * cloud types that differ, such as MQTT_ONLINE changing to MQTT_THIRD_ONLINE.
     */
    private static void addChangeTypeForCloud(List<OnlineType> oldTypes, List<OnlineType> newTypes, List<OnlineChangeType> onlineStatusChangeTypes) {
        List<OnlineType> validOldTypes = new ArrayList<>(oldTypes);
        validOldTypes.retainAll(cloudOnlineTypes);
        List<OnlineType> validNewTypes = new ArrayList<>(newTypes);
        validNewTypes.retainAll(cloudOnlineTypes);
        if (validOldTypes.isEmpty() && validNewTypes.isEmpty()) {
            return;
        } else if (validOldTypes.isEmpty()) {
            onlineStatusChangeTypes.add(OnlineChangeType.CLOUD_ONLINE);
            return;
        } else if (validNewTypes.isEmpty()) {
            onlineStatusChangeTypes.add(OnlineChangeType.CLOUD_OFFLINE);
            return;
        }

        if (!isEqual(validOldTypes, validNewTypes)) {
            onlineStatusChangeTypes.add(OnlineChangeType.CLOUD_UPDATE);
        }
    }

    /**
     * Same rules as addChangeTypeForCloud, applied to the nearby list. Example: old [WIFI_ONLINE]
     * and new [BLE_ONLINE] give NEARBY_UPDATE; old [WIFI_ONLINE] and new [MQTT_ONLINE] give
     * NEARBY_OFFLINE.
     */
    private static void addChangeTypeForNearby(List<OnlineType> oldTypes, List<OnlineType> newTypes, List<OnlineChangeType> onlineStatusChangeTypes) {
        List<OnlineType> validOldTypes = new ArrayList<>(oldTypes);
        validOldTypes.retainAll(nearbyOnlineTypes);
        List<OnlineType> validNewTypes = new ArrayList<>(newTypes);
        validNewTypes.retainAll(nearbyOnlineTypes);
        if (validOldTypes.isEmpty() && validNewTypes.isEmpty()) {
            return;
        } else if (validOldTypes.isEmpty()) {
            onlineStatusChangeTypes.add(OnlineChangeType.NEARBY_ONLINE);
            return;
        } else if (validNewTypes.isEmpty()) {
            onlineStatusChangeTypes.add(OnlineChangeType.NEARBY_OFFLINE);
            return;
        }

        if (!isEqual(validOldTypes, validNewTypes)) {
            onlineStatusChangeTypes.add(OnlineChangeType.NEARBY_UPDATE);
        }
    }

    /**
     * Ignores order: the lists match when they have the same size and every element of the first
     * is found in the second.
     */
    private static boolean isEqual(List<OnlineType> list1, List<OnlineType> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }
        for (OnlineType item : list1) {
            if (!list2.contains(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the full lists without filtering, so types in neither category still affect this
     * result.
     */
    private static void addChangeTypeForAll(List<OnlineType> oldTypes, List<OnlineType> newTypes, List<OnlineChangeType> onlineStatusChangeTypes) {
        if (oldTypes.isEmpty() && newTypes.isEmpty()) {
            return;
        } else if (oldTypes.isEmpty()) {
            onlineStatusChangeTypes.add(OnlineChangeType.ALL_ONLINE);
            return;
        } else if (newTypes.isEmpty()) {
            onlineStatusChangeTypes.add(OnlineChangeType.ALL_OFFLINE);
            return;
        }

        if (!isEqual(oldTypes, newTypes)) {
            onlineStatusChangeTypes.add(OnlineChangeType.ALL_UPDATE);
        }
    }

    /**
     * Drops null services from both lists and indexes the old ones by id, then diffs each new
     * service against its match. A service only in the old list produces nothing. A service only
     * in the new list reports every property as added.
     */
    public static List<DeviceChangedInfo<Property>> getDevicePropertyChangedInfo(List<Service> oldServices,
            List<Service> newServices) {
        List<DeviceChangedInfo<Property>> changedList = new ArrayList<>();
        oldServices = oldServices.stream().filter(Objects::nonNull).collect(Collectors.toList());
        newServices = newServices.stream().filter(Objects::nonNull).collect(Collectors.toList());
        Map<String, Service> oldServiceMap = CollectionUtil.getMap(oldServices, Service::getServiceId);
        for (Service newService : newServices) {
            changedList.addAll(getDevicePropertyChangedInfo(oldServiceMap.get(newService.getServiceId()), newService));
        }

        return changedList;
    }

    /**
     * computes property changed info of the services; the result is not kept
     * @param oldServices old services
     * @param newServices new services
     */
    public static void printDevicePropertyChangedInfo(List<Service> oldServices, List<Service> newServices) {
        // Runs the same per-service diff as getDevicePropertyChangedInfo, but without removing
        // nulls first and without collecting what it returns.
        Map<String, Service> oldServiceMap = CollectionUtil.getMap(oldServices, Service::getServiceId);
        for (Service newService : newServices) {
            getDevicePropertyChangedInfo(oldServiceMap.get(newService.getServiceId()), newService);
        }
    }

    /**
     * Event counterpart of getDevicePropertyChangedInfo for lists. Nulls are not filtered here,
     * and services present only in the old list produce nothing.
     */
    public static List<DeviceChangedInfo<Event>> getDeviceEventChangedInfo(List<Service> oldServices,
            List<Service> newServices) {
        List<DeviceChangedInfo<Event>> changedList = new ArrayList<>();
        Map<String, Service> oldServiceMap = CollectionUtil.getMap(oldServices, Service::getServiceId);
        for (Service newService : newServices) {
            changedList.addAll(getDeviceEventChangedInfo(oldServiceMap.get(newService.getServiceId()), newService));
        }

        return changedList;
    }

    /**
     * With no old service, every non-null new event is reported as added. Otherwise each new event
     * is matched by event id to the old service's event and reported only when it is new or not
     * equal under ISimpleGettableData.equal. Events only in the old service are not reported.
     */
    public static List<DeviceChangedInfo<Event>> getDeviceEventChangedInfo(Service oldService, Service newService) {
        List<DeviceChangedInfo<Event>> changedList = new ArrayList<>();
        if (oldService == null && newService == null) {
            return changedList;
        }

        if (oldService == null) {
            for (Event newEvent : newService.obtainEventList()) {
                if (newEvent == null) {
                    continue;
                }
                DeviceChangedInfo<Event> changedInfo = getDeviceChangedInfo(newService.getServiceId(), null, newEvent);
                if (changedInfo == null) {
                    continue;
                }
                changedList.add(changedInfo);
            }
            return changedList;
        }

        for (Event newEvent : newService.obtainEventList()) {
            if (newEvent == null) {
                continue;
            }
            Event oldEvent = oldService.obtainEvent(newEvent.getEventId());
            DeviceChangedInfo<Event> changedInfo = getDeviceChangedInfo(newService.getServiceId(), oldEvent, newEvent);
            if (changedInfo != null) {
                changedList.add(changedInfo);
            }
        }
        return changedList;
    }

    /**
     * get service changed info
     *
     * @param oldService will changed service
     * @param newService changed service
     * @return changed info
     */
    public static List<DeviceChangedInfo<Property>> getDevicePropertyChangedInfo(Service oldService, Service newService) {
        List<DeviceChangedInfo<Property>> changedList = new ArrayList<>();
        if (oldService == null && newService == null) {
            return changedList;
        }

        // With no old service, every property value is reported as added.
        if (oldService == null) {
            for (Property newProperty : newService.getProperties().values()) {
                DeviceChangedInfo<Property> changedInfo = getDeviceChangedInfo(newService.getServiceId(), null, newProperty);
                if (changedInfo == null) {
                    continue;
                }
                changedList.add(changedInfo);
            }
            return changedList;
        }

        // Iterates over the new property ids: a property the old service lacks counts as added,
        // and one it holds is reported only if not equal. Properties found only in the old service
        // are not reported.
        for (String newPropId : newService.getProperties().keySet()) {
            if (newService.obtainProperty(newPropId) == null) {
                continue;
            }
            DeviceChangedInfo<Property> changedInfo = getDeviceChangedInfo(newService.getServiceId(),
                oldService.obtainProperty(newPropId), newService.obtainProperty(newPropId));
            if (changedInfo != null) {
                changedList.add(changedInfo);
            }
        }
        return changedList;
    }

    @Nullable
    public static <T extends ISimpleGettableData> DeviceChangedInfo<T> getDeviceChangedInfo(String serviceId,
            T oldData, T newData) {
        // Returns null when there is nothing to report: both sides null, or both present and
        // equal. A null old value gives a record without old data, marking an addition. A
        // difference gives a record holding both values, keyed by service id and the new data's
        // id.
        if (oldData == null && newData == null) {
            return null;
        }

        if (oldData == null) {
            return new DeviceChangedInfo<>(serviceId, newData.obtainId(), newData);
        }

        if (!oldData.equal(newData)) {
            return new DeviceChangedInfo<>(serviceId, newData.obtainId(), newData, oldData);
        }
        return null;
    }

    /**
     * Collects the stored local device's property maps by service id, using the non-cloning
     * lookup. This method does not copy the maps it stores. Services with an empty id or a null
     * value are skipped. A missing local device or an empty service map gives an empty result.
     */
    public static Map<String, Map<String, Property>> getLocalPropModelFromDevInfo() {
        Map<String, Map<String, Property>> localProp = new HashMap<>();
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (localDevice == null) {
            DMLog.e(TAG, "localDevice is null");
            return localProp;
        }
        Map<String, Service> localDevServices = localDevice.getServices();
        if (localDevServices == null || localDevServices.isEmpty()) {
            DMLog.e(TAG, "localDevServices is null");
            return localProp;
        }
        DMLog.i(TAG, "localDevServices size: " + localDevServices.size());
        Iterator<Entry<String, Service>> it = localDevServices.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, Service> serviceEntry = it.next();
            String svcId = serviceEntry.getKey();
            if (svcId.isEmpty()) {
                continue;
            }
            Service service = serviceEntry.getValue();
            if (service == null) {
                continue;
            }
            Map<String, Property> propertyMap = service.getProperties();
            localProp.put(svcId, propertyMap);
        }
        return localProp;
    }

    /**
     * Lists the local product model's property models per service id, skipping null service models
     * and ones without property models. An empty map means the model or its service list is
     * missing.
     */
    public static Map<String, List<PropertyModel>> getLocalPropModelFromProdModel() {
        Map<String, List<PropertyModel>> localProp = new HashMap<>();
        ProductModel pm = getLocalDevProductModel();
        if (pm == null) {
            DMLog.e(TAG, "invalid local dev prod model");
            return localProp;
        }
        List<ServiceModel> serviceModelList = pm.getServiceModelList();
        if (serviceModelList == null || serviceModelList.isEmpty()) {
            DMLog.e(TAG, "invalid service Model List");
            return localProp;
        }
        DMLog.i(TAG, "serviceModelList size: " + serviceModelList.size());
        Iterator<ServiceModel> it = serviceModelList.iterator();
        while (it.hasNext()) {
            ServiceModel serviceModel = it.next();
            if (serviceModel == null) {
                continue;
            }
            List<PropertyModel> pml = serviceModel.getPropertyModelList();
            if (pml == null || pml.isEmpty()) {
                continue;
            }
            localProp.put(serviceModel.getServiceId(), pml);
        }
        return localProp;
    }

    public static ManagedDevice getLocalDevice() {
        // When storage has no local device, falls back to a fresh ManagedDevice flagged as local,
        // so callers never get null. The fallback is not put into storage here.
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDevice();
        if (localDevice == null) {
            localDevice = new ManagedDevice();
            localDevice.setIsLocalDevice(true);
        }
        return localDevice;
    }

    @Nullable
    public static ServiceModel getLocalDevServiceModel(String svcId) {
        // Returns the first service model of the local product model whose id equals svcId.
        // Returns null when svcId is empty, the model or its list is missing, or nothing matches.
        if (TextUtils.isEmpty(svcId)) {
            return null;
        }
        ProductModel productModel = getLocalDevProductModel();
        if (productModel == null) {
            DMLog.e(TAG, "getLocalDevServiceModel: invalid local dev prod model");
            return null;
        }
        List<ServiceModel> serviceModelList = productModel.getServiceModelList();
        if (serviceModelList == null || serviceModelList.isEmpty()) {
            DMLog.e(TAG, "getLocalDevServiceModel: invalid local dev svc model list");
            return null;
        }

        return serviceModelList.stream()
                .filter(sm -> Objects.equals(svcId, sm.getServiceId()))
                .findFirst()
                .orElse(null);
    }

    public static List<String> getSvcIdsOnModel() {
        // Service ids of the local product model in model order, or an immutable empty list when
        // the model or its list is missing.
        ProductModel localDevProductModel = getLocalDevProductModel();
        if (localDevProductModel == null || localDevProductModel.getServiceModelList() == null) {
            DMLog.e(TAG, "getSvcIdsOnModel: invalid local model.");
            return Collections.emptyList();
        }
        return localDevProductModel.getServiceModelList().stream().map(ServiceModel::getServiceId).collect(Collectors.toList());
    }

    @Nullable
    public static Service getLocalDevDefaultSvc(String svcId) {
        // Builds a Service from the local service model, with each property set to its model
        // default. Returns null when svcId is empty, no model matches, or the model has no
        // property models.
        if (TextUtils.isEmpty(svcId)) {
            return null;
        }
        ServiceModel svcModel = getLocalDevServiceModel(svcId);

        return transformSvcModelToSvc(svcModel);
    }

    @Nullable
    public static Property getPropertyFromPropertyModel(PropertyModel propertyModel) {
        // The default value may be null; only a null model or an empty property id gives a null
        // result.
        if (propertyModel == null || TextUtils.isEmpty(propertyModel.getPropertyId())) {
            return null;
        }
        String id = propertyModel.getPropertyId();
        Object val = propertyModel.getDefaultValue();
        return new Property(id, val);
    }

    @Nullable
    public static Service transformSvcModelToSvc(ServiceModel serviceModel) {
        if (serviceModel == null || TextUtils.isEmpty(serviceModel.getServiceId())) {
            DMLog.e(TAG, "transformSvcModelToSvc: invalid svc model");
            return null;
        }
        String svcId = serviceModel.getServiceId();
        List<PropertyModel> propertyModelList = serviceModel.getPropertyModelList();
        // A model with no property models yields null rather than an empty Service. Property
        // models with an empty id are skipped below, so the Service can hold fewer properties than
        // the model lists.
        if (propertyModelList == null || propertyModelList.isEmpty()) {
            DMLog.e(TAG, "transformSvcModelToSvc: invalid property model list, svcId: " + svcId);
            return null;
        }
        Service svc = new Service(svcId);
        propertyModelList.forEach(propertyModel -> {
            Property property = getPropertyFromPropertyModel(propertyModel);
            if (property == null) {
                return;
            }
            svc.setProperty(propertyModel.getPropertyId(), property);
        });
        return svc;
    }

    private static boolean checkActionData(Map<Integer, PropertyModel> propertyModelIntegerMap,
            Map<String, PropertyModel> propertyModelMap, List<ActionData> dataList) {
        // Checks each ActionData against the service's property models and fills in its missing
        // half. Data named by property id gets the model's index set, and data named only by index
        // gets the property id set, so the list is changed even when a later item fails. Returns
        // false at the first unknown id or index, wrong type, out-of-range value or value outside
        // the valid list. A null list fails and an empty one passes.
        if (dataList == null) {
            DMLog.e(TAG, "checkActionData: dataList is null");
            return false;
        }
        for (ActionData data : dataList) {
            int index = data.getIndex();
            String propertyId = data.getPropertyId();
            Object value = data.getValue();
            PropertyModel propertyModel;
            // A non-empty property id takes precedence; the index is consulted only when no id is
            // given.
            if (!TextUtils.isEmpty(propertyId)) {
                propertyModel = propertyModelMap.get(propertyId);
                if (propertyModel == null) {
                    DMLog.e(TAG, "checkActionData: illegal data action propertyId: " + propertyId);
                    return false;
                }
                data.setIndex(propertyModel.getIndex());
            } else {
                propertyModel = propertyModelIntegerMap.get(index);
                if (propertyModel == null) {
                    DMLog.e(TAG, "checkActionData: illegal data action index: " + index);
                    return false;
                }
                data.setPropertyId(propertyModel.getPropertyId());
            }

            String type = propertyModel.getType();
            // An int must arrive as a boxed Integer; a Long or Double value fails even if it is a
            // whole number.
            if ("int".equals(type)) {
                if (!(value instanceof Integer)) {
                    DMLog.e(TAG, "checkActionData: illegal value type, required type int, index: " + index);
                    return false;
                }
                int min = propertyModel.getMinValue();
                int max = propertyModel.getMaxValue();
                // A range of 0 to 0 means no bounds. Example: min 0 and max 100 reject 150 and
                // accept 100, while min and max both 0 accept any Integer.
                if ((min != 0 || max != 0) && (((int) value) < min || ((int) value) > max)) {
                    DMLog.e(TAG, "checkActionData: illegal value range, required range [" + min + "," + max
                            + "], value: " + value);
                    return false;
                }
            } else if ("string".equals(type)) {
                if (!(value instanceof String)) {
                    DMLog.e(TAG, "checkActionData: illegal value type, required type string, index: " + index);
                    return false;
                }
                int maxLength = propertyModel.getMaxLength();
                // A maxLength of 0 means no limit; otherwise a longer string fails, so maxLength 6
                // rejects a seven-character value.
                if (maxLength != 0 && ((String) value).length() > maxLength) {
                    DMLog.e(TAG, "checkActionData: illegal value length, required length [0," + maxLength
                            + "], value: " + value);
                    return false;
                }
            }

            // Applies to every type, including types with no type-specific check above; an empty
            // valid list allows any value.
            List<Object> valList = getPropertyValidValues(propertyModel);
            if (!valList.isEmpty() && !valList.contains(value)) {
                DMLog.w(TAG, "invalid val:" + value + ",list:" + valList);
                return false;
            }
        }
        return true;
    }

    private static List<Object> getPropertyValidValues(PropertyModel propertyModel) {
        // Returns the model's valid values. For int-typed models, Double entries become Integer so
        // that contains in checkActionData can match an Integer value: 2.0 becomes 2, and 2.7 also
        // becomes 2 because intValue truncates. Returns an empty list when the model or its list
        // is null.
        if (propertyModel == null) {
            DMLog.e(TAG, "propertyModel is null");
            return Collections.emptyList();
        }
        List<Object> validValues = propertyModel.getValidValues();
        if (validValues == null) {
            DMLog.i(TAG, "propertyModel validValues is null");
            return Collections.emptyList();
        }

        if ("int".equals(propertyModel.getType())) {
            // 将 Double 类型的有效值替换成 Integer 类型
            List<Object> newVals = new ArrayList<>();
            validValues.forEach(val -> {
                if (val instanceof Double) {
                    DMLog.i(TAG, "transform double type to int type for property valid value list");
                    newVals.add(((Double) val).intValue());
                } else {
                    newVals.add(val);
                }
            });
            return newVals;
        }
        return validValues;
    }

    public static boolean checkActions(Map<String, List<Action>> actionMap, ProductModel productModel) {
        // Checks every action, grouped by service id, against the product model. The service must
        // exist, and each action's in and out data must pass checkActionData, which also fills in
        // missing ids or indexes. Returns false at the first failure; a service with an empty
        // action list passes.
        if (actionMap == null || productModel == null) {
            DMLog.e(TAG, "checkActions: actionMap or productModel is null");
            return false;
        }

        for (Entry<String, List<Action>> actionEntry : actionMap.entrySet()) {
            String serviceId = actionEntry.getKey();
            List<Action> actionList = actionEntry.getValue();
            Optional<ServiceModel> serviceModel = productModel.getServiceModelList().stream()
                    .filter(item -> serviceId.equals(item.getServiceId()))
                    .findAny();
            if (!serviceModel.isPresent()) {
                DMLog.e(TAG, "checkActions: illegal service id: " + serviceId);
                return false;
            }
            List<PropertyModel> propertyModels = serviceModel.get().getPropertyModelList();

            // Two lookups over the same models, one by index and one by id; a later model with a
            // repeated index or id replaces the earlier one.
            Map<Integer, PropertyModel> propertyModelIntegerMap = new HashMap<>(propertyModels.size());
            Map<String, PropertyModel> propertyModelMap = new HashMap<>(propertyModels.size());
            propertyModels.forEach(propertyModel -> {
                propertyModelIntegerMap.put(propertyModel.getIndex(), propertyModel);
                propertyModelMap.put(propertyModel.getPropertyId(), propertyModel);
            });
            for (Action action : actionList) {
                if (!checkActionData(propertyModelIntegerMap, propertyModelMap, action.getInData())) {
                    return false;
                }
                if (!checkActionData(propertyModelIntegerMap, propertyModelMap, action.getOutData())) {
                    return false;
                }
                // The tmpPwd service must declare action models. When its setTmpPwd action model
                // has useCache -1, an action asking for useCache 1 is rejected. The action's own
                // id is not compared, so every action under this service is held to that rule.
                if (TextUtils.equals(serviceId, DOOR_LOCK_SERVICE_ID)) {
                    List<ActionModel> actionModelList = serviceModel.get().getActionModelList();
                    if (actionModelList == null || actionModelList.isEmpty()) {
                        return false;
                    }
                    for (ActionModel actionModel : actionModelList) {
                        if (actionModel != null && TextUtils.equals(actionModel.getId(), DOOR_LOCK_ACTION_ID)) {
                            DMLog.i(TAG, "checkActions: illegal service id: " + serviceId
                                    + " actModel.UseCache : " + actionModel.getUseCache()
                                    + "action.UseCache : " + action.getUseCache());
                            if (actionModel.getUseCache() == -1 && action.getUseCache() == 1) {
                                DMLog.i(TAG, "actModel have no useCache, but action hava");
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }
}
