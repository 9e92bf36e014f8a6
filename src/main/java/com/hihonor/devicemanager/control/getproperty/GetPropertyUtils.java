/*
 * Reads device properties from two sources: the default values in a product model looked up by
 * product id, and the values held in stored ManagedDevice records found by node id or udid. The
 * map-based entry points walk a service-id-to-property-ids request and keep only the services that
 * yielded at least one property, so unmatched services are dropped rather than mapped to empty
 * lists. Single lookups go through getOnePropertyFromManagedDevice, which sends the local device's
 * deviceInfo/mac request to filterMac; that path reads the wifi MAC and writes it into local
 * storage when no non-empty value is stored. The two fullFill helpers edit a request map in place,
 * and calling the service-id one before the property-id one expands an empty request to every
 * property of the model.
 */
package com.hihonor.devicemanager.control.getproperty;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.service.DeviceManagerContext;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.Disclaimer;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class GetPropertyUtils {
    private static final String TAG = "GetPropUtils";

    private static final String DEVICE_INFO_SVC_ID = "deviceInfo";

    private static final String MAC_INFO_PROP_ID = "mac";


    /**
     * Only the keys of the request are used: each requested service returns every property model
     * of that service with its default value, so {"deviceInfo": ["mac"]} yields all deviceInfo
     * properties, not just mac.
     */
    public static Map<String, List<Property>> getPropertiesFromProductModel(ManagedDevice remoteDevice,
        Map<String, List<String>> svcIdPropertyIds) {
        if (remoteDevice == null || svcIdPropertyIds == null) {
            return new HashMap<>();
        }

        String prodId = remoteDevice.getProdId();
        if (TextUtils.isEmpty(prodId)) {
            DMLog.e(TAG, "prdId is empty");
            return new HashMap<>();
        }

        ProductModel productModel = DeviceProductModelGetter.getInstance().getProductModel(prodId);
        // Each failure path returns a new empty map, never null.
        if (productModel == null || productModel.getServiceModelList().isEmpty()) {
            DMLog.e(TAG, "getPropertiesFromProductModel: productModel is invalid, prodId: " + prodId);
            return new HashMap<>();
        }

        Map<String, List<Property>> serviceIdToPropertiesMap = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : svcIdPropertyIds.entrySet()) {
            // A service with no matching model or no property models gives an empty list and is
            // left out of the result.
            List<Property> properties = getPropertiesFromProModel(productModel, entry.getKey());
            if (!properties.isEmpty()) {
                serviceIdToPropertiesMap.put(entry.getKey(), properties);
            }
        }
        return serviceIdToPropertiesMap;
    }

    private static List<Property> getPropertiesFromProModel(ProductModel productModel, String serviceId) {
        // The first service model with a matching id wins; a null serviceId throws
        // NullPointerException at the equals call.
        ServiceModel svcModel =
            productModel.getServiceModelList().stream()
            .filter(serviceModel -> serviceId.equals(serviceModel.getServiceId())).findFirst().orElse(null);
        if (svcModel == null || svcModel.getPropertyModelList().isEmpty()) {
            DMLog.e(TAG, "svc model is inval");
            return Collections.emptyList();
        }

        List<Property> propertiesTmp = new ArrayList<>();
        for (PropertyModel propertyModel : svcModel.getPropertyModelList()) {
            DMLog.i(TAG, "sid:" + serviceId + ",pid:" + propertyModel.getPropertyId() + ",pval:" +
                                   propertyModel.getDefaultValue());
            // Values come from the model's defaults, not from any device reading.
            propertiesTmp.add(new Property(propertyModel.getPropertyId(), propertyModel.getDefaultValue()));
        }
        return propertiesTmp;
    }

    /**
     * Returns null for an empty prodId, a missing model, service or property, and otherwise the
     * first property model whose id matches, because the loop breaks on that match.
     */
    @Nullable
    public static Property getOnePropertyFromProductModel(String serviceId, String propertyId,
        String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            DMLog.e(TAG, "prdId is empty");
            return null;
        }

        ProductModel productModel = DeviceProductModelGetter.getInstance().getProductModel(prodId);
        if (productModel == null || productModel.getServiceModelList().isEmpty()) {
            DMLog.e(TAG, "getOnePropertyFromProductModel: productModel is invalid, prodId: " + prodId);
            return null;
        }

        ServiceModel svcModel =
            productModel.getServiceModelList().stream()
            .filter(serviceModel -> serviceId.equals(serviceModel.getServiceId())).findFirst().orElse(null);
        if (svcModel == null || svcModel.getPropertyModelList().isEmpty()) {
            DMLog.e(TAG, "svc model is inval");
            return null;
        }

        Property property = null;
        for (PropertyModel propertyModel : svcModel.getPropertyModelList()) {
            if (propertyId.equals(propertyModel.getPropertyId())) {
                DMLog.i(TAG, "sid:" + serviceId + ",pid:" + propertyModel.getPropertyId() + ",pval:" +
                                       propertyModel.getDefaultValue());
                property = new Property(propertyModel.getPropertyId(), propertyModel.getDefaultValue());
                break;
            }
        }
        return property;
    }


    /**
     * The device is found by node id; an unknown node or a null request gives an empty map, and
     * services where none of the requested ids resolved are omitted.
     */
    @NonNull
    public static Map<String, List<Property>> getPropertiesFromStorage(String remoteNodeId,
        Map<String, List<String>> svcIdPropertyIds) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(remoteNodeId);
        if (device == null || svcIdPropertyIds == null) {
            return new HashMap<>();
        }

        Map<String, List<Property>> serviceIdToPropertiesMap = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : svcIdPropertyIds.entrySet()) {
            List<Property> properties = getPropertiesFromManagedDevice(device, entry.getKey(),
                entry.getValue());
            if (!properties.isEmpty()) {
                serviceIdToPropertiesMap.put(entry.getKey(), properties);
            }
        }
        return serviceIdToPropertiesMap;
    }

    @NonNull
    private static List<Property> getPropertiesFromManagedDevice(ManagedDevice device, String svcId,
        List<String> propertyIds) {
        // Unlike the product-model path, an empty id list here means nothing to fetch, not all
        // properties.
        if (propertyIds == null || propertyIds.isEmpty() || TextUtils.isEmpty(svcId)) {
            DMLog.e(TAG, "svcId is null or propertyIds is empty, return empty , svcId: " + svcId);
            return Collections.emptyList();
        }

        List<Property> propertiesTmp = new ArrayList<>();
        for (String propertyId : propertyIds) {
            Property prop = getOnePropertyFromManagedDevice(device, svcId, propertyId);
            // Ids that do not resolve are skipped, so the list can be shorter than the ids
            // requested.
            if (prop == null) {
                continue;
            }
            propertiesTmp.add(prop);
        }
        return propertiesTmp;
    }


    /**
     * Extracts the udids from a ";"-separated white list whose entries look like "udid:...".
     */
    public static List<String> getNearUdidFromWhiteList(String whiteList) {
        List<String> nearUdidList = new ArrayList<>();
        // A single-character input is also treated as empty.
        if (TextUtils.isEmpty(whiteList) || whiteList.length() <= 1) {
            DMLog.e(TAG, "whiteList empty");
            return nearUdidList;
        }

        try {
            String[] udidStr = whiteList.split(";");
            for (String str : udidStr) {
                // Blank entries, such as the one after a trailing ";", are skipped.
                if (str.trim().isEmpty()) {
                    continue;
                }
                // Keeps the text before the first ':', or the whole entry if it has none;
                // "A1:x;B2:y;" gives ["A1", "B2"].
                String nearUdid = str.split(":")[0];
                nearUdidList.add(nearUdid);
            }
        } catch (Exception e) {
            // On any exception the udids collected so far are still returned.
            DMLog.e(TAG, "parse json catch an exception:" + e.getMessage());
        }
        return nearUdidList;
    }

    /**
     * Keys whose list is null or empty get every property id of the service model with that id;
     * keys without such a model keep their list, and a null productModel leaves the map unchanged.
     */
    public static void fullFillEachKeyInMapWithAllPropertyIfValueEmpty(
        Map<String, List<String>> svcIdPropertyIds, ProductModel productModel) {
        svcIdPropertyIds.keySet().forEach(svcId -> {
            List<String> propertyIds = svcIdPropertyIds.get(svcId);
            if ((propertyIds != null && !propertyIds.isEmpty()) || productModel == null) {
                return;
            }

            // The id-to-model map is rebuilt for each empty key, and Collectors.toMap throws
            // IllegalStateException if two service models share an id.
            Map<String, ServiceModel> serviceModel =
                productModel.getServiceModelList().stream()
                .collect(Collectors.toMap(ServiceModel::getServiceId, model -> model));
            ServiceModel serviceModel1 = serviceModel.get(svcId);
            if (serviceModel1 == null) {
                return;
            }
            svcIdPropertyIds.put(svcId,
                serviceModel1.getPropertyModelList().stream().map(PropertyModel::getPropertyId)
                .collect(Collectors.toList()));
        });
    }

    /**
     * Acts only on an empty map, giving each model service an empty list that
     * fullFillEachKeyInMapWithAllPropertyIfValueEmpty can then fill.
     */
    public static void fullFillMapWithAllServiceIdIfMapEmpty(
        Map<String, List<String>> svcIdPropertyIds, ProductModel productModel) {
        if (!svcIdPropertyIds.isEmpty() || productModel == null) {
            return;
        }
        List<String> servicesId = productModel.getServiceModelList().stream()
                                      .map(ServiceModel::getServiceId).collect(Collectors.toList());
        servicesId.forEach(svcId -> {
            svcIdPropertyIds.put(svcId, new ArrayList<>());
        });
    }


    /**
     * Checks run in order: a null device or an invalid id returns null before any storage access.
     */
    @Nullable
    public static Property getOnePropertyFromManagedDevice(ManagedDevice device, String svcId, String propertyId) {
        boolean isParamValid = (device != null) && DataValidUtils.isServiceIdValid(svcId)
                                   && DataValidUtils.isPropertyIdValid(propertyId);
        if (!isParamValid) {
            DMLog.e(TAG, "device is null or svcId or propertyId is invalid");
            return null;
        }

        // Only the local device's deviceInfo/mac request takes the MAC path; remote devices read
        // mac like any other stored property.
        if (TextUtils.equals(svcId, DEVICE_INFO_SVC_ID) && TextUtils.equals(propertyId, MAC_INFO_PROP_ID)
            && device.isLocalDevice()) {
            return filterMac(device, svcId, propertyId);
        }

        Service svcInStorage = device.obtainService(svcId);
        if (svcInStorage == null) {
            // The log line is suppressed when Utils.isInDevice() is true, but null is returned in
            // both cases.
            if (!Utils.isInDevice()) {
                DMLog.e(TAG, "getPropertiesFromStorage: not find service: " + svcId + ", return null.");
            }
            return null;
        }
        return svcInStorage.obtainProperty(propertyId);
    }

    /**
     * Returns "" when no disclaimer is agreed, there is no context, or the wifi manager,
     * connection info or MAC address is missing.
     */
    private static String getMAC() {
        if (!Disclaimer.getInstance().isAgreeAnyDisclaimer()) {
            DMLog.e(TAG, "Permission not approved");
            return "";
        }

        Context mContext = DeviceManagerContext.getContext();
        if (mContext == null) {
            DMLog.e(TAG, "context is null");
            return "";
        }

        return Optional.ofNullable((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE))
                   .map(WifiManager::getConnectionInfo)
                   .map(WifiInfo::getMacAddress)
                   .orElse("");
    }

    /**
     * Returns the stored mac property, or reads the mac from wifi and stores it in the local device first.
     */
    @Nullable
    private static Property filterMac(ManagedDevice device, String svcId, String propertyId) {
        // A missing service, a missing property or an empty value all fall through to reading the
        // MAC; the cast throws ClassCastException if the stored value is not a String.
        Service service = device.obtainService(svcId);
        if (service == null) {
            DMLog.e(TAG, "deviceInfo service is null");
        } else {
            Property property = service.obtainProperty(propertyId);
            if (property == null) {
                DMLog.e(TAG, "deviceInfo: mac property is null");
            } else if (!TextUtils.isEmpty((String) property.getPropertyValue())) {
                return property;
            } else {
                DMLog.e(TAG, "deviceInfo: mac propertyValue is empty");
            }
        }

        String mac = getMAC();

        // The MAC is written into the local device held in storage, not into the device argument,
        // and the result is read back from that stored service.
        ManagedDevice storageDev = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (storageDev != null) {
            Map<String, Service> serviceMap = storageDev.getServices();
            if (serviceMap == null) {
                return null;
            }
            // A new Service is created when the id is absent; null is returned only if the map
            // holds null for the id.
            Service storageSvc = serviceMap.getOrDefault(svcId, new Service(svcId));
            if (storageSvc == null) {
                return null;
            }
            // An empty MAC is stored too, so the next call sees an empty value and reads wifi
            // again.
            storageSvc.setProperty(propertyId, new Property(propertyId, mac));
            DMLog.i(TAG, "filterMac: storageSvc svcId: " + storageSvc.getServiceId() +
                                   ", propertyList size: " + storageSvc.getProperties().size());
            // Putting the service back is needed when getOrDefault created it, since it is not yet
            // in the map.
            serviceMap.put(svcId, storageSvc);
            DeviceInfoStorage.updateServiceInfo(storageDev.getUdid(), serviceMap);
            return storageSvc.obtainProperty(propertyId);
        } else {
            DMLog.e(TAG, "getLocalDevice return null");
        }
        return null;
    }

    /**
     * Resolves the node id of the master device named by the watch's "masterId" property.
     */
    public static String getMasterNodeIdForWatch(ManagedDevice remoteDevice) {
        // Chains watchSvc/masterId to a udid, that udid to a stored device, and that device to its
        // node id, returning "" if any step is missing.
        final String watchSvcId = "watchSvc";
        final String watchMasterIdProp = "masterId";
        Property masterIdProp = getOnePropertyFromManagedDevice(remoteDevice, watchSvcId, watchMasterIdProp);
        if (masterIdProp == null) {
            DMLog.e(TAG, "no masterId in storage");
            return "";
        }

        String masterUdid = (String) masterIdProp.getPropertyValue();
        if (TextUtils.isEmpty(masterUdid)) {
            DMLog.e(TAG, "masterUdid empty");
            return "";
        }

        ManagedDevice masterDevice = DeviceInfoStorage.getDeviceByUdidWithoutClone(masterUdid);
        if (masterDevice == null) {
            DMLog.e(TAG, "masterUdid invalid");
            return "";
        }

        return masterDevice.getNodeId();
    }

}
