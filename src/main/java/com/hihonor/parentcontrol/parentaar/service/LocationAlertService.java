/*
 * Requests members' location when location alert events start the service, and shows a running
 * notification. onStartCommand either stops the service for the stop action, or initializes
 * LogicManager once and posts a start message (what 103) carrying the intent's user id, IM id and
 * alarm rule id to AlertMessageHandler. Location request messages (100 and 106) come back through
 * that handler into requestMembersLocation. That method needs a logged-in account and otherwise
 * reposts itself after two seconds, at most twice. The initialized flag pairs LogicManager
 * initialize with uninitialize across repeated starts and onDestroy.
 */
package com.hihonor.parentcontrol.parentaar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.helper.NotificationFactory;
import com.hihonor.parentcontrol.parentaar.logic.LogicManager;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

/**
 * Receive location range alert event
 */
public class LocationAlertService extends Service {
    /**
     * Set in initService and cleared in uninitService, so repeated start commands set LogicManager
     * up only once.
     */
    private boolean initialized = false;

    private AccountLoginClient accountLoginClient = null;

    private BindRequestClient2 locationRequestClient = null;

    /**
     * Counts delayed login retries; reset to 0 once an account is found and capped at 2.
     */
    private int retryCount = 0;

    /**
     * Built during construction, so it uses the looper of the thread creating the service;
     * LogicManager also receives it in initService.
     */
    private Handler handler = new AlertMessageHandler(this);

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Logger2.debug("LocationAlertService", "onCreate ->> begin.");
        super.onCreate();

        initClients();
        showRunningNotification();
    }

    @Override
    public void onDestroy() {
        Logger2.debug("LocationAlertService", "onDestroy ->> begin.");
        super.onDestroy();
        // Clear some information when service is stopped

        uninitService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("LocationAlertService", "onStartCommand ->> begin.");
        // After a START_STICKY restart the system may deliver a null intent; only this start id is
        // stopped.
        if (intent == null) {
            Logger2.warn("LocationAlertService", "onStartCommand get null intent, stop self.");
            stopSelf(startId);
            return Service.START_NOT_STICKY;
        }

        Logger2.debug("LocationAlertService", ("onStartCommand ->> intent.getAction = " + intent.getAction())
                + ", flags = 0x" + Integer.toHexString(flags) + ", startId = " + startId);
        if ("service.LocationAlertService.action_stop_alert".equals(intent.getAction())) {
            Logger2.info("LocationAlertService", "onStartCommand -> stopMainService.");
            stopAlertService();
            return Service.START_STICKY;
        }

        initService(intent);
        return Service.START_STICKY;
    }

    public static void handleStop(LocationAlertService locationAlertService) {
        locationAlertService.stopAlertService();
    }

    public static void handleRequestLocation(LocationAlertService locationAlertService, Message msg) {
        locationAlertService.handleLocationRequest(msg);
    }

    private void uninitService() {
        // Without this guard, a destroy that follows no initialization would uninitialize a
        // LogicManager that was never set up.
        boolean isInit = initialized;
        if (!isInit) {
            Logger2.warn("LocationAlertService", "onServiceUninit ->> try to uninitialize service which was not inited.");
            return;
        }

        initialized = false;

        // uninitialize sub modules

        LogicManager.getInstance().uninitialize();
    }

    private void handleLocationRequest(Message msg) {
        Bundle msgData = msg.getData();
        if (msgData == null) {
            Logger2.warn("LocationAlertService", "handleReqLocationMsg ->> get null bundle data.");
            return;
        }

        // Missing keys default to empty strings, so requestMembersLocation gets no null ids from
        // here.
        String usrName = msgData.getString("userName", "");
        String usrId = msgData.getString("userId", "");
        String imId = msgData.getString("imId", "");

        requestMembersLocation(usrId, imId, usrName);
    }

    /**
     * Forwards the user id, IM id and alarm rule id of the intent to the handler as a start message.
     *
     * @param intent the EventIntent
     */
    private void sendLocationStartMessage(Intent intent) {
        if (intent == null) {
            Logger2.warn("LocationAlertService", "sendLocationStartMsg ->> get null intent.");
            return;
        }

        String usrId = intent.getStringExtra("userId");
        String imId = intent.getStringExtra("imId");
        int alertRuleId = intent.getIntExtra("alarmRuleId", -1);

        Message msg = handler.obtainMessage(103);
        Bundle msgData = new Bundle();
        if (usrId != null) {
            msgData.putString("userId", usrId);
        }
        if (imId != null) {
            msgData.putString("imId", imId);
        }
        // -1 means the extra was absent, so the key is left out of the bundle rather than stored
        // as -1.
        if (alertRuleId != -1) {
            msgData.putInt("alarmRuleId", alertRuleId);
        }
        msg.setData(msgData);
        handler.sendMessage(msg);
    }

    private void requestMembersLocation(String usrId, String imId, String usrName) {
        Logger2.info("LocationAlertService", "checkAccountLogin -> enter.");
        // Any non-null account info counts as logged in.
        if (accountLoginClient.getAccountInfo() != null) {
            this.retryCount = 0;
            String traceId = TraceIdUtils.createTraceId();
            Logger2.info("LocationAlertService", "checkAccountLogin -> requestMembersLocation traceId:" + traceId);
            locationRequestClient.requestMembersLocation(usrId, imId, traceId,
                    res -> isRequestSuccessful(res)
            );
            return;
        }

        // Not logged in yet: retry at most twice after a delay
        if (this.retryCount < 2) {
            // Example: a first miss sets retryCount to 1 and posts what 106, and the handler calls
            // back two seconds later. A second miss sets it to 2 and posts again. A third miss
            // posts nothing, so the request ends quietly.
            int times = retryCount + 1;
            this.retryCount = times;

            Message msg = handler.obtainMessage(106);
            Bundle msgData = new Bundle();
            msgData.putString("userId", usrId);
            msgData.putString("userName", usrName);
            msg.setData(msgData);
            handler.sendMessageDelayed(msg, 2000L);
        }
    }

    private static boolean isRequestSuccessful(int result) {
        // Only code 0 counts as success; any other code is logged.
        boolean success = result == 0;
        if (!success) {
            Logger2.warn("LocationAlertService", "onResponse ->> send requestMembersLocation result: ".concat(String.valueOf(
                    result)));
        }
        return success;
    }

    private void initService(Intent intent) {
        // When already initialized, setup is skipped but this start's extras are still forwarded,
        // so every start command yields a start message.
        if (initialized) {
            Logger2.debug("LocationAlertService", "onServiceInit ->> try to initialize service which was already inited.");
            sendLocationStartMessage(intent);
            return;
        }
        initialized = true;

        // Initialize sub modules
        LogicManager.getInstance().initialize(this, handler, this);

        // Posted after LogicManager.initialize, so the first start message follows setup.
        sendLocationStartMessage(intent);
    }

    private void initClients() {
        accountLoginClient = AccountLoginClient.getInstance();
        locationRequestClient = BindRequestClient2.getInstance();
    }

    /**
     * Shows the running notification of this service
     */
    private void showRunningNotification() {
        NotificationFactory.startForegroundNotification(this, getResources().getString(R.string.location_alert_service_running_message
        ), null);
    }

    private void stopAlertService() {
        // stopSelf without an id stops the service even if later starts are pending, which leads
        // to onDestroy and uninitService.
        stopSelf();
    }
}
