package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import com.hihonor.clouddevicemanager.service.GetListCallback;
import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.bluetooth.DeleteDeviceCallback;
import com.hihonor.magichome.database.DevInfoDao;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.helper.HomeRepositoryFirstLoadHelper;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaverObserver;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.home.family.bean.RelatedDeviceItemBean;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.sport.HealthSportWearDeviceManager;
import com.hihonor.magichome.sport.OuterHealthWearEntity;
import com.hihonor.magichome.utils.DataBuilder;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.stream.Collectors;

public class HomeRepository {
    private static final String TAG;
    public final BatterySaverObserver batterySaverObserver;
    public Context context;
    public DeviceCallback<OuterHealthWearEntity> healthWearCallback;
    public DevInfoDao devInfoDao2;
    public boolean initialized;
    // 设备缓存
    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();
    public final HashMap<String, DevInfoEntity> removedDeviceMap = new HashMap<>();
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();
    public ConcurrentHashMap<String, String> devIdToNodeIdMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> devIdToCacheMap = new ConcurrentHashMap<>();
    public final HashMap<String, String> devIdHashes = new HashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> bleDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> cloudDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DeviceEntity> deviceEntityMap = new ConcurrentHashMap<>();
    public volatile boolean familyDataReady;
    public ConcurrentHashMap<String, FamilyParentHelperDevice> familyDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Integer> deviceCountMap = new ConcurrentHashMap<>();
    public List<String> pendingNodeIds = new ArrayList<>();
    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap =
            new ConcurrentHashMap<>();
    public final Set<String> wisaMsgQueue = new ConcurrentSkipListSet<>();
    public final HomeRepositoryFirstLoadHelper firstLoadHelper = new HomeRepositoryFirstLoadHelper();
    public boolean deviceUpdatePending = false;
    public DeleteDeviceCallback deleteDeviceCallback;


    public void getFeedBackDeviceList(DeviceCallback<List<FeedBackDeviceInfo>> callback) {
        if (SysUtil.isMainThread()) {
            // On the main thread the work is handed to the pool and this method returns at once;
            // the list is built only off the main thread.
            ThreadPoolManager.getInstance().execute(() -> requestFeedBackDevices(callback));
        } else {
            Set<String> uniqueDevIds = new HashSet<>();
            List<FeedBackDeviceInfo> feedBackDeviceList2 = new ArrayList<>();
            Set<String> deviceKeys = bleDevices.keySet();
            RoomInfo roomInfo = RoomUtil.getDefaultRoomInfo(HonorApplication.getContext());
            // BLE devices are scanned before deviceMap, so a device present in both is reported
            // once, from its BLE entry.
            for (String key : deviceKeys) {
                DevInfoEntity entity = bleDevices.get(key);
                // The key set is live, so an entry can be removed between reading its key and this
                // get.
                if (entity == null) {
                    LogUtil.warn(TAG, "entity is null or devEntity is null.");
                    continue;
                }
                DeviceProfile profile = entity.profile;
                // Matter devices are left out of the feedback list.
                if (profile != null && profile.isMatterDevice()) {
                    LogUtil.infoFormat(TAG, true, "{} is matter device, not support feed back", entity.prodId);
                    continue;
                }
                DeviceInfo deviceInfo = buildDeviceInfo(
                        DataBuilder.createDeviceInfo(entity.devId, "folder", 0),
                        entity,
                        roomInfo,
                        false,
                        true,
                        productInfoMap);
                // Devices for which buildDeviceInfo gives null are skipped; uniqueDevIds keeps
                // each devId to a single feedback item.
                if (deviceInfo != null && !uniqueDevIds.contains(deviceInfo.getDevId())) {
                    uniqueDevIds.add(deviceInfo.getDevId());
                    getFeedBackDeviceItem(entity, feedBackDeviceList2, null);
                }
            }

            Set<Map.Entry<String, DevInfoEntity>> entrySet = deviceMap.entrySet();
            for (Map.Entry<String, DevInfoEntity> map : entrySet) {
                DevInfoEntity entity = map.getValue();
                DeviceProfile profile = entity.profile;
                if (profile != null && profile.isMatterDevice()) {
                    LogUtil.infoFormat(TAG, true, "{} is matter device, not support feed back", entity.prodId);
                    continue;
                }
                DeviceInfo deviceInfo = buildDeviceInfo(
                        DataBuilder.createDeviceInfo(entity.devId, "folder", 0),
                        entity,
                        roomInfo,
                        false,
                        true,
                        productInfoMap);
                if (deviceInfo != null && !uniqueDevIds.contains(deviceInfo.getDevId())) {
                    uniqueDevIds.add(deviceInfo.getDevId());
                    getFeedBackDeviceItem(entity, feedBackDeviceList2, null);
                }
            }
            LogUtil.info(TAG, "getFeedBackDeviceList mFeedBackDeviceList.size = " + uniqueDevIds.size());
            // With a null callback the list is built and then dropped.
            if (callback != null) {
                callback.onSuccess(feedBackDeviceList2);
            }
        }
    }

