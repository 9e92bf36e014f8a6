/*
 * Deletes a device on request from the H5 page, picking a path on a pool thread. Shared devices
 * (type 2) only have their share cancelled. Devices BluetoothUtil marks as local Bluetooth devices
 * are removed over Bluetooth and cleaned up locally. Every other case, including an unknown
 * device, first queries the OTA status and then deletes from the cloud, followed by local cleanup
 * of records, shortcuts, BLE data and authorization; an online device that is upgrading gets a
 * toast instead. Each path reports events through ApiHAManager and answers the page through
 * sendResult or respondWithError, using the nodeId, devId and prodId fixed at construction.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.delete;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.CancelDeviceShareParams;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.RevokeAuthorizationHandle;
import com.hihonor.magichome.activity.home.operator.CancelDeviceShareOperator;
import com.hihonor.magichome.activity.mine.ElcPhotoShareEnterManager;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.database.ThirdDeviceDataDaoImpl;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.data.ble.BleDeviceDaoImpl;
import com.hihonor.magichome.devicemanager.data.ble.BleRecognizer;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.restful.BleRestManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.WidgetUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * H5 删除设备
 */
public class DeleteDeviceHandle extends BridgeHandler {
    private static final String TAG = "DeleteDeviceHandle";

    /**
     * Both DAOs are created in the constructor; bleDeviceDao uses the activity as its context.
     */
    public final ThirdDeviceDataDaoImpl thirdDeviceDao;
    public final BleDeviceDaoImpl bleDeviceDao;
    public final String nodeId;
    public final String devId;
    public final String prodId;
    /**
     * Used for bleDeviceDao and for the account-expiry jump in deleteFromCloud, which requires a
     * DeviceDetailActivity that is not finishing or destroyed.
     */
    public final Activity activity;

