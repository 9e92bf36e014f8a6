package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.bluetooth.DeleteDeviceCallback;
import com.hihonor.magichome.database.DevInfoDaoImpl;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeDaoImpl;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.helper.HomeLinkFinishHelper;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaver;
import com.hihonor.magichome.homemanager.AppConfigInfo;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.task.base.TaskCallback;
import com.hihonor.magichome.task.tasks.QueryAndUpdateProductInfosTask;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DataBuilder;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.wds.datastore.LauncherCardDataHelper;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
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

/**
 * 首页全局状态仓库。
 */
public class HomeRepository {
    private static final String TAG;
    public DeleteDeviceCallback deleteDeviceCallback;
    public BleHandleListener bleHandleListener;
    public AppConfigInfo appConfigInfo;
    public final List<PartnerInfo> partnerInfos = new CopyOnWriteArrayList<>();
    public final AtomicBoolean queryingFlag = new AtomicBoolean(false);
    public ConcurrentHashMap<String, DevInfoEntity> devInfoMap = new ConcurrentHashMap<>();
    public final HashMap<String, DevInfoEntity> deletedDevInfoMap = new HashMap<>();
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();
    public ConcurrentHashMap<String, String> devIdToNodeIdMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> idMappings = new ConcurrentHashMap<>();
    public final HashMap<String, String> extraInfoMap = new HashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> bleDevInfoMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> otherDevInfoMap = new ConcurrentHashMap<>();
    public List<String> idList = new ArrayList<>();
    /**
     * Device id to elapsedRealtime at local deletion.
     */
    public final ConcurrentHashMap<String, Long> deleteTimeMap = new ConcurrentHashMap<>();
    public final Set<String> handledIds = new HashSet<>();
    public final Map<String, NodeId2SubDevTypeEntity> nodeIdToSubDevTypeMap = new ConcurrentHashMap<>();
    /**
     * Node ids whose refresh was deferred while the app stayed in the background. This is a
     * concurrent sorted set, so duplicates collapse.
     */
    public final Set<String> pendingUpdateNodeIds = new ConcurrentSkipListSet<>();
    public final HomeLinkFinishHelper homeLinkFinishHelper = new HomeLinkFinishHelper();
    /**
     * Copy-on-write so that dispatch can run while listeners change.
     */
    public final Set<DeviceUpdateListener> deviceUpdateListeners = new CopyOnWriteArraySet<>();
    public boolean refreshFlag = false;
    public ProductInfoDao productInfoDao;
    public DeviceProfileManager deviceProfileManager;
    public DevInfoDaoImpl devInfoDao;
    public Context context;
    public boolean initialized;

    public interface DeviceUpdateListener {
        void onDeviceUpdated(String nodeId, String devId);
    }

    /**
     * The icon is replaced only when the display config has a non-empty value for this product.
     */
    public final void updateProductIcon(ProductInfoEntity productInfoEntity) {
        String prodIcon = ConfigInfoApiManager.getInstance().getDisplayConfig()
                .getConfigValue(productInfoEntity.prodId, DisplayConfigKey.PRD_ICON);
        if (!TextUtils.isEmpty(prodIcon)) {
            productInfoEntity.iconId = prodIcon;
        }
    }

    /**
     * Null or empty lists are dropped. Otherwise the work moves off the calling thread.
     */
    public final void dealHealthDevice(List<String> list) {
        if (ArrayUtils.isEmpty(list)) {
            LogUtil.info(TAG, "dealHealthDevice list is null.");
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> dealHealthDeviceInner(list));
    }

    public HomeLinkFinishHelper getHomeLinkFinishHelper() {
        return homeLinkFinishHelper;
    }

