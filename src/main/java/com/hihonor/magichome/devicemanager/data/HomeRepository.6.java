package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.mine.ElcPhotoShareEnterManager;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.database.DevInfoDao;
import com.hihonor.magichome.database.DevInfoDaoImpl;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.ble.BleDeviceDaoImpl;
import com.hihonor.magichome.devicemanager.helper.HomeRepositoryFirstLoadHelper;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.home.usual.subpage.HomeUsualLoginSubPage;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.DeviceCommonUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the in-memory device state: cloud devices keyed by nodeId, personal and BLE devices, and
 * the lookup maps between ids. It also applies incoming device profiles to memory and to the
 * database.
 */
public class HomeRepository {

    private static final String TAG;

    public final List<PartnerInfo> partnerList = new CopyOnWriteArrayList<>();

    public Context context;
    public DeviceProfileManager deviceProfileManager;
    public DevInfoDao devInfoDao2;

    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();

    /**
     * 已删除的设备。String:nodeId, DevInfoEntity:设备信息
     */
    public final HashMap<String, DevInfoEntity> removedDeviceMap = new HashMap();
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();
    public ConcurrentHashMap<String, String> devIdToNodeIdMap = new ConcurrentHashMap<>();
    public final HashMap<String, String> devIdHashes = new HashMap<>();

    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();
    public DevInfoDaoImpl devInfoDao;
    public BleDeviceDaoImpl bleDeviceDao;
    public ConcurrentHashMap<String, DevInfoEntity> bleDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, FamilyParentHelperDevice> familyDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Integer> deviceCountMap = new ConcurrentHashMap<>();
    public List<String> pendingNodeIds = new ArrayList<>();

    public final ConcurrentHashMap<String, Long> lastUpdateTimeMap = new ConcurrentHashMap<>();

    /**
     * nodeId对应子设备类型的Map
     */
    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();

    public final Set<String> deviceIdSet = new ConcurrentSkipListSet<>();

    public final HomeRepositoryFirstLoadHelper firstLoadHelper = new HomeRepositoryFirstLoadHelper();

    public final Set<DeviceUpdateListener> deviceUpdateListeners = new CopyOnWriteArraySet<>();

    public boolean loaded;

