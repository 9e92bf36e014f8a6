package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManagerConnectionListener;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备服务类管理类
 */
public class DeviceProfileManager {
    private static final String TAG;

    public static final String CLIENT_NAME;

    public static volatile DeviceProfileManager instance;

    public volatile DeviceManager deviceManager;

    public volatile AtomicInteger requestCounter = new AtomicInteger(0);

    // 账户id
    public volatile String accountId = "";

    public volatile boolean serviceConnected = false;

    public volatile List<String> nodeIds;

    public volatile boolean cloudSyncSuccess = false;

    public Context context;

    public volatile int connectState;

    public Disposable disposable;

    public Disposable refreshDisposable;

    public ConcurrentHashMap<String, ProductModelInfo> productModelCache = new ConcurrentHashMap<>();

    public Map<String, List<String>> idListMap;

    public volatile int cacheVersion = -1;

    public volatile long lastRefreshTime;

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 设置账户信息
     *
     * @param accountInfo 帐号ID
     */
    public void setAccountInfo(String accountInfo, DeviceCallback callback) {
        accountId = accountInfo;
        // On the main thread the work is moved to the pool and this call returns at once;
        // accountId is already stored, and the callback is invoked later from the background task.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getDeviceProfileAsync(accountInfo, callback));
            return;
        }
        // Off the main thread a missing service binding fails straight away without touching the
        // device manager.
        if(!serviceConnected){
            LogUtil.logWarn(TAG, "deviceDM_setAccountInfo service not connected!");
            if (callback != null) {
                callback.onFail("service not connected!", "service not connected!");
            }
            return;
        }
        applyAccountInfo(callback);
    }

    public final void applyAccountInfo(DeviceCallback callback) {
        HAdmLink.reportDmApiCallSimple("", "setAccountInfo");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> setAccountInfo -");
            deviceManager.setAccountInfo(accountId, new DeviceManager.AccountCallback() {
                @Override
                public void onATExpired() {
                    LogUtil.logError(getTag(), "on AT expired");
                    AppProxyUtil.getProxy().onAccessTokenExpired();
                }
            });
            HAdmLink.reportDmApiSuccSimple("", "setAccountInfo");
            // Success is reported to the caller before HA status is pushed and before the cloud
            // sync starts.
            if (callback != null) {
                callback.onSuccess(null);
            }
            setHaStatus(HAUtil.isHaReportEnabled());
            // Cloud sync starts only when the service is fully ready (counter at 2).
            if (isConnected()) {
                syncFromCloudRetry(null, "DeviceProfileManager_setAccountInfo");
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "device exception while setting account info");
            if (callback != null) {
                callback.onFail(e.getMessage(), e.getMessage());
            }
            // HA status is pushed on the failure path too, so it follows the current report
            // setting whatever the account call returned.
            setHaStatus(HAUtil.isHaReportEnabled());
            ErrorCode errorCode = e.getErrorCode();
            // A missing error code is reported as empty strings.
            HAdmLink.reportDmFailFlagged("", "setAccountInfo",
                    (errorCode == null ? "" : "" + errorCode.getErrorCode()),
                    (errorCode == null ? "" : errorCode.getErrorMsg()), true);
        }
    }

    public void listenSelfRegister() {
        com.hihonor.magichome.devicemanager.manager.DeviceManager.getInstance()
                .registerSelfRegisterListener(new DeviceManagerConnectionListener() {

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected() {
                LogUtil.logInfo(getTag(), "deviceLog_dm self register callback, need refresh device "
                        + !DeviceProfileManager.isPaused(DeviceProfileManager.this));
                // Runs on every reconnect; it is a no-op once a cloud sync has succeeded.
                DeviceProfileManager.this.syncFromCloudRetry(null, "selfRegisterSuccess");
            }
        });
        // Preloading starts right after registering, without waiting for the connected callback.
        preloadDevices();
    }

    public boolean isConnected() {
        // Ready only when the counter is exactly 2; any other count, including values above 2,
        // reads as not ready, and getProductModel then returns null instead of throwing.
        return requestCounter.get() == 2;
    }

    /**
     * 已成功从云侧同步过则不再刷新
     */
    public void syncFromCloudRetry(DeviceCallback callback, String from) {
        // Once a cloud sync has succeeded, later requests are no-ops, including those from the
        // self-register callback, and the callback is not called.
        if (cloudSyncSuccess) {
            LogUtil.logInfo(TAG, "syncFromCloudRetry: success already");
            return;
        }
        syncFromCloud(callback, from);
    }

    /**
     * 从Cloud 刷新Device
     */
    public void syncFromCloud(DeviceCallback callback, String from) {
        // Of the three early exits below, only this one reports failure to the callback; the
        // preload and in-flight exits return silently.
        if (!serviceConnected) {
            LogUtil.logWarn(TAG, "is not connected!");
            HAdmLink.reportDmApiCallSimple("", "refreshDevices");
            HAdmLink.Params params = new HAdmLink.Params();
            params.apiName = "refreshDevices";
            params.preErrorCode = "4";
            params.errorMsg = "DM service not connected";
            params.from = from;
            HAdmLink.reportDmApiFailParams(params);
            if (callback != null) {
                callback.onFail(String.valueOf(ErrorCode.SERVICE_NOT_CONNECT.getErrorCode())
                        , ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg());
            }
            return;
        }
        if (!AppProxyUtil.getProxy().isPreloadDataReady(context)) {
            LogUtil.logInfo(TAG, "syncFromCloud, preLoadData not ready");
            HAdmLink.reportDmApiCallSimple("", "refreshDevices");
            HAdmLink.Params params = new HAdmLink.Params();
            params.apiName = "refreshDevices";
            params.preErrorCode = "1";
            params.errorMsg = "syncFromCloud, preLoadData not ready";
            params.from = from;
            HAdmLink.reportDmApiFailParams(params);
            return;
        }
        LogUtil.logInfo(TAG, "start syncFromCloud");
        // A live refreshDisposable means a sync is in flight; a second request is dropped and its
        // callback is never called.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "syncFromCloud: is working");
            HAdmLink.reportDmApiCallSimple("", "refreshDevices");
            HAdmLink.Params params = new HAdmLink.Params();
            params.apiName = "refreshDevices";
            params.preErrorCode = "1";
            params.flagged = true;
            params.errorMsg = "syncFromCloud: is working";
            params.from = from;
            HAdmLink.reportDmApiFailParams(params);
            return;
        }
        // retry(3, predicate) resubscribes at most 3 more times, so up to 4 attempts, and only for
        // errors shouldRetryOnError accepts; each attempt runs syncFromCloud(from, emitter) again
        // on the io scheduler.
        refreshDisposable = Single
                .create((SingleOnSubscribe<List<Device>>) emitter -> syncFromCloud(from, emitter))
                .retry(3L, DeviceProfileManager::shouldRetryOnError)
                .subscribeOn(Schedulers.io())
                .subscribe(devices -> onSyncFromCloudSuccess(callback, devices),
                        (throwable) -> onSyncFromCloudError(callback, throwable));
    }

    public Single<List<Device>> loadAllDevices() {
        // observeOn moves loadDevicesSingle onto the io scheduler, whatever thread
        // getDeviceManager emits on.
        return getDeviceManager().observeOn(Schedulers.io()).flatMap(this::loadDevicesSingle);
    }

    public boolean isReady() {
        // waitForDeviceManager is only consulted when the service is not already connected.
        return serviceConnected || waitForDeviceManager();
    }

    /**
     * 第三方设备，从服务器刷新一遍
     *
     * @throws DeviceException DeviceException
     */
    public void syncThirdPartyFromCloud() throws DeviceException {
        // Unlike syncFromCloud, not being ready is raised as an exception here; the preload and
        // self-register checks below return silently.
        if (!isReady()) {
            LogUtil.logWarn(TAG, "syncThrFromCloud is not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        if (!AppProxyUtil.getProxy().isPreloadDataReady(context)) {
            LogUtil.logInfo(TAG, "syncThrFromCloud, preLoadData not ready");
            return;
        }
        LogUtil.logInfo(TAG, "start syncThrFromCloud");
        // 未完成自注册则忽略刷新请求
        if (!PrefManager.getBooleanPref(context, PrefType.PREF_DEV_SELF_REGISTERED, false)) {
            LogUtil.logInfo(TAG, "syncThrFromCloud not register for self,ignore syncFromCloud request");
            return;
        }

        long lastRefreshTime = PrefManager.getLongPref(context, PrefType.PRET_REFRESH_THR_DEVS_TIME);
        long now = System.currentTimeMillis();
        // Throttle of 5000 ms between partner syncs, kept in prefs so it holds across process
        // restarts. Example: last run at 10000, now 14000 gives 4000, skipped; now 15001 gives
        // 5001, runs. If the wall clock moves back, the difference is negative and syncs are
        // skipped until it catches up.
        if (now - lastRefreshTime > 5000L) {
            // The timestamp is stored before the async task runs, so a sync that fails still
            // blocks the next one for 5 s.
            PrefManager.putLongPref(context, PrefType.PRET_REFRESH_THR_DEVS_TIME, now);
            ThreadPoolManager.getInstance().execute(this::syncPartnerDevices);
        }
    }

    public final DeviceProfile toHealthWearProfile(Device device) {
        try {
            LogUtil.logInfo(TAG, "transferHealthWearTo start");
            DeviceProfile deviceProfile = new DeviceProfile();
            deviceProfile.setProdId(device.getProdId());// 产品id
            deviceProfile.setDevId(device.getCloudId());// 设备id
            deviceProfile.setDevType(device.getDevType());
            deviceProfile.setThirdDevId(device.getThirdDevId());
            deviceProfile.setNodeId(device.getUdid());
            deviceProfile.setDeviceName(device.getDeviceName());
            // elapsedRealtime counts from boot, so this time is only comparable within the same
            // boot and not with wall-clock times.
            deviceProfile.setUpdateTime(SystemClock.elapsedRealtime());
            return deviceProfile;
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "transferHealthWearTo failed." + e.getErrorCode().getErrorCode());
            return null;
        }
    }

    /**
     * 获取设备别名名称
     *
     * @param nodeId NodeId
     * @return Device alias name.
     * @throws com.hihonor.devicemanager.DeviceException DeviceException
     */
    public String getDeviceAliasName(String nodeId) throws DeviceException {
        Device devanceRequest = getDeviceById(nodeId);
        // Null when no device matches the node id, so callers must handle a missing alias.
        if (devanceRequest == null) {
            LogUtil.logWarn(TAG, "deviceLog_dm getAliasName, device is null");
            return null;
        } else {
            return devanceRequest.getDeviceNickName();
        }
    }

    public boolean isCloudSynced() {
        return cloudSyncSuccess;
    }

    public boolean isBleProduct(String prodId, String nodeId) {
        ProductInfoEntity productInfo = AppProxyUtil.getProxy().getProductInfo(prodId);
        ProductModelInfo modelInfo = null;
        if (productInfo != null) {
            modelInfo = productInfo.modelInfo;
        }
        ProductProfile profile = null;
        if (modelInfo != null) {
            profile = modelInfo.getProfile();
        }
        if (profile == null) {
            return false;
        }
        return isBleProfile(profile);
    }

    public static ConcurrentHashMap<String, Integer> controlCounts;

    public boolean isBleProfile(ProductProfile profile) {
        Object protocolType = getPropertyValueOrNull(
                getPropertyValue(profile, "baseInfo", "protocolType"));
        String protocol = null;
        if (protocolType != null) {
            protocol = protocolType.toString();
        }
        LogUtil.logDebug(TAG, "isBleDevice, protocol is " + protocol);
        // Exact, case-sensitive match; a missing protocolType gives false.
        return TextUtils.equals(protocol, "BLE");
    }

    public boolean isMbbDevice(String prodId, String nodeId) {
        String accessMode = null;
        try {
            ProductModelInfo productModelInfo = getProductModelInfo(prodId, nodeId);
            if (productModelInfo == null) {
                LogUtil.logError(TAG, "isBleDevice, modelInfo is null.");
                return false;
            }
            // accessMode
            Object accessModeObj = getPropertyValueOrNull(
                    getPropertyValue(productModelInfo.getProfile(), "baseInfo", "accessMode"));
            if (accessModeObj != null) {
                accessMode = accessModeObj.toString();
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "isBleDevice, getProductInfo failed, prodId=" + prodId,
                    e.getErrorCode().getErrorMsg());
        }
        LogUtil.logDebug(TAG, "isMbbDevice, protocal is " + accessMode);
        // True only for accessMode "1"; a missing model, a missing field or a lookup exception all
        // give false.
        return TextUtils.equals(accessMode, "1");
    }

    public List<DeviceProfile> getDeviceProfilesForTest(String nodeId) throws DeviceException {
        LogUtil.logInfo(TAG, "deviceDm_getAllDeviceInfoListForDeviceTest start");
        List<Device> deviceList = getDeviceList();
        List<DeviceProfile> deviceProfileList = new ArrayList<>();
        for (Device device : deviceList) {
            if (!TextUtils.isEmpty(device.getCloudId()) && !TextUtils.isEmpty(device.getNodeId())
                    && AppProxyUtil.getProxy().isSupportedProduct(device.getProdId())
                    && !AppProxyUtil.getProxy().isFilteredProduct(device.getProdId())
                    && !isMbbDevice(device.getProdId(), nodeId)) {
                DeviceProfile deviceProfile = toDeviceProfile(device);
                deviceProfileList.add(deviceProfile);
                LogUtil.logInfo(TAG, "manager getAllDeviceInfoListForDeviceTest nodeId:"
                        + SecurityUtil.maskEdges(device.getNodeId()) + ";couldId:"
                        + SecurityUtil.maskEdges(device.getCloudId()));
            }
        }

        return deviceProfileList;
    }

    public List<Device> getAllDevices() {
        LogUtil.logInfo(TAG, "deviceDm_getHomeDeviceNum start");
        try {
            return getDeviceList();
        } catch (DeviceException e) {
            LogUtil.logError("getAllDevices e:", e.getMessage());
        }
        return null;
    }

    public List<Device> getAllThrDevices() {
        LogUtil.logInfo(TAG, "deviceDm_getAllThrDevices start");
        List<Device> deviceList = new ArrayList<>();
        try {
            List<Device> allDeviceList = getDeviceList();
            if (allDeviceList != null && !allDeviceList.isEmpty()) {
                for (Device device : allDeviceList) {
                    // A device counts as third party when its partner id is non-empty.
                    if (device != null && !TextUtils.isEmpty(device.getPartnerId())) {
                        deviceList.add(device);
                    }
                }
            }
        } catch (DeviceException e) {
            LogUtil.logError("getThrDevices e:", e.getMessage());
        }
        return deviceList;
    }

    public boolean isCoapOnline(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(TAG, "isCoapOnline fail, nodeId is null");
            return false;
        }
        try {
            Device device = getInstance(HonorApplicationUtil.getContext()).getDeviceById(nodeId);
            if (device == null) {
                LogUtil.logInfo(TAG, "isCoapOnline, device is null");
                return false;
            }
            LogUtil.logFormatted(TAG, true, "isCoapOnline, getOnlineType is {}",
                    GsonUtil.toJson(device.getOnlineType()));
            // Online here means the online types include COAP_ONLINE; onlineStatus is not
            // consulted, unlike checkOnline.
            if (ListUtil.isNotEmpty(device.getOnlineType())
                    && device.getOnlineType().contains(OnlineType.COAP_ONLINE)) {
                LogUtil.logInfo(TAG, "isCoapOnline, device is coap online");
                return true;
            }
        } catch (DeviceException e) {
            LogUtil.logErrorWithThrowable(TAG, "isCoapOnline exception:", e);
        }
        LogUtil.logInfo(TAG, "isCoapOnline, device is offline");
        return false;
    }

    public boolean checkOnline(String nodeId) {
        try {
            Device device = getDeviceById(nodeId);
            // Relies on onlineStatus alone; a null device or a lookup error counts as offline.
            if (device != null && device.getOnlineStatus() == OnlineStatus.Online) {
                LogUtil.logInfo(TAG, "checkOnline, device is online, onlineType is "
                        + GsonUtil.toJson(device.getOnlineType()));
                return true;
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "checkOnline exception");
        }
        LogUtil.logInfo(TAG, "checkOnline, device is offline");
        return false;
    }

    public void setHaStatus(boolean isEnable) {
        HAdmLink.reportDmApiCallSimple("", "setHAStatus");
        // The call is recorded before the connection check, so a failure record always follows a
        // call record.
        if (!serviceConnected) {
            HAdmLink.reportDmFailWithPreErr("", "setHAStatus", "",
                    "4", "setHAStatus:service not connected!");
            LogUtil.logWarn(TAG, "service not connected!");
            return;
        }
        try {
            LogUtil.logInfo(TAG, "HA status = " + isEnable);
            // cacheVersion starts at -1 until it is set elsewhere.
            deviceManager.setHAStatus(isEnable, cacheVersion);
            HAdmLink.reportDmApiSuccSimple("", "setHAStatus");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "device exception while setting HA status");

            if (e.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple("", "setHAStatus", "" + e.getErrorCode().getErrorCode(),
                        e.getErrorCode().getErrorMsg());
            }
        }
    }

    public void logoutAccount() {
        // From the main thread only reloadDevices is scheduled; the accountLogout call below runs
        // only when this method is entered off the main thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(this::reloadDevices);
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "accountLogout");
        if (!serviceConnected) {
            HAdmLink.reportDmFailFull("", "accountLogout",
                    "", "4", "DM service not connected", true);
            LogUtil.logWarn(TAG, "deviceDM_setAccountLogout service not connected!");
            return;
        }
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> setAccountLogout --");
            deviceManager.accountLogout(DeviceProfileManager::logAccountLogout);
            HAdmLink.reportDmApiSuccSimple("", "accountLogout");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "device exception while setting account logout");
            HAdmLink.reportDmFailFlagged("", "accountLogout",
                    "" + e.getErrorCode().getErrorCode(), e.getErrorCode().getErrorMsg(), true);
        }
    }

    public final List<DeviceService> getFilteredServices(ProductProfile profile) {
        List<DeviceService> filteredServiceList = new ArrayList<>();
        // A null profile or empty service list gives an empty list, never null.
        if (profile == null || CollectionUtils.isEmpty(profile.getServiceList())) {
            return filteredServiceList;
        }
        List<DeviceService> serviceList = profile.getServiceList();
        for (DeviceService deviceService : serviceList) {
            List<DeviceProperty> propertyList = new ArrayList<>();
            if (deviceService != null && ListUtil.isNotEmpty(deviceService.getPropertyList())) {
                for (DeviceProperty property : deviceService.getPropertyList()) {
                    if (isAccessAllowed(property)) {
                        propertyList.add(property);
                    }
                }
            }
            // Services with no allowed property, and null entries, are left out of the result.
            if (CollectionUtils.isNotEmpty(propertyList)) {
                // This replaces the property list on the service object itself, so the profile
                // passed in is left holding only the allowed properties.
                deviceService.setPropertyList(propertyList);
                filteredServiceList.add(deviceService);
            }
        }
        return filteredServiceList;
    }

    /**
     * 判断是否支持接口
     */
    public boolean hasProfileService(String deviceId, String serviceId, String nodeId) {
        boolean result = false;
        try {
            // deviceId is passed where a product id is expected, and is logged as prodId.
            ProductModelInfo productInfo = getProductModelInfo(deviceId, nodeId);
            if (productInfo == null) {
                LogUtil.logError(TAG, "hasProfileServiceByServiceId, modelInfo is null.");
                return false;
            }
            // Only services that keep at least one allowed property count as supported.
            List<DeviceService> serviceList = getFilteredServices(productInfo.getProfile());
            for (DeviceService deviceService : serviceList) {
                if (deviceService != null && TextUtils.equals(deviceService.getServiceId(), serviceId)) {
                    result = true;
                    break;
                }
            }
        } catch (DeviceException exception) {
            LogUtil.logError(TAG, "hasProfileServiceByServiceId, getProductInfo failed, prodId=" + deviceId,
                    exception.getErrorCode().getErrorMsg());
        }
        LogUtil.logInfo(TAG, "hasProfileServiceByServiceId result:" + result + ",prodId:" + deviceId
                + ",serviceId:" + serviceId);
        return result;
    }

    public String getConnectExtInfo(ProductProfile profile) {
        // get isRandBleAddr
        Object random = ProfileUtil.getPropertyValue(profile, "baseInfo", "isRandBleAddr");
        // -1 marks a field that is absent. The cast needs an Integer value; any other type throws
        // ClassCastException.
        int isRandBleAddr = -1;
        if (random != null) {
            isRandBleAddr = (int) random;
        } else {
            LogUtil.logInfo(TAG, "getConnectExtInfo, invalid isRandBleAddr.");
        }
        // get pairMode
        Object pairModeObj = ProfileUtil.getPropertyValue(profile, "baseInfo", "pairMode");
        int pairMode = -1;
        if (pairModeObj != null) {
            pairMode = (int) pairModeObj;
        } else {
            LogUtil.logInfo(TAG, "getConnectExtInfo, invalid pairMode.");
        }

        // 说明这两个字段都找不到
        if (isRandBleAddr == -1 && pairMode == -1) {
            return "";
        }

        JSONObject js = new JSONObject();
        try {
            js.put("isRandBleAddr", isRandBleAddr);
            js.put("pairMode", pairMode);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "getConnectExtInfo, construct json fail:" + e.getMessage());
        }
        return js.toString();
    }

    public ProductModel getProductModel(String prodId, String devId, String from) throws DeviceException {
        LogUtil.logInfo(TAG, "deviceDM_getProductModel prod:" + prodId + ",nodeId:" +
                SecurityUtil.maskEdges(devId));
        HAdmLink.reportDmApiCallSimple(prodId, "getProductModel");
        if (!serviceConnected) {
            HAdmLink.Params params = new HAdmLink.Params();
            params.prodId = prodId;
            params.apiName = "getProductModel";
            params.preErrorCode = "4";
            params.errorMsg = "DM service not connected";
            params.from = from;
            HAdmLink.reportDmApiFailParams(params);
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        // Two different "not connected" outcomes: no service binding throws SERVICE_NOT_CONNECT
        // (pre-error 4), while a bound but not yet ready service returns null (pre-error 9).
        // Callers must handle both.
        if (!isConnected()) {
            HAdmLink.Params params = new HAdmLink.Params();
            params.prodId = prodId;
            params.apiName = "getProductModel";
            params.preErrorCode = "9";
            params.errorMsg = "DM service not ready";
            params.from = from;
            HAdmLink.reportDmApiFailParams(params);
            LogUtil.logInfo(TAG, "deviceLog_dm get productModel, service not ready, prodId=", prodId);
            return null;
        }

        ProductModel productModel;
        try {
            productModel = deviceManager.getProductModel(prodId);
        } catch (DeviceException e) {
            if (e.getErrorCode() != null) {
                HAdmLink.Params params = new HAdmLink.Params();
                params.prodId = prodId;
                params.nodeId = devId;
                params.apiName = "getProductModel";
                params.errorCode = "" + e.getErrorCode().getErrorCode();
                params.errorMsg = e.getErrorCode().getErrorMsg();
                params.from = from;
                HAdmLink.reportDmApiFailParams(params);
            }
            throw e;
        }
        // A model without basic info is treated the same as no model: reported and returned as
        // null.
        if (productModel == null || productModel.getBasicInfo() == null) {
            HAdmLink.Params params = new HAdmLink.Params();
            params.prodId = prodId;
            params.nodeId = devId;
            params.apiName = "getProductModel";
            params.errorMsg = "prodInfo is null, prodId=" + prodId;
            params.from = from;
            HAdmLink.reportDmApiFailParams(params);
            LogUtil.logWarn(TAG, "prodInfo is null, prodId=", prodId);
            return null;
        }
        HAdmLink.reportDmApiSuccSimple(prodId, "getProductModel");

        LogUtil.logInfo(TAG, "deviceLog_DM getDynamicalProdModel prod:" + prodId
                + " ,adjustable:" + productModel.getAdjustable());
        // For adjustable products the base model is replaced by the dynamic model fetched by
        // device id; that result is returned as it is, without the basic-info check applied above.
        if (productModel.getAdjustable()) {
            HAdmLink.reportDmApiCallSimple(prodId, "getDynamicalProdModel");
            try {
                productModel = deviceManager.getDynamicalProdModel(devId);
            } catch (DeviceException e) {
                if (e.getErrorCode() != null) {
                    HAdmLink.Params params = new HAdmLink.Params();
                    params.prodId = prodId;
                    params.nodeId = devId;
                    params.apiName = "getDynamicalProdModel";
                    params.errorCode = "" + e.getErrorCode().getErrorCode();
                    params.errorMsg = e.getErrorCode().getErrorMsg();
                    params.from = from;
                    HAdmLink.reportDmApiFailParams(params);
                }
                throw e;
            }
            HAdmLink.reportDmApiSuccSimple(prodId, "getDynamicalProdModel");
        }
        return productModel;
    }
}