    public final void handleDeviceUpdate(String nodeId, String deviceId) {
        LogUtil.info(TAG, "handleDeviceUpdate, nodeId =" + SecurityUtil.anonymize(nodeId) + ", "
                + SecurityUtil.anonymize(deviceId));
        // An empty device id ends the update here, whatever the node id is.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // The async mode hands the whole update to the pool and returns, so the background
        // deferral below never runs on this path.
        if (SysUtil.isAsyncDeviceUpdate()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    HomeRepository.handleDeviceUpdateAsync(HomeRepository.this, nodeId, deviceId);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            return;
        }
        // 应用在后台超过 10 分钟时暂缓刷新，只记录待更新的节点
        BatterySaver saver = BatterySaver.getInstance();
        // Deferral applies only when the app is in the background, the device has no launcher
        // card, and the background time exceeds 600000 ms (10 minutes). Updates that pass these
        // checks refresh immediately.
        if (!SysUtil.isAppForeground() && !LauncherCardDataHelper.isCardDevice(deviceId)
                && saver.getBackgroundDuration() > 600000L) {
            // Without the lock-screen policy, screen-off time decides. For example, 600000 ms of
            // screen-off time defers the node and 599999 ms does not.
            if (!SysUtil.isLockScreenPolicy() && saver.getScreenOffDuration() >= 600000L) {
                pendingUpdateNodeIds.add(nodeId);
                return;
            }
            // Under the lock-screen policy, lock time decides. A negative lock duration is treated
            // as unknown, so the background duration is used instead.
            if (SysUtil.isLockScreenPolicy() && (saver.getLockDuration() >= 600000L
                    || saver.getLockDuration() < 0L && saver.getBackgroundDuration() >= 600000L)) {
                pendingUpdateNodeIds.add(nodeId);
                return;
            }
        }
        // The node leaves the pending set just before refreshing, so a deferred node is refreshed
        // once and not replayed later.
        pendingUpdateNodeIds.remove(nodeId);
        refreshDevice(nodeId, deviceId, 0, true);
    }

    public final void doRefreshDeviceNum() {
        refreshDeviceNum();
    }

    /**
     * Returns null when the model, its profile or the resolved product name is missing. Otherwise
     * the built entity carries the model, its JSON and the quick menu, with any icon override
     * applied last.
     */
    public final ProductInfoEntity queryAndUpdateProductInfoInner(ProductModelInfo productModelInfo,
                                                                  String prodId, String from) {
        if (productModelInfo == null) {
            LogUtil.info(TAG, "queryAndUpdateProductInfoInner, modelInfo is null, prodId = " + prodId);
            return null;
        }
        ProductProfile productProfile = productModelInfo.getProfile();
        if (productProfile == null) {
            LogUtil.warn(TAG, "get profile is null! ");
            return null;
        }
        // Matter 设备直接使用模型中的名称，其他设备查询产品名称
        String[] prdNames = new String[1];
        String productEcology = productModelInfo.getProductEcology();
        if (MatterDeviceUtil.isMatterEcology(productEcology)) {
            prdNames[0] = productModelInfo.getProdName();
        } else {
            UiUtil.runAndAwait(latch -> queryProductName(prodId, prdNames, productProfile, latch));
        }
        LogUtil.info(TAG, "queryAndUpdateProductInfoInner, prdName:" + prdNames[0] + ", prodId:" + prodId);
        if (StringUtil.isEmpty(prdNames[0])) {
            LogUtil.warn(TAG, "prdName is null! ");
            return null;
        }
        String manuFactureName = createManuFactureName(true, productProfile);
        String manuFactureId = getManuFactureId(productProfile);
        String uiType = getUiType(productProfile);
        String[] moduleUrl = new String[1];
        UiUtil.runAndAwait(latch -> queryProductInfoAsync(productProfile, from, moduleUrl, latch));
        String baseStr = ProfileUtil.toBaseString(productProfile);
        ProductInfoEntity productInfoEntity = DataBuilder.buildProductInfoEntity(
                productModelInfo.getProdId(), prdNames[0], manuFactureName, manuFactureId,
                productModelInfo.getCategoryId(), uiType,
                productModelInfo.getBaseUrl(), moduleUrl[0], baseStr);
        productInfoEntity.modelInfo = productModelInfo;
        String js = "";
        // If serialization fails, prodJson stays an empty string instead of blocking the entity.
        try {
            js = JSON.toJSONString(productModelInfo);
        } catch (Exception e) {
            LogUtil.error(TAG, "queryAndUpdateProductInfoInner, modelInfo parse error");
        }
        productInfoEntity.prodJson = js;
        LogUtil.info(TAG, "queryAndUpdateProductInfoInner, getQuickMenu");
        updateQuickMenu(productModelInfo.getProdId(), productInfoEntity, StringUtil.concat(from, "queryAndUpdateProductInfoInner"));
        // Applied last so that a configured icon wins over the icon set when the entity was built.
        updateProductIcon(productInfoEntity);
        return productInfoEntity;
    }

