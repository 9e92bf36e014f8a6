/*
 * Gives apps a synchronous client API over a Binder link to a remote device-management service,
 * covering devices, properties, events, actions, OTA, BLE links, accounts and observers. connect
 * opens a RemoteServiceConnection whose listener stores the IDeviceManager proxy under the write
 * lock, starts the DeviceWatcher and queries the service version; onDestroyed and disconnect clear
 * that proxy. Most remote operations take the read lock and fail with SERVICE_NOT_CONNECT when no
 * proxy is stored. Otherwise they send a request object or Bundle and read the results back from
 * it after the call. Observers go to the watcher, and callbacks run on the thread pool that
 * connect creates and disconnect shuts down.
 */
package com.hihonor.devicemanager;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.devicemanager.callback.AccountCallbackImpl;
import com.hihonor.devicemanager.callback.AccountLogoutCallbackImpl;
import com.hihonor.devicemanager.callback.DeleteCallbackImpl;
import com.hihonor.devicemanager.callback.DeviceRefreshCallbackImpl;
import com.hihonor.devicemanager.callback.ReportSubDevTypeCallbackImpl;
import com.hihonor.devicemanager.client.RemoteServiceConnection;
import com.hihonor.devicemanager.device.AccountLogoutRequest;
import com.hihonor.devicemanager.device.CharacteristicReadRequest;
import com.hihonor.devicemanager.device.CharacteristicWriteRequest;
import com.hihonor.devicemanager.device.DeviceControlRequest;
import com.hihonor.devicemanager.device.DeviceDeleteRequest;
import com.hihonor.devicemanager.device.DeviceGetRequest;
import com.hihonor.devicemanager.device.DeviceRefreshRequest;
import com.hihonor.devicemanager.device.DeviceUpdateRequest;
import com.hihonor.devicemanager.device.DeviceWakeUpRequest;
import com.hihonor.devicemanager.device.DeviceWatcher;
import com.hihonor.devicemanager.device.GetDynProdModelRequest;
import com.hihonor.devicemanager.observer.DynamicProductModelObserver;
import com.hihonor.devicemanager.device.EventGetRequest;
import com.hihonor.devicemanager.device.IDeviceManager;
import com.hihonor.devicemanager.device.PropertyGetRequest;
import com.hihonor.devicemanager.device.PropertySubRequest;
import com.hihonor.devicemanager.device.PropertyUnsubRequest;
import com.hihonor.devicemanager.device.ReportSubDevTypeRequest;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.DeviceServiceObserver;
import com.hihonor.devicemanager.observer.ProductModelObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.devicemanager.ota.OTAUpdaterFactory;
import com.hihonor.devicemanager.ota.OtaControlRequest;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.IConnectBindUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.UserUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

/**
 * desc 设备管理器
 */
public class DeviceManager {
    /**
     * Sent to the service as sdkVersionValue during exchangeVersion, together with clientID, so
     * the service can see which client API level is calling.
     */
    public static final int SDK_VERSION = 1;
    /**
     * 全量刷新
     */
    public static final int FULL_CLOUD_REFRESH = 0;
    /**
     * 局部刷新
     */
    public static final int DEFINE_DEVICE_CLOUD_REFRESH = 1;
    /**
     * 第三方跨OEM刷新
     */
    public static final int DEFINE_DEVICE_THIRD_CLOUD_REFRESH = 2;

    /**
     * 端侧操作
     */
    public static final int IN_DEVICE = 0;
    /**
     * 云侧操作
     */
    public static final int OUT_DEVICE = 1 << 4;

    /**
     * 获取自己端侧属性
     */
    public static final int GET_PROPERTIES = 0;
    /**
     * 获取自己的上报属性
     */
    public static final int GET_ALL_REPORTED_PROPERTIES = 1;

    /**
     * 角色标识
     */
    public static final int ST_ROLE = 0;
    /**
     * 角色标识
     */
    public static final int ODYSSEY_ROLE = 1 << 8;
    /**
     * 角色标识
     */
    public static final int DMKIT_ROLE = 2 << 8;

    /**
     * 环境
     */
    public static final int RELEASE_ENV = 1;
    /**
     * 环境
     */
    public static final int PRE_ENV = 2;
    /**
     * 环境
     */
    public static final int TEST_ENV = 3;

    /**
     * 环境
     */
    public static final int DEBUG_ENV = 4;

    /**
     * hcsl dev 环境
     */
    public static final int HCSL_ENV = 5;
    /**
     * local 环境
     */
    public static final int LOCAL_ENV = 6;

    /**
     * 更新HA 正式环境地址
     */
    public static final int HA_RELEASE_URL = 1;
    /**
     * 更新HA 预发布环境地址
     */
    public static final int HA_PRE_RELEASE_URL = 2;
    /**
     * 更新HA 测试环境地址
     */
    public static final int HA_TEST_URL = 3;

    /**
     * 荣耀账号登出标识
     */
    public static final String IS_HONOR_ID_LOGOUT_KEY = "isHonorIdLogout";
    /**
     * 主设备注册标识
     */
    public static final String IS_REGISTER_OR_NOT_KEY = "isRegisterOrNot";
    public static final String TAG = "DeviceManager";
    public static final String DEFAULT_PKG_NAME = "com.hihonor.iconnect";
    /**
     * Service action handed to RemoteServiceConnection together with the resolved package name; it
     * names the service the connection targets.
     */
    public static final String DEVICE_MANAGER_SERVICE =
            "com.hihonor.devicemanager.CLOUD_DEVICE_MANAGER_SERVICE";
    /**
     * Guards remote and serviceVersion. Only the connection listener and clearRemoteRef take the
     * write lock, to swap the proxy. The remote calls in this class hold the read lock, so many
     * calls may run at once but none overlaps a swap, and no call sees the proxy replaced partway
     * through.
     */
    public final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * 客户端全局唯一Id
     */
    public final String clientID = UUID.randomUUID().toString();
    /**
     * Supplies the calling package name that many requests carry, the user-unlock check in
     * connect, and the PackageManager used for the Bluetooth permission check.
     */
    public final Context context;
    /**
     * Opens and closes the link to the service; the listener it receives from connect reports when
     * the binder arrives and when it goes away.
     */
    public final RemoteServiceConnection connection;
    /**
     * Receives the observer registrations made through this manager. It is started with the proxy
     * when the link is established and stopped on disconnect, and it is also given the
     * service-ready callback and the executor.
     */
    public final DeviceWatcher watcher;
    /**
     * Makes selfRegisterAsMasterDev and selfUnregisterFromMasterDev idempotent per manager
     * instance: the flag is flipped atomically before the remote call and flipped back if no proxy
     * is connected.
     */
    public final AtomicBoolean registeredAsMasterDev = new AtomicBoolean(false);
    /**
     * Creates the OTAUpdater objects handed out by getOtaUpdater; disconnect clears its updaters.
     */
    public final OTAUpdaterFactory otaUpdaterFactory = new OTAUpdaterFactory();
    /**
     * When true, which is the default, the methods guarded by Utils.isMainThread reject calls made
     * on the main thread with NOT_ALLOW_IN_MAIN_THREAD_ERROR; setMainThreadCheckStatus changes it.
     */
    public final AtomicBoolean isCheckMainThread = new AtomicBoolean(true);
    /**
     * Created afresh by each accepted connect and shut down by disconnect. Callback wrappers and
     * the watcher are given this pool, and it stays null until the first accepted connect.
     */
    public ExecutorService executorService;
    /**
     * Binder proxy to the service, null while disconnected. It is written only under the write
     * lock and read under the read lock, and methods that call into it first check it for null and
     * throw SERVICE_NOT_CONNECT.
     */
    public IDeviceManager remote;
    // 0: means invalid code
    public int serviceVersion = 0;

    /**
     * Run in which debug/release environment/cut/fold [role,env flags]
     *switch role: ST_ROLE，ODYSSEY_ROLE
     *switch env: DEBUG_ENV，RELEASE_ENV
     */
    public DeviceManager(Context context, int flags) {
        // Passes an empty country code, the same default that the connect overloads use.
        this(context, flags, "");
    }

    public DeviceManager(Context context, int flags, String iso3) {
        DMLog.i(TAG, "set flags:" + flags + ", countryCode: " + iso3);
        this.context = context;
        // role is taken from bits 8-11, environment from bits 4-7
        int roleType = (flags >> 8) & 0x0F;
        // Example: flags = ODYSSEY_ROLE | OUT_DEVICE = 256 + 16 = 272 gives roleType 1 and
        // envirType 1. flags = RELEASE_ENV = 1 gives 0 and 0, because the environment constants 1
        // to 6 sit in the low four bits, which neither value reads.
        int envirType = (flags >> 4) & 0x0F;
        // Only envirType decides this argument: zero (IN_DEVICE) passes true, and any other value,
        // such as OUT_DEVICE, passes false.
        String packageName = IConnectBindUtils.getPackageName(context, envirType == 0);
        // The full flags word, low environment bits included, and the country code go to the
        // connection unchanged.
        this.connection = new RemoteServiceConnection(context, packageName, DEVICE_MANAGER_SERVICE,
                flags, iso3);
        // The watcher is tied to this client's random clientID and to the decoded role.
        this.watcher = new DeviceWatcher(clientID, roleType);
    }

    /**
     * DeviceManager
     */
    public DeviceManager(Context context) {
        // Uses RELEASE_ENV as the whole flags word, so the role and environment fields both decode
        // to 0.
        this(context, RELEASE_ENV);
    }

    /**
     * 连接服务
     *
     * @return Result of whether the connection was successful. True if successful
     */
    public boolean connect() {
        // Connects with an empty country code and callbacks that only log.
        return connect("");
    }

    /**
     * 连接服务
     *
     * @param iso3 国家码
     * @return Result of whether the connection was successful. True if successful
     */
    public boolean connect(String iso3) {
        // Both connection callbacks only log, and the ready callback passed alongside them is an
        // empty lambda.
        return connect(new ServiceConnectCallback() {
            @Override
            public void onConnect() {
                DMLog.i(TAG, "connect successfully.");
            }

            @Override
            public void onDisconnect() {
                DMLog.i(TAG, "disconnect.");
            }
        }, () -> {
        }, iso3);
    }

    /**
     * 连接服务
     *
     * @param callback Connect the service callback.
     * @return Result of whether the connection was successful. True if successful
     */
    public boolean connect(ServiceConnectCallback callback) {
        // Adds the empty country code and then a no-op ready callback through the next overload.
        return connect(callback, "");
    }

    /**
     * 连接服务
     *
     * @param callback Connect the service callback
     * @param iso3 Cuntry code
     * @return Result of whether the connection was successful. True if successful
     */
    public boolean connect(ServiceConnectCallback callback, String iso3) {
        // Fills in a no-op ready callback so that the full overload receives a non-null one.
        return connect(callback, () -> {
        }, iso3);
    }