    public Flowable<List<UsualFolder>> observeUsualFolders(HomeDetailInfo detailInfo) {
        // Rebuilds the usual folders whenever one of these keys is notified; the methods below
        // notify DEVICE_INFO and DEVICE_INFO_FAMILY under the same names.
        return FlowableFactory.create(new String[]{
                "DEVICE_INFO",
                "PERSONAL_DEV",
                "DEVICE_INFO_FAMILY",
                "DEVICE_INFO_RUN_STATUS"
        }, () -> getUsualListByHome(detailInfo));
    }

    public void refreshHealthDevices() {
        DeviceManager.getInstance().pullHealthDevice(new GetListCallback.Stub() {
            @Override
            public void onGetListFail(String errorInfo) throws RemoteException {
                LogUtil.info(TAG, "pullHealthDevice FAIL." + errorInfo);
            }

            @Override
            public void onGetListSuccess(List<String> deviceIds) throws RemoteException {
                // deviceIds may be null here, and it is passed on unchanged.
                LogUtil.info(TAG, "pullHealthDevice SUCCESS." + (deviceIds != null ? deviceIds.size() : "null"));
                NeedCheckManager.onDeviceListReceived(context, deviceIds);
                dispatchDeviceIdList(deviceIds);
            }
        });
    }

    public void updateFamilyDevices(final List<FamilyParentHelperDevice> deviceList) {
        if (deviceList != null && deviceList.size() > 0) {
            LogUtil.warn(TAG, "updateFamilyDevice success, entity update " + deviceList.size());
            for (FamilyParentHelperDevice device : deviceList) {
                if (device == null) {
                    continue;
                }
                String bindUserId = device.getBindUserId();
                for (FamilyParentHelperDevice old : familyDeviceMap.values()) {
                    if (bindUserId.equals(old.getBindUserId())) {
                        familyDeviceMap.remove(bindUserId);
                    }
                }
            }
            // A non-empty list replaces the whole family map, so family devices missing from it
            // are dropped.
            familyDeviceMap.clear();
            for (FamilyParentHelperDevice device : deviceList) {
                if (device == null) {
                    continue;
                }
                final String bindUserId = device.getBindUserId();
                LogUtil.info(TAG, "updateFamilyDevice bindUserId= " + SecurityUtil.maskEdges(bindUserId));
                // Entries with an empty bindUserId are not stored. For family devices the bind
                // user id is used as both devId and node id.
                if (!TextUtils.isEmpty(bindUserId)) {
                    familyDeviceMap.put(bindUserId, device);
                    putDevId2NodeIdMapData(bindUserId, bindUserId);
                    putPrdIdNodeIdData(null, bindUserId);
                }
            }
            // Only set on the non-empty path; an empty or null list never sets it.
            familyDataReady = true;
            FlowableFactory.notifyChange(new String[]{"DEVICE_INFO_FAMILY"});
        } else if (familyDeviceMap.size() > 0) {
            LogUtil.warn(TAG, "updateFamilyDevice success, entity is null, mFamilyMap has data.");
            familyDeviceMap.clear();
            FlowableFactory.notifyChange(new String[]{"DEVICE_INFO_FAMILY"});
        } else {
            LogUtil.warn(TAG, "updateFamilyDevice success, entity is null");
        }
    }

