/*
 * Runs an Android service that hosts one voice session at a time for a connected earphone and
 * keeps a foreground notification for it. A start command sets up helpers and the notification,
 * then promotes the service to the foreground with microphone and location types chosen from the
 * granted permissions. Clients bind through AIBinder and register listeners. A WAKE_UP connect
 * state creates an EarphoneController and starts a session, and every disconnect, logout or close
 * action passes through destroy, which ends the session and then applies deferred media stop and
 * volume work. Commands go out through sendCommandToDevice, either handled locally by AppControl
 * or forwarded as raw bytes, and device results come back through notifyDMResult to the session's
 * pending IntentParser callback.
 */
package com.hihonor.yoyo;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.yoyo.account.AIServiceAccountInfoInvalidListener;
import com.hihonor.yoyo.account.AIServiceAccountInfoUpdateCallback;
import com.hihonor.yoyo.account.EarPhoneAccountInfo;
import com.hihonor.yoyo.constant.YoyoInterfaceConstant;
import com.hihonor.yoyo.control.OnSendEarphoneDMListener;
import com.hihonor.yoyo.kit.ServiceActionEnum;
import com.hihonor.yoyo.report.OnAiEarphoneServiceReportListener;
import com.hihonor.yoyo.report.ReportManager;
import com.hihonor.yoyo.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * This service handles control commands to the earphone.
 */
