/*
 * Type 1 executor that reacts to a service stop. It reads the stored stop-service device id and
 * the current service user id from HomeDataCacher. If the stop came from elsewhere and a normal
 * screen is on top, it shows a non-cancelable notice whose confirm button clears cache directories
 * and exits the app. If a welcome or agreement screen is on top, or no activity is open, it saves
 * the id to show the notice later. If the stop came from this device, it clears the saved id.
 */
package com.hihonor.magichome.messaging.push.manager.message;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.UserAgreementActivity;
import com.hihonor.magichome.activity.WelcomeActivity;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.messaging.push.data.transmission.PushMessage;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.DataResetUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 停止服务消息执行类
 */
public class StopServiceMsgExecutor extends BaseMsgExecutor {

    /**
     * Kept across calls because the manager reuses this executor, letting showStopServiceTipDialog
     * detect a notice that is already on screen.
     */
    public Dialog stopServiceTipDialog;
    /**
     * Set in handle just before it is checked. shouldShowDialogImmediately and
     * showStopServiceTipDialog both depend on that order.
     */
    public Activity topActivity;


    @Override
    public void handle(PushMessage message) {
        //说明服务已经被停用
        String stopServiceDeviceId = HomeDataCacher.getInstance().getStopServiceDeviceId();
        String currentDeviceId = HomeDataCacher.getInstance().getServiceUserId();
        //先判断停止服务消息是本机发出的，如果是，不弹窗, 但清理历史数据
        if (!TextUtils.isEmpty(stopServiceDeviceId) &&
                !TextUtils.equals(stopServiceDeviceId + "_stop_service_source_device", currentDeviceId)) {
            //获取当前的topActivity
            topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (shouldShowDialogImmediately()) {
                //弹框
                showStopServiceTipDialog();
            } else {
                LogUtil.info(logTag, "not shouldShowDialogImmediately, save sp");
                //不满足弹框条件，将stopServiceDeviceId设置到sp中
                HomeDataCacher.getInstance().saveStopServiceDeviceId(stopServiceDeviceId);
            }
        } else {
            LogUtil.debug(logTag, "this device trigger stopping service, no need to handle this message");
            //如果是本机触发的，把SP缓存清空
            HomeDataCacher.getInstance().saveStopServiceDeviceId("");
        }
    }

    public final boolean shouldShowDialogImmediately() {
        // Welcome and user agreement screens are excluded, so the notice never covers them. A null
        // top activity also defers it.
        return topActivity != null && !(topActivity instanceof WelcomeActivity) && !(topActivity instanceof UserAgreementActivity);
    }

    public final void showStopServiceTipDialog() {
        if (topActivity == null) {
            LogUtil.info(logTag, "showStopServiceTipDialog,mTopActivity is null");
            return;
        }
        //如果dlg显示了，直接返回
        if (stopServiceTipDialog != null && stopServiceTipDialog.isShowing()) {
            LogUtil.info(logTag, "mStopServiceTipDialog is showing");
            return;
        }
        LogUtil.info(logTag, "mStopServiceTipDialog begin show");
        stopServiceTipDialog = DialogUtil.showConfirmDialog(topActivity, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                //点击确定后，退出清缓存
                StopServiceMsgExecutor.this.onConfirm();
            }
        }, topActivity.getString(R.string.stop_service_tip), topActivity.getString(R.string.known), false);
        // Not cancelable, so back or an outside tap cannot dismiss it. Confirm is the only way
        // out, and it exits the app.
        stopServiceTipDialog.setCancelable(false);
    }


    public final void onConfirm() {
        clearCacheAndExit();
    }

    /**
     * Cache directories are cleared before exitApp, since nothing runs after the app exits.
     */
    public void clearCacheAndExit() {
        LogUtil.info(logTag, "clearCacheAndExit");
        //清除缓存
        DataResetUtil.clearCacheDirs(HonorApplication.getInstance().getApplicationContext());
        HonorApplication.getInstance().exitApp();
    }

}