    public void clearData() {
        LogUtil.info(TAG, "clear data");
        // removedDeviceMap, productInfoMap, devIdToCacheMap, devIdHashes and nodeId2SubDevTypeMap
        // are not cleared here.
        deviceMap.clear();
        devIdToNodeIdMap.clear();
        personalDeviceMap.clear();
        bleDevices.clear();
        cloudDeviceMap.clear();
        deviceEntityMap.clear();
        familyDeviceMap.clear();
        deviceCountMap.clear();
        // Stopping the property subscription runs on the pool, so it may finish after this method
        // returns.
        ThreadPoolManager.getInstance().execute(() -> stopPropertySubscribe());
    }

    public void fetchFeedBackDevice(String devId, java.util.function.Consumer<FeedBackDeviceInfo> callback) {
        DevInfoEntity entity = getDevInfo(devId);
        if (null == entity) {
            // Falls back to the personal device map; entity can still be null when neither map has
            // the id.
            entity = getPersonalDevice(devId);
        }
        List<FeedBackDeviceInfo> tmpList = new ArrayList<>();
        // The callback gets the first collected item, and only after getFeedBackDeviceItem runs
        // its completion.
        getFeedBackDeviceItem(entity, tmpList, () -> {
            acceptFirstFeedbackDevice(tmpList, callback);
        });
    }

    /**
     * 获取已录入设备列表
     */
    public List<RelatedDeviceItemBean> getWatchDeviceList() {
        List<RelatedDeviceItemBean> watchDeviceList = new ArrayList<>();
        if (deviceMap == null) {
            LogUtil.info(TAG, "getWatchDeviceList mDeviceMap is null");
            return watchDeviceList;
        }
        Collection<Device> allBoxDevices2 = DeviceProfileManager.getInstance(context).getAllDevices();
        // Node ids of the devices known to DeviceProfileManager; a null collection counts as none,
        // and null devices are skipped.
        Set<String> boxDevIds = allBoxDevices2 != null
                ? allBoxDevices2.stream().filter(Objects::nonNull).map(Device::getNodeId).collect(Collectors.toSet()) :
                new HashSet<>();
        deviceMap.forEach((devId, entity) -> addChildWatchDevice(boxDevIds, watchDeviceList, devId, entity));
        LogUtil.info(TAG, "getWatchDeviceList watchDeviceList size is " + watchDeviceList.size());
        return watchDeviceList;
    }

    public final Map getRoomDeviceList(HomeDetailInfo detailInfo) throws Exception {
        LogUtil.info(TAG, "getRoomDeviceList...");
        Map<String, List<DeviceInfo>> roomDeviceMap = new HashMap<>();
        try {
            if (detailInfo == null) {
                LogUtil.error(TAG, "getRoomDeviceList detailInfo is null.");
                return roomDeviceMap;
            }
            // The room list is refreshed before it is read.
            detailInfo.refreshList();
            List<RoomInfo> roomInfos = detailInfo.getRoomList();
            if (null == roomInfos || roomInfos.isEmpty()) {
                LogUtil.error(TAG, "getRoomDeviceList roomList is null.");
                return roomDeviceMap;
            }
            for (RoomInfo roomInfo : roomInfos) {
                List<DeviceInfo> deviceInfos = buildDeviceInfoList(roomInfo.getRoomDevList(), detailInfo,
                        deviceMap, productInfoMap, devIdToNodeIdMap);
                // Keyed by room id; each room holds only its own device list.
                roomDeviceMap.put(roomInfo.getRoomId(), deviceInfos);
            }
        } catch (Exception e) {
            LogUtil.exception(TAG, "getRoomDeviceList error", e);
        }
        return roomDeviceMap;
    }

