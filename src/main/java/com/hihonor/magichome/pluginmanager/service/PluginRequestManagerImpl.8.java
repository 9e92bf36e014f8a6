package com.hihonor.magichome.pluginmanager.service;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.bean.H5RequestInfo;
import com.hihonor.magichome.activity.home.jsBridge.repo.H5Repository;
import com.hihonor.magichome.adddevice.DeviceTestManager;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.shake.PropertyManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.bean.OtherMbbDeviceProfileBean;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.riskManage.TextIdentifyRepository;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Plugin端 调用主应用统一处理类
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {

    /**
     * Text check applied to device names before the rename methods store them.
     */
    TextIdentifyRepository mTextIdentifyRepository;

    /**
     * Starts a device-test scan whose results are keyed by requestId. It needs requestId and at
     * least one of udid, sn or mac; otherwise it returns 5006.
     */
    private int scanDeviceForDeviceTest(String platId, Bundle bundle) {
        LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest start");
        if (bundle == null) {
            LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest invalid param");
            return 5006;
        }

        String requestId = bundle.getString("requestId");
        if (StringUtil.isEmpty(requestId)) {
            LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest invalid requestId");
            return 5006;
        }

        String udid = bundle.getString("udid");
        String sn = bundle.getString("sn");
        String mac = bundle.getString("mac");
        if (StringUtil.isEmpty(udid) && StringUtil.isEmpty(sn) && StringUtil.isEmpty(mac)) {
            LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest invalid udid or sn or mac");
            return 5006;
        }

        boolean scannerAll = bundle.getBoolean("scannerAll", false);

        DeviceTestManager deviceTestManager = new DeviceTestManager();
        deviceTestManager.initFromBundle(bundle);
        // The listener is registered before startScan so it is in place for the first result.
        // Nothing is reported through onProgress or onResult.
        deviceTestManager.registerListener(requestId, new DeviceTestManager.AddDeviceStatusListener() {
            @Override
            public void onProgress(Bundle bundle) {

            }

            @Override
            public void onScanResult(List<DeviceDiscoverInfo> deviceInfoList) {
                // With scannerAll set, an empty or null result still counts as success and is sent
                // as event 5407. Otherwise an empty list gives 5408. The result is written into
                // the caller's bundle, so the plugin receives its own keys back along with
                // "devices".
                if (scannerAll || !CollectionUtils.isEmpty(deviceInfoList)) {
                    LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest success");
                    bundle.putString("devices", JSON.toJSONString(deviceInfoList));
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 5407, bundle);
                } else {
                    LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest error");
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 5408, bundle);
                }
            }

            @Override
            public void onResult(boolean isSuccess) {

            }
        });
        // 0 only means the scan started. The outcome arrives later as event 5407 or 5408.
        if (deviceTestManager.startScan()) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Validates nodeId, serviceName, propertyName and propertyValue in that order. The first empty
     * one returns 5006 and is reported with code "-101". API reports use "1" on entry, "2" on
     * failure and "3" on success.
     */
    private int sendPostDeviceProperty(String platId, Bundle param, String callId) {
        ApiHAManager.reportNativeApi(
                new ApiHAParam("1",
                        "sendPostDeviceProperty",
                        callId));

        if (param == null) {
            LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: null param");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendPostDeviceProperty",
                            callId,
                            "null param",
                            "-101"));
            return 5006;
        }

        String nodeId = param.getString("nodeId");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: param null nodeId");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendPostDeviceProperty",
                            callId,
                            "nodeId is null",
                            "-101"));
            return 5006;
        }

        String serviceId = param.getString("serviceName");
        if (TextUtils.isEmpty(serviceId)) {
            LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: param null serviceId");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendPostDeviceProperty",
                            callId,
                            "param null serviceId",
                            "-101"));
            return 5006;
        }

        String propertyId = param.getString("propertyName");
        if (TextUtils.isEmpty(propertyId)) {
            LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: param null propertyId");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendPostDeviceProperty",
                            callId,
                            "param null propertyId",
                            "-101"));
            return 5006;
        }

        String targetValue = param.getString("propertyValue");
        if (TextUtils.isEmpty(targetValue)) {
            LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: param null targetValue");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendPostDeviceProperty",
                            callId,
                            "param null targetValue",
                            "-101"));
            return 5006;
        }

        LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: controlDevice getDevice--");
        // The control source is stored as 0 before the control call is issued.
        PrefManager.putIntPref(HonorApplication.getAppContext(), PrefType.PREF_DEV_CONTROL_SOURCE, 0);
        DeviceCallback<Boolean> deviceCallback = new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: controlDevice SUCCESS");
                // The local copy of the property is updated only after the device confirms. Event
                // 5011 then goes to the plugin with errorCode 0.
                HomeRepository.getInstance(HonorApplication.getAppContext())
                        .updateDevicePropertyByNodeId(nodeId, serviceId, propertyId, targetValue);
                Bundle bundle = new Bundle();
                bundle.putInt("errorCode", 0);
                bundle.putString("errorDesc", "");
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 5011, bundle);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("3",
                                "sendPostDeviceProperty",
                                callId));
            }

            @Override
            public void onFail(String errCode, String errReason) {
                LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: controlDevice FAIL," + errCode + "," + errReason);
                // A non-numeric errCode is sent to the plugin as -1, while the API report keeps
                // the raw string.
                int errorCode = -1;
                try {
                    errorCode = Integer.parseInt(errCode);
                } catch (NumberFormatException e) {
                    LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: code is not int " + errCode);
                }

                Bundle bundle = new Bundle();
                bundle.putInt("errorCode", errorCode);
                bundle.putString("errorDesc", errReason);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 5012, bundle);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("2",
                                "sendPostDeviceProperty",
                                callId,
                                "errorInfo:" + errReason,
                                errCode));
            }
        };
        PropertyManager.getInstance().controlDevice(nodeId, serviceId, propertyId, targetValue,
                "control_native", deviceCallback);
        // 0 means the control request was issued. The result follows as event 5011 or 5012.
        return 0;
    }


    /**
     * Forwards an HTTP request described by the JSON in "netRequestParams" to one of the cloud
     * services. Returns 5006 for missing or unparseable input and 5012 when there is no network.
     * The reply comes later as event 0 or 5020.
     */
    private int sendRequestThreeService(String platId, Bundle param, String callId) {
        ApiHAManager.reportNativeApi(
                new ApiHAParam("1",
                        "sendRequestThreeService",
                        callId));

        if (param == null) {
            LogUtil.print("PluginRequestManagerTag", "sendRequestThreeService: null param");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "null param",
                            "-101"));
            return 5006;
        }

        // The network is checked before the request JSON is parsed, so an offline call returns
        // 5012 even for bad input.
        if (!BaseUtils.isNetworkReady(HonorApplication.getAppContext())) {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: no network ");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "no network",
                            "-102"));
            return 5012;
        }

        String result = param.getString("netRequestParams");
        H5RequestInfo requestInfo = JsonUtil.parseObjectOfType(result, H5RequestInfo.class);
        if (requestInfo == null) {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: requestInfo not null");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "requestInfo not null",
                            "-101"));
            return 5006;
        }

        String url = requestInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: url not null");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "url not null",
                            "-101"));
            return 5006;
        }

        String serviceTag = requestInfo.getTag();
        if (TextUtils.isEmpty(serviceTag)) {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: tag not null");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "tag not null",
                            "-101"));
            return 5006;
        }

        //get & post
        String method = requestInfo.getMethod();
        if (TextUtils.isEmpty(method)) {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: method not null");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "method not null",
                            "-101"));
            return 5006;
        }

        // When paramsList is present it wins for every method: queryParams and body are then
        // ignored, and for "post" the list becomes the JSON body built below.
        List<H5RequestInfo.H5ParamsInfo> params = requestInfo.getParamsList();
        String body = null;
        HashMap<String, String> paramsMap = new HashMap<>();
        if (params != null) {
            for (H5RequestInfo.H5ParamsInfo par : params) {
                paramsMap.put(par.getKey(), par.getValue());
            }

            LogUtil.debug("PluginRequestManagerTag", "sendRequestThreeService: url = " + SecurityUtil.maskContact(url)
                    + " , method = " + method
                    + " , tag = " + serviceTag
                    + " , params = " + paramsMap.size());
        } else if ("get".equals(method)) {
            Map<String, String> queryParams = requestInfo.getQueryParams();
            if (queryParams != null) {
                for (String key : queryParams.keySet()) {
                    paramsMap.put(key, queryParams.get(key));
                }
            }
            LogUtil.debug("PluginRequestManagerTag", "sendRequestThreeService: url = " + SecurityUtil.maskContact(url)
                    + " , method = " + method
                    + " , tag = " + serviceTag
                    + " ,query params = " + paramsMap.size());
        } else if ("post".equals(method)) {
            body = requestInfo.getBody();
            LogUtil.debug("PluginRequestManagerTag", "sendRequestThreeService: url = " + SecurityUtil.maskContact(url)
                    + " , method = " + method
                    + " , tag = " + serviceTag
                    + " , body = " + ((body == null) ? 0 : body.length()));
        } else {
            // The request is still sent below through the post call, with a null body, since only
            // "get" selects the get call.
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: request unknown error.");
        }

        String finalBody;
        // A post without a body sends the params map as a JSON object, e.g. params [{key "a",
        // value "1"}, {key "b", value "2"}] give {"a":"1","b":"2"}. A repeated key keeps its last
        // value.
        if ("post".equals(method) && TextUtils.isEmpty(body)) {
            finalBody = new JSONObject(paramsMap).toString();
        } else {
            finalBody = body;
        }

        H5Repository.H5Callback callBack = new H5Repository.H5Callback() {
            @Override
            public void onSuccess(String result) {
                String sCode;
                String sDesc;
                LogUtil.debug("PluginRequestManagerTag", "sendRequestThreeService: callback onSuccess = " + result);
                Bundle bundle = new Bundle();
                // errorCode and errorDesc are copied from the response JSON as strings and may be
                // null if absent. A response that does not parse gives "0" and "". Unlike
                // sendPostDeviceProperty, errorCode is a String in this bundle.
                com.alibaba.fastjson.JSONObject data = JsonUtil.parseObject(result);
                if (data != null) {
                    sCode = data.getString("errorCode");
                    sDesc = data.getString("errorDesc");
                } else {
                    sCode = String.valueOf(0);
                    sDesc = "";
                }

                LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: callback onSuccess. errorCode = " + sCode
                        + " , errorDesc = " + sDesc);
                bundle.putString("errorCode", sCode);
                bundle.putString("errorDesc", sDesc);
                bundle.putString("resultData", result);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 0, bundle);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("3",
                                "sendRequestThreeService",
                                callId));
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: callback onFail = " + errorMsg);
                Bundle bundle = new Bundle();
                // The same message fills both errorCode and errorDesc.
                bundle.putString("errorCode", errorMsg);
                bundle.putString("errorDesc", errorMsg);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 5020, bundle);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("2",
                                "sendRequestThreeService",
                                callId,
                                "onFail message:" + errorMsg));
            }
        };

        H5Repository h5Repository = H5Repository.getInstance();
        // Only these three tags send a request. Any other tag still returns 0, with no request
        // made and no notification to the plugin. Method names are compared case-sensitively, and
        // anything other than exactly "get" goes through the post call.
        if ("devCloud".equals(serviceTag)) {
            if ("get".equals(method)) {
                h5Repository.getDevCloud(url, paramsMap, callBack);
            } else {
                h5Repository.postDevCloud(url, finalBody, callBack);
            }
        } else if ("sceneCloud".equals(serviceTag)) {
            if ("get".equals(method)) {
                h5Repository.getSceneCloud(url, paramsMap, callBack);
            } else {
                h5Repository.postSceneCloud(url, finalBody, callBack);
            }
        } else if ("operationCloud".equals(serviceTag)) {
            if ("get".equals(method)) {
                h5Repository.getDiscoverCloud(url, paramsMap, callBack);
            } else {
                h5Repository.postDiscoverCloud(url, finalBody, callBack);
            }
        } else {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: other tag = " + serviceTag);
        }
        return 0;
    }

    /**
     * Renames a device after its name passes text identification. Returns 0 once identification is
     * started, and the plugin gets no callback.
     */
    private int setDeviceName(Bundle param, String callId) {
        ApiHAManager.reportNativeApi(
                new ApiHAParam("1",
                        "setDeviceName",
                        callId));

        if (param == null) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceName: null param");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "setDeviceName",
                            callId,
                            "null param",
                            "-101"));
            return 5006;
        }

        final String nodeId = param.getString("nodeId");
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceName: null deviceId");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "setDeviceName",
                            callId,
                            "nodeId is null",
                            "-101"));
            return 5006;
        }
        // deviceName is not checked for empty here; it goes straight to text identification.
        final String deviceName = param.getString("deviceName");
        mTextIdentifyRepository.doTextIdentify2(deviceName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity response) {
                // Error code "100025" from text identification rejects the name: it is not stored
                // and the call is reported as failed.
                if ("100025".equals(response.getErrorCode())) {
                    LogUtil.info("PluginRequestManagerTag", "setDeviceName, identify success. Ignore device name.");
                    ApiHAManager.reportNativeApi(
                            new ApiHAParam("2",
                                    "setDeviceName",
                                    callId,
                                    "identify deviceName：" + deviceName));
                    return;
                }
                try {
                    // Success is reported whenever updateDeviceName does not throw; its return
                    // value is not used here. This method sends the plugin no notification, so the
                    // outcome only goes to the API report.
                    PluginRequestManagerImpl.getRepository(PluginRequestManagerImpl.this).updateDeviceName(nodeId, "",
                            deviceName, "control_native");
                    ApiHAManager.reportNativeApi(
                            new ApiHAParam("3",
                                    "setDeviceName",
                                    callId));
                    // Shortcut work runs on the pool, after the name has been stored.
                    ThreadPoolManager.getInstance().execute(() -> refreshShortcut(nodeId, deviceName));

                } catch (DeviceException e) {
                    LogUtil.error("PluginRequestManagerTag", "update device exception, nodeId=" + SecurityUtil.maskEdges(nodeId) + " ",
                            String.valueOf(e.getErrorCode().getErrorCode()));
                    ApiHAManager.reportNativeApi(
                            new ApiHAParam("2",
                                    "setDeviceName",
                                    callId,
                                    "Exception：" + e.getErrorCode().getErrorMsg()));
                }
            }

            // Touches a shortcut only if one exists for this node. A disabled one is enabled
            // before it is updated with the new name.
            private void refreshShortcut(String nodeId, String deviceName) {
                // update shortcut if shortcuts had created.
                if (ShortcutUtil.isShortcutExist(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId)) {
                    if (!ShortcutUtil.isShortcutEnabled(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId)) {
                        ShortcutUtil.enableShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId);
                    }
                    ShortcutUtil.updateShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), deviceName,
                            DeviceUtil.getDeviceInfo(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId,
                                    false, false));
                }
            }

            // On identification failure the name is not stored.
            @Override
            public void onFail(String errorMsg) {
                LogUtil.info("PluginRequestManagerTag", "setDeviceName, identify fail, ", errorMsg);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("2",
                                "setDeviceName",
                                callId,
                                "identify fail：" + errorMsg));
            }
        });
        return 0;
    }

    /**
     * Codes here differ from the other methods: 6002 for a missing plugin id and 6001 for any
     * missing field.
     */
    private int setDeviceNameForDeviceTest(String platId, Bundle paramBundle) {
        if (TextUtils.isEmpty(platId)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null pluginId");
            return 6002;
        }

        if (paramBundle == null) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null param");
            return 6001;
        }

        final String nodeId = paramBundle.getString("nodeId");
        final String protocalType = paramBundle.getString("protocalType");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null nodeId");
            return 6001;
        }

        if (TextUtils.isEmpty(protocalType)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null protocalType");
            return 6001;
        }

        // A copy of the caller's bundle is taken now and sent back with every notification below,
        // so the plugin sees its own request keys in the reply.
        Bundle resultBundle = new Bundle();
        resultBundle.putAll(paramBundle);
        final String deviceName = paramBundle.getString("deviceName");
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null deviceName");
            return 6001;
        }
        mTextIdentifyRepository.doTextIdentify2(deviceName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity response) {
                // A rejected name, like an identification failure in onFail, ends without any
                // notification to the plugin.
                if ("100025".equals(response.getErrorCode())) {
                    LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest, identify success. Ignore device name.");
                    return;
                }

                int result = -1;
                try {
                    result = PluginRequestManagerImpl.getRepository(PluginRequestManagerImpl.this).updateDeviceName(nodeId, "",
                            deviceName, "control_native");
                    // 0 from updateDeviceName is success. Any other value, or a DeviceException,
                    // gives the error event. The shortcut is refreshed whenever no exception is
                    // thrown, even on a non-zero result.
                    if (result == 0) {
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId,
                                Const.HIHEALTH_DEVICE_SET_NAME_SUCCESS, resultBundle);
                    } else {
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId,
                                Const.HIHEALTH_DEVICE_SET_NAME_ERROR, resultBundle);
                    }
                    ThreadPoolManager.getInstance().execute(() -> refreshShortcut(nodeId, deviceName));
                } catch (DeviceException e) {
                    LogUtil.error("PluginRequestManagerTag", "update device exception, nodeId=" + SecurityUtil.maskEdges(nodeId) + " ",
                            String.valueOf(e.getErrorCode().getErrorCode()));
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId,
                            Const.HIHEALTH_DEVICE_SET_NAME_ERROR, resultBundle);
                }
            }

            private void refreshShortcut(String nodeId, String deviceName) {
                // update shortcut if shortcuts had created.
                if (ShortcutUtil.isShortcutExist(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId)) {
                    if (!ShortcutUtil.isShortcutEnabled(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId)) {
                        ShortcutUtil.enableShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId);
                    }
                    ShortcutUtil.updateShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), deviceName,
                            DeviceUtil.getDeviceInfo(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId,
                                    false, false));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest, identify fail, ", errorMsg);
            }
        });

        return 0;
    }

    private int setMbbServicePropertyForDeviceTest(String pluginId, Bundle bundle) {
        if (TextUtils.isEmpty(pluginId)) {
            LogUtil.info("PluginRequestManagerTag", "setMbbServicePropertyForDeviceTest: null pluginId");
            return 6002;
        }

        if (bundle == null) {
            LogUtil.info("PluginRequestManagerTag", "setMbbServicePropertyForDeviceTest: null param");
            return 6001;
        }

        String profileJson = bundle.getString("profile");
        LogUtil.print("PluginRequestManagerTag", "Plugin setMbbDeviceProfileForDeviceTest profileJson:" + profileJson);
        // Gson gives null for a null or empty profile string, which ends here with 5006.
        final OtherMbbDeviceProfileBean otherDeviceProfileBean =
                new Gson().fromJson(profileJson, OtherMbbDeviceProfileBean.class);
        if (otherDeviceProfileBean == null) {
            LogUtil.print("PluginRequestManagerTag", "setMbbServicePropertyForDeviceTest: null otherDeviceProfileBean");
            return 5006;
        }

        String nodeId = otherDeviceProfileBean.getNodeId();
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.print("PluginRequestManagerTag", "setMbbServicePropertyForDeviceTest: null nodeId");
            return 5006;
        }

        // This copy is made on the calling thread. The worker uses it both as input and as the
        // payload of the 5427 failure event.
        Bundle mbbServiceList = new Bundle();
        mbbServiceList.putAll(bundle);
        // The work runs on the pool, so 0 only means the request was queued. Any exception there
        // is reported to the plugin as event 5427.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PluginRequestManagerImpl.callControlSetMbbDevice(PluginRequestManagerImpl.this, pluginId, nodeId,
                            otherDeviceProfileBean.getMbbServiceList(), mbbServiceList);
                } catch (Exception e) {
                    LogUtil.error("PluginRequestManagerTag", "setMbbServicePropertyForDeviceTest Exception, e = " + e.getMessage());
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5427, mbbServiceList);
                }
            }
        });

        return 0;
    }

    /**
     * Renames a device as setDeviceName does, and also reports an earbud rename event. The outcome
     * goes only to the API report, and the plugin gets no callback.
     */
    private int setPostDeviceName(String platId, Bundle param, String callId) {
        ApiHAManager.reportNativeApi(
                new ApiHAParam("1",
                        "setPostDeviceName",
                        callId));

        if (param == null) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceName: null param");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "setPostDeviceName",
                            callId,
                            "null param",
                            "-101"));
            return 5006;
        }
        String nodeId = param.getString("nodeId");
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceName: null deviceId");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "setPostDeviceName",
                            callId,
                            "nodeId is null",
                            "-101"));
            return 5006;
        }

        // The earbud event is reported before the name is identified, so it is counted even when
        // the rename is later rejected or fails.
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getInstance().getApplicationContext(),
                nodeId, false, false);
        pluginControlEarbudHA("020000150", "pluginEarbudRename", deviceInfo);

        final String deviceName = param.getString("deviceName");
        final String index = param.getString("index");

        LogUtil.info("PluginRequestManagerTag", "setPostDeviceName");
        mTextIdentifyRepository.doTextIdentify2(deviceName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity response) {
                if ("100025".equals(response.getErrorCode())) {
                    LogUtil.info("PluginRequestManagerTag", "setPostDeviceName, identify success. Ignore device name.");
                    ApiHAManager.reportNativeApi(
                            new ApiHAParam("2",
                                    "setPostDeviceName",
                                    callId,
                                    "identify deviceName：" + deviceName));
                    return;
                }
                try {
                    int result = PluginRequestManagerImpl.getRepository(PluginRequestManagerImpl.this).updateDeviceName(nodeId, "",
                            deviceName,
                            "control_native");
                    // A non-zero result is reported as failure, with the value in the message.
                    if (result == 0) {
                        ApiHAManager.reportNativeApi(
                                new ApiHAParam("3",
                                        "setPostDeviceName",
                                        callId));
                    } else {
                        ApiHAManager.reportNativeApi(
                                new ApiHAParam("2",
                                        "setPostDeviceName",
                                        callId,
                                        "updateDeviceName Back 非0：" + result));
                    }

                } catch (DeviceException e) {
                    ApiHAManager.reportNativeApi(
                            new ApiHAParam("2",
                                    "setPostDeviceName",
                                    callId,
                                    "Exception：" + e.getErrorCode().getErrorMsg(),
                                    String.valueOf(e.getErrorCode().getErrorCode())));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.info("PluginRequestManagerTag", "setDeviceName, identify fail, ", errorMsg);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("2",
                                "setPostDeviceName",
                                callId,
                                "identify fail：" + errorMsg));
            }
        });
        return 0;
    }

}