    /**
     * Personal devices take precedence over deviceMap when both hold the nodeId. Returns null for
     * an empty nodeId or an unknown device.
     */
    public String getDevName(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "get device name but nodeid is null.");
            return null;
        }

        if (personalDeviceMap.containsKey(nodeId)) {
            DevInfoEntity devInfoEntity = personalDeviceMap.get(nodeId);
            return devInfoEntity.devName;
        }

        DevInfoEntity entity = deviceMap.get(nodeId);
        if (entity != null) {
            return entity.devName;
        } else {
            return null;
        }
    }

    /**
     * 根据NodeId获取子设备类型信息
     *
     * @param nodeId nodeId
     * @return 子设备类型信息
     */
    public NodeId2SubDevTypeEntity getSubDevTypeByNodeId(String nodeId) {
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "getSubDevTypeByNodeId nodeId null");
            return null;
        }
        NodeId2SubDevTypeEntity entity = nodeId2SubDevTypeMap.get(nodeId);
        if (null == entity) {
            LogUtil.logInfo(TAG, "getSubDevTypeByNodeId entity null");
            return null;
        }
        return entity;
    }

    public final void requestFeedBackDevices(DeviceCallback callback) {
        HomeRepository.this.getFeedBackDeviceList(callback);
    }


    /**
     * Every exit path, including the early returns and the DeviceException handler, ends in
     * completeDeviceUpdate(productId). That call clears or re-runs the per-key update state in
     * deviceCountMap, so any new return must call it too, or later updates for this key stay
     * queued. Here productId is used as the deviceMap key.
     */
    public final void applyDeviceProfile(String productId, int opType, DeviceProfile deviceProfile) {
        DevInfoEntity entity;
        try {
            if (deviceProfile == null) {
                LogUtil.logWarn(TAG, "device is null");
                completeDeviceUpdate(productId);
                return;
            }
            LogUtil.logInfo(TAG, "device info, cloud id:" + SecurityUtil.maskEdges(deviceProfile.getDeviceId())
                + ", nodeId:" + SecurityUtil.maskEdges(deviceProfile.getNodeId()) + ", prdId"
                + deviceProfile.getProdId());

            DeviceProfileManager.getInstance(context).uploadSubDevType(productId,
                deviceProfile.getDeviceId(), deviceProfile.getProdId(),
                "HomeRepository_updateDeviceImpl");

            // 根据云侧的devId和nodeId查询设备；
            DevInfoEntity oldEntity = deviceMap.get(productId);
            // If the key is not in deviceMap, the cloud devId is mapped to its previous nodeId
            // through devIdToNodeIdMap. This lets a device whose nodeId changed be treated as an
            // overwrite instead of an insert.
            if (oldEntity == null) {
                String oldCloudId = deviceProfile.getDeviceId();
                LogUtil.logInfo(TAG, "find old cloud id for:" + SecurityUtil.maskEdges(productId)
                    + ";is:" + SecurityUtil.maskEdges(oldCloudId));
                if (!TextUtils.isEmpty(oldCloudId)) {
                    String oldNodeId = devIdToNodeIdMap.get(oldCloudId);
                    LogUtil.logInfo(TAG, "find old node id for:" + SecurityUtil.maskEdges(productId)
                        + ";is:" + SecurityUtil.maskEdges(oldNodeId));
                    if (!TextUtils.isEmpty(oldNodeId)) {
                        oldEntity = deviceMap.get(oldNodeId);
                        LogUtil.logInfo(TAG, "find old device for:" + SecurityUtil.maskEdges(productId));
                    }
                }
            }
            // 新设备也按云侧设备id变化处理
            boolean devIdChanged = true;
            if (oldEntity == null) {
                LogUtil.logInfo(TAG, "new device");
                boolean recentlyDeleted = isRecentlyUpdated(deviceProfile.getDevId());
                // If isRecentlyUpdated reports true for this devId, the profile is dropped and
                // nothing is inserted.
                if (recentlyDeleted) {
                    LogUtil.logInfo(TAG, "new device but device is delete");
                    completeDeviceUpdate(productId);
                    return;
                }
                if (isDeviceSupported(deviceProfile.getProdId())) {
                    completeDeviceUpdate(productId);
                    return;
                }
                entity = ProfileUtil.createDevInfoEntity(deviceProfile, opType);
                try {
                    // The entity is inserted only if deviceProfileManager still knows this nodeId.
                    // If the lookup returns null or throws, the profile is dropped.
                    if (deviceProfileManager.getDeviceByIdNew(entity.nodeId) == null) {
                        completeDeviceUpdate(productId);
                        return;
                    }
                } catch (DeviceException exception) {
                    completeDeviceUpdate(productId);
                    return;
                }
                entity.devStatus = containsDevice(productId)
                    ? "Online"
                    : "Offline";
                entity.switchOn = ProfileUtil.isSwitchOn(entity, false);
                ProfileUtil.setMideaSwitchValue(entity);
                handleChildWatchProfile(entity);
                LogUtil.logInfoF(TAG, true,
                    "build device info updateDevice insert devJson size {}, entity.switchOn = {}",
                    String.valueOf(StringUtil.safeLength(entity.devJson)), String.valueOf(entity.switchOn));
                devInfoDao.insert(entity);
                // Only a newly inserted device triggers notifyDeviceUpdatedAsync and
                // processExtraInfo. Overwrites skip both.
                notifyDeviceUpdatedAsync(entity.prodId, "DM");
                processExtraInfo(entity);
            } else {
                LogUtil.logInfo(TAG, "overwrite device");
                // 本地数据比上报数据新，不刷新数据
                if (oldEntity.updateTime > deviceProfile.getUpdateTime()) {
                    LogUtil.logInfo(TAG, "updateDeviceImpl data old: " +
                        SecurityUtil.maskEdges(oldEntity.nodeId));
                    completeDeviceUpdate(productId);
                    return;
                }
                // 检查云侧设备id是否变化
                String newDevId = deviceProfile.getDeviceId();
                String oldDevId = oldEntity.devId;
                // An empty stored devId counts as unchanged. For example, stored "" with incoming
                // "abc" gives false, so refreshDeviceNum is not called.
                if (!TextUtils.isEmpty(oldDevId) && !oldDevId.equals(newDevId)) {
                    LogUtil.logInfo(TAG, "overwrite device, devId changed.");
                    devIdChanged = true;
                } else {
                    devIdChanged = false;
                }

                entity = ProfileUtil.fillDevInfoEntity(oldEntity, deviceProfile,
                    JSON.toJSONString(deviceProfile));
                // When pairMode is 3, the existing devStatus is kept instead of being derived from
                // containsDevice.
                if (entity.pairMode != 3) {
                    entity.devStatus = containsDevice(productId) ?
                        "Online" : "Offline";
                }
                entity.switchOn = ProfileUtil.isSwitchOn(entity, true);
                ProfileUtil.setMideaSwitchValue(entity);
                handleChildWatchProfile(entity);
                LogUtil.logInfoF(TAG, true,
                    "build device info updateDevice update devJson size {}, entity.switchOn = {}",
                    String.valueOf(StringUtil.safeLength(entity.devJson)), String.valueOf(entity.switchOn));
                devInfoDao.update(entity);
            }
            String status = entity.devStatus;
            LogUtil.logInfo(TAG, "build device info for nodeId = "
                + SecurityUtil.maskEdges(productId) + " success; status" + status);

            if (HealthDeviceUtil.isSupportMagicHomeDevice(entity.prodId)) {
                // Only devices accepted by HealthDeviceUtil.isSupportMagicHomeDevice are put into
                // deviceMap here. Other profiles are still written to the database and passed on
                // below.
                deviceMap.put(productId, entity);
                updateHealthWearState(entity, false);
                resetDevStatusByAccessMode(entity);
                if (!TextUtils.isEmpty(entity.devId)) {
                    // bleDevices is a ConcurrentHashMap, so removing entries while iterating its
                    // values does not throw ConcurrentModificationException. bleDevices is keyed
                    // by devMac. Every BLE entry with the same MAC is merged into this entity and
                    // then removed from memory, BleDeviceManager and the BLE table.
                    for (DevInfoEntity device : bleDevices.values()) {
                        if (device == null) {
                            continue;
                        }
                        if (StringUtil.isSameString(entity.devMac, device.devMac)) {
                            // 合并蓝牙设备
                            // 蓝牙设备信息覆盖云东设备信息的状态、电量、充电状态和配对模式信息
                            entity.devStatus = device.devStatus;
                            entity.batterys = device.batterys;
                            entity.chargingState = device.chargingState;
                            entity.pairMode = device.pairMode;
                            bleDevices.remove(device.devMac);
                            personalDeviceMap.remove(device.devMac);
                            BleDeviceManager.getInstance(context).removeBleDevice(device.devMac, false);
                            BleDeviceEntity bleEntity = bleDeviceDao.findByMac(device.devMac);
                            if (bleEntity != null) {
                                bleDeviceDao.delete(bleEntity);
                            }
                        }
                    }

                    // 更新云侧设备id和productId
                    putDevId2NodeIdMapData(entity.devId, entity.nodeId);
                    putPrdIdNodeIdData(entity.prodId, entity.nodeId);
                } else {
                    LogUtil.logWarn(TAG, "updateDeviceImpl, invalid devId.");
                }
                // For non-special models this overwrites the pairMode just copied from a merged
                // BLE device. Only special models keep the BLE value.
                if (!DeviceCommonUtil.isSpecialDeviceModel(entity.prodId)) {
                    entity.pairMode = BluetoothUtil.getWhitelistPairMode(entity.prodId);
                }

                ShortcutUtil.refreshShortcut(HonorApplication.getAppContext(),
                    deviceProfile.getNodeId(), deviceProfile.getDeviceName());
            }

            // 更新设备数据（注意：可能是新设备，也可能是修改）
            LiteDeviceDSHandlerCenter.INST.get(2)
                .updateData(entity.devId, entity);

            ProductInfoEntity productInfo = productInfoMap.get(entity.prodId);
            // 设备子类型是14Q时开启分享入口
            if (null != productInfo) {
                ProductModelInfo modelInfo = productInfo.modelInfo;
                if (null != modelInfo && null != modelInfo.getProfile()
                    && TextUtils.equals("14Q", ProfileUtil.getProdSubTypeId(productInfo.modelInfo
                    .getProfile()))) {
                    // This only ever enables the share entry. Nothing here disables it.
                    ElcPhotoShareEnterManager.getInstance().enableShareEnter();
                }
            }

            if (devIdChanged) {
                refreshDeviceNum();
            }
        } catch (DeviceException deviceException) {
            LogUtil.logError(
                "updateDevice exception! getDeviceByNodeId error!, nodeId=" + SecurityUtil.maskEdges(productId),
                deviceException.getErrorCode().getErrorMsg());
            completeDeviceUpdate(productId);
            return;
        }
        // 通知设备信息变化，这里可能是刷新，也可能是变化
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
        // deviceProfile is non-null here, because a null profile returned early.
        runUpdateAsync(productId, deviceProfile.getDevId());
        completeDeviceUpdate(productId);
    }

    /**
     * Returns an empty list when devList is null or empty. Entries whose devId has no nodeId in
     * allDevNodeMap are skipped. The result is sorted with compareBySort before returning.
     */
    public final List<DeviceInfo> buildDeviceInfoList(
        List<com.hihonor.magichome.homemanager.DeviceInfo> devList, HomeDetailInfo data,
        Map<String, DevInfoEntity> allDevices,
        Map<String, ProductInfoEntity> allProductInfo, Map<String, String> allDevNodeMap
    ) {
        List<DeviceInfo> devResult = new ArrayList<>();
        LogUtil.logInfo(TAG, "buildDeviceInfoList start");
        if (devList == null || devList.size() == 0) {
            LogUtil.logInfo(TAG, "Find devices from home detail is zero.");
            return devResult;
        }
        for (com.hihonor.magichome.homemanager.DeviceInfo deviceInfo : devList) {
            LogUtil.logDebug(TAG, "buildDeviceInfoList\uff1adevice info: " + deviceInfo.toString());
            String nodeId = allDevNodeMap.get(deviceInfo.devId);
            if (StringUtil.isNullOrEmpty(nodeId)) {
                LogUtil.logWarn(TAG, "find nodeId for deviceId:" + SecurityUtil.maskEdges(deviceInfo.devId) + " error");
                continue;
            }
            // 依次从全部设备、已删除设备和个人设备中查找
            DevInfoEntity devInfoEntity = allDevices.get(nodeId);
            if (devInfoEntity == null) {
                LogUtil.logInfo(TAG, "getDeviceInfoIncludeRemoved mRemovedDeviceMap.get");
                devInfoEntity = removedDeviceMap.get(nodeId);
            }
            if (devInfoEntity == null) {
                LogUtil.logInfo(TAG, "getDeviceInfoIncludeRemoved mPersonalMap.get");
                devInfoEntity = personalDeviceMap.get(nodeId);
            }
            boolean shared = data.getSharedSet().contains(deviceInfo.devId);
            boolean personal = data.getPersonalSet().contains(deviceInfo.devId);
            DeviceInfo deviceInfo1 = buildDeviceInfo(deviceInfo, devInfoEntity,
                (RoomInfo) data.getRoomMap().get(deviceInfo.devId), shared, personal, allProductInfo);
            if (deviceInfo1 != null) {
                devResult.add(deviceInfo1);
            } else {
                LogUtil.logInfo(TAG, "build all device info error, nodeId:"
                    + SecurityUtil.maskEdges(nodeId));
            }
        }
        devResult.sort((deviceInfo1, deviceInfo2) -> compareBySort(deviceInfo1, deviceInfo2));
        LogUtil.logInfo(TAG, "buildDeviceInfoList end");
        return devResult;
    }

    /**
     * Falls back to deviceProfileManager for nodeIds not in deviceMap and serialises that profile.
     * Throws NO_DEVICE_EXCEPTION when neither source has the device.
     */
    public String getDeviceJson(String nodeId) throws DeviceException {
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            DeviceProfile deviceProfile = deviceProfileManager.getDeviceProfileById(nodeId, "");
            if (deviceProfile == null) {
                throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION);
            } else {
                return JSON.toJSONString(deviceProfile);
            }
        }

        return devInfoEntity.devJson;
    }


    public final DeviceInfo getThirdAudioDevice() {
        LogUtil.logInfo(TAG, "getThirdAudioDevice start..");
        return LabDevManager.getInstance().getThirdDeviceInfo(2);
    }

    public void updateDevNamesOnLanguageChange() {
        if (SysUtil.isMainThread()) {
            // 在主线程中调用时转到后台线程执行
            ThreadPoolManager.getInstance().execute(this::refreshHomeLinkFinish);
            return;
        }
        LogUtil.logInfo(TAG, "languageChangeAndUpdateDevName start ");
        int count = 0;
        // Only health-wear devices are refreshed. Observers are notified only if at least one
        // device was updated.
        for (DevInfoEntity nowDevice : deviceMap.values()) {
            if (nowDevice == null) {
                continue;
            }
            if (ProductManager.getInstance().devIsHealthWear(nowDevice.prodId)) {
                updateHealthWearState(nowDevice, false);
                count++;
            }
        }
        LogUtil.logInfo(TAG, "languageChangeAndUpdateDevName update count " + count);
        if (count > 0) {
            FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
        }
    }

    /**
     * Unlike updateDeviceName, this changes the in-memory name only after the cloud call succeeds,
     * so a failure leaves nothing to roll back. Results are reported through the callback instead
     * of exceptions.
     */
    public synchronized void updateDeviceNameFromLocal(String nodeId,
        String deviceId, String devName, DeviceCallback deviceRequestCallback, String serviceType)
        throws DeviceException {
        LogUtil.logDebug(TAG, "updateDeviceNameFromLocal, name = " +
            SecurityUtil.maskContact(devName));
        // Personal devices are renamed through bindBleDevice on a pool thread. The method returns
        // right away and the callback is fired from there.
        if (!TextUtils.isEmpty(nodeId) && personalDeviceMap.containsKey(nodeId)) {
            ThreadPoolManager.getInstance().execute(
                () -> bindBleDevice(nodeId, devName, deviceRequestCallback));
            return;
        }

        // The missing-device check runs before the name check. So when both the device and the
        // name are missing, NO_DEVICE_EXCEPTION is reported.
        DevInfoEntity entity = getEntityByNodeIds(nodeId, deviceId);
        if (entity == null) {
            LogUtil.logInfo(TAG, "updateDeviceName exception:entity is null and nodeId is "
                + SecurityUtil.maskEdges(nodeId));
            if (deviceRequestCallback != null) {
                deviceRequestCallback.onFail(
                    String.valueOf(ErrorCode.NO_DEVICE_EXCEPTION.getErrorCode()),
                    ErrorCode.NO_DEVICE_EXCEPTION.getErrorMsg());
            }
            return;
        }
        if (StringUtil.isNullOrEmpty(devName)) {
            LogUtil.logInfo(TAG, "updateDeviceName exception:name is null and nodeId is" +
                SecurityUtil.maskEdges(nodeId));
            if (deviceRequestCallback != null) {
                deviceRequestCallback.onFail(
                    String.valueOf(ErrorCode.INVALID_ARGUMENT.getErrorCode()),
                    ErrorCode.INVALID_ARGUMENT.getErrorMsg());
            }
            return;
        }
        deviceProfileManager.updateDeviceNameWithCallback(entity.nodeId, devName,
            new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LogUtil.logInfo(TAG, "updateDeviceName success, ");
                    entity.devName = devName;
                    CameraManager.getInstance().deviceDataChanged(
                        nodeId, "deviceNameUpdated");
                    devInfoDao.update(entity);
                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                    if (deviceRequestCallback != null) {
                        deviceRequestCallback.onSuccess("");
                    }
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logInfo(TAG, "updateDeviceName onFail, errorInfo = " +
                        errorInfo);
                    if (deviceRequestCallback != null) {
                        deviceRequestCallback.onFail(errorCode, errorInfo);
                    }
                }
            }, serviceType);
    }

    public int getUpdateListenerCount() {
        return deviceUpdateListeners.size();
    }

    public List<UsualFolder> getUsualFolders() {
        List<UsualFolder> folders = new ArrayList<>();
        List<LabDeviceEntity> labDeviceEntityList = LabDevManager.getInstance()
            .queryAllLabDevices(2);
        // Each third-party device gets its own folder, whose id is that device's devId.
        if (labDeviceEntityList.size() > 0) {
            for (LabDeviceEntity entity : labDeviceEntityList) {
                // 第三方设备
                DeviceInfo info = LabDevManager.getInstance().transferToDevInfo(entity);
                UsualFolder folder = new UsualFolder();
                folder.setFolderId(info.getDevId());
                folder.addDeviceInfo(info);
                folders.add(folder);
            }
        }
        return folders;
    }

    /**
     * The second element is true when the list holds more than infrared entries, or once the first
     * load has finished.
     */
    public final Pair getUsualLoginState(List datas) throws Throwable {
        return Pair.create(datas, !HomeUsualLoginSubPage.isEmptyOrInfraredOnly(datas)
            || firstLoadHelper.isFinished());
    }

    /**
     * Appends the cached partners to partnerList without clearing it first. Any exception while
     * reading or parsing is logged and leaves the list as it was.
     */
    public final void loadPartnerInCache() {
        try {
            String partnerListJson = HnMMKVManager.getInstance()
                .getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .getString(PrefType.PREF_PARTNER_LIST.getPrefKey(),
                    PrefType.PREF_PARTNER_LIST.getDefaultStringValue());
            if (StringUtil.isNullOrEmpty(partnerListJson)) {
                LogUtil.logWarn(TAG, "loadPartnerInCacheSync mmkv cache is null");
                return;
            }
            List<PartnerInfo> result = GsonUtil.parseList(partnerListJson, PartnerInfo.class);
            // partnerList is a CopyOnWriteArrayList, so each addAll copies the whole array.
            // Readers iterating at the same time keep seeing the old snapshot.
            partnerList.addAll(result);
            LogUtil.logInfo(TAG, "loadPartnerInCacheSync get mmkv cache partnerInfoList:"
                + ListUtil.isNotEmpty(partnerList));
        } catch (Exception mmkvException) {
            LogUtil.logWarn(TAG, "loadPartnerInCacheSync get mmkv cache has Exception:" + mmkvException.getMessage());
        }
    }

    /**
     * The name is changed in memory before the cloud call, so readers can see the new name before
     * it is confirmed. onFail restores the old name, re-syncs it through CameraManager and saves
     * it again.
     */
    public synchronized void updateDeviceName(String nodeId, String deviceId, String devName, String serviceType)
        throws DeviceException {
        // Personal devices are handed to notifyBleDevice on a pool thread and are not validated
        // here.
        if (!TextUtils.isEmpty(nodeId) && personalDeviceMap.containsKey(nodeId)) {
            ThreadPoolManager.getInstance().execute(() -> notifyBleDevice(nodeId, devName));
            return;
        }

        DevInfoEntity entity = getEntityByNodeIds(nodeId, deviceId);
        if (entity == null) {
            LogUtil.logInfo(TAG, "updateDeviceName exception:entity is null and nodeId is " +
                SecurityUtil.maskEdges(nodeId));
            throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION);
        }
        if (StringUtil.isNullOrEmpty(devName)) {
            LogUtil.logInfo(TAG, "updateDeviceName exception:name is null and nodeId is" +
                SecurityUtil.maskEdges(nodeId));
            // Thrown before any state changes, so a rejected call leaves the entity untouched.
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        String oldDeviceName = entity.devName;
        entity.devName = devName;
        deviceProfileManager.updateDeviceNameWithCallback(entity.nodeId, devName,
            new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LogUtil.logInfo(TAG, "updateDeviceName success, ");
                    // 通知进行多端同步
                    CameraManager.getInstance().deviceDataChanged(
                        nodeId, "deviceNameUpdated");
                    devInfoDao.update(entity);
                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logInfo(TAG, "updateDeviceName onFail, errorInfo = " +
                        errorInfo);
                    // 恢复
                    entity.devName = oldDeviceName;
                    // 恢复多端名称
                    CameraManager.getInstance().deviceDataChanged(
                        nodeId, "deviceNameUpdated");
                    devInfoDao.update(entity);
                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                }
            }, serviceType);
    }

    /**
     * Advances the per-key update state in deviceCountMap: 2 means another update is pending, 1
     * means an update is running, 0 means done. From 2 it moves to 1 and starts one more
     * updateDevice pass with a null profile. Any other value, or no entry at all, is reset to 0.
     */
    public final void completeDeviceUpdate(String productId) {
        if (TextUtils.isEmpty(productId)) {
            LogUtil.logInfo(TAG, "device update status pause, null nodeId");
            return;
        }

        Integer status = deviceCountMap.get(productId);

        // 2: 有待处理的更新, 1: 更新中, 0: 更新完成
        if (status != null && 2 == status) {
            deviceCountMap.put(productId, 1);
            LogUtil.logInfo(TAG, "device update status change going, "
                + SecurityUtil.maskEdges(productId));
            updateDevice(productId, null, 0, true);
        } else {
            LogUtil.logInfo(TAG, "device update status complete");
            deviceCountMap.put(productId, 0);
        }
    }

    /**
     * Returns the first device whose bind user id matches, in map iteration order, or null when
     * none matches.
     */
    public FamilyParentHelperDevice getFamilyParentDevice(String bindUserId) {
        FamilyParentHelperDevice device;
        for (FamilyParentHelperDevice fpDevice : familyDeviceMap.values()) {
            if (StringUtil.isSameString(bindUserId, fpDevice.getBindUserId())) {
                device = fpDevice;
                return device;
            }
        }
        return null;
    }

    public final DeviceInfo getThirdRouterDevice() {
        LogUtil.logInfo(TAG, "getThirdRouterDevice start..");
        return LabDevManager.getInstance().getThirdDeviceInfo(1);
    }

    /**
     * Round-trips homeDetailInfo through JSON into a new RoomInfo, so the hashed ids are written
     * to that copy and never to the caller's object. The copy is used only for the debug log.
     */
    public final void hashRoomDevIds(HomeDetailInfo homeDetailInfo) {
        RoomInfo privacyRoomInfo = GsonUtil.fromJson5(GsonUtil.toJson5(homeDetailInfo),
            RoomInfo.class);
        if ((privacyRoomInfo != null) && (privacyRoomInfo.roomDevList != null)) {
            for (int listLen = 0; listLen < privacyRoomInfo.getDevCount(); listLen++) {
                privacyRoomInfo.roomDevList
                    .get(listLen)
                    .setDevId(SecurityUtil.hashAndMaskTail(
                        privacyRoomInfo.roomDevList.get(listLen).getDevId()));
            }
        }
        LogUtil.logDebug(TAG, "getDeviceListByHome RoomEntity=" +
            JSON.toJSONString(privacyRoomInfo));
    }
}
