/*
 * Implements the device manager binder service: each incoming call is checked for start state and
 * caller permission, then handled by checking the request, reading device and product-model data,
 * and writing results back into the request object, Bundle or callback the caller supplied. The
 * constructor only builds the collaborators, which all share one NearbyNeighbourSensor, one
 * DeviceCloudClient, one CommunicationManager and two thread pools. start must run first: it wires
 * the account and service-ready listeners and then calls startInner, which starts the storages,
 * pools and managers in a fixed order; on a device whose account is not logged in, startInner
 * waits for the login callback instead. stop shuts the same pieces down and clears the start flags
 * so startInner can run again. Most handlers also record calling or success-rate statistics
 * through DeviceStatisticManager after doing their work.
 */
package com.hihonor.devicemanager.service.stub;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceFeature;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceFilter;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.HonorAccount;
import com.hihonor.devicemanager.IRemoteCallableFuture;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.authority.PermissionChecker;
import com.hihonor.devicemanager.callback.IAccountCallback;
import com.hihonor.devicemanager.callback.IAccountLogoutCallback;
import com.hihonor.devicemanager.callback.IBindPeerDeviceCallback;
import com.hihonor.devicemanager.callback.IDeleteCallback;
import com.hihonor.devicemanager.callback.IDeviceRefreshCallback;
import com.hihonor.devicemanager.callback.IProxyOperationCallback;
import com.hihonor.devicemanager.callback.IReportSubDevTypeCallback;
import com.hihonor.devicemanager.callback.IVerifyCallback;
import com.hihonor.devicemanager.communication.NeighbourSensor;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.config.Configuration;
import com.hihonor.devicemanager.control.PropertyUtils;
import com.hihonor.devicemanager.control.getproperty.GetPropertyUtils;
import com.hihonor.devicemanager.control.setproperty.DeviceListProxyGetter;
import com.hihonor.devicemanager.detector.DeviceAbilityDetector;
import com.hihonor.devicemanager.detector.DeviceOnlineDetector;
import com.hihonor.devicemanager.detector.NearbyProductInfo;
import com.hihonor.devicemanager.detector.PackageMonitor;
import com.hihonor.devicemanager.device.AccountLogoutRequest;
import com.hihonor.devicemanager.device.BindPeerDeviceRequest;
import com.hihonor.devicemanager.device.CharacteristicReadRequest;
import com.hihonor.devicemanager.device.CharacteristicWriteRequest;
import com.hihonor.devicemanager.device.DeviceControlRequest;
import com.hihonor.devicemanager.device.DeviceCreateRequest;
import com.hihonor.devicemanager.device.DeviceDeleteRequest;
import com.hihonor.devicemanager.device.DeviceFilterParser;
import com.hihonor.devicemanager.device.DeviceGetRequest;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceNameUpdateRequest;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.device.DeviceRefreshRequest;
import com.hihonor.devicemanager.device.DeviceUnwatchRequest;
import com.hihonor.devicemanager.device.DeviceUpdateRequest;
import com.hihonor.devicemanager.device.DeviceWakeUpRequest;
import com.hihonor.devicemanager.device.DeviceWatchRequest;
import com.hihonor.devicemanager.device.EventGetRequest;
import com.hihonor.devicemanager.device.GetDynProdModelRequest;
import com.hihonor.devicemanager.device.IDeviceManager;
import com.hihonor.devicemanager.device.NetInfoNotifier;
import com.hihonor.devicemanager.device.ProductModelStorage;
import com.hihonor.devicemanager.device.PropertyGetRequest;
import com.hihonor.devicemanager.device.PropertySubRequest;
import com.hihonor.devicemanager.device.PropertyUnsubRequest;
import com.hihonor.devicemanager.device.ProxyProfileUpdateHandler;
import com.hihonor.devicemanager.device.ProxyRegisterRequest;
import com.hihonor.devicemanager.device.ReportIdGenerator;
import com.hihonor.devicemanager.device.ReportSubDevTypeRequest;
import com.hihonor.devicemanager.device.UnregisterFailTimeStorage;
import com.hihonor.devicemanager.device.VerifyDeviceRequest;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.InterfaceCallingInfo;
import com.hihonor.devicemanager.dfx.PointStatisticsUtil;
import com.hihonor.devicemanager.dfx.PropertyRuntimeInfo;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.manager.ClientRolesManager;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.manager.DeviceNearStateManager;
import com.hihonor.devicemanager.manager.DeviceObserverManager;
import com.hihonor.devicemanager.manager.DeviceProfileManager;
import com.hihonor.devicemanager.manager.DeviceRegisterManager;
import com.hihonor.devicemanager.manager.DeviceStatisticManager;
import com.hihonor.devicemanager.manager.DeviceWakeUpManager;
import com.hihonor.devicemanager.manager.LinkStateManager;
import com.hihonor.devicemanager.manager.OTAUpgradeManager;
import com.hihonor.devicemanager.manager.ProductModelManager;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.NeighbourConnectedMessage;
import com.hihonor.devicemanager.message.SubDevTypeReportMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.ota.OtaControlRequest;
import com.hihonor.devicemanager.service.ServiceReadyListener;
import com.hihonor.devicemanager.utils.ConnectivityUtils;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.Disclaimer;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThreadPool;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;
import com.hihonor.devicemanager.utils.StringUtils;
import com.hihonor.devicemanager.utils.TimeUtils;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the generated IDeviceManager.Stub, so every binder transaction first passes through the
 * onTransact override below and only then reaches super, which sends it to the matching interface
 * method.
 */
public class CloudDeviceManagerServiceCore extends IDeviceManager.Stub {
    /**
     * Sub-type ids compared with the prdSubTypeId field of a proxy registration request; a match
     * with this or the two constants below makes proxyRegisterDevice start the product-model
     * lookup on a separate thread and register without waiting for it.
     */
    private static final String DEVICE_PRODUCT_SUB_TYPE_CAR = "083";
    /**
     * Channel name given to the CommunicationManager constructor; it is not used anywhere else in
     * this class.
     */
    private static final String CHANNEL_NAME = "control";
    /**
     * Access mode that getDevicesByDeviceProductType checks for: when abandoned devices are
     * requested, a device with this access mode is still left out.
     */
    private static final int INVALID_ACCESS_MODE = -100;
    private static final String DEVICE_PRODUCT_SUB_TYPE_PRINTER = "14I";
    private static final String DEVICE_PRODUCT_SUB_TYPE_THIRD_TV = "02F";

    private final NetInfoNotifier netInfoNotify;

    private final ClientRolesManager clientRolesManager;

    private final Context context;

    /**
     * Started with 4 threads in startInner and shared with the neighbour sensor,
     * ProductModelManager, NetInfoNotifier and DeviceStatisticManager; shut down in stop once the
     * managers using it are stopped.
     */
    private final SafeThreadPool safeThreadPool;

    /**
     * Second pool, started with 5 threads, given only to DeviceProfileManager and
     * OTAUpgradeManager so their work does not queue behind the tasks of the first pool.
     */
    private final SafeThreadPool safeThreadPoolNew;

    private final DeviceProfileManager deviceProfileManager;

    private final DeviceObserverManager deviceObserverManager;

    private final DeviceAbilityDetector deviceAbilityDetector;

    private final ProductModelManager productModelManager;

    private final PermissionChecker permissionChecker;

    private final NeighbourSensor neighbourSensor;

    private final NearbyNeighbourSensor nearbyneighbourSensor;

    private final CommunicationManager communicationManager;

    /**
     * Created only when Utils.isInDevice() is false, so it stays null on a device; each use in
     * startInner, stop and doOtaControl is guarded by the same check.
     */
    private OTAUpgradeManager otaUpgradeManager;

    private final DeviceOnlineDetector deviceOnlineDetector;

    private final HonorAccount honorAccount;

    private final DeviceRegisterManager deviceRegisterManager;

    private DeviceNearStateManager deviceNearStateManager;

    private final DeviceCloudClient deviceCloudClient;

    private final DeviceWakeUpManager deviceWakeUpManager;

    private ProxyProfileUpdateHandler proxyProfileUpdateHandler;

    private DeviceListProxyGetter deviceListProxyGetter;

    private PackageMonitor packageMonitor;

    /**
     * Set by startInner through getAndSet so that a second call, for example a login event after
     * start has already run, returns at once; stop clears it so a later start runs the full
     * sequence again.
     */
    private AtomicBoolean hasStarted = new AtomicBoolean(false);

    /**
     * Built once in the constructor; startInner passes this same instance to
     * neighbourSensor.connect and stop passes it to disconnect.
     */
    private final NeighbourSensor.INeighbourConnection neighbourConnection;

    private static final int SERVICE_VERSION = 1;

    private static final String TCIS_GRS_SERVICE_NAME = "com.hihonor.cloud.tcis";

    /**
     * Values of versionInfoKey in a getDeviceProductInfoKey request that pick which
     * NearbyProductInfo field is returned; any other value leaves getDeviceProductInfoValue unset.
     */
    private static final int KEY_PRODUCT_NAME = 0;
    private static final int KEY_PRODUCT_VERSION = 1;
    private static final int KEY_OS_VERSION = 2;
    private static final int KEY_BRAND = 3;
    /**
     * Both flags are written on the start or listener thread and read on binder threads in
     * onTransact; volatile makes a write on one thread visible to the others without locking.
     */
    private volatile boolean isStartFinished = false;
    private volatile boolean isServiceReady = false;

    private static final String TAG = "Core";

    /**
     * Key of the boolean in the masterDevSelfRegisterUnregister bundle that selects register
     * (true) or unregister (false).
     */
    private static final String IS_REGISTER_OR_NOT_KEY = "isRegisterOrNot";

    /**
     * Module name that verifyDevice passes to the neighbour sensor.
     */
    private static final String MOUDLE_NAME = "profileForceonline";

    private static final int VALID_DEVICE_PRODUCT = 0;

    /**
     * Return codes of checkSTAvailable, which getSimpleData hands back under
     * checkSTAvailableValue: 0 when a URL exists for the country code, -1 when none exists, -2
     * when the network is down, -3 when no account or no country code is available.
     */
    private static final int ST_NOT_SUPPORT_STATUS = -1;

    private static final int ST_SUPPORT_STATUS = 0;
    private static final int ST_NETWORK_UNAVAILIABLE_STATUS = -2;
    private static final int ST_GET_COUNTRYCODE_ERROR_STATUS = -3;

    /**
     * Registered on honorAccount in start; on a device that was not logged in at start, this login
     * callback is what finally runs startInner, and hasStarted makes later login events do
     * nothing.
     */
    private final HonorAccount.AccountLogInListener accountListener
            = new HonorAccount.AccountLogInListener() {
        @Override
        public void onAccountLogin() {
            DMLog.i(TAG, "onAccountLogin");
            startInner();
        }
    };

