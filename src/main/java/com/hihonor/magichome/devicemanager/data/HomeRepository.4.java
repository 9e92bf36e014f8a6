package com.hihonor.magichome.devicemanager.data;

import android.text.TextUtils;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.bluetooth.DeleteDeviceCallback;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.help_feedback_api.callback.CommonCallback;
import com.hihonor.magichome.help_feedback_api.callback.ISingleSourceCallBack;
import com.hihonor.magichome.help_feedback_api.service.SingleSourceService;
import com.hihonor.magichome.homemanager.AppConfigInfo;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.operation.jumpplugin.BottomDeviceBean;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.health.Callback;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.tencent.mmkv.MMKV;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class HomeRepository {
    private static final String TAG;
    public final List<PartnerInfo> partnerList = new CopyOnWriteArrayList<>();

    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    public boolean initialized;
    // 设备列表数据源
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
    public ConcurrentHashMap<String, FamilyParentHelperDevice> familyDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Integer> deviceCountMap = new ConcurrentHashMap<>();
    public DeleteDeviceCallback deleteDeviceCallback;

    public List<String> pendingNodeIds = new ArrayList<>();
    public BleHandleListener bleHandleListener;
    public TextIdentifyProxy textIdentifyProxy;
    public ProductInfoDao productInfoDao;
    public final ConcurrentHashMap<String, Long> lastUpdateTimeMap = new ConcurrentHashMap<>();
    public final Map<String, String> aliasMap = new ConcurrentHashMap<>();
    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();
    public final Set<String> deviceIdSet = new ConcurrentSkipListSet<>();
    public AppConfigInfo appConfigInfo;
    public final Set<DeviceUpdateListener> deviceUpdateListeners = new CopyOnWriteArraySet<>();
    public boolean deviceUpdatePending = false;

    /**
     * Refreshes cached product info at most once every two days. The first call only records the
     * current time and returns, so nothing is updated or deleted on a fresh install.
     */
    public final void checkProductInfoUpdate(Set<String> prodIds, Set<String> usedProdIds) {
        HnMMKVManager manager = HnMMKVManager.getInstance();
        HnMMKVConfig.MMKVFile file = HnMMKVConfig.MMKVFile.OLD_MMKV_FILE;
        MMKV mmkv = manager.getMmkv(file);
        PrefType type = PrefType.PREF_PRODUCT_UPDATE_TIME;
        long lastUpdateTime = mmkv.getLong(type.getPrefKey(), 0L);
        if (lastUpdateTime == 0L) {
            LogUtil.logInfo(TAG, "deviceLog_prd syncProfileWithDm prdInfo first load");
            HnMMKVManager.getInstance().getMmkv(file).putLong(type.getPrefKey(), System.currentTimeMillis());
            return;
        }
        // 172800000 ms: more than two days since the stored time
        boolean needUpdate = Math.abs(System.currentTimeMillis() - lastUpdateTime) > 172800000L;
        LogUtil.logInfo(TAG, "deviceLog_prd syncProfileWithDm prdInfo needUpdate " + needUpdate);
        if (needUpdate) {
            Set<String> bluetoothProdIds = BluetoothUtil.getBluetoothProdIds();
            Set<String> updateSet = new HashSet<>();
            Set<String> deleteSet = new HashSet<>();
            // Bluetooth product IDs are neither refreshed nor deleted here. Of the rest, IDs still
            // in use are refreshed and unused ones are deleted.
            for (String prodId : prodIds) {
                if (!bluetoothProdIds.contains(prodId)) {
                    if (usedProdIds.contains(prodId)) {
                        updateSet.add(prodId);
                        continue;
                    }
                    deleteSet.add(prodId);
                }
            }
            LogUtil.logInfo(TAG, "deviceLog_prd syncProfileWithDm prdInfo update " + updateSet);
            ProductManager.getInstance().updateProductInfos(updateSet);
            LogUtil.logInfo(TAG, "deviceLog_prd syncProfileWithDm prdInfo delete " + deleteSet);
            if (deleteSet.size() > 0) {
                // Deletion runs on the pool, so it may finish after this method returns. It is
                // only scheduled when at least one ID qualifies.
                ThreadPoolManager.getInstance().execute(() -> deleteProductInfos(deleteSet));
            }
        }
    }

    /**
     * Appends every share device that has a known node ID and a buildable DeviceInfo. devIds and
     * deviceList always grow together.
     */
    public final void addShareDevices(Set<String> devIds, HomeDetailInfo homeDetailInfo, List<DeviceInfo> deviceList) {
        List<com.hihonor.magichome.homemanager.DeviceInfo> shareDeviceList = homeDetailInfo.getShareDeviceList();
        if (shareDeviceList != null) {
            RoomInfo shareRoom = RoomUtil.getShareRoom(HonorApplication.getAppContext(), shareDeviceList);
            for (com.hihonor.magichome.homemanager.DeviceInfo shareDevice : shareDeviceList) {
                String nodeId = devIdToNodeIdMap.get(shareDevice.devId);
                // A share device with no node mapping is skipped rather than built without an
                // entity.
                if (nodeId == null) {
                    LogUtil.logInfo(TAG, "getDeviceListByHome share device: " + SecurityUtil.maskEdges(nodeId));
                    continue;
                }
                DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
                DeviceInfo deviceInfo = buildDeviceInfo(shareDevice, devInfoEntity, shareRoom, true, false, productInfoMap);
                if (deviceInfo == null) {
                    continue;
                }
                // Child watches ignore the computed share room. Devices whose stored devType is
                // "2" go to the shared room; all others, including those with no entity, go to the
                // home room.
                if (DeviceUtil.isChildWatchDevice(deviceInfo.getDevType())) {
                    LogUtil.logInfo(TAG, "getDeviceListByHome buildDeviceInfo, devType is child watch");
                    deviceInfo.setRoom(devInfoEntity != null && TextUtils.equals(devInfoEntity.devType, "2")
                            ? RoomUtil.getSharedRoom(HonorApplication.getAppContext())
                            : RoomUtil.getHomeRoom(HonorApplication.getAppContext()));
                }
                devIds.add(deviceInfo.getDevId());
                deviceList.add(deviceInfo);
            }
        }
    }

    /**
     * Looks in deviceMap first, then removedDeviceMap, then personalDeviceMap, and the first hit
     * wins. Returns null for an empty nodeId or when no map holds it.
     */
    public DeviceInfo getDeviceInfoIncludeRemoved(String nodeId, RoomInfo roomInfo, boolean isShareDevice, boolean isShowIcon) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "empty nodeId id");
            return null;
        }
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceInfoIncludeRemoved mRemovedDeviceMap.get");
            devInfoEntity = removedDeviceMap.get(nodeId);
        }
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceInfoIncludeRemoved mPersonalMap.get");
            devInfoEntity = personalDeviceMap.get(nodeId);
        }
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceInfoIncludeRemoved device entity! nodeId=" + SecurityUtil.maskEdges(nodeId));
            return null;
        }
        // Only devId is copied into the fresh DeviceInfo; everything else comes from the entity.
        com.hihonor.magichome.homemanager.DeviceInfo deviceInfo =  new com.hihonor.magichome.homemanager.DeviceInfo();
        deviceInfo.setDevId(devInfoEntity.devId);
        return buildDeviceInfo(deviceInfo, devInfoEntity, roomInfo, isShareDevice, isShowIcon, productInfoMap);
    }

    public void addPendingId(String nodeId) {
        pendingNodeIds.add(nodeId);
    }

    /**
     * for feedback
     */
    public final void addFeedbackDevice(final DevInfoEntity devInfoEntity, List<FeedBackDeviceInfo> devInfoList) {
        // Only devices whose product has a model profile are offered for feedback. Null entities
        // and unknown products are dropped silently.
        if (devInfoEntity == null) {
            return;
        }
        ProductInfoEntity productInfoEntity = productInfoMap.get(devInfoEntity.prodId);
        if (productInfoEntity == null || productInfoEntity.modelInfo == null || productInfoEntity.modelInfo.getProfile() == null) {
            return;
        }
        FeedBackDeviceInfo feedBackDeviceInfo = new FeedBackDeviceInfo();
        feedBackDeviceInfo.setDevId(devInfoEntity.devId);
        devInfoList.add(feedBackDeviceInfo);
    }

    /**
     * Lists every device whose prodId is in prdIds. A prdId repeated in the list adds the same
     * device more than once.
     */
    public ArrayList<BottomDeviceBean> getDeviceInfoListByPrdId(List<String> prdIds, String deepLink) {
        LogUtil.logInfo(TAG, "getDeviceInfoListByPrdId prdIds:" + prdIds);
        ArrayList<BottomDeviceBean> devInfoList = new ArrayList<>();
        HashMap<String, DevInfoEntity> tempDeviceMap = new HashMap<>();
        tempDeviceMap.putAll(deviceMap);
        // personalDeviceMap goes in second, so on a key clash its entity replaces the one from
        // deviceMap.
        tempDeviceMap.putAll(personalDeviceMap);
        final String homeId = Server.appInfo.get().getHomeId();
        LogUtil.logInfo(TAG, "getDeviceInfoListByPrdId homeId:" + SecurityUtil.maskEdges(homeId));
        for (DevInfoEntity entity : tempDeviceMap.values()) {
            if (entity != null) {
                for (String prdId : prdIds) {
                    if (TextUtils.equals(entity.prodId, prdId)) {
                        AtomicReference<String> roomName = new AtomicReference<>("");
                        if (StringUtil.isNotEmpty(homeId)) {
                            // roomName is read right after this call. It holds a room name only if
                            // the callback has already run by then; otherwise it stays "".
                            HomeDataRepository.getInstance().queryHomeDetail(homeId, homeDetailInfo -> fillRoomNameFromDetail(entity, roomName, homeDetailInfo));
                        }
                        com.hihonor.magichome.homemanager.DeviceInfo deviceInfo =  new com.hihonor.magichome.homemanager.DeviceInfo();
                        deviceInfo.setDevId(entity.devId);
                        RoomInfo roomInfo = new RoomInfo();
                        roomInfo.setRoomName(roomName.get());
                        DeviceInfo device = buildDeviceInfo(deviceInfo, entity, roomInfo, false, false, productInfoMap);

                        BottomDeviceBean tempData = new BottomDeviceBean();
                        tempData.setDeviceId(entity.devId);
                        tempData.setDeviceName(entity.devName);
                        tempData.setRoomName(roomName.get());
                        tempData.setDevType(entity.devType);
                        // When no DeviceInfo can be built, the icon falls back to "/icon" and
                        // subDevType to the entity's subModelId.
                        tempData.setIconId(device != null ? (device.getProdInfo()).iconId : "/icon");
                        tempData.setNodeId(entity.nodeId);
                        tempData.setProdId(entity.prodId);
                        tempData.setSubDevType(device != null ? device.getSubDevType() : String.valueOf(entity.subModelId));
                        tempData.setDeepLink(deepLink);
                        devInfoList.add(tempData);
                    }
                }
            }
        }
        LogUtil.logInfo(TAG, "getDeviceInfoListByPrdId devInfoList size:" + devInfoList.size());
        return devInfoList;
    }

    /**
     * Personal devices come first. From deviceMap, only entries whose key equals the entity's own
     * nodeId are taken; entries stored under any other key are skipped.
     */
    public List<FeedBackDeviceInfo> getFeedbackDeviceList() {
        List<FeedBackDeviceInfo> devInfoList = new ArrayList<>();
        for (Map.Entry<String, DevInfoEntity> obj : personalDeviceMap.entrySet()) {
            addFeedbackDevice(obj.getValue(), devInfoList);
        }
        Iterator<Map.Entry<String, DevInfoEntity>> iter = deviceMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, DevInfoEntity> entry = iter.next();
            DevInfoEntity value = entry.getValue();
            if (entry.getKey().equals(value.nodeId)) {
                addFeedbackDevice(value, devInfoList);
            }
        }
        return devInfoList;
    }

    /**
     * Drains deviceIdSet, removing each ID before its status update. An ID added again during the
     * update stays queued for the next call.
     */
    public final synchronized void updateWidgetsOnVisible() {
        LogUtil.logInfo(TAG, "App visible batch widget updated ", String.valueOf(deviceIdSet.size()));
        if (deviceIdSet.size() > 0) {
            Iterator<String> it = deviceIdSet.iterator();
            while (it.hasNext()) {
                String nodeNewId = it.next();
                it.remove();
                updateDeviceStatus(nodeNewId, "", 0, true);
            }
        }
    }

    /**
     * 缓存数据库的设备数据
     *
     * @param devInfoEntity 设备信息
     * @return 缓存任务
     */
    public final Runnable createCacheRunnable(DevInfoEntity devInfoEntity) {
        // Defers caching so the text check in cacheDeviceEntity can run off the caller's thread.
        return () -> cacheDeviceEntity(devInfoEntity);
    }

    /**
     * 缓存数据库的设备数据
     *
     * @param devInfoEntity 设备信息
     */
    public final void cacheDeviceEntity(DevInfoEntity devInfoEntity) {
        // 文本安全、脱敏识别
        devInfoEntity.devName = textIdentifyProxy.doTextIdentifyAndMaskSync2(devInfoEntity.devName, false);
        LogUtil.logInfo(TAG, "nodeId = ", SecurityUtil.maskEdges(devInfoEntity.nodeId), ", batterys=" + Arrays.toString(devInfoEntity.batterys) + ", chargingStateArr=" + Arrays.toString(devInfoEntity.chargingState));
        cloudDeviceMap.put(devInfoEntity.nodeId, devInfoEntity);
    }

    /**
     * 过滤健康手环、健康手表设备
     *
     * @param list 设备数据
     */
    public final void dealHealthDevice(List<String> list) {
        LogUtil.logInfo(TAG, "dealHealthDevice\uff0cfilter health result is " + list.size());
        String currentHomeId = WallpaperConfig.getCurrentHomeId();
        if (list.size() > 0) {
            LogUtil.logInfo(TAG, "dealHealthDevice\uff0ccurrentHomeId = " + SecurityUtil.maskLeadingSixtyPercent(currentHomeId));
            HomeDetailInfo homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(currentHomeId);
            if (null != homeDetailInfo) {
                Set<String> deviceIds = RoomUtil.getDeviceIds(homeDetailInfo);
                for (String id : deviceIds) {
                    for (int i = 0; i < list.size(); i++) {
                        String hid = list.get(i);
                        if (null != hid && hid.equals(id)) {
                            // Removing at i and breaking drops only the first matching occurrence,
                            // which also keeps the index loop valid after the removal.
                            list.remove(i);
                            break;
                        }
                    }
                }
            } else {
                LogUtil.logInfo(TAG, "dealHealthDevice\uff0chomeDetailInfo is null.");
            }
        }
        LogUtil.logInfo(TAG, "dealHealthDevice\uff0cfilter current home result is " + list.size());
        if (list.size() == 0) {
            return;
        }
        List<HomeBriefInfo> homeBriefInfos = HomeDataCacher.getInstance().getBriefInfoList();
        if (null != homeBriefInfos) {
            List<HomeBriefInfo> list2 = new ArrayList<>(homeBriefInfos);
            // The list is non-empty at this point, so an empty home list always leads to a direct
            // add.
            if (list2.size() == 0 && list.size() > 0) { // add to home directly
                addDeviceToHome(list);
                return;
            }
            HomeDataRepository instance = HomeDataRepository.getInstance();
            // A one-element array works as a counter the callbacks can change, since a lambda can
            // only capture effectively final locals.
            int[] queryCount = new int[]{0};
            for (int i = 0; i < list2.size(); i++) {
                HomeBriefInfo homeBriefInfo = list2.get(i);
                instance.queryHomeDetail(homeBriefInfo.getHomeId(), homeDetailInfo -> onHomeDetailCallback(queryCount, list, list2, homeDetailInfo));
            }
        } else {
            LogUtil.logInfo(TAG, "dealHealthDevice\uff0chomelist is null.");
        }

    }

    /**
     * Counts devices in deviceMap and bleDevices whose product maps to devType. The type is
     * derived from prodId, not read from the entity's own devType.
     */
    public int countDevicesByType(String devType) {
        int count = 0;
        Iterator<Map.Entry<String, DevInfoEntity>> iter = deviceMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, DevInfoEntity> entry = iter.next();
            DevInfoEntity value = entry.getValue();
            if (value == null) {
                continue;
            }
            String type = getDevTypeByProdId2(value.prodId);
            if (TextUtils.equals(devType, type)) {
                count++;
            }
        }
        Iterator<Map.Entry<String, DevInfoEntity>> iter2 = bleDevices.entrySet().iterator();
        while (iter2.hasNext()) {
            Map.Entry<String, DevInfoEntity> entry = iter2.next();
            DevInfoEntity value = entry.getValue();
            if (value == null) {
                continue;
            }
            String type = getDevTypeByProdId2(value.prodId);
            if (TextUtils.equals(devType, type)) {
                count++;
            }
        }
        LogUtil.logInfo(TAG, "deviceLog_get devType " + devType + " dev num " + count);
        return count;
    }

    public void handleHeadSetSn(String sn, CommonCallback<String> callback) {
        LogUtil.logInfo(TAG, "handleHeadSet getSn = " + SecurityUtil.maskEdges(sn));
        SingleSourceService singleSourceService = (SingleSourceService) ServiceImplManager.inst().getService("single_source_service");
        // If the service is missing, the callback is never invoked.
        if (null != singleSourceService) {
            singleSourceService.getSingleSource(sn, new ISingleSourceCallBack() {
                @Override
                public void onStateChanged(int i) {
                    LogUtil.logError(HomeRepository.getLogTag(), "restSendLogFail onFailed:" + i);
                    ToastUtil.showToast(R.string.server_error);
                    if (null != callback) {
                        callback.onFail(i, "");
                    }
                }

                @Override
                public void onDeviceInfoReceived(com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo deviceInfo) {
                    LogUtil.logInfo(HomeRepository.getLogTag(), "restSendLogFail onSuccess");
                    // A null deviceInfo leaves the callback uncalled.
                    if (null != callback && null != deviceInfo) {
                        callback.onSuccess(deviceInfo.getBtAddress());
                    }
                }
            });
        }
    }

    /**
     * A null profile removes the node. The lock covers this method body; code in onResult runs
     * under it only if queryHealthDevice calls back before returning.
     */
    public final synchronized void handleDeviceUpdate(DeviceProfile profile, String nodeId, int updateMode, boolean forceUpdate) {
        if (profile == null) {
            LogUtil.logWarn(TAG, "device is null");
            removeDevice(nodeId);
            return;
        }
        HealthDeviceUtil.queryHealthDevice(profile.getProdId(), new Callback() {
            @Override
            public void onResult(boolean isHealthDevice, boolean isSupportMagicHome) {
                LogUtil.logInfoWithArgs(HomeRepository.getLogTag(), true, "onResult isHealthDevice is {}, isSupportMagicHome is {}",
                        String.valueOf(isHealthDevice), String.valueOf(isSupportMagicHome));
                // Products that do not support this app are removed instead of updated.
                if (!HealthDeviceUtil.isSupportMagicHome(profile.getProdId(), false)) {
                    LogUtil.logWarnWithArgs(HomeRepository.getLogTag(), true,
                            "updateDevice, current device is {}, device name is {}, isSupportMagicHome is false",
                            SecurityUtil.maskText(profile.getProdId()), SecurityUtil.maskText(profile.getDeviceName()));
                    HomeRepository.accessRemoveDevice(HomeRepository.this, nodeId);
                    return;
                }
                boolean isWearProduct = ProductManager.getInstance().isWearProduct(profile.getProdId());
                // A non-wear health device already stored under this nodeId with the same devId is
                // removed and not updated again.
                if (isHealthDevice && !isWearProduct && HomeRepository.accessDeviceMap(HomeRepository.this).containsKey(nodeId)
                        && HomeRepository.accessDeviceMap(HomeRepository.this).get(nodeId) != null
                        && TextUtils.equals(((DevInfoEntity) HomeRepository.accessDeviceMap(HomeRepository.this).get(nodeId)).devId,
                        profile.getDeviceId())) {
                    LogUtil.logWarn(HomeRepository.getLogTag(), "device is Health and exist");
                    HomeRepository.accessRemoveDevice(HomeRepository.this, nodeId);
                    return;
                }
                LogUtil.logInfo(HomeRepository.getLogTag(),
                        "updateDevice \uff0cisHealth deviceID " + SecurityUtil.maskEdges(profile.getDeviceId()) + " isHealthDevice = "
                        + isHealthDevice);
                // An array so the lambdas below can replace the name passed to the final update.
                String[] deviceName = {profile.getDeviceName()};
                if (isHealthDevice) {
                    DeviceEntity deviceEntity = (DeviceEntity) HomeRepository.accessDeviceEntityMap(HomeRepository.this).get(profile.getDevId());
                    if (isWearProduct) {
                        // query the product name and wait until it is applied
                        UiUtil.runAndWait(latch -> ConfigInfoApiManager.getInstance().getConfigApi().queryConfig(profile.getProdId(), "prdName", (code, prdName) -> {
                            if (!TextUtils.isEmpty(prdName)) {
                                deviceName[0] = prdName;
                                profile.setDeviceName(prdName);
                            }
                            // Profiles are re-synced only the first time a wear device is named.
                            // Later calls just apply the product name.
                            if (!HomeRepository.accessNamedDeviceIds(HomeRepository.this).contains(profile.getDevId())) {
                                HomeRepository.accessNamedDeviceIds(HomeRepository.this).add(profile.getDevId());
                                LogUtil.logInfo(HomeRepository.getLogTag(),
                                        "updateDevice \uff0cisHealth wear prdId " + profile.getProdId() + " prdName = "
                                        + SecurityUtil.maskText(prdName));
                                DeviceProfileManager.getInstance(HomeRepository.accessContext(HomeRepository.this))
                                        .syncDeviceProfiles(null, "HomeRepository_handleDeviceUpdate");
                            }
                            latch.countDown();
                        }));
                    } else if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.getDeviceName())) {
                        deviceName[0] = deviceEntity.getDeviceName();
                        profile.setDeviceName(deviceName[0]);
                        HomeRepository.this.notifyDevicesChanged();
                    } else if (deviceEntity == null || TextUtils.isEmpty(deviceEntity.getDeviceName())) {
                        try {
                            String aliasName = DeviceProfileManager.getInstance(HomeRepository.accessContext(HomeRepository.this)).getDeviceAliasName(profile.getNodeId());
                            LogUtil.logDebug(HomeRepository.getLogTag(),
                                    "deviceLog_updateDevice, getAliasName prdId " + profile.getProdId() + " aliasName = " + aliasName);
                            if (!TextUtils.isEmpty(aliasName)) {
                                // Only the profile gets the alias; deviceName[0] keeps the
                                // reported name.
                                profile.setDeviceName(aliasName);
                                List<String> devIds = new ArrayList<>();
                                devIds.add(profile.getDevId());
                                HomeRepository.accessSyncDeviceNames(HomeRepository.this, devIds);
                            }
                        } catch (DeviceException e1) {
                            LogUtil.logException(HomeRepository.getLogTag(), "deviceLog_updateDevice, getAliasName error ", e1);
                        }
                    }
                }
                if (NeedCheckManager.isNeedCheck(profile.getPartnerId())) {
                    NeedCheckManager.addCheckDevice(HomeRepository.accessContext(HomeRepository.this), profile.getDevId());
                }
                // Every path that gets this far, health device or not, ends in the update with the
                // chosen name.
                HomeRepository.accessUpdateDevice(HomeRepository.this, deviceName[0], nodeId, updateMode, profile, forceUpdate);
            }
        });
    }
}
