/*
 * Polls the home gateway with a keep-alive session request and, once one succeeds, calls
 * HomeDeviceManager.switchToLocal or switchToRemote and broadcasts the result. startHomeHeartbeat
 * posts mHeartRunnable to a single background handler, and the runnable sends the request whose
 * reply reaches mCallback. A failed reply reposts the runnable after 5 seconds. A successful one
 * stops the loop and, when not on mobile data, lets handlerRemoteWifi compare the gateway's device
 * id with the stored one. mIsCurrentStartLoop marks a running loop so repeated starts return
 * early, and quit clears it.
 */
package com.hihonor.comp.common.ui.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.WifiConnectUtils;
import com.hihonor.comp.common.ui.base.BaseActivity;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.api.json.JsonLoginApi;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserSessionEntityModel;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.restful.LocalHomeHelper;

/**
 * PingNetworkManager
 *
 */
public class PingNetworkManager {
    /**
     * 首次心跳的延迟时间10s
     */
    private static final int FIRST_IN_DELAY = 10000;

    /**
     * Delay before the first heartbeat when no first-time network detection is pending.
     */
    private static final int START_DELAY = 1000;

    /**
     * Retry interval after a failed heartbeat reply.
     */
    private static final int HEART_TIME = 5000;

    private static final String TAG = PingNetworkManager.class.getSimpleName();

    private static final Object LOCK = new Object();

    /**
     * 心跳请求中会话的keep 状态值
     */
    private static final int KEEP_ALIVE_STATUS = 1;

    /**
     * 首次心跳时是否需要检测网络
     */
    private boolean mIsNeedDetectNetworkFirst;

    /**
     * 当前是否在轮询中
     */
    private volatile boolean mIsCurrentStartLoop = false;

    /**
     * Every heartbeat run is posted to this handler, whose looper belongs to a dedicated
     * background thread, so the runnable does not run on the UI thread.
     */
    private static final Handler HANDLER;

    /**
     * PingNetworkManager
     */
    private static volatile PingNetworkManager sPingNetworkManager;

    /**
     * The thread is started once when the holder class is initialized and is never quit here, so
     * it lives for the rest of the process.
     */
    private static class HandlerHolder {
        private static final Handler THREAD_HANDLER;

        static {
            String simpleName = PingNetworkManager.class.getSimpleName();
            HandlerThread thread = new HandlerThread(simpleName);
            thread.start();
            THREAD_HANDLER = new Handler(thread.getLooper());
        }
    }

    static {
        HANDLER = HandlerHolder.THREAD_HANDLER;
    }

    /**
     * PingNetworkManager
     *
     * @return PingNetworkManager
     */
    public static PingNetworkManager getInstance() {
        // Double-checked locking on LOCK; the volatile field makes the published instance visible
        // to other threads.
        if (sPingNetworkManager == null) {
            synchronized (LOCK) {
                if (sPingNetworkManager == null) {
                    sPingNetworkManager = new PingNetworkManager();
                }
            }
        }
        return sPingNetworkManager;
    }

    private final EntityResponseCallback mCallback = new EntityResponseCallback() {
        @Override
        public void onResponse(final BaseEntityModel basicEntityModel) {
            // In first-detection mode, success ends the loop with a success broadcast and no mode
            // switch. Failure broadcasts, then falls through to the normal failure path below,
            // which schedules a retry.
            if (mIsNeedDetectNetworkFirst) {
                mIsNeedDetectNetworkFirst = false;
                boolean isSuccess = basicEntityModel != null
                        && basicEntityModel.errorCode == 0;
                if (isSuccess) {
                    mIsCurrentStartLoop = false;
                    // 网络检测成功
                    App.getInstance().broadcastMessage(500008);
                    return;
                }
                // 网络检测失败
                App.getInstance().broadcastMessage(500009);
            }
            boolean isSuccess = basicEntityModel != null
                    && basicEntityModel.errorCode == 0;
            // On success with mobile data the app goes remote directly; otherwise the gateway id
            // check decides. Either way, pending runs are removed and the loop flag is cleared, so
            // a later startHomeHeartbeat can begin anew.
            if (isSuccess) {
                // 如果用移动信号
                if (WifiConnectUtils.isMobileConnected(App.getAppContext())) {
                    HomeDeviceManager.switchToRemote();
                    App.getInstance().broadcastMessage(500008);
                } else {
                    handlerRemoteWifi();
                }
                stopHomeHeartbeat();
                mIsCurrentStartLoop = false;
            } else {
                // Removing before posting keeps at most one pending run, so repeated failure
                // replies cannot stack up extra heartbeats.
                HANDLER.removeCallbacks(mHeartRunnable);
                HANDLER.postDelayed(mHeartRunnable, HEART_TIME);
            }

        }
    };

