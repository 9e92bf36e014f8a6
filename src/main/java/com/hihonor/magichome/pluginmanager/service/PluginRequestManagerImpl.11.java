package com.hihonor.magichome.pluginmanager.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.gson.Gson;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.help_feedback_api.callback.InnerDeviceUploadCallback;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.OtherDeviceProfileBean;
import com.hihonor.magichome.pluginmanager.bean.ServiceBean;
import com.hihonor.magichome.pluginmanager.utils.CameraImpiUtils;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binder entry point for plugin requests. Every public entry checks the plugin id with isValidReq
 * before doing anything, but the rejection codes differ: 6002 from sendRequest and 5004 from the
 * unregister calls.
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {
    private static final String TAG = "PluginRequestManagerTag";

    private Context mContext;

    private DeviceUpdateObserver mDeviceUpdateObserver;

    /**
     * Static, so it is shared by every instance and read by the static
     * InnerHonorAccountChangeListener. It holds one listener per plugin id, and the device
     * observer is torn down when it becomes empty.
     */
    private static HashMap<String, IDeviceStatusListener> mStatusListenerMap =
            new HashMap<String, IDeviceStatusListener>();

    /**
     * Keys have the form "req_pluginId_nodeId_serviceName_names". For example, 5018, "p1", "n1",
     * "svc" and [a, b] give "5018_p1_n1_svc_a,b". Removal only matches if registration built the
     * key the same way, with the same name order.
     */
    private ConcurrentHashMap<String, DevicePropertyObserver> devicePropertyListenerMap;

    @Override
    public int sendRequest(String pluginId, int req, Bundle jsonData, Bundle outJsonData) {
        LogUtil.info(TAG, "sendRequest: req=" + req);
        LogUtil.info(TAG, "sendRequest pluginId:" + SecurityUtil.anonymizePluginId(pluginId));
        // The check runs before the package name is looked up, so no handler ever runs for a
        // rejected plugin.
        if (!isValidReq(pluginId)) {
            LogUtil.warn(TAG, "sendRequest: illegal access");
            return 6002;
        }

        PluginApiManager pam = PluginApiManager.getInstance();
        String packageName = pam.getPackageName(pluginId);

        switch (req) {
            case 1000:
                return getAppPrefs(outJsonData, packageName);
            case 1001:
                return getLoginInfo(outJsonData, packageName);
            case 1002:
                return setDeviceName(jsonData, packageName);
            case 1003:
                return getDeviceName(jsonData, outJsonData, packageName);
            case 1007:
                return getDeviceIcon(jsonData, outJsonData, packageName);
            case 1008:
                return getDeviceProperty(jsonData, outJsonData, packageName);
            case 1009:
                return getDeviceProfile(jsonData, outJsonData, packageName);
            case 1012:
                return getVersionInfo(jsonData, outJsonData, packageName);
            case 1013:
                return getDevicePropertyList(jsonData, outJsonData, packageName);
            case 1014:
                return getHostDeviceEntity(jsonData, outJsonData, packageName);
            case 1015:
                return getProdProperty(jsonData, outJsonData, packageName);
            case 1016:
                return doDeviceActions(jsonData, outJsonData, packageName);
            case 1017:
                return setDeviceProperty(jsonData, packageName);
            case 1019:
                return getDeviceProfileForMidea(jsonData, outJsonData, packageName);
            case 1042:
                return getPadScreenLandscape(outJsonData, packageName);
            case 1043:
                return getDeviceIsFoldScreen(outJsonData, packageName);
            case 1044:
                return deviceAddToShortcut(jsonData, outJsonData, packageName);
            case 1045:
                return getUserRoleInCurrentHome(outJsonData, packageName);
            case 1047:
                return doRecoveryDeviceConnect(packageName);
            case 1048:
                return reportDeviceCommonHa(jsonData, packageName);
            case 1049:
                return getSimpleHomeInfo(outJsonData, packageName);
            case 1050:
                return getSimpleDeviceInfo(jsonData, outJsonData, packageName);

            case 1101:
                return CameraImpiUtils.handleRequest1101(jsonData, packageName);
            case 1106:
                return CameraImpiUtils.handleRequest1106(outJsonData, packageName);
            case 1109:
                return CameraImpiUtils.handleRequest1109(mContext, jsonData, outJsonData, packageName);
            case 1111:
                return CameraImpiUtils.handleRequest1111(jsonData, packageName);
            case 1115:
                return CameraImpiUtils.handleRequest1115(jsonData, outJsonData, packageName);

            /* EU devicetest新增插件API接口 */
            case 1401:
                return getServicePropertyForDeviceTest(jsonData, outJsonData);
            case 1402:
                return doServiceActionsForDeviceTest(jsonData, outJsonData);
            case 1405:
                return checkDeviceIsBleForDeviceTest(jsonData, outJsonData);
            case 1408:
                return startDeviceTestPluginForDeviceTest(jsonData);
            case 1409:
                return getPluginVersionInfoForDeviceTest(jsonData, outJsonData);
            case 1411:
                return getDeviceConfigInfoForDeviceTest(jsonData, outJsonData);
            case 1413:
                return getProductProfileForDeviceTest(jsonData, outJsonData);
            case 1419:
                return getDeviceMacForDeviceTest(jsonData, outJsonData);
            case 1421:
                return checkDeviceIsMbbForDeviceTest(jsonData, outJsonData);
            case 1422:
                return getMbbAllDeviceInfoForDeviceTest(jsonData, outJsonData);
            case 1423:
                return getDeviceNameForDeviceTest(jsonData, outJsonData);

            case 2008:
                return PubImpiUtils.handleRequest2008(mContext, outJsonData, packageName);
            case 2011:
                return PubImpiUtils.handleRequest2011(mContext, jsonData, outJsonData, packageName);
            case 2064:
                return PubImpiUtils.handleRequest2064(mContext, jsonData, outJsonData, packageName);
            case 2065:
                return PubImpiUtils.handleRequest2065(mContext, jsonData, outJsonData, packageName);
            case 2077:
                return PubImpiUtils.handleRequest2077(mContext, jsonData, outJsonData, packageName);
            case 2085:
                return PubImpiUtils.confirmationQueryDeviceRisk(mContext, jsonData, packageName);
            case 2198:
                return PubImpiUtils.createHonorIdUmIdentify(mContext, pluginId, jsonData, packageName);
            case 2199:
                return PubImpiUtils.updateHonorIdUmIdentify(mContext, pluginId, jsonData, packageName);
            default:
                LogUtil.info(TAG, "sendRequest: unsupported request");
                break;
        }
        // Unknown request codes are logged and still return 0, the same value the handlers use for
        // success.
        return 0;
    }

    /**
     * 设置设备属性
     *
     * @param profileJson         设备属性
     * @param packageName         三方应用包名
     */
    public int setDeviceProperty(Bundle profileJson, String packageName) {
        // HA reports mark the stages: "1" on entry, "2" with a reason and "-101" when input is
        // rejected, and "3" once the node id has passed validation.
        ApiHAManager.report(new ApiHAParam("1", "setDeviceProperty", packageName));
        String profileJsonStr = profileJson.getString("profile");
        LogUtil.info(TAG, "Plugin setDeviceProperty profileJson:" + profileJsonStr);

        OtherDeviceProfileBean otherDeviceProfileBean =
                new Gson().fromJson(profileJsonStr, OtherDeviceProfileBean.class);
        // Gson returns null for a null or empty string, so a missing "profile" entry ends here
        // with 5006.
        if (otherDeviceProfileBean == null) {
            LogUtil.info(TAG, "setDeviceProperty: null otherDeviceProfileBean");
            ApiHAManager.report(new ApiHAParam("2", "setDeviceProperty", packageName,
                    "null otherDeviceProfileBean", "-101"));
            return 5006;
        }

        String nodeId = otherDeviceProfileBean.getNodeId();
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info(TAG, "setDeviceProperty: null deviceId");
            ApiHAManager.report(new ApiHAParam("2", "setDeviceProperty", packageName,
                    "nodeId is null", "-101"));
            return 5006;
        }

        ApiHAManager.report(new ApiHAParam("3", "setDeviceProperty", packageName));
        LogUtil.info(TAG, "nodeId = " + SecurityUtil.anonymizeNodeId(nodeId));
        try {
            List<ServiceBean> serviceBean = otherDeviceProfileBean.getServiceList();
            return DeviceProfileManager.getInstance(mContext).setServiceProperties(nodeId,
                    serviceBean, "control_native");
        } catch (DeviceException e) {
            ErrorCode errorCode = e.getErrorCode();
            if (errorCode != null) {
                int status = errorCode.getErrorCode();
                LogUtil.error(TAG, "errorCode:" + status);
                // 这些错误码直接返回给插件
                if (StringUtil.isEqual("201011", String.valueOf(status))
                        || StringUtil.isEqual("201013", String.valueOf(status))
                        || StringUtil.isEqual("202003", String.valueOf(status))) {
                    return status;
                }
            }
            LogUtil.error(TAG, "setDeviceProperty error,", e.getMessage());
            return 5009;
        }
    }

    @Override
    public int unregisterListener(String pluginId) throws RemoteException {
        LogUtil.info(TAG, "unregisterListener pluginId:" + SecurityUtil.anonymizePluginId(pluginId));
        if (!isValidReq(pluginId)) {
            LogUtil.info(TAG, "illegal access");
            return 5004;
        }
        // Removing an id that was never registered is harmless and still returns 0.
        mStatusListenerMap.remove(pluginId);
        LogUtil.info(TAG, "unregisterListener mStatusListenerMap.size:" + mStatusListenerMap.size());
        // 没有插件监听时注销设备状态监听
        if (mStatusListenerMap.size() == 0 && mDeviceUpdateObserver != null) {
            unregisterDeviceObserver();
        }
        LogUtil.info(TAG, "unregisterListener plugin success");
        return 0;
    }

    @Override
    public int unregisterReqListener(String pluginId, int req, Bundle bundle) {
        LogUtil.info(TAG, "unregisterReqListener pluginId:" + SecurityUtil.anonymizePluginId(pluginId)
                + " req = " + req);
        if (!isValidReq(pluginId)) {
            LogUtil.info(TAG, "illegal access");
            return 5004;
        }
        String packageName = PluginApiManager.getInstance().getPackageName(pluginId);
        // 注销设备属性监听
        if (req == 5018) {
            String nodeId = bundle.getString("nodeId");
            String serviceName = bundle.getString("serviceName");
            ArrayList<String> propertyNames = bundle.getStringArrayList("propertyName");
            // serviceName is not checked. A null value becomes "null" in the key and must match
            // the key built at registration.
            if (!StringUtil.isEmpty(nodeId) && propertyNames != null && !propertyNames.isEmpty()) {
                String joinedNames = String.join(",", propertyNames);
                LogUtil.info(TAG, "unregisterDeviceListener nodeId = " + SecurityUtil.anonymizeNodeId(nodeId),
                        " propertyName = ", joinedNames);
                Device device;
                try {
                    // A failed lookup returns 5009 before the map is touched, so the stored
                    // observer stays registered.
                    device = DeviceProfileManager.getInstance(mContext.getApplicationContext()).getDevice(nodeId);
                } catch (DeviceException e) {
                    LogUtil.logException(TAG, e);
                    return 5009;
                }
                if (device == null) {
                    return 5009;
                }
                DeviceProfileManager deviceApi = DeviceProfileManager.getInstance(mContext.getApplicationContext());
                // The key uses the default locale for %d. Registration must format it the same
                // way, or the lookup misses.
                DevicePropertyObserver observer = devicePropertyListenerMap.remove(String.format(Locale.getDefault(),
                        "%d_%s_%s_%s_%s", req, pluginId, nodeId, serviceName, joinedNames));
                // With no matching observer the call still returns 0, so unregistering twice is
                // not an error.
                if (observer != null) {
                    propertyNames.forEach(propertyName -> removePropertyObserver(deviceApi, device,
                            serviceName, observer, propertyName));
                }
                return 0;
            }
            // Returned when nodeId is empty or the property list is null or empty.
            return 5006;
        }
        // 注销设备状态监听
        if (req == 2007) {
            ApiHAManager.report(new ApiHAParam("1", "unregisterReqListener", packageName));
            String nodeId = bundle.getString("nodeId");
            if (StringUtil.isEmpty(nodeId)) {
                LogUtil.info(TAG, "unregisterReqListener null nodeId");
                ApiHAManager.report(new ApiHAParam("2", "unregisterReqListener", packageName,
                        "nodeId is null", "-101"));
                return 6001;
            }
            ApiHAManager.report(new ApiHAParam("3", "unregisterReqListener", packageName));
            LogUtil.info(TAG, "unregisterReqListener nodeId:" + SecurityUtil.anonymizeNodeId(nodeId));
            // Runs on the thread pool, so 0 means only that the request was accepted, not that the
            // listener is already gone.
            ThreadPoolManager.getInstance().execute(() -> unregisterReqListenerAsync(nodeId, req, pluginId));
            return 0;
        }
        // Any other request code is refused with 5006.
        return 5006;
    }

    /**
     * device状态回调监听器
     */
    public class DeviceUpdateObserver implements DeviceObserver, DeviceLinkStateObserver {
        public String pluginId;

        public DeviceUpdateObserver(String pluginId) {
            this.pluginId = pluginId;
        }

        public void setPluginId(String pluginId) {
            this.pluginId = pluginId;
        }

        @Override
        public void onDeviceUnregistered(String deviceId, String siteId) {
            LogUtil.info(TAG, "DeviceObserver device delete, refresh device list");
            LogUtil.info(TAG, "DeviceObserver onDeviceUnregistered nodeId:"
                    + SecurityUtil.anonymizeNodeId(deviceId));
            // If a put fails, the partial JSON built so far is still sent to the plugin.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("nodeId", deviceId);
                jsonObject.put("cloudId", siteId);
            } catch (JSONException e) {
                LogUtil.errorWithThrowable(TAG, "onDeviceUnregistered error ", e);
            }
            Bundle bundle = new Bundle();
            bundle.putString("notifyType", "deviceUnregistered");
            bundle.putString("notifyData", jsonObject.toString());
            PubImpiUtils.notifyPluginEvent(pluginId, 6095, bundle);
        }

        @Override
        public void onDeviceRegistered(String deviceId, String siteId) {
            // Registration of a new device is only logged; plugins get no event for it.
            LogUtil.info(TAG, "DeviceObserver device add, refresh device list");
        }

        @Override
        public void onDeviceOnline(String deviceId, String siteId) {
            LogUtil.info(TAG, "DeviceObserver onDeviceOnline");
            LogUtil.info(TAG, "DeviceObserver onDeviceOnline nodeId:" + SecurityUtil.anonymizeNodeId(deviceId));
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", deviceId);
            bundle.putString("cloudId", siteId);
            PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5201, bundle);
        }

        @Override
        public void onDeviceOffline(String deviceId, String siteId) {
            LogUtil.info(TAG, "DeviceObserver onDeviceOffline");
            LogUtil.info(TAG, "DeviceObserver onDeviceOffline nodeId:" + SecurityUtil.anonymizeNodeId(deviceId));
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", deviceId);
            bundle.putString("cloudId", siteId);
            PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5202, bundle);
        }

        @Override
        public void onDeviceUpdated(String deviceId, String siteId) {
            LogUtil.info(TAG, "DeviceObserver onDeviceUpdated");
            LogUtil.info(TAG, "DeviceObserver onDeviceUpdated nodeId:" + SecurityUtil.anonymizeNodeId(deviceId));
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", deviceId);
            bundle.putString("cloudId", siteId);
            PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5203, bundle);
        }

        @Override
        public void onDeviceLinkStateUpdate(String nodeId, LinkState linkState) {
            LogUtil.info(TAG, "DeviceObserver onDeviceLinkStateUpdate nodeId:"
                    + SecurityUtil.anonymize(nodeId) + " linkState:" + linkState.toString());
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", nodeId);
            bundle.putString("linkState", linkState.toString());
            PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5021,
                    bundle);
        }
    }

    /**
     * Pushes the current account to every registered plugin listener as event 5008.
     */
    public static class InnerHonorAccountChangeListener implements HonorAccountChangeListener {
        public InnerHonorAccountChangeListener() {
        }

        @Override
        public void onAccountInfoAvailable(HonorAccountInfo accountInfo, boolean isAvailable) {
            LogUtil.info(TAG, "accountInfo available");
            if (getStatusListenerMap() == null) {
                return;
            }
            // The callback's own accountInfo and isAvailable are not used; the account is read
            // again from LoginManager.
            HonorAccountInfo userInfo = LoginManager.getInstance().getAccountInfo();
            if (userInfo == null) {
                LogUtil.info(TAG, "accountInfo null");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("userId", userInfo.getUserId());
            bundle.putString("accessToken", userInfo.getAccessToken());
            bundle.putString("nickName", userInfo.getLoginUserName());
            bundle.putString("accountName", userInfo.getAccountName());
            // Each listener's RemoteException is caught inside the loop, so one dead plugin does
            // not stop delivery to the rest.
            for (Map.Entry<String, IDeviceStatusListener> entry : getStatusListenerMap().entrySet()) {
                IDeviceStatusListener listener = entry.getValue();
                try {
                    listener.onEvent(5008, bundle);
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "RemoteException,", e.getMessage());
                }
            }
        }

        @Override
        public void onAccountError(String s, String s1) {

        }
    }

    /**
     * Both outcomes are only logged; nothing is returned to the plugin.
     */
    public static class InnerDealCompletedCallback implements DealCompletedCallback {
        public InnerDealCompletedCallback() {
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.info(TAG, "revokeAuthorizationByDeleteDevice_aidl failed");
        }

        @Override
        public void onCompleted() {
            LogUtil.info(TAG, "revokeAuthorizationByDeleteDevice_aidl success");
        }
    }

    /**
     * Unregisters itself from the beta club service after either success or failure, so each
     * instance handles at most one upload result.
     */
    public static class MyInnerDeviceUploadCallback implements InnerDeviceUploadCallback {
        public String pluginId;

        public MyInnerDeviceUploadCallback(String pluginId) {
            this.pluginId = pluginId;
        }

        @Override
        public void onUploadProgress(int percentage) {

        }

        /**
         * Upload errors take the same path as onFail.
         */
        @Override
        public void onUploadError(int errorCode, String errorMsg) {
            LogUtil.info(TAG, "CollectDeviceLog onNotSupport = " + errorCode);
            onFail(errorCode, errorMsg);
        }

        @Override
        public void onFail(int errCode, String msg) {
            LogUtil.info(TAG, "CollectDeviceLog onFail = " + errCode);

            // If the service cannot be found, the callback stays registered.
            BetaClubService mBetaClubService = (BetaClubService) ServiceImplManager.inst().
                getService("beta_club_service");
            if (mBetaClubService == null) {
                return;
            }
            mBetaClubService.deviceLogUploadUnRegister(this);
        }

        @Override
        public void onSuccess(int result) {
            LogUtil.info(TAG, "CollectDeviceLog onSuccess = " + result);

            BetaClubService mBetaClubService = (BetaClubService) ServiceImplManager.inst().
                getService("beta_club_service");
            if (mBetaClubService == null) {
                return;
            }
            // Logs are sent for this plugin before unregistering, and only on success.
            mBetaClubService.sendLogWithParams(
                    HonorApplication.getInstance().getApplicationContext(), pluginId);
            mBetaClubService.deviceLogUploadUnRegister(this);
        }
    }
}
