/*
 * Wraps a CloudDeviceManager binding to a remote device service and turns its asynchronous binder
 * callbacks into blocking calls or forwarded callbacks. The constructor's connection listener sets
 * isConnected and fires the pending MagicLinkConnection. Most operations check that flag first and
 * throw DeviceException when the service is not bound. Blocking operations create a
 * SimpleSettableFuture, hand a callback stub to the manager and wait up to 15 seconds for the stub
 * to set a value or an exception. Account id and access token sit in static fields shared by every
 * instance; setAccountInfo pushes them to the manager, and so does the disclaimer listener
 * installed by start.
 */
package com.hihonor.devicemanager.network.magiclink;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.hihonor.clouddevicemanager.CloudDeviceManager;
import com.hihonor.clouddevicemanager.service.GetListCallback;
import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.HonorAccount;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.callback.IAccountCallback;
import com.hihonor.devicemanager.callback.IProxyOperationCallback;
import com.hihonor.devicemanager.config.Configuration;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.network.OnTokenExpiredCallback;
import com.hihonor.devicemanager.service.ILifeCycle;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.Disclaimer;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.ProfileUtil;
import com.hihonor.devicemanager.utils.SafeBinderExecutor;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;
import com.hihonor.devicemanager.utils.TimeUtils;
import com.hihonor.devicemanager.utils.bean.CloudResponseBean;
import com.hihonor.devicemanager.utils.parser.CloudResponseParser;
import com.hihonor.devicemanager.utils.parser.DeviceParser;
import com.hihonor.devicemanager.utils.parser.MagicLinkParser;
import com.hihonor.devicemanager.utils.parser.Parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * magic link side proxy
 */
public class MagicLinkProxy implements ILifeCycle {
    private static final String TAG = "MagicLinkProxy";
    /**
     * Compared with the cloud error code in unregisterItselfFromSTDev; a match becomes a
     * DeviceException carrying ErrorCode.NO_NEED_DFX instead of a plain failure.
     */
    private static final long NO_ACCOUNT_INFO = 2;

    /**
     * Action selectors for refreshDevice(int, String). 0 refreshes the status of the whole device
     * list and ignores udid. 1 refreshes one device with false as the manager's second argument,
     * and 2 does the same with true. Any other value submits nothing.
     */
    private static final int HONOR_CLOUD_REFRESH_DEVICES = 0;
    private static final int HONOR_CLOUD_REFRESH_DEFINE_DEVICE = 1;
    private static final int THIRD_CLOUD_REFRESH_DEFINE_DEVICE = 2;

    /**
     * refreshDevice adds this to any non-success error code before returning it. For example, an
     * error code of 5 comes back as 1000005.
     */
    private static final int DIFFERENCE_LINK_ERROR_CODE = 1000000;

    /**
     * cloud access token error code
     */
    private static final int CLOUD_AT_EXPIRED_CODE = 100022;

    /**
     * Static and volatile, so every instance sees the latest values written by setAccountInfo.
     * They stay null until the first setAccountInfo, and the disclaimer listener pushes whatever
     * they hold at that moment.
     */
    private static volatile String account;
    private static volatile String accessToken;
    /**
     * Written by setAccountInfo but not passed to the manager, which receives only account and
     * token.
     */
    private static volatile String userName;

    /**
     * Every remote call goes through this manager, created once in the constructor together with
     * the listener that drives isConnected.
     */
    private final CloudDeviceManager manager;
    /**
     * Set to true by onServiceConnected and to false by onServiceDisconnected or stop. Most remote
     * operations refuse to run while it is false.
     */
    private AtomicBoolean isConnected = new AtomicBoolean(false);
    private final Parser magicLinkParser;
    /**
     * Holds one pending callback. connect replaces it, and onServiceConnected invokes it on every
     * connection because it is never cleared.
     */
    private volatile MagicLinkConnection connection;
    private OnTokenExpiredCallback onTokenExpiredCallback;
    /**
     * Used only by refreshDevice to refresh an expired token synchronously and read back the new
     * user id, token and name.
     */
    private final HonorAccount honorAccount;
    /**
     * Receives onATExpired when a reply carries CLOUD_AT_EXPIRED_CODE. It may be null, so every
     * use checks it first.
     */
    private volatile IAccountCallback accountCallback;