    //设备缓存
    public final void putDevId2NodeIdMapData(String devId, String nodeId) {
        LogUtil.infoFormat(TAG, true, "putDevId2NodeIdMapData, devId is {}, nodeId is {}",
                SecurityUtil.maskEdges(devId), SecurityUtil.maskEdges(nodeId));
        // 同一 nodeId 只保留最新的 devId
        if (devIdToNodeIdMap.containsValue(nodeId)) {
            // Example: with {A -> n1}, putting (B, n1) leaves {B -> n1}; putting (A, n1) again
            // removes A and adds it back.
            devIdToNodeIdMap.keySet().removeIf(id -> isSameNodeIdForDevId(nodeId, id));
        }
        devIdToNodeIdMap.put(devId, nodeId);
    }

    //设备变更
    public void updateHealthDeviceName(DeviceEntity device) {
        if (null == device) {
            LogUtil.info(TAG, "updateHealthDeviceName, device is null");
            return;
        }
        LogUtil.info(TAG, "updateHealthDeviceName, start");
        // The entity cache is updated even when no matching device is found below.
        deviceEntityMap.put(device.getDevId(), device);
        for (DevInfoEntity value : deviceMap.values()) {
            String prodId = value.prodId;
            // Wear products are skipped here.
            if (ProductManager.getInstance().isWearProduct(prodId)) {
                continue;
            }
            if (TextUtils.equals(value.devId, device.getDevId())) {
                // 器件名称不一致
                if (!TextUtils.equals(value.devName, device.getDeviceName())) {
                    LogUtil.info(TAG, "updateHealthDeviceName");
                    value.devName = device.getDeviceName();
                    FlowableFactory.notifyChange(new String[]{"DEVICE_INFO"});
                }
                break;
            }
        }
    }

    /**
     * 从缓存中移除设备
     *
     * @param devId 设备id
     */
    public final void removeDevice(String devId) {
        DevInfoEntity entity = deviceMap.get(devId);
        if (entity != null) {
            if (entity.devId != null) {
                // The node id is kept in devIdHashes so it can still be looked up after the device
                // is gone.
                String nodeId = devIdToNodeIdMap.remove(entity.devId);
                if (StringUtil.isNotEmpty(nodeId)) {
                    devIdHashes.put(entity.devId, nodeId);
                }
                LogUtil.info(TAG, "mDevId2NodeIdMap remove" + SecurityUtil.maskEdges(entity.devId));
                deviceMap.remove(devId);
                // The entity is moved to removedDeviceMap and its database row is deleted;
                // returning here leaves the personal and BLE maps untouched.
                removedDeviceMap.put(devId, entity);
                devInfoDao2.deleteByDevId(devId);
                return;
            }
        }
        // Reached when deviceMap has no entry or its entry has a null devId; a personal device is
        // dropped from both personalDeviceMap and bleDevices.
        DevInfoEntity weNiEntity = personalDeviceMap.get(devId);
        if (weNiEntity != null) {
            personalDeviceMap.remove(devId);
            bleDevices.remove(devId);
        }
    }

    public Single<Boolean> getFirstLoadResult() {
        return firstLoadHelper.getFirstLoadSingle();
    }

