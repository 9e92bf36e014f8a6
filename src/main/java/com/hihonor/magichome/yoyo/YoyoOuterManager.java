/*
 * Keeps one process-wide manager that decides when to bind and start a local earphone assistant
 * service, and relays Bluetooth, account, device and plugin events to it. A device connection
 * first asks the earphone for its ability bytes. Only a supported device is added to
 * connectedMacs, reported as connected, and then asked for its uuid. Each event goes through
 * notifyConnectState, which binds the service when binding is needed and otherwise forwards the
 * event to the bound service. init must run first, because binding, starting and the preference
 * reads all return early while context is null. The last entry of connectedMacs is treated as the
 * current device by the name lookup and by DM sending.
 */
package com.hihonor.magichome.yoyo;

import android.app.ForegroundServiceStartNotAllowedException;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.kitassistant.ForegroundServiceErrors;
import com.hihonor.magichome.R;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.devicemanager.data.ble.BleRecognizer;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.yoyo.util.YoyoOuterLogUtil;
import com.hihonor.magichome.yoyo.util.YoyoOuterReportUtil;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.common.event.ParseResultEvent;
import com.hihonor.mbbconnect.entity.intelligentservice.AutoConnectedDeviceInfo;
import com.hihonor.mbbconnect.entity.intelligentservice.DeviceUuidInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;
import com.hihonor.yoyo.HnAIEarphoneService;
import com.hihonor.yoyo.IAIServiceInterface;
import com.hihonor.yoyo.account.AIServiceAccountInfoUpdateCallback;
import com.hihonor.yoyo.account.EarPhoneAccountInfo;
import com.hihonor.yoyo.constant.YoyoInterfaceConstant;
import com.hihonor.yoyo.utils.BaseUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Manages the connection to the AI earphone service
 */
public class YoyoOuterManager {
    /**
     * Log tag shared by every log call here and by the anonymous listeners, which also reach it
     * through getTag.
     */
    private static final String TAG = YoyoOuterManager.class.getSimpleName();
    /**
     * Singleton slot, filled lazily by getInstance.
     */
    public static YoyoOuterManager instance;
    /**
     * Connection created on each real bind attempt; its onServiceConnected is the only path that
     * sets aiBinder and aiService.
     */
    public ServiceConnection serviceConnection;
    public HnAIEarphoneService.AIBinder aiBinder;
    /**
     * Non-null only between a successful onAiBinderReceived and binder death; a null value is what
     * lets checkIsNeedBindAiEarphoneService report that a new bind is needed.
     */
    public IAIServiceInterface aiService;
    /**
     * Refreshed by updateAccountInfo, which replaces a null result with an empty built instance,
     * so readers after that call see a non-null object.
     */
    public HonorAccountInfo accountInfo;
    public Context context;
    /**
     * Last non-empty name that getBluetoothName resolved, returned whenever a fresh lookup fails;
     * empty until the first success.
     */
    public String cachedBluetoothName = "";
    /**
     * Local uuid from queryLocalUuid, compared with the uuid in play-state notifications to ignore
     * reports about this same device.
     */
    public byte[] uuid;

    /**
     * Macs of connected devices that reported assistant support, in order; the last entry is the
     * current device, and notifyWakeup moves the waking mac to the end.
     */
    public List<String> connectedMacs = new ArrayList<>();
    /**
     * Plugin id recorded by deliverAiEarphonePluginRequest, which notifyPluginFromYoyo uses to
     * route callbacks from the service back to that plugin.
     */
    public String pluginId = "";

    /**
     * Refreshes the account, then copies its access token and user id into a new
     * EarPhoneAccountInfo; an empty info object is returned when no account is available.
     */
    public final EarPhoneAccountInfo buildEarphoneAccountInfo() {
        YoyoOuterLogUtil.info(TAG, "configAccountInfoForYoyo");
        updateAccountInfo();
        EarPhoneAccountInfo earPhoneAccountInfo = new EarPhoneAccountInfo();

        if (accountInfo == null) {
            YoyoOuterLogUtil.error(TAG, "configAccountInfoForYoyo, HonorAccountInfo is null!");
            return earPhoneAccountInfo;
        }
        earPhoneAccountInfo.setAccessToken(accountInfo.getAccessToken());
        earPhoneAccountInfo.setUserId(accountInfo.getUserId());
        return earPhoneAccountInfo;
    }

    /**
     * Reads the current account from AccountService and falls back to an empty built account, so
     * the later getAccessToken calls in buildEarphoneAccountInfo and notifyWakeup have an object
     * to read.
     */
    public final void updateAccountInfo() {
        YoyoOuterLogUtil.info(TAG, "updateAccountInfo");
        accountInfo = AccountService.inst().getAccountInfo();
        if (accountInfo == null) {
            YoyoOuterLogUtil.error(TAG, "updateAccountInfo, fail to get accountInfo!");
            accountInfo = HonorAccountInfo.newBuilder().build();
        }
    }

    /**
     * Gets instance
     *
     * @return YoyoOuterManager
     */
    public static synchronized YoyoOuterManager getInstance() {
        // The method is synchronized, so concurrent first calls create only one instance.
        if (instance == null) {
            YoyoOuterLogUtil.info(TAG, "getInstance new YoyoOuterManager");
            instance = new YoyoOuterManager();
        }
        return instance;
    }

