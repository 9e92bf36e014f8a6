package com.hihonor.devicemanager.control.getproperty;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.GetPropertyConfig;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.setproperty.NearNotifyPropertySetHandler;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThreadPool;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 属性获取器，获取属性的入口类
 *
 */
public class DevicePropertyGetter {

    private static final String TAG = "PropGetter";

    private LocalGetPropertyHandler localGetPropertyHandler;

    private RemoteGetPropertyHandler remoteGetPropertyHandler;

    public DevicePropertyGetter(CommunicationManager communicationManager, NearbyNeighbourSensor neighbourSensor,
        SafeThreadPool tPool, NearNotifyPropertySetHandler nearNotifyPropertySetHandler) {
        localGetPropertyHandler = new LocalGetPropertyHandler();
        remoteGetPropertyHandler =
            new RemoteGetPropertyHandler(communicationManager, neighbourSensor, tPool);
        // The remote handler is shared with the notify set handler only when Utils.isInDevice() is
        // true and a handler was passed. Otherwise that handler never receives it.
        if (Utils.isInDevice() && nearNotifyPropertySetHandler != null) {
            nearNotifyPropertySetHandler.setRemoteGetPropertyHandler(remoteGetPropertyHandler);
        }
    }

    /**
     * 通过服务获取一批属性值
     *
     * @param productId 产品id
     * @param serviceId 服务id
     * @param propertyIds 属性名称
     * @param callingPkg 调用者包名
     * @param event log事件
     * @return 属性列表
     * @throws DeviceException 设备异常
     */
    public List<Property> getProperties(String productId, String serviceId, List<String> propertyIds,
        String callingPkg, LogEvent event) throws DeviceException {
        return getProperties(productId, serviceId, propertyIds, callingPkg, null, event);
    }

    /**
     * 通过服务获取指定属性值
     *
     * @param productId 产品id
     * @param serviceId 服务id
     * @param propertyId 属性名称
     * @param callingPkg 调用者包名
     * @return Property 属性
     */
    public Property getProperty(String productId, String serviceId, String propertyId, String callingPkg) {
        return getProperty(productId, serviceId, propertyId, callingPkg, null, null);
    }

    /**
     * 通过服务获取指定属性值
     *
     * @param productId 产品id
     * @param serviceId 服务id
     * @param propertyIds 属性名称集合
     * @param callingPkg 调用者包名
     * @param config 获取属性的配置信息
     * @param event log事件
     * @return 属性列表
     * @throws DeviceException 设备异常
     */
    public List<Property> getProperties(String productId, String serviceId, List<String> propertyIds,
        String callingPkg, GetPropertyConfig config, LogEvent event) throws DeviceException {
        // Invalid or empty input returns an immutable empty list without reaching either handler,
        // so callers must not add to the result.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(serviceId)
            || propertyIds == null || propertyIds.isEmpty()) {
            return Collections.emptyList();
        }

        // A single service is wrapped in a one-entry map so it takes the same local or remote
        // route as a batch request.
        Map<String, List<String>> serviceIdAndPropertyIds = new HashMap<>();
        serviceIdAndPropertyIds.put(serviceId, propertyIds);
        Map<String, List<Property>> serviceIdToPropertys =
            getProperties(productId, serviceIdAndPropertyIds, callingPkg, config, event);

        // If the handler returned no entry for this service, an empty list is returned instead of
        // null.
        List<Property> propertyList = serviceIdToPropertys.get(serviceId);
        return (propertyList != null) ? propertyList : Collections.emptyList();
    }

    /**
     * 通过服务获取指定属性值
     *
     * @param productId 产品id
     * @param serviceId 服务id
     * @param propertyId 属性名称
     * @param callingPkg 调用者包名
     * @param event log事件
     * @return Property 属性
     */
    public Property getProperty(String productId, String serviceId, String propertyId, String callingPkg, LogEvent event) {
        return getProperty(productId, serviceId, propertyId, callingPkg, null, event);
    }

    /**
     * 获取指定属性值
     *
     * @param productId 产品id
     * @param serviceId 服务id
     * @param propertyId 属性名称
     * @param callingPkg 调用者包名
     * @param event log事件
     * @return Property 属性
     */
    @Nullable
    public Property getProperty(String productId, String serviceId, String propertyId, String callingPkg,
        GetPropertyConfig config, LogEvent event) {
        // Null is returned for invalid arguments, a DeviceException or an empty result, so callers
        // cannot tell these cases apart.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(serviceId)
            || TextUtils.isEmpty(propertyId)) {
            DMLog.i(TAG, "getProperty: invalid arguments, return null");
            return null;
        }

        List<String> prptIds = new ArrayList<>();
        prptIds.add(propertyId);
        List<Property> properties;
        try {
            properties = getProperties(productId, serviceId, prptIds, callingPkg, config, event);
        } catch (DeviceException deviceException) {
            return null;
        }
        if (properties.isEmpty()) {
            DMLog.i(TAG, "got properties is empty");
            return null;
        }
        // Only the first property is returned, even if the handler returned more than one.
        return properties.get(0);
    }

    /**
     * 通过服务及对应属性获取对应属性值
     *
     * @param productId 产品id
     * @param serviceIdAndPropertyIds 服务及属性key值对
     * @param callingPkg 调用者包名
     * @return 服务Map属性映射
     * @throws DeviceException 设备异常
     */
    @NonNull
    public Map<String, List<Property>> getProperties(String productId,
        Map<String, List<String>> serviceIdAndPropertyIds, String callingPkg) throws DeviceException {
        return getProperties(productId, serviceIdAndPropertyIds, callingPkg, null, null);
    }

    /**
     * 通过服务及对应属性获取对应属性值
     *
     * @param productId 产品id
     * @param serviceIdAndPropertyIds 服务及属性key值对
     * @param callingPkg 调用者包名
     * @param config 上报配置
     * @param event log事件
     * @return 服务Map属性映射
     * @throws DeviceException 设备异常
     */
    @NonNull
    public Map<String, List<Property>> getProperties(String productId,
        Map<String, List<String>> serviceIdAndPropertyIds, String callingPkg,
        GetPropertyConfig config, LogEvent event) throws DeviceException {
        // Unlike the list overloads, invalid input here returns a new mutable HashMap, keeping the
        // @NonNull contract.
        if (TextUtils.isEmpty(productId) || serviceIdAndPropertyIds == null
            || serviceIdAndPropertyIds.isEmpty()) {
            return new HashMap<>();
        }

        // DeviceUtils.isLocalDevice(productId) alone picks the route. The local path never
        // receives callingPkg or config.
        if (DeviceUtils.isLocalDevice(productId)) {
            DMLog.i(TAG, "getPropForLoc:" + PrivacyPrintUtils.getPriPrintId(productId));
            return localGetPropertyHandler.getProperty(productId, serviceIdAndPropertyIds, event);
        } else {
            DMLog.i(TAG, "getPropForRmt:" + PrivacyPrintUtils.getPriPrintId(productId));
            return remoteGetPropertyHandler.getProperty(productId, serviceIdAndPropertyIds, callingPkg, config,
                event);
        }
    }

    /**
     * 开始
     */
    public void start() {
        // Only the remote handler has a lifecycle; the local handler is used without start or
        // stop.
        DMLog.i(TAG, "start");
        remoteGetPropertyHandler.start();
    }

    /**
     * 停止
     */
    public void stop() {
        DMLog.i(TAG, "device property getter stop.");
        remoteGetPropertyHandler.stop();
    }
}
