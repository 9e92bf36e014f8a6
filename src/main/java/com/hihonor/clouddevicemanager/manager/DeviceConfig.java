/*
 * Runs cloud device management as a singleton: it handles account setup, device-list fetches,
 * registration, deletion, third-party cloud binding and Matter certificate exchange. Most cloud
 * work is a synchronous CloudOperation.httpsOperation call, keyed by an "operationType" bundle,
 * whose raw JSON reply goes back through callbacks that can throw RemoteException. Most post*
 * entry points queue work on one HandlerThread, so those requests run one after another.
 * Device-list fetches and list callbacks use a five-thread pool, and proxy registration and
 * single-device refreshes start their own threads. Local setup opens SessionService sessions:
 * Wi-Fi and register config send one JSON message, and Bluetooth proxy registration runs a
 * multi-step exchange whose waits are delayed handler messages acting as timeouts. These flows
 * share the session, registerInfo and home-id fields, so initialize must run before anything that
 * touches handler, cloudOperation or deviceRegister.
 */
package com.hihonor.clouddevicemanager.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.hihonor.clouddevicemanager.CloudRequestCallback;
import com.hihonor.clouddevicemanager.account.HonorAccountManager;
import com.hihonor.clouddevicemanager.dfx.FaultReporter;
import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.clouddevicemanager.dfx.MagicLinkSdkHAReporter;
import com.hihonor.clouddevicemanager.service.GetListCallback;
import com.hihonor.clouddevicemanager.service.OperationCallback;
import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.clouddevicemanager.url.ConfigManager;
import com.hihonor.clouddevicemanager.utils.CloudOperationUtils;
import com.hihonor.clouddevicemanager.utils.JsonUtils;
import com.hihonor.clouddevicemanager.utils.Utils;
import com.hihonor.hwddmp.cloudlink.CloudMessageNotify;
import com.hihonor.hwddmp.cloudlink.CloudNotifyCallback;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MLinkCommand;
import com.hihonor.hwddmp.connection.bluetooth.protocol.BusinessLayerProtolImpl;
import com.hihonor.hwddmp.connection.matter.MatterConnectionManager;
import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.dexmanage.LocalResourceManager;
import com.hihonor.hwddmp.matter.MatterDeviceManager;
import com.hihonor.hwddmp.matter.callback.MatterCloudRequestListener;
import com.hihonor.hwddmp.matter.callback.MatterNocCallback;
import com.hihonor.hwddmp.matter.callback.MatterPAACallback;
import com.hihonor.hwddmp.matter.cert.MatterAppCertUtil;
import com.hihonor.hwddmp.matter.cert.MatterCertDb;
import com.hihonor.hwddmp.matter.cert.MatterControllerCertEntity;
import com.hihonor.hwddmp.matter.cert.MatterPaaCertEntity;
import com.hihonor.hwddmp.matter.model.MatterNocRequest;
import com.hihonor.hwddmp.matter.model.MatterNocResponse;
import com.hihonor.hwddmp.protocolshelf.ProtocolShelfManager;
import com.hihonor.hwddmp.protocolshelf.ShelfOperationCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfRequestCallback;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.service.FactorChangeMonitor;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.sessionservice.ISessionListener;
import com.hihonor.hwddmp.sessionservice.ISessionListenerExBle;
import com.hihonor.hwddmp.sessionservice.Session;
import com.hihonor.hwddmp.sessionservice.SessionManager;
import com.hihonor.hwddmp.sessionservice.SessionService;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.magiclinksdk.magiclinksdk.IMagicLinkAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * manager: DeviceConfig
 * description: cloud device configuration management
 */
public class DeviceConfig {

    private static final String TAG = "DeviceConfig";

    /**
     * getInstance sets this under INSTANCE_LOCK, and onDestroy clears it, so the next getInstance
     * builds a fresh, uninitialized object.
     */
    public static volatile DeviceConfig instance;

    /**
     * Besides guarding the singleton, this lock guards the getListCallbacks queue and onDestroy,
     * so list dispatch and instance creation contend for it.
     */
    public static Object INSTANCE_LOCK = new Object();

    /**
     * Serializes the binder connect, disconnect and death callbacks and unbindSDKService, which
     * all read and clear magicLinkApi.
     */
    public static final Object MAGICLINK_LOCK = new Object();

    /**
     * These collaborators and the handler are assigned only in initialize and stay null until it
     * has run.
     */
    public CloudOperation cloudOperation;
    public DeviceRegister deviceRegister;
    public CloudMessageNotify cloudMessageNotify;
    /**
     * Recorded by selfRegister from the caller's flag before it picks the master or SDK path.
     */
    public boolean isMaster;
    /**
     * Dedicated looper thread; every post* task and every timeout message in ConfigHandler runs on
     * it in queue order.
     */
    public HandlerThread handlerThread;
    public Handler handler;

    // a reference to magiclink api
    public IMagicLinkAPI magicLinkApi;

    /**
     * Created only by bindMagicLinkService on a tv build; unbindSDKService hands it to
     * unbindService.
     */
    public ServiceConnection serviceConnection;

    /**
     * One shared session for both the Wi-Fi/register config flow and the Bluetooth proxy flow.
     * Each open overwrites it, so timeouts and response handlers close whichever session was
     * opened last.
     */
    public Session session;

    /**
     * Holds the raw register/apply reply, or the synthetic one made on reconfigure. Later steps
     * read data.regId, data.verifyCode and data.urls from it, and success callbacks return it to
     * the caller.
     */
    public String registerInfo;

    /**
     * Set synchronously by startRegisterInfoTask and read when Matter registration and NOC
     * requests are built.
     */
    public String registerHomeId;

    /**
     * Cloud device ids this client is deleting right now, guarded by activeDeleteLock. A DEV_DEL
     * notification for an id in this list is ignored because deleteDeviceFunc handles the cache
     * itself.
     */
    public ArrayList<String> activeDeleteDeviceList = new ArrayList<>();

    /**
     * Waiters for the next device-list result. An empty list means no fetch is running, and
     * refreshDevList starts one only when it adds the first waiter.
     */
    public ArrayList<GetListCallback> getListCallbacks = new ArrayList<>();

    /**
     * Pool for device-list fetches and for delivering list results, so remote callbacks do not run
     * while INSTANCE_LOCK is held.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(5);
    public final Object activeDeleteLock = new Object();
    /**
     * homeId taken from extInfo by registerForSDK and reused later by unregisterForSDK's delete
     * request; it stays empty until a registerForSDK call supplies one.
     */
    public String currentHomeId = "";
    /**
     * Node of the latest proxyRegisterDevice call. notifyOperationFail and
     * reportProxyRegisterFailure look up its DeviceInfo for fault reporting.
     */
    public String proxyNodeId = "";

