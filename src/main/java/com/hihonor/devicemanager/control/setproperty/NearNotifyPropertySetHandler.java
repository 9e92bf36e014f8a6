/*
 * Tells nearby online devices that near-synced properties changed, and on the receiving side
 * answers such notices and starts a fetch of the sender's near properties. The constructor
 * registers the notify protocol pair and wires notifyHandler into the server.
 * setRemoteGetPropertyHandler supplies the fetcher, which may arrive later; until then notices are
 * answered but nothing is fetched. When sending, each target device gets one request with a report
 * id and a fresh transport record, and the call blocks up to three seconds for the answer.
 * recordEndTime then stamps the end time and drops the comparison records kept under
 * "udid_requestId", which the static helpers setTimePairFirst and setNotifyCompareMap fill.
 */
package com.hihonor.devicemanager.control.setproperty;

import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForHonorDev;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.getproperty.RemoteGetPropertyHandler;
import com.hihonor.devicemanager.control.protocol.RspProtocol;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.TransportStaticInfo;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 近场通知属性变化：本机近场同步属性变化后，通知近场在线设备（带reportId），对端收到后从本机拉取这些属性。
 */
public class NearNotifyPropertySetHandler {
    private static final String TAG = "NearNotifySet";

    /**
     * Wait per device for an answer. Devices are notified one after another, so four nearby
     * devices that stay silent hold setPropertyByMqttOrNear for about 12 seconds.
     */
    private static final long WAIT_RESPONSE_SECONDS = 3L;

    /**
     * sendNearNotify always sends this flag as true and the proxy udid key as an empty string.
     */
    private static final String FLAG_KEY = "nearSyncProfileFlag";

    private static final String PROXY_UDID_KEY = "proxyUdid";

    /**
     * Property ids that are synchronised over the near field.
     */
    public static final Set<String> nearNotifyProperties = new HashSet<>(Arrays.asList(
        "status", "switch", "businessConnectType", "physicalConnectType", "connectedDeviceList"));

    /**
     * "udid_requestId" to (start time, end time) of near notifies sent without a physical connection.
     */
    public static final Map<String, Pair<Long, Long>> noPhyConnectNotifyTimeMap = new ConcurrentHashMap<>();

    /**
     * "udid_requestId" to (start time, end time) of near notifies sent over a physical connection.
     */
    public static final Map<String, Pair<Long, Long>> hasPhyConnectNotifyTimeMap = new ConcurrentHashMap<>();

    /**
     * "udid_requestId" to the transport record of a near notify sent directly, kept to compare
     * with its answer.
     */
    public static final Map<String, TransportStaticInfo> notifyCompareMap = new ConcurrentHashMap<>();

    /**
     * Same as notifyCompareMap, for notifies sent for a proxied device.
     */
    public static final Map<String, TransportStaticInfo> proxyNotifyCompareMap = new ConcurrentHashMap<>();

    /**
     * Passed to the communication manager to register the notify pair and to obtain its
     * communicator and server.
     */
    private final NearProfileNotifyReqProtocol notifyReqProtocol = new NearProfileNotifyReqProtocol();

    private final NearProfileNotifyRspProtocol notifyRspProtocol = new NearProfileNotifyRspProtocol();

    private final CommunicationManager communicationManager;

    private final NearbyNeighbourSensor neighbourSensor;

    private final SyncCommunicator syncCommunicator;

    private final DMServer notifyServer;

    /**
     * Declared volatile so that a handler set from another thread is seen by notifyHandler, which
     * reads it once into a local before using it.
     */
    private volatile RemoteGetPropertyHandler remoteGetPropertyHandler;

    /**
     * Answers before fetching, so the sender hears back without waiting for
     * firstGetAllNearProperties to finish.
     */
    private final DMServer.RequestHandler notifyHandler = (remoteId, reqProtocol, event) -> {
        // Requests of another type are logged only; they get no answer and trigger no fetch.
        if (!(reqProtocol instanceof NearProfileNotifyReqProtocol)) {
            event.add("not a near notify request, ignore");
            return;
        }
        NearProfileNotifyReqProtocol request = (NearProfileNotifyReqProtocol) reqProtocol;
        event.add("near notify from " + PrivacyPrintUtils.getPriPrintId(remoteId) + ", reportId:"
            + request.getReportId());
        response(remoteId, new NearProfileNotifyRspProtocol(request.getRequestId(), 0), event);
        // Read once into a local, so a concurrent setRemoteGetPropertyHandler cannot swap the
        // value between the null check and the call.
        RemoteGetPropertyHandler handler = remoteGetPropertyHandler;
        if (handler == null) {
            event.add("no remote get property handler, skip fetch");
            return;
        }
        // Fetches from the device that sent the notice, passing on the calling package named in
        // the request.
        handler.firstGetAllNearProperties(remoteId, event, request.getCallingPkgName());
    };