    /**
     * constructor with context and honor account
     *
     * @param context context
     * @param honorAccount {@link HonorAccount}
     */
    public MagicLinkProxy(Context context, HonorAccount honorAccount) {
        this.honorAccount = honorAccount;
        // The flag is set before the pending connection fires, so code run from onConnected
        // already sees hasConnected() as true.
        this.manager = new CloudDeviceManager(context, new CloudDeviceManager.ServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
                DMLog.i(TAG, "magicLink svcConnected");
                isConnected.set(true);
                if (connection != null) {
                    connection.onConnected();
                }
            }

            @Override
            public void onServiceDisconnected() {
                isConnected.set(false);
            }
        });
        // This single parser is shared by getDevices and MagicLinkGetDevicesCallback.
        this.magicLinkParser = new MagicLinkParser(new DeviceParser());
    }

    private void recordObtainDevsInfo(int type, int devCount, UserStatisticInfo.OperationType operationType, String deviceUdId, String errCode) {
    }

    /**
     * start magic link proxy
     */
    @Override
    public void start() {
        // Registered under TAG, and stop removes it by the same key.
        Disclaimer.getInstance().addListener(TAG, new Disclaimer.DisclaimerAgreedListener() {
            @Override
            public void onDisclaimerAgreed() {
                /*
                 * reconnect to magic link before pushing the account info
                 */
                CountDownLatch countDownLatch = new CountDownLatch(1);
                // If the service is already bound, connect calls back at once and the latch is
                // released immediately. Otherwise the wait lasts until onServiceConnected or 2000
                // ms.
                connect(countDownLatch::countDown);
                if (!TimeUtils.waitForCountDownLatch(countDownLatch, 2000)) {
                    DMLog.e(TAG, "reconnect magic link failed.");
                }
                // Runs even when the wait timed out, so the account push is attempted whether or
                // not the reconnect succeeded.
                runWithClearBinderIdentity(() -> manager.setAccountInfo(account,accessToken));
            }

            @Override
            public void onDisclaimerDisagreed() {
                /*
                 * no need to handle the disagree callback
                 */
            }
        });
    }

    /**
     * stop magic link proxy
     */
    @Override
    public void stop() {
        // Removing the listener first means a later disclaimer agreement can no longer trigger a
        // reconnect. The flag is then cleared directly rather than waiting for the disconnect
        // notice.
        Disclaimer.getInstance().removeListener(TAG);
        disconnect();
        isConnected.set(false);
    }

    /**
     * connect to magic link service
     */
    public void connect() {
        // Passing null also overwrites any pending connection callback when the service is not yet
        // bound.
        connect(null);
    }

    /**
     * delete device
     *
     * @param udid device udid
     * @return true
     * @throws DeviceException when the service is not connected
     */
    public boolean deleteDevice(String udid) throws DeviceException {
        // Returns true as soon as the request is submitted. Because the callback is null, the
        // delete outcome is never reported. Throws DeviceException when not connected.
        deleteDevices(Collections.singletonList(udid), null);
        return true;
    }

    /**
     * delete devices
     *
     * @param udid device udid list
     * @return true
     * @throws DeviceException when the service is not connected
     */
    public boolean deleteDevices(List<String> udid) throws DeviceException {
        // Same as the single-device form: true means only that the request was submitted.
        deleteDevices(udid, null);
        return true;
    }

    /**
     * get devices
     *
     * @param callback {@link IGetDevicesCallback}
     */
    public void getDevices(IGetDevicesCallback callback) {

    }

    /**
     * refresh device info
     *
     * @param udid device udid
     * @return result, {@link Result}
     */
    public Result<List<ManagedDevice>> refreshDevice(String udid) {
        // Action 1 asks the manager to refresh this one device with false as its second argument.
        return refreshDevice(HONOR_CLOUD_REFRESH_DEFINE_DEVICE, udid);
    }

    /**
     * Dispatches the manager call for the chosen action, then blocks up to 15 seconds on the
     * future that MagicLinkGetDevicesCallback fills. When the reply carries CLOUD_AT_EXPIRED_CODE
     * and a synchronous token refresh succeeds, the new credentials are stored and the whole call
     * is repeated with the same arguments, replacing the result. Any RuntimeException raised along
     * the way becomes an UNKNOWN_ERROR result carrying the exception message.
     */
    private Result<List<ManagedDevice>> refreshDevice(int action, String udid) {
        SimpleSettableFuture<Result<List<ManagedDevice>>> simpleSettableFuture = new SimpleSettableFuture<>();
        MagicLinkGetDevicesCallback getDevicesCallback = new MagicLinkGetDevicesCallback(simpleSettableFuture);
        try {
            switch (action) {
                case HONOR_CLOUD_REFRESH_DEVICES :
                    new SafeBinderExecutor(
                            "refreshDevices",
                            () -> {
                                manager.refreshCloudDeviceStatus(getDevicesCallback);
                            })
                            .execute();
                    break;
                case HONOR_CLOUD_REFRESH_DEFINE_DEVICE :
                    new SafeBinderExecutor("refreshDefineDevice",
                            () -> manager.refreshCloudDeviceInfo(udid, false, getDevicesCallback)
                    ).execute();
                    break;
                case THIRD_CLOUD_REFRESH_DEFINE_DEVICE :
                    new SafeBinderExecutor("refreshThirdCloudDevice",
                            () -> manager.refreshCloudDeviceInfo(udid, true, getDevicesCallback)
                    ).execute();
                    break;
                // No manager call is submitted here, so no callback will ever set the future.
                default:
                    break;
            }
            Result<List<ManagedDevice>> result = simpleSettableFuture.getOrThrow(15, TimeUnit.SECONDS);
            if (result != null) {
                // Because of short-circuit evaluation, syncRefreshToken runs only when the code is
                // the expired-token code.
                if (result.getErrorCode() == CLOUD_AT_EXPIRED_CODE && honorAccount.syncRefreshToken()) {
                    // Updates both the static fields and the manager before the repeat, so the
                    // repeated request carries the refreshed token.
                    setAccountInfo(honorAccount.getUserId(), honorAccount.getAccessToken(), honorAccount.getUserName());
                    result = refreshDevice(action, udid);
                }
                int errorcode = result.getErrorCode();
                // Example: an expired-token reply whose token refresh fails keeps code 100022,
                // which this step turns into 1100022. A success code is left unchanged.
                if (errorcode != ErrorCode.SUCCESS.getErrorCode()) {
                    result.setErrorCode(errorcode + DIFFERENCE_LINK_ERROR_CODE);
                }
            }
            return result;
        } catch (RuntimeException e) {
            // Failures are reported inside the Result rather than thrown, so callers of
            // refreshDevice and refreshDevices never receive a RuntimeException from this path.
            return new Result<>(ErrorCode.UNKNOWN_ERROR.getErrorCode(), e.getMessage());
        }
    }

    /**
     * clear magic link cache
     */
    public void clearMagicLinkCache() {

    }

    /**
     * refresh Mqtt secret
     *
     * @param callback refresh mqtt secret callback
     * @return empty
     */
    public String refreshMqttSecret(IRefreshSecretCallback callback) {
        return "";
    }

    /**
     * refresh devices, {@link CloudDeviceManager#refreshCloudDeviceStatus(GetListCallback)}
     *
     * @return result, {@link Result}
     */
    public Result<List<ManagedDevice>> refreshDevices() {
        // The empty udid is never used, because action 0 calls refreshCloudDeviceStatus without
        // it.
        return refreshDevice(HONOR_CLOUD_REFRESH_DEVICES, "");
    }

    public void proxyRegisterDevice(String deviceId, IProxyOperationCallback callback) {
        DMLog.i(TAG, "proxyRegisterDevice unsupport");
    }

    public void proxyUnregisterDevice(String deviceId, IProxyOperationCallback callback) {
        DMLog.i(TAG, "proxyUnregisterDevice unsupport");
    }

    /**
     * connect to magic link service and callback when connected
     *
     * @param connection {@link MagicLinkConnection}
     */
    public void connect(MagicLinkConnection connection) {
        // If the service is already bound, the given callback runs at once on the caller's thread
        // and the stored connection is left unchanged. Otherwise the callback is stored and a bind
        // is requested using the configured environment; the stored callback fires later from
        // onServiceConnected.
        DMLog.i(TAG, "bind magic link");
        if (isConnected.get()) {
            DMLog.i(TAG, "magic link proxy has been connected, do callback right now");
            if (connection != null) {
                connection.onConnected();
            }
            return;
        }
        // Stored before the bind request so that a fast onServiceConnected finds the new callback.
        this.connection = connection;
        manager.bindLoginService(Configuration.getInstance().getEnv(), "");
    }

    /**
     * disconnect magic link service
     */
    public void disconnect() {
        // Unbinds only while the flag is true. The flag itself is cleared by the listener or by
        // stop, not here.
        DMLog.i(TAG, "disconnect magic link proxy");
        if (isConnected.get()) {
            manager.unbindLoginService();
        }
    }

    /**
     * delete device with callback
     *
     * @param udid device udid
     * @param callback {@link IDeleteDeviceCallback}
     * @throws DeviceException when the service is not connected
     */
    public void deleteDevice(String udid, IDeleteDeviceCallback callback) throws DeviceException {
        deleteDevices(Collections.singletonList(udid), callback);
    }

    /**
     * delete devices with callback
     *
     * @param udid device udid list
     * @param callback {@link IDeleteDeviceCallback}
     * @throws DeviceException when the service is not connected
     */
    public void deleteDevices(List<String> udid, IDeleteDeviceCallback callback)
            throws DeviceException {
        // Checks the connection and then submits the request without waiting for its outcome. The
        // outcome reaches the caller's callback through MagicLinkDeleteDeviceCallback, which does
        // nothing when that callback is null.
        DMLog.i(TAG, "deleteDevices.");
        if (!isConnected.get()) {
            DMLog.e(TAG, "deleteDevices：service not connected");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        new SafeBinderExecutor(
                "deleteDevice",
                () -> {
                    manager.deleteDeviceList(udid, new MagicLinkDeleteDeviceCallback(callback));
                })
                .execute();
    }

    public List<ManagedDevice> getDevices(String productId) throws DeviceException {
        // productId is not passed on; the manager's device list is requested as a whole. The call
        // blocks up to 15 seconds for one of the two stub methods to complete the future.
        DMLog.i(TAG, "getDevices");
        if (!isConnected.get()) {
            DMLog.e(TAG, "service not connected");
            throw new DeviceException("service not connected");
        }
        SimpleSettableFuture<List<ManagedDevice>> future = new SimpleSettableFuture<>();
        manager.magicDevListInit(
                new GetListCallback.Stub() {
                    @Override
                    public void onGetListFail(String result) throws RemoteException {
                        DMLog.e(TAG, "get devices failed:" + result);
                        // The exception is set before the JSON check, so the waiting caller
                        // resumes even if the failure text is not parseable JSON.
                        future.setException(new DeviceException(result));
                        try{
                            Result<?> cloudResult = JsonUtils.readObjectFromJson(result, Result.class);
                            // Only a parsed reply carrying CLOUD_AT_EXPIRED_CODE notifies the
                            // account callback; this path makes no retry.
                            if (cloudResult != null && cloudResult.getErrorCode() == CLOUD_AT_EXPIRED_CODE && accountCallback != null) {
                                accountCallback.onATExpired();
                            }
                        } catch (com.google.gson.JsonSyntaxException e) {
                            DMLog.e(TAG, "getDevicesFailed: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onGetListSuccess(List<String> deviceInfos) throws RemoteException {
                        Collection<ManagedDevice> devices = magicLinkParser.parseDevices(deviceInfos);

                        // Devices whose role is 2 are dropped from the parsed collection.
                        devices.removeIf(device -> device.getRole() == 2);

                        // The local device's own udid is removed from the list. When no local
                        // device is stored, the comparison is against "", so only entries with an
                        // empty udid are removed.
                        devices.removeIf(fitler -> fitler.getUdid().equals(Optional.ofNullable(DeviceInfoStorage.getLocalDevice())
                                .map(ManagedDevice::getUdid).orElse("")));

                        future.set((List<ManagedDevice>) devices);
                    }
                });
        try {
            // A RuntimeException while waiting is rethrown as a DeviceException carrying only its
            // message.
            return future.getOrThrow(15, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            DMLog.e(TAG, e.getMessage());
            throw new DeviceException(e.getMessage());
        }
    }

    public ManagedDevice getDevice(String deviceId, String type) throws DeviceException {
        // Always throws, whatever arguments it receives.
        throw new DeviceException("not support !");
    }

    public void registerCloudOperationResultListener() {
        DMLog.i(TAG, "registerCloudOperationResultListener unsupport");
    }

    public void registerDataReceiveListener() {
        DMLog.i(TAG, "registerDataReceiveListener unsupport");
    }

    /**
     * delete device
     *
     * @param userId user id
     * @param deviceId device id
     * @param callback {@link IDeleteDeviceCallback}
     * @throws DeviceException when the service is not connected
     */
    public void deleteDevice(String userId, String deviceId, IDeleteDeviceCallback callback)
            throws DeviceException {
        // Same connection check and asynchronous submission as deleteDevices, but the device is
        // addressed by user id and device id.
        DMLog.i(
                TAG,
                "deleteDevice：cloudId is "
                        + PrivacyPrintUtils.getPriPrintId(userId));
        if (!isConnected.get()) {
            DMLog.e(TAG, "deleteDevice：service not connected");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        new SafeBinderExecutor(
                "deleteDevice",
                () -> {
                    manager.deleteDevice(
                            userId, deviceId, new MagicLinkDeleteDeviceCallback(callback));
                })
                .execute();
    }

    public void deleteProxyDevice(String userId, String deviceId, IDeleteDeviceCallback callback) throws DeviceException {
        // Follows the same pattern as deleteDevice(userId, deviceId, callback) but routes to the
        // manager's proxy-device delete. Its log labels read deleteBleDevice.
        DMLog.i(
                TAG,
                "deleteBleDevice: cloudId is "
                        + PrivacyPrintUtils.getPriPrintId(userId));
        if (!isConnected.get()) {
            DMLog.e(TAG, "deleteBleDevice：service not connected");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        new SafeBinderExecutor(
                "deleteBleDevice",
                () -> {
                    manager.deleteProxyDevice(
                            userId, deviceId, new MagicLinkDeleteDeviceCallback(callback));
                })
                .execute();
    }

    public void deleteRemoteProxyStDevice(String userId, String deviceId, String partnerId) {
    }

    /**
     * set callback of honor account expired
     *
     * @param callback {@link OnTokenExpiredCallback}
     */
    public void setOnTokenExpiredCallback(OnTokenExpiredCallback callback) {
        this.onTokenExpiredCallback = callback;
    }

    /**
     * set account callback
     *
     * @param callback {@link IAccountCallback}
     */
    public void setAccountCallback(IAccountCallback callback) {
        this.accountCallback = callback;
    }

    public void setAccountInfo(String account, String accessToken, String userName) {
        // Static fields are written before the push, so a later disclaimer agreement re-sends
        // these same values. The push happens whether or not the service is bound.
        DMLog.i(TAG, "begin to set magic link cloud env and accountInfo");
        MagicLinkProxy.account = account;
        MagicLinkProxy.accessToken = accessToken;
        MagicLinkProxy.userName = userName;
        runWithClearBinderIdentity(() -> manager.setAccountInfo(MagicLinkProxy.account, MagicLinkProxy.accessToken));
    }

    public void initEnvAndCountryCode(int env, String countryCode) {
        // no need to impl
    }

    public boolean hasConnected() {
        return isConnected.get();
    }

    public void unregisterItselfFromSTDev(boolean isForce, boolean selfTeardown)
            throws DeviceException {
        // Unlike the register methods, this makes no connection check before calling the manager.
        // isForce is passed through; selfTeardown is not.
        SimpleSettableFuture<ErrorCode> future = new SimpleSettableFuture<>();
        runWithClearBinderIdentity(
                () -> {
                    manager.stDevSelfUnregister(
                            isForce,
                            new RequestCallback.Stub() {
                                @Override
                                public void onRequestResult(String result) {
                                    DMLog.i(TAG, "unregisterItselfFromSTDev: result : " + result);
                                    try {
                                        Result<?> cloudResult =
                                                JsonUtils.readObjectFromJson(result, Result.class);
                                        // Reply mapping: a success code completes normally, and
                                        // NO_ACCOUNT_INFO fails with NO_NEED_DFX plus the raw
                                        // text. Any other code, or a null parse, fails with the
                                        // raw text, and malformed JSON fails with the parser's
                                        // message.
                                        if (cloudResult != null
                                                && cloudResult.getErrorCode()
                                                == ErrorCode.SUCCESS.getErrorCode()) {
                                            future.set(ErrorCode.SUCCESS);
                                        } else if (cloudResult != null
                                                && cloudResult.getErrorCode() == NO_ACCOUNT_INFO) {
                                            future.setException(
                                                    new DeviceException(
                                                            ErrorCode.NO_NEED_DFX, result));
                                        } else {
                                            future.setException(new DeviceException(result));
                                        }
                                    } catch (com.google.gson.JsonSyntaxException e) {
                                        future.setException(new DeviceException(e.getMessage()));
                                    }
                                }
                            });
                });
        try {
            // The returned value is ignored; success means this wait returns without throwing. A
            // RuntimeException is wrapped as the cause of the DeviceException.
            future.getOrThrow(15, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            throw new DeviceException(e);
        }
    }

    public RegisterInfo registerItselfAsSTDev(String reqToken) throws DeviceException {
        // reqToken is not sent; the request carries the product id from ProfileUtil instead.
        DMLog.i(TAG, "register itself as ST device");
        if (!isConnected.get()) {
            DMLog.e(TAG, "service not connected");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        SimpleSettableFuture<RegisterInfo> future = new SimpleSettableFuture<>();
        runWithClearBinderIdentity(() -> manager.stDevSelfRegister(new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String result) {
                try {
                    // The anonymous TypeToken keeps the generic parameter, so Gson builds a
                    // RegisterInfo inside Result instead of a generic map.
                    Result<RegisterInfo> cloudResult = JsonUtils.readObjectFromJson(result, new TypeToken<Result<RegisterInfo>>() {
                    }.getType());
                    if (cloudResult == null) {
                        future.setException(new DeviceException("registerItselfAsSTDev: info from magic link is null."));
                    } else if (!cloudResult.isOk() || cloudResult.getData() == null) {
                        DMLog.i(TAG, "registerItselfAsSTDev: result errorCode: " + cloudResult.getErrorCode());
                        future.setException(new DeviceException(cloudResult.getErrorDesc()));
                    } else {
                        DMLog.i(TAG, "registerItselfAsSTDev: " + "devId: "
                                + PrivacyPrintUtils.getPriPrintId(cloudResult.getData().getDevId()));
                        future.set(cloudResult.getData());
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    future.setException(new DeviceException(e.getMessage()));
                }
            }
        }, ProfileUtil.getProductId()));
        try {
            return future.getOrThrow(15, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            throw new DeviceException(e.getMessage());
        }
    }

    public RegisterInfo registerItselfAsMasterDev() throws DeviceException {
        // Follows the same parse-and-complete steps as registerItselfAsSTDev, but calls the
        // manager's master-device registration with true and a null last argument. Here the full
        // raw reply is logged once it parses.
        DMLog.i(TAG, "register itself as master device");
        if (!isConnected.get()) {
            DMLog.e(TAG, "service not connected");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        SimpleSettableFuture<RegisterInfo> future = new SimpleSettableFuture<>();
        runWithClearBinderIdentity(() -> manager.magicDevSelfRegister(true, new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String result) {
                try {
                    Result<RegisterInfo> cloudResult = JsonUtils.readObjectFromJson(result, new TypeToken<Result<RegisterInfo>>() {
                    }.getType());
                    if (cloudResult == null) {
                        future.setException(new DeviceException("registerItselfAsMasterDev: info from magic link is null."));
                    } else {
                        DMLog.i(TAG, "registerItselfAsMasterDev: result: " + result);
                        if (!cloudResult.isOk() || cloudResult.getData() == null) {
                            future.setException(new DeviceException(cloudResult.getErrorDesc()));
                        } else {
                            DMLog.i(TAG, "registerItselfAsMasterDev: devId: "
                                    + PrivacyPrintUtils.getPriPrintId(cloudResult.getData().getDevId()));
                            future.set(cloudResult.getData());
                        }
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    future.setException(new DeviceException(e.getMessage()));
                }
            }
        }, null));

        try {
            return future.getOrThrow(15, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            throw new DeviceException(e.getMessage());
        }
    }

    public void selfUnregisterFromMasterDev(boolean isSelf) throws DeviceException {
        // Passes true and isSelf to the manager. Only the success code completes normally; every
        // other code, including NO_ACCOUNT_INFO, fails with the raw reply text.
        SimpleSettableFuture<ErrorCode> future = new SimpleSettableFuture<>();
        runWithClearBinderIdentity(
                () -> {
                    manager.magicDevSelfUnregister(
                            true,
                            isSelf,
                            new RequestCallback.Stub() {
                                @Override
                                public void onRequestResult(String result) {
                                    DMLog.i(
                                            TAG, "selfUnregisterFromMasterDev: result : " + result);
                                    try {
                                        Result<?> cloudResult =
                                                JsonUtils.readObjectFromJson(result, Result.class);
                                        if (cloudResult != null
                                                && cloudResult.getErrorCode()
                                                        == ErrorCode.SUCCESS.getErrorCode()) {
                                            future.set(ErrorCode.SUCCESS);
                                        } else {
                                            future.setException(new DeviceException(result));
                                        }
                                    } catch (com.google.gson.JsonSyntaxException e) {
                                        future.setException(new DeviceException(e.getMessage()));
                                    }
                                }
                            });
                });
        try {
            future.getOrThrow(15, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            // The RuntimeException is kept as the cause, not just its message, unlike the register
            // methods.
            throw new DeviceException(e);
        }
    }

    public Result<List<ManagedDevice>> refreshThirdCloudDevice(String udid) {
        // Action 2 refreshes one device with true as the manager's second argument.
        return refreshDevice(THIRD_CLOUD_REFRESH_DEFINE_DEVICE, udid);
    }

    /**
     * Runs the runnable synchronously on the calling thread with the incoming binder caller
     * identity cleared, so the manager call is made under this process's own identity. The saved
     * identity token is restored afterwards.
     */
    private void runWithClearBinderIdentity(Runnable runnable) {
        long identity = Binder.clearCallingIdentity();
        runnable.run();
        Binder.restoreCallingIdentity(identity);
    }

    /**
     * magic link connection callback
     */
    public interface MagicLinkConnection {

        /**
         * {@link MagicLinkConnection} service has connected
         */
        void onConnected();
    }

    /**
     * magic link get devices callback
     */
    public class MagicLinkGetDevicesCallback extends GetListCallback.Stub {

        /**
         * The same future that refreshDevice blocks on; exactly one of the two callbacks below is
         * expected to set it.
         */
        private final SimpleSettableFuture<Result<List<ManagedDevice>>> future;

        /**
         * constructor with future
         *
         * @param future {@link SimpleSettableFuture}
         */
        public MagicLinkGetDevicesCallback(
                @NonNull SimpleSettableFuture<Result<List<ManagedDevice>>> future) {
            this.future = future;
        }

        @Override
        public void onGetListFail(String failMsg) throws RemoteException {
            DMLog.e(TAG, "onGetListFail: get device failed, reason: " + failMsg);
            CloudResponseBean bean = new CloudResponseParser().parseCloudResponse(failMsg);
            int errorCode;
            errorCode = (bean == null) ? ErrorCode.JSON_EXCEPTION.getErrorCode() : bean.getErrorCode();
            String errorDesc = (bean == null) ? "bean is null" : bean.getErrorDesc();

            Result<List<ManagedDevice>> result = new Result<>(errorCode, errorDesc);
            future.set(result);
            if (errorCode == CLOUD_AT_EXPIRED_CODE && accountCallback != null) {
                accountCallback.onATExpired();
            }
        }

        @Override
        public void onGetListSuccess(List<String> obtainDeviceList) throws RemoteException {
            // A null or empty list yields an empty ArrayList as data rather than null, so callers
            // can iterate the result without a null check.
            Result<List<ManagedDevice>> result = new Result<>();
            if (obtainDeviceList == null || obtainDeviceList.isEmpty()) {
                DMLog.e(TAG, "onGetListSuccess: no device on cloud.");
                result.setData(new ArrayList<>());
            } else {
                result.setData(magicLinkParser.parseDevices(obtainDeviceList));
            }
            future.set(result);
        }
    }

    /**
     * magic link delete devices callback
     */
    public class MagicLinkDeleteDeviceCallback extends RequestCallback.Stub {

        private final IDeleteDeviceCallback callback;

        /**
         * constructor with {@link IDeleteDeviceCallback}
         *
         * @param callback {@link IDeleteDeviceCallback}, may be null
         */
        public MagicLinkDeleteDeviceCallback(IDeleteDeviceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestResult(String responseJson) throws RemoteException {
            // Returns before parsing when no callback was given, so in that case an expired-token
            // reply does not reach the account callback either.
            DMLog.i(TAG, "onRequestResult: result is " + responseJson);
            if (callback == null) {
                DMLog.i(TAG, "onRequestResult: callback is null, need not notify.");
                return;
            }
            CloudResponseParser cloudResponseParser = new CloudResponseParser();
            CloudResponseBean cloudResponseBean =
                    cloudResponseParser.parseCloudResponse(responseJson);
            // An unparseable reply is reported through onFailure with JSON_EXCEPTION.
            int errorCode = (cloudResponseBean == null)
                    ? ErrorCode.JSON_EXCEPTION.getErrorCode() : cloudResponseBean.getErrorCode();
            if (errorCode == ErrorCode.SUCCESS.getErrorCode()) {
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
            // Runs after the caller's onFailure, so the caller hears of the failure before the
            // account callback learns that the token expired.
            if (errorCode == CLOUD_AT_EXPIRED_CODE && accountCallback != null) {
                accountCallback.onATExpired();
            }
        }
    }

    /**
     * get devices callback
     */
    public interface IGetDevicesCallback {

        /**
         * get device success
         *
         * @param deviceList device list
         */
        void onSuccess(List<ManagedDevice> deviceList);

        /**
         * get device failed
         *
         * @param errorCode errorCode, {@link ErrorCode}
         */
        void onFailure(int errorCode);
    }

    /**
     * refresh secret callback
     */
    public interface IRefreshSecretCallback {

        /**
         * refresh secret success
         *
         * @param secret secret string
         */
        void onSuccess(String secret);

        /**
         * refresh secret failed
         *
         * @param errorCode errorCode, {@link ErrorCode}
         */
        void onFailure(int errorCode);
    }

    /**
     * delete device callback
     */
    public interface IDeleteDeviceCallback {

        /**
         * delete device success
         */
        void onSuccess();

        /**
         * delete device failed
         *
         * @param errorCode errorCode, {@link ErrorCode}
         */
        void onFailure(int errorCode);
    }
}