    /**
     * 连接服务
     *
     * @param callback      Connect the service callback
     * @param readyCallback Service ready callback
     * @return Result of whether the connection was successful. True if successful
     */
    public boolean connect(ServiceConnectCallback callback, ServiceReadyCallback readyCallback) {
        // Adds the empty country code and reaches the full overload.
        return connect(callback, readyCallback, "");
    }

    /**
     * 连接服务
     *
     * @param callback      Connect the service callback
     * @param readyCallback Service ready callback
     * @param iso3          Cuntry code
     * @return Result of whether the connection was successful. True if successful
     */
    public boolean connect(ServiceConnectCallback callback, ServiceReadyCallback readyCallback,
            String iso3) {
        // A locked user causes rejection before anything is created: no thread pool, no listener,
        // and the connection is not opened. A false result here therefore leaves nothing to undo.
        if (!UserUtils.isUserUnlocked(context)) {
            DMLog.w(TAG, "user not unlock. this connection will be rejected");
            return false;
        }
        // A new pool is built on each accepted call. The listener below reads this field each time
        // it runs, so it posts to whichever pool is current.
        executorService = Executors.newCachedThreadPool();

        RemoteServiceConnection.Listener listener =
                new RemoteServiceConnection.Listener() {
                    @Override
                    public void onEstablished(IBinder binder) {
                        // With a null binder nothing is stored and onConnect is not posted, so the
                        // manager stays disconnected until a later establish.
                        if (binder == null) {
                            DMLog.e(TAG, "binder is null in onEstablished");
                            return;
                        }
                        // Storing the proxy, starting the watcher and querying the version all
                        // happen under the write lock, so no read-locked call runs against a
                        // half-set-up link. exchangeVersion takes the read lock inside it.
                        // ReentrantReadWriteLock lets the write-lock holder also acquire the read
                        // lock, so this does not block.
                        runWithWriteLock(() -> {
                            remote = IDeviceManager.Stub.asInterface(binder);
                            // The ready callback and executor are given to the watcher before
                            // start, so both are in place when start runs.
                            watcher.setServiceReadyCallback(readyCallback);
                            watcher.setExecutorService(executorService);
                            watcher.start(remote);
                            try {
                                // serviceVersion is 0 here on a fresh or re-established link,
                                // because onDestroyed and clearRemoteRef reset it, so the service
                                // is actually queried. A failure is only logged and leaves the
                                // version at 0, so a later exchangeVersion call queries again.
                                exchangeVersion();
                            } catch (DeviceException e) {
                                DMLog.e(TAG, "exchangeVersion failed: " + e.getErrorCode());
                            }
                        });
                        // onConnect is posted after the write lock is released, so the callback
                        // can call read-locked methods such as setAccountInfo without waiting on
                        // this thread. It is skipped once disconnect has shut the pool down.
                        if (callback != null && !executorService.isShutdown()) {
                            executorService.execute(callback::onConnect);
                        }
                    }

                    @Override
                    public void onDestroyed() {
                        // The ready callback is dropped before the proxy is cleared, so nothing is
                        // reported as ready for a link that has gone.
                        watcher.setServiceReadyCallback(null);
                        // Resetting serviceVersion together with the proxy makes exchangeVersion
                        // ask the next service instance instead of returning the old cached value.
                        runWithWriteLock(() -> {
                            remote = null;
                            serviceVersion = 0;
                        });
                        if (callback != null && !executorService.isShutdown()) {
                            executorService.execute(callback::onDisconnect);
                        }
                    }
                };
        // True means the connection accepted the request, not that the service is reachable yet;
        // the binder arrives later through onEstablished.
        return connection.open(listener, iso3);
    }

    /**
     * 连接服务，连接成功后设置账号信息
     *
     * @param callback       服务连接回调
     * @param resultCallback 服务就绪/连接失败回调
     * @param accountId      账号信息，为空时不设置
     * @return 连接请求是否被接受
     */
    public boolean connect(DeviceConnectionCallback callback, ConnectResultCallback<Boolean> resultCallback,
            String accountId) {
        // Adapts the account-aware callback shapes onto the full connect overload, with an empty
        // country code.
        boolean accepted = connect(new ServiceConnectCallback() {
            @Override
            public void onConnect() {
                // The account is set on the pool thread where onConnect runs, after the proxy has
                // been stored. A failure is logged, and the caller's onServiceConnect still runs.
                if (accountId != null && !accountId.isEmpty()) {
                    try {
                        setAccountInfo(accountId);
                    } catch (DeviceException e) {
                        DMLog.e(TAG, "set account on connect failed: " + e.getErrorCode());
                    }
                }
                if (callback != null) {
                    callback.onServiceConnect();
                }
            }

            @Override
            public void onDisconnect() {
                if (callback != null) {
                    callback.onServiceDisConnect();
                }
            }
        }, () -> {
            // Readiness is reported as onSuccess(true). This lambda is given to the watcher as its
            // service-ready callback, so the watcher decides when it fires.
            if (resultCallback != null) {
                resultCallback.onSuccess(true);
            }
        }, "");
        // Only a synchronous rejection, such as a locked user, is turned into onFail; later loss
        // of the link goes to onServiceDisConnect instead.
        if (!accepted && resultCallback != null) {
            resultCallback.onFail(String.valueOf(ErrorCode.SERVICE_NOT_CONNECT), "connect rejected");
        }
        return accepted;
    }

    /**
     * 从云端同步设备配置（刷新全部设备）
     */
    public void syncDeviceConfig() {
        // refreshDevices(0) is a FULL_CLOUD_REFRESH with no callback. Its errors, including the
        // main-thread rejection when that check is on, are only logged, so this method does not
        // throw DeviceException.
        try {
            refreshDevices(0);
        } catch (DeviceException e) {
            DMLog.e(TAG, "syncDeviceConfig failed: " + e.getErrorCode());
        }
    }

    /**
     * Does the same reset as onDestroyed. disconnect runs it off the calling thread because taking
     * the write lock waits for every read-locked call in flight to finish.
     */
    private void clearRemoteRef() {
        runWithWriteLock(() -> {
            remote = null;
            serviceVersion = 0;
        });
    }

