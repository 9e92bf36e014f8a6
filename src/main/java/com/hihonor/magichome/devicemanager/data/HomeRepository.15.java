package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.utils.MapUtils;
import com.google.gson.Gson;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * repository
 *
 */
public class HomeRepository {
    private static final String TAG;

    public ProductInfoDao productInfoDao;

    /**
     * Live devices keyed by node id.
     */
    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();

    /**
     * Plain HashMap, unlike the concurrent maps around it, so unsynchronised access from several
     * threads is not protected.
     */
    public final HashMap<String, DevInfoEntity> removedDeviceMap = new HashMap<>();

    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();

    public ConcurrentHashMap<String, String> devIdToNodeIdMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> devIdToCacheMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, DevInfoEntity> cloudDeviceMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, FamilyParentHelperDevice> familyDeviceMap = new ConcurrentHashMap<>();

    public Context context;

    /**
     * Node ids that already had a privacy dialog shown; it is a plain list, so contains checks are
     * linear.
     */
    public List<String> pendingNodeIds = new ArrayList<>();

    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();

    public DeviceProfileManager deviceProfileManager;

    public final Set<String> deviceIdSet = new ConcurrentSkipListSet<>();

    /**
     * Copy-on-write set: listeners can be added while notifications iterate, and adding the same
     * listener twice keeps one entry.
     */
    public final Set<DeviceUpdateListener> deviceUpdateListeners = new CopyOnWriteArraySet<>();

    public boolean initialized;

    /**
     * Disposable of the running profile sync
     */
    public Disposable subscription;

    public interface BleHandleListener {
        void onUpdate();
    }

    public interface DeviceUpdateListener {
        /**
         * deviceId update listener
         *
         * @param nodeId node id
         * @param cloudId cloud id
         */
        void onDeviceUpdated(String nodeId, String cloudId);
    }

    /**
     * Most events carry a node id, but registration carries a cloud id. On online events the state
     * is updated before the payload is handled.
     */
    public class DeviceStatusObserver implements DeviceObserver {
        @Override
        public void onDeviceOffline(String nodeId, String payload) {
            LogUtil.logInfo(HomeRepository.getTag(), "device offline, nodeId =" + SecurityUtil.maskEdges(nodeId));
            HomeRepository.handleDeviceOffline(HomeRepository.this, nodeId, payload);
        }

        @Override
        public void onDeviceOnline(String nodeId, String payload) {
            LogUtil.logInfo(HomeRepository.getTag(), "device online, nodeId =" + SecurityUtil.maskEdges(nodeId));
            HomeRepository.handleDeviceOnline(HomeRepository.this, nodeId, payload);
            HomeRepository.handleOnlinePayload(HomeRepository.this, payload);
        }

        @Override
        public void onDeviceRegistered(String cloudId, String payload) {
            LogUtil.logInfo(HomeRepository.getTag(), "device register, cloudId:" + SecurityUtil.maskEdges(cloudId));
            HomeRepository.handleDeviceRegistered(HomeRepository.this, cloudId, payload);
        }

        @Override
        public void onDeviceUnregistered(String nodeId, String payload) {
            LogUtil.logInfo(HomeRepository.getTag(),
                    "DeviceObserver onDeviceUnregistered = " + SecurityUtil.maskEdges(nodeId));
            HomeRepository.handleDeviceUnregistered(HomeRepository.this, nodeId, payload);
        }

        @Override
        public void onDeviceUpdated(String nodeId, String payload) {
            LogUtil.logInfo(HomeRepository.getTag(), "device updated, nodeId =" + SecurityUtil.maskEdges(nodeId));
            HomeRepository.handleDeviceUpdated(HomeRepository.this, nodeId, payload);
        }
    }

