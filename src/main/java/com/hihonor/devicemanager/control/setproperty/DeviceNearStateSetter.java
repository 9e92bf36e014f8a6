/*
 * Keeps a shared set of node ids whose device is in use, and exchanges that state with nearby
 * devices through one request/response protocol pair. The constructor registers the pair, takes a
 * sync communicator for outgoing requests and a server for incoming ones, and installs
 * nearStateHandler; start and stop switch both together. Outgoing requests carry the local flag
 * and block briefly for an answer. Each incoming request adds or removes its sender in
 * nearStateSet and is answered over the sender's channel, while setSyncInfo keeps the local node's
 * entry in the same set that getActiveState reads.
 */
package com.hihonor.devicemanager.control.setproperty;

import android.text.TextUtils;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForHonorDev;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.protocol.RspProtocol;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 近场同步设备"正在使用"状态：把本机状态发给近场在线设备，并记录对端发来的状态。
 * nearStateSet holds the node ids (the local one included) whose device is in use.
 */
public class DeviceNearStateSetter {
    private static final String TAG = "NearStatSet";

    /**
     * sendNearStateSyncRequest blocks up to this long for each device. syncNearDeviceState sends
     * to devices one after another, so five nearby devices that never answer keep its caller
     * waiting about 15 seconds.
     */
    private static final long WAIT_RESPONSE_SECONDS = 3L;

    /**
     * Values returned by getActiveState: 1 for a node in nearStateSet, 0 otherwise.
     */
    private static final int STATE_ACTIVE = 1;

    private static final int STATE_INACTIVE = 0;

    /**
     * Node id to the state of its first fetch of all near-sync properties: 2 running, 1 done,
     * 0 done but empty (RemoteGetPropertyHandler).
     */
    public static final Map<String, Integer> nearPropertyFirstGetMap = new ConcurrentHashMap<>();

    /**
     * Node ids of the devices that are in use.
     */
    public static final Set<String> nearStateSet = ConcurrentHashMap.newKeySet();

    /**
     * Passed to the communication manager to register the protocol pair and to obtain the
     * communicator and server for it.
     */
    private final NearStateReqProtocol nearStateReqProtocol = new NearStateReqProtocol();

    private final NearStateRspProtocol nearStateRspProtocol = new NearStateRspProtocol();

    private final CommunicationManager communicationManager;

    private final NearbyNeighbourSensor neighbourSensor;

    private final SyncCommunicator syncCommunicator;

    private final DMServer nearStateServer;

    /**
     * Runs for each request that reaches nearStateServer. The request's flag decides whether
     * remoteId joins or leaves nearStateSet, and the answer carries the same request id and flag
     * back.
     */
    private final DMServer.RequestHandler nearStateHandler = (remoteId, reqProtocol, event) -> {
        // Requests of another type are only logged: the set is left as it is and no answer is
        // sent.
        if (!(reqProtocol instanceof NearStateReqProtocol)) {
            event.add("not a near state request, ignore");
            return;
        }
        NearStateReqProtocol request = (NearStateReqProtocol) reqProtocol;
        boolean isActive = request.isNearSyncStateFlag();
        // Repeated requests do no harm, because adding an id that is already present or removing
        // an absent one leaves the set unchanged.
        if (isActive) {
            nearStateSet.add(remoteId);
        } else {
            nearStateSet.remove(remoteId);
        }
        event.add("near state of " + PrivacyPrintUtils.getPriPrintId(remoteId) + ":" + isActive);
        // The answer is sent even when the set did not change; if sending fails, only a note goes
        // into event and the state change stays.
        response(remoteId, new NearStateRspProtocol(request.getRequestId(), 0, isActive, 0L), event);
    };

    public DeviceNearStateSetter(CommunicationManager communicationManager, NearbyNeighbourSensor neighbourSensor) {
        this.communicationManager = communicationManager;
        this.neighbourSensor = neighbourSensor;
        communicationManager.addSupportedProtocol(nearStateReqProtocol, nearStateRspProtocol);
        this.syncCommunicator = communicationManager.getSyncCommunicator(nearStateReqProtocol);
        this.nearStateServer = communicationManager.getServer(nearStateReqProtocol);
        nearStateServer.setHandlerOnRequestReceived(nearStateHandler);
    }

    public void start() {
        DMLog.i(TAG, "start");
        syncCommunicator.start();
        nearStateServer.start();
    }

    public void stop() {
        syncCommunicator.stop();
        nearStateServer.stop();
        DMLog.i(TAG, "stop");
    }

    /**
     * @return 1 while the device of nodeId is in use, else 0
     */
    public int getActiveState(String nodeId) {
        // A null nodeId gives 0 without touching the set, since a ConcurrentHashMap key set throws
        // NullPointerException on a null lookup. After setSyncInfo(true) the local node id gives
        // 1, and after setSyncInfo(false) it gives 0.
        return (nodeId != null && nearStateSet.contains(nodeId)) ? STATE_ACTIVE : STATE_INACTIVE;
    }