    /**
     * During the initialization and running, keep on checking whether need to bind service or not
     * Conditions: bluetooth on & honor login & already has cached connected device && has not bound service yet
     *
     * @return the result of checking
     */
    public final boolean checkIsNeedBindAiEarphoneService() {
        // A bound service needs no new bind, whatever the other conditions are.
        if (aiService != null) {
            YoyoOuterLogUtil.warn(TAG, "checkIsNeedBindAiEarPhoneService, already bind!");
            return false;
        }

        boolean isBluetoothOn = BluetoothUtil.isBluetoothEnabled();
        if (!isBluetoothOn) {
            YoyoOuterLogUtil.warn(TAG, "checkIsNeedBindAiEarPhoneService, bluetooth disabled!");
            return false;
        }

        boolean isLogged = AccountService.inst().isLogin();
        if (!isLogged) {
            YoyoOuterLogUtil.warn(TAG, "checkIsNeedBindAiEarPhoneService, honor account logout!");
            return false;
        }

        // A non-empty list means at least one device passed the ability check in
        // queryEarphoneAbility.
        if (connectedMacs.isEmpty()) {
            YoyoOuterLogUtil.warn(TAG, "checkIsNeedBindAiEarPhoneService, no device connected!");
            return false;
        }

        YoyoOuterLogUtil.info(TAG, "checkIsNeedBindAiEarPhoneService, need to bind AiEarPhoneService");
        return true;
    }

    /**
     * Binds the AIEarPhoneService to this process, as well as do some initialization job for it
     */
    public final void bindAiEarphoneService() {
        // Without init there is no context to bind with, so nothing happens.
        if (context == null) {
            YoyoOuterLogUtil.error(TAG, "bindAiEarphoneService, context is null!");
            return;
        }

        if (aiService != null) {
            YoyoOuterLogUtil.warn(TAG, "bindAiEarphoneService, already bind!");
            return;
        }

        YoyoOuterLogUtil.info(TAG, "bindAiEarphoneService!");
        Intent bindService = new Intent(context, HnAIEarphoneService.class);

        // A new connection object is made for each bind; on connect, the binder is unpacked and
        // the listeners are registered before the foreground start, so the service is already
        // wired when it begins running. Disconnect, death and null-binding callbacks only log and
        // leave aiService as it is.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                YoyoOuterLogUtil.info(TAG, "bindAiEarphoneService, onServiceConnected!");
                onAiBinderReceived(binder);
                startAiEarphoneService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                YoyoOuterLogUtil.warn(TAG, "bindAiEarphoneService, onServiceDisconnected!");
            }

            @Override
            public void onBindingDied(ComponentName name) {
                YoyoOuterLogUtil.warn(TAG, "bindAiEarphoneService, onBindingDied!");
            }

            @Override
            public void onNullBinding(ComponentName name) {
                YoyoOuterLogUtil.warn(TAG, "bindAiEarphoneService, onNullBinding!");
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running; aiService stays null until
        // onServiceConnected arrives later.
        context.bindService(bindService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Starts the same service in the foreground, passing the launcher icon, the current device
     * name and whether its notification should be shown.
     */
    public final void startAiEarphoneService() {
        if (context == null) {
            YoyoOuterLogUtil.error(TAG, "startAiEarphoneService, context is null!");
            return;
        }
        YoyoOuterLogUtil.info(TAG, "startAiEarphoneService!");

        Intent foregroundIntent = new Intent(context, HnAIEarphoneService.class);
        foregroundIntent.putExtra("iconId", R.mipmap.ic_launcher_magichome);
        foregroundIntent.putExtra("deviceName", getBluetoothName());
        // The notification is shown only when both the notification switch and the wakeup switch
        // are on; with defaults and no stored values, both return true.
        boolean isShowNotification = getNotificationSwitchState() && isWakeupSwitchOn();
        YoyoOuterLogUtil.info(TAG, "startAiEarphoneService, isNeedShowNotification: " + isShowNotification);
        foregroundIntent.putExtra("notification_switch_state", isShowNotification);
        // ForegroundServiceStartNotAllowedException exists only from API 31, so it is caught only
        // in that branch; on older releases startForegroundService is called without the catch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                context.startForegroundService(foregroundIntent);
            } catch (ForegroundServiceStartNotAllowedException msg) {
                YoyoOuterLogUtil.error(TAG, "startAiEarphoneService, ForegroundServiceStartNotAllowedException: "
                        + ForegroundServiceErrors.getErrorMessage(msg));
            }
        } else {
            context.startForegroundService(foregroundIntent);
        }
    }