public class HnAIEarphoneService extends Service implements IAIServiceInterface, YoyoServiceCallback {
    /**
     * Device id shared statically across the process; onCreate loads it from the "device_udid"
     * preference and generates a random UUID only when none is stored yet.
     */
    public static String sUdid = "";
    private static final String TAG = "HnAIEarphoneService";
    private static final String AI_EAR_PHONE_CHANNEL_ID = "1";
    private static final String AI_EAR_PHONE_GROUP = "EarPhone";
    /**
     * Read from the global setting "is_test" on each onCreate; it is -1 when the setting does not
     * exist.
     */
    public static int sIsTest;
    /**
     * Set only by wakeupInit and cleared by destroy, so it is non-null only while a voice session
     * is active; most handlers treat null as "no session" and drop their input.
     */
    private EarphoneController mController;
    private int mNotificationIcon;
    private String mNotificationTitle = "";
    private String mNotificationText = "";
    /**
     * Built lazily by getNotificationBuilder and reused, so updateNotification edits the same
     * notification that startForeground posted under id 1.
     */
    private Notification.Builder notificationBuilder;
    private NotificationManager mNotificationManager;
    private AIServiceAccountInfoInvalidListener mAccountInfoInvalidListener;
    private OnYoyoNotifyPluginListener mOnYoyoNotifyPluginListener;
    private OnSendEarphoneDMListener mOnSendEarphoneDMListener;
    private ReportManager mReportManager;
    /**
     * When false, updateNotification does nothing and the foreground notification is removed;
     * configNotification and startForegroundService overwrite it on each start.
     */
    private boolean mNotificationSwitchState = true;
    private PromptSoundManager mPromptSoundManager;
    private AppControl mAppControl;
    private SharedPreferences mSharedPreferences;
    /**
     * Reacts only to the "support_interrupt" key: a stored value of 1 enables interruption on the
     * current controller, and any other value, including the default 0, disables it. Changes made
     * while no session exists are not replayed to a later controller here.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mInterruptSwitchListener = (sharedPreferences, key) -> {
        if ("support_interrupt".equals(key)) {
            if (mController == null) {
                Logger.error(TAG, "onSharedPreferenceChanged, controller is null!");
                return;
            }
            Logger.info(TAG, "onSharedPreferenceChanged, key: %s", key);
            int supportInterruptVal = sharedPreferences.getInt("support_interrupt", 0);
            mController.setSupportInterrupt(supportInterruptVal == 1);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The same private preferences file is later handed to EarphoneController in wakeupInit,
        // so the controller and this listener observe the same keys.
        mSharedPreferences = getSharedPreferences("plugin_preferencesfeature", MODE_PRIVATE);
        // Registered here and unregistered in onDestroy, so the listener lives exactly as long as
        // the service instance.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(mInterruptSwitchListener);
        sIsTest = android.provider.Settings.Global.getInt(getContentResolver(), "is_test", -1);
        sUdid = mSharedPreferences.getString("device_udid", "");
        // The id is generated only on the first run with an empty store and then persisted with
        // apply, so later service instances reuse the same value.
        if (TextUtils.isEmpty(sUdid)) {
            sUdid = UUID.randomUUID().toString();
            mSharedPreferences.edit().putString("device_udid", sUdid).apply();
        }
        Logger.info(TAG, "HnAIEarphoneService onCreate, sIsTest " + sIsTest + ", sUdid " + sUdid);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "onStartCommand");
        // init runs before configNotification because init resets the icon to the default, and
        // configNotification then overrides it from the intent's "iconId" extra; reversing the
        // order would discard the caller's icon.
        init();
        configNotification(intent);

        try {
            // Any exception from promotion is caught and logged so the start command still returns
            // normally instead of crashing the service.
            startForegroundService(mNotificationSwitchState, mNotificationIcon,
                mNotificationTitle, mNotificationText);
        } catch (Exception e) {
            Logger.error(TAG, "onStartCommand, startForegroundService error: " + e.getMessage());
        }
        // With START_NOT_STICKY the system does not recreate the service after it is killed; it
        // runs again only on a new explicit start.
        return START_NOT_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "onBind");
        // Each bind returns a new binder holding only a weak reference, so a client keeping the
        // binder does not keep this service instance reachable.
        return new AIBinder(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding ends any active session with end reason "0" before the default unbind
        // handling.
        destroy("0");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "HnAIEarphoneService onDestroy");
        // Ends the session first, then drops the listeners and report manager so late callbacks
        // find nothing to deliver to, and releases the prompt sounds.
        destroy("0");
        mAccountInfoInvalidListener = null;
        mOnYoyoNotifyPluginListener = null;
        mOnSendEarphoneDMListener = null;
        mReportManager = null;
        if (mPromptSoundManager != null) {
            mPromptSoundManager.release();
        }
        mPromptSoundManager = null;
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(mInterruptSwitchListener);
    }

    @Override
    public void registerAIServiceAccountInfoInvalidListener(AIServiceAccountInfoInvalidListener listener) {
        Logger.info(TAG, "registerAIServiceAccountInfoInvalidListener");
        mAccountInfoInvalidListener = listener;
        if (mAccountInfoInvalidListener == null) {
            return;
        }
        // Registration immediately asks the new listener for fresh account info; the answer
        // arrives through callback.onInfoUpdate, which stores it only if a controller exists at
        // that moment.
        mAccountInfoInvalidListener.onInfoInvalid(callback);
    }

    @Override
    public void registerOnAiEarphoneServiceReportListener(OnAiEarphoneServiceReportListener onAiEarphoneServiceReportListener) {
        Logger.info(TAG, "registerOnAiEarphoneServiceReportListener");
        // Each registration creates a fresh ReportManager; a controller built earlier keeps the
        // instance it received in its constructor.
        mReportManager = new ReportManager();
        mReportManager.setOnAiEarphoneServiceReportListener(onAiEarphoneServiceReportListener);
    }

    @Override
    public void registerOnSendEarphoneDMListener(OnSendEarphoneDMListener onSendEarphoneDMListener) {
        Logger.info(TAG, "registerOnSendEarphoneDMListener");
        mOnSendEarphoneDMListener = onSendEarphoneDMListener;
    }

    @Override
    public void registerOnYoyoNotifyPluginListener(OnYoyoNotifyPluginListener onYoyoNotifyPluginListener) {
        Logger.info(TAG, "registerOnYoyoNotifyPluginListener");
        mOnYoyoNotifyPluginListener = onYoyoNotifyPluginListener;
    }

    @Override
    public void notifyConnectState(YoyoInterfaceConstant.ConnectState connectState, Bundle bundle) {
        // The bundle must be non-null; a missing "device_name" formats as an empty string in the
        // notification title.
        String deviceName = bundle.getString("device_name", "");
        Logger.info(TAG, "notifyConnectState, connectState: %s, deviceName: %s", connectState, deviceName);
        switch (connectState) {
            case WAKE_UP:
                wakeupInit(bundle);
                break;
            case DEVICE_CONNECTED:
                mNotificationTitle
                    = getResources().getString(R.string.yoyo_notification_title_connect, deviceName);
                mNotificationText = getResources().getString(R.string.yoyo_notification_text_connect);
                updateNotification(mNotificationTitle, mNotificationText);
                break;
            case DEVICE_DISCONNECTED:
                mNotificationTitle
                    = getResources().getString(R.string.yoyo_notification_title_un_connect, deviceName);
                mNotificationText = getResources().getString(R.string.yoyo_notification_text_un_connect);
                updateNotification(mNotificationTitle, mNotificationText);
                // The notification is switched to the disconnected text before the session is
                // ended with reason "5".
                destroy("5");
                break;
            case BLUETOOTH_DISCONNECTED:
                // Keeps the current title and text, so this only re-posts the existing
                // notification before ending the session.
                updateNotification(mNotificationTitle, mNotificationText);
                destroy("5");
                break;
            case ACCOUNT_LOGOUT:
                destroy("4");
                break;
            case DOUBLE_DEVICE_GRAB_PLAY:
                destroy("5");
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyDMResult(byte[] data) {
        if (mController == null) {
            Logger.error(TAG, "notifyDMResult, Controller is null!");
            return;
        }
        Logger.info(TAG, "notifyDMResult");

        // Results are delivered only to the pending parser of the current session; with no session
        // or no pending parser the bytes are dropped.
        RoundTalk roundTalk = mController.session;
        if (roundTalk == null) {
            Logger.warn("HnAIEarphoneController", "mRoundTalk == null");
            return;
        }
        IntentParser iParser = roundTalk.commandState;
        IntentParser.IntentData parserData = iParser.data;
        // Parses into the parser's shared IntentData instance, so its fields are overwritten in
        // place by each result.
        MessageUtil.parseIntentData(data, parserData);
        if (parserData.invalid || iParser.callback == null) {
            Logger.warn("IntentParser", "ttsContent and intent are empty or callback is null");
            // The callback is cleared in both branches, so each pending request is answered by at
            // most one DM result and later results are ignored.
            iParser.callback = null;
        } else {
            iParser.callback.onIntent(parserData.ttsContent, iParser.taskId, parserData.sessionEnd);
            iParser.callback = null;
        }
    }

    @Override
    public void onAction(ServiceActionEnum actionEnum, @NonNull Bundle bundle) {
        int controllerId = bundle.getInt("id");
        String message = bundle.getString("message");
        Logger.info(TAG, "onAction: %s, id: %d, msg: %s", actionEnum, controllerId, message);

        // UI state actions are always handled; every other action is handled only when its "id"
        // matches the active controller's controllerId, so actions tagged with an earlier
        // session's id, or arriving with no session, are ignored.
        if (ServiceActionEnum.isUiState(actionEnum) ||
            (mController != null && mController.controllerId == controllerId)) {
            switch (actionEnum) {
                case ACTION_CLOSE:
                    destroy("1");
                    break;
                case ACTION_NETWORK_ERROR:
                    destroy("0");
                    break;
                case ACTION_AUDIO_FOCUS_LOSS:
                    destroy("3");
                    break;
                case STATE_UI_ANSWER:
                case STATE_UI_LISTEN:
                case STATE_UI_DEFAULT:
                    notifyUiState(actionEnum.getUiStateCode());
                    break;
                case ACTION_REQUEST_HONOR_ID_INFO:
                    if (mAccountInfoInvalidListener == null) {
                        Logger.error(TAG, "onAction, AccountInfoInvalidListener is null!");
                        break;
                    }
                    // If the account info is already updating, no need to update again!
                    if (mController.accountManager.isNeedAccountAtUpdate()) {
                        // The controller is marked as updating before the listener is asked, so a
                        // second request that arrives before the answer sees isNeedAccountAtUpdate
                        // false and is skipped.
                        mController.accountManager.setAccountAtUpdating();
                        mAccountInfoInvalidListener.onInfoInvalid(callback);
                    } else {
                        Logger.warn(TAG, "onAction, IsAccountAtUpdating, no need to update!");
                    }
                    break;
                case ACTION_PERMISSION_NOT_GRANTED_RECORD_AUDIO:
                    destroy("0");
                    break;
                case ACTION_PERMISSION_NOT_GRANTED_LOCATION:
                case ACTION_NOT_OPEN_LOCATION_SWITCH:
                    destroy("0");
                    break;
                case ACTION_CLOSE_BY_VOICE:
                    destroy("2");
                    break;
                case ACTION_DEVICE_REMOVE:
                    destroy("5");
                    break;
                default:
                    Logger.info(TAG, "unknown action: %s", actionEnum);
                    break;
            }
        }
    }

    @Override
    public void sendCommandToDevice(byte[] data) {
        // The bytes are parsed into a fresh IntentData so that the current session's shared parser
        // state is not touched.
        IntentParser.IntentData parsedIntent = new IntentParser.IntentData();
        MessageUtil.parseIntentData(data, parsedIntent);
        // Intents whose name is in AppControl.SUPPORTED_ACTIONS are executed on the phone, and
        // their result is fed back through notifyDMResult as if the device had answered; all other
        // commands go to the device listener unchanged.
        if (mAppControl != null && AppControl.SUPPORTED_ACTIONS.contains(parsedIntent.intent.toString())) {
            Logger.info(TAG, "sendCommandToDevice, isProcessOnApp");
            mAppControl.processIntent(parsedIntent, this::notifyDMResult);
            Logger.info(TAG, "sendCommandToDevice: appControl success");
            return;
        }
        if (mOnSendEarphoneDMListener == null) {
            Logger.info(TAG, "sendCommandToDevice, OnSendEarphoneDMListener is null!");
            return;
        }
        Logger.info(TAG, "sendCommandToDevice");
        mOnSendEarphoneDMListener.onEvent(data);
    }

    @Override
    public void onPluginNotifyYoyo(Bundle data) {
        // A missing "business_type" becomes an empty string and falls into the unknown-type
        // branch.
        String businessType = data.getString("business_type", "");
        Logger.info(TAG, "onPluginNotifyYoyo, businessType: " + businessType);
        switch (businessType) {
            case "notification_state":
                handleNotificationState(data);
                break;
            case "yoyo_state_query":
                handleYoyoStateQuery(data);
                break;
            case "plugin_init":
                handlePluginInit(data);
                break;
            default:
                Logger.warn(TAG, "onPluginNotifyYoyo, Unknown business type: " + businessType);
                break;
        }
    }

    private void handleNotificationState(Bundle data) {
        int businessVal = data.getInt("business_value", -1);
        Logger.info(TAG, "handleYoyoStateQuery, businessVal: " + businessVal);
        switch (businessVal) {
            case 1001:
                // Value 1001 re-promotes the service with the stored icon and texts, and
                // startForegroundService also sets the switch back to true.
                startForegroundService(true, mNotificationIcon,
                    mNotificationTitle, mNotificationText);
                break;
            case 1002:
                // Value 1002 removes the notification and disables later updateNotification calls
                // until a new start or a 1001 value.
                stopForeground(STOP_FOREGROUND_REMOVE);
                mNotificationSwitchState = false;
                break;
            default:
                Logger.warn(TAG, "handleNotificationState, Unknown business value: " + businessVal);
                break;
        }
    }

    private void handleYoyoStateQuery(Bundle data) {
        int businessVal = data.getInt("business_value", -1);
        Logger.info(TAG, "handleYoyoStateQuery, businessVal: " + businessVal);
        switch (businessVal) {
            case 1001:
                if (mController != null) {
                    // Reading and re-publishing the UI state under the controller's lock keeps a
                    // concurrent state change from interleaving between the read and the update.
                    synchronized (mController.uiStateLock) {
                        ServiceActionEnum uiState = mController.uiState;
                        mController.updateUiState(uiState, true);
                    }
                }
                break;
            default:
                Logger.warn(TAG, "handleYoyoStateQuery, Unknown business value: " + businessVal);
                break;
        }
    }

    /**
     * The business value is only logged; any value re-publishes the current UI state, which
     * requires an active controller.
     */
    private void handlePluginInit(Bundle data) {
        int businessVal = data.getInt("business_value", -1);
        Logger.info(TAG, "handlePluginInit, businessVal: " + businessVal);
        if (mController == null) {
            Logger.error(TAG, "handlePluginInit, controller is null!");
            return;
        }
        synchronized (mController.uiStateLock) {
            ServiceActionEnum uiState = mController.uiState;
            mController.updateUiState(uiState, true);
        }
    }