    /**
     * 退出登录接口
     *
     * @param callback accountlogout callback
     * @throws DeviceException DeviceException
     */
    public void accountLogout(AccountLogoutCallback callback)
            throws DeviceException {
        // The logout request carries a callback wrapper built with the current pool; the remote
        // call itself returns no result.
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            AccountLogoutRequest request = new AccountLogoutRequest();
            request.setCallback(new AccountLogoutCallbackImpl(callback,
                    executorService));
            remote.accountLogout(request);
        });
    }

    /**
     * checkCloudLinkStatus
     *
     * @param nodeId nodeId
     * @return ErrorCode
     * @throws DeviceException DeviceException
     */
    public ErrorCode checkCloudLinkStatus(String nodeId) throws DeviceException {
        // The query goes as a nested bundle under checkCloudLinkStatusKey, and the answer is read
        // back from the same key after the call. If no bundle is there, the result is FAIL. A
        // missing cloudLinkStatusKey defaults to FAIL's numeric code before ErrorCode.getStatus
        // maps it.
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle data = new Bundle();
            final String key = "checkCloudLinkStatusKey";
            Bundle checkCloudLinkStatusKey = new Bundle();
            checkCloudLinkStatusKey.putString("nodeId", nodeId);
            data.putBundle(key, checkCloudLinkStatusKey);
            remote.getSimpleData(data);
            Bundle retData = data.getBundle(key);
            if (retData == null) {
                DMLog.i(TAG, "checkCloudLinkStatus: retData is null");
                return ErrorCode.FAIL;
            }
            return ErrorCode.getStatus(retData.getInt("cloudLinkStatusKey",
                    ErrorCode.FAIL.getErrorCode()));
        });
    }

    /**
     * check service usable, do not notify observer
     *
     * @return return true when service usable, or false
     * @throws DeviceException throw this when service is not connected
     */
    public boolean checkServiceUsable() throws DeviceException {
        // The flag is pre-set to false, so a service that leaves it untouched reads as unusable; a
        // null result from the lambda is also treated as false.
        Boolean result = runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle bundle = new Bundle();
            final String checkServiceUsableKey = "checkServiceUsableKey";
            bundle.putBoolean(checkServiceUsableKey, false);
            remote.getSimpleData(bundle);
            return bundle.getBoolean(checkServiceUsableKey);
        });
        return result != null && result;
    }

    /**
     * 关闭gatt的connect
     *
     * @param mac mac
     * @return boolean
     * @throws DeviceException DeviceException
     */
    public boolean closeBleConnection(String mac) throws DeviceException {
        // Sends the MAC under closeBleConnection and reads closeBleConnectionResult from the same
        // bundle; an absent result reads as false. Unlike the create, read and write calls, this
        // one does not check Bluetooth state.
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            DMLog.i(TAG, "closeBleConnection: " + PrivacyPrintUtils.getPriPrint(mac));
            Bundle bundle = new Bundle();
            bundle.putString("closeBleConnection", mac);
            remote.setSimpleData(bundle);
            return bundle.getBoolean("closeBleConnectionResult");
        });
    }

    /**
     * 创建gatt连接
     *
     * @param nodeId          nodeId
     * @param characteristics characteristics
     * @return boolean
     * @throws DeviceException DeviceException
     */
    public boolean createBleConnection(String nodeId, List<Characteristic> characteristics)
            throws DeviceException {
        // checkBluetoothState runs before the bundle is built. An adapter that is off, or missing
        // permissions, therefore fails with its own error code and no remote call is made.
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            checkBluetoothState();
            DMLog.i(TAG, "createBleConnection: " + PrivacyPrintUtils.getPriPrint(nodeId));
            Bundle bundle = new Bundle();
            Bundle data = new Bundle();
            // The class loader lets the bundle carry the Characteristic parcelables and read them
            // back.
            data.setClassLoader(Characteristic.class.getClassLoader());
            data.putString("nodeId", nodeId);
            // putParcelableArrayList takes an ArrayList, so the given list is copied into one.
            ArrayList<Characteristic> chas = new ArrayList<>(characteristics);
            data.putParcelableArrayList("characteristics", chas);
            bundle.putBundle("createBleConnection", data);
            remote.setSimpleData(bundle);
            return bundle.getBoolean("createBleConnectionResult");
        });
    }

    /**
     * 解除此云端设备的关联
     *
     * @param deviceId deviceId
     * @param callBack callBack
     * @throws DeviceException DeviceException
     */
    public void disassociateCloudDevice(String deviceId, DeleteCallback callBack)
            throws DeviceException {
        // Unlike the other delete variants, this one checks its argument before the connection.
        // The request uses type byte 0x01 with an empty cloud id and a one-element id list; the
        // list variant below uses the same type byte.
        runWithReadLock(() -> {
            if (deviceId == null) {
                throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "param invalid");
            }
            List<String> deviceIdList = new ArrayList<>();
            deviceIdList.add(deviceId);
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            remote.deleteDevice(
                    new DeviceDeleteRequest((byte) 0x01, "", deviceIdList,
                            new DeleteCallbackImpl(callBack,
                                    executorService)));
        });
    }

    /**
     * 解除多个云端设备的关联
     *
     * @param deviceIdList deviceIdList
     * @param callBack     callBack
     * @throws DeviceException DeviceException
     */
    public void disassociateCloudDevices(List<String> deviceIdList, DeleteCallback callBack)
            throws DeviceException {
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            // A null or empty list is rejected, after the connection check.
            if (deviceIdList == null || deviceIdList.isEmpty()) {
                throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "param invalid");
            }
            remote.deleteDevice(
                    new DeviceDeleteRequest((byte) 0x01, "", deviceIdList,
                            new DeleteCallbackImpl(callBack,
                                    executorService)));
        });
    }

    /**
     * 解除对应devId与cloudId的关联
     *
     * @param devId    nodeId
     * @param cloudId  cloudId
     * @param callBack callBack
     * @throws DeviceException DeviceException
     */
    public void disassociateDevice(String devId, String cloudId, DeleteCallback callBack)
            throws DeviceException {
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            // Both ids must be non-empty. The request uses type byte 0x00, carries cloudId, and
            // wraps devId in a one-element list.
            if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(cloudId)) {
                throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "param invalid");
            }
            remote.deleteDevice(
                    new DeviceDeleteRequest((byte) 0x00, cloudId, Collections.singletonList(
                            devId), new DeleteCallbackImpl(callBack, executorService)));
        });
    }

    /**
     * 解除多个设备的关联
     *
     * @param deviceIdList deviceIdList
     * @param callBack     callBack
     * @throws DeviceException DeviceException
     */
    public void disassociateDevice(List<String> deviceIdList, DeleteCallback callBack)
            throws DeviceException {
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            if (deviceIdList == null || deviceIdList.isEmpty()) {
                throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "param invalid");
            }
            // Uses the same type byte 0x00 as the pairwise variant, but with an empty cloud id and
            // the caller's whole list.
            remote.deleteDevice(
                    new DeviceDeleteRequest((byte) 0x00, "", deviceIdList,
                            new DeleteCallbackImpl(callBack, executorService)));
        });
    }

    /**
     * Disconnect to daemon service 断开服务
     *
     * @return disconnect result
     */
    public boolean disconnect() {
        // Teardown runs in this order. The ready callback is dropped, then the watcher is detached
        // and stopped and the OTA updaters are cleared under the read lock. The connection is then
        // closed. Only after that is the proxy cleared, on another thread, because clearing it
        // needs the write lock.
        DMLog.i(TAG, "begin to disconnect device manager.");
        try {
            watcher.setServiceReadyCallback(null);
            // The read lock keeps the proxy from being swapped while the watcher stops with it. A
            // DeviceException here is logged and the rest of the teardown still runs.
            runWithReadLock(() -> {
                watcher.setExecutorService(null);
                watcher.stop(remote);
                otaUpdaterFactory.clearOtaUpdaters();
            });
        } catch (DeviceException e) {
            DMLog.w(TAG, "disconnect:catch a device exception:" + e.getMessage());
        }
        // The connection is closed outside the lock, whether or not stopping the watcher
        // succeeded.
        connection.close();
        // new thread to clear all remote reference.
        if (executorService != null && !executorService.isShutdown()) {
            // Submitting just before shutdown still works, because ExecutorService.shutdown runs
            // tasks that were already submitted.
            executorService.execute(this::clearRemoteRef);
        } else {
            // When there is no usable pool, because connect never succeeded or the pool is already
            // shut down, a one-off thread clears the references.
            new Thread(this::clearRemoteRef).start();
        }
        if (executorService == null) {
            DMLog.e(TAG, "executorService is null, return.");
            return true;
        }
        // Stops the pool from taking new work; once the listener sees isShutdown it no longer
        // posts connect or disconnect callbacks.
        executorService.shutdown();
        return true;
    }

    /**
     * 让单个设备执行特定的单个动作
     *
     * @param devId   设备id
     * @param actName 动作名称
     * @param action  动作对象
     * @return 返回的第一个动作对象，无结果时为null
     * @throws DeviceException invoke failed will throw DeviceException
     */
    public Action doDeviceAction(String devId, String actName, Action action)
            throws DeviceException {
        // All three arguments are checked here, before the main-thread and connection checks in
        // the private overload.
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(actName) || action == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        // The request carries the calling package name and one action under actName.
        DeviceControlRequest request =
                new DeviceControlRequest.Builder(devId, context.getPackageName())
                        .setAction(actName, action).build();
        // The service answers by filling the request's action map, keyed by action name. Example:
        // with actName "open" and a reply map {"open": [a1, a2]}, the result is a1. An empty map,
        // a missing "open" key or an empty list gives null.
        Map<String, List<Action>> actionMap = doDeviceAction(request);
        if (actionMap == null || actionMap.isEmpty()) {
            return null;
        }
        List<Action> actionList = actionMap.get(actName);
        if (actionList == null || actionList.isEmpty()) {
            return null;
        }
        return actionList.get(0);
    }

    /**
     * 让单个设备执行特定的多个动作
     *
     * @param devId      设备id
     * @param actName    动作名称
     * @param actionList 动作对象
     * @return 返回结果
     * @throws DeviceException invoke failed will throw DeviceException
     */
    public List<Action> doDeviceActions(String devId, String actName, List<Action> actionList)
            throws DeviceException {
        // Needs a non-empty action list. The result is the list the service stored under actName,
        // or an empty list when the whole reply map is empty.
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(actName) || actionList == null
                || actionList.isEmpty()) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        DeviceControlRequest request =
                new DeviceControlRequest.Builder(devId, context.getPackageName())
                        .setAction(actName, actionList).build();
        Map<String, List<Action>> actionMap = doDeviceAction(request);
        return (actionMap == null || actionMap.isEmpty()) ? Collections.emptyList()
                : actionMap.get(actName);
    }

    /**
     * 让设备执行动作集合
     *
     * @param devId     设备id
     * @param actionMap 动作集合
     * @return 返回的动作集合
     * @throws DeviceException invoke failed will throw DeviceException
     */
    public Map<String, List<Action>> doDeviceActions(String devId,
            Map<String, List<Action>> actionMap) throws DeviceException {
        // The whole map is sent in one request, and the reply map is returned as the service
        // filled it.
        if (TextUtils.isEmpty(devId) || actionMap == null || actionMap.isEmpty()) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        DeviceControlRequest request =
                new DeviceControlRequest.Builder(devId, context.getPackageName())
                        .setAction(actionMap).build();
        return doDeviceAction(request);
    }

    /**
     * do ota control service
     *
     * @param otaControlRequest OtaControlRequest
     * @throws DeviceException DeviceException
     */
    public void doOtaControl(OtaControlRequest otaControlRequest) throws DeviceException {
        // The main-thread check comes before the lock is taken, so a rejected call never waits
        // behind a connection swap.
        if (Utils.isMainThread() && isCheckMainThread.get()) {
            throw new DeviceException(ErrorCode.NOT_ALLOW_IN_MAIN_THREAD_ERROR,
                    "NOT_ALLOW_IN_MAIN_THREAD_ERROR");
        }
        runWithReadLock(() -> {
            // RemoteException is caught here rather than in runWithReadLock so that the OTA path
            // logs its own message; the DeviceException thrown still carries REMOTE_EXCEPTION.
            try {
                if (remote == null) {
                    throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
                }
                if (otaControlRequest == null) {
                    throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
                }
                // setCallingPkgName returns the request, so the caller's own object is sent with
                // the package name set, and its error code is read back from that object after the
                // call.
                remote.doOtaControl(otaControlRequest.setCallingPkgName(context.getPackageName()));
                ErrorCode errorCode = otaControlRequest.getErrorCode();
                // A null error code counts as success; any code other than SUCCESS is thrown with
                // its own message.
                if (errorCode != null && errorCode != ErrorCode.SUCCESS) {
                    throw new DeviceException(errorCode, errorCode.getErrorMsg());
                }
            } catch (RemoteException e) {
                DMLog.e(TAG, "doOtaControl: remote exception: " + e.getLocalizedMessage());
                throw new DeviceException(ErrorCode.REMOTE_EXCEPTION, "remote exception");
            }
        });
    }

    /**
     * 获取自己端侧服务的对应版本号
     *
     * @return 服务的版本号
     * @throws DeviceException err
     */
    public int exchangeVersion() throws DeviceException {
        // A non-zero version is returned from the cache without taking the lock; 0 means not yet
        // known and causes a round trip.
        if (serviceVersion != 0) {
            return serviceVersion;
        }
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            final String key = "serviceVersionKey";
            Bundle data = new Bundle();
            Bundle serviceVersionBundle = new Bundle();
            // Example: the request is {serviceVersionKey: {sdkVersionValue: 1, clientId: the
            // UUID}}, and the service puts serviceVersionValue into that nested bundle. If that
            // key is absent, getInt gives 0, which is stored, so the next call queries again.
            serviceVersionBundle.putInt("sdkVersionValue", SDK_VERSION);
            serviceVersionBundle.putString("clientId", clientID);
            data.putBundle(key, serviceVersionBundle);

            remote.getSimpleData(data);

            Bundle retData = data.getBundle(key);
            if (retData != null) {
                serviceVersion = retData.getInt("serviceVersionValue");
            }

            DMLog.i(TAG, "service version is: " + serviceVersion);
            return serviceVersion;
        });
    }

    /**
     * 获取自己端侧服务的account的哈希值
     *
     * @param accountInfo AccountInfo
     * @return account hash, "" on failure
     */
    public String getAccountHash(String accountInfo) {
        // Returns an empty string for empty input, a disconnected service, a remote failure or a
        // missing reply entry. Otherwise it returns what the service wrote under
        // getAccountHashValue. It does not throw.
        if (TextUtils.isEmpty(accountInfo)) {
            DMLog.w(TAG, "isFoldScreen: node id is empty");
            return "";
        }
        try {
            return runWithReadLock(() -> {
                if (remote == null) {
                    throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
                }
                Bundle bundle = new Bundle();
                final String key = "getAccountHashKey";
                final String valueKey = "getAccountHashValue";
                bundle.putString(key, accountInfo);
                remote.getSimpleData(bundle);
                return bundle.getString(valueKey, "");
            });
        } catch (DeviceException e) {
            DMLog.e(TAG, "getAccountHash: remote exception: " + e.getMessage());
            return "";
        }
    }

    /**
     * 获取自己下面的某个设备，null表示设备不存在
     *
     * @param devId 设备Id
     * @return 设备Id对应的设备
     * @throws DeviceException err
     */
    public Device getDevice(String devId) throws DeviceException {
        // Builds a single-device filter and returns the first match, or null when the service
        // returns no device.
        if (!DataValidUtils.isDevIdValid(devId)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        List<Device> devices = getDevices(new DeviceFilter.Builder().singleDev(devId).build());
        return devices == null || devices.isEmpty() ? null : devices.get(0);
    }

    /**
     * 根据udid 获取对应的设备
     *
     * @param udid udid
     * @return Device
     * @throws DeviceException DeviceException
     */
    public Device getDeviceByUdid(String udid) throws DeviceException {
        // The udid goes through the same validity check as a device id.
        if (!DataValidUtils.isDevIdValid(udid)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle data = new Bundle();
            // The class loader lets the returned Device parcelable be read out of the bundle.
            data.setClassLoader(DeviceManager.class.getClassLoader());
            final String key = "getDeviceByUdidKey";
            final String valueKey = "getDeviceByUdidValue";
            data.putString(key, udid);

            remote.getSimpleData(data);

            Device ret = data.getParcelable(valueKey);
            if (ret != null) {
                // The back-reference lets the returned Device call into this manager.
                ret.manager = this;
            }
            return ret;
        });
    }

    /**
     * getDeviceFeature
     *
     * @param nodeId  nodeId
     * @param cloudId cloudId
     * @return DeviceFeature
     */
    public DeviceFeature getDeviceFeature(String nodeId, String cloudId) {
        // At least one of the two ids is needed; if both are empty, NONE is returned without a
        // remote call. An empty input, a caught DeviceException and a missing reply all end in
        // NONE rather than an exception.
        if (TextUtils.isEmpty(nodeId) && TextUtils.isEmpty(cloudId)) {
            DMLog.w(TAG, "getDeviceFeature: node id and cloud id are empty");
            return DeviceFeature.NONE;
        }
        try {
            return runWithReadLock(() -> {
                if (remote == null) {
                    throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
                }
                Bundle data = new Bundle();
                data.setClassLoader(DeviceManager.class.getClassLoader());
                final String key = "getDeviceFeatureKey";
                final String valueKey = "getDeviceFeatureValue";
                Bundle getDeviceFeatureKey = new Bundle();
                getDeviceFeatureKey.putString("nodeId", nodeId);
                getDeviceFeatureKey.putString("cloudIdDataKey", cloudId);
                data.putBundle(key, getDeviceFeatureKey);

                remote.getSimpleData(data);

                DeviceFeature ret = data.getParcelable(valueKey);
                if (ret == null) {
                    ret = DeviceFeature.NONE;
                }
                return ret;
            });
        } catch (DeviceException e) {
            DMLog.e(TAG, "getDeviceFeature: remote exception: " + e.getMessage());
        }
        return DeviceFeature.NONE;
    }

    /**
     * get device name
     *
     * @param nodeId device node id
     * @return device name; "" for device property does not exist
     */
    public String getDeviceName(String nodeId) {
        DMLog.i(TAG, "getDeviceName: nodeId: " + PrivacyPrintUtils.getPriPrint(nodeId));
        try {
            // Reads property devName of service deviceInfo with no config. An invalid or missing
            // property, or any DeviceException, gives an empty string.
            Property devNameProp = getProperty(nodeId, "deviceInfo", "devName", null);
            if (!DataValidUtils.isStringPropertyValid(devNameProp)) {
                DMLog.e(TAG, "getDeviceName: invalid device name property");
                return "";
            }
            return (String) devNameProp.getPropertyValue();
        } catch (DeviceException e) {
            DMLog.e(TAG, "getDeviceName: catch exception: " + e.getLocalizedMessage());
        }
        return "";
    }

    /**
     * 通过devId获取设备对应的产品信息
     *
     * @param devId devId
     * @return 产品信息
     * @throws DeviceException err
     */
    public ProductModel getDeviceProductModel(String devId) throws DeviceException {
        // The main-thread check runs first, then devId is validated.
        if (Utils.isMainThread() && isCheckMainThread.get()) {
            throw new DeviceException(ErrorCode.NOT_ALLOW_IN_MAIN_THREAD_ERROR,
                    "NOT_ALLOW_IN_MAIN_THREAD_ERROR");
        }
        if (!DataValidUtils.isDevIdValid(devId)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "devId invalid");
        }
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            // The two-argument lookup takes either a product id or a device id. Here only the
            // device id is filled, while getProductModel fills only the product id.
            return remote.getDeviceProductModel(null, devId);
        });
    }

    /**
     * 获取自己的所有的设备，获取失败异常抛出
     *
     * @return 所有的设备清单
     * @throws DeviceException err
     */
    public List<Device> getDevices() throws DeviceException {
        // A null filter asks for every device.
        return getDevices(null);
    }

    /**
     * getEncodeTypeValue
     *
     * @param devId id
     * @return result
     * @throws DeviceException exception
     */
    public int getEncodeTypeValue(String devId) throws DeviceException {
        return runWithReadLock(() -> {
            if (Utils.isMainThread() && isCheckMainThread.get()) {
                throw new DeviceException(ErrorCode.NOT_ALLOW_IN_MAIN_THREAD_ERROR,
                        "NOT_ALLOW_IN_MAIN_THREAD_ERROR");
            }
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle bundle = new Bundle();
            bundle.putString("getEncodeTypeValue", devId);
            remote.getSimpleData(bundle);
            // getInt returns 0 when the service writes no result, so 0 also stands for no answer.
            int mode = bundle.getInt("getEncodeTypeValueResult");
            DMLog.i(TAG, "getEncodeTypeValue: prodId: " + devId + ", result: " + mode);
            return mode;
        });
    }

    /**
     * 获取上报到Service 事件点
     *
     * @param nodeId    nodeId
     * @param serviceId serviceId
     * @param eventId   eventId
     * @return Event
     * @throws DeviceException err
     */
    public Event getEvent(String nodeId, String serviceId, String eventId) throws DeviceException {
        // serviceId is checked here and again in the list overload. eventId itself is not
        // validated; it is wrapped in a one-element list.
        if (!DataValidUtils.isServiceIdValid(serviceId)) {
            DMLog.e(TAG, "getEvent, invalid argument.");
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        List<Event> eventList =
                getEvent(nodeId, serviceId, Collections.singletonList(eventId));
        // Returns the first event, or null when none came back for the service.
        return eventList == null || eventList.size() <= 0 ? null : eventList.get(0);
    }

    /**
     * 获取自己的本地设备
     *
     * @return 本地设备
     * @throws DeviceException err
     */
    public Device getLocalDevice() throws DeviceException {
        // The returned device gets this manager as its back-reference.
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Device device = remote.getLocalDevice();
            if (device != null) {
                device.manager = this;
            }
            return device;
        });
    }

    /**
     * 获取蓝牙地址
     *
     * @param nodeId nodeId
     * @return 蓝牙地址mac
     */
    public String getMacByNodeId(String nodeId) {
        try {
            // Returns an empty string when disconnected or on a remote failure, but null when the
            // service writes no mac entry, since Bundle.getString returns null for a missing key.
            return runWithReadLock(() -> {
                if (remote == null) {
                    throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
                }
                Bundle bundle = new Bundle();
                bundle.putString("getMac", nodeId);
                remote.getSimpleData(bundle);
                return bundle.getString("mac");
            });
        } catch (DeviceException e) {
            DMLog.e(TAG, "getMacByNodeId: remote exception: " + e.getMessage());
            return "";
        }
    }

    /**
     * 获取自己的在线设备，获取失败异常抛出
     *
     * @return 所有在线设备清单
     * @throws DeviceException err
     */
    public List<Device> getOnlineDevices() throws DeviceException {
        // Fetches every device and keeps the non-null ones whose status is Online. A null device
        // list becomes an empty list, while errors from getDevices propagate.
        List<Device> devices = getDevices();
        if (devices != null) {
            return devices.stream().filter(device -> device != null
                    && device.getOnlineStatus() == OnlineStatus.Online).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * 获取指定设备的OTAUpdater
     *
     * @param device 设备
     * @return OTA升级监听对象
     * @throws DeviceException 参数非法会抛此异常
     */
    public OTAUpdater getOtaUpdater(Device device) throws DeviceException {
        // Needs a device with a non-empty node id. No connection is needed to obtain the updater,
        // and disconnect clears the factory's updaters.
        if (device == null || TextUtils.isEmpty(device.getNodeId()) || watcher == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return otaUpdaterFactory.getOtaUpdater(device.getNodeId(), watcher, this);
    }

    /**
     * 通过产品Id获取产品信息
     *
     * @param prodId productId
     * @return 产品信息
     * @throws DeviceException err
     */
    public ProductModel getProductModel(String prodId) throws DeviceException {
        if (!DataValidUtils.isProdIdValid(prodId)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "productId invalid");
        }
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            // This is the product-id lookup: the device-id argument is null, the reverse of
            // getDeviceProductModel.
            return remote.getDeviceProductModel(prodId, null);
        });
    }

    /**
     * 获取产品子类型
     *
     * @param nodeId nodeId
     * @return 产品子类型，无结果时为null
     * @throws DeviceException DeviceException
     */
    public String getProductSubType(String nodeId) throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle data = new Bundle();
            final String key = "getProductSubTypeKey";
            final String retKey = "productSubTypeValue";
            Bundle getProductSubTypeKey = new Bundle();
            // clientId is sent with nodeId. The answer is read from productSubTypeValue inside the
            // same nested bundle, and is null when either the bundle or the entry is missing.
            getProductSubTypeKey.putString("clientId", clientID);
            getProductSubTypeKey.putString("nodeId", nodeId);

            data.putBundle(key, getProductSubTypeKey);

            remote.getSimpleData(data);
            Bundle retData = data.getBundle(key);
            String ret = null;
            if (retData != null) {
                ret = retData.getString(retKey);
            }
            return ret;
        });
    }

    /**
     * get property, return Property or null nodeId: node id deviceId: device id propertyName:
     * property name
     *
     * @param nodeId       nodeId
     * @param serviceId    serviceId
     * @param propertyName propertyName
     * @return property
     * @throws DeviceException DeviceException
     */
    public Property getProperty(String nodeId, String serviceId, String propertyName)
            throws DeviceException {
        // Uses a null config, so this matches the four-argument overload called with config null.
        List<Property> properties =
                getProperty(nodeId, serviceId, Collections.singletonList(propertyName), null);
        return properties == null || properties.isEmpty() ? null : properties.get(0);
    }

    /**
     * get property, return Property or null nodeId: node id serviceId: serviceId getServiceName()
     * propertyName: property name getPropertyName()
     *
     * @param nodeId       nodeId
     * @param serviceId    serviceId
     * @param propertyName propertyName
     * @param config       config
     * @return property
     * @throws DeviceException DeviceException
     */
    public Property getProperty(String nodeId, String serviceId, String propertyName,
            GetPropertyConfig config) throws DeviceException {
        List<Property> properties =
                getProperty(nodeId, serviceId, Collections.singletonList(propertyName), config);
        return properties == null || properties.isEmpty() ? null : properties.get(0);
    }

    /**
     * get properties
     * nodeId: node id serviceId: serviceId getServiceName() propertyNameList: property name,
     * please create propertyName
     *
     * @param nodeId           nodeId
     * @param serviceId        serviceId getServiceName()
     * @param propertyNameList propertyName property name, please create propertyName
     * @param config           config
     * @return property
     * @throws DeviceException DeviceException
     */
    public List<Property> getProperty(String nodeId, String serviceId,
            List<String> propertyNameList, GetPropertyConfig config) throws DeviceException {
        // The single service id maps to the name list, and the operator is GET_PROPERTIES. The
        // result is whatever list the reply map holds under serviceId, or null if that service is
        // missing from it.
        Map<String, List<String>> map = new HashMap<>();
        map.put(serviceId, propertyNameList);
        return getProperty(nodeId, map, GET_PROPERTIES, config).get(serviceId);
    }

    /**
     * 获取当前SDK的PushToken
     *
     * @return PushToken
     * @throws DeviceException err
     */
    public String getPushToken() throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle data = new Bundle();
            final String key = "getPushTokenKey";
            // An empty placeholder is sent under the key, and the service's token is read back
            // from the same key.
            data.putString(key, "");
            remote.getSimpleData(data);
            return data.getString(key);
        });
    }

    /**
     * getUdidByNodeId
     *
     * @param nodeId nodeId
     * @return udid
     * @throws DeviceException exception
     */
    public String getUdidByNodeId(String nodeId) throws DeviceException {
        if (TextUtils.isEmpty(nodeId)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle bundle = new Bundle();
            Bundle getUdidKey = new Bundle();
            getUdidKey.putString("nodeId", nodeId);
            getUdidKey.putString("udid", nodeId);
            bundle.putBundle("getUdid", getUdidKey);
            remote.getSimpleData(bundle);

            Bundle udidBundle = bundle.getBundle("getUdid");
            // No reply bundle gives an empty string; otherwise the udid entry is returned as it
            // stands in that bundle.
            return udidBundle == null ? "" : udidBundle.getString("udid");
        });
    }

    /**
     * 当前是否已连接服务
     *
     * @return 是否已连接服务
     */
    public boolean hasConnected() {
        Boolean result = null;
        try {
            // Because this takes the read lock, a call made during a connection swap waits and
            // sees the settled state; the method never throws.
            result = runWithReadLock(() -> remote != null);
        } catch (DeviceException e) {
            DMLog.i(TAG, "hasConnected: device exception:" + e.getMessage());
        }
        return result != null && result;
    }

    /**
     * get peer device screen status true is screen on
     *
     * @param nodeId node id
     * @return screen status
     * @throws DeviceException remote exception
     */
    public boolean isScreenOn(String nodeId) throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle data = new Bundle();
            // The node id goes in a nested bundle under getScreenStatusKey, and screenStatus is
            // read from the nested bundle in the reply. A missing bundle or entry gives false.
            final String key = "getScreenStatusKey";
            final String valueKey = "screenStatus";
            Bundle checkCloudLinkStatusKey = new Bundle();
            checkCloudLinkStatusKey.putString("nodeId", nodeId);
            data.putBundle(key, checkCloudLinkStatusKey);

            remote.getSimpleData(data);
            Bundle retData = data.getBundle(key);
            if (retData == null) {
                DMLog.i(TAG, "isScreenOn: retData is null");
                return false;
            }
            DMLog.i(TAG, "isScreenOn:" + checkCloudLinkStatusKey.hashCode() + " " +
                    retData.hashCode());
            return retData.getBoolean(valueKey);
        });
    }

    /**
     * readCharacteristic
     *
     * @param nodeId         nodeId
     * @param characteristic characteristic
     * @return result
     * @throws DeviceException exception
     */
    public RemoteCallableFuture<byte[]> readCharacteristic(String nodeId,
            Characteristic characteristic) throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            // Bluetooth state and permissions are checked before the request is sent.
            checkBluetoothState();
            DMLog.i(TAG, "readCharacteristic: " + PrivacyPrintUtils.getPriPrint(nodeId));
            RemoteCallableFuture<byte[]> callableFuture = new RemoteCallableFuture<>();
            CharacteristicReadRequest request =
                    new CharacteristicReadRequest(nodeId, characteristic, callableFuture);
            remote.readCharacteristic(request);
            // The future is returned at once. The caller waits on it for the bytes the service
            // delivers through the request that carries it.
            return callableFuture;
        });
    }

    /**
     * remote call service to refresh devices
     *
     * @param operatorParam operatorParam
     * @param nodeId        nodeId
     * @param callback      callback
     * @throws DeviceException err
     */
    public void refreshDevice(int operatorParam, String nodeId, RefreshCallback callback)
            throws DeviceException {
        // The main-thread check comes before the lock. operatorParam must be non-negative: 0 is
        // FULL_CLOUD_REFRESH, 1 is DEFINE_DEVICE_CLOUD_REFRESH and 2 is
        // DEFINE_DEVICE_THIRD_CLOUD_REFRESH. Larger values are passed to the service without a
        // check.
        if (Utils.isMainThread() && isCheckMainThread.get()) {
            throw new DeviceException(ErrorCode.NOT_ALLOW_IN_MAIN_THREAD_ERROR,
                    "NOT_ALLOW_IN_MAIN_THREAD_ERROR");
        }
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            if (operatorParam < 0) {
                throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "operator is invalid.");
            }
            DeviceRefreshRequest request = new DeviceRefreshRequest(operatorParam);
            // clientID ties the refresh to this client. A null callback is still wrapped, with the
            // current pool.
            request.setClientId(clientID);
            request.setNodeId(nodeId);
            request.setCallback(new DeviceRefreshCallbackImpl(callback, executorService));
            remote.refreshDevice(request);
        });
    }

    /**
     * remote call service to refresh devices
     * operator
     *
     * @param operator 操作
     * @throws DeviceException throw DeviceException when invalid argument
     */
    public void refreshDevices(int operator) throws DeviceException {
        // Uses an empty node id and no callback; see refreshDevice for the operator values.
        this.refreshDevice(operator, "", null);
    }

    /**
     * remote call service to refresh devices
     *
     * @param operator 操作
     * @param callback 刷新回调
     * @throws DeviceException throw DeviceException when invalid argument
     */
    public void refreshDevices(int operator, RefreshCallback callback) throws DeviceException {
        this.refreshDevice(operator, "", callback);
    }

    /**
     * 注册设备集合变更监听器
     *
     * @param observer 设备集合变更监听器
     * @throws DeviceException 设备集合变更监听器不可以为空, 否则抛错
     */
    public void registerDeviceObserver(DeviceObserver observer) throws DeviceException {
        // Only null is rejected here; the observer is then handed to the watcher.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.registerDeviceObserver(observer);
    }

    /**
     * 关注设备在线状态变化
     *
     * @param devId    被关注的设备Id
     * @param observer 在线状态监听器
     * @param type     事件类型
     * @throws DeviceException 参数非法会抛此异常
     */
    public void registerDeviceOnlineStatusObserver(String devId,
            DeviceOnlineStatusObserver observer, OnlineStatusChangeInfo.NotificationMatchType type)
            throws DeviceException {
        // Registering needs no connection: it only validates and hands the observer to the
        // watcher, which exists from construction, so it can be done before connect.
        if (!DataValidUtils.isDevIdValid(devId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.registerDeviceOnlineStatusObserver(devId, observer, type);
    }

    /**
     * 关注设备发生了能力(profile)的变化
     *
     * @param devId    被关注设备Id
     * @param observer Profile变化监听器
     * @throws DeviceException 参数非法会抛此异常
     */
    public void registerDeviceProfileObserver(String devId, DeviceProfileObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(devId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.registerDeviceProfileObserver(devId, observer);
    }

    /**
     * 设备属性变化关注
     *
     * @param devId        被关注的设备Id
     * @param serviceId    即 Service.getServiceName()
     * @param propertyName 即Property.getPropertyName().
     * @param observer     设备属性变化监听器
     * @throws DeviceException 参数非法会抛此异常
     */
    public void registerDevicePropertyObserver(String devId, String serviceId, String propertyName,
            DevicePropertyObserver observer)
            throws DeviceException {
        // Device id, service id, property name and observer are all required, and the same four go
        // to the watcher.
        if (!DataValidUtils.isDevIdValid(devId) || TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(
                propertyName) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.registerDevicePropertyObserver(devId, serviceId, propertyName, observer);
    }

    /**
     * 设备服务关注
     *
     * @param devId     被关注设备Id
     * @param serviceId 即Service.getServiceName()
     * @param observer  服务变化监听器
     * @throws DeviceException 参数非法会抛此异常
     */
    public void registerDeviceServiceObserver(String devId, String serviceId,
            DeviceServiceObserver observer) throws DeviceException {
        // Device id, service id and observer are all required before the watcher is called.
        if (!DataValidUtils.isDevIdValid(devId) || TextUtils.isEmpty(serviceId)
                || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.registerDeviceServiceObserver(devId, serviceId, observer);
    }

    /**
     * 请注意这个接口不起作用
     *
     * @param observer ProductModelObserver
     * @throws DeviceException DeviceException
     */
    public void registerProductModelObserver(ProductModelObserver observer) throws
            DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
    }

    /**
     * 手表关注融合蓝牙消息
     *
     * @param nodeIdOrBtMac 可以是nodeid或者btmac
     * @param observer      融合蓝牙消息回调监听
     * @throws DeviceException 参数非法会抛此异常
     */
    public void registerTripartiteBleDevObserver(String nodeIdOrBtMac,
            TripartiteBleDevObserver observer) throws DeviceException {
        // The same id check applies whether a node id or a Bluetooth MAC is passed.
        if (!DataValidUtils.isDevIdValid(nodeIdOrBtMac) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.registerTripartiteBleDevObserver(nodeIdOrBtMac, observer);
    }

    /**
     * 把手机注册成主设备 如果当前已经调用过注册（同一个的DeviceManager对象），再次调用无效果 未连接到服务会抛出DeviceException异常
     *
     * @throws DeviceException Exception
     */
    public void selfRegisterAsMasterDev() throws DeviceException {
        DMLog.i(TAG, "selfRegisterAsMasterDev");
        // getAndSet makes the check and the claim a single step, so two threads calling at the
        // same time send only one registration.
        if (registeredAsMasterDev.getAndSet(true)) {
            DMLog.i(TAG, "already registered as master dev, return directly");
            return;
        }
        runWithReadLock(() -> {
            if (remote == null) {
                // The flag is released before throwing, so a later call made after connecting can
                // register.
                registeredAsMasterDev.set(false);
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle data = new Bundle();
            final String key = "masterDevSelfRegisterUnregister";
            Bundle masterDevSelfRegisterUnregister = new Bundle();
            // Registration and unregistration share one key, and IS_REGISTER_OR_NOT_KEY set to
            // true marks this request as a registration.
            masterDevSelfRegisterUnregister.putBoolean(IS_REGISTER_OR_NOT_KEY, true);
            data.putBundle(key, masterDevSelfRegisterUnregister);
            remote.setSimpleData(data);
        });
    }

    /**
     * 取消主设备注册 如果未注册过，调用无效果 未连接到服务会抛出DeviceException异常
     *
     * @param isHonorIdLogout 是否Honor ID 登出
     * @throws DeviceException Exception
     */
    public void selfUnregisterFromMasterDev(boolean isHonorIdLogout) throws DeviceException {
        DMLog.i(TAG, "selfUnregisterFromMasterDev");
        // Mirrors registration: only a manager that holds the flag sends the request, and the flag
        // is restored if no proxy is connected.
        if (!registeredAsMasterDev.getAndSet(false)) {
            DMLog.i(TAG, "already unregistered from master dev, return directly");
            return;
        }
        runWithReadLock(() -> {
            if (remote == null) {
                registeredAsMasterDev.set(true);
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle data = new Bundle();
            final String key = "masterDevSelfRegisterUnregister";
            Bundle masterDevSelfRegisterUnregister = new Bundle();
            masterDevSelfRegisterUnregister.putBoolean(IS_REGISTER_OR_NOT_KEY, false);
            // The logout flag tells the service whether this unregistration comes with an account
            // logout.
            masterDevSelfRegisterUnregister.putBoolean(IS_HONOR_ID_LOGOUT_KEY, isHonorIdLogout);
            data.putBundle(key, masterDevSelfRegisterUnregister);
            remote.setSimpleData(data);
        });
    }

    /**
     * 设置移植信息
     *
     * @param iConnectAccountInfo 移植账号信息
     * @throws DeviceException exception
     */
    @Deprecated
    public void setAccountInfo(String iConnectAccountInfo) throws DeviceException {
        // Same as passing a null callback, so no callback binder is sent.
        setAccountInfo(iConnectAccountInfo, null);
    }

    /**
     * 设置移植信息
     *
     * @param iConnectAccountInfo 移植账号信息
     * @param callback            账号回调
     * @throws DeviceException exception
     */
    public void setAccountInfo(String iConnectAccountInfo, AccountCallback callback)
            throws DeviceException {
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle data = new Bundle();
            data.putString("setAccountInfoKey", iConnectAccountInfo);
            // The callback is sent as a binder only when one is given; the wrapper carries the
            // current pool.
            if (callback != null) {
                data.putBinder("setAccountCallback", new AccountCallbackImpl(callback,
                        executorService));
            }
            remote.setSimpleData(data);
        });
    }

    /**
     * 设置设备属性
     *
     * @param nodeId            nodeId
     * @param serviceId         serviceId
     * @param propertyList      propertyList
     * @throws DeviceException 抛出
     */
    public void setDeviceProperties(String nodeId, String serviceId, List<Property> propertyList)
            throws DeviceException {
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(serviceId) || propertyList == null
                || propertyList.isEmpty()) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        // Builds one update request for one service with a list of properties, tagged with the
        // calling package.
        DeviceUpdateRequest request =
                new DeviceUpdateRequest.Builder(nodeId, context.getPackageName())
                        .setProperty(serviceId, propertyList).build();
        setDeviceProperty(request);
    }

    /**
     * 设置设备属性
     *
     * @param nodeId             设备id
     * @param serviceId          service id
     * @param property           属性
     * @throws DeviceException 抛出
     */
    public void setDeviceProperty(String nodeId, String serviceId, Property property)
            throws DeviceException {
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(serviceId) || property == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        // Builds one update request for one service with a single property, tagged with the
        // calling package.
        DeviceUpdateRequest request =
                new DeviceUpdateRequest.Builder(nodeId, context.getPackageName())
                        .setProperty(serviceId, property).build();
        setDeviceProperty(request);
    }

    /**
     * 设置设备属性
     *
     * @param nodeId nodeId
     * @param propertyMap propertyMap, key is serviceId
     * @throws DeviceException 当参数非法将抛出此异常ErrorCode.INVALID_ARGUMENT
     */
    public void setDeviceProperties(String nodeId, Map<String, List<Property>> propertyMap)
            throws DeviceException {
        // Map keys are service ids; the whole map goes in one update request.
        if (TextUtils.isEmpty(nodeId) || propertyMap == null || propertyMap.isEmpty()) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        DeviceUpdateRequest request =
                new DeviceUpdateRequest.Builder(nodeId, context.getPackageName())
                        .setProperty(propertyMap)
                        .build();
        setDeviceProperty(request);
    }

    /**
     * 更新服务器配置
     *
     * @param isProd 环境
     * @param urlType urlType
     * @throws DeviceException RemoteException
     */
    public void setHAStatus(boolean isProd, int urlType) throws DeviceException {
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle data = new Bundle();
            final String key = "setHAStatusKey";
            // Both values travel in one bundle. urlType is passed as given; HA_RELEASE_URL,
            // HA_PRE_RELEASE_URL and HA_TEST_URL are the defined values 1 to 3.
            data.putBoolean(key, isProd);
            final String urlKey = "setHAURLKey";
            data.putInt(urlKey, urlType);
            remote.setSimpleData(data);
        });
    }

    /**
     * setMainThreadCheckStatus
     *
     * @param state state
     */
    public void setMainThreadCheckStatus(boolean state) {
        // Affects doOtaControl, getDeviceProductModel, getEncodeTypeValue, refreshDevice and the
        // shared action, property-read and property-write paths. The flag is atomic, so calls on
        // other threads see the change.
        isCheckMainThread.set(state);
        DMLog.i(TAG, "MainThreadCheckStatus Changed to " + state);
    }

    /**
     * 启动自动发现设备下的服务
     *
     * @return result
     * @throws DeviceException exception
     */
    public boolean startAutoDiscovery() throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            DMLog.i(TAG, "startAutoDiscovery");
            Bundle bundle = new Bundle();
            // The calling package name is the value, and startAutoDiscoveryResult reads as false
            // when the service writes nothing.
            bundle.putString("startAutoDiscovery", context.getPackageName());
            remote.getSimpleData(bundle);
            return bundle.getBoolean("startAutoDiscoveryResult");
        });
    }

    /**
     * 停止自动发现设备下的服务
     *
     * @return result
     * @throws DeviceException exception
     */
    public boolean stopAutoDiscovery() throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            DMLog.i(TAG, "stopAutoDiscovery");
            Bundle bundle = new Bundle();
            // Same shape as startAutoDiscovery, with its own request and result keys.
            bundle.putString("stopAutoDiscovery", context.getPackageName());
            remote.getSimpleData(bundle);
            return bundle.getBoolean("stopAutoDiscoveryResult");
        });
    }

    /**
     * 注销设备集合变更监听器
     *
     * @param deviceObserver 设备集合变更监听器
     * @throws DeviceException 监听器为空将抛此异常
     */
    public void unregisterDeviceObserver(DeviceObserver deviceObserver) throws DeviceException {
        // Only null is rejected; the watcher does the removal.
        if (deviceObserver == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.unregisterDeviceObserver(deviceObserver);
    }

    /**
     * 取消关注设备在线状态变化
     *
     * @param devId    被关注的设备Id
     * @param observer 在线状态监听器
     * @throws DeviceException 参数非法会抛此异常
     */
    public void unregisterDeviceOnlineStatusObserver(String devId,
            DeviceOnlineStatusObserver observer) throws DeviceException {
        // Uses the same checks as registration before the watcher removes the observer.
        if (!DataValidUtils.isDevIdValid(devId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.unregisterDeviceOnlineStatusObserver(devId, observer);
    }

    /**
     * 取消设备发生了能力(profile)的变化
     *
     * @param devId    被关注设备Id
     * @param observer Profile变化监听器
     * @throws DeviceException 参数非法会抛此异常
     */
    public void unregisterDeviceProfileObserver(String devId, DeviceProfileObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(devId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.unregisterDeviceProfileObserver(devId, observer);
    }

    /**
     * 取消关注设备属性变化事件
     *
     * @param devId        被关注的设备Id
     * @param serviceId    即Service.getServiceName()
     * @param propertyName 即Property.getPropertyName().
     * @param observer     设备属性变化监听器
     * @throws DeviceException 参数非法会抛此异常
     */
    public void unregisterDevicePropertyObserver(String devId, String serviceId,
            String propertyName, DevicePropertyObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(devId) || TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(
                propertyName) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.unregisterDevicePropertyObserver(devId, serviceId, propertyName, observer);
    }

    /**
     * 取消关注设备上报事件
     *
     * @param devId     被关注设备Id
     * @param serviceId 即Service.getServiceName()
     * @param observer  设备事件变化监听器
     * @throws DeviceException 参数非法会抛此异常
     */
    public void unregisterDeviceServiceObserver(String devId, String serviceId,
            DeviceServiceObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(devId) || TextUtils.isEmpty(serviceId)
                || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.unregisterDeviceServiceObserver(devId, serviceId, observer);
    }

    /**
     * 请注意这个接口不起作用
     *
     * @param observer ProductModelObserver
     * @throws DeviceException DeviceException
     */
    public void unregisterProductModelObserver(ProductModelObserver observer) throws
            DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
    }

    /**
     * 手表取消关注融合蓝牙消息
     *
     * @param nodeIdOrBtMac 可以是nodeId或者btmac
     * @param observer      取消融合蓝牙消息回调监听
     * @throws DeviceException 参数非法会抛此异常
     */
    public void unregisterTripartiteBleDevObserver(String nodeIdOrBtMac,
            TripartiteBleDevObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nodeIdOrBtMac) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.unregisterTripartiteBleDevObserver(nodeIdOrBtMac, observer);
    }

    /**
     * 手表前后台状态通知接口
     *
     * @param isActive true update foreground, false updata background
     * @return Boolean
     * @throws DeviceException throw Exception
     */
    public boolean updateSTApplicationstate(boolean isActive) throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            DMLog.i(TAG, "updateSTApplicationstate");
            Bundle bundle = new Bundle();
            Bundle updataState = new Bundle();
            // isActive and the package name go in a nested bundle. The result is read from the
            // outer bundle and is false when absent.
            updataState.putBoolean("isActive", isActive);
            updataState.putString("packageName", context.getPackageName());
            bundle.putBundle("updateSTApplicationstate", updataState);
            remote.getSimpleData(bundle);
            return bundle.getBoolean("updateSTApplicationstateResult");
        });
    }

    /**
     * 唤醒设备接口，调用者通过Future获取调用结果
     *
     * @param nodeId    需要唤醒的设备节点Id
     * @return 唤醒结果的Future
     * @throws DeviceException 未连接服务或远程调用失败
     */
    public Future<Boolean> wakeUpDevice(String nodeId) throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            // The future is handed to the service inside the wake-up request and returned at once;
            // the caller gets the outcome through Future.get.
            RemoteCallableFuture<Boolean> callableFuture = new RemoteCallableFuture<>();
            DMLog.i(TAG, "begin to wake up device.");
            remote.wakeUpDevice(new DeviceWakeUpRequest(nodeId, callableFuture));
            return callableFuture;
        });
    }

    /**
     * writeCharacteristic
     *
     * @param nodeId         nodeId
     * @param characteristic characteristic
     * @param data data
     * @return result
     * @throws DeviceException exception
     */
    public ErrorCode writeCharacteristic(String nodeId, Characteristic characteristic, byte[] data)
            throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            checkBluetoothState();
            DMLog.i(TAG, "writeCharacteristic: " + PrivacyPrintUtils.getPriPrint(nodeId));
            CharacteristicWriteRequest request =
                    new CharacteristicWriteRequest(nodeId, characteristic, data);
            remote.writeCharacteristic(request);
            // The write is synchronous: the result is read from the request after the call, and
            // FAIL is returned when the service set no result.
            return request.isResultSet() ? request.getWriteResult() : ErrorCode.FAIL;
        });
    }

    /**
     * 当前为空实现
     *
     * @param devId   devId
     * @param cloudId cloudId
     * @param info    info
     * @throws DeviceException DeviceException
     */
    public void associateDevice(String devId, String cloudId, String info) throws DeviceException {
    }

    private void checkBluetoothState() throws DeviceException {
        // The adapter state is checked before permissions. With Bluetooth off, the caller
        // therefore sees BLUETOOTH_STATE_IS_NOT_ON_ERROR even if permissions are also missing.
        if (!isBluetoothStateOn()) {
            DMLog.e(TAG, "bluetooth state is not on");
            throw new DeviceException(ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR);
        }
        if (!isAppHaveBluetoothPermission()) {
            DMLog.e(TAG, "app not have bluetooth permission, pkgName: " + context.getPackageName());
            throw new DeviceException(ErrorCode.APP_NOT_HAVE_BLUETOOTH_PERMISSION);
        }
    }

    private boolean isAppHaveBluetoothPermission() {
        PackageManager pm;
        if ((pm = context.getPackageManager()) == null) {
            DMLog.e(TAG, "pkg mgr is null for bluetooth permission check");
            return false;
        }
        // Both BLUETOOTH and BLUETOOTH_ADMIN must be granted to this package; a null
        // PackageManager counts as not granted.
        return pm.checkPermission(Manifest.permission.BLUETOOTH, context.getPackageName()) ==
                PackageManager.PERMISSION_GRANTED &&
                pm.checkPermission(Manifest.permission.BLUETOOTH_ADMIN, context.getPackageName()) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    private boolean isBluetoothStateOn() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
    }

    private Map<String, List<Action>> doDeviceAction(DeviceControlRequest request)
            throws DeviceException {
        // Shared by the three public action methods. The reply is the request's action map as the
        // service filled it during controlDevice.
        if (Utils.isMainThread() && isCheckMainThread.get()) {
            throw new DeviceException(ErrorCode.NOT_ALLOW_IN_MAIN_THREAD_ERROR,
                    "NOT_ALLOW_IN_MAIN_THREAD_ERROR");
        }
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            if (request == null) {
                throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "request is null");
            }
            remote.controlDevice(request);
            return request.getActionMap();
        });
    }

    /**
     * getDeviceEvent
     *
     * @param request request
     * @return result
     * @throws DeviceException exception
     */
    private Map<String, List<Event>> getDeviceEvent(EventGetRequest request)
            throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            remote.getEvents(request);
            // There is no main-thread check on this path. A null event map from the service
            // becomes an empty map, so the callers' get on the result does not fail.
            if (request.getServiceIdEventsMap() == null) {
                DMLog.e(TAG, "result is null.");
                return Collections.emptyMap();
            }
            return request.getServiceIdEventsMap();
        });
    }

    private Map<String, List<Property>> getDeviceProperty(PropertyGetRequest request)
            throws DeviceException {
        if (Utils.isMainThread() && isCheckMainThread.get()) {
            throw new DeviceException(ErrorCode.NOT_ALLOW_IN_MAIN_THREAD_ERROR,
                    "NOT_ALLOW_IN_MAIN_THREAD_ERROR");
        }
        // The void runWithReadLock overload cannot return a value, so the result leaves the lambda
        // through this holder, which starts as an empty map.
        AtomicReference<Map<String, List<Property>>> result =
                new AtomicReference<>(Collections.emptyMap());
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            if (request == null) {
                throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "request is null");
            }
            remote.getProperties(request);
            ErrorCode errorCode = request.getErrorCode();
            // A non-success error code set by the service becomes a DeviceException with that
            // code; null counts as success.
            if (errorCode != null && errorCode != ErrorCode.SUCCESS) {
                throw new DeviceException(errorCode, errorCode.getErrorMsg());
            }
            result.set(request.getServiceIdToProperties());
        });
        Map<String, List<Property>> ret = result.get();
        DMLog.i(TAG, "getProperty:" + ret);
        return ret;
    }

    /**
     * 按过滤条件获取设备
     *
     * @param filter 过滤条件
     * @return 设备清单
     * @throws DeviceException err
     */
    public List<Device> getDevices(DeviceFilter filter) throws DeviceException {
        // A null filter fetches every device. Each non-null device returned gets this manager as
        // its back-reference before the list is handed out.
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            final List<Device> result =
                    remote.getDevice(new DeviceGetRequest(filter, context.getPackageName(),
                            clientID));
            if (result != null) {
                result.stream().filter(Objects::nonNull)
                        .forEach(it -> it.manager = DeviceManager.this);
            }
            return result;
        });
    }

    /**
     * A remote failure becomes a DeviceException with REMOTE_EXCEPTION, while a DeviceException
     * thrown inside passes through unchanged. The lock is released in finally on every path.
     */
    private void runWithReadLock(RunnableWithException runnable) throws DeviceException {
        rwLock.readLock().lock();
        try {
            runnable.run();
        } catch (RemoteException e) {
            DMLog.w(TAG, "catch a remote Exception:" + e.getMessage());
            throw new DeviceException(ErrorCode.REMOTE_EXCEPTION, "remote exception");
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * Value-returning variant. Java picks it for lambdas that return a value and picks the void
     * variant for lambdas that do not.
     */
    private <T> T runWithReadLock(SupplierWithException<T> supplier) throws DeviceException {
        rwLock.readLock().lock();
        try {
            return supplier.get();
        } catch (RemoteException e) {
            DMLog.w(TAG, "catch a remote Exception:" + e.getMessage());
            throw new DeviceException(ErrorCode.REMOTE_EXCEPTION, "remote exception");
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * Takes a plain Runnable, so the body cannot throw checked exceptions; that is why
     * onEstablished catches the DeviceException from exchangeVersion inside it.
     */
    private void runWithWriteLock(Runnable runnable) {
        rwLock.writeLock().lock();
        try {
            runnable.run();
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    private void setDeviceProperty(DeviceUpdateRequest request) throws DeviceException {
        // Shared by the three property-setter methods; the main-thread check runs before the lock.
        if (Utils.isMainThread() && isCheckMainThread.get()) {
            throw new DeviceException(ErrorCode.NOT_ALLOW_IN_MAIN_THREAD_ERROR,
                    "NOT_ALLOW_IN_MAIN_THREAD_ERROR");
        }
        runWithReadLock(() -> {
            // RemoteException is caught here so this path logs its own message before rethrowing
            // as REMOTE_EXCEPTION.
            try {
                if (remote == null) {
                    throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
                }
                if (request == null) {
                    throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "request is null");
                }
                remote.updateDevice(request);
                // The service reports failure by setting an error code on the request; null or
                // SUCCESS is treated as success.
                ErrorCode errorCode = request.getErrorCode();
                if (errorCode != null && errorCode != ErrorCode.SUCCESS) {
                    DMLog.e(TAG, "setDeviceProperty failed.");
                    throw new DeviceException(errorCode, errorCode.getErrorMsg());
                }
                DMLog.i(TAG, "setDeviceProperty succeed.");
            } catch (RemoteException e) {
                DMLog.e(TAG, "setDeviceProperty, error: " + e.getLocalizedMessage());
                throw new DeviceException(ErrorCode.REMOTE_EXCEPTION, "remote exception");
            }
        });
    }

    /**
     * 获取上报到Service 的多个事件点
     *
     * @param nodeId       nodeId
     * @param serviceId    serviceId
     * @param eventIceList eventId list
     * @return events
     * @throws DeviceException err
     */
    public List<Event> getEvent(String nodeId, String serviceId, List<String> eventIceList)
            throws DeviceException {
        // serviceId is validated, and the event id list, null included, is passed on as given.
        if (!DataValidUtils.isServiceIdValid(serviceId)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        Map<String, List<String>> map = new HashMap<>();
        map.put(serviceId, eventIceList);
        // Returns the list under serviceId from the reply map, or null when the service left that
        // service out.
        return getEvent(nodeId, map).get(serviceId);
    }

    /**
     * 按serviceId获取事件
     *
     * @param nodeId               nodeId
     * @param serviceIdEventIdsMap serviceId to eventId list
     * @return events by serviceId
     * @throws DeviceException err
     */
    public Map<String, List<Event>> getEvent(String nodeId,
            Map<String, List<String>> serviceIdEventIdsMap) throws DeviceException {
        // No argument check at this level; getDeviceEvent returns an empty map when the service
        // reports nothing.
        EventGetRequest eventGetRequest = new EventGetRequest(nodeId);
        eventGetRequest.setServiceIdEventIdsMap(serviceIdEventIdsMap);
        return getDeviceEvent(eventGetRequest);
    }

    /**
     * 按serviceId获取属性
     *
     * @param nodeId                       nodeId
     * @param serviceIdPropertyNameListMap serviceId to property name list
     * @param operator                     operator
     * @param config                       config
     * @return properties by serviceId
     * @throws DeviceException err
     */
    public Map<String, List<Property>> getProperty(String nodeId,
            Map<String, List<String>> serviceIdPropertyNameListMap, int operator,
            GetPropertyConfig config) throws DeviceException {
        // operator is GET_PROPERTIES (0) or GET_ALL_REPORTED_PROPERTIES (1). The calling package
        // and the optional config travel in the same request.
        PropertyGetRequest request = new PropertyGetRequest(nodeId);
        request.setRequestParams(serviceIdPropertyNameListMap);
        request.setCallingPkgName(context.getPackageName());
        request.setOperator(operator);
        request.setRequestConfig(config);
        return getDeviceProperty(request);
    }

    /**
     * 获取设备的连接状态
     *
     * @param nodeId 设备节点Id
     * @return 连接状态, LinkState的序号
     * @throws DeviceException 未连接服务或远程调用失败
     */
    public int getLinkState(String nodeId) throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            // Returns the service's int unchanged.
            return remote.getLinkState(nodeId);
        });
    }

    /**
     * 获取子设备类型的主属性
     *
     * @param cloudId 设备云端Id
     * @param propertyId 属性Id
     * @param parentCloudId 父设备云端Id
     * @return 主属性
     * @throws DeviceException 未连接服务或远程调用失败
     */
    public Property getSubDevType(String cloudId, String propertyId, String parentCloudId)
            throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            return remote.getSubDevType(cloudId, propertyId, parentCloudId);
        });
    }

    /**
     * 上报子设备类型
     *
     * @param cloudId 设备云端Id
     * @param serviceId 服务Id
     * @param propertyId 属性Id
     * @param val 属性值
     * @param callback 上报结果回调
     * @throws DeviceException 未连接服务或远程调用失败
     */
    public void reportSubDevType(String cloudId, String serviceId, String propertyId, String val,
            ReportSubDevTypeCallback callback) throws DeviceException {
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            // The callback wrapper carries the current pool.
            remote.reportSubDevType(new ReportSubDevTypeRequest(cloudId, serviceId, propertyId, val,
                    new ReportSubDevTypeCallbackImpl(callback, executorService)));
        });
    }

    /**
     * 上报子设备类型, with the result reported through a ReportCallback.
     *
     * @param cloudId 设备云端Id
     * @param serviceId 服务Id
     * @param propertyId 属性Id
     * @param val 属性值
     * @param callback 上报结果回调
     * @throws DeviceException 未连接服务或远程调用失败
     */
    public void reportSubDevType(String cloudId, String serviceId, String propertyId, String val,
            ReportCallback callback) throws DeviceException {
        // Adapts a ReportCallback onto the sub-device-type callback: success maps to onSuccess,
        // and failure passes the error code to onError.
        reportSubDevType(cloudId, serviceId, propertyId, val, new ReportSubDevTypeCallback() {
            @Override
            public void onReportSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onReportFailed(int errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 获取设备的动态产品模型
     *
     * @param devId 设备Id
     * @return 动态产品模型
     * @throws DeviceException 未连接服务或服务端无模型
     */
    public ProductModel getDynamicalProdModel(String devId) throws DeviceException {
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            GetDynProdModelRequest request = new GetDynProdModelRequest(devId);
            remote.getDynamicalProdModel(request);
            // A request with no model is an error. The service's code is used when it set one;
            // otherwise the error is NO_PRODUCT_MODEL.
            if (request.getDynModel() == null) {
                throw new DeviceException(request.getErrorCode() == null ? ErrorCode.NO_PRODUCT_MODEL
                        : request.getErrorCode(), "no dynamical product model");
            }
            return request.getDynModel();
        });
    }

    /**
     * 注册动态型号变更监听
     *
     * @param observer 动态型号变更监听回调
     * @throws DeviceException 参数非法
     */
    public void registerDynamicProductModelObserver(DynamicProductModelObserver observer)
            throws DeviceException {
        // Handed straight to the watcher, with no check in this method.
        watcher.registerDynamicProductModelObserver(observer);
    }

    /**
     * 注销动态型号变更监听
     *
     * @param observer 动态型号变更监听回调
     * @throws DeviceException 参数非法
     */
    public void unregisterDynamicProductModelObserver(DynamicProductModelObserver observer)
            throws DeviceException {
        // Handed straight to the watcher's removal method, with no check in this method.
        watcher.unregisterDynamicProductModelObservers(observer);
    }

    /**
     * 按云端Id获取设备udid
     *
     * @param cloudId 设备云端Id
     * @return udid
     * @throws DeviceException 参数非法或未连接服务
     */
    public String getUdidByCloudId(String cloudId) throws DeviceException {
        if (TextUtils.isEmpty(cloudId)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        return runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            Bundle bundle = new Bundle();
            Bundle getUdidKey = new Bundle();
            // Only the cloud id is sent, under cloudIdDataKey. The udid is read from the same
            // nested bundle, and no bundle gives an empty string.
            getUdidKey.putString("cloudIdDataKey", cloudId);
            bundle.putBundle("getUdid", getUdidKey);
            remote.getSimpleData(bundle);

            Bundle udidBundle = bundle.getBundle("getUdid");
            return udidBundle == null ? "" : udidBundle.getString("udid");
        });
    }

    /**
     * 关注设备连接状态变化
     *
     * @param devId 被关注设备Id
     * @param observer 连接状态监听器
     * @throws DeviceException 参数非法会抛此异常
     */
    public void registerDeviceLinkStateObserver(String devId, DeviceLinkStateObserver observer)
            throws DeviceException {
        // Needs no connection: it only validates and hands the observer to the watcher.
        if (!DataValidUtils.isDevIdValid(devId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.registerDeviceLinkStateObserver(devId, observer);
    }

    /**
     * 取消关注设备连接状态变化
     *
     * @param devId 被关注设备Id
     * @param observer 连接状态监听器
     * @throws DeviceException 参数非法会抛此异常
     */
    public void unregisterDeviceLinkStateObserver(String devId, DeviceLinkStateObserver observer)
            throws DeviceException {
        // Uses the same checks as registration before the watcher removes the observer.
        if (!DataValidUtils.isDevIdValid(devId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        watcher.unregisterDeviceLinkStateObserver(devId, observer);
    }

    /**
     * 订阅设备属性: 服务端开始上报这些属性, 并为每个属性注册监听器
     *
     * @param devId 设备Id
     * @param propIdsMap 服务Id - 属性Id列表
     * @param observer 属性变化监听器
     * @throws DeviceException 未连接服务或订阅失败
     */
    public void subscribeDevicePropertyObserver(String devId, Map<String, List<String>> propIdsMap,
            DevicePropertyObserver observer) throws DeviceException {
        // The service subscription comes first, and watcher registration happens only after it
        // succeeds, so a failed subscription leaves no local observers. Example: {"svcA": ["p1",
        // "p2"]} sends one request and registers the observer twice, once per property.
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            PropertySubRequest request = new PropertySubRequest(devId, context.getPackageName(), propIdsMap);
            remote.subscriblePropertyMsgHandle(request);
            ErrorCode errorCode = request.getErrorCode();
            if (errorCode != null && errorCode != ErrorCode.SUCCESS) {
                throw new DeviceException(errorCode, errorCode.getErrorMsg());
            }
        });
        for (Map.Entry<String, List<String>> entry : propIdsMap.entrySet()) {
            for (String propertyId : entry.getValue()) {
                watcher.registerDevicePropertyObserver(devId, entry.getKey(), propertyId, observer);
            }
        }
    }

    /**
     * 取消订阅设备属性, 并注销每个属性的监听器
     *
     * @param devId 设备Id
     * @param propIdsMap 服务Id - 属性Id列表
     * @param observer 订阅时的属性变化监听器
     * @throws DeviceException 未连接服务或取消订阅失败
     */
    public void unsubscribeDevicePropertyObserver(String devId, Map<String, List<String>> propIdsMap,
            DevicePropertyObserver observer) throws DeviceException {
        // Runs in the reverse order of subscribe: local observers are removed first, so they stay
        // removed even if the connection check or the service unsubscription fails.
        for (Map.Entry<String, List<String>> entry : propIdsMap.entrySet()) {
            for (String propertyId : entry.getValue()) {
                watcher.unregisterDevicePropertyObserver(devId, entry.getKey(), propertyId, observer);
            }
        }
        runWithReadLock(() -> {
            if (remote == null) {
                throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT, "service not connect");
            }
            PropertyUnsubRequest request = new PropertyUnsubRequest(devId, context.getPackageName(), propIdsMap);
            remote.unsubscriblePropertyMsgHandle(request);
            ErrorCode errorCode = request.getErrorCode();
            if (errorCode != null && errorCode != ErrorCode.SUCCESS) {
                throw new DeviceException(errorCode, errorCode.getErrorMsg());
            }
        });
    }

    /**
     * 设备校验回调
     */
    public interface VerifyCallback {
        /**
         * 校验通过
         *
         * @param deviceId 设备Id
         */
        void onDeviceVerifyPass(String deviceId);

        /**
         * 校验失败
         *
         * @param deviceId 设备Id
         */
        void onDeviceVerifyFail(String deviceId);
    }

    /**
     * 代理注册/注销设备回调
     */
    public interface ProxyOperationCallback {
        /**
         * 操作成功
         */
        void onSuccess();

        /**
         * 操作失败
         *
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        void onFailed(int errorCode, String errorMsg);
    }

    /**
     * 上报子设备类型回调
     */
    /**
     * 上报结果回调
     */
    public interface ReportCallback {
        /**
         * Called from the adapter's onReportSuccess.
         */
        void onSuccess();

        /**
         * Receives the int code that was passed to onReportFailed.
         */
        void onError(int errorCode);
    }

    /**
     * The interface that the reportSubDevType request wrapper reports to; the ReportCallback
     * overload adapts onto it.
     */
    public interface ReportSubDevTypeCallback {
        /**
         * 上报成功
         */
        void onReportSuccess();

        /**
         * 上报失败
         *
         * @param errCode 错误码
         */
        void onReportFailed(int errCode);
    }

    /**
     * 连接服务回调（带账号的连接）
     */
    public interface DeviceConnectionCallback {
        /**
         * 连接成功
         */
        void onServiceConnect();

        /**
         * 断开服务
         */
        void onServiceDisConnect();
    }

    /**
     * 带账号连接的结果回调：服务就绪时 onSuccess(true)，连接请求被拒绝时 onFail
     *
     * @param <T> 结果类型
     */
    public interface ConnectResultCallback<T> {
        /**
         * Called with true when the service-ready callback given to connect fires.
         */
        void onSuccess(T result);

        /**
         * Called with the string form of SERVICE_NOT_CONNECT and the text "connect rejected" when
         * connect refuses the request.
         */
        void onFail(String errorCode, String errorInfo);
    }

    /**
     * 服务就绪Callback
     */
    public interface ServiceReadyCallback {
        /**
         * 服务就绪
         */
        void onServiceReady();
    }

    /**
     * 连接服务返回Callback
     */
    public interface ServiceConnectCallback {
        /**
         * 连接成功
         */
        void onConnect();

        /**
         * 断开服务
         */
        void onDisconnect();
    }

    /**
     * 账号Callback
     */
    public interface AccountCallback {
        /**
         * AT过期回调
         */
        void onATExpired();
    }

    /**
     * 退出登录Callback
     */
    public interface AccountLogoutCallback {
        /**
         * 退出登录成功
         */
        void onLogoutSuccess();
    }

    /**
     * 刷新设备Callback
     */
    public interface RefreshCallback {
        /**
         * 刷新成功
         *
         * @param deviceId the result of refresh device callback
         */
        void onRefreshSuccess(List<String> deviceId);

        /**
         * 刷新失败
         *
         * @param errCode the error code
         */
        void onRefreshFailed(int errCode);
    }

    /**
     * 删除设备回调
     */
    public interface DeleteCallback {
        /**
         * 删除成功
         */
        void onSuccess();

        /**
         * 删除失败
         *
         * @param errCode 错误码
         */
        void onFailure(int errCode);
    }

    /**
     * 绑定对端设备回调: progress, or the failure with its codes
     */
    public interface BindDeviceOperationCallback {
        void onFailed(String id, int errorCode, int extraCode, String failedReason);

        void onProgress(String id, int progress);
    }

    /**
     * Runnable that may throw remote or device exceptions
     */
    public interface RunnableWithException {

        /**
         * run
         *
         * @throws RemoteException RemoteException
         * @throws DeviceException DeviceException
         */
        void run() throws RemoteException, DeviceException;
    }

    /**
     * Supplier that may throw remote or device exceptions
     *
     * @param <T> T
     */
    public interface SupplierWithException<T> {

        /**
         * get
         *
         * @return get
         * @throws RemoteException RemoteException
         * @throws DeviceException Device Exception
         */
        T get() throws RemoteException, DeviceException;
    }
}