    /**
     * Only builds objects and starts nothing. neighbourSensor is created as a
     * NearbyNeighbourSensor, so each cast to that type below succeeds, and every manager gets the
     * same sensor, cloud client and communication manager.
     */
    public CloudDeviceManagerServiceCore(Context context) {
        this.context = context;
        safeThreadPool = new SafeThreadPool();
        safeThreadPoolNew = new SafeThreadPool();
        DMLog.i(TAG, "DevMgrSvcCore create");
        clientRolesManager = new ClientRolesManager();
        honorAccount = new HonorAccount(context, "CloudClient");
        neighbourSensor = new NearbyNeighbourSensor(context, safeThreadPool, "DeviceServiceCore");
        deviceCloudClient = new DeviceCloudClient(context, Configuration.getInstance().getHttpsUrl(),
                (NearbyNeighbourSensor) neighbourSensor, honorAccount);
        communicationManager = new CommunicationManager(context, CHANNEL_NAME,
                (NearbyNeighbourSensor) neighbourSensor);
        deviceNearStateManager = new DeviceNearStateManager(context, communicationManager,
                (NearbyNeighbourSensor) neighbourSensor);
        // Built before deviceOnlineDetector because that detector takes the name handler returned
        // by deviceProfileManager.getDeviceNameHandler().
        deviceProfileManager = new DeviceProfileManager(context, (NearbyNeighbourSensor) neighbourSensor,
                deviceCloudClient, clientRolesManager, safeThreadPoolNew, communicationManager,
                deviceNearStateManager);
        deviceListProxyGetter = new DeviceListProxyGetter(communicationManager,
                (NearbyNeighbourSensor) neighbourSensor);
        proxyProfileUpdateHandler = new ProxyProfileUpdateHandler(communicationManager);
        // OTA upgrade support is created only when not running in device mode; this is the only
        // place the field is assigned.
        if (!Utils.isInDevice()) {
            otaUpgradeManager = new OTAUpgradeManager(context, (NearbyNeighbourSensor) neighbourSensor,
                    deviceCloudClient, communicationManager, safeThreadPoolNew);
        }
        productModelManager = new ProductModelManager(context, deviceCloudClient, safeThreadPool);
        deviceObserverManager = new DeviceObserverManager(clientRolesManager, context);
        deviceAbilityDetector = new DeviceAbilityDetector(deviceCloudClient, (NearbyNeighbourSensor) neighbourSensor);
        deviceRegisterManager = new DeviceRegisterManager(context, deviceCloudClient, deviceAbilityDetector);
        deviceWakeUpManager = new DeviceWakeUpManager(context, (NearbyNeighbourSensor) neighbourSensor);
        deviceOnlineDetector = new DeviceOnlineDetector((NearbyNeighbourSensor) neighbourSensor, deviceCloudClient,
                deviceProfileManager.getDeviceNameHandler(), deviceNearStateManager, context);
        permissionChecker = new PermissionChecker(context);
        packageMonitor = new PackageMonitor(context);
        netInfoNotify = new NetInfoNotifier(safeThreadPool, (NearbyNeighbourSensor) neighbourSensor, context);
        // Typed alias of neighbourSensor (the same object), used by the methods that need
        // NearbyNeighbourSensor calls without a cast.
        nearbyneighbourSensor = (NearbyNeighbourSensor) neighbourSensor;
        // Callback handed to neighbourSensor.connect: it sets the networking device-type filter,
        // starts self discovery, posts a NeighbourConnectedMessage on MessageCenter, sets the
        // device-info report callback and adds deviceNearStateManager as a sync-info listener, in
        // that order.
        neighbourConnection = () -> {
            nearbyneighbourSensor.initDevTypeFilterForNetworking();
            nearbyneighbourSensor.startSelfDiscovery();
            MessageCenter.getDefault().post(new NeighbourConnectedMessage());
            nearbyneighbourSensor.setDeviceInfoReportCallback();
            nearbyneighbourSensor.addSyncInfoChangeListener(deviceNearStateManager);
        };
    }

    @Override
    public boolean onTransact(int code, Parcel data, @Nullable Parcel reply, int flags)
            throws RemoteException {
        // In device mode every call is refused until either startInner has finished or
        // DeviceProfileManager has signalled ready; outside device mode this gate never applies.
        // Returning false reports the transaction as not handled to the binder framework.
        if (!isStartFinished && !isServiceReady && Utils.isInDevice()) {
            DMLog.i(TAG, "account not logIn skip onTransact");
            return false;
        }

        // Binder.getCallingUid and getCallingPid identify the remote process only while this
        // binder call is being handled, so they are read here before any dispatch.
        int uid = Binder.getCallingUid();
        int pid = Binder.getCallingPid();
        int clientRole = clientRolesManager.getClientRole(uid);
        // Role 2 is a DMKit client: the base permission is enough.
        if (clientRole == 2
                && permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:base")) {
            return onTransactInner(code, data, reply, flags);
        }

        // Callers that are not role 2, or lack the base permission, must pass the general service
        // access check on uid and pid; otherwise the call is refused and the target method never
        // runs.
        if (permissionChecker.allowToAccessCloudDeviceManagerService(uid, pid)) {
            return onTransactInner(code, data, reply, flags);
        }
        DMLog.e(TAG, "no permission");
        return false;
    }

    /**
     * Given to deviceProfileManager in start; once it fires, isServiceReady alone opens the
     * device-mode gate in onTransact, even before startInner has set isStartFinished. stop does
     * not clear it.
     */
    private final ServiceReadyListener serviceReadyListener = new ServiceReadyListener() {
        @Override
        public void serviceReady() {
            isServiceReady = true;
        }
    };

    /**
     * Catches every Throwable from the generated dispatch and the target method, so a failure
     * inside any handler is logged and turned into a false result instead of escaping onTransact.
     */
    private boolean onTransactInner(int code, Parcel data, Parcel reply, int flags) {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (Throwable throwable) {
            DMLog.printStackTrace(TAG, throwable);
        }
        return false;
    }

    /**
     * Brings the service up. Logging and statistics helpers, the message center and both thread
     * pools start first, since the managers started after them use these pools; the storages start
     * next, then the managers, then the sensor connection and cloud client.
     */
    private void startInner() {
        if (hasStarted.getAndSet(true)) {
            DMLog.i(TAG, "startInner has finished");
            return;
        }
        FaultReporter.start();
        PointStatisticsUtil.getInstance().start();
        MessageCenter.getDefault().start();
        // Pool sizes are fixed here: 4 threads for safeThreadPool, 5 for safeThreadPoolNew.
        safeThreadPool.start(4);
        safeThreadPoolNew.start(5);
        Configuration.getInstance().restoreCachedEnv();
        ProductModelStorage.start(context);
        // DeviceInfoStorage is started with the user id that HonorAccount keeps in shared
        // preferences, read only when honorAccount is not null.
        String userId = "";
        if (honorAccount != null) {
            userId = honorAccount.getUserIdFromSp();
        }
        DeviceInfoStorage.start(context, userId);
        ReportIdGenerator.start(context);
        UnregisterFailTimeStorage.start(context);
        communicationManager.startAcceptor();
        deviceProfileManager.start();
        if (!Utils.isInDevice()) {
            otaUpgradeManager.start();
        }
        productModelManager.start();
        deviceObserverManager.start();
        deviceWakeUpManager.start();
        netInfoNotify.start();
        deviceOnlineDetector.start();
        deviceAbilityDetector.start();

        // Connects the neighbour sensor only after the managers are started, and
        // neighbourConnection then starts discovery and posts NeighbourConnectedMessage.
        neighbourSensor.connect(neighbourConnection);
        deviceCloudClient.start();
        DeviceStatisticManager.getInstance().start(safeThreadPool, context);
        deviceNearStateManager.start();
        proxyProfileUpdateHandler.start();
        deviceListProxyGetter.start();
        packageMonitor.start();
        // Set last, so in device mode onTransact lets calls through only after every step above
        // has run (unless the service-ready listener fired earlier).
        isStartFinished = true;
    }

    /**
     * Entry point of the service core. The listeners are registered before honorAccount.start so
     * that a login event during account startup already reaches accountListener, and
     * deviceRegisterManager and the disclaimer start even when startInner is deferred.
     */
    public void start() {
        Disclaimer.getInstance().start(context);
        honorAccount.setAccountListener(accountListener);
        deviceProfileManager.setServiceReadyListener(serviceReadyListener);
        deviceRegisterManager.start();
        honorAccount.start();
        // On a device without a logged-in account, startInner is left to accountListener; in every
        // other case it runs at once.
        if (Utils.isInDevice() && !honorAccount.isAccountLogIn()) {
            DMLog.i(TAG, "account not logIn skip start");
            return;
        }
        DMLog.i(TAG, "DeviceManagerServiceCore start");
        startInner();
    }

    /**
     * Mirrors startInner in roughly reverse order. The flags are cleared first so the device-mode
     * gate in onTransact closes and a later start can run startInner again; the pools are shut
     * down only after the managers that use them have stopped.
     */
    public void stop() {
        DMLog.i(TAG, "DevMgrSvcCore stop");
        isStartFinished = false;
        hasStarted.set(false);
        Disclaimer.getInstance().stop();
        deviceCloudClient.stop();
        netInfoNotify.stop();
        deviceOnlineDetector.stop();
        deviceAbilityDetector.stop();
        if (!Utils.isInDevice()) {
            otaUpgradeManager.stop();
        }
        proxyProfileUpdateHandler.stop();
        deviceListProxyGetter.stop();
        deviceProfileManager.stop();
        communicationManager.stopAcceptor();
        productModelManager.stop();
        deviceObserverManager.stop();
        deviceRegisterManager.stop();
        deviceWakeUpManager.stop();
        DeviceStatisticManager.getInstance().stop();
        deviceNearStateManager.stop();
        neighbourSensor.disconnect(neighbourConnection);
        DeviceInfoStorage.stop();
        ProductModelStorage.stop();
        DMLog.i(TAG, "CloudDeviceManagerServiceCore stop shutdown");
        // Shut down after all managers and storages are stopped, so none of them is still posting
        // work to a closed pool.
        safeThreadPool.shutdown();
        safeThreadPoolNew.shutdown();
        MessageCenter.getDefault().stop();
        permissionChecker.stop();
        ReportIdGenerator.stop();
        packageMonitor.stop();
    }

    @Override
    public void accountLogout(AccountLogoutRequest request) {
        DMLog.i(TAG, "accountLogout");
        if (request == null) {
            DMLog.e(TAG, "accountLogout: AccountLogoutRequest is invalid.");
            return;
        }
        DeviceInfoStorage.clearNonLocalDevicesForLogout(
                IAccountLogoutCallback.Stub.asInterface(request.getCallback()));
        deviceCloudClient.setLogoutFlag();
        DMLog.e(TAG, "accountLogout, set login flag false");
    }

