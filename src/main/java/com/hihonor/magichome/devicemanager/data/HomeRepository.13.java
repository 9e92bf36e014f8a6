package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.ctask.UpdateDeviceProfileCTask;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.homemanager.AppConfigInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.BaseProfile;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/**
 * 设备列表管理仓库
 */
public class HomeRepository {
    private static final String TAG = HomeRepository.class.getSimpleName();

    /**
     * 当前用户先关联的合作方列表
     */
    public final List<PartnerInfo> partnerList = new CopyOnWriteArrayList<>();

    /**
     * 标记合作方数据正在加载
     */
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);

    /**
     * 全屋设备
     */
    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();

    public final HashMap<String, DevInfoEntity> removedDeviceMap = new HashMap<>();

    /**
     * 全屋设备产品信息对应关系
     */
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();

    public final HashMap<String, String> devIdHashes = new HashMap<>();

    /**
     * 人设设备
     */
    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();

    /**
     * 蓝牙设备
     */
    public ConcurrentHashMap<String, DevInfoEntity> bleDevices = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, DeviceEntity> deviceEntityMap = new ConcurrentHashMap<>();

    /**
     * 最后更新时间
     */
    public final ConcurrentHashMap<String, Long> lastUpdateTimeMap = new ConcurrentHashMap<>();

    /**
     * devIdHash to subDevType, filled by saveDevIdHash2SubDevType.
     */
    public final Map<String, String> aliasMap = new ConcurrentHashMap<>();

    /**
     * nodeId to its subDevType record, written only together with updateSubDevType.
     */
    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();

    public final Set<String> deviceIdSet = new ConcurrentSkipListSet<>();

    /**
     * Copy-on-write, so listeners can be removed while they are being iterated. Adding the same
     * listener twice keeps it once.
     */
    public final Set<DeviceUpdateListener> deviceUpdateListeners = new CopyOnWriteArraySet<>();

    public boolean loaded = false;

    public DeviceProfileManager deviceProfileManager;
    /**
     * Volatile, so a flag set on a worker thread is visible to isFamilyDataReady on other threads.
     */
    public volatile boolean familyDataReady;
    public Context context;

    public AppConfigInfo appConfigInfo;


    /**
     * Device update notifier.
     */
    public interface DeviceUpdateListener {
        /**
         * Notify update.
         *
         * @param nodeId      node id
         * @param docJsonText json text
         */
        void onDeviceUpdated(String nodeId, String docJsonText);
    }

    /**
     * Returns a new list of nodeIds from deviceMap only, in the map's iteration order.
     */
    public List<String> getNodeList() {
        List<String> nodeList = new ArrayList<>();
        for (DevInfoEntity entity : deviceMap.values()) {
            nodeList.add(entity.nodeId);
        }
        LogUtil.debug(TAG, "getNodeList, nodeList:" + nodeList);
        return nodeList;
    }

    public boolean isFamilyDataReady() {
        LogUtil.info(TAG, "family device data ready : " + familyDataReady);
        return familyDataReady;
    }

    public final void processNodeAsync(String id) {
        ThreadPoolManager.getInstance().execute(() -> processNode(id));
    }

    public final void onDeviceEvent(Device device, boolean online) {
        registerQuickMenuObserver(device, online);
    }

    /**
     * A null or empty list, or an empty health-device query result, returns the same list instance
     * unchanged. Only otherwise is a new filtered list built. Null profiles are left out of the id
     * query but still reach shouldKeepProfile.
     */
    public final List<DeviceProfile> filterNotSupportMagicHomeDevice(List<DeviceProfile> list) {
        if (ArrayUtils.isEmptyCollection(list)) {
            LogUtil.info(TAG, "filterNotSupportMagicHomeDevice list is null!");
            return list;
        }
        LogUtil.info(TAG, "filterNotSupportMagicHomeDevice list is size = " + ArrayUtils.sizeOf(list));
        List<String> prodIds = new ArrayList<>();
        Iterator<DeviceProfile> iterator = list.iterator();
        while (iterator.hasNext()) {
            BaseProfile profile = iterator.next();
            if (profile == null) {
                LogUtil.warn(TAG, "filterNotSupportMagicHomeDevice device is null!");
                continue;
            }
            prodIds.add(profile.getProdId());
        }
        List healthDeviceInfos = HealthDeviceUtil.queryHealthDeviceInfo(prodIds);
        if (ArrayUtils.isEmptyCollection(healthDeviceInfos)) {
            return list;
        }
        List<DeviceProfile> tempList = list.stream()
                .filter(profile -> shouldKeepProfile(healthDeviceInfos, profile))
                .collect(Collectors.toList());
        LogUtil.info(TAG, "filterNotSupportMagicHomeDevice tempList is size = " + ArrayUtils.sizeOf(tempList));
        return tempList;
    }

    public String getPartnerAppName(Context context, String partnerId) {
        PartnerInfo partnerInfo = getPartnerInfo(context, partnerId);
        if (partnerInfo != null) {
            return ApkUtil.isEnglishLanguage(context) ? partnerInfo.getAppNameEN() : partnerInfo.getAppNameCN();
        }

        return "";
    }

    /**
     * 判断当前设备是否为mbb设备
     *
     * @param prodId 产品id
     * @return ret true：是mbb设备，false:不是mbb设备
     */
    public boolean isMbbDevice(String prodId) {
        ProductInfoEntity productInfoEntity = productInfoMap.get(prodId);
        ProductModelInfo modelInfo = productInfoEntity != null ? productInfoEntity.modelInfo : null;
        if (modelInfo == null) {
            modelInfo = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getProductInfoLocal(prodId);
        }
        if (modelInfo == null) {
            LogUtil.warn(TAG, "bleDev isMbbDevice, modelInfo is null.");
            return false;
        }
        Object value = ProfileUtil.getLocalPropertyValue(modelInfo.getProfile(), "baseInfo", "accessMode");
        String accessMode = value != null ? value.toString() : null;
        LogUtil.info(TAG, "bleDev isMbbDevice, accessMode is " + accessMode + " ,prodId = " + prodId);
        return TextUtils.equals(accessMode, "1");
    }

    public void removeDeviceUpdateListener(DeviceUpdateListener listener) {
        deviceUpdateListeners.remove(listener);
    }

    /**
     * Walks from the end so that remove(i) only shifts entries already visited. Child watches
     * always leave the unsorted list: they go to roomDevices when they have a real room name,
     * otherwise to personalDevices. Other devices leave only when their product is personal. The
     * rest stay in place and only their devId is added to devIds. Null entries are skipped and
     * left in the list.
     */
    public final void classifyDevices(Set<String> devIds, List<DeviceInfo> roomDevices, List<DeviceInfo> personalDevices, List<DeviceInfo> unCategorizedDevices) {
        if (unCategorizedDevices.size() <= 0) {
            return;
        }
        // 从后往前遍历，解决在遍历过程中修改结果集的问题
        for (int i = unCategorizedDevices.size() - 1; i >= 0; i--) {
            DeviceInfo device = unCategorizedDevices.get(i);
            if (device != null) {
                int devType = device.getDevType();
                // 特异化处理看护手表
                if (!DeviceUtil.isChildWatchDevice(devType)) {
                    // 个人设备
                    boolean isPersonalDevice = ProductManager.getInstance().devIsPersonal(device.getProdId());
                    if (isPersonalDevice) {
                        personalDevices.add(device);
                        unCategorizedDevices.remove(i);
                    } else {
                        devIds.add(device.getDevId());
                    }
                } else {
                    if (TextUtils.isEmpty(device.getRealRoomName())) {
                        personalDevices.add(device);
                    } else {
                        roomDevices.add(device);
                    }
                    unCategorizedDevices.remove(i);
                }
            }
        }
    }

    /**
     * An empty partner list starts a load from the network and one from the cache. The network
     * result arrives asynchronously, so this call may still return null.
     */
    public PartnerInfo getPartnerInfo(Context context, String partnerId) {
        if (TextUtils.isEmpty(partnerId)) {
            return null;
        }

        if (ListUtil.isEmpty(partnerList)) {
            loadPartnerInfo();
            loadPartnerInCache();
        }

        if (ListUtil.isEmpty(partnerList)) {
            return null;
        }

        PartnerInfo result = null;
        // No break: if several entries share the partnerId, the last one wins. transformParams is
        // applied to the shared instance on every lookup.
        for (int i = 0; i < partnerList.size(); i++) {
            PartnerInfo temp = partnerList.get(i);
            if (temp == null || !partnerId.equals(temp.getPartnerId())) {
                continue;
            }
            result = temp;
        }
        if (result == null) {
            return null;
        }
        result.transformParams(context);
        return result;
    }


    /**
     * Holds true for 5000 ms after the stored elapsedRealtime value. For example, stored 10000 and
     * now 14999 gives true. Now 15000 gives false and also drops the stale entry.
     */
    public final boolean isRecentlyUpdated(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return false;
        }
        if (lastUpdateTimeMap.containsKey(nodeId)) {
            Long lastUpdateTime = lastUpdateTimeMap.get(nodeId);
            long current = SystemClock.elapsedRealtime();
            if (current - lastUpdateTime < 5000) {
                return true;
            } else {
                lastUpdateTimeMap.remove(nodeId);
            }
        }
        return false;
    }

    /**
     * Blocks for up to 10 seconds waiting for the service-ready signal, so it must not run on the
     * main thread. A timeout is only logged. The refresh runs whatever the outcome.
     */
    public final void refreshBleDeviceProductProfilesWhenReady(List bleDevicesNew, int retryCount) {
        DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(context);
        boolean serviceReady = deviceProfileManager.isConnected();
        if (!serviceReady) {
            try {
                serviceReady = (Boolean) deviceProfileManager.serviceReadySubject.timeout(10, TimeUnit.SECONDS).blockingFirst();
            } catch (Exception e) {
                LogUtil.error(TAG, "mServiceReady timeout = " + e.getMessage());
            }
        }
        LogUtil.info(TAG, "refreshBleDeviceProductProfiles: mid device service result " + serviceReady);
        refreshBleDeviceProductProfiles(bleDevicesNew, retryCount);
    }

    public final void notifyDeviceUpdatedAsync(String nodeId, String docJsonText) {
        ThreadPoolManager.getInstance().execute(() -> reportNewDeviceProd(nodeId, docJsonText));
    }

    /**
     * The room id and room name are both set to the device's nodeId. Entries that fail to build
     * are dropped.
     */
    public synchronized List<DeviceInfo> getAllDevices() {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        for (DevInfoEntity devInfoEntity : deviceMap.values()) {
            if (null == devInfoEntity) {
                LogUtil.warn(TAG, "entity is null");
                continue;
            }
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setRoomId(devInfoEntity.nodeId);
            roomInfo.setRoomName(devInfoEntity.nodeId);
            com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
            deviceInfo.setDevId(devInfoEntity.devId);
            DeviceInfo devInfo = buildDeviceInfo(deviceInfo, devInfoEntity, roomInfo, false, false, productInfoMap);
            if (null == devInfo) {
                LogUtil.warn(TAG, "deviceInfo is null");
                continue;
            }
            deviceInfos.add(devInfo);
        }
        return deviceInfos;
    }

    /**
     * Skips the request while loadingFlag is already true. The response is handled on the main
     * thread.
     */
    public void loadPartnerInfo() {
        if (loadingFlag.get()) {
            return;
        }

        RestAPIManager.getInstance().getPartnerList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handlePartnerData(response),
                        e -> handleErrorLog(e));
    }

    /**
     * Returns false when there are no online nodes.
     */
    public final boolean containsDevice(String nodeId) throws DeviceException {
        Set<String> nodeIds = deviceProfileManager.getOnlineNodeIds();
        if (nodeIds == null || nodeIds.size() == 0) {
            return false;
        }
        return nodeIds.contains(nodeId);
    }

    /**
     * Collects devices whose prodId has no productInfoMap entry, once each by equals. If there are
     * none, it succeeds at once. The emitter always ends with onSuccess(true), even when retries
     * are used up.
     */
    public final void refreshProfilesAndEmit(List personalDevicesNew, int retryCount,
                                        SingleEmitter<Boolean> emitter) throws Throwable {
        List<DevInfoEntity> unProfilesDevices = new ArrayList<>();
        List<DevInfoEntity> testBleDevicesNew = new ArrayList<>(personalDevicesNew);
        for (DevInfoEntity devInfoEntity : testBleDevicesNew) {
            if (devInfoEntity == null) {
                continue;
            }
            ProductInfoEntity productInfoEntity = productInfoMap.get(devInfoEntity.prodId);
            if (productInfoEntity == null) {
                if (!unProfilesDevices.contains(devInfoEntity)) {
                    unProfilesDevices.add(devInfoEntity);
                }
            }
        }
        LogUtil.info(TAG, "refreshBleDeviceProductProfiles unDownloadProfiles size " + ArrayUtils.sizeOf(unProfilesDevices));
        if (ArrayUtils.isEmptyCollection(unProfilesDevices)) {
            LogUtil.warn(TAG, "refreshBleDeviceProductProfiles unDownloadProfiles is null, No need to download.");
            emitter.onSuccess(true);
            return;
        }
        final List<DevInfoEntity> downloadFileProfiles = new ArrayList<>();
        // 获取协议
        boolean dmServiceIsReady = DeviceProfileManager.getInstance(context).isConnected();
        LogUtil.info(TAG, "refreshBleDeviceProductProfiles dmServiceIsReady " + dmServiceIsReady);
        // With the service connected, the task decides which devices still go into
        // downloadFileProfiles. Without it, every device without a profile counts as still
        // pending.
        if (dmServiceIsReady) {
            UpdateDeviceProfileCTask updateDeviceProfileCTask = new UpdateDeviceProfileCTask(unProfilesDevices, downloadFileProfiles);
            updateDeviceProfileCTask.execute();
        } else {
            downloadFileProfiles.addAll(unProfilesDevices);
        }
        LogUtil.info(TAG, "refreshBleDeviceProductProfiles downloadFileProfiles size " + ArrayUtils.sizeOf(downloadFileProfiles));
        if (!ArrayUtils.isEmptyCollection(downloadFileProfiles)) {
            LogUtil.info(TAG, "refreshBleDeviceProductProfiles retryCount = " + retryCount);
            // Counts 0 to 3 schedule another try 500 ms later with the count plus one. A first
            // call with 0 therefore allows at most four further tries. When the count passes 3,
            // nothing is retried and updateAllData is not called either.
            if (retryCount <= 3) { // 下载协议失败，协议刷新
                retryCount += 1;
                final int finalRetryCount = retryCount;
                Schedulers.io().scheduleDirect(() -> refreshBleDeviceProductProfilesWhenReady(downloadFileProfiles, finalRetryCount), 500,
                    TimeUnit.MILLISECONDS);
            }
        } else {
            // Reached only when nothing is pending. It pushes the whole personal device map, not
            // just the refreshed devices.
            LiteDeviceDSHandlerCenter.INST.get(1)
                .updateAllData(new ArrayList<>(this.personalDeviceMap.values()));
        }

        FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
        emitter.onSuccess(true);
    }

    /**
     * A null argument is ignored. Otherwise deleteInvalidDevInfo runs on the pool thread.
     */
    public final void updateDeviceProfileAsync(DevInfoEntity devInfo) {
        if (devInfo == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> deleteInvalidDevInfo(devInfo));
    }

    /**
     * Whole-house devices come first, then Bluetooth devices. Entries whose conversion returns
     * null are dropped.
     */
    public List<DeviceInfo> getAllDeviceInfos() {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        for (DevInfoEntity devInfoEntity : deviceMap.values()) {
            if (null == devInfoEntity) {
                LogUtil.warn(TAG, "deviceLog_getAll entity is null");
                continue;
            }

            com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
            deviceInfo.setDevId(devInfoEntity.devId);
            DeviceInfo devInfo = toDeviceInfo(deviceInfo, devInfoEntity);
            if (null == devInfo) {
                LogUtil.warn(TAG, "deviceLog_getAll deviceInfo is null");
                continue;
            }
            deviceInfos.add(devInfo);
        }

        for (DevInfoEntity bleDev : bleDevices.values()) {
            if (null == bleDev) {
                LogUtil.warn(TAG, "deviceLog_getAll bt entity is null");
                continue;
            }

            com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
            deviceInfo.setDevId(bleDev.devId);
            DeviceInfo devInfo = toDeviceInfo(deviceInfo, bleDev);
            if (null == devInfo) {
                LogUtil.warn(TAG, "deviceLog_getAll bt deviceInfo is null");
                continue;
            }

            deviceInfos.add(devInfo);
        }

        return deviceInfos;
    }

    /**
     * Returns the first exact, case-sensitive MAC match. It is null when nothing matches or the
     * conversion fails.
     */
    public DeviceInfo getBtDeviceByMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            LogUtil.warn(TAG, "empty mac id");
            return null;
        }
        DeviceInfo devInfo = null;
        for (DevInfoEntity bleDev : bleDevices.values()) {
            if (null == bleDev) {
                LogUtil.warn(TAG, "deviceLog_getAll bt entity is null");
                continue;
            }
            if (mac.equals(bleDev.devMac)) {
                com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
                deviceInfo.setDevId(bleDev.devId);
                devInfo = toDeviceInfo(deviceInfo, bleDev);
                break;
            }
        }
        return devInfo;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public final void refreshDeviceModel(String prodId) {
        refreshProductInfo(prodId, null);
    }

    /**
     * A null argument is ignored. Otherwise deleteInvalidProductInfo runs on the pool thread.
     */
    public final void updateProductProfileAsync(ProductInfoEntity prodInfo) {
        if (prodInfo == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> deleteInvalidProductInfo(prodInfo));
    }

    public AppConfigInfo getAppConfigInfo() {
        return appConfigInfo;
    }

    /**
     * Only devId is filled in each returned info.
     */
    public List<com.hihonor.magichome.homemanager.DeviceInfo> getBtDeviceInfos() {
        List<com.hihonor.magichome.homemanager.DeviceInfo> deviceInfos = new ArrayList<>();
        for (DevInfoEntity bleDev : bleDevices.values()) {
            com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
            deviceInfo.setDevId(bleDev.devId);
            deviceInfos.add(deviceInfo);
        }
        return deviceInfos;
    }

    /**
     * Looks in deviceMap, then personalDeviceMap. A null entity is still passed on, and success is
     * always emitted.
     */
    public final void updatePluginInfo(DeviceInfo deviceInfo, SingleEmitter<Boolean> emitter) throws Throwable {
        DevInfoEntity devInfoEntity = deviceMap.get(deviceInfo.getNodeId());
        if (devInfoEntity == null) {
            devInfoEntity = personalDeviceMap.get(deviceInfo.getNodeId());
        }
        PluginUtil.loadDevicePluginInfo(deviceInfo, devInfoEntity);
        emitter.onSuccess(true);
    }

    /**
     * An empty prodId is ignored. The refresh runs on the pool thread.
     */
    public final void onDeviceModelUpdated(String prodId) {
        LogUtil.info(TAG, "deviceLog_dm on device model update, prdId " + prodId);
        if (TextUtils.isEmpty(prodId)) {
            return;
        }

        ThreadPoolManager.getInstance().execute(() -> refreshDeviceModel(prodId));
    }

    /**
     * Keyed by devIdHash. saveNodeIdFromDevIdHash reads it back to find the subDevType.
     */
    public void saveDevIdHash2SubDevType(String devIdHash, String subDevType) {
        if (StringUtil.isNullOrEmpty(devIdHash)) {
            LogUtil.info(TAG, "saveDevIdHash2SubDevType devIdHash null");
            return;
        }

        if (StringUtil.isNullOrEmpty(subDevType)) {
            LogUtil.info(TAG, "saveDevIdHash2SubDevType subDevType null");
            return;
        }

        aliasMap.put(devIdHash, subDevType);
    }

    /**
     * Builds one folder per lab device, and every folder gets the same folderId.
     */
    public List<Folder> getLabFolders() {
        List<Folder> labDevices = new ArrayList<>();
        final List<LabDeviceEntity> labDeviceList = LabDevManager.getInstance().queryAllLabDevices(2);
        if (labDeviceList.size() > 0) {
            for (LabDeviceEntity labDevice : labDeviceList) {
                final DeviceInfo deviceInfo = LabDevManager.getInstance().transferToDevInfo(labDevice);
                Folder folder = new Folder();
                folder.folderId = "THIRD_AUDIO";
                folder.addDeviceInfo(deviceInfo);
                labDevices.add(folder);
            }
        }
        return labDevices;
    }

    public DevInfoEntity getPersonalDevice(String devId) {
        if (personalDeviceMap == null || TextUtils.isEmpty(devId)) {
            LogUtil.warn(TAG, "getPersonalDevice failed, mPersonalMap or devId is null");
            return null;
        }
        return personalDeviceMap.get(devId);
    }

    /**
     * result[0] counts successes and result[1] counts failures, shared across one callback per
     * device. The check passes only on the callback that brings the total to homeDevList.size().
     * For example, with 3 devices, 2 ok and 1 failed, the third call refreshes. It does so only if
     * at least one succeeded and homeId is the current home.
     */
    public final void onDeviceAddedToHome(int[] result, List homeDevList, String homeId, boolean bOK) {
        if (bOK) {
            result[0]++;
        } else {
            result[1]++;
        }

        if ((result[0] + result[1]) == homeDevList.size()) {
            if (result[0] > 0) {
                // 成功
                String curHomeID = WallpaperConfig.getCurrentHomeId();
                if ((!TextUtils.isEmpty(curHomeID)) && (curHomeID.equals(homeId))) {
                    LogUtil.info(TAG, "addDeviceToHome\uff0ccurrent home is default.");
                    refreshDeviceNum();
                } else {
                    LogUtil.info(TAG, "addDeviceToHome\uff0ccurrent home is not default.");
                }
            }
        }
    }

    /**
     * 保存设备nodeId与子设备类型的对应关系
     *
     * @param nodeId      设备nodeId
     * @param subDevType  子设备类型
     */
    public void saveNodeId2SubDevType(String nodeId, String subDevType) {
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.info(TAG, "saveNodeId2SubDevType nodeId null");
            return;
        }

        if (StringUtil.isNullOrEmpty(subDevType)) {
            LogUtil.info(TAG, "saveNodeId2SubDevType subDevType null");
            return;
        }

        boolean needUpdate = false;
        NodeId2SubDevTypeEntity entity = nodeId2SubDevTypeMap.get(nodeId);
        if (null == entity) {
            entity =  new NodeId2SubDevTypeEntity(nodeId, subDevType, 0);
            needUpdate = true;
        } else {
            if (!TextUtils.equals(subDevType, entity.subDevType)) {
                entity.setSubDevType(subDevType);
                entity.setReport(0);
                needUpdate = true;
            }
        }

        if (needUpdate) {
            nodeId2SubDevTypeMap.put(nodeId, entity);
            updateSubDevType(nodeId, entity);
        }
    }

    /**
     * With no folders, the consumer gets an empty list synchronously on the calling thread.
     * Otherwise folders are mapped on the io scheduler, and the consumer runs once on completion.
     */
    public void getCameraDevices(Consumer<List<CameraDeviceInfo>> consumer) {
        LogUtil.info(TAG, "getCameraDevices device map size is " + ArrayUtils.sizeOf(deviceMap.values()));
        String currentHomeId = PrefManager.getStringPref(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_HOMEID);
        List<Folder> folders = HomeDataCacher.getInstance().getFolderList(currentHomeId);
        List<CameraDeviceInfo> cameraDeviceInfos = new ArrayList<>();
        if (ArrayUtils.isEmptyCollection(folders)) {
            try {
                consumer.accept(cameraDeviceInfos);
            } catch (Throwable e) {
                LogUtil.error(TAG, "getCameraDevices folder list is empty " + e.getMessage());
            }
        } else {
            Observable.fromIterable(folders)
                    .subscribeOn(Schedulers.io()).map(folder -> buildCameraDeviceList(folder))
                    .subscribe(devices -> appendCameraDeviceInfos(cameraDeviceInfos, devices),
                            e -> logDevicesError(e), () ->
                            notifyCameraDevices(consumer, cameraDeviceInfos));
        }
    }

    /**
     * Checks the personal map first. An entry from deviceMap is accepted only when its product is
     * personal. The result is always built with the personal room.
     */
    public DeviceInfo getPersonalDeviceByNodeId(String nodeId) {
        DevInfoEntity devInfoEntity;

        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.warn(TAG, "getPersonalDeviceByNodeId fail: null nodeId");
            return null;
        }

        devInfoEntity = personalDeviceMap.get(nodeId);
        if (devInfoEntity == null) {
            devInfoEntity = deviceMap.get(nodeId);
            if (devInfoEntity == null) {
                LogUtil.warn(TAG, "getPersonalDeviceByNodeId fail: null dev entity");
                return null;
            } else {

                // 判断devInfoEntity是否是人设设备
                boolean isPersonalDevice = ProductManager.getInstance().devIsPersonal(devInfoEntity.prodId);
                if (isPersonalDevice == false) {
                    LogUtil.warn(TAG, "getPersonalDeviceByNodeId fail: not personal device " + devInfoEntity.prodId);
                    return null;
                }
            }
        }

        RoomInfo roomInfo = RoomUtil.getPersonalRoom(HonorApplication.getAppContext());
        com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
        DeviceInfo devInfo = buildDeviceInfo(deviceInfo, devInfoEntity, roomInfo, false, true, productInfoMap);
        if (null == devInfo) {
            LogUtil.warn(TAG, "getPersonalDeviceByNodeId fail: null deviceInfo");
            return null;
        }

        LogUtil.info(TAG, "getPersonalDeviceByNodeId success.");

        return devInfo;
    }

    /**
     * 通过DevIdHash查出子设备类型，保存nodeId与子设备类型的对应关系
     *
     * @param nodeId      设备nodeId
     * @param devIdHash   DevIdHash
     */
    public void saveNodeIdFromDevIdHash(String nodeId, String devIdHash) {
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.info(TAG, "saveNodeId2SubDevType nodeId null");
            return;
        }

        if (StringUtil.isNullOrEmpty(devIdHash)) {
            LogUtil.info(TAG, "saveNodeId2SubDevType devIdHash null");
            return;
        }

        String subDevType = aliasMap.get(devIdHash);
        if (StringUtil.isNullOrEmpty(subDevType)) {
            LogUtil.info(TAG, "saveNodeId2SubDevType subDevType null");
            return;
        }

        NodeId2SubDevTypeEntity entity = new NodeId2SubDevTypeEntity(nodeId, subDevType, 0);
        nodeId2SubDevTypeMap.put(nodeId, entity);
        updateSubDevType(nodeId, entity);
    }

}