    @Override
    public void updateNotification(String title, String text) {
        // Does nothing until startForegroundService has created both the builder and the manager,
        // or while the notification is switched off.
        if (notificationBuilder == null || mNotificationManager == null) {
            return;
        }
        if (!mNotificationSwitchState) {
            return;
        }
        // Only non-empty values are applied; for example, an empty title with text "x" keeps the
        // previous title and changes only the text. Nothing is posted when both are empty.
        boolean isUpdate = false;
        if (!TextUtils.isEmpty(title)) {
            notificationBuilder.setContentTitle(title);
            isUpdate = true;
        }

        if (!TextUtils.isEmpty(text)) {
            notificationBuilder.setContentText(text);
            isUpdate = true;
        }
        if (isUpdate) {
            // Posting under id 1, the same id used by startForeground, replaces the foreground
            // notification instead of adding a second one.
            mNotificationManager.notify(1, notificationBuilder.build());
        }
    }

    private void configNotification(Intent intent) {
        // With a null intent, the previous icon, texts and switch state are kept; this is the case
        // when the system passes a null intent.
        if (intent == null) {
            Logger.error(TAG, "configNotification, intent is null!");
            return;
        }
        Logger.info(TAG, "configNotification");
        // When the caller gives no "iconId", the bundled default icon is used; the switch defaults
        // to shown when the extra is absent.
        mNotificationIcon = intent.getIntExtra("iconId", R.drawable.yoyo_notification_icon);
        String deviceName = intent.getStringExtra("deviceName");
        mNotificationSwitchState = intent.getBooleanExtra("notification_switch_state", true);
        mNotificationTitle = getString(R.string.yoyo_notification_title_connect, deviceName);
        mNotificationText = getString(R.string.yoyo_notification_text_connect);
        Logger.info(TAG, "configNotification, deviceName: %s, notification_switch_state: %b", deviceName, mNotificationSwitchState);
    }

