package com.hihonor.magichome.pluginmanager.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.DeviceUpgradeTestManager;
import com.hihonor.magichome.adddevice.MbbDeviceUpgradeTestManager;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.help_feedback_api.callback.InnerDeviceUploadCallback;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.publictest.PublicBetaDialogActivity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.riskManage.TextIdentifyRepository;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.otatest.data.NewVersionInfo;
import com.hihonor.otatest.otaupdate.OtaUpdateListener;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binder stub that serves plugin requests. Each request returns a status code right away: 0 means
 * accepted, 5006 a bad or missing parameter, 5008 an unknown device, 5009 a device exception.
 * Asynchronous outcomes reach the plugin through the listener registered for its pluginId.
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {

    private static final String TAG = "PluginRequestManagerTag";

    private Context mContext;

    /**
     * Static, so every instance shares one listener per pluginId; registering again for a pluginId
     * replaces the earlier listener. This is a plain HashMap, so any access from several binder
     * threads needs outside coordination.
     */
    private static HashMap<String, IDeviceStatusListener> mStatusListenerMap = new HashMap<>();

    private InnerDeviceUploadCallback deviceUploadCallback;

    private DeviceUpdateObserver mDeviceUpdateObserver;

    TextIdentifyRepository mTextIdentifyRepository;


    private int setThirdDeviceName(String pluginId, Bundle bundle, String requestId) {
        // Reporting pattern used by the request handlers: "1" marks the start, "2" a failure with
        // a reason, "-101" a parameter error. A missing device is reported without "-101".
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "setThirdDeviceName", requestId));
        if (bundle == null) {
            LogUtil.i(TAG, "setThirdDeviceName: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                requestId, "null param", "-101"));
            return 5006;
        }
        String devType = bundle.getString("devType");
        String nodeId = bundle.getString("nodeId");

        // Only "THIRD_AUDIO" maps to 2. Any other devType, including a null one, is looked up as
        // type 1.
        int labDevType = StringUtil.isSameString("THIRD_AUDIO", devType) ? 2 : 1;

        LogUtil.i(TAG, "setThirdDeviceName: labDevType = " + labDevType);
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.i(TAG, "setThirdDeviceName: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                requestId, "nodeId is null", "-101"));
            return 5006;
        }
        LabDeviceEntity labDevice = LabDevManager.getInstance()
            .queryLabDevice(labDevType, nodeId);
        if (labDevice == null) {
            LogUtil.i(TAG, "setThirdDeviceName: null thirdDevice");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                requestId, "null thirdDevice"));
            return 5008;
        }

        String deviceName = bundle.getString("deviceName");
        // The name is masked before logging, because it is text supplied by the user.
        LogUtil.d(TAG, "setThirdDeviceName: deviceName = " + SecurityUtil.maskFirstAndLast(deviceName));
        String index = bundle.getString("index");
        // The name must pass text identification before anything is renamed. Returning 0 only
        // means the request was accepted. The real result reaches the plugin later through
        // notifyAfterSetPostDeviceName, with 5016 on every failure path.
        mTextIdentifyRepository.doTextIdentify2(deviceName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                // An identify response with this error code rejects the name, and its code and
                // description are passed on to the plugin. Any other response goes ahead with the
                // rename.
                if ("100025".equals(responseEntity.getErrorCode())) {
                    callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl.this, pluginId,
                        5016, responseEntity.getErrorCode(), responseEntity.getErrorDesc(), nodeId, index);
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                        requestId, "identify deviceName：" + deviceName));
                } else {
                    if (StringUtil.isSameString("THIRD_AUDIO", devType)) {
                        // 三方耳机走修改蓝牙名称的逻辑
                        ThreadPoolManager.getInstance().execute(()-> {
                            boolean renameDevice = BluetoothUtil.renameBondedDevice(labDevice.devMac1, deviceName);
                            LogUtil.i(TAG, "setThirdDeviceName: renameDevice = " + renameDevice);
                            if (renameDevice) {
                                callModifyDeviceName(PluginRequestManagerImpl.this, labDevType, nodeId, deviceName,
                                    pluginId, index, requestId);
                            } else {
                                // A failed Bluetooth rename has no error code or description of
                                // its own, so empty strings are sent.
                                callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl.this, pluginId, 5016,
                                    "", "", nodeId, index);
                                ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                                    requestId, "identify renameDevice false"));
                            }
                        });
                    } else {
                        callModifyDeviceName(PluginRequestManagerImpl.this, labDevType, nodeId, deviceName, pluginId,
                            index, requestId);
                    }
                }
            }

            @Override
            public void onFail(String errorDesc) {
                callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl.this, pluginId,
                    5016, errorDesc, errorDesc, nodeId, index);
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                    requestId, "identify onFail message：" + errorDesc));
            }
        });

        return 0;
    }

    private int setThrDeviceName(String pluginId, Bundle bundle, String requestId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "setThrDeviceName", requestId));
        if (bundle == null) {
            LogUtil.i(TAG, "setThrDeviceName: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThrDeviceName",
                requestId, "null param", "-101"));
            return 5006;
        }
        String nodeId = bundle.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.i(TAG, "setThrDeviceName: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThrDeviceName",
                requestId, "nodeId is null", "-101"));
            return 5006;
        }
        String deviceName = bundle.getString("deviceName");
        LogUtil.d(TAG, "setThrDeviceName deviceName:" + deviceName);
        if (StringUtil.isNullOrEmpty(deviceName)) {
            LogUtil.i(TAG, "setThrDeviceName deviceName is null");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThrDeviceName",
                requestId, "deviceName is null", "-101"));
            return 5006;
        }
        // Only nodeId is put in the result bundle here; renameThrDevice fills in the rest on the
        // pool thread.
        Bundle resultBundle = new Bundle();
        resultBundle.putString("nodeId", nodeId);

        // The rename runs off the binder thread, so 0 is returned before it finishes.
        ThreadPoolManager.getInstance().execute(() -> {
            renameThrDevice(nodeId, deviceName, requestId, pluginId, resultBundle);
        });
        return 0;
    }

    private int showEditDialog(String pluginId, Bundle bundle) {
        if (null == bundle) {
            LogUtil.w(TAG, "edit devName show dialog: null param");
            return 5006;
        }
        String titleName = bundle.getString("title");
        String hint = bundle.getString("hint");
        String userInput = bundle.getString("userInput");
        int sceneType = bundle.getInt("sceneType");
        int stringLimit = bundle.getInt("byteLengthLimit");
        LogUtil.i(TAG,
            "edit devName dialog titleName:" + titleName + " sceneType:" + sceneType + " stringLimit:"
                + stringLimit + " userInput:" + userInput + " hint:" + hint);
        // Only scene 0 is supported. Bundle.getInt returns 0 for a missing key, so a bundle
        // without "sceneType" is accepted. The same applies to "byteLengthLimit", which then reads
        // as 0.
        if (sceneType != 0) {
            return 5006;
        }
        if (TextUtils.isEmpty(titleName) || TextUtils.isEmpty(hint)) {
            return 5006;
        }
        // The plugin's listener binder goes into the extras so the dialog activity can report back
        // to the plugin. If the plugin registered no listener, the dialog opens without one.
        IDeviceStatusListener deviceStatusListener = mStatusListenerMap.get(pluginId);
        if (null != deviceStatusListener) {
            IBinder thirdDeviceStatusListener = deviceStatusListener.asBinder();
            bundle.putBinder("deviceStatusListener", thirdDeviceStatusListener);
        }
        Intent intent = new Intent(mContext, PublicBetaDialogActivity.class);
        intent.putExtra("type", 3);
        intent.putExtras(bundle);
        // NEW_TASK is required when an activity is started from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(mContext, intent, TAG);
        return 0;
    }

    private int startDeviceTestPluginForDeviceTest(Bundle bundle) {
        String packageName = bundle.getString("packageName");
        // Only this test plugin package is launched. Any other name, including a null one, gets -1
        // back.
        if ("com.hihonor.devicetestwifiplugin".equalsIgnoreCase(packageName)) {
            PluginApiManager.getInstance().startPlugin(mContext,
                packageName,
                "com.hihonor.devicetestwifiplugin.MainActivity", bundle, true);
            return 0;
        }
        return -1;
    }

    // Static entry points to the private helpers, for callbacks and other code of this class.
    public static int callControlSetMbbDevice(PluginRequestManagerImpl impl, String pluginId, String requestId,
        List list, Bundle bundle) {
        return impl.controlSetMbbDevice(pluginId, requestId, list, bundle);
    }

    private int toUploadHeadSetLog(Bundle bundle, String requestId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "toUploadHeadSetLog", requestId));
        if (bundle == null) {
            LogUtil.i(TAG, "toUploadHeadSetLog: null param");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "toUploadHeadSetLog",
                requestId, "null param", "-101"));
            return 5006;
        }
        String nodeId = bundle.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.i(TAG, "toUploadHeadSetLog: null nodeId");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "toUploadHeadSetLog",
                requestId, "nodeId is null", "-101"));
            return 5006;
        }
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getInstance().getApplicationContext(),
            nodeId, false, false);
        if (deviceInfo == null) {
            LogUtil.i(TAG, "toUploadHeadSetLog deviceInfo null");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "toUploadHeadSetLog",
                requestId, "deviceInfo is null"));
            return 5006;
        }
        BetaClubService betaClubService = (BetaClubService) ServiceImplManager.inst().getService(
            "beta_club_service");
        if (betaClubService != null) {
            betaClubService.toCollectLogAndStartProgressActivity(HonorApplication.getInstance()
                .getApplicationContext(), deviceInfo, nodeId);
            // Only one upload callback is kept. The previous one is unregistered first, so
            // progress for an earlier nodeId is not delivered alongside the new one.
            if (deviceUploadCallback != null) {
                betaClubService.deviceLogUploadUnRegister(deviceUploadCallback);
            }
            deviceUploadCallback = new MyInnerDeviceUploadCallback(nodeId);
            betaClubService.deviceLogUploadRegister(deviceUploadCallback);
        } else {
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "toUploadHeadSetLog",
                requestId, "service is null"));
        }
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "HA_SUCCESS", requestId));
        return 0;
    }

    public static void callDeleteDevice(PluginRequestManagerImpl impl, Context context, String pluginId,
        Bundle bundle, String nodeId, String operation, String requestId) {
        impl.deleteDevice(context, pluginId, bundle, nodeId, operation, requestId);
    }

    private void unregisterDeviceObserver() {
        LogUtil.i(TAG, "start unregisterListener plugin pluginId:"
            + SecurityUtil.maskAutoRange(DeviceUpdateObserver.getPluginId(mDeviceUpdateObserver)));
        // The observer reference is cleared after unregistering, so it is not reused after this
        // call.
        DeviceProfileManager.getInstance(mContext.getApplicationContext())
            .unregisterDeviceObserver(mDeviceUpdateObserver);
        mDeviceUpdateObserver = null;
    }

    /**
     * The same bundle is passed back with every notification, and params are merged into it. Later
     * notifications therefore also carry keys added by earlier callbacks. Codes sent: 5409 update
     * needed, 5410 none needed, 5411 upgrade succeeded, 5412 upgrade failed, 5413 progress.
     */
    private int updateDeviceForDeviceTest(String pluginId, Bundle bundle) {
        if (bundle == null) {
            LogUtil.w(TAG, "updateDeviceForDeviceTest invalid param");
            return 5006;
        }
        // "requestId" must be inside the bundle itself; there is no separate argument for it.
        if (StringUtil.isNullOrEmpty(bundle.getString("requestId"))) {
            LogUtil.w(TAG, "updateDeviceForDeviceTest invalid requestId");
            return 5006;
        }
        LogUtil.w(TAG, "updateDeviceForDeviceTest start");
        DeviceUpgradeTestManager.obtainInstance().addListener(new DeviceUpgradeTestManager.CheckDeviceUpdateListener() {
            @Override
            public void onCheckResult(boolean needUpdate, Bundle params) {
                bundle.putAll(params);
                if (needUpdate) {
                    notifyListener(pluginId, 5409, bundle);
                } else {
                    notifyListener(pluginId, 5410, bundle);
                }
            }

            @Override
            public void onUpgradeFinished(boolean isSuccess) {
                if (isSuccess) {
                    notifyListener(pluginId, 5411, bundle);
                } else {
                    notifyListener(pluginId, 5412, bundle);
                }
            }

            @Override
            public void onProgress(Bundle param) {
                bundle.putAll(param);
                notifyListener(pluginId, 5413, bundle);
            }
        });
        // The listener is added before the check starts, so results from the check are not missed.
        DeviceUpgradeTestManager.obtainInstance().startCheck(bundle);
        return 0;
    }

    private int updateMbbDeviceForDeviceTest(String pluginId, Bundle bundle) {
        if (bundle == null) {
            LogUtil.w(TAG, "updateMbbDeviceForDeviceTest invalid param");
            return 5006;
        }
        if (StringUtil.isNullOrEmpty(bundle.getString("requestId"))) {
            LogUtil.w(TAG, "updateMbbDeviceForDeviceTest invalid requestId");
            return 5006;
        }
        // The cancel threshold is read only when cancelling is requested. Otherwise it stays 0 and
        // is never compared.
        boolean isCancelFlag = bundle.getBoolean("isCancelFlag");
        int cancelProcess = 0;
        if (isCancelFlag) {
            cancelProcess = bundle.getInt("upgradeCancelProcess");
        }
        LogUtil.w(TAG, "updateMbbDeviceForDeviceTest start");
        // Effectively final copy, so the anonymous listener can capture it.
        int finalCancelProcess = cancelProcess;
        MbbDeviceUpgradeTestManager.getInstance().setOtaListener(new OtaUpdateListener() {
            @Override
            public void onNewVersionFound(NewVersionInfo newVersionInfo) {
                // A found version is reported with its id as 5409 and the upgrade is then stopped.
                // No version reported means 5410.
                if (newVersionInfo != null) {
                    bundle.putString("ota_version",
                        newVersionInfo.getVersionId());
                    LogUtil.i(TAG, "当前升级最新版本为：" + newVersionInfo.getVersionId());
                    notifyListener(pluginId, 5409, bundle);
                    MbbDeviceUpgradeTestManager.getInstance().stopUpgrade();
                } else {
                    MbbDeviceUpgradeTestManager.getInstance().reset();
                    notifyListener(pluginId, 5410, bundle);
                }
            }

            @Override
            public void onUpgradeFinished() {
                LogUtil.i(TAG, "下载升级版本成功！");
            }

            @Override
            public void onChecking() {
                LogUtil.i(TAG, "升级成功");
                MbbDeviceUpgradeTestManager.getInstance().reset();
                notifyListener(pluginId, 5411, bundle);
            }

            @Override
            public void onUpgradeFailed(int errorCode, String errorDesc) {
                LogUtil.i(TAG, "当前无升级版本为");
                MbbDeviceUpgradeTestManager.getInstance().reset();
                notifyListener(pluginId, 5410, bundle);
            }

            @Override
            public void onDownloadProgress(int percent) {
                // Every progress report reuses the shared bundle, so "progress" always holds the
                // latest percent.
                bundle.putInt("progress", percent);
                LogUtil.i(TAG, "当前进度为：" + percent);
                notifyListener(pluginId, 5413, bundle);
                if (isCancelFlag) {
                    // OTA is cancelled once progress reaches the threshold. For example, with
                    // upgradeCancelProcess 40, a report of 45 cancels it; with 0, the first report
                    // cancels it.
                    if (percent >= finalCancelProcess) {
                        LogUtil.i(TAG, "升级终止");
                        MbbDeviceUpgradeTestManager.getInstance().cancelOta();
                    }
                }
            }

            @Override
            public void onCheckFailed(int errorCode, String errorDesc) {
                LogUtil.i(TAG, "中止升级成功！");
                MbbDeviceUpgradeTestManager.getInstance().reset();
                // Every terminal callback that sends a result resets the manager first, so a later
                // request starts from a clean state.
                notifyListener(pluginId, 5436, bundle);
            }

            @Override
            public void onDownloadStart() {
                LogUtil.i(TAG, "中止升级成功！");
                MbbDeviceUpgradeTestManager.getInstance().reset();
                notifyListener(pluginId, 5435, bundle);
            }

            @Override
            public void onInstallFailed(int errorCode, String errorDesc) {
                LogUtil.i(TAG, "下载升级版本失败！");
            }

            @Override
            public void onDownloadFailed(int errorCode, String errorDesc) {
                LogUtil.i(TAG, "升级失败");
                MbbDeviceUpgradeTestManager.getInstance().reset();
                notifyListener(pluginId, 5412, bundle);
            }
        });
        MbbDeviceUpgradeTestManager.getInstance().upgradeDevice(bundle);
        return 0;
    }

    public static void callDoCallBack(PluginRequestManagerImpl impl, String pluginId, Bundle bundle,
        String requestId) {
        impl.doCallBack(pluginId, bundle, requestId);
    }

    public static void callModifyDeviceName(PluginRequestManagerImpl impl, int labDevType, String nodeId,
        String deviceName, String pluginId, String index, String requestId) {
        impl.modifyDeviceName(labDevType, nodeId, deviceName, pluginId, index, requestId);
    }

    public static void callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl impl, String pluginId,
        int resultCode, String errorCode, String errorDesc, String nodeId, String index) {
        impl.notifyAfterSetPostDeviceName(pluginId, resultCode, errorCode, errorDesc, nodeId, index);
    }

    public static void callNotifyDeviceEventChangedMsg(PluginRequestManagerImpl impl, Map changedState,
        Device device, Bundle eventBundle, String pluginId) {
        impl.notifyDeviceEventChangedMsg(changedState, device, eventBundle, pluginId);
    }

    public static void callNotifyListener(PluginRequestManagerImpl impl, String pluginId, int resultCode,
        Bundle bundle) {
        impl.notifyListener(pluginId, resultCode, bundle);
    }

    /**
     * params and actionResult are dereferenced without a null check, so both must be non-null.
     * Reports here are keyed by pluginId, not by a request id.
     */
    public int doDeviceActions(Bundle params, Bundle actionResult, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "doDeviceActions", pluginId));
        String nodeId = params.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.i(TAG, "setDeviceProperty: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "doDeviceActions",
                pluginId, "nodeId is null", "-101"));
            return 5006;
        }
        String propertyName = params.getString("propertyName");
        if (StringUtil.isNullOrEmpty(propertyName)) {
            LogUtil.w(TAG, "setDeviceProperty: null property name");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "doDeviceActions",
                pluginId, "null property name", "-101"));
            return 5006;
        }
        LogUtil.i(TAG, "nodeId = " + SecurityUtil.maskEdges(nodeId));
        List result;
        try {
            // The device must be known to the profile manager before any action is sent. Otherwise
            // 5008 is returned.
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .getDeviceById(nodeId);
            if (null == device) {
                LogUtil.w(TAG, "device is null");
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "doDeviceActions",
                    pluginId, "device is null"));
                return 5008;
            }
            ArrayList actions = params.getParcelableArrayList("propertyActions");
            result = DeviceProfileManager.getInstance(mContext)
                .doDeviceActions(nodeId, "deviceInfo", actions, "control_native");
        } catch (DeviceException exception) {
            LogUtil.e(TAG, "doDeviceActions error,", exception.getMessage());
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "doDeviceActions",
                pluginId, "Exception:" + exception.getErrorCode().getErrorMsg()));
            return 5009;
        }
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "doDeviceActions", pluginId));
        // The result is copied into a new ArrayList for the bundle. A null result is stored as
        // null, not as an empty list.
        actionResult.putParcelableArrayList("propertyValue",
            result != null ? new ArrayList<>(result) : null);
        return 0;
    }
}
