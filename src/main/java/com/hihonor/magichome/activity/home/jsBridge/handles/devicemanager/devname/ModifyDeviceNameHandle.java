/*
 * Renames one device when a web page asks through the JS bridge. handle reads deviceName from the
 * JSON request and sends it to TextIdentifyRepository for a text check. Unless that check returns
 * error code "100025", it renames the device on a ThreadPoolManager worker through HomeRepository.
 * The device id and the reporting sourceId come from the constructor, not from the request. Each
 * run reports to ApiHAManager with "1" on entry, then "2" plus a reason on a failure or "3" on
 * success, and answers the page through respondWithErrorCode. After a successful rename, an
 * existing shortcut for the device is updated.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devname;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.riskManage.TextIdentifyRepository;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;

/**
 * 修改设备名称
 */
public class ModifyDeviceNameHandle extends BridgeHandler {
    private static final String TAG = ModifyDeviceNameHandle.class.getSimpleName();

    /**
     * Device to rename, fixed for the handler's lifetime, so one handler instance serves one
     * device. It is also the key passed to ShortcutUtil and DeviceUtil after a successful rename.
     */
    public String deviceId;

    /**
     * Read through ModifyDeviceNameHandle.this.context only to show the sensitive-word toast.
     */
    public Context context;

    /**
     * Passed unchanged into every ApiHAParam this handler reports, on entry, failure and success.
     */
    public String sourceId;

    /**
     * Built once in the constructor and reused for every rename request this handler receives.
     */
    public TextIdentifyRepository textIdentifyRepository;

