/*
 * Implements a binder interface through which a client drives router features by numeric function
 * id, returning a synchronous status code and reporting later results through registered
 * listeners. callFunction dispatches each id: 0 opens the router websocket, 1 to 4 act on that
 * socket, 5 fetches linked devices, 7 resolves device IPs, 9 applies account and backup status
 * changes, and 10 records the connected device and starts login. Asynchronous outcomes arrive as
 * onEvent calls carrying an event id and a Bundle with an "errorCode", forwarded to the listener
 * set by registListener. Guide BI points go to a separate listener set by registBiListener.
 */
package com.hihonor.routerplugin.service;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.db.RouterCfgDataBaseManager;
import com.hihonor.comp.common.lib.httpclient.ExHttpClient;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.linkservice.HonorTransInfo;
import com.hihonor.comp.common.lib.linkservice.HostServiceUtil;
import com.hihonor.comp.common.lib.linkservice.IRouterServiceCallback;
import com.hihonor.comp.common.lib.linkservice.MagicLinkSessionManager;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.BiForGuideUtils;
import com.hihonor.comp.common.lib.utils.CommonCallback;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.websocket.RouterWebSocket;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.CurrentConnectDeviceParameters;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.DeviceParameterProvider;
import com.hihonor.comp.link.entity.entity.api.json.HilinkNetworkApi;
import com.hihonor.comp.link.entity.entity.model.MeshNewDeviceAllEntityModel;
import com.hihonor.comp.link.entity.manager.BackupCfgManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.model.cloud.DeviceInfoEntity;
import com.hihonor.comp.link.entity.model.cloud.HilinkDeviceEntity;
import com.hihonor.comp.link.entity.utils.WebSocketUtil;
import com.hihonor.routerplugin.api.IRouterSdkInterface;
import com.hihonor.routerplugin.api.IRouterSdkListener;

import java.nio.channels.NotYetConnectedException;
import java.util.List;

/**
 * Serves both as the binder stub given to clients and as the router service callback handed to
 * WebSocketUtil, BiForGuideUtils, MagicLinkSessionManager and CompApi, so their events flow
 * through onEvent and guideBiPoint here.
 */
public class RouterSdkInterfaceImpl extends IRouterSdkInterface.Stub implements IRouterServiceCallback {

    private static final String TAG = RouterSdkInterfaceImpl.class.getSimpleName();

    /**
     * Entity error code that getLinkDevice reports to the client as 1014 instead of the generic
     * 1015.
     */
    private static final int NO_PERMISSION_EER_CODE = 100003;

    /**
     * Default payload for function 2 when the caller passes an empty para; it subscribes the
     * socket to the listed modules.
     */
    private static final String SUBSCRIBE_MESSAGE
        = "{\"Method\":\"subscribe\",\"Modules\":[\"hilink\",\"device\",\"network\",\"autoUpdate\","
        + "\"hilinkproxy\",\"plugin_queues\"]}";

    /**
     * Keys read from the JSON para of function 9.
     */
    private static final String KEY_ACCESS_TOKEN = "accessToken";

    private static final String KEY_USER_ID = "userId";

    private static final String KEY_DEVICE_STATUS = "deviceStatus";

    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * Values of deviceStatus that select a branch in processBackupCommand; any other value is only
     * logged.
     */
    private static final String STATUS_ACCOUNT_LOGIN = "accountLogin";

    private static final String STATUS_ACCOUNT_LOGOUT = "accountLogout";

    private static final String STATUS_DEVICE_DELETED = "deviceDeleted";

    private static final String STATUS_STOP_SERVICE = "stopService";

    /**
     * Re-read from WebSocketUtil on every call to functions 1 to 4, before executeSocketFunction
     * uses it.
     */
    private RouterWebSocket mRouterWebSocket;

    /**
     * Set by registListener and used by onEvent; while it is null, onEvent drops events.
     */
    private IRouterSdkListener mRouterSdkListener;

    private IRouterSdkListener mBiRouterSdkListener;

    /**
     * RouterSdkInterfaceImpl init
     */
    public RouterSdkInterfaceImpl() {
        // Binds the session manager's device manager when the binder is created, before any
        // callFunction request such as function 7 uses it.
        MagicLinkSessionManager.getInstance().bindDeviceManager();
    }