    public NearNotifyPropertySetHandler(CommunicationManager communicationManager,
        NearbyNeighbourSensor neighbourSensor) {
        this.communicationManager = communicationManager;
        this.neighbourSensor = neighbourSensor;
        communicationManager.addSupportedProtocol(notifyReqProtocol, notifyRspProtocol);
        this.syncCommunicator = communicationManager.getSyncCommunicator(notifyReqProtocol);
        this.notifyServer = communicationManager.getServer(notifyReqProtocol);
        notifyServer.setHandlerOnRequestReceived(notifyHandler);
    }

    /**
     * Can be called before or after start; passing null turns fetching off again.
     */
    public void setRemoteGetPropertyHandler(RemoteGetPropertyHandler remoteGetPropertyHandler) {
        this.remoteGetPropertyHandler = remoteGetPropertyHandler;
    }

    public void start() {
        DMLog.i(TAG, "start");
        syncCommunicator.start();
        notifyServer.start();
    }

    public void stop() {
        syncCommunicator.stop();
        notifyServer.stop();
        DMLog.i(TAG, "stop");
    }

    /**
     * Records when a near notify to udid started, under "udid_requestId".
     */
    public static void setTimePairFirst(int requestId, String udid, long startTime, Map<String, Pair<Long, Long>> map) {
        // A null map is ignored. The start time is stored with end 0 under udid + "_" + requestId:
        // udid "ab" and request 7 give key "ab_7", holding (start, 0). A second call with the same
        // key overwrites the first.
        if (map == null) {
            return;
        }
        map.put(udid + "_" + requestId, new Pair<>(startTime, 0L));
    }

    /**
     * Keeps the transport record of a near notify, under "udid_requestId".
     */
    public static void setNotifyCompareMap(ExtTransInfo extTransInfo, Map<String, TransportStaticInfo> map) {
        // Needs a transport record. The key comes from the record's own udid and request id, the
        // same key that recordEndTime later removes from both comparison maps.
        if (extTransInfo == null || extTransInfo.transRec == null || map == null) {
            return;
        }
        TransportStaticInfo rec = extTransInfo.transRec;
        map.put(rec.getUdid() + "_" + rec.getRequestId(), rec);
    }

    /**
     * Tells the nearby online devices that near-sync properties of nodeId changed under reportId.
     *
     * @return the service ids whose change at least one nearby device took
     */
    public List<String> setPropertyByMqttOrNear(String nodeId, String callingPkgName, long reportId,
        Map<String, List<Property>> serviceListMap) {
        // A service counts only if one of its properties is in nearNotifyProperties; when none
        // qualifies, no device is contacted and an empty list comes back.
        List<String> nearServiceIds = getNearSyncServiceIds(serviceListMap);
        if (nearServiceIds.isEmpty()) {
            return new ArrayList<>();
        }
        DMLog.i(TAG, "near notify for " + PrivacyPrintUtils.getPriPrintId(nodeId) + ", reportId:" + reportId);
        // One notice goes to each device however many services changed. With services A (a
        // "status" property) and B (only "battery"), the list is [A]; if any of three nearby
        // devices answers, [A] is returned, and if none does, an empty list.
        boolean anyTaken = false;
        for (ManagedDevice device : getNearOnlineDevices()) {
            if (sendNearNotify(device, callingPkgName, reportId, false)) {
                anyTaken = true;
            }
        }
        // The result covers the whole service list and does not say which devices took the notice.
        return anyTaken ? nearServiceIds : new ArrayList<>();
    }

    /**
     * The cloud connection of some devices changed: the nearby devices that are not connected to
     * the cloud (not in connectMqttDevice, by udid or node id) get the change of reportId near.
     */
    public void setPropertyByNearFieldTransformation(String callingPkgName, long reportId,
        List<String> connectMqttDevice) {
        // A device is skipped when its udid or its node id appears in connectMqttDevice, and a
        // null list skips none. No property filter applies here, and the answers are ignored.
        for (ManagedDevice device : getNearOnlineDevices()) {
            if (connectMqttDevice != null && (connectMqttDevice.contains(device.getUdid())
                || connectMqttDevice.contains(device.getNodeId()))) {
                continue;
            }
            sendNearNotify(device, callingPkgName, reportId, false);
        }
    }

    /**
     * Empty keys and null property lists are skipped. The break adds each service at most once,
     * even when several of its properties qualify.
     */
    private List<String> getNearSyncServiceIds(Map<String, List<Property>> serviceListMap) {
        List<String> serviceIds = new ArrayList<>();
        if (serviceListMap == null) {
            return serviceIds;
        }
        for (Map.Entry<String, List<Property>> entry : serviceListMap.entrySet()) {
            List<Property> properties = entry.getValue();
            if (TextUtils.isEmpty(entry.getKey()) || properties == null) {
                continue;
            }
            for (Property property : properties) {
                if (property != null && nearNotifyProperties.contains(property.getPropertyId())) {
                    serviceIds.add(entry.getKey());
                    break;
                }
            }
        }
        return serviceIds;
    }

