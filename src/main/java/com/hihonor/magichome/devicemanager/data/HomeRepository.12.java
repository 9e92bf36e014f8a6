package com.hihonor.magichome.devicemanager.data;

import android.content.Context;
import android.text.TextUtils;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.ProductModelObserver;
import com.hihonor.magichome.activity.mine.ElcPhotoShareEnterManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.bluetooth.DeleteDeviceCallback;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.database.DevInfoDao;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.DeviceExtraInfo;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.database.QuestionInvestigationDaoImpl;
import com.hihonor.magichome.database.QuestionInvestigationEntity;
import com.hihonor.magichome.deviceconnecting.manager.PropertySubscribeManager;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.ble.BleDeviceDaoImpl;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.nps.HomeCheckNpsStatusHandle;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.riskManage.TextIdentifyCallbackMask;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.DeviceCommonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WidgetUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeRepository {
    private static final String TAG;

    public DeleteDeviceCallback delBleCallback;

    public DeviceStatusObserver mDeviceStatusObserver;

    public ProductModelObserver mProductModelObserver;

    public final List<PartnerInfo> mPartnerInfoList = new CopyOnWriteArrayList<>();

    public final AtomicBoolean mQueryUserPartnerInfoStatus = new AtomicBoolean(false);

    public ConcurrentHashMap<String, DevInfoEntity> mDevInfoMap = new ConcurrentHashMap<>();

    public final HashMap<String, DevInfoEntity> mDevInfoHashMap = new HashMap<>();

    public HashMap<String, ProductInfoEntity> mProductInfoMap = new HashMap<>();

    public ConcurrentHashMap<String, String> mDevId2NodeIdMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> mDevIdMappedMap = new ConcurrentHashMap<>();

    public final HashMap<String, String> mRemovedDevId2NodeIdMap = new HashMap<>();

    public ConcurrentHashMap<String, DevInfoEntity> mBleDeviceMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, DevInfoEntity> mBleDeviceInfoMap = new ConcurrentHashMap<>();

    // 亲友设备列表的map
    public ConcurrentHashMap<String, FamilyParentHelperDevice> mFamilyHelperDeviceMap = new ConcurrentHashMap<>();

    public List<String> mIdList = new ArrayList<>();

    public final ConcurrentHashMap<String, Long> mLongValueMap = new ConcurrentHashMap<>();

    public final Map<String, NodeId2SubDevTypeEntity> mNodeId2SubDevTypeMap = new ConcurrentHashMap<>();

    public final Set<String> mIdSet = new ConcurrentSkipListSet<>();

    public final List<QuestionInvestigationEntity> mQuestionEntityList = new CopyOnWriteArrayList<>();

    public final Set<DeviceUpdateListener> mDeviceUpdateListeners = new CopyOnWriteArraySet<>();

    public boolean mStateFlag = false;

    public boolean mHasSyncDeleted = false;

    public final DevicePropertyObserver mDevicePropertyObserver;

    public DevInfoDao mDevInfoDao;

    public ProductInfoDao mProductInfoDao;

    public DeviceProfileManager mDeviceProfileManager;

    public BleDeviceDaoImpl mBleDeviceDao;

    public QuestionInvestigationDaoImpl mQuestionInvestigationDao;

    public Context mContext;

    public boolean mDataReady;

    public boolean mPersonalDataReady;

    public TextIdentifyProxy mTextIdentifyProxy;

    public final Boolean preLoadDevice(DevInfoEntity devEntity) {
        // A super device has its profile updated asynchronously and is not preloaded here.
        if (DeviceUtil.isSuperDevice(devEntity.prodId)) {
            updateDeviceProfileAsync(devEntity);
            return false;
        }
        devEntity.profile = JsonUtil.fromJson(devEntity.devJson, DeviceProfile.class);
        if (!TextUtils.isEmpty(devEntity.extraInfoJson)) {
            devEntity.extraInfo = JsonUtil.fromJson(devEntity.extraInfoJson, DeviceExtraInfo.class);
        }
        // Without a network the cached status is forced to Offline first, so the Online branch
        // below never reads switch state or child-watch data from a stale profile.
        if (!SysUtil.isNetworkConnected()) {
            devEntity.devStatus = "Offline";
        }

        if ("Online".equals(devEntity.devStatus)) {
            devEntity.switchOn = ProfileUtil.getSwitchState(devEntity, true);
            ProfileUtil.updateProfileInfo(devEntity);
            handleChildWatchProfile(devEntity);
        }

        // Devices this check accepts (Bluetooth or MBB products) return false here and skip the
        // BLE merge below, and so does a super device above. Only a true result lets the caller
        // treat the entity as fully preloaded.
        if (isDeviceSupported(devEntity.prodId)) {
            return false;
        }
        ProductSimpleEntity productInfo = ProductManager.getInstance().getProductSimpleInfo(devEntity.prodId);
        if (productInfo != null && !productInfo.isSupportMagicHome()) {
            LogUtil.info(TAG, "predLoadData dev not support, prodId " + devEntity.prodId);
            return false;
        }
        // 同时包含蓝牙设备和ble设备的逻辑处理
        for (DevInfoEntity bleDevInfo : mBleDeviceInfoMap.values()) {
            if (!TextUtils.isEmpty(devEntity.devId)
                    && StringUtil.isEqual(devEntity.devMac, bleDevInfo.devMac)) {
                devEntity.devStatus = bleDevInfo.devStatus;
                devEntity.batterys = bleDevInfo.batterys;
                devEntity.chargingState = bleDevInfo.chargingState;
                devEntity.pairMode = bleDevInfo.pairMode;
                mBleDeviceInfoMap.remove(bleDevInfo.devMac);
                mBleDeviceMap.remove(bleDevInfo.devMac);

                BleDeviceManager.getInstance(mContext).removeBleDevice(bleDevInfo.devMac, false);

                BleDeviceEntity deviceEntity = mBleDeviceDao.findByMac(bleDevInfo.devMac);
                if (deviceEntity != null) {
                    mBleDeviceDao.delete(deviceEntity);
                }
            }
        }

        // This runs after the BLE merge, so unless the product's pair mode is fixed, the pairMode
        // copied from the BLE entry is overwritten.
        if (!DeviceCommonUtil.isPairModeFixed(devEntity.prodId)) {
            devEntity.pairMode = BluetoothUtil.getPairMode(devEntity.prodId);
        }
        return true;
    }

    /**
     * 请求设备 product 信息
     */
    public void refreshAllDeviceProducts() {
        Set<String> prdIdSet = new HashSet<>();
        for (DevInfoEntity devInfo : mDevInfoMap.values()) {
            if (devInfo == null) continue;
            prdIdSet.add(devInfo.prodId);
        }
        LogUtil.info(TAG, "refreshAllDevice prdId size: " + prdIdSet.size());
        ProductManager productManager = ProductManager.getInstance();
        List<String> list = new ArrayList<String>();
        // Product ids are deduplicated by the set. Only ids missing from the ProductManager cache
        // are queried, and with none missing no request is made.
        for (String prdId : prdIdSet) {
            if (TextUtils.isEmpty(prdId)) continue;
            if (productManager.getProductSimpleInfo(prdId) == null) {
                list.add(prdId);
            }
        }
        LogUtil.info(TAG, "refreshAllDevice prd no cache size: " + list.size());
        if (list.size() > 0) {
            productManager.queryProductInfo(
                        list,
                        new DeviceCallback<Map<String, ProductSimpleEntity>>() {
                            @Override
                            public void onSuccess(Map<String, ProductSimpleEntity> result) {
                                LogUtil.info(HomeRepository.getLogTag(), "refreshAllDevice prd get success");
                                HomeRepository.dispatchProductMap(HomeRepository.this, result);
                            }

                            @Override
                            public void onFail(String failCode, String failMsg) {
                                // On failure nothing is retried and the cache stays as it was.
                                LogUtil.info(HomeRepository.getLogTag(), "refreshAllDevice prd get fail: " + failCode);
                            }
                        });
        }
    }

    public void deleteDevice2(String nodeId) {
        // Deletion work is done off the main thread. From the main thread, reloadDevice is posted
        // instead and this call returns.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> reloadDevice(nodeId));
            return;
        }
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "deviceLog_delete local dev fail, nodeId is null");
            return;
        }
        DeviceInfo devInfo = getDeviceInfoByNodeId(nodeId);
        if (devInfo == null) {
            LogUtil.info(TAG, "deviceLog_delete local dev fail, devInfo is null");
            return;
        }
        DeviceProfileManager.getInstance(mContext)
                    .refreshDevices(null, "DeviceCardLClickPopWindowHelpe_cancelDeviceShare");
        // The widget is keyed by devId and the shortcut by nodeId. Both are removed before
        // removeDevice, while devInfo can still be resolved.
        WidgetUtil.removeWidget(devInfo.getDevId());
        // 删除快捷指令
        ShortcutUtil.removeShortcut(mContext, nodeId);
        removeDevice(nodeId);
    }

    public final String getNodeId(String devId) {
        // Local caches are tried first; the profile manager is only asked when they give nothing.
        String nodeId = getNodeIdByDevId(devId);
        if (StringUtil.isNotEmpty(nodeId)) {
            return nodeId;
        }
        return mDeviceProfileManager.getNodeIdByDevId(devId);
    }

    /**
     * True when the product is a Bluetooth device or an MBB device.
     */
    public final boolean isDeviceSupported(String prodId) {
        boolean isSupported = BluetoothUtil.isBluetoothDevice(prodId);
        if (isSupported) {
            return isSupported;
        }
        boolean isMbbDev = isMbbDevice(prodId);
        return isMbbDev;
    }

    /**
     * The map is keyed by nodeId. The devId-to-nodeId and prodId-to-nodeId indexes are updated
     * from the same entity, so dev must have both ids.
     */
    public final void addDevInfoToMap(ConcurrentHashMap<String, DevInfoEntity> map, DevInfoEntity dev) {
        map.put(dev.nodeId, dev);
        LogUtil.info(
                    TAG,
                    "device id = " + SecurityUtil.maskId(dev.devId) + " nodeId=" + SecurityUtil.maskId(dev.nodeId));
        LogUtil.info(
                    TAG,
                    "build device info "
                                + "preLoadData devJson size "
                                + StringUtil.getLength(dev.devJson));
        putDevId2NodeIdMapData(dev.devId, dev.nodeId);
        putPrdIdNodeIdData(dev.prodId, dev.nodeId);
    }

    public void checkNpsStatus(List<String> prodIdList) {
        HomeCheckNpsStatusHandle npsStatus = new HomeCheckNpsStatusHandle(mContext, mQuestionInvestigationDao);
        npsStatus.refreshInvestigation(prodIdList);
    }

    /**
     * 同步删除掉服务端不存在的设备
     */
    public final void syncDeleteDevicesWithDm() {
        LogUtil.info(TAG, "deviceLog_sync delete more devices with dm " + mHasSyncDeleted);
        // 同步删除设备的，仅在第一次匹配同步后同步删除
        if (mHasSyncDeleted) {
            return;
        }
        // The flag is set before any work, so this reconciliation happens at most once per
        // instance, even if it fails partway. A later call only logs and returns.
        mHasSyncDeleted = true;
        List<Device> homeDevices = DeviceProfileManager.getInstance(mContext).getHomeDevices();
        Set<String> dmNodeIdSet = new HashSet<>();
        for (Device device : homeDevices) {
            if (device == null) continue;
            if (!TextUtils.isEmpty(device.getNodeId())) {
                dmNodeIdSet.add(device.getNodeId());
            }
        }

        Set<String> deleteSet = new HashSet<>();
        // Every cached nodeId the device manager did not report is deleted from memory and from
        // the DAO. An empty home device list therefore removes every cached device.
        for (String mapNodeId : mDevInfoMap.keySet()) {
            if (TextUtils.isEmpty(mapNodeId)) continue;
            if (!dmNodeIdSet.contains(mapNodeId)) {
                deleteSet.add(mapNodeId);
            }
        }
        if (deleteSet.size() > 0) {
            for (String delNodeId : deleteSet) {
                if (TextUtils.isEmpty(delNodeId)) continue;
                LogUtil.info(TAG, "deviceLog_sync dev not in dm, remove " + SecurityUtil.maskId(delNodeId));
                mDevInfoMap.remove(delNodeId);
                mDevInfoDao.deleteByNodeId(delNodeId);
            }
        }

        // This runs whenever reconciliation runs, even when nothing was deleted, but not on the
        // early return above.
        ElcPhotoShareEnterManager.getInstance().disableShareEnter();
    }

    public String getNodeIdByDevId(String devId) {
        LogUtil.info(TAG, "getNodeIdByDevId fail, devId valid:" + SecurityUtil.maskId(devId));
        if (mDevId2NodeIdMap == null || TextUtils.isEmpty(devId)) {
            return null;
        }

        // Lookup order: BLE devices first, matching on either devId or nodeId, then the devId map,
        // then the lab device store. A devId key present with a null value returns null without
        // reaching the lab store.
        for (DevInfoEntity devInfoEntity : mBleDeviceMap.values()) {
            if (devInfoEntity == null) continue;
            if (StringUtil.isEqual(devInfoEntity.devId, devId)
                        || StringUtil.isEqual(devInfoEntity.nodeId, devId)) {
                LogUtil.info(TAG, "getNodeIdByDevId devInfoEntity devid is exist!");
                return devInfoEntity.nodeId;
            }
        }

        if (mDevId2NodeIdMap.containsKey(devId)) {
            LogUtil.info(TAG, "entry devid is exist!");
            String nodeId = mDevId2NodeIdMap.get(devId);
            LogUtil.info(TAG, "getNodeIdByDevId, nodeId valid:" + StringUtil.isNotEmpty(nodeId));
            return nodeId;
        } else {
            LabDeviceEntity labDeviceEntity = LabDevManager.getInstance().queryLabDevice(2, devId);
            if (labDeviceEntity != null) {
                return labDeviceEntity.nodeId;
            }
        }
        LogUtil.info(TAG, "getNodeIdByDevId, not found.");
        return null;
    }

    public boolean isContainsDevice(String nodeId) {
        if (TextUtils.isEmpty(nodeId) || mDevInfoMap == null || mDevId2NodeIdMap == null) {
            LogUtil.warn(TAG, "isContainsDevice nodeId is empty or cache not ready");
            return false;
        }
        // This only checks that the nodeId maps back to a devId. It does not look the nodeId up in
        // mDevInfoMap.
        String devId = getDevIdByNodeId(nodeId);
        if (TextUtils.isEmpty(devId)) {
            LogUtil.warn(
                        TAG,
                        "isContainsDevice can't find dev id for node id" + SecurityUtil.maskId(nodeId));
            return false;
        }
        return true;
    }

    public final boolean isSameNodeIdForDevId(String nodeId, String devId) {
        return TextUtils.equals(nodeId, mDevId2NodeIdMap.get(devId));
    }

    /**
     * The lock covers only scheduling. The profile refresh itself runs later on an io thread,
     * outside the lock.
     */
    public final synchronized void refreshBleDeviceProductProfiles(
                final List<DevInfoEntity> personalDevList, int devListSize) {
        LogUtil.info(TAG, "refreshBleDeviceProductProfiles");
        // A null or empty list schedules nothing.
        if (ArrayUtils.isEmpty(personalDevList)) {
            LogUtil.warn(TAG, "refreshBleDeviceProductProfiles personalDevList is null");
            return;
        }
        Single.create(
                            emitter -> {
                                refreshProfilesAndEmit(personalDevList, devListSize, emitter);
                            })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
    }

    public final void processExtraInfo(DevInfoEntity devEntity) {
        if (devEntity == null) {
            LogUtil.info(TAG, "deviceLog_update extraInfoProcess entity is null");
            return;
        }
        // Extra info is tied to the nodeId, so an entity without one is skipped.
        if (TextUtils.isEmpty(devEntity.nodeId)) {
            LogUtil.info(TAG, "deviceLog_update extraInfoProcess nodeId is null");
            return;
        }
        // Only child-watch devices carry extra info worth processing, and that work runs on the
        // thread pool.
        if (DeviceUtil.isChildWatchDevice(getDevTypeByProdId2(devEntity.prodId))) {
            ThreadPoolManager.getInstance().execute(() -> extraInfoProcess(devEntity));
        } else {
            LogUtil.info(TAG, "deviceLog_update extraInfoProcess no external info available");
        }
    }

    public String getNodeIdByDevIdIncludeRemoved(String devId) {
        LogUtil.info(
                    TAG,
                    "getNodeIdByDevIdIncludeRemoved fail, devId valid:" + !TextUtils.isEmpty(devId));
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        if (mDevId2NodeIdMap.containsKey(devId)) {
            LogUtil.info(TAG, "entry devid is exist!");
            String nodeId = mDevId2NodeIdMap.get(devId);
            LogUtil.info(
                        TAG, "getNodeIdByDevIdIncludeRemoved,mDevId2NodeIdMap nodeId valid:" + StringUtil.isNotEmpty(nodeId));
            return nodeId;
        } else if (mRemovedDevId2NodeIdMap.containsKey(devId)) {
            LogUtil.info(TAG, "entry devid is exist!");
            String nodeId = mRemovedDevId2NodeIdMap.get(devId);
            LogUtil.info(
                        TAG,
                        "getNodeIdByDevIdIncludeRemoved,mRemovedDevId2NodeIdMap nodeId valid:"
                                    + StringUtil.isNotEmpty(nodeId));
            return nodeId;
        } else {
            // The removed map is consulted only when the live map has no key. The BLE fallback
            // here matches on devId only, unlike getNodeIdByDevId.
            for (DevInfoEntity devInfoEntity : mBleDeviceMap.values()) {
                if (devInfoEntity == null) continue;
                if (StringUtil.isEqual(devInfoEntity.devId, devId)) {
                    LogUtil.info(TAG, "getNodeIdByDevIdIncludeRemoved devInfoEntity devid is exist!");
                    return devInfoEntity.nodeId;
                }
            }
        }
        LogUtil.info(TAG, "getNodeIdByDevIdIncludeRemoved, not found.");
        return null;
    }

    public boolean isDataReady() {
        LogUtil.info(TAG, "data ready : " + mDataReady + " ,personal data ready : " + mPersonalDataReady);
        // Data counts as ready only after both the home list and the personal list have loaded.
        return mDataReady && mPersonalDataReady;
    }

    public final boolean isSameNodeIdInCache(String devId, String nodeId) {
        // mDevIdMappedMap is looked up by nodeId here, and the stored value is compared to devId.
        return TextUtils.equals(devId, mDevIdMappedMap.get(nodeId));
    }

    public void refreshQuestionInvestigationData() {
        // The DAO is read off the main thread. From the main thread the method re-posts itself and
        // returns.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(this::refreshQuestionInvestigationData);
            return;
        }

        LogUtil.info(TAG, "refreshQuestionInvestigationData!");
        List<QuestionInvestigationEntity> allEntities = mQuestionInvestigationDao.getAll();
        // An empty DAO result leaves the previous list in place and sends no notification.
        if (ArrayUtils.isEmpty(allEntities)) {
            LogUtil.warn(TAG, "refreshQuestionInvestigationData allEntities is null!");
            return;
        }
        LogUtil.info(
                    TAG,
                    "refreshQuestionInvestigationData questionEntityList size = "
                                + ArrayUtils.size(allEntities));
        // Readers of this copy-on-write list may briefly see it empty between clear and addAll.
        mQuestionEntityList.clear();
        mQuestionEntityList.addAll(allEntities);
        FlowableFactory.notifyDataChanged(new String[] {"DEVICE_INFO"});
    }

    /**
     * Runs text identification on the device name; a masked name replaces the profile's name,
     * then the profile is applied off the main thread.
     */
    public final void doTextIdentifyAndMask(
            String deviceName, String targetId, int type, DeviceProfile profile, boolean extraFlag) {
        mTextIdentifyProxy.identifyAndMask(
                    deviceName,
                    new TextIdentifyCallbackMask() {
                        @Override
                        public void onResult(boolean isHas, String maskedText) {
                            LogUtil.infoFormat(
                                        HomeRepository.getLogTag(),
                                        true,
                                        "doTextIdentifyAndMask, isHas = {}, maskOff = {}",
                                        String.valueOf(isHas),
                                        SecurityUtil.maskText(maskedText));
                            // The masked text replaces the name only when something was found;
                            // otherwise the profile keeps its original name.
                            if (isHas) {
                                profile.setDeviceName(maskedText);
                            }
                            // The profile is applied on an io thread. Success needs no main-thread
                            // work, while any error drops targetId from the cache so the device is
                            // not left half-applied.
                            Single.just(profile.getDevId())
                                        .map(
                                                    devId -> {
                                                        HomeRepository.applyDeviceProfile(
                                                                    HomeRepository.this, targetId, type, profile);
                                                        return devId;
                                                    })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                    devId -> {},
                                                    e -> {
                                                        LogUtil.error(
                                                                    HomeRepository.getLogTag(),
                                                                    "doTextIdentify err " + e.getMessage());
                                                        HomeRepository.removeDeviceIdFromCache(
                                                                    HomeRepository.this, targetId);
                                                    });
                        }
                    });
    }

    public String getDevIdMappedValue(String devId) {
        if (TextUtils.isEmpty(devId)) {
            LogUtil.warn(TAG, "deviId is null");
            return null;
        }
        return mDevIdMappedMap.get(devId);
    }

    public final boolean isMagicLinkSupported(String prodId) {
        // Release builds accept every product. Only debug builds consult the per-product switch.
        if (BuildConfigUtil.getInstance().isDebugBuild()) {
            return MagicLinkDevUtils.getInstance().isProductIdEnabled(prodId);
        }
        return true;
    }

    public void registerDeviceObserver() {
        LogUtil.info(TAG, "DeviceObserver registerDeviceObserver");
        // Each call creates and registers a new status observer, while the product model observer
        // is created once and reused.
        mDeviceStatusObserver = new DeviceStatusObserver();
        mDeviceProfileManager.registerDeviceObserver(mDeviceStatusObserver);
        if (mProductModelObserver == null) {
            mProductModelObserver = HomeRepository.this::onDeviceModelUpdated;
        }
        // observer home devices product model update
        mDeviceProfileManager.registerProductModelObserver(mProductModelObserver);
    }

    public final void filterPersonalHealthDevice(
            List<String> prodIdList, DeviceCallback<List<String>> callback) {
        ProductManager productManager = ProductManager.getInstance();
        productManager.queryProductInfo(
                    prodIdList,
                    new DeviceCallback<Map<String, ProductSimpleEntity>>() {
                        @Override
                        public void onSuccess(Map<String, ProductSimpleEntity> prdMap) {
                            // This removes entries from the caller's list, so the list passed in
                            // must be mutable and is changed in place.
                            for (ProductSimpleEntity prd : prdMap.values()) {
                                if (prd == null) continue;
                                if (prd.isPersonalDevice()) {
                                    prodIdList.remove(prd.getPrdId());
                                    LogUtil.info(
                                                HomeRepository.getLogTag(),
                                                "filterHealthDevice，filter health is personal, pId = "
                                                            + SecurityUtil.maskProdId(prd.getPrdId()));
                                }
                            }
                            callback.onSuccess(prodIdList);
                        }

                        @Override
                        public void onFail(String failCode, String failMsg) {
                            // A failed query is reported as success with the unfiltered list, so
                            // callers never receive onFail from this method.
                            callback.onSuccess(prodIdList);
                        }
                    });
    }

    public Flowable<String> getDeviceAlarmFlowable(String deviceId) {
        return FlowableFactory.createFlowable(
                        new String[] {"DATA_TYPE_DEVICE_INFO_ALARM"},
                        () -> {
                            return resolveNodeId(deviceId);
                        });
    }

    /**
     * 是否有路由器设备
     */
    public boolean hasRouterDevice() {
        // Only cloud devices in mDevInfoMap are checked; BLE-only devices are not.
        for (DevInfoEntity info : mDevInfoMap.values()) {
            if (info == null) continue;
            String devType = getDevTypeByProdId2(info.prodId);
            if (DeviceUtil.isRouterByDevType(devType)) {
                LogUtil.info(TAG, "deviceLog_dev exist router in deviceMap");
                return true;
            }
        }
        return false;
    }

    public final void registerQuickMenuObserver(Device proxyDevice, boolean isReset) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> onDeviceEvent(proxyDevice, isReset));
            return;
        }
        if (proxyDevice == null) {
            LogUtil.info(TAG, "registerQuickMenuObserver, device is null");
            return;
        }
        if (TextUtils.isEmpty(proxyDevice.getNodeId())) {
            LogUtil.info(TAG, "registerQuickMenuObserver, nodeId is null");
            return;
        }
        // Only Matter devices get the quick-menu switch subscription; every other device returns
        // here.
        boolean isMatterDev = MatterDeviceUtil.isMatterDevice(proxyDevice);
        if (!isMatterDev) {
            LogUtil.infoFormat(
                        TAG,
                        true,
                        "registerQuickMenuObserver, {} is not matter device",
                        proxyDevice.getProdId());
            return;
        }
        String[] switchPathArr = ProfileUtil.getSwitchPath(proxyDevice.getProdId());
        // Exactly two parts are required: element 0 becomes the map key and element 1 its only
        // property. For example, {"a","b"} subscribes {"a":["b"]}.
        if (switchPathArr == null || switchPathArr.length != 2) {
            LogUtil.info(TAG, "registerQuickMenuObserver, switchPath is null");
            return;
        }
        Map<String, List<String>> properties = new HashMap<>();
        List<String> propertyKeys = new ArrayList<>();
        propertyKeys.add(switchPathArr[1]);
        properties.put(switchPathArr[0], propertyKeys);

        LogUtil.infoFormat(
                    TAG,
                    true,
                    "registerQuickMenuObserver start, nodeId is {}",
                    SecurityUtil.maskId(proxyDevice.getNodeId()));
        PropertySubscribeManager.getInstance()
                    .subscribe("home", proxyDevice, properties, mDevicePropertyObserver, isReset);
    }

    /**
     * Removes cached devices whose product does not support magic home.
     */
    public final void removeUnsupportedDevices(Map<String, ProductSimpleEntity> prdMap) {
        // A null map from a failed or empty query is ignored.
        if (prdMap == null) {
            LogUtil.info(TAG, "refreshAllDevice prd is null");
            return;
        }
        Set<String> unsupportedPrdIds = new HashSet<>();
        for (ProductSimpleEntity prd : prdMap.values()) {
            if (prd == null || prd.isSupportMagicHome()) continue;
            unsupportedPrdIds.add(prd.getPrdId());
        }
        LogUtil.info(TAG, "refreshAllDevice prd no support: " + unsupportedPrdIds.size());
        // When every product supports magic home, nothing is scanned or removed.
        if (unsupportedPrdIds.size() <= 0) {
            return;
        }
        Set<String> removeNodeIds = new HashSet<>();
        for (DevInfoEntity devInfo : mDevInfoMap.values()) {
            if (devInfo == null || !unsupportedPrdIds.contains(devInfo.prodId)) continue;
            removeNodeIds.add(devInfo.nodeId);
        }
        LogUtil.info(TAG, "refreshAllDevice nodeId remove: " + removeNodeIds.size());
        if (removeNodeIds.size() <= 0) {
            return;
        }
        int removeCount = 0;
        // Collecting nodeIds first and removing afterwards keeps the map from being changed while
        // its values are scanned. Only the in-memory map changes; DAO rows stay.
        for (String nodeId : removeNodeIds) {
            if (TextUtils.isEmpty(nodeId)) continue;
            mDevInfoMap.remove(nodeId);
            removeCount++;
        }
        LogUtil.info(TAG, "refreshAllDevice nodeId remove count: " + removeCount);
        // Listeners are notified only when at least one entry was actually removed.
        if (removeCount > 0) {
            FlowableFactory.notifyDataChanged(new String[] {"DEVICE_INFO"});
        }
    }
}