    /**
     * Receives account info requested by registerAIServiceAccountInfoInvalidListener or
     * ACTION_REQUEST_HONOR_ID_INFO and hands it to the active controller's account manager; info
     * arriving with no session is discarded.
     */
    private final AIServiceAccountInfoUpdateCallback callback = new AIServiceAccountInfoUpdateCallback() {
        @Override
        public void onInfoUpdate(EarPhoneAccountInfo earPhoneAccountInfo) {
            Logger.info(TAG, "onInfoUpdate");
            if (mController == null) {
                Logger.error(TAG, "onInfoUpdate, controller is null!");
                return;
            }
            mController.accountManager.setEarPhoneAccountInfo(earPhoneAccountInfo);
        }
    };

    /**
     * Creates the prompt sound manager and AppControl only once per service instance, while
     * resetting the icon on every start command.
     */
    private void init() {
        mNotificationIcon = R.drawable.yoyo_notification_icon;
        if (mPromptSoundManager == null) {
            mPromptSoundManager = new PromptSoundManager(getApplicationContext());
        }
        if (mAppControl == null) {
            mAppControl = new AppControl(getApplicationContext());
        }
    }

    /**
     * Media pre-play status is recorded on every wake-up, even a duplicate one; a session is
     * created only when none is active, so a second WAKE_UP never replaces a running controller.
     */
    private void wakeupInit(Bundle bundle) {
        if (mAppControl != null) {
            Logger.info(TAG, "wakeupInit, setPrePlayStatus");
            if (mAppControl.mediaControlApi != null) {
                mAppControl.mediaControlApi.setPrePlayStatus();
            }
        }
        if (mController != null) {
            Logger.warn(TAG, "wakeupInit, wake up, mController is not null! Do nothing!");
            return;
        }
        Logger.info(TAG, "wakeupInit, wake up, init");
        // Missing bundle keys default to empty strings, so the account info may carry an empty
        // token and user id.
        String accessToken = bundle.getString("account_access_token", "");
        String userId = bundle.getString("account_user_id", "");
        String productId = bundle.getString("product_id", "");
        String wakeupType = bundle.getString("wakeup_type", "");

        EarPhoneAccountInfo earPhoneAccountInfo = new EarPhoneAccountInfo();
        earPhoneAccountInfo.setAccessToken(accessToken);
        earPhoneAccountInfo.setUserId(userId);
        // The sound manager is rebuilt when onDestroy released it or its sound pool is reported
        // invalid, so the new controller always gets a usable instance.
        if (mPromptSoundManager == null || mPromptSoundManager.isSoundPoolInvalid()) {
            Logger.warn(TAG, "wakeupInit, PromptSoundManager is null or invalid, need create new PromptSoundManager!");
            mPromptSoundManager = new PromptSoundManager(getApplicationContext());
        }

        // The controller shares this service's preferences, report manager and sound manager, and
        // receives this service as its callback target.
        mController = new EarphoneController(getApplicationContext(), this,
            earPhoneAccountInfo, mReportManager, mSharedPreferences, mPromptSoundManager);
        mController.startVoiceSession();
        // Wake-up reporting happens after startVoiceSession and uses the controller's sessionId.
        mReportManager.reportWakeup(productId, wakeupType, mController.sessionId);
    }

