package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.pluginmanager.bean.PropertyBean;
import com.hihonor.magichome.pluginmanager.bean.ServiceBean;
import com.hihonor.magichome.profile.BaseProfile;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.ProductModelEntity;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * hdm设备接口封装类（单例）
 *
 */
public class DeviceProfileManager {

    private static final String TAG;

    public static final String CLIENT_NAME;

    public static volatile DeviceProfileManager instance;

    public Context context;

    /**
     * Written lazily by registerDeviceObserver and read from pool threads.
     */
    public volatile DeviceManager deviceManager;

    /**
     * 设备连接状态
     */
    public volatile int connectState;

    public volatile long lastRefreshTime;

    public Map<String, List<String>> propertyIdMap;

    public Disposable disposable;

    public volatile List<String> nodeIds;

    public volatile AtomicInteger counter = new AtomicInteger(0);

    public volatile String accountId = "";

    public volatile boolean serviceConnected = false;

    // 是否已经云端同步完成
    public volatile boolean cloudSyncSuccess = false;

    // 产品信息缓存
    public ConcurrentHashMap<String, ProductModelInfo> productModelCache = new ConcurrentHashMap<>();

    /**
     * Emits true after each successful refresh; only current subscribers receive it.
     */
    public final PublishSubject<Boolean> logoutSubject = PublishSubject.create();

    /**
     * 刷新设备列表，主线程调用时切换到线程池执行
     *
     * @param callback 刷新回调
     * @param source   调用来源
     */
    public void refreshDevices(DeviceManager.RefreshCallback callback, String source) {
        // On the main thread the work is handed to the pool, and this call returns without
        // touching the callback.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> refreshDeviceListWithCallback(callback, source));
            return;
        }
        if (!com.hihonor.magichome.devicemanager.manager.DeviceManager.getInstance().isSetAccountInfoState()) {
            LogUtil.logInfo(TAG, "refreshDevices fail, no account info in link");
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
            return;
        }
        // Only these four exact source strings, spelled as they stand, count as polling calls. The
        // flag goes into every report of this call.
        boolean isCloudSync = "CloudDeviceRegisteredPollin_syncFromCloud".equals(source)
                || "DeviceRegisteredPollingOperator_syncFromCloud".equals(source)
                || "HDDeviceRegisteredPollingOperato_pullDeviceFromCloud".equals(source)
                || "RefreshDeviceOnlineTask_syncDeviceOnline".equals(source);
        HAdmLink.Params params = new HAdmLink.Params();

        params.apiName = "refreshDevices";
        params.fromPolling = isCloudSync;
        HAdmLink.reportDmApiCallParams(params);

        // Checks run in this order: account info, network, manager, readiness. Each failure gives
        // the callback -1. Only the network failure is reported as ignorable, and the account
        // failure is not reported at all.
        if (!BaseUtils.isNetworkReady(context)) {
            LogUtil.logInfo(TAG, "refreshDevices fail, no available network");
            params = new HAdmLink.Params();
            params.apiName = "refreshDevices";
            params.errorMsg = "No available network";
            params.ignorable = true;
            params.caller = source;
            params.fromPolling = isCloudSync;
            HAdmLink.reportDmApiFailParams(params);
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
            return;
        }