    public final DevInfoEntity getWearEntity(String nodeID) {
        LogUtil.infoFormat(TAG, true, "getWearEntity, id is {}", SecurityUtil.maskContact(nodeID));
        // The health-prefixed id is tried first; the raw node id is accepted only for health wear
        // and ecology products.
        String watchDevId = HealthSportWearDeviceManager.getInstance().addHealthPrefix(nodeID);
        DevInfoEntity devInfoEntity = deviceMap.get(watchDevId);
        if (null != devInfoEntity) {
            LogUtil.info(TAG, "getWearEntity, has devInfoEntity");
            return devInfoEntity;
        }
        DevInfoEntity devInfoEntityNormal = deviceMap.get(nodeID);
        if (null == devInfoEntityNormal) {
            LogUtil.info(TAG, "getWearEntity, devInfoEntityNormal is null");
            return null;
        }
        LogUtil.infoFormat(TAG, true, "getWearEntity, prdId is {}", devInfoEntityNormal.prodId);
        if (HealthDeviceUtil.isHealthWearAndEcologyDevice(devInfoEntityNormal.prodId)) {
            LogUtil.infoFormat(TAG, true, "getWearEntity, is HealthWearAndEcologyDevice");
            return devInfoEntityNormal;
        }
        LogUtil.infoFormat(TAG, true, "getWearEntity, is not HealthWearAndEcologyDevice");
        return null;
    }

    public final void addDeviceStatusCheck(List<Single<Boolean>> singles, DeviceInfo deviceInfo) {
        collectRightsSingle(singles, deviceInfo);
    }

    public final void putDevId2NodeIdMapData2(HashMap<String, String> nodeIdHashes) {
        LogUtil.infoFormat(TAG, true, "putDevId2NodeIdMapData2");
        if (nodeIdHashes == null || nodeIdHashes.size() == 0) {
            LogUtil.infoFormat(TAG, true, "putDevId2NodeIdMapData2 skip");
            return;
        }
        // Each pair goes through putDevId2NodeIdMapData, so node id uniqueness still holds; when
        // two ids share a node id, whichever the HashMap visits last is kept.
        nodeIdHashes.forEach((id, hash) -> putDevId2NodeIdMapData(id, hash));
    }

    /**
     * 更新手表设备状态
     *
     * @param deviceInfo    设备信息
     * @param isNeedUpdate 为 true 时不再更新设备名称
     */
    public final void updateHealthWearState(DevInfoEntity deviceInfo, boolean isNeedUpdate) {
        if (null == deviceInfo) {
            LogUtil.info(TAG, "health wear dev update state: null entity");
            return;
        }
        // A node id is required because the health wear manager is keyed by it.
        if (TextUtils.isEmpty(deviceInfo.nodeId)) {
            LogUtil.info(TAG, "health wear dev update state: no nodeId");
            return;
        }
        if (!ProductManager.getInstance().isWearProduct(deviceInfo.prodId)) {
            LogUtil.debug(TAG, "health wear dev update state: not wear");
            return;
        }
        DevInfoEntity deviceInfoEntity = HealthSportWearDeviceManager.getInstance().getDevInfo(deviceInfo.nodeId);
        // State already known to the health wear manager is copied onto this entity; otherwise the
        // device is registered with it along with the callback.
        if (deviceInfoEntity != null) {
            deviceInfo.batterys = deviceInfoEntity.batterys;
            deviceInfo.devStatus = deviceInfoEntity.devStatus;
            deviceInfo.chargingState = deviceInfoEntity.chargingState;
            HealthSportWearDeviceManager.getInstance().setDeviceCallback(healthWearCallback);
        } else {
            LogUtil.info(TAG, "health wear dev add listener");
            HealthSportWearDeviceManager.getInstance().updateDevice(deviceInfo, healthWearCallback);
        }
        if (isNeedUpdate) {
            return;
        }
        // The product name query answers through updateDeviceName, not in this call.
        ConfigInfoApiManager.getInstance().getDisplayTextApi().queryText(deviceInfo.prodId, "prdName", ((i, value)
                -> updateDeviceName(deviceInfo, i, value)));
    }

    public final void updateSubDevType(String deviceId, NodeId2SubDevTypeEntity nodeId2SubDevTypeEntity) {
        // Saving runs on the pool, so the mapping may not be stored yet when this returns.
        ThreadPoolManager.getInstance().execute(() -> saveNodeId2SubDevType(deviceId, nodeId2SubDevTypeEntity));
    }
}
