/*
 * Runs an Android bound service that hands clients one binder object for cloud device management.
 * onCreate caches the application context and starts the resource update timer. onBind fetches the
 * account manager and device config singletons, initializes the config from intent extras and
 * returns the shared stub. Each stub method first runs checkPermission, then forwards to
 * DeviceConfig, MatterDeviceManager, ProtocolShelfManager or ConfigJsonManager. The fields
 * context, accountManager and deviceConfig are shared with the stub through the static accessors
 * at the end of the class. deviceConfig stays null until onBind gets past
 * DeviceConfig.getInstance, which is why every forwarding method checks it before use.
 */
package com.hihonor.clouddevicemanager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.clouddevicemanager.account.HonorAccountManager;
import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.clouddevicemanager.manager.DeviceConfig;
import com.hihonor.clouddevicemanager.url.ConfigManager;
import com.hihonor.clouddevicemanager.utils.Utils;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.matter.MatterDeviceManager;
import com.hihonor.hwddmp.protocolshelf.ProtocolShelfManager;
import com.hihonor.hwddmp.protocolshelf.ShelfRequestCallback;
import com.hihonor.hwddmp.resourcemanage.ResourceService;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service and its nested stub share state only through the public fields below, which the stub
 * reads through getDeviceConfig and getContext rather than directly.
 */