    /**
     * dealHealthDeviceList
     *
     * @param healthDeviceList healthDeviceList
     */
    public final void dealHealthDeviceList(List<String> healthDeviceList) {
        List<String> filterList = new ArrayList<>();
        List<DeviceEntity> deviceEntityList = new ArrayList<>();
        for (int index = 0; index < healthDeviceList.size(); index++) {
            String healthDevice = healthDeviceList.get(index);
            LogUtil.logInfo(TAG, "dealHealthDevice list is " + index);
            if (TextUtils.isEmpty(healthDevice)) {
                continue;
            }
            // Gson returns null only for empty input, which is skipped above. A malformed entry
            // throws JsonSyntaxException, which leaves the loop and the method without calling the
            // filter.
            final DeviceEntity deviceEntity = new Gson().fromJson(healthDevice, DeviceEntity.class);
            if (deviceEntity == null) {
                LogUtil.logInfo(TAG, "dealHealthDevice, device is null.");
                continue;
            }
            if (TextUtils.isEmpty(deviceEntity.getDevId())) {
                LogUtil.logInfo(TAG, "dealHealthDevice, device id is null.");
                // Entries without a device id are reported with their product id and the raw JSON,
                // then dropped from both lists.
                HAUtil.reportPrdEvent("2025120814499", deviceEntity.getPrdId(), healthDevice);
                continue;
            }
            // filterList and deviceEntityList are filled together, so the product id at index n
            // belongs to the entity at index n.
            filterList.add(deviceEntity.getPrdId());
            deviceEntityList.add(deviceEntity);
        }
        filterPersonalHealthDevice(filterList, new DeviceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                LogUtil.logInfo(TAG, "dealHealthDevice, filterHealthDevice success.");
                // A fresh counter array is made per success callback, so separate
                // dealHealthDeviceList calls never share progress.
                int[] counts = { 0, 0 };
                for (DeviceEntity entity : deviceEntityList) {
                    if (data.contains(entity.getPrdId())) {
                        continue;
                    }

                    RoomInfo roomInfo = RoomUtil.getHealthRoom(HonorApplication.getAppContext());
                    // One home lookup is started per entity whose prdId is absent from data. Every
                    // lookup shares the same counts array and data list.
                    HomeDataRepository.getInstance()
                            .getHomeByRoomId(roomInfo.getRoomId(), homeDetailInfo ->
                                    onHomeDetailCallback(counts, data, deviceEntityList, homeDetailInfo));
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtil.logInfo(TAG, "dealHealthDevice, filterHealthDevice failed.");
            }
        });
    }

    /**
     * Shared callback for every getHomeByRoomId request started in dealHealthDeviceList. counts[0]
     * counts finished callbacks, and only the callback that brings it to entityList.size() adds
     * the leftovers. For example, with 3 entities the third callback triggers addDeviceToHome.
     * healthDeviceList is the same list for every callback, so each callback shrinks it in place.
     */
    public final void onHomeDetailCallback(int[] counts, List<String> healthDeviceList,
        List<DeviceEntity> entityList, HomeDetailInfo homeDetailInfo) {
        counts[0]++;
        if (homeDetailInfo != null) {
            List<String> deviceIdList = RoomUtil.getDeviceIds(homeDetailInfo);
            for (String homeDeviceId : deviceIdList) {
                for (int i = 0; i < healthDeviceList.size(); i++) {
                    String healthDevice = healthDeviceList.get(i);
                    if (healthDevice != null && healthDevice.equals(homeDeviceId)) {
                        // Removes by index (i is an int), and the break drops at most one entry
                        // per home device id. A duplicate id in the list therefore needs a second
                        // matching home device id to be removed.
                        healthDeviceList.remove(i);
                        break;
                    }
                }
            }
        } else {
            LogUtil.logInfo(TAG, "dealHealthDevice，homeDetailInfo data result is null.");
        }
        // The check is for equality, so the add runs at most once per counts array even when late
        // callbacks arrive.
        if (counts[0] == entityList.size()) {
            LogUtil.logInfo(TAG, "dealHealthDevice，homeDetailInfo data result all callback.");
            if (healthDeviceList.size() > 0) {
                addDeviceToHome(healthDeviceList);
            }
        }
    }

    /**
     * 本地手动添加到默认智家
     *
     * @param handleDevice handleDevice
     */
    public final void addDeviceToHome(List<String> handleDevice) {
        if (handleDevice == null || handleDevice.size() == 0) {
            LogUtil.logInfo(TAG, "addDeviceToHome，device list is null.");
            return;
        }
        HomeDataRepository homeDataRepository = HomeDataRepository.getInstance();
        String defaultHomeId = HomeDataCacher.getInstance().getDefaultHomeId();
        if (TextUtils.isEmpty(defaultHomeId)) {
            LogUtil.logInfo(TAG, "addDeviceToHome，default home is null.");
            return;
        }
        // All devices go to the default home read once above. The shared array lets
        // onDeviceAddedToHome track results across the async callbacks.
        final int[] count = { 0, 0 };
        for (String deviceId : handleDevice) {
            homeDataRepository.addDeviceToHome(deviceId, defaultHomeId, "",
                    isSuccess -> onDeviceAddedToHome(count, handleDevice, defaultHomeId, isSuccess));
        }
    }

    public final void syncDeviceSets(Set<String> pluginNodeIds, Set<String> nodeIds) {
        syncProfiles(pluginNodeIds, nodeIds);
    }

    /**
     * Looks up the entity in the device map, then in the removed devices, then in the personal devices.
     *
     * @param nodeId nodeId
     * @return DevInfoEntity
     */
    public DevInfoEntity getDeviceEntityIncludeRemoved(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "empty nodeId id");
            return null;
        }

        // Lookup order is live devices, then removed devices, then personal devices. An entry in
        // deviceMap hides any removed or personal entry with the same node id.
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceEntityIncludeRemoved mRemovedDeviceMap.get");
            devInfoEntity = removedDeviceMap.get(nodeId);
        }
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceEntityIncludeRemoved mPersonalMap.get");
            devInfoEntity = personalDeviceMap.get(nodeId);
        }
        LogUtil.logInfo(TAG, "getDeviceEntityIncludeRemoved, has device info");
        return devInfoEntity;
    }

    public final void refreshDeviceGroupsAsync(List<List<DeviceInfo>> roomDeviceInfoList) {
        List<String> rightList = new ArrayList<>();
        for (int index = 0; index < roomDeviceInfoList.size(); index++) {
            List<DeviceInfo> deviceInfoList = ArrayUtils.getItemAt(roomDeviceInfoList, index);
            if (ArrayUtils.isEmptyCollection(deviceInfoList)) {
                continue;
            }
            for (DeviceInfo deviceInfo : deviceInfoList) {
                if (deviceInfo == null) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByHome deviceInfo is null");
                    continue;
                }
                if (TextUtils.isEmpty(deviceInfo.getPartnerId())) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByHome partnerId is null");
                    continue;
                }
                // Only devices whose partner supports rights are queried. Devices without a
                // partner id are skipped before this check.
                if (!NeedCheckManager.isSupportRights(deviceInfo.getPartnerId())) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByHome !isSupportRights");
                    continue;
                }
                rightList.add(deviceInfo.getDevId());
            }
        }
        if (rightList.isEmpty()) {
            LogUtil.logWarn(TAG, "setDeviceRightsStatusByHome rightList is null");
            return;
        }
        // All supporting devices are queried in one batch. An empty or null answer leaves every
        // rights status untouched. This local map hides the deviceMap field.
        Map<String, DeviceListBean> deviceMap = NeedCheckManager.getDeviceRightsList(context, rightList);
        if (MapUtils.isEmpty(deviceMap)) {
            return;
        }
        for (int index = 0; index < roomDeviceInfoList.size(); index++) {
            List<DeviceInfo> deviceInfoList = ArrayUtils.getItemAt(roomDeviceInfoList, index);
            if (ArrayUtils.isEmptyCollection(deviceInfoList)) {
                continue;
            }
            setDeviceRightsStatus(deviceInfoList, deviceMap);
        }
    }

    public final void setDeviceRightsStatusByUsualFolder(List<UsualFolder> usualFolderList) {
        List<String> rightList = new ArrayList<>();
        for (UsualFolder usualFolder : usualFolderList) {
            if (usualFolder == null) {
                continue;
            }
            List<DeviceInfo> deviceInfoList = usualFolder.getDeviceInfoList();
            if (ArrayUtils.isEmptyCollection(deviceInfoList)) {
                continue;
            }
            for (DeviceInfo deviceInfo : deviceInfoList) {
                if (deviceInfo == null) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByUsualFolder deviceInfo is null");
                    continue;
                }
                if (TextUtils.isEmpty(deviceInfo.getPartnerId())) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByUsualFolder deviceEntity partnerId is null");
                    continue;
                }
                if (!NeedCheckManager.isSupportRights(deviceInfo.getPartnerId())) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByUsualFolder !isSupportRights");
                    continue;
                }
                rightList.add(deviceInfo.getDevId());
            }
        }
        if (rightList.isEmpty()) {
            LogUtil.logWarn(TAG, "setDeviceRightsStatusByUsualFolder rightList is null");
            return;
        }
        Map<String, DeviceListBean> deviceMap = NeedCheckManager.getDeviceRightsList(context, rightList);
        if (MapUtils.isEmpty(deviceMap)) {
            return;
        }
        for (UsualFolder usualFolder : usualFolderList) {
            if (usualFolder == null) {
                continue;
            }
            List<DeviceInfo> deviceInfoList = usualFolder.getDeviceInfoList();
            if (ArrayUtils.isEmptyCollection(deviceInfoList)) {
                continue;
            }
            setDeviceRightsStatus(deviceInfoList, deviceMap);
        }
    }

    public final void collectDeviceInfos(Set<String> deviceIds, List<DeviceInfo> deviceInfoList,
        List<DeviceInfo> totalDeviceInfoList) {
        RoomInfo room = RoomUtil.getFamilyRoom(HonorApplication.getAppContext());
        // Family devices are added first and then personal ones, all placed in the family room.
        // deviceIds collects every id added here; family entries that cannot be built are left
        // out.
        for (FamilyParentHelperDevice entity : familyDeviceMap.values()) {
            DeviceInfo deviceInfo = buildFamilyDeviceInfo(entity);
            if (deviceInfo == null) {
                continue;
            }
            deviceIds.add(deviceInfo.getDevId());
            deviceInfo.setRoom(room);
            totalDeviceInfoList.add(deviceInfo);
        }
        for (int i = 0; i < deviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = deviceInfoList.get(i);
            deviceInfo.setRoom(room);
            // Devices from deviceInfoList are forced to personal and not shared, whatever flags
            // they arrived with.
            deviceInfo.setSharedDevice(false);
            deviceInfo.setPersonalDevice(true);
            deviceIds.add(deviceInfo.getDevId());
            totalDeviceInfoList.add(deviceInfo);
        }
    }

    /**
     * Queues an io task that updates the plugin info, skipping infrared and family devices.
     *
     * @param tasks tasks
     * @param deviceInfo deviceInfo
     */
    public final void addPluginInfoTask(List<Single<Boolean>> tasks, DeviceInfo deviceInfo) {
        // Infrared and family devices get no task. Each task subscribes on io, so tasks combined
        // by the caller can run in parallel.
        if (!DeviceUtil.isInfraredDevice(deviceInfo.getDevType()) && !DeviceUtil.isFamilyDevice(deviceInfo.getDevType())) {
            tasks.add(Single.<Boolean>create(emitter -> updatePluginInfo(deviceInfo, emitter))
                    .subscribeOn(Schedulers.io()));
        }
    }

    public final void removeProducts(Set<String> removeIdSet) {
        // Entries are deleted by node id; empty ids are skipped, not passed to the DAO.
        for (String nodeId : removeIdSet) {
            if (TextUtils.isEmpty(nodeId)) {
                continue;
            }
            productInfoDao.deleteProductInfoById(nodeId);
        }
    }

    public final void bindBleDevice(String nodeId, String devName, DeviceCallback deviceCallback) {
        // Success is reported with an empty string right after the name is set; nothing waits for
        // the device to confirm.
        BleDeviceManager.getInstance(context).setDeviceName(nodeId, devName);
        if (deviceCallback != null) {
            deviceCallback.onSuccess("");
        }
    }

    /**
     * 添加通知设备
     *
     * @param nodeId
     * @param devName
     */
    public final void notifyBleDevice(String nodeId, String devName) {
        BleDeviceManager.getInstance(context).setDeviceName(nodeId, devName);
    }

    public void syncDeviceInfo(String nodeId) {
        syncProfile(new String[] { "DEVICE_INFO" }, nodeId);
    }

    /**
     * 同步 profile 信息
     *
     * @param observerType observerType
     * @param nodeId nodeId
     */
    public void syncProfile(String[] observerType, final String nodeId) {
        // Only one profile sync runs at a time. A call made while the previous subscription is
        // still live is dropped, not queued, so its observerType and nodeId are lost; the next
        // call after disposal starts a fresh sync.
        if (subscription != null && !subscription.isDisposed()) {
            LogUtil.logInfo(TAG, "syncProfile: is working");
            return;
        }
        // The single item only moves the work onto the io scheduler. doSyncProfile finishes before
        // notifyFlowableCompletion fires for the same observer types.
        subscription = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .doOnNext(integer -> doSyncProfile(nodeId, integer))
                .observeOn(Schedulers.io())
                .subscribe(integer -> notifyFlowableCompletion(observerType, integer));
    }

    public final void reloadDevice(String nodeId) {
        deleteDevice2(nodeId);
    }

    public DeviceProfile getDeviceProfile(String nodeId) {
        // Only live devices are consulted; removed and personal entries have no profile here.
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            return null;
        }
        return devInfoEntity.profile;
    }

    public Object getProfileValue(String nodeId, String serviceId, String characteristic) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "deviceLog_profile get value: null nodeId");
            return null;
        }
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "deviceLog_profile get value: null entity");
            return null;
        }
        return ProfileUtil.getValue(devInfoEntity.profile, serviceId, characteristic);
    }

    public final void extraInfoProcess(DevInfoEntity entity) {
        LogUtil.logDebug(TAG, "deviceLog_update extraInfoProcess start " + entity.prodId);
        Bundle bundle = new Bundle();
        bundle.putString("productId", entity.prodId);
        bundle.putString("deviceId", entity.devId);
        // The child watch update runs on every query callback, without looking at the result.
        WatchDeviceManager.getInstance().queryDeviceInfo(bundle, result -> updateChildWatchEntity(entity));
    }

    public final void updateChildWatchEntity(DevInfoEntity entity) {
        if (DeviceUtil.isChildWatchDevice(DeviceManager.getInstance().getDevTypeByProdId(entity.prodId))) {
            ProfileUtil.updateChildWatchProfile(entity);
        }
    }

    /**
     * get devType
     *
     * @param prodId prodId
     * @return devType
     */
    public String getDevTypeByProdId2(String prodId) {
        LogUtil.logInfo(TAG, "getDevTypeByProdId prodId= " + prodId);
        if (TextUtils.isEmpty(prodId)) {
            return null;
        }
        boolean isConnected = DeviceProfileManager.getInstance(context).isConnected();
        // When connected, product info is queried; otherwise only the in-memory productInfoMap
        // cache is used, which may not hold the product yet.
        ProductInfoEntity prodInfoEntity = !isConnected ? getProductInfoByProdId(prodId) : queryProductInfo(prodId);
        if (prodInfoEntity != null) {
            LogUtil.logInfo(TAG, "getDevTypeByProdId devType= " + prodInfoEntity.devType);
            return prodInfoEntity.devType;
        }
        LogUtil.logInfo(TAG, "getDevTypeByProdId productInfo is null.");
        return null;
    }

    /**
     * getProductInfoByProdId
     *
     * @param prodId prodId
     */
    public ProductInfoEntity getProductInfoByProdId(String prodId) {
        if (StringUtil.isNullOrEmpty(prodId)) {
            LogUtil.logWarn(TAG, "prodId is null");
            return null;
        }

        ProductInfoEntity prodInfoEntity = productInfoMap.get(prodId);

        return prodInfoEntity;
    }

    /**
     * getProductInfoByDeviceId
     *
     * @param deviceId deviceId
     * @return ProductInfoEntity
     */
    public ProductInfoEntity getProductInfoByDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logWarn(TAG, "deviId is null");
            return null;
        }

        // devIdToCacheMap maps device id to node id. An unknown device id passes null on to
        // getProductInfoByNodeId.
        String nodeId = devIdToCacheMap.get(deviceId);
        return getProductInfoByNodeId(nodeId);
    }

    public DeviceInfo getDeviceInfo(String nodeId, RoomInfo roomInfo, boolean needFamily, boolean needLab) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "empty nodeId id");
            return null;
        }
        // Here personal devices take priority over deviceMap, the reverse of
        // getDeviceEntityIncludeRemoved.
        DevInfoEntity devInfoEntity = personalDeviceMap.get(nodeId);
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceInfo mDeviceMap.get");
            devInfoEntity = deviceMap.get(nodeId);
        }
        // An accessory entity with devType "1" is swapped for a personal entity that has the same
        // devId, even when that entity is stored under a different node id.
        if (devInfoEntity != null && "1".equals(devInfoEntity.devType)
                && DeviceUtil.isAccessory(ProfileUtil.getProductType(devInfoEntity.prodId))) {
            for (DevInfoEntity personalEntity : personalDeviceMap.values()) {
                if (personalEntity == null || !TextUtils.equals(devInfoEntity.devId, personalEntity.devId)) {
                    continue;
                }
                LogUtil.logInfo(TAG, "getDeviceInfo mPersonalMap.get redirect");
                devInfoEntity = personalEntity;
                break;
            }
        }
        if (devInfoEntity == null) {
            // Lab devices are tried only when neither map has the node: kind 1 first (logged as
            // router), then kind 2 (logged as audio). The first non-null result is returned as is,
            // without buildDeviceInfo.
            LabDeviceEntity labDeviceEntity = LabDevManager.getInstance().queryLabDevice(1, nodeId);
            DeviceInfo labDeviceInfo = LabDevManager.getInstance().toDeviceInfo(labDeviceEntity);
            if (labDeviceInfo != null) {
                LogUtil.logInfo(TAG, "getDeviceInfo from third router.");
                return labDeviceInfo;
            }
        }
        if (devInfoEntity == null) {
            LabDeviceEntity labDeviceEntity = LabDevManager.getInstance().queryLabDevice(2, nodeId);
            DeviceInfo labDeviceInfo = LabDevManager.getInstance().toDeviceInfo(labDeviceEntity);
            if (labDeviceInfo != null) {
                LogUtil.logInfo(TAG, "getDeviceInfo from third audio.");
                return labDeviceInfo;
            }
        }
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceInfo device entity! nodeId=" + SecurityUtil.maskEdges(nodeId));
            return null;
        }
        com.hihonor.magichome.homemanager.DeviceInfo homeDeviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
        homeDeviceInfo.setDevId(devInfoEntity.devId);
        DeviceInfo deviceInfo = buildDeviceInfo(homeDeviceInfo, devInfoEntity, roomInfo, needFamily, needLab,
                productInfoMap);
        if (deviceInfo != null && DeviceUtil.isChildWatchDevice(deviceInfo.getDevType())) {
            LogUtil.logInfo(TAG, "buildDeviceInfo, devType is child watch");
            // For child watch devices the caller's roomInfo is replaced: devType "2" goes to the
            // watch room, any other value to the child watch room.
            deviceInfo.setRoom(TextUtils.equals(devInfoEntity.devType, "2")
                    ? RoomUtil.getWatchRoom(HonorApplication.getAppContext())
                    : RoomUtil.getChildWatchRoom(HonorApplication.getAppContext()));
        }
        return deviceInfo;
    }

    public DeviceInfo getDeviceInfoByDeviceId(@NonNull Context context, String devId, boolean needFamily,
        boolean needLab) {
        LogUtil.logInfo(TAG, "getDeviceInfoByDeviceId start" + SecurityUtil.maskEdges(devId));

        // Snapshots of both concurrent maps are taken before the lookup, so entries added or
        // removed during this call do not affect it.
        Map<String, DevInfoEntity> deviceMapCopy = new HashMap<>(deviceMap.size());
        deviceMapCopy.putAll(deviceMap);
        Map<String, DevInfoEntity> personalDeviceMapCopy = new HashMap<>(personalDeviceMap.size());
        personalDeviceMapCopy.putAll(personalDeviceMap);

        String nodeId = getNodeId(devId);
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "getDeviceInfoByDeviceId find nodeId for devId failed," + SecurityUtil.maskEdges(devId));
            return null;
        }
        DevInfoEntity devInfoEntity = personalDeviceMapCopy.get(nodeId);
        if (devInfoEntity == null) {
            devInfoEntity = deviceMapCopy.get(nodeId);
        }

        if (devInfoEntity == null) {
            LogUtil.logWarn(TAG, "getDeviceInfoByDeviceId find devInfoEntity is null ");
            return null;
        }
        com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
        deviceInfo.setDevId(devInfoEntity.devId);

        // This is a synthetic room that uses the node id as both room id and name; it is not a
        // real home room.
        RoomInfo room = new RoomInfo();
        room.setRoomId(devInfoEntity.nodeId);
        room.setRoomName(devInfoEntity.nodeId);

        return buildDeviceInfo(deviceInfo, devInfoEntity, room, needFamily, needLab, productInfoMap);
    }

    public void addDeviceUpdateListener(DeviceUpdateListener updateListener) {
        deviceUpdateListeners.add(updateListener);
    }

    public List<String> getMacList(List<String> findIds) throws DeviceException {
        if (ArrayUtils.isEmptyCollection(findIds)) {
            LogUtil.logInfo(TAG, "getMacList, nodeidList is empty.");
            return Collections.emptyList();
        }

        List<String> blueToothMacs = new ArrayList<>();
        for (String nodeId : findIds) {
            // Nodes without a BLE MAC are skipped, so the result can be shorter than findIds and
            // its positions do not match the input.
            String btMac = DeviceProfileManager.getInstance(context).getBleMac(nodeId);
            if (TextUtils.isEmpty(btMac)) {
                continue;
            }
            blueToothMacs.add(btMac);
        }
        return blueToothMacs;
    }

    public Flowable<Map<String, List<DeviceInfo>>> observeDeviceInfoMap(HomeDetailInfo room) {
        // The list is recomputed from getRoomDeviceList whenever any of these five change types is
        // signalled.
        return FlowableFactory.observeCallable(new String[] {
            "DEVICE_INFO",
            "ROOM",
            "PRODUCT_INFO",
            "PERSONAL_DEV",
            "DEVICE_INFO_FAMILY",
        },
            () -> getRoomDeviceList(room)
        );
    }

    /**
     * syncProfileDeviceList
     *
     * @param pluginNodeIds pluginNodeIds
     */
    public final void syncProfileDeviceList(String pluginNodeIds) {
        // Nothing is synced while the profile manager is disconnected, and the caller gets no
        // signal of this.
        if (!DeviceProfileManager.getInstance(context).isConnected()) {
            LogUtil.logInfo(TAG, "syncProfileDeviceList, device manager is not ready return!");
            return;
        }
        LogUtil.logInfo(TAG, "syncProfileDeviceList start");
        try {
            // Deletions are synced with the device manager before the profile list is read, so the
            // update works on the post-delete set.
            syncDeleteDevicesWithDm();
            List<DeviceProfile> deviceProfileEntities = deviceProfileManager.getDeviceInfoList();
            LogUtil.logInfo(TAG, "syncProfileDeviceList build device info size " + ArrayUtils.sizeOf(deviceProfileEntities));
            Set<String> onlineNodeIds = deviceProfileManager.getOnlineNodeIds();
            String syncProfileEventName = StringUtil.joinWithArrow(pluginNodeIds, "syncProfileDeviceList");
            // Unsupported devices are filtered only for the profile update. checkDevicePrivacy
            // below still receives the unfiltered list.
            updateDeviceProfiles(filterNotSupportedDevices(deviceProfileEntities), onlineNodeIds, syncProfileEventName);
            checkDevicePrivacy(deviceProfileEntities);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "syncProfileDeviceList exception! syncProfileDeviceList error, ",
                    e.getErrorCode().getErrorMsg());
            return;
        }

        LogUtil.logInfo(TAG, "syncProfileDeviceList end!");
    }

    public final void checkDevicePrivacy(List<DeviceProfile> deviceProfileEntityList) {
        if (deviceProfileEntityList == null || deviceProfileEntityList.isEmpty()) {
            return;
        }
        int size = deviceProfileEntityList.size();
        for (int i = 0; i < size; i++) {
            DeviceProfile deviceProfileEntity = deviceProfileEntityList.get(i);
            if (deviceProfileEntity == null) {
                continue;
            }
            String prodId = deviceProfileEntity.getProdId();
            String nodeId = deviceProfileEntity.getDevId();
            ProductInfoEntity productInfoEntity = productInfoMap.get(prodId);
            if (productInfoEntity == null) {
                continue;
            }
            String prdType = productInfoEntity.devType;
            // While a node id is in pendingNodeIds, no second privacy dialog is shown for it.
            if ("10Q".equals(prdType)) {
                if (!pendingNodeIds.contains(nodeId)) {
                    if (!Feature.isCardEnabled()) {
                        // This return ends the whole loop, not just this device, so later "10Q"
                        // devices are not checked on this pass.
                        return;
                    }
                    pendingNodeIds.add(nodeId);
                    DevicePrivacyApiManager.getInstance().showPrivacyDialog(context, nodeId, prodId);
                }
            }
        }
    }
}