    /**
     * Resolves the display name of the last connected mac and caches it. If context is missing, no
     * mac is connected, the device lookup fails or the name is empty, the previously cached name
     * is returned instead.
     */
    public final String getBluetoothName() {
        if (context == null) {
            YoyoOuterLogUtil.error(TAG, "getBluetoothName, context is null!");
            return cachedBluetoothName;
        }

        if (connectedMacs.isEmpty()) {
            YoyoOuterLogUtil.error(TAG, "getBluetoothName, no connected mac! CachedName=" + cachedBluetoothName);
            return cachedBluetoothName;
        }

        // The last entry is the current device; for example, with [A, B] this resolves B, and
        // after a wakeup from A reorders the list to [B, A] it resolves A.
        BluetoothDevice bluetoothDevice = BluetoothUtil.getRemoteDevice2(connectedMacs.get(connectedMacs.size() - 1));
        if (bluetoothDevice == null) {
            YoyoOuterLogUtil.error(TAG, "getBluetoothName, fail to get bluetoothDevice!");
            return cachedBluetoothName;
        }
        String bluetoothName = BluetoothUtil.getDeviceDisplayName(bluetoothDevice, context);
        if (TextUtils.isEmpty(bluetoothName)) {
            YoyoOuterLogUtil.error(TAG, "getBluetoothName, bluetoothName is empty!");
            return cachedBluetoothName;
        }

        cachedBluetoothName = bluetoothName;
        YoyoOuterLogUtil.info(TAG, "getBluetoothName, bluetoothName: " + bluetoothName);
        return bluetoothName;
    }