    /**
     * device services
     */
    @Override
    public void controlDevice(DeviceControlRequest req) throws RemoteException {
        DMLog.i(TAG, "controlDevice");
        if (null == req) {
            DMLog.e(TAG, "controlDevice: deviceControlRequest is invalid.");
            return;
        }

        String nodeId = req.getNodeId();
        Map<String, List<Action>> actionMap = req.getControlProperties();

        if (TextUtils.isEmpty(nodeId) || null == actionMap || actionMap.isEmpty()) {
            DMLog.e(TAG, "controlDevice: nodeId or actionMap is invalid.");
            req.setErrorCode(ErrorCode.INVALID_ARGUMENT);
            return;
        }

        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(nodeId);
        if (device == null) {
            DMLog.e(TAG, "controlDevice: no device found, nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId));
            req.setErrorCode(ErrorCode.NO_DEVICE_EXCEPTION);
            return;
        }

        ProductModel model = productModelManager.getProductModel(device.getProdId(), "controlDevice");
        if (model == null) {
            DMLog.e(TAG, "controlDevice: no productModel found, nodeId: " + PrivacyPrintUtils.getPriPrintId(
                    nodeId));
            req.setErrorCode(ErrorCode.NO_PRODUCT_MODEL);
            return;
        }

        // Outside device mode, a model marked adjustable is replaced by the dynamic model fetched
        // for this nodeId; if the fetch throws HttpsException or returns null, the static model
        // from above stays in use rather than failing the call.
        if (!Utils.isInDevice() && model.getAdjustable()) {
            ProductModel dynModel;
            try {
                dynModel = productModelManager.getDynamicProductModel(nodeId, false);
            } catch (HttpsException exception) {
                DMLog.w(TAG, "get dynModel err " + exception.getErrorCode() + " msg " + exception.getMessage());
                dynModel = null;
            }
            if (dynModel == null) {
                DMLog.e(TAG, "controlDevice: no dynModel found, nodeId: " + PrivacyPrintUtils.getPriPrintId(
                        nodeId));
            } else {
                model = dynModel;
            }
        }

        // The actions are checked against whichever model was chosen above, so a service or
        // property that exists only in the dynamic model passes only when that model was loaded.
        if (!DeviceUtils.checkActions(actionMap, model)) {
            req.setErrorCode(ErrorCode.INVALID_ARGUMENT);
            return;
        }

        // doAction returns the error code and the resulting action map as a pair; when it returns
        // null, neither the error code nor the actions are written back and no success-rate record
        // is made.
        Pair<ErrorCode, Map<String, List<Action>>> result = deviceProfileManager.doAction(
                nodeId, actionMap, req.getCallingPkgName());
        if (result != null) {
            req.setErrorCode(result.first);
            DMLog.i(TAG, "controlDevice errorCode:" + result.first + "actionMap:"
                    + result.second);
            req.setAction(result.second);

            DeviceStatisticManager.getInstance().recordSuccessRateStatisticInfo(new UserStatisticInfo.Builder()
                    .setErrorCode(result.first.getErrorCode())
                    .setOperationType(UserStatisticInfo.OperationType.CONTROL_DEV)
                    .setProductType(device.getDeviceProductType().ordinal())
                    .setErrorDesc(result.first.getErrorMsg())
                    .setCallingPkgName(StringUtils.handlePkgName(req.getCallingPkgName()))
                    .setDevType(device.getDevType())
                    .build());
        }

        // Looks the device up again by nodeId through deviceProfileManager; nothing is recorded if
        // it is not found there.
        recordInterfaceCallingInfo("controlDevice", nodeId);
    }

    @Override
    public void createDevice(DeviceCreateRequest req) throws RemoteException {
        DMLog.i(TAG, "createDevice");
    }

    @Override
    public void deleteDevice(DeviceDeleteRequest req) throws RemoteException {
        DMLog.i(TAG, "deleteDevice");
        if (null == req) {
            DMLog.e(TAG, "deleteDevices: deleteDevicesRequest is invalid.");
            return;
        }

        List<String> nodeIds = req.getNodeIds();
        String homeId = req.getHomeId();
        // The request's id tag byte is passed to deleteDevices as the isReportCloud argument.
        byte isReportCloud = req.getIdTag();
        if (nodeIds == null || nodeIds.isEmpty()) {
            DMLog.i(TAG, "deleteDevices: nodeIds are invalid.");
            return;
        }

        IDeleteCallback callback = IDeleteCallback.Stub.asInterface(req.getCallback());
        deviceProfileManager.deleteDevices(isReportCloud, nodeIds, homeId, callback);

        recordInterfaceCallingInfo("deleteDevice", DeviceProductType.Unknown);
    }

    @Override
    public void doOtaControl(OtaControlRequest req) {
        if (Utils.isInDevice()) {
            return;
        }

        try {
            DMLog.i(TAG, "doOtaControl");
            if (req == null) {
                DMLog.e(TAG, "doOtaControl: request is null, return");
                return;
            }

            if ("startCheckVersion".equals(req.getMethod())) {
                otaUpgradeManager.startCheckVersionUpdate(req.getNodeId(), req.getCallingPkgName(),
                        req.getLanguage());
            } else if ("startUpgradeVersion".equals(req.getMethod())) {
                otaUpgradeManager.startUpgradeVersion(req.getNodeId(), req.getCallingPkgName(),
                        req.getLanguage());
            } else if ("stopUpgradeMethod".equals(req.getMethod())) {
                otaUpgradeManager.stopUpgradeVersion(req.getNodeId());
            } else if ("stopCheckVersionMethod".equals(req.getMethod())) {
                otaUpgradeManager.stopCheckVersion(req.getNodeId());
            }

            recordInterfaceCallingInfo("doOtaControl", req.getNodeId());
        } catch (DeviceException exception) {
            req.setErrorCode(exception.getErrorCode());
            DMLog.e(TAG, "doOtaControl: catch DeviceException: " + exception.getLocalizedMessage());
        }
    }

    @Override
    public List<Device> getCloudDevice(DeviceGetRequest req) throws RemoteException {
        if (req == null) {
            DMLog.i(TAG, "get deice: request is null.");
            return Collections.emptyList();
        }

        List<Device> devices = getDevice(req);
        List<Device> cloudDevices = new ArrayList<>();
        if (devices == null || devices.isEmpty()) {
            return cloudDevices;
        }

        for (Device device : devices) {
            if (((device.getRole() & 8) == 8)
                    && !TextUtils.isEmpty(device.getCloudId())) {
                DMLog.i(TAG, "add device, role: " + device.getRole() + ", cloudID: " + PrivacyPrintUtils.getPriPrintId(
                        device.getCloudId()) + ", devType:" + device.getDeviceProductType());
                cloudDevices.add(device);
            }
        }
        return cloudDevices;
    }

    @Override
    public List<Device> getDevice(DeviceGetRequest req) throws RemoteException {
        if (req == null) {
            DMLog.i(TAG, "get device: request is null.");
            return Collections.emptyList();
        }
        int uid = Binder.getCallingUid();
        String clientId = req.getClientId();
        int clientRole = clientRolesManager.getClientRole(clientId);

        if (!permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:device.list")) {
            DMLog.i(TAG, "get deice: no permission.");
            return Collections.emptyList();
        }

        DeviceFilter filter = req.getFilter();

        List<Device> devices = new ArrayList();
        if ((filter != null) && !TextUtils.isEmpty(filter.getDevId())) {
            ManagedDevice device = deviceProfileManager.getDevice(clientId, filter.getDevId());
            DMLog.i(TAG, "getDevice by:" + StringUtils.handlePkgName(req.getCallingPkgName())
                    + ",clntId:" + PrivacyPrintUtils.getPriPrintStr(clientId)
                    + ",nid:" + PrivacyPrintUtils.getPriPrintId(filter.getDevId()));
            if (device == null) {
                return Collections.emptyList();
            }
            try {
                // The local device is returned even when abandoned; any other device only when not
                // abandoned, so the list may still be empty.
                if (device.isLocalDevice() || !device.isAbandoned()) {
                    devices.add(device.obtainDevice());
                }
                return devices;
            } catch (JSONException exception) {
                DMLog.e(TAG, "catch JSONException, e: " + exception.getMessage());
                return Collections.emptyList();
            }
        }

        // The list path leaves out the local device and abandoned devices; a JSONException on any
        // single device makes the whole call return an empty list rather than a partial one.
        List<ManagedDevice> managedDevices = deviceProfileManager.getDevices(clientId);
        if (managedDevices != null && !managedDevices.isEmpty()) {
            for (ManagedDevice device : managedDevices) {
                if (device != null && !device.isLocalDevice()) {
                    if (device.isAbandoned()) {
                        continue;
                    }
                    try {
                        devices.add(device.obtainDevice());
                        if (device.isOnline()) {
                            DMLog.i(TAG, "onl:" + PrivacyPrintUtils.getPriPrint(device.getUdid(), 4));
                        }
                    } catch (JSONException exception) {
                        DMLog.e(TAG, "catch JSONException, e: " + exception.getMessage());
                        return Collections.emptyList();
                    }
                }
            }
        }

        if (devices.isEmpty()) {
            DMLog.i(TAG, "getDevices by " + StringUtils.handlePkgName(req.getCallingPkgName()) + ",devs null");
            return Collections.emptyList();
        }

        // Devices to drop are gathered first and removed in one removeAll after the loop, because
        // removing from the list inside its own for-each would throw
        // ConcurrentModificationException.
        List<Device> removeDevices = new ArrayList<>();
        if (!devices.isEmpty()) {
            for (Device device : devices) {
                if (DeviceUtils.isNonReportableSTDevice(device.getRole(),
                        device.getDeviceProductType())) {
                    DMLog.i(TAG, "ignore role:" + device.getRole()
                            + ",cid:" + PrivacyPrintUtils.getPriPrintId(device.getCloudId())
                            + ",ptype:" + device.getDeviceProductType());
                    removeDevices.add(device);
                }
            }
        }
        devices.removeAll(removeDevices);

        recordInterfaceCallingInfo("getDevices", DeviceProductType.Unknown);

        // parse filter result.
        if (filter == null) {
            DMLog.i(TAG, "filt null, getDevices by " + StringUtils.handlePkgName(req.getCallingPkgName())
                    + ",ret:" + devices.size());
            return devices;
        }

        // DeviceFilterParser narrows the remaining list by the request's filter; without a filter
        // the whole list is returned.
        return DeviceFilterParser.parse(devices, filter);
    }

    @Override
    public ProductModel getDeviceProductModel(String productId, String nodeId) {
        ProductModel productModel = this.getDeviceProductModelInner(productId, nodeId);
        recordInterfaceCallingInfo("getDeviceProductModel", nodeId);
        return productModel;
    }

    /**
     * getDeviceProductModelInner.
     *
     * @param productId product id
     * @param nodeId nodeId
     * @return ProductModel
     */
    @Nullable
    public ProductModel getDeviceProductModelInner(String productId, String nodeId) {
        if (!TextUtils.isEmpty(productId)) {
            DMLog.i(TAG, "getProdModel, prodId:" + productId);
            return productModelManager.getProductModel(productId, "getDeviceProductModelInner");
        }

        if (TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "getDevProdModInn, nodeId is null, return null.");
            return null;
        }

        int uid = Binder.getCallingUid();
        int clientRole = clientRolesManager.getClientRole(uid);
        if (!permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:device.list")) {
            return null;
        }

        ManagedDevice device = deviceProfileManager.getDevice(nodeId);
        if (device == null) {
            DMLog.i(TAG, "getDevProdModInn, no device with nodeId:"
                    + PrivacyPrintUtils.getPriPrintId(nodeId) + " in storage.");
            return null;
        }

        productId = device.getProdId();
        // Devices without a prodId fall back to the id of their product type.
        if (TextUtils.isEmpty(productId)) {
            productId = getProductIdByProductType(device.getDeviceProductType());
            if (TextUtils.isEmpty(productId)) {
                DMLog.e(TAG, "getDevProdModInn failed,"
                        + device.getDeviceProductType());
                return null;
            }
            DMLog.i(TAG, "getDevProdModInn, pid is:" + productId);
            DeviceInfoStorage.updateDeviceProdId(device.getUdid(), productId);
        }
        ProductModel model = productModelManager.getProductModel(productId, "getDeviceProductModelInner");
        if (model == null) {
            DMLog.i(TAG, "get product model:" + productId + " failed, return null.");
        }
        return model;
    }

    @Override
    public List<String> getEarPhoneDeviceNodeIds(String udid) throws RemoteException {
        DMLog.i(TAG, "getEarPhoneDeviceNodeIds: " + PrivacyPrintUtils.getPriPrintId(udid));
        return nearbyneighbourSensor.getEarPhoneDeviceNodeIds(udid);
    }

    @Override
    public int getLinkState(String nodeId) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(nodeId);
        if (DeviceUtils.isSTDevice(device)) {
            DMLog.e(TAG, "stDevice no need notify");
            /*
             * ST devices get the default value
             */
            return 0;
        }
        int linkState;
        linkState = LinkStateManager.getInstance().readLinkStateFromLinkStatesMap(nodeId);