    /**
     * DeleteDeviceHandle
     *
     * @param nodeId nodeId
     * @param devId devId
     * @param prodId prodId
     */
    public DeleteDeviceHandle(String nodeId, String devId, String prodId, Activity activity) {
        this.nodeId = nodeId;
        this.devId = devId;
        this.prodId = prodId;
        this.activity = activity;
        thirdDeviceDao = new ThirdDeviceDataDaoImpl();
        bleDeviceDao = new BleDeviceDaoImpl(activity);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // All work runs on the thread pool, so handle returns at once and the device callbacks may
        // arrive off the UI thread; the toast is posted back with UiUtil.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiHAManager.reportJsApi(new ApiHAParam("1", "deleteDevice", devId));
                // May return null; the branches below treat a null result as neither shared nor
                // Bluetooth and send it to the OTA check.
                DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(
                        HonorApplication.getInstance().getApplicationContext(), nodeId, false, false);
                if (deviceInfo != null && deviceInfo.getDevice() != null) {
                    int deviceType = deviceInfo.getDevice().getDevType();
                    LogUtil.logInfo(TAG, "delete deviceType" + deviceType);
                    // This branch returns right after starting the cancel, so a shared device is
                    // never deleted from the cloud or removed over Bluetooth here.
                    if (deviceType == 2) {
                        cancelShare(context, deviceInfo, function);
                        ApiHAManager.reportJsApi(new ApiHAParam("3", "deleteDevice", devId));
                        return;
                    }
                }
                if (deviceInfo != null && BluetoothUtil.isLocalBtDevice(deviceInfo)) {
                    removeBluetoothDevice(context, deviceInfo, function);
                } else {
                    DeviceOtaApiManager.getInstance().getOtaStatus(nodeId, new DeviceCallback<OTAStatus>() {
                        @Override
                        public void onSuccess(OTAStatus otaStatus) {
                            // Without device info the online status cannot be read, so deletion
                            // goes ahead with a null deviceInfo, which deleteFromCloud checks
                            // before using.
                            if (deviceInfo == null) {
                                deleteFromCloud(context, deviceInfo, function);
                                return;
                            }
                            boolean isOnline = "Online".equals(deviceInfo.getStatus());
                            LogUtil.logInfoFormatted(TAG, true,
                                    "handleRemoveDeviceAfterGetOtaStatus, status is {}, online is {}",
                                    String.valueOf(otaStatus), String.valueOf(isOnline));
                            // Deletion is held back only when both conditions hold; an offline
                            // device mid-upgrade, or an online device that is not upgrading, is
                            // still deleted.
                            if (isOnline && otaStatus == OTAStatus.IS_UPGRADING) {
                                LogUtil.logInfo(TAG, "handleRemoveDeviceAfterGetOtaStatus, device is updating");
                                UiUtil.runOnUiThread(() -> showUpdatingToast());
                            } else {
                                deleteFromCloud(context, deviceInfo, function);
                            }
                        }

                        @Override
                        public void onFail(String errorCode, String errorMsg) {
                            // A failed OTA status query does not block deletion.
                            deleteFromCloud(context, deviceInfo, function);
                        }
                    });
                }

            }
        });

    }

    /**
     * 显示设备更新中提示
     */
    private static void showUpdatingToast() {
        ToastUtil.showToast(R.string.device_is_updating_tips);
    }

    /**
     * On failure the response carries HONORCONNECT_DEV_FAIL's code as status, the errorMsg
     * argument as errorCode and the enum's message as msg; on success it carries SUCCESS's code
     * and message. A null callback means nothing is sent.
     */
    public final void sendResult(CallBackFunction function, boolean result, String errorMsg) {
        final JSONObject jsonObject = new JSONObject();
        if (!result) {
            // 删除设备失败
            LogUtil.logInfo(TAG, "delete device failure");
            JsErrorCode jsErrorCode = JsErrorCode.HONORCONNECT_DEV_FAIL;
            jsonObject.put("status", jsErrorCode.getErrorCode());
            jsonObject.put("errorCode", errorMsg);
            jsonObject.put("msg", jsErrorCode.getErrorMsg());
        } else {
            // 删除设备成功
            JsErrorCode jsErrorCode = JsErrorCode.SUCCESS;
            jsonObject.put("status", jsErrorCode.getErrorCode());
            jsonObject.put("msg", jsErrorCode.getErrorMsg());
        }
        if (function != null) {
            function.call(jsonObject);
        }
    }

    /**
     * 取消共享设备
     */
    public final void cancelShare(Context context, DeviceInfo deviceInfo, CallBackFunction function) {
        // The role is fixed at 1 here, whereas CancelShareDeviceHandle derives it from devType;
        // this method is reached only for devType 2.
        CancelDeviceShareParams cancelDeviceShareParams = new CancelDeviceShareParams.Builder()
                .setOperatorRole(1)
                .setPrdId(deviceInfo.getProdId())
                .setDevId(deviceInfo.getDevId())
                .setNodeId(deviceInfo.getNodeId()).build();
        new CancelDeviceShareOperator().cancelDeviceShare(context, cancelDeviceShareParams,
                (jsErrorCode, jsonObject) -> onCancelShareResult(function, jsErrorCode, jsonObject));
    }

    public final void onCancelShareResult(CallBackFunction function, JsErrorCode jsErrorCode, JSONObject jsonObject) {
        LogUtil.logDebug(TAG, "delete-cancelDeviceShare onResult" + jsErrorCode.getErrorCode() + ", " + jsonObject);
        // Forwards the operator's code and JSON unchanged.
        respondWithError(jsErrorCode, jsonObject, function);
    }

    /**
     * 删除设备
     *
     * @param context       context
     * @param deviceInfo    deviceInfo
     * @param function      function
     */
    public final void deleteFromCloud(Context context, DeviceInfo deviceInfo, CallBackFunction function) {
        // The delete targets whichever home WallpaperConfig currently reports.
        String homeId = WallpaperConfig.getCurrentHomeId();
        LogUtil.logInfo(TAG, "delete device HomeId:" + homeId + "  mNodeId:" + SecurityUtil.maskEdges(nodeId));
        DeviceManager.getInstance().deleteDevice(homeId, nodeId, new DeviceManager.CloudDevRequestListener() {
            @Override
            public void onSuccess(String deviceId) {
                LogUtil.logInfo(TAG, "delete device onSuccess nodeId:" + SecurityUtil.maskEdges(nodeId));
                // The deviceId delivered by the listener, not the devId field, keys the shortcut
                // and the repository deletion.
                ShortcutUtil.disableShortcut(context, deviceId);
                BleDeviceEntity bleDeviceData = null;
                String deviceType = null;
                // The steps share one try block, so a DeviceException skips the remaining steps,
                // including the success report and the "14Q" check; the page still receives
                // success afterwards.
                try {
                    // 删除设备
                    HomeRepository.getInstance(context).deleteDevice(deviceId, false);
                    LogUtil.logInfo(TAG, "delete device success");
                    //取消设备授权
                    revokeAuthorization(context);
                    if (null != thirdDeviceDao) {
                        // Third-party data is deleted by passing prodId as the device id.
                        thirdDeviceDao.deleteDataByDeviceId(prodId);
                    }
                    if (null != deviceInfo) {
                        BleDeviceManager.getInstance(context).removeBleDevice(deviceInfo.getDevMac(), true);
                        // The BLE record is looked up by the same MAC after removeBleDevice and
                        // deleted from the DAO only if it is still found.
                        bleDeviceData = bleDeviceDao.findByMac(deviceInfo.getDevMac());
                        deviceType = deviceInfo.getDevType();
                    }
                    if (bleDeviceData != null) {
                        int delete = bleDeviceDao.delete(bleDeviceData);
                        LogUtil.logInfo(TAG, "delete = " + delete);
                    }
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "deleteDevice", devId));
                    // deviceType stays null when deviceInfo is null, and TextUtils.equals then
                    // returns false.
                    if (TextUtils.equals("14Q", deviceType)) {
                        ElcPhotoShareEnterManager.getInstance().disableShareEnter();
                    }
                } catch (DeviceException e) {
                    LogUtil.logInfo(TAG, "delete device failure");
                    ApiHAManager.reportJsApi(new ApiHAParam(
                            "2", "deleteDevice", devId, "delete device failure",
                            String.valueOf(e.getErrorCode().getErrorCode())));
                }
                sendResult(function, true, "");
            }

            @Override
            public void onFailure(String s, String errorCode) {
                ApiHAManager.reportJsApi(new ApiHAParam(
                        "2", "deleteDevice", devId, "onFailure error:" + errorCode, errorCode));
                LogUtil.logInfo(TAG, "delete device failure");
                //账号失效跳转
                if (activity instanceof DeviceDetailActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Only these two codes open the account-expiry page; any other code just
                    // fails.
                    if ("201011".equals(errorCode)
                        || "202003".equals(errorCode)) {
                        try {
                            Device deviceProfile = DeviceProfileManager.getInstance(activity).getDeviceById(nodeId);
                            // The partner id comes from the device profile looked up by nodeId.
                            PubImpiUtils.startH5AccountExpActivity(activity, deviceProfile.getPartnerId());
                        } catch (DeviceException deviceException) {
                            LogUtil.logInfo(TAG, "DeleteDeviceHandle midea DeviceException:"
                                    + deviceException.getMessage());
                        }
                    }
                } else {
                    LogUtil.logInfo(TAG, "DeleteDeviceHandle mActivity isDestroyed");
                }
                // Every cloud failure sends the cloud error code as errorCode, whether or not the
                // page was opened.
                sendResult(function, false, errorCode);
            }
        });
    }

    public final void removeBluetoothDevice(Context context, DeviceInfo deviceInfo, CallBackFunction function) {
        // The device's MAC identifies it for removal; local cleanup happens only in onSuccess.
        BleDeviceManager.getInstance(context).removeBtDevice(deviceInfo.getDevMac(),
                new BluetoothDeviceManager.OnDeleteCallback() {
                    @Override
                    public void onSuccess() {
                        // Repository removal runs on an IO thread without being awaited, so the
                        // following steps and sendResult can run before it finishes.
                        Completable.create(emitter -> removeFromRepository(context, deviceInfo, emitter))
                                .subscribeOn(Schedulers.io())
                                .subscribe();
                        WidgetUtil.deleteDevice(deviceInfo.getDevId());
                        TemperatureConstants.removeDevice(deviceInfo.getDevId());
                        ShortcutUtil.disableShortcut(context, deviceInfo.getNodeId());
                        revokeAuthorization(context);
                        // Products BleRecognizer treats as ecology devices also clear both
                        // registering flags in BleRestManager.
                        if (BleRecognizer.isEcologyDevice(deviceInfo.getProdId())) {
                            BleRestManager.getInstance().setBleDeviceRegistering(false);
                            BleRestManager.getInstance().setPassiveRegistering(false);
                        }
                        sendResult(function, true, "");
                        ApiHAManager.reportJsApi(new ApiHAParam("3", "deleteDevice", devId));
                    }

                    @Override
                    public void onFail() {
                        // Bluetooth removal gives no error detail, so errorCode is sent empty.
                        sendResult(function, false, "");
                        ApiHAManager.reportJsApi(new ApiHAParam(
                                "2", "deleteDevice", devId, "removeBtDevice onFail"));
                    }
                });
    }

    /**
     * 撤销设备授权
     */
    public final void revokeAuthorization(Context context) {
        // Skips when RevokeAuthorizationHandle reports it already revoked. Otherwise the outcome
        // is only logged: the page is not told, and deletion does not wait for it.
        if (RevokeAuthorizationHandle.isRevoked()) {
            LogUtil.logInfo(TAG, "revokeAuthorizationByDeleteDevice_h5 hasRevoked,return");
            return;
        }
        //撤销设备授权 ： 将已签署的隐私协议复原为未签署状态
        DevicePrivacyApiManager.getInstance().signDeviceAgreement(context, devId,
                prodId, new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.logInfo(TAG, "revokeAuthorizationByDeleteDevice_h5 success");
                    }

                    @Override
                    public void onError(int errorModule, String errorMsg) {
                        LogUtil.logInfo(TAG, "revokeAuthorizationByDeleteDevice_h5 failed");
                    }
                });
    }

    /**
     * Signals completion only after removeDevice returns; an exception from it reaches the
     * Completable instead of onComplete.
     */
    private void removeFromRepository(Context context, DeviceInfo deviceInfo, CompletableEmitter emitter)
            throws Throwable {
        HomeRepository.getInstance(context).removeDevice(deviceInfo.getNodeId());
        emitter.onComplete();
    }
}
