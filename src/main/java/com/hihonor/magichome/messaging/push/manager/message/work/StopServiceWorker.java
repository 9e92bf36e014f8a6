/*
 * Handles a home stop-service push by stopping the scene service, then warning the user before
 * clearing caches and exiting. handle moves the work to the main thread, where a marker stored in
 * HomeDataCacher separates stops raised on this device from remote ones. For a remote stop it
 * shows a non-cancelable tip dialog whose confirmation clears caches and exits. On the welcome or
 * agreement screen, or with no top activity, it only stores the account ID.
 */
package com.hihonor.magichome.messaging.push.manager.message.work;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.UserAgreementActivity;
import com.hihonor.magichome.activity.WelcomeActivity;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DataResetUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 类介绍：停止服务的消息处理。
 * 停止服务就是清除本地缓存。
 */

public class StopServiceWorker implements ISilenceMsgWorker {
    private static final String TAG = "StopServiceWorker";
    /**
     * Both fields belong to one instance; triggerStopService builds a fresh worker, so its dialog
     * guard always starts empty.
     */
    public Activity topActivity;
    public Dialog stopServiceTipDialog;

    @Override
    public boolean accepts(MsgModel msgModel) {
        return "2".equals(msgModel.notifyType) && "HOME_STOP_SERVICE".equals(msgModel.notifyID);
    }

    @Override
    public void handle(MsgModel msgModel) {
        // Posted to the main thread because handleStopService reads the activity stack and builds
        // a dialog.
        AndroidSchedulers.mainThread().scheduleDirect(this::handleStopService);
    }

    /**
     * 调用该方法也可以触发本地停止服务
     */
    public static void triggerStopService() {
        // An empty MsgModel is enough because handle never reads the message, and accepts is
        // bypassed here.
        MsgModel msgModel = MsgModel.newBuilder().build();
        StopServiceWorker worker = new StopServiceWorker();
        worker.handle(msgModel);
    }

    private void handleStopService() {
        String accountId = LoginManager.getInstance().getUserId();
        String sourceDevice = HomeDataCacher.getInstance().getServiceUserId();
        // The stop counts as remote only when a user is logged in and the stored value is not that
        // user's marker. For account u1, a stored "u1_stop_service_source_device" falls to the
        // else branch, as does an empty account ID.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.equals(accountId + "_stop_service_source_device", sourceDevice)) {
            ThreadPoolManager.getInstance().execute(StopServiceWorker::stopSceneService);
            topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (shouldShowDialogImmediately()) {
                showStopServiceTipDialog();
            } else {
                LogUtil.debug(TAG, "not shouldShowDialogImmediately, save sp");
                HomeDataCacher.getInstance().setServiceUserId(accountId);
            }
        } else {
            // 当前设备触发的停止服务
            LogUtil.info(TAG, "this device trigger stopping service, no need to handle this message");
            // With the stored value cleared, the next stop push for this account is handled as
            // remote.
            HomeDataCacher.getInstance().setServiceUserId("");
        }
    }

    /**
     * 是否应该立即显示弹窗
     *
     * @return true:立即显示，false:不立即显示
     */
    public final boolean shouldShowDialogImmediately() {
        if (topActivity instanceof WelcomeActivity
                || topActivity instanceof UserAgreementActivity
                || topActivity == null) {
            return false;

        }
        return true;
    }

    /**
     * Exceptions are caught and logged so a failure stays inside the thread pool task.
     */
    public static void stopSceneService() {
        try {
            SceneAbilityProxy.getInstance(HonorApplicationUtil.getContext()).stopService(HonorApplicationUtil.getContext());
        } catch (Exception e) {
            LogUtil.error(TAG, "SceneAbilityProxy stopService error", e);
        }
    }

    /**
     * 页面显示弹窗提示
     */
    public final void showStopServiceTipDialog() {
        if (topActivity == null) {
            LogUtil.debug(TAG, "showStopServiceTipDialog,mTopActivity is null");
            return;
        }
        // A dialog already showing on this worker is kept, so repeated stops on one instance do
        // not stack dialogs.
        if (stopServiceTipDialog != null && stopServiceTipDialog.isShowing()) {
            LogUtil.debug(TAG, "mStopServiceTipDialog is showing");
            return;
        } else {
            LogUtil.debug(TAG, "mStopServiceTipDialog begin show");
        }
        stopServiceTipDialog = DialogUtil.createTextDialog(topActivity, new ConfirmListener() {
            @Override
            public void onConfirm() {
                exitAfterConfirm();
            }
        }, topActivity.getString(R.string.stop_service_tip), topActivity.getString(R.string.known));
        //不能cancel，需要确定后才能退出
        stopServiceTipDialog.setCancelable(false);
    }

    public final void exitAfterConfirm() {
        clearCacheAndExit();
    }

    /**
     * 清除本地缓存并退出应用
     */
    public void clearCacheAndExit() {
        LogUtil.debug(TAG, "clearCacheAndExit");
        DataResetUtil.clearCacheDirs(HonorApplication.getInstance().getApplicationContext());
        HonorApplication.getInstance().exitApp();
    }
}