    /**
     * Ends and drops the controller first, so later DM results and actions carrying its id are
     * ignored, then performs media work that was deferred until the dialog ended.
     */
    private void destroy(String endReason) {
        Logger.info(TAG, "destroy sleepType: " + endReason);
        if (mController != null) {
            mController.finishSession(endReason);
            mController = null;
        }
        if (mAppControl == null) {
            Logger.error(TAG, "destroy mAppControl null");
            return;
        }
        // A stop requested during the dialog is performed now, and the pending flag is cleared so
        // the stop runs only once.
        boolean needStopMusicAfterDialog = mAppControl.mediaControlApi != null
            && mAppControl.mediaControlApi.stopPending;
        if (needStopMusicAfterDialog) {
            Logger.info(TAG, "destroy need music stop after dialog");
            if (mAppControl.mediaControlApi != null) {
                mAppControl.mediaControlApi.yoyoMediaStopPlay();
            }
            if (mAppControl.mediaControlApi != null) {
                mAppControl.mediaControlApi.stopPending = false;
            }
        }
        // A negative value, or no media API, means no volume change is waiting; any value of 0 or
        // more triggers the delayed adjustment.
        int adjustingAfterDialog = mAppControl.mediaControlApi == null ? -1 :
            mAppControl.mediaControlApi.volumeAdjustState;
        // A volume adjustment requested during the dialog is applied once the dialog has ended
        if (adjustingAfterDialog >= 0) {
            Logger.info(TAG, "destroy need adjust volume after dialog");
            // The adjustment runs on the shared thread pool after a delay and then resets the
            // pending state to -1 so it is not repeated by a later destroy.
            ThreadPool.SingletonHolder.instance.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info(TAG, "run adjust volume");
                    if (mAppControl.mediaControlApi != null) {
                        mAppControl.mediaControlApi.yoyoAdjustVolumeAfterDialog();
                    }
                    mAppControl.mediaControlApi.setAdjustVolumeAfterDialog(-1);
                }
            }, "yoyoAdjustVolume");
        }
    }

    /**
     * The channel group and channel are created on every call; Android treats creating an existing
     * id again as an update, so repeated starts reuse the same silent, non-vibrating,
     * high-importance channel.
     */
    private void startForegroundService(boolean notificationSwitchState, int notificationIcon,
                                        String notificationTitle, String notificationText) {
        Logger.info(TAG, "startForegroundService, notificationSwitchState: " + notificationSwitchState);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannelGroup channelGroup =
            new NotificationChannelGroup(AI_EAR_PHONE_GROUP, AI_EAR_PHONE_GROUP);
        mNotificationManager.createNotificationChannelGroup(channelGroup);
        NotificationChannel channel =
            new NotificationChannel(AI_EAR_PHONE_CHANNEL_ID, getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setSound(null, null);
        channel.enableVibration(false);
        mNotificationManager.createNotificationChannel(channel);

        // The shared builder is reused, so the title and text set here become the base that
        // updateNotification later edits.
        Notification foregroundNotification = getNotificationBuilder(this)
                .setSmallIcon(notificationIcon)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setStyle(new Notification.MediaStyle())
                .setOngoing(true)
                .build();

        // Typed promotion is used only on Android R and newer; older releases always use the
        // untyped startForeground call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean hasMicrophonePermission = false;
            int fgsType = 0;

            // Android 14 need FOREGROUND_SERVICE_MICROPHONE + RECORD_AUDIO
            if (Build.VERSION.SDK_INT >= 34) {
                if (checkMicrophone() && checkRecordAudio()) {
                    fgsType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
                    hasMicrophonePermission = true;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12-13
                if (checkMicrophone() || checkRecordAudio()) {
                    fgsType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
                    hasMicrophonePermission = true;
                }
            } else {
                // Android 11，at least need RECORD_AUDIO
                if (checkRecordAudio()) {
                    fgsType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
                    hasMicrophonePermission = true;
                }
            }

            // don't fail if no location permission
            if (checkAccessCoarseLocation()) {
                fgsType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION;
            }

            Logger.info(TAG, "startForegroundService serviceType = " + fgsType +
                ", hasMicrophonePermission: " + hasMicrophonePermission);

            // Without microphone permission the call still passes the computed type, which can be
            // LOCATION or 0; a SecurityException falls back to the untyped call, and a second
            // failure is only logged.
            if (!hasMicrophonePermission) {
                Logger.warn(TAG, "Missing microphone permissions, starting foreground service without special types");
                try {
                    startForeground(1, foregroundNotification, fgsType);
                } catch (SecurityException e) {
                    Logger.error(TAG, "SecurityException when starting foreground service: " + e.getMessage());
                    // Degrade to the most basic foreground service
                    try {
                        startForeground(1, foregroundNotification);
                    } catch (SecurityException fallbackException) {
                        Logger.error(TAG, "Fallback foreground service also failed: " + fallbackException.getMessage());
                    }
                }
            } else if (fgsType != 0) {
                try {
                    // A SecurityException here falls back to the untyped call, and a failure of
                    // that fallback propagates to the caller.
                    startForeground(1, foregroundNotification, fgsType);
                } catch (SecurityException e) {
                    // 物理降级：如果指定类型失败，启动无类型的前台服务
                    Logger.error(TAG, "SecurityException serviceType, falling back to normal:" + e.getMessage());
                    startForeground(1, foregroundNotification);
                }
            } else {
                startForeground(1, foregroundNotification);
            }
        } else {
            startForeground(1, foregroundNotification);
        }

        // The switch is applied after promotion, so a start with the notification switched off
        // still promotes the service briefly and then removes the notification with
        // STOP_FOREGROUND_REMOVE.
        mNotificationSwitchState = notificationSwitchState;
        if (!mNotificationSwitchState) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
    }

    /**
     * Each check asks only whether this app currently holds the permission; the result is read
     * again on every promotion, so permissions granted later take effect on the next start.
     */
    private boolean checkRecordAudio() {
        return checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkMicrophone() {
        return checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
            == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkAccessCoarseLocation() {
        return checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When no plugin listener is registered, the method returns before the device command below,
     * so the earphone state control is not sent either.
     */
    private void notifyUiState(int uiState) {
        if (mOnYoyoNotifyPluginListener == null) {
            Logger.info(TAG, "mOnYoyoNotifyPluginListener is null");
            return;
        }
        Bundle bufferData = new Bundle();
        bufferData.putInt("yoyo_state", uiState);
        mOnYoyoNotifyPluginListener.onYoyoNotifyPlugin(bufferData);
        Logger.info(TAG, "notifyUiState, code: %d success", uiState);
        // State 1002 sends a state control built with true and state 1003 one built with false;
        // both go through sendCommandToDevice, so they can be handled locally or forwarded to the
        // device.
        if (uiState == 1002) {
            byte[] uiStateControlBytes = MessageUtil.buildStateControl(true);
            sendCommandToDevice(uiStateControlBytes);
        }
        if (uiState == 1003) {
            byte[] uiStateControlBytes = MessageUtil.buildStateControl(false);
            sendCommandToDevice(uiStateControlBytes);
        }
    }

    /**
     * The builder is created once with alert-once and ongoing flags; later calls return the same
     * instance and so keep its previous title and text.
     */
    private Notification.Builder getNotificationBuilder(Context context) {
        if (notificationBuilder != null) {
            return notificationBuilder;
        }
        notificationBuilder = new Notification.Builder(context, AI_EAR_PHONE_CHANNEL_ID);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setOngoing(true);
        return notificationBuilder;
    }

    /**
     * Holds the service weakly so a bound client does not keep a destroyed service alive;
     * getService returns null once the service has been collected.
     */
    public static class AIBinder extends Binder {
        private final WeakReference<IAIServiceInterface> service;

        public AIBinder(IAIServiceInterface service) {
            this.service = new WeakReference<>(service);
        }

        public IAIServiceInterface getService() {
            return service.get();
        }
    }
}