public class CloudLoginService extends Service {
    private static final String TAG = "CloudLoginService";
    /**
     * Application context captured in onCreate; it stays null until then and is what the binder
     * methods pass to the managers they call.
     */
    public Context context;
    /**
     * Set in onBind; stays null if onBind never ran or threw before this assignment, so onDestroy
     * checks it before releasing it.
     */
    public HonorAccountManager accountManager;
    /**
     * Set in onBind and read by every DeviceConfig-forwarding binder method; a null value there
     * makes those methods log and return without calling back.
     */
    public DeviceConfig deviceConfig;
    /**
     * Created once, when the service object is constructed, so every successful onBind returns
     * this same stub instance.
     */
    public CloudLoginInterface cloudLoginInterface = new CloudLoginInterface();


    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "onBind");
        try {
            // Depends on onCreate having already set context; getInstance receives the application
            // context cached there.
            accountManager = HonorAccountManager.getInstance(context);
            deviceConfig = DeviceConfig.getInstance(context);
            // initialize runs on every onBind, so a later bind with different extras passes its
            // own values to the same singleton.
            deviceConfig.initialize(intent.getIntExtra("envValue", -1),
                                    intent.getStringExtra("countryCode"),
                                    intent.getIntExtra("appChannel", 1),
                                    intent.getIntExtra("loadStrategy", 0));
            return cloudLoginInterface;
        } catch (RuntimeException runtimeException) {
            LogUtil.e(TAG, "onBind, runtimeException, " + runtimeException.getLocalizedMessage());
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = getApplicationContext();
        // setMyContext is called only when SystemUtils.isOwnSystem() is false; otherwise
        // SystemUtils is left unchanged.
        if (!SystemUtils.isOwnSystem()) {
            SystemUtils.setMyContext(context);
        }
        // Started once per service instance; stopped again in onDestroy.
        ResourceService.startUpdateTimer(context);
        LogUtil.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        ResourceService.stopUpdateTimer();
        super.onDestroy();
        if (accountManager != null) {
            accountManager.onDestroy();
        }
        if (deviceConfig != null) {
            deviceConfig.onDestroy();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Binder implementation returned from onBind. Calls from other processes arrive on binder
     * threads, so several methods can run at once against the same DeviceConfig. Most methods
     * follow one pattern: permission check, deviceConfig null check, then one forwarding call. A
     * failed check logs and returns without invoking the caller's callback, except in
     * magicDevListInit and getConfigInfo's unsupported branch.
     */
    public class CloudLoginInterface extends ICloudLoginService.Stub {
        /**
         * Private so that only the enclosing service creates the stub, through the field
         * initializer.
         */
        private CloudLoginInterface() {}

        // The caller is accepted when running off-device, from this process, holding one of the
        // service permissions, or when its uid is on the configured white list.
        private boolean checkPermission() {
            // When not running on the device, every later check is skipped and every caller is
            // accepted.
            if (!Utils.isInDevice()) {
                LogUtil.i(TAG, "out of the device");
                return true;
            }
            // Both pid and uid must match. A call made directly within this process is not inside
            // a binder transaction, so Binder reports this process's own ids and the call passes
            // here.
            if ((Binder.getCallingPid() == android.os.Process.myPid())
                && (Binder.getCallingUid() == android.os.Process.myUid())) {
                LogUtil.i(TAG, "self process");
                return true;
            }
            // checkCallingPermission reports PERMISSION_DENIED when no IPC is being processed, so
            // these two checks only grant access to remote callers holding the named permission.
            if (checkCallingPermission("com.hihonor.iconnect.clouddevicemanager.BIND_SERVICE")
                == PackageManager.PERMISSION_GRANTED) {
                LogUtil.i(TAG, "granted system permission");
                return true;
            }
            if (checkCallingPermission("com.hihonor.permission.DISTRIBUTED_DATASYNC")
                == PackageManager.PERMISSION_GRANTED) {
                LogUtil.i(TAG, "granted danger permission");
                return true;
            }
            // Last fallback: the calling uid is checked against the configured white list, with
            // the service's application context passed as well.
            if (ConfigManager.getInstance().isPackageInWhiteList(getContext(CloudLoginService.this),
                Binder.getCallingUid())) {
                LogUtil.i(TAG, "granted white list");
                return true;
            }
            // Reached only when all five checks fail; callers then log "no permission" and return.
            return false;
        }

        @Override
        public void addRefreshAccountCallback(RequestCallback callback) {
            LogUtil.i(TAG, "enter addRefreshAccountCallback");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "addRefreshAccountCallback deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).setDeviceListCallback(callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void bindCloudDevice(String devId, String devTag, String bindToken, String devPara) {
            LogUtil.i(TAG, "enter bindCloudDevice");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "bindCloudDevice deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).bindCloudDevice(devId, devTag, bindToken, devPara);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void bindThirdCloud(String devId, String devPara, RequestCallback callback) {
            LogUtil.i(TAG, "enter bindThirdCloud");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "bindThirdCloud deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postBindThirdCloud(devId, devPara, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void clearThirdDevs(String condition, RequestCallback callback) {
            LogUtil.i(TAG, "enter clearThirdDevs");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "clearThirdDevs deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postClearThirdDevs(condition, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void configDevice(String deviceId, String deviceType, String productType, String customData,
            RequestCallback callback) {
            LogUtil.i(TAG, "enter configDevice");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "configDevice deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this)
                    .postConfigDevice(deviceId, deviceType, productType, customData, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void configDeviceCommon(String deviceId, String deviceType, String productType,
            OperationCallback operationCallback) {
            LogUtil.i(TAG, "enter configDeviceCommon");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "configDeviceCommon deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this)
                    .configDevice(deviceId, deviceType, productType, operationCallback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void configDeviceSplit(String deviceId, String deviceType, String productType, int type,
            OperationCallback operationCallback) {
            LogUtil.i(TAG, "enter configDeviceCommon");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "configDeviceCommon deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this)
                    .configDeviceWithType(deviceId, deviceType, productType, type, operationCallback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void deleteDevice(String deviceId, String deviceType, RequestCallback callback) {
            LogUtil.i(TAG, "enter deleteDevice");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "deleteDevice deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postDeleteDevice(deviceId, deviceType, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void deleteDeviceList(List<String> deviceIds, RequestCallback callBack) {
            LogUtil.i(TAG, "enter deleteDeviceList");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "deleteDeviceList deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).deleteDeviceList(deviceIds, callBack);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void deleteProxyDevice(String deviceId, String deviceTag, RequestCallback callback) {
            LogUtil.i(TAG, "enter deleteProxyDevice");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "deleteProxyDevice deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).deleteProxyDevice(deviceId, deviceTag, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void executeClusterCmd(String deviceNodeId, int endpointId, String clusterId, String actionId,
            String arguments, RequestCallback callback) {
            if (!checkPermission()) {
                LogUtil.i(TAG, "no permission");
                return;
            }
            // Adapter from the internal ShelfRequestCallback to the client's RequestCallback. It
            // runs whenever the Matter manager reports a result, not inside this binder call.
            ShelfRequestCallback shelfRequestCallback = new ShelfRequestCallback() {
                @Override
                public void onRequestResult(String result) {
                    // A null client callback is allowed; the command still runs and its result is
                    // discarded.
                    if (callback == null) {
                        LogUtil.e(TAG, "onRequestResult callback null");
                        return;
                    }
                    // Null or empty results are dropped, so the client hears nothing for them.
                    // getConfigInfo below, by contrast, forwards empty results.
                    if (TextUtils.isEmpty(result)) {
                        LogUtil.e(TAG, "onRequestResult result null");
                        return;
                    }
                    try {
                        callback.onRequestResult(result);
                    } catch (RemoteException e) {
                        LogUtil.e(TAG, "onRequestResult exception:" + e.getLocalizedMessage());
                    }
                }
            };
            MatterDeviceManager.getInstance(getContext(CloudLoginService.this)).executeClusterCmd(deviceNodeId,
                endpointId, clusterId, actionId, arguments, shelfRequestCallback);
        }

        @Override
        public List<String> getActionParams(String nodeId, String clusterId, String actionId) {
            if (!checkPermission()) {
                LogUtil.i(TAG, "no permission");
                return null;
            }
            return MatterDeviceManager.getInstance(getContext(CloudLoginService.this))
                .getActionParams(nodeId, clusterId, actionId);
        }

        @Override
        public List<String> getAllAction(String deviceId, String clusterId) {
            if (!checkPermission()) {
                LogUtil.i(TAG, "no permission");
                return null;
            }
            return MatterDeviceManager.getInstance(getContext(CloudLoginService.this))
                .getAllAction(deviceId, clusterId);
        }

        @Override
        public List<String> getAllCluster(String deviceId) {
            if (!checkPermission()) {
                LogUtil.i(TAG, "no permission");
                return null;
            }
            return MatterDeviceManager.getInstance(getContext(CloudLoginService.this)).getAllCluster(deviceId);
        }

        @Override
        public void getConfigInfo(int requestType, String requestData, RequestCallback requestCallback) {
            LogUtil.i(TAG, "getConfigInfo, requestType:" + requestType);
            if (!checkPermission()) {
                LogUtil.i(TAG, "no permission");
                return;
            }
            switch (requestType) {
                // Only these request types are forwarded to the protocol shelf.
                case 0:
                case 10001:
                case 10002:
                case 10003:
                case 10004:
                case 20001:
                case 20002:
                    // The anonymous ShelfRequestCallback captures requestCallback, so the reply
                    // goes to this caller even if other requests are in flight.
                    ProtocolShelfManager.getInstance(getContext(CloudLoginService.this))
                        .getConfigInfo(requestType, requestData, new ShelfRequestCallback() {
                            @Override
                            public void onRequestResult(String result) {
                                // The request is still sent when requestCallback is null; only the
                                // reply is dropped.
                                if (requestCallback == null) {
                                    LogUtil.e(TAG, "getConfigInfo callback is null");
                                    return;
                                }
                                try {
                                    // Unlike executeClusterCmd, the result is forwarded even when
                                    // it is null or empty.
                                    requestCallback.onRequestResult(result);
                                } catch (RemoteException e) {
                                    LogUtil.e(TAG, "getConfigInfo onRequestResult error:" + e.getMessage());
                                }
                            }
                        });
                    break;
                default:
                    // Example: requestType 3 reaches here and the caller receives
                    // {"code":5,"msg":"not support requestType:3"} before this method returns.
                    LogUtil.e(TAG, "not support requestType:" + requestType);
                    if (requestCallback == null) {
                        LogUtil.e(TAG, "getConfigInfo callback is null");
                        break;
                    }
                    // The outer try covers JSON building, the inner try covers delivery, so a
                    // failed put skips delivery while a dead client is only logged.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 5);
                        jsonObject.put("msg", "not support requestType:" + requestType);
                        try {
                            requestCallback.onRequestResult(jsonObject.toString());
                        } catch (RemoteException e) {
                            LogUtil.e(TAG, "getConfigInfo onRequestResult error:" + e.getMessage());
                        }
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "getConfigInfo json error:" + e.getMessage());
                    }
                    break;
            }
        }

        @Override
        public void getRegisterInfo(String deviceId, RequestCallback callback) {
            LogUtil.i(TAG, "enter getRegisterInfo");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "getRegisterInfo deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).startRegisterInfoTask(deviceId, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void magicDevListInit(GetListCallback callback) {
            LogUtil.i(TAG, "enter magicDevListInit");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "magicDevListInit deviceConfig null");
                    // A RemoteException while reporting the failure is only logged, so the method
                    // still returns normally.
                    try {
                        callback.onGetListFail(FaultType.DEVICE_CONFIG_OBJECT_NULL.getErrorLog());
                    } catch (RemoteException e) {
                        LogUtil.e(TAG, "magicDevListInit caused an exception:" + e.getMessage());
                    }
                    return;
                }
                getDeviceConfig(CloudLoginService.this).refreshDevList(callback);
            } else {
                LogUtil.i(TAG, "no permission");
                try {
                    callback.onGetListFail(FaultType.PERMISSION_DENIALED_CALLING.getErrorLog());
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "magicDevListInit caused an exception:" + e.getMessage());
                }
            }
        }

        @Override
        public void magicDevSelfRegister(boolean isWifi, RequestCallback callback, String code) {
            LogUtil.i(TAG, "enter magicDevSelfRegister");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "magicDevSelfRegister deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postSelfRegister(isWifi, callback, code);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void magicDevSelfUnregister(boolean isEraseAll, boolean isBatch, RequestCallback callback) {
            LogUtil.i(TAG, "enter magicDevSelfUnregister");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "magicDevSelfUnregister deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postSelfUnregister(isEraseAll, isBatch, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void modifyDeviceCloudName(String deviceTag, String targetDeviceName, RequestCallback callback) {
            LogUtil.i(TAG, "enter modifyDeviceCloudName");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "modifyDeviceCloudName deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postModifyDeviceName(deviceTag, targetDeviceName, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void proxyRegisterDevice(String thirdPlatId, String thirdPlatToken, String qrCodeInfo,
            OperationCallback operationCallback) {
            LogUtil.i(TAG, "enter proxyRegisterDevice");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "proxyRegisterDevice deviceConfig null");
                    return;
                }
                LogUtil.i(TAG, "deviceConfig.proxyRegisterDevice");
                getDeviceConfig(CloudLoginService.this)
                    .proxyRegisterDevice(thirdPlatId, thirdPlatToken, qrCodeInfo, operationCallback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void queryRegisterStatus(String deviceId, RequestCallback callback) {
            LogUtil.i(TAG, "enter queryRegisterStatus");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "queryRegisterStatus deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postQueryRegisterStatus(deviceId, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void refreshCloudDeviceInfo(String deviceId, boolean isBatch, GetListCallback callback) {
            LogUtil.i(TAG, "enter refreshCloudDeviceInfo");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "refreshCloudDeviceInfo deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).refreshCloudDeviceInfo(deviceId, isBatch, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void refreshCloudDeviceStatus(GetListCallback callback) {
            LogUtil.i(TAG, "enter refreshCloudDeviceStatus");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "refreshCloudDeviceStatus deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).getDevList(callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void refreshThirdDevs(String pageNo, String condition, String status, RequestCallback callback) {
            LogUtil.i(TAG, "enter refreshThirdDevs");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "refreshThirdDevs deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postRefreshThirdDevs(pageNo, condition, status, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void sendNetCfgInfo(String method, String result, RequestCallback callback) {
            LogUtil.i(TAG, "enter sendNetCfgInfo");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "sendNetCfgInfo deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postSendNetCfgInfo(method, result, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void setAccountInfo(String deviceId, String accountId) {
            LogUtil.i(TAG, "enter setAccountInfo");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "setAccountInfo deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postAccountInfo(deviceId, accountId);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void setHomeMatterCert(String scene, List<String> certs, String deviceTag, RequestCallback callback) {
            LogUtil.i(TAG, "enter setHomeMatterCert");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "setHomeMatterCert deviceConfig null");
                    return;
                }
                LogUtil.i(TAG, "deviceConfig.setHomeMatterCert");
                getDeviceConfig(CloudLoginService.this).fetchAllPaa();
                getDeviceConfig(CloudLoginService.this).syncAppNoc(scene, certs, deviceTag, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void stDevSelfRegister(RequestCallback callback, String code) throws RemoteException {
            LogUtil.i(TAG, "enter stDevSelfRegister");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "magicDevSelfRegister deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postRegisterStDevice(callback, code);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void stDevSelfUnregister(boolean isBatch, RequestCallback callback) throws RemoteException {
            LogUtil.i(TAG, "enter stDevSelfUnregister");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "stDevSelfUnregister deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).postUnregisterStDevice(isBatch, callback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void stopCloudConfig(String stopType, String devicePara) {
            LogUtil.i(TAG, "enter stopCloudConfig");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "stopCloudConfig deviceConfig null");
                    return;
                }
                getDeviceConfig(CloudLoginService.this).stopCloudConfig(stopType, devicePara);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public void stopProxyRegisterDevice(OperationCallback operationCallback) {
            LogUtil.i(TAG, "enter stop proxyRegisterDevice");
            if (checkPermission()) {
                if (getDeviceConfig(CloudLoginService.this) == null) {
                    LogUtil.e(TAG, "proxyRegisterDevice deviceConfig null");
                    return;
                }
                LogUtil.i(TAG, "deviceConfig.stopProxyRegisterDevice");
                getDeviceConfig(CloudLoginService.this).sendRequestStopped(operationCallback);
            } else {
                LogUtil.i(TAG, "no permission");
            }
        }

        @Override
        public boolean updateProtocolConfig() throws RemoteException {
            if (!checkPermission()) {
                LogUtil.i(TAG, "no permission");
                return false;
            }
            return ConfigJsonManager.getInstance(getContext(CloudLoginService.this)).updateConfigWithoutAccount();
        }
    }

    /**
     * Returns the live field, so the result is null until onBind has assigned it.
     */
    public static DeviceConfig getDeviceConfig(CloudLoginService service) {
        return service.deviceConfig;
    }

    /**
     * Returns the context cached in onCreate, or null before onCreate has run.
     */
    public static Context getContext(CloudLoginService service) {
        return service.context;
    }
}