    public ModifyDeviceNameHandle(String deviceId, Context context, String sourceId) {
        this.deviceId = deviceId;
        this.context = context;
        this.sourceId = sourceId;
        textIdentifyRepository = new TextIdentifyRepository();
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        // Parsed with no prior empty check; a null result ends the request with INVALID_ARGUMENT
        // and "-101" before any text check or rename.
        JSONObject requestJsonObject = JsonUtil.parseObject(requestData);
        ApiHAManager.reportJsApi(new ApiHAParam("1",
            "modifyDeviceName", sourceId));
        if (null == requestJsonObject) {
            LogUtil.logInfo(TAG, "update DeviceName requestJsonObject is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "modifyDeviceName", sourceId, "requestJsonObject is null",
                "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // Only deviceName is read from the request. A null or empty value fails exactly like a
        // missing body: INVALID_ARGUMENT and "-101".
        final String newDeviceName = requestJsonObject.getString("deviceName");
        if (StringUtil.isNullOrEmpty(newDeviceName)) {
            LogUtil.logInfo(TAG, "update DeviceName deviceName is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "modifyDeviceName", sourceId, "deviceName is null",
                "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        //检测内容是否合法
        textIdentifyRepository.doTextIdentify2(newDeviceName, new TextIdentifyCallback() {

            // Runs when the identification call returns a response. The response's error code, not
            // the fact that onSuccess was called, decides whether the name is rejected.
            @Override
            public void onSuccess(ResponseEntity bean) {
                LogUtil.logWarn(TAG, "setDeviceName, identify success, ", bean.toString());
                // Only code "100025" rejects the name: a toast is shown, the code is reported, and
                // the page gets SENSITIVE_WORD. Any other code, even null, since equals is called
                // on the literal, goes on to the rename.
                if ("100025".equals(bean.getErrorCode())) {
                    LogUtil.logInfo(TAG, "is sensitive word");
                    ToastUtil.showToast(ModifyDeviceNameHandle.this.context, R.string.has_sensitive_word);
                    ApiHAManager.reportJsApi(new ApiHAParam("2",
                        "modifyDeviceName", sourceId, "is sensitive word", bean.getErrorCode()));
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_SENSITIVE_WORD, callBackFunction);
                } else {
                    // Moves the rename off the thread that delivered the identification result
                    // onto a ThreadPoolManager worker.
                    ThreadPoolManager.getInstance().execute(() -> {
                        renameFromLocal(context, newDeviceName, callBackFunction);
                    });
                }
            }

            // Renames deviceId locally, passing an empty second argument and the tag "control_h5".
            // A failure arrives either through DeviceCallback.onFail as a string code or as a
            // thrown DeviceException. Both map the no-device-online code to DEV_OFFLINE and
            // anything else to DEV_FAIL.
            public final void renameFromLocal(Context context, String newDeviceName,
                CallBackFunction callBackFunction) {
                try {
                    HomeRepository.getInstance(context)
                        .updateDeviceNameFromLocal(deviceId, "", newDeviceName, new DeviceCallback() {
                            @Override
                            public void onFail(String errorCode, String errorInfo) {
                                LogUtil.logInfoFormatted(TAG, true, "updateDeviceNameFromLocal fail, "
                                    + "errorCode is {}", errorCode);
                                ApiHAManager.reportJsApi(new ApiHAParam("2",
                                    "modifyDeviceName", sourceId,
                                    "updateDeviceNameFromLocal fail,errorCode:" + errorCode + ",errorInfo" +
                                        ":" + errorInfo, errorCode));
                                // The callback gives the code as text, so the numeric
                                // NO_DEVICE_ONLINE_ERROR code is turned into its decimal string
                                // before comparing; TextUtils.equals also accepts a null
                                // errorCode.
                                if (TextUtils.equals(String.valueOf(ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()),
                                    errorCode)) {
                                    respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE,
                                        callBackFunction);
                                } else {
                                    respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL,
                                        callBackFunction);
                                }
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                // SUCCESS goes to the page before any shortcut work, so the reply
                                // does not wait on the shortcut update, and a shortcut failure
                                // cannot change it.
                                respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
                                // Only when a shortcut keyed by deviceId exists: it is first
                                // enabled if disabled, then updated with the new name and device
                                // info fetched fresh from DeviceUtil. Without a shortcut, only
                                // logging and the "3" report follow.
                                if (ShortcutUtil.isShortcutExist(HonorApplication.getAppContext(),
                                    deviceId)) {
                                    // 先启用捷方
                                    if (!ShortcutUtil.isShortcutEnabled(HonorApplication.getAppContext(),
                                            deviceId)) {
                                        LogUtil.logInfo(TAG, "enableShortcut");
                                        ShortcutUtil.enableShortcut(HonorApplication.getAppContext(), deviceId);
                                    }
                                    // 再更新捷方
                                    LogUtil.logInfo(TAG, "updateShortcut");
                                    ShortcutUtil.updateShortcut(HonorApplication.getAppContext(), newDeviceName,
                                        DeviceUtil.getDeviceInfo(HonorApplication.getAppContext(), deviceId,
                                            false, false));
                                }
                                LogUtil.logInfo(TAG, "update DeviceName success");
                                ApiHAManager.reportJsApi(new ApiHAParam("3",
                                    "modifyDeviceName", sourceId));
                            }
                        }, "control_h5");
                } catch (DeviceException e) {
                    // deviceId is passed through SecurityUtil.maskEdges before it is written to
                    // the log.
                    LogUtil.logInfo(TAG, "update DeviceName exception, nodeId="
                        + SecurityUtil.maskEdges(deviceId) + " ",
                        String.valueOf(e.getErrorCode().getErrorCode()));
                    // Here the codes are compared as numbers. An offline device is reported with
                    // "-103", and any other failure with the exception's own numeric code as text.
                    if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                        ApiHAManager.reportJsApi(new ApiHAParam("2",
                            "modifyDeviceName", sourceId,
                            "DeviceException:" + e.getErrorCode(), "-103"));
                        respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBackFunction);
                    } else {
                        ApiHAManager.reportJsApi(new ApiHAParam("2",
                            "modifyDeviceName", sourceId,
                            "DeviceException:" + e.getErrorCode(),
                            String.valueOf(e.getErrorCode().getErrorCode())));
                        respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
                    }
                    LogUtil.logErrorWithCause(TAG, e, "update DeviceName From Local ");
                }
            }

            // A failed identification call is answered with DEV_FAIL, and the rename is never
            // attempted.
            @Override
            public void onFail(String errorMsg) {
                LogUtil.logWarn(TAG, "setDeviceName, identify fail, ", errorMsg);
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "modifyDeviceName", sourceId, "setDeviceName, identify fail:" +
                    errorMsg));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
            }
        });
    }
}
