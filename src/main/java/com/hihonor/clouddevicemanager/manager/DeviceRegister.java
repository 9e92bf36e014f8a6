/*
 * Registers this device and the devices it proxies with the cloud device-management service, using
 * chains of HTTPS operations, and keeps the device's own cloud link connected with the stored
 * credentials. One shared instance holds the local role flags, the callbacks of the latest
 * requests and the last result to hand back. Self registration runs the apply, challenge and
 * register requests and saves the role. connectDeviceToCloud then either connects at once or
 * stashes the credentials until LinkCallback reports that the link service is connected. Link
 * events finish the flow: a completed connect delivers lastResult to the request callback, and a
 * lost connection either reports a fault or starts one secret refresh and reconnect on a new
 * thread.
 */
package com.hihonor.clouddevicemanager.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.clouddevicemanager.CloudRequestCallback;
import com.hihonor.clouddevicemanager.account.HonorAccountManager;
import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.clouddevicemanager.service.OperationCallback;
import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.clouddevicemanager.url.ConfigManager;
import com.hihonor.clouddevicemanager.utils.CloudOperationUtils;
import com.hihonor.clouddevicemanager.utils.CommonUtils;
import com.hihonor.clouddevicemanager.utils.JsonUtils;
import com.hihonor.clouddevicemanager.utils.Utils;
import com.hihonor.hwddmp.client.DeviceManager;
import com.hihonor.hwddmp.cloudlink.ActionCallback;
import com.hihonor.hwddmp.cloudlink.CloudLink;
import com.hihonor.hwddmp.cloudlink.CloudLinkCallback;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.dexmanage.LocalResourceManager;
import com.hihonor.hwddmp.discover.IgnoredSsidManager;
import com.hihonor.hwddmp.matter.MatterDeviceManager;
import com.hihonor.hwddmp.matter.model.MatterNocRequest;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each cloud request here gets its response string straight back from httpsOperation. A calling
 * method therefore runs its whole request chain on the caller's thread, while link events, the
 * refresh task and the posted disconnect arrive on other threads.
 */
public class DeviceRegister {
    private static final String TAG = "DeviceRegister";

    /**
     * Set by getInstance and cleared by onDestroy. It is volatile so that the unlocked first null
     * check in getInstance sees a fully built object published by another thread.
     */
    public static volatile DeviceRegister instance;

    /**
     * Used just around the creation step of getInstance.
     */
    public static final Object instanceLock = new Object();

    /**
     * Guards cloudLinkReady, needConnect and the three pending credential fields. This stops
     * connectDeviceToCloud deciding to stash credentials from interleaving with
     * LinkCallback.onServiceConnected replaying them. clearDeviceCache also empties the stash
     * under this lock.
     */
    public static final Object connectLock = new Object();

    /**
     * Sent as prdId in the register request of inner devices and replaced through setPkiPrdId. It
     * is volatile so that a value set on one thread is seen by a register running on another.
     */
    public volatile String pkiPrdId = "N001";

    public Context context;

    /**
     * Role flags of this device. They are restored from cloudOperation in the constructor and
     * saved back after every change made by registerDevice, changeRoleWithCloud and clearRole.
     */
    public Role role;

    public CloudOperation cloudOperation;

    /**
     * True while the single refresh-and-reconnect started by LinkCallback.connectionLost is in
     * flight. Any further loss seen while it is set is reported as a failure rather than retried.
     * connectComplete, or a reported failure, resets it.
     */
    public AtomicBoolean reconnecting;

    public DeviceManager deviceManager;

    public CloudLink cloudLink;

    /**
     * Set when the link service connects and cleared when it disconnects. While it is false,
     * connectDeviceToCloud stashes its credentials instead of connecting.
     */
    public boolean cloudLinkReady = false;

    /**
     * True when credentials sit in the pending fields and a connect is still owed.
     * onServiceConnected performs that connect and clears the flag.
     */
    public boolean needConnect = false;

    /**
     * Credentials stashed by connectDeviceToCloud for a deferred connect, kept together with
     * pendingDevId and pendingSecret. All three must be non-empty for onServiceConnected to use
     * them.
     */
    public String pendingDevSecretKey = "";

    public String pendingDevId = "";

    public String pendingSecret = "";

    /**
     * Callback of the most recent proxy, Matter or bind operation. Each such call overwrites it,
     * so results go to whichever caller came last.
     */
    public OperationCallback operationCallback = null;

    /**
     * Callback of the most recent registerDevice call. connectDeviceToCloud, the secret refresh
     * and the link events all report to it, so a result can reach the caller after registerDevice
     * has returned.
     */
    public RequestCallback requestCallback = null;

    /**
     * Response that connectComplete hands to requestCallback once the link is up. It is the
     * credentials JSON, the register response or the refreshed-secret response, whichever flow set
     * it last; an empty value means nothing is sent.
     */
    public String lastResult = "";

    /**
     * Set through setListCallback. GetCloudDeviceListTask reports cloud list errors to it.
     */
    public RequestCallback listCallback = null;

    /**
     * Background thread whose handler runs disconnectCloudLink when MqttConnectListener posts it;
     * onDestroy quits it.
     */
    public HandlerThread handlerThread;

    public Handler handler;

