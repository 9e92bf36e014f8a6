package com.hihonor.magichome.devicemanager.data;

import android.content.Context;
import android.text.TextUtils;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.kitassistant.FeedBackDeviceInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.DevInfoDaoImpl;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeDaoImpl;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.ctask.UpdateDeviceMapCTask;
import com.hihonor.magichome.devicemanager.ctask.UpdateLocalQuickMenuCTask;
import com.hihonor.magichome.devicemanager.helper.HomeLinkFinishHelper;
import com.hihonor.magichome.devicemanager.helper.HomeRepositoryFirstLoadHelper;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.BaseProfile;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.thirdplatforms.entity.PartnerData;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeRepository {
    private static final String TAG;

    public final ConcurrentHashMap<String, Long> lastUpdateTimeMap = new ConcurrentHashMap<>();
    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();
    /**
     * 设备加载辅助类
     */
    public final HomeRepositoryFirstLoadHelper firstLoadHelper =
            new HomeRepositoryFirstLoadHelper();
    public final HomeLinkFinishHelper linkFinishHelper =
            new HomeLinkFinishHelper();
    public BleHandleListener bleHandleListener;
    public final List<PartnerInfo> partnerList = new CopyOnWriteArrayList<>();
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    public final HashMap<String, DevInfoEntity> cachedDeviceMap = new HashMap<>();
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();
    public final HashMap<String, String> idMap = new HashMap<>();
    public Context context;
    public ConcurrentHashMap<String, DevInfoEntity> bleDevices =
            new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> deviceCacheMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> deviceBackupMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, FamilyParentHelperDevice> familyDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Integer> countMap = new ConcurrentHashMap<>();
    public List<String> idList = new ArrayList<>();
    public final Set<String> idSet = new HashSet<>();
    public final Set<String> sortedIdSet = new ConcurrentSkipListSet<>();
    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();
    public DeviceProfileManager deviceProfileManager;
    public ProductInfoDao productInfoDao;
    public DevInfoDaoImpl devInfoDao;
    public boolean initialized;
    public boolean paused;

    public ConcurrentHashMap<String, String> devIdToCacheMap = new ConcurrentHashMap<>();

    /**
     * Updates the cached property in place and never writes it to the database. Each missing link
     * from node to property is logged and ends the call without notifying observers.
     */
    public void updateDevicePropertyByNodeId(String nodeId, String serviceId, String propertyId, Object value) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device fail, null nodeId.");
            return;
        }
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (null == devInfoEntity) {
            LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device fail, null entity.");
            return;
        }
        BaseProfile deviceProfile = devInfoEntity.profile;
        if (null == deviceProfile) {
            LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device fail, null profile.");
            return;
        }
        DeviceService deviceService = deviceProfile.getServiceById(serviceId);
        if (null == deviceService) {
            LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device fail, null deviceService.");
            return;
        }
        DeviceProperty deviceProperty = deviceService.getPropertyById(propertyId);
        if (null == deviceProperty) {
            LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device fail, null deviceProperty.");
            return;
        }
        // The checks match exact boxed types, so a Short or Byte falls through to "unknow". A
        // Float of 1.5f is stored as "1.5" and a Long of 10L as "10".
        if (value instanceof String) {
            deviceProperty.setType("string");
            deviceProperty.setValue((String)value);
        } else if (value instanceof Float) {
            deviceProperty.setType("float");
            deviceProperty.setValue(String.valueOf((Float) value));
        } else if (value instanceof Integer) {
            deviceProperty.setType("int32");
            deviceProperty.setValue(String.valueOf((Integer) value));
        } else if (value instanceof Long) {
            deviceProperty.setType("uint64");
            deviceProperty.setValue(String.valueOf((Long) value));
        } else if (value instanceof Boolean) {
            deviceProperty.setType("bool");
            deviceProperty.setValue(String.valueOf((Boolean) value));
        } else if (value instanceof Double) {
            deviceProperty.setType("int");
            // A Double is stored as an "int" property, rounded down toward negative infinity: 21.7
            // becomes "21" and -0.5 becomes "-1".
            deviceProperty.setValue(String.valueOf((int)Math.floor((Double) value)));
        } else {
            // Any other type, including a null value, only changes the type to "unknow" and keeps
            // the previous value string. Observers are still notified.
            deviceProperty.setType("unknow");
        }

        // switchOn is computed again from the updated profile, so the cached switch state follows
        // the property that was just written.
        devInfoEntity.switchOn = ProfileUtil.isSwitchOn(devInfoEntity, true);
        LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device success.");
        // Observers are only notified after a property was actually written. Every early return
        // above leaves them untouched.
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
    }


    /**
     * 查看AP设备是否已存在
     *
     * @param ssid ssid
     * @return 是否已存在
     */
    public boolean checkApVideoExist(String ssid) {
        if(TextUtils.isEmpty(ssid)) {
            LogUtil.logInfo(TAG, "checkApVideoExist, ssid is empty.");
            return false;
        }
        LogUtil.logDebug(TAG, "checkApVideoExist, ssid:" + ssid);
        if(deviceMap == null || deviceMap.isEmpty()) {
            LogUtil.logInfo(TAG, "checkApVideoExist, mDeviceMap is empty.");
            return false;
        }
        for (DevInfoEntity entity : deviceMap.values()) {
            if(entity == null || TextUtils.isEmpty(entity.ssid)) {
                continue;
            }
            LogUtil.logInfo(TAG, "checkApVideoExist, entity.ssid:"
                    + SecurityUtil.maskContact(entity.ssid));
            // A match on ssid ends the search, and entities with an empty ssid are never compared.
            if(ssid.equals(entity.ssid)) {  // 检查到ap中有相同的视频，可认为设备已经被添加
                return true;
            }
        }
        return false;
    }

    /**
     * 获取指定派FamilyParentHelperDevice
     *
     * @param bindUserId 待查找的bindUserId
     * @return 找到 否则返回null
     */
    public DeviceInfo getDeviceByBindUserId(final String bindUserId) {
        // The first match is returned. Iteration order over the map is not defined, so with
        // duplicate bindUserIds any one of them may come back.
        for (FamilyParentHelperDevice deviceInfo : familyDeviceMap.values()) {
            if (StringUtil.isSameString(bindUserId, deviceInfo.getBindUserId())) {
                return buildFamilyDeviceInfo(deviceInfo);
            }
        }
        return null;
    }

    public List<UsualFolder> getLabUsualFolders() {
        List<UsualFolder> folderList = new ArrayList<>();
        List<LabDeviceEntity> data = LabDevManager.getInstance().queryAllLabDevices(1);
        // Each lab device gets its own folder, keyed by that device's devId.
        if (data.size() > 0) {
            for (LabDeviceEntity labDeviceEntity : data) {
                DeviceInfo deviceInfo = LabDevManager.getInstance().transferToDevInfo(labDeviceEntity);
                UsualFolder folder = new UsualFolder();
                folder.setFolderId(deviceInfo.getDevId());
                folder.addDeviceInfo(deviceInfo);
                folderList.add(folder);
            }
        }
        return folderList;
    }

    public final void runUpdateAsync(String nodeId, String devId) {
        // Listeners are notified on the thread pool, so the caller is not blocked and no ordering
        // with the caller is guaranteed.
        ThreadPoolManager.getInstance().execute(() ->
                notifyDeviceUpdateListeners(nodeId, devId)
        );
    }

    public final void updateDevice(String nodeId, String devId, int state, boolean showSwitch) {
        try {
            DeviceProfile deviceProfile = deviceProfileManager.getDeviceProfileById(nodeId, devId);
            // When the caller passes no nodeId, the profile's own node id is used, so the update
            // and its completion are keyed by a real node.
            if (TextUtils.isEmpty(nodeId) && deviceProfile != null) {
                nodeId = deviceProfile.getNodeId();
            }
            updateDevice(deviceProfile, nodeId, state, showSwitch);
        } catch (DeviceException e) {
            LogUtil.logError("updateDevice exception! getDeviceByNodeId error!, nodeId=" + SecurityUtil.maskEdges(nodeId), e.getErrorCode().getErrorMsg());
            // The pending update for this node is completed even on failure, so waiters on it are
            // released.
            completeDeviceUpdate(nodeId);
        }
    }

    /**
     * 检查同一个蓝牙是否已经连接
     */
    public boolean checkBleExist(String mac) {
        List<String> nodeids = getInstance(context).getNodeList();
        if (ArrayUtils.isEmptyCollection(nodeids)) {
            LogUtil.logInfo(TAG, "checkBleExist, nodeList is empty.");
            return false;
        }
        LogUtil.logDebug(TAG, "checkBleExist, nodeList:" + nodeids);

        List<String> hashMacs = new ArrayList<>();
        List<String> nodeMacs;
        try {
            nodeMacs = getInstance(context).getMacList(nodeids);
        } catch (DeviceException e) {
            // A failure to read the MAC list counts as "already registered", so the caller drops
            // the connection rather than risking a duplicate.
            LogUtil.logError(TAG, "checkBleExist exception! , e:", e.getMessage());
            //闪退拦截，如果获取不到，放弃连接
            return true;
        }

        if (ArrayUtils.isEmptyCollection(nodeMacs)) {
            LogUtil.logInfo(TAG, "checkBleExist, macList is empty.");
            return false;
        }
        for (String item : nodeMacs) {
            hashMacs.add(SecurityUtil.maskLeadingSixtyPercent(item));
        }

        // Colons are stripped before the comparison: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        // The match is exact and case sensitive, so node MACs must be stored in the same
        // colon-free form.
        String realMac = mac;
        if (!StringUtil.isNullOrEmpty(mac)) {
            realMac = mac.replace(":", "");
        }
        if (!ArrayUtils.isEmptyCollection(nodeMacs) && nodeMacs.contains(realMac)) {
            LogUtil.logInfo(TAG, "this ble is registered already, return.");
            return true;
        }
        return false;
    }

    /**
     * 获取所有家庭设备
     *
     * @return familyDeviceMap
     */
    public List<DeviceInfo> getAllDeviceInfos() {
        List<DeviceInfo> devInfos = new ArrayList<>();
        for (FamilyParentHelperDevice deviceInfo : familyDeviceMap.values()) {
            devInfos.add(buildFamilyDeviceInfo(deviceInfo));
        }
        return devInfos;
    }

    public void getThrSubDevType(String devId, final DeviceCallback<String> callback) {
        // An empty devId fails at once with empty error codes and no lookup.
        if (TextUtils.isEmpty(devId)) {
            if (callback != null) {
                callback.onFail("","");
            }
            return;
        }

        // The cached profile is tried first. The async fetch runs only when the cache has no
        // non-empty subDevType.
        DevInfoEntity devInfoEntity = deviceMap.get(devId);
        if (devInfoEntity != null) {
            DeviceProfile deviceProfile = devInfoEntity.profile;
            if (deviceProfile != null) {
                DeviceProperty deviceProperty = DeviceProfileManager.findProperty(deviceProfile, "deviceInfo", "subDevType");
                if (deviceProperty != null && !TextUtils.isEmpty(deviceProperty.getValue())) {
                    LogUtil.logInfo(TAG, "getThrSubDevType mDeviceMap success");
                    if (callback != null) {
                        callback.onSuccess(deviceProperty.getValue());
                    }
                    return;
                }
            }
        }

        try {
            deviceProfileManager.getDeviceProfileByIdAsync(devId, new DeviceCallback<DeviceProfile>(){
                @Override
                public void onSuccess(DeviceProfile deviceProfile) {
                    if (deviceProfile != null) {
                        DeviceProperty deviceProperty = DeviceProfileManager.findProperty(deviceProfile, "deviceInfo", "subDevType");
                        if (deviceProperty != null && !TextUtils.isEmpty(deviceProperty.getValue())) {
                            LogUtil.logInfo(TAG, "getThrSubDevType getDeviceProfileById success");
                            if (callback != null) {
                                callback.onSuccess(deviceProperty.getValue());
                            }
                            return;
                        } else {
                            LogUtil.logInfo(TAG, "getThrSubDevType DeviceProperty null");
                        }
                    }
                    // Reached both for a null profile and for a missing or empty property. The
                    // caller then gets onFail with empty codes.
                    LogUtil.logInfo(TAG, "getThrSubDevType device null");
                    if (callback != null) {
                        callback.onFail("","");
                    }
                }

                @Override
                public void onFail(String errCode, String errorMsg) {
                    LogUtil.logInfo(TAG, "getThrSubDevType getDeviceProfileById onFail");
                    if (callback != null) {
                        callback.onFail(errCode, errorMsg);
                    }
                }
            });
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getThrSubDevType getThrSwitch DeviceException message：" + e.getMessage());
            if (callback != null) {
                callback.onFail("","");
            }
        }
    }

    public final String resolveNodeId(String devId) throws Exception {
        return getNodeId(devId);
    }

    public void updateDeviceSwitchByNodeId(String nodeId, boolean isSwitch) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "updateDeviceSwitchByNodeId update device but nodeid is null.");
            return;
        }
        DevInfoEntity entity = deviceMap.get(nodeId);
        if (null == entity) {
            LogUtil.logWarn(TAG, "updateDeviceSwitchByNodeId update device entity is null.");
            return;
        }
        LogUtil.logInfo(TAG, "updateDeviceSwitchByNodeId entity.switchOn = "
                + entity.switchOn + ", isSwitch = " + isSwitch);
        entity.switchOn = isSwitch;

        // screenState mirrors the switch as "1" for on and "0" for off.
        ProfileUtil.setPropertyValue(entity.profile, "devicestate", "screenState",
                isSwitch ? "1" : "0");

        // The in-memory map is updated and observers are notified before the database write, so
        // the UI sees the change first.
        deviceMap.put(nodeId, entity);
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
        devInfoDao.update(entity);

        // 2: 开启, 1: 关闭
        int status = isSwitch ? 2 : 1;
        LiteDeviceDSHandlerCenter.INST.get(2).updateProperty(entity.devId, builder -> setPowerProperty(status, builder));
    }

    public boolean checkCloudSameData(String mac) {
        LogUtil.logInfo(TAG, "checkCloudSameData!");
        if (StringUtil.isNullOrEmpty(mac)) {
            LogUtil.logWarn(TAG, "checkCloudSameData devMac is null!");
            return false;
        }
        for (DevInfoEntity entity : deviceMap.values()) {
            if (null == entity) {
                continue;
            }
            LogUtil.logInfo("BluBattery_notify", "checkCloudSameData entity.devMac = " +
                    SecurityUtil.maskContact(entity.devMac) + ", entity.nodeId = " + SecurityUtil.maskEdges(entity.nodeId)
                    + ", entity.devId = " + SecurityUtil.maskEdges(entity.devId));
            // The first cached device whose MAC matches counts as the same cloud data. An empty
            // mac returns false before any comparison.
            if (StringUtil.isSameString(mac, entity.devMac)) {
                LogUtil.logInfo("BluBattery_notify", "checkCloudSameData is Same data!");
                return true;
            }
        }
        LogUtil.logInfo("BluBattery_notify", "checkCloudSameData is not Same data!");
        return false;
    }

    /**
     * callBack runs exactly once on the short paths. When a profile is loaded, its completion is
     * handed to FeedBackDeviceInfoCallback.
     */
    public final void getFeedBackDeviceItem(DevInfoEntity entity, List<FeedBackDeviceInfo> infos, Runnable callBack) {
        if (entity == null) {
            if (callBack != null) {
                callBack.run();
            }
            return;
        }
        // One-element arrays let FeedBackDeviceInfoCallback fill in values later. The name starts
        // as the entity's own devName.
        String[] deviceSn = {""};
        String[] deviceModel = {""};
        String[] deviceVersion = {""};
        String[] deviceCategory = {""};
        String[] devicePid = {""};
        String[] deviceName = {entity.devName};
        ProductInfoEntity productInfoEntity = productInfoMap.get(entity.prodId);
        if (productInfoEntity != null && productInfoEntity.modelInfo != null
                && productInfoEntity.modelInfo.getProfile() != null) {
            // The offering code falls back to "" when the property is missing or not a String.
            String offeringCode =
                    ProfileUtil.getPropertyValue4(productInfoEntity.modelInfo.getProfile(), "baseInfo", "offeringCode")
                            instanceof String ?
                            (String) ProfileUtil.getPropertyValue4(productInfoEntity.modelInfo.getProfile(), "baseInfo",
                                    "offeringCode") : "";
            AppProxyUtil.getProxy().loadProductProfileInfo(productInfoEntity.modelInfo.getProfile(),
                    StringUtil.joinWithArrow("HomeRepository", "getFeedBackDeviceItem"),
                    new FeedBackDeviceInfoCallback(this, productInfoEntity, deviceModel, deviceSn,
                    deviceVersion, deviceName, devicePid, deviceCategory, offeringCode, entity, infos, callBack));
        } else {
            // callBack runs on every path that skips the profile load, so the caller is never left
            // waiting.
            if (callBack != null) {
                callBack.run();
            }
        }
    }

    public final String getUiType(ProductProfile profile) {
        Object uiObj = ProfileUtil.getPropertyValue4(profile, "baseInfo", "uiType");
        String uiTypeStr = uiObj instanceof String ? (String) uiObj : "";
        LogUtil.logDebug(TAG, "getUiType= " + uiTypeStr);
        return uiTypeStr;
    }

    public final void handlePartnerData(ResponseEntity response) throws Throwable {
        // The flag is set before any check and stays set even when the response is null or empty.
        loadingFlag.set(true);
        PartnerData partnerData = (PartnerData) response.getData();
        if (partnerData == null) {
            LogUtil.logWarn(TAG, "The support device data is null");
            return;
        }
        List<PartnerInfo> partnerInfoList = partnerData.getPartners();
        if (ArrayUtils.isEmptyCollection(partnerInfoList)) {
            LogUtil.logWarn(TAG, "supportDeviceList is empty");
            return;
        }
        // 处理第三方平台支持的品类信息
        partnerList.addAll(partnerInfoList);

        // Only this response's list is persisted, not the accumulated partnerList.
        String infoStr = GsonUtil.toJson5(partnerInfoList);
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .putString(PrefType.PREF_PARTNER_LIST.getPrefKey(), infoStr);
    }

    /**
     * 预加载产品与设备数据
     */
    public synchronized void preLoadData() {
        LogUtil.logInfo(TAG, "predLoadData 2");
        List<ProductInfoEntity> productInfoEntities = productInfoDao.getAllProductInfos();

        LogUtil.logInfo(TAG, "predLoadData 3");
        HashMap<String, ProductInfoEntity> productInfos = new HashMap<>();
        if (productInfoEntities != null) {
            LogUtil.logInfo(TAG, "predLoadData 4 productInfoEntities size = " + productInfoEntities.size());
            List<String> prodIds = new ArrayList<>();
            for (ProductInfoEntity productInfoEntity : productInfoEntities) {
                // Super devices refresh their profile on their own. They are left out of the
                // display-config query, the missing-product fetch and the later plugin removal
                // list.
                if (DeviceUtil.isSuperDevice(productInfoEntity.prodId)) {
                    updateProductProfileAsync(productInfoEntity);
                } else {
                    prodIds.add(productInfoEntity.prodId);
                }
            }
            ConfigInfoApiManager.getInstance().getDisplayConfigManager().queryDisplayConfigs(prodIds,
                    StringUtil.joinWithArrow("DisplayConfigManager", "getQuickMenuFromLocal"), null);
            LogUtil.logInfo(TAG, "predLoadData getProductFromNet start");
            ProductManager.getInstance().fetchMissingProducts(prodIds);
            LogUtil.logInfo(TAG, "predLoadData getProductFromNet end");
            LogUtil.logInfo(TAG, "predLoadData 6");
            new UpdateLocalQuickMenuCTask(productInfoEntities, productInfos).execute();
        }
        LogUtil.logInfo(TAG, "predLoadData preLoadPluginDataCache start!");
        PluginApiManager.getInstance().refreshPlugins();
        LogUtil.logInfo(TAG, "predLoadData preLoadPluginDataCache end!");
        // The product map is replaced as a whole rather than cleared in place. When the DAO
        // returns null, it becomes an empty map.
        productInfoMap = productInfos;
        LogUtil.logInfo(TAG, "predLoadData 1");
        List<DevInfoEntity> devInfoEntities = devInfoDao.getAll();
        ConcurrentHashMap<String, DevInfoEntity> devInfos = new ConcurrentHashMap<>();
        if (devInfoEntities != null) {
            new UpdateDeviceMapCTask(devInfoEntities, this::preLoadDevice, (devInfoEntity ->
                    addDevInfoToMap(devInfos, devInfoEntity))).execute();
        }
        // deviceMap is swapped for a new instance here, so references taken to the old map before
        // this line go stale. A null DAO result leaves it empty.
        deviceMap = devInfos;
        LogUtil.logInfo(TAG, "predLoadData 1 device size = " + devInfos.size());
        List<String> prodIds = new ArrayList<>();
        for (DevInfoEntity entity : deviceMap.values()) {
            // ConcurrentHashMap holds no null values, so every entity reaching this call is
            // non-null.
            updateHealthWearState(entity, true);
            if (null != entity) {
                prodIds.add(entity.prodId);
            }
        }

        LogUtil.logInfo(TAG, "predLoadData 5");
        List<NodeId2SubDevTypeEntity> dbRecords = NodeId2SubDevTypeDaoImpl.getInstance(context).getAll();
        // The map is cleared before refilling so records deleted from the database do not linger.
        // Entries with an empty nodeId are skipped, and for a duplicate nodeId the later record
        // wins.
        nodeId2SubDevTypeMap.clear();
        if (!ArrayUtils.isEmptyCollection(dbRecords)) {
            for (NodeId2SubDevTypeEntity entity : dbRecords) {
                if (null != entity) {
                    String nodeId = entity.getNodeId();
                    if (StringUtil.isNotEmpty(nodeId)) {
                        nodeId2SubDevTypeMap.put(nodeId, entity);
                    }
                }
            }
        }

        LogUtil.logInfo(TAG, "predLoadData 7");
        // initialized is set first, so the check below turns on whether linking has not finished
        // and the app is paused.
        initialized = true;

        if (!linkFinishHelper.isFinished() && initialized && paused) {
            startHomeLinkFinish();
        }
        // Preload is marked finished only after both maps and the node-to-subtype map are in
        // place.
        firstLoadHelper.markPreloadFinished();
        refreshQuestionInvestigationData();
        checkNpsStatus();
        ProductManager.getInstance().refreshShelfProducts(context);
        boolean isOnForground = Server.appInfo.get().appIsOnceToFront();
        LogUtil.logInfo(TAG, "predLoadData isOnceToFront " + isOnForground);
        if (isOnForground) {
            // A copy of the device list is passed, so later changes to deviceMap do not affect
            // this update.
            LiteDeviceDSHandlerCenter.INST.get(2).updateAllData(new ArrayList<>(deviceMap.values()));
        }

        PluginApiManager.getInstance().removePlugins(prodIds);

        // Observers are notified only after all caches have been replaced, so listeners read the
        // new maps.
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO", "PRODUCT_INFO",
                "DATA_TYPE_DEVICE_INFO_ALARM", "PRELOAD_DEVICE"});

        if (!deviceMap.isEmpty()) {
            for (DevInfoEntity devInfoEntity : deviceMap.values()) {
                processExtraInfo(devInfoEntity);
            }
        }
    }

    /**
     * Devices whose product reports accessMode "4" have their status cleared. Missing products,
     * model info or a missing prodId leave the status unchanged.
     */
    public final void resetDevStatusByAccessMode(DevInfoEntity deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        String prodId = deviceInfo.prodId;
        if (TextUtils.isEmpty(prodId)) {
            return;
        }
        ProductInfoEntity productInfoEntity = queryProductInfo(prodId);
        if (productInfoEntity == null || productInfoEntity.modelInfo == null) {
            return;
        }
        Object value = ProfileUtil.getLocalPropertyValue(productInfoEntity.modelInfo.getProfile(),
                "baseInfo", "accessMode");
        // The value is compared as text, so both the Integer 4 and the String "4" clear devStatus.
        String accessMode = value == null ? null : value.toString();
        if (TextUtils.equals(accessMode, "4")) {
            deviceInfo.devStatus = "";
        }
    }

    public boolean checkPrintExist(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo) {
        List<String> nodeids = getInstance(context).getNodeList();
        if (ArrayUtils.isEmptyCollection(nodeids)) {
            LogUtil.logInfo(TAG, "checkBleExist, nodeList is empty.");
            return false;
        }

        for (String nodeid : nodeids) {
            // A printer is treated as registered when its device id hash equals a known node id.
            if (deviceInfo.getDevIdHash().equals(nodeid)) {
                LogUtil.logInfo(TAG, "checkPrintExist this print is registered already, return.");
                return true;
            }
        }
        return false;
    }
}
