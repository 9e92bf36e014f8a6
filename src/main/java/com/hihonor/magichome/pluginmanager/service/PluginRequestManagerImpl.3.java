package com.hihonor.magichome.pluginmanager.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DeviceAgreementCallback;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.BaseProfile;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import java.util.List;

/**
 * Binder-side handler for plugin requests. Each method returns 0 when the request succeeded or was
 * accepted, 5006 for missing or invalid input, 5008 when the device data is not found, and -1 when
 * a repository lookup fails. The asynchronous methods return 0 as soon as the work is queued and
 * deliver the real outcome later through callNotifyListener or callDoCallBack.
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {
    private static final String ERROR_DESC = "errorDesc";
    private static final String DEVICE_PROFILE = "deviceProfile";
    private static final String MAC = "mac";
    private static final String NODE_ID = "nodeId";
    private static final String DEVICE_INFO = "deviceInfo";
    private static final String LANGUAGE = "language";
    private static final String LOG_TAG = "PluginRequestManagerTag";
    private static final String IS_FOLD_SCREEN = "isFoldScreen";
    private static final String BTN_TONE = "btnTone";
    private static final String BTN_VIBRATION = "btnVibration";
    private static final String DEVICE_NAME = "deviceName";
    private static final String DEVICE_ICON_ID = "deviceIconId";
    private static final String DEVICE_ICON_BASE_URL = "deviceIconBaseUrl";
    private static final String DEVICE_PROFILES = "deviceProfiles";
    private static final String REQUEST_ID = "requestId";

    private Context mContext;
    private HomeRepository mRepository;

    /**
     * Returns 0 once the work is queued, not when it finishes. The pool thread later notifies the
     * plugin with 5415 and the serialized list under "deviceProfiles", or with 5416 on
     * DeviceException.
     */
    private int getAllDevicesForDeviceTest(final String pluginId, final Bundle param) throws RemoteException {
        if (param == null) {
            LogUtil.logWarn(LOG_TAG, "getAllDevicesForDeviceTest invalid param");
            return 5006;
        }
        // requestId is only checked for presence here. It reaches the plugin because the same
        // param bundle is sent back as the result.
        String requestId = param.getString(REQUEST_ID);
        if (StringUtil.isNullOrEmpty(requestId)) {
            LogUtil.logWarn(LOG_TAG, "getAllDevicesForDeviceTest invalid requestId");
            return 5006;
        }
        LogUtil.logWarn(LOG_TAG, "getAllDevicesForDeviceTest start");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DeviceProfileManager profileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
                List<DeviceProfile> profiles;
                try {
                    profiles = profileManager
                            .getDeviceProfilesForTest("PluginRequestManagerImpl_getAllDevicesForDeviceTest");
                    List<DeviceProfile> deviceProfileList;
                    deviceProfileList = BleDeviceManager
                            .getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this))
                            .getDeviceProfiles();
                    // BLE-managed profiles are appended after the profile-manager list, so the
                    // plugin receives one combined list in that order.
                    if (deviceProfileList != null && deviceProfileList.size() > 0) {
                        profiles.addAll(deviceProfileList);
                    }
                    String deviceProfilesForDeviceTest = JSON.toJSONString(profiles);
                    // The caller's param bundle is reused as the result carrier, so every input
                    // key travels back with deviceProfiles.
                    param.putString(DEVICE_PROFILES, deviceProfilesForDeviceTest);
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5415, param);
                } catch (DeviceException e) {
                    LogUtil.logErrorWithThrowable(LOG_TAG, "get device exception", e);
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5416, param);
                }
            }
        });
        return 0;
    }

    /**
     * 获取应用设置信息.
     */
    private int getAppPrefs(final Bundle bundle, final String requestId) {
        // Reporting convention shared by these methods: stage "1" on entry, then exactly one of
        // "2" (failure, with detail and usually "-101" for bad input) or "3" (success).
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getAppPrefs", requestId));
        if (bundle == null) {
            LogUtil.logInfo(LOG_TAG, "getAppPrefs: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getAppPrefs", requestId,
                    "null result bundle", "-101"));
            return 5006;
        }

        // 语言环境，上报应用语言
        bundle.putString(LANGUAGE, LocaleManager.getInstance().getLanguage2());
        // Button tone and vibration are always reported as off, whatever the device settings are.
        bundle.putBoolean(BTN_TONE, false);
        bundle.putBoolean(BTN_VIBRATION, false);

        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getAppPrefs", requestId));
        return 0;
    }

    /**
     * Only a null nodeId is rejected here; an empty one goes on to the lookup. This path sends no
     * HA reports.
     */
    private int getDeviceConfigInfoForDeviceTest(final Bundle param, final Bundle resultBundle) {
        if (param == null) {
            LogUtil.logWarn(LOG_TAG, "getDeviceInfo: param is null");
            return 5006;
        }

        final String nodeId = param.getString(NODE_ID);
        if (nodeId == null) {
            LogUtil.logWarn(LOG_TAG, "getDeviceInfo: nodeId is null");
            return 5006;
        }

        final DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mContext, nodeId, false, false);
        if (deviceInfo == null) {
            LogUtil.logWarn(LOG_TAG, "getDeviceInfo: deviceInfo is null");
            // 5008 means the node id was given but no device info was found for it.
            return 5008;
        }

        String result = JSON.toJSONString(deviceInfo);
        resultBundle.putString(DEVICE_INFO, result);
        return 0;
    }

    /**
     * 获取设备图标的Url和图标id.
     *
     * @param param 请求参数
     * @param resultBundle 返回对象
     */
    private int getDeviceIcon(final Bundle param, final Bundle resultBundle, final String requestId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceIcon", requestId));

        if (param == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceIcon: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceIcon", requestId,
                    "null param", "-101"));
            return 5006;
        }
        if (resultBundle == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceIcon: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceIcon", requestId,
                    "null result bundle", "-101"));
            return 5006;
        }

        String deviceId = param.getString(NODE_ID);

        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.logInfo(LOG_TAG, "getDeviceIcon: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceIcon", requestId,
                    "nodeId is null", "-101"));
            return 5006;
        }

        ProductInfoEntity entity = HomeRepository.getInstance(mContext)
                .getProductInfoByNodeId(deviceId);

        // A node with no product entry returns -1, not 5006, and its "2" report carries no error
        // code.
        if (entity != null) {
            resultBundle.putString(DEVICE_ICON_BASE_URL, entity.baseUrl);
            resultBundle.putString(DEVICE_ICON_ID, entity.iconId);
            ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDeviceIcon", requestId));
            return 0;
        } else {
            LogUtil.logInfo(LOG_TAG, "getDeviceIcon: null entity");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceIcon", requestId,
                    "entity is null"));
            return -1;
        }
    }

    private int getDeviceIsFoldScreen(final Bundle resultBundle, final String requestId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceIsFoldScreen", requestId));

        if (resultBundle == null) {
            LogUtil.logWarn(LOG_TAG, "getDeviceIsFoldScreen: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceIsFoldScreen", requestId,
                    "null result bundle", "-101"));
            return 5006;
        }

        boolean isFoldDevice = SysUtil.isFoldDevice();
        LogUtil.logInfo(LOG_TAG, "getDeviceIsFoldScreen isFoldDevice : " + isFoldDevice);
        resultBundle.putBoolean(IS_FOLD_SCREEN, isFoldDevice);

        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDeviceIsFoldScreen", requestId));
        return 0;
    }

    /**
     * 获取设备许可信息.
     *
     * @param pluginId 插件id
     * @param param 请求参数
     * @param requestId 请求标志
     */
    private int getDeviceLicense(final String pluginId, final Bundle param, final String requestId) {
        // Returns 0 as soon as the agreement query is issued. The plugin gets the result through
        // callDoCallBack: null on failure, agreement info on success. The "2" and "3" reports are
        // sent from the callbacks, not from this method.
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceLicense", requestId));
        if (param == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceLicense: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceLicense", requestId,
                    "null param", "-101"));
            return 5006;
        }

        final String prdId = param.getString("prdId");
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.logInfo(LOG_TAG, "getDeviceLicense: null prdId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceLicense", requestId,
                    "null prdId", "-101"));
            return 5006;
        }

        ProductBase productBase = BluetoothUtil.getProductByOldProdId(prdId);
        // 能换取到新产品ID时使用新产品ID查询设备协议，否则使用原ID
        String prodId = (productBase != null) ? productBase.getProdId() : prdId;
        DevicePrivacyApiManager.getInstance().queryDeviceAgreement(
                prodId, new DeviceAgreementCallback() {
                    /**
                     * 根据产品id请求隐私接口获取协议失败
                     */
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        LogUtil.logError(LOG_TAG,
                                "getDeviceLicense queryDeviceAgreementInfo errorCode = " + errorCode
                                        + " msg = " + errorMsg);
                        ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceLicense", requestId,
                                errorMsg, errorCode));
                        // A null payload is how the plugin learns the agreement query failed; the
                        // error code only goes to logging and HA.
                        PluginRequestManagerImpl.callDoCallBack(PluginRequestManagerImpl.this, pluginId, param, null);
                    }

                    /**
                     * 根据产品id请求隐私接口获取协议成功
                     *
                     * @param agreementInfo 隐私信息
                     */
                    @Override
                    public void onSuccess(String agreementInfo) {
                        LogUtil.logInfo(LOG_TAG, "getDeviceLicense queryDeviceAgreementInfo success");
                        // The success callback passes on the value read back with
                        // getDeviceAgreementInfo, not agreementInfo itself. Keep this call ahead
                        // of that read.
                        PluginRequestManagerImpl.notifyDeviceAgreementInfo(PluginRequestManagerImpl.this, agreementInfo);
                        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDeviceLicense", requestId));
                        PluginRequestManagerImpl impl = PluginRequestManagerImpl.this;
                        PluginRequestManagerImpl.callDoCallBack(impl, pluginId, param,
                                PluginRequestManagerImpl.getDeviceAgreementInfo(impl));
                    }
                });
        return 0;
    }

    /**
     * 获取设备mac.
     *
     * @param param 请求参数
     * @param resultBundle 返回类
     */
    private int getDeviceMacForDeviceTest(final Bundle param, final Bundle resultBundle) {
        String nodeId;
        if (param == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceMacForDeviceTest: null param");
            return 5006;
        }
        if (resultBundle == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceMacForDeviceTest: null result bundle");
            return 5006;
        }
        nodeId = param.getString(NODE_ID);
        // Only null is rejected; an empty nodeId goes on to getBleMac.
        if (nodeId == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceMacForDeviceTest: null nodeId");
            return 5006;
        }

        try {
            DeviceProfileManager profileManager = DeviceProfileManager
                    .getInstance(HonorApplication.getAppContext());
            String mac = profileManager.getBleMac(nodeId);
            if (StringUtil.isNullOrEmpty(mac)) {
                return 5008;
            }
            resultBundle.putString(MAC, mac);
        } catch (DeviceException e) {
            LogUtil.logErrorWithThrowable(LOG_TAG, "getDeviceProfileForDeviceTest: DeviceException", e);
            return 5006;
        }
        return 0;
    }

    /**
     * 获取设备名称.
     *
     * @param param 请求参数
     * @param resultBundle 返回类
     * @param requestId 请求标志
     */
    private int getDeviceName(final Bundle param, final Bundle resultBundle, final String requestId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceName", requestId));

        if (param == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceName: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceName", requestId,
                    "null param", "-101"));
            return 5006;
        }
        if (resultBundle == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceName: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceName", requestId,
                    "null result bundle", "-101"));
            return 5006;
        }
        String nodeId = param.getString(NODE_ID);
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(LOG_TAG, "getDeviceName: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceName", requestId,
                    "nodeId is null", "-101"));
            return 5006;
        }
        // The name is written to the bundle and echoed into the HA detail as returned, with no
        // further check.
        String devName = mRepository.getDevName(nodeId);
        resultBundle.putString(DEVICE_NAME, devName);
        ApiHAParam haParam = new ApiHAParam("3", "getDeviceName", requestId);
        haParam.setDetail(LogUtil.formatMessage("getDeviceName={}", devName));
        ApiHAManager.reportNativeApi(haParam);
        return 0;
    }

    /**
     * 获取设备名称.
     *
     * @param param 请求参数
     * @param resultBundle 返回类
     */
    private int getDeviceNameForDeviceTest(final Bundle param, final Bundle resultBundle) {
        String nodeId;
        String protocalType;
        if (param == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceNameForDeviceTest: null param");
            return 5006;
        }
        if (resultBundle == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceNameForDeviceTest: null result bundle");
            return 5006;
        }
        nodeId = param.getString(NODE_ID);
        protocalType = param.getString("protocalType");
        if (nodeId == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceNameForDeviceTest: null nodeId");
            return 5006;
        }
        if (protocalType == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceNameForDeviceTest: null protocalType");
            return 5006;
        }

        String devName;
        if ("MBB".equals(protocalType)) {
            DeviceProfile deviceProfile = BleDeviceManager.getInstance(mContext)
                    .getDeviceProfile(nodeId);
            devName = deviceProfile != null ? deviceProfile.getDeviceName() : "";
        } else {
            devName = mRepository.getDevName(nodeId);
        }
        resultBundle.putString(DEVICE_NAME, devName);
        return 0;
    }

    /**
     * 获取设备属性.
     *
     * @param param 请求参数
     * @param resultBundle 返回类
     * @param requestId 请求唯一标识
     */
    private int getDeviceProfile(final Bundle param, final Bundle resultBundle,
                                 final String requestId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceProfile", requestId));

        if (param == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceProfile: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProfile", requestId,
                    "null param", "-101"));
            return 5006;
        }
        if (resultBundle == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceProfile: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProfile", requestId,
                    "null result bundle", "-101"));
            return 5006;
        }
        String nodeId = param.getString(NODE_ID);
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(LOG_TAG, "getDeviceProfile: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProfile", requestId,
                    "nodeId is null", "-101"));
            return 5006;
        }
        try {
            String deviceJson = mRepository.getDeviceJson(nodeId);
            // Stage "3" is reported before the JSON is stored, and no check is made on the
            // returned JSON.
            ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDeviceProfile", requestId));
            resultBundle.putString(DEVICE_PROFILE, deviceJson);
        } catch (DeviceException e) {
            // The node id is masked with maskEdges before it goes into the log.
            LogUtil.logError(LOG_TAG, "get device exception, devId=" + SecurityUtil.maskEdges(nodeId),
                    String.valueOf(e.getErrorCode().getErrorCode()));
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProfile", requestId,
                    "Exception:" + e.getErrorCode().getErrorMsg()));
            return -1;
        }
        return 0;
    }

    /**
     * 获取设备属性.
     *
     * @param pluginId  插件id
     * @param param 请求参数
     */
    private int getDeviceProfileForDeviceTest(final String pluginId, final Bundle param) {
        if (param == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest: null param");
            return 5006;
        }
        final String nodeId = param.getString(NODE_ID);
        if (nodeId == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest: null nodeId");
            return 5006;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BaseProfile deviceProfile;
                try {
                    LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest: 判断设备是否mbb类型");
                    // BLE-managed devices are checked first. The profile manager is asked only
                    // when BleDeviceManager has no profile for the node.
                    deviceProfile = BleDeviceManager
                            .getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this))
                            .getDeviceProfile(nodeId);
                    if (deviceProfile == null) {
                        DeviceProfileManager profileManager = DeviceProfileManager
                                .getInstance(HonorApplication.getAppContext());
                        deviceProfile = profileManager.getDeviceProfileForTest(nodeId);
                    }
                } catch (DeviceException e) {
                    LogUtil.logErrorWithThrowable(LOG_TAG,
                            "getDeviceProfileForDeviceTest: DeviceException", e);
                    param.putString(ERROR_DESC, "获取设备属性失败，错误码为:" + e.getErrorCode());
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5420, param);
                    return;
                }

                if (deviceProfile != null) {
                    String json = JSON.toJSONString(deviceProfile);
                    param.putString(DEVICE_PROFILE, json);

                    LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest data:" + json);

                    // The "deviceInfo"/"sn" lookup is for logging only. Missing service or
                    // property is logged, and success (5419) is still sent.
                    DeviceService deviceService = deviceProfile.getServiceById("deviceInfo");
                    if (deviceService != null) {
                        DeviceProperty deviceProperty =
                                deviceService.getPropertyById("sn");
                        if (deviceProperty != null) {
                            LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest sn:"
                                    + deviceProperty.getValue());
                        } else {
                            LogUtil.logDebug(LOG_TAG,
                                    "getDeviceProfileForDeviceTest error,null deviceProperty");
                        }
                    } else {
                        LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest error,null deviceService");
                    }
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5419, param);
                } else {
                    LogUtil.logError(LOG_TAG, "getDeviceProfileForDeviceTest error,null deviceProfile");
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5420, param);
                }
            }
        });
        return 0;
    }

}
