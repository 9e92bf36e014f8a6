/*
 * Fetches property values of remote devices for local callers, and answers property-read requests
 * that peers send to this device. getProperty picks a source for each request: the product model,
 * local storage, the remote device, or a mix. The choice depends on device kind, online types,
 * MQTT state and the caller's strategy; device-fetched values are then merged with storage values
 * and written back to storage. Every remote read goes through getPropertiesFromDevice, which sends
 * a JSON profile or TLV request through a SyncCommunicator, waits on the future in getResult, and
 * records statistics and faults; large requests are split into five-service segments. The
 * constructor wires protocols, communicators and the request server, but start() must run to start
 * them and register the watch message handler, and stop() undoes that. Per-node flags in
 * DeviceNearStateSetter.nearPropertyFirstGetMap, set by firstGetAllNearProperties, decide whether
 * getProperty restarts the initial near-sync fetch.
 */
package com.hihonor.devicemanager.control.getproperty;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.GetPropertyConfig;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForBleDev;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForHonorDev;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.PropertyUtils;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.control.protocol.RspProtocol;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;
import com.hihonor.devicemanager.control.setproperty.DeviceNearStateSetter;
import com.hihonor.devicemanager.control.setproperty.NearNotifyPropertySetHandler;
import com.hihonor.devicemanager.control.setproperty.SetPropertyUtils;
import com.hihonor.devicemanager.detector.NearbyProductInfo;
import com.hihonor.devicemanager.device.DeviceGetter;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.GetResponseInfo;
import com.hihonor.devicemanager.dfx.PointStatisticsUtil;
import com.hihonor.devicemanager.dfx.PropertyStatisticInfo;
import com.hihonor.devicemanager.dfx.TransportStaticInfo;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.manager.DeviceStatisticManager;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.ProxyPropertyChangeMessage;
import com.hihonor.devicemanager.message.ProxyPropertyReportMessage;
import com.hihonor.devicemanager.message.RefreshCloudDevicesStatusMessage;
import com.hihonor.devicemanager.message.WatchNetInfoUpdateMessage;
import com.hihonor.devicemanager.message.WatchOnlineMessage;
import com.hihonor.devicemanager.message.WatchWhiteListChangeMessage;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThread;
import com.hihonor.devicemanager.utils.SafeThreadPool;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;
import com.hihonor.devicemanager.utils.StringUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

/**
 * Holds two request/response protocol pairs: a JSON profile pair for most devices and a TLV pair
 * for devices matched by DeviceUtils.isHonorBleDevice. Instances share the thread pool and
 * neighbour sensor passed to the constructor, and every fetch path reads device records from
 * DeviceInfoStorage without cloning them.
 */
public class RemoteGetPropertyHandler {

    private static final String TAG = "RmtGetProp";

    // server端一次允许接收的蓝牙长度
    private static final int MAX_DATA_LENGTH = 1024;

    // 对端支持高速安全会话时，server一次允许接收的数据长度 400K
    private static final int MAX_DATA_LENGTH_ST = 400 * 1024;

    // 分段拉取时每段包含的服务数
    private static final int SEGMENT_DATA_LENGTH = 5;

    /**
     * Bit mask tested against PropertyModel.getAccess(); getAllWatchService keeps a property only
     * when this bit is set. For example, access 3 gives 3 & 1 = 1 and is kept, while access 2
     * gives 0 and is dropped.
     */
    public static final int READ_ACCESS = 1;

    /**
     * Service id whose property models make up the key set of the map built by
     * getAllNearSyncPropertyIds.
     */
    private static final String DCC_KEY = "DccControlCenterV2";

    /**
     * This id and the two below are the property ids of the DCC service that
     * getAllNearSyncPropertyIds leaves out of the near-sync map.
     */
    private static final String SERVICE_VERSION = "version";

    private static final String SERVICE_DEV_CON_MAX_CNT = "DevConMaxCnt";

    private static final String SERVICE_SVC_CON_MAX_CNT = "SvcConMaxCnt";

    /**
     * Service id kept out of watch fetches: getPropertiesForWatch answers it from the product
     * model and getAllWatchService skips it. getAllNearSyncPropertyIds also uses it as the key for
     * devName.
     */
    private static final String DEV_INFO_KEY = "deviceInfo";

    /**
     * Like DEV_INFO_KEY, this service is answered from the product model for watches and is
     * skipped by getAllWatchService.
     */
    private static final String BASE_INFO_KEY = "baseInfo";

    /**
     * Passed as the calling package name for the watch fetches in getAllWatchService, so those
     * requests and their statistics carry this value instead of a caller's package.
     */
    private static final String ICONNECT_KEY = "iConnect";

    /**
     * Default wait for a remote response: 30000 ms when Utils.isInDevice() is true, otherwise
     * 10000 ms. getProperty replaces it only with a caller value in the range 1 to 30000 ms.
     */
    private static long WAIT_TIME_FOR_RESPONSE = Utils.isInDevice() ? 30000L : 10000L;

    /**
     * Wait for the watch fetches in getAllWatchService; the outer future there waits this value
     * plus 1000 ms, i.e. 21000 ms.
     */
    private static long WATCH_WAIT_TIME_FOR_RESPONSE = 20 * 1000L;

    /**
     * Used by getResult in place of the caller's wait when the target matches isHonorBleDevice and
     * Utils.isInDevice() is false.
     */
    private static long BLE_DEV_WAIT_TIME_FOR_RESPONSE = 21 * 1000L;

    /**
     * Profile ability bit 6 (value 64), queried by isSupportGetProperties, which returns the
     * negation of the sensor's answer for this bit.
     */
    private static final long BIT_GET_PROPERTY = 1L << 6;

    /**
     * Profile ability bit 1 (value 2). The neighbour sensor must report it for a node before
     * getPropertiesForWatch starts a background fetch from the watch.
     */
    private static final long STSESSION_VERIFY_BIT = 1L << 1;

    /**
     * Keys of the params map that generateParams builds and getPropertiesFromDevice passes to
     * sendRequest.
     */
    private static final String PROPERTY_IDS_KEY = "propertyIds";

    private static final String CALLING_PKG_NAME_KEY = "callingPkgName";

    /**
     * Sync-type markers written to statistics and fault records. GET_PROP_SYNC marks fetches made
     * on the caller's path in getProperty; GET_PROP_ASYNC marks background and initialization
     * fetches.
     */
    private static final int GET_PROP_SYNC = 0x01;

    private static final int GET_PROP_ASYNC = 0x02;

    /**
     * Compared with ManagedDevice.getDevType(); when Utils.isInDevice() is false, such devices are
     * answered from storage only.
     */
    private static final int THIRD_CLOUD_DEV_TYPE = 7;

    /**
     * Physical-channel markers written to statistics: 1 when the transport record saw a physical
     * connection, 2 otherwise. The value 0 is used when no transport record was ever created.
     */
    private static final int GET_PROP_HAS_PHY_CHAN = 1;

    private static final int GET_PROP_NOT_HAS_PHY_CHAN = 2;
    /**
     * Request and response instances registered with the CommunicationManager. The server handler
     * also compares the method of each incoming request against getPropertyReq.
     */
    private final ProfileReqProtocol getPropertyReq;

    private final ProfileRspProtocol getPropertyRsp;

    private final TLVReqProtocol getPropertyTLVReqProtocol;

    private final TLVRspProtocol getPropertyTLVRspProtocol;

    /**
     * Communicator for profile (JSON) requests; getPropertyTLVCommunicator is used instead for
     * isHonorBleDevice targets.
     */
    private final SyncCommunicator getPropertyCommunicator;

    private final SyncCommunicator getPropertyTLVCommunicator;

    /**
     * Server bound to the profile request protocol; its handler is remoteGetReqHandler, which
     * answers peers from local storage.
     */
    private final DMServer getPropertyDMServer;

    private final DMServer.RequestHandler remoteGetReqHandler;

    private SafeThreadPool threadPool;

    private CommunicationManager communicationManager;

    private NearbyNeighbourSensor neighbourSensor;

    private DeviceProductModelGetter deviceProductModelGetter = DeviceProductModelGetter.getInstance();

    /**
     * Registered with MessageCenter in start() and removed in stop(); it receives watch online and
     * watch whitelist change messages.
     */
    private final RemoteGetPropMessageHandler messageHandler;

    /**
     * Throws instead of returning a flag. getPropertiesFromDevice catches the three codes raised
     * here and does not report them as faults. A missing device yields OUTDATED_DEVICE_EXCEPTION
     * when storage marks the node id as outdated, otherwise NO_DEVICE_EXCEPTION. An offline device
     * passes only if it is a tripartite BLE device, matches isHonorBleDevice, or has access mode
     * value 4; any other offline device yields NO_DEVICE_ONLINE_ERROR.
     */
    private void checkDeviceValid(String nodeId, ManagedDevice device) throws DeviceException {
        if (device == null) {
            if (DeviceInfoStorage.isOutdatedNodeId(nodeId)) {
                throw new DeviceException(ErrorCode.OUTDATED_DEVICE_EXCEPTION,
                    "checkDeviceValid: device not in storage, nodeId is outdated, " + PrivacyPrintUtils.
                        getPriPrintId(nodeId));
            } else {
                throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION,
                    "getPropFromDev: remote not in storage, nodeId: " + PrivacyPrintUtils.getPriPrint(nodeId, 4));
            }
        }

