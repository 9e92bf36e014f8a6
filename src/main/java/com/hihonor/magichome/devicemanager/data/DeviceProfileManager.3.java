package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.RemoteCallableFuture;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.profile.ProductModelEntity;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ExecutorServiceUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class DeviceProfileManager {
    private static final String TAG;

    public static volatile DeviceProfileManager instance;

    public static final String CLIENT_NAME;

    // main handler
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public volatile AtomicInteger requestCounter = new AtomicInteger(0);

    public volatile DeviceManager deviceManager;

    public volatile String accountId = "";

    public volatile boolean serviceConnected = false;

    public volatile int connectState;

    public volatile long lastRefreshTime;

    public volatile List<String> nodeIds;

    public Context context;

    public Disposable disposable;

    public ConcurrentHashMap<String, ProductModelInfo> productModelCache = new ConcurrentHashMap<>();

    /**
     * Starts at -1, before any version has been recorded.
     */
    public volatile int cacheVersion = -1;

    public static final Object lock;

    /**
     * Holds the class-wide lock for the whole exchange, including a wait of up to 10 seconds, so
     * concurrent uploads are serialized.
     */
    public final void uploadSubDevType(String nodeId, String clientId, String cloudId) {
        synchronized (lock) {
            NodeId2SubDevTypeEntity entity = AppProxyUtil.getInstance().getSubDevTypeEntity(context, nodeId);
            String subDevType = null;
            int report = 0;
            if (entity != null) {
                subDevType = entity.getSubDevType();
                report = entity.getReport();
            }
            LogUtil.info(TAG, "uploadSubDevType subDevType = " + subDevType);
            // A report flag of 1 means this node's sub-device type was already uploaded; a missing
            // entity or empty type also ends here without any remote call.
            if (report == 1 || StringUtil.isEmpty(subDevType)) {
                HAdmLink.reportResult(clientId, "reportSubDevType", "", "1", "report is 1 or subDevType is null", true);
                return;
            }
            LogUtil.info(TAG, "uploadSubDevType, cloudId = " + SecurityUtil.maskString(cloudId));
            final CountDownLatch latch = new CountDownLatch(1);
            // A one-element array lets the anonymous callback write the result; countDown/await
            // makes that write visible to this thread.
            boolean[] isSuccess = {false};
            try {
                deviceManager.reportSubDevType(cloudId, "deviceInfo", "subDevType",
                    subDevType, new DeviceManager.ReportCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.info(TAG, "uploadSubDevType success");
                        isSuccess[0] = true;
                        latch.countDown();
                    }

                    @Override
                    public void onError(int i) {
                        latch.countDown();
                        LogUtil.error(TAG, "uploadSubDevType error:" + i);
                        HAdmLink.reportFailure(clientId, "reportSubDevType", i + "", "uploadSubDevType error:" + i);
                    }
                });
                try {
                    // The return value is ignored: on timeout isSuccess is still false, so the
                    // node is not marked reported and a later call tries again.
                    latch.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // After an interrupt, execution falls through and is treated like a timeout
                    // unless the callback already succeeded.
                    LogUtil.error(TAG, "uploadSubDevType await interrupted");
                }
                LogUtil.info(TAG, "uploadSubDevType complete");
                if (isSuccess[0]) {
                    AppProxyUtil.getInstance().setSubDevTypeReported(context, nodeId);
                }
            } catch (DeviceException e) {
                LogUtil.error(TAG, "uploadSubDevType failed  e = " + e.getMessage());
            }
        }
    }

    public void refreshDevices(DeviceManager.RefreshCallback callback, String upStreamName) {
        // When disconnected, the failure is only reported with error type 4; the callback is never
        // invoked.
        if (!serviceConnected) {
            LogUtil.warn(TAG, "is not connected!");
            HAdmLink.reportStart("", "refreshDevices");
            HAdmLink.Params params = new HAdmLink.Params();
            params.methodName = "refreshDevices";
            params.errorType = "4";
            params.errorMsg = "DM service not connected";
            params.upStreamName = upStreamName;
            HAdmLink.report(params);
            return;
        }
        refreshDevices2(callback, upStreamName);
    }

    /**
     * Returns raw node IDs; the masked set exists only for the log line. A null list from the
     * service yields an empty set rather than an exception.
     */
    public Set<String> getOnlineNodeIds() throws DeviceException {
        HAdmLink.reportStart("", "getOnlineDevices");
        if (!isReady()) {
            HAdmLink.reportFailureWithType("", "getOnlineDevices", "", "4", "DM service is not connected");
            LogUtil.warn(TAG, "is not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        LogUtil.info(TAG, "<DeviceManager> getOnlineDevices-");
        List<Device> onlineList = deviceManager.getOnlineDevices();
        Set<String> deviceIds = new HashSet<>();
        Set<String> devices = new HashSet<>();
        if (onlineList != null) {
            HAdmLink.reportSuccess("", "getOnlineDevices");
            LogUtil.info(TAG, "<DeviceManager> getOnlineDevices onlineList size =" + onlineList.size());
            for (Device dev : onlineList) {
                deviceIds.add(dev.getNodeId());
                devices.add(SecurityUtil.maskDeviceId(dev.getNodeId()));
            }
        } else {
            HAdmLink.reportFailure("", "getOnlineDevices", "", "onlineList is null");
        }
        LogUtil.info(TAG, "manager getOnlineNodeIds:" + devices);
        return deviceIds;
    }

    /**
     * 读取设备特征值
     *
     * @param deviceId       设备ID
     * @param characteristic 特征值
     * @return 异步回调
     */
    public RemoteCallableFuture<byte[]> readCharacteristic(String deviceId, final Characteristic characteristic)
        throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> readCharacteristic getDevice--");
        // An unknown device ID gives a null return instead of a future or an exception, so callers
        // must check for null.
        Device device = getDeviceById(deviceId);
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> readCharacteristic is null," + SecurityUtil.maskString(deviceId));
        } else {
            LogUtil.info(TAG, "<DeviceManager> readCharacteristic serviceUUID:" + SecurityUtil.maskUuid(characteristic.serviceUUID)
                + "--chrctUUID:" + SecurityUtil.maskUuid(characteristic.chrctUUID)
                + "--uuidType:" + characteristic.uuidType);
            return device.readCharacteristic(characteristic);
        }
        return null;
    }

    /**
     * 绑定服务
     */
    public void bindService() {
        LogUtil.info(TAG, "bind device manager service");
        // Binding runs on the shared executor, so this returns before the service is bound.
        ExecutorServiceUtil.getExecutor().execute(() -> bindDeviceManagerService());
    }

    public final void preloadDevices() {
        Scheduler scheduler = Schedulers.newThread();
        // Each call replaces the stored disposable, so only the latest preload subscription can be
        // disposed through this field.
        disposable = FlowableFactory.create(
            new String[] {"PRELOAD_DEVICE"},
            this::getPreloadDataStatus
        )
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(result -> {
                disposeLoadSubscription(result);
            }, e -> {
                disposeLoadSubscriptionOnError(e);
            });
    }

    public void refreshDevice(int refreshMode, String devId, DeviceManager.RefreshCallback callback) {
        // Calls from the main thread are moved to the pool because the service call below may
        // block.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> {
                refreshDeviceListByType(refreshMode, devId, callback);
            });
            return;
        }
        LogUtil.info(TAG, "refreshDevice, operator = " + refreshMode + ", nodeId = " + SecurityUtil.maskString(devId));
        // An empty node ID fails immediately with code -1 without contacting the service.
        if (TextUtils.isEmpty(devId)) {
            LogUtil.info(TAG, "refreshDevice, nodeId is empty");
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }

            return;
        }
        HAdmLink.reportStart("", "refreshDevice");
        try {
            deviceManager.refreshDevice(refreshMode, devId, callback);
            HAdmLink.reportSuccess("", "refreshDevice");
        } catch (DeviceException exception) {
            LogUtil.error(TAG, "deviceDm_refreshDevice e:", exception.getMessage());
            HAdmLink.reportFailure(null, "refreshDevice",
                exception.getErrorCode().getErrorCode() + "", exception.getErrorCode().getErrorMsg());
            if (callback != null) {
                // Callers receive the service's own error code rather than a fixed value.
                callback.onRefreshFailed(exception.getErrorCode().getErrorCode());
            }
        }
    }

    /**
     * Every early return below undoes the increment of connectState, so it stays raised only while
     * a bind attempt is actually under way.
     */
    public final synchronized void connect() {
        HAdmLink.reportStart("", "connect");
        // elapsedRealtime is monotonic and includes deep sleep, so gaps measured from this stamp
        // are unaffected by wall-clock changes.
        lastRefreshTime = SystemClock.elapsedRealtime();
        ++connectState;
        if (deviceManager == null) {
            LogUtil.info(TAG, "<DeviceManager> bindServiceInternal");
            deviceManager = createDeviceManager(HonorApplicationUtil.getContext());
        } else {
            boolean initialized = isInitialized();
            LogUtil.info(TAG, "<DeviceManager> hasConnected=" + initialized);
            if (initialized) {
                HAdmLink.reportResult("", "connect", "", "9", "DM service is already connected", true);
                connectState = connectState - 1;
                LogUtil.warn(TAG, "already connected!");
                return;
            }
        }
        if (!BuildConfigUtil.getInstance().isAgreementAccepted(context)) {
            HAdmLink.reportFailureWithType("", "connect", "", "13", "bindServiceInternal:don't connect before accepting user agreement");
            connectState = connectState - 1;
            LogUtil.warn(TAG, "don't connect before accepting user agreement");
            return;
        }
        LogUtil.warn(TAG, "bind dev manager try start");
        final AtomicInteger retryCount = new AtomicInteger(0);
        // A zero counter means no retry chain has been started; once a chain sets it to 1, later
        // calls take the "connecting" branch instead of posting a second chain.
        if (requestCounter.get() == 0) {
            final Runnable posttask = () -> {
                connectDeviceManager(retryCount);
            };
            // retry binding up to 3 times, 2.5 s apart, until the service is ready
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // if connect is successful, then return
                    if (isConnected()) {
                        LogUtil.warn(TAG, "run(), bind dev manager is connected and ready.");
                        return;
                    }
                    // getAndIncrement lets attempts run with counts 0, 1 and 2; the fourth run
                    // stops without rescheduling, so connectDeviceManager runs at most three times
                    // per chain.
                    if (retryCount.getAndIncrement() < 3) {
                        requestCounter.set(1);
                        // Logs the zero-based index of the attempt about to run.
                        LogUtil.info(TAG, "BindServiceInternal retry ", String.valueOf(retryCount.get() - 1));
                        // The next check is queued before this attempt runs, so the chain keeps
                        // going whether or not this attempt succeeds.
                        mainHandler.postDelayed(this, 2500L);
                        posttask.run();
                    }
                }
            });
            LogUtil.warn(TAG, "bind dev manager end");
        } else {
            HAdmLink.reportResult("", "connect", "", "1", "DM service is connecting", true);
            connectState = connectState - 1;
            LogUtil.warn(TAG, "bind dev manager is connecting or connected");
        }
    }

    public ProductModelInfo getProductModelInfo(String prodId, String upStreamName) throws DeviceException {
        // 查询产品信息
        HAdmLink.reportStart(prodId, "getProductModel");
        // Served from productModelCache when present, so repeat lookups do not reach the service.
        ProductModelInfo productModelInfo = getProductInfoLocal(prodId);
        if (productModelInfo != null) {
            HAdmLink.reportSuccess(prodId, "getProductModel");
            LogUtil.info(TAG, "getProductInfo, has got into memory");
            return productModelInfo;
        }
        // Not ready means the service is unbound, which throws; ready but not connected returns
        // null and is reported with error type 9.
        if (isReady()) {
            if (!isConnected()) {
                HAdmLink.Params params = new HAdmLink.Params();
                params.prodId = prodId;
                params.methodName = "getProductModel";
                params.errorType = "9";
                params.errorMsg = "DM service not ready";
                params.upStreamName = upStreamName;
                HAdmLink.report(params);
                LogUtil.info(TAG, "deviceLog_dm get product, service not ready, prodId=", prodId);
                return null;
            }
            LogUtil.info(TAG, "deviceDM_getProductModel prod = " + prodId);
            try {
                ProductModel productInfo = deviceManager.getProductModel(prodId);
                if (productInfo == null || productInfo.getBasicInfo() == null) {
                    HAdmLink.Params params = new HAdmLink.Params();
                    params.prodId = prodId;
                    params.methodName = "getProductModel";
                    params.errorMsg = "prodInfo is null, prodId=" + prodId;
                    params.upStreamName = upStreamName;
                    HAdmLink.report(params);
                    LogUtil.warn(TAG, "prodInfo is null, prodId=", prodId);
                    return null;
                }

                ProductModelEntity modelEntity = JSON.parseObject(productInfo.getBasicInfo(),
                    ProductModelEntity.class);
                // A product without a services definition is treated as missing and yields null.
                if (modelEntity == null || TextUtils.isEmpty(modelEntity.getServices())) {
                    HAdmLink.reportFailure(prodId, "getProductModel", "",
                        "services is null, prodId=" + prodId);
                    LogUtil.warn(TAG, "services is null, prodId=", prodId);
                    return null;
                }
                ProductModelInfo modelInfo = new ProductModelInfo();
                modelInfo.setProdId(modelEntity.getProdId());
                modelInfo.setProdName(modelEntity.getProdName());
                modelInfo.setIsPersonalDevice(modelEntity.getIsPersonalDevice());
                modelInfo.setBaseUrl(modelEntity.getBaseUrl());
                modelInfo.setProductEcology(modelEntity.getProductEcology());
                modelInfo.setAdjustable(productInfo.getAdjustable());
                try {
                    modelInfo.setProfile(JSON.parseObject(modelEntity.getServices(), ProductProfile.class));
                    // An empty device type is only reported; the model is still cached and
                    // returned.
                    if (TextUtils.isEmpty(ProfileUtil.getDevType(modelInfo.getProfile()))) {
                        LogUtil.warn(TAG, "devType is null, prodId=", prodId);
                        HAUtil.reportEvent("2025120207296",
                            modelInfo.getProdId(), productInfo.getBasicInfo());
                    }
                    // Cached under the product ID from the parsed model, not the prodId argument.
                    productModelCache.put(modelEntity.getProdId(), modelInfo);
                } catch (Exception ex) {
                    LogUtil.error(TAG, "ProfileErro", ex.getMessage());
                }
                HAdmLink.reportSuccess(prodId, "getProductModel");
                return modelInfo;
            } catch (DeviceException e) {
                // Reporting is skipped for a null error code; the exception is rethrown either
                // way.
                if (e.getErrorCode() != null) {
                    HAdmLink.Params params = new HAdmLink.Params();
                    params.prodId = prodId;
                    params.methodName = "getProductModel";
                    params.errorCode = e.getErrorCode().getErrorCode() + "";
                    params.errorMsg = e.getErrorCode().getErrorMsg();
                    params.upStreamName = upStreamName;
                    HAdmLink.report(params);
                }
                LogUtil.info(TAG, "deviceLog_dm get product, service error ", e.getErrorCode().getErrorMsg(),
                    ", prodId=", prodId);
                throw e;
            }
        } else {
            HAdmLink.Params params = new HAdmLink.Params();
            params.prodId = prodId;
            params.methodName = "getProductModel";
            params.errorType = "4";
            params.errorMsg = "DM service not connected";
            params.upStreamName = upStreamName;
            HAdmLink.report(params);
            LogUtil.info(TAG, "deviceLog_dm get product, service not connected, prodId=", prodId);
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
    }

    public void syncDeviceFromCloud(int operator, String nodeId, DeviceManager.RefreshCallback refreshcallback,
        final DeviceCallback callback) {
        // Re-enters itself on a pool thread so the blocking refresh never runs on the main thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    syncDeviceFromCloud(operator, nodeId, refreshcallback, callback);
                }
            });
            return;
        }
        LogUtil.info(TAG, "refreshDevice, operator = " + operator + ", nodeId = " + SecurityUtil.maskString(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "refreshDevice, nodeId is empty");
            if (callback != null) {
                callback.onFail("nodeId is empty", "nodeId is empty");
            }
            return;
        }
        HAdmLink.reportStart("", "refreshDevice");
        try {
            // No refresh callback is passed to the service; the refreshcallback parameter only
            // travels along the main-thread hop.
            deviceManager.refreshDevice(operator, nodeId, null);
            HAdmLink.reportSuccess("", "refreshDevice");
            if (callback != null) {
                // Success here means the refresh request returned without an exception; onSuccess
                // always receives null.
                callback.onSuccess(null);
            }
        } catch (DeviceException exception) {
            LogUtil.error(TAG, "deviceDm_syncThrFromCloud e:", exception.getMessage());
            HAdmLink.reportFailure(null, "refreshDevice",
                exception.getErrorCode().getErrorCode() + "", exception.getErrorCode().getErrorMsg());
            if (callback != null) {
                callback.onFail(exception.getMessage(), exception.getMessage());
            }
        }
    }

    public void checkIotDeviceDelReal(String sn, Consumer<Boolean> callback) {
        // Goes straight to refreshDevices2, skipping the serviceConnected check in refreshDevices.
        refreshDevices2(new DeviceManager.RefreshCallback() {
            @Override
            public void onRefreshSuccess(List<String> onlineList) {
                LogUtil.infoFormat(TAG, true, "checkIotDeviceDelReal, refresh device list suc, nodeId is {}", SecurityUtil.maskDeviceId(sn));
                LogUtil.debugFormat(TAG, true, "checkIotDeviceDelReal,  nodeId is {}", sn);
                // Deletion is refused only when the refresh succeeds and the node is in the online
                // list; an empty or null list allows it.
                if (ListUtil.isNotEmpty(onlineList) && onlineList.contains(sn)) {
                    LogUtil.info(TAG, "checkIotDeviceDelReal, dev exist, do not del");
                    if (callback != null) {
                        callback.accept(Boolean.valueOf(false));
                    }
                } else {
                    LogUtil.info(TAG, "checkIotDeviceDelReal, iot not exist, enable del");
                    if (callback != null) {
                        callback.accept(Boolean.valueOf(true));
                    }
                }
            }

            @Override
            public void onRefreshFailed(int i) {
                // A failed refresh also allows deletion, so a device that cannot be confirmed
                // online is treated as deletable.
                LogUtil.info(TAG, "checkIotDeviceDelReal, refresh device list fail, enable del");
                if (callback != null) {
                    callback.accept(Boolean.valueOf(true));
                }
            }
        }, "FusionDesktopBusinessManager_checkDeleteTrustRingEnable");
    }

    public void getProductModelInfoAsync(String prodId, DeviceCallback<ProductModelInfo> callback,
        String upStreamName) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    getProductModelInfoAsync(prodId, callback, upStreamName);
                }
            });
            return;
        }
        // onSuccess may receive null when the model is unavailable or the service is ready but not
        // connected; only a DeviceException reaches onFail.
        try {
            ProductModelInfo modelInfo = getProductModelInfo(prodId, upStreamName);
            if (callback != null) {
                callback.onSuccess(modelInfo);
            }
        } catch (DeviceException e) {
            LogUtil.error(TAG, "getProductInfo2, e = " + e.getMessage());
            if (callback != null) {
                callback.onFail(e.getMessage(), e.getMessage());
            }
        }
    }
}
