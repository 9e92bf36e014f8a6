/*
 * Turns neighbour online, update and offline events into changes to DeviceInfoStorage. When
 * running on the device side, it also binds and unbinds two framework services after a delay.
 * Online and update events write node, product and online-type data and may pull cloud data when
 * the MQTT state changes. Online events can also push near state to the new device or start a
 * broadcast sync timer. Offline events clear online types, product info and near-state entries,
 * then schedule unbinding. Two CountDownTimers, each with an AtomicBoolean flag, hold the unbind
 * state: offline paths start them, online paths cancel them, and each timer re-reads storage when
 * it finishes.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.setproperty.DeviceNearStateSetter;
import com.hihonor.devicemanager.detector.NearbyProductInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.manager.DeviceNearStateManager;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.WatchOnlineMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/**
 * 设备上线离线事件的处理类
 */
public class DeviceOnlineHandler {
    private static final String TAG = "OnlHdl";
    /**
     * Three minutes, 180000 ms, used as both the total time and the tick interval of each timer;
     * since onTick is empty, only onFinish has any effect.
     */
    private static final int BIND_DELAY = 3 * 60 * 1000;
    /**
     * Event codes for shouldIgnoreOnlineEvent, which consults storage only for CHANGE_EVENT and
     * OFFLINE_EVENT and returns false for any other code.
     */
    private static final int ONLINE_EVENT = 0;
    private static final int CHANGE_EVENT = 1;
    private static final int OFFLINE_EVENT = 2;
    /**
     * Bit mask with value 2, checked through getNearProfileAbilityByNodeId in the watch branch of
     * onDeviceOnline.
     */
    public static final long STSESSION_VERIFY_BIT = 1L << 1;
    /**
     * Bit mask with value 32, tested against the product ability; when set, onDeviceOnline starts
     * the sync timer instead of syncing near state directly.
     */
    public static final long CAPA_START_NEAR_SYNC_BY_BROADCAST_BIT = 1L << 5;
    private final DeviceCloudClient deviceCloudClient;
    private final NearbyNeighbourSensor neighbourSensor;
    private final DeviceNearStateManager deviceNearStateManager;
    private final DeviceNameHandler deviceNameHandler;
    /**
     * True while countDownTimer is pending; getAndSet lets the offline path start the timer once
     * and the online path know whether to cancel it.
     */
    private AtomicBoolean isUnbinding = new AtomicBoolean(false);
    /**
     * Same role as isUnbinding, for countDownTimerForAETService.
     */
    private AtomicBoolean isUnbindingAETService = new AtomicBoolean(false);
    /**
     * Delayed unbind of the Control Center framework service, started by
     * unbindControlCenterFwkService and cancelled in onDeviceOnline.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(BIND_DELAY, BIND_DELAY) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // With the service already disconnected there is nothing to unbind, but the flag must
            // still be cleared or later offline events could never start the timer again.
            if (!BindDccServiceManager.getInstance().isDccFwkServiceConnected()) {
                DMLog.i(TAG, "no need unbindControlCenterFwkService");
                isUnbinding.set(false);
                return;
            }
            // The count is re-read when the timer fires because devices may have come online
            // during the delay; unbinding happens only if the count is still zero.
            if (getOnlineSTCommonDeviceSize() == 0) {
                BindDccServiceManager.getInstance().unbindControlCenterFwkService();
            }
            // Cleared whether or not unbinding happened, so the next offline event can schedule a
            // new timer.
            isUnbinding.set(false);
        }
    };
    /**
     * Delayed unbind of the AET service, following the same pattern with the earphone check as the
     * condition.
     */
    private CountDownTimer countDownTimerForAETService = new CountDownTimer(BIND_DELAY, BIND_DELAY) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            if (!BindAetServiceManager.getInstance().isAetServiceConnected()) {
                DMLog.i(TAG, "no need unbindAetService");
                isUnbindingAETService.set(false);
                return;
            }
            // Earphone devices may have come online during the delay, so the check is repeated
            // here rather than trusted from when the timer started.
            if (!hasEarphoneOnlineType()) {
                BindAetServiceManager.getInstance().unbindAetService();
            }
            isUnbindingAETService.set(false);
        }
    };
    private final Context context;

    /**
     * 构造方法
     *
     * @param neighbourSensor 邻居传感器接口
     * @param deviceCloudClient 云端客户端接口
     * @param deviceNameHandler 设备名称处理器
     * @param deviceNearStateManager 设备近场状态管理接口
     * @param context 上下文
     */
    public DeviceOnlineHandler(NearbyNeighbourSensor neighbourSensor, DeviceCloudClient deviceCloudClient,
        DeviceNameHandler deviceNameHandler, DeviceNearStateManager deviceNearStateManager, Context context) {
        this.neighbourSensor = neighbourSensor;
        this.deviceCloudClient = deviceCloudClient;
        this.deviceNameHandler = deviceNameHandler;
        this.deviceNearStateManager = deviceNearStateManager;
        this.context = context;
    }

    /**
     * 处理设备离线事件
     *
     * @param neighbour 设备邻居信息
     */
    public void onDeviceOffline(Neighbour neighbour) {
        // Null neighbours and empty node ids are dropped before storage is touched.
        if (neighbour == null) {
            DMLog.i(TAG, "onDeviceOffline: invalid neighbour");
            return;
        }
        String nId = neighbour.getNid();
        if (TextUtils.isEmpty(nId)) {
            DMLog.w(TAG, "onDeviceOffline: node id is invalid");
            return;
        }
        // Read before saveOfflineStatusToStorage replaces the stored types with an empty list, so
        // the log shows the previous state.
        List<OnlineType> preOnlineTypes = getPreOnlineTypes(nId);
        List<OnlineType> curOnlineTypes = neighbour.getOnlineTypes() == null ?
            Collections.emptyList() : neighbour.getOnlineTypes();
        DMLog.i(TAG,
            "onDeviceOffline: nid:" + PrivacyPrintUtils.getPriPrintId(nId) + ",preOnlTp:" + preOnlineTypes.toString()
            + ",curOnlTp:" + curOnlineTypes.toString());
        saveOfflineStatusToStorage(neighbour);
        // Drops the per-node entries DeviceNearStateSetter keeps for this node.
        DeviceNearStateSetter.nearStateSet.remove(nId);
        DeviceNearStateSetter.nearPropertyFirstGetMap.remove(nId);
        // Only schedules unbinding; the actual unbind happens when the timers finish.
        unbindService();
    }

    /**
     * 全部非本机设备离线
     */
    public void allDevicesOffline() {
        DMLog.i(TAG, "make all devices offline.");
        // Each valid non-local device gets a synthetic neighbour with empty online types and goes
        // through onDeviceOffline, so it receives the same cleanup; the atomic flags keep the
        // timers from being started more than once.
        List<ManagedDevice> devices = DeviceInfoStorage.getAllValidDevices()
            .stream()
            .filter(device -> !device.isLocalDevice())
            .collect(Collectors.toList());
        for (ManagedDevice device : devices) {
            Neighbour neighbour = new Neighbour();
            neighbour.setNid(device.getNodeId());
            neighbour.setOnline(false);
            neighbour.setOnlineTypes(Collections.emptyList());
            onDeviceOffline(neighbour);
        }
    }

    /**
     * 处理设备上线或重新上线事件
     *
     * @param neighbour 设备邻居信息
     */
    public void onDeviceOnline(Neighbour neighbour) {
        if (neighbour == null) {
            DMLog.w(TAG, "onDeviceOnline: neighbour is invalid");
            return;
        }
        String nId = neighbour.getNid();
        if (TextUtils.isEmpty(nId)) {
            DMLog.w(TAG, "onDeviceOnline: node id is invalid");
            return;
        }

        // 设置设备为有效
        enableDeviceIfNeeded(neighbour);

        // 获取设备的在线类型
        List<OnlineType> curOnlineTypes =
            neighbour.getOnlineTypes() == null ? Collections.emptyList() : neighbour.getOnlineTypes();
        // An online event without online types is handled as an offline event;
        // enableDeviceIfNeeded has already run at this point.
        if (curOnlineTypes.isEmpty()) {
            DMLog.w(TAG, "the online type is empty, device should OFFLINE");
            onDeviceOffline(neighbour);
            return;
        }

        // 打印之前和当前的在线类型
        List<OnlineType> preOnlineTypes = getPreOnlineTypes(nId);
        // preOnlineTypes is taken before saveOnlineOrUpdateToStorage updates the stored node info.
        DMLog.i(TAG, "onDeviceOnline: nId: " + PrivacyPrintUtils.getPriPrintId(nId) + ", preOnlTp:"
            + preOnlineTypes.toString() + ", curOnlTp:" + curOnlineTypes);

        // 保存在线状态或更新设备信息
        saveOnlineOrUpdateToStorage(neighbour);

        // 获取本地设备
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        // Storage has already been updated at this point; a missing local device or node id only
        // skips the near-state sync and service binding below.
        if (localDevice == null) {
            DMLog.e(TAG, "localDevice is null");
            return;
        }

        // 获取本地节点 ID
        String localNodeId = localDevice.getNodeId();
        if (localNodeId == null || localNodeId.isEmpty()) {
            DMLog.e(TAG, "localNodeId is null");
            return;
        }
        // Looked up after saving, so a device record created by saveOnlineOrUpdateToStorage is
        // found here.
        ManagedDevice nearbyDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nId);

        // 清除旧数据并发布 WatchOnlineMessage
        if (nearbyDevice != null
            && nearbyDevice.getDeviceProductType() == DeviceProductType.Watch
            && neighbourSensor.getNearProfileAbilityByNodeId(nId, STSESSION_VERIFY_BIT)
            && (nearbyDevice.getOnlineTypes().contains(OnlineType.BR_ONLINE)
                || nearbyDevice.getOnlineTypes().contains(OnlineType.MESH_PROXY_ONLINE))) {
            // Reached only for a stored watch whose neighbour ability has STSESSION_VERIFY_BIT and
            // whose stored types include BR_ONLINE or MESH_PROXY_ONLINE; its report id is cleared
            // before WatchOnlineMessage is posted.
            clearOldDataByNodeId(nearbyDevice);
            MessageCenter.getDefault().post(new WatchOnlineMessage(nearbyDevice.getNodeId()));
        }

        // 获取近场附近设备
        ManagedDevice nearbyNeighbour = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nId);

        // 检查设备是否支持通过广播启动近场同步
        boolean isSupStartUpBroadcast = false;
        // Product info is fetched by udid and node id; for example, an ability with bit 5 set
        // makes isSupStartUpBroadcast true, which skips the direct sync below and starts the timer
        // at the end.
        if (nearbyNeighbour != null) {
            NearbyProductInfo productInfo =
                neighbourSensor.getOrSaveProductInfo(nearbyNeighbour.getUdid(), nId);
            isSupStartUpBroadcast = neighbourSensor.getNearProfileVerifyInfoStrBit(productInfo.getAbility(),
                    CAPA_START_NEAR_SYNC_BY_BROADCAST_BIT);
        }
        // Direct near-state sync needs three things: no broadcast support, the local node id
        // present in nearStateSet, and a stored record for the new device.
        if (!isSupStartUpBroadcast
            && DeviceNearStateSetter.nearStateSet.contains(localNodeId)
            && nearbyDevice != null) {
            DMLog.i(TAG, "need to notify the new online device");

            // 向新上线的设备同步近场状态
            deviceNearStateManager.syncNearStateForNewOnlineDevices(nearbyDevice, true);
        }

        // 在设备端运行时处理服务绑定
        if (Utils.isInDevice()) {
            // 尝试取消正在进行的解绑操作
            if (isUnbinding.getAndSet(false)) {
                // getAndSet(false) both detects and clears a pending unbind, so a later offline
                // event can restart the timer.
                DMLog.i(TAG, "need to cancel CountDownTimer");
                countDownTimer.cancel();
            }

            // 绑定 Control Center Fwk 服务
            BindDccServiceManager.getInstance().bindControlCenterFwkService(context);

            // 处理耳机的在线类型
            if (hasEarphoneOnlineType()) {
                // The AET timer is cancelled only when an earphone type is online; otherwise a
                // pending AET unbind keeps running.
                if (isUnbindingAETService.getAndSet(false)) {
                    countDownTimerForAETService.cancel();
                }
                DMLog.i(TAG, "bindAetService");
                BindAetServiceManager.getInstance().bindAetService(context);
            }
        }

        // 如果支持通过广播启动近场同步，设置上线同步定时器
        if (isSupStartUpBroadcast) {
            // Broadcast-capable devices get near-state sync through the sensor's timer instead of
            // syncNearStateForNewOnlineDevices.
            neighbourSensor.onlineSetTimerWithNearSyncSwitch(nId);
        }
    }

    /**
     * 获取设备的激活状态
     *
     * @param nId 设备的节点 ID
     * @return 设备的激活状态
     */
    public int getActiveState(String nId) {
        // Delegates to the near-state manager.
        return deviceNearStateManager.getActiveState(nId);
    }

    /**
     * 处理设备状态更新事件
     *
     * @param neighbour 设备邻居信息
     */
    public void onDeviceUpdate(Neighbour neighbour) {
        if (neighbour == null) {
            DMLog.w(TAG, "onDeviceUpdate: neighbour is invalid");
            return;
        }
        String nId = neighbour.getNid();
        if (TextUtils.isEmpty(nId)) {
            DMLog.w(TAG, "onDeviceUpdate: node id is invalid");
            return;
        }

        // 检查是否需要忽略在线事件（例如设备已被废弃）
        if (shouldIgnoreOnlineEvent(nId, CHANGE_EVENT)) {
            // With CHANGE_EVENT this returns true for nodes missing from storage or abandoned, so
            // updates cannot create or revive records, unlike onDeviceOnline.
            DMLog.i(TAG,
                "The device with nodeId " + PrivacyPrintUtils.getPriPrintId(nId)
                + " is abandoned, ignore update and offline.");
            return;
        }

        // 获取设备的在线类型
        List<OnlineType> curOnlineTypes =
            neighbour.getOnlineTypes() == null ? Collections.emptyList() : neighbour.getOnlineTypes();
        // As in onDeviceOnline, an empty type list turns the update into an offline event.
        if (curOnlineTypes.isEmpty()) {
            DMLog.w(TAG, "the online type is empty, device should OFFLINE");
            onDeviceOffline(neighbour);
            return;
        }

        // 打印之前和当前的在线类型
        List<OnlineType> preOnlineTypes = getPreOnlineTypes(nId);
        DMLog.i(TAG, "onDevUpdate nId:" + PrivacyPrintUtils.getPriPrintId(nId) + ",preOnlTp:"
            + preOnlineTypes.toString() + ",curOnlTp:" + curOnlineTypes);

        // 保存在线状态或更新设备信息
        saveOnlineOrUpdateToStorage(neighbour);
    }

    // 启用设备
    private void enableDeviceIfNeeded(Neighbour neighbour) {
        // The udid comes from the sensor's node mapping; without it, or without a stored record,
        // nothing changes.
        String udid = neighbourSensor.getUdidByNodeId(neighbour.getNid());
        if (udid == null) {
            DMLog.i(TAG, "enableDeviceIfNeeded: invalid udid");
            return;
        }
        ManagedDevice existingDevice = DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);
        if (existingDevice == null) {
            DMLog.i(TAG,
                "enableDeviceIfNeeded:udid: " + PrivacyPrintUtils.getPriPrintId(udid) + " doesn't exist in storage");
            return;
        }
        // Only abandoned devices are marked valid again, without notifying listeners.
        if (existingDevice.isAbandoned()) {
            DMLog.i(TAG, "enable device:" + PrivacyPrintUtils.getPriPrintId(existingDevice.getUdid()));
            DeviceInfoStorage.updateDeviceValidStateWithoutNotify(existingDevice.getUdid(), true);
        }
    }

    // 保存离线状态到存储
    private void saveOfflineStatusToStorage(Neighbour neighbour) {
        if (neighbour == null) {
            DMLog.i(TAG, "saveOfflineStatusToStorage: invalid neighbour");
            return;
        }
        // A node with no stored record is only logged; no cleanup or watch-specific removal
        // happens.
        ManagedDevice deviceInStorage = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(neighbour.getNid());
        if (deviceInStorage == null) {
            DMLog.e(TAG, "saveOfflineStatusToStorage:not found device in storage,return.");
            return;
        }
        // Clears product info, sets online types to a new empty list and clears the report id;
        // watches also lose their proxyQueueMap entry keyed by udid.
        DeviceInfoStorage.removeProductInfo(deviceInStorage.getUdid());
        DeviceInfoStorage.updateDeviceOnlineTypes(deviceInStorage.getUdid(), new ArrayList<>());
        DeviceInfoStorage.clearReportId(deviceInStorage);
        if (DeviceProductType.Watch == deviceInStorage.getDeviceProductType()) {
            DevicePropertyUploader.proxyQueueMap.remove(deviceInStorage.getUdid());
        }
    }

    // 检查是否需要忽略在线事件
    private boolean shouldIgnoreOnlineEvent(String nodeId, int event) {
        // Online events never consult storage here.
        if (event != CHANGE_EVENT && event != OFFLINE_EVENT) {
            return false;
        }
        ManagedDevice deviceInStorage = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        // A missing record counts the same as an abandoned one.
        return deviceInStorage == null || deviceInStorage.isAbandoned();
    }

    // 保存在线或更新状态到存储
    private void saveOnlineOrUpdateToStorage(Neighbour neighbour) {
        if (neighbour == null) {
            DMLog.w(TAG, "invalid neighbour");
            return;
        }
        String nId = neighbour.getNid();
        // Storage is keyed by udid, so a node the sensor cannot map to a udid is not saved.
        String udid = neighbourSensor.getUdidByNodeId(nId);
        if (udid == null) {
            DMLog.i(TAG, "save: invalid udid");
            return;
        }
        List<OnlineType> onlineTypes = neighbour.getOnlineTypes();
        ManagedDevice existingDevice = DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);
        // On first sighting a record holding only the udid and the user id is added; node details
        // are filled in by updateDeviceNodeInfo below.
        if (existingDevice == null) {
            DMLog.i(TAG,
                "save: udid:" + PrivacyPrintUtils.getPriPrintId(udid) + " doesn't exist, add a new one");
            existingDevice = new ManagedDevice();
            existingDevice.setUdid(udid);
            existingDevice.setUserId(FaultReporter.getUserId());
            DeviceInfoStorage.addDeviceWithoutNotify(existingDevice);
        }
        NearbyProductInfo nearbyProductInfo = neighbourSensor.getNearbyProductInfo(nId);
        DMLog.i(TAG, "isSupSt:" + nearbyProductInfo.getSupportStSession()
            + ",ability:" + nearbyProductInfo.getAbility()
            + ",brand:" + nearbyProductInfo.getBrand());
        DeviceInfoStorage.setProductInfo(udid, nearbyProductInfo);
        // Copied before updateDeviceNodeInfo runs, so the cloud check compares old and new types
        // instead of the updated list.
        List<OnlineType> preOnlineTypes = new ArrayList<>(existingDevice.getOnlineTypes());
        DeviceInfoStorage.updateDeviceNodeInfo(udid, neighbourSensor.getNeighbour(nId), deviceNameHandler);
        syncWithCloudIfNeeded(nId, preOnlineTypes, onlineTypes);
    }

    // 如果需要，与云端同步
    private void syncWithCloudIfNeeded(String nId, List<OnlineType> preOnlineTypes, List<OnlineType> onlineTypes) {
        // 检查MQTT在线状态
        if (!DeviceUtils.isMqttOnline(preOnlineTypes, onlineTypes)) {
            // Continues only when DeviceUtils.isMqttOnline accepts the pair of previous and
            // current types.
            return;
        }

        // 在设备端不与云端同步
        if (Utils.isInDevice()) {
            // Cloud sync runs only outside the device side.
            return;
        }
        String cId = neighbourSensor.getCloudIdByNodeId(nId);
        DMLog.i(TAG,
            "sync: device mqtt online, need sync with cloud, nId: " + PrivacyPrintUtils.getPriPrintId(nId)
                + ", cId: " + PrivacyPrintUtils.getPriPrintId(cId));
        // The cloud id comes from the sensor; invalid ids skip the request.
        if (!DataValidUtils.isDevIdValid(cId)) {
            return;
        }
        ManagedDevice cloudDevice = getDeviceFromCloud(cId);
        if (cloudDevice != null) {
            // The cloud copy is flagged as on the cloud before its info is written to storage.
            cloudDevice.setOnTheCloud(true);
            DeviceInfoStorage.updateDeviceCloudInfo(cloudDevice);
        }
    }

    // 获取云端的设备
    @Nullable
    private ManagedDevice getDeviceFromCloud(String cId) {
        try {
            // The second argument is a fixed label for this caller.
            return deviceCloudClient.getDevice(cId, "OnlineHandleGetDevFromCloud");
        } catch (HttpsException e) {
            // HTTPS failures are logged and turned into null, so syncWithCloudIfNeeded just skips
            // the storage update.
            DMLog.e(TAG, "get cloud device failed.");
            return null;
        }
    }

    // 获取非 MQTT 在线且角色含位 8 的在线设备数量
    private int getOnlineSTCommonDeviceSize() {
        List<ManagedDevice> onlineDevices = DeviceInfoStorage.getOnlineDevices();
        // Removes devices with MQTT_ONLINE and devices whose role lacks bit 8. For example, role
        // 12 is kept, role 4 is removed, and role 8 with MQTT_ONLINE is removed.
        onlineDevices.removeIf(device -> device.getOnlineTypes().contains(OnlineType.MQTT_ONLINE)
            || (device.getRole() & 8) != 8);
        DMLog.i(TAG, "onlineDevices number is:" + onlineDevices.size());
        return onlineDevices.size();
    }

    // 获取先前的在线类型
    private List<OnlineType> getPreOnlineTypes(String nodeId) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (device == null) {
            return Collections.emptyList();
        }

        // Both a missing device and null stored types give an empty list, so callers can log and
        // compare without null checks.
        return device.getOnlineTypes() == null ? Collections.emptyList() : device.getOnlineTypes();
    }

    // 若尚未在解绑，启动延时解绑 Control Center Fwk 服务的计时器
    private void unbindControlCenterFwkService() {
        // Only the first offline event starts the timer; later ones do not restart it, so the
        // delay counts from the first event.
        if (!isUnbinding.getAndSet(true)) {
            countDownTimer.start();
        }
    }

    // 若尚未在解绑，启动延时解绑 AET 服务的计时器
    private void unbindAETService() {
        DMLog.i(TAG, "unbindAETService");
        // Same single-start rule as unbindControlCenterFwkService, for the AET timer.
        if (!isUnbindingAETService.getAndSet(true)) {
            countDownTimerForAETService.start();
        }
    }

    // 解绑服务
    private void unbindService() {
        // Unbinding is scheduled only on the device side, the same condition under which
        // onDeviceOnline binds.
        if (Utils.isInDevice()) {
            if (getOnlineSTCommonDeviceSize() == 0) {
                unbindControlCenterFwkService();
            }
            if (!hasEarphoneOnlineType()) {
                unbindAETService();
            }
        }
    }

    // 检查是否有耳机在线类型
    private boolean hasEarphoneOnlineType() {
        // Returns true as soon as any online device has a TWS_DIRECT, TWS_BROADCAST or TWS_PROXY
        // type.
        List<ManagedDevice> onlineDevices = DeviceInfoStorage.getOnlineDevices();
        for (ManagedDevice onlineDevice : onlineDevices) {
            if (onlineDevice.getOnlineTypes().contains(OnlineType.TWS_DIRECT)
                || onlineDevice.getOnlineTypes().contains(OnlineType.TWS_BROADCAST)
                || onlineDevice.getOnlineTypes().contains(OnlineType.TWS_PROXY)) {
                return true;
            }
        }
        return false;
    }

    // 根据节点ID清除旧数据
    private void clearOldDataByNodeId(ManagedDevice device) {
        // A null device is silently ignored.
        if (device != null) {
            DMLog.i(TAG, "clearOldDataByNodeId");
            DeviceInfoStorage.clearReportId(device);
        }
    }
}
