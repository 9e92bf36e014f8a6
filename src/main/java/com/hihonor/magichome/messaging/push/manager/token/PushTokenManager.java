/*
 * A singleton that selects the push service for the configured device-cloud channel and decides,
 * from login state and two static flags, when to register for, report, store or delete its push
 * token. Account changes and self-register connection events call handlePushToken and
 * reportPushTokenIfNeeded. Both re-post themselves to the main thread before reading any state,
 * then hand the real work to PushTokenHandler. hasReportPushToken suppresses repeated reports, and
 * isPushTokenDeleting blocks registration while a delete is in flight. The delete callback clears
 * the deleting flag and registers again on Honor devices. pushTokenSubject publishes (channel
 * type, token) pairs to observers. The account and self-register listeners are installed only by
 * initAndRegister.
 */
package com.hihonor.magichome.messaging.push.manager.token;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManagerConnectionListener;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.push_api.IPushHandleService;
import com.hihonor.magichome.push_api.PushServer;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UniquePushDeviceIdUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Collection;

public class PushTokenManager {
    public static final String TAG;

    static {
        TAG = "PushTokenManager";
    }

    /**
     * Used to re-post calls that arrive off the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keeps the latest (channel type as text, token) pair and replays it to each new observer of
     * observePushToken.
     */
    public final BehaviorSubject<Pair<String, String>> pushTokenSubject = BehaviorSubject.create();
    /**
     * A login event leads to the report/register path, and a logout event leads to the delete
     * path.
     */
    public final HonorAccountChangeListener accountChangeListener = (honorAccountInfo, z) ->
            onAccountInfoAvailable(honorAccountInfo, z);
    public volatile boolean pushConnected;
    /**
     * Passed to the handler by deletePushToken. Both outcomes clear isPushTokenDeleting and, on
     * Honor devices, register again with keys looked up through ConfigManager.
     */
    public PushTokenDeleteCallback pushTokenDeleteCallback = new PushTokenDeleteCallback() {
        /**
         * on success
         */
        @Override
        public void onSuccess() {
            PushTokenManager.setPushTokenDeleting(false);
            if (SysUtil.isHonor()) {
                LogUtil.logInfo(TAG, "pushTokenDeleteCallback onSuccess. Honor and Hw noLogin register");

                KExt.ifPresent(getPushHandleServiceOf(PushTokenManager.this),
                        iPushHandleService -> {
                            iPushHandleService.register(str -> ConfigManager.getInstance().getKey(str));
                        });
            }
        }

        /**
         * on fail
         */
        @Override
        public void onFail() {
            PushTokenManager.setPushTokenDeleting(false);
            if (SysUtil.isHonor()) {
                LogUtil.logWarn(TAG, "pushTokenDeleteCallback onFail. Honor and Hw noLogin register");
                KExt.ifPresent(getPushHandleServiceOf(PushTokenManager.this), iPushHandleService -> {
                    iPushHandleService.register(str -> ConfigManager.getInstance().getKey(str));
                });
            }
        }
    };
    /**
     * Null when no registered service matches the channel type or the match does not support push.
     * In that case pushTokenHandler stays null and the null-checked operations do nothing.
     */
    public final IPushHandleService pushHandleService;
    /**
     * the pushTokenHandler, instance of PushTokenHandler
     */
    public IPushTokenHandler pushTokenHandler;
    /**
     * Read once at construction; later channel changes are not picked up by this instance.
     */
    public final int channelType;
    /**
     * Set when a delete starts and cleared by pushTokenDeleteCallback; while it is true,
     * handlePushToken skips registration.
     */
    public static volatile boolean isPushTokenDeleting;
    /**
     * True once a report completed while logged in. Non-forced reports are skipped until
     * resetData2 clears it.
     */
    public static boolean hasReportPushToken;
    public static volatile PushTokenManager instance;

    public PushTokenManager() {
        this.channelType = PushDataUtil.getDeviceCloudPushChannel();
        pushHandleService = findPushHandleService(channelType);
        LogUtil.logInfo(TAG, "in constructor, mChannelType = "
                + this.channelType + " pushHandleService=" + pushHandleService);
        if (pushHandleService != null) {
            this.pushTokenHandler = new PushTokenHandler(pushHandleService);
        }

    }