    /**
     * Reads the notification switch from preferences; it defaults to true when there is no stored
     * value and also when context is null.
     */
    public final boolean getNotificationSwitchState() {
        if (context == null) {
            YoyoOuterLogUtil.error(TAG, "getNotificationSwitchState, context is null!");
            return true;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("plugin_keep_alive", Context.MODE_PRIVATE);
        boolean isSwitchOn = sharedPreferences.getBoolean("notification_switch_state", true);
        YoyoOuterLogUtil.info(TAG, "getNotificationSwitchState, switchState: " + isSwitchOn);
        return isSwitchOn;
    }

    /**
     * Wakeup counts as on only when the stored int equals 1. A missing key defaults to 1, so it is
     * on; any other stored value, or a null context, gives false.
     */
    public final boolean isWakeupSwitchOn() {
        if (context == null) {
            YoyoOuterLogUtil.error(TAG, "getSupportWakeupSwitchState, context is null!");
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("plugin_preferencesfeature", Context.MODE_PRIVATE);
        int switchState = sharedPreferences.getInt("support_outside_wakeup", 1);
        boolean isSupportWakeup = (switchState == 1);
        YoyoOuterLogUtil.info(TAG, "getSupportWakeupSwitchState, isSupportWakeup: " + isSupportWakeup);
        return isSupportWakeup;
    }

    /**
     * Runs requestAccessToken on the io scheduler. Once that action returns without throwing, a
     * freshly built account info is handed to the callback, and an error from the action is
     * logged. The timeout bounds the chain at one second.
     */
    public final void refreshAccessToken(AIServiceAccountInfoUpdateCallback callback) {
        YoyoOuterLogUtil.info(TAG, "refreshAccessToken");
        Completable.fromAction(YoyoOuterManager::requestAccessToken)
                .doOnComplete(() -> onAccessTokenUpdated(callback))
                .doOnError(YoyoOuterManager::onAccessTokenError)
                .timeout(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Wires the four service callbacks to this manager: an account-invalid callback triggers a
     * token refresh, plugin notifications go to notifyPluginFromYoyo, reports go to HAOpsUtil, and
     * DM requests go to sendEarphoneIntentDM. aiService must be set before this is called.
     */
    public final void registerAiServiceListeners() {
        aiService.registerAIServiceAccountInfoInvalidListener(this::refreshAccessToken);
        aiService.registerOnYoyoNotifyPluginListener(this::notifyPluginFromYoyo);
        aiService.registerOnAiEarphoneServiceReportListener(HAOpsUtil::reportEventWithDescFlag);
        aiService.registerOnSendEarphoneDMListener(this::sendEarphoneIntentDM);
    }

    /**
     * Sends the DM parameters over the SPP channel of the last connected mac and forwards the
     * earphone's reply to the service.
     */
    public final void sendEarphoneIntentDM(byte[] parameters) {
        YoyoOuterLogUtil.info(TAG, "sendEarphoneIntentDM, parameters = " + Arrays.toString(parameters));
        String currentMac = connectedMacs.get(connectedMacs.size() - 1);
        YoyoOuterLogUtil.info(TAG, "sendEarphoneIntentDM, currentMac: " + currentMac);
        BleSppNewManager.inst().getAliveSource(currentMac)
                .getChannel().getIntelligentServiceApi().sendEarphoneIntentDM(new RspListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        // If the service is not bound yet, the reply starts a bind and is not
                        // delivered to the service.
                        if (needBindServiceOf(YoyoOuterManager.this)) {
                            YoyoOuterLogUtil.error(TAG, "sendEarphoneIntentDM onSuccess, need to bind service");
                            bindAiEarphoneServiceOf(YoyoOuterManager.this);
                        } else if (getAiServiceOf(YoyoOuterManager.this) == null) {
                            YoyoOuterLogUtil.error(TAG, "sendEarphoneIntentDM onSuccess, service is not bind!");
                        } else {
                            YoyoOuterLogUtil.info(TAG, "sendEarphoneIntentDM onSuccess");
                            getAiServiceOf(YoyoOuterManager.this).notifyDMResult(bytes);
                        }
                    }

                    @Override
                    public void onFailed(int errorReason) {
                        YoyoOuterLogUtil.error(TAG, "sendEarphoneIntentDM onFailed, errorCode: " + errorReason);
                        // Failure codes are only logged here; unlike the ability and uuid queries,
                        // a timeout is not retried.
                        switch (errorReason) {
                            case -1:
                                YoyoOuterLogUtil.error(TAG, "sendEarphoneIntentDM failed, reason: send failed!");
                                break;
                            case 1003:
                                YoyoOuterLogUtil.error(TAG, "sendEarphoneIntentDM failed, reason: clear send queue!");
                                break;
                            case 2001:
                                YoyoOuterLogUtil.error(TAG, "sendEarphoneIntentDM failed, reason: timeout!");
                                break;
                            default:
                        }
                    }
                }, parameters);
    }

    /**
     * Keeps the application context and clears the connected devices
     */
    public void init(Context context) {
        // Storing the application context keeps the singleton off the caller's shorter-lived
        // context. The mac list is cleared so devices from an earlier session are not treated as
        // connected.
        this.context = context.getApplicationContext();
        connectedMacs.clear();
        BaseUtil.initContext(this.context);
    }

    /**
     * Fires START_GET_AT on the account state controller; the action finishes as soon as fireEvent
     * returns.
     */
    public static void requestAccessToken() throws Throwable {
        AContext aContext = new AContext();
        AccountService.inst().getStateController().fireEvent(Event.START_GET_AT, aContext);
    }

    /**
     * Builds the account info after the token request action has returned and passes it to the
     * callback that the service registered.
     */
    public final void onAccessTokenUpdated(AIServiceAccountInfoUpdateCallback callback) throws Throwable {
        YoyoOuterLogUtil.debug(TAG, "update AT finish");
        EarPhoneAccountInfo accountInfo = buildEarphoneAccountInfo();
        callback.onInfoUpdate(accountInfo);
    }

    public static void onAccessTokenError(Throwable throwable) throws Throwable {
        YoyoOuterLogUtil.error(TAG, "update AT failed: " + throwable.getMessage());
    }

    /**
     * Routes a bundle from the service to the plugin recorded in pluginId; until a plugin request
     * has been delivered, pluginId is empty and the bundle is dropped.
     */
    public final void notifyPluginFromYoyo(Bundle bundle) {
        if (TextUtils.isEmpty(pluginId)) {
            YoyoOuterLogUtil.error(TAG, "onYoyoNotifyPlugin, empty pluginId!");
            return;
        }

        YoyoOuterLogUtil.info(TAG, "onYoyoNotifyPlugin， pluginId: " + pluginId);
        PubImpiUtils.callPlugin(pluginId, 2199, bundle);
    }

    /**
     * Accepts only the in-process AIBinder type; any other binder is logged and ignored, and
     * aiService stays null.
     */
    public final void onAiBinderReceived(IBinder binder) {
        if (!(binder instanceof HnAIEarphoneService.AIBinder)) {
            YoyoOuterLogUtil.error(TAG, "startAiEarphoneService, fail to get AIBinder");
            return;
        }

        aiBinder = (HnAIEarphoneService.AIBinder) binder;
        // When the binder dies, aiService is cleared so the next check or event starts a new bind.
        aiBinder.linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                YoyoOuterLogUtil.error(TAG, "AiEarphoneService binder died!");
                aiService = null;
            }
        }, 0);
        // The service and its listeners are set up only after the death recipient is linked.
        aiService = aiBinder.getService();
        registerAiServiceListeners();
    }

    /**
     * Handle the bluetooth state changed broadcast
     */
    public void onBluetoothStateChanged() {
        // Like the other public event entry points, this returns without effect when either the
        // package variant check or the device check returns true.
        if (PackageUtils.isPackageVariant()) {
            YoyoOuterLogUtil.warn(TAG, "onBluetoothStateChanged, over sea!");
            return;
        }

        if (SysUtil.isHonorDevice()) {
            YoyoOuterLogUtil.warn(TAG, "onBluetoothStateChanged, it is honor device!");
            return;
        }

        // Both Bluetooth states go through notifyConnectState, so either state can trigger a bind
        // when the other bind conditions hold.
        if (BluetoothUtil.isBluetoothEnabled()) {
            notifyConnectState(YoyoInterfaceConstant.ConnectState.BLUETOOTH_CONNECTED, new Bundle());
        } else {
            notifyConnectState(YoyoInterfaceConstant.ConnectState.BLUETOOTH_DISCONNECTED, new Bundle());
        }
    }

    /**
     * Handle the honor account login and logout
     */
    public void onAccountLogStateChanged(boolean isLogged) {
        if (PackageUtils.isPackageVariant()) {
            YoyoOuterLogUtil.warn(TAG, "onAccountLogStateChanged, over sea!");
            return;
        }

        if (SysUtil.isHonorDevice()) {
            YoyoOuterLogUtil.warn(TAG, "onAccountLogStateChanged, it is honor device!");
            return;
        }

        if (isLogged) {
            notifyConnectState(YoyoInterfaceConstant.ConnectState.ACCOUNT_LOGIN, new Bundle());
        } else {
            notifyConnectState(YoyoInterfaceConstant.ConnectState.ACCOUNT_LOGOUT, new Bundle());
        }
    }

    /**
     * Forwards a state to the bound service, or starts a bind when one is needed; in that bind
     * case, this particular state is not forwarded on this call.
     */
    public final void notifyConnectState(YoyoInterfaceConstant.ConnectState stateId, Bundle bundle) {
        YoyoOuterLogUtil.info(TAG, "notifyConnectState, stateId: " + stateId);
        if (checkIsNeedBindAiEarphoneService()) {
            YoyoOuterLogUtil.error(TAG, "notifyConnectState, need to bind service");
            bindAiEarphoneService();
        } else if (aiService != null) {
            YoyoOuterLogUtil.info(TAG, "notifyConnectState, success stateId: " + stateId);
            aiService.notifyConnectState(stateId, bundle);
        } else {
            YoyoOuterLogUtil.error(TAG, "notifyConnectState, not bind!");
        }
    }

    /**
     * Handle the spp connected
     *
     * @param mac the device mac
     */
    public void onDeviceConnected(String mac) {
        if (PackageUtils.isPackageVariant()) {
            YoyoOuterLogUtil.warn(TAG, "onDeviceConnected, over sea!");
            return;
        }

        if (SysUtil.isHonorDevice()) {
            YoyoOuterLogUtil.warn(TAG, "onDeviceConnected, it is honor device!");
            return;
        }

        // A mac already in the list has passed the ability check, so no new query is sent.
        if (connectedMacs.contains(mac)) {
            YoyoOuterLogUtil.info(TAG, "onSppConnected, already connected, do nothing");
            return;
        }
        YoyoOuterLogUtil.info(TAG, "onSppConnected, mac: " + SecurityUtil.anonymize(mac));
        // Begins with retry count 0; the mac is added to connectedMacs only later, when the
        // ability reply shows support.
        queryEarphoneAbility(mac, 0);
    }

    /**
     * Handle the spp disconnected
     *
     * @param mac the device mac
     */
    public void onDeviceDisconnected(String mac) {
        if (PackageUtils.isPackageVariant()) {
            YoyoOuterLogUtil.warn(TAG, "onDeviceDisconnected, over sea!");
            return;
        }

        if (SysUtil.isHonorDevice()) {
            YoyoOuterLogUtil.warn(TAG, "onDeviceDisconnected, it is honor device!");
            return;
        }

        YoyoOuterLogUtil.info(TAG, "onSppDisconnected, mac: " + SecurityUtil.anonymize(mac));
        // Devices that never passed the ability check were not reported as connected, so their
        // disconnection is not reported either.
        if (!connectedMacs.contains(mac)) {
            YoyoOuterLogUtil.info(TAG, "onSppDisconnected, not connected mac, do nothing!");
            return;
        }

        YoyoOuterLogUtil.info(TAG, "onSppDisconnected");
        Bundle bundle = new Bundle();
        // The name is resolved before removal, so it belongs to whichever mac is last in the list
        // at this point.
        bundle.putString("device_name", getBluetoothName());
        notifyConnectState(YoyoInterfaceConstant.ConnectState.DEVICE_DISCONNECTED, bundle);
        connectedMacs.remove(mac);

        if (connectedMacs.isEmpty()) {
            YoyoOuterLogUtil.info(TAG, "onSppDisconnected, no mac left,do nothing!");
            return;
        }

        // When other macs remain, the new last one is reported as the connected device. For
        // example, removing B from [A, B] reports B as disconnected and then A as connected.
        YoyoOuterLogUtil.info(TAG, "onSppDisconnected, mac remain, notify connected");
        bundle = new Bundle();
        bundle.putString("device_name", getBluetoothName());
        notifyConnectState(YoyoInterfaceConstant.ConnectState.DEVICE_CONNECTED, bundle);
    }

    /**
     * Asks the earphone at mac for its current device info and stores the uuid; only timeouts
     * (2001) are retried.
     */
    public final void queryLocalUuid(String mac, int currentRetryCount) {
        YoyoOuterLogUtil.info(TAG, "queryLocalUuid, mac = " + SecurityUtil.anonymize(mac));
        BleSppNewManager.inst().getAliveSource(mac)
                .getChannel().getIntelligentServiceApi().getCurrentDeviceInfo(new RspListener<DeviceUuidInfo>() {
                    public final void onUuidReceived(DeviceUuidInfo deviceUuidInfo) {
                        setUuidOf(YoyoOuterManager.this, deviceUuidInfo.getUuid());
                    }

                    @Override
                    public void onSuccess(DeviceUuidInfo deviceUuidInfo) {
                        if (deviceUuidInfo == null) {
                            YoyoOuterLogUtil.error(TAG, "queryLocalUuid, fail, deviceUuidInfo is null!");
                            return;
                        }
                        YoyoOuterLogUtil.info(TAG, "queryLocalUuid, success, deviceUuid: "
                                + Arrays.toString(deviceUuidInfo.getUuid()));

                        // The uuid is stored on the main looper, the same thread that onConnected
                        // runs on.
                        new Handler(Looper.getMainLooper()).post(() -> onUuidReceived(deviceUuidInfo));
                    }

                    @Override
                    public void onFailed(int errorReason) {
                        YoyoOuterLogUtil.error(TAG, "queryLocalUuid failed, errorCode = " + errorReason);
                        switch (errorReason) {
                            case -1:
                                YoyoOuterLogUtil.error(TAG, "queryLocalUuid failed, reason: send failed!");
                                break;
                            case 1003:
                                YoyoOuterLogUtil.error(TAG, "queryLocalUuid failed, reason: clear send queue!");
                                break;
                            case 2001:
                                YoyoOuterLogUtil.error(TAG, "queryLocalUuid failed, reason: timeout!");
                                // Retries happen at counts 0 through 3. Starting from 0, that
                                // gives at most four retries after the first attempt, and the
                                // attempt at count 4 stops.
                                if (currentRetryCount <= 3) {
                                    YoyoOuterLogUtil.info(TAG, "queryLocalUuid timeout, start retry: " + currentRetryCount);
                                    queryLocalUuid(mac, currentRetryCount + 1);
                                } else {
                                    YoyoOuterLogUtil.error(TAG, "queryLocalUuid timeout, max retry!");
                                }
                                break;
                            default:
                        }

                    }
                });
    }

    /**
     * Static accessors that let the anonymous listeners reach this manager's fields and methods;
     * each one reads, writes or delegates directly.
     */
    public static IAIServiceInterface getAiServiceOf(YoyoOuterManager yoyoOuterManager) {
        return yoyoOuterManager.aiService;
    }

    public static List getConnectedMacsOf(YoyoOuterManager yoyoOuterManager) {
        return yoyoOuterManager.connectedMacs;
    }

    public static void setAiServiceOf(YoyoOuterManager yoyoOuterManager, IAIServiceInterface iAIServiceInterface) {
        yoyoOuterManager.aiService = iAIServiceInterface;
    }

    public static void setUuidOf(YoyoOuterManager yoyoOuterManager, byte[] uuid) {
        yoyoOuterManager.uuid = uuid;
    }

    public static void bindAiEarphoneServiceOf(YoyoOuterManager yoyoOuterManager) {
        yoyoOuterManager.bindAiEarphoneService();
    }

    public static boolean needBindServiceOf(YoyoOuterManager yoyoOuterManager) {
        return yoyoOuterManager.checkIsNeedBindAiEarphoneService();
    }

    public static String getBluetoothNameOf(YoyoOuterManager yoyoOuterManager) {
        return yoyoOuterManager.getBluetoothName();
    }

    public static void onAiBinderConnectedOf(YoyoOuterManager yoyoOuterManager, IBinder binder) {
        yoyoOuterManager.onAiBinderReceived(binder);
    }

    public static void notifyConnectStateOf(
            YoyoOuterManager yoyoOuterManager,
            YoyoInterfaceConstant.ConnectState stateId, Bundle bundle
    ) {
        yoyoOuterManager.notifyConnectState(stateId, bundle);
    }

    public static void queryEarphoneAbilityOf(YoyoOuterManager yoyoOuterManager, String mac, int currentRetryCount) {
        yoyoOuterManager.queryEarphoneAbility(mac, currentRetryCount);
    }

    public static void queryLocalUuidOf(YoyoOuterManager yoyoOuterManager, String mac, int currentRetryCount) {
        yoyoOuterManager.queryLocalUuid(mac, currentRetryCount);
    }

    public static void startAiEarphoneServiceOf(YoyoOuterManager yoyoOuterManager) {
        yoyoOuterManager.startAiEarphoneService();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Asks the earphone at mac for its ability bytes, and accepts the device when byte index 1 is
     * non-zero. Only timeouts are retried, with the same limit as queryLocalUuid.
     */
    public final void queryEarphoneAbility(String mac, int currentRetryCount) {
        YoyoOuterLogUtil.info(TAG, "queryEarphoneAbility, mac = " + SecurityUtil.anonymize(mac));
        BleSppNewManager.inst().getAliveSource(mac)
                .getChannel().getIntelligentServiceApi().getDeviceAbility(new RspListener<byte[]>() {
                    // Runs on the main looper. It adds the mac, reports DEVICE_CONNECTED with the
                    // name of the new last mac, and then starts the uuid query at retry count 0;
                    // the contains check makes a second success for the same mac do nothing.
                    public final void onConnected(String mac) {
                        if (getConnectedMacsOf(YoyoOuterManager.this).contains(mac)) {
                            YoyoOuterLogUtil.info(TAG, "queryEarphoneAbility, already connected, do nothing");
                            return;
                        }
                        getConnectedMacsOf(YoyoOuterManager.this).add(mac);
                        Bundle bundle = new Bundle();
                        bundle.putString("device_name", getBluetoothNameOf(YoyoOuterManager.this));
                        notifyConnectStateOf(YoyoOuterManager.this, YoyoInterfaceConstant.ConnectState.DEVICE_CONNECTED, bundle);
                        queryLocalUuidOf(YoyoOuterManager.this, mac, 0);
                    }

                    @Override
                    public void onSuccess(byte[] bytes) {
                        if (bytes == null) {
                            YoyoOuterLogUtil.error(TAG, "queryEarphoneAbility, bytes is null!");
                            return;
                        }

                        YoyoOuterLogUtil.error(TAG, "queryEarphoneAbility, bytes: " + Arrays.toString(bytes));
                        // At least two bytes are needed because the support flag is read from
                        // index 1; for example, a reply of {x, 0} is ignored and {x, 1} is
                        // accepted.
                        if (bytes.length < 2) {
                            YoyoOuterLogUtil.error(TAG, "queryEarphoneAbility, bytes length less!");
                            return;
                        }

                        if (bytes[1] == 0) {
                            YoyoOuterLogUtil.info(TAG, "queryEarphoneAbility, not support ai yoyo, do nothning");
                            return;
                        }

                        YoyoOuterLogUtil.info(TAG, "queryEarphoneAbility, support ai yoyo!");
                        new Handler(Looper.getMainLooper()).post(() -> onConnected(mac));
                    }

                    @Override
                    public void onFailed(int errorReason) {
                        YoyoOuterLogUtil.error(TAG, "queryEarphoneAbility failed, errorCode = " + errorReason);
                        switch (errorReason) {
                            case -1:
                                YoyoOuterLogUtil.error(TAG, "queryEarphoneAbility failed, reason: send failed!");

                                break;
                            case 1003:
                                YoyoOuterLogUtil.error(TAG, "queryEarphoneAbility failed, reason: clear send queue!");

                                break;
                            case 2001:
                                YoyoOuterLogUtil.error(TAG, "queryEarphoneAbility failed, reason: timeout!");
                                // Counts 0 through 3 retry; the failure at count 4 ends the query
                                // without adding the mac.
                                if (currentRetryCount <= 3) {
                                    YoyoOuterLogUtil.info(TAG, "queryEarphoneAbility timeout, start retry: " + currentRetryCount);
                                    queryEarphoneAbilityOf(YoyoOuterManager.this, mac, currentRetryCount + 1);
                                } else {
                                    YoyoOuterLogUtil.error(TAG, "queryEarphoneAbility timeout, max retry!");
                                }
                                break;
                            default:
                        }
                    }
                });
    }

    /**
     * Parses a play-state payload and reports DOUBLE_DEVICE_GRAB_PLAY only when the reported uuid
     * differs from this device's stored uuid and the reported state is non-zero.
     */
    public final void onDevicePlayStateNotified(byte[] payload) {
        YoyoOuterLogUtil.info(TAG, "onDevicePlayStateNotified");
        AutoConnectedDeviceInfo deviceInfo = IntelligentServiceMbbLayer.parseAutoConnectedDeviceSetting(payload);

        byte[] thisDeviceUuid = deviceInfo.getPayload();
        if (thisDeviceUuid == null) {
            YoyoOuterLogUtil.error(TAG, "onDevicePlayStateNotified, fail to get this device uuid!");
            return;
        }

        if (thisDeviceUuid.length == 0) {
            YoyoOuterLogUtil.error(TAG, "onDevicePlayStateNotified, this device uuid is empty!");
            return;
        }

        // Without a local uuid from queryLocalUuid, there is nothing to compare against, so the
        // notification is ignored.
        if (uuid == null) {
            YoyoOuterLogUtil.error(TAG, "onDevicePlayStateNotified, mUuid is null!");
            return;
        }

        if (uuid.length == 0) {
            YoyoOuterLogUtil.error(TAG, "onDevicePlayStateNotified, mUuid is empty!");
            return;
        }

        if (Arrays.equals(thisDeviceUuid, uuid)) {
            YoyoOuterLogUtil.warn(TAG, "onDevicePlayStateNotified, this device is our device, do nothing!");
            return;
        }

        int connectState = deviceInfo.getDeviceType();
        YoyoOuterLogUtil.warn(TAG, "onDevicePlayStateNotified, connectState: " + connectState);
        // A state of 0 is treated as not playing, and no report is sent.
        if (connectState == 0) {
            YoyoOuterLogUtil.info(TAG, "onDevicePlayStateNotified, this device is not play, do nothing");
            return;
        }

        YoyoOuterLogUtil.info(TAG, "onDevicePlayStateNotified, other device is playing, notify device stop Play!");
        notifyConnectState(YoyoInterfaceConstant.ConnectState.DOUBLE_DEVICE_GRAB_PLAY, new Bundle());
    }

    /**
     * Reports a wakeup from mac to the service, together with the account token, the user id, the
     * product id and the wakeup type; nothing is sent while the wakeup switch is off.
     */
    public final void notifyWakeup(String mac, String wakeupType) {
        if (!isWakeupSwitchOn()) {
            YoyoOuterLogUtil.warn(TAG, "notifyWakeup, support wakeup switch is off, not wake up!");
            return;
        }

        YoyoOuterLogUtil.info(TAG, "notifyWakeup, wakeupType: " + wakeupType);
        // Refreshing first keeps accountInfo non-null for the bundle below.
        updateAccountInfo();
        // Removing and re-adding moves mac to the end, which makes it the current device for later
        // name lookups and DM sends; a mac not yet in the list is appended.
        connectedMacs.remove(mac);
        connectedMacs.add(mac);

        Bundle bundle = new Bundle();
        bundle.putString("account_access_token", accountInfo.getAccessToken());
        bundle.putString("account_user_id", accountInfo.getUserId());
        bundle.putString("product_id", getProdIdByMac(mac));
        bundle.putString("wakeup_type", wakeupType);
        notifyConnectState(YoyoInterfaceConstant.ConnectState.WAKE_UP, bundle);
    }

    /**
     * Looks up the device for mac and its recognized product, and returns its product id; any
     * failed step returns an empty string.
     */
    public final String getProdIdByMac(String mac) {
        BluetoothDevice device = BluetoothUtil.getRemoteDevice2(mac);
        if (device == null) {
            YoyoOuterLogUtil.error(TAG, "getProdIdByMac, device is null!");
            return "";
        }

        ProductBase productBase = BleRecognizer.findProduct(device);
        if (productBase == null) {
            YoyoOuterLogUtil.error(TAG, "getProdIdByMac, productBase is null!");
            return "";
        }

        String prodId = productBase.getProdId();
        if (prodId == null) {
            YoyoOuterLogUtil.error(TAG, "getProdIdByMac, prodId is null!");
            return "";
        }

        YoyoOuterLogUtil.info(TAG, "getProdIdByMac, prodId: " + prodId);
        return prodId;
    }

    /**
     * Parse sppResult
     *
     * @param event parse result event
     * @param mac   device mac
     */
    public void parseSppResult(ParseResultEvent event, String mac) {
        if (PackageUtils.isPackageVariant()) {
            YoyoOuterLogUtil.warn(TAG, "parseSppResult, over sea!");
            return;
        }

        if (SysUtil.isHonorDevice()) {
            YoyoOuterLogUtil.warn(TAG, "parseSppResult, it is honor device!");
            return;
        }

        // Only macs that passed the ability check are handled.
        if (!connectedMacs.contains(mac)) {
            YoyoOuterLogUtil.info(TAG, "parseSppResult, not connectedMac, do nothing!");
            return;
        }

        // Masking with 0xFF turns a signed byte into the range 0..255; for example, a command byte
        // of -122 becomes 134, which matches the wakeup check below.
        int serviceId = event.getSubCategory() & 0xFF;
        int commandId = event.command & 0xFF;

        YoyoOuterLogUtil.infoFormat(TAG, "parseSppResult, serviceId: %d, commandId: %d",
                serviceId, commandId);
        // Two separate checks are used, so each pair is matched on its own; one pair leads to a
        // wakeup with type "0", the other to play-state handling.
        if (serviceId == 43
                && commandId == 134) {
            notifyWakeup(mac, "0");
        }

        if (serviceId == 43
                && commandId == 56) {
            onDevicePlayStateNotified(event.getPayload());
        }
    }

    /**
     * Reports the business_value map only when it is a HashMap; any other value, or a missing one,
     * is logged and dropped.
     */
    public final void handleKeepAliveReport(Bundle bundle) {
        Serializable serializable = bundle.getSerializable("business_value");
        HashMap<String, String> map = new HashMap<>();
        if (serializable instanceof HashMap) {
            map = (HashMap<String, String>) serializable;
            YoyoOuterLogUtil.info(TAG, "handleKeepAliveReport");
            YoyoOuterReportUtil.reportKeepAlive(map);
        } else {
            YoyoOuterLogUtil.error(TAG, "handleKeepAliveReport, illegal bundle");
        }
    }

    /**
     * Only the keep_alive_report business type is handled; any other type is ignored.
     */
    public final void handlePluginRequest(Bundle bundle) {
        String businessType = bundle.getString("business_type", "");
        YoyoOuterLogUtil.info(TAG, "handlePluginRequest, businessType: " + businessType);
        if (businessType.equals("keep_alive_report")) {
            handleKeepAliveReport(bundle);
        }
    }

    /**
     * Requests flagged handle_in_magicHome are handled locally and never reach the service. Other
     * requests go to the bound service, or start a bind when one is needed.
     */
    public void deliverAiEarphonePluginRequest(String pluginId, Bundle bundle) {
        if (PackageUtils.isPackageVariant()) {
            YoyoOuterLogUtil.warn(TAG, "deliverAiEarphonePluginRequest, over sea!");
            return;
        }

        if (SysUtil.isHonorDevice()) {
            YoyoOuterLogUtil.warn(TAG, "deliverAiEarphonePluginRequest, it is honor device!");
            return;
        }

        boolean isMagiHomeHandle = bundle.getBoolean("handle_in_magicHome", false);
        YoyoOuterLogUtil.info(TAG, "deliverAiEarphonePluginRequest, isMagiHomeHandle:" + isMagiHomeHandle);

        if (isMagiHomeHandle) {
            handlePluginRequest(bundle);
            YoyoOuterLogUtil.info(TAG, "deliverAiEarphonePluginRequest, handle in magicHome!");
            return;
        }

        // When a bind is started, the request is dropped and pluginId keeps its previous value.
        if (checkIsNeedBindAiEarphoneService()) {
            YoyoOuterLogUtil.error(TAG, "deliverAiEarphonePluginRequest, need to binService!");
            bindAiEarphoneService();
            return;
        }

        YoyoOuterLogUtil.info(TAG, "deliverAiEarphonePluginRequest, pluginId: " + pluginId);
        // Recorded before the null check, so a later service callback can still be routed to this
        // plugin even when this request is not delivered.
        this.pluginId = pluginId;

        if (aiService == null) {
            YoyoOuterLogUtil.error(TAG, "deliverAiEarphonePluginRequest, not bind!");
            return;
        }
        aiService.onPluginNotifyYoyo(bundle);
    }
}