        boolean isSuCtrl = DeviceUtils.getAccessModeValue(device.getProdId()) == 4;
        if (!device.isOnline() && !DeviceUtils.isTripartiteBleDevice(device) && !DeviceUtils.isHonorBleDevice(device)
            && !isSuCtrl) {
            throw new DeviceException(ErrorCode.NO_DEVICE_ONLINE_ERROR,
                "getPropFromDev:device offline,nodeId: " + PrivacyPrintUtils.getPriPrint(nodeId, 4));
        }
    }

    /**
     * Convenience form with no storage-sourced ids, so only deviceProperties are requested.
     */
    private Map<String, List<Property>> getPropertyIfMqttNotConnected(String nodeId, Map<String, List<String>> properties,
        String callingPkgName, boolean needReportId, LogEvent event, long waitTime, int flag)
        throws DeviceException {
        return getPropertyIfMqttNotConnected(nodeId, new HashMap<>(), properties, callingPkgName, needReportId, event,
            waitTime, flag);
    }

    /**
     * Builds one request map from both inputs and fetches it from the device, in one request or in
     * segments. Device-side entries with null or empty lists are skipped. A service present in
     * both maps gets the device ids appended after the storage ids; for example, {s:[a]} plus
     * {s:[b], t:[c]} becomes {s:[a, b], t:[c]}.
     */
    private Map<String, List<Property>> getPropertyIfMqttNotConnected(String nodeId,
        Map<String, List<String>> storageProperties, Map<String, List<String>> deviceProperties, String callingPkgName,
        boolean needReportId, LogEvent event, long waitTime, int flag) throws DeviceException {
        Map<String, List<String>> map = new HashMap<>();
        storageProperties.entrySet().forEach(entry -> {
            map.put(entry.getKey(), entry.getValue());
        });

        deviceProperties.forEach((key, values) -> {
            if (values == null || values.isEmpty()) {
                return;
            }

            if (!map.containsKey(key)) {
                map.put(key, values);
            } else {
                List<String> storagePropertyList = map.get(key);
                if (storagePropertyList != null) {
                    storagePropertyList.addAll(values);
                } else {
                    // A null list here means the first map held null for this service; a new list
                    // built from the device values replaces it.
                    storagePropertyList = new ArrayList<>(values);
                }
                map.put(key, storagePropertyList);
            }
        });
        // The JSON size of the combined map decides the request form. Above the peer's limit (1024
        // bytes, or 409600 when the peer supports the secure session) it is sent in five-service
        // segments and only the merged properties are kept; otherwise it goes as one request.
        int maxDataLength = getMaxDataLength(DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId));
        if (changeMapToByte(map).length > maxDataLength) {
            return getPropertiesBySegment(nodeId, map, callingPkgName, true, needReportId, event, waitTime, false,
                flag).first;
        } else {
            return getPropertiesFromDevice(nodeId, map, callingPkgName, true, needReportId, event, waitTime, flag);
        }
    }

    /**
     * Serialises with fastjson and encodes the JSON with the platform default charset. On failure
     * it returns an empty array, whose length 0 makes callers choose a single, unsegmented
     * request.
     */
    private byte[] changeMapToByte(Map<String, List<String>> deviceInfo) {
        byte[] deviceInfoByteList = new byte[0];
        try {
            deviceInfoByteList = JSON.toJSONString(deviceInfo).getBytes();
        } catch (Exception e) {
            DMLog.e(TAG, "toJSONString error");
        }
        return deviceInfoByteList;
    }

    /**
     * Request parameters for read_req: the caller's package name and the service-to-property-id
     * map, stored by reference.
     */
    private Map<String, Object> generateParams(Map<String, List<String>> properties, String callingPkgName) {
        Map<String, Object> params = new HashMap<>();
        params.put(CALLING_PKG_NAME_KEY, callingPkgName);
        params.put(PROPERTY_IDS_KEY, properties);
        return params;
    }

    /**
     * Collects every readable property id of every watch service except deviceInfo and baseInfo,
     * fetches them on the thread pool, and blocks the calling thread for up to 21000 ms. Returns
     * an empty map for an empty node id, an unknown device, a missing product model, an empty
     * service list, a timeout or a failed wait. Returns null when the background task finished
     * without properties, so callers must check for both null and empty.
     */
    private Map<String, List<Property>> getAllWatchService(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "nodeId is null, return empty map");
            return new HashMap<>();
        }
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (device == null) {
            DMLog.e(TAG, "device is null");
            return new HashMap<>();
        }
        ProductModel productModel = deviceProductModelGetter.getProductModelByNodeId(nodeId);
        if (productModel == null) {
            DMLog.e(TAG, "productModel is null, return empty map");
            return new HashMap<>();
        }
        List<ServiceModel> serviceModelList = productModel.getServiceModelList();
        if (serviceModelList == null || serviceModelList.isEmpty()) {
            DMLog.e(TAG, "serviceModelList is null, return empty map");
            return new HashMap<>();
        }
        Map<String, List<String>> result = new HashMap<>();
        // A service with no readable property is left out entirely. The result can therefore be
        // empty, and getPropertiesFromDevice then returns an empty map without sending anything.
        for (ServiceModel serviceModel : serviceModelList) {
            if (serviceModel == null || DEV_INFO_KEY.equals(serviceModel.getServiceId()) || BASE_INFO_KEY.equals(
                serviceModel.getServiceId())) {
                continue;
            }
            List<PropertyModel> propertyModelList = serviceModel.getPropertyModelList();
            if (propertyModelList == null) {
                continue;
            }
            List<String> propertyList = new ArrayList<>();
            for (PropertyModel propertyModel : propertyModelList) {
                if ((propertyModel.getAccess() & READ_ACCESS) != 0) {
                    propertyList.add(propertyModel.getPropertyId());
                }
            }
            if (!propertyList.isEmpty()) {
                result.put(serviceModel.getServiceId(), propertyList);
            }
        }
        Map<String, List<Property>> propertiesMap = new HashMap<>();
        LogEvent event = LogEvent.obtain(LogEvent.EventType.GET_PROPERTY);
        SimpleSettableFuture<Map<String, List<Property>>> simpleSettableFuture = new SimpleSettableFuture<>();
        // The task decides by online type, checking MESH_PROXY_ONLINE before BR_ONLINE; a device
        // with neither leaves properties empty and the future receives null. Both branches use the
        // async sync type and ask for the report id to be stamped on every returned property.
        threadPool.execute("DmForOnlWatch", () -> {
            try {
                List<OnlineType> onlineTypes = device.getOnlineTypes();
                String masterId = GetPropertyUtils.getMasterNodeIdForWatch(device);
                Map<String, List<Property>> properties = new HashMap<>();
                if (onlineTypes.contains(OnlineType.MESH_PROXY_ONLINE)) {
                    DMLog.i(TAG, "sub online get");
                    // For a mesh-proxy watch the fetch is skipped when both the local node and the
                    // watch's master are MQTT-connected; properties then stays empty and the
                    // future gets null.
                    boolean needGettingFromWatch = isNeedGettingFromWatch(masterId);
                    if (needGettingFromWatch) {
                        properties = getPropertiesFromDevice(nodeId, result, ICONNECT_KEY, true, true, event,
                            WATCH_WAIT_TIME_FOR_RESPONSE, GET_PROP_ASYNC);
                    }
                } else if (onlineTypes.contains(OnlineType.BR_ONLINE)) {
                    DMLog.i(TAG, "master online get");
                    properties = getPropertiesFromDevice(nodeId, result, ICONNECT_KEY, true, true, event,
                        WATCH_WAIT_TIME_FOR_RESPONSE, GET_PROP_ASYNC);
                }
                if (properties == null || properties.isEmpty()) {
                    simpleSettableFuture.set(null);
                    DMLog.e(TAG, "getProp null");
                } else {
                    simpleSettableFuture.set(properties);
                }
            } catch (DeviceException e) {
                // A DeviceException from getPropertiesFromDevice (auth code invalid or
                // open-session timeout) must still complete the future, or the waiting thread
                // would sit out the full 21000 ms.
                simpleSettableFuture.set(null);
                DMLog.e(TAG, "get prop for online watch fail");
            }
        });

        try {
            Map<String, List<Property>> properties = new HashMap<>();
            // The extra 1000 ms lets the inner fetch reach its own 20000 ms timeout and complete
            // the future before this wait gives up.
            properties = simpleSettableFuture.get(WATCH_WAIT_TIME_FOR_RESPONSE + 1000, TimeUnit.MILLISECONDS);
            propertiesMap = properties;
        } catch (Exception e) {
            DMLog.e(TAG, "getAllWatchService exception:" + e.getMessage());
        }
        return propertiesMap;
    }

    /**
     * Returns, per service, the requested ids that storage did not supply. A service absent from
     * storage is copied whole. Otherwise the ids storage returned are removed, and the service is
     * kept only if some ids remain. Example: requested {s:[a, b], t:[c]} with storage {s:[a]}
     * gives {s:[b], t:[c]}. Each retried id is logged.
     */
    private Map<String, List<String>> getEmptyPropertyMapFromLocalStorage(
        Map<String, List<Property>> propertiesFromStorage, Map<String, List<String>> properties,
        LogEvent logEvent) {
        Map<String, List<String>> needRetryProperties = new HashMap<>();
        for (Map.Entry<String, List<String>> serviceEntry : properties.entrySet()) {
            String serviceId = serviceEntry.getKey();
            List<String> needRetryPropertyIds = new ArrayList<>(serviceEntry.getValue());
            if (!propertiesFromStorage.containsKey(serviceId)) {
                // For a missing service this puts the caller's own list, not the copy made above,
                // so later merges share that list object.
                needRetryProperties.put(serviceId, properties.get(serviceId));
                continue;
            }
            List<String> propFromStorageList =
                propertiesFromStorage.get(serviceId).stream().map(Property::getPropertyId).collect(Collectors.toList());
            needRetryPropertyIds.removeAll(propFromStorageList);
            if (needRetryPropertyIds.isEmpty()) {
                continue;
            }
            needRetryProperties.put(serviceId, needRetryPropertyIds);
        }
        for (Map.Entry<String, List<String>> serviceEntry : needRetryProperties.entrySet()) {
            List<String> needRetryPropertyIds = serviceEntry.getValue();
            for (String propertyId : needRetryPropertyIds) {
                DMLog.i(TAG, "getProperty: need retry from remote device - svc: " + serviceEntry.getKey() + ", prop: "
                    + propertyId);
            }
        }
        return needRetryProperties;
    }

    /*
     * 根据远端信息获取发送报文的最大长度
     */
    private int getMaxDataLength(ManagedDevice device) {
        // Example: a peer whose stored product info reports secure-session support gets 400 * 1024
        // = 409600 bytes. A null device or missing product info falls back to 1024.
        int maxLength = MAX_DATA_LENGTH;
        if (device == null) {
            return maxLength;
        }
        NearbyProductInfo remoteInfo = DeviceInfoStorage.getProductInfo(device.getUdid());
        if (remoteInfo != null && remoteInfo.getSupportStSession()) {
            maxLength = MAX_DATA_LENGTH_ST;
            return maxLength;
        }
        return maxLength;
    }

    /**
     * Splits a request, per service, into ids listed in
     * NearNotifyPropertySetHandler.nearNotifyProperties (first) and all other ids (second). Null
     * entries, empty service ids, empty lists and empty property ids are dropped from both parts.
     * Example: {s:[x, y]} where only x is a near-notify id gives ({s:[x]}, {s:[y]}). An exception
     * mid-way is logged and the partial split is returned. getProperty uses only the first part,
     * to test whether near-sync ids were requested.
     */
    private Pair<Map<String, List<String>>, Map<String, List<String>>> getNeedNearSyncProperties(
        @NonNull Map<String, List<String>> properties) {
        DMLog.i(TAG, "begin to split, origin is: " + properties);
        Map<String, List<String>> result = new HashMap<>();
        Map<String, List<String>> remainPropertyIds = new HashMap<>();
        try {
            Set<Map.Entry<String, List<String>>> entrySet = properties.entrySet();
            for (Map.Entry<String, List<String>> entry : entrySet) {
                if (entry == null) {
                    DMLog.e(TAG, "the service entry is empty, skip");
                    continue;
                }
                String serviceId = entry.getKey();
                List<String> propertyIds = entry.getValue();
                if (serviceId == null || serviceId.isEmpty() || propertyIds == null || propertyIds.isEmpty()) {
                    DMLog.e(TAG, "the service or propertyIds is empty or null, skip this");
                    continue;
                }
                List<String> needSyncPropertyIds = new ArrayList<>();
                List<String> remainProperties = new ArrayList<>();
                for (String propertyId : propertyIds) {
                    if (propertyId == null || propertyId.isEmpty()) {
                        DMLog.e(TAG, "the propertyId is empty, skip");
                        continue;
                    }
                    if (NearNotifyPropertySetHandler.nearNotifyProperties.contains(propertyId)) {
                        needSyncPropertyIds.add(propertyId);
                    } else {
                        remainProperties.add(propertyId);
                    }
                }
                if (!needSyncPropertyIds.isEmpty()) {
                    result.put(serviceId, needSyncPropertyIds);
                }
                if (!remainProperties.isEmpty()) {
                    remainPropertyIds.put(serviceId, remainProperties);
                }
            }
        } catch (Exception e) {
            DMLog.e(TAG, "getNeedNearSyncProperties exception : " + e.getLocalizedMessage());
        }
        DMLog.i(TAG, "svcIdToPropertyIds size is: " + properties.size() + ", result size is: " + result.size()
            + ", remainPropertyIds size is: " + remainPropertyIds.size());
        return new Pair<Map<String, List<String>>, Map<String, List<String>>>(result, remainPropertyIds);
    }

    /**
     * Sends one request per group of SEGMENT_DATA_LENGTH services and merges the replies. Example:
     * 12 services produce requests of 5, 5 and 2 services, grouped in HashMap iteration order, not
     * the caller's order. The boolean is false when isInit is set and any segment came back empty;
     * without isInit it stays true. A DeviceException thrown by getPropertiesFromDevice ends the
     * loop and propagates, discarding segments already merged.
     */
    private Pair<Map<String, List<Property>>, Boolean> getPropertiesBySegment(@NonNull String nodeId,
        @NonNull Map<String, List<String>> svcIdToPropertyIds, String callingPkgName, boolean needReport,
        boolean isContainIds, LogEvent logEvent, long waitTime, boolean isInit, int flag) throws DeviceException {
        if (TextUtils.isEmpty(nodeId) || svcIdToPropertyIds == null || svcIdToPropertyIds.isEmpty()) {
            DMLog.i(TAG, "getPropertiesBySegment: invalid params, return empty map.");
            return new Pair<>(new HashMap<>(), false);
        }
        DMLog.i(TAG, "propertyIds size is" + svcIdToPropertyIds.size() + " length is:"
            + changeMapToByte(svcIdToPropertyIds).length + " nodeId is:" + PrivacyPrintUtils.getPriPrintId(nodeId));
        Map<String, List<Property>> retPropsMap = new HashMap<>();
        Map<String, List<String>> propertiesSegment = new HashMap<>();
        boolean isGetNearInfoOk = true;
        Set<Map.Entry<String, List<String>>> entrySet = svcIdToPropertyIds.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            propertiesSegment.put(entry.getKey(), entry.getValue());
            if (propertiesSegment.size() == SEGMENT_DATA_LENGTH) {
                DMLog.i(TAG, "getPropertiesFromDevice by segment " + SEGMENT_DATA_LENGTH);
                Map<String, List<Property>> propertiesFromDevice = getPropertiesFromDevice(nodeId, propertiesSegment,
                    callingPkgName, needReport, isContainIds, logEvent, waitTime, flag);
                // The same segment map is reused for the next group, so it is cleared only after
                // the request for this group has returned.
                propertiesSegment.clear();
                if (isInit && propertiesFromDevice.isEmpty()) {
                    DMLog.e(TAG, "init empty, need to get again");
                    isGetNearInfoOk = false;
                }
                retPropsMap = mergePropertiesMap(retPropsMap, propertiesFromDevice);
            }
        }
        // Sends the remainder when the service count is not a multiple of five. With exactly 10
        // services this block is skipped, because the loop has already cleared the map.
        if (!propertiesSegment.isEmpty()) {
            DMLog.i(TAG, "getPropertiesFromDevice by segment " + propertiesSegment.size());
            Map<String, List<Property>> propertiesFromDevice = getPropertiesFromDevice(nodeId, propertiesSegment,
                callingPkgName, needReport, isContainIds, logEvent, waitTime, flag);
            propertiesSegment.clear();
            if (isInit && propertiesFromDevice.isEmpty()) {
                DMLog.e(TAG, "init get near propertiesSegment is empty, need to get again");
                isGetNearInfoOk = false;
            }
            retPropsMap = mergePropertiesMap(retPropsMap, propertiesFromDevice);
        }
        return new Pair<Map<String, List<Property>>, Boolean>(retPropsMap, isGetNearInfoOk);
    }

    /**
     * Serves watch reads without waiting for the watch: baseInfo and deviceInfo come from the
     * product model, other services from storage. When the node reports STSESSION_VERIFY_BIT, a
     * background task may also pull the watch services from the device and save the changes, so
     * fresh values appear only in later reads. A mesh-proxy watch is refreshed only when
     * isNeedGettingFromWatch allows it; a BR-online watch is refreshed whenever the ability bit is
     * present.
     */
    @NonNull
    private Map<String, List<Property>> getPropertiesForWatch(String nodeId, ManagedDevice device,
        Map<String, List<String>> svcIdToPropertyIds, String callingPkgName, LogEvent event, boolean isLocMqtt,
        boolean isRemoMqtt) {
        Map<String, List<String>> baseProperties = new HashMap<>();
        Map<String, List<String>> watchProperties = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : svcIdToPropertyIds.entrySet()) {
            if (entry == null) {
                continue;
            }
            String serviceId = entry.getKey();
            // Copies each id list, so the background task and the storage read work on lists
            // separate from the caller's map.
            List<String> propertyIds = new ArrayList<>(entry.getValue());
            if (!BASE_INFO_KEY.equals(serviceId) && !DEV_INFO_KEY.equals(serviceId)) {
                watchProperties.put(serviceId, propertyIds);
            } else {
                baseProperties.put(serviceId, propertyIds);
            }
        }
        Map<String, List<Property>> fromProductModel = new HashMap<>();
        Map<String, List<Property>> fromStorage = new HashMap<>();
        if (!baseProperties.isEmpty()) {
            fromProductModel = GetPropertyUtils.getPropertiesFromProductModel(device, baseProperties);
        }
        if (!watchProperties.isEmpty()) {
            List<OnlineType> onlineTypes = device.getOnlineTypes();
            if (neighbourSensor.getNearProfileAbilityByNodeId(nodeId, STSESSION_VERIFY_BIT)
                && onlineTypes.contains(OnlineType.MESH_PROXY_ONLINE)) {
                if (isNeedGettingFromWatch(GetPropertyUtils.getMasterNodeIdForWatch(device))) {
                    threadPool.execute("DmGetForWatch", () -> {
                        DMLog.i(TAG, "sub get prop from watch");
                        Map<String, List<Property>> propertiesFromDevice;
                        try {
                            propertiesFromDevice = getPropertiesFromDevice(nodeId, watchProperties, callingPkgName,
                                true, true, event, WAIT_TIME_FOR_RESPONSE, GET_PROP_ASYNC);
                        } catch (DeviceException e) {
                            DMLog.e(TAG, "sub get prop from watch fail");
                            // A failed background fetch still calls saveChangeIntoStorage, with an
                            // empty map.
                            propertiesFromDevice = new HashMap<>();
                        }
                        SetPropertyUtils.saveChangeIntoStorage(nodeId, propertiesFromDevice);
                    });
                }
            } else if (neighbourSensor.getNearProfileAbilityByNodeId(nodeId, STSESSION_VERIFY_BIT)
                && onlineTypes.contains(OnlineType.BR_ONLINE)) {
                threadPool.execute("DmGetPropWatch", () -> {
                    DMLog.i(TAG, "master get prop from watch");
                    Map<String, List<Property>> propertiesFromDevice;
                    try {
                        propertiesFromDevice = getPropertiesFromDevice(nodeId, watchProperties, callingPkgName,
                            true, true, event, WAIT_TIME_FOR_RESPONSE, GET_PROP_ASYNC);
                    } catch (DeviceException e) {
                        DMLog.e(TAG, "master get prop from watch fail");
                        propertiesFromDevice = new HashMap<>();
                    }
                    SetPropertyUtils.saveChangeIntoStorage(nodeId, propertiesFromDevice);
                });
            }
            fromStorage = getPropertiesFromStorage(nodeId, watchProperties);
        }
        // Storage values come first; product-model services are appended to them per service id.
        return mergeProperties(fromStorage, fromProductModel);
    }

    /**
     * Fetches the given ids from the remote device and never returns null: success returns the
     * non-empty map parsed by getResult, and most failures return an empty map. Only
     * auth-code-invalid and open-session-timeout failures escape as DeviceException, whether they
     * arrive as a ChannelException or inside the future. Each failure is reported through
     * reportGetPropFault and, when needRecord is set, recorded in success-rate statistics, minus
     * the exclusions in the catch blocks below. needReportId makes getResult stamp the reply's
     * report id on each property.
     */
    @NonNull
    private Map<String, List<Property>> getPropertiesFromDevice(String nodeId,
        Map<String, List<String>> svcIdToPropertyIds, String callingPkgName, boolean needReportId, boolean needRecord,
        LogEvent event, long waitTime, int syncType) throws DeviceException {
        if (svcIdToPropertyIds == null || svcIdToPropertyIds.isEmpty()) {
            return new HashMap<>();
        }
        long startTime = System.currentTimeMillis();
        // printLog appends to the event when one is given, otherwise it logs directly.
        printLog(event, "getProp:" + svcIdToPropertyIds + "from rmt:" + PrivacyPrintUtils.getPriPrintId(nodeId));
        PointStatisticsUtil.getInstance().setPointGetProperNearField(callingPkgName);
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        // Starts at 2; the catch blocks raise it to 1 when the transport record saw a physical
        // connection.
        int hasPhyChan = GET_PROP_NOT_HAS_PHY_CHAN;
        NearbyProductInfo productInfo = null;
        // 成功路径上记录的物理通道状态，未记录时为0
        int successPhyChan = 0;
        ExtTransInfo extTransInfo = null;
        SimpleSettableFuture<?> future = null;
        try {
            // Runs inside the try, so its exceptions reach the DeviceException handler below.
            // extTransInfo is still null at that point, so that handler records a hasPhyChan of 0.
            checkDeviceValid(nodeId, device);
            Map<String, Object> params = generateParams(svcIdToPropertyIds, callingPkgName);
            extTransInfo = new ExtTransInfo();
            TransportStaticInfo transportInfo = new TransportStaticInfo();
            extTransInfo.callerInfo.setCaller("getPropertiesFromDevice");
            extTransInfo.transRec = transportInfo;
            // The TLV communicator serves isHonorBleDevice targets; its sendRequest takes no
            // needRecord argument.
            if (!DeviceUtils.isHonorBleDevice(device)) {
                future = getPropertyCommunicator.sendRequest(nodeId, params, needRecord, extTransInfo);
            } else {
                future = getPropertyTLVCommunicator.sendRequest(nodeId, params, extTransInfo);
            }
            // Blocks until the reply arrives or the wait ends; a timeout surfaces as
            // TimeoutException in the last catch block.
            Map<String, List<Property>> result = getResult(future, needReportId, event, nodeId, waitTime);
            String udid = device == null ? "" : device.getUdid();
            // With needRecord, a success adds a success-rate record whose physical-channel state
            // comes from the transport record.
            if (needRecord) {
                NearbyProductInfo info = TextUtils.isEmpty(udid) ? null
                    : neighbourSensor.getOrSaveProductInfo(udid, nodeId);
                TransportStaticInfo transRec = extTransInfo.transRec;
                if (transRec != null) {
                    successPhyChan = transRec.isHasPhyConnect() ? GET_PROP_HAS_PHY_CHAN : GET_PROP_NOT_HAS_PHY_CHAN;
                }
                ErrorCode code = ErrorCode.SUCCESS;
                recordGetPropStatisticInfo(localDevice, code.getErrorCode(), code.getErrorMsg(), callingPkgName, info,
                    UserStatisticInfo.OperationType.GET_PROPERTY_FROM_DEV, syncType, successPhyChan);
            }
            // A property statistic with the round-trip delay is recorded on every success,
            // regardless of needRecord.
            long endTime = System.currentTimeMillis();
            PropertyStatisticInfo statisticInfo = new PropertyStatisticInfo(1);
            statisticInfo.setDelay(endTime - startTime);
            statisticInfo.setTotalTimes(1L);
            statisticInfo.setPkgName(callingPkgName);
            statisticInfo.setDevId(udid);
            statisticInfo.setUserId(FaultReporter.getUserId());
            DeviceStatisticManager.getInstance().recordPropertyStatisticInfo(statisticInfo);
            return result;
        } catch (ChannelException e) {
            printLog(event, "getPropFromDev:fail, ErrorCode:" + e.getErrorCode() + " msg:" + e.getLocalizedMessage());
            // These two codes are rethrown instead of swallowed, so a caller such as
            // getPropertiesBySegment stops at the first such failure.
            if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID
                || e.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                throw new DeviceException(e.getErrorCode(), e.getMessage());
            }
            String udid = device == null ? "" : device.getUdid();
            if (!TextUtils.isEmpty(udid)) {
                productInfo = neighbourSensor.getOrSaveProductInfo(udid, nodeId);
            }
            // Physical-channel state for the records: 1 if the transport record shows a
            // connection, 2 if it does not, and successPhyChan (0 here) when no ExtTransInfo was
            // built.
            if (extTransInfo != null && extTransInfo.transRec != null) {
                if (extTransInfo.transRec.isHasPhyConnect()) {
                    hasPhyChan = GET_PROP_HAS_PHY_CHAN;
                }
            } else {
                hasPhyChan = successPhyChan;
            }
            // A CHANNEL_IS_NULL_ERROR is not reported as a fault, but it is still recorded in
            // statistics below when needRecord is set.
            if (e.getErrorCode() != ErrorCode.CHANNEL_IS_NULL_ERROR) {
                DMLog.e(TAG, "report channelEx:" + e.getLocalizedMessage());
                reportGetPropFault(e.getErrorCode(), nodeId, udid, device, e.getMessage(), productInfo, syncType,
                    hasPhyChan);
            }
            if (needRecord) {
                recordGetPropStatisticInfo(localDevice, e.getErrorCode().getErrorCode(), e.getMessage(),
                    callingPkgName, productInfo, UserStatisticInfo.OperationType.GET_PROPERTY_FROM_DEV, syncType,
                    hasPhyChan);
            }
            return new HashMap<>();
        } catch (DeviceException e) {
            printLog(event, "getPropFromDev:fail, msg:" + e.getLocalizedMessage());
            String udid = device == null ? "" : device.getUdid();
            if (!TextUtils.isEmpty(udid)) {
                productInfo = neighbourSensor.getOrSaveProductInfo(udid, nodeId);
            }
            if (extTransInfo != null && extTransInfo.transRec != null) {
                if (extTransInfo.transRec.isHasPhyConnect()) {
                    hasPhyChan = GET_PROP_HAS_PHY_CHAN;
                }
            } else {
                hasPhyChan = successPhyChan;
            }
            // Missing, offline or outdated devices, as raised by checkDeviceValid, are neither
            // reported as faults nor recorded in statistics. Other codes, such as a non-success
            // reply code from getResult, are both reported and recorded.
            if (e.getErrorCode() != ErrorCode.OUTDATED_DEVICE_EXCEPTION
                && e.getErrorCode() != ErrorCode.NO_DEVICE_ONLINE_ERROR
                && e.getErrorCode() != ErrorCode.NO_DEVICE_EXCEPTION) {
                DMLog.e(TAG, "throw DeviceEx:" + e.getLocalizedMessage());
                reportGetPropFault(e.getErrorCode(), nodeId, udid, device, e.getMessage(), productInfo, syncType,
                    hasPhyChan);
            }
            if (needRecord && e.getErrorCode() != ErrorCode.NO_DEVICE_EXCEPTION
                && e.getErrorCode() != ErrorCode.NO_DEVICE_ONLINE_ERROR
                && e.getErrorCode() != ErrorCode.OUTDATED_DEVICE_EXCEPTION) {
                recordGetPropStatisticInfo(localDevice, e.getErrorCode().getErrorCode(), e.getMessage(),
                    callingPkgName, productInfo, UserStatisticInfo.OperationType.GET_PROPERTY_FROM_DEV, syncType,
                    hasPhyChan);
            }
            return new HashMap<>();
        } catch (RuntimeException | InterruptedException | ExecutionException | TimeoutException e) {
            ChannelException channelException = null;
            if (future != null) {
                Throwable exception = future.getException();
                if (exception instanceof ChannelException) {
                    DMLog.e(TAG, "getProp:fail, chlMsg:" + exception.getMessage());
                    channelException = (ChannelException) exception;
                } else {
                    DMLog.e(TAG, "getProp:fail, result:" + e.getLocalizedMessage());
                }
            } else {
                DMLog.e(TAG, "getProp:fail, msg:" + e.getLocalizedMessage());
            }
            if (channelException != null && "ble device auth code invalid".equals(channelException.getMessage())) {
                throw new DeviceException(ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID, "ble device auth code invalid");
            }
            if (channelException != null && "ble device open session timeout".equals(channelException.getMessage())) {
                throw new DeviceException(ErrorCode.NEARBY_OPENSESSION_TIMEOUT, "ble device open session timeout");
            }
            String udid = device == null ? "" : device.getUdid();
            if (!TextUtils.isEmpty(udid)) {
                productInfo = neighbourSensor.getOrSaveProductInfo(udid, nodeId);
            }
            if (extTransInfo != null && extTransInfo.transRec != null) {
                if (extTransInfo.transRec.isHasPhyConnect()) {
                    hasPhyChan = GET_PROP_HAS_PHY_CHAN;
                }
            } else {
                hasPhyChan = successPhyChan;
            }
            // The fault report uses the channel error code when one is known, otherwise
            // RUN_TIME_ERROR. The statistics record below always uses RUN_TIME_ERROR.
            if (channelException != null) {
                DMLog.e(TAG, "throw channelEx:" + channelException.getLocalizedMessage());
                reportGetPropFault(channelException.getErrorCode() != null ? channelException.getErrorCode()
                    : ErrorCode.RUN_TIME_ERROR, nodeId, udid, device, channelException.getMessage(), productInfo,
                    syncType, hasPhyChan);
            } else {
                reportGetPropFault(ErrorCode.RUN_TIME_ERROR, nodeId, udid, device, e.getMessage(), productInfo,
                    syncType, hasPhyChan);
            }
            if (needRecord) {
                recordGetPropStatisticInfo(localDevice, ErrorCode.RUN_TIME_ERROR.getErrorCode(), e.getMessage(),
                    callingPkgName, productInfo, UserStatisticInfo.OperationType.GET_PROPERTY_FROM_DEV, syncType,
                    hasPhyChan);
            }
            return new HashMap<>();
        }
    }

    /**
     * Returns an empty map for a null or empty request instead of calling GetPropertyUtils.
     */
    @NonNull
    private Map<String, List<Property>> getPropertiesFromStorage(@NonNull String nodeId,
        Map<String, List<String>> propertyMap) {
        if (propertyMap == null || propertyMap.isEmpty()) {
            return new HashMap<>();
        }
        return GetPropertyUtils.getPropertiesFromStorage(nodeId, propertyMap);
    }

    /**
     * Waits on the request future and turns the reply into a service-to-properties map; anything
     * but a successful, non-empty reply throws DeviceException. A null future, a reply of an
     * unknown type, or a profile reply whose method is not read_rsp keeps the error code at
     * COMMUNICATION_PROTOCOL_ERROR, which is then thrown. A non-success code from either reply
     * type is thrown as that ErrorCode.
     */
    private Map<String, List<Property>> getResult(SimpleSettableFuture<?> result, boolean needReportId,
        LogEvent event, String nodeId, long waitTime)
        throws ExecutionException, InterruptedException, TimeoutException, DeviceException {
        if (result == null) {
            printLog(event, "getPropFromDev:fail, future null.");
            throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR);
        }
        ManagedDevice targetDev = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        Object obj = null;
        // isHonorBleDevice targets wait BLE_DEV_WAIT_TIME_FOR_RESPONSE (21000 ms) when
        // Utils.isInDevice() is false, ignoring the caller's waitTime; everything else waits
        // waitTime.
        if (DeviceUtils.isHonorBleDevice(targetDev) && !Utils.isInDevice()) {
            DMLog.i(TAG, "isHonorBleDevice wait " + BLE_DEV_WAIT_TIME_FOR_RESPONSE + "ms");
            obj = result.get(BLE_DEV_WAIT_TIME_FOR_RESPONSE, TimeUnit.MILLISECONDS);
        } else {
            obj = result.get(waitTime, TimeUnit.MILLISECONDS);
        }

        int errorCode = ErrorCode.COMMUNICATION_PROTOCOL_ERROR.getErrorCode();
        Map<String, List<Property>> serviceIdToProps = null;
        if (obj instanceof GetPropertyProfileRspProtocol) {
            GetPropertyProfileRspProtocol response = (GetPropertyProfileRspProtocol) obj;
            if ("read_rsp".equals(response.getMethod())) {
                errorCode = response.getErrorCode();
                long reportId = response.getReportId();
                printLog(event, "getResult reportId: " + reportId + ", nodeId:"
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
                serviceIdToProps = response.obtainSvcIdProperties();
                // With needReportId, each returned property gets the reply's report id; for
                // example, a reply with reportId 42 stamps 42 on every property of every service.
                if (needReportId && serviceIdToProps != null) {
                    serviceIdToProps.values().forEach(properties -> {
                        properties.forEach(property -> property.setReportId(reportId));
                    });
                }
            }
        }
        // TLV replies carry no report id here, so needReportId has no effect on them.
        if (obj instanceof GetPropertyTLVRspProtocol) {
            GetPropertyTLVRspProtocol response = (GetPropertyTLVRspProtocol) obj;
            errorCode = response.getErrorCode().getErrorCode();
            serviceIdToProps = response.obtainSvcIdProperties();
        }
        ErrorCode code = ErrorCode.getStatus(errorCode);
        if (code != ErrorCode.SUCCESS) {
            throw new DeviceException(code);
        }
        // A success code with no properties is still treated as a protocol error, so
        // getPropertiesFromDevice only ever receives a non-empty map from getResult.
        if (serviceIdToProps == null || serviceIdToProps.isEmpty()) {
            printLog(event, "getPropFromDev: success, but properties in response is null or empty, return empty map.");
            throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR);
        }
        return serviceIdToProps;
    }

    /**
     * Answers a peer's read_req from the local device's own stored properties; no remote fetch is
     * made. An empty result is answered with code 1 and no report id. Otherwise a fresh report id
     * from PropertyUtils is attached when it is positive; if not, code 1 and report id 0 are sent
     * along with the properties.
     */
    private void handleRemoteGetReq(String remoteNodeId, GetPropertyProfileReqProtocol getPropertyReq, LogEvent event) {
        Map<String, List<String>> propMap = getPropertyReq.obtainSvcIdPropertyIds();
        int requestId = getPropertyReq.getRequestId();
        String callingPkgName = getPropertyReq.getCallingPkgName();
        Map<String, List<Property>> properties = GetPropertyUtils.getPropertiesFromStorage(new DeviceGetter()
            .getLocalDevice().getNodeId(), propMap);
        if (properties.isEmpty()) {
            event.add("result is empty.");
            response(remoteNodeId, new GetPropertyProfileRspProtocol(requestId, 1, properties), event,
                callingPkgName);
            return;
        }
        long reportId = PropertyUtils.generateReportId();
        event.add("rptId:" + reportId);
        if (reportId > 0) {
            response(remoteNodeId, new GetPropertyProfileRspProtocol(requestId, 0, properties, reportId), event,
                callingPkgName);
        } else {
            // reportId非法时，按失败响应
            event.add("generateReportId less then 0");
            response(remoteNodeId, new GetPropertyProfileRspProtocol(requestId, 1, properties, 0), event,
                callingPkgName);
        }
    }

    /**
     * Decides whether a mesh-proxy watch must be fetched directly. Example: local MQTT connected
     * and master disconnected gives !true || !false = true, so the fetch runs; both connected
     * gives false. An empty master id returns true, and a missing local device returns false.
     */
    private boolean isNeedGettingFromWatch(String masterId) {
        if (TextUtils.isEmpty(masterId)) {
            DMLog.e(TAG, "masterNodeId empty");
            return true;
        }

        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (localDevice == null) {
            DMLog.e(TAG, "local device null");
            return false;
        }
        boolean localMqttConnected = neighbourSensor.isMqttConnected(localDevice.getNodeId());
        boolean masterMqttConnected = neighbourSensor.isMqttConnected(masterId);
        return !localMqttConnected || !masterMqttConnected;
    }

    /**
     * Returns true when the neighbour sensor reports that the node lacks ability bit
     * BIT_GET_PROPERTY, and false when it reports the bit. getProperty returns an empty map in the
     * false case.
     */
    private boolean isSupportGetProperties(String remoteNodeId) {
        return !neighbourSensor.getNearProfileAbilityByNodeId(remoteNodeId, BIT_GET_PROPERTY);
    }

    /**
     * Order matters. The protocols are built and given their read_req/read_rsp methods before they
     * are registered. The communicators and the server are then obtained from the
     * CommunicationManager with those registered instances, and the server handler is attached
     * before start() starts the server.
     */
    public RemoteGetPropertyHandler(CommunicationManager communicationManager, NearbyNeighbourSensor neighbourSensor,
        SafeThreadPool threadPool) {
        this.getPropertyReq = new GetPropertyProfileReqProtocol();
        this.getPropertyRsp = new GetPropertyProfileRspProtocol();
        this.getPropertyTLVReqProtocol = new GetPropertyTLVReqProtocol();
        this.getPropertyTLVRspProtocol = new GetPropertyTLVRspProtocol();

        /*
         * 接收到远端请求后，执行此handler
         */
        this.remoteGetReqHandler = (remoteNodeId, response, event) -> {
            // Runs for each incoming request on the server; the response parameter is the parsed
            // request object, and null is ignored.
            if (response == null) {
                DMLog.i(TAG, "bytes is null, return");
                return;
            }

            DMLog.i(TAG, "remoteNodeId :" + PrivacyPrintUtils.getPriPrintId(remoteNodeId));
            // This local variable shadows the field of the same name: this.getPropertyReq is the
            // registered template, getPropertyReq is the incoming request. Requests whose method
            // differs from the template's are dropped without a reply.
            GetPropertyProfileReqProtocol getPropertyReq = (GetPropertyProfileReqProtocol) response;
            if (!TextUtils.equals(this.getPropertyReq.obtainSupportedMethod(), getPropertyReq.getMethod())) {
                DMLog.i(TAG, "method not match, ignore. protocolMethod:"
                    + this.getPropertyReq.obtainSupportedMethod() + ", request method:" + getPropertyReq.getMethod());
                return;
            }

            handleRemoteGetReq(remoteNodeId, getPropertyReq, event);
        };

        // 创建communicator
        this.threadPool = threadPool;
        this.neighbourSensor = neighbourSensor;
        this.getPropertyReq.setMethod("read_req");
        this.getPropertyRsp.setMethod("read_rsp");
        communicationManager.addSupportedProtocol(this.getPropertyReq, this.getPropertyRsp);
        communicationManager.addSupportedProtocol(this.getPropertyTLVReqProtocol, this.getPropertyTLVRspProtocol);
        this.communicationManager = communicationManager;
        this.getPropertyCommunicator = communicationManager.getSyncCommunicator(this.getPropertyReq);

        // 创建Server
        this.getPropertyDMServer = communicationManager.getServer(this.getPropertyReq);
        this.getPropertyDMServer.setHandlerOnRequestReceived(this.remoteGetReqHandler);

        this.getPropertyTLVCommunicator = communicationManager.getSyncCommunicator(this
            .getPropertyTLVReqProtocol);

        // The handler receives only the two watch message types listed here, and only after
        // start() registers it.
        this.messageHandler = new RemoteGetPropMessageHandler(WatchOnlineMessage.class,
            WatchWhiteListChangeMessage.class);
    }

    /**
     * Fetches all near-sync ids of a node on a new thread and records the outcome in
     * nearPropertyFirstGetMap. The flag is set to 2 before the thread starts. It becomes 1 when
     * every request returned properties, or 0 when any came back empty. A DeviceException from the
     * fetch leaves the flag at 2 and saves nothing. getProperty restarts this method only when the
     * flag is 0.
     */
    public void firstGetAllNearProperties(String nid, LogEvent sessionLogEvent, String callingPkgName) {
        Map<String, List<String>> allNearSyncPropertyMap = getAllNearSyncPropertyIds(nid);
        DeviceNearStateSetter.nearPropertyFirstGetMap.put(nid, 2);
        SafeThread firstGetPropertyThread = new SafeThread("DmInitGetProp", () -> {
            try {
                Pair<Map<String, List<Property>>, Boolean> ret;
                DMLog.i(TAG, "allNearSyncProperty:" + allNearSyncPropertyMap.size());
                int maxDataLength = getMaxDataLength(DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nid));
                // Uses the same size rule as getPropertyIfMqttNotConnected. The segmented path
                // passes isInit as true, so a single empty segment marks the whole run as failed.
                if (changeMapToByte(allNearSyncPropertyMap).length > maxDataLength) {
                    ret = getPropertiesBySegment(nid, allNearSyncPropertyMap, callingPkgName, true, true,
                        sessionLogEvent, WAIT_TIME_FOR_RESPONSE, true, GET_PROP_ASYNC);
                } else {
                    DMLog.i(TAG, "init directly");
                    Map<String, List<Property>> nearPropFromDev = getPropertiesFromDevice(nid,
                        allNearSyncPropertyMap, callingPkgName, true, true, sessionLogEvent, WAIT_TIME_FOR_RESPONSE,
                        GET_PROP_ASYNC);
                    if (nearPropFromDev.isEmpty()) {
                        DMLog.e(TAG, "init get device property is empty, need to get again");
                        ret = new Pair<>(nearPropFromDev, false);
                    } else {
                        ret = new Pair<>(nearPropFromDev, true);
                    }
                }

                if (ret.second) {
                    DeviceNearStateSetter.nearPropertyFirstGetMap.put(nid, 1);
                } else {
                    DeviceNearStateSetter.nearPropertyFirstGetMap.put(nid, 0);
                }
                Map<String, List<Property>> result = ret.first;
                DMLog.i(TAG, "init get prop finish, size is: " + result.size());
                // Only the near-sync ids requested here are written; saveToStorage drops any extra
                // properties in the reply.
                saveToStorage(nid, result, allNearSyncPropertyMap);
            } catch (DeviceException e) {
                DMLog.e(TAG, "thread exception is " + e.getLocalizedMessage());
            }
        });
        firstGetPropertyThread.start();
    }

    /**
     * Builds the id map for the initial near-sync fetch. Each property id of the
     * DccControlCenterV2 service, except version, DevConMaxCnt and SvcConMaxCnt, becomes a key
     * mapped to the same fixed five-id list, and deviceInfo maps to devName. Example: DCC
     * properties [version, a, b] give {a:[status, switch, ...], b:[same list],
     * deviceInfo:[devName]}. Without a product model, or with no services, the map comes back
     * empty, without deviceInfo.
     */
    public Map<String, List<String>> getAllNearSyncPropertyIds(String remoteNodeId) {
        Map<String, List<String>> propertiesMap = new HashMap<>();
        List<String> propertyList = Arrays.asList(
            new String[] {
                "status",
                "switch",
                "businessConnectType",
                "physicalConnectType",
                "connectedDeviceList",
            }
        );
        List<ServiceModel> serviceModelList;
        ProductModel productModel = deviceProductModelGetter.getProductModelByNodeId(remoteNodeId);
        if (productModel != null) {
            serviceModelList = productModel.getServiceModelList();
        } else {
            DMLog.e(TAG, "productModel is null, return empty map");
            return propertiesMap;
        }
        if (serviceModelList == null || serviceModelList.isEmpty()) {
            DMLog.e(TAG, "serviceModelList is null, return empty map");
            return propertiesMap;
        }

        for (ServiceModel serviceModel : serviceModelList) {
            if (serviceModel == null) {
                continue;
            }
            // Only the first DCC service found is used; the loop stops there even when its
            // property list is null.
            if (DCC_KEY.equals(serviceModel.getServiceId())) {
                List<PropertyModel> propertyModelList = serviceModel.getPropertyModelList();
                if (propertyModelList == null) {
                    break;
                }
                for (PropertyModel propertyModel : propertyModelList) {
                    if (propertyModel == null || SERVICE_VERSION.equals(propertyModel.getPropertyId())
                        || SERVICE_DEV_CON_MAX_CNT.equals(propertyModel.getPropertyId())
                        || SERVICE_SVC_CON_MAX_CNT.equals(propertyModel.getPropertyId())) {
                        continue;
                    }
                    // Every key shares one fixed-size list object created by Arrays.asList.
                    propertiesMap.put(propertyModel.getPropertyId(), propertyList);
                }
                break;
            }
        }

        List<String> deviceInfoKeyList = Arrays.asList(new String[] {"devName"});
        propertiesMap.put(DEV_INFO_KEY, deviceInfoKeyList);
        DMLog.i(TAG, "AllNearSyncPropertyIds get, size is: " + propertiesMap.size());
        return propertiesMap;
    }

    /*
     * 通过周边感知得到的nodeId发起获取远端设备属性的动作
     *
     * @param nodeId 目标设备的nodeId
     *
     * @param svcIdToPropertyId 要获取的服务id与属性id信息
     *
     * @param event 日志打印关键字
     *
     * @return 获得远端设备的属性信息
     */
    public Map<String, List<Property>> getProperty(String nodeId, Map<String, List<String>> svcIdToPropertyId,
        String callingPkgName, GetPropertyConfig getPropertyConfig, LogEvent event)
        throws DeviceException {
        // Invalid arguments give an empty map, not an exception.
        if (TextUtils.isEmpty(nodeId) || svcIdToPropertyId == null || svcIdToPropertyId.isEmpty()) {
            DMLog.i(TAG, "getProperty: invalid params, return empty map.");
            return new HashMap<>();
        }
        if (!isSupportGetProperties(nodeId)) {
            DMLog.e(TAG, "not support getProp");
            return new HashMap<>();
        }

        // Example: a configured maximum of 5000 ms is used as is; 0, a negative value or 45000
        // falls back to WAIT_TIME_FOR_RESPONSE.
        long waitTime = WAIT_TIME_FOR_RESPONSE;
        byte propertyGetStrategy = 0;
        if (getPropertyConfig != null) {
            propertyGetStrategy = getPropertyConfig.getPropertyGetStrategy();
            long getPropertyMaxWaitingTime = getPropertyConfig.getPropertyGetMaxWaitingTime();
            waitTime = (getPropertyMaxWaitingTime <= 30000L && getPropertyMaxWaitingTime > 0L)
                ? getPropertyMaxWaitingTime : WAIT_TIME_FOR_RESPONSE;
        }

        // An unknown node returns an empty map whether or not its id is outdated; only the log
        // line differs.
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (managedDevice == null) {
            if (DeviceInfoStorage.isOutdatedNodeId(nodeId)) {
                DMLog.i(TAG, "getProperty: device not in storage, nid is outdated,return empty map:"
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
                return new HashMap<>();
            } else {
                DMLog.i(TAG, "getProperty: device not in storage, return empty map:"
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
                return new HashMap<>();
            }
        }

        boolean isSuCtrl = DeviceUtils.getAccessModeValue(managedDevice.getProdId()) == 4;
        boolean isBleDev = DeviceUtils.isHonorBleDevice(managedDevice);
        List<OnlineType> onlineTypes = managedDevice.getOnlineTypes();
        if (!Utils.isInDevice()) {
            DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ",cid:"
                + PrivacyPrintUtils.getPriPrintId(managedDevice.getCloudId()) + ",isSuCtrl:" + isSuCtrl + ",isBleDev:"
                + isBleDev + ",onlType:" + onlineTypes.toString());
        }

        // These devices bypass the access checker. All requested ids are fetched synchronously
        // from the device and saved, without report ids. getPropertiesFromDevice never returns
        // null, so the save always runs.
        if (DeviceUtils.isHonorBleDevice(managedDevice) || isSuCtrl || onlineTypes
            .contains(OnlineType.MATTER_ONLINE)) {
            DMLog.i(TAG, "skip check access");
            Map<String, List<Property>> propertiesFromDevice = getPropertiesFromDevice(nodeId, svcIdToPropertyId,
                callingPkgName, false, true, event, waitTime, GET_PROP_SYNC);
            if (propertiesFromDevice != null) {
                saveToStorage(nodeId, propertiesFromDevice, svcIdToPropertyId);
            }
            return propertiesFromDevice;
        }

        // 0: 可从storage获取的属性，1: 需从设备获取的属性
        Map<String, List<String>> propertiesFromStorage = GetPropertyAccessChecker.getPropertyIdsOfTargetSource(
            managedDevice, svcIdToPropertyId, 0);
        Map<String, List<String>> propertiesFromDevice = GetPropertyAccessChecker.getPropertyIdsOfTargetSource(
            managedDevice, svcIdToPropertyId, 1);
        // Strategy 2 reads storage only: device-sourced ids are merged into the storage request
        // with duplicates removed, and nothing is sent.
        if (propertyGetStrategy == 2) {
            DMLog.i(TAG, "get from storage only");
            mergeMap(propertiesFromStorage, propertiesFromDevice);
            return getPropertiesFromStorage(nodeId, propertiesFromStorage);
        }

        // When Utils.isInDevice() is false, THIRD_CLOUD_DEV_TYPE devices are also answered from
        // storage only. An empty answer posts RefreshCloudDevicesStatusMessage.
        if (!Utils.isInDevice() && managedDevice.getDevType() == THIRD_CLOUD_DEV_TYPE) {
            DMLog.i(TAG, "thirdCloudDev get from storage only");
            mergeMap(propertiesFromStorage, propertiesFromDevice);
            Map<String, List<Property>> properties = getPropertiesFromStorage(nodeId, propertiesFromStorage);
            if (properties.isEmpty()) {
                DMLog.i(TAG, "post refreshCloudDevicesStatusMessage");
                MessageCenter.getDefault().post(new RefreshCloudDevicesStatusMessage());
            }
            return properties;
        }

        // False when there is no local device record.
        boolean isLocMqtt = (boolean) Optional.ofNullable(DeviceInfoStorage.getLocalDeviceWithoutClone())
            .map(ManagedDevice::getNodeId).map(neighbourSensor::isMqttConnected)
            .orElse(false);
        DeviceProductType productType = managedDevice.getDeviceProductType();
        // Printer and EarPhone devices are answered from the product model alone, before the MQTT
        // checks and without statistics or storage writes.
        if (DeviceProductType.Printer == productType || DeviceProductType.EarPhone == productType) {
            Map<String, List<Property>> propertiesFromProdModel =
                GetPropertyUtils.getPropertiesFromProductModel(managedDevice, svcIdToPropertyId);
            return propertiesFromProdModel;
        }
        boolean isRemoMqtt = neighbourSensor.isMqttConnected(nodeId);
        // For watches, every requested id from either source goes to getPropertiesForWatch, which
        // chooses per service between the product model and storage.
        if (DeviceProductType.Watch == productType) {
            mergeMap(propertiesFromDevice, propertiesFromStorage);
            return getPropertiesForWatch(nodeId, managedDevice, propertiesFromDevice, callingPkgName, event, isLocMqtt,
                isRemoMqtt);
        }
        // 本端或对端MQTT未连接时，从设备拉取属性
        if (Utils.isInDevice() && (!isRemoMqtt || !isLocMqtt)) {
            DMLog.i(TAG, "isLocMqtt:" + isLocMqtt + ", isRemoMqtt:" + isRemoMqtt + ","
                + PrivacyPrintUtils.getPriPrint(nodeId, 4));
            // 查看初始化标志位情况差异化处理
            Integer initFlag = DeviceNearStateSetter.nearPropertyFirstGetMap.get(nodeId);
            // The initialization flag matters only if this node has one and nearStateSet is
            // non-empty. Flag 0 means the last initial fetch had an empty segment. If this request
            // contains any near-notify id, the initial fetch is started again on its own thread,
            // and this call does not wait for it.
            if (initFlag != null && !DeviceNearStateSetter.nearStateSet.isEmpty()) {
                DMLog.i(TAG, "initFlag:" + initFlag + " for " + PrivacyPrintUtils.getPriPrintId(nodeId));
                if (initFlag == 0) {
                    Map<String, List<String>> needUseCacheProperties = getNeedNearSyncProperties(
                        svcIdToPropertyId).first;
                    if (!needUseCacheProperties.isEmpty()) {
                        DMLog.i(TAG, "firstly get all near sync prop for " + PrivacyPrintUtils.getPriPrintId(
                            nodeId));
                        firstGetAllNearProperties(nodeId, event, callingPkgName);
                    }
                }
            }

            // Strategy 1 fetches storage-sourced and device-sourced ids together from the device
            // and returns that result without reading storage. Only the values for storage-sourced
            // ids are written back, because saveToStorage filters by propertiesFromStorage.
            if (propertyGetStrategy == 1) {
                DMLog.i(TAG, "get all from device");
                Map<String, List<Property>> allFromDevice = getPropertyIfMqttNotConnected(nodeId,
                    propertiesFromDevice, propertiesFromStorage, callingPkgName, true, event, waitTime, GET_PROP_SYNC);
                saveToStorage(nodeId, allFromDevice, propertiesFromStorage);
                return allFromDevice;
            }
            // Strategy 0 refreshes the storage-sourced ids in the background and continues below,
            // so this call returns what storage held without waiting for the refresh. Any other
            // strategy value is logged and also continues below.
            if (propertyGetStrategy == 0) {
                // 异步从设备拉取并写入storage
                long asyncWaitTime = waitTime;
                // waitTime is reassigned above, so it is copied into an effectively final local
                // that the lambda can capture.
                threadPool.execute("DmGetPropNoMqtt", () -> {
                    storePropertyFromDevice(nodeId, propertiesFromStorage, callingPkgName, event, asyncWaitTime,
                        managedDevice);
                });
            } else {
                DMLog.i(TAG, "unrecognized property get strategy.");
            }
        }

        // This storage read does not wait for the background refresh started above.
        Map<String, List<Property>> fromStorage = getPropertiesFromStorage(nodeId, propertiesFromStorage);
        ErrorCode errorCode = ErrorCode.SUCCESS;
        String errorMsg = errorCode.getErrorMsg();
        // The storage read counts as failed only when storage ids were requested and none came
        // back; a request with no storage ids counts as success. It is recorded with sync type 0
        // and physical-channel state 0.
        if (fromStorage == null || fromStorage.isEmpty()) {
            if (!propertiesFromStorage.isEmpty()) {
                errorCode = ErrorCode.FAIL;
                errorMsg = "propertiesFromStorage is null";
            }
        }

        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        String udid = device == null ? "" : device.getUdid();
        NearbyProductInfo productInfo = !TextUtils.isEmpty(udid) ? neighbourSensor.getOrSaveProductInfo(udid, nodeId)
            : null;
        recordGetPropStatisticInfo(device, errorCode.getErrorCode(), errorMsg, callingPkgName, productInfo,
            UserStatisticInfo.OperationType.GET_PROPERTY_FROM_STORAGE, 0, 0);

        // When Utils.isInDevice() is false and the device has a cloud id, storage-sourced ids that
        // storage could not answer are added to the device request and fetched remotely.
        if (!TextUtils.isEmpty(managedDevice.getCloudId()) && !Utils.isInDevice()) {
            DMLog.i(TAG, "get property from device not obtained from storage.");
            Map<String, List<String>> needRetryProperties = getEmptyPropertyMapFromLocalStorage(fromStorage,
                propertiesFromStorage, event);
            mergeMap(propertiesFromDevice, needRetryProperties);
        }
        int maxLength = getMaxDataLength(managedDevice);
        Map<String, List<Property>> fromDevice;
        // Same segmentation rule as elsewhere; report ids are not stamped on this path.
        if (changeMapToByte(propertiesFromDevice).length > maxLength) {
            DMLog.i(TAG, "getPropertiesBySegment");
            fromDevice = getPropertiesBySegment(nodeId, propertiesFromDevice, callingPkgName, false,
                true, event, waitTime, false, GET_PROP_SYNC).first;
        } else {
            fromDevice = getPropertiesFromDevice(nodeId, propertiesFromDevice, callingPkgName,
                false, true, event, waitTime, GET_PROP_SYNC);
        }
        // fromDevice is never null. Only ids from the device-side request are written, including
        // any retried storage ids added above.
        if (fromDevice != null) {
            saveToStorage(nodeId, fromDevice, propertiesFromDevice);
        }
        // Device properties are appended to the storage lists per service, without deduplication.
        // If storage returned nothing, the device map itself is returned.
        return mergeProperties(fromStorage, fromDevice);
    }

    /*
     * Property模块启动方法
     */
    public void start() {
        // Starts both communicators and the request server; the message handler is registered
        // last, after the transport pieces have started.
        DMLog.i(TAG, "start");
        this.getPropertyCommunicator.start();
        this.getPropertyDMServer.start();
        this.getPropertyTLVCommunicator.start();
        MessageCenter.getDefault().register(messageHandler);
    }

    /*
     * Property模块停止方法
     */
    public void stop() {
        // Stops the same three pieces in the same order as start(), then unregisters the message
        // handler.
        DMLog.i(TAG, "RemoteGetPropertyHandler stop.");
        this.getPropertyCommunicator.stop();
        this.getPropertyDMServer.stop();
        this.getPropertyTLVCommunicator.stop();
        MessageCenter.getDefault().unregister(messageHandler);
    }

    /**
     * Collects lines into the caller's LogEvent when there is one, so they end up in a single
     * event; otherwise it logs at once.
     */
    private void printLog(LogEvent logEvent, String content) {
        if (logEvent == null) {
            DMLog.i(TAG, content);
        } else {
            logEvent.add(content);
        }
    }

    /**
     * Builds one success-rate record. A null device gives product type -1, and missing product
     * info gives an empty name, version, OS version and brand. The package name passes through
     * StringUtils.handlePkgName before it is recorded.
     */
    private void recordGetPropStatisticInfo(ManagedDevice device, int errorCode, String errorMsg,
        String callingPkgName,
        NearbyProductInfo productInfo, UserStatisticInfo.OperationType operationType, int syncType, int hasPhyChan) {
        DeviceStatisticManager.getInstance().recordSuccessRateStatisticInfo(
            new UserStatisticInfo.Builder()
                .setErrorCode(errorCode)
                .setOperationType(operationType)
                .setProductType(device == null ? -1 : device.getDeviceProductType().ordinal())
                .setErrorDesc(errorMsg)
                .setCallingPkgName(StringUtils.handlePkgName(callingPkgName))
                .setProdName(productInfo == null ? "" : productInfo.getProductName())
                .setProdVer(productInfo == null ? "" : productInfo.getProductVersion())
                .setOsVer(productInfo == null ? "" : productInfo.getOsVersion())
                .setBrand(productInfo != null ? productInfo.getBrand() : "")
                .setIsSync(syncType)
                .setHasPhyChan(hasPhyChan)
                .build());
    }

    /**
     * Masks the node id and udid with PrivacyPrintUtils before they go into the fault record; a
     * null device gives an empty product id.
     */
    private void reportGetPropFault(ErrorCode errorCode, String nodeId, String udid, ManagedDevice device,
        String errorMsg, NearbyProductInfo productInfo, int syncType, int hasPhyChan) {
        FaultReporter.reportGetDevicePropertyFault(
            new FaultInfo.Builder()
                .setErrorCode(errorCode)
                .setNodeId(PrivacyPrintUtils.getPriPrintId(nodeId))
                .setUdid(PrivacyPrintUtils.getPriPrintId(udid))
                .setProductId(Optional.ofNullable(device).map(ManagedDevice::getProdId).orElse(""))
                .setErrorDesc(errorMsg)
                .setProdName(productInfo == null ? "" : productInfo.getProductName())
                .setProdVer(productInfo == null ? "" : productInfo.getProductVersion())
                .setOsVer(productInfo == null ? "" : productInfo.getOsVersion())
                .setBrand(productInfo != null ? productInfo.getBrand() : "")
                .setIsSync(syncType)
                .setHasPhyChan(hasPhyChan)
                .build());
    }

    /**
     * Serialises the reply to JSON and sends it back to the requester. Profile replies go over a
     * NearbyChannelForHonorDev with a flag; other replies go through a NearbyChannelForBleDev with
     * a characteristic and a null second argument. A ChannelException is reported as a response
     * fault and added to the event, not rethrown, so the request handler returns normally.
     */
    private void response(String remoteNodeId, RspProtocol response, LogEvent event, String callingPkgName) {
        String jsonString = JsonUtils.readJsonFromObject(response);
        byte[] bytes = jsonString.getBytes();
        NearbyProductInfo productInfo = null;
        try {
            event.add("send response msg length:" + bytes.length + ",info is:" + response);
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("RemoteGetPropertyHandler.response");
            if (response instanceof ProfileRspProtocol) {
                communicationManager.runWithChannel(remoteNodeId, (channel, flag,
                    extTransInfo1) -> ((NearbyChannelForHonorDev) channel).send(bytes, flag, extTransInfo1),
                    extTransInfo);
            } else {
                communicationManager.runWithChannel(remoteNodeId, null,
                    (channel, characteristic, extTransInfo1) -> ((NearbyChannelForBleDev) channel).send(characteristic,
                        bytes, extTransInfo1), extTransInfo);
            }
        } catch (ChannelException e) {
            ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(remoteNodeId);
            String udid = device == null ? "" : device.getUdid();
            if (!TextUtils.isEmpty(udid)) {
                productInfo = neighbourSensor.getOrSaveProductInfo(udid, remoteNodeId);
            }
            FaultReporter.reportGetPropertyResponseFault(new GetResponseInfo.Builder()
                .setErrorCode(e.getErrorCode().getErrorCode())
                .setProductType(device == null ? -1 : device.getDeviceProductType().ordinal())
                .setPkgName(callingPkgName).setErrDesc(e.getMessage())
                .setProdName(productInfo == null ? "" : productInfo.getProductName())
                .setProdVer(productInfo == null ? "" : productInfo.getProductVersion())
                .setOsVer(productInfo == null ? "" : productInfo.getOsVersion())
                .setBrand(productInfo != null ? productInfo.getBrand() : "")
                .build());
            event.add("response catch a channel exception:" + e.getMessage());
        }
    }

    /**
     * Writes only the properties that were asked for. For example, source {s:[a, z]} with ids
     * {s:[a]} stores {s:[a]}, and services absent from propertiesIds are dropped. Nothing is
     * written for an unknown device or one with an empty udid; an empty filtered map is still
     * passed to updatePropertyInfo.
     */
    private void saveToStorage(String nodeId, Map<String, List<Property>> source,
        Map<String, List<String>> propertiesIds) {
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (managedDevice == null || TextUtils.isEmpty(managedDevice.getUdid())) {
            DMLog.e(TAG, "invalid storage dev, nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }
        Map<String, List<Property>> properties = new HashMap<>();
        source.forEach((svcId, propertyList) -> {
            List<String> propertyIds = propertiesIds.get(svcId);
            if (propertyList == null || propertyIds == null) {
                return;
            }
            List<Property> resultList = new ArrayList<>();
            propertyList.forEach(property -> {
                if (property != null && propertyIds.contains(property.getPropertyId())) {
                    resultList.add(property);
                }
            });
            if (!resultList.isEmpty()) {
                properties.put(svcId, resultList);
            }
        });
        DeviceInfoStorage.updatePropertyInfo(managedDevice.getUdid(), properties);
    }

    /**
     * Merges mapList2 into mapList1 in place, ignoring empty service ids and null or empty lists.
     * A service in both maps gets a new deduplicated list; for example, [a, b] plus [b, c] gives
     * [a, b, c]. A service found only in mapList2 is stored by reference.
     */
    private void mergeMap(Map<String, List<String>> mapList1, Map<String, List<String>> mapList2) {
        mapList2.forEach((serviceId, propertyList) -> {
            if (TextUtils.isEmpty(serviceId) || propertyList == null || propertyList.isEmpty()) {
                return;
            }
            List<String> mergeList = mapList1.get(serviceId);
            if (mergeList != null) {
                List<String> mergedList = new ArrayList<>(mergeList);
                mergedList.addAll(propertyList);
                mapList1.put(serviceId, mergedList.stream().distinct().collect(Collectors.toList()));
            } else {
                mapList1.put(serviceId, propertyList);
            }
        });
    }

    /**
     * Returns one of its inputs, not a new map. When both are non-empty, the storage map is
     * modified: each device list is appended to the storage list of the same service, with an
     * empty list created first for new services.
     */
    private Map<String, List<Property>> mergeProperties(Map<String, List<Property>> propertiesFromStorage,
        Map<String, List<Property>> propertiesFromDevice) {
        if (propertiesFromDevice == null || propertiesFromDevice.isEmpty()) {
            return propertiesFromStorage;
        }
        if (propertiesFromStorage == null || propertiesFromStorage.isEmpty()) {
            return propertiesFromDevice;
        }
        propertiesFromDevice.forEach((serviceId, propertyList) -> {
            propertiesFromStorage.putIfAbsent(serviceId, new ArrayList<>());
            propertiesFromStorage.get(serviceId).addAll(propertyList);
        });
        return propertiesFromStorage;
    }

    /**
     * Copies every fromDevice entry into fromStorage, replacing any list already held under the
     * same service id, and returns fromStorage.
     */
    private Map<String, List<Property>> mergePropertiesMap(Map<String, List<Property>> fromStorage,
        Map<String, List<Property>> fromDevice) {
        Iterator<Map.Entry<String, List<Property>>> iterator = fromDevice.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<Property>> next = iterator.next();
            fromStorage.put(next.getKey(), next.getValue());
        }
        return fromStorage;
    }

    /**
     * Background task for strategy 0. It fetches the storage-sourced ids from the device without
     * report ids, saves the changes, and records a property statistic marking whether anything
     * changed (1) or not (0). A DeviceException becomes an empty map, which is still passed to
     * saveChangeIntoStorage.
     */
    private void storePropertyFromDevice(String nodeId, Map<String, List<String>> propertiesFromStorage,
        String callingPkgName, LogEvent event, long waitTime, ManagedDevice managedDevice) {
        Map<String, List<Property>> propertiesFromDevice;
        try {
            propertiesFromDevice = getPropertyIfMqttNotConnected(nodeId, propertiesFromStorage, callingPkgName, false,
                event, waitTime, GET_PROP_ASYNC);
        } catch (DeviceException e) {
            propertiesFromDevice = new HashMap<>();
        }
        List<DeviceChangedInfo<Property>> changeProperties =
            SetPropertyUtils.saveChangeIntoStorageAndReturnChgProperties(nodeId, propertiesFromDevice);
        boolean isChanged = changeProperties != null && !changeProperties.isEmpty();
        PropertyStatisticInfo info = new PropertyStatisticInfo(2);
        info.setChangedTime(isChanged ? 1L : 0L);
        info.setTotalTimes(1L);
        info.setPkgName(callingPkgName);
        info.setDevId(managedDevice.getUdid());
        info.setUserId(FaultReporter.getUserId());
        DeviceStatisticManager.getInstance().recordPropertyStatisticInfo(info);
    }

    // 处理手表上线及白名单变化消息，主动拉取手表服务属性
    public class RemoteGetPropMessageHandler extends MessageHandler {
        /**
         * Non-static inner class, so it calls the outer instance's getAllWatchService directly;
         * the accepted message types are passed to the superclass.
         */
        @SafeVarargs
        public RemoteGetPropMessageHandler(Class<? extends Message>... clazz) {
            super(clazz);
        }

        /**
         * Both branches fetch all readable watch-service properties with getAllWatchService,
         * blocking the calling thread for up to about 21000 ms, and turn them into a service list.
         * The online branch also saves the values, signals net-info and proxy-property changes,
         * and posts a proxy report only under the conditions below. The whitelist branch posts a
         * proxy report whenever the watch has a cloud id, and saves nothing.
         */
        @Override
        public void onHandleMessage(Message message) throws DeviceException {
            String whiteListValue;
            if (message instanceof WatchOnlineMessage) {
                DMLog.i(TAG, "handle watch online property get");
                String nodeId = ((WatchOnlineMessage) message).getNodeId();
                ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
                if (device == null) {
                    DMLog.e(TAG, "device is null");
                    return;
                }
                Map<String, List<Property>> properties = getAllWatchService(nodeId);
                if (properties == null || properties.isEmpty()) {
                    DMLog.e(TAG, "properties is null");
                    return;
                }
                List<Service> allService = DeviceUtils.transferToSvcList(properties);
                if (allService == null || allService.isEmpty()) {
                    DMLog.e(TAG, "allService is null");
                    return;
                }
                SetPropertyUtils.saveChangeIntoStorage(nodeId, properties);
                // Every property from one getAllWatchService fetch carries the same report id, so
                // the first non-empty list supplies it; it stays 0 if none is found.
                long reportId = 0;
                for (Map.Entry<String, List<Property>> entry : properties.entrySet()) {
                    List<Property> value = entry.getValue();
                    if (value != null && !value.isEmpty()) {
                        reportId = value.get(0).getReportId();
                        break;
                    }
                }
                DMLog.i(TAG, "watchOnlineMsg reportId:" + reportId);
                String udid = device.getUdid();

                // WatchNetInfoUpdateMessage is posted only when the fetched watchSvc list includes
                // whitelist or masterId.
                if (properties.containsKey("watchSvc")) {
                    List<Property> props = properties.get("watchSvc");
                    boolean isExit = false;
                    for (Property prop : props) {
                        if ("whitelist".equals(prop.getPropertyId()) || "masterId".equals(prop.getPropertyId())) {
                            isExit = true;
                            break;
                        }
                    }
                    if (isExit) {
                        DMLog.i(TAG, "watch net info get");
                        MessageCenter.getDefault().post(new WatchNetInfoUpdateMessage(udid));
                    }
                }
                List<OnlineType> onlineTypes = device.getOnlineTypes();
                // ProxyPropertyChangeMessage is posted only for a BR-online watch.
                if (onlineTypes.contains(OnlineType.BR_ONLINE)) {
                    MessageCenter.getDefault().post(new ProxyPropertyChangeMessage(reportId, udid));
                }

                List<String> storageUdidList = new ArrayList<>();
                // The whitelist is read from the device record after the save above; an absent or
                // null value leaves the udid list empty.
                Property whitelistProp = GetPropertyUtils.getOnePropertyFromManagedDevice(device, "watchSvc",
                    "whitelist");
                if (whitelistProp != null && whitelistProp.getPropertyValue() != null) {
                    whiteListValue = (String) whitelistProp.getPropertyValue();
                    storageUdidList = GetPropertyUtils.getNearUdidFromWhiteList(whiteListValue);
                }
                DMLog.i(TAG, "watchOnlineMsg storageWatchWhiteList size:" + storageUdidList.size());
                String masterId = GetPropertyUtils.getMasterNodeIdForWatch(device);

                String cloudId = device.getCloudId();
                String prodId = device.getProdId();
                ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                // The proxy report is posted only when the watch has a cloud id, is BR online, and
                // has the local node as its master, and the stored whitelist yields at least one
                // udid.
                if (!TextUtils.isEmpty(cloudId) && onlineTypes.contains(OnlineType.BR_ONLINE)
                    && (localDevice != null && localDevice.getNodeId().equals(masterId)) && storageUdidList.size()
                    > 0) {
                    MessageCenter.getDefault()
                        .post(new ProxyPropertyReportMessage(allService, udid, cloudId, reportId, prodId,
                            true));
                }
            } else if (message instanceof WatchWhiteListChangeMessage) {
                DMLog.i(TAG, "handle WatchWhiteListChangeMessage");
                String nodeId = ((WatchWhiteListChangeMessage) message).getNodeId();
                Map<String, List<Property>> watchPropertyMap = getAllWatchService(nodeId);
                if (watchPropertyMap == null || watchPropertyMap.isEmpty()) {
                    DMLog.e(TAG, "properties is null");
                    return;
                }
                List<Service> allService = DeviceUtils.transferToSvcList(watchPropertyMap);
                if (allService == null || allService.isEmpty()) {
                    DMLog.e(TAG, "allService is null");
                    return;
                }
                long reportId = 0;
                for (Map.Entry<String, List<Property>> entry : watchPropertyMap.entrySet()) {
                    List<Property> value = entry.getValue();
                    if (value != null && !value.isEmpty()) {
                        reportId = value.get(0).getReportId();
                        break;
                    }
                }
                DMLog.i(TAG, "watchWhiteListChangeMsg reportId:" + reportId);
                // In this branch the device is looked up only after the fetch; a missing record
                // ends handling without posting anything.
                ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
                if (device == null) {
                    DMLog.e(TAG, "device is null");
                    return;
                }
                String udid = device.getUdid();
                String cloudId = device.getCloudId();
                String prodId = device.getProdId();
                // Unlike the online branch, no master, online-type or whitelist checks apply here.
                if (!TextUtils.isEmpty(cloudId)) {
                    MessageCenter.getDefault()
                        .post(new ProxyPropertyReportMessage(allService, udid, cloudId, reportId, prodId,
                            true));
                }
                DMLog.i(TAG, "handle watchWhiteListChangeMessage end");
                return;
            }
        }
    }
}
