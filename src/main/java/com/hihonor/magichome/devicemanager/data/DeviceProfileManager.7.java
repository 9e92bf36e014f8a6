package com.hihonor.magichome.devicemanager.data;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DevicePropertyForJs;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.profile.DeviceServiceForJs;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** DeviceProfileManager. */
public class DeviceProfileManager {
    public static final String CLIENT_NAME;

    private static final String TAG;

    public static volatile DeviceProfileManager instance;

    public volatile DeviceManager deviceManager;

    public volatile List<String> nodeIds;

    public volatile AtomicInteger requestCounter = new AtomicInteger(0);

    public volatile int connectState;

    public volatile long timestamp;

    public volatile String accountId = "";

    public volatile boolean cloudSyncSuccess = false;

    public volatile boolean serviceConnected = false;

    public final PublishSubject<Boolean> logoutSubject = PublishSubject.create();

    /**
     * toDeviceProfile.
     *
     * @param device Device
     * @return DeviceProfile
     * @throws DeviceException DeviceException
     */
    public DeviceProfile toDeviceProfile(Device device) throws DeviceException {
        DeviceProfile deviceProfile = new DeviceProfile();
        deviceProfile.setProdId(device.getProdId());
        deviceProfile.setDevId(device.getCloudId());
        deviceProfile.setNodeId(device.getNodeId());
        deviceProfile.setDeviceName(device.getDeviceName());
        deviceProfile.setDevType(device.getDevType());
        deviceProfile.setPartnerId(device.getPartnerId());
        // The MAC from the device record is set first. A String "mac" property under deviceInfo,
        // if read below, overwrites it.
        deviceProfile.setDevMac(formatMac(device.getMac()));
        // elapsedRealtime counts from boot, not wall-clock time. Compare updateTime only against
        // other elapsedRealtime values.
        deviceProfile.setUpdateTime(SystemClock.elapsedRealtime());
        deviceProfile.setMatterDevice(AppProxyUtil.getInstance().isMatterDevice(device));
        deviceProfile.setSsid(device.getSSID());
        deviceProfile.setThirdDevId(device.getThirdDevId());
        deviceProfile.setUdid(device.getUdid());
        // BLE products return early with at most one service, deviceInfo, holding only subDevType.
        // If that property is absent, no service list is set at all. If its value is not a String,
        // the property is added without a type or value.
        if (isBleProduct(device.getProdId(), "DeviceProfileManager_transferTo")) {
            // BLE devices only carry the sub device type
            Property subDevType = device.getSubDevType("deviceInfo", "subDevType");
            LogUtil.info(
                    TAG,
                    "ble subDevType property " + (subDevType == null ? "null" : subDevType.toString()));
            if (subDevType != null) {
                List<DeviceService> serviceList = new ArrayList<>();
                DeviceService deviceService = new DeviceService();
                deviceService.setServiceId("deviceInfo");
                serviceList.add(deviceService);
                List<DeviceProperty> propertyList = new ArrayList<>();
                DeviceProperty deviceProperty = new DeviceProperty();
                deviceProperty.setPropertyID("subDevType");
                Object propertyValue = subDevType.getPropertyValue();
                if (propertyValue instanceof String) {
                    deviceProperty.setType("string");
                    deviceProperty.setValue((String) propertyValue);
                }
                propertyList.add(deviceProperty);
                deviceService.setPropertyList(propertyList);
                deviceProfile.setServiceList(serviceList);
            }
            return deviceProfile;
        }
        LogUtil.info(TAG, "<getAllService> transferTo nodeId is " + SecurityUtil.maskId(device.getNodeId()));
        Map<String, List<String>> propertyIdMap = getPropertyIdMap(device.getProdId());
        Map<String, List<Property>> propertyMap = null;
        // With no property ID map for the product, no properties are fetched and the profile gets
        // an empty, non-null service list.
        if (propertyIdMap != null) {
            propertyMap = device.getProperty(propertyIdMap);
        } else {
            LogUtil.info(TAG, "<getAllService> transferTo propertyIdMap is null.");
        }
        List<DeviceService> requestService = new ArrayList<>();
        if (propertyMap != null) {
            for (Map.Entry<String, List<Property>> entry : propertyMap.entrySet()) {
                List<Property> properties = entry.getValue();
                DeviceService deviceService = new DeviceService();
                deviceService.setServiceId(entry.getKey());
                requestService.add(deviceService);
                // Services with no properties are still included, but with no property list set,
                // so their property list stays at the DeviceService default.
                if (properties == null || properties.size() <= 0) {
                    continue;
                }
                List<DeviceProperty> requestProperties = new ArrayList<>();
                for (Property property : properties) {
                    DeviceProperty currentProperty = new DeviceProperty();
                    currentProperty.setPropertyID(property.getPropertyId());
                    Object dmPropertyValue = property.getPropertyValue();
                    if (dmPropertyValue == null) {
                        // A null value is kept as type "unknow" with a null value rather than
                        // dropped, so every requested ID stays visible.
                        currentProperty.setType("unknow");
                        currentProperty.setValue(null);
                        requestProperties.add(currentProperty);
                        LogUtil.info(
                                TAG,
                                "<getAllService> transferTo value is null, dProp is "
                                        + currentProperty.getPropertyID());
                        continue;
                    }
                    if (dmPropertyValue instanceof String) {
                        currentProperty.setType("string");
                        String stringValue = (String) dmPropertyValue;
                        currentProperty.setValue(stringValue);
                        // Only deviceInfo/sn and deviceInfo/mac feed the top-level profile fields,
                        // and only when the value is a String.
                        if ("deviceInfo".equals(entry.getKey()) && "sn".equals(property.getPropertyId())) {
                            deviceProfile.setDevSn(stringValue);
                        } else if ("deviceInfo".equals(entry.getKey()) && "mac".equals(property.getPropertyId())) {
                            deviceProfile.setDevMac(formatMac(stringValue));
                        }
                    } else if (dmPropertyValue instanceof Float) {
                        currentProperty.setType("float");
                        currentProperty.setValue(String.valueOf((Float) dmPropertyValue));
                    } else if (dmPropertyValue instanceof Integer) {
                        currentProperty.setType("int32");
                        currentProperty.setValue(String.valueOf((Integer) dmPropertyValue));
                    } else if (dmPropertyValue instanceof Long) {
                        // Long values are labelled "uint64" whatever their sign.
                        currentProperty.setType("uint64");
                        currentProperty.setValue(String.valueOf((Long) dmPropertyValue));
                    } else if (dmPropertyValue instanceof Boolean) {
                        currentProperty.setType("bool");
                        currentProperty.setValue(String.valueOf((Boolean) dmPropertyValue));
                    } else if (dmPropertyValue instanceof Double) {
                        // A Double is reported as type "int" and its value is floored, not
                        // rounded. For example, 3.7 becomes "3" and -0.5 becomes "-1". Any
                        // fraction is lost here, unlike the JS conversion, which keeps the raw
                        // value.
                        currentProperty.setType("int");
                        currentProperty.setValue(
                                String.valueOf((int) Math.floor(((Double) dmPropertyValue).doubleValue())));
                    } else {
                        currentProperty.setType("unknow");
                    }
                    requestProperties.add(currentProperty);
                    String logValue = currentProperty.getValue();
                    // Single-character values such as "0", "1" or "true"-less flags like "5" are
                    // logged in clear. Longer values, and only those, go through maskValue. A null
                    // value is logged as "null".
                    if (logValue != null && logValue.length() != 1) {
                        logValue = SecurityUtil.maskValue(currentProperty.getValue());
                    }
                    LogUtil.info(
                            TAG,
                            "<getAllService> transferTo value is "
                                    + logValue
                                    + ", dProp is "
                                    + currentProperty.getPropertyID());
                }
                deviceService.setPropertyList(requestProperties);
            }
        } else {
            LogUtil.info(TAG, "<getAllService> transferTo propertyMap is null.");
        }
        LogUtil.info(TAG, "<getAllService> transferTo nodeId get services end.");
        deviceProfile.setServiceList(requestService);
        return deviceProfile;
    }