    /**
     * When the remote MagicLink process dies, the link is dropped and the field is nulled, so
     * later SDK calls take the API-null fault path instead of calling a dead binder.
     */
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            synchronized (MAGICLINK_LOCK) {
                LogUtil.i(TAG, "MagicLinkAPI died");
                if (magicLinkApi != null) {
                    try {
                        // unlinkToDeath throws NoSuchElementException when the recipient was never
                        // linked, for example if linkToDeath failed in onServiceConnected; that is
                        // logged and the reference is still cleared.
                        magicLinkApi.asBinder().unlinkToDeath(deathRecipient, 0);
                    } catch (NoSuchElementException e) {
                        LogUtil.e(TAG, "NoSuchElementException:" + e.getLocalizedMessage());
                    }
                    magicLinkApi = null;
                }
            }
        }
    };

    public Context context;

    public DeviceConfig(Context context) {
        // Only stores the context; nothing else is set up until initialize runs.
        this.context = context;
    }

    /**
     * description: get DeviceConfig instance
     * return: DeviceConfig
     * @param context AppContext.
     */
    public static DeviceConfig getInstance(Context context) {
        // Only the first caller's context is kept; later calls return the existing instance
        // whatever context they pass.
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new DeviceConfig(context);
            }
            return instance;
        }
    }

    /**
     * description: sendRequestStopped
     * @param cb: OperationCallback
     */
    public void sendRequestStopped(OperationCallback cb) {
        // Queues message 5. ConfigHandler handles it after tasks already queued by closing the
        // current session, removing the "register" session server and reporting REQUEST_STOPPED to
        // cb.
        Message msg = Message.obtain();
        msg.what = 5;
        msg.obj = cb;
        handler.sendMessage(msg);
    }

    /**
     * description: initialize
     * @param type      flag
     * @param channel   flag
     * @param lang      flag
     * @param netLevel  flag
     */
    public void initialize(int type, String channel, int lang, int netLevel) {
        // initialize ConfigManager
        ConfigManager.getInstance().init(context, type, channel, lang, netLevel);
        // Setup order matters: ConfigManager is set up before the cloud singletons that depend on
        // it, and the handler must exist before any post* call or bindMagicLinkService result is
        // used.
        FaultReporter.init(context);
        cloudOperation = CloudOperation.getInstance(context);
        deviceRegister = DeviceRegister.getInstance(context);

        // The notify channel name is the app package name plus ".MagicLinkNotify", and incoming
        // messages go to the callback built by createCloudNotifyCallback.
        cloudMessageNotify = new CloudMessageNotify(context, Utils.getPackageName(context)
            + ".MagicLinkNotify", createCloudNotifyCallback());
        cloudMessageNotify.notifyInit();

        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new ConfigHandler(handlerThread.getLooper());
        // Binds only on tv builds; on other devices magicLinkApi stays null, so the non-master
        // register/unregister paths report an API-null fault.
        bindMagicLinkService(context);
    }

    /**
     * description: postAccountInfo
     * @param mHonorId    input account info
     * @param mHonorToken input account info
     */
    public void postAccountInfo(String mHonorId, String mHonorToken) {
        // Runs setAccountInfo on the handler thread so it is ordered with the other queued cloud
        // requests.
        handler.post(() -> setAccountInfo(mHonorId, mHonorToken));
    }

    /**
     * Both values must be non-empty; otherwise nothing is stored and no refresh callback is set.
     * It stores them in the account manager and resource config, then routes token-refresh results
     * to onAccountRefreshResult.
     */
    public final void setAccountInfo(String mHonorId, String mHonorToken) {
        if (TextUtils.isEmpty(mHonorId) || TextUtils.isEmpty(mHonorToken)) {
            LogUtil.e(TAG, "setAccountInfo invalid param");
            return;
        }
        HonorAccountManager.getInstance(context).setAccountInfo(mHonorId, mHonorToken);
        ResourceEnvConfig.getInstance().setAccountInfo(context, mHonorId, mHonorToken);
        LogUtil.d(TAG, "set refresh callback.");
        ResourceEnvConfig.getInstance().setRefreshAccount(requestResult -> onAccountRefreshResult(requestResult));
    }

    /**
     * description: getDevList
     * @param callback : GetListCallback
     */
    public void getDevList(GetListCallback callback) {
        // Delegates to refreshDevList, so concurrent callers share one fetch.
        refreshDevList(callback);
    }

    /**
     * description: postRegisterStDevice
     * @param callback    : RequestCallback
     * @param cloudDevId: input account info
     */
    public void postRegisterStDevice(RequestCallback callback, String cloudDevId) {
        // Runs the registration on the handler thread.
        handler.post(() -> registerStDevice(cloudDevId, callback));
    }

    /**
     * description: registerStDevice
     * @param cloudDevId: input account info
     * @param callback    : RequestCallback
     */
    public final void registerStDevice(String cloudDevId, RequestCallback callback) {
        LogUtil.i(TAG, "register st device");
        // The cloud device id is stored as the PKI product id before registerDevice is called with
        // type 8 and no extra info.
        deviceRegister.setPkiPrdId(cloudDevId);
        deviceRegister.registerDevice(callback, null, 8);
    }

    /**
     * description: postUnregisterStDevice
     * @param isHonorIdLogout: input account flag
     * @param callback         : RequestCallback
     */
    public void postUnregisterStDevice(boolean isHonorIdLogout, RequestCallback callback) {
        // Runs the unregistration on the handler thread.
        handler.post(() -> unregisterStDevice(isHonorIdLogout, callback));
    }

    public final void unregisterStDevice(boolean isHonorIdLogout, RequestCallback callback) {
        LogUtil.i(TAG, "unregister st device, is logout -> " + isHonorIdLogout);
        // Uses the same type 8 as registerStDevice so the role being cleared matches the one
        // registered.
        deviceRegister.clearRole(isHonorIdLogout, callback, 8);
    }

    /**
     * Fetches cloud device ids for several roles and merges them: on a phone it queries roles 8,
     * 4, 2 and then 1; on other devices only role 1. A failed query returns early, because
     * checkDevListResponse has already failed the oldest waiter and restarted the fetch for any
     * others.
     */
    public final void initMagicDeviceList() {
        ArrayList<String> devicelist = new ArrayList<>();
        List<String> phoneList;
        if (Utils.isPhone()) {
            phoneList = queryDeviceList(8);
            if (phoneList == null) {
                return;
            }
            devicelist.addAll(phoneList);
            phoneList = queryDeviceList(4);
            if (phoneList == null) {
                return;
            }
            devicelist.addAll(phoneList);
            phoneList = queryDeviceList(2);
            if (phoneList == null) {
                return;
            }
            devicelist.addAll(phoneList);
        }
        phoneList = queryDeviceList(1);
        if (phoneList == null) {
            return;
        }
        devicelist.addAll(phoneList);

        // distinct keeps the first occurrence in query order. Example: role 8 gives [a, b], role 4
        // gives [b], role 2 gives [], role 1 gives [c, a], so waiters get [a, b, c].
        List<String> deviceListResult = devicelist.stream().distinct().collect(Collectors.toList());
        LogUtil.i(TAG, "magicDevListInit size:" + deviceListResult.size());
        dispatchGetListSuccess(deviceListResult);
        // phoneList holds only the last query's result (role 1) at this point, and that list is
        // what seeds the register's cloud list.
        deviceRegister.initCloudDevList(phoneList);
    }

    public final List<String> queryDeviceList(int role) {
        // Returns null when the reply has a non-zero or unparsable errorCode; checkDevListResponse
        // has then already notified the oldest waiter.
        Bundle params = new Bundle();
        params.putString("operationType", "/device/mgmt/v1/device/list");
        params.putInt("role", role);
        String result = cloudOperation.httpsOperation(params);
        if (!checkDevListResponse(result)) {
            return null;
        }
        List<String> phoneList = deviceRegister.parseDeviceList(result);
        LogUtil.i(TAG, "role " + role + " device size: " + phoneList.size());
        return phoneList;
    }

    /**
     * description: dispatchGetListResult
     * @param reason : fail reason
     */
    public final void dispatchGetListResult(String reason) {
        // A failure answers only the oldest waiter. If others remain, a new full fetch starts for
        // them. Example: three waiters and a failed fetch give the first the failure, then the
        // fetch reruns for the other two.
        synchronized (INSTANCE_LOCK) {
            if (getListCallbacks.isEmpty()) {
                return;
            }

            final GetListCallback cb = getListCallbacks.get(0);
            if (cb != null) {
                // A null entry, queued by notification refreshes, is removed without a callback.
                // Delivery runs on the pool so the remote call happens outside INSTANCE_LOCK.
                executor.execute(() -> callGetListFail(cb, reason));
            }
            getListCallbacks.remove(0);
            if (getListCallbacks.isEmpty()) {
                return;
            }

            LogUtil.i(TAG, "getDevList while callback size is: " + getListCallbacks.size());
            executor.execute(() -> initMagicDeviceList());
        }
    }

    /**
     * Runs on a pool thread; a RemoteException from the caller's process is logged and goes no
     * further.
     */
    public static void callGetListFail(GetListCallback cb, String reason) {
        try {
            cb.onGetListFail(reason);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getDevList RemoteException:" + e.getLocalizedMessage());
        }
    }

    public final void dispatchGetListSuccess(List<String> devices) {
        // Every queued waiter gets the same list, and the queue is emptied so the next
        // refreshDevList starts a new fetch.
        synchronized (INSTANCE_LOCK) {
            for (GetListCallback cb : getListCallbacks) {
                if (cb != null) {
                    executor.execute(() -> callGetListSuccess(cb, devices));
                }
            }
            getListCallbacks.clear();
        }
    }

    /**
     * description: postModifyDeviceName
     * @param cloudDevId: input
     * @param aliasName : input
     * @param callback :  callback
     */
    public void postModifyDeviceName(String cloudDevId, String aliasName, RequestCallback callback) {
        // Runs the rename on the handler thread.
        handler.post(new ModifyDeviceNameTask(cloudDevId, aliasName, callback));
    }

    public final void modifyDeviceNameFunc(String devId, String deviceName, RequestCallback callback) {
        // Both the device id and the new name must be non-empty. Otherwise a
        // MODIFY_NAME_INPUT_INVALID fault string goes to the callback and no request is sent.
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(deviceName)) {
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.MODIFY_NAME_INPUT_INVALID_FAULT, TAG, "modifyDeviceNameFunc"));
            return;
        }

        Bundle params = new Bundle();
        params.putString("operationType", "/device/mgmt/v1/device/alias");
        params.putString("devId", devId);
        params.putString("deviceName", deviceName);
        String result = cloudOperation.httpsOperation(params);
        // The raw cloud reply is passed through unchanged whether it reports success or failure.
        notifyOperationResult(callback, result);
    }

    /**
     * description: postDeviceOperation
     * @param regInfo: input
     * @param callback :  callback
     */
    public final void postDeviceOperation(String regInfo, OperationCallback callback) {
        // Queues the bind-apply call on the handler thread so it is ordered with the other cloud
        // requests.
        handler.post(() -> dispatchDeviceOperation(regInfo, callback));
    }

    /**
     * description: deleteDeviceList
     * @param devIdList : list
     * @param callback :  callback
     */
    public void deleteDeviceList(List<String> devIdList, RequestCallback callback) {
        // Runs the batch delete on the handler thread.
        handler.post(new DeleteDeviceListTask(devIdList, callback));
    }

    public final void deleteDeviceListFunc(List<String> devIdList, RequestCallback callback) {
        // Builds an "&"-joined id string. Entries before the last are skipped if empty, and local
        // resources are dropped for each of them that resolves to a DeviceInfo. The last entry is
        // appended as it is. Example: [a, "", c] gives "a&c". A null or empty list deletes all
        // local resources and sends an empty devId.
        String joinedStr = "";
        if (devIdList != null && devIdList.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < (devIdList.size() - 1); i++) {
                if (TextUtils.isEmpty(devIdList.get(i))) {
                    LogUtil.e(TAG, "exist invalid devid");
                    continue;
                }
                sb.append(devIdList.get(i));
                sb.append("&");
                DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(devIdList.get(i));
                if (deviceInfo != null) {
                    LocalResourceManager.getInstance(context).deleteDevice(deviceInfo.getProductId());
                }
            }
            sb.append(devIdList.get(devIdList.size() - 1));
            joinedStr = sb.toString();
        } else {
            LogUtil.i(TAG, "delete all devices");
            LocalResourceManager.getInstance(context).deleteAll();
        }

        Bundle params = new Bundle();
        params.putString("operationType", "/device/mgmt/v1/deleteBatch");
        params.putString("devId", joinedStr);
        String result = cloudOperation.httpsOperation(params);
        // The reply goes to the caller before it is checked; the check below only decides whether
        // local caches are cleared.
        notifyOperationResult(callback, result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            // errorCode "0" is the only success value; a missing errorCode reads as "" and so
            // counts as failure.
            boolean resultSuccess = "0".equals(jsonObject.optString("errorCode", ""));
            if (!resultSuccess) {
                return;
            }

            // Reads this device's own stored devId. If the request deleted everything, or the list
            // contains that id, this device's cached registration data is cleared as well.
            String ivDevId = cloudOperation.readEncryptedInfo("ivDevId", "devId");
            if (devIdList == null
                    || devIdList.size() == 0 || devIdList.contains(ivDevId)) {
                LogUtil.i(TAG, "need delete SharedPreferences");
                cloudOperation.clearCache();
                deviceRegister.clearDeviceCache();
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "deleteDeviceListFunc JSONException:" + e.getLocalizedMessage());
        }
    }

    /**
     * description: postRefreshThirdDevs
     * @param mPartnerId : partner id
     * @param mHomeId : home id
     * @param version : version
     * @param callback : callback
     */
    public void postRefreshThirdDevs(String mPartnerId, String mHomeId, String version,
                                     RequestCallback callback) {
        // Runs the third-party refresh on the handler thread.
        handler.post(new RefreshThirdDevsTask(mPartnerId, mHomeId, version, callback));
    }

    public final void refreshThirdDevs(String partnerId, String homeId, String version,
                                  RequestCallback callback) {
        // Only partnerId is checked; homeId and version go to the request as they are, even when
        // null or empty.
        if (TextUtils.isEmpty(partnerId)) {
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.INPUT_INVALID_FAULT, TAG, "refreshThirdDevsFunc"));
            return;
        }

        Bundle params = new Bundle();
        params.putString("operationType", "/device/open/v1/partner/device/discovery");
        params.putString("partnerId", partnerId);
        params.putString("homeId", homeId);
        params.putString("version", version);
        String result = cloudOperation.httpsOperation(params);
        // The raw cloud reply goes back whether or not it reports success.
        notifyOperationResult(callback, result);
    }

    /**
     * description: postQueryRegisterStatus
     * @param taskId : task id
     * @param callback :  callback
     */
    public void postQueryRegisterStatus(String taskId, RequestCallback callback) {
        // Runs the status query on the handler thread.
        handler.post(new QueryRegisterStatusTask(taskId, callback));
    }

    public final void queryRegisterStatusFunc(String taskId, RequestCallback callback) {
        // An empty taskId gets an INPUT_INVALID fault string, and no request is sent.
        if (TextUtils.isEmpty(taskId)) {
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.INPUT_INVALID_FAULT, TAG, "queryRegisterStatusFunc"));
            return;
        }

        Bundle params = new Bundle();
        params.putString("operationType", "/device/open/v1/partner/device/discovery/query/task");
        params.putString("taskId", taskId);
        String result = cloudOperation.httpsOperation(params);
        notifyOperationResult(callback, result);
    }

    /**
     * description: postClearThirdDevs
     * @param partnerId : partner id
     * @param callback :  callback
     */
    public void postClearThirdDevs(String partnerId, RequestCallback callback) {
        // Runs the third-party de-authorization on the handler thread.
        handler.post(new ClearThirdDevsTask(partnerId, callback));
    }

    public final void clearThirdDevsFunc(String partnerId, RequestCallback callback) {
        // An empty partnerId gets an INPUT_INVALID fault string, and no request is sent.
        if (TextUtils.isEmpty(partnerId)) {
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.INPUT_INVALID_FAULT, TAG, "clearThirdDevsFunc"));
            return;
        }

        Bundle params = new Bundle();
        params.putString("operationType", "/device/open/v1/partner/device/cancel/auth");
        params.putString("partnerId", partnerId);
        String result = cloudOperation.httpsOperation(params);
        notifyOperationResult(callback, result);
    }

    /**
     * description: postBindThirdCloud
     * @param partnerId : partner id
     * @param code : code
     * @param callback : callback
     */
    public void postBindThirdCloud(String partnerId, String code, RequestCallback callback) {
        // Runs the third-party account bind on the handler thread.
        handler.post(new BindThirdCloudTask(partnerId, code, callback));
    }

    public final void bindThirdCloudFunc(String partnerId, String code, RequestCallback callback) {
        // Both partnerId and the code must be non-empty before the bind request is sent.
        if (TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(code)) {
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.INPUT_INVALID_FAULT, TAG, "bindThirdCloudFunc"));
            return;
        }

        Bundle params = new Bundle();
        params.putString("operationType", "/device/open/v1/partner/account/bind");
        params.putString("partnerId", partnerId);
        params.putString("code", code);
        String result = cloudOperation.httpsOperation(params);
        notifyOperationResult(callback, result);
    }

    /**
     * description: postSelfRegister
     * @param isMaster device master flag
     * @param callback : callback
     * @param extInfo : extInfo
     */
    public void postSelfRegister(boolean isMaster, RequestCallback callback, String extInfo) {
        // Runs self-registration on the handler thread.
        handler.post(new SelfRegisterTask(isMaster, callback, extInfo));
    }

    public final void selfRegister(boolean isMaster, RequestCallback callback, String extInfo) {
        // A master registers itself through deviceRegister, with type 2 on a phone and 6
        // otherwise. A non-master hands registration to the bound MagicLink service.
        this.isMaster = isMaster;
        if (isMaster) {
            int type = Utils.isPhone() ? 2 : 6;
            deviceRegister.registerDevice(callback, extInfo, type);
        } else {
            registerForSDK(callback, extInfo);
        }
    }

    public final void registerForSDK(RequestCallback callback, String extInfo) {
        // Steps: take homeId from extInfo, apply for register info, require errorCode "0", require
        // a bound API, build the inData JSON, then call RegisterToCloudService. A non-zero return
        // becomes a fault carrying that number as its code. On success the caller gets the apply
        // reply.
        LogUtil.i(TAG, "magicDevSelfRegister isMaster false, send to SDK");
        if (!TextUtils.isEmpty(extInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(extInfo);
                // Empty extInfo leaves currentHomeId at its previous value. A missing homeId key
                // sets it to "", and unregisterForSDK later sends that value.
                currentHomeId = jsonObject.optString("homeId", "");
            } catch (JSONException e) {
                LogUtil.e(TAG, "extInfo JSONException:" + e.getLocalizedMessage());
                notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "registerForSDK"));
                return;
            }
        }

        String info = requestRegisterInfo(currentHomeId);
        try {
            JSONObject jsonObject = new JSONObject(info);
            String errorCode = jsonObject.optString("errorCode", "");
            // A non-zero apply result is returned raw so the caller sees the cloud's own errorCode
            // and errorDesc.
            if (!"0".equals(errorCode)) {
                notifyOperationResult(callback, info);
                return;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "REGISTER_APPLY JSONException:" + e.getLocalizedMessage());
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "registerForSDK"));
            return;
        }

        // The binding is checked only after the cloud apply, so an apply request is still sent on
        // devices where the service never binds.
        if (magicLinkApi == null) {
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.REGISTER_FOR_TV_API_NULL_FAULT, TAG, "registerForSDK"));
            return;
        }

        // Null means the apply reply lacked usable regId/urls data; see buildRegisterInData for
        // the checks.
        JSONObject cfgInfoJson = buildRegisterInData(info);
        if (cfgInfoJson == null) {
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "registerForSDK"));
            return;
        }

        int ret;
        try {
            ret = magicLinkApi.RegisterToCloudService(cfgInfoJson.toString());
        } catch (RemoteException e) {
            LogUtil.e(TAG, "RegisterToCloudService exception:" + e.getLocalizedMessage());
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.REMOTE_EXCEPTION_FAULT, TAG, "registerForSDK"));
            return;
        }
        LogUtil.i(TAG, "RegisterToCloudService:" + ret);

        // Any non-zero return from the service is treated as failure, and the number is passed as
        // the fault code.
        if (ret != 0) {
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResultWithCode(
                context, String.valueOf(ret), "TV register fail", TAG, "registerForSDK"));
            return;
        }

        notifyOperationResult(callback, info);
    }

    /**
     * description: postSelfUnregister
     * @param isMaster device master flag
     * @param isHonorIdLogout input account flag
     * @param callback : callback
     */
    public void postSelfUnregister(boolean isMaster, boolean isHonorIdLogout, RequestCallback callback) {
        handler.post(new SelfUnregisterTask(isMaster, isHonorIdLogout, callback));
    }

    public final void selfUnregister(boolean isMaster, boolean isHonorIdLogout, RequestCallback callback) {
        // Mirrors selfRegister: a master clears its role with the same type it registered with,
        // and a non-master deletes through the devId reported by the MagicLink service.
        LogUtil.i(TAG, "magicDevSelfUnregister isHonorIdLogout:" + isHonorIdLogout + ", isMaster:" + isMaster);
        if (isMaster) {
            int type = Utils.isPhone() ? 2 : 6;
            deviceRegister.clearRole(isHonorIdLogout, callback, type);
        } else {
            unregisterForSDK(isHonorIdLogout, callback);
        }
    }

    public final void unregisterForSDK(boolean isHonorIdLogout, RequestCallback callback) {
        // Reads the field once into a local so a disconnect or death callback nulling magicLinkApi
        // cannot change it partway through.
        IMagicLinkAPI api = this.magicLinkApi;
        if (api == null) {
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.UNREGISTER_FOR_TV_API_NULL_FAULT, TAG, "unregisterForSDK"));
            return;
        }

        String devId;
        try {
            // The device id comes from the remote service; an empty one stops the unregister with
            // UNREGISTER_DEVID_NULL.
            devId = api.GetDeviceIdService();
        } catch (RemoteException e) {
            LogUtil.e(TAG, "UnregisterToCloudService exception:" + e.getLocalizedMessage());
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.REMOTE_EXCEPTION_FAULT, TAG, "unregisterForSDK"));
            return;
        }

        if (TextUtils.isEmpty(devId)) {
            LogUtil.e(TAG, "UnregisterToCloudService get devId null");
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.UNREGISTER_DEVID_NULL_FAULT, TAG, "unregisterForSDK"));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("operationType", "/device/mgmt/v1/delete");
        bundle.putString("devId", devId);
        // Uses the homeId recorded by the last registerForSDK call, which is "" if none ran.
        bundle.putString("homeId", currentHomeId);
        String ret = cloudOperation.httpsOperation(bundle);
        notifyOperationResult(callback, ret);
    }

    /**
     * description: configDevice
     * @param cloudDevId cloud dev id
     * @param nodeId config node id
     * @param regInfo reg info
     * @param callback operation callback
     */
    public void configDevice(String cloudDevId, String nodeId, String regInfo,
                              OperationCallback callback) {
        // Dispatch order: regType 2 in regInfo goes to the bind-apply path. Shelf type "cloud"
        // goes to protocol-shelf config. Otherwise the node must be known: devices needing config
        // get network configuration, and the rest are routed by their configured registration
        // type.
        if (!TextUtils.isEmpty(regInfo)) {
            // Reads register.regType from the regInfo JSON.
            int regType = com.hihonor.clouddevicemanager.utils.CommonUtils.getIntFromJsonMap(regInfo,
                    "register", "regType");
            LogUtil.i(TAG, "configDevice regType: " + regType);

            if (regType == 2) {
                postDeviceOperation(regInfo, callback);
                return;
            }

            // Only the exact string "cloud" takes this path; it needs no nodeId lookup because the
            // shelf manager handles the node.
            if ("cloud".equals(JsonUtils.jsonToMap(regInfo).get("protocolShelfType"))) {
                configProtocolShelfDevice("cloud", nodeId, regInfo, new ProtocolShelfOperationCallback(callback));
                return;
            }
        }

        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "configDevice invalid nodeId");
            notifyOperationError(callback, "-1", CloudOperationUtils.buildFaultResult(
                    context, FaultType.INPUT_INVALID_FAULT, TAG, "configDevice"));
            return;
        }
        Log.i(TAG, "enter config device" + nodeId);

        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "configDevice no such device");
            notifyOperationError(callback, "-1", CloudOperationUtils.buildFaultResult(
                    context, FaultType.NO_SUCH_DEVICE_FAULT, TAG, "configDevice"));
            return;
        }

        String prodId = deviceInfo.getProductId();
        Log.i(TAG, "config device product id " + prodId);
        ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(context);
        // The network-config path always returns here, with or without registration. The shelf
        // callback reports the outcome, and configDeviceNetwork always returns true.
        if (deviceInfo.isNeedConfig()) {
            boolean result = configDeviceNetwork(deviceInfo, regInfo,
                    new ProtocolShelfOperationCallback(callback));
            if (!result) {
                LogUtil.e(TAG, "failed config network");
            }
            LogUtil.i(TAG, "config called succ");
            return;
        }
        // Every device that reaches registration is reported as a register entrance under the
        // "p_shelf" module before its type is resolved.
        BigDataReporter.reportEntrance(context, "register", prodId, null, "p_shelf");

        int registerType = configJsonManager.getInteger(ConfigKeyType.ALL_CLOUD_REGISTER_TYPE, prodId);
        // Any device with Matter info is forced to type 4, whatever the product config says.
        if (deviceInfo.getMatterDeviceInfo() != null) {
            registerType = 4;
        }
        LogUtil.i(TAG, "prodId:" + prodId + " registerType:" + registerType);
        switch (registerType) {
            case 1:
                LogUtil.w(TAG, "Not yet implemented");
                // Types 1–3 fail immediately with code "-1" and a message naming the type.
                notifyOperationError(callback, "-1", "SELF_REGISTER Not yet implemented");
                break;
            case 2:
                LogUtil.w(TAG, "Not yet implemented");
                notifyOperationError(callback, "-1", "PROXY_SELF_REGISTER Not yet implemented");
                break;
            case 3:
                LogUtil.w(TAG, "Not yet implemented");
                notifyOperationError(callback, "-1", "PROXY_REGISTER Not yet implemented");
                break;
            case 4:
                // A "video" shelf type registers with the caller's regInfo and a fresh apply
                // reply; any other case uses the proxy Matter registration with stored
                // registerInfo.
                if (!TextUtils.isEmpty(regInfo) && "video".equals(JsonUtils.jsonToMap(regInfo)
                        .get("protocolShelfType"))) {
                    postRegisterWithInfo(nodeId, prodId, regInfo, callback);
                } else {
                    postRegisterProxy(nodeId, prodId, callback);
                }
                break;
            default:
                // Unknown values, including whatever getInteger returns for a product with no
                // setting, fail with "-1".
                notifyOperationError(callback, "-1", "invalid register type");
                break;
        }
    }

    /**
     * description: stopCloudConfig
     * @param protocolShelfType config shelf type
     * @param nodeId config node id
     */
    public void stopCloudConfig(String protocolShelfType, String nodeId) {
        // Forwards to the protocol shelf manager, which owns the running config for that shelf
        // type and node.
        ProtocolShelfManager.getInstance(context).stopCloudConfig(protocolShelfType, nodeId);
    }

    /**
     * description: bindCloudDevice
     * @param protocolShelfType config shelf type
     * @param nodeId config node id
     * @param cloudDevId cloudDevId id
     * @param regInfo reg info
     */
    public void bindCloudDevice(String protocolShelfType, String nodeId, String cloudDevId, String regInfo) {
        // Forwards the bind to the protocol shelf manager.
        ProtocolShelfManager.getInstance(context).bindCloudDevice(protocolShelfType, nodeId, cloudDevId, regInfo);
    }

    public final boolean configDeviceNetwork(DeviceInfo deviceInfo, String regInfo,
            ShelfOperationCallback callback) {
        // Reports the config entrance with the udid hidden by the builder, then asks the shelf
        // manager to configure the device using the shelf type configured for its product. The
        // outcome arrives asynchronously through callback, and the method always returns true.
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder();
        builder.setStage("config")
                .setHonorPrdId(deviceInfo.getProductId())
                .setModule("p_shelf")
                .setAndHideUdid(deviceInfo.getDeviceUdid());
        BigDataReporter.reportEntrance(context, builder.build());
        ProtocolShelfManager.getInstance(context)
                .configDevice(ConfigJsonManager.getInstance(context)
                .getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, deviceInfo.getProductId()),
                deviceInfo.getNodeId(), regInfo, callback);
        return true;
    }

    public final void configProtocolShelfDevice(String protocolShelfType, String nodeId, String regInfo,
            ShelfOperationCallback callback) {
        // Uses the caller's shelf type directly instead of looking it up by product id.
        ProtocolShelfManager.getInstance(context).configDevice(protocolShelfType, nodeId, regInfo, callback);
    }

    /**
     * description: proxyRegisterDevice
     * @param cloudDevId : input
     * @param nodeId :  nodeId
     * @param homeId : homeId
     * @param callback : OperationCallback
     */
    public void proxyRegisterDevice(String cloudDevId, String nodeId, String homeId,
                                    OperationCallback callback) {
        // Validates synchronously, then starts the Bluetooth exchange on its own thread. Later
        // steps arrive through BtSessionListener and ConfigHandler timeouts, not through this
        // call.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "proxyRegisterDevice invalid nodeId");
            CloudOperationUtils.buildFaultResult(context, FaultType.INPUT_INVALID_FAULT, TAG, "proxyRegisterDevice");
            notifyOperationFail(callback, FaultType.INPUT_INVALID_FAULT);
            return;
        }

        // Recorded before the device lookup, so failure reports made later in this flow describe
        // this node.
        this.proxyNodeId = nodeId;
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "nodeId deviceinfo null");
            CloudOperationUtils.buildFaultResult(context, FaultType.INPUT_INVALID_FAULT, TAG, "proxyRegisterDevice");
            notifyOperationFail(callback, FaultType.INPUT_INVALID_FAULT);
            return;
        }
        BigDataReporter.reportEntrance(context, "register", deviceInfo.getProductId(), "", "blelink");
        LogUtil.i(TAG, "enter proxyRegisterDevice");
        // Runs on a new thread rather than the handler, whose thread handles the timeout messages
        // this flow posts.
        new Thread(new ProxyRegisterTask(nodeId, homeId, callback)).start();
    }

    public final void proxyRegisterFunc(String nodeId, String homeId, OperationCallback callback)
            throws JSONException {
        // open a session for register
        session = openBtSession(nodeId, "register", callback, false);
        // The session is opened without the proxy connection strategy. If it fails, the session
        // server created by openBtSession is removed so the next attempt can create it again.
        if (session == null) {
            LogUtil.e(TAG, "openBtSession fail");
            SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
            CloudOperationUtils.buildFaultResult(
                context, FaultType.OPEN_SESSION_FAIL_FAULT, TAG, "sendRegisterRequest");
            notifyOperationFail(callback, FaultType.OPEN_SESSION_FAIL_FAULT);
            return;
        }

        LogUtil.i(TAG, "openBtSession success");
        // Progress 1 marks the session as open. Later steps report 2–5 from handleMLinkCommand as
        // the device answers.
        notifyOperationProcess(callback, 1);

        sendRegisterRequest(homeId, callback);
    }

    /**
     * description: postDeleteDevice
     * @param devId : devId
     * @param homeId :  homeId
     * @param callback : RequestCallback
     */
    public void postDeleteDevice(String devId, String homeId, RequestCallback callback) {
        handler.post(new DeleteDeviceTask(devId, homeId, callback));
    }

    public final void deleteDeviceFunc(String devId, String homeId, RequestCallback callback,
            boolean isProxy) {
        // An empty devId gets an INPUT_INVALID fault string; nothing is marked or sent.
        if (TextUtils.isEmpty(devId)) {
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.INPUT_INVALID_FAULT, TAG, "deleteDeviceFunc"));
            return;
        }

        // Marked before the request so a DEV_DEL notification caused by this delete is ignored; it
        // is unmarked on failure and again after local cleanup.
        addActiveDeleteDevice(devId);
        Bundle bundle = new Bundle();
        bundle.putString("operationType", "/device/mgmt/v1/delete");
        bundle.putString("devId", devId);
        bundle.putString("homeId", homeId);
        String result = cloudOperation.httpsOperation(bundle);
        // The raw reply goes to the caller first; the local cleanup below runs only when errorCode
        // is "0".
        notifyOperationResult(callback, result);

        Map map = JsonUtils.jsonToMap(result);
        // A reply that cannot be parsed into a map counts as failure, as does any errorCode other
        // than "0".
        boolean ret = map != null && "0".equals(map.get("errorCode"));
        if (!ret) {
            LogUtil.e(TAG, "delete device fail");
            removeActiveDeleteDevice(devId);
            return;
        }

        // Proxy deletes also tell the device itself over Bluetooth before local state is dropped.
        if (isProxy) {
            removeProxyDevice(devId);
        }

        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(devId);
        // Local resources and Matter-side cleanup need the DeviceInfo; with no DeviceInfo only the
        // cloud cache entry is removed.
        if (null != deviceInfo) {
            LocalResourceManager.getInstance(context).deleteDevice(deviceInfo.getProductId());
            shelfDeviceSideDelete(deviceInfo);
        }

        // update cache and notify devices change
        deviceRegister.removeCloudDevice(devId);
        // Unmarked only after the cache removal, so a notification arriving during cleanup is
        // still ignored.
        removeActiveDeleteDevice(devId);
    }

    public final void removeProxyDevice(String devId) {
        // Nothing is sent when no node is mapped to this cloud id; the cloud delete has already
        // succeeded by then.
        String nodeId = deviceRegister.getNodeIdByDeviceId(devId);
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "delete proxy device not found nodeid");
            return;
        }
        // Opened with the proxy connection strategy and no callback, so session events from this
        // short exchange are not reported to any caller.
        Session btSession = openBtSession(nodeId, "register", null, true);
        if (btSession == null) {
            LogUtil.e(TAG, "delete proxy device openBtSession fail");
            SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
            return;
        }

        LogUtil.i(TAG, "delete proxy device openBtSession success");
        MLinkCommand command = BusinessLayerProtolImpl.packDeleteDevice();
        // The delete command goes on a characteristic built with type 2. The session is closed
        // whatever the send result, which is only logged.
        int result = btSession.sendBytes(new MLCharacteristic(null, null, null, 2), command.getMLinkData());
        LogUtil.i(TAG, "send delete proxy device result:" + result);

        SessionService.closeSession(btSession);
        SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
    }

    /**
     * description: postConfigDevice
     * @param cloudDevId : device id
     * @param nodeId : node id
     * @param homeId : home id
     * @param cfgInfo : config info
     * @param callback : RequestCallback
     */
    public void postConfigDevice(String cloudDevId, String nodeId, String homeId, String cfgInfo,
                                 RequestCallback callback) {
        // nodeId is checked here, before queuing; cloudDevId is accepted but not passed on to the
        // task.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "configDevice invalid nodeId");
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.INPUT_INVALID_FAULT, TAG, "configDevice"));
            return;
        }

        // Runs the apply-then-send sequence on the handler thread.
        handler.post(new ConfigDeviceTask(cloudDevId, nodeId, homeId, cfgInfo, callback));
    }

    public final void configCloudDeviceFunc(String nodeId, String homeId, String cfgInfo,
                                       RequestCallback callback) {
        // Stored in the field before sending because buildRegisterActions reads registerInfo when
        // building the device payload, and success callbacks later return it.
        registerInfo = requestRegisterInfo(homeId);
        try {
            JSONObject jsonObject = new JSONObject(registerInfo);
            String errorCode = jsonObject.optString("errorCode", "");
            if (!"0".equals(errorCode)) {
                notifyOperationResult(callback, registerInfo);
                return;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "configCloudDevice JSONException:" + e.getLocalizedMessage());
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "configCloudDevice"));
            return;
        }

        // Runs within the same handler task, so the fresh registerInfo is in place before the
        // payload is built.
        sendNetCfgInfoFunc(nodeId, cfgInfo, callback);
    }

    /**
     * description: postSendNetCfgInfo
     * @param nodeId : node id
     * @param cfgInfo : config info
     * @param callback : RequestCallback
     */
    public void postSendNetCfgInfo(String nodeId, String cfgInfo, RequestCallback callback) {
        // nodeId is checked here, before queuing.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "sendNetCfgInfo invalid nodeId");
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.INPUT_INVALID_FAULT, TAG, "sendNetCfgInfo"));
            return;
        }

        // Unlike postConfigDevice, this does not apply for register info first; it uses whatever
        // registerInfo already holds.
        handler.post(new SendNetCfgInfoTask(nodeId, cfgInfo, callback));
    }

    public final void sendNetCfgInfoFunc(String nodeId, String cfgInfo,
                                final RequestCallback callback) {
        // A missing or empty "netCfg" leaves ssid empty, which selects the register-only flow.
        // Example: {"netCfg":{"ssid":"x","pwd":"y"}} uses a "netCfg" session; {} or a null cfgInfo
        // uses a "register" session.
        String ssid = "";
        String pwd = "";
        boolean isReconfig = false;
        if (!TextUtils.isEmpty(cfgInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(cfgInfo);
                JSONObject netCfg = jsonObject.optJSONObject("netCfg");
                if (netCfg != null) {
                    ssid = netCfg.optString("ssid", "");
                    pwd = netCfg.optString("pwd", "");
                    isReconfig = netCfg.optBoolean("reconfigure", false);
                } else {
                    LogUtil.e(TAG, "sendNetCfgInfoFunc netCfg null");
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "sendNetCfgInfoFunc JSONException:" + e.getLocalizedMessage());
                notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "sendNetCfgInfoFunc"));
                return;
            }
        }
        LogUtil.i(TAG, "sendNetCfgInfoFunc nodeId:" + Utils.anonymize(nodeId)
                + ", ssid:" + Utils.anonymize(ssid));
        // get product id and device name from nodeId
        DeviceInfo info = DeviceIdInterface.getDeviceInfo(nodeId);
        // DeviceInfo may be unknown here; product id and name are then reported as null.
        String prdId = info != null ? info.getProductId() : null;
        String devceName = info != null ? info.getDeviceName() : null;

        // This value becomes the session name, which decides how configCloudDeviceSession ends and
        // which session server is removed.
        String dataType = "netCfg";
        WiFiReportKey wFiReportKey;

        LogUtil.d(TAG, "\u6ce8\u518c\u6216\u914d\u7f51\u5165\u53e3");
        if (!TextUtils.isEmpty(ssid)) {
            LogUtil.d(TAG, "enter network config entrance");
            wFiReportKey = new WiFiReportKey(nodeId, "config");
        } else {
            LogUtil.d(TAG, "Enter the registration portal");
            dataType = "register";
            wFiReportKey = new WiFiReportKey(nodeId, "register");
        }
        // The entrance report uses the same node and stage key as the failure and success reports
        // that follow.
        WifiDateReport.getInstance().reportEntrance(wFiReportKey, context,
            prdId, devceName);

        // Runs on the calling thread; in the queued paths that is the handler thread.
        configCloudDeviceSession(nodeId, ssid, pwd, isReconfig, dataType, callback);
    }

    public final void configCloudDeviceSession(String nodeId, String ssid, String pwd, boolean isReconfig,
            String sessionName, RequestCallback callback) {
        session = openSession(nodeId, sessionName, callback);
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        // Looked up before the session check so the timeout message can carry the product id.
        String productId = deviceInfo != null ? deviceInfo.getProductId() : null;
        if (session == null) {
            LogUtil.e(TAG, "openSession fail");
            // The server is removed even when opening fails, because openSession creates it before
            // trying to connect.
            SessionService.removeSessionServer("com.hihonor.clouddevicemanager", sessionName);
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.OPEN_SESSION_FAIL_FAULT, TAG, "configCloudDevice"));
            // Empty ssid means the register stage and a non-empty one means the config stage; each
            // stage reports its own failure code.
            if (TextUtils.isEmpty(ssid)) {
                WiFiReportKey key = new WiFiReportKey(nodeId, "register");
                WifiDateReport.getInstance().reportFailed(key, context, 500053, "Parameter acquisition exceptionr");
            } else {
                WiFiReportKey key = new WiFiReportKey(nodeId, "config");
                WifiDateReport.getInstance().reportFailed(key, context, 500047, "Parameter acquisition exceptionr");
            }
            return;
        }
        LogUtil.i(TAG, "openSession success");

        // Building the payload can overwrite registerInfo with a synthetic reply when reconfigure
        // is set.
        JSONObject cfgInfo = buildCfgInfo(ssid, pwd, isReconfig);
        if (cfgInfo == null) {
            SessionService.closeSession(session);
            SessionService.removeSessionServer("com.hihonor.clouddevicemanager", sessionName);
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.SEND_REGISTER_INFO_FAIL_FAULT, TAG, "sendConfigInfoToDevice"));
            if (!TextUtils.isEmpty(ssid)) {
                LogUtil.i(TAG, "\u8fdb\u5165\u914d\u7f51");
                WiFiReportKey key = new WiFiReportKey(nodeId, "config");
                WifiDateReport.getInstance().reportFailed(key, context, 500048,
                    "cloud-side apply interface returns an error or the cached expires");
            } else {
                LogUtil.i(TAG, "\u8fdb\u5165\u6ce8\u518c");
                WiFiReportKey key = new WiFiReportKey(nodeId, "register");
                WifiDateReport.getInstance().reportFailed(key, context, 500054,
                    "cloud-side apply interface returns an error or the cached expires");
            }
            return;
        }

        int result = session.sendMessage(cfgInfo.toString().getBytes(), false);
        LogUtil.i(TAG, "send " + sessionName + " info result:" + result + ", close session");
        // A non-zero send result closes the session and reports SEND_REGISTER_INFO_FAIL; the
        // device is not waited for.
        if (result != 0) {
            SessionService.closeSession(session);
            SessionService.removeSessionServer("com.hihonor.clouddevicemanager", sessionName);
            notifyOperationResult(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.SEND_REGISTER_INFO_FAIL_FAULT, TAG, "sendMessage"));
            if (!TextUtils.isEmpty(ssid)) {
                LogUtil.i(TAG, "\u8fdb\u5165\u914d\u7f51");
                WiFiReportKey key = new WiFiReportKey(nodeId, "config");
                WifiDateReport.getInstance().reportFailed(key, context, 500049, "Failed to send message");
            } else {
                LogUtil.i(TAG, "\u8fdb\u5165\u6ce8\u518c");
                WiFiReportKey key = new WiFiReportKey(nodeId, "register");
                WifiDateReport.getInstance().reportFailed(key, context, 500055, "Failed to send message");
            }
            return;
        }

        // Register-only sessions expect no device reply, so they finish here and report the stored
        // apply response as the result.
        if ("register".equals(sessionName)) {
            SessionService.closeSession(session);
            SessionService.removeSessionServer("com.hihonor.clouddevicemanager", sessionName);
            notifyOperationResult(callback, registerInfo);
            WiFiReportKey key = new WiFiReportKey(nodeId, "register");
            WifiDateReport.getInstance().reportSuccess(key, context);
            return;
        }

        // wait for the device response, timeout handled as success
        Message msg = Message.obtain();
        // Message 1 fires after 3500 ms unless RegisterResponseTask removes it first when the
        // device replies; both paths close the session and report to the caller.
        msg.what = 1;
        msg.obj = callback;
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("nodeId", nodeId);
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, 3500L);
        // When a monitor is present, all MLink CoAP devices are marked offline after network
        // config is sent.
        FactorChangeMonitor.FactorChangeProc factorChangeProc = FactorChangeMonitor.getFactorChangePro();
        if (factorChangeProc != null) {
            LogUtil.i(TAG, "set all coap offline");
            factorChangeProc.setAllMlinkCoapDeviceOffline();
        }
    }

    public final boolean sendProxyRegisterInfo() {
        // Reads regId and verifyCode from the stored apply reply, packs them into a config command
        // and sends it on characteristic type 2. It returns false on an unparsable reply, a null
        // packed command or a non-zero send result.
        Map map = JsonUtils.jsonToMap(registerInfo);
        if (map == null) {
            LogUtil.e(TAG, "sendProxyRegisterInfo map null");
            return false;
        }

        Map dataMap = (Map) map.get("data");
        String regId = (String) dataMap.get("regId");
        String verifyCode = (String) dataMap.get("verifyCode");
        LogUtil.i(TAG, "sendProxyRegisterInfo regId:" + Utils.anonymize(regId)
                + ", verifyCode:" + Utils.anonymize(verifyCode));

        MLinkCommand command = BusinessLayerProtolImpl.packConfigDevice(regId, verifyCode);
        if (command == null) {
            LogUtil.e(TAG, "packConfigDevice null");
            return false;
        }
        int result = session.sendBytes(new MLCharacteristic(null, null, null, 2), command.getMLinkData());
        LogUtil.i(TAG, "sendProxyRegisterInfo info result:" + result);
        if (result != 0) {
            LogUtil.e(TAG, "sendProxyRegisterInfo fail");
            return false;
        }

        return true;
    }

    public final JSONObject buildCfgInfo(String ssid, String pwd, boolean isReconfig) {
        // A null service list, meaning the register section could not be built, makes the whole
        // payload null.
        JSONArray serviceList = buildServiceList(ssid, pwd, isReconfig);
        if (serviceList == null) {
            LogUtil.e(TAG, "buildCfgInfo serviceList fail");
            return null;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("version", "1.0.0");
            // The envelope always carries version "1.0.0", the fixed requestId 12345 and method
            // "exec_req"; only serviceList varies.
            obj.put("requestId", 12345);
            obj.put("method", "exec_req");
            obj.put("serviceList", serviceList);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generate register info for remote exception:" + e.getLocalizedMessage());
            return null;
        }

        return obj;
    }

    public final JSONArray buildServiceList(String ssid, String pwd, boolean isReconfig) {
        // Services are added in order: locale, then network when ssid is present, then register
        // unless reconfiguring. Example: empty ssid without reconfigure gives [localeInfo,
        // register]; an ssid with reconfigure gives [localeInfo, netCfg].
        JSONArray services = new JSONArray();
        JSONObject localeCfg = buildLocaleCfg();
        if (localeCfg != null) {
            services.put(localeCfg);
        }

        JSONObject netCfg = buildNetCfg(ssid, pwd);
        // A null network config, caused by an empty ssid, is simply left out; only a failed
        // register section aborts the list.
        if (netCfg != null) {
            services.put(netCfg);
        }

        // skip register info when reconfig
        if (isReconfig) {
            // On reconfigure the device gets no registration data, and registerInfo is replaced so
            // success callbacks still receive an errorCode "0" reply.
            LogUtil.i(TAG, "reconfig, skip register info");
            registerInfo = buildReconfigureRegisterInfo();
            return services;
        }

        JSONObject register = buildRegister();
        // A register section that cannot be built makes the whole list null.
        if (register != null) {
            services.put(register);
        } else {
            LogUtil.e(TAG, "generateRegister fail");
            return null;
        }

        return services;
    }

    public final String buildReconfigureRegisterInfo() {
        // Mirrors the shape of an apply reply: errorCode "0", errorDesc "Success", and data with
        // empty activeTime and regId and two empty urls. It returns "" on a JSON error.
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("activeTime", "");
            dataObj.put("regId", "");
            String[] urls = {"", ""};
            dataObj.put("urls", new JSONArray(urls));
        } catch (JSONException e) {
            LogUtil.e(TAG, "reconfigure data JSONException:" + e.getLocalizedMessage());
            return "";
        }

        JSONObject regInfo = new JSONObject();
        try {
            regInfo.put("data", dataObj);
            regInfo.put("errorCode", "0");
            regInfo.put("errorDesc", "Success");
        } catch (JSONException e) {
            LogUtil.e(TAG, "reconfigure register info JSONException:" + e.getLocalizedMessage());
            return "";
        }

        return regInfo.toString();
    }

    public final JSONObject buildRegister() {
        // Wraps the single cfgRegInfo action under service id "register"; null propagates when
        // registerInfo lacks usable data.
        JSONArray actionList = buildRegisterActions();
        if (actionList == null) {
            return null;
        }

        JSONObject register = new JSONObject();
        try {
            register.put("id", "register");
            register.put("actionList", actionList);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateRegister JSONException:" + e.getLocalizedMessage());
            return null;
        }

        return register;
    }

    public final JSONObject buildLocaleCfg() {
        // Wraps the locale action under service id "localeInfo"; null only on a JSON error.
        JSONArray actionList = buildLocaleActions();
        if (actionList == null) {
            return null;
        }

        JSONObject localeCfg = new JSONObject();
        try {
            localeCfg.put("id", "localeInfo");
            localeCfg.put("actionList", actionList);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateLocaleCfg JSONException:" + e.getLocalizedMessage());
            return null;
        }

        return localeCfg;
    }

    public final JSONObject buildNetCfg(String ssid, String pwd) {
        // No ssid means no network service; callers treat the null as "skip" rather than as a
        // failure.
        if (TextUtils.isEmpty(ssid)) {
            LogUtil.e(TAG, "generateNetCfg ssid null");
            return null;
        }

        JSONArray actionList = buildNetCfgActions(ssid, pwd);
        if (actionList == null) {
            return null;
        }

        JSONObject netCfg = new JSONObject();
        try {
            netCfg.put("id", "netCfg");
            netCfg.put("actionList", actionList);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateNetCfg JSONException:" + e.getLocalizedMessage());
            return null;
        }

        return netCfg;
    }

    public final JSONArray buildRegisterActions() {
        // Builds a single cfgRegInfo action whose inData comes from the current registerInfo
        // field.
        JSONArray actionList = new JSONArray();

        JSONObject actionData = buildRegisterInData(registerInfo);
        if (actionData == null) {
            return null;
        }

        JSONObject action = new JSONObject();
        try {
            action.put("id", "cfgRegInfo");
            action.put("inData", actionData);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateRegisterActionList exception:" + e.getLocalizedMessage());
            return null;
        }

        actionList.put(action);
        return actionList;
    }

    public final JSONArray buildLocaleActions() {
        // A single action with the raw GMT offset in whole hours, the configured country code and
        // the default locale's language.
        JSONArray actionList = new JSONArray();

        JSONObject actionData = new JSONObject();
        try {
            actionData.put("GMT", getTimezoneOffsetHours());
            actionData.put("country", ConfigManager.getInstance().getCountryCode());
            actionData.put("language", Locale.getDefault().getLanguage());
        } catch (JSONException e) {
            LogUtil.e(TAG, "actionInData JSONException:" + e.getLocalizedMessage());
            return null;
        }

        JSONObject action = new JSONObject();
        try {
            action.put("id", "localeInfo");
            action.put("inData", actionData);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateCfgActionList exception:" + e.getLocalizedMessage());
            return null;
        }

        actionList.put(action);
        return actionList;
    }

    public final JSONArray buildNetCfgActions(String ssid, String pwd) {
        // A single "connect" action carrying ssid and pwd as given; pwd may be empty.
        JSONArray actionList = new JSONArray();

        JSONObject actionData = new JSONObject();
        try {
            actionData.put("ssid", ssid);
            actionData.put("pwd", pwd);
        } catch (JSONException e) {
            LogUtil.e(TAG, "actionInData JSONException:" + e.getLocalizedMessage());
            return null;
        }

        JSONObject action = new JSONObject();
        try {
            action.put("id", "connect");
            action.put("inData", actionData);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateCfgActionList exception:" + e.getLocalizedMessage());
            return null;
        }

        actionList.put(action);
        return actionList;
    }

    public final int getTimezoneOffsetHours() {
        // Uses the raw offset, so daylight saving is ignored, and toHours truncates toward zero.
        // Example: UTC+05:30 is 19,800,000 ms, giving 5; UTC−03:30 gives −3.
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getRawOffset();
        int offsetHrs = (int) TimeUnit.MILLISECONDS.toHours(offset);
        LogUtil.i(TAG, "GMT:" + offsetHrs);
        return offsetHrs;
    }

    public final JSONObject buildRegisterInData(String regInfo) {
        // Requires data.urls with at least two entries: index 0 gives the HTTPS endpoint and index
        // 1 the MQTT endpoint. Each URL is reduced to host and port through ConfigManager, and an
        // empty host makes the result null.
        if (TextUtils.isEmpty(regInfo)) {
            LogUtil.e(TAG, "buildCfgInfo registerInfo null");
            return null;
        }

        Map map = JsonUtils.jsonToMap(regInfo);
        if (map == null) {
            LogUtil.e(TAG, "buildCfgInfo map null");
            return null;
        }

        Map dataMap = (Map) map.get("data");
        String regId = (String) dataMap.get("regId");
        String verifyCode = (String) dataMap.get("verifyCode");
        LogUtil.i(TAG, "buildCfgInfo regId:" + Utils.anonymize(regId)
                + ", verifyCode:" + Utils.anonymize(verifyCode));
        List urls = (List) dataMap.get("urls");
        if (null == urls || urls.size() < 2) {
            LogUtil.e(TAG, "buildCfgInfo url invalid");
            return null;
        }

        String httpsUrl = (String) urls.get(0);
        if (TextUtils.isEmpty(httpsUrl)) {
            LogUtil.e(TAG, "buildCfgInfo httpsUrl invalid");
            return null;
        }

        String httpsHost = ConfigManager.getInstance().getHost(httpsUrl);
        if (TextUtils.isEmpty(httpsHost)) {
            LogUtil.e(TAG, "buildCfgInfo invalid httpsHost");
            return null;
        }

        int httpsPort = ConfigManager.getInstance().getPort(httpsUrl);
        // When getPort reports −1 the HTTPS port falls back to 443; ports are written as strings.
        if (httpsPort == -1) {
            LogUtil.e(TAG, "https use default port");
            httpsPort = 443;
        }

        String mqttUrl = (String) urls.get(1);
        if (TextUtils.isEmpty(mqttUrl)) {
            LogUtil.e(TAG, "buildCfgInfo mqttUrl invalid");
            return null;
        }

        String mqttHost = ConfigManager.getInstance().getHost(mqttUrl);
        if (TextUtils.isEmpty(mqttHost)) {
            LogUtil.e(TAG, "buildCfgInfo invalid mqttHost");
            return null;
        }

        int mqttPort = ConfigManager.getInstance().getPort(mqttUrl);
        // When getPort reports −1 the MQTT port falls back to 1884.
        if (mqttPort == -1) {
            LogUtil.e(TAG, "mqtt use default port");
            mqttPort = 1884;
        }

        JSONObject obj = new JSONObject();

        // registration time in UTC
        Calendar cal = Calendar.getInstance();
        // Calendar's millisecond time is already epoch-based, so subtracting zone plus DST offset
        // shifts it. Example: at UTC+8, offset is 28,800,000 ms, so regTime is current epoch
        // seconds minus 28,800.
        int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -offset);

        try {
            obj.put("regId", regId);
            obj.put("activeCode", verifyCode);
            obj.put("httpsUrl", httpsHost);
            obj.put("httpsPort", Integer.toString(httpsPort));
            obj.put("mqttUrl", mqttHost);
            obj.put("mqttPort", Integer.toString(mqttPort));
            obj.put("otaHttpsUrl", ConfigManager.getInstance().getOtaHttpsUrl());
            // The OTA port is always "443"; only its host comes from ConfigManager.
            obj.put("otaHttpsPort", "443");
            // Dividing by 1000 gives whole seconds, with fractions dropped.
            obj.put("regTime", Long.toString(cal.getTimeInMillis() / 1000L));
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateRegisterInData JSONException:" + e.getLocalizedMessage());
            return null;
        }

        return obj;
    }

    /**
     * description: release resources
     */
    public void onDestroy() {
        // Runs teardown under INSTANCE_LOCK so no getInstance call can return this object halfway
        // through. quitSafely still delivers messages already due, but pending delayed timeouts
        // are not delivered. Clearing instance makes the next getInstance build a new object.
        LogUtil.i(TAG, "onDestroy");
        synchronized (INSTANCE_LOCK) {
            if (deviceRegister != null) {
                deviceRegister.onDestroy();
            }

            if (cloudMessageNotify != null) {
                cloudMessageNotify.notifyDeinit();
            }

            FaultReporter.deinit();
            if (handlerThread != null) {
                handlerThread.quitSafely();
            }
            unbindSDKService();

            instance = null;
        }
    }

    public final void registerCloudListener(boolean isMaster) {
        // Installs the Matter listener. PAA requests are answered from the local cert DB when
        // possible, otherwise from the cloud, with the result cached. NOC requests always go to
        // the cloud. isMaster is false when app certs already existed and true after new ones are
        // saved.
        MatterCloudRequestListener matterCloudRequestListener = new MatterCloudRequestListener() {
            @Override
            public void onPAARequestNeeded(String skid, MatterPAACallback cb) {
                LogUtil.i(TAG, "onPAARequestNeeded");
                if (cb == null) {
                    LogUtil.e(TAG, "MatterPAACallback is null");
                    return;
                }

                // A cached PAA is returned at once with code 0, without any network call.
                MatterPaaCertEntity paaEntiry = MatterCertDb.getInstance(
                    context).getPaaCertWithSkid(skid);
                if (paaEntiry != null) {
                    cb.onPAAReady(0, paaEntiry.mPaa);
                    return;
                }
                // GetDevicePaaTask reports both outcomes through the same callback, with code 0
                // meaning the reply's errorCode was "0".
                getDevicePaa(skid, (errorcode, result) -> {
                    LogUtil.i(TAG, "getDevicePaa onRequestCompleted errorcode: "
                        + errorcode + ", result:" + result);
                    if (errorcode == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                JSONArray certArray = data.optJSONArray("certificates");
                                // Only the first certificate in the reply is used. It is returned
                                // before being cached, so a failed save does not delay the Matter
                                // stack.
                                String cert = ((JSONObject) certArray.get(0)).getString("cert");
                                cb.onPAAReady(0, cert);
                                MatterCertDb.getInstance(context).savePaaCertWithSkid(skid, cert);
                            }
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "getDevicePaa json: " + e.getMessage());
                        }
                    } else {
                        // Non-zero codes are passed on with an empty certificate so the requester
                        // is not left waiting.
                        cb.onPAAReady(errorcode, "");
                    }
                });
            }

            @Override
            public void onNocRequestNeeded(MatterNocRequest nocRequest, MatterNocCallback cb) {
                if (cb == null || nocRequest == null) {
                    LogUtil.e(TAG, "onNocRequestNeeded param is null");
                    return;
                }
                getDeviceNoc(nocRequest, (errorcode, result) -> {
                    LogUtil.i(TAG, "getDeviceNoc error:" + errorcode);
                    // A response object is always delivered. On error or a parse failure its
                    // fields are left unset and the errorcode tells the requester which case it
                    // is.
                    MatterNocResponse response = new MatterNocResponse();
                    if (errorcode == 0) {
                        try {
                            JSONObject json = new JSONObject(result);
                            JSONObject jsonData = json.optJSONObject("data");
                            if (jsonData != null) {
                                // Fields map from the reply as follows: fabricId, nodeId, noc and
                                // ipk as named, and "seniorCert" into the ICAC slot.
                                response.setmFabricId(jsonData.optLong("fabricId"));
                                response.setmNodeId(jsonData.optLong("nodeId"));
                                response.setmNoc(jsonData.optString("noc"));
                                response.setmIpk(jsonData.optString("ipk"));
                                response.setmIcac(jsonData.optString("seniorCert"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "getDeviceNoc json error:" + e.getMessage());
                        }
                    }
                    cb.onNocGeneration(errorcode, response);
                });
            }
        };

        MatterDeviceManager.getInstance(context).setMatterCloudListener("", matterCloudRequestListener, isMaster);
    }

    /**
     * description: refreshCloudDeviceInfo
     * @param devId : deviceId
     * @param refresh :  isRefresh
     * @param callback : GetListCallback
     */
    public void refreshCloudDeviceInfo(String devId, boolean refresh, GetListCallback callback) {
        // The devId is checked synchronously, then the single-device query runs on its own thread.
        if (TextUtils.isEmpty(devId)) {
            LogUtil.e(TAG, "refreshCloudDeviceInfo invalid devId");
            notifyGetListFail(callback, CloudOperationUtils.buildFaultResult(
                context, FaultType.INPUT_INVALID_FAULT, TAG, "refreshCloudDeviceInfo"));
            return;
        }

        new Thread(new GetSingleDevInfoTask(devId, refresh, callback)).start();
    }

    /**
     * description: setDeviceListCallback
     * @param callback : RequestCallback
     */
    public void setDeviceListCallback(RequestCallback callback) {
        // Installs the callback that receives cloud device-list changes and the account-refresh
        // results forwarded by onAccountRefreshResult.
        deviceRegister.setListCallback(callback);
    }

    /**
     * description: refreshDevList
     * @param callback : GetListCallback
     */
    public void refreshDevList(GetListCallback callback) {
        // Only the first waiter starts a fetch; waiters added while it runs share its result.
        // Example: two quick calls cause one fetch, and both callbacks get the same list. A null
        // callback is queued too and skipped at delivery.
        synchronized (INSTANCE_LOCK) {
            if (getListCallbacks.isEmpty()) {
                executor.execute(() -> initMagicDeviceList());
            }
            getListCallbacks.add(callback);
            LogUtil.i(TAG, "magicDevListInit callback size:" + getListCallbacks.size());
        }
    }

    /**
     * description: configDeviceWithType
     * @param cloudDevId device id
     * @param nodeId device nodeid
     * @param regInfo regInfo
     * @param type type
     * @param callback callback
     */
    public void configDeviceWithType(String cloudDevId, String nodeId, String regInfo, int type,
                                     OperationCallback callback) {
        // type is a bit set: bit 1 runs network configuration and bit 2 runs registration, so 3
        // does both in that order. Unlike configDevice there is no Matter override, and types 1–3
        // or unknown values log without notifying the callback.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "configDevice invalid nodeId");
            notifyOperationError(callback, "-1", CloudOperationUtils.buildFaultResult(
                context, FaultType.INPUT_INVALID_FAULT, TAG, "configDevice"));
            return;
        }
        Log.i(TAG, "enter config device");

        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "configDevice no such device");
            notifyOperationError(callback, "-1", CloudOperationUtils.buildFaultResult(
                context, FaultType.NO_SUCH_DEVICE_FAULT, TAG, "configDevice"));
            return;
        }

        String prodId = deviceInfo.getProductId();
        Log.i(TAG, "config device product id " + prodId);
        ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(context);

        if ((type & 1) != 0) {
            // configDeviceNetwork always returns true, so the failure log appears only when the
            // device does not need configuration.
            if (deviceInfo.isNeedConfig()
                    && configDeviceNetwork(deviceInfo, regInfo, new ProtocolShelfOperationCallback(callback))) {
                LogUtil.i(TAG, "config called succ");
            } else {
                LogUtil.e(TAG, "failed config network");
            }
        }
        if ((type & 2) != 0) {
            BigDataReporter.reportEntrance(context, "register", prodId, null, "p_shelf");

            int registerType = configJsonManager.getInteger(ConfigKeyType.ALL_CLOUD_REGISTER_TYPE, prodId);
            LogUtil.i(TAG, "prodId:" + prodId + " registerType:" + registerType);
            switch (registerType) {
                case 1:
                case 2:
                case 3:
                    LogUtil.w(TAG, "Not yet implemented");
                    break;
                case 4:
                    // Registration is queued on the handler thread while network configuration may
                    // still be in progress through the shelf callback.
                    postRegisterProxy(nodeId, prodId, callback);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * description: deleteProxyDevice
     * @param devId : device id
     * @param homeId : home id
     * @param callback : RequestCallback
     */
    public void deleteProxyDevice(String devId, String homeId, RequestCallback callback) {
        // Queues a delete that also sends the delete command to the device over Bluetooth.
        handler.post(new DeleteProxyDeviceTask(devId, homeId, callback));
    }

    public final void dispatchDeviceOperation(String regInfo, OperationCallback callback) {
        // Runs on the handler thread when called through postDeviceOperation; deviceRegister
        // reports the outcome.
        deviceRegister.deviceBindApply(regInfo, callback);
    }

    /**
     * description: postRegisterWithInfo
     * @param nodeId : nodeId
     * @param prodId : prodId
     * @param regInfo : regInfo
     * @param cb : OperationCallback
     */
    public final void postRegisterWithInfo(String nodeId, String prodId, String regInfo,
                               OperationCallback cb) {
        // Runs the registration on the handler thread.
        handler.post(() -> registerDeviceWithInfo(nodeId, prodId, regInfo, cb));
    }

    /**
     * description: postRegisterProxy
     * @param nodeId : nodeId
     * @param prodId : prodId
     * @param cb : OperationCallback
     */
    public final void postRegisterProxy(String nodeId, String prodId, OperationCallback cb) {
        // Runs the registration on the handler thread, so it sees any registerHomeId or
        // registerInfo set by tasks queued before it.
        handler.post(() -> registerProxyDevice(nodeId, prodId, cb));
    }

    public final void registerProxyDevice(String nodeId, String prodId, OperationCallback callback) {
        // Uses registerHomeId and the registerInfo left by an earlier startRegisterInfoTask or
        // apply call; nothing is fetched here.
        deviceRegister.registerMatterDevice(nodeId, prodId, registerHomeId, callback, registerInfo, 1);
    }

    public final void registerDeviceWithInfo(String nodeId, String prodId, String regInfo, OperationCallback mCb) {
        // Fetches a fresh apply reply with an empty homeId and stores it in registerInfo before
        // passing it, so later NOC tasks read this same reply.
        String info = registerInfo = requestRegisterInfo("");
        deviceRegister.registerDeviceWithExt(nodeId, prodId, registerHomeId, regInfo, mCb, info, 1);
    }

    /**
     * description: getDeviceNoc
     * @param req : MatterNocRequest
     * @param cb : CloudRequestCallback
     */
    public void getDeviceNoc(MatterNocRequest req, CloudRequestCallback cb) {
        // registerHomeId is captured now, when the task is queued, not when it runs; registerInfo
        // is read when it runs.
        handler.post(new GetDeviceNocTask(registerHomeId, req, cb));
    }

    /**
     * description: getDevicePaa
     * @param skid : skid
     * @param cb : CloudRequestCallback
     */
    public void getDevicePaa(String skid, CloudRequestCallback cb) {
        // Queues a root-certificate lookup for one subject key id.
        handler.post(new GetDevicePaaTask(skid, cb));
    }

    /**
     * description: startRegisterInfoTask
     * @param homeId : home id
     * @param cb : RequestCallback
     */
    public void startRegisterInfoTask(String homeId, RequestCallback cb) {
        // The home id is recorded synchronously so Matter requests queued next use it even before
        // the apply reply arrives.
        registerHomeId = homeId;
        handler.post(new GetRegisterInfoTask(homeId, cb));
    }

    /**
     * description: syncAppNoc
     * @param userId : userId
     * @param homeIds : home ids
     * @param appDevId : app device id
     * @param cb : RequestCallback
     */
    public void syncAppNoc(String userId, List<String> homeIds, String appDevId, RequestCallback cb) {
        LogUtil.i(TAG, "syncAppNoc");
        // Runs the certificate check and any CSR request on the handler thread.
        handler.post(new SyncAppNocTask(userId, homeIds, appDevId, cb));
    }

    public void fetchAllPaa() {
        LogUtil.i(TAG, "getAllPaa");
        // Skips the download when the local DB reports any PAA stored, regardless of how many.
        if (MatterCertDb.getInstance(context).isExistPaa()) {
            LogUtil.i(TAG, "getAllPaa existPaa");
            return;
        }

        handler.post(new GetAllPaaTask());
    }

    public final String requestRegisterInfo(String homeId) {
        // Synchronous cloud call returning the raw reply; every caller checks errorCode "0"
        // itself.
        LogUtil.i(TAG, "getRegisterInfoFunc homeId:" + Utils.anonymize(homeId));
        Bundle params = new Bundle();
        params.putString("operationType", "/device/mgmt/v1/register/apply");
        params.putString("homeId", homeId);
        return cloudOperation.httpsOperation(params);
    }

    public final void setHomeMatterCert(String userId, List<String> homeIds, String appDevId,
                                   RequestCallback cb) {
        // Builds a request with deviceId, a userCsr when the user has no app cert, and a
        // homeCsrList holding only the homes without one. If nothing is missing, the listener is
        // installed as non-master and 0 is reported; otherwise the cloud is asked for new
        // certificates.
        MatterCertDb certDb = MatterCertDb.getInstance(context);
        try {
            final JSONObject cloudJson = new JSONObject();
            cloudJson.put("deviceId", appDevId);

            boolean isNeedRefresh = false;
            // appCert with userId
            if (!TextUtils.isEmpty(userId)) {
                // A fresh CSR is generated per identity, so a missing user cert triggers a cloud
                // request even when every home cert exists.
                boolean result = certDb.isExistCertWithUserId(userId, appDevId);
                LogUtil.i(TAG, "setCertByUserId cert exist:" + result);

                if (!result) {
                    cloudJson.put("userCsr", MatterAppCertUtil.generateNewCsr(userId));
                    isNeedRefresh = true;
                }
            }

            // appCert with homeId
            if (homeIds != null && !homeIds.isEmpty()) {
                LogUtil.i(TAG, "setHomeMatterCert with homeIds");
                JSONArray homeList = new JSONArray();
                for (String homeId : homeIds) {
                    // check if cert is already exist
                    boolean result = certDb.isExistCertWithHomeId(homeId, appDevId);
                    // A home that already has a cert for this app device gets no CSR entry.
                    LogUtil.i(TAG, "setCertByHomeId cert exist:" + result);
                    if (result) {
                        continue;
                    }

                    JSONObject object = new JSONObject();
                    object.put("homeId", homeId);
                    object.put("csr", MatterAppCertUtil.generateNewCsr(homeId));
                    homeList.put(object);
                    isNeedRefresh = true;
                }
                // homeCsrList is added whenever homeIds is non-empty, so it may be an empty array.
                cloudJson.put("homeCsrList", homeList);
                certDb.deleteCerts(homeIds);
            }

            LogUtil.i(TAG, "setHomeMatterCert needRefresh:" + isNeedRefresh);

            // With nothing to request, no network call is made and the callback gets
            // {"errorCode":0} at once.
            if (!isNeedRefresh) {
                registerCloudListener(false);
                notifyAppNocResult(0, cb);
                return;
            }

            configCloudDevice(certDb, appDevId, cloudJson.toString(), userId, cb);
        } catch (JSONException e) {
            // A JSON error here is only logged; the callback is not notified.
            LogUtil.e(TAG, "setHomeMatterCert json error:" + e.getMessage());
        }
    }

    public final void configCloudDevice(MatterCertDb certDb, String appDevId, String content,
                                   String userId, RequestCallback cb) {
        // On code 0, each homeNocInfoList entry and the optional userNocInfo become controller
        // cert entities. ipk is encrypted before storage, and an entry whose encryption fails is
        // left out. After saving, the listener is installed as master, and the callback gets the
        // errorcode.
        deviceRegister.getAppNoc((errorcode, result) -> {
            LogUtil.i(TAG, "getAppNoc error:" + errorcode + ",result:" + result);

            if (errorcode == 0) {
                try {
                    JSONObject dataJson = new JSONObject(result);
                    JSONObject data = dataJson.optJSONObject("data");
                    if (data == null) {
                        LogUtil.e(TAG, "getAppNoc data is null");
                        return;
                    }

                    JSONArray homesJson = data.optJSONArray("homeNocInfoList");
                    // A missing list is treated as length 0, so only the user entry, if any, is
                    // saved.
                    int length = (homesJson == null) ? 0 : homesJson.length();
                    List<MatterControllerCertEntity> entities = new ArrayList<>();
                    for (int index = 0; index < length; index++) {
                        JSONObject json = (JSONObject) homesJson.get(index);
                        MatterControllerCertEntity entity = new MatterControllerCertEntity();
                        entity.mIcac = json.getString("seniorCert");
                        entity.mNoc = json.getString("noc");
                        entity.mFabricId = json.getInt("fabricId");
                        entity.mNodeId = json.getInt("nodeId");
                        // encrypt returns two arrays: index 0 is stored Base64 as the IV and index
                        // 1 as the encrypted ipk, both without line wraps.
                        byte[][] cipher = MatterAppCertUtil.encrypt(json.getString("ipk").getBytes());
                        if (cipher == null) {
                            LogUtil.e(TAG, "encrypt ipk failed");
                            continue;
                        }
                        String iv = Base64.encodeToString(cipher[0], Base64.NO_WRAP);
                        entity.mIpk = Base64.encodeToString(cipher[1], Base64.NO_WRAP);
                        entity.mIpkIv = iv;
                        entity.mHomeId = json.getString("homeId");
                        entity.mAppDevId = appDevId;
                        entities.add(entity);
                    }

                    // userNoc
                    JSONObject userNocJson = data.optJSONObject("userNocInfo");
                    // The user entry uses the opt* getters, so missing fields default instead of
                    // throwing as the home entries' get* calls do.
                    if (userNocJson != null) {
                        MatterControllerCertEntity entity = new MatterControllerCertEntity();
                        entity.mIcac = userNocJson.optString("seniorCert");
                        entity.mNoc = userNocJson.optString("noc");
                        entity.mFabricId = userNocJson.optInt("fabricId");
                        entity.mNodeId = userNocJson.optInt("nodeId");
                        byte[][] cipher = MatterAppCertUtil.encrypt(userNocJson.optString("ipk").getBytes());
                        if (cipher == null) {
                            LogUtil.e(TAG, "encrypt user ipk failed");
                        } else {
                            String iv = Base64.encodeToString(cipher[0], Base64.NO_WRAP);
                            entity.mIpk = Base64.encodeToString(cipher[1], Base64.NO_WRAP);
                            entity.mIpkIv = iv;
                            entity.mUserId = userId;
                            entity.mAppDevId = appDevId;
                            entities.add(entity);
                        }
                    }
                    certDb.saveAppCert(entities);

                    registerCloudListener(true);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "getAppNoc error:" + e.getMessage());
                }
            } else {
                LogUtil.e(TAG, "getAppNoc errorcode:" + errorcode);
            }
            // Reached on success, on a non-zero code and after a caught JSON error; the code
            // reported is the cloud's errorcode, not the parse outcome.
            notifyAppNocResult(errorcode, cb);
        }, content);
    }

    public final CloudNotifyCallback createCloudNotifyCallback() {
        // Accepts only notifyType "1" or "2" with non-empty id and content. notifyId must exactly
        // match a NotifyId constant name. Sharing and membership events refresh the device list
        // with no waiter, and DEV_DEL removes the device locally unless this client started that
        // delete.
        return new CloudNotifyCallback() {
            @Override
            public void connectionComplete() {
            }

            @Override
            public void messageArrived(String messageId, String notifyType, String notifyId,
                    String content, JSONObject extraInfo) {
                if (TextUtils.isEmpty(notifyType) || TextUtils.isEmpty(notifyId)
                        || TextUtils.isEmpty(content)) {
                    LogUtil.e(TAG, "messageArrived invalid param");
                    return;
                }
                if (!"1".equals(notifyType) && !"2".equals(notifyType)) {
                    LogUtil.e(TAG, "messageArrived ignore notifyType:" + notifyType
                            + ", notifyID:" + notifyId + ", msgID:" + messageId);
                    return;
                }

                LogUtil.i(TAG, "CloudLink notify message:" + messageId + ", notifyType:"
                        + notifyType + ", notifyID:" + notifyId);
                NotifyId notifyIdEnum;
                try {
                    // valueOf is case-sensitive and throws for unknown names, so unrecognized ids
                    // are dropped here.
                    notifyIdEnum = NotifyId.valueOf(notifyId);
                } catch (IllegalArgumentException e) {
                    LogUtil.e(TAG, "messageArrived ignore notifyID:" + notifyId);
                    return;
                }

                switch (notifyIdEnum) {
                    case HOME_DEV_SHR:
                    case HOME_DEL_SHR:
                    case HOME_MEM_ADD:
                    case HOME_DEV_SHR2_CONFIRM:
                    case DEV_SHR_ACCEPT:
                    case HOME_MEM_DEL:
                        // A null waiter only triggers or joins a fetch; the merged result
                        // refreshes the register's cloud list.
                        refreshDevList(null);
                        break;
                    case DEV_DEL:
                        deleteDeviceByMqttNotify(content);
                        break;
                    default:
                        LogUtil.e(TAG, "CloudLink unhandled message:" + notifyId);
                }
            }
        };
    }

    public final void deleteDeviceByMqttNotify(String content) {
        String devId;
        try {
            JSONObject json = new JSONObject(content);
            // getString throws when devId is missing, and the broad catch also covers null or
            // malformed content.
            devId = json.getString("devId");
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteDeviceByMqttNotify: content error.");
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            LogUtil.e(TAG, "deleteDeviceByMqttNotify: cloudDevId null");
            return;
        }
        // Devices this client is deleting are left alone because deleteDeviceFunc removes them
        // from the cache itself.
        if (!isActiveDeleteDevice(devId)) {
            deviceRegister.removeCloudDevice(devId);
        }
    }

    public final boolean checkDevListResponse(String result) {
        // Returns true only for errorCode "0". Otherwise the oldest list waiter gets the raw reply
        // or a JSON fault through dispatchGetListResult, which also restarts the fetch for any
        // remaining waiters.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultSuccess = jsonObject.optString("errorCode", "");
            if (!"0".equals(resultSuccess)) {
                dispatchGetListResult(result);
                return false;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "getDevList JSONException:" + e.getLocalizedMessage());
            String fault = CloudOperationUtils.buildFaultResult(
                context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "getDevList");
            dispatchGetListResult(fault);
            return false;
        }
        return true;
    }

    public final void sendRegisterRequest(String homeId, final OperationCallback callback) {
        // Applies for register info and stores it for sendProxyRegisterInfo. Each failure closes
        // the shared session and removes the "register" server before notifying. On success the
        // flow continues when the device sends its challenge, command 4 in handleMLinkCommand.
        registerInfo = requestRegisterInfo(homeId);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(registerInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            SessionService.closeSession(session);
            SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
            CloudOperationUtils.buildFaultResult(
                context, FaultType.SEND_REGISTER_REQUEST_FAIL_FAULT, TAG, "sendRegisterRequest");
            notifyOperationFail(callback, FaultType.SEND_REGISTER_REQUEST_FAIL_FAULT);
            return;
        }

        String errorCode = jsonObject.optString("errorCode", "");
        if (!"0".equals(errorCode)) {
            SessionService.closeSession(session);
            SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
            // A cloud rejection is reported with the cloud's own errorCode and errorDesc instead
            // of a local fault type.
            reportProxyRegisterFailure(errorCode);
            notifyOperationError(callback, errorCode, jsonObject.optString("errorDesc", ""));
            return;
        }

        boolean result = sendProxyRegisterInfo();
        if (!result) {
            SessionService.closeSession(session);
            SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
            CloudOperationUtils.buildFaultResult(
                context, FaultType.SEND_REGISTER_REQUEST_FAIL_FAULT, TAG, "sendRegisterRequest");
            notifyOperationFail(callback, FaultType.SEND_REGISTER_REQUEST_FAIL_FAULT);
        }
    }

    public final void notifyOperationFail(OperationCallback cb, FaultType fault) {
        // When the last proxy node is known, a big-data failure record is built from the fault
        // code, which is parsed as an integer and mapped for the "blelink" module. The caller then
        // always gets onFailure with the fault's code and log text.
        if (fault == null) {
            LogUtil.e(TAG, "notifyOperationFail fault null");
            return;
        }
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(proxyNodeId);
        if (deviceInfo != null) {
            String failResult = fault.getFaultCode();
            LinkedHashMap<String, String> conditionMap = new BigDataReporter.ReportMapBuilder()
                .setModule("blelink")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode("blelink", Integer.parseInt(failResult)))
                .setAndHideUdid(deviceInfo.getDeviceUdid())
                .setHonorPrdId(deviceInfo.getProductId())
                .setDeviceName("").setRegisterType("proxy")
                .setErrorCode(failResult)
                .build();
            BigDataReporter.reportRegisterFailed(context, conditionMap);
        }
        notifyOperationError(cb, fault.getFaultCode(), fault.getErrorLog());
    }

    public final void removeActiveDeleteDevice(String cloudDevId) {
        // Removes every occurrence of the id. The deleting state is cleared only when the id was
        // present, so a second call is a no-op.
        if (TextUtils.isEmpty(cloudDevId)) {
            LogUtil.e(TAG, "removeActiveDeleteDeviceList cloudDevId null");
            return;
        }
        synchronized (activeDeleteLock) {
            LogUtil.i(TAG, "removeActiveDeleteDeviceList cloudDevId:"
                    + Utils.anonymize(cloudDevId) + ", mActiveDeleteDeviceList.size:"
                    + activeDeleteDeviceList.size());
            if (activeDeleteDeviceList.contains(cloudDevId)) {
                Iterator<String> it = activeDeleteDeviceList.iterator();
                while (it.hasNext()) {
                    String devid = it.next();
                    if (cloudDevId.equals(devid)) {
                        it.remove();
                    }
                }
            } else {
                LogUtil.w(TAG, "removeActiveDeleteDeviceList not contains");
                return;
            }
            if (deviceRegister != null) {
                LogUtil.i(TAG, "unSet Device is being deleted");
                deviceRegister.setDeviceDeletingState(cloudDevId, false);
            }
            LogUtil.i(TAG, "after mActiveDeleteDeviceList.size:" + activeDeleteDeviceList.size());
        }
    }

    public final void addActiveDeleteDevice(String cloudDevId) {
        // The id is never added twice, but the deleting state is set on every call.
        if (TextUtils.isEmpty(cloudDevId)) {
            LogUtil.e(TAG, "addActiveDeleteDeviceList cloudDevId null");
            return;
        }
        synchronized (activeDeleteLock) {
            if (!activeDeleteDeviceList.contains(cloudDevId)) {
                LogUtil.i(TAG, "addActiveDeleteDeviceList cloudDevId:"
                        + Utils.anonymize(cloudDevId));
                activeDeleteDeviceList.add(cloudDevId);
            }
            if (deviceRegister != null) {
                LogUtil.i(TAG, "set Device is being deleted");
                deviceRegister.setDeviceDeletingState(cloudDevId, true);
            }
        }
    }

    public final boolean isActiveDeleteDevice(String cloudDevId) {
        // An empty id is never treated as being deleted.
        if (TextUtils.isEmpty(cloudDevId)) {
            LogUtil.e(TAG, "isActiveDeleteDevice cloudDevId null");
            return false;
        }
        synchronized (activeDeleteLock) {
            boolean isActiveDelete = activeDeleteDeviceList.contains(cloudDevId);
            LogUtil.i(TAG, "isActiveDeleteDevice cloudDevId:" + Utils.anonymize(cloudDevId)
                    + ", isActiveDelete:" + isActiveDelete);
            return isActiveDelete;
        }
    }

    public final void unbindSDKService() {
        // Does nothing without an API reference. With one, it unbinds, drops the death link and
        // clears the reference under the same lock the binder callbacks use.
        synchronized (MAGICLINK_LOCK) {
            if (context == null) {
                LogUtil.e(TAG, "unbindSDKService context null");
                return;
            }
            if (magicLinkApi == null) {
                LogUtil.e(TAG, "unbindSDKService magiclinkApi null");
                return;
            }

            context.unbindService(serviceConnection);
            try {
                magicLinkApi.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (NoSuchElementException e) {
                LogUtil.e(TAG, "unbindSDKService NoSuchElementException:" + e.getLocalizedMessage());
            }
            magicLinkApi = null;
        }
    }

    public final void onAccountRefreshResult(String requestResult) {
        // Non-empty results go to the register's list callback when one is set; otherwise they are
        // dropped after logging.
        LogUtil.d(TAG, "refresh account, result is: " + requestResult);
        if (TextUtils.isEmpty(requestResult)) {
            LogUtil.e(TAG, "onRequestResult result null");
            return;
        }

        if (deviceRegister != null && deviceRegister.getCloudListCallback() != null) {
            LogUtil.d(TAG, "refresh send success.");
            try {
                deviceRegister.getCloudListCallback().onRequestResult(requestResult);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "notifyOperationResult exception:" + e.getLocalizedMessage());
            }
        }
    }

    public final Session openSession(String nodeId, String sessionName, RequestCallback callback) {
        // The session server and its listener are created before opening so device replies reach
        // IConnectSessionListener. The session name doubles as the server name and is passed twice
        // to openSession.
        LogUtil.i(TAG, "openSession sessionName:" + sessionName);

        SessionAttribute attr = new SessionAttribute(1);
        attr.setAttribute(1, new int[]{7, 15, 6});

        SessionService.createSessionServer("com.hihonor.clouddevicemanager", sessionName,
                new IConnectSessionListener(sessionName, callback));
        return SessionService.openSession(sessionName, sessionName, nodeId, "", attr);
    }

    public final Session openBtSession(String nodeId, String sessionName, OperationCallback cb, boolean isProxy) {
        // Opens a Bluetooth session with one characteristic of type 0 and a BtSessionListener
        // holding the node's DeviceInfo. Proxy deletes add connection strategy 3. A null return
        // leaves the session server in place, so callers remove it themselves.
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        LogUtil.i(TAG, "openBtSession nodeId:" + Utils.anonymize(nodeId) + ", sessionName:" + sessionName);
        MLCharacteristic mlCharacteristic = new MLCharacteristic(null, null, null, 0);
        List<MLCharacteristic> mlcharacteristics = new ArrayList<>();
        mlcharacteristics.add(mlCharacteristic);

        SessionAttribute saBt = new SessionAttribute(1);
        saBt.setAttribute(1, new int[]{10, 0, 0});
        if (isProxy) {
            saBt.setConnectionStrategy(3);
        }

        SessionService.createSessionServer("com.hihonor.clouddevicemanager", sessionName,
                new BtSessionListener(sessionName, cb, deviceInfo));
        return SessionService.openSession(sessionName, sessionName, nodeId, "", mlcharacteristics, saBt);
    }

    public final ServiceConnection createServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                synchronized (MAGICLINK_LOCK) {
                    LogUtil.i(TAG, "MagicLinkAPI connected");
                    magicLinkApi = IMagicLinkAPI.Stub.asInterface(iBinder);
                    if (magicLinkApi != null) {
                        try {
                            magicLinkApi.asBinder().linkToDeath(deathRecipient, 0);
                        } catch (RemoteException e) {
                            LogUtil.e(TAG, "linkToDeath RemoteException:" + e.getLocalizedMessage());
                        } catch (NoSuchElementException e) {
                            LogUtil.e(TAG, "linkToDeath NoSuchElementException:" + e.getLocalizedMessage());
                        }
                    } else {
                        LogUtil.e(TAG, "MagicLinkAPI connected but null");
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Clears the reference on disconnect just as binderDied does, so SDK callers see
                // null until the service connects again.
                synchronized (MAGICLINK_LOCK) {
                    LogUtil.i(TAG, "MagicLinkAPI disconnected");
                    if (magicLinkApi != null) {
                        try {
                            magicLinkApi.asBinder().unlinkToDeath(deathRecipient, 0);
                        } catch (NoSuchElementException e) {
                            LogUtil.e(TAG, "unlinkToDeath NoSuchElementException:"
                                    + e.getLocalizedMessage());
                        }
                        magicLinkApi = null;
                    } else {
                        LogUtil.e(TAG, "MagicLinkAPI disconnected but null");
                    }
                }
            }
        };
    }

    public final void bindMagicLinkService(Context context) {
        // Binds only when ro.build.characteristics is exactly "tv"; the intent is pinned to one
        // package, and BIND_AUTO_CREATE starts the service if needed.
        if (!"tv".equals(Utils.getSystemProperty("ro.build.characteristics", ""))) {
            LogUtil.i(TAG, "Device type is not tv return.");
            return;
        }
        Intent intent = new Intent("com.hihonor.magiclinksdk.magiclinksdk.MagicLinkAPI");
        intent.setPackage("com.hihonor.nearby");
        serviceConnection = createServiceConnection();
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public final void notifyOperationSuccess(OperationCallback callback) {
        // A null callback is logged and skipped. Otherwise the callback gets onSuccess followed by
        // onSuccessResponse("success"), the same pair ProtocolShelfOperationCallback sends.
        if (callback == null) {
            LogUtil.e(TAG, "notifyOperationSuccess callback null");
            return;
        }

        try {
            callback.onSuccess();
            callback.onSuccessResponse("success");
        } catch (RemoteException e) {
            LogUtil.e(TAG, "notifyOperationSuccess exception:" + e.getLocalizedMessage());
        }
    }

    public final void notifyOperationError(OperationCallback callback, String code, String reason) {
        // A null callback is logged and skipped; a RemoteException from the caller is logged and
        // goes no further.
        if (callback == null) {
            LogUtil.e(TAG, "notifyOperationFail callback null");
            return;
        }

        try {
            callback.onFailure(code, reason);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "notifyOperationFail exception:" + e.getLocalizedMessage());
        }
    }

    public final void notifyOperationProcess(OperationCallback callback, int process) {
        // Proxy registration reports progress 1 to 5 here as each step of the exchange is reached.
        if (callback == null) {
            LogUtil.e(TAG, "notifyOperationProcess callback null");
            return;
        }

        try {
            callback.onProcess(process);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "notifyOperationProcess exception:" + e.getLocalizedMessage());
        }
    }

    public final void notifyOperationResult(RequestCallback callback, String result) {
        // Empty results are dropped after logging, so an empty registerInfo, such as one from a
        // failed reconfigure build, never reaches the caller.
        if (callback == null) {
            LogUtil.e(TAG, "notifyOperationResult callback null");
            return;
        }

        if (TextUtils.isEmpty(result)) {
            LogUtil.e(TAG, "notifyOperationResult reason null");
            return;
        }

        try {
            callback.onRequestResult(result);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "notifyOperationResult exception:" + e.getLocalizedMessage());
        }
    }

    public final void notifyAppNocResult(int result, RequestCallback callback) {
        // The result is wrapped as a numeric errorCode. Example: 0 becomes {"errorCode":0}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorCode", result);
            if (callback == null) {
                LogUtil.e(TAG, "getAppNoc callback is null");
                return;
            }
            callback.onRequestResult(jsonObject.toString());
        } catch (JSONException | RemoteException e) {
            LogUtil.e(TAG, "getAppNoc call back error:" + e.getMessage());
        }
    }

    public final void notifyGetListFail(GetListCallback callback, String reason) {
        // A null callback is logged and skipped; the reason string is passed on unchanged.
        if (callback == null) {
            LogUtil.e(TAG, "notifyRequestResult cb null");
            return;
        }
        try {
            callback.onGetListFail(reason);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getDevList RemoteException:" + e.getLocalizedMessage());
        }
    }

    public static void callGetListSuccess(GetListCallback cb, List<String> devices) {
        // Called on a pool thread; a RemoteException is logged and goes no further.
        try {
            cb.onGetListSuccess(devices);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getDevList RemoteException:" + e.getLocalizedMessage());
        }
    }

    public final void reportProxyRegisterFailure(String errorCode) {
        // Records a proxy registration failure with funcResult "500003" and the cloud's error
        // code, but only when the last proxy node still resolves to a DeviceInfo.
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(proxyNodeId);
        if (deviceInfo != null) {
            LinkedHashMap<String, String> conditionMap = new BigDataReporter.ReportMapBuilder()
                .setModule("blelink")
                .setFuncResult("500003")
                .setAndHideUdid(deviceInfo.getDeviceUdid())
                .setHonorPrdId(deviceInfo.getProductId())
                .setDeviceName("").setRegisterType("proxy")
                .setErrorCode(errorCode)
                .build();
            BigDataReporter.reportRegisterFailed(context, conditionMap);
        }
    }

    public final void shelfDeviceSideDelete(DeviceInfo deviceInfo) {
        // Only Matter devices get device-side cleanup. The session on the node's connection
        // channel is closed, the online/offline listener is removed, and an online device is also
        // asked through the "matter" shelf to delete itself. The result is only logged.
        if (deviceInfo == null) {
            LogUtil.e(TAG, "shelfDeviceSideDelete: deviceInfo is null");
            return;
        }
        LogUtil.i(TAG, "local delete device: "
            + CommonUtils.toSecureStringDeviceID(deviceInfo.getDeviceId()));
        if (deviceInfo.getMatterDeviceInfo() != null) {
            LogUtil.i(TAG, "shelfDeviceSideDelete: matter device");
            long connectionChannelId = MatterConnectionManager.getInstance()
                    .getConnectionChannelIdByNodeId(deviceInfo.getDeviceId());
            // close session
            SessionManager.getInstance().closeSession(connectionChannelId, false, false);
            // unregister device online/offline listener
            MatterDeviceManager.getInstance().unregisterOnOffLineListener(
                deviceInfo.getDeviceId());
            // start local delete device
            if (deviceInfo.isDeviceOnline()) {
                // Offline devices get no delete request; only the local session and listener are
                // dropped.
                LogUtil.i(TAG, "start local delete matter device");
                ProtocolShelfManager.getInstance(context).deleteDevice(
                        "matter", deviceInfo.getNodeId(), result -> logDeviceSideDeleteResult(result));
            }
        }
    }

    public static void logDeviceSideDeleteResult(String result) {
        LogUtil.i(TAG, "device side delete result: " + result);
    }

    public final boolean receiveChallengeRequest(MLinkCommand command, OperationCallback callback) {
        // Handles the device's challenge: reads usage, regId and sn1, asks the cloud for a
        // challenge result, and sends sn2 back on characteristic type 2. It then waits up to 3000
        // ms for the device's register request. Returns false on any failure so handleMLinkCommand
        // closes the session.
        JSONObject deviceRequest = BusinessLayerProtolImpl.resolveChallengeRequest(command);
        if (deviceRequest == null) {
            LogUtil.e(TAG, "receive CHALLENGE_CMD deviceRequest null");
            CloudOperationUtils.buildFaultResult(context, FaultType.RECEIVE_DEVICE_DATA_INVALID_FAULT, TAG,
                "receiveChallengeRequest");
            notifyOperationFail(callback, FaultType.RECEIVE_DEVICE_CHALLENGE_INVALID_FAULT);
            return false;
        }

        int usage = deviceRequest.optInt("usage", -1);
        String regId = deviceRequest.optString("regId", "");
        String sn1 = deviceRequest.optString("sn1", "");
        LogUtil.i(TAG, "receive CHALLENGE_CMD usage:" + usage + ", sn1:" + sn1);
        // −1 is the default for a missing usage; regId and sn1 must both be non-empty.
        if (usage == -1 || TextUtils.isEmpty(regId) || TextUtils.isEmpty(sn1)) {
            LogUtil.e(TAG, "receive CHALLENGE_CMD invalid deviceRequest");
            CloudOperationUtils.buildFaultResult(context, FaultType.RECEIVE_DEVICE_DATA_INVALID_FAULT, TAG,
                "receiveChallengeRequest");
            notifyOperationFail(callback, FaultType.RECEIVE_DEVICE_DATA_INVALID_FAULT);
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putString("operationType", "/device/mgmt/v1/register/challenge");
        bundle.putInt("usage", 0);
        bundle.putString("regId", regId);
        bundle.putString("sn1", sn1);
        Map map = JsonUtils.jsonToMap(cloudOperation.httpsOperation(bundle));
        if (map == null) {
            LogUtil.e(TAG, "proxyChallenge map null");
            notifyOperationFail(callback, FaultType.APPLY_CHALLENGE_FAIL_FAULT);
            return false;
        }

        // A cloud rejection is reported with the cloud's code and description, not a local fault
        // type.
        if (!"0".equals(map.get("errorCode"))) {
            LogUtil.e(TAG, "proxyChallenge fail");
            reportProxyRegisterFailure((String) map.get("errorCode"));
            notifyOperationError(callback, (String) map.get("errorCode"), (String) map.get("errorDesc"));
            return false;
        }

        // Reads data.sn2 from the challenge reply.
        MLinkCommand challengeResult = BusinessLayerProtolImpl.packChallengeResult(
            (String) ((Map) map.get("data")).get("sn2"));
        int result = session.sendBytes(new MLCharacteristic(null, null, null, 2), challengeResult.getMLinkData());
        LogUtil.i(TAG, "send challenge result:" + result);
        if (result != 0) {
            LogUtil.e(TAG, "send challenge fail:" + result);
            CloudOperationUtils.buildFaultResult(context, FaultType.SEND_CHALLENGE_FAIL_FAULT, TAG,
                "receiveChallengeRequest");
            notifyOperationFail(callback, FaultType.SEND_CHALLENGE_FAIL_FAULT);
            return false;
        }

        // wait for the register request
        Message msg = Message.obtain();
        // Message 3 reports NO_SIGN_RESPONSE unless command 5 arrives first and removes it.
        msg.what = 3;
        msg.obj = callback;
        handler.sendMessageDelayed(msg, 3000L);
        return true;
    }

    public final void handleMLinkCommand(MLinkCommand command, OperationCallback callback, DeviceInfo deviceInfo) {
        // Command ids drive the proxy exchange. 4 is the challenge and cancels timeout 2. 5 is the
        // register request and cancels timeout 3. 3 is the final register state and cancels
        // timeout 4. Progress 2/3 bracket the challenge and 4/5 the register request, and both are
        // reported even when that step fails.
        int serviceId = command.getServiceId();
        int commandId = command.getCommandId();
        LogUtil.i(TAG, "receive serviceId:" + serviceId + ", commandId:" + commandId);
        switch (commandId) {
            case 3:
                if (handler.hasMessages(4)) {
                    handler.removeMessages(4);
                }
                int registerState = BusinessLayerProtolImpl.resolveRegisterState(command);
                LogUtil.i(TAG, "receive CONFIG_DEVICE_CMD, registerState:" + registerState);
                // Only state 1 counts as success; any other value reports PROXY_REGISTER_FAIL. The
                // session is closed either way.
                if (registerState == 1) {
                    notifyOperationSuccess(callback);
                    // deviceInfo comes from the listener and can be null when the node was unknown
                    // at session open.
                    LinkedHashMap<String, String> conditionMap = new BigDataReporter.ReportMapBuilder()
                        .setModule("blelink")
                        .setRegisterType("proxy")
                        .setHonorPrdId(deviceInfo.getProductId())
                        .setDeviceName("")
                        .setAndHideUdid(deviceInfo.getDeviceUdid())
                        .build();
                    BigDataReporter.reportRegisterSuccess(context, conditionMap);
                } else {
                    notifyOperationFail(callback, FaultType.PROXY_REGISTER_FAIL_FAULT);
                }
                SessionService.closeSession(session);
                SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
                break;
            case 4:
                if (handler.hasMessages(2)) {
                    handler.removeMessages(2);
                }
                notifyOperationProcess(callback, 2);
                if (!receiveChallengeRequest(command, callback)) {
                    SessionService.closeSession(session);
                    SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
                }
                notifyOperationProcess(callback, 3);
                break;
            case 5:
                if (handler.hasMessages(3)) {
                    handler.removeMessages(3);
                }
                notifyOperationProcess(callback, 4);
                if (!receiveRegisterRequest(command, callback, deviceInfo)) {
                    SessionService.closeSession(session);
                    SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
                }
                notifyOperationProcess(callback, 5);
                break;
            default:
                LogUtil.e(TAG, "unknow commandId:" + commandId);
                break;
        }
    }

    public final void handleDeviceBytes(byte[] data, OperationCallback callback, DeviceInfo deviceInfo) {
        // Only service id 1 is handled. Other services are logged and dropped without notifying
        // the caller, while undecodable bytes report RECEIVE_DEVICE_DATA_INVALID.
        MLinkCommand command = MLinkCommand.encode(data);
        if (command == null) {
            LogUtil.e(TAG, "MLinkCommand null");
            notifyOperationFail(callback, FaultType.RECEIVE_DEVICE_DATA_INVALID_FAULT);
            return;
        }
        int serviceId = command.getServiceId();
        if (serviceId != 1) {
            LogUtil.e(TAG, "unknow serviceId:" + serviceId);
        } else {
            handleMLinkCommand(command, callback, deviceInfo);
        }
    }

    public final boolean receiveRegisterRequest(MLinkCommand command, OperationCallback callback,
            DeviceInfo deviceInfo) {
        // Builds a proxy_auth register request from the device's fields, with role 1 and
        // selfRegister false. Each failure sends packRegisterResult(0) to the device; success
        // sends packRegisterResult(1). It then waits 1000 ms for the device's final state.
        JSONObject deviceRequest = BusinessLayerProtolImpl.resolveRegisterRequest(command);
        if (deviceRequest == null) {
            LogUtil.e(TAG, "receive DEVICE_REGISTER_CMD deviceRequest null");
            CloudOperationUtils.buildFaultResult(context, FaultType.RECEIVE_DEVICE_DATA_INVALID_FAULT, TAG,
                "receiveRegisterRequest");
            notifyOperationFail(callback, FaultType.RECEIVE_DEVICE_REQUEST_INVALID_FAULT);

            // send error result
            session.sendBytes(new MLCharacteristic(null, null, null, 2),
                BusinessLayerProtolImpl.packRegisterResult(0).getMLinkData());
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putString("operationType", "/device/mgmt/v1/register/");
        bundle.putString("authType", "proxy_auth");
        bundle.putString("regId", deviceRequest.optString("regId", ""));
        String prdId = deviceRequest.optString("prdId", "");
        bundle.putString("prdId", prdId);
        String udid = deviceRequest.optString("udid", "");
        bundle.putString("udid", udid);
        bundle.putString("verifyCode", deviceRequest.optString("verify_code", ""));
        bundle.putString("authCodeId", deviceRequest.optString("auth_code_id", ""));
        bundle.putString("authCode", deviceRequest.optString("auth_code", ""));

        // customDevInfo is added only when both values are known, that is not −1. Example:
        // pairMode 1 and random-address flag 0 give {"isRandBleAddr":0,"pairMode":1}.
        if ((deviceInfo.getPairMode() != -1) && (deviceInfo.getIsRandomBleAddr() != -1)) {
            try {
                JSONObject jsontmp = new JSONObject();
                jsontmp.put("isRandBleAddr", deviceInfo.getIsRandomBleAddr());
                jsontmp.put("pairMode", deviceInfo.getPairMode());
                bundle.putString("customDevInfo", jsontmp.toString());
                LogUtil.i(TAG, "customDevInfo\uff1a" + jsontmp.toString());
            } catch (JSONException e) {
                LogUtil.e(TAG, "json wrong");
            }
        } else {
            LogUtil.i(TAG, "dont have the customDevInfo");
        }

        bundle.putString("sign", deviceRequest.optString("sign", ""));
        bundle.putString("prdKey", deviceRequest.optString("prdKey", ""));
        bundle.putString("licenseKey", deviceRequest.optString("licenseKey", ""));
        // Every proxy registration sends role 1 and selfRegister false, whatever the device
        // reports.
        bundle.putInt("role", 1);
        bundle.putBoolean("selfRegister", false);

        Map map = JsonUtils.jsonToMap(cloudOperation.httpsOperation(bundle));
        if (map == null) {
            LogUtil.e(TAG, "proxyRegister map null");
            notifyOperationFail(callback, FaultType.APPLY_REGISTER_FAIL_FAULT);

            // send error result
            session.sendBytes(new MLCharacteristic(null, null, null, 2),
                BusinessLayerProtolImpl.packRegisterResult(0).getMLinkData());
            return false;
        }

        if (!"0".equals(map.get("errorCode"))) {
            LogUtil.e(TAG, "proxyRegister fail");
            reportProxyRegisterFailure((String) map.get("errorCode"));
            notifyOperationError(callback, (String) map.get("errorCode"), (String) map.get("errorDesc"));

            // send error result
            session.sendBytes(new MLCharacteristic(null, null, null, 2),
                BusinessLayerProtolImpl.packRegisterResult(0).getMLinkData());
            return false;
        }
        LogUtil.i(TAG, "proxyRegister success");
        Map dataMap = (Map) map.get("data");

        if (dataMap == null) {
            notifyOperationFail(callback, FaultType.RESPONSE_NO_DATA_FAULT);

            // send error result
            session.sendBytes(new MLCharacteristic(null, null, null, 2),
                BusinessLayerProtolImpl.packRegisterResult(0).getMLinkData());
            return false;
        }

        String devId = (String) dataMap.get("devId");
        // The new device is fetched in the background with no callback, so the result only
        // refreshes the cloud device cache.
        new Thread(new GetSingleDevInfoTask(devId, false, null)).start();

        HashMap<String, String> mapMon = new HashMap<>();
        mapMon.put("prdID", prdId);
        mapMon.put("udid", udid);
        mapMon.put("code", "reg");
        mapMon.put("ret", "0");
        mapMon.put("failure_info", "device register success");
        // Success is also posted as an HA event under "BLEDevice", with the product id, udid and
        // fixed code/ret values.
        MagicLinkSdkHAReporter.getInstance(context).postHaMessage("BLEDevice", mapMon);

        MLinkCommand registerResult = BusinessLayerProtolImpl.packRegisterResult(1);
        int result = session.sendBytes(new MLCharacteristic(null, null, null, 2), registerResult.getMLinkData());
        LogUtil.i(TAG, "send register result:" + result);
        if (result != 0) {
            CloudOperationUtils.buildFaultResult(context, FaultType.SEND_REGISTER_RESULT_FAIL_FAULT, TAG,
                "sendRegisterResult");
            notifyOperationFail(callback, FaultType.SEND_REGISTER_RESULT_FAIL_FAULT);
            return false;
        }

        // wait for the device register state
        Message msg = Message.obtain();
        // Message 4 reports NO_REGISTER_RESPONSE unless command 3 arrives first and removes it.
        msg.what = 4;
        msg.obj = callback;
        handler.sendMessageDelayed(msg, 1000L);
        return true;
    }

    public static void runDeleteDevice(DeviceConfig config, String devId, String homeId, RequestCallback callback,
            boolean isProxy) {
        // The static helpers from here on forward to instance members through an explicit
        // DeviceConfig reference; the inner task and listener classes call them with
        // DeviceConfig.this.
        config.deleteDeviceFunc(devId, homeId, callback, isProxy);
    }

    public static void runDeleteDeviceList(DeviceConfig config, List<String> devIdList, RequestCallback callback) {
        config.deleteDeviceListFunc(devIdList, callback);
    }

    public static void runModifyDeviceName(DeviceConfig config, String devId, String deviceName,
            RequestCallback callback) {
        config.modifyDeviceNameFunc(devId, deviceName, callback);
    }

    public static void runBindThirdCloud(DeviceConfig config, String partnerId, String code,
            RequestCallback callback) {
        config.bindThirdCloudFunc(partnerId, code, callback);
    }

    public static void runRefreshThirdDevs(DeviceConfig config, String partnerId, String homeId, String version,
            RequestCallback callback) {
        config.refreshThirdDevs(partnerId, homeId, version, callback);
    }

    public static void runQueryRegisterStatus(DeviceConfig config, String taskId, RequestCallback callback) {
        config.queryRegisterStatusFunc(taskId, callback);
    }

    public static void runClearThirdDevs(DeviceConfig config, String partnerId, RequestCallback callback) {
        config.clearThirdDevsFunc(partnerId, callback);
    }

    public static void runSetHomeMatterCert(DeviceConfig config, String userId, List<String> homeIds,
            String appDevId, RequestCallback callback) {
        config.setHomeMatterCert(userId, homeIds, appDevId, callback);
    }

    public static void runDeleteDeviceByMqttNotify(DeviceConfig config, String content) {
        config.deleteDeviceByMqttNotify(content);
    }

    public static Context getContext(DeviceConfig config) {
        return config.context;
    }

    public static Session getSession(DeviceConfig config) {
        return config.session;
    }

    public static String getRegisterInfo(DeviceConfig config) {
        return config.registerInfo;
    }

    public static String setRegisterInfo(DeviceConfig config, String registerInfo) {
        // Returns the value it stored.
        config.registerInfo = registerInfo;
        return registerInfo;
    }

    public static void runNotifyOperationResult(DeviceConfig config, RequestCallback callback, String result) {
        config.notifyOperationResult(callback, result);
    }

    public static void runNotifyOperationFail(DeviceConfig config, OperationCallback callback, FaultType fault) {
        config.notifyOperationFail(callback, fault);
    }

    public static void runSelfRegister(DeviceConfig config, boolean isMaster, RequestCallback callback,
            String extInfo) {
        config.selfRegister(isMaster, callback, extInfo);
    }

    public static Object getMagicLinkLock() {
        return MAGICLINK_LOCK;
    }

    public static IMagicLinkAPI getMagicLinkApi(DeviceConfig config) {
        return config.magicLinkApi;
    }

    public static void runSelfUnregister(DeviceConfig config, boolean isMaster, boolean isHonorIdLogout,
            RequestCallback callback) {
        config.selfUnregister(isMaster, isHonorIdLogout, callback);
    }

    public static IMagicLinkAPI setMagicLinkApi(DeviceConfig config, IMagicLinkAPI magicLinkApi) {
        // Writes the field without taking MAGICLINK_LOCK and returns the value it stored.
        config.magicLinkApi = magicLinkApi;
        return magicLinkApi;
    }

    public static CloudOperation getCloudOperation(DeviceConfig config) {
        return config.cloudOperation;
    }

    public static void runNotifyGetListFail(DeviceConfig config, GetListCallback callback, String reason) {
        config.notifyGetListFail(callback, reason);
    }

    public static DeviceRegister getDeviceRegister(DeviceConfig config) {
        return config.deviceRegister;
    }

    public static String fetchRegisterInfo(DeviceConfig config, String homeId) {
        return config.requestRegisterInfo(homeId);
    }

    public static void runSendNetCfgInfo(DeviceConfig config, String nodeId, String cfgInfo,
            RequestCallback callback) {
        config.sendNetCfgInfoFunc(nodeId, cfgInfo, callback);
    }

    public static void runConfigCloudDevice(DeviceConfig config, String nodeId, String homeId, String cfgInfo,
            RequestCallback callback) {
        config.configCloudDeviceFunc(nodeId, homeId, cfgInfo, callback);
    }

    public static void runProxyRegister(DeviceConfig config, String nodeId, String homeId,
            OperationCallback callback) throws JSONException {
        config.proxyRegisterFunc(nodeId, homeId, callback);
    }

    public static void runHandleDeviceBytes(DeviceConfig config, byte[] data, OperationCallback callback,
            DeviceInfo deviceInfo) {
        config.handleDeviceBytes(data, callback, deviceInfo);
    }

    public static Handler getHandler(DeviceConfig config) {
        return config.handler;
    }

    public static IBinder.DeathRecipient getDeathRecipient(DeviceConfig config) {
        return config.deathRecipient;
    }

    public class SyncAppNocTask implements Runnable {
        private String mUserId;
        private List<String> mHomeIds;
        private String mAppDevId;
        private RequestCallback mCb;

        public SyncAppNocTask(String userId, List<String> homeIds, String appDevId, RequestCallback cb) {
            this.mUserId = userId;
            this.mHomeIds = homeIds;
            this.mAppDevId = appDevId;
            this.mCb = cb;
        }

        @Override
        public void run() {
            // Runs the certificate check and request on whichever thread runs the task; here that
            // is the handler thread.
            setHomeMatterCert(mUserId, mHomeIds, mAppDevId, mCb);
        }
    }

    public class GetAllPaaTask implements Runnable {
        @Override
        public void run() {
            // Two steps: fetch one page of PAA fingerprints (start 1, size 50) for their subject
            // key ids, then request the root certificates for those ids and save them. Saving
            // happens only when at least one certificate parsed.
            LogUtil.i(TAG, "GetAllPaaTask");
            Bundle params = new Bundle();
            params.putString("operationType", "/device/mgmt/v1/matter/dcl/certificates/fingerPrints");
            params.putInt("pageStart", 1);
            params.putInt("pageSize", 50);
            String response = cloudOperation.httpsOperation(params);
            ArrayList<String> subjectKeyIds = new ArrayList<>();
            try {
                JSONObject responseJson = new JSONObject(response);
                if (!"0".equals(responseJson.optString("errorCode", ""))) {
                    return;
                }
                JSONObject data = responseJson.optJSONObject("data");
                // getInt throws when "total" is missing; the catch below treats that like any
                // other JSON error.
                LogUtil.i(TAG, "paa total:" + data.getInt("total"));
                JSONArray arr = data.optJSONArray("paaFingerPrints");
                int len = (arr == null) ? 0 : arr.length();
                for (int index = 0; index < len; index++) {
                    JSONObject json = arr.optJSONObject(index);
                    if (json != null) {
                        // A missing subjectKeyId is added as "", since optString defaults to an
                        // empty string.
                        subjectKeyIds.add(json.optString("subjectKeyId"));
                    }
                }

                Bundle paa = new Bundle();
                paa.putString("operationType", "/device/mgmt/v1/matter/dcl/root-certificates");
                paa.putStringArrayList("subjectKeyIds", subjectKeyIds);

                String result = cloudOperation.httpsOperation(paa);
                JSONObject dataJson = new JSONObject(result);
                // A non-zero errorCode on either request stops the task quietly; nothing is saved.
                if (!"0".equals(dataJson.optString("errorCode", ""))) {
                    return;
                }
                JSONObject certData = dataJson.optJSONObject("data");
                if (certData != null) {
                    JSONArray certArr = certData.optJSONArray("certificates");
                    int certLen = (certArr == null) ? 0 : certArr.length();
                    List<MatterPaaCertEntity> paaEntities = new ArrayList<>();
                    for (int index = 0; index < certLen; index++) {
                        MatterPaaCertEntity paaEntity = new MatterPaaCertEntity();
                        JSONObject json = certArr.optJSONObject(index);
                        if (json != null) {
                            paaEntity.mPaa = json.optString("cert");
                            paaEntity.mSkid = json.optString("subjectKeyId");
                            paaEntities.add(paaEntity);
                        }
                    }
                    if (!paaEntities.isEmpty()) {
                        MatterCertDb.getInstance(context).saveAllPaaCerts(paaEntities);
                    }
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "GetAllPaaTask JSONException:" + e.getLocalizedMessage());
                CloudOperationUtils.buildFaultResult(context, FaultType.JSONOBJECT_EXCEPTION_FAULT,
                    TAG, "GetAllPaaTask");
            }
        }
    }

    /* GetDeviceNocTask request device cert from cloud
     */
    public class GetDeviceNocTask implements Runnable {
        private String mHomeId;
        private CloudRequestCallback mCb;
        private MatterNocRequest mNocRequest;

        public GetDeviceNocTask(String homeId, MatterNocRequest nocRequest, CloudRequestCallback cb) {
            this.mHomeId = homeId;
            this.mCb = cb;
            this.mNocRequest = nocRequest;
        }

        /**
         * regId and verifyCode are read from registerInfo at run time, while homeId was captured
         * when the task was queued. An unparsable registerInfo drops the request without invoking
         * the callback.
         */
        @Override
        public void run() {
            Map map = JsonUtils.jsonToMap(registerInfo);
            if (map == null) {
                LogUtil.e(TAG, "GetDeviceNocTask map null");
                return;
            }

            Map dataMap = (Map) map.get("data");
            String regId = (String) dataMap.get("regId");
            String verifyCode = (String) dataMap.get("verifyCode");
            LogUtil.i(TAG, "GetDeviceNocTask regId:" + Utils.anonymize(regId));

            mNocRequest.setmRegId(regId);
            mNocRequest.setmVerifyCode(verifyCode);
            mNocRequest.setmHomeId(mHomeId);
            deviceRegister.getDeviceNoc(mCb, mNocRequest);
        }
    }

    public class GetAppNocTask implements Runnable {
        private String mContent;
        private CloudRequestCallback mCb;

        public GetAppNocTask(String content, CloudRequestCallback cb) {
            this.mContent = content;
            this.mCb = cb;
        }

        @Override
        public void run() {
            // Forwards the stored content to deviceRegister.getAppNoc on whichever thread runs the
            // task.
            deviceRegister.getAppNoc(mCb, mContent);
        }
    }

    public class GetDevicePaaTask implements Runnable {
        private String mSkid;
        private CloudRequestCallback mCb;

        public GetDevicePaaTask(String skid, CloudRequestCallback cb) {
            this.mSkid = skid;
            this.mCb = cb;
        }

        @Override
        public void run() {
            // The callback's onError carries both outcomes: 0 with the raw reply when errorCode is
            // "0", otherwise −1 with the raw reply or the unparsable string.
            LogUtil.i(TAG, "GetDevicePaaTask");
            Bundle params = new Bundle();
            params.putString("operationType", "/device/mgmt/v1/matter/dcl/root-certificates");
            ArrayList<String> skidsTemp = new ArrayList<>();
            skidsTemp.add(mSkid);
            params.putStringArrayList("subjectKeyIds", skidsTemp);
            String result = cloudOperation.httpsOperation(params);
            try {
                JSONObject responseJson = new JSONObject(result);
                if (!"0".equals(responseJson.optString("errorCode", ""))) {
                    mCb.onError(-1, result);
                    return;
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "GetDevicePaaTask JSONException:" + e.getLocalizedMessage());
                CloudOperationUtils.buildFaultResult(context, FaultType.JSONOBJECT_EXCEPTION_FAULT,
                    TAG, "GetDevicePaaTask");
                mCb.onError(-1, result);
                return;
            }
            mCb.onError(0, result);
        }
    }

    public class ClearThirdDevsTask implements Runnable {
        private String partnerId;
        private RequestCallback callback;

        public ClearThirdDevsTask(String partnerId, RequestCallback callback) {
            this.partnerId = partnerId;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Handler-thread wrapper holding the arguments until the task runs.
            clearThirdDevsFunc(partnerId, callback);
        }
    }

    public class QueryRegisterStatusTask implements Runnable {
        private String taskId;
        private RequestCallback callback;

        public QueryRegisterStatusTask(String taskId, RequestCallback callback) {
            this.taskId = taskId;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Handler-thread wrapper holding the arguments until the task runs.
            queryRegisterStatusFunc(taskId, callback);
        }
    }

    public class RefreshThirdDevsTask implements Runnable {
        private String partnerId;
        private String homeId;
        private String version;
        private RequestCallback callback;

        public RefreshThirdDevsTask(String partnerId, String homeId, String version,
                             RequestCallback callback) {
            this.partnerId = partnerId;
            this.homeId = homeId;
            this.version = version;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Handler-thread wrapper holding the arguments until the task runs.
            refreshThirdDevs(partnerId, homeId, version, callback);
        }
    }

    public class BindThirdCloudTask implements Runnable {
        private String partnerId;
        private String code;
        private RequestCallback callback;

        public BindThirdCloudTask(String partnerId, String code, RequestCallback callback) {
            this.partnerId = partnerId;
            this.code = code;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Handler-thread wrapper holding the arguments until the task runs.
            bindThirdCloudFunc(partnerId, code, callback);
        }
    }

    public class ModifyDeviceNameTask implements Runnable {
        private String cloudDevId;
        private String aliasName;
        private RequestCallback callback;

        public ModifyDeviceNameTask(String cloudDevId, String aliasName, RequestCallback callback) {
            this.cloudDevId = cloudDevId;
            this.aliasName = aliasName;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Handler-thread wrapper holding the arguments until the task runs.
            modifyDeviceNameFunc(cloudDevId, aliasName, callback);
        }
    }

    public class DeleteDeviceListTask implements Runnable {
        List<String> devIdList;
        private RequestCallback callback;

        public DeleteDeviceListTask(List<String> devIdList, RequestCallback callback) {
            this.devIdList = devIdList;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Handler-thread wrapper; the list reference is held as given, not copied.
            deleteDeviceListFunc(devIdList, callback);
        }
    }

    public class DeleteDeviceTask implements Runnable {
        private String devId;
        private String homeId;
        private RequestCallback callback;

        public DeleteDeviceTask(String devId, String homeId, RequestCallback callback) {
            this.devId = devId;
            this.homeId = homeId;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Non-proxy delete: only cloud and local state change, and nothing is sent to the
            // device.
            deleteDeviceFunc(devId, homeId, callback, false);
        }
    }

    public class DeleteProxyDeviceTask implements Runnable {
        private String devId;
        private String homeId;
        private RequestCallback callback;

        public DeleteProxyDeviceTask(String devId, String homeId, RequestCallback callback) {
            this.devId = devId;
            this.homeId = homeId;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Proxy delete: after the cloud delete succeeds, the device is told over Bluetooth
            // too.
            deleteDeviceFunc(devId, homeId, callback, true);
        }
    }

    public class RegisterResponseTask implements Runnable {
        private byte[] data;
        private String sessionName;
        private RequestCallback callback;

        public RegisterResponseTask(byte[] data, String sessionName, RequestCallback callback) {
            this.data = data;
            this.sessionName = sessionName;
            this.callback = callback;
        }

        private int getErrorCode() {
            // Parses the payload as JSON and reads "errcode"; a missing key or unparsable bytes
            // give −1. Example: {"errcode":0} gives 0, and "abc" gives −1.
            try {
                String result = new String(data);
                return new JSONObject(result).optInt("errcode", -1);
            } catch (JSONException e) {
                LogUtil.e(TAG, "getErrorCode JSONException:" + e.getLocalizedMessage());
                return -1;
            }
        }

        @Override
        public void run() {
            LogUtil.i(TAG, "enter RegisterResponseTask, sessionName:" + sessionName);
            // Cancels the 3500 ms timeout first so the same request is not also reported as a
            // timeout success; the session is closed before the result is examined.
            if (getHandler(DeviceConfig.this).hasMessages(1)) {
                getHandler(DeviceConfig.this).removeMessages(1);
            }

            // The peer id is read before closing because the report keys below use it.
            String peerDeviceId = getSession(DeviceConfig.this).getPeerDeviceId();
            SessionService.closeSession(getSession(DeviceConfig.this));
            SessionService.removeSessionServer("com.hihonor.clouddevicemanager", sessionName);

            if (data == null) {
                LogUtil.e(TAG, "RegisterResponse data null");
                String result = CloudOperationUtils.buildFaultResult(getContext(DeviceConfig.this),
                        FaultType.REGISTER_RESPONSE_FAIL_FAULT, TAG, "configCloudDevice");
                runNotifyOperationResult(DeviceConfig.this, callback, result);

                if (null != peerDeviceId) {
                    WiFiReportKey wiFiReportKey = new WiFiReportKey(peerDeviceId, "config");
                    WifiDateReport.getInstance().reportFailed(
                        wiFiReportKey, getContext(DeviceConfig.this), 500051,
                        "config info success but response data is null");
                }
                return;
            }

            int errorCode = getErrorCode();

            LogUtil.i(TAG, "RegisterResponse errorCode:" + errorCode);
            // Only errcode 0 returns registerInfo as success; any other value, including the −1
            // default, reports REGISTER_RESPONSE_FAIL.
            if (errorCode == 0) {
                runNotifyOperationResult(DeviceConfig.this, callback, getRegisterInfo(DeviceConfig.this));
                WiFiReportKey wiFiReportKey = new WiFiReportKey(peerDeviceId, "config");
                WifiDateReport.getInstance().reportSuccess(wiFiReportKey, getContext(DeviceConfig.this));
            } else {
                String result = CloudOperationUtils.buildFaultResult(getContext(DeviceConfig.this),
                        FaultType.REGISTER_RESPONSE_FAIL_FAULT, TAG, "configCloudDevice");
                runNotifyOperationResult(DeviceConfig.this, callback, result);
                WiFiReportKey wiFiReportKey = new WiFiReportKey(peerDeviceId, "config");
                WifiDateReport.getInstance().reportFailed(
                    wiFiReportKey, getContext(DeviceConfig.this), 500052,
                    "config info success but response code is not 0");
            }
        }
    }

    public class IConnectSessionListener implements ISessionListener {
        public String sessionName;
        public RequestCallback callback;

        public IConnectSessionListener(String sessionName, RequestCallback callback) {
            this.sessionName = sessionName;
            this.callback = callback;
        }

        @Override
        public void onBytesReceived(Session session, byte[] sessionData) {
            // Only onMessageReceived acts; the other callbacks just log and report readiness.
            LogUtil.i(TAG, "onBytesReceived");
        }

        @Override
        public boolean onDataAvailable(Session session, int sessionData) {
            LogUtil.i(TAG, "onDataAvailable");
            return true;
        }

        @Override
        public void onMessageReceived(Session session, byte[] payload) {
            LogUtil.i(TAG, "onMessageReceived");
            // The reply is handled on the handler thread, the same thread that runs the timeout
            // message, so the two cannot run at the same time.
            getHandler(DeviceConfig.this).post(new RegisterResponseTask(payload, sessionName, callback));
        }

        @Override
        public void onSendMessageResult(Session session, long messageId, int errorCode) {
            LogUtil.i(TAG, "onSendMessageResult DeviceConfig");
        }

        @Override
        public void onSessionClosed(Session session) {
            LogUtil.i(TAG, "onSessionClosed");
        }

        @Override
        public int onSessionOpened(Session session) {
            LogUtil.i(TAG, "onSessionOpened");
            return 0;
        }
    }

    public class BtSessionListener implements ISessionListener, ISessionListenerExBle {
        public String sessionName;
        public OperationCallback callback;
        public DeviceInfo deviceInfo;

        public BtSessionListener(String sessionName, OperationCallback callback, DeviceInfo deviceInfo) {
            this.sessionName = sessionName;
            this.callback = callback;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void onMessageReceived(Session session, byte[] payload) {
            LogUtil.i(TAG, "onMessageReceived");
            // Both the message and raw-byte callbacks feed the same MLink decoder, so the device's
            // commands arrive however the transport delivers them.
            runHandleDeviceBytes(DeviceConfig.this, payload, callback, deviceInfo);
        }

        @Override
        public void onMessageReceived(Session session, MLCharacteristic mCharacteristic,
                byte[] payload) {
            LogUtil.i(TAG, "onMessageReceivedExMLink device config not need this callback");
        }

        @Override
        public void onBytesReceived(Session session, byte[] sessionData) {
            LogUtil.i(TAG, "onBytesReceived");
            runHandleDeviceBytes(DeviceConfig.this, sessionData, callback, deviceInfo);
        }

        @Override
        public boolean onDataAvailable(Session session, int sessionData) {
            LogUtil.i(TAG, "onDataAvailable");
            return true;
        }

        @Override
        public void onSendMessageResult(Session session, long messageId, int errorCode) {
            LogUtil.i(TAG, "onSendMessageResult DeviceConfig");
        }

        @Override
        public void onSessionClosed(Session session) {
            LogUtil.i(TAG, "onSessionClosed, sessionName:" + sessionName);
            // Closing a "register" session during proxy registration reports
            // REMOTE_DEVICE_DISCONNECT to the caller and removes the session server.
            if (TextUtils.equals(sessionName, "register")) {
                LogUtil.e(TAG, "onSessionClosed during proxy");
                SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
                CloudOperationUtils.buildFaultResult(getContext(DeviceConfig.this),
                    FaultType.REMOTE_DEVICE_DISCONNECT, TAG, "sendRegisterRequest");
                runNotifyOperationFail(DeviceConfig.this, callback, FaultType.REMOTE_DEVICE_DISCONNECT);
            }
        }

        @Override
        public int onSessionOpened(Session session) {
            LogUtil.i(TAG, "onSessionOpened, sessionName:" + sessionName);
            return 0;
        }
    }

    public class ProxyRegisterTask implements Runnable {
        private String nodeId;
        private String homeId;
        private OperationCallback callback;

        public ProxyRegisterTask(String nodeId, String homeId, OperationCallback callback) {
            this.nodeId = nodeId;
            this.homeId = homeId;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A JSONException from the flow becomes a JSONOBJECT_EXCEPTION fault for the caller.
            try {
                proxyRegisterFunc(nodeId, homeId, callback);
            } catch (JSONException e) {
                LogUtil.e(TAG, "proxyRegisterFunc JSONException:" + e.getLocalizedMessage());
                CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "proxyRegisterFunc");
                notifyOperationFail(callback, FaultType.JSONOBJECT_EXCEPTION_FAULT);
            }
        }
    }

    public class ProtocolShelfRequestCallback implements ShelfRequestCallback {
        public RequestCallback callback;

        @Override
        public void onRequestResult(String result) {
            // The callback field is public and has no constructor; while it is null, results are
            // dropped.
            try {
                RequestCallback cb = this.callback;
                if (cb != null) {
                    cb.onRequestResult(result);
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "RemoteException: " + e.getMessage());
            }
        }
    }

    public class ProtocolShelfOperationCallback implements ShelfOperationCallback {
        public OperationCallback callback;

        /**
         * Adapts shelf callbacks to the caller's OperationCallback; a null callback makes every
         * method a no-op.
         */
        public ProtocolShelfOperationCallback(OperationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(String code, String reason) {
            try {
                OperationCallback cb = this.callback;
                if (cb != null) {
                    cb.onFailure(code, reason);
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "RemoteException: " + e.getMessage());
            }
        }

        @Override
        public void onProcess(int process) {
            try {
                OperationCallback cb = this.callback;
                if (cb != null) {
                    cb.onProcess(process);
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "RemoteException: " + e.getMessage());
            }
        }

        @Override
        public void onSuccess() {
            // Sends the same onSuccess plus onSuccessResponse("success") pair as
            // notifyOperationSuccess.
            try {
                OperationCallback cb = this.callback;
                if (cb != null) {
                    cb.onSuccess();
                    this.callback.onSuccessResponse("success");
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "RemoteException: " + e.getMessage());
            }
        }
    }

    public class ConfigDeviceTask implements Runnable {
        private String nodeId;
        private String homeId;
        private String cfgInfo;
        private RequestCallback callback;

        public ConfigDeviceTask(String cloudDevId, String nodeId, String homeId, String cfgInfo,
                         RequestCallback callback) {
            this.nodeId = nodeId;
            this.homeId = homeId;
            this.cfgInfo = cfgInfo;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Runs the apply-then-send sequence; the cloud device id passed to the constructor is
            // not kept.
            configCloudDeviceFunc(nodeId, homeId, cfgInfo, callback);
        }
    }

    public class SendNetCfgInfoTask implements Runnable {
        private String nodeId;
        private String cfgInfo;
        private RequestCallback callback;

        public SendNetCfgInfoTask(String nodeId, String cfgInfo, RequestCallback callback) {
            this.nodeId = nodeId;
            this.cfgInfo = cfgInfo;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Sends with the current registerInfo; no new apply is made.
            sendNetCfgInfoFunc(nodeId, cfgInfo, callback);
        }
    }

    public class GetRegisterInfoTask implements Runnable {
        private String homeId;
        private RequestCallback callback;

        public GetRegisterInfoTask(String homeId, RequestCallback callback) {
            this.homeId = homeId;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Stores the reply in registerInfo, which later Matter NOC and proxy registration
            // steps read, and passes the same raw reply to the caller.
            registerInfo = requestRegisterInfo(homeId);
            notifyOperationResult(callback, registerInfo);
        }
    }

    public class GetSingleDevInfoTask implements Runnable {
        private String devId;
        private boolean isNeedRefreshThird;
        private GetListCallback callback;

        public GetSingleDevInfoTask(String devId, boolean isNeedRefreshThird, GetListCallback callback) {
            this.devId = devId;
            this.isNeedRefreshThird = isNeedRefreshThird;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Queries the list operation for one devId, with "refresh" taken from the flag.
            // errorCode "0" and "201307" both continue to parsing; anything else reaches the
            // callback as the raw reply. The first parsed entry refreshes the cloud cache, and an
            // empty list is a DEVICE_LIST_RESPONSE_INVALID fault.
            Bundle params = new Bundle();
            params.putString("operationType", "/device/mgmt/v1/device/list");
            params.putString("devId", devId);
            params.putBoolean("refresh", isNeedRefreshThird);
            LogUtil.i(TAG, "get single device:" + Utils.anonymize(devId) + ", refresh:" + isNeedRefreshThird);
            String result = cloudOperation.httpsOperation(params);
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean resultSuccess = "0".equals(jsonObject.optString("errorCode", ""));
                boolean result201307 = "201307".equals(jsonObject.optString("errorCode", ""));
                if (!resultSuccess && !result201307) {
                    notifyGetListFail(callback, result);
                    return;
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "get single device JSONException:" + e.getLocalizedMessage());
                String fault = CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "getDevList");
                notifyGetListFail(callback, fault);
                return;
            }

            List<String> devList = deviceRegister.parseDeviceList(result);
            if (devList != null && devList.size() > 0) {
                LogUtil.i(TAG, "get single device size:" + devList.size());
                try {
                    // A null callback is allowed here; the cache is still refreshed.
                    if (callback != null) {
                        callback.onGetListSuccess(devList);
                    }
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "getDevList RemoteException:" + e.getLocalizedMessage());
                }

                // refresh cloud device cache
                deviceRegister.refreshCloudDevInfo(devList.get(0));
            } else {
                LogUtil.e(TAG, "get single device null");
                String fault = CloudOperationUtils.buildFaultResult(
                    context, FaultType.DEVICE_LIST_RESPONSE_INVALID_FAULT, TAG, "getDevList");
                notifyGetListFail(callback, fault);
            }
        }
    }

    public class SelfUnregisterTask implements Runnable {
        private boolean isMaster;
        private boolean isHonorIdLogout;
        private RequestCallback callback;

        public SelfUnregisterTask(boolean isMaster, boolean isHonorIdLogout, RequestCallback callback) {
            this.isMaster = isMaster;
            this.isHonorIdLogout = isHonorIdLogout;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Handler-thread wrapper holding the arguments until the task runs.
            selfUnregister(isMaster, isHonorIdLogout, callback);
        }
    }

    public class SelfRegisterTask implements Runnable {
        private boolean isMaster;
        private RequestCallback callback;
        private String extInfo;

        public SelfRegisterTask(boolean isMaster, RequestCallback callback, String extInfo) {
            this.isMaster = isMaster;
            this.callback = callback;
            this.extInfo = extInfo;
        }

        @Override
        public void run() {
            // Handler-thread wrapper holding the arguments until the task runs.
            selfRegister(isMaster, callback, extInfo);
        }
    }

    public class ConfigHandler extends Handler {
        public ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Handles the delayed timeout messages and the stop message. 1 means no net-config
            // reply, reported as success with registerInfo. 2, 3 and 4 mean no challenge, no
            // register request and no final state. 5 means the caller stopped the request. Each
            // closes the current session and removes its session server.
            LogUtil.i(TAG, "handleMessage " + msg.what);
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    bundle.getString("productId");
                    // Only the node id is used; it keys the Wi-Fi success report.
                    String nodeId = bundle.getString("nodeId");

                    // no response from the device before timeout, treat as success
                    WiFiReportKey wiFiReportKey = new WiFiReportKey(nodeId, "config");
                    WifiDateReport.getInstance().reportSuccess(wiFiReportKey, getContext(DeviceConfig.this));
                    SessionService.closeSession(getSession(DeviceConfig.this));
                    // The net-config timeout removes the "netCfg" server, while the other cases
                    // remove "register".
                    SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "netCfg");
                    runNotifyOperationResult(DeviceConfig.this, (RequestCallback) msg.obj,
                        getRegisterInfo(DeviceConfig.this));
                    break;
                case 2:
                    SessionService.closeSession(getSession(DeviceConfig.this));
                    SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
                    CloudOperationUtils.buildFaultResult(getContext(DeviceConfig.this),
                        FaultType.NO_CHALLENGE_REQUEST_FAULT, TAG, "sendChallengeRequest");
                    runNotifyOperationFail(DeviceConfig.this, (OperationCallback) msg.obj,
                        FaultType.NO_CHALLENGE_REQUEST_FAULT);
                    break;
                case 3:
                    SessionService.closeSession(getSession(DeviceConfig.this));
                    SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
                    CloudOperationUtils.buildFaultResult(getContext(DeviceConfig.this),
                        FaultType.NO_SIGN_RESPONSE_FAULT, TAG, "sendRegisterRequest");
                    runNotifyOperationFail(DeviceConfig.this, (OperationCallback) msg.obj,
                        FaultType.NO_SIGN_RESPONSE_FAULT);
                    break;
                case 4:
                    SessionService.closeSession(getSession(DeviceConfig.this));
                    SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
                    CloudOperationUtils.buildFaultResult(getContext(DeviceConfig.this),
                        FaultType.NO_REGISTER_RESPONSE_FAULT, TAG, "sendRegisterResult");
                    runNotifyOperationFail(DeviceConfig.this, (OperationCallback) msg.obj,
                        FaultType.NO_REGISTER_RESPONSE_FAULT);
                    break;
                case 5:
                    SessionService.closeSession(getSession(DeviceConfig.this));
                    SessionService.removeSessionServer("com.hihonor.clouddevicemanager", "register");
                    CloudOperationUtils.buildFaultResult(getContext(DeviceConfig.this),
                        FaultType.REQUEST_STOPPED, TAG, "sendRegisterResult");
                    runNotifyOperationFail(DeviceConfig.this, (OperationCallback) msg.obj,
                        FaultType.REQUEST_STOPPED);
                    break;
                default:
                    LogUtil.e(TAG, "unhandled message type " + msg.what);
            }
        }
    }

    public enum NotifyId {
        /**
         * Constant names must match incoming notifyId strings exactly, because
         * createCloudNotifyCallback resolves them with valueOf.
         */
        HOME_DEV_SHR,
        HOME_DEL_SHR,
        HOME_MEM_ADD,
        HOME_MEM_DEL,
        DEV_DEL,
        HOME_DEV_SHR2_CONFIRM,
        DEV_SHR_ACCEPT
    }
}
