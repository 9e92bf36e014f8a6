/*
 * Routes messages posted to a HiLinkBaseActivity's handler to that activity's reaction methods,
 * keyed on msg.what. handleMessage first resolves the activity and drops the message when the
 * message is null, the activity has been reclaimed, or the activity is finishing. The code then
 * passes through a chain of private switch methods: each handles its own codes and hands any other
 * code to the next, and the last silently ignores whatever is left.
 */
package com.hihonor.comp.common.ui.base;

import android.os.Handler;
import android.os.Message;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.lang.ref.SoftReference;

/**
 * HiLinkBaseActivity对应的Handler，用于执行对应的逻辑
 *
 */
public class MessageHandler extends Handler {

    private static final String TAG = MessageHandler.class.getSimpleName();

    private static final int LOGOUT = -1;

    /**
     * Held softly so pending messages do not keep the activity alive; get() may then return null,
     * which handleMessage checks.
     */
    private final SoftReference<HiLinkBaseActivity> mActivity;

    public MessageHandler(HiLinkBaseActivity activity) {
        mActivity = new SoftReference<>(activity);
    }

    /**
     * Second step of the chain; unmatched codes continue to handleMessageToOtherActivity.
     */
    private void handleMessageDeviceInfo(HiLinkBaseActivity thisActivity, Message msg) {
        switch (msg.what) {
            // 当前设备可用
            case 100003:
                thisActivity.deviceAvailable();
                break;
            case 110010:
                thisActivity.getWifiChannelFinish();
                break;
            default:
                handleMessageToOtherActivity(thisActivity, msg);
                break;
        }
    }

    private void handleMessageToOtherActivity(HiLinkBaseActivity thisActivity, Message msg) {
        switch (msg.what) {
            // 清空所有activity
            case 220001:
                thisActivity.handleClearAllActivity();
                break;
            // 跳转登录页面，自行实现
            case 170001:
                thisActivity.handleJumpToNoLoginActivity();
                break;
            default:
                handleMessageUpdateActivity(thisActivity, msg);
                break;
        }
    }

    private void handleMessageUpdateActivity(HiLinkBaseActivity thisActivity, Message msg) {
        switch (msg.what) {
            // 清空所有activity
            case 190001:
                thisActivity.handleClearAllActivity();
                break;
            // 重新布局Activity
            case 210002:
                thisActivity.refreshActivityLayout();
                break;
            default:
                handleMessageWifiReconnect(thisActivity, msg);
                break;
        }
    }


    private void handleMessageWifiReconnect(HiLinkBaseActivity thisActivity, Message msg) {
        // Logs the activity's current reconnect field before dispatching the reconnect codes.
        LogUtil.debug(TAG, "mCurrentReconnectActivity:",
            thisActivity.mCurrentReconnectActivity);
        switch (msg.what) {
            // WiFi开始重连
            case 500001:
                thisActivity.handleWifiStartReconnect();
                break;
            // WiFi重连超时
            case 500002:
                thisActivity.handleWifiReconnectTimeout();
                break;
            // 引导手动重连
            case 500003:
                thisActivity.handleWifiReconnectManual();
                break;
            // 手动重连成功
            case 500004:
                thisActivity.handleWifiReconnectSuccess();
                break;
            // 手动重连失败
            case 500005:
                thisActivity.handleWifiReconnectDisconnect();
                break;
            // 引导手动登录
            case 500006:
                thisActivity.handleWifiReconnectLogin();
                break;
            // WiFi重连失败
            case 500007:
                thisActivity.handleWifiReconnectFail();
                break;
            // 引导手动立即连接
            case 500014:
                thisActivity.handleWifiReconnectManualNow();
                break;
            case 500015:
                thisActivity.handleWifiNotFirstConnectFail();
                break;
            default:
                // Codes not matched by the reconnect cases reach the final switch, whose default
                // drops them.
                handleMessageOther(thisActivity, msg);
                break;
        }
    }

    private void handleMessageOther(HiLinkBaseActivity thisActivity, Message msg) {
        LogUtil.debug(TAG, "handleMessageOther:",
            thisActivity.mCurrentReconnectActivity);
        switch (msg.what) {
            // 移动网络断开
            case 100004:
                thisActivity.handleMobileNetworkDisconnected();
                break;
            // 取消手动重连登录
            case 500013:
                thisActivity.handleReconnectManualLoginCanceled();
                break;
            // 远程登录成功
            case 500008:
                // The static hint flag is cleared before the check below, so it is reset even when
                // the success handling is skipped.
                HiLinkBaseActivity.setIsNeedShowHint(false);
                if (!thisActivity.mIsShowFloatTip) {
                    return;
                }
                thisActivity.handleRemoteLoginSuccess();
                break;
            // 连接的wi-fi没有网络
            case 500009:
                thisActivity.handlerWifiDisconnect();
                break;
            // 登录路由器成功
            case 500010:
                // Router-login success is handled if either the float tip is shown or the confirm
                // dialog is showing; the null check keeps isShowing from being called on a missing
                // dialog.
                if (!thisActivity.mIsShowFloatTip
                    && (thisActivity.mConfirmDialogBase == null || !thisActivity.mConfirmDialogBase.isShowing())) {
                    return;
                }
                thisActivity.handleRouterLoginSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        HiLinkBaseActivity thisActivity = mActivity.get();
        // The same log line covers a reclaimed activity, so "message is null" may appear with a
        // valid message.
        if (msg == null || thisActivity == null) {
            LogUtil.error(TAG, "message is null");
            return;
        }
        LogUtil.debug(TAG, "handleMessage thisActivity = ", thisActivity.getClass());
        // Messages that arrive while the activity is finishing are dropped, not queued for later.
        if (thisActivity.isFinishing()) {
            LogUtil.error(TAG, "activity is finishing.");
            return;
        }
        handleMessageSwitch(thisActivity, msg);
    }

    private void handleMessageSwitch(HiLinkBaseActivity thisActivity, Message msg) {
        LogUtil.debug(TAG, "handleMessageSwitch thisActivity = ", thisActivity.getClass(),
            "msg.what is ", msg.what);
        switch (msg.what) {
            // 当前wi-fi连接成功
            case 100001:
                handleWifiConnected(thisActivity);
                break;
            // 当前wi-fi连接断开
            case 100002:
                thisActivity.handleWifiDisConnected();
                break;
            // 此消息不做处理
            case 500012:
                break;
            case 140001:
                thisActivity.handleSsidChanged();
                break;
            default:
                // Every code not matched at this first level goes on to handleMessageDeviceInfo.
                handleMessageDeviceInfo(thisActivity, msg);
                break;
        }
    }

    private void handleWifiConnected(HiLinkBaseActivity thisActivity) {
        // While the static restore flag is set, a Wi-Fi connected message is ignored instead of
        // calling wifiConnected.
        if (HiLinkBaseActivity.isRestore()) {
            return;
        }
        thisActivity.wifiConnected();
    }
}
