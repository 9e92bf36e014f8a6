package com.hihonor.magichome.pluginmanager.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.bean.PropertyBeanMbb;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers plugin requests over the IPluginRequestManager binder interface. Each handler returns 0
 * on success and a nonzero code otherwise. Synchronous handlers write their output into the
 * caller's result bundle. Asynchronous handlers return 0 once work is queued and deliver the
 * outcome later through the plugin listener.
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {
    private Context mContext;

    /**
     * Writes the current orientation into the caller's bundle. Reports "1" on entry, "2" on the
     * failure path and "3" on success, the same pattern the other reporting handlers use.
     */
    private int getPadScreenLandscape(Bundle propertyValue, String pluginId) {
        String method = "getPadScreenLandscape";
        ApiHAManager.reportNativeApi(new ApiHAParam("1", method, pluginId));
        if (propertyValue == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "getPadScreenLandscape: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                    "null result bundle", "-101"));
            return 5006;
        }

        // Orientation is read from the application context, so it reflects the app's configuration
        // at the moment of the call, not the plugin's own window.
        boolean isLandscape = SysUtil.isLandscape(HonorApplication.getAppContext());
        LogUtil.logInfo("PluginRequestManagerTag", "getPadScreenLandscape isLandscape : " + isLandscape);
        propertyValue.putBoolean("padIsLandscape", isLandscape);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", method, pluginId));
        return 0;
    }

    /**
     * Builds a JSON snapshot of the device's services and properties plus its product model. The
     * result bundle is checked before param, so a null result wins over a missing nodeId.
     */
    private int getDeviceProfileForMidea(Bundle param, Bundle result, String pluginId) {
        String method = "getDeviceProfileForMidea";
        ApiHAManager.reportNativeApi(new ApiHAParam("1", method, pluginId));
        if (result == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea getDeviceProperty: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                    "null result bundle", "-101"));
            return 5006;
        }

        String nodeId = param.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea getDeviceProperty: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                    "nodeId is null", "-101"));
            return 5006;
        } else {
            LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea nodeId = " + SecurityUtil.maskEdges(nodeId));

            try {
                Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
                if (null == device) {
                    LogUtil.logWarn("PluginRequestManagerTag", "getDeviceProfileForMidea device is null");
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                            "device is null"));
                    return 5008;
                }
                String productModel = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                        .getProductModel(device.getProdId(), "PluginRequestManagerImpl_getDeviceProfileForMidea");
                // Output shape: {"prdID":..., "serviceList":[{"id":..., "propertyList":[{"id":...,
                // "value":...}]}]}.
                Map<String, Service> mapServices = device.getServices();
                JSONArray servicesJson = new JSONArray();
                for (Service service : mapServices.values()) {
                    if (service == null) {
                        continue;
                    }
                    JSONObject serviceInfo = new JSONObject();
                    serviceInfo.put("id", service.getServiceId());
                    Map<String, Property> propertyMap = service.getProperties();
                    // A service with no properties is left out of serviceList entirely, not
                    // emitted with an empty propertyList.
                    if (propertyMap == null || propertyMap.isEmpty()) {
                        LogUtil.logWarn("PluginRequestManagerTag", "propertyMap is null");
                        continue;
                    }
                    JSONArray propertyArray = new JSONArray();
                    for (Property property : propertyMap.values()) {
                        JSONObject propertyInfo = new JSONObject();
                        propertyInfo.put("id", property.getPropertyId());
                        propertyInfo.put("value", property.getPropertyValue());
                        propertyArray.put(propertyInfo);
                    }
                    serviceInfo.put("propertyList", propertyArray);
                    servicesJson.put(serviceInfo);
                }
                JSONObject finalJson = new JSONObject();
                finalJson.put("prdID", device.getProdId());
                finalJson.put("serviceList", servicesJson);

                LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea Services:" + finalJson.toString());
                result.putString("deviceProfile", finalJson.toString());
                result.putString("modelProfile", productModel);
                // A missing online status is reported as "Offline", so the onlineStatus key is
                // always present on success.
                if (null != device.getOnlineStatus()) {
                    result.putString("onlineStatus", device.getOnlineStatus().name());
                    LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea OnlineStatus:" + device.getOnlineStatus().name());
                } else {
                    result.putString("onlineStatus", "Offline");
                    LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea device.getOnlineStatus() is null");
                    LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea OnlineStatus Offline");
                }
                ApiHAParam apiHAParam = new ApiHAParam("3", method, pluginId);
                apiHAParam.setDetail(LogUtil.formatMessage("finalJson={},productModel={}",
                        finalJson.toString(), productModel));
                ApiHAManager.reportNativeApi(apiHAParam);
                return 0;
            } catch (DeviceException e) {
                LogUtil.logError("PluginRequestManagerTag", "getDeviceProfileForMidea DeviceException code:"
                        + e.getErrorCode().getErrorCode());
                LogUtil.logError("PluginRequestManagerTag", "getDeviceProfileForMidea DeviceException message:",
                        e.getMessage());
                ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                        "Exception:" + e.getErrorCode().getErrorMsg()));
            } catch (JSONException e) {
                LogUtil.logError("PluginRequestManagerTag", "getDeviceProfileForMidea JSONException de:", e.getMessage());
                ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                        "Exception:" + e.getMessage()));
            }
        }
        // Both caught exception types fall through to here and return 5009 after reporting "2".
        return 5009;
    }

    private int getLoginInfo(Bundle result, String pluginId) {
        String method = "getLoginInfo";
        ApiHAManager.reportNativeApi(new ApiHAParam("1", method, pluginId));
        if (result == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "getLoginInfo: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                    "null result bundle", "-101"));
            return 5006;
        }
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "getLoginInfo: user not login");
            boolean isLogin = LoginManager.getInstance().isLogin();
            ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                    "user not login isLogin:" + isLogin));
            return 5007;
        }
        result.putString("userId", accountInfo.getUserId());
        result.putString("accessToken", accountInfo.getAccessToken());
        result.putString("nickName", accountInfo.getLoginUserName());
        result.putString("accountName", accountInfo.getAccountName());
        ApiHAManager.reportNativeApi(new ApiHAParam("3", method, pluginId));
        return 0;
    }

    /**
     * Looks up one property value. Returns 5006 for any missing input, 5008 for an unknown device
     * and 5009 for a missing property or a failed lookup.
     */
    private int getServicePropertyForDeviceTest(Bundle param, Bundle result) {
        if (null == result) {
            LogUtil.logWarn("PluginRequestManagerTag", "getServiceProperty: null result bundle");
            return 5006;
        }
        String nodeId = param.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getServiceProperty: null deviceId");
            return 5006;
        }

        String serviceId = param.getString("serviceId");
        if (StringUtil.isNullOrEmpty(serviceId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getServiceProperty: null serviceId");
            return 5006;
        }

        String propertyName = param.getString("propertyName");
        if (StringUtil.isNullOrEmpty(propertyName)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getServiceProperty: null property name");
            return 5006;
        }
        LogUtil.logInfo("PluginRequestManagerTag", "nodeId = " + SecurityUtil.maskEdges(nodeId));
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
            if (null == device) {
                LogUtil.logWarn("PluginRequestManagerTag", "device is null");
                return 5008;
            }
            String propertyValueResult = "";
            // The lookup runs on the shared pool, but get() blocks the calling binder thread until
            // it finishes. Interruption and task failure both end in 5009.
            Property property = ThreadPoolManager.getInstance()
                    .submitTask(
                            () -> findServiceProperty(device, serviceId, propertyName))
                    .get();
            if (null == property) {
                return 5009;
            }
            // A property that exists with a null value is returned as an empty string, not
            // omitted. Callers cannot tell it apart from an empty value.
            Object propertyValue = property.getPropertyValue();
            if (null != propertyValue) {
                propertyValueResult = String.valueOf(propertyValue);
            }
            result.putString("propertyValue", propertyValueResult);
        } catch (DeviceException | ExecutionException | InterruptedException e) {
            LogUtil.logError("PluginRequestManagerTag", "getServiceProperty error,", e.getMessage());
            return 5009;
        }
        return 0;
    }

    /**
     * Serializes the stored product profile with fastjson. Unlike the other handlers, a missing
     * product or profile returns -1, not 5008.
     */
    private int getProductProfileForDeviceTest(Bundle param, Bundle result) {
        if (param == null) {
            LogUtil.logWarn("PluginRequestManagerTag", "getProductProfile null bundle");
            return 5006;
        }
        String prodId = param.getString("prodId");
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getProductProfile null prodId");
            return 5006;
        }
        LogUtil.logInfo("PluginRequestManagerTag", "getProductProfile prodId = " + prodId);
        HomeRepository homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
        ProductInfoEntity productInfoEntity = homeRepository.queryProductInfo(prodId);
        ProductModelInfo productInfo = null;
        if (null != productInfoEntity) {
            productInfo = productInfoEntity.modelInfo;
        }
        if (null == productInfo || null == productInfo.getProfile()) {
            LogUtil.logInfo("PluginRequestManagerTag", "getProductProfile Profile is null");
            return -1;
        }
        result.putString("productProfile", JSON.toJSONString(productInfo.getProfile()));
        return 0;
    }

    /**
     * Asynchronous: returns 0 as soon as the task is queued, and the device info arrives later via
     * the listener. pluginId is checked before param, so 6002 takes precedence over 6001.
     */
    private int getMbbDeviceInfoForDeviceTest(String pluginId, Bundle param) {
        if (TextUtils.isEmpty(pluginId)) {
            LogUtil.logInfo("PluginRequestManagerTag", "getMbbDeviceInfoForDeviceTest: null pluginId");
            return 6002;
        }
        if (param == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "getMbbDeviceInfoForDeviceTest: null param");
            return 6001;
        }
        String nodeId = param.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbDeviceInfoForDeviceTest: null nodeId");
            return 5006;
        }
        // The task gets a copy of the request, so every request field is echoed back with the
        // reply without touching the caller's bundle.
        Bundle result = new Bundle();
        result.putAll(param);
        ThreadPoolManager.getInstance()
                .execute(new PluginRequestManagerImpl$29(this, nodeId, result, pluginId));
        return 0;
    }

    /**
     * Synchronous, unlike the other Mbb handlers. It reads the BLE device view info directly and
     * returns 5008 when the node is unknown.
     */
    private int getMbbAllDeviceInfoForDeviceTest(Bundle param, Bundle result) {
        if (result == null) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbAllDeviceInfoForDeviceTest: null result bundle");
            return 5006;
        }
        String nodeId = param.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbAllDeviceInfoForDeviceTest: null nodeId");
            return 5006;
        }
        BleDeviceManager bleDeviceManager = BleDeviceManager.getInstance(mContext);
        DeviceInfo deviceInfo = bleDeviceManager.getDeviceViewInfo(nodeId);
        if (deviceInfo == null) {
            return 5008;
        }
        result.putString("deviceInfo", JSON.toJSONString(deviceInfo));
        return 0;
    }

    /**
     * Asynchronous property read. Returns 0 once queued, and the value or error is delivered
     * through the listener on a copy of the request bundle.
     */
    private int getMbbServicePropertyForDeviceTest(String pluginId, Bundle param) {
        String methodName = "Plugin getMbbServicePropertyForDeviceTest";
        if (TextUtils.isEmpty(pluginId)) {
            LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null pluginId");
            return 6002;
        }
        if (param == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null param");
            return 6001;
        }

        String propertyType = param.getString("propertyType");
        // getInt yields 0 when a key is absent, so a missing propertyIndex or serviceId silently
        // selects index 0 rather than failing validation.
        int propertyIndex = param.getInt("propertyIndex");
        int serviceIndex = param.getInt("serviceId");
        String nodeId = param.getString("nodeId");
        LogUtil.logWarn("PluginRequestManagerTag", methodName + " deviceType:" + propertyType);
        if (StringUtil.isNullOrEmpty(propertyType)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbServicePropertyForDeviceTest: null type");
            return 5006;
        }
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbServicePropertyForDeviceTest: null nodeId");
            return 5006;
        }
        Bundle result = new Bundle();
        result.putAll(param);
        ThreadPoolManager.getInstance()
                .execute(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        // preRunMethod and sufRunMethod must bracket the body. sufRunMethod sits
                        // after the try/catch so it runs whether sendMbbProperty succeeds or
                        // throws an Exception.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        try {
                            PropertyBeanMbb propertyBeanMbb = new PropertyBeanMbb("", propertyIndex, 0, "", propertyType);
                            PluginRequestManagerImpl.sendMbbProperty(PluginRequestManagerImpl.this, pluginId, nodeId,
                                    serviceIndex, propertyBeanMbb, result);
                        } catch (Exception e) {
                            LogUtil.logError("PluginRequestManagerTag", "getMbbServicePropertyForDeviceTest Exception, e = " + e.getMessage());
                            // Any exception while sending is reported to the plugin as 5429 rather
                            // than being lost on the pool thread.
                            int propertyError = 5429;
                            PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId,
                                    propertyError, result);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
        return 0;
    }

    /**
     * Asynchronous battery query with the same validation order and return codes as
     * getMbbDeviceInfoForDeviceTest.
     */
    private int getMbbDeviceBatteryForDeviceTest(String pluginId, Bundle param) {
        if (TextUtils.isEmpty(pluginId)) {
            LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null pluginId");
            return 6002;
        }
        if (param == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null param");
            return 6001;
        }

        String nodeId = param.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbDeviceBatteryForDeviceTest: null nodeId");
            return 5006;
        }

        Bundle result = new Bundle();
        result.putAll(param);
        ThreadPoolManager.getInstance()
                .execute(new PluginRequestManagerImpl$28(this, nodeId, result, pluginId));
        return 0;
    }

    /**
     * An empty package name returns -1. A package RePlugin does not know still succeeds, with
     * pluginVersion 0.
     */
    private int getPluginVersionInfoForDeviceTest(Bundle msg, Bundle result) {
        String pkgName = msg.getString("packageName");
        if (TextUtils.isEmpty(pkgName)) {
            return -1;
        }
        int pluginNewVersion = 0;
        PluginInfo pluginInfo = RePlugin.getPluginInfo(pkgName);
        if (pluginInfo != null) {
            pluginNewVersion = pluginInfo.getVersion();
        }
        result.putInt("pluginVersion", pluginNewVersion);
        return 0;
    }

    /**
     * Reads one named property from the stored product model. Returns 5006 for missing input, 5008
     * when the product or its model is absent and 5009 when the lookup task fails.
     */
    private int getProdProperty(Bundle param, Bundle result, String pluginId) {
        String methodName = "getProdProperty";
        ApiHAManager.reportNativeApi(new ApiHAParam("1", methodName, pluginId));
        if (null == result) {
            LogUtil.logInfo("PluginRequestManagerTag", "getProdProperty: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, pluginId,
                    "null result bundle", "-101"));
            return 5006;
        }

        String prodId = param.getString("prodId");
        if (StringUtil.isNullOrEmpty(prodId)) {
            LogUtil.logInfo("PluginRequestManagerTag", "getProdProperty: null prodId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, pluginId,
                    "null prodId", "-101"));
            return 5006;
        }
        String propertyName = param.getString("propertyName");
        if (StringUtil.isNullOrEmpty(propertyName)) {
            LogUtil.logInfo("PluginRequestManagerTag", "getProdProperty: null property name");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, prodId,
                    "null property name", "-101"));
            return 5006;
        }
        LogUtil.logInfo("PluginRequestManagerTag", "prodId = " + prodId);
        try {
            HomeRepository homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
            ProductInfoEntity productInfoEntity = homeRepository.queryProductInfo(prodId);
            if (productInfoEntity == null) {
                ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, prodId,
                        "productInfoEntity is null"));
                return 5008;
            }
            ProductModelInfo productModelInfo = productInfoEntity.modelInfo;
            if (productModelInfo == null) {
                LogUtil.logInfo("PluginRequestManagerTag", "productInfo is null");
                ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, prodId,
                        "productInfo is null"));
                return 5008;
            }
            String propertyValueResult = "";
            // Blocks the binder thread on the pool task. A value that is not a String, including
            // null, is returned as an empty string.
            Object value = ThreadPoolManager.getInstance()
                    .submitTask(() -> queryProdProperty(productModelInfo, propertyName)).get();
            if (value instanceof String) {
                propertyValueResult = (String) value;
            }
            ApiHAManager.reportNativeApi(new ApiHAParam("3", methodName, pluginId));
            result.putString("propertyValue", propertyValueResult);
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.logError("PluginRequestManagerTag", "getProdProperty error,", e.getMessage());
            ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, prodId,
                    "Exception:" + e.getMessage()));
            return 5009;
        }
        return 0;
    }

    // Collects online cloud and BLE devices in the background and reports them through the plugin listener.
    private int getOnlineDevicesForDeviceTest(String pluginId, Bundle param) {
        // Returns 0 once the task is queued, and the outcome arrives via the listener: 5403 with
        // deviceProfiles, or 5404 with errorDesc. Only a null param or an empty requestId is
        // rejected synchronously.
        LogUtil.logInfo("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest start");
        if (null == param) {
            LogUtil.logWarn("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest invalid param");
            return 5006;
        }
        String requestId = param.getString("requestId");
        if (StringUtil.isNullOrEmpty(requestId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest invalid requestId");
            return 5006;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Unlike the Mbb handlers, the reply is written into the caller's own param bundle
                // rather than a copy.
                DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
                try {
                    List deviceInfoList = deviceProfileManager.getOnlineDeviceInfoListForDeviceTest(
                            "PluginRequestManagerImpl_getOnlineDevicesForDeviceTest");
                    List<DeviceProfile> bleDeviceProfileList = BleDeviceManager
                            .getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this))
                            .getOnlineDeviceProfiles();
                    // BLE profiles are appended to the cloud list, so the serialized array holds
                    // cloud entries first, then BLE ones. addAll mutates the list returned by
                    // getOnlineDeviceInfoListForDeviceTest.
                    if (null != bleDeviceProfileList && bleDeviceProfileList.size() > 0) {
                        deviceInfoList.addAll(bleDeviceProfileList);
                    }
                    // 5404 is sent when neither source yields a device, so an empty array is never
                    // returned with 5403.
                    if (CollectionUtils.isEmpty(deviceInfoList)) {
                        LogUtil.logInfo("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest error,无法获取到在线设备信息");
                        param.putString("errorDesc", "获取在线设备接口失败,无法获取到任何可用在线设备信息");
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5404, param);
                    } else {
                        LogUtil.logInfo("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest 可以获取在线设备");
                        String deviceProfiles = JSON.toJSONString(deviceInfoList);
                        param.putString("deviceProfiles", deviceProfiles);
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5403, param);
                    }
                } catch (DeviceException e) {
                    // A DeviceException from the cloud query is also reported as 5404, with its
                    // error code carried in errorDesc.
                    LogUtil.logError("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest exception", String.valueOf(e.getErrorCode().getErrorCode()));
                    param.putString("errorDesc", "获取在线设备接口异常,错误码为:" + e.getErrorCode().getErrorCode());
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5404, param);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        return 0;
    }
}