    /**
     * Keeps devices online by BR, BLE or Wi-Fi that are not local and have a non-empty node id,
     * because the node id is where the request is addressed.
     */
    private List<ManagedDevice> getNearOnlineDevices() {
        List<ManagedDevice> result = new ArrayList<>();
        for (ManagedDevice device : DeviceInfoStorage.getOnlineDevices()) {
            if (device == null || device.isLocalDevice() || TextUtils.isEmpty(device.getNodeId())) {
                continue;
            }
            List<OnlineType> onlineTypes = device.getOnlineTypes();
            if (onlineTypes != null && (onlineTypes.contains(OnlineType.BR_ONLINE)
                || onlineTypes.contains(OnlineType.BLE_ONLINE) || onlineTypes.contains(OnlineType.WIFI_ONLINE))) {
                result.add(device);
            }
        }
        return result;
    }

    private boolean sendNearNotify(ManagedDevice device, String callingPkgName, long reportId, boolean isProxy) {
        String nodeId = device.getNodeId();
        Map<String, Object> params = new HashMap<>();
        params.put(NearProfileNotifyReqProtocol.CALLING_PKG_NAME_KEY, callingPkgName == null ? "" : callingPkgName);
        params.put(NearProfileNotifyReqProtocol.REPORTID_KEY, reportId);
        params.put(FLAG_KEY, true);
        params.put(PROXY_UDID_KEY, "");
        ExtTransInfo extTransInfo = new ExtTransInfo();
        extTransInfo.callerInfo.setCaller("NearNotifyPropertySetHandler.sendNearNotify");
        // The record travels with the request in extTransInfo. Its start time is taken just before
        // sending, and afterwards recordEndTime reads its udid, request id and physical-connection
        // flag.
        TransportStaticInfo transRec = new TransportStaticInfo();
        transRec.setNearSync(true);
        transRec.setNearSyncType(false);
        transRec.setProxyNearSync(isProxy);
        transRec.setUdid(device.getUdid());
        transRec.setNodeId(nodeId);
        transRec.setStartTime(System.currentTimeMillis());
        extTransInfo.transRec = transRec;
        try {
            SimpleSettableFuture<?> future = syncCommunicator.sendRequest(nodeId, params, extTransInfo);
            if (future == null) {
                return false;
            }
            // Blocks up to WAIT_RESPONSE_SECONDS; a reply of any other type, null included, counts
            // as not taken.
            Object rsp = future.get(WAIT_RESPONSE_SECONDS, TimeUnit.SECONDS);
            boolean taken = rsp instanceof NearProfileNotifyRspProtocol;
            // Runs whenever get returns in time, whatever the reply type. On a timeout or failure
            // the timing entry keeps its end of 0 and the comparison records stay in the maps.
            recordEndTime(transRec);
            DMLog.i(TAG, "near notify to " + PrivacyPrintUtils.getPriPrintId(nodeId) + " taken:" + taken);
            return taken;
        } catch (ChannelException | ExecutionException | TimeoutException e) {
            DMLog.e(TAG, "near notify failed:" + e.getMessage());
            return false;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers still see the interruption.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * The record's physical-connection flag chooses which timing map holds the entry. A missing
     * entry is not created, so only entries already stored by setTimePairFirst get an end time;
     * for example (1000, 0) becomes (1000, now). Both comparison maps lose the key either way.
     */
    private void recordEndTime(TransportStaticInfo transRec) {
        String key = transRec.getUdid() + "_" + transRec.getRequestId();
        Map<String, Pair<Long, Long>> map = transRec.isHasPhyConnect() ? hasPhyConnectNotifyTimeMap
            : noPhyConnectNotifyTimeMap;
        Pair<Long, Long> pair = map.get(key);
        if (pair != null) {
            map.put(key, new Pair<>(pair.first, System.currentTimeMillis()));
        }
        notifyCompareMap.remove(key);
        proxyNotifyCompareMap.remove(key);
    }

    /**
     * Same answer path as the state setter: JSON bytes in the default charset go out over the
     * channel for remoteId, and a ChannelException is only noted in event.
     */
    private void response(String remoteId, RspProtocol rspProtocol, LogEvent event) {
        byte[] msgBytes = JsonUtils.readJsonFromObject(rspProtocol).getBytes();
        try {
            ExtTransInfo info = new ExtTransInfo();
            info.callerInfo.setCaller("NearNotifyPropertySetHandler.response");
            communicationManager.runWithChannel(remoteId,
                (c, t, ext) -> ((NearbyChannelForHonorDev) c).send(msgBytes, t, ext), info);
        } catch (ChannelException e) {
            event.add("near notify response failed:" + e.getMessage());
        }
    }
}
