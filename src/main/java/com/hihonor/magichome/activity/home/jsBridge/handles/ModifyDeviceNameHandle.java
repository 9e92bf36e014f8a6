/*
 * Renames the device identified by nodeId at the web page's request. The new name first goes to a
 * text identification service, and the rename is passed to HomeRepository only when that result is
 * not the sensitive-word code. Each outcome reaches the page as a JSON object with status and msg
 * through respond. After a successful rename, an existing home-screen shortcut for the device is
 * enabled if needed and updated with the new name and icon.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.riskManage.TextIdentifyRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;

/**
 * 修改设备名称
 */
public class ModifyDeviceNameHandle extends BridgeHandler {
    public static final String TAG = ModifyDeviceNameHandle.class.getSimpleName();

    /**
     * Node of the device being renamed, fixed at construction and used for both the rename and the
     * shortcut lookup.
     */
    public String nodeId;

    /**
     * Context given at construction, used for the toast. The repository call inside the callback
     * uses the context passed to handle instead, because that parameter shadows this field.
     */
    public Context context;

    public TextIdentifyRepository textIdentifyRepository;

    public ModifyDeviceNameHandle(String nodeId, Context context) {
        this.nodeId = nodeId;
        this.context = context;
        textIdentifyRepository = new TextIdentifyRepository();
    }

    @Override
    public void handle(Context context, String params, CallBackFunction callback) {
        JSONObject requestJsonObject = JsonUtil.parseObject(params);
        if (requestJsonObject == null) {
            LogUtil.info(TAG, "update DeviceName requestJsonObject is null");
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }
        // 设备名
        String deviceName = requestJsonObject.getString("deviceName");

        LogUtil.info(TAG, "update DeviceName deviceName:" + deviceName);

        // An absent deviceName key reads as null, and both null and empty names are rejected
        // before any identification request.
        if (StringUtil.isEmpty(deviceName)) {
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }

        // The rename happens only inside this callback, so the page gets no reply until the
        // identification result or failure arrives.
        textIdentifyRepository.identifyText(deviceName, new TextIdentifyCallback() {
            @Override
            public void onResult(ResponseEntity result) {
                // The result code "100025" is handled as a sensitive-word hit: the user sees a
                // toast, the page gets HONORCONNECT_SENSITIVE_WORD, and nothing is renamed. Any
                // other code falls through to the rename.
                if ("100025".equals(result.getErrorCode())) {
                    LogUtil.info(TAG, "is sensitive word");
                    ToastUtil.showToast(ModifyDeviceNameHandle.this.context, R.string.has_sensitive_word);
                    respond(JsErrorCode.HONORCONNECT_SENSITIVE_WORD, callback);
                } else {
                    try {

                        // 调用设备服务接口,修改设备名称
                        HomeRepository.getInstance(context).modifyDeviceName(nodeId, "", deviceName);
                        // Success is reported before the shortcut work, so the page's reply does
                        // not wait on it.
                        respond(JsErrorCode.SUCCESS, callback);
                        // Only an existing shortcut is touched, and a disabled one is enabled
                        // before it is updated.
                        if (ShortcutUtil.hasShortcut(HonorApplication.getInstance(), nodeId)) {
                            if (!ShortcutUtil.isShortcutEnabled(HonorApplication.getInstance(), nodeId)) {
                                LogUtil.info(TAG, "enableShortcut");
                                ShortcutUtil.enableShortcut(HonorApplication.getInstance(), nodeId);
                            }
                            LogUtil.info(TAG, "updateShortcut");
                            ShortcutUtil.updateShortcut(HonorApplication.getInstance(), deviceName,
                                    DeviceUtil.getDeviceIcon(HonorApplication.getInstance(), nodeId, false, false));
                        }

                        LogUtil.info(TAG, "update DeviceName success");
                    } catch (DeviceException e) {
                        LogUtil.info(TAG, "update DeviceName exception, nodeId=" + nodeId + " ",
                                String.valueOf(e.getErrorCode().getErrorCode()));
                        // An offline-device error maps to HONORCONNECT_DEV_OFFLINE, and every
                        // other DeviceException maps to HONORCONNECT_DEV_FAIL.
                        if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                            // 设备部分无法控制提示
                            respond(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callback);
                        } else {
                            respond(JsErrorCode.HONORCONNECT_DEV_FAIL, callback);
                        }
                        LogUtil.exception(TAG, e, "update DeviceName From Local ");
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                LogUtil.warn(TAG, "setDeviceName, identify fail, ", errMsg);
                // When identification itself fails, the rename is skipped and the page gets
                // HONORCONNECT_DEV_FAIL.
                respond(JsErrorCode.HONORCONNECT_DEV_FAIL, callback);
            }
        });

    }

    /**
     * Builds the reply {status, msg} from the error code's values. With a null callback nothing is
     * sent and no error is raised.
     */
    public final void respond(JsErrorCode status, CallBackFunction callback) {
        JSONObject responseJson = new JSONObject();
        responseJson.put("status", status.getErrorCode());
        responseJson.put("msg", status.getErrorMsg());
        if (callback != null) {
            callback.call(responseJson);
        }
    }
}
