package com.hihonor.magichome.deviceconnecting.manager;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.crossplatform.CrossPlatformProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备属性观察者管理
 */
public class PropertySubscribeManager {
    private static final String TAG = "PropertySubscribeManager";

    /**
     * Each key has the form nodeId_serviceId_propertyId (see buildKey), and each value maps a
     * scene to that scene's observer. A scene therefore holds at most one observer per property,
     * and a later registration replaces it.
     */
    public final ConcurrentHashMap<String, ConcurrentHashMap<String, DevicePropertyObserver>> subscriptions = new ConcurrentHashMap<>();

    /**
     * Global attribute observer for listening to property reporting events
     */
    public final DevicePropertyObserver propertyObserver = this::onPropertyChanged;

    private PropertySubscribeManager() {
    }

    /**
     * Instance
     */
    public static final class SingleTonHolder {
        /**
         * Instance
         */
        public static final PropertySubscribeManager instance = new PropertySubscribeManager();

        /**
         * Get instance of
         *
         * @return singleton instance
         */
        public static PropertySubscribeManager getInstance() {
            return instance;
        }
    }

    /**
     * getInstance
     *
     * @return singleton instance
     */
    public static PropertySubscribeManager getInstance() {
        // The holder class is initialised on first access, so the single instance is created
        // lazily and only once under the JVM's class-initialisation rules.
        return PropertySubscribeManager.SingleTonHolder.getInstance();
    }