    /**
     * 更新产品信息，insert为true则为插入操作，否则为更新操作
     */
    public final void updateProductInfo(ProductInfoEntity productInfoEntity, boolean insert) {
        if (productInfoEntity == null || TextUtils.isEmpty(productInfoEntity.prodId)) {
            LogUtil.warn(TAG, "updateProductInfo failed, entity or prodId is null");
            return;
        }
        if (productInfoDao == null) {
            LogUtil.warn(TAG, "updateProductInfo failed, mProdinfoDao is null");
            return;
        }
        // A name starting with "@" is a placeholder and is never persisted.
        if (!TextUtils.isEmpty(productInfoEntity.prodName)
                && productInfoEntity.prodName.startsWith("@")) {
            LogUtil.warn(TAG, "updateProductInfo failed, entity.prodName is placeHolder");
            return;
        }
        // The persistence itself runs on the thread pool, so the caller returns before the write
        // completes.
        ThreadPoolManager.getInstance().execute(() -> updateProductInfo(insert, productInfoEntity));
    }

    public void refreshDeviceNum() {
        // The field is read once, so the null check and the call use the same reference.
        DeleteDeviceCallback callback = deleteDeviceCallback;
        if (callback != null) {
            callback.refreshDeviceNum();
        } else {
            LogUtil.info(TAG, "deleteDeviceCallback is null.");
        }
    }

    public boolean hasDeviceUpdateListener(DeviceUpdateListener listener) {
        return deviceUpdateListeners.contains(listener);
    }

    public final void doRefreshHomeDevices() {
        refreshHomeDevices();
    }