        if (deviceManager == null) {
            LogUtil.logWarn(TAG, "refreshDevices null device manager object");
            params = new HAdmLink.Params();
            params.apiName = "refreshDevices";
            params.innerCode = "3";
            params.errorMsg = "DM service not init";
            params.caller = source;
            params.fromPolling = isCloudSync;
            HAdmLink.reportDmApiFailParams(params);
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
            return;
        }
        if (!isReady()) {
            LogUtil.logWarn(TAG, "pullDeviceFromCloud but net not connected!");
            params = new HAdmLink.Params();
            params.apiName = "refreshDevices";
            params.innerCode = "4";
            params.errorMsg = "DM service not connected";
            params.caller = source;
            params.fromPolling = isCloudSync;
            HAdmLink.reportDmApiFailParams(params);
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
            return;
        }
        try {
            deviceManager.refreshDevices(0, new DeviceManager.RefreshCallback() {
                @Override
                public void onRefreshSuccess(List<String> list) {
                    // Marks the list refreshed and emits true on logoutSubject before the caller's
                    // callback runs. PublishSubject delivers only to observers subscribed at that
                    // moment.
                    setDevicesRefreshed(DeviceProfileManager.this, true);
                    logoutSubject.onNext(true);
                    LogUtil.logInfo(TAG, "deviceDm_refreshDevices success:"
                            + ((list == null) ? -1 : list.size()));
                    if (callback != null) {
                        callback.onRefreshSuccess(list);
                    }
                    HAdmLink.Params params = new HAdmLink.Params();
                    params.apiName = "refreshDevices";
                    params.fromPolling = isCloudSync;
                    HAdmLink.reportDmApiSuccParams(params);
                }

                @Override
                public void onRefreshFailed(int i) {
                    LogUtil.logInfo(TAG, "deviceDm_refreshDevices failed:" + i);
                    if (callback != null) {
                        callback.onRefreshFailed(i);
                    }
                    HAdmLink.Params params = new HAdmLink.Params();
                    params.apiName = "refreshDevices";
                    params.errorCode = "" + i;
                    boolean ignorable = true;
                    // The callback has already been told of the failure, so this only classifies
                    // the report. Code 100022 also triggers an auth refresh and stays ignorable.
                    // The no-network fault code also stays ignorable. Any other code is reported
                    // as not ignorable.
                    if (TextUtils.equals("100022", params.errorCode)) { // 授权过期调用
                        com.hihonor.magichome.devicemanager.manager.DeviceManager.getInstance().refreshAuthInfo(false);
                    } else if (!TextUtils.equals(
                            FaultType.NO_AVAILABLE_NETWORK_FAULT.getFaultCode(), params.errorCode)) {
                        ignorable = false;
                    }
                    params.ignorable = ignorable;
                    params.errorMsg = "onRefreshFailed";
                    params.caller = source;
                    params.fromPolling = isCloudSync;
                    HAdmLink.reportDmApiFailParams(params);
                }
            });
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "deviceDm_refreshDevices e:", e.getMessage());
            // Without an error code nothing is reported, but the callback still receives -1.
            if (e.getErrorCode() != null) {
                params = new HAdmLink.Params();

                params.apiName = "refreshDevices";
                params.errorCode = "" + e.getErrorCode().getErrorCode();
                params.errorMsg = e.getErrorCode().getErrorMsg();
                params.caller = source;
                params.fromPolling = isCloudSync;
                HAdmLink.reportDmApiFailParams(params);
            }
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
        }
    }

    /**
     * 获取本地产品缓存信息
     *
     * @param productId 产品id
     * @return ProductModelInfo
     */
    public ProductModelInfo getProductInfoLocal(String productId) {
        // Null means an empty cache, an empty id, or no entry. This method only reads the cache
        // and never fills it.
        if (DataUtil.isEmpty(productModelCache) || TextUtils.isEmpty(productId)) {
            return null;
        }
        // 本地缓存
        if (productModelCache.containsKey(productId)) {
            LogUtil.logInfo(TAG, "getProductInfoLocal, has got into memory");
            return productModelCache.get(productId);
        }
        return null;
    }

    /**
     * 注册蓝牙设备监听
     *
     * @param device   设备
     * @param observer 监听
     */
    public void registerBleObserver(Device device, TripartiteBleDevObserver observer) {
        // A null device returns silently, with no call or fail report.
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> registerBleObserver- device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "registerBleObserver");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> registerBleObserver-");
            device.registerBleObserver(observer);
            HAdmLink.reportDmApiSuccSimple("", "registerBleObserver");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "registerBleObserver device failure! ", e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(null,
                    "registerBleObserver", e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
        }
    }

    /**
     * 获取产品JSON字符串<br>
     *
     * @param prodId 产品id
     * @param classConnectDm dm连接标识
     * @return String
     */
    public String getProductModel(String prodId, String classConnectDm) {
        HAdmLink.reportDmApiCallSimple(prodId, "getProductModel");

        if (deviceManager == null) {
            LogUtil.logWarn(TAG, "null device manager object");
            HAdmLink.Params params = new HAdmLink.Params();
            params.productId = prodId;
            params.apiName = "getProductModel";
            params.innerCode = "3";
            params.errorMsg = "DM service not init";
            params.caller = classConnectDm;
            HAdmLink.reportDmApiFailParams(params);
            return null;
        }
        // Each failure branch reports its own innerCode, so the causes can be told apart.
        if (!isConnected()) {
            HAdmLink.Params params = new HAdmLink.Params();
            params.productId = prodId;
            params.apiName = "getProductModel";
            params.innerCode = "9";
            params.errorMsg = "DM service not ready";
            params.caller = classConnectDm;
            HAdmLink.reportDmApiFailParams(params);
            LogUtil.logInfo(TAG, "deviceLog_dm get productJson, service not ready, prodId=", prodId);
            return null;
        }
        try {
            LogUtil.logInfo(TAG, "deviceDM_getProductJson prod = " + prodId);
            ProductModel productModel = deviceManager.getProductModel(prodId);
            // A model without basic info is treated like a missing product.
            if (productModel == null || productModel.getBasicInfo() == null) {
                LogUtil.logWarn(TAG, "prodInfo is null, prodId=", prodId);
                HAdmLink.Params params = new HAdmLink.Params();
                params.productId = prodId;
                params.apiName = "getProductModel";
                params.errorMsg = "prodInfo is null, prodId=" + prodId;
                params.caller = classConnectDm;
                HAdmLink.reportDmApiFailParams(params);
                return null;
            }
            ProductModelEntity productModelData = JSON.parseObject(productModel.getBasicInfo(),
                    ProductModelEntity.class);

            if (productModelData == null || TextUtils.isEmpty(productModelData.getServices())) {
                HAdmLink.reportDmFailSimple(prodId, "getProductModel", "", "services is null, prodId=" + prodId);
                return null;
            }
            String productJson = productModelData.getServices();
            // Removes every whitespace character from the services JSON, including spaces inside
            // string values: { "name": "a b" } comes back as {"name":"ab"}. The \s* branch also
            // matches empty spans, which are replaced by nothing.
            String spaceAndSymbol = "\\s*|\t|\r|\n";
            Pattern p = Pattern.compile(spaceAndSymbol);
            Matcher m = p.matcher(productJson);
            productJson = m.replaceAll("");
            HAdmLink.reportDmApiSuccSimple(prodId, "getProductModel");
            return productJson;
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getProductJson e:", e.getMessage());
            if (e.getErrorCode() != null) {
                HAdmLink.Params params = new HAdmLink.Params();
                params.productId = prodId;
                params.apiName = "getProductModel";
                params.errorCode = "" + e.getErrorCode().getErrorCode();
                params.errorMsg = e.getErrorCode().getErrorMsg();
                params.caller = classConnectDm;
                HAdmLink.reportDmApiFailParams(params);
            }
            return null;
        }
    }

    /**
     * 注册设备链路状态监听
     *
     * @param device   设备
     * @param observer 监听
     */
    public void registerDeviceLinkStateObserver(Device device, DeviceLinkStateObserver observer) {
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceLinkStateObserver- device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "registerDeviceLinkStateObserver");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceLinkStateObserver-");
            device.registerDeviceLinkStateObserver(observer);
            HAdmLink.reportDmApiSuccSimple("", "registerDeviceLinkStateObserver");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "registerDeviceLinkStateObserver device failure! ",
                    e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(null, "registerDeviceLinkStateObserver",
                    e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
        }
    }

    /**
     * 关闭设备连接
     *
     * @param nodeId   设备唯一标识
     * @param callback 结果回调
     */
    public void closeDeviceConnection(String nodeId, DeviceCallback<Boolean> callback) {
        if (SysUtil.isMainThread()) {
            // The re-posted call repeats every check on the pool thread.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    closeDeviceConnection(nodeId, callback);
                }
            });
            return;
        }

        // Readiness is checked before the node id, so with the service down even an empty id fails
        // with SERVICE_NOT_CONNECT. The call report is sent only after both checks pass.
        if (!isReady()) {
            if (callback != null) {
                callback.onFail(ErrorCode.SERVICE_NOT_CONNECT.getErrorCode() + "",
                        ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg());
            }
            return;
        }
        if (TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onFail("nodeId is null", "nodeId is null");
            }
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "closeDeviceConnection");
        try {
            Device device = getDeviceById(nodeId);
            if (device == null) {
                // Node ids are masked before logging.
                LogUtil.logInfo(TAG, "<DeviceManager> closeDeviceConnection is null," + SecurityUtil.maskEdges(nodeId));
                HAdmLink.reportDmFailSimple(null, "closeDeviceConnection", "", "device is null");
                if (callback != null) {
                    callback.onFail("device is null", "device is null");
                }
                return;
            }
            LogUtil.logInfo(TAG, "<DeviceManager> closeDeviceConnection device--" + SecurityUtil.maskEdges(nodeId));
            boolean isClose = device.closeDeviceConnection();
            LogUtil.logInfo(TAG, "<DeviceManager> closeDeviceConnection --" + isClose);
            HAdmLink.reportDmApiSuccSimple("", "closeDeviceConnection");
            // A false result from closeDeviceConnection still goes to onSuccess; only an exception
            // reaches onFail.
            if (callback != null) {
                callback.onSuccess(isClose);
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "<DeviceManager> closeDeviceConnection error--" + e.getMessage());
            HAdmLink.reportDmFailSimple(null,
                    "closeDeviceConnection", e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            if (callback != null) {
                callback.onFail(e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            }
        }
    }

    /**
     * 获取多个产品的属性值
     *
     * @param productId  产品id
     * @param servIdProp 服务id与属性id对
     * @return Object[]
     */
    public Object[] getProductPropertyValues(String productId, String[]... servIdProp) {
        // The array always has one slot per pair, in input order, and is never null. Slots stay
        // null when the product id is empty or no profile is found, so two pairs give a two-slot
        // array even on failure. Each pair needs at least two elements: service id first, then
        // property id.
        Object[] values = new Object[servIdProp.length];
        if (TextUtils.isEmpty(productId)) {
            LogUtil.logError(TAG, "getProductPropertyValue, prdId is null");
            return values;
        }

        ProductModelInfo productInfo = null;
        try {
            // A DeviceException here is only logged and then handled like a missing profile.
            productInfo = getProductModelInfo(productId, "DeviceProfileManager_getProductPropertyValue");
        } catch (DeviceException e) {
            LogUtil.logErrorWithThrowable(TAG, "getProductPropertyValue, exception : ", e);
        }

        if (productInfo == null || productInfo.getProfile() == null) {
            LogUtil.logError(TAG, "getProductPropertyValue, productInfo or profle is null");
            return values;
        }

        ProductProfile profile = productInfo.getProfile();
        for (int i = 0; i < servIdProp.length; i++) {
            String[] pair = servIdProp[i];
            Object attr = getPropertyValue3(profile, pair[0], pair[1]);
            values[i] = getPropertyValue2(attr);
        }
        return values;
    }

    /**
     * 注册设备监听
     *
     * @param deviceObserver 监听
     */
    public void registerDeviceObserver(DeviceObserver deviceObserver) {
        try {
            // The begin and end hooks are scheduled on io threads, so neither is ordered against
            // the registration or against each other. If creating the manager or registering
            // throws, the begin hook has already been scheduled and the end hook is not.
            Schedulers.io().scheduleDirect(() -> {
                beginRegisterDeviceObserver();
            });

            if (deviceManager == null) {
                LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceObserver Manager is null");
                // Created on demand with the application context and kept in the volatile field
                // for later calls.
                deviceManager = createDeviceManager(HonorApplicationUtil.getContext());
            }
            ExternalLogUtil.logFatal(CLIENT_NAME, "ML&DMMW", "<DeviceManager> registerDeviceObserver---");
            deviceManager.registerDeviceObserver(deviceObserver);
            Schedulers.io().scheduleDirect(() -> {
                endRegisterDeviceObserver();
            });
        } catch (DeviceException e) {
            ExternalLogUtil.logDebug(CLIENT_NAME, "ML&DMMW", "register device failure! ",
                    e.getErrorCode().getErrorMsg());
            if (e.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple("", "registerDeviceObserver", e.getErrorCode().getErrorCode() + "",
                        e.getErrorCode().getErrorMsg());
            }
        }
    }

    /**
     * 设置设备属性（同步）
     *
     * @param nodeId          设备唯一标识
     * @param serviceBeanList 服务集合
     * @param classConnectDm  dm连接标识
     * @return 结果码
     */
    public int setDeviceProperty(String nodeId, List<ServiceBean> serviceBeanList,String classConnectDm) throws DeviceException{
        int result;
        LogUtil.logInfo(TAG, "<DeviceManager> controlDevice getDevice---");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.logWarn(TAG, "device null return");
            // Return codes are 5008 for no device, 5006 for no service list, and 0 once
            // setProperties returns. A DeviceException is reported and rethrown, never turned into
            // a code.
            return 5008;
        }
        // Services whose property list is null or empty are left out of both the map and the id
        // string. Null services and null properties are skipped. Each id and value is followed by
        // a comma: service "light" with on=1 and level=50 gives "light,", "on,level," and "1,50,".
        // A repeated service id replaces the earlier list in the map but appears twice in the id
        // string.
        if (serviceBeanList != null && serviceBeanList.size() > 0) {
            StringBuffer serviceIds = new StringBuffer();
            StringBuffer propertyIds = new StringBuffer();
            StringBuffer propertyValues = new StringBuffer();
            Map<String, List<Property>> propertyMap = new HashMap<>();
            for (int k = 0; k < serviceBeanList.size(); k++) {
                ServiceBean serviceBean = serviceBeanList.get(k);
                if (serviceBean == null) {
                    continue;
                }
                List<PropertyBean> propertyList = serviceBean.getPropertyList();
                if (propertyList != null && propertyList.size() > 0) {
                    List<Property> deviceProperties = new ArrayList<>();
                    for (int n = 0; n < propertyList.size(); n++) {
                        PropertyBean propertyBean = propertyList.get(n);
                        if (propertyBean == null) {
                            continue;
                        }
                        Property deviceProperty = new Property();
                        deviceProperty.setPropertyId(propertyBean.getId());
                        deviceProperty.setPropertyValue(propertyBean.getValue());
                        deviceProperties.add(deviceProperty);
                        propertyIds.append(propertyBean.getId() + ",");
                        propertyValues.append(propertyBean.getValue() + ",");
                    }
                    propertyMap.put(serviceBean.getId(), deviceProperties);
                    serviceIds.append(serviceBean.getId() + ",");
                }
            }
            // If every entry was skipped, these strings are empty and setProperties is still
            // called with an empty map.
            String serviceId = serviceIds.toString();
            String propId = propertyIds.toString();
            String propValue = propertyValues.toString();
            reportControlStart(serviceId, propId, propValue, device,classConnectDm);
            try {
                // 设置属性
                device.setProperties(propertyMap);
                result = 0;
                reportControlSuccess(serviceId, propId, propValue, device,classConnectDm);
            } catch (DeviceException e) {
                reportControlFail(serviceId, propId, propValue, e.getErrorCode().getErrorCode(),
                        e.getErrorCode().getErrorCode() + e.getErrorCode().getErrorMsg(), device,classConnectDm);
                throw e;
            }
        } else {
            LogUtil.logWarn(TAG, "setDeviceProperty: null serviceBeanList");
            result = 5006;
        }
        return result;
    }

    /**
     * 获取属性值：先取默认属性，再从设备读取，最后取profile中的属性
     */
    public Object getPropertyValue3(BaseProfile profile, String serviceId, String propId) {
        // Lookup order for a DeviceProfile outside "baseInfo": a default property of the service
        // is taken from the profile; otherwise the device is asked. A null device or a null value
        // returns null without falling back to the profile. The profile is used as the fallback
        // only after a DeviceException, for "baseInfo", or for other profile types. The result may
        // be a DeviceProperty, a Property, or whatever findProperty returns.
        if (profile == null) {
            LogUtil.logWarn(TAG, "getPropertyValue, invalid profile.");
            return null;
        }
        if (profile instanceof DeviceProfile && !"baseInfo".equals(serviceId)) {
            Object propValue;
            DeviceProfile deviceProfile = (DeviceProfile) profile;
            DeviceProperty deviceProperty = null;
            List<String> propList = getDefaultServicePropertyMap().get(serviceId);
            if (propList != null && propList.size() > 0) {
                // The loop does not stop at a match, so a repeated id only repeats the same
                // lookup.
                for (String s : propList) {
                    if (TextUtils.equals(s, propId)) {
                        deviceProperty = findProperty(profile, serviceId, propId);
                    }
                }
            }
            if (deviceProperty != null) {
                LogUtil.logInfo(TAG, "<deviceLog> getPropertyValue from inner.");
                return deviceProperty;
            }
            try {
                Device device = getDeviceById(deviceProfile.getNodeId());
                if (device == null) {
                    LogUtil.logWarn(TAG, "<deviceLog> getPropertyValue, device is null.");
                    return null;
                }
                propValue = device.getProperty(serviceId, propId);
                if (propValue != null) {
                    LogUtil.logInfo(TAG, "<deviceLog> getPropertyValue from middle manager.");
                    // Stores the device's value into the profile before returning the Property
                    // itself; the cast assumes getProperty yields a Property.
                    deviceProfile.addService(serviceId, propId, ((Property) propValue).getPropertyValue());
                    return propValue;
                }
                return null;
            } catch (DeviceException e) {
                LogUtil.logError(TAG, "<deviceLog> getPropertyValue e:", e.getMessage());
            }
        }
        return findProperty(profile, serviceId, propId);
    }

    /**
     * 注册设备在线状态监听
     *
     * @param device   设备
     * @param observer 监听
     * @param type     通知匹配类型
     */
    public void registerDeviceOnlineStatusObserver(Device device, DeviceOnlineStatusObserver observer,
            OnlineStatusChangeInfo.NotificationMatchType type) {
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceOnlineStatusObserver, device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "registerDeviceOnlineStatusObserver");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceOnlineStatusObserver-");
            device.registerDeviceOnlineStatusObserver(observer, type);
            HAdmLink.reportDmApiSuccSimple("", "registerDeviceOnlineStatusObserver");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "register device failure! ", e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "registerDeviceOnlineStatusObserver",
                    e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
        }
    }

    /**
     * 执行设备动作
     *
     * @param deviceId       设备ID
     * @param serviceId      服务ID
     * @param actionBeans    动作集合
     * @param classConnectDm dm连接标识
     */
    public List<Action> doDeviceActions(String deviceId, String serviceId, List<Action> actionBeans,String classConnectDm)
            throws DeviceException {
        LogUtil.logInfo(TAG, "<DeviceManager> controlDevice getDevice-");
        // A missing device returns null instead of throwing. actionBeans must not be null, because
        // it is iterated without a check.
        Device device = getDeviceById(deviceId);
        if (device == null) {
            return null;
        }
        StringBuffer actionId = new StringBuffer();
        // Null actions are left out of the id string, which takes the form "a1,a2,", but the list
        // is passed to doActions unchanged.
        for (Action action : actionBeans) {
            if (action == null) {
                continue;
            }
            actionId.append(action.getActionId());
            actionId.append(",");
        }
        reportControlStart(serviceId, actionId.toString(), "", device,classConnectDm);
        try {
            List<Action> actions = device.doActions(serviceId, actionBeans); // 执行动作
            reportControlSuccess(serviceId, actionId.toString(), "", device,classConnectDm);
            return actions;
        } catch (DeviceException e) {
            reportControlFail(serviceId, actionId.toString(), "", e.getErrorCode().getErrorCode(),
                    e.getErrorCode().getErrorCode() + e.getErrorCode().getErrorMsg(), device,classConnectDm);
            throw e;
        }
    }

}
