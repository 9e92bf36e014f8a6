/*
 * Reads, writes and subscribes to BLE characteristics on third-party devices through
 * NearbyChannelForBleDev channels, and reports how long each operation takes. Reads are
 * asynchronous: readCharacteristic stores the caller's future and a start time, both keyed by node
 * id and characteristic hash. A read message arriving later completes that future, removes it and
 * reports the elapsed time. Notify and indicate messages are posted to MessageCenter instead.
 * Writes are synchronous and timed around the send. start must run before any link or
 * characteristic call, because it registers the message handler and fetches the channels those
 * calls use.
 */
package com.hihonor.devicemanager.control;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.IRemoteCallableFuture;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.Channel;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.IMessageHandler;
import com.hihonor.devicemanager.communication.Message;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForBleDev;
import com.hihonor.devicemanager.communication.nearby.NearbyTripartiteBleMessage;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.BLEDelayInfo;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.message.DeviceCharacteristicNotifyMessage;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.parcelabledata.ParcelableObject;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于处理tripartite device BLE特征操作
 */
public class DeviceCharacteristicHandler {
    private static final String TAG = "DevChrtHandler";

    // 读操作码
    private static final int READ_OP = 2;

    // 写操作码
    private static final int WRITE_OP = 1;

    // 用nodeId区分不同tripartite device, 内层的map用characteristic哈希值区别同一device的不同特征和操作
    private final Map<String, Map<Integer, IRemoteCallableFuture>> nodeIdToCharToFuture =
        new ConcurrentHashMap<String, Map<Integer, IRemoteCallableFuture>>();

    // 用nodeId区分不同tripartite device, 内层的map用characteristic哈希值区别同一device的不同特征和操作
    private final Map<String, Map<Integer, Long>> nodeIdToCharToStartTime =
        new ConcurrentHashMap<String, Map<Integer, Long>>();

    /**
     * Ignores any message that is not a tripartite BLE message, then routes by characteristic
     * type. Read responses complete a pending future, notify and indicate data is broadcast, and
     * every other type is only logged.
     */
    private final IMessageHandler messageHandler = message -> {
        if (!(message instanceof NearbyTripartiteBleMessage)) {
            return;
        }

        byte[] data = message.getData();
        MLCharacteristic mlCharacteristic = ((NearbyTripartiteBleMessage) message).getMlCharacteristic();
        if (data == null || mlCharacteristic == null) {
            DMLog.e(TAG, "messageHandler: invalid data or invalid mlCharacteristic, return");
            return;
        }

        // The Characteristic is rebuilt from the service UUID, characteristic UUID and type so its
        // hash value can be matched against the key stored by readCharacteristic.
        Characteristic characteristic = new Characteristic(mlCharacteristic.getSUUID(),
            mlCharacteristic.getCUUID(), mlCharacteristic.getType());
        if (characteristic.uuidType == Characteristic.TYPE_READ) {
            // 处理特征的读回调
            handleReadMessage(message.getRemoteId(), characteristic, data);
        } else if (characteristic.uuidType == Characteristic.TYPE_NOTIFY
            || characteristic.uuidType == Characteristic.TYPE_INDICATE) {
            // 处理特征的订阅（notify/indicate）回调
            handleNotifyMessage(message.getRemoteId(), characteristic, data);
        } else {
            DMLog.e(TAG, "messageHandler: no need handle message type: " + characteristic.uuidType);
        }
    };

    private final Context context;
    private final CommunicationManager communicationManager;
    /**
     * Stays null until start runs; every link, read and write method dereferences it.
     */
    private Channels channels;

    public DeviceCharacteristicHandler(Context context, CommunicationManager commManager) {
        this.context = context;
        communicationManager = commManager;
    }

    @Nullable
    private IRemoteCallableFuture getFutureFromMap(String nodeId, int chValue) {
        // Returns null both when the node has no entries and when no future is stored for this
        // hash.
        Map<Integer, IRemoteCallableFuture> charToFuture = nodeIdToCharToFuture.get(nodeId);
        if (charToFuture == null) {
            return null;
        }
        DMLog.i(TAG, "getFutureFromMap: nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId)
            + ", charValue: " + chValue);
        return charToFuture.get(chValue);
    }

