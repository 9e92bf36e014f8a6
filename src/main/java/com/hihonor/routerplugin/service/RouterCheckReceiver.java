/*
 * Reacts to two custom plugin broadcasts by checking the device and switching between local and
 * remote access. Each instance starts a HandlerThread whose Handler processes two messages one at
 * a time: one starts DeviceInfoFactory processing with the static callback, the other retries the
 * check-device-info request. A device-check-complete broadcast refreshes connection parameters,
 * resets the REST IP from DHCP and may start processing. A login-status broadcast syncs the login
 * state. On a false-to-true transition it requests check device info and compares the gateway's
 * dev id with the stored HiLink device id to choose local or remote. onReceive sets mContext,
 * which the worker thread reads. sRequestCount is static and shared by all instances.
 */
package com.hihonor.routerplugin.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.WifiConnectUtils;
import com.hihonor.comp.common.ui.base.BaseActivity;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.common.ui.utils.DeviceInfoFactory;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.CurrentConnectDeviceParameters;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.restful.LocalHomeHelper;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.RestfulUtils;

/**
 * handle hilink status
 */
public class RouterCheckReceiver extends BroadcastReceiver {
    private static final String TAG = RouterCheckReceiver.class.getSimpleName();

    /**
     * With the check in handleRouterLoginSuccess, this allows the first request plus four delayed
     * retries before giving up.
     */
    private static final int MAX_REQUEST_COUNT = 5;

    private static final int MSG_START_DEVICE_CHECK_THREAD = 1001;

    private static final int MSG_GET_DEVICE_INFO_FAILED = 1021;

    /**
     * Delay in milliseconds (3 s) before a failed check-device-info request is retried.
     */
    private static final int DELAY_SECONDS_GET_DEVICE_INFO = 3000;

    /**
     * Compared with the errorCode field of a getDeviceInfo response.
     */
    private static final int RESPONSE_SUCCESS = 0;

    /**
     * address that means no ip is assigned
     */
    private static final String CURRENT_ROUTE = "0.0.0.0";

    /**
     * Runs on the device_check worker thread; created in the constructor.
     */
    private Handler mHandler;

    /**
     * Counts consecutive check-device-info failures; reset on a DeviceInfoEntityModel response or
     * when the limit is reached.
     */
    private static int sRequestCount = 0;

    /**
     * Application context from the latest onReceive; until the first broadcast it is null, and
     * handleMessage ignores every message.
     */
    private Context mContext;

    /**
     * Worker thread handling device check messages
     */
    public class ThreadDevice extends HandlerThread implements Handler.Callback {
        /**
         * the constructor
         *
         * @param name thread name
         */
        public ThreadDevice(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            if (msg != null && mContext != null) {
                LogUtil.warn(TAG, "handleMessage what is:", msg.what);
                switch (msg.what) {
                    case MSG_START_DEVICE_CHECK_THREAD: {
                        DeviceInfoFactory.newInstance().clearCallback();
                        DeviceInfoFactory.newInstance().processDeviceInfo(sCallback, mContext);
                        break;
                    }
                    case MSG_GET_DEVICE_INFO_FAILED:
                        // The retry runs on the worker thread after the delay set when the message
                        // was sent.
                        handleRouterLoginSuccess();
                        break;
                    default:
                        LogUtil.warn(TAG, "other message");
                        break;
                }
            }
            return false;
        }
    }

    public RouterCheckReceiver() {
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not alive.
        ThreadDevice threadProgress = new ThreadDevice("device_check");
        threadProgress.start();
        mHandler = new Handler(threadProgress.getLooper(), threadProgress);
    }

    /**
     * Error code 65537 triggers a device-info fetch and broadcasts 400001; any other code
     * broadcasts 100003. On success, the fetch broadcasts 100003 as well.
     */
    private static DeviceInfoFactory.CheckDeviceCallback sCallback = new DeviceInfoFactory.CheckDeviceCallback() {
        @Override
        public void message(int errorCode) {
            LogUtil.debug(TAG, "deviceInfo callback errorCode is = ", errorCode);
            if (errorCode != 65537) {
                App.getInstance().broadcastMessage(100003);
            } else {
                getDeviceInfo();
                App.getInstance().broadcastMessage(400001);
            }
        }
    };