        DMLog.i(TAG, "getLinkState: " + linkState);
        return linkState;
    }

    @Override
    @Nullable
    public Device getLocalDevice() {
        int callerUid = Binder.getCallingUid();
        DMLog.i(TAG, "getLocalDevice:" + callerUid);
        int clientRole = clientRolesManager.getClientRole(callerUid);

        if (!permissionChecker.hasDMKitPermission(callerUid, clientRole,
                "urn:hihonor:hcs:dm:device.list")) {
            return null;
        }

        recordInterfaceCallingInfo("getLocalDevice", DeviceProductType.Unknown);
        ManagedDevice device = deviceProfileManager.getLocalDevice();
        try {
            return device.obtainDevice();
        } catch (JSONException exception) {
            DMLog.e(TAG, "e:" + exception.getMessage());
            return null;
        }
    }

    @Override
    public void getProperties(PropertyGetRequest req) throws RemoteException {
        try {
            if (null == req) {
                DMLog.e(TAG, "getDeviceProperties: request is invalid.");
                return;
            }
            LogEvent logEvent;
            String nodeId;
            ProductModel prodModel;
            int uid = Binder.getCallingUid();
            int clientRole = clientRolesManager.getClientRole(uid);

            // check permission.
            if ((clientRole == 2)
                    && !permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:profile.read")) {
                return;
            }
            nodeId = req.getNodeId();
            Map propertyIdsMap = req.getRequestParams();
            if (TextUtils.isEmpty(nodeId) || null == propertyIdsMap) {
                DMLog.e(TAG, "getDeviceProperties: nodeId or propertyIdsMap is invalid.");
                return;
            }
            int operator = req.getOperator();
            String callingPkgName = req.getCallingPkgName();
            logEvent = LogEvent.obtain(LogEvent.EventType.GET_PROPERTY);
            DMLog.k(TAG, "getProps by:" + StringUtils.handlePkgName(callingPkgName)
                    + ",nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                    + ",logId:" + logEvent.getId() + ",map:" + propertyIdsMap);
            if (operator != 1) {
                // The model is found by nodeId alone (empty productId), so the device.list
                // permission check of getDeviceProductModelInner applies; for an adjustable model
                // outside device mode the dynamic model replaces it when it can be fetched.
                prodModel = getDeviceProductModelInner("", req.getNodeId());
                if (!Utils.isInDevice() && prodModel != null
                        && prodModel.getAdjustable()) {
                    ProductModel dynModel;
                    try {
                        dynModel = productModelManager.getDynamicProductModel(req.getNodeId(), false);
                    } catch (HttpsException exception) {
                        DMLog.w(TAG, "get dynModel err " + exception.getErrorCode() + " msg "
                                + exception.getMessage());
                        dynModel = null;
                    }

                    if (dynModel == null) {
                        DMLog.e(TAG, "controlDevice: no dynModel found, nodeId: "
                                + PrivacyPrintUtils.getPriPrintId(nodeId));
                    } else {
                        prodModel = dynModel;
                    }
                }
                // Both GetPropertyUtils helpers receive the same map and the chosen model, so any
                // change they make is done in place on propertyIdsMap before getProperty sends it.
                GetPropertyUtils.fullFillMapWithAllServiceIdIfMapEmpty(propertyIdsMap, prodModel);
                GetPropertyUtils.fullFillEachKeyInMapWithAllPropertyIfValueEmpty(propertyIdsMap, prodModel);
                // get properties.
                try {
                    Map result = deviceProfileManager.getProperty(nodeId, propertyIdsMap, callingPkgName,
                            req.getRequestConfig(), logEvent);
                    req.setGetResult(result);
                    if (!DeviceUtils.isLocalDevice(nodeId)) {
                        recordInterfaceCallingInfo("getProperties", nodeId);
                    }
                } catch (DeviceException exception) {
                    DMLog.e(TAG, "getDeviceProperties: errorCode: " + exception.getErrorCode()
                            + ", e: " + exception.getMessage());
                    req.setGetResult(new HashMap<>());
                    req.setErrorCode(exception.getErrorCode());
                }
            } else {
                // The storage path writes the stored map as it is, which may be null or empty; in
                // that case the success-rate record uses FAIL with the description "properties is
                // null".
                Map result = deviceProfileManager.getPropertiesFromStorage(nodeId);
                ErrorCode errorCode = ErrorCode.SUCCESS;
                String errorDesc = ErrorCode.SUCCESS.getErrorMsg();
                if (result == null || result.isEmpty()) {
                    errorCode = ErrorCode.FAIL;
                    errorDesc = "properties is null";
                }
                req.setGetResult(result);

                // The product type in this record comes from the local device, or -1 when there is
                // none, not from the device named by nodeId.
                ManagedDevice device = DeviceInfoStorage.getLocalDeviceWithoutClone();
                DeviceStatisticManager.getInstance().recordSuccessRateStatisticInfo(new UserStatisticInfo.Builder()
                        .setErrorCode(errorCode.getErrorCode())
                        .setProductType(device == null ? -1 : device.getDeviceProductType().ordinal())
                        .setOperationType(UserStatisticInfo.OperationType.GET_PROPERTY_FROM_STORAGE)
                        .setErrorDesc(errorDesc).setCallingPkgName(
                                StringUtils.handlePkgName(callingPkgName)).build());
            }

            DMLog.printLogEvent(logEvent);
        } catch (RuntimeException rte) {
            DMLog.printStackTrace(TAG, rte);
        }
    }

    @Override
    public void getSimpleData(Bundle data) throws RemoteException {
        if (data == null || data.keySet() == null) {
            DMLog.i(TAG, "getSimpleData: data is null.");
            return;
        }

        Bundle innerData;
        for (String key : data.keySet()) {
            switch (key) {
                case "getScreenStatusKey":
                    innerData = data.getBundle("getScreenStatusKey");
                    if (innerData == null) {
                        break;
                    }

                    // The screen state of the node is added to the caller's nested bundle under
                    // screenStatus, and the bundle is put back under the same key.
                    String nodeId = innerData.getString("nodeId");
                    boolean isScreenOn = deviceWakeUpManager.isScreenOn(nodeId);
                    innerData.putBoolean("screenStatus", isScreenOn);
                    data.putBundle("getScreenStatusKey", innerData);
                    break;
                case "getDeviceProductInfoKey":
                    DMLog.i(TAG, "getDeviceProductInfo");
                    BaseBundle productInfoData2 = data.getBundle("getDeviceProductInfoKey");
                    if (productInfoData2 == null) {
                        DMLog.e(TAG, "productInfoData is null");
                        break;
                    }
                    String nodeIdForProductInfo = productInfoData2.getString("nodeId");
                    int versionInfoKey = productInfoData2.getInt("versionInfoKey");
                    ManagedDevice deviceByNodeIdWithoutClone = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(
                            nodeIdForProductInfo);
                    if (deviceByNodeIdWithoutClone == null) {
                        DMLog.e(TAG, "device not exist");
                        break;
                    }
                    // Product info is cached in DeviceInfoStorage per udid; on a miss it is
                    // fetched from the neighbour sensor for this nodeId and stored, so later calls
                    // for the same device skip the sensor.
                    NearbyProductInfo productInfo2 = DeviceInfoStorage.getProductInfo(
                            deviceByNodeIdWithoutClone.getUdid());
                    if (productInfo2 == null) {
                        productInfo2 = nearbyneighbourSensor.getNearbyProductInfo(nodeIdForProductInfo);
                        DeviceInfoStorage.setProductInfo(deviceByNodeIdWithoutClone.getUdid(), productInfo2);
                    }
                    // versionInfoKey picks one field: 0 product name, 1 product version, 2 OS
                    // version, 3 brand; each answer goes into getDeviceProductInfoValue.
                    switch (versionInfoKey) {
                        case KEY_BRAND:
                            data.putString("getDeviceProductInfoValue", productInfo2.getBrand());
                            break;
                        case KEY_OS_VERSION:
                            data.putString("getDeviceProductInfoValue", productInfo2.getOsVersion());
                            break;
                        case KEY_PRODUCT_VERSION:
                            data.putString("getDeviceProductInfoValue", productInfo2.getProductVersion());
                            break;
                        case KEY_PRODUCT_NAME:
                            data.putString("getDeviceProductInfoValue", productInfo2.getProductName());
                            break;
                        default:
                            break;
                    }
                    // fall through: the online account status request is handled as well
                case "getDeviceOnlineAccountStatusKey":
                    Bundle productInfoData = data.getBundle("getDeviceOnlineAccountStatusKey");
                    if (productInfoData == null) {
                        break;
                    }
                    String nodeIdForDeviceOnlineAccountStatus = productInfoData.getString("nodeId");
                    int deviceOnlineAccountStatus = nearbyneighbourSensor.getDeviceOnlineAccountStatus(nodeIdForDeviceOnlineAccountStatus);
                    productInfoData.putInt("getDeviceOnlineAccountStatusValue", deviceOnlineAccountStatus);
                    data.putBundle("getDeviceOnlineAccountStatusKey", productInfoData);
                    break;
                case "getLocalDeviceKey":
                    Device localDevice = getLocalDevice();
                    data.putParcelable("getLocalDeviceKey", localDevice);
                    break;
                case "startAutoDiscovery":
                    String packageName = data.getString("startAutoDiscovery");
                    boolean startAutoDiscoveryResult = nearbyneighbourSensor.startAutoDiscovery(packageName);
                    DMLog.i(TAG, "startAutoDiscovery:" + packageName + ",result:" + startAutoDiscoveryResult);
                    data.putBoolean("startAutoDiscoveryResult", startAutoDiscoveryResult);
                    break;
                case "stopAutoDiscovery":
                    String stopPackageName = data.getString("stopAutoDiscovery");
                    boolean stopAutoDiscoveryResult = nearbyneighbourSensor.stopAutoDiscovery(stopPackageName);
                    DMLog.i(TAG, "stopPackageName:" + stopPackageName + ",result:" + stopAutoDiscoveryResult);
                    data.putBoolean("stopAutoDiscoveryResult", stopAutoDiscoveryResult);
                    break;
                // Reads the default value of property prdSubTypeId in service baseInfo of the
                // device's product model; only a String default is returned, under
                // productSubTypeValue in the nested bundle.
                case "getProductSubTypeKey":
                    Bundle propertyData = data.getBundle("getProductSubTypeKey");
                    if (propertyData == null) {
                        break;
                    }
                    // The clientId value is read but not used.
                    propertyData.getString("clientId");
                    String prdSubTypeNodeId = propertyData.getString("nodeId");
                    ManagedDevice device = this.deviceProfileManager.getDevice(prdSubTypeNodeId);
                    if (device == null) {
                        DMLog.e(TAG, "device is null");
                        break;
                    }
                    String productId = device.getProdId();
                    PropertyModel propertyModel = DeviceProductModelGetter.getInstance().getPropertyModel(
                            productId, "baseInfo", "prdSubTypeId");
                    if (propertyModel == null) {
                        DMLog.e(TAG, "propertyModel is null");
                        break;
                    }
                    Object propDefVal = propertyModel.getDefaultValue();
                    DMLog.i(TAG, "prdSubTypeId is:" + propDefVal);
                    if (propDefVal == null || propDefVal.getClass() != String.class) {
                        DMLog.e(TAG, "propDefVal error");
                        break;
                    }
                    String prdSubTypeValue = (String) propDefVal;
                    propertyData.putString("productSubTypeValue", prdSubTypeValue);
                    data.putBundle("getProductSubTypeKey", propertyData);
                    break;
                case "getMac":
                    String nodeIdForMac = data.getString("getMac");
                    DMLog.i(TAG, "nodeIdForMac:" + PrivacyPrintUtils.getPriPrintId(nodeIdForMac));
                    ManagedDevice deviceByNodeId = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeIdForMac);
                    if (deviceByNodeId == null) {
                        DMLog.e(TAG, "device null");
                        break;
                    }
                    // For a BLE device the udid itself is returned as the mac. Otherwise, only in
                    // device mode, the BT mac from the cached or freshly fetched product info is
                    // returned; outside device mode no mac key is set at all.
                    if (DeviceUtils.isBLEDevice(deviceByNodeId)) {
                        DMLog.i(TAG, "getMac:" + PrivacyPrintUtils.getPriPrintId(deviceByNodeId.getUdid()));
                        data.putString("mac", deviceByNodeId.getUdid());
                    } else if (Utils.isInDevice()) {
                        NearbyProductInfo productInfo = DeviceInfoStorage.getProductInfo(deviceByNodeId.getUdid());
                        if (productInfo == null) {
                            productInfo = nearbyneighbourSensor.getNearbyProductInfo(nodeIdForMac);
                            DeviceInfoStorage.setProductInfo(deviceByNodeId.getUdid(), productInfo);
                        }
                        DMLog.i(TAG, "getBrMac:" + PrivacyPrintUtils.getPriPrintId(productInfo.getBtMac()));
                        data.putString("mac", productInfo.getBtMac());
                    }
                    break;
                case "getAccessMode":
                    String nodeIdForAccessMode = data.getString("getAccessMode");
                    DMLog.i(TAG, "nodeId:" + PrivacyPrintUtils.getPriPrintId(nodeIdForAccessMode));
                    ManagedDevice device2 = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeIdForAccessMode);
                    if (device2 == null) {
                        DMLog.e(TAG, "device null");
                        break;
                    }
                    NearbyProductInfo productInfo = DeviceInfoStorage.getProductInfo(device2.getUdid());
                    if (productInfo == null) {
                        productInfo = nearbyneighbourSensor.getNearbyProductInfo(nodeIdForAccessMode);
                        DeviceInfoStorage.setProductInfo(device2.getUdid(), productInfo);
                    }
                    DMLog.i(TAG, "accessMode:" + productInfo.getAccessMode());
                    // Starts at -1 and stays -1 when the access mode string is not a valid
                    // integer; for example "3" gives 3 and "abc" gives -1.
                    int accessMode = -1;
                    try {
                        accessMode = Integer.parseInt(productInfo.getAccessMode());
                    } catch (NumberFormatException numberFormatException) {
                        DMLog.e(TAG, "NumberFormatException:" + numberFormatException.getMessage());
                    }
                    data.putInt("accessMode", accessMode);
                    break;
                case "getDeviceByUdidKey":
                    DMLog.i(TAG, "getDevByUdid");
                    String udid = data.getString("getDeviceByUdidKey");
                    ManagedDevice device1 = deviceProfileManager.getDeviceByUdid(udid);

                    if (device1 != null) {
                        // The break inside try skips the failure lines below; when the device is
                        // missing or building it throws JSONException, the value key is set to
                        // null instead.
                        try {
                            data.putParcelable("getDeviceByUdidValue", device1.obtainDevice());
                            break;
                        } catch (JSONException exception) {
                            DMLog.e(TAG, "catch JSONException, e: " + exception.getMessage());
                        }
                    }

                    DMLog.e(TAG, "getDevByUdid failed");
                    data.putParcelable("getDeviceByUdidValue", null);
                    break;
                case "getDeviceByCloudidKey":
                    DMLog.i(TAG, "getDevByCloudid");
                    String cloudID = data.getString("getDeviceByCloudidKey");
                    ManagedDevice device3 = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(cloudID);

                    if (device3 != null) {
                        try {
                            data.putParcelable("getDeviceByCloudidValue", device3.obtainDevice());
                            break;
                        } catch (JSONException exception) {
                            DMLog.e(TAG, "catch JSONException, e: " + exception.getMessage());
                        }
                    }

                    DMLog.e(TAG, "getDevByCloudid failed");
                    data.putParcelable("getDeviceByCloudidValue", null);
                    break;
                case "getActiveStateKey":
                    data.putInt("getActiveState",
                            deviceProfileManager.getActiveState(data.getString("getActiveStateKey")));
                    break;
                case "getUdid":
                    Bundle udidData = data.getBundle("getUdid");
                    if (udidData == null) {
                        break;
                    }
                    // nodeId is preferred over cloudIdDataKey; when both are empty or no device
                    // matches, an empty udid string is returned.
                    String nodeIdForUdid = udidData.getString("nodeId", "");
                    String cloudIdForUdid = udidData.getString("cloudIdDataKey", "");
                    ManagedDevice deviceForUdid;
                    if (!TextUtils.isEmpty(nodeIdForUdid)) {
                        deviceForUdid = deviceProfileManager.getDevice(nodeIdForUdid);
                    } else if (!TextUtils.isEmpty(cloudIdForUdid)) {
                        deviceForUdid = deviceProfileManager.getDeviceByCloudId(cloudIdForUdid);
                    } else {
                        DMLog.i(TAG, "both nodeId and cloudId are null");
                        deviceForUdid = null;
                    }
                    String udidValue = deviceForUdid == null ? "" : deviceForUdid.getUdid();
                    DMLog.i(TAG, "getUdid:" + PrivacyPrintUtils.getPriPrintId(udidValue));
                    udidData.putString("udid", udidValue);
                    data.putBundle("getUdid", udidData);
                    break;
                case "getDeviceFeatureKey":
                    BaseBundle bundleData1 = data.getBundle("getDeviceFeatureKey");
                    if (bundleData1 != null) {
                        String udid1 = bundleData1.getString("nodeId", "");
                        String cloudId = bundleData1.getString("cloudIdDataKey", "");
                        DeviceFeature device4 = deviceProfileManager.getDeviceFeature(udid1, cloudId);
                        data.putParcelable("getDeviceFeatureValue", device4);
                    }
                    break;
                case "getShapeFeatureKey":
                    BaseBundle bundleData2 = data.getBundle("getShapeFeatureKey");
                    if (bundleData2 != null) {
                        String udid2 = bundleData2.getString("nodeId", "");
                        String cloudId = bundleData2.getString("cloudIdDataKey", "");
                        int feature = deviceProfileManager.getShapeFeature(udid2, cloudId);
                        data.putInt("getShapeFeatureValue", feature);
                    }
                    break;
                case "getDevNameByCloudIdKey":
                    String devNameByCloudId = data.getString("getDevNameByCloudIdKey", "");
                    String devName = deviceProfileManager.getDevNamePropByCidFromStorage(devNameByCloudId);
                    data.putString("getDevNameByCloudIdValue", devName);
                    break;
                case "checkCloudLinkStatusKey":
                    Bundle productCloudLinkStatusData = data.getBundle("checkCloudLinkStatusKey");
                    if (productCloudLinkStatusData == null) {
                        break;
                    }
                    String nodeIdForCheckLink = productCloudLinkStatusData.getString("nodeId");
                    ErrorCode errorCode = this.deviceProfileManager.checkDeviceCloudStatus(nodeIdForCheckLink);
                    productCloudLinkStatusData.putInt("cloudLinkStatusKey", errorCode.getErrorCode());
                    data.putBundle("checkCloudLinkStatusKey", productCloudLinkStatusData);
                    break;
                case "getPushTokenKey":
                    data.putString("getPushTokenKey", getPushToken());
                    break;
                case "checkServiceUsableKey":
                    data.putBoolean("checkServiceUsableKey", checkServiceUsable());
                    break;
                case "getAccountHashKey":
                    String userId = data.getString("getAccountHashKey");
                    String userIdHash = deviceProfileManager.getAccountHash(userId);
                    data.putString("getAccountHashValue", userIdHash);
                    break;
                case "serviceVersionKey":
                    Bundle versionKeyBundle = data.getBundle("serviceVersionKey");
                    if (versionKeyBundle == null) {
                        break;
                    }
                    // Stores the client's SDK version under its clientId and answers with service
                    // version 1 in the same nested bundle.
                    String clientId = versionKeyBundle.getString("clientId");
                    int version = versionKeyBundle.getInt("sdkVersionValue");
                    this.clientRolesManager.setSdkVersion(clientId, version);
                    versionKeyBundle.putInt("serviceVersionValue", 1);
                    data.putBundle("serviceVersionKey", versionKeyBundle);
                    break;
                case "checkSTAvailableKey":
                    // Returns one of the ST_* codes computed by checkSTAvailable.
                    data.putInt("checkSTAvailableValue", checkSTAvailable());
                    break;
                case "setDevTypeFilterKey":
                    BaseBundle setDevTypeFilterData = data.getBundle("setDevTypeFilterKey");
                    if (setDevTypeFilterData == null) {
                        DMLog.e(TAG, "inData is null");
                        break;
                    }
                    String getPackName = setDevTypeFilterData.getString("packageName");
                    String getDevTypeFlag = setDevTypeFilterData.getString("devTypeFilterInfo");
                    // Passes the package name and device-type filter string to
                    // deviceProfileManager and returns its int result under setDevTypeFilterValue.
                    int result = this.deviceProfileManager.setDevTypeFilterForNetworking(getPackName, getDevTypeFlag);
                    data.putInt("setDevTypeFilterValue", result);
                    break;
                case "getEarphoneCfgKey":
                    // Reads the earphone config from the stored device with this cloud id; a
                    // missing device stores null under getEarphoneCfgValue.
                    String cloudId = data.getString("getEarphoneCfgKey");
                    ManagedDevice deviceByCloudIdWithoutClone = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(
                            cloudId);
                    if (deviceByCloudIdWithoutClone != null) {
                        String getEarphoneCfg = deviceByCloudIdWithoutClone.getEarphoneCfg();
                        DMLog.i(TAG, "cid:" + PrivacyPrintUtils.getPriPrintId(cloudId) + "cfg:"
                                + PrivacyPrintUtils.getPriPrintStr(getEarphoneCfg));
                        data.putString("getEarphoneCfgValue", getEarphoneCfg);
                    } else {
                        DMLog.e(TAG, "dev is null");
                        data.putString("getEarphoneCfgValue", null);
                    }
                    break;
                case "getEncodeTypeValue":
                    data.putInt("getEncodeTypeValueResult",
                            DeviceUtils.getEncodeTypeValue(
                                    data.getString("getEncodeTypeValue")));
                    break;
                case "updateSTApplicationstate":
                    BaseBundle applicationStateUpdateData = data.getBundle(
                            "updateSTApplicationstate");
                    if (applicationStateUpdateData == null) {
                        break;
                    }
                    // Forwards the active flag and package name to the neighbour sensor and
                    // returns its boolean result in updateSTApplicationstateResult.
                    boolean isActive = applicationStateUpdateData.getBoolean("isActive");
                    String applicationIdForUpdate = applicationStateUpdateData.getString("packageName");
                    boolean updateStApplicationStateResult = nearbyneighbourSensor.updateSTApplicationState(isActive,
                            applicationIdForUpdate);
                    data.putBoolean("updateSTApplicationstateResult",
                            updateStApplicationStateResult);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setSimpleData(Bundle data) {
        if (data == null || data.keySet() == null) {
            DMLog.e(TAG, "setSimpleData: data is null.");
            return;
        }

        Bundle innerData;
        for (String key : data.keySet()) {
            switch (key) {
                case "setHAStatusKey":
                    DMLog.i(TAG, "setSimpleData:SET_HA_STATUS_KEY");
                    setHAStatus(data.getBoolean("setHAStatusKey"),
                            data.getInt("setHAURLKey"));
                    break;
                case "createBleConnection":
                    DMLog.i(TAG, "setSimpleData:CREATE_BLE_CONNECTION");
                    if (this.deviceProfileManager == null) {
                        DMLog.e(TAG, "onCreateBleConnection: profile manager is null");
                        data.putBoolean("createBleConnectionResult", false);
                        return;
                    }
                    innerData = data.getBundle("createBleConnection");
                    if (innerData == null) {
                        DMLog.e(TAG, "onCreateBleConnection: innerData is null");
                        data.putBoolean("createBleConnectionResult", false);
                        return;
                    }
                    // The nested bundle holds Characteristic parcelables, and a Bundle needs the
                    // class loader that knows that class before getParcelableArrayList can
                    // unparcel them.
                    innerData.setClassLoader(Characteristic.class.getClassLoader());
                    String deviceId = innerData.getString("nodeId");
                    ArrayList characteristics = innerData.getParcelableArrayList("characteristics");
                    boolean createResult = this.deviceProfileManager.createBleDevLink(deviceId, characteristics);
                    data.putBoolean("createBleConnectionResult", createResult);
                    break;
                case "closeBleConnection":
                    DMLog.i(TAG, "setSimpleData:CLOSE_BLE_CONNECTION");
                    if (this.deviceProfileManager == null) {
                        DMLog.e(TAG, "onCloseBleConnection: profile manager is null");
                        data.putBoolean("closeBleConnectionResult", false);
                        return;
                    }
                    String closeDeviceId = data.getString("closeBleConnection");
                    boolean closeResult = this.deviceProfileManager.closeBleDevLink(closeDeviceId);
                    data.putBoolean("closeBleConnectionResult", closeResult);
                    break;
                case "masterDevSelfRegisterUnregister":
                    DMLog.i(TAG, "setSimpleData:MASTER_DEV_SELF_REGISTER_UNREGISTER");
                    // Needs the device.manage permission for the role of the calling uid. For role
                    // 2, registering turns on the long MQTT connection and unregistering turns it
                    // off, before the register manager is called.
                    int uid = Binder.getCallingUid();
                    int clientRole = clientRolesManager.getClientRole(uid);

                    // check permission.
                    if (!permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:device.manage")) {
                        DMLog.e(TAG, "master dev self register and unregister, has no dmkit permission.");
                        return;
                    }
                    BaseBundle result2 = data.getBundle("masterDevSelfRegisterUnregister");
                    if (result2 == null) {
                        DMLog.e(TAG, "on masterDevSelfRegisterUnregister: innerData is null");
                        return;
                    }
                    boolean registerOrUnre = result2.getBoolean(IS_REGISTER_OR_NOT_KEY);
                    if (registerOrUnre) {
                        if (clientRole == 2) {
                            DMLog.i(TAG, "DMKit role need register as master dev, now set long mqtt connection");
                            deviceCloudClient.setMqttLongConnection(true);
                        }
                        deviceRegisterManager.selfRegisterAsMasterDev();
                    } else {
                        if (clientRole == 2) {
                            DMLog.i(TAG, "DMKit role need unregister from master dev, now unset long mqtt connection");
                            deviceCloudClient.setMqttLongConnection(false);
                        }
                        // Reads the same key as registerOrUnre; this branch runs only when that
                        // value is false, so false is passed as isReport.
                        boolean isReport = result2.getBoolean(IS_REGISTER_OR_NOT_KEY);
                        deviceRegisterManager.selfUnregisterFromMasterDev(isReport);
                    }
                    break;
                case "UpdateNearFieldSyncState":
                    BaseBundle updateNearFieldSyncState = data.getBundle("UpdateNearFieldSyncState");
                    if (updateNearFieldSyncState == null) {
                        break;
                    }
                    String packageNameForUpdateNearFieldSyncState = updateNearFieldSyncState.getString("packageName");
                    String requestForUpdateNearFieldSyncState = updateNearFieldSyncState.getString("request");
                    DMLog.i(TAG, "setSimpleData:UPDATE_NEAR_FIELD_SYNC_STATE for : " +
                            packageNameForUpdateNearFieldSyncState);
                    // Passes the request string and the caller's package name to
                    // deviceNearStateManager for near-field sync.
                    deviceNearStateManager.syncNearStateForControlCenter(requestForUpdateNearFieldSyncState,
                            packageNameForUpdateNearFieldSyncState);
                    break;
                case "setAccountCallback":
                    DMLog.i(TAG, "setSimpleData:SET_ACCOUNT_CALLBACK");
                    IBinder binder = data.getBinder("setAccountCallback");
                    // The binder is wrapped as an IAccountCallback and handed to the cloud client.
                    deviceCloudClient.setAccountCallback(IAccountCallback.Stub.asInterface(binder));
                    break;
                case "setAccountInfoKey":
                    DMLog.i(TAG, "setSimpleData:SET_ACCOUNT_INFO_KEY");
                    setAccountInfoInner(data.getString("setAccountInfoKey"));
                    break;
                case "deleteDeviceByDeviceProductType":
                    // The int is a DeviceProductType ordinal; its name is logged and the ordinal
                    // is passed to deleteDeviceByProductType.
                    int productType1 = data.getInt("deleteDeviceByDeviceProductType");
                    DMLog.i(TAG, "DELETE_DEVICE_BY_DEVICE_PRODUCT_TYPE_KEY:"
                            + DeviceProductType.get(productType1).name());
                    deviceProfileManager.deleteDeviceByProductType(productType1);
                    break;
                default:
                    DMLog.e(TAG, "unsupport convert SimpleData type");
                    break;
            }
        }
    }

    @Override
    public List<Device> getDevicesByDeviceProductType(DeviceGetRequest req) throws RemoteException {
        if (req == null) {
            DMLog.i(TAG, "getDevicesByDeviceProductType: request is null.");
            return Collections.emptyList();
        }
        int uid = Binder.getCallingUid();
        String clientId = req.getClientId();
        int clientRole = clientRolesManager.getClientRole(clientId);

        if (!permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:device.list")) {
            DMLog.i(TAG, "get deice: no permission.");
            return Collections.emptyList();
        }

        int deviceProductType = req.getParam();
        boolean withAbandonDev = req.getWithAbandonDev();
        List<Device> devices = new ArrayList();
        if (deviceProductType >= 0 && deviceProductType != DeviceProductType.Unknown.ordinal()) {
            List<ManagedDevice> managedDevices;
            if (deviceProductType == DeviceProductType.Car.ordinal()) {
                managedDevices = this.deviceProfileManager.getSpecifiedUserDevicesByProductType(deviceProductType);
            } else {
                managedDevices = this.deviceProfileManager.getDevicesByDeviceProductType(deviceProductType);
            }

            DMLog.i(TAG, "getDevice by:" + StringUtils.handlePkgName(req.getCallingPkgName())
                    + ",clntId:" + PrivacyPrintUtils.getPriPrintStr(clientId) + ",withAbandonDev:" + withAbandonDev
                    + ",deviceProductType:" + DeviceProductType.get(deviceProductType));
            if (managedDevices != null && !managedDevices.isEmpty()) {
                for (ManagedDevice device : managedDevices) {
                    if (device == null) {
                        continue;
                    }

                    try {
                        // With withAbandonDev, abandoned devices are included but the local device
                        // and devices with INVALID_ACCESS_MODE are not, and each included device
                        // is saved to DeviceInfoStorage if it is not there yet. Without it, only
                        // non-local, non-abandoned devices are returned.
                        if (withAbandonDev && !device.isLocalDevice() && device.getAccessMode() != INVALID_ACCESS_MODE) {
                            devices.add(device.obtainDevice());
                            DeviceInfoStorage.saveSpecifiedUserDeviceIfNotExistInDeviceInfoStorage(device);
                        } else if (!device.isLocalDevice() && !device.isAbandoned()) {
                            devices.add(device.obtainDevice());
                        }
                    } catch (JSONException exception) {
                        DMLog.e(TAG, "catch JSONException, e: " + exception.getMessage());
                        return Collections.emptyList();
                    }
                }
            }
        }

        DMLog.i(TAG, "devices:" + devices.size());
        return devices;
    }

    @Override
    public List<Device> getDevicesByAccessMode(DeviceGetRequest req) throws RemoteException {
        if (null == req) {
            DMLog.i(TAG, "getDevicesByDeviceProductType: request is null.");
            return Collections.emptyList();
        }
        int uid = Binder.getCallingUid();
        String clientId = req.getClientId();
        int clientRole = clientRolesManager.getClientRole(clientId);

        if (!permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:device.list")) {
            DMLog.e(TAG, "get deice: no permission.");
            return Collections.emptyList();
        }

        int accessMode = req.getParam();
        List<Device> devices = new ArrayList();
        List<ManagedDevice> managedDevices = this.deviceProfileManager.getDevicesByAccessMode(accessMode);
        DMLog.i(TAG, "getDevicesByAccessMode by:" + StringUtils.handlePkgName(req.getCallingPkgName())
                + ",clntId:" + PrivacyPrintUtils.getPriPrintStr(clientId)
                + ",accessMode:" + accessMode);

        if (managedDevices != null && !managedDevices.isEmpty()) {
            for (ManagedDevice device : managedDevices) {
                if (device == null || device.isLocalDevice()) {
                    continue;
                }

                try {
                    devices.add(device.obtainDevice());
                } catch (JSONException exception) {
                    DMLog.e(TAG, "catch JSONException, e: " + exception.getMessage());
                    return Collections.emptyList();
                }
            }
        }

        DMLog.i(TAG, "devices:" + devices.size());
        return devices;
    }

    @Override
    public void updateDevice(DeviceUpdateRequest req) throws RemoteException {
        DMLog.i(TAG, "updateDevice");
        if (null == req) {
            DMLog.e(TAG, "updateDevice: deviceUpdateRequest is invalid.");
            return;
        }

        Map<String, List<Property>> svcIdProperties = req.getSvcIdProperties();
        // fault info, successRate.
        PropertyRuntimeInfo info = new PropertyRuntimeInfo();
        info.setPkgName(StringUtils.handlePkgName(req.getCallingPkgName()));
        ManagedDevice dev = deviceProfileManager.getLocalDevice();
        // The fault info carries the local device's udid, or an empty id when there is no local
        // device, whichever node the request targets.
        info.setDevId(dev == null ? "" : dev.getUdid());
        info.setProperties(svcIdProperties);
        info.setUserId(FaultReporter.getUserId());
        FaultReporter.reportSetPropertyCallingTime(info);

        String nodeId = req.getNodeId();
        if (TextUtils.isEmpty(nodeId) || null == svcIdProperties || svcIdProperties.isEmpty()) {
            DMLog.e(TAG, "updateDevice: nodeId or updateProperties is invalid.");
            req.setErrorCode(ErrorCode.INVALID_ARGUMENT);
            return;
        }

        ErrorCode errorCode = deviceProfileManager.setProperty(
                nodeId, svcIdProperties, req.getCallingPkgName());
        req.setErrorCode(errorCode);

        // Calls on the local device are not recorded as interface calls, but the success-rate
        // record below is made for every node.
        if (!DeviceUtils.isLocalDevice(nodeId)) {
            recordInterfaceCallingInfo("updateDevice", nodeId);
        }

        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        DeviceStatisticManager.getInstance().recordSuccessRateStatisticInfo(new UserStatisticInfo.Builder()
                .setErrorCode(errorCode.getErrorCode())
                .setOperationType(UserStatisticInfo.OperationType.SET_PROPERTY)
                .setProductType(
                        device == null ? -1 : device.getDeviceProductType().ordinal())
                .setErrorDesc(errorCode.getErrorMsg())
                .setCallingPkgName(StringUtils.handlePkgName(req.getCallingPkgName()))
                .setDevType(device != null ? device.getDevType() : -1)
                .build());
    }

    @Override
    public void getDynamicalProdModel(GetDynProdModelRequest req) {
        if (null == req) {
            DMLog.e(TAG, "getDynamicalProdModel input null");
            return;
        }

        String nodeId = req.getNodeId();
        DMLog.i(TAG, "getDynModelEtl nid: " + PrivacyPrintUtils.getPriPrintId(nodeId));

        ProductModel model;
        try {
            model = productModelManager.getDynamicProductModel(nodeId, true);
        } catch (HttpsException e) {
            DMLog.e(TAG, "getDynModelEtl err: " + e.getErrorCode() + " msg: " + e.getMessage());
            req.setDynModel(null);
            req.setErrorMsg(e.getMessage());
            req.setErrorCode(e.getErrorCode());
            return;
        }

        if (model == null) {
            DMLog.e(TAG, "getDynModelEtl model null");
            req.setDynModel(null);
            req.setErrorMsg("getDynModelEtl model null");
            req.setErrorCode(ErrorCode.NO_PRODUCT_MODEL);
            return;
        }

        req.setDynModel(model);
        req.setErrorCode(ErrorCode.SUCCESS);
    }

    /**
     * Resolves the node through deviceProfileManager, so no record is made for a nodeId it does
     * not know.
     */
    private void recordInterfaceCallingInfo(String interfaceName, String nodeId) {
        recordInterfaceCallingInfo(interfaceName, deviceProfileManager.getDevice(nodeId));
    }

    /**
     * The uid recorded is that of the binder caller when run during a binder call.
     */
    private void recordInterfaceCallingInfo(String interfaceName, ManagedDevice device) {
        if (device == null) {
            return;
        }
        // record calling info.
        DeviceStatisticManager.getInstance().recordInterfaceCallingInfo(new InterfaceCallingInfo.Builder()
                .setUid(Binder.getCallingUid())
                .setNodeId(device.getNodeId())
                .setDeviceType(device.getDeviceProductType().ordinal())
                .setInterfaceName(interfaceName)
                .build());
    }

    @Override
    public void verifyDevice(VerifyDeviceRequest request) {
        DMLog.i(TAG, "verifyDevice");
        if (request == null) {
            DMLog.e(TAG, "VerifyDeviceRequest is invalid.");
            return;
        }
        String brMac = request.getBrMac();
        IVerifyCallback callback = IVerifyCallback.Stub.asInterface(request.getCallback());
        DeviceInfo deviceInfo = new DeviceInfo.Builder().build();
        deviceInfo.addConnectAddr(new ConnectAddr(ConnectType.BR, brMac));
        nearbyneighbourSensor.verifyDevice(
            MOUDLE_NAME, deviceInfo, callback);
    }

    /**
     * Records a call by product type only, with no node id; the callers in this class all pass
     * Unknown.
     */
    private void recordInterfaceCallingInfo(String interfaceName, DeviceProductType deviceProductType) {
        if (deviceProductType == null) {
            return;
        }
        // record calling info.
        DeviceStatisticManager.getInstance().recordInterfaceCallingInfo(new InterfaceCallingInfo.Builder()
                .setUid(Binder.getCallingUid())
                .setDeviceType(deviceProductType.ordinal())
                .setInterfaceName(interfaceName)
                .build());
    }

    /**
     * Looks up each event id in the given service and keeps only those found, so the result may be
     * shorter than eventIds or empty; a null id list gives an empty list.
     */
    private List<Event> getEvents(ManagedDevice device, String serviceId, List<String> eventIds) {
        if (eventIds == null) {
            DMLog.w(TAG, "invalid eventIds");
            return Collections.emptyList();
        }

        final List<Event> results = new ArrayList<>();
        eventIds.forEach(eventId -> {
            Event event = getEvent(device, serviceId, eventId);
            if (event != null) {
                results.add(event);
            }
        });
        return results;
    }

    /**
     * Returns null when the device is null, the service id is not on the device or the event id is
     * not in that service.
     */
    private Event getEvent(ManagedDevice device, String serviceId, String eventId) {
        return Optional.ofNullable(device)
                .map(targetDevice -> targetDevice.obtainService(serviceId))
                .map(svc -> svc.obtainEvent(eventId))
                .orElse(null);
    }

    /**
     * Parses the request JSON for prdId and returns its model from ProductModelStorage, asking
     * ProductModelManager only when storage has none and the network is up. Returns null when the
     * JSON is empty, has no prdId or no model is found; HttpsException from the manager goes to
     * the caller.
     */
    private ProductModel checkProdModel(String getProxyPrdId) throws HttpsException {
        String prdId;
        ProductModel getProModel = null;
        if (TextUtils.isEmpty(getProxyPrdId)) {
            return null;
        }
        prdId = getStringParaByKey(getProxyPrdId, "prdId");
        DMLog.i(TAG, "proxyRegisterDevice prdId" + prdId);
        if (!TextUtils.isEmpty(prdId)) {
            getProModel = ProductModelStorage.get(prdId);
            if (getProModel == null && ConnectivityUtils.isNetworkAvailable(context)) {
                DMLog.e(TAG, "proxyRegisterDevice checkProModel");
                getProModel = productModelManager.getProductModel(prdId, "checkProdModel");
            }
        }
        return getProModel;
    }

    @Override
    public void proxyRegisterDevice(ProxyRegisterRequest request) {
        String getProxyPrdId = request.getPara();
        IProxyOperationCallback callback = IProxyOperationCallback.Stub.asInterface(request.getCallback());
        DMLog.i(TAG, "proxyRegisterDevice enter");
        // An empty parameter is reported through the callback as FAIL; when the callback itself is
        // null, nothing is reported at all.
        if (TextUtils.isEmpty(getProxyPrdId) || callback == null) {
            DMLog.e(TAG, "proxyRegisterDevice: invalid param");
            if (callback != null) {
                try {
                    callback.onFailed(ErrorCode.FAIL.getErrorCode(), "proxyRegisterDevice: invalid param");
                } catch (RemoteException exception) {
                    DMLog.e(TAG, "proxyRegisterDevice cb exception  " + exception.getMessage());
                }
            }
            return;
        }
        ManagedDevice selfDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (selfDevice == null || TextUtils.isEmpty(selfDevice.getCloudId())) {
            DMLog.e(TAG, "self not register");
            try {
                callback.onFailed(ErrorCode.FAIL.getErrorCode(), "self not register");
            } catch (RemoteException exception) {
                DMLog.e(TAG, "proxyRegisterDevice cb exception " + exception.getMessage());
            }
            return;
        }

        try {
            String prdSubType = getStringParaByKey(getProxyPrdId, "prdSubTypeId");
            if (DEVICE_PRODUCT_SUB_TYPE_CAR.equals(prdSubType)
                    || DEVICE_PRODUCT_SUB_TYPE_THIRD_TV.equals(prdSubType)
                    || DEVICE_PRODUCT_SUB_TYPE_PRINTER.equals(prdSubType)) {
                DMLog.i(TAG, "proxyRegisterDevice car or third_tv or printer");
                /*
                 * require prdModel asynchronously
                 */
                new Thread(() -> {
                    try {
                        checkProdModel(getProxyPrdId);
                    } catch (HttpsException exception) {
                        throw new RuntimeException(exception);
                    }
                }, "DmProxyRegister").start();
                deviceRegisterManager.proxyRegisterDevice(getProxyPrdId, callback);
                return;
            }
            ProductModel getProModel = checkProdModel(getProxyPrdId);
            if (getProModel != null) {
                DMLog.i(TAG, "proxyRegisterDevice earphone");
                deviceRegisterManager.proxyRegisterDevice(getProxyPrdId, callback);
            } else {
                callback.onFailed(ErrorCode.NO_PRODUCT_MODEL.getErrorCode(), "get productModel fail");
                DMLog.e(TAG, "proxyRegisterDevice getProModel is null");
            }
        } catch (Exception exception) {
            DMLog.e(TAG, "proxyRegisterDevice getProModel exception " + exception.getMessage());
        }
    }

    @Override
    public void proxyUnregisterDevice(ProxyRegisterRequest request) {
        String getProxyPrdId = request.getPara();
        IProxyOperationCallback callback = IProxyOperationCallback.Stub.asInterface(request.getCallback());
        DMLog.i(TAG, "proxyUnregisterDevice enter");
        if (TextUtils.isEmpty(getProxyPrdId) || callback == null) {
            DMLog.e(TAG, "proxyUnregisterDevice: invalid param");
            return;
        }
        ManagedDevice selfDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (selfDevice == null || TextUtils.isEmpty(selfDevice.getCloudId())) {
            DMLog.e(TAG, "self not register");
            try {
                callback.onFailed(ErrorCode.FAIL.getErrorCode(), "self not register");
            } catch (RemoteException exception) {
                DMLog.e(TAG, "proxyUnregisterDevice cb exception " + exception.getMessage());
            }
            return;
        }
        deviceRegisterManager.proxyUnregisterDevice(getProxyPrdId, callback);
        DMLog.i(TAG, "proxyUnregisterDevice end");
    }

    /**
     * Expects a JSON object with String values for userId, accessToken and countryCode; only when
     * all three are present Strings are they passed to the cloud client. For example JSON with no
     * countryCode key reads null and is rejected. The fault reporter gets the user id before that
     * check.
     */
    public void setAccountInfoInner(String accountInfoJson) {
        DMLog.i(TAG, "setAccountInfoInner");
        if (!JsonUtils.isJsonString(accountInfoJson)) {
            DMLog.e(TAG, "setAccountInfoInner: account info is invalid");
            return;
        }

        Map accountInfoMap = JsonUtils.readMapFromJson(accountInfoJson);
        Object userId = accountInfoMap.get("userId");
        Object accessToken = accountInfoMap.get("accessToken");
        Object countryCode = accountInfoMap.get("countryCode");

        FaultReporter.setUserId((String) userId);

        if (userId == null || accessToken == null || countryCode == null
                || (userId.getClass() != String.class) || (accessToken.getClass() != String.class)
                || (countryCode.getClass() != String.class)) {
            DMLog.e(TAG, "setAccountInfoInner: useId or accessToken or countryCode is invalid.");
        } else {
            deviceCloudClient.setAccountInfoExternal((String) userId, (String) accessToken, (String) countryCode);
        }
    }

    /**
     * Forwards the HA status flag and URL index to FaultReporter.
     */
    public void setHAStatus(boolean isActive, int url) {
        FaultReporter.setHAStatus(isActive, url);
    }

    @Override
    public void subscriblePropertyMsgHandle(PropertySubRequest req) throws RemoteException {
        if (null == req) {
            DMLog.e(TAG, "regsterSub: request is invalid.");
            return;
        }

        String nodeId = req.getNodeId();
        Map propertyIdsMap = req.getRequestParams();
        if (TextUtils.isEmpty(nodeId) || null == propertyIdsMap) {
            DMLog.e(TAG, "subscriblePropertyMsgHandle: nodeId or propertyIdsMap is invalid.");
            req.setErrorCode(ErrorCode.INVALID_ARGUMENT);
            return;
        }

        String callingPkgName = req.getCallingPkgName();
        DMLog.i(TAG, "subscriblePropertyMsgHandle by:" + StringUtils.handlePkgName(callingPkgName)
                + ", propertyIdsMap:" + propertyIdsMap);
        ErrorCode retErrorCode = deviceProfileManager.subscriblePropertyMsg(
                nodeId, callingPkgName, propertyIdsMap);
        req.setErrorCode(retErrorCode);

        recordInterfaceCallingInfo("subscriblePropertyMsgHandle", nodeId);
    }

    @Override
    public void unsubscriblePropertyMsgHandle(PropertyUnsubRequest req) throws RemoteException {
        if (null == req) {
            DMLog.e(TAG, "regsterSub: request is invalid.");
            return;
        }

        String nodeId = req.getNodeId();
        Map propertyIdsMap = req.getRequestParams();
        if (TextUtils.isEmpty(nodeId) || null == propertyIdsMap) {
            DMLog.e(TAG, "unsubscriblePropertyMsgHandle: nodeId or propertyIdsMap is invalid.");
            req.setErrorCode(ErrorCode.INVALID_ARGUMENT);
            return;
        }

        String callingPkgName = req.getCallingPkgName();
        DMLog.i(TAG, "unsubscriblePropertyMsgHandle by:" + StringUtils.handlePkgName(callingPkgName)
                + ", propertyIdsMap" + propertyIdsMap);
        ErrorCode retErrorCode = deviceProfileManager.unsubscriblePropertyMsg(
                nodeId, callingPkgName, propertyIdsMap);
        req.setErrorCode(retErrorCode);

        recordInterfaceCallingInfo("unsubscriblePropertyMsgHandle", nodeId);
    }

    @Override
    public void unwatchDevice(DeviceUnwatchRequest req) throws RemoteException {
        if (null == req) {
            DMLog.e(TAG, "unwatchDevice: request is invalid.");
            return;
        }

        int uid = Binder.getCallingUid();
        int clientRole = clientRolesManager.getClientRole(uid);

        if (!permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:device.list")) {
            return;
        }

        String clientId = req.getClientId();
        if (TextUtils.isEmpty(clientId)) {
            DMLog.e(TAG, "unwatchDevice: clientId is invalid.");
            return;
        }

        clientRolesManager.removeClientRole(clientId);
        deviceObserverManager.unwatchDevice(clientId);

        recordInterfaceCallingInfo("unwatchDevice", DeviceProductType.Unknown);
    }

    @Override
    public void watchDevice(DeviceWatchRequest req) throws RemoteException {
        if (null == req) {
            DMLog.e(TAG, "watchDevice: request is invalid.");
            return;
        }

        String clientId = req.getClientId();
        IBinder callback = req.getCallback();
        String callingPkgName = req.getPkgName();
        // A missing package name is replaced with an empty string before it reaches the observer
        // manager.
        if (TextUtils.isEmpty(callingPkgName)) {
            callingPkgName = "";
        }

        if (TextUtils.isEmpty(clientId) || null == callback) {
            DMLog.e(TAG, "watchDevice: clientId or callback is invalid.");
            return;
        }

        clientRolesManager.setClientRole(clientId, req.getRole());

        int uid = Binder.getCallingUid();
        int pid = Binder.getCallingPid();
        int clientRole = clientRolesManager.getClientRole(uid);

        // check permission.
        if (!permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:device.list")) {
            return;
        }

        if (clientRole != 2
                && !permissionChecker.allowToAccessCloudDeviceManagerService(uid, pid)) {
            return;
        }

        deviceObserverManager.watchDevice(clientId, callback, callingPkgName);

        recordInterfaceCallingInfo("watchDevice", DeviceProductType.Unknown);
    }

    @Override
    public void refreshDevice(DeviceRefreshRequest req) throws RemoteException {
        DMLog.i(TAG, "refreshDevice");
        if (null == req) {
            DMLog.e(TAG, "refreshDevice: refreshRequest is invalid.");
            return;
        }

        String clientId = req.getClientId();
        int uid = Binder.getCallingUid();
        int clientRole;

        if (!TextUtils.isEmpty(clientId)) {
            clientRole = clientRolesManager.getClientRole(clientId);
        } else {
            clientRole = clientRolesManager.getClientRole(uid);
        }

        if (!permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:device.list")) {
            return;
        }

        if (clientRole == 2) {
            HonorAccount honorAccount = deviceCloudClient.getHonorAccount();
            if (honorAccount == null) {
                return;
            }

            if (!honorAccount.isValid()) {
                honorAccount.syncRefreshToken();
            }

            String userId = honorAccount.getUserId();
            String accessToken = honorAccount.getAccessToken();
            String userName = honorAccount.getUserName();
            // Account info is pushed to the cloud client only when both the user id and access
            // token are present; otherwise the refresh below still runs.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken)) {
                if (!deviceCloudClient.isMagicLinkConnected()) {
                    SimpleSettableFuture<Boolean> future = new SimpleSettableFuture<>();
                    deviceCloudClient.connectMagicLinkForDMKit(future);
                    try {
                        future.getOrThrow(3L, TimeUnit.SECONDS);
                    } catch (RuntimeException rte) {
                        DMLog.e(TAG, "bind magic link for DMKit failed: " + rte.getMessage());
                        return;
                    }
                }
                deviceCloudClient.initHttpsProxy();
                deviceCloudClient.setAccountInfo(userId, accessToken, userName);
            }
        }

        int operator = req.getOperator();
        DMLog.i(TAG, "refreshDevice: operator: " + operator);
        IDeviceRefreshCallback callback = IDeviceRefreshCallback.Stub.asInterface(req.getCallback());
        String nodeId = req.getNodeId();
        // Operator 0 refreshes all cloud devices, 1 the given node, 2 the given third-party node;
        // any other value refreshes nothing but is still recorded.
        switch (operator) {
            case 0:
                this.deviceProfileManager.refreshCloudDevicesStatus(callback);
                break;
            case 1:
                this.deviceProfileManager.refreshCloudDeviceStatus(nodeId, callback);
                break;
            case 2:
                this.deviceProfileManager.refreshThirdCloudDeviceStatus(nodeId, callback);
                break;
            default:
                break;
        }
        recordInterfaceCallingInfo("refreshDevice", nodeId);
    }

    /**
     * Always returns an empty string.
     */
    public String getPushToken() {
        DMLog.i(TAG, "getPushToken");
        return "";
    }

    /**
     * Reports whether DeviceProfileManager has its local device ready.
     */
    public boolean checkServiceUsable() {
        boolean isLocalDeviceReady = deviceProfileManager.isLocalDeviceReady();
        DMLog.i(TAG, "checkSvcUsable:" + isLocalDeviceReady);
        return isLocalDeviceReady;
    }

    /**
     * Fixed map from product type to product id for the six types listed; any other type gives an
     * empty string, which getDeviceProductModelInner treats as failure.
     */
    private String getProductIdByProductType(DeviceProductType type) {
        String productId;
        switch (type) {
            case TV:
                productId = "L007";
                break;
            case PC:
                productId = "O001";
                break;

            case Pad:
                productId = "L006";
                break;

            case Phone:
                productId = "N001";
                break;

            case Third_Mac_PC:
                productId = "O002";
                break;

            case Third_Win_PC:
                productId = "O003";
                break;

            default:
                productId = "";
                DMLog.e(TAG, "unsupport convert product type " + type);
                break;
        }
        return productId;
    }

    /**
     * Returns the string under key in the JSON text, or an empty string when the text is not valid
     * JSON or lacks the key; for example {"prdId":"X"} with key prdSubTypeId gives "".
     */
    private String getStringParaByKey(String prodId, String key) {
        String tmp;
        try {
            JSONObject jsonObject = new JSONObject(prodId);
            tmp = jsonObject.getString(key);
        } catch (JSONException exception) {
            DMLog.i(TAG, "getString " + key + " JSONException: " + exception.getMessage());
            tmp = "";
        }
        return tmp;
    }

    /**
     * Decides ST support from the account's cached country code: no account or no country code
     * gives -3 (or -2 when the network is down), and a failed URL lookup gives -2 when the network
     * is down and -1 otherwise. Only a successful URL lookup for that country gives 0.
     */
    public int checkSTAvailable() {
        String countryCodeType;
        long elapsed;
        HonorAccount honorAccount = deviceCloudClient.getHonorAccount();
        if (honorAccount == null) {
            DMLog.e(TAG, "getHonorAccount failed");
            return ST_GET_COUNTRYCODE_ERROR_STATUS;
        }
        String t2 = TimeUtils.getCurrentTime();
        countryCodeType = honorAccount.getCachedCountryCode(context);
        if (TextUtils.isEmpty(countryCodeType)) {
            if (!ConnectivityUtils.isNetworkAvailable(context)) {
                DMLog.e(TAG, "getCachedCountryCode, network is unavailable");
                return ST_NETWORK_UNAVAILIABLE_STATUS;
            }
            // The elapsed seconds from before the cached-country-code read to here go into the
            // fault report; for example reads at 10:00:00 and 10:00:05 give 5.
            String t3 = TimeUtils.getCurrentTime();
            elapsed = TimeUtils.getTimeGapInSecond(t2, t3);
            FaultInfo info = new FaultInfo.Builder().setModuleName("CloudDeviceManagerServiceCore").setFunctionName("checkSTAvailable").setErrorDesc("getCachedCountryCode failed, time: " + elapsed).build();
            FaultReporter.reportRuntimeFault(info);
            DMLog.e(TAG, "getCachedCountryCode failed, timeout:  " + elapsed);
            return ST_GET_COUNTRYCODE_ERROR_STATUS;
        }
        boolean ret = Configuration.getInstance().getGrsUrlbyCountryCode(
                context, countryCodeType, TCIS_GRS_SERVICE_NAME);
        if (!ret) {
            if (!ConnectivityUtils.isNetworkAvailable(context)) {
                DMLog.e(TAG, "network is unavailable");
                return ST_NETWORK_UNAVAILIABLE_STATUS;
            }
            DMLog.e(TAG, "not get url by country code");
            return ST_NOT_SUPPORT_STATUS;
        }
        DMLog.i(TAG, "getGrsUrlbyCountryCode success");
        return ST_SUPPORT_STATUS;
    }

    @Override
    public void setDeviceNickName(DeviceNameUpdateRequest deviceNameUpdateRequest) throws RemoteException {
        DMLog.i(TAG, "setDeviceNickName");
        if (null == deviceNameUpdateRequest) {
            DMLog.e(TAG, "setDeviceNickName: deviceUpdateRequest is invalid.");
            return;
        }

        String cloudId = deviceNameUpdateRequest.getCloudId();
        String devName = deviceNameUpdateRequest.getDevName();
        if (TextUtils.isEmpty(cloudId) || TextUtils.isEmpty(devName)) {
            DMLog.e(TAG, "cloudId or devName is invalid.");
            return;
        }

        ErrorCode resultErrorCode = deviceProfileManager.setDeviceNickName(cloudId, devName);
        deviceNameUpdateRequest.setErrorCode(resultErrorCode);
    }

    @Override
    public void setEarphoneCfg(String cloudId, String earphoneCfg) throws RemoteException {
        deviceCloudClient.setEarphoneCfg(cloudId, earphoneCfg);
    }

    @Override
    public int bindPeerDevice(BindPeerDeviceRequest request) {
        IBindPeerDeviceCallback callback = IBindPeerDeviceCallback.Stub.asInterface(request.getCallback());
        String packageMaster = request.getModuleName();
        String bindInfo = request.getBindInfo();
        DMLog.i(TAG, "bindPeerDevice moduleName:" + packageMaster);
        return nearbyneighbourSensor.bindDeviceWithPin(packageMaster, bindInfo, callback);
    }

    @Override
    public int cancelBindPeerDevice(String udid, String moduleName) {
        DMLog.i(TAG, "cancelBindPeerDevice moduleName:" + moduleName
                + " udid:" + PrivacyPrintUtils.getPriPrintId(udid));
        return nearbyneighbourSensor.cancelBindDevice(udid, moduleName);
    }

    @Override
    public String checkBindInfo(String bindInfo) {
        DMLog.i(TAG, "checkBindInfo");
        return nearbyneighbourSensor.checkBindInfo(bindInfo);
    }

    @Override
    public void getEvents(EventGetRequest request) throws RemoteException {
        DMLog.i(TAG, "getEvents");
        if (null == request) {
            DMLog.e(TAG, "getEvents: request is invalid.");
            return;
        }

        int uid = Binder.getCallingUid();
        int clientRole = clientRolesManager.getClientRole(uid);
        if (!permissionChecker.hasDMKitPermission(uid, clientRole, "urn:hihonor:hcs:dm:profile.read")) {
            return;
        }

        String nodeId = request.getNodeId();
        Map<String, List<Event>> requestParams = request.getServiceIdEventsMap();
        Map<String, List<String>> serviceIdEventIdsMap = request.getServiceIdEventIdsMap();

        ManagedDevice device = deviceProfileManager.getDevice(nodeId);
        if (device == null) {
            DMLog.w(TAG, "getEvents:no such device in storage");
            return;
        }

        for (Map.Entry<String, List<String>> entry : serviceIdEventIdsMap.entrySet()) {
            List<String> eventIds = entry.getValue();
            final List<Event> events = getEvents(device, entry.getKey(), eventIds);
            requestParams.put(entry.getKey(), events);
        }
        recordInterfaceCallingInfo("getEvents", nodeId);
    }

    @Override
    @Nullable
    public Property getSubDevType(String cloudId, String serviceId, String propertyId) throws RemoteException {

        if (!DataValidUtils.isServiceIdValid(serviceId) && !DataValidUtils.isPropertyIdValid(propertyId)) {
            throw new RuntimeException("invalid argument");
        }

        try {
            DMLog.i(TAG, "getSubDevType start");
            /*
             * according to cloudId get subdevice
             */
            ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByCloudId(cloudId);
            Service service = null;
            if (managedDevice != null) {
                service = managedDevice.obtainService(serviceId);
            }

            /*
             * not found locally, obtain it from the cloud
             */
            if (service == null) {
                DMLog.w(TAG, "obtainService is null, Attempt to obtain from the cloud");
                ManagedDevice cloudDevice = null;
                try {
                    cloudDevice = this.deviceCloudClient.getDevice(cloudId, "getSubDevType");
                } catch (HttpsException e) {
                    throw new RuntimeException(e);
                }
                if (cloudDevice == null) {
                    DMLog.e(TAG, "device from cloud is null");
                    return null;
                } else {
                    service = cloudDevice.obtainService(serviceId);
                    if (service == null) {
                        DMLog.e(TAG, "getSubDevType from cloud is null");
                        return null;
                    }
                }
            }

            Property subService = service.obtainProperty(propertyId);
            if (subService == null) {
                DMLog.e(TAG, "obtainProperty from cloud is null ");
                return null;
            } else {
                DMLog.i(TAG, "getSubDevType success propertyVal is " + subService.getPropertyValue());
                return subService;
            }
        } catch (RuntimeException e) {
            DMLog.printStackTrace(TAG, e);
        }

        return null;
    }

    @Override
    public void reportSubDevType(ReportSubDevTypeRequest request) throws RemoteException {
        String serviceId = request.getServiceId();
        String propertyId = request.getPropertyId();
        String val = request.getVal();
        if (!DataValidUtils.isServiceIdValid(serviceId) && !DataValidUtils.isPropertyIdValid(propertyId)) {
            DMLog.i(TAG, "invalid argument");
            return;
        }

        List<Service> services = new ArrayList<>();
        List<Property> properties = new ArrayList<>();
        Service service = new Service(serviceId);
        properties.add(new Property(propertyId, val));
        service.setProperties(properties);
        services.add(service);

        IReportSubDevTypeCallback callback = IReportSubDevTypeCallback.Stub.asInterface(request.getCallback());
        if (null == callback) {
            DMLog.i(TAG, "callback invalid");
            return;
        }

        String cloudId = request.getCloudId();
        long reportId = PropertyUtils.generateReportId();
        DMLog.i(TAG, "services size[" + services.size() + "]services[" + services.toString() + "]");
        SubDevTypeReportMessage message = new SubDevTypeReportMessage(cloudId, services, callback, reportId);
        MessageCenter.getDefault().post(message);
    }

    @Override
    public void setOfflineDelayTime(String nodeId, long delayTimeMs) throws RemoteException {
        if (TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "nodeId is invalid.");
            return;
        }
        DMLog.i(TAG, "nodeId:" + PrivacyPrintUtils.getPriPrintId(nodeId) + " setOfflineDelayTime: " + delayTimeMs);
        nearbyneighbourSensor.setOfflineDelayTime(nodeId, delayTimeMs);
    }

    @Override
    public void wakeUpDevice(DeviceWakeUpRequest req) throws RemoteException {
        try {
            DMLog.i(TAG, "wakeUpDevice");
            if (req == null) {
                DMLog.e(TAG, "wakeUpDevice: request is null.");
                return;
            }

            String nodeId = req.getNodeId();
            if (TextUtils.isEmpty(nodeId)) {
                DMLog.e(TAG, "wakeUpDevice: nodeId is invalid.");
                return;
            }

            deviceWakeUpManager.wakeUpDevice(nodeId, IRemoteCallableFuture.Stub.asInterface(req.getFuture()));
            recordInterfaceCallingInfo("wakeUpDevice", nodeId);
        } catch (RuntimeException rte) {
            DMLog.printStackTrace(TAG, rte);
        }
    }

    @Override
    public void readCharacteristic(CharacteristicReadRequest req) {
        try {
            DMLog.i(TAG, "readCharacteristic");
            if (req == null) {
                DMLog.e(TAG, "readCharacteristic: request is null, return");
                return;
            }

            deviceProfileManager.readCharacteristic(req.getNodeId(), req.getCharacteristic(),
                    IRemoteCallableFuture.Stub.asInterface(req.getFuture()));
        } catch (RuntimeException rte) {
            DMLog.printStackTrace(TAG, rte);
        }
    }

    @Override
    public void writeCharacteristic(CharacteristicWriteRequest req) {
        try {
            DMLog.i(TAG, "writeCharacteristic");
            if (req == null) {
                DMLog.e(TAG, "writeCharacteristic: request is null, return");
                return;
            }
            ErrorCode result = this.deviceProfileManager.writeCharacteristic(req.nodeId, req.characteristic, req.data);
            DMLog.i(TAG, "writeCharacteristic: result is: " + result);
            req.setResult(result);
        } catch (RuntimeException rte) {
            DMLog.printStackTrace(TAG, rte);
        }
    }

}