    /**
     * Looks up the device's spec backup row and needs at least two entries, taking the second as
     * the spec backup info; it removes the backup record for that info and account, then the
     * device's spec backup entry, and returns quietly on a null or short result.
     */
    private void delLocalBpData(String honorId, String deviceId) {
        RouterCfgDataBaseManager routerCfgDataBaseManager = new RouterCfgDataBaseManager();
        String[] ossKeyArray = routerCfgDataBaseManager.getSpecBackupTableFromDb(deviceId, "");
        if (ossKeyArray == null || ossKeyArray.length < 2) {
            return;
        }
        String specBackupInfo = ossKeyArray[1];
        routerCfgDataBaseManager.deleteBackupFromDb("", specBackupInfo, honorId);
        routerCfgDataBaseManager.deleteSpecBackupFromDb(deviceId, specBackupInfo);
    }

    // 1: close, 2: send message, 3: ping, 4: pong
    private int executeSocketFunction(int functionId, String para) {
        // Returns 1 on success and 1003, 1004 or 1005 on failure; unknown ids also return 1.
        // callFunction has already checked that the socket exists and is open.
        switch (functionId) {
            case 1:
                mRouterWebSocket.close();
                return 1;
            case 2:
                if (TextUtils.isEmpty(para)) {
                    para = SUBSCRIBE_MESSAGE;
                }
                try {
                    mRouterWebSocket.send(para);
                    LogUtil.debug(TAG, "send MESSAGE : ", CommonLibUtil.fuzzyData(para));
                } catch (NotYetConnectedException e) {
                    LogUtil.error(TAG, "NotYetConnectedException");
                    return 1003;
                }
                return 1;
            case 3:
                // A non-zero result from the ping or pong send counts as failure.
                if (mRouterWebSocket.sendPingMsg() != 0) {
                    return 1004;
                }
                return 1;
            case 4:
                if (mRouterWebSocket.sendPongMsg() != 0) {
                    return 1005;
                }
                return 1;
            default:
                return 1;
        }
    }