    /**
     * Records whether the local device is in use.
     */
    public void setSyncInfo(boolean isActive) {
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        // Without a local node id there is no key to store, so the call is logged and dropped.
        if (localDevice == null || TextUtils.isEmpty(localDevice.getNodeId())) {
            DMLog.e(TAG, "setSyncInfo: no local device");
            return;
        }
        // Only the local set changes here; syncNearDeviceState is what sends the state to other
        // devices.
        if (isActive) {
            nearStateSet.add(localDevice.getNodeId());
        } else {
            nearStateSet.remove(localDevice.getNodeId());
        }
    }

    /**
     * Sends the local state to every nearby online device.
     */
    public void syncNearDeviceState(boolean isActive, String callingPkgName) {
        List<ManagedDevice> devices = DeviceInfoStorage.getOnlineDevices();
        for (ManagedDevice device : devices) {
            // Skips null entries, the local device and devices not online by BR, BLE or Wi-Fi. The
            // rest get the flag one at a time, each send blocking on its answer, and the
            // per-device results are discarded.
            if (device == null || device.isLocalDevice() || !isNearOnline(device)) {
                continue;
            }
            sendNearStateSyncRequest(device, callingPkgName, isActive);
        }
    }

    /**
     * The near sync switch of nodeId's device changed: it gets the local state again.
     */
    public void setTimerWithNearSyncSwitch(String nodeId, boolean isActive) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (device == null) {
            DMLog.e(TAG, "setTimerWithNearSyncSwitch: no device " + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }
        // No calling package is known on this path, so an empty name is sent.
        sendNearStateSyncRequest(device, "", isActive);
    }

    /**
     * Tells one device whether the local device is in use, and waits a short while for its answer.
     *
     * @return true when the device answered
     */
    public boolean sendNearStateSyncRequest(ManagedDevice device, String callingPkgName, boolean isActive) {
        if (device == null || TextUtils.isEmpty(device.getNodeId())) {
            return false;
        }
        String nodeId = device.getNodeId();
        Map<String, Object> params = new HashMap<>();
        // A null package name becomes an empty string, so the key is always present.
        params.put(NearStateReqProtocol.CALLING_PKG_NAME_KEY, callingPkgName == null ? "" : callingPkgName);
        params.put(NearStateReqProtocol.FLAG_KEY, isActive);
        ExtTransInfo extTransInfo = new ExtTransInfo();
        extTransInfo.callerInfo.setCaller("DeviceNearStateSetter.sendNearStateSyncRequest");
        try {
            SimpleSettableFuture<?> future = syncCommunicator.sendRequest(nodeId, params, extTransInfo);
            if (future == null) {
                return false;
            }
            Object rsp = future.get(WAIT_RESPONSE_SECONDS, TimeUnit.SECONDS);
            // Any reply that is not a near-state response, null included, yields false; the
            // reply's content is not read.
            boolean answered = rsp instanceof NearStateRspProtocol;
            DMLog.i(TAG, "near state to " + PrivacyPrintUtils.getPriPrintId(nodeId) + " answered:" + answered);
            return answered;
        } catch (ChannelException | ExecutionException | TimeoutException e) {
            DMLog.e(TAG, "send near state failed:" + e.getMessage());
            return false;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that code further up still sees the interruption.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * A device counts as nearby when its online types include BR_ONLINE, BLE_ONLINE or
     * WIFI_ONLINE; a null list means not nearby.
     */
    private boolean isNearOnline(ManagedDevice device) {
        List<OnlineType> onlineTypes = device.getOnlineTypes();
        return onlineTypes != null && (onlineTypes.contains(OnlineType.BR_ONLINE)
            || onlineTypes.contains(OnlineType.BLE_ONLINE) || onlineTypes.contains(OnlineType.WIFI_ONLINE));
    }

    /**
     * Serialises the response to JSON and encodes it with the platform default charset, then sends
     * it over the channel that runWithChannel supplies for remoteId. Only ChannelException is
     * caught, and it is written into event.
     */
    private void response(String remoteId, RspProtocol rspProtocol, LogEvent event) {
        byte[] msgBytes = JsonUtils.readJsonFromObject(rspProtocol).getBytes();
        try {
            ExtTransInfo info = new ExtTransInfo();
            info.callerInfo.setCaller("DeviceNearStateSetter.response");
            communicationManager.runWithChannel(remoteId,
                (c, t, ext) -> ((NearbyChannelForHonorDev) c).send(msgBytes, t, ext), info);
        } catch (ChannelException e) {
            event.add("near state response failed:" + e.getMessage());
        }
    }
}
