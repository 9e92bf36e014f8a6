/*
 * Decides where each requested property may be read from, judging by the access value in the
 * product's property model, and filters a service-to-property-ID request down to the properties
 * whose source matches a chosen target. getPropertyIdsOfTargetSource checks its input, then asks
 * getPropertyIds for each service, and getPropertyIds looks up every property through
 * getPropertySourceBasedOnAccess. Each property gets exactly one source, so a call for storage and
 * a call for device return disjoint maps, and refused properties appear in neither.
 */
package com.hihonor.devicemanager.control.getproperty;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取属性的权限校验
 */
class GetPropertyAccessChecker {
    private static final String TAG = "GetPropAccChk";

    // 不允许获取的属性
    static final int NOT_ALLOW_GET_PROPERTY = -1;

    // 从存储中获取属性
    static final int GETTING_FROM_STORAGE = 0;

    // 从设备端获取属性
    static final int GETTING_FROM_DEVICE = 1;

    /**
     * Threshold on the access value: any value of 4 or more means the property is served from
     * storage, whatever its lower bits hold.
     */
    private static final int PROPERTY_CAN_BE_UPLOADED = 4; // 属性可上报

    public GetPropertyAccessChecker() {
    }

    /**
     * Returns null when the service ID is empty or has no requested properties. Otherwise it
     * returns a list, possibly empty, of the requested IDs whose computed source equals
     * targetSource, in request order; each ID costs one product-model lookup.
     */
    @Nullable
    private static List<String> getPropertyIds(ManagedDevice managedDevice,
            Map<String, List<String>> rawSvcIdAndPropertyIds, int targetSource, String serviceId) {
        if (TextUtils.isEmpty(serviceId)) {
            return null;
        }

        List<String> rawPropertyIds = rawSvcIdAndPropertyIds.get(serviceId);
        if (rawPropertyIds == null || rawPropertyIds.isEmpty()) {
            return null;
        }

        List<String> targetPropertyIds = new ArrayList<>();
        for (String propertyId : rawPropertyIds) {
            int curSource = getPropertySourceBasedOnAccess(managedDevice.getProdId(), serviceId, propertyId);
            if (curSource == targetSource) {
                targetPropertyIds.add(propertyId);
            }
        }
        return targetPropertyIds;
    }

    /**
     * 获取目标来源属性key
     * @param managedDevice managedDevice
     * @param rawSvcIdAndPropertyIds rawSvcIdAndPropertyIds
     * @param targetSource targetSource
     * @return Map<String, List<String>>
     */
    public static Map<String, List<String>> getPropertyIdsOfTargetSource(ManagedDevice managedDevice,
            Map<String, List<String>> rawSvcIdAndPropertyIds, int targetSource) {
        // Invalid input yields an immutable empty map, while the normal path returns a mutable
        // HashMap.
        if (!isGetPropertyParamsValid(managedDevice, rawSvcIdAndPropertyIds, targetSource)) {
            DMLog.e(TAG, "getPropertyIdsOfTargetSource: source: " + targetSource
                    + ", invalid parameters, return empty map.");
            return Collections.emptyMap();
        }

        Map<String, List<String>> serviceIdToPropertyIds = new HashMap<>();
        for (String serviceId : rawSvcIdAndPropertyIds.keySet()) {
            List<String> propertyIds = getPropertyIds(managedDevice, rawSvcIdAndPropertyIds,
                    targetSource, serviceId);
            // Services whose properties all resolve to another source are left out, so every list
            // in the result is non-empty.
            if (propertyIds != null && !propertyIds.isEmpty()) {
                serviceIdToPropertyIds.put(serviceId, propertyIds);
            }
        }
        return serviceIdToPropertyIds;
    }

    /**
     * 根据路由策略进行属性获取来源排布
     * @param productId productId
     * @param serviceId serviceId
     * @param propertyId propertyId
     * @return int
     */
    private static int getPropertySourceBasedOnAccess(String productId, String serviceId, String propertyId) {
        PropertyModel propertyModel = DeviceProductModelGetter.getInstance()
                .getPropertyModel(productId, serviceId, propertyId);
        // A property unknown to the product model is refused rather than guessed at.
        if (propertyModel == null) {
            DMLog.e(TAG, "getPropertySourceBasedOnAccess: propertyModel is null, not allow get "
                    + "property: " + serviceId + "--" + propertyId);
            return NOT_ALLOW_GET_PROPERTY;
        }

        int access = propertyModel.getAccess();
        // Order matters because the threshold is tested before the readable bit: access 5 goes to
        // storage, 3 (bit 0 set, below 4) goes to the device, and 2 (bit 0 clear, below 4) is
        // refused.
        if (access >= PROPERTY_CAN_BE_UPLOADED) {
            return GETTING_FROM_STORAGE;
        } else if ((access & 1) != 0) { // 可读标志位
            return GETTING_FROM_DEVICE;
        }

        return NOT_ALLOW_GET_PROPERTY;
    }

    /**
     * NOT_ALLOW_GET_PROPERTY is refused as a target, so it cannot be used to list refused
     * properties. The device also needs a non-empty node ID, even though only its product ID is
     * used for lookups.
     */
    private static boolean isGetPropertyParamsValid(ManagedDevice managedDevice,
        Map<String, List<String>> rawSvcIdAndPropertyIds, int targetSource) {
        return managedDevice != null && !TextUtils.isEmpty(managedDevice.getNodeId())
            && rawSvcIdAndPropertyIds != null && !rawSvcIdAndPropertyIds.isEmpty()
            && (targetSource == GETTING_FROM_STORAGE || targetSource == GETTING_FROM_DEVICE);
    }
}