    /**
     * getDevice.
     *
     * @param deviceId DeviceId
     * @return Device
     */
    public Device getDeviceById(String deviceId) throws DeviceException {
        Device device;
        HAdmLink.reportStart("", "getDevice");
        // A missing manager yields null without throwing. A manager that is not ready throws
        // SERVICE_NOT_CONNECT instead. Callers must handle both outcomes.
        if (deviceManager == null) {
            HAdmLink.reportFailure("", "getDevice", "", "3", "DM service not init");
            LogUtil.warn(TAG, "deviceDm_getDeviceById fail: not init.");
            return null;
        }
        if (!isReady()) {
            HAdmLink.reportFailureWithFlag("", "getDevice", "", "4", "DM service not connected", true);
            LogUtil.warn(TAG, "deviceDm_getDeviceById fail: not connected.");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        try {
            device = deviceManager.getDevice(deviceId);
        } catch (DeviceException e) {
            HAdmLink.reportFailure("", "getDevice", "", "", e.getMessage());
            LogUtil.error(TAG, "deviceDm_getDeviceById error: " + e.getMessage());
            throw e;
        }

        // Success is reported even when getDevice returns null. A null here means "not found", not
        // a failure.
        HAdmLink.reportSuccess("", "getDevice");
        if (device == null) {
            LogUtil.info(TAG, "deviceDm_getDeviceById device null.");
        } else {
            LogUtil.info(TAG, "deviceDm_getDeviceById success.");
        }
        return device;
    }

    public final void bindDeviceManagerService() {
        // beginSection and endSection must pair on the same thread. Keep any early return between
        // them balanced.
        Trace.beginSection("bind device manager service");
        registerFrontListener();
        LogUtil.info(TAG, "end bind device manager");
        Trace.endSection();
    }

    /**
     * toDeviceProfile.
     *
     * @param device Device
     * @param callBack DeviceCallback
     */
    public void toDeviceProfileAsync(Device device, DeviceCallback<DeviceProfile> callBack) {
        // Calls made on the main thread are re-posted to the pool, and the same method is
        // re-entered there. The blocking device reads then never run on the UI thread. The
        // callback fires on the pool thread, not the caller's.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance()
                    .execute(
                            new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    toDeviceProfileAsync(device, callBack);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
            return;
        }
        DeviceProfile deviceProfile;
        try {
            deviceProfile = toDeviceProfile(device);
        } catch (DeviceException e) {
            deviceProfile = null;
            LogUtil.error(TAG, "deviceLog_dm transferTo error, msg " + e.getErrorCode().getErrorMsg());
        }
        if (callBack != null) {
            // Conversion failure is still delivered through onSuccess, with a null profile.
            // Callers must null-check and will never see onFail from this method.
            callBack.onSuccess(deviceProfile);
        }
    }

    /**
     * getDeviceProfileByIdForMesh.
     *
     * @param deviceId deviceId
     * @return Device
     * @throws DeviceException DeviceException
     */
    public Device getDeviceForMesh(String deviceId) throws DeviceException {
        LogUtil.info(TAG, "getDeviceByIdForMesh");
        // Returns null if the manager is missing or the device is unknown, and throws if the
        // service is not connected.
        Device mDevice = getDeviceById(deviceId);
        if (mDevice == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileByIdForMesh getDevice device == null -");
            return null;
        }
        LogUtil.info(
                TAG,
                "getDeviceProfileByIdForMesh nodeId :"
                        + SecurityUtil.maskId(deviceId)
                        + " success , share or other: "
                        + mDevice.getDevType());
        return mDevice;
    }

    /**
     * The result reaches serviceConnected through the result callback. onServiceConnect only
     * triggers a device config sync. A false return means the connect request itself was not
     * accepted.
     */
    public final void connectDeviceManager(AtomicInteger requestCounter) {
        boolean ret =
                instance.deviceManager.connect(
                        new DeviceConnectionCallback() {
                            @Override
                            public void onServiceConnect() {
                                LogUtil.info(TAG, "connected to device mgr");
                                deviceManager.syncDeviceConfig();
                            }

                            @Override
                            public void onServiceDisConnect() {
                                LogUtil.info(TAG, "service disconnected");
                                serviceConnected = false;
                            }
                        },
                        new DeviceCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                serviceConnected = true;
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                serviceConnected = false;
                                LogUtil.debug(DeviceProfileManager.TAG, "connectDeviceManager error: " + code);
                            }
                        },
                        accountId);