    /**
     * Remove all observers registered for the given scene
     *
     * @param scene Subscription scene
     */
    public synchronized void unSubscribeScene(String scene) {
        LogUtil.logInfoFormatted(TAG, true, "unSubscribeAll, scene is {}", scene);
        // Only this scene's table entries are removed; device-level subscriptions made through the
        // proxy stay in place. Keys left with no scene are dropped, so hasSubscribers turns false
        // and the next subscribe for them goes global again.
        Iterator<Map.Entry<String, ConcurrentHashMap<String, DevicePropertyObserver>>> iterator =
            subscriptions.entrySet().iterator();
        while (iterator.hasNext()) {
            ConcurrentHashMap<String, DevicePropertyObserver> subListenerMap = iterator.next().getValue();
            if (subListenerMap == null) {
                iterator.remove();
            } else {
                subListenerMap.keySet().removeIf(key -> TextUtils.equals(key, scene));
                if (subListenerMap.isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Unsubscribe from all properties of all devices
     */
    public synchronized void unSubscribeAll() {
        LogUtil.logInfo(TAG, "unSubscribeAll");
        List<Device> allDevices =
            DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getAllDevices();
        if (ListUtil.isEmpty(allDevices)) {
            LogUtil.logInfo(TAG, "allDevices size is 0");
            subscriptions.clear();
            return;
        }
        // unSubscribeDevice reads keys without removing them; the clear below empties the table,
        // as the early return does when no devices are known.
        allDevices.forEach(this::unSubscribeDevice);
        subscriptions.clear();
    }

    /**
     * Unsubscribe from all properties of the specified device
     *
     * @param device Specified device
     */
    public final void unSubscribeDevice(Device device) {
        // The device must be non-null.
        String nodeId = device.getNodeId();
        // Convert subscription relationship to the {Service: [AttrName Set]} format required by unsubscribe
        Map<String, List<String>> svcIdPropertyIds = new HashMap<>();
        for (String key : subscriptions.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // node_service_attr
            String[] parts = key.split("_");
            // A key where any part itself contains '_' splits into more than three pieces and is
            // skipped. For example, "n1_svc_on" adds "on" under "svc" for node "n1".
            if (parts.length != 3 || !TextUtils.equals(parts[0], nodeId)) {
                continue;
            }
            // Properties of the same service share one list.
            svcIdPropertyIds.computeIfAbsent(parts[1], p -> newPropertyList(p)).add(parts[2]);
        }

        if (svcIdPropertyIds.isEmpty()) {
            LogUtil.logInfo(TAG, "svcIdPropertyIds size is 0");
            return;
        }
        // Unsubscribe the collected properties through the cross-platform proxy
        boolean result =
            CrossPlatformProxyUtil.getProxy().unSubscribeProperty(device, svcIdPropertyIds, propertyObserver);
        LogUtil.logInfoFormatted(TAG, true, "unSubscribe, {} is {}",
            SecurityUtil.maskEdges(nodeId), String.valueOf(result));
    }

    /**
     * This is the computeIfAbsent factory; the service ID is not used.
     */
    public static List<String> newPropertyList(String svcId) {
        return new ArrayList<>();
    }

    /**
     * Subscribe to device properties
     *
     * @param scene Subscription scene
     * @param device Device Object
     * @param propertyMap Properties of Services that need to be subscribed to
     * @param propertyObserver Attribute Listener
     * @param forceGlobalSubscribe Whether all properties are subscribed globally
     * @return true if the subscription succeeded, otherwise false
     */
    public boolean subscribe(String scene, Device device, Map<String, List<String>> propertyMap,
        DevicePropertyObserver propertyObserver, boolean forceGlobalSubscribe) {
        synchronized (this) {
            LogUtil.logInfoFormatted(TAG, true, "subscribe start, forceGlobalSubscribe is {}, scene is {}",
                String.valueOf(forceGlobalSubscribe), scene);
            // An empty propertyMap is rejected as well as a null one.
            if (device == null || propertyMap == null || propertyMap.isEmpty()
                || propertyObserver == null) {
                LogUtil.logInfo(TAG, "subscribeDevicePropertyObserver, param is illegal");
                return false;
            }
            // The home scene only accepts Matter devices
            if (TextUtils.equals(scene, "home") && !MatterDeviceUtil.hasMatterIdentity(device)) {
                LogUtil.logInfoFormatted(TAG, true, "subscribe, {} is not matter device",
                    device.getProdId());
                return false;
            }
            String nodeId = device.getNodeId();
            if (TextUtils.isEmpty(nodeId)) {
                LogUtil.logInfo(TAG, "subscribeDevicePropertyObserver, nodeId is null");
                return false;
            }

            // 本地订阅和全局订阅的 Property
            Map<String, List<String>> localSubscribePropertyMap = new HashMap<>();
            Map<String, List<String>> downSubscribePropertyMap = new HashMap<>();
            // 按服务对需要订阅的 property 分类
            propertyMap.forEach(
                (serviceId, propertyIds) -> classifyProperties(forceGlobalSubscribe, nodeId,
                    localSubscribePropertyMap, downSubscribePropertyMap, serviceId, propertyIds));
            // 注册本地订阅观察者
            if (!localSubscribePropertyMap.isEmpty()) {
                LogUtil.logInfo(TAG, "subscribeDevicePropertyObserverByLocal start");
                registerSubscribes(scene, nodeId, localSubscribePropertyMap, propertyObserver);
            }
            // 注册全局订阅（失败时直接返回）
            if (!downSubscribePropertyMap.isEmpty()) {
                LogUtil.logInfo(TAG, "subscribeDevicePropertyObserverByGlobal start");
                // The proxy receives the shared this.propertyObserver, not the parameter of the
                // same name. The caller's observer is reached only through onPropertyChanged
                // fanning out by table key.
                boolean downSubscribeResult = CrossPlatformProxyUtil.getProxy()
                    .registerPropertyObserver(device, downSubscribePropertyMap, this.propertyObserver);
                LogUtil.logInfoFormatted(TAG, true,
                    "subscribeDevicePropertyObserverByGlobal, result is {}",
                    String.valueOf(downSubscribeResult));
                // Entries are added only after the proxy succeeds. Adding them first would make
                // the next call treat these properties as already subscribed and skip the
                // device-level subscription.
                if (!downSubscribeResult) {
                    return false;
                }
                registerSubscribes(scene, nodeId, downSubscribePropertyMap, propertyObserver);
            }

            LogUtil.logInfo(TAG, "subscribe success");
            return true;
        }
    }

    /**
     * Register a subscribed observer
     *
     * @param scene Subscription scene
     * @param nodeId Node ID of Subscribed Device
     * @param propertyMap List of properties subscribed for different services
     * @param observer Observer to which data reported by the device is to arrive
     */
    public final void registerSubscribes(String scene, String nodeId,
        Map<String, List<String>> propertyMap, DevicePropertyObserver observer) {
        if (propertyMap == null) {
            return;
        }
        propertyMap.forEach(
            (serviceId, propertyIds) -> registerObservers(
                nodeId, scene, observer, serviceId, propertyIds));
    }

    /**
     * Register an attribute listener
     *
     * @param nodeId node id
     * @param scene Subscription scene
     * @param observer Observer for Device Attribute Data Reporting
     * @param serviceId Service ID
     * @param propertyIds Property IDs
     */
    public final void registerObservers(String nodeId, String scene, DevicePropertyObserver observer,
        String serviceId, List<String> propertyIds) {
        if (ListUtil.isEmpty(propertyIds)) {
            return;
        }
        propertyIds.forEach(
            propertyId -> registerObserver(nodeId, serviceId, scene, observer, propertyId));
    }

    /**
     * Register an attribute listener
     *
     * @param nodeId node id
     * @param serviceId Service ID
     * @param scene Subscription scene
     * @param observer Observer for Device Attribute Data Reporting
     * @param propertyId Property ID
     */
    public final void registerObserver(String nodeId, String serviceId, String scene,
        DevicePropertyObserver observer, String propertyId) {
        // When reached from subscribe this runs under the instance lock, so the separate get and
        // put do not race with another subscribe.
        String key = buildKey(nodeId, serviceId, propertyId);
        ConcurrentHashMap<String, DevicePropertyObserver> subscribeObservers =
            subscriptions.get(key);
        if (subscribeObservers == null) {
            subscribeObservers = new ConcurrentHashMap<>();
            subscriptions.put(key, subscribeObservers);
        }
        // This replaces any observer this scene registered earlier for the same property.
        subscribeObservers.put(scene, observer);
    }

    /**
     * Build a hash table key for nodeId, svcId, and attrName
     *
     * @param nodeId Device nodeId
     * @param svcId Service Id
     * @param attrName Attribute Name
     */
    public final String buildKey(String nodeId, String svcId, String attrName) {
        // For example, node "n1", service "svc" and attribute "on" give "n1_svc_on".
        return nodeId + "_" + svcId + "_" + attrName;
    }

    /**
     * Determines whether a property of a device or service has a subscriber.
     */
    public final boolean hasSubscribers(final String key) {
        // A missing key and a key with an empty scene map both count as having no subscriber.
        ConcurrentHashMap<String, DevicePropertyObserver> subscribeMap =
            subscriptions.get(key);
        if (subscribeMap == null || subscribeMap.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Property change event
     *
     * @param nodeId Node ID of the device
     * @param serviceId Service ID
     * @param value Changed property
     */
    public final synchronized void onPropertyChanged(String nodeId, String serviceId, Property value) {
        // Reports missing the node, service or property ID are dropped, since no key could be
        // built for them.
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(serviceId) || value == null
            || TextUtils.isEmpty(value.getPropertyId())) {
            LogUtil.logInfo(TAG, "notifyPropertyChange, value is null");
            return;
        }
        String key = buildKey(nodeId, serviceId, value.getPropertyId());
        ConcurrentHashMap<String, DevicePropertyObserver> subscribeMap =
            subscriptions.get(key);
        if (subscribeMap == null || subscribeMap.isEmpty()) {
            LogUtil.logInfo(TAG, "notifyPropertyChange, subscribeMap is null");
            return;
        }
        LogUtil.logInfoFormatted(TAG, true,
            "notifyPropertyChange, nodeId is {}, serviceId is {}, propertyId is {}",
            SecurityUtil.maskEdges(nodeId), serviceId, value.getPropertyId());
        // Each observer runs on the thread pool, so callbacks leave the reporting thread and this
        // lock, and their order across scenes is not fixed.
        subscribeMap.forEach(
            (scene, observer) -> postNotify(nodeId, serviceId, value, scene, observer));
    }

    public static void postNotify(String nodeId, String serviceId, Property value, String scene,
        DevicePropertyObserver observer) {
        LogUtil.logInfoFormatted(TAG, true, "notifyPropertyChange, scene is {}", scene);
        if (observer != null) {
            ThreadPoolManager.getInstance()
                .execute(() -> notifyObserver(observer, nodeId, serviceId, value));
        }
    }

    public static void notifyObserver(
        DevicePropertyObserver observer, String nodeId, String serviceId, Property value) {
        observer.onChanged(nodeId, serviceId, value);
    }

    /**
     * 对需要订阅的 propertyIds 进行分类。
     *
     * @param forceGlobalSubscribe 是否强制全局订阅
     * @param nodeId 设备 nodeId
     * @param localSubscribePropertyMap 本地订阅的结果
     * @param downSubscribePropertyMap 全局订阅的结果
     * @param serviceId 服务 ID
     * @param propertyIds 需要订阅的属性
     */
    public final void classifyProperties(boolean forceGlobalSubscribe, String nodeId,
        Map<String, List<String>> localSubscribePropertyMap,
        Map<String, List<String>> downSubscribePropertyMap, String serviceId,
        List<String> propertyIds) {
        // A null or empty list contributes nothing. A service appears in an output map only if at
        // least one property was sorted into it.
        if (ListUtil.isEmpty(propertyIds)) {
            return;
        }

        List<String> localProperties = new ArrayList<>();
        List<String> downProperties = new ArrayList<>();

        propertyIds.forEach(
            attrName -> addSubscribeProperty(forceGlobalSubscribe, nodeId, serviceId,
                downProperties, localProperties, attrName));

        if (ListUtil.isNotEmpty(downProperties)) {
            downSubscribePropertyMap.put(serviceId, downProperties);
        }
        if (ListUtil.isNotEmpty(localProperties)) {
            localSubscribePropertyMap.put(serviceId, localProperties);
        }
    }

    /**
     * A duplicate attrName in one request is classified the same way both times, because the table
     * is not updated until registration.
     */
    public final void addSubscribeProperty(boolean forceGlobalSubscribe, String nodeId, String serviceId,
        List<String> downProperties, List<String> localProperties, String attrName) {
        // 强制全局订阅或该属性尚无订阅者时走全局订阅，否则走本地订阅
        if (forceGlobalSubscribe || isNotSubscribed(nodeId, serviceId, attrName)) {
            LogUtil.logInfoFormatted(TAG, true,
                "add global Subscribe, nodeId is {}, svcId is {}, propertyId is {}",
                SecurityUtil.maskEdges(nodeId), serviceId, attrName);
            downProperties.add(attrName);
        } else {
            LogUtil.logInfoFormatted(TAG, true,
                "add local Subscribe, nodeId is {}, svcId is {}, propertyId is {}",
                SecurityUtil.maskEdges(nodeId), serviceId, attrName);
            localProperties.add(attrName);
        }
    }

    public final boolean isNotSubscribed(String nodeId, String serviceId, String propertyId) {
        return !hasSubscribers(buildKey(nodeId, serviceId, propertyId));
    }
}