    /**
     * Whether the push service serves the given channel type.
     */
    public static boolean matchesChannelType(int channelType,
                                             IPushHandleService pushHandleService) {
        boolean z;
        if (pushHandleService.getChannelType() == channelType) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * get instance of PushTokenManager
     * double check locking mode
     * @return instance of PushTokenManager
     */
    public static PushTokenManager getInstance() {
        // Double-checked locking; the volatile instance field makes the unsynchronized first check
        // see a fully built object.
        if (instance == null) {
            synchronized (PushTokenManager.class) {
                if (instance == null) {
                    instance = new PushTokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * When a report is needed, registers for a push token if logged in and not yet reported or deleting;
     * otherwise deletes the push token unless one is still stored.
     */
    public void handlePushToken(boolean needCheckPushTokenReported) {
        // When called off the main thread, the same call is posted to the main looper and this
        // call returns; all checks below run on the main thread.
        if (!PushDataUtil.isMainThread()) {
            this.mainHandler.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    PushTokenManager.this.handlePushToken(needCheckPushTokenReported);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            return;
        }
        LogUtil.logInfo(TAG, "handlePushToken" + ",needReport = " + needCheckPushTokenReported + ",mChannelType = " + this.channelType);
        // On logout, the token is deleted only when no encrypted token is stored.
        // saveEncryptedPushToken stores a non-empty value only for a logged-out device that has a
        // token, so such a device keeps its token.
        if (!needCheckPushTokenReported) {
            String string = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                    .getString(PrefType.PREF_PUSHTOKEN.getPrefKey(), "");
            if (!TextUtils.isEmpty(string)) {
                LogUtil.logDebug(TAG, "handlePushToken pushToken is stored");
                LogUtil.logWarn(TAG, "handlePushToken not need delete pushToken.");
            } else {
                deletePushToken();
            }
        } else if (hasReportPushToken) {
            LogUtil.logInfo(TAG, "handlePushToken, mHasReportPushToken = " + hasReportPushToken + ",return");
        } else if (!LoginManager.getInstance().isLoggedIn()) {
            LogUtil.logInfo(TAG, "handlePushToken,not login,return");
        } else if (isPushTokenDeleting) {
            LogUtil.logWarn(TAG, "handlePushToken, isPushTokenDeleting = " + isPushTokenDeleting + ",return");
        } else {
            LogUtil.logInfo(TAG, "handlePushToken register");
            // Registration gets a key lookup function rather than fixed keys, so keys are read
            // from ConfigManager when the service needs them.
            KExt.ifPresent(this.pushHandleService, iPushHandleService -> {
                iPushHandleService.register(str -> ConfigManager.getInstance().getKey(str));
            });
        }
    }

    /**
     * Finds the registered push service for the channel type, or null if none supports push.
     *
     * @param i int
     * @return IPushHandleService
     */
    public final IPushHandleService findPushHandleService(int i) {
        Collection<IPushHandleService> list = PushServer.pushHandleServices;
        if (list == null) {
            return null;
        }
        // Takes the first service whose channel type equals the requested one.
        IPushHandleService iPushHandleService = list.stream().filter(iPushHandleService2 ->
                matchesChannelType(i, iPushHandleService2)).findFirst().orElse(null);
        // No match returns null, and a match that does not support push also returns null.
        if (iPushHandleService == null || iPushHandleService.isSupportPush()) {
            return iPushHandleService;
        }
        return null;
    }

    /**
     * checkPushToken only schedules its storage work, so the report below can start before the
     * encrypted token is saved.
     */
    public void refreshPushToken() {
        checkPushToken();
        reportPushTokenIfNeeded(false);
    }

    /**
     * Reports the push token when logged in, unless it was already reported and the report is not forced.
     */
    public final void reportPushTokenIfNeeded(boolean force) {
        // Uses the same main-thread hop as handlePushToken.
        if (!PushDataUtil.isMainThread()) {
            this.mainHandler.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    reportPushTokenIfNeeded(force);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else if (!LoginManager.getInstance().isLoggedIn()) {
            LogUtil.logDebug(TAG, "reportPushToken(),not login");
        } else if (hasReportPushToken && !force) {
            LogUtil.logInfo(TAG, "reportPushToken(), mHasReportPushToken = " + hasReportPushToken + ",return");
        } else {
            LogUtil.logInfo(TAG, "reportPushToken: " + this.pushTokenHandler);
            if (this.pushTokenHandler != null) {
                // Publishes the current pair to the subject on the IO thread, alongside the report
                // started on the next line.
                Completable.create(completableEmitter -> emitPushTokenChange(completableEmitter)).subscribeOn(Schedulers.io()).subscribe();
                this.pushTokenHandler.reportPushToken();
            }
        }
    }

    public final void emitPushTokenChange(CompletableEmitter completableEmitter) throws Throwable {
        // The token is read fresh from the service each time; the channel type is sent as text.
        this.pushTokenSubject.onNext(Pair.create(String.valueOf(this.channelType), this.pushHandleService.getPushToken()));
    }

    public final void registerAccountListener() {
        LoginManager.getInstance().registerAccountListener(this.accountChangeListener);
    }

    /**
     * Reports with force right away if a self-register device id exists, and again each time the
     * device manager reports connecting. Connected and disconnected events are ignored.
     */
    public final void setupSelfRegisterListener() {
        LogUtil.logInfo(TAG, "registerSelfRegisterListener");
        if (TextUtils.isEmpty(DeviceManager.getInstance().getSelfRegisterDevId())) {
            LogUtil.logWarn(TAG, "registerSelfRegisterListener selfRegisterDevId is null.");
        } else {
            reportPushTokenIfNeeded(true);
        }
        DeviceManager.getInstance().registerSelfRegisterListener(new DeviceManagerConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnecting() {
                reportPushTokenIfNeeded(true);
            }
        });
    }

    public final void onAccountInfoAvailable(HonorAccountInfo honorAccountInfo, boolean isLoggedIn) {
        LogUtil.logDebug(TAG, "in notifyAccountInfoAvailable isLogin:" + isLoggedIn);
        handlePushToken(isLoggedIn);
    }

    /**
     * init push service
     */
    public void initPushService() {
        // Initializes the service only, without installing the listeners that initAndRegister
        // adds.
        KExt.ifPresent(this.pushHandleService, IPushHandleService::init);
    }

    /**
     * Initializes the push service and registers the account and self-register listeners.
     */
    public void initAndRegister() {
        KExt.ifPresent(this.pushHandleService, IPushHandleService::init);
        registerAccountListener();
        setupSelfRegisterListener();
    }

    /**
     * handle the push_token
     */
    public void onKeysGotten() {
        // Only channel types 2 and 3 trigger handlePushToken(true) here; any other type only logs.
        if (this.channelType == 2 || this.channelType == 3) {
            LogUtil.logInfo(TAG, "in notifyKeysHaveGotten,notify to handle push token");
            handlePushToken(true);
        } else {
            LogUtil.logInfo(TAG, "in notifyKeysHaveGotten,no need to notify");
        }
    }

    /**
     * Removes the push token from the cloud and deletes it locally.
     */
    public void stopServiceDeletePushToken() {
        // Removes the token from the cloud by device id, then deletes it locally without a
        // callback. As a result, isPushTokenDeleting is not touched and no re-registration
        // follows.
        LogUtil.logInfo(TAG, "stopServiceDeletePushToken");
        getInstance().removeCloudToPushToken(UniquePushDeviceIdUtil.getDeviceId());
        if (this.pushTokenHandler != null) {
            this.pushTokenHandler.deletePushToken(null);
        }
    }

    /**
     * Deletes the token locally only; the cloud copy is left in place.
     */
    public void stopServiceDeletePushTokenLite() {
        LogUtil.logInfo(TAG, "stopServiceDeletePushTokenLite");
        if (this.pushTokenHandler != null) {
            this.pushTokenHandler.deletePushToken(null);
        }
    }

    /**
     * Stores the encrypted pushToken while logged out, otherwise clears it.
     */
    public void checkPushToken() {
        LogUtil.logInfo(TAG, "checkPushToken");
        // saveEncryptedPushToken never signals success, so the logging consumer runs only if that
        // method throws.
        Single.create(singleEmitter -> saveEncryptedPushToken(singleEmitter)).subscribeOn(Schedulers.io()).
                subscribe((single, throwable) -> LogUtil.logErrorWithThrowable(TAG,
                        "checkPushToken: throwable ", throwable));
    }

    /**
     * Deletes the push token and marks the deletion as in progress.
     */
    public void deletePushToken() {
        if (this.pushTokenHandler != null) {
            LogUtil.logInfo(TAG, "deletePushToken");
            // The flag is set before the delete starts so that handlePushToken cannot register in
            // the meantime; the callback clears it on either outcome.
            isPushTokenDeleting = true;
            this.pushTokenHandler.deletePushToken(this.pushTokenDeleteCallback);
        }
    }

    /**
     * remove push token from cloud
     */
    public void removeCloudToPushToken(String str) {
        LogUtil.logInfo(TAG, "removeCloudToPushToken");
        // The call is fire-and-forget: the response and any error are only logged.
        RestAPIManager.getInstance().removePushToken(str).
                subscribe((responseEntity) -> {
                    LogUtil.logInfo(TAG, "removeToDeviceCloud over,responseEntity=" + responseEntity);
                }, (throwable) -> {
                    LogUtil.logWarn(TAG, "removeToDeviceCloud occur exception, " + throwable);
                });
    }

    public void removeCloudPushToken(String str, final DeviceCallback<ResponseEntity> deviceCallback) {
        RestAPIManager.getInstance().removePushToken(str).
                subscribe((responseEntity) -> {
                    if (deviceCallback != null) {
                        deviceCallback.onSuccess(responseEntity);
                    }
                    LogUtil.logInfo(TAG, "removeToDeviceCloud over,responseEntity=" + responseEntity);
                }, (throwable) -> {
                    if (deviceCallback != null) {
                        // Failures reach the callback with code "-1" and the throwable's message.
                        deviceCallback.onFail("-1", throwable.getMessage());
                    }
                    LogUtil.logWarn(TAG, "removeToDeviceCloud occur exception, " + throwable);
                });
    }

    public void resetData2(boolean z) {
        LogUtil.logInfo(TAG, "resetData()");
        // The report flag is always cleared, so the next non-forced report goes through; with z
        // set, the handler's service data is also reset.
        setReportFlag(false);
        if (z) {
            if (this.pushTokenHandler != null) {
                this.pushTokenHandler.resetData();
            }
        }
    }

    /**
     * save encrypted the pushToken
     * <p>
     * 保存加密后的pushToken
     *
     * @param singleEmitter 回调 SingleEmitter
     */
    public final void saveEncryptedPushToken(SingleEmitter singleEmitter) throws Throwable {
        String pushToken = this.pushHandleService.getPushToken();
        LogUtil.logDebug(TAG, "checkPushToken pushToken is empty = " + TextUtils.isEmpty(pushToken));
        // A logged-in user or an empty token stores an empty string. A logged-out device with a
        // token stores it encrypted, which later stops handlePushToken(false) from deleting it.
        if (TextUtils.isEmpty(pushToken) || LoginManager.getInstance().isLoggedIn()) {
            HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                    .putString(PrefType.PREF_PUSHTOKEN.getPrefKey(), "");
        } else {
            HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                    .putString(PrefType.PREF_PUSHTOKEN.getPrefKey(),
                            CipherUtil.getInstance().encrypt(pushToken));
        }
    }

    /**
     * The synchronized setter used by PushTokenHandler after a successful logged-in report.
     */
    public static void setHasReportedPushToken(boolean z) {
        setReportFlagSynchronized(z);
    }

    public static void setReportFlag(boolean z) {
        hasReportPushToken = z;
    }

    public static synchronized void setReportFlagSynchronized(boolean z) {
        hasReportPushToken = z;
    }

    public static void setPushTokenDeleting(boolean deleting) {
        isPushTokenDeleting = deleting;
    }

    /**
     * A static accessor used by the anonymous delete callback to reach this manager's service.
     */
    public static IPushHandleService getPushHandleServiceOf(PushTokenManager pushTokenManager) {
        return pushTokenManager.pushHandleService;
    }

    /**
     * Returns the push service of the current channel, or null if there is none.
     */
    @Nullable
    public IPushHandleService getPushHandleService() {
        return this.pushHandleService;
    }

    /**
     * Each new subscriber immediately receives the last published pair, if any.
     */
    public Observable<Pair<String, String>> observePushToken() {
        return this.pushTokenSubject;
    }

    public void setPushConnected(boolean connected) {
        pushConnected = connected;
    }
}