    private void getLinkDevice() {
        // The result is delivered later as event 5, not through callFunction's return value.
        HilinkNetworkApi.getNewHiLinkDevice(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                Bundle bundle = new Bundle();
                bundle.putString("response", FastJsonUtils.toJsonString(baseEntityModel));
                // The Bundle always carries the serialized response; errorCode is 1 only for a
                // MeshNewDeviceAllEntityModel with errorCode 0, 1014 when errorCode is 100003, and
                // 1015 otherwise, for example for another model type.
                if (!(baseEntityModel instanceof MeshNewDeviceAllEntityModel)
                    || baseEntityModel.errorCode != 0) {
                    bundle.putInt("errorCode", 1015);
                    // Putting the same key again replaces the 1015 stored just above.
                    if (baseEntityModel.errorCode == NO_PERMISSION_EER_CODE) {
                        bundle.putInt("errorCode", 1014);
                    }
                    LogUtil.info(TAG, "getHiLinkSetupInfo fail,response = " + baseEntityModel);
                } else {
                    bundle.putInt("errorCode", 1);
                }
                try {
                    mRouterSdkListener.onEvent(5, bundle);
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "get mesh on event failed");
                }
            }
        });
    }

    /**
     * Handles function 9; a para that does not parse, a missing status, or an empty token or user
     * id makes it return without any event.
     */
    private void processBackupCommand(String para) {
        JSONObject jsonPara = FastJsonUtils.parseObject(para);
        if (jsonPara == null) {
            return;
        }
        String honorId = jsonPara.getString(KEY_USER_ID);
        String accessToken = jsonPara.getString(KEY_ACCESS_TOKEN);
        String accountStatus = jsonPara.getString(KEY_DEVICE_STATUS);
        String deviceId = jsonPara.getString(KEY_DEVICE_ID);
        LogUtil.info(TAG, "userId = " + CommonLibUtil.fuzzyData(honorId) + " accessToken = "
            + CommonLibUtil.fuzzyData(accessToken) + " accountStatus = "
            + CommonLibUtil.fuzzyData(accountStatus) + " deviceId = " + CommonLibUtil.fuzzyData(deviceId));
        if (TextUtils.isEmpty(accountStatus)) {
            LogUtil.error(TAG, "unknown case");
            return;
        }
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(honorId)) {
            LogUtil.error(TAG, "processBackupCommand error, at or id is empty");
            return;
        }
        // stopService clears cloud KV data and every local backup; accountLogout clears only local
        // backups; accountLogin stores the account id and fetches cloud data; deviceDeleted
        // removes one device's cloud and local backup data.
        if (TextUtils.equals(accountStatus, STATUS_STOP_SERVICE)) {
            LogUtil.info(TAG, "stopService case");
            BackupCfgManager.deleteCloudKVMessage(accessToken, honorId);
            RouterCfgDataBaseManager dataBaseManager = new RouterCfgDataBaseManager();
            dataBaseManager.deleteAllBackup();
        } else if (TextUtils.equals(accountStatus, STATUS_ACCOUNT_LOGIN)) {
            LogUtil.info(TAG, "accountLogin case");
            DataBaseApi.setHonorId(honorId);
            BackupCfgManager.getCloudKVMessage(accessToken, honorId);
        } else if (TextUtils.equals(accountStatus, STATUS_ACCOUNT_LOGOUT)) {
            LogUtil.info(TAG, "accountLogout case");
            RouterCfgDataBaseManager dataBaseManager = new RouterCfgDataBaseManager();
            dataBaseManager.deleteAllBackup();
        } else if (TextUtils.equals(accountStatus, STATUS_DEVICE_DELETED)) {
            LogUtil.info(TAG, "deviceDeleted case");
            BackupCfgManager.deleteDeviceAllBpData(accessToken, honorId, deviceId);
            delLocalBpData(honorId, deviceId);
        } else {
            LogUtil.error(TAG, "unknown case");
        }
    }

    /**
     * Builds a minimal device entity from the trans info with id, name, product id, a fixed device
     * type and an empty Device, and publishes it to DeviceParameterProvider. The local check and
     * the parameter update run after setDeviceEntity.
     */
    private void setHilinkDeviceEntity(HonorTransInfo honorTransInfo) {
        HilinkDeviceEntity hilinkDeviceEntity = new HilinkDeviceEntity();
        DeviceInfoEntity deviceInfo = new DeviceInfoEntity();
        deviceInfo.setDevType("001");
        hilinkDeviceEntity.setDeviceId(honorTransInfo.getDeviceId());
        hilinkDeviceEntity.setDevName(honorTransInfo.getDeviceName());
        deviceInfo.setProdId(honorTransInfo.getProductId());
        hilinkDeviceEntity.setDeviceInfo(deviceInfo);
        Device device = new Device();
        hilinkDeviceEntity.setDevice(device);
        DeviceParameterProvider.getInstance().setDeviceEntity(hilinkDeviceEntity);
        if (DeviceParameterProvider.getInstance().isLocalDevice()) {
            MCCache.setStringData("is_device_available", "TRUE");
        }
        CurrentConnectDeviceParameters.getInstance().update();
    }

    /**
     * Synchronized so concurrent function 10 calls do not interleave their updates to the shared
     * trans info and the App init flag.
     */
    private synchronized void updateDevice(String para) {
        JSONObject jsonPara = FastJsonUtils.parseObject(para);
        if (jsonPara == null) {
            // Failures are reported as event 10: 1008 when para is not a JSON object, and 1018
            // when uid, devId, ip or nodeId is empty.
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", 1008);
            onEvent(10, bundle);
            LogUtil.error(TAG, "info is null .");
            return;
        }
        String honorId = jsonPara.getString("uid");
        String deviceId = jsonPara.getString("devId");
        String localIp = jsonPara.getString("ip");
        String nodeId = jsonPara.getString("nodeId");
        if (TextUtils.isEmpty(honorId) || TextUtils.isEmpty(deviceId)
            || TextUtils.isEmpty(localIp) || TextUtils.isEmpty(nodeId)) {
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", 1018);
            onEvent(10, bundle);
            LogUtil.error(TAG, "info is not full .");
            return;
        }
        // Uses the trans info already held by App, or a new empty one when there is none.
        HonorTransInfo honorTransInfo = App.getInstance().getHonorTransInfo();
        if (honorTransInfo == null) {
            honorTransInfo = new HonorTransInfo();
        }

        // Device fields are rewritten and the init flag cleared only when no node id is stored or
        // it differs; a repeat call with the same nodeId keeps the stored fields and, once init
        // has completed, goes straight to login.
        if (TextUtils.isEmpty(honorTransInfo.getNodeId()) || !nodeId.equals(honorTransInfo.getNodeId())) {
            LogUtil.info(TAG, "init start ");
            App.getInstance().setInit(false);
            honorTransInfo.setUserId(honorId);
            DataBaseApi.setHonorId(honorId);
            honorTransInfo.setDeviceId(deviceId);
            honorTransInfo.setLocalIp(localIp);
            honorTransInfo.setNodeId(nodeId);
            honorTransInfo.setDeviceName(jsonPara.getString("name"));
            honorTransInfo.setProductId(jsonPara.getString("prodId"));
            setHilinkDeviceEntity(honorTransInfo);
        }
        // When already initialised, login starts at once; otherwise HostServiceUtil.init runs
        // first, and its callback starts login and then sets the init flag.
        if (App.getInstance().isInit()) {
            CompApi.startLogin(this);
        } else {
            HostServiceUtil.init(new CommonCallback() {
                @Override
                public void onResponse() {
                    CompApi.startLogin(RouterSdkInterfaceImpl.this);
                    App.getInstance().setInit(true);
                }
            });
        }
    }

    /**
     * The return value is a synchronous status: 1 means the request was handled or started, not
     * that any asynchronous work succeeded, and ids without a case, such as 6 and 8, return 1002.
     */
    @Override
    public int callFunction(int functionId, String para) throws RemoteException {
        int returnCode;
        LogUtil.debug(TAG, "functionId = " + functionId, "para = " + CommonLibUtil.fuzzyData(para));
        switch (functionId) {
            case 0:
                // Connects using the local IP held in App's trans info, which function 10 records.
                WebSocketUtil.initWebSocket(ExHttpClient.getSession(),
                    App.getInstance().getHonorTransInfo().getLocalIp());
                return 1;
            case 1:
            case 2:
            case 3:
            case 4:
                // The socket is fetched fresh here rather than kept from an earlier call; null
                // gives 1001 and a closed socket gives 1017 before any socket action runs.
                mRouterWebSocket = WebSocketUtil.getInstance().getSocketClient();
                if (mRouterWebSocket == null) {
                    LogUtil.warn(TAG, "mRouterWebSocket is not init");
                    return 1001;
                }
                if (!mRouterWebSocket.isOpen()) {
                    LogUtil.warn(TAG, "mRouterWebSocket is not open");
                    return 1017;
                }
                returnCode = executeSocketFunction(functionId, para);
                return returnCode;
            case 5:
                getLinkDevice();
                return 1;
            case 7:
                // para must be a JSON array of strings, such as ["a","b"]; if parsing gives null,
                // event 7 reports 1008 while the call itself still returns 1.
                List<String> deviceIdList = JSON.parseArray(para, String.class);
                if (deviceIdList == null) {
                    if (mRouterSdkListener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("errorCode", 1008);
                        mRouterSdkListener.onEvent(7, bundle);
                    }
                    return 1;
                }
                // Passes this object as the callback, so the lookup results come back through this
                // class's callbacks.
                MagicLinkSessionManager.getInstance().getIp(deviceIdList, this);
                return 1;
            case 9:
                // Returns 1 whatever processBackupCommand does, because it reports nothing back.
                processBackupCommand(para);
                return 1;
            case 10:
                LogUtil.info("init magiclinksession");
                // Returns 1 at once; validation failures and login progress arrive later as
                // events.
                updateDevice(para);
                return 1;
            default:
                return 1002;
        }

    }

    /**
     * Forwards to the BI listener when one is set; a RemoteException is logged and not rethrown.
     */
    @Override
    public void guideBiPoint(Bundle bundle) {
        try {
            if (mBiRouterSdkListener != null) {
                mBiRouterSdkListener.guideBiPoint(bundle);
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "onEvent failed ");
        }
    }

    /**
     * Relays events from the helpers to the client; with no listener the event is dropped, and
     * remote failures are only logged.
     */
    @Override
    public void onEvent(int eventId, Bundle bundle) {
        try {
            if (mRouterSdkListener != null) {
                mRouterSdkListener.onEvent(eventId, bundle);
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "onEvent failed ");
        }
    }

    /**
     * Replaces any earlier BI listener, but installs this object as the BiForGuideUtils callback
     * only when none is set, so a callback already in place is kept.
     */
    @Override
    public void registBiListener(IRouterSdkListener listener) throws RemoteException {
        mBiRouterSdkListener = listener;
        if (BiForGuideUtils.getInstance().getRouterServiceCallback() == null) {
            BiForGuideUtils.getInstance().setRouterServiceCallback(this);
        }
    }

    @Override
    public void registListener(IRouterSdkListener listener) throws RemoteException {
        // Replaces any earlier listener; this object becomes WebSocketUtil's callback only when
        // none is set, so an existing callback is kept.
        mRouterSdkListener = listener;
        if (WebSocketUtil.getRouterServiceCallback() == null) {
            WebSocketUtil.getInstance().setRouterServiceCallback(this);
        }
    }
}
