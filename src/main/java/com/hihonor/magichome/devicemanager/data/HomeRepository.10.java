package com.hihonor.magichome.devicemanager.data;
import android.os.SystemClock;
import android.text.TextUtils;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.mine.ElcPhotoShareEnterManager;
import com.hihonor.magichome.bluetooth.DeleteDeviceCallback;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.helper.HomeLinkFinishHelper;
import com.hihonor.magichome.devicemanager.helper.HomeRepositoryFirstLoadHelper;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.PluginNotifyManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaverObserver;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.home.family.bean.RelatedDeviceItemBean;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.homemanager.FolderInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.DeviceCommonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public class HomeRepository {

    private static final String TAG;

    public static volatile HomeRepository instance;

    public final List<PartnerInfo> partnerList = new CopyOnWriteArrayList<>();

    public boolean initialized;

    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);

    public boolean paused;

    public BleHandleListener bleHandleListener;

    public DeleteDeviceCallback deleteDeviceCallback;

    public boolean deviceUpdatePending = false;

    /**
     * devInfoEntityHashMap
     */
    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();
    public final HashMap<String, DevInfoEntity> removedDeviceMap = new HashMap<>();
    /**
     * prodInfoHashMap
     */
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();

    /**
     * devId to nodeId. deviceMap and bleDevices are looked up by nodeId.
     */
    public ConcurrentHashMap<String, String> devIdToNodeIdMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> devIdToCacheMap = new ConcurrentHashMap<>();

    public final HashMap<String, String> devIdHashes = new HashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> bleDevices =
        new ConcurrentHashMap<>();
    // 云端个人设备
    public ConcurrentHashMap<String, DevInfoEntity> cloudDeviceMap =
        new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, FamilyParentHelperDevice> familyDeviceMap
        = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Integer> deviceCountMap
        = new ConcurrentHashMap<>();

    public List<String> pendingNodeIds = new ArrayList<>();
    public final ConcurrentHashMap<String, Long> lastUpdateTimeMap = new ConcurrentHashMap<>();

    public final Map<String, String> aliasMap = new ConcurrentHashMap<>();

    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();

    public final Set<String> deviceIdSet = new ConcurrentSkipListSet<>();
    public final HomeRepositoryFirstLoadHelper firstLoadHelper = new HomeRepositoryFirstLoadHelper();
    public ProductInfoDao productInfoDao;
    public DeviceProfileManager deviceProfileManager;
    public final BatterySaverObserver batterySaverObserver;
    public final HomeLinkFinishHelper linkFinishHelper = new HomeLinkFinishHelper();

    public interface BleHandleListener {
        void onUpdate();
    }

    /**
     * Builds folders in this order: home folders, BLE devices, private devices, personal devices
     * not yet added, family devices, lab folders, then usual folders. addedDevIds stops the
     * personal-device pass from adding a devId twice.
     */
    public final List<UsualFolder> getUsualListByHome(HomeDetailInfo info) throws Exception {
        LogUtil.logInfo("getUsualListByHome", Thread.currentThread().toString());
        String tag = TAG;
        LogUtil.logInfo(tag, "<usual> perf-key, getUsualListByHome start");
        List<UsualFolder> folders = new ArrayList<>();
        Set<String> addedDevIds = new HashSet<>();
        if (info != null) {
            List folderList = info.getFolderList();
            if (folderList != null) {
                LogUtil.logInfo(tag, "<usual> getUsualListByHome folderList is " + folderList.size()
                    + ", device list is " + deviceMap.size());
                for (FolderInfo folderInfo : info.getFolderList()) {
                    List<DeviceInfo> folderDevices = buildDeviceInfoList(folderInfo.getFolderDevList(), info,
                        deviceMap, productInfoMap, devIdToNodeIdMap);
                    // A folder is kept only if it has a non-null first device. That device
                    // supplies the folder's type and name, and only its devId is recorded in
                    // addedDevIds.
                    if (folderDevices.size() > 0) {
                        DeviceInfo firstDevice = folderDevices.get(0);
                        if (firstDevice != null) {
                            UsualFolder folder = new UsualFolder();
                            folder.setFolderId(folderInfo.folderId);
                            folder.setDevType(firstDevice.getDevType());
                            folder.setFolderName(firstDevice.getDevName());
                            folder.setDeviceList(folderDevices);
                            addedDevIds.add(firstDevice.getDevId());
                            folders.add(folder);
                            LogUtil.logDebug(TAG, "<usual> getUsualListByHome folder is " + folder);
                        }
                    }
                }
            } else {
                LogUtil.logInfo(tag, "<usual> getUsualListByHome folderList is null.");
            }
            RoomInfo privateRoom = RoomUtil.getPrivateRoom(HonorApplication.getAppContext());
            for (Map.Entry<String, DevInfoEntity> entry : bleDevices.entrySet()) {
                DevInfoEntity entity = entry.getValue();
                if (entity == null) {
                    LogUtil.logError(TAG, "<usual> getUsualListByHome entity is null.");
                    continue;
                }
                UsualFolder folder = buildUsualFolder(privateRoom, "private_device", entity, productInfoMap);
                if (folder != null) {
                    folders.add(folder);
                    addedDevIds.add(entity.devId);
                }
            }
            List<com.hihonor.magichome.homemanager.DeviceInfo> privateDeviceList = info.getPrivateDeviceList();
            if (privateDeviceList != null) {
                for (com.hihonor.magichome.homemanager.DeviceInfo privateDevice : privateDeviceList) {
                    // devIdToNodeIdMap maps a devId to the nodeId that deviceMap is keyed by.
                    // Devices without a mapping are skipped.
                    String nodeId = devIdToNodeIdMap.get(privateDevice.devId);
                    if (nodeId == null) {
                        continue;
                    }
                    DevInfoEntity entity = deviceMap.get(nodeId);
                    UsualFolder folder = buildUsualFolder(privateRoom, "private_device", entity, productInfoMap);
                    if (folder != null) {
                        folders.add(folder);
                        addedDevIds.add(entity.devId);
                    }
                }
            }
        }
        // 未加入的个人设备也放到常用列表中
        RoomInfo privateRoom = RoomUtil.getPrivateRoom(HonorApplication.getAppContext());
        for (DevInfoEntity entity : deviceMap.values()) {
            // Only personal, non-excluded products with a devId that no earlier folder has
            // recorded get a folder here.
            if (TextUtils.isEmpty(entity.devId) || addedDevIds.contains(entity.devId)
                || !ProductManager.getInstance().isPersonalProduct(entity.prodId)
                || ProductManager.getInstance().isExcludedProduct(entity.prodId)) {
                continue;
            }
            UsualFolder folder = buildUsualFolder(privateRoom, "private_device", entity, productInfoMap);
            if (folder != null && folder.getDeviceList() != null) {
                folders.add(folder);
                LogUtil.logInfo(TAG, "getUsualFolderListByHome personal device: "
                    + SecurityUtil.maskUnderscoreSeparated(entity.devId));
                addedDevIds.add(entity.devId);
            }
        }
        RoomInfo familyRoom = RoomUtil.getFamilyRoom(HonorApplication.getAppContext());
        for (FamilyParentHelperDevice device : familyDeviceMap.values()) {
            DeviceInfo deviceInfo = buildFamilyDeviceInfo(device);
            UsualFolder folder = new UsualFolder();
            if (deviceInfo != null) {
                deviceInfo.setRoom(familyRoom);
                // Each family device gets its own folder, and the device id is used as the folder
                // id.
                folder.setFolderId(deviceInfo.getDevId());
                folder.setDevType(deviceInfo.getDevType());
                folder.setFolderName(deviceInfo.getDevName());
                folder.addDevice(deviceInfo);
                folders.add(folder);
            }
        }
        List<UsualFolder> labFolders = getLabUsualFolders();
        if (!ArrayUtils.isEmpty(labFolders)) {
            folders.addAll(labFolders);
        }
        List<UsualFolder> usualFolders = getUsualFolders();
        if (!ArrayUtils.isEmpty(usualFolders)) {
            folders.addAll(usualFolders);
        }
        String endTag = TAG;
        LogUtil.logInfo(endTag, "<usual> getUsualListByHome folder list size=" + folders.size());
        // 查询各常用设备的实时状态，全部完成后再继续
        List<SingleSource<?>> sources = new ArrayList<>();
        folders.forEach(folder -> collectFolderDevices(sources, folder));
        // Blocks the calling thread until every status query in sources has finished. A failure is
        // only logged, so the folders are still handled and returned whether or not the statuses
        // arrived.
        Single.zipArray(os -> alwaysTrue(os), (SingleSource[]) sources.toArray(new Single[0]))
            .blockingSubscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    LogUtil.logInfo(TAG, "<usual> getUsualListByHome device status checked");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    LogUtil.logError(TAG, "<usual> getUsualListByHome device status check failed");
                }
            });
        handleUsualFolders(folders);
        LogUtil.logInfo(endTag, "<usual> perf-key, getUsualListByHome end");
        return folders;
    }

    public ProductInfoEntity queryProductInfo(String prodId) {
        String tag = TAG;
        LogUtil.logInfo(tag, "queryAndUpdateProductInfo prodId = ", prodId);

        // Returns null for an empty prodId. A cached entry is returned without querying the
        // profile.
        if (TextUtils.isEmpty(prodId) || productInfoMap == null) {
            LogUtil.logWarn(tag, "queryAndUpdateProductInfo error, prodId is null");
            return null;
        }

        if (hasProdInfoInMap(prodId)) {
            LogUtil.logInfo(tag, "queryAndUpdateProductInfo prod is already exit");
            return productInfoMap.get(prodId);
        }

        ProductModelInfo modelInfo;
        try {
            // This is a synchronous profile query. A DeviceException is logged and turned into a
            // null result.
            modelInfo = deviceProfileManager.getProductModelInfo(prodId, "HomeRepository_queryAndUpdateProductInfo1");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getProdProfile error, prodId=" + prodId, e.getErrorCode().getErrorMsg());
            return null;
        }
        ProductInfoEntity entity = queryAndUpdateProductInfoInner(modelInfo, prodId,
            StringUtil.joinWithArrow("HomeRepository", "queryAndUpdateProductInfo"));
        if (entity != null) {
            // A new entity is cached under the requested prodId and passed to updateProductInfo. A
            // null entity is neither cached nor retried.
            productInfoMap.put(prodId, entity);
            updateProductInfo(entity, true);
        }
        return entity;
    }

    /**
     * Synchronized so the BLE and cloud updates cannot interleave while the shared maps are
     * cleared and merged. devType 0 rebuilds the BLE devices, devType 1 the cloud devices; other
     * values only re-merge. A null list is treated as empty.
     */
    public synchronized void updatePersonalDevices(List<DevInfoEntity> pList, int devType) {
        if (pList == null) {
            pList = Collections.emptyList();
        }
        LogUtil.logInfo("BluBattery_notify", "deviceLog_updatePersonalDevices personalDevType : " + devType,
            " PersonalDevList size :" + pList.size());
        ConcurrentHashMap<String, DevInfoEntity> map = new ConcurrentHashMap<>();
        if (devType == 0) {
            // 蓝牙设备：先保留云端设备，再重建蓝牙设备
            map.putAll(cloudDeviceMap);
            bleDevices.clear();
            refreshBleDeviceProductProfiles(pList, 1);
            // 与已有设备按mac比对，相同则同步状态
            for (DevInfoEntity devInfoEntity : pList) {
                if (devInfoEntity == null) {
                    continue;
                }
                LogUtil.logInfo("BluBattery_notify", "updatePersonalDeivces devInfoEntity.devMac = " + SecurityUtil.maskContact(devInfoEntity.devMac)
                    + ", devInfoEntity.devName = " + SecurityUtil.maskContact(devInfoEntity.devName));
                boolean isSameData = false;
                for (DevInfoEntity entity : deviceMap.values()) {
                    if (entity == null) {
                        continue;
                    }
                    LogUtil.logInfo("BluBattery_notify", "updatePersonalDeivces entity.devMac = " + SecurityUtil.maskContact(entity.devMac)
                        + ", entity.nodeId = " + SecurityUtil.maskUnderscoreSeparated(entity.nodeId) + ", entity.devId = " + SecurityUtil.maskUnderscoreSeparated(entity.devId)
                        + ", entity.devName = " + SecurityUtil.maskContact(entity.devName));
                    if (StringUtil.isSameString(devInfoEntity.devMac, entity.devMac)) {
                        // 判断是否为同一个设备
                        LogUtil.logInfo("BluBattery_notify", "deviceLog_updatePersonalDevices is Same data!");
                        isSameData = true;
                        entity.pairMode = devInfoEntity.pairMode;
                        entity.devStatus = devInfoEntity.devStatus;
                        entity.batterys = devInfoEntity.batterys;
                        entity.chargingState = devInfoEntity.chargingState;
                        // pairMode, devStatus, batterys and chargingState are copied onto the
                        // existing entity, then pushed to handler 2 under that entity's devId.
                        LiteDeviceDSHandlerCenter.INST.get(2).updateProperty(entity.devId, builder -> applyStatus(entity, builder));
                    }
                    // This runs for every entity in the inner loop, after the copy above. So for
                    // models that are not special, the pairMode just copied is replaced by the
                    // whitelist value; the copied value is kept only for special models.
                    if (!DeviceCommonUtil.isSpecialDeviceModel(entity.prodId)) {
                        entity.pairMode = BluetoothUtil.getWhitelistPairMode(entity.prodId);
                    }
                }
                LogUtil.logInfo("BluBattery_notify", "updatePersonalDeivces devInfoEntity isSameData = " + isSameData);
                // A device that matched an existing entry by MAC is not added to bleDevices; only
                // its status was synced.
                if (isSameData) {
                    continue;
                }
                // bleDevices was cleared above, so after this loop it holds only the unmatched
                // entries from this call. A null or empty pList therefore leaves it empty.
                bleDevices.put(devInfoEntity.nodeId, devInfoEntity);
                // A shortcut is refreshed only for a node that is not already in
                // personalDeviceMap, which still holds the previous merge.
                if (!TextUtils.isEmpty(devInfoEntity.nodeId) && !personalDeviceMap.containsKey(devInfoEntity.nodeId)) {
                    ShortcutUtil.refreshShortcut(HonorApplication.getAppContext(), devInfoEntity.nodeId, devInfoEntity.devName);
                }
            }
            LogUtil.logInfo("BluBattery_notify", "updatePersonalDeivces PersonalDevList size :" +
                pList.size() + ", personalBtMap = " + bleDevices.size());
        } else if (devType == 1) {
            map.putAll(bleDevices);
            cloudDeviceMap.clear();

            // 云端的，就放到缓存里
            List<Runnable> runnable = pList.stream().map(this::createCacheRunnable).collect(Collectors.toList());
            // The merge below reads cloudDeviceMap after blockingExecute returns, so any entries
            // these runnables add are part of it.
            ThreadPoolManager.getInstance().blockingExecute(runnable);
        } else {
            LogUtil.logDebug(TAG, "other personal device type");
        }

        // Both maps are merged for every devType, including unknown ones, so personalDeviceMap is
        // always rebuilt from the current BLE and cloud maps.
        map.putAll(bleDevices);
        map.putAll(cloudDeviceMap);
        // The field is given a new map rather than changed in place. A caller holding the old
        // reference keeps the old contents.
        personalDeviceMap = map;
        deviceUpdatePending = true;
        // The listener is read once into a local, so a concurrent reassignment cannot null it
        // between the check and the call.
        BleHandleListener listener = bleHandleListener;
        if (listener != null) {
            listener.onUpdate();
        }

        LogUtil.logInfo("BluBattery_notify", "updatePersonalDeivces mPersonalMap size : " + personalDeviceMap.size());

        LiteDeviceDSHandlerCenter.INST.get(1).updateAllData(new ArrayList<>(personalDeviceMap.values()));
        firstLoadHelper.markPersonalDeviceUpdateFinished();
        // paused is set just before the check, so the condition reduces to the link finish not
        // being done and the repository being initialized.
        paused = true;
        if(!linkFinishHelper.isFinished() && initialized && paused){
            startHomeLinkFinish();
        }
        FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
    }

    public int getHomeDeviceNum() {
        if (deviceMap == null || deviceMap.size() == 0) {
            LogUtil.logInfo(TAG, "deviceShare_getHomeDeviceNum is null.");
            return 0;
        }
        int deviceNum = 0; // 合格设备数
        String devType = String.valueOf(0);
        for (DevInfoEntity entity : deviceMap.values()) {
            if (entity == null) {
                continue;
            }
            ProductInfoEntity prodInfo = productInfoMap.get(entity.prodId);
            boolean isPrivateDevice = false;
            if (prodInfo != null) {
                // A device without product info is never treated as private.
                isPrivateDevice = TextUtils.equals("10Q", prodInfo.devType);
            }
            if (!isMagicLinkSupported(entity.prodId)) {
                continue;
            }
            LogUtil.logInfo(TAG, "deviceShare_getHomeDeviceNum is " + " devType:" + entity.devType);
            // A device is counted only if it supports MagicLink, has a prodId and a devId, has
            // devType "0", and its product devType is not "10Q". Example: three such devices plus
            // one whose product is "10Q" gives 3.
            if (TextUtils.isEmpty(entity.prodId) || !TextUtils.equals(entity.devType, devType)
                || TextUtils.isEmpty(entity.devId) || isPrivateDevice) {
                continue;
            }
            LogUtil.logInfo(TAG, "deviceShare_getHomeDeviceNum is " + SecurityUtil.maskEdges(entity.devId));
            deviceNum++;
        }
        LogUtil.logInfo(TAG, "deviceShare_getHomeDeviceNum is " + deviceNum);
        return deviceNum;
    }

    public final void handleDeviceUnregistered(final String nodeId, final String cloudId) {
        LogUtil.logInfo(TAG, "handleDeviceUnregistered");

        // In basic mode only the node's cloud id is updated, on the thread pool. No unregister,
        // cleanup or notification happens.
        if (SysUtil.isBasicMode()) {
            ThreadPoolManager.getInstance().execute(() -> {
                HomeRepository.updateNodeCloudId(HomeRepository.this, nodeId, cloudId);
            });
            return;
        }

        DeviceProfileManager profileManager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        // All cleanup runs only when the callback reports delReal as true.
        profileManager.unregisterDevice(nodeId, delReal -> {
            LogUtil.logFormat(getLogTag(), true, "handleDeviceUnregistered, delReal is {}", String.valueOf(delReal));
            if (!delReal) {
                return;
            }

            if (!TextUtils.isEmpty(cloudId)) {
                // 记录删除时间
                getTimestampMap(this).put(cloudId, SystemClock.elapsedRealtime());
            }

            // 只有cloudId时，按cloudId从设备缓存中移除
            String prodId = null;
            // With only a cloudId, the first cached entity whose devId equals it is removed, and
            // its prodId is kept for the sub-type check at the end.
            if (TextUtils.isEmpty(nodeId) && !TextUtils.isEmpty(cloudId)) {
                LogUtil.logDebug(getLogTag(), "handleDeviceUnregistered nodeId is null, cloudId = " + cloudId);
                Iterator<DevInfoEntity> iterator = getDevInfoMap(this).values().iterator();
                while (iterator.hasNext()) {
                    DevInfoEntity next = iterator.next();
                    if (next == null) {
                        continue;
                    }

                    if (TextUtils.equals(next.devId, cloudId)) {
                        iterator.remove();
                        prodId = next.prodId;
                        LogUtil.logInfo(getLogTag(), "handleDeviceUnregistered dev remove, cloudId = " + SecurityUtil.maskEdges(cloudId));
                        break;
                    }
                }
            }

            WidgetUtil.deleteDevice(HomeRepository.this.getDevIdByNodeId(nodeId));
            ShortcutUtil.disableShortcut(getContext8(this), nodeId);
            HomeRepository.this.deleteDevice(nodeId);

            CameraManager.getInstance().deviceDataChangedAsync(nodeId, "deviceDeleted");
            // This lookup includes removed entries, because deleteDevice has already run above.
            DevInfoEntity devInfoEntity = getInstance(HonorApplication.getAppContext()).getDeviceEntityIncludeRemoved(nodeId);
            if (devInfoEntity != null) {
                PluginNotifyManager.enableNotifyByProdId(devInfoEntity.prodId, () -> PluginNotifyManager.deviceDataChangedAsync(
                    devInfoEntity.prodId, nodeId, "deviceDeleted"));
                // A prodId found by the cloudId removal takes precedence over the one from this
                // lookup.
                if (TextUtils.isEmpty(prodId)) {
                    prodId = devInfoEntity.prodId;
                }
            }

            DeviceProfileManager cp = DeviceProfileManager.getInstance(getContext8(this));
            cp.syncFromCloud(null, "HomeRepository_handleDeviceUnregistered");

            if (!TextUtils.isEmpty(prodId)) {
                ProductInfoEntity prodInfo = (ProductInfoEntity) getProductInfoMap(this).get(prodId);
                if (prodInfo != null && prodInfo.modelInfo != null && prodInfo.modelInfo.getProfile() != null) {
                    String prodSubTypeId = ProfileUtil.getProdSubTypeId(prodInfo.modelInfo.getProfile());
                    // Removing a product whose sub type is "14Q" disables the share entry.
                    if (TextUtils.equals("14Q", prodSubTypeId)) {
                        ElcPhotoShareEnterManager.getInstance().disableShareEnter();
                    }
                }
            }
        });
    }

    public final void addChildWatchDevice(Set<String> myDeviceIds, List<RelatedDeviceItemBean> watchDeviceList, String deviceId, DevInfoEntity entity) {
        // Nothing is added unless deviceId is in myDeviceIds.
        if (!myDeviceIds.contains(deviceId)) {
            LogUtil.logInfo(TAG, "getWatchDeviceList: real no exist this device");
            return;
        }

        // Built with an empty RoomInfo, so the bean's familyId comes from that empty room.
        DeviceInfo info = buildDeviceInfo(new com.hihonor.magichome.homemanager.DeviceInfo(), entity, new RoomInfo(), false, false, productInfoMap);
        // Only child-watch device types are added to watchDeviceList.
        if (info == null || !DeviceUtil.isChildWatchDevice(info.getDevType())) {
            return;
        }

        RelatedDeviceItemBean relatedDeviceItemBean = new RelatedDeviceItemBean();
        relatedDeviceItemBean.setSelect(false);
        relatedDeviceItemBean.setFamilyId(info.getRoomId());
        relatedDeviceItemBean.setDeviceId(info.getDevId());
        relatedDeviceItemBean.setDevType(info.getDevType());
        relatedDeviceItemBean.setSubDevType(info.getSubDevType());
        relatedDeviceItemBean.setIconId(info.getProdInfo().iconId);
        relatedDeviceItemBean.setDeviceName(info.getDevName());
        relatedDeviceItemBean.setNodeId(info.getNodeId());
        relatedDeviceItemBean.setProdId(info.getProdId());
        watchDeviceList.add(relatedDeviceItemBean);
    }

    public void queryProductInfoAsync(final String prodId, DeviceCallback<ProductInfoEntity> callback) {
        String tag = TAG;
        LogUtil.logInfo(tag, "queryAndUpdateProductInfo prodId = ", prodId);

        // An empty prodId is reported through onSuccess with null, not through onFail. The
        // callback may be null throughout.
        if (TextUtils.isEmpty(prodId) || productInfoMap == null) {
            LogUtil.logWarn(tag, "queryAndUpdateProductInfo error, prodId is null");
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        // A cache hit is answered synchronously on the caller's thread. Otherwise the answer comes
        // from the profile callback.
        if (hasProdInfoInMap(prodId)) {
            LogUtil.logInfo(tag, "queryAndUpdateProductInfo prod is already exit");
            if (callback != null) {
                callback.onSuccess(productInfoMap.get(prodId));
            }
            return;
        }

        deviceProfileManager.getProductModelInfoAsync(
                prodId,
                new DeviceCallback<ProductModelInfo>() {
                    @Override
                    public void onSuccess(ProductModelInfo modelInfo) {
                        ProductInfoEntity entity = buildProductInfo(
                                HomeRepository.this,
                                modelInfo,
                                prodId,
                                StringUtil.joinWithArrow("HomeRepository", "queryAndUpdateProductInfo")
                        );
                        if (entity != null) {
                            // Cached under entity.prodId, not the requested prodId as in
                            // queryProductInfo.
                            getProductInfoMap(HomeRepository.this).put(entity.prodId, entity);
                            saveProductInfo(HomeRepository.this, entity, true);
                            if (callback != null) {
                                callback.onSuccess(entity);
                            }
                        } else {
                            // A model that yields no entity is reported as INVALID_ARGUMENT.
                            if (callback != null) {
                                ErrorCode code = ErrorCode.INVALID_ARGUMENT;
                                callback.onFail(String.valueOf(code.getErrorCode()), code.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        LogUtil.logError(getLogTag(), "getProductInfo onFail " + errorCode);
                        if (callback != null) {
                            callback.onFail(errorCode, errorMsg);
                        }
                    }
                },
                "HomeRepository_queryAndUpdateProductInfo2"
        );
    }
}