    private static void getDeviceInfo() {
        Entity.getIentity().getDeviceInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                // A null or non-zero response is only logged; it is not retried.
                if (baseEntityModel == null || baseEntityModel.errorCode != RESPONSE_SUCCESS) {
                    LogUtil.warn(TAG, "getDeviceInfo response fail");
                } else {
                    App.getInstance().broadcastMessage(100003);
                }
            }
        });
    }

    private void handleProgressDevice() {
        // Queues a new run only when none is active, so concurrent check-complete broadcasts do
        // not start overlapping runs.
        if (!DeviceInfoFactory.newInstance().isRun()) {
            LogUtil.info(TAG, "device check is not run");
            Message message = Message.obtain();
            message.what = MSG_START_DEVICE_CHECK_THREAD;
            mHandler.sendMessage(message);
        } else {
            LogUtil.info(TAG, "device check is run");
        }
    }

    private void handleRouterLoginSuccess() {
        Entity.getIentity().getCheckDeviceInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                // Success is judged by the response type, not by an error code; null or any other
                // model counts as a failure.
                if (baseEntityModel instanceof DeviceInfoEntityModel) {
                    sRequestCount = 0;
                    DeviceInfoEntityModel deviceInfoEntityModel = (DeviceInfoEntityModel) baseEntityModel;
                    DeviceInfoEntityModel.SmartDevInfo smartDevInfo = deviceInfoEntityModel.getSmartDevInfo();
                    // A missing SmartDevInfo still resets the counter but changes nothing else.
                    if (smartDevInfo != null) {
                        String gatewayId = smartDevInfo.getDevId();
                        String deviceId = DeviceManager.getInstance().getHiLinkDeviceId();
                        LogUtil.info(TAG, "gatewayId:", CommonLibUtil.fuzzyData(gatewayId));
                        LogUtil.info(TAG, "deviceId:", CommonLibUtil.fuzzyData(deviceId));
                        // The gateway is the stored HiLink device: switch to local, turn off the
                        // hint and broadcast 500010.
                        if (TextUtils.equals(deviceId, gatewayId)) {
                            HiLinkBaseActivity.setIsNeedShowHint(false);
                            HomeDeviceManager.switchToLocal();
                            App.getInstance().broadcastMessage(500010);
                        } else if (!BaseActivity.isReconnecting()) {
                            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(gatewayId)) {
                                HomeDeviceManager.switchToRemote();
                            }
                        } else {
                            LogUtil.info(TAG, "local:", HomeDeviceManager.isbLocal());
                        }
                    }
                } else {
                    Message message = Message.obtain();
                    message.what = MSG_GET_DEVICE_INFO_FAILED;
                    sRequestCount ++;
                    // Trace: the initial failure makes 1 and each retry adds 1. The fifth failure
                    // reaches 5, resets to 0 and returns without sending the message.
                    if (sRequestCount == MAX_REQUEST_COUNT) {
                        sRequestCount = 0;
                        return;
                    }
                    mHandler.sendMessageDelayed(message, DELAY_SECONDS_GET_DEVICE_INFO);
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            // Kept as the application context so the worker thread uses it rather than the
            // receiving context.
            mContext = context.getApplicationContext();
        }
        // An intent with no action is ignored, though mContext has already been updated.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String actionName = intent.getAction();
        if ("com.dorbebex.routerplugin.action.device.check.complete".equals(actionName)) {
            onDeviceCheckCompleted();
        } else if ("com.dorbebex.routerplugin.action.login.status".equals(actionName)) {
            LogUtil.info(TAG, "get login status");
            boolean curStatus = DataBaseApi.getHilinkLoginState();
            CommonUtil.handleLoginStatus(curStatus);
            // Returns after handleLoginStatus when local home is not registered; last-time-login
            // is then left unchanged, so the next broadcast compares against an older value.
            if (!LocalHomeHelper.isHasRegistered()) {
                return;
            }
            if (curStatus) {
                LocalHomeHelper.setHasSendBroadcast(false);
            }
            // Only a change from logged out to logged in starts the check. For example, last false
            // and current true sends a request; last true and current true does nothing.
            if (curStatus && !DeviceManager.getInstance().isLastTimeLogin()) {
                handleRouterLoginSuccess();
            }
            // Stores the current state as the baseline for the next login-status broadcast.
            DeviceManager.getInstance().setLastTimeLogin(curStatus);
        } else {
            LogUtil.info(TAG, "other action");
        }
    }

    private void onDeviceCheckCompleted() {
        LogUtil.info(TAG, "device check completed");
        // Parameters and IP are refreshed before deciding whether to start device processing.
        CurrentConnectDeviceParameters.getInstance().update();
        resetIp();
        // Starts processing only in local mode, and only while reconnecting, on the guide activity
        // or with local home unregistered.
        if (HomeDeviceManager.isbLocal() && (BaseActivity.isReconnecting()
                || HiLinkBaseActivity.isGuideActivity()
                || !LocalHomeHelper.isHasRegistered())) {
            handleProgressDevice();
        }
    }

    private void resetIp() {
        String curIp = WifiConnectUtils.getDhcpIpAddress(App.getAppContext());
        if (!TextUtils.isEmpty(curIp) && !CURRENT_ROUTE.equals(curIp)) {
            RestfulUtils.setIp(curIp);
        } else {
            LogUtil.info(TAG, "check no ip address");
        }
    }
}