    /**
     * The order of steps matters. The role is restored before any request can read it, both
     * services are bound with their listeners, and the handler thread starts last so that handler
     * exists for MqttConnectListener. cloudLinkReady stays false until
     * LinkCallback.onServiceConnected runs, so a connect asked for earlier is stashed and replayed
     * rather than lost.
     */
    public DeviceRegister(Context context) {
        this.context = context;
        this.role = new Role();
        this.cloudOperation = CloudOperation.getInstance(this.context);
        cloudOperation.restoreRole(this.role);
        reconnecting = new AtomicBoolean(false);
        deviceManager = new DeviceManager(this.context, new DeviceManager.ServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
                LogUtil.i(TAG, "onServiceConnected");
            }

            @Override
            public void onServiceDisconnected() {
                LogUtil.i(TAG, "onServiceDisconnected");
            }
        });
        deviceManager.bindDevMonitor();

        // CloudLink is given the package name with ".MagicLink" appended, for example
        // "com.example.app.MagicLink". Its LinkCallback receives both service and connection
        // events.
        cloudLink = new CloudLink(this.context, Utils.getPackageName(this.context) + ".MagicLink", new LinkCallback());
        cloudLink.bindCloudLink();

        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Double-checked creation: the lock is taken just while no instance exists. The context of the
     * first call is the one kept, and contexts passed later are ignored until onDestroy clears the
     * instance.
     */
    public static DeviceRegister getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new DeviceRegister(context);
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    /**
     * Tears down what the constructor set up. It asks the link to disconnect, unbinds both
     * services and lets the handler thread finish queued messages. It then clears the singleton so
     * the next getInstance builds a new register with fresh bindings.
     */
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        disconnectCloudLink();
        if (cloudLink != null) {
            cloudLink.unbindCloudLink();
        }
        if (deviceManager != null) {
            deviceManager.unbindDevMonitor();
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        instance = null;
    }

    /**
     * Builds the success envelope
     * {"errorCode":"0","errorDesc":"Success","data":{"devId":...,"secret":...}} from the stored
     * credentials, or returns null if building the JSON fails. registerDevice and
     * changeRoleWithCloud hand this string to the caller as the register result.
     */
    public final String getDeviceCredentialsJson() {
        JSONObject jsonObjectOut = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devId", cloudOperation.readEncryptedInfo("ivDevId", "devId"));
            jsonObject.put("secret", cloudOperation.readEncryptedInfo("ivSecret", "secret"));

            jsonObjectOut.put("errorCode", "0");
            jsonObjectOut.put("errorDesc", "Success");
            jsonObjectOut.put("data", jsonObject);
        } catch (JSONException e) {
            LogUtil.e(TAG, "isSameAccount JSONException:" + e.getLocalizedMessage());
            return null;
        }
        return jsonObjectOut.toString();
    }

    /**
     * Sends the CSR list to the syncAppNoc operation and reports through callback.onError for both
     * outcomes. It passes code 0 with the raw response when errorCode is "0", and -1 otherwise. An
     * unparsable response also gives -1 and records a JSON fault.
     */
    public void getAppNoc(CloudRequestCallback callback, String csr) {
        LogUtil.i(TAG, "getAppNoc");

        Bundle businessParams = new Bundle();
        businessParams.putString("operationType", "/device/mgmt/v1/syncAppNoc");
        businessParams.putString("homeCsrList", csr);
        String responseStr = cloudOperation.httpsOperation(businessParams);

        // 解析结果
        try {
            JSONObject resJson = new JSONObject(responseStr);
            String errorCode = resJson.optString("errorCode", "");
            if (!"0".equals(errorCode)) {
                callback.onError(-1, responseStr);
                return;
            }
            callback.onError(0, responseStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getAppNoc JSONException:" + e.getLocalizedMessage());
            CloudOperationUtils.buildFaultResult(context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "getAppNoc");
            callback.onError(-1, responseStr);
            return;
        }
    }

    /**
     * Takes data.devList out of a list response and returns each entry as its own JSON string.
     * Every missing level yields an empty list rather than null, so callers only check the size.
     * The missing levels are empty input, an unparsable map, no data and no devList.
     */
    public List<String> parseDeviceList(String deviceListJson) {
        if (TextUtils.isEmpty(deviceListJson)) {
            LogUtil.e(TAG, "getDeviceList input null");
            return new ArrayList<>();
        }

        Map<String, Object> stringObjectMap = JsonUtils.jsonToMap(deviceListJson);
        if (stringObjectMap == null) {
            LogUtil.e(TAG, "getDevList map null");
            return new ArrayList<>();
        }
        Map<String, Object> data = (Map<String, Object>) stringObjectMap.get("data");
        if (data == null) {
            LogUtil.e(TAG, "getDeviceList data null");
            return new ArrayList<>();
        }
        List<String> devList = (List<String>) data.get("devList");
        if (devList == null) {
            LogUtil.e(TAG, "getDeviceList devList null");
            return new ArrayList<>();
        }
        // Entries that optJSONObject cannot return as an object are logged and skipped, so the
        // result can be shorter than devList. For example, a devList of two objects and one plain
        // string gives back two strings.
        JSONArray deviceList = new JSONArray(devList);
        if (deviceList.length() == 0) {
            LogUtil.e(TAG, "getDeviceList empty");
            return new ArrayList<>();
        }
        LogUtil.i(TAG, "getDeviceList size:" + deviceList.length());

        List<String> listResult = new ArrayList<>();
        for (int i = 0; i < deviceList.length(); i += 1) {
            JSONObject deviceInfo = deviceList.optJSONObject(i);
            if (deviceInfo == null) {
                LogUtil.e(TAG, "deviceInfo invalid");
                continue;
            }
            listResult.add(deviceInfo.toString());
        }
        return listResult;
    }

    /**
     * Follows the getAppNoc pattern for the matterPreRegister operation, built from the fields of
     * nocRequest. The outcome is again reported through onError with 0 or -1.
     */
    public void getDeviceNoc(CloudRequestCallback callback, MatterNocRequest nocRequest) {
        LogUtil.i(TAG, "getDeviceNoc");

        Bundle businessParams = new Bundle();
        businessParams.putString("operationType", "/device/mgmt/v1/matterPreRegister");
        businessParams.putString("vid", nocRequest.getmVid());
        businessParams.putString("pid", nocRequest.getmPid());
        businessParams.putString("dacId", nocRequest.getmDacId());
        businessParams.putString("csr", nocRequest.getmCsr());
        businessParams.putString("regId", nocRequest.getmRegId());
        businessParams.putString("verifyCode", nocRequest.getmVerifyCode());
        businessParams.putString("homeId", nocRequest.getmHomeId());
        String responseStr = cloudOperation.httpsOperation(businessParams);

        // 解析结果
        try {
            JSONObject resJson = new JSONObject(responseStr);
            String errorCode = resJson.optString("errorCode", "");
            if (!"0".equals(errorCode)) {
                callback.onError(-1, responseStr);
                return;
            }
            callback.onError(0, responseStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getDeviceNoc JSONException:" + e.getLocalizedMessage());
            CloudOperationUtils.buildFaultResult(context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "getDeviceNoc");
            callback.onError(-1, responseStr);
            return;
        }
    }

    /**
     * Returns null when deviceManager is absent; otherwise the device manager's answer is passed
     * through unchanged.
     */
    public String getNodeIdByDeviceId(String deviceId) {
        if (deviceManager == null) {
            LogUtil.e(TAG, "getNodeIdBydeviceId null");
            return null;
        }
        return deviceManager.getNodeIdBydeviceId(deviceId);
    }

    public RequestCallback getCloudListCallback() {
        return listCallback;
    }

    /**
     * Converts each cloud entry through buildDevInfo and hands the list to deviceManager, with a
     * flag saying whether the own cloud link is connected. Entries that buildDevInfo rejects are
     * dropped: those with no devId, those carrying this device's own devId, and bad JSON.
     */
    public void initCloudDevList(List<String> listInfo) {
        LogUtil.i(TAG, "start initCloudeDevList");
        String localDevId = cloudOperation.readEncryptedInfo("ivDevId", "devId");
        // An empty local id is only logged and the work goes on. buildDevInfo rejects an empty
        // cloud devId before comparing ids, so no valid entry matches an empty local id and none
        // is dropped as local.
        if (TextUtils.isEmpty(localDevId)) {
            LogUtil.e(TAG, "initCloudeDevList localDevId null");
        }

        // On first use, buildDevInfo also records each known product id with LocalResourceManager.
        boolean needRecordLocal = LocalResourceManager.getInstance(context).isFirstUsed();
        LogUtil.i(TAG, "initCloudeDevList needRecordLocal=" + needRecordLocal);
        List<String> cloudDevList = new ArrayList<>();
        for (String devInfo : listInfo) {
            String buildDevInfo = buildDevInfo(localDevId, devInfo, needRecordLocal);
            if (buildDevInfo == null) {
                continue;
            }
            cloudDevList.add(buildDevInfo);
        }
        if (cloudLink != null && cloudLink.isConnected()) {
            deviceManager.initCloudeDevList(localDevId, cloudDevList, true);
        } else {
            LogUtil.i(TAG, "self register is not ready");
            deviceManager.initCloudeDevList(localDevId, cloudDevList, false);
        }
    }

    public void refreshCloudDevInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            LogUtil.e(TAG, "refreshCloudDevInfo info null");
            return;
        }

        // The empty local id and the false flag mean this entry is never skipped as the local
        // device and nothing is recorded locally.
        String cloudDevInfo = buildDevInfo("", info, false);
        if (cloudDevInfo == null) {
            return;
        }
        if (cloudLink != null && cloudLink.isConnected()) {
            deviceManager.refreshCloudeDevInfo(cloudDevInfo, true);
        } else {
            LogUtil.i(TAG, "mqtt is not ready");
            deviceManager.refreshCloudeDevInfo(cloudDevInfo, false);
        }
    }

    /**
     * True only when the stored credentials belong to the signed-in account in the same
     * environment. The stored user id must be present and equal the current account id, and the
     * stored environment value must equal the current one. Any mismatch makes registerDevice
     * register anew instead of reusing the stored credentials.
     */
    public final boolean isSameAccount() {
        String userId = cloudOperation.readEncryptedInfo("ivUserId", "userId");
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "isSameAccount no user info");
            return false;
        }

        String curUserId = HonorAccountManager.getInstance(context).getAccountId();
        if (!userId.equals(curUserId)) {
            LogUtil.e(TAG, "isSameAccount diff userId");
            return false;
        }

        String propValue = cloudOperation.readEncryptedInfo("ivPropValue", "propValue");
        // The comparison is between strings, so a stored "1" matches a current value of 1.
        // curPropValue comes from String.valueOf and is never null, so a missing stored value
        // never matches.
        String curPropValue = String.valueOf(ConfigManager.getInstance().getEnvValue());
        LogUtil.i(TAG, "isSameAccount propValue:" + propValue + ", currentPropValue:" + curPropValue);
        if (!TextUtils.equals(curPropValue, propValue)) {
            LogUtil.e(TAG, "isSameAccount diff propValue");
            return false;
        }
        LogUtil.i(TAG, "isSameAccount same account");
        return true;
    }

    /**
     * The callback methods throw RemoteException. A failed delivery, for example to a caller
     * process that has gone away, is only logged, and a null callback is skipped.
     */
    public final void notifyOperationFail(OperationCallback callback, String errorCode, String errorDesc) {
        if (callback == null) {
            LogUtil.e(TAG, "notifyOperationFail callback null");
            return;
        }

        try {
            callback.onFailure(errorCode, errorDesc);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "notifyOperationFail exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * onSuccess is called before onSuccessResponse; if the first throws, the second is skipped.
     */
    public final void notifyOperationSuccess(OperationCallback callback, String response) {
        if (callback == null) {
            LogUtil.e(TAG, "notifyOperationSuccess callback null");
            return;
        }

        try {
            callback.onSuccess();
            callback.onSuccessResponse(response);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "notifyOperationSuccess exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * Empty responses are dropped silently. This matters for connectComplete: once
     * clearDeviceCache has emptied lastResult, a later connect reports nothing.
     */
    public final void notifyRequestResult(RequestCallback callback, String response) {
        if (callback == null) {
            LogUtil.e(TAG, "notifyOperationResult callback null");
            return;
        }
        if (TextUtils.isEmpty(response)) {
            LogUtil.e(TAG, "notifyOperationResult reason null");
            return;
        }

        try {
            callback.onRequestResult(response);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "notifyOperationResult exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * There are two paths. When not logging out and role.matchesFlags(requestRole) is false, the
     * role is only removed on the cloud and that answer goes to callback. Otherwise the device is
     * deleted from the cloud, the flags are removed and saved, the cache is cleared and the link
     * is disconnected. A logout also clears account, environment and Matter data.
     */
    public void clearRole(boolean isFromLogout, RequestCallback callback, int requestRole) {
        if (!isFromLogout && !role.matchesFlags(requestRole)) {
            String response = changeRoleWithCloud(requestRole, false);
            notifyRequestResult(callback, response);
            return;
        }

        // The delete result reaches callback before the local cleanup below runs, and the cleanup
        // proceeds whatever that result was.
        deleteDeviceFromCloud(callback);
        role.removeFlags(requestRole);
        cloudOperation.saveRole(role);
        cloudOperation.clearCache();
        disconnectCloudLink();
        if (isFromLogout) {
            HonorAccountManager.getInstance(context).clearAccountInfo();
            ResourceEnvConfig.getInstance().clearAccountInfo(context);
            MatterDeviceManager.getInstance(context).clearMatterInfo();
        }
    }

    /**
     * Drops what this register keeps of the device's own cloud identity once the cloud deleted it:
     * the credentials waiting for the link service and the last register answer; the link to the
     * cloud, which ran on those credentials, is closed.
     */
    public void clearDeviceCache() {
        // The stash is emptied under connectLock, so onServiceConnected cannot replay these
        // credentials afterwards.
        synchronized (connectLock) {
            pendingDevSecretKey = "";
            pendingDevId = "";
            pendingSecret = "";
            needConnect = false;
        }
        lastResult = "";
        disconnectCloudLink();
    }

    public void setDeviceDeletingState(String deviceId, boolean isDeleting) {
        if (deviceManager == null) {
            LogUtil.e(TAG, "deviceManager is null");
            return;
        }
        LogUtil.i(TAG, "setDeviceDeleting");
        deviceManager.setDeviceDeleting(deviceId, isDeleting);
    }

    public void removeCloudDevice(String deviceId) {
        if (deviceManager == null) {
            LogUtil.e(TAG, "deleteCloudDevice null");
            return;
        }
        deviceManager.deleteCloudDevice(deviceId);
    }

    /**
     * Self-registers this device for requestRole. The caller is answered either at once or, once
     * the cloud link connects, through LinkCallback.connectComplete with lastResult. A role of 0
     * returns without any callback. For the same account, stored credentials are reused after any
     * missing role is added on the cloud. Otherwise the cache is cleared and the full apply,
     * challenge and register sequence runs, after which the role is saved and the link connected.
     */
    public void registerDevice(RequestCallback callback, String extraInfo, int requestRole) {
        if (requestRole == 0) {
            LogUtil.e(TAG, "role is none, unexpected");
            return;
        }

        // Stored before any check, so every later failure goes to this caller, including those
        // raised by the link callbacks.
        this.requestCallback = callback;
        String userId = HonorAccountManager.getInstance(context).getAccountId();
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "HonorAccount userId NULL");
            String error = CloudOperationUtils.buildFaultResult(
                    context, FaultType.SELF_REGISTER_HONOR_Account_FAIL, TAG, "registerDevice");
            notifyRequestResult(requestCallback, error);
            return;
        }

        String homeId = "";
        String oauthKey = "";
        String oauthSecret = "";
        try {
            // A null extraInfo is only logged. homeId, oauthKey and oauthSecret then stay empty,
            // which later stops an outer device at the oauth check.
            if (extraInfo != null) {
                JSONObject json = new JSONObject(extraInfo);
                homeId = json.optString("homeId", "");
                oauthKey = json.optString("oauthKey", "");
                oauthSecret = json.optString("oauthSecret", "");
                LogUtil.i(TAG, "registerDevice homeId:" + Utils.anonymize(homeId));
            } else {
                LogUtil.e(TAG, "registerDevice extInfo null");
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "isSameAccount JSONException:" + e.getLocalizedMessage());
            String error = CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "registerDevice");
            notifyRequestResult(requestCallback, error);
            return;
        }

        if (isSameAccount()) {
            // The cloud is asked to add the role when no flag is set or role.hasFlags(requestRole)
            // is false. A non-"0" answer is passed through to the caller unchanged.
            if (this.role.getFlags() == 0 || !this.role.hasFlags(requestRole)) {
                String roleResponse = changeRoleWithCloud(requestRole, true);
                try {
                    JSONObject resJson = new JSONObject(roleResponse);
                    String errorCode = resJson.optString("errorCode", "");
                    if (!"0".equals(errorCode)) {
                        notifyRequestResult(requestCallback, roleResponse);
                        return;
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "changeRoleWithCloud JSONException:" + e.getLocalizedMessage());
                    String error = CloudOperationUtils.buildFaultResult(
                            context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "changeRoleWithCloud");
                    notifyRequestResult(requestCallback, error);
                    return;
                }
            }
            // The credentials JSON becomes lastResult, so the caller gets the same string whether
            // it is delivered at once or through connectComplete.
            String credentialResponse = getDeviceCredentialsJson();
            this.lastResult = credentialResponse;
            // For any role other than 8, the stored devId and the request's homeId are handed to
            // MatterDeviceManager.
            if (requestRole != 8) {
                MatterDeviceManager.getInstance(context).
                        setmAppDevId(cloudOperation.readEncryptedInfo("ivDevId", "devId"));
                MatterDeviceManager.getInstance(context).setmHomeId(homeId);
            }
            // If the link is already connected, the caller is answered now. Otherwise
            // connectDeviceToCloud connects or stashes, and the answer comes later from
            // connectComplete.
            if (cloudLink != null && cloudLink.isConnected()) {
                notifyRequestResult(requestCallback, credentialResponse);
            } else {
                connectDeviceToCloud();
            }
            return;
        }

        // From here on, the stored credentials belong to another account or environment and are
        // discarded before a new identity is requested.
        cloudOperation.clearCache();
        // Outer devices need both oauth values for the later oauth2_auth register request. Inner
        // devices register with pki_auth and their udid and need neither.
        if (!Utils.isInnerDevice() && (TextUtils.isEmpty(oauthKey) || TextUtils.isEmpty(oauthSecret))) {
            LogUtil.e(TAG, "outer register new devId but oauthkey or secret null");
            String error = CloudOperationUtils.buildFaultResult(
                    context, FaultType.REGISTER_NO_AUTH_INFO_FAULT, TAG, "registerDevice");
            notifyRequestResult(requestCallback, error);
            return;
        }

        Bundle businessParams = new Bundle();
        businessParams.putString("operationType", "/device/mgmt/v1/register/apply");
        businessParams.putString("homeId", homeId);
        businessParams.putBoolean("selfRegister", true);
        String responseStr = cloudOperation.httpsOperation(businessParams);
        Map<String, Object> stringObjectMap = JsonUtils.jsonToMap(responseStr);
        // The raw response of a failed apply goes to the caller as is. regId and verifyCode from a
        // successful apply are carried into both later requests.
        if (stringObjectMap == null || !"0".equals(stringObjectMap.get("errorCode"))) {
            LogUtil.e(TAG, "registerDevice fail");
            notifyRequestResult(requestCallback, responseStr);
            return;
        }

        Map<String, Object> data = (Map<String, Object>) stringObjectMap.get("data");
        String regId = (String) data.get("regId");
        String verifyCode = (String) data.get("verifyCode");

        // 生成挑战应答请求
        Bundle businessParamsChallenge = new Bundle();
        businessParamsChallenge.putString("operationType", "/device/mgmt/v1/register/challenge");
        businessParamsChallenge.putInt("usage", 0);
        businessParamsChallenge.putString("regId", regId);
        // sn1 is 8 random bytes written as hex, which makes a 16-character string. The cloud
        // answers with sn2, and both are sent again in the final register request along with regId
        // and verifyCode.
        String sn1 = CommonUtils.bytesToHex(CommonUtils.getRandomBytes(8));
        LogUtil.i(TAG, "generateChallengeRequest sn1:" + Utils.anonymize(sn1));
        businessParamsChallenge.putString("sn1", sn1);
        String outerMqttResponseStr = cloudOperation.httpsOperation(businessParamsChallenge);

        // 解析结果
        Map<String, Object> mapChallenge = JsonUtils.jsonToMap(outerMqttResponseStr);
        if (mapChallenge == null || !"0".equals(mapChallenge.get("errorCode"))) {
            LogUtil.e(TAG, "challengeDevice fail");
            notifyRequestResult(requestCallback, outerMqttResponseStr);
            return;
        }
        Map<String, Object> dataChallenge = (Map<String, Object>) mapChallenge.get("data");
        String sn2 = (String) dataChallenge.get("sn2");

        // 发起注册请求
        Bundle businessParamsReg = new Bundle();
        businessParamsReg.putString("operationType", "/device/mgmt/v1/register/");
        // Inner devices send pki_auth, their udid and pkiPrdId. Outer devices send oauth2_auth,
        // the oauth pair, a generated udid and prdId "0002"; if no udid can be generated, they
        // stop with a build fault.
        if (Utils.isInnerDevice()) {
            businessParamsReg.putString("authType", "pki_auth");
            String byteUdid = Utils.getUdid(context);
            businessParamsReg.putString("udid", byteUdid);
            businessParamsReg.putString("prdId", pkiPrdId);
            businessParamsReg.putInt("role", requestRole);
            LogUtil.i(TAG, "inner auth udid:" + Utils.anonymize(byteUdid) + ", role:" + requestRole);
        } else {
            businessParamsReg.putString("authType", "oauth2_auth");
            businessParamsReg.putString("oauthKey", oauthKey);
            businessParamsReg.putString("oauthSecret", oauthSecret);
            String byteUdid = CommonUtils.generateUdid(context);
            if (byteUdid != null && !TextUtils.isEmpty(byteUdid)) {
                businessParamsReg.putString("udid", byteUdid);
            } else {
                LogUtil.e(TAG, "byteUdid is null");
                String error = CloudOperationUtils.buildFaultResult(
                        context, FaultType.BUILD_REQUEST_EXCEPTION_FAULT, TAG, "register");
                notifyRequestResult(requestCallback, error);
                return;
            }
            businessParamsReg.putInt("role", requestRole);
            LogUtil.i(TAG, "outer auth udid:" + Utils.anonymize(byteUdid) + ", role:" + requestRole);
            businessParamsReg.putString("prdId", "0002");
        }
        businessParamsReg.putString("regId", regId);
        businessParamsReg.putString("sn1", sn1);
        businessParamsReg.putString("sn2", sn2);
        businessParamsReg.putString("sn", "");
        businessParamsReg.putString("verifyCode", verifyCode);
        businessParamsReg.putString("authCodeId", "");
        businessParamsReg.putString("authCode", "");
        businessParamsReg.putBoolean("selfRegister", true);
        String outerShelfResponseStr = cloudOperation.httpsOperation(businessParamsReg);

        // 解析结果
        try {
            JSONObject resJson = new JSONObject(outerShelfResponseStr);
            String errorCode = resJson.optString("errorCode", "");
            if (!"0".equals(errorCode)) {
                notifyRequestResult(requestCallback, outerShelfResponseStr);
                return;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "REGISTER JSONException:" + e.getLocalizedMessage());
            String error = CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "register");
            notifyRequestResult(requestCallback, error);
            return;
        }
        // Only a successful register changes state. The role is added and saved, and the register
        // response becomes lastResult for connectComplete. connectDeviceToCloud then reads the
        // stored credentials; if any is empty, it clears the cache and reports a fault instead of
        // connecting.
        this.role.addFlags(requestRole);
        cloudOperation.saveRole(this.role);
        this.lastResult = outerShelfResponseStr;
        connectDeviceToCloud();
        // This Matter setup runs right after the connect is requested, without waiting for the
        // connection to complete.
        if (requestRole != 8) {
            MatterDeviceManager.getInstance(context).
                    setmAppDevId(cloudOperation.readEncryptedInfo("ivDevId", "devId"));
            MatterDeviceManager.getInstance(context).setmHomeId(homeId);
        }
    }

    /**
     * Proxy registrations pass an empty matterInfo. As a result, no customDevInfo is sent and no
     * SSID is recorded on success.
     */
    public void registerProxyDevice(String udid, String custom, String extraInfo,
                                    OperationCallback callback, String apply, int requestRole) {
        registerDeviceInternal(udid, custom, extraInfo, "",  callback, apply, requestRole);
    }

    /**
     * Takes effect from the next inner-device register onward.
     */
    public void setPkiPrdId(String prdId) {
        LogUtil.i(TAG, "set pki prdId: " + prdId);
        pkiPrdId = prdId;
    }

    public void setListCallback(RequestCallback callback) {
        this.listCallback = callback;
    }

    /**
     * A non-empty matterInfo adds the router SSID and the pairing details to the register request.
     */
    public void registerDeviceWithExt(String udid, String custom, String customDevInfo, String matterInfo,
                                      OperationCallback callback, String apply, int requestRole) {
        registerDeviceInternal(udid, custom, customDevInfo, matterInfo, callback, apply, requestRole);
    }

    /**
     * Registers another device by proxy, starting from an apply response the caller already has.
     * Devices with no local record, or a record without Matter info, go through a challenge and a
     * full_proxy_auth register here. Devices with stored Matter info go to registerMatterDevice,
     * which skips the challenge. Outcomes reach callback through the shared operationCallback, and
     * the challenge and register failures are also sent to BigDataReporter with an error code.
     */
    public final void registerDeviceInternal(String udid, String custom, String customDevInfo, String matterInfo,
                                             OperationCallback callback, String apply, int requestRole) {
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(udid);
        if (deviceInfo == null || deviceInfo.getMatterDeviceInfo() == null) {
            this.operationCallback = callback;
            Map<String, Object> stringObjectMap = JsonUtils.jsonToMap(apply);
            if (stringObjectMap == null || !"0".equals(stringObjectMap.get("errorCode"))) {
                LogUtil.e(TAG, "registerDevice fail");
                notifyOperationFail(this.operationCallback, "-1", apply);
                return;
            }

            Map<String, Object> data = (Map<String, Object>) stringObjectMap.get("data");
            String regId = (String) data.get("regId");
            String verifyCode = (String) data.get("verifyCode");

            // 生成挑战应答请求
            Bundle businessParamsChallenge = new Bundle();
            businessParamsChallenge.putString("operationType", "/device/mgmt/v1/register/challenge");
            businessParamsChallenge.putInt("usage", 0);
            businessParamsChallenge.putString("regId", regId);
            // As in registerDevice, sn1 is 16 hex characters built from 8 random bytes.
            String sn1 = CommonUtils.bytesToHex(CommonUtils.getRandomBytes(8));
            LogUtil.i(TAG, "generateChallengeRequest sn1:" + Utils.anonymize(sn1));
            businessParamsChallenge.putString("sn1", sn1);
            String innerMqttResponseStr = cloudOperation.httpsOperation(businessParamsChallenge);

            // 解析结果
            Map<String, Object> mapChallenge = JsonUtils.jsonToMap(innerMqttResponseStr);
            if (mapChallenge == null || !"0".equals(mapChallenge.get("errorCode"))) {
                LogUtil.e(TAG, "challengeDevice fail");
                reportRegisterFailure(udid, custom, 600018);
                notifyOperationFail(this.operationCallback, "-1", innerMqttResponseStr);
                return;
            }
            Map<String, Object> dataChallenge = (Map<String, Object>) mapChallenge.get("data");
            String sn2 = (String) dataChallenge.get("sn2");

            // 发起注册请求
            Bundle businessParamsReg = new Bundle();
            businessParamsReg.putString("operationType", "/device/mgmt/v1/register/");
            businessParamsReg.putString("authType", "full_proxy_auth");
            businessParamsReg.putString("prdKey", ResourceEnvConfig.getInstance().getProductKey());
            businessParamsReg.putString("udid", udid);
            businessParamsReg.putString("prdId", custom);
            businessParamsReg.putInt("role", requestRole);
            businessParamsReg.putString("regId", regId);
            businessParamsReg.putString("sn1", sn1);
            businessParamsReg.putString("sn2", sn2);
            businessParamsReg.putString("sn", "");
            businessParamsReg.putString("verifyCode", verifyCode);
            businessParamsReg.putString("authCodeId", "");
            businessParamsReg.putString("authCode", "");
            businessParamsReg.putBoolean("selfRegister", false);
            // ssidFromRouter stays empty unless matterInfo carries an ssid. It decides both
            // whether customDevInfo is sent and whether the SSID is marked as ignored after
            // success.
            String ssidFromRouter = "";
            if (!TextUtils.isEmpty(matterInfo)) {
                ssidFromRouter = (String) JsonUtils.jsonToMap(matterInfo).getOrDefault("ssid", "");
                try {
                    JSONObject json = new JSONObject();
                    // deviceInfo can be null on this branch, in which case -1 is sent for the BLE
                    // address flag and the pair mode. For example, no local record and ssid "Home"
                    // give {"isRandBleAddr":-1,"pairMode":-1,"ssid":"Home"}.
                    int isRandomBleAddr = deviceInfo == null ? -1 : deviceInfo.getIsRandomBleAddr();
                    json.put("isRandBleAddr", isRandomBleAddr);
                    int pairMode = deviceInfo == null ? -1 : deviceInfo.getPairMode();
                    json.put("pairMode", pairMode);
                    json.put("ssid", ssidFromRouter);
                    businessParamsReg.putString("customDevInfo", json.toString());
                    LogUtil.i(TAG, "customDevInfo：" + CommonUtils.describeConfig(json));
                } catch (JSONException e) {
                    LogUtil.e(TAG, "json wrong:" + e.getMessage());
                    return;
                }
            }
            String outerShelfResponseStr = cloudOperation.httpsOperation(businessParamsReg);

            // 解析结果
            String errorCode = String.valueOf(-1);
            try {
                JSONObject resJson = new JSONObject(outerShelfResponseStr);
                errorCode = resJson.optString("errorCode", "");
                if (!"0".equals(errorCode)) {
                    reportRegisterFailure(udid, custom, 600019);
                    notifyOperationFail(this.operationCallback, errorCode, outerShelfResponseStr);
                    return;
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "REGISTER JSONException:" + e.getLocalizedMessage());
                CloudOperationUtils.buildFaultResult(
                        context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "register");
                reportRegisterFailure(udid, custom, 600002);
                notifyOperationFail(this.operationCallback, errorCode, outerShelfResponseStr);
                return;
            }

            // On success, the product id is recorded with LocalResourceManager before the caller
            // is told; the SSID and reporting steps follow.
            LocalResourceManager localResourceManager = LocalResourceManager.getInstance(context);
            localResourceManager.create(custom);
            localResourceManager.addDevice(custom);
            notifyOperationSuccess(this.operationCallback, outerShelfResponseStr);

            if (!TextUtils.isEmpty(ssidFromRouter)) {
                // The SSID is wrapped in double quotes, so Home becomes "Home", and that quoted
                // form goes to both ignored-SSID setters.
                String ssidResult = "\"" + ssidFromRouter + "\"";
                IgnoredSsidManager.getInstance().setShelfIgnoredSsidList(context, ssidResult);
                IgnoredSsidManager.getInstance().setIgnoredSsid(context, ssidResult);
            }
            LogUtil.i(TAG, "full register success");
            LinkedHashMap<String, String> map = new BigDataReporter.ReportMapBuilder()
                    .setModule("p_shelf")
                    .setRegisterType("full_proxy")
                    .setHonorPrdId(custom).setAndHideUdid(udid).build();
            BigDataReporter.reportRegisterSuccess(context, map);
        } else {
            LogUtil.i(TAG, "matter device register");
            registerMatterDevice(udid, custom, customDevInfo, callback, apply, requestRole);
        }
    }

    /**
     * Matter path: there is no challenge, just a single matterRegister request built from the
     * apply's regId and verifyCode. The success report goes to BigDataReporter only when the
     * stored record of udid has Matter info after the call.
     */
    public void registerMatterDevice(String udid, String custom, String deviceInfo,
                                     OperationCallback callback, String apply, int requestRole) {
        this.operationCallback = callback;
        Map<String, Object> stringObjectMap = JsonUtils.jsonToMap(apply);
        if (stringObjectMap == null || !"0".equals(stringObjectMap.get("errorCode"))) {
            LogUtil.e(TAG, "registerDevice fail");
            reportRegisterFailure(udid, custom, 600017);
            notifyOperationFail(this.operationCallback, "-1", apply);
            return;
        }

        Map<String, Object> data = (Map<String, Object>) stringObjectMap.get("data");
        String regId = (String) data.get("regId");
        String verifyCode = (String) data.get("verifyCode");

        // 发起注册请求
        Bundle businessParamsReg = new Bundle();
        businessParamsReg.putString("operationType", "/device/mgmt/v1/matterRegister");
        businessParamsReg.putString("authType", "full_proxy_auth");
        businessParamsReg.putString("prdKey", ResourceEnvConfig.getInstance().getProductKey());
        businessParamsReg.putString("prdId", custom);
        businessParamsReg.putInt("role", requestRole);
        businessParamsReg.putString("regId", regId);
        businessParamsReg.putString("verifyCode", verifyCode);
        businessParamsReg.putString("authCodeId", "");
        businessParamsReg.putString("authCode", "");
        businessParamsReg.putBoolean("selfRegister", false);
        String outerShelfResponseStr = cloudOperation.httpsOperation(businessParamsReg);

        // 解析结果
        String errorCode = String.valueOf(-1);
        try {
            JSONObject resJson = new JSONObject(outerShelfResponseStr);
            errorCode = resJson.optString("errorCode", "");
            if (!"0".equals(errorCode)) {
                reportRegisterFailure(udid, custom, 600019);
                notifyOperationFail(this.operationCallback, errorCode, outerShelfResponseStr);
                return;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "REGISTER JSONException:" + e.getLocalizedMessage());
            CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "register");
            reportRegisterFailure(udid, custom, 600002);
            notifyOperationFail(this.operationCallback, errorCode, outerShelfResponseStr);
            return;
        }

        notifyOperationSuccess(this.operationCallback, outerShelfResponseStr);
        DeviceInfo deviceInfoFromDatabase = DeviceIdInterface.getDeviceInfo(udid);
        if (deviceInfoFromDatabase != null && deviceInfoFromDatabase.getMatterDeviceInfo() != null) {
            LogUtil.i(TAG, "matter register success");
            LinkedHashMap<String, String> map = new BigDataReporter.ReportMapBuilder()
                    .setModule("p_shelf")
                    .setRegisterType("shelf_matter")
                    .setMatterVid(deviceInfoFromDatabase.getMatterDeviceInfo().getVendorId())
                    .setMatterPid(deviceInfoFromDatabase.getMatterDeviceInfo().getProductId())
                    .setHonorPrdId(custom).setAndHideUdid(udid).build();
            BigDataReporter.reportRegisterSuccess(context, map);
        }
    }

    /**
     * Reports the failure as full_proxy by default. It switches to shelf_matter, with vendor and
     * product ids, when the local record of udid has Matter info. funcResult is errorCode mapped
     * for module p_shelf, and the raw code is sent alongside it.
     */
    public final void reportRegisterFailure(String udid, String prdId, int errorCode) {
        BigDataReporter.ReportMapBuilder builder = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setRegisterType("full_proxy")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", errorCode))
                .setHonorPrdId(prdId).setAndHideUdid(udid)
                .setErrorCode(String.valueOf(errorCode));
        DeviceInfo deviceInfoFromDatabase = DeviceIdInterface.getDeviceInfo(udid);
        if (deviceInfoFromDatabase != null && deviceInfoFromDatabase.getMatterDeviceInfo() != null) {
            builder.setRegisterType("shelf_matter")
                    .setMatterVid(deviceInfoFromDatabase.getMatterDeviceInfo().getVendorId())
                    .setMatterPid(deviceInfoFromDatabase.getMatterDeviceInfo().getProductId());
        }
        LinkedHashMap<String, String> map = builder.build();
        BigDataReporter.reportRegisterFailed(context, map);
    }

    /**
     * Sends a bind apply for the device described under info.register. udid and homeId must be
     * non-empty, while token and prdId default to empty strings and are sent anyway. When the
     * cloud's errorCode is not "0", that code goes to onFailure with the raw response.
     */
    public void deviceBindApply(String info, OperationCallback callback) {
        LogUtil.i(TAG, "enter deviceBindApply");
        this.operationCallback = callback;
        Map<String, Object> infoMap = JsonUtils.jsonToMap(info);
        if (infoMap == null || infoMap.isEmpty()) {
            LogUtil.e(TAG, "cfgInfo null");
            notifyOperationFail(this.operationCallback, "-1", "invalid  cfgInfo");
            return;
        }
        Map<String, Object> register = (Map<String, Object>) infoMap.get("register");
        if (register == null || register.isEmpty()) {
            LogUtil.e(TAG, "register null");
            notifyOperationFail(this.operationCallback, "-1", "invalid register");
            return;
        }
        String udid = (String) register.getOrDefault("udid", "");
        String token = (String) register.getOrDefault("token", "");
        String homeId = (String) register.getOrDefault("homeId", "");
        String prdId = (String) register.getOrDefault("prdId", "");
        if (TextUtils.isEmpty(udid) || TextUtils.isEmpty(homeId)) {
            LogUtil.e(TAG, "input empty");
            notifyOperationFail(this.operationCallback, "-1", "input empty");
            return;
        }
        LogUtil.i(TAG, "deviceBindApply: udid " + Utils.anonymize(udid));
        Bundle businessParams = new Bundle();
        businessParams.putString("operationType", "/device/mgmt/v1/register/bind/apply");
        businessParams.putString("udid", udid);
        businessParams.putString("token", token);
        businessParams.putString("homeId", homeId);
        businessParams.putString("prdId", prdId);
        String responseStr = cloudOperation.httpsOperation(businessParams);

        String errorCode = (String) JsonUtils.jsonToMap(responseStr).get("errorCode");
        if (!"0".equals(errorCode)) {
            LogUtil.e(TAG, "challengeDevice fail");
            notifyOperationFail(this.operationCallback, errorCode, responseStr);
            return;
        }

        notifyOperationSuccess(this.operationCallback, responseStr);
    }

    /**
     * Fire-and-forget: the outcome is only logged by a local ActionCallback, and no caller is
     * notified.
     */
    public void disconnectCloudLink() {
        LogUtil.i(TAG, "disconnect cloud link");
        if (cloudLink == null) {
            return;
        }
        cloudLink.disconnect(new ActionCallback() {
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public void onActionFailure(String failureCause, int reasonCode) throws RemoteException {
                LogUtil.e(TAG, "disconnect failed");
            }

            @Override
            public void onActionSuccess() throws RemoteException {
                LogUtil.i(TAG, "disconnect success");
            }
        });
    }

    /**
     * Renews the link secret and reconnects; RefreshSecretTask runs it after a lost connection. A
     * challenge with usage 1 uses the stored devId as regId, and on success the secret refresh
     * request follows. Its response becomes lastResult, and connectDeviceToCloud reconnects.
     * Failures go to requestCallback, and a challenge answer of 160002 also clears the cache
     * first.
     */
    public final void refreshSecretAndConnect() {
        Bundle businessParams = new Bundle();
        businessParams.putString("operationType", "/device/mgmt/v1/register/challenge");
        businessParams.putInt("usage", 1);
        String devId = cloudOperation.readEncryptedInfo("ivDevId", "devId");
        businessParams.putString("regId", devId);
        String sn1 = CommonUtils.bytesToHex(CommonUtils.getRandomBytes(8));
        LogUtil.i(TAG, "refreshSecret sn1:" + Utils.anonymize(sn1));
        businessParams.putString("sn1", sn1);
        String challengeStr = cloudOperation.httpsOperation(businessParams);
        try {
            JSONObject challengeJsonObj = new JSONObject(challengeStr);
            String errorCode = challengeJsonObj.optString("errorCode", "");
            if (!"0".equals(errorCode)) {
                if ("160002".equals(errorCode)) {
                    cloudOperation.clearCache();
                }
                notifyRequestResult(requestCallback, challengeStr);
                return;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "refreshSecret CHALLENGE JSONException:" + e.getLocalizedMessage());
            String error = CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "challenge_refresh");
            notifyRequestResult(requestCallback, error);
            return;
        }

        Bundle businessParamsSecret = new Bundle();
        businessParamsSecret.putString("operationType", "/device/mgmt/v1/secret/refresh");
        String resultSecret = cloudOperation.httpsOperation(businessParamsSecret);
        try {
            JSONObject resJson = new JSONObject(resultSecret);
            String errorCode = resJson.optString("errorCode", "");
            if (!"0".equals(errorCode)) {
                notifyRequestResult(requestCallback, resultSecret);
                return;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "refreshSecret JSONException:" + e.getLocalizedMessage());
            String error = CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "secret_refresh");
            notifyRequestResult(requestCallback, error);
            return;
        }

        LogUtil.i(TAG, "refreshSecret connect");
        this.lastResult = resultSecret;
        connectDeviceToCloud();
    }

    /**
     * Connects the link with the three stored credentials, which must all be non-empty. If one is
     * missing, the cache is cleared and a fault goes to requestCallback.
     */
    public final void connectDeviceToCloud() {
        String devId = cloudOperation.readEncryptedInfo("ivDevId", "devId");
        String secret = cloudOperation.readEncryptedInfo("ivSecret", "secret");
        String devSecretKey = cloudOperation.readEncryptedInfo("ivDevSecretKey", "devSecretKey");

        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(secret) || TextUtils.isEmpty(devSecretKey)) {
            LogUtil.e(TAG, "connectDeviceToCloud param empty retry");
            cloudOperation.clearCache();
            String error = CloudOperationUtils.buildFaultResult
                    (context, FaultType.CONNECT_INVALID_PARAM_FAULT, TAG, "connectDeviceToCloud");
            notifyRequestResult(requestCallback, error);
            return;
        }

        if (cloudLink == null) {
            LogUtil.e(TAG, "connectDeviceToCloud invalid cloudLink");
            String error = CloudOperationUtils.buildFaultResult
                    (context, FaultType.CLOUDLINK_NULL_FAULT, TAG, "connectDeviceToCloud");
            notifyRequestResult(requestCallback, error);
            return;
        }

        // The check and the action share connectLock. If the service is ready, the connect happens
        // now; otherwise the credentials are stashed and onServiceConnected connects later.
        synchronized (connectLock) {
            if (cloudLinkReady) {
                LogUtil.i(TAG, "connect mqtt, devId:" + Utils.anonymize(devId));
                // setServerUri runs before every connect so the link uses the stored or default
                // URL.
                setServerUri();
                cloudLink.setDevSecret(devSecretKey);
                cloudLink.connect(devId, secret, new MqttConnectListener());
                needConnect = false;
            } else {
                LogUtil.i(TAG, "wait connect mqtt, devId:" + Utils.anonymize(devId));
                pendingDevId = devId;
                pendingSecret = secret;
                pendingDevSecretKey = devSecretKey;
                needConnect = true;
            }
        }
    }

    /*
     *  获取云侧设备列表 并上报
     */
    @NBSInstrumented
    public class GetCloudDeviceListTask implements Runnable {
        private GetCloudDeviceListTask() {
        }

        /**
         * True when the response's errorCode is "0". A cloud error is passed to listCallback. An
         * unparsable response is only logged and returns false, so the list caller hears nothing
         * in that case.
         */
        private boolean checkResult(String result) {
            try {
                JSONObject resJson = new JSONObject(result);
                String errorCode = resJson.optString("errorCode", "");
                if (!"0".equals(errorCode)) {
                    notifyRequestResult(listCallback, result);
                    return false;
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "GetCloudDeviceListTask exception:" + e.getLocalizedMessage());
                return false;
            }
            return true;
        }

        /**
         * Returns null when the request failed, so run can tell a failure apart from an empty
         * list.
         */
        private List<String> fetchDevicesByRole(int role) {
            Bundle businessParams = new Bundle();
            businessParams.putString("operationType", "/device/mgmt/v1/device/list");
            businessParams.putInt("role", role);
            String responseStr = cloudOperation.httpsOperation(businessParams);

            if (!checkResult(responseStr)) {
                return null;
            }

            List<String> cloudDevList = parseDeviceList(responseStr);
            LogUtil.i(TAG, "role " + role + " device size: " + cloudDevList.size());
            return cloudDevList;
        }

        @Override
        public void run() {
            // Only role 1 is fetched. A failure or an empty list ends the task; otherwise the list
            // goes to initCloudDevList, which filters out this device.
            List<String> cloudDevList = fetchDevicesByRole(1);
            if (cloudDevList == null) {
                return;
            }

            if (cloudDevList.size() == 0) {
                LogUtil.e(TAG, "GetCloudDeviceListTask empty");
                return;
            }
            LogUtil.i(TAG, "GetCloudDeviceListTask size:" + cloudDevList.size());
            initCloudDevList(cloudDevList);
        }
    }

    /**
     * Wraps refreshSecretAndConnect for LinkCallback.connectionLost, which starts it on a new
     * thread because the refresh waits on two HTTPS requests.
     */
    @NBSInstrumented
    public class RefreshSecretTask implements Runnable {
        private RefreshSecretTask() {
        }

        @Override
        public void run() {
            refreshSecretAndConnect();
        }
    }

    /**
     * Uses the stored MQTT URL and falls back to the configured default when none is stored.
     */
    public final void setServerUri() {
        String mqttUrl = cloudOperation.readEncryptedInfo("ivMqttUrl", "mqttUrl");
        if (TextUtils.isEmpty(mqttUrl)) {
            LogUtil.w(TAG, "mqttUrl empty from file, use default");
            mqttUrl = ConfigManager.getInstance().getMqttUrl();
        }
        LogUtil.i(TAG, "setServerUri:");
        cloudLink.setServerUri(mqttUrl);
    }

    /**
     * 添加云侧设备
     * @param info 云侧设备
     */
    public final String buildDevInfo(String localDevId, String info, boolean needRecordLocal) {
        // Returns null for entries without a devId, for this device's own devId and for unparsable
        // JSON. Otherwise it copies a fixed set of fields with defaults. For example,
        // {"devId":"d1","prdId":"p"} gives status -1, devType -1 and empty strings for the other
        // text fields.
        try {
            JSONObject cloudDev = new JSONObject(info);
            String cloudDevId = cloudDev.optString("devId", "");
            if (TextUtils.isEmpty(cloudDevId)) {
                LogUtil.e(TAG, "buildDevInfo exist invalid device");
                return null;
            } else if (cloudDevId.equals(localDevId)) {
                LogUtil.e(TAG, "buildDevInfo local device");
                return null;
            }

            String prdId = cloudDev.optString("prdId", "");
            JSONObject devInfo = new JSONObject();
            devInfo.put("devId", cloudDev.getString("devId"));
            devInfo.put("prdId", prdId);
            devInfo.put("authcodeId", cloudDev.optString("authcodeId", ""));
            devInfo.put("authcode", cloudDev.optString("authcode", ""));
            devInfo.put("online", cloudDev.optString("online", ""));
            devInfo.put("status", cloudDev.optInt("status", -1));
            devInfo.put("udid", cloudDev.optString("udid", ""));
            devInfo.put("deviceName", cloudDev.optString("deviceName", ""));
            devInfo.put("devType", cloudDev.optInt("devType", -1));
            devInfo.put("partnerId", cloudDev.optString("partnerId", ""));
            devInfo.put("thirdDevId", cloudDev.optString("thirdDevId", ""));
            devInfo.put("customDevInfo", cloudDev.optString("customDevInfo", ""));
            devInfo.put("matterInfo", cloudDev.optString("matterInfo", ""));
            // Recording happens only on first use, and only for product ids that ConfigJsonManager
            // knows.
            if (needRecordLocal) {
                if (!TextUtils.isEmpty(prdId) && ConfigJsonManager.getInstance(context).exists(prdId)) {
                    LocalResourceManager localResourceManager = LocalResourceManager.getInstance(context);
                    localResourceManager.create(prdId);
                    localResourceManager.addDevice(prdId);
                }
            }
            return devInfo.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "buildDevInfo JSONException:" + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * 与云侧同步角色变化
     */
    public String changeRoleWithCloud(int role, boolean isAdd) {
        // operation is 1 to add the role and 2 to remove it. The local flags change and are saved
        // only after the cloud returns "0"; a cloud error or an unparsable answer leaves them
        // untouched.
        Bundle businessParams = new Bundle();
        businessParams.putString("operationType", "/device/mgmt/v1/role/manage");
        businessParams.putString("devId", cloudOperation.readEncryptedInfo("ivDevId", "devId"));
        businessParams.putInt("role", role);
        businessParams.putInt("operation", isAdd ? 1 : 2);
        String responseStr = cloudOperation.httpsOperation(businessParams);

        // 解析结果
        try {
            JSONObject resJson = new JSONObject(responseStr);
            String errorCode = resJson.optString("errorCode", "");
            if (!"0".equals(errorCode)) {
                return responseStr;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "REGISTER JSONException:" + e.getLocalizedMessage());
            return CloudOperationUtils.buildFaultResult(
                    context, FaultType.JSONOBJECT_EXCEPTION_FAULT, TAG, "register");
        }

        int originRole = this.role.getFlags();
        if (isAdd) {
            this.role.addFlags(role);
        } else {
            this.role.removeFlags(role);
        }
        LogUtil.i(TAG, "change role from " + originRole +  " to " + this.role.getFlags());
        cloudOperation.saveRole(this.role);

        // An add returns the credentials JSON, which registerDevice hands on to its caller; a
        // removal returns the cloud response.
        if (isAdd) {
            return getDeviceCredentialsJson();
        }
        return responseStr;
    }

    /**
     * The cloud response goes to callback unchanged, whether it reports success or not.
     */
    public final void deleteDeviceFromCloud(RequestCallback callback) {
        LogUtil.i(TAG, "delete device from cloud");

        Bundle businessParams = new Bundle();
        businessParams.putString("operationType", "/device/mgmt/v1/delete");
        businessParams.putString("devId", cloudOperation.readEncryptedInfo("ivDevId", "devId"));
        businessParams.putString("homeId", cloudOperation.readEncryptedInfo("ivHomeId", "homeId"));
        String responseStr = cloudOperation.httpsOperation(businessParams);
        notifyRequestResult(callback, responseStr);
    }

    /**
     * Result of a connect request. On success, the link is disconnected again on the handler
     * thread when SystemUtils.isOwnSystem() is true. Of the failures, only reasonCode -3 is
     * reported to requestCallback; the others are just logged.
     */
    public class MqttConnectListener extends ActionCallback.Stub {
        @Override
        public void onActionSuccess() {
            LogUtil.i(TAG, "mqtt connect onActionSuccess");
            if (SystemUtils.isOwnSystem()) {
                handler.post(DeviceRegister.this::disconnectCloudLink);
            }
        }

        @Override
        public void onActionFailure(String failureCause, int reasonCode) {
            LogUtil.e(TAG, "mqtt connect onActionFailure:" + failureCause + ", reasonCode:" + reasonCode);

            if (reasonCode == -3) {
                String error = CloudOperationUtils.buildFaultResult
                        (context, FaultType.SELF_REGISTER_OBTAIN_MQTT_PERSISTENCE_FAIL, TAG, "MqttConnectListener");
                notifyRequestResult(requestCallback, error);
            }
        }
    }

    /**
     * Reports a disconnect outcome to the callback given at construction: a success result or a
     * DISCONNECT_FAIL fault.
     */
    public class MqttDisconnectListener extends ActionCallback.Stub {
        private RequestCallback cb;

        public MqttDisconnectListener(RequestCallback cb) {
            this.cb = cb;
        }

        @Override
        public void onActionSuccess() {
            LogUtil.i(TAG, "mqtt disconnect onActionSuccess");
            String result = CloudOperationUtils.buildSuccessResult();
            notifyRequestResult(cb, result);
        }

        @Override
        public void onActionFailure(String failureCause, int reasonCode) {
            LogUtil.e(TAG, "mqtt disconnect onActionFailure:" + failureCause + ", reasonCode:" + reasonCode);
            String result = CloudOperationUtils.buildFaultResult(
                    context, FaultType.DISCONNECT_FAIL_FAULT, TAG, "MqttDisconnectListener");
            notifyRequestResult(cb, result);
        }
    }

    /**
     * Events from the link service. They carry the asynchronous half of registerDevice and
     * refreshSecretAndConnect and report to requestCallback.
     */
    public class LinkCallback extends CloudLinkCallback.Stub {
        @Override
        public void connectComplete(boolean reconnect) {
            LogUtil.i(TAG, "cloudlink connectComplete reconnect " + reconnect);
            // A completed connect ends any reconnect attempt and delivers lastResult, the pending
            // answer to the last register or refresh.
            reconnecting.set(false);
            notifyRequestResult(requestCallback, lastResult);
        }

        @Override
        public void messageArrived(String topic, byte[] message) {
            LogUtil.i(TAG, "cloudlink messageArrived");
        }

        @Override
        public void connectionLost(String failureCause, int reasonCode) {
            LogUtil.e(TAG, "cloudlink connectionLost:" + failureCause + ", reasonCode:" + reasonCode);
            // reasonCode 2 discards the stored credentials and reports an invalid device.
            // Otherwise a loss with reasonCode 4 while not reconnecting sets the flag and starts a
            // secret refresh. Any other code, or a second loss while the flag is set, is reported
            // as a connect failure. For example, two losses with code 4 before any connectComplete
            // give one refresh and then a failure.
            if (reasonCode == 2) {
                reconnecting.set(false);
                cloudOperation.clearCache();
                String error = CloudOperationUtils.buildFaultResult(
                        context, FaultType.CONNECT_INVALID_DEVICE_FAULT, TAG, "MqttConnectListener");
                notifyRequestResult(requestCallback, error);
            } else if (reconnecting.get() || reasonCode != 4) {
                LogUtil.e(TAG, "connect fail");
                reconnecting.set(false);
                String error = CloudOperationUtils.buildFaultResult(
                        context, FaultType.CONNECT_FAIL_FAULT, TAG, "MqttConnectListener");
                notifyRequestResult(requestCallback, error);
            } else {
                reconnecting.set(true);
                new Thread(new RefreshSecretTask()).start();
            }
        }

        @Override
        public void onServiceConnected() {
            LogUtil.i(TAG, "cloudlink onServiceConnected");
            if (cloudLink == null) {
                LogUtil.e(TAG, "onServiceConnected but cloudLink invalid");
                return;
            }
            // Marks the service ready and replays a stashed connect. If the stash is incomplete,
            // it returns with needConnect still true.
            synchronized (connectLock) {
                cloudLinkReady = true;
                if (needConnect) {
                    if (TextUtils.isEmpty(pendingDevId) || TextUtils.isEmpty(pendingSecret)
                            || TextUtils.isEmpty(pendingDevSecretKey)) {
                        LogUtil.e(TAG, "mIsNeedConnect but param invalid");
                        return;
                    }
                    setServerUri();
                    cloudLink.setDevSecret(pendingDevSecretKey);
                    cloudLink.connect(pendingDevId, pendingSecret, new MqttConnectListener());
                    needConnect = false;
                }
            }
        }

        @Override
        public void onServiceDisconnected() {
            LogUtil.i(TAG, "cloudlink onServiceDisconnected");
            synchronized (connectLock) {
                // Connects requested from now on are stashed again until the service reconnects.
                cloudLinkReady = false;
            }
        }
    }
}