    public void queryAndUpdateProductInfos(
            List<String> prodIds,
            DeviceCallback callback) {
        new QueryAndUpdateProductInfosTask(prodIds, new TaskCallback<Object>() {
            @Override
            public void onFail(String errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onFail(errorCode, errorInfo);
                }
            }

            @Override
            public void onSuccess(Object ret) {
                if (callback != null) {
                    callback.onSuccess(ret);
                }
            }
        }).execute2();
    }

    /**
     * 根据产品id，获取产品最新信息，并更新产品缓存
     *
     * @param prodId 产品id
     * @param consumer 结果回调
     */
    public void queryAndUpdateProductInfo(String prodId, java.util.function.Consumer<ProductInfoEntity> consumer) {
        LogUtil.info(TAG, "deviceLog_prd update start, prdId " + prodId);
        ProductModelInfo productModelInfo;
        try {
            // deviceProfileManager must be set before this call.
            productModelInfo = deviceProfileManager.getProductModelInfo(prodId,
                    "HomeRepository_queryAndUpdateProductInfo1");
        } catch (DeviceException e) {
            LogUtil.info(TAG, "deviceLog_prd update fail, getProdProfile error "
                    + e.getErrorCode().getErrorMsg());
            if (consumer != null) {
                consumer.accept(null);
            }
            return;
        }
        String from = StringUtil.concat("HomeRepository", "queryAndUpdateProductInfo");
        ProductInfoEntity productInfoEntity = queryAndUpdateProductInfoInner(
                productModelInfo, prodId, from);
        if (productInfoEntity == null) {
            LogUtil.info(TAG, "deviceLog_prd update fail, null prodInfo");
            if (consumer != null) {
                consumer.accept(null);
            }
            return;
        }

        // The consumer is called exactly once on every path, with null on failure. Equal cached
        // entries skip the database write but are still reported.
        ProductInfoEntity cacheProductInfo = productInfoMap.get(prodId);
        if (cacheProductInfo == null) {
            productInfoMap.put(productInfoEntity.prodId, productInfoEntity);
            updateProductInfo(productInfoEntity, true);
            LogUtil.info(TAG, "deviceLog_prd update add success " + prodId);
            if (consumer != null) {
                consumer.accept(productInfoEntity);
            }
        } else {
            if (!productInfoEntity.equals(cacheProductInfo)) {
                productInfoMap.put(productInfoEntity.prodId, productInfoEntity);
                updateProductInfo(productInfoEntity, false);
                LogUtil.info(TAG, "deviceLog_prd update success " + prodId);
                if (consumer != null) {
                    consumer.accept(productInfoEntity);
                }
            } else {
                LogUtil.info(TAG, "deviceLog_prd update success, no change " + prodId);
                if (consumer != null) {
                    consumer.accept(productInfoEntity);
                }
            }
        }
    }

    /**
     * An empty node id is ignored. Otherwise the cache is dropped, counts refresh and DEVICE_INFO
     * observers are told.
     */
    public synchronized void deviceDelete(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "deviceDelete fail, null nodeId");
            return;
        }
        removeDeviceCache(nodeId);
        refreshDeviceNum();
        FlowableFactory.notifyDataChanged(new String[]{"DEVICE_INFO"});
    }

    /**
     * When flag is true, the name is queried first and falls back to baseInfo.manufactureName in
     * the profile. Non-string values and any exception leave the result null.
     */
    public final String createManuFactureName(boolean flag, ProductProfile productProfile) {
        LogUtil.info(TAG, "createProductInfoEntity save: " + flag);
        String[] manuFactureName = new String[1];
        manuFactureName[0] = null;
        try {
            if (flag) {
                UiUtil.runAndAwait(latch -> queryManufactureName(productProfile, manuFactureName, latch));
                if (StringUtil.isEmpty(manuFactureName[0])) {
                    Object manuFactureNameObj = ProfileUtil.getProfileValue(productProfile, "baseInfo", "manufactureName");
                    if (manuFactureNameObj instanceof String) {
                        manuFactureName[0] = (String) manuFactureNameObj;
                    }
                }
            } else {
                Object manuFactureNameObj = ProfileUtil.getProfileValue(productProfile, "baseInfo", "manufactureName");
                if (manuFactureNameObj instanceof String) {
                    manuFactureName[0] = (String) manuFactureNameObj;
                }
            }
        } catch (Exception exception) {
            LogUtil.error(TAG, "failed to create manuFactureName : " + exception.getMessage());
        }
        LogUtil.debug(TAG, "getManuFactureName= " + manuFactureName[0]);
        return manuFactureName[0];
    }

    /**
     * True only when the cached entry, its model info and that model's profile are all present.
     */
    public final boolean hasProdInfoInMap(String prodId) {
        if (!TextUtils.isEmpty(prodId)) {
            HashMap<String, ProductInfoEntity> prodMap = this.productInfoMap;
            if (prodMap != null) {
                ProductInfoEntity entity = prodMap.get(prodId);
                if (entity == null) {
                    LogUtil.warn(TAG, "hasProdInfoInMap is false, no productInfoEntity");
                    return false;
                }
                ProductModelInfo modelInfo = entity.modelInfo;
                if (modelInfo == null) {
                    LogUtil.warn(TAG, "hasProdInfoInMap is false, no modelInfo");
                    return false;
                }
                if (modelInfo.getProfile() == null) {
                    LogUtil.warn(TAG, "hasProdInfoInMap is false, no profile");
                    return false;
                }
                return true;
            }
        }
        LogUtil.warn(TAG, "hasProdInfoInMap is false, prodId is empty or mProdMap is null");
        return false;
    }

    public final void onDevicePropertyChanged(String nodeId, String serviceId, Property property) {
        LogUtil.infoFormat(TAG, true, "mDevicePropertyObserver, nodeId is {}, serviceId is {}, propertyId is {}",
                SecurityUtil.anonymize(nodeId), serviceId, property.getPropertyId());
        handleDeviceUpdate(nodeId, "");
    }

    public final void queryBatchHealthDevice(List<String> prodIds, List<DeviceEntity> deviceEntities) {
        List healthDevIds = new ArrayList<>();
        HealthDeviceUtil.queryBatchHealthDevice(prodIds, new DeviceCallback<Map<String, Boolean>>() {
            public final void onHealthDeviceChecked(int[] checkedCount, List devIds, DeviceEntity entity,
                                                    List entities, boolean isHealth, boolean result) {
                checkedCount[0]++;
                if (isHealth) {
                    devIds.add(entity.getDevId());
                    HomeRepository.this.updateHealthDeviceName(entity);
                }
                // 全部设备查询完成后统一处理
                if (checkedCount[0] == entities.size()) {
                    HomeRepository.onHealthDevicesQueried(HomeRepository.this, devIds);
                }
            }

            @Override
            public void onSuccess(Map<String, Boolean> map) {
                LogUtil.info(HomeRepository.getTag(), "queryBatchHealthDevice is onSuccess!");
                for (DeviceEntity entity : deviceEntities) {
                    // Products missing from the batch result count as not health devices.
                    Boolean isHealth = map.get(entity.getPrdId());
                    if (isHealth != null && isHealth) {
                        healthDevIds.add(entity.getDevId());
                        HomeRepository.this.updateHealthDeviceName(entity);
                    }
                }
                // Called even when no health device was found, so the caller always gets a result
                // on success.
                HomeRepository.onHealthDevicesQueried(HomeRepository.this, healthDevIds);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.error(HomeRepository.getTag(),
                        "queryBatchHealthDevice is onFail, errorCode = " + errorCode + ", errorInfo = " + errorInfo);
                // 批量查询失败时逐个查询
                int[] checkedCount = {0};
                for (DeviceEntity entity : deviceEntities) {
                    HealthDeviceUtil.queryHealthDevice(entity.getPrdId(),
                            (isHealth, result) -> onHealthDeviceChecked(checkedCount, healthDevIds, entity,
                                    deviceEntities, isHealth, result));
                }
            }
        });
    }

    public final void updateQuickMenu(String prodId, ProductInfoEntity productInfoEntity, String source) {
        LogUtil.infoFormat(TAG, true, "updateQuickMenu start, prodId is {}", prodId);
        // Blocks the caller until the asynchronous quick-menu update releases the latch.
        UiUtil.runAndAwait(latch -> updateQuickMenuAsync(prodId, source, productInfoEntity, latch));
    }

    /**
     * Synchronized with the other cache mutators so that removal, count refresh and notification
     * happen as one step.
     */
    public synchronized void deleteDevice(String nodeId, boolean deleteFromCloud) throws DeviceException {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "deviceDelete fail2, null nodeId");
            return;
        }
        String devId = getDevIdByNodeId(nodeId);
        WidgetUtil.removeDeviceWidget(devId);
        // BLE devices are handed off whole and return early. Their deletion time is not recorded
        // and the caches are not touched here. The widget above is still removed for them.
        if (bleDevInfoMap.containsKey(nodeId)) {
            BleDeviceManager.getInstance(context).deleteDevice(nodeId, null);
            return;
        }
        // The cloud delete runs before any local cleanup. If it throws DeviceException, the
        // caches, sub-type mapping and counts stay as they were.
        if (deleteFromCloud) {
            deviceProfileManager.deleteDevice(nodeId, WallpaperConfig.getCurrentHomeId());
        }
        if (!TextUtils.isEmpty(devId)) {
            // elapsedRealtime is monotonic, so the recorded deletion time is unaffected by
            // wall-clock changes.
            deleteTimeMap.put(devId, SystemClock.elapsedRealtime());
        }
        removeDeviceCache(nodeId);
        nodeIdToSubDevTypeMap.remove(nodeId);
        NodeId2SubDevTypeDaoImpl.getInstance(context).delete(nodeId);
        refreshDeviceNum();
        FlowableFactory.notifyDataChanged(new String[]{"PERSONAL_DEV"});
    }

    /**
     * Returns an empty string, never null, when the profile has no string manufactureID.
     */
    public final String getManuFactureId(ProductProfile productProfile) {
        String manuFactureId = "";
        Object manuFactureIdObj = ProfileUtil.getProfileValue(productProfile, "baseInfo", "manufactureID");
        if (manuFactureIdObj instanceof String) {
            manuFactureId = (String) manuFactureIdObj;
        }
        LogUtil.debug(TAG, "getManuFacutureId= " + manuFactureId);
        return manuFactureId;
    }

    public void checkHomeLinkFinish() {
        LogUtil.info(TAG, "homeLinkFinishHelper");
        // Starts the helper only once. Later calls while it has started do nothing.
        if (!homeLinkFinishHelper.isStarted()) {
            homeLinkFinishHelper.start();
        }
    }

    public final void notifyDeviceUpdateListeners(String nodeId, String devId) {
        LogUtil.info(TAG, "notifyDeviceUpdateListeners, " + SecurityUtil.anonymize(nodeId) + ", "
                + SecurityUtil.anonymize(devId));
        // CopyOnWriteArraySet iterates a snapshot, so listeners may register or unregister during
        // dispatch. The per-listener catch keeps one failure from skipping the others.
        for (DeviceUpdateListener listener : deviceUpdateListeners) {
            try {
                listener.onDeviceUpdated(nodeId, devId);
            } catch (Exception e) {
                LogUtil.error(TAG, "notifyDeviceUpdateListeners, exp: " + e.getMessage());
            }
        }
    }

    public void recoveryDelDev(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // Only the first deleted entry with this devId is considered. A live entry under the same
        // node id is never overwritten, and a notification is sent only when something is
        // restored.
        for (DevInfoEntity entity : deletedDevInfoMap.values()) {
            if (!TextUtils.equals(devId, entity.devId)) {
                continue;
            }
            if (!devInfoMap.containsKey(entity.nodeId)) {
                devInfoMap.put(entity.nodeId, entity);
                LogUtil.info(TAG, "recoveryDelDev nodeId: " + SecurityUtil.anonymizeDevId(devId));
                FlowableFactory.notifyDataChanged(new String[]{"DEVICE_INFO"});
            }
            break;
        }
    }

    public synchronized void updateDeviceName(String nodeId, String devName) {
        // The cached entity is changed in place and then persisted, so readers of the map see the
        // new name before the database write finishes.
        DevInfoEntity entity = devInfoMap.get(nodeId);
        if (entity == null) {
            LogUtil.info(TAG, "updateDeviceName exception:entity is null and nodeId is " + SecurityUtil.anonymize(nodeId));
            return;
        }
        entity.devName = devName;
        devInfoDao.update(entity);
        FlowableFactory.notifyDataChanged(new String[]{"PERSONAL_DEV"});
    }

    public void deleteLocalDevByDevId(String devId) {
        if (TextUtils.isEmpty(devId)) {
            LogUtil.info(TAG, "deviceLog_delete local dev fail, devId is null");
            return;
        }
        // An unknown devId resolves to a null node id, which is passed on as is.
        deleteLocalDevice(devIdToNodeIdMap.get(devId));
    }

    public List<Folder> getThirdRouterFolders() {
        // Each lab device gets its own folder, and all these folders share the THIRD_ROUTER id.
        List<Folder> folders = new ArrayList<>();
        List<LabDeviceEntity> labDevices = LabDevManager.getInstance().getLabDevices(1);
        if (labDevices.size() > 0) {
            for (LabDeviceEntity entity : labDevices) {
                DeviceInfo info = LabDevManager.getInstance().toDeviceInfo(entity);
                Folder folder = new Folder();
                folder.folderId = "THIRD_ROUTER";
                folder.addDeviceInfo(info);
                folders.add(folder);
            }
        }
        return folders;
    }

    /**
     * True only when the profile's baseInfo.protocolType, as a string, equals "BLE" exactly. Any
     * missing level gives false.
     */
    public boolean isBleDeviceLocal(String prodId) {
        ProductInfoEntity entity = productInfoMap.get(prodId);
        if (entity == null) {
            LogUtil.warn(TAG, "isBleDeviceLocal, productInfo is null.");
            return false;
        }
        ProductModelInfo modelInfo = entity.modelInfo;
        if (modelInfo == null) {
            LogUtil.warn(TAG, "isBleDeviceLocal, modelInfo is null.");
            return false;
        }
        ProductProfile profile = modelInfo.getProfile();
        if (profile == null) {
            LogUtil.warn(TAG, "isBleDeviceLocal, profile is null.");
            return false;
        }
        Object protocolType = ProfileUtil.getProfileValue(profile, "baseInfo", "protocolType");
        LogUtil.info(TAG, "isBleDeviceLocal, value is " + protocolType);
        return TextUtils.equals(protocolType == null ? null : protocolType.toString(), "BLE");
    }
}