        if (!ret) {
            LogUtil.info(TAG, "failed connected to device mgr");
            // This resets the instance counter, while the threshold test below reads the parameter
            // passed in. connectState only drops while it is above zero, so this path never drives
            // it negative.
            DeviceProfileManager.this.requestCounter.set(0);
            if (connectState > 0 && requestCounter.get() >= 3) {
                connectState--;
                HAdmLink.reportError("", "connect", "", "connect is false");
            }
        }
    }

    /**
     * getDeviceNew.
     *
     * @param deviceId DeviceId
     * @return Device
     */
    public Device getDeviceByIdNew(String deviceId) throws DeviceException {
        Device device;
        HAdmLink.reportStart("", "getDevice");
        if (deviceManager == null) {
            HAdmLink.reportFailure("", "getDevice", "", "3", "DM service not init");
            LogUtil.warn(TAG, "deviceDm_getDeviceByIdNew fail: not init.");
            return null;
        }
        // Readiness here is judged by the serviceConnected flag set in the connect callbacks, not
        // by isReady() as in getDeviceById.
        if (!serviceConnected) {
            HAdmLink.reportFailureWithFlag("", "getDevice", "", "4", "DM service not connected", true);
            LogUtil.warn(TAG, "deviceDm_getDeviceByIdNew fail: not connected.");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        try {
            device = deviceManager.getDevice(deviceId);
        } catch (DeviceException e) {
            HAdmLink.reportFailure("", "getDevice", "", "", e.getMessage());
            LogUtil.error(TAG, "deviceDm_getDeviceByIdNew error: " + e.getMessage());
            throw e;
        }
        HAdmLink.reportSuccess("", "getDevice");
        LogUtil.info(TAG, "deviceDm_getDeviceByIdNew success.");
        return device;
    }

    public final io.reactivex.rxjava3.core.SingleSource<List<Device>> loadDevicesSingle(
            DeviceManager deviceManager) throws Throwable {
        // Returns an empty list if either the argument or the held manager is null. getHomeDevices
        // runs immediately when this method is called, not when the Single is subscribed, because
        // Single.just takes an already computed value.
        if (deviceManager == null || this.deviceManager == null) {
            return Single.just(new ArrayList());
        }
        return Single.just(getHomeDevices());
    }

    /**
     * transferTo for device test version.
     */
    public final DeviceProfile toDeviceTestProfile(Device mDevice) throws DeviceException {
        try {
            DeviceProfile deviceProfile = new DeviceProfile();
            // A null device yields a profile with no identity fields and an empty service list,
            // not null.
            if (mDevice != null) {
                deviceProfile.setProdId(mDevice.getProdId());
                deviceProfile.setDevId(mDevice.getCloudId());
                deviceProfile.setNodeId(mDevice.getNodeId());
                deviceProfile.setDeviceName(mDevice.getDeviceName());
                deviceProfile.setDevType(mDevice.getDevType());
                deviceProfile.setMatterDevice(AppProxyUtil.getInstance().isMatterDevice(mDevice));
                LogUtil.info(
                        TAG, "<getAllService> transferTo nodeId is " + SecurityUtil.maskId(mDevice.getNodeId()));
            }

            List<DeviceService> requestService = new ArrayList<>();
            if (mDevice != null) {
                ProductModelInfo model =
                        getProductModelInfo(mDevice.getProdId(), "DeviceProfileManager_transferToForDeviceTestDetail");
                if (model == null) {
                    LogUtil.info(TAG, "<getAllService> transferTo propertyMap is null.");
                } else {
                    List<DeviceService> deviceServiceList = getFilteredServices(model.getProfile());
                    long getAttributeTime = System.currentTimeMillis();
                    for (DeviceService deviceService : deviceServiceList) {
                        Service service = mDevice.getService(deviceService.getServiceId());
                        // The 10 second budget is measured from before the loop and checked only
                        // after each getService or getProperty call returns. A single slow call
                        // can overrun it. Hitting it discards everything collected so far and
                        // returns null, not a partial profile.
                        if (System.currentTimeMillis() - getAttributeTime > 10 * 1000) {
                            // 属性获取总时长不超过10秒
                            LogUtil.info(TAG, "<getAllService> transferTo propertyMap timeout.");
                            return null;
                        }

                        // This fast path is taken only when the service reports exactly as many
                        // properties as the product template lists. Output order then follows the
                        // service's own property order. IDs not in the template are dropped, so a
                        // count match with different IDs yields fewer properties.
                        if (service != null
                                && service.getProperties() != null
                                && service.getProperties().size() == deviceService.getPropertyList().size()) {
                            Collection<Property> properties = service.getProperties().values();
                            requestService.add(deviceService);

                            Map<String, DeviceProperty> requestHashMap = new HashMap<>();
                            for (DeviceProperty deviceProperty : deviceService.getPropertyList()) {
                                // Template DeviceProperty objects are reused and mutated in place.
                                // Their values and the service's property list are overwritten on
                                // the objects returned by getFilteredServices. Values are set
                                // through String.valueOf without setting a type.
                                requestHashMap.put(deviceProperty.getPropertyID(), deviceProperty);
                            }

                            List<DeviceProperty> requestProperties = new ArrayList<>();
                            for (Property property : properties) {
                                if (!requestHashMap.containsKey(property.getPropertyId())) {
                                    // 不是属性列表中的属性，略过
                                    continue;
                                }
                                // 从DM获取当前属性value
                                Object dmPropertyValue = property.getPropertyValue();

                                // 获取转换后属性
                                DeviceProperty currentProperty = requestHashMap.get(property.getPropertyId());

                                if (null == dmPropertyValue) {
                                    // 如果属性值为null，直接赋值给转换后属性
                                    currentProperty.setValue(null);
                                    requestProperties.add(currentProperty);
                                    LogUtil.info(
                                            TAG,
                                            "<getAllService> transferTo value is null, dProp is "
                                                    + currentProperty.getPropertyID());
                                    continue;
                                }

                                currentProperty.setValue(String.valueOf(dmPropertyValue));
                                requestProperties.add(currentProperty);

                                LogUtil.info(
                                        TAG,
                                        "<getAllService> transferTo value is "
                                                + SecurityUtil.maskValue(currentProperty.getValue())
                                                + ", dProp is "
                                                + currentProperty.getPropertyID());
                            }
                            deviceService.setPropertyList(requestProperties);
                        } else {
                            // In the slow path each template property is read individually from
                            // the device. Services are added even when the template lists no
                            // properties.
                            List<DeviceProperty> propertyList = deviceService.getPropertyList();
                            requestService.add(deviceService);

                            if ((propertyList == null) || (propertyList.size() <= 0)) {
                                continue;
                            }

                            List<DeviceProperty> requestProperties = new ArrayList<>();
                            for (DeviceProperty currentProperty : propertyList) {
                                // 从DM获取当前属性
                                Property dmProperty =
                                        mDevice.getProperty(deviceService.getServiceId(), currentProperty.getPropertyID());
                                if (System.currentTimeMillis() - getAttributeTime > 10 * 1000) {
                                    // 属性获取总时长不超过10秒
                                    LogUtil.info(TAG, "<getAllService> transferTo propertyMap timeout.");
                                    return null;
                                }

                                // 获取DM属性的值
                                Object dmPropertyValue = null;
                                if (dmProperty != null) {
                                    dmPropertyValue = dmProperty.getPropertyValue();
                                }

                                if (null == dmPropertyValue) {
                                    // 如果属性值为null，直接赋值给转换后属性
                                    currentProperty.setValue(null);
                                    requestProperties.add(currentProperty);
                                    LogUtil.info(
                                            TAG,
                                            "<getAllService> transferTo value is null, dProp is "
                                                    + currentProperty.getPropertyID());
                                    continue;
                                }

                                currentProperty.setValue(String.valueOf(dmPropertyValue));
                                requestProperties.add(currentProperty);

                                LogUtil.info(
                                        TAG,
                                        "<getAllService> transferTo value is "
                                                + SecurityUtil.maskValue(currentProperty.getValue())
                                                + ", dProp is "
                                                + currentProperty.getPropertyID());
                            }

                            deviceService.setPropertyList(requestProperties);
                        }
                    }
                }
            } else {
                LogUtil.info(TAG, "<getAllService> transferTo propertyMap is null.");
            }
            LogUtil.info(TAG, "<getAllService> transferTo nodeId get services end.");

            deviceProfile.setServiceList(requestService);
            return deviceProfile;
        } catch (DeviceException e) {
            LogUtil.error(TAG, "transferTo failed." + e.getMessage());
            return null;
        }
    }

    public void getDeviceCmdEncodeType(
            String nodeId, DeviceCallback<Device.CmdEncodeType> callback) {
        // Like the profile conversion, this re-dispatches itself off the main thread. The callback
        // is therefore invoked on a pool thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance()
                    .execute(
                            new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    getDeviceCmdEncodeType(nodeId, callback);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
            return;
        }
        LogUtil.info(TAG, "<DeviceManager> getDeviceCmdEncodeType --" + SecurityUtil.maskId(nodeId));
        if (!isReady()) {
            if (callback != null) {
                callback.onFail(
                        ErrorCode.SERVICE_NOT_CONNECT.getErrorCode() + "",
                        ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg());
            }
            return;
        }
        Device device = null;
        try {
            device = getDeviceById(nodeId);
        } catch (DeviceException e) {
            // A DeviceException is only logged. A lookup error and a missing device both reach the
            // caller as onFail("device is null").
            LogUtil.error(TAG, "<DeviceManager> getDeviceCmdEncodeType error --" + e);
        }
        if (device == null) {
            if (callback != null) {
                callback.onFail("device is null", "device is null");
            }
            return;
        }
        final Device.CmdEncodeType cmdEncodeType = device.getCmdEncodeType();
        LogUtil.info(TAG, "<DeviceManager> getDeviceCmdEncodeType type is --" + cmdEncodeType);
        if (callback != null) {
            callback.onSuccess(cmdEncodeType);
        }
    }

    public final void waitForDeviceReady(SingleEmitter<DeviceManager> emitter)
            throws Throwable {
        // This blocks the calling thread for up to 30 seconds waiting for the first logoutSubject
        // item. A timeout exception is swallowed. If the subject completes empty, FALSE is
        // returned instead. The emitter is signalled only when cloud sync succeeded and a manager
        // exists. Otherwise it receives nothing from here.
        if (!cloudSyncSuccess) {
            try {
                logoutSubject
                        .timeout(30000, TimeUnit.MILLISECONDS)
                        .blockingFirst(Boolean.FALSE);
            } catch (Exception e) {
                LogUtil.debug(TAG, "timeout2");
            }
        }
        LogUtil.info(TAG, "syncDevicesSuccess " + cloudSyncSuccess);
        if (cloudSyncSuccess && deviceManager != null) {
            LogUtil.info(TAG, "deviceManager ready");
            emitter.onSuccess(deviceManager);
        }
    }

    /**
     * 转换DM device为H5 js所需格式.
     */
    public final DeviceProfileForJs toDeviceProfileForJs(Device mDevice) throws DeviceException {
        DeviceProfileForJs deviceProfile = new DeviceProfileForJs();
        deviceProfile.setProdId(mDevice.getProdId());
        deviceProfile.setDevId(mDevice.getCloudId());
        deviceProfile.setNodeId(mDevice.getNodeId());
        deviceProfile.setDeviceType(String.valueOf(mDevice.getDevType()));
        deviceProfile.setDeviceName(
                AppProxyUtil.getInstance().formatDeviceName(mDevice.getDeviceName(), false));

        // 通过Device接口获取profile
        LogUtil.info(
                TAG,
                "<getAllService> transferToForJS nodeId is " + SecurityUtil.maskId(mDevice.getNodeId()));
        List<Service> services;
        long startTime = System.currentTimeMillis();
        // Devices with a partner ID expose only their reported services. Others are queried in
        // full, and that query is timed.
        if (!TextUtils.isEmpty(mDevice.getPartnerId())) {
            services = mDevice.getAllReportedServices();
        } else {
            LogUtil.info(
                    TAG,
                    "<getAllService> start:" + startTime);

            services = mDevice.getAllService();
            LogUtil.info(
                    TAG,
                    "<getAllService> end:" + ((System.currentTimeMillis() - startTime) / 1000) + "s");
        }

        List<DeviceServiceForJs> deviceServices = new ArrayList<>();
        if (services != null) {
            for (Service serviceIt : services) {
                DeviceServiceForJs deviceServiceJs = new DeviceServiceForJs();
                deviceServiceJs.setServiceId(serviceIt.getServiceId());

                deviceServiceJs.setTitle(serviceIt.getTitle());

                deviceServices.add(deviceServiceJs);

                Map<String, Property> properties = getServiceProperties(serviceIt);

                List<DevicePropertyForJs> devicePropertys = new ArrayList<>();
                if (properties != null) {
                    for (Property property : properties.values()) {
                        DevicePropertyForJs deviceProperty = new DevicePropertyForJs();
                        deviceProperty.setPropertyID(property.getPropertyId());

                        Object dmPropertyValue = property.getPropertyValue();

                        if (dmPropertyValue == null) {
                            // 如果属性值为null，直接赋值给转换后属性
                            deviceProperty.setType("unknow");
                            deviceProperty.setValue(null);
                            devicePropertys.add(deviceProperty);
                            continue;
                        }
                        // Only a String devName is reformatted for display. Other values pass
                        // through unchanged as objects, not strings.
                        if (TextUtils.equals(property.getPropertyId(), "devName") &&
                                dmPropertyValue instanceof String) {
                            deviceProperty.setValue(AppProxyUtil.getInstance().formatDeviceName(
                                    (String) dmPropertyValue, false));
                        } else {
                            deviceProperty.setValue(dmPropertyValue);
                        }

                        if (dmPropertyValue instanceof String) {
                            deviceProperty.setType("string");
                        } else if (dmPropertyValue instanceof Float) {
                            deviceProperty.setType("float");
                        } else if (dmPropertyValue instanceof Integer) {
                            deviceProperty.setType("int32");
                        } else if (dmPropertyValue instanceof Long) {
                            deviceProperty.setType("uint64");
                        } else if (dmPropertyValue instanceof Boolean) {
                            deviceProperty.setType("bool");
                        } else if (dmPropertyValue instanceof Double) {
                            // The type label matches toDeviceProfile, but the Double value is left
                            // unfloored, so a value labelled "int" may still carry a fraction.
                            deviceProperty.setType("int");
                        } else {
                            deviceProperty.setType("unknow");
                        }

                        devicePropertys.add(deviceProperty);
                    }
                }
                deviceServiceJs.setPropertyList(devicePropertys);
            }
        }
        deviceProfile.setServiceList(deviceServices);
        OnlineStatus onlineStatus = mDevice.getOnlineStatus();
        // A null online status leaves the field unset rather than writing a placeholder.
        if (onlineStatus != null) {
            deviceProfile.setOnlineStatus(onlineStatus.name());
        }

        deviceProfile.setOnlineTypeList(mDevice.getOnlineType());
        LogUtil.info(
                TAG,
                "<getAllService> transferToForJS nodeId is "
                        + SecurityUtil.anonymizeId(mDevice.getNodeId())
                        + " ,OnlineStatus : "
                        + onlineStatus
                        + ",OnlineTypeList : "
                        + GsonUtil.toJson(mDevice.getOnlineType()));
        return deviceProfile;
    }
}