    /**
     * Uses -1 as the "no recorded start" marker, which handleReadMessage checks before reporting a
     * delay.
     */
    private long getStartTime(String nodeId, int chValue) {
        Map<Integer, Long> charToStartTime = nodeIdToCharToStartTime.get(nodeId);
        if (charToStartTime == null) {
            return -1;
        }
        Long startTime = charToStartTime.get(chValue);
        return (startTime == null) ? -1 : startTime;
    }

    private void handleNotifyMessage(String nodeId, Characteristic characteristic, byte[] payload) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        // Notifications for nodes not in storage are dropped, because the posted message needs the
        // device's cloud id.
        if (device == null) {
            DMLog.e(TAG, "handleNotifyMessage: device is not in storage, return");
            return;
        }
        DMLog.i(TAG, "handleNotifyMessage: nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId)
            + ", characteristic: " + characteristic.getHashValue());
        MessageCenter.getDefault().post(new DeviceCharacteristicNotifyMessage(
            nodeId, device.getCloudId(), characteristic, payload));
    }

    private void handleReadMessage(String nodeId, Characteristic characteristic, byte[] payload) {
        DMLog.i(TAG, "handleReadMessage: nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId)
            + ", characteristic: " + characteristic.getHashValue());
        // Looks up the future stored under this node and the characteristic hash value.
        IRemoteCallableFuture callbackFuture = getFutureFromMap(nodeId, characteristic.getHashValue());
        if (callbackFuture == null) {
            DMLog.e(TAG, "handleReadMessage: can not find the target future");
            return;
        }
        try {
            // A RemoteException while delivering the result is only printed; the future is still
            // removed and the delay still reported.
            callbackFuture.innerSet(new ParcelableObject(payload));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Removing the future after completion means a second response with no new read finds
        // nothing and is logged. The start-time entry is not removed here; the next read of the
        // same characteristic overwrites it.
        removeFutureFromMap(nodeId, characteristic.getHashValue());
        long startedAt = getStartTime(nodeId, characteristic.getHashValue());
        if (startedAt != -1) {
            // Example: a start time of 1000 ms and a current time of 1250 ms report a delay of 250
            // ms with READ_OP.
            reportBLEOpResult(nodeId, READ_OP, System.currentTimeMillis() - startedAt);
        }
    }

    /**
     * 判断characteristic是否为notify/indicate特征
     */
    private boolean isNotifyChrctValid(Characteristic characteristic) {
        // A null entry counts as invalid.
        return characteristic != null && (characteristic.uuidType == Characteristic.TYPE_NOTIFY
            || characteristic.uuidType == Characteristic.TYPE_INDICATE);
    }

    /**
     * 判断characteristic是否为notify/indicate特征
     */
    private boolean isNotifyChrctsValid(List<Characteristic> notifyList) {
        if (notifyList == null) {
            return true; // 客户可以不填notify/indicate的特征
        }
        // An empty list passes; a single non-notify or non-indicate entry rejects the whole list.
        for (Characteristic characteristic : notifyList) {
            if (!isNotifyChrctValid(characteristic)) {
                return false; // 只要有一个不是notify/indicate特征, 都认为该入参有问题, 应直接返回
            }
        }
        return true;
    }

    private void putFutureIntoMap(String nodeId, int charValue, IRemoteCallableFuture future) {
        // putIfAbsent followed by get lets concurrent callers for one node share the same inner
        // map instead of replacing each other's.
        nodeIdToCharToFuture.putIfAbsent(nodeId, new ConcurrentHashMap<Integer, IRemoteCallableFuture>());
        Map<Integer, IRemoteCallableFuture> charToFuture = nodeIdToCharToFuture.get(nodeId);
        if (charToFuture == null) {
            return;
        }
        // A second read of the same characteristic before its response replaces the earlier
        // future, so the response completes only the latest one.
        charToFuture.put(charValue, future);
        DMLog.i(TAG, "putFutureIntoMap: done, nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId)
            + ", charValue: " + charValue);
    }

    private void recordStartTime(String nodeId, int charValue, long startTime) {
        // Same putIfAbsent-then-get pattern as putFutureIntoMap; a later read of the same
        // characteristic overwrites the stored time.
        nodeIdToCharToStartTime.putIfAbsent(nodeId, new ConcurrentHashMap<Integer, Long>());
        Map<Integer, Long> charToStartTime = nodeIdToCharToStartTime.get(nodeId);
        if (charToStartTime == null) {
            return;
        }
        charToStartTime.put(charValue, startTime);
        DMLog.i(TAG, "recordStartTime: done, nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ", charValue: " + charValue + ", startTime:" + startTime);
    }

    /**
     * Does nothing when the node has no entries; the matching start time is left in place.
     */
    private void removeFutureFromMap(String nodeId, int charValue) {
        Map<Integer, IRemoteCallableFuture> charToFuture = nodeIdToCharToFuture.get(nodeId);
        if (charToFuture == null) {
            return;
        }
        charToFuture.remove(charValue);
        DMLog.i(TAG, "removeFutureFromMap: nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId)
            + ", charValue: " + charValue);
    }

    private void reportBLEOpResult(String nodeId, int controlType, long delayTime) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        // A node missing from storage still gets a report, built from a placeholder
        // ManagedDevice's product id.
        device = device == null ? new ManagedDevice() : device;
        FaultReporter.reportBLEDelayInfo(
            new BLEDelayInfo.Builder().setDelayTime(delayTime)
                .setNodeId(PrivacyPrintUtils.getPriPrintId(nodeId)).setProdId(device.getProdId())
                .setControlType(controlType).build(),
            context);
    }

    /**
     * 关闭三方BLE设备连接;
     *
     * @param nodeId 三方BLE设备id
     * @return 是否关闭成功
     */
    public boolean closeTripartiteBleDevLink(String nodeId) {
        if (!DataValidUtils.isDevIdValid(nodeId)) {
            DMLog.e(TAG, "closeTripartiteBleDevLink: invalid node id");
            return false;
        }

        Channel channel = channels.getChannel(nodeId, 0);
        if (channel == null) {
            DMLog.e(TAG, "closeTripartiteBleDevLink: channel is null");
            return false;
        }

        // Only BLE channels are closed; any other channel type returns false and is left open.
        if (!(channel instanceof NearbyChannelForBleDev)) {
            DMLog.e(TAG, "closeTripartiteBleDevLink: got channel is not ble channel, can not close ble link.");
            return false;
        }

        try {
            // 关闭物理链路
            channel.close();
        } catch (ChannelException e) {
            DMLog.e(TAG, "closeTripartiteBleDevLink: catch exception: " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * 手动建立BLE设备连接，并订阅该设备的Notify/Indication
     *
     * @param nodeId 三方BLE设备id
     * @param notifyList 希望订阅的Notify/Indication特征的列表
     * @return 是否建立成功
     */
    public boolean createTripartiteBleDevLink(String nodeId, List<Characteristic> notifyList) {
        // A null notify list is accepted, but any entry that is not notify or indicate rejects the
        // call.
        if (!DataValidUtils.isDevIdValid(nodeId) || !isNotifyChrctsValid(notifyList)) {
            DMLog.e(TAG, "createTripartiteBleDevLink: invalid argument");
            return false;
        }

        Channel channel = channels.getChannel(nodeId, 0);
        if (channel == null) {
            DMLog.e(TAG, "createTripartiteBleDevLink: channel is null");
            return false;
        }

        if (!(channel instanceof NearbyChannelForBleDev)) {
            DMLog.e(TAG, "createTripartiteBleDevLink: got channel is not ble channel, can not create ble link.");
            return false;
        }

        try {
            ((NearbyChannelForBleDev) channel).setNotifies(notifyList);
            // 建立物理链路
            channel.open(null);
        } catch (ChannelException e) {
            DMLog.e(TAG, "createTripartiteBleDevLink: catch exception: " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * 读特征方法
     */
    public void readCharacteristic(String nodeId, Characteristic characteristic,
        IRemoteCallableFuture callbackFuture) {
        // If there is no channel, it is not a BLE channel or it is closed, the method returns
        // without touching callbackFuture, so that future is never completed.
        Channel channel = channels.getChannel(nodeId, 0);
        if (channel == null) {
            DMLog.e(TAG, "readCharacteristic: channel is null");
            return;
        }

        if (!(channel instanceof NearbyChannelForBleDev)) {
            DMLog.e(TAG, "readCharacteristic: invalid channel");
            return;
        }

        try {
            if (!channel.isOpen()) {
                return;
            }
            // 增加transportRec调试信息
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("DeviceCharacteristicHandler.readCharacteristic");
            // 存储异步调用的future和开始时间
            putFutureIntoMap(nodeId, characteristic.getHashValue(), callbackFuture);
            recordStartTime(nodeId, characteristic.getHashValue(), System.currentTimeMillis());
            ((NearbyChannelForBleDev) channel).send(characteristic, null, extTransInfo);
        } catch (ChannelException e) {
            // Only the future is removed on a send error; the start time recorded above stays.
            removeFutureFromMap(nodeId, characteristic.getHashValue());
            DMLog.e(TAG, "readCharacteristic: catch channel exception: " + e.getLocalizedMessage());
            ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
            FaultReporter.reportGetDevicePropertyFault(new FaultInfo.Builder()
                .setErrorCode(
                    e.getErrorCode() == null ? ErrorCode.COMMUNICATION_ERROR : e.getErrorCode())
                .setNodeId(PrivacyPrintUtils.getPriPrintId(nodeId))
                .setUdid(
                    device == null ? "" : PrivacyPrintUtils.getPriPrintId(device.getUdid()))
                .setErrorDesc(e.getMessage()).build());
        }
    }

    public void start() {
        DMLog.i(TAG, "start.");
        // Registers the handler first and then caches the channels that the link, read and write
        // methods need.
        communicationManager.addMessageHandler(messageHandler);
        channels = communicationManager.getChannels();
    }

    public void stop() {
        DMLog.i(TAG, "device characteristic stop.");
        // Does not clear the cached channels or any pending futures and start times.
        communicationManager.removeMessageHandler(messageHandler);
    }

    /**
     * 写特征方法
     */
    public ErrorCode writeCharacteristic(String nodeId, Characteristic characteristic, byte[] payload) {
        Channel channel = channels.getChannel(nodeId, 0);
        if (channel == null) {
            DMLog.e(TAG, "writeCharacteristic: channel is null");
            return ErrorCode.FAIL;
        }

        if (!(channel instanceof NearbyChannelForBleDev)) {
            DMLog.e(TAG, "writeCharacteristic: invalid channel");
            return ErrorCode.FAIL;
        }

        try {
            // A closed link reports BLE_CONNECTION_LOST, which lets callers tell it apart from
            // FAIL for a missing or non-BLE channel.
            if (!channel.isOpen()) {
                DMLog.e(TAG, "writeCharacteristic: channel is not open.");
                return ErrorCode.BLE_CONNECTION_LOST;
            }
            // 增加transportRec调试信息
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("DeviceCharacteristicHandler.writeCharacteristic");
            long startedAt = System.currentTimeMillis();
            ((NearbyChannelForBleDev) channel).send(characteristic, payload, extTransInfo);
            // The delay covers only the send call. Example: a send that begins at 2000 ms and
            // returns at 2030 ms reports 30 ms with WRITE_OP.
            reportBLEOpResult(nodeId, WRITE_OP, System.currentTimeMillis() - startedAt);
        } catch (ChannelException e) {
            DMLog.e(TAG, "writeCharacteristic: catch channel exception: " + e.getLocalizedMessage());
            ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
            FaultReporter.reportSetDevicePropertyFault(new FaultInfo.Builder()
                .setErrorCode(
                    e.getErrorCode() == null ? ErrorCode.COMMUNICATION_ERROR : e.getErrorCode())
                .setNodeId(PrivacyPrintUtils.getPriPrintId(nodeId))
                .setUdid(
                    device == null ? "" : PrivacyPrintUtils.getPriPrintId(device.getUdid()))
                .setErrorDesc(e.getMessage()).build());
            // The return value is always COMMUNICATION_ERROR here, while the report above uses the
            // exception's own code when it has one.
            return ErrorCode.COMMUNICATION_ERROR;
        }
        return ErrorCode.SUCCESS;
    }
}
