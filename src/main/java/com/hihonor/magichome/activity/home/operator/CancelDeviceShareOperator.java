package com.hihonor.magichome.activity.home.operator;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.activity.home.jsBridge.bean.CancelDeviceShareParams;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.RevokeAuthorizationHandle;
import com.hihonor.magichome.activity.mine.ElcPhotoShareEnterManager;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WidgetUtil;

/**
 * Cancels a device share and, once the cloud reports success, clears the device's local traces:
 * desktop entry, widget, shortcut, privacy authorization and the stored binding.
 */
public class CancelDeviceShareOperator {

    private static final String TAG = "CancelDeviceShareOperator";

    public void cancelDeviceShare(Context context, @NonNull CancelDeviceShareParams params,
        CommonCodeCallback<JSONObject> callback) {
        LogUtil.info(TAG, "cancelDeviceShare operatorRole : " + params.getOperatorRole());
        // Only operator role 1 can cancel a share. Any other role gets
        // HONORCONNECT_DEVICE_NOT_SHARED before any service is checked.
        if (1 != params.getOperatorRole()) {
            LogUtil.info(TAG, "cancelDeviceShare: the device is not been shared");
            notifyCallback(callback, JsErrorCode.HONORCONNECT_DEVICE_NOT_SHARED, null);
            return;
        }
        // The device ID is masked at its edges before it is logged.
        LogUtil.info(TAG, "cancelDeviceShare devId：" + SecurityUtil.maskEdges(params.getDevId()));
        // The login service and the device profile manager must both be ready before the cloud
        // request is sent. If either is not ready, the method returns here.
        boolean isConnected = DeviceManager.getInstance().isLoginServiceConnected();
        if (!isConnected) {
            LogUtil.warn(TAG, "cancelDeviceShare service not connected!");
            return;
        }
        if (!DeviceProfileManager.getInstance(context.getApplicationContext()).isReady()) {
            LogUtil.warn(TAG, "cancelDeviceShare DeviceProfileManager not connected!");
            return;
        }
        requestCancelShare(context, params, callback);
    }

    /**
     * Sends role, device ID and shared user ID to the cloud. The result code arrives
     * asynchronously in handleCancelResult.
     */
    public void requestCancelShare(Context context, @NonNull CancelDeviceShareParams params,
        CommonCodeCallback<JSONObject> callback) {
        HomeDataRepository.getInstance()
            .cancelDeviceShare(params.getOperatorRole(), params.getDevId(), params.getSharedUserId(),
                result -> handleCancelResult(context, params, callback, result));
    }

    /**
     * 删除本地绑定关系
     *
     * @param nodeId 云端的ID
     */
    public final void scheduleLocalDelete(Context context, String nodeId) {
        LogUtil.info(TAG, "deleteDeviceFromLocal...");
        // 异步执行本地删除
        ThreadPoolManager.getInstance().execute(() -> deleteDeviceLocally(context, nodeId));
    }

    /**
     * Only an error code of exactly "0" counts as success. Any other value, including null, takes
     * the failure path. The raw code is always returned to the caller under "errorCode".
     */
    public final void handleCancelResult(Context context, CancelDeviceShareParams params,
        CommonCodeCallback callback, String errorCode) {
        JSONObject json = new JSONObject();
        json.put("errorCode", errorCode);
        LogUtil.info(TAG, "cancelDeviceShare errorCode " + errorCode);
        if ("0".equals(errorCode)) {
            // The device is looked up by node ID, not device ID. Cleanup needs its UDID and its
            // type.
            DeviceInfo deviceInfo = HomeRepository.getInstance(context)
                .getDeviceInfoByNodeId(params.getNodeId());
            if (null == deviceInfo) {
                LogUtil.warn(TAG, "cancelDeviceShare deviceInfo is null");
                return;
            }
            // Desktop removal finishes asynchronously. Its outcome goes only to reportDeleteResult
            // and does not change the callback result.
            FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                .deleteDevice(deviceInfo.getUdid(), params.getPrdId(),
                    (isSuccess, resultCode, resultDesc, data) -> reportDeleteResult(params, isSuccess,
                        resultCode, resultDesc, data));
            DeviceProfileManager.getInstance(context)
                .refreshDevices(null, "DeviceCardLClickPopWindowHelpe_cancelDeviceShare");
            WidgetUtil.deleteDevice(params.getDevId());
            ShortcutUtil.disableShortcut(context, params.getNodeId());
            revokeAuthorization(context, params.getPrdId(), params.getDevId());// 撤销隐私协议授权
            // Local deletion runs on the thread pool, so the success callback below can fire
            // before the stored binding is gone.
            scheduleLocalDelete(context, params.getNodeId());
            notifyCallback(callback, JsErrorCode.SUCCESS, json);
            if (TextUtils.equals("14Q", deviceInfo.getDevType())) {
                ElcPhotoShareEnterManager.getInstance().disableShareEnter();
            }
        } else {
            // A failed cancel is reported with no result text, unlike the desktop delete report.
            HAUtil.reportDeleteDevice(params.getDevId(), params.getPrdId(),
                Boolean.FALSE, true, Boolean.FALSE, null);
            notifyCallback(callback, JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, json);
        }
    }

    public final void notifyCallback(CommonCodeCallback<JSONObject> callback, JsErrorCode code,
        JSONObject json) {
        if (null == callback) {
            LogUtil.warn(TAG, "callback is null");
            return;
        }
        callback.onResult(code, json);
    }

    /**
     * A DeviceException from the repository is logged and swallowed, so a failed local delete
     * never propagates out of the pool thread.
     */
    public static void deleteDeviceLocally(Context context, String nodeId) {
        try {
            HomeRepository.getInstance(context)
                .deleteDevice(nodeId, false);
        } catch (DeviceException deviceException) {
            LogUtil.logException(TAG, "cancelDeviceShare delete device failure",
                deviceException);
        }
    }

    public final void revokeAuthorization(Context context, String prdId, String devId) {
        // This step is skipped once RevokeAuthorizationHandle reports a revocation. The agreement
        // call's outcome is only logged in either case.
        if (RevokeAuthorizationHandle.isRevoked()) {
            LogUtil.info(TAG, "cancelDeviceShare revokeAuthorizationByDeleteDevice hasRevoked,return");
            return;
        }
        DevicePrivacyApiManager.getInstance().signDeviceAgreement(context, prdId, devId,
            new DealCompletedCallback() {
                @Override
                public void onCompleted() {
                    LogUtil.info(TAG,
                        "cancelDeviceShare revokeAuthorizationByDeleteDevice success");
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    LogUtil.info(TAG, "cancelDeviceShare revokeAuthorizationByDeleteDevice failed");
                }
            });
    }

    /**
     * Both outcomes are reported with the same flags, and only the message differs. For example, a
     * failure gives "delete fail, resultCode = ..., resultDesc = ..., data = ...".
     */
    public static void reportDeleteResult(CancelDeviceShareParams params, boolean isSuccess,
        String resultCode,
        String resultDesc, String data) {
        String deleteResult = null;
        if (isSuccess) {
            deleteResult = LogUtil.format(
                "delete success, resultCode = {}, resultDesc = {}, data = {}",
                resultCode, resultDesc, data);
        } else {
            deleteResult = LogUtil.format(
                "delete fail, resultCode = {}, resultDesc = {}, data = {}",
                resultCode, resultDesc, data);
        }
        HAUtil.reportDeleteDevice(params.getDevId(), params.getPrdId(),
            Boolean.FALSE, true, Boolean.TRUE, deleteResult);
    }

}
