package com.hihonor.magichome.pluginmanager.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.AgreementDetailActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.operator.JumpOperator;
import com.hihonor.magichome.activity.home.operator.ThirdApiException;
import com.hihonor.magichome.adddevice.DeviceTestManager;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.shake.PropertyManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.homemanager.FamilyMember;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import java.util.HashMap;
import java.util.List;

/**
 * Binder stub for plugin requests. Each public entry point reports START to ApiHAManager, then one
 * FAILURE or SUCCESS, and returns 0 on success or a 5xxx code the plugin checks.
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {
    private static final String TAG = "PluginRequestManagerTag";

    /**
     * Static, so every instance and every caller of getmStatusListenerMap shares this one map.
     */
    private static HashMap<String, IDeviceStatusListener> mStatusListenerMap = new HashMap<>();

    private Context mContext;
    private MutableLiveData<String> mRequestStatus = new MutableLiveData<>();

    //协议条款返回数据
    private String deviceAgreementInfo;

    //ReportHA
    private static final String USER_NOT_LOGIN = "user not login";
    private static final String ERROR_PARAM_NULL = "null param";
    private static final String ERROR_NODE_ID_IS_NULL = "nodeId is null";
    /**
     * Status values sent to ApiHAManager: START "1" before any checks, then FAILURE "2" or SUCCESS
     * "3" on each exit path.
     */
    private static final String SUCCESS = "3";
    private static final String FAILURE = "2";
    private static final String START = "1";

    /**
     * Returns 5006 if packageName, requestId or protocalType is missing. A return of 0 only means
     * the version check was started; the install outcome arrives through
     * PluginRequestManagerImplInstallCallback, which receives the mutated bundle.
     */
    private int installPluginForDeviceTest(String pluginId, Bundle bundle) {
        final String packageName = bundle.getString("packageName");
        if (packageName == null) {
            LogUtil.logWarn(TAG, "instalDeviceTestPlugin: null packageName");
            return 5006;
        }
        String requestId = bundle.getString("requestId");
        if (StringUtil.isEmpty(requestId)) {
            LogUtil.logWarn(TAG, "installPluginForDeviceTest invalid requestId");
            return 5006;
        }
        // The "WIFI" default applies only when the key is absent or mapped to null, so an explicit
        // empty string still fails the check below.
        String protocalType = bundle.getString("protocalType", "WIFI");
        if (StringUtil.isEmpty(protocalType)) {
            LogUtil.logWarn(TAG, "installPluginForDeviceTest invalid protocalType");
            return 5006;
        }
        LogUtil.logWarn(TAG, "installPluginForDeviceTest start");
        // hostVersion and pluginVersion are written into the caller's bundle, so the callback sees
        // them with the original request keys.
        bundle.putInt("hostVersion", BuildConfigUtil.getInstance().getVersionCode());
        PluginInfoEntity info = PluginApiManager.getInstance().getPluginInfo(packageName);
        if (info != null && info.getInstalledVersionCode() != null) {
            // Integer.parseInt throws NumberFormatException if the stored installed version code
            // is not a decimal integer.
            bundle.putInt("pluginVersion", Integer.parseInt(info.getInstalledVersionCode()));
        } else {
            // A plugin that is not installed, or has no recorded version, reports pluginVersion 0.
            bundle.putInt("pluginVersion", Integer.parseInt("0"));
        }
        PluginApiManager.getInstance().checkVersion(packageName, protocalType,
                new PluginRequestManagerImplInstallCallback(this, info, bundle, pluginId));
        return 0;
    }

    /**
     * 校验有效请求
     *
     * @param pluginId 插件id
     * @return 是否有效请求
     */
    private boolean isValidReq(String pluginId) {
        // Empty ids are rejected before the registry lookup.
        if (StringUtil.isEmpty(pluginId)) {
            LogUtil.logDebug(TAG, "isValidReq: null pluginId");
            return false;
        }
        return PluginApiManager.getInstance().isPluginRegistered(pluginId);
    }

    /**
     * Fills the caller-supplied result bundle. Returns 5006 for null bundles or an empty nodeId,
     * and 5008 when the node id matches no known device.
     */
    private int getSimpleDeviceInfo(Bundle params, Bundle result, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "getSimpleDeviceInfo", pluginId));
        if (params == null || result == null) {
            LogUtil.logInfo(TAG, "getSimpleDeviceInfo fail: null " + (params == null ? "params" : "result") + " bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getSimpleDeviceInfo", pluginId, "null params bundle", "-101"));
            return 5006;
        }
        String nodeId = params.getString("nodeId");
        if (TextUtils.isEmpty(nodeId)) {
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getSimpleDeviceInfo", pluginId, ERROR_NODE_ID_IS_NULL, "-101"));
            LogUtil.logInfo(TAG, "getSimpleDeviceInfo null nodeId");
            return 5006;
        }

        DeviceInfo deviceInfo = HomeRepository.getInstance(mContext).getDeviceInfoByNodeId(nodeId);
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "getSimpleDeviceInfo fail: no exist.");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getSimpleDeviceInfo", pluginId, "deviceInfo is null"));
            return 5008;
        }

        result.putString("deviceId", deviceInfo.getDevId());
        result.putString("catgId", deviceInfo.getCategoryId());
        result.putString("deviceType", deviceInfo.getDeviceType());
        result.putString("thirdDeviceId", deviceInfo.getThirdDevId());
        result.putString("prdId", deviceInfo.getProdId());
        // 三方设备时附带三方应用名称
        if (!TextUtils.isEmpty(deviceInfo.getPartnerId())) {
            PartnerInfo partnerInfo = HomeRepository.getInstance(mContext).getPartnerInfo(mContext, deviceInfo.getPartnerId());
            if (partnerInfo != null) {
                result.putString("thirdAppName", partnerInfo.getAppName());
            }
        }

        LogUtil.logInfo(TAG, "getSimpleDeviceInfo success.");
        ApiHAParam apiHAParam = new ApiHAParam(SUCCESS, "getSimpleDeviceInfo", pluginId);
        apiHAParam.setDetail(com.hihonor.magichome.utils.LogUtil.formatMessage("DevId={},CategoryId={}", deviceInfo.getDevId(), deviceInfo.getCategoryId()));
        ApiHAManager.reportNativeApi(apiHAParam);
        return 0;
    }

    /**
     * Returns 5013 when no local detail exists for the current home id. Only homeId is written to
     * the bundle.
     */
    private int getSimpleHomeInfo(Bundle bundle, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "getSimpleHomeInfo", pluginId));
        if (bundle == null) {
            LogUtil.logWarn(TAG, "getSimpleHomeInfo fail: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getSimpleHomeInfo", pluginId, "null result bundle", "-101"));
            return 5006;
        }

        HomeDetailInfo homeDetailInfo = HomeDataRepository.getInstance().loadHomeDetailLocal(WallpaperConfig.getCurrentHomeId());
        if (homeDetailInfo == null) {
            LogUtil.logInfo(TAG, "getSimpleHomeInfo fail: no exist.");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getSimpleHomeInfo", pluginId, "homeDetailInfo is null"));
            return 5013;
        }
        bundle.putString("homeId", homeDetailInfo.getHomeId());
        LogUtil.logInfo(TAG, "getSimpleHomeInfo success.");
        ApiHAParam apiHAParam = new ApiHAParam(SUCCESS, "getSimpleHomeInfo", pluginId);
        apiHAParam.setDetail(com.hihonor.magichome.utils.LogUtil.formatMessage("getSimpleHomeInfo={}", homeDetailInfo.getHomeId()));
        ApiHAManager.reportNativeApi(apiHAParam);
        return 0;
    }

    /**
     * Returns 5011 for a missing home, a null member list, or no member matching the logged-in
     * user.
     */
    private int getUserRoleInCurrentHome(Bundle bundle, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "getUserRoleInCurrentHome", pluginId));
        HomeDetailInfo homeDetailInfo = HomeDataRepository.getInstance().loadHomeDetailLocal(WallpaperConfig.getCurrentHomeId());
        if (homeDetailInfo == null) {
            LogUtil.logInfo(TAG, "getUserRoleInCurrentHome: null homeDetailInfo");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getUserRoleInCurrentHome", pluginId, "null homeDetailInfo"));
            return 5011;
        }

        List<FamilyMember> members = homeDetailInfo.getMemberList();
        if (members == null) {
            LogUtil.logInfo(TAG, "getUserRoleInCurrentHome: null memberList");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getUserRoleInCurrentHome", pluginId, "null memberList"));
            return 5011;
        }

        String accountId = LoginManager.getInstance().getUserId();
        for (FamilyMember member : members) {
            // The first matching member wins. TextUtils.equals treats two nulls as equal, so a
            // null account id matches a member whose user id is also null.
            if (TextUtils.equals(member.getUserId(), accountId)) {
                bundle.putInt("currentUserRole", member.getRole());
                LogUtil.logInfo(TAG, "getUserRoleInCurrentHome: role is " + member.getRole());
                ApiHAManager.reportNativeApi(new ApiHAParam(SUCCESS, "getUserRoleInCurrentHome", pluginId));
                return 0;
            }
        }

        LogUtil.logWarn(TAG, "getUserRoleInCurrentHome: no user in home");
        ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getUserRoleInCurrentHome", pluginId, "no user in home"));
        return 5011;
    }

    /**
     * Returns the live shared map, not a copy.
     */
    public static HashMap<String, IDeviceStatusListener> getmStatusListenerMap() {
        return mStatusListenerMap;
    }

    private int jumpToActivity(String caller, Bundle param, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "jumpToActivity", pluginId));
        if (param == null) {
            LogUtil.logInfo(TAG, "jumpToActivity: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "jumpToActivity", pluginId, ERROR_PARAM_NULL, "-101"));
            return 5006;
        }
        // The uri may be null and is passed to JumpOperator unchanged. Any ThirdApiException
        // becomes 5006, and its own error code appears only in the log and report.
        String jumpUri = param.getString("uri");
        LogUtil.logInfo(TAG, "jumpToActivity path = " + SecurityUtil.maskSensitive(jumpUri));

        try {
            new JumpOperator().jumpTo(mContext, jumpUri);
        } catch (ThirdApiException e) {
            LogUtil.logErrorFormatted(TAG, true, "jump fail, errorCode is {}", String.valueOf(e.getErrorCode()));
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "jumpToActivity", pluginId, "Exception:" + e.getMessage(), String.valueOf(e.getErrorCode())));
            return 5006;
        }
        ApiHAManager.reportNativeApi(new ApiHAParam(SUCCESS, "jumpToActivity", pluginId));
        return 0;
    }


    /**
     * Reports under caller rather than a plugin id. Every failure before the lookup also shows a
     * server_error toast. 5007 means no account is logged in.
     */
    private int goBetaClub(Bundle params, String caller) {
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "goBetaClub", caller));
        if (params == null) {
            LogUtil.logInfo(TAG, "goBetaClub: null param");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "goBetaClub", caller, ERROR_PARAM_NULL, "-101"));
            return 5006;
        }
        String nodeId = params.getString("nodeId");
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "goBetaClub: null nodeId");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "goBetaClub", caller, ERROR_NODE_ID_IS_NULL, "-101"));
            return 5006;
        }
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.getAccountInfo() == null) {
            LogUtil.logInfo(TAG, "goBetaClub: user not login");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "goBetaClub", caller, USER_NOT_LOGIN));
            return 5007;
        }
        boolean isSuccess = false;
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getAppContext(), nodeId, false, false);
        // The direct upload path requires all of: a known device, an Honor build, the route-log
        // preference on, an online status and devType "001". Otherwise the code falls through to
        // gotoBetaClub.
        if (deviceInfo != null && SysUtil.isHonor()  && PrefManager.getBooleanPrefDefault(HonorApplication.getInstance(), PrefType.PREF_ROUTE_LOG_ENABLE)) {
            String connectStatus = "Online";
            boolean isOnline = connectStatus.equals(deviceInfo.getStatus());
            if (connectStatus.equals(deviceInfo.getStatus()) && StringUtil.isEqual("001", deviceInfo.getDevType())
                    && isOnline) {
                BetaClubService betaClubService = (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
                if (betaClubService != null) {
                    betaClubService.startUploadActivity(HonorApplication.getAppContext(), nodeId);
                }

                isSuccess = true;
            }
        }

        // The fallback runs only when the upload path was not taken, and its result decides
        // between 0 and 5006.
        if (!isSuccess) {
            BetaClubService betaClubService = (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
            if (betaClubService != null) {
                isSuccess = betaClubService.gotoBetaClub(HonorApplication.getInstance().getApplicationContext(), nodeId);
            }
            if (!isSuccess) {
                ToastUtil.showToast(R.string.betaclub_fail);
                ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "goBetaClub", caller, "get service false"));
            } else {
                ApiHAManager.reportNativeApi(new ApiHAParam(SUCCESS, "goBetaClub", caller));
            }
        } else {
            ApiHAManager.reportNativeApi(new ApiHAParam(SUCCESS, "goBetaClub", caller));
        }

        return isSuccess ? 0 : 5006;
    }

    /**
     * type defaults to 0 when absent, so 0 is treated as missing. Both type and agrNo must be
     * present or the call returns 5006.
     */
    private int jumpLicense(String caller, Bundle param, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "jumpLicense", pluginId));
        if (param == null) {
            LogUtil.logInfo(TAG, "jumpLicense: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam(START, "jumpLicense", pluginId, ERROR_PARAM_NULL, "-101"));
            return 5006;
        }
        final int type = param.getInt("type", 0);
        if (type == 0) {
            LogUtil.logWarn(TAG, "jumpLicense: type is null");
            ApiHAManager.reportNativeApi(new ApiHAParam(START, "jumpLicense", pluginId, "type is null", "-101"));
            return 5006;
        }
        String agrNo = param.getString("agrNo");
        if (TextUtils.isEmpty(agrNo)) {
            LogUtil.logWarn(TAG, "jumpLicense: agrNo is null");
            ApiHAManager.reportNativeApi(new ApiHAParam(START, "jumpLicense", pluginId, "agrNo is null", "-101"));
            return 5006;
        }
        // The value returned by getAgreementUrl is passed to the activity under the "language"
        // extra.
        String language = DevicePrivacyApiManager.getInstance().getAgreementUrl(mContext, agrNo, deviceAgreementInfo);
        Intent intent = new Intent(mContext, AgreementDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("language", language);
        intent.putExtra("native", true);
        intent.putExtra("agrNo", agrNo);
        // NEW_TASK is required when starting an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(mContext, intent, TAG);
        ApiHAManager.reportNativeApi(new ApiHAParam(SUCCESS, "jumpLicense", pluginId));
        return 0;
    }

    /**
     * Results go to the plugin's listener: 5405 when the add succeeds, 5406 when it fails, and
     * 5414 for each status update.
     */
    private void runAddDeviceForDeviceTest(Bundle bundle, String deviceData, String pluginId) {
        DeviceTestManager manager = new DeviceTestManager();
        manager.setParams(bundle);
        manager.addDevice(deviceData, new DeviceTestManager.AddDeviceStatusListener() {
            @Override
            public void onDevicesDiscovered(List<DeviceDiscoverInfo> list) {}

            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    LogUtil.logWarn(TAG, "addDeviceForDeviceTest success");
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5405, bundle);
                } else {
                    LogUtil.logWarn(TAG, "addDeviceForDeviceTest error");
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5406, bundle);
                }
            }

            @Override
            public void onStatusUpdate(Bundle status) {
                // Status keys are merged into the same request bundle, so each later notification
                // carries every key received so far.
                bundle.putAll(status);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5414, bundle);
            }
        });
        // If addDevice did not leave the manager in the adding state, failure is reported here at
        // once.
        if (!manager.isAdding()) {
            LogUtil.logWarn(TAG, "addDeviceForDeviceTest error");
            notifyListener(pluginId, 5406, bundle);
        }
    }

    private void cancelShareForDevice(int shareType, DeviceInfo deviceInfo) {
        // The null argument and mRequestStatus are passed straight through to cancelDeviceShare
        // along with the device's ids.
        cancelDeviceShare(shareType, deviceInfo.getDevId(), null, mRequestStatus, deviceInfo.getProdId());
    }

    /**
     * Notifies the plugin with 5001 when deletion succeeds and 5000 when it fails, on either path.
     */
    private void runDeleteDeviceForDeviceTest(String devType, String deviceId, String pluginId, Bundle bundle) {
        // 蓝牙设备走本地删除，其余设备走云端删除
        if ("MBB".equals(devType)) {
            BleDeviceManager.getInstance(mContext).deleteDevice(deviceId, new BluetoothDeviceManager.OnDeleteCallback() {
                @Override
                public void onSuccess() {
                    // Local cleanup of widget, temperature entry and shortcut happens before the
                    // plugin is told of success.
                    WidgetUtil.removeDeviceWidget(deviceId);
                    TemperatureConstants.removeDevice(deviceId);
                    ShortcutUtil.deleteDeviceShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), deviceId);
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5001, bundle);
                }

                @Override
                public void onFail() {
                    LogUtil.logInfo(TAG, "pubDeleteDevice onFailure ");
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5000, bundle);
                }
            });
        } else {
            DeviceManager.getInstance()
                    .deleteDevice(WallpaperConfig.getCurrentHomeId(), deviceId, new DeviceManager.CloudDevRequestListener() {
                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    LogUtil.logInfo(TAG, "deleteDeviceForDeviceTest onFailure " + errorMessage);
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5000, bundle);
                }

                @Override
                public void onSuccess(String devId) {
                    // Cloud deletion has already succeeded at this point. A DeviceException during
                    // local cleanup is only logged, and 5001 is still sent.
                    try {
                        LogUtil.logInfo(TAG, "deleteDeviceForDeviceTest deleteDevice onSuccess");
                        ShortcutUtil.deleteDeviceShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), devId);
                        // Keep the node-id lookup ahead of removeDevice, because the lookup reads
                        // the repository entry that removeDevice is asked to remove.
                        WidgetUtil.removeDeviceWidget(HomeRepository.getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this)).getNodeIdByDevId(devId));
                        HomeRepository.getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this)).removeDevice(devId, false);
                    } catch (DeviceException e) {
                        LogUtil.logError(TAG,
                                "deleteDeviceForDeviceTest delete device failure e:" + e.getMessage());
                    }
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5001, bundle);
                }
            });
        }
    }

    private static void dispatchPropertyEvent(String udid, String devNodeId, Property property, String pluginId,
            PropertyManager.PropertyCallback callback) {
        // The udid is masked in the log. The node id and property id are logged as they are.
        LogUtil.logInfo(TAG, "DevicePropertyObserver onEvent " + SecurityUtil.maskId(udid)
                + " " + devNodeId + " pId: " + property.getPropertyId());
        PropertyManager.getInstance().handlePropertyChange(pluginId, devNodeId, property.getPropertyId(), property.getPropertyValue(), callback);
    }

    /**
     * Events with a null property or a null value are dropped here, before anything is queued.
     */
    private static void onDevicePropertyEvent(String udid, PropertyManager.PropertyCallback callback, String pluginId, String devNodeId, Property property) {
        if (property == null) {
            LogUtil.logWarn(TAG, "DevicePropertyObserver onEvent error, null property");
            return;
        }
        if (property.getPropertyValue() == null) {
            LogUtil.logWarn(TAG, "DevicePropertyObserver onEvent error, null property value");
            return;
        }

        // Handling is moved onto the thread pool so PropertyManager work does not run on the
        // observer's calling thread.
        ThreadPoolManager.getInstance().execute(() -> dispatchPropertyEvent(udid, devNodeId, property, pluginId, callback));
    }

    private static void registerPropertyObserverTask(DeviceProfileManager deviceProfileManager, com.hihonor.devicemanager.Device device, String id,
                                                     DevicePropertyObserver devicePropertyObserver, String propertyId) {
        // Note the argument order: registerPropertyObserver takes propertyId before the observer,
        // unlike this method's parameter list.
        deviceProfileManager.registerPropertyObserver(device, id, propertyId, devicePropertyObserver);
    }

    private static Object readProdProperty(ProductModelInfo model, String property) throws Exception {
        // Reads the named property from the "baseInfo" section of the product profile.
        return ProfileUtil.getPropertyValue(model.getProfile(), "baseInfo", property);
    }

    private static Property readServiceProperty(Device device, String id, String propertyId) throws Exception {
        return device.getProperty(id, propertyId);
    }

    private static Property readDeviceProperty(Device device, String propertyId) throws Exception {
        // Same as readServiceProperty, with the service id fixed to "deviceInfo".
        return device.getProperty("deviceInfo", propertyId);
    }
}