    private void handlerRemoteWifi() {
        /**
         * 判断本地 网关ID 和apk 获取的devid 是否一致
         */
        Entity.getIentity().getCheckDeviceInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel basicEntityModel) {
                // Each failure case (wrong model type, non-zero error code, missing smart device
                // info) switches to remote unless a reconnect is in progress, and every path ends
                // with the same broadcast.
                if (!(basicEntityModel instanceof DeviceInfoEntityModel)) {
                    if (!BaseActivity.isReconnecting()) {
                        HomeDeviceManager.switchToRemote();
                    }
                    App.getInstance().broadcastMessage(500008);
                    return;
                }
                if (basicEntityModel.errorCode != 0) {
                    if (!BaseActivity.isReconnecting()) {
                        HomeDeviceManager.switchToRemote();
                    }
                    App.getInstance().broadcastMessage(500008);
                    return;
                }
                DeviceInfoEntityModel deviceInfo = (DeviceInfoEntityModel) basicEntityModel;
                DeviceInfoEntityModel.SmartDevInfo smartDevInfo
                        = deviceInfo.getSmartDevInfo();
                if (smartDevInfo == null) {
                    if (!BaseActivity.isReconnecting()) {
                        HomeDeviceManager.switchToRemote();
                    }
                    App.getInstance().broadcastMessage(500008);
                    return;
                }
                String devId = smartDevInfo.getDevId();
                String applistDeviceId = DeviceManager.getInstance().getHiLinkDeviceId();
                LogUtil.info(TAG, "gatewayId:", CommonLibUtil.fuzzyData(devId),
                        " deviceId:", CommonLibUtil.fuzzyData(applistDeviceId));
                // Matching ids select local mode, and TextUtils.equals also treats two null ids as
                // equal. A mismatch goes remote, or only logs while reconnecting.
                if (TextUtils.equals(applistDeviceId, devId)) {
                    HomeDeviceManager.switchToLocal();
                } else {
                    if (!BaseActivity.isReconnecting()) {
                        HomeDeviceManager.switchToRemote();
                    } else {
                        LogUtil.info(TAG, "local:", HomeDeviceManager.isbLocal());
                    }
                }
                App.getInstance().broadcastMessage(500008);
            }
        });
    }

    private final Runnable mHeartRunnable = new Runnable() {
        @Override
        public void run() {
            // When not registered, the loop ends by clearing both flags without sending a request
            // or reposting.
            if (!LocalHomeHelper.isHasRegistered()) {
                mIsCurrentStartLoop = false;
                mIsNeedDetectNetworkFirst = false;
                return;
            }
            UserSessionEntityModel userSession = new UserSessionEntityModel();
            // The keep value is sent in the session request, and its reply drives mCallback.
            userSession.setKeep(KEEP_ALIVE_STATUS);
            JsonLoginApi.setUserSession(userSession, mCallback);
        }
    };

    private void stopHomeHeartbeat() {
        LogUtil.info(TAG, "stopHomeHeartbeat");
        // Only pending runs are removed; a request already sent still delivers its reply to
        // mCallback.
        HANDLER.removeCallbacks(mHeartRunnable);
    }

    /**
     * stopHomeHeartbeat
     */
    public void quit() {
        stopHomeHeartbeat();
        this.mIsCurrentStartLoop = false;
        this.mIsNeedDetectNetworkFirst = false;
    }

    /**
     * 开启一个轮询
     */
    public void startHomeHeartbeat() {
        /**
         * 在轮询中且非首次心跳的时候，直接return
         */
        if (mIsCurrentStartLoop) {
            // A running loop is restarted only when first-time detection is pending. That flag is
            // cleared here, so the restart below uses the 1 second delay.
            if (!mIsNeedDetectNetworkFirst) {
                return;
            }
            mIsNeedDetectNetworkFirst = false;
        }
        LogUtil.info(TAG, "startHomeHeartbeat");
        // Clears any pending run first so that a restart leaves exactly one scheduled.
        stopHomeHeartbeat();
        mIsCurrentStartLoop = true;
        // The delay is 10 seconds when first-time detection is pending, otherwise 1 second.
        HANDLER.postDelayed(mHeartRunnable, mIsNeedDetectNetworkFirst ? FIRST_IN_DELAY :
                START_DELAY);
    }
}
