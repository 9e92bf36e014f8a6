/*
 * Sets up the IPC video SDK's log file and shows update prompt dialogs, at most one at a time per
 * instance. Each instance shares two pieces of state: dialog, the CustomDialog last built, and
 * dialogShowing, which showDialog raises and the two click methods lower. showPreinstallUpdateTip
 * and showUpdateDialog only compose text and listeners before delegating to showDialog. The button
 * lambdas in showDialog route clicks back through onNegativeClick and onConfirmClick to the
 * caller's listeners.
 */
package com.hihonor.magichome.threegrassvideo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.xc.august.ipc.IpcConfigHelper;

import java.io.File;

/**
 * <p>
 * HTG初始化管理类
 **/
public class HTGVideoSdkManager {
    private static final String TAG = HTGVideoSdkManager.class.getSimpleName() + "--";
    /*
     * 更新弹窗是否正在显示
     */
    public volatile boolean dialogShowing;
    /*
     * 更新提示弹窗
     */
    public CustomDialog dialog;

    public HTGVideoSdkManager() {
    }

    /**
     * 获取单例
     *
     * @return HTGVideoSdkManager
     **/
    public static HTGVideoSdkManager getInstance() {
        // Returns the object held by SingleTonHolder; the public constructor still allows separate
        // instances, each with its own dialog state.
        return SingleTonHolder.getInstance();
    }

    public boolean shouldSkip() {
        // Package variants never skip; for any other build the result is true exactly when the
        // build is not preinstalled.
        if (PackageUtils.isPackageVariant()) {
            return false;
        }
        return !BuildConfigUtil.getInstance().isPreinstall();
    }

    /*
     * 关闭提示弹窗
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * sdk初始化
     *
     * @param context
     **/
    public void init(Context context) {
        LogUtil.logInfo(TAG, "init");
        boolean isSandbox = BuildConfigUtil.getInstance().isSandbox();
        // Sandbox builds return before any IPC logging is configured.
        if (isSandbox) {
            return;
        }
        if (context != null) {
            String logTxtPath = context.getExternalCacheDir() + File.separator + "logs" + File.separator
                    + "XCSDKDemoLog" + File.separator + "log.txt";
            // Any exception from the IPC log setup is caught and logged, so init does not
            // propagate it to the caller.
            try {
                // 配置ipc log日志
                IpcConfigHelper.Companion.getINSTANCE().setLog(-1, logTxtPath);
                LogUtil.logDebug(TAG, "setLog 调用完成");
            } catch (Exception e) {
                LogUtil.logError(TAG, "ipc set log, e = " + e.getLocalizedMessage());
            }
        } else {
            LogUtil.logError(TAG, "context is null");
        }
    }

    /**
     * 取消点击
     *
     * @param negativeListener 取消回调
     * @param dialogInterface  弹窗
     * @param which            弹窗位置
     **/
    public final void onNegativeClick(NegativeListener negativeListener, DialogInterface dialogInterface, int which) {
        // The flag is cleared before the listener runs, so a listener that opens another prompt is
        // not stopped by the dialogShowing check in showDialog.
        dialogShowing = false;
        if (null == negativeListener) {
            // Without a listener the dialog is dismissed here; with one, closing it is left to the
            // listener.
            dialogInterface.dismiss();
        } else {
            negativeListener.onNegative();
        }
    }

    /**
     * 确认点击
     *
     * @param confirmListener 确认回调
     * @param dialogInterface 弹窗
     * @param which           弹窗位置
     **/
    public final void onConfirmClick(ConfirmListener confirmListener, DialogInterface dialogInterface, int which) {
        dialogShowing = false;
        // Confirm does not dismiss the dialog here; a null listener only clears the flag.
        if (null == confirmListener) {
            return;
        }
        confirmListener.onConfirm();
    }

    /**
     * 预置场景更新提示弹窗
     *
     * @param activity        Activity
     * @param confirmListener 确认回调
     **/
    public void showPreinstallUpdateTip(Activity activity, ConfirmListener confirmListener) {
        showUpdateDialog(activity, activity
                        .getString(R.string.rn_plugin_app_new_version_tip_when_preinstall), confirmListener,
                new NegativeListener() {
                    @Override
                    public void onNegative() {
                        // Declining the preinstall update finishes the calling activity.
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * RN更新提示弹窗
     *
     * @param activity         Activity
     * @param updateNotifyInfo 弹窗提示内容
     * @param confirmListener  确认回调
     * @param negativeListener 取消回调
     **/
    public final void showUpdateDialog(Activity activity, String updateNotifyInfo,
                                  ConfirmListener confirmListener, NegativeListener negativeListener) {
        String message = activity.getString(R.string.update_now_tips);
        // Either way the body ends with the update_now_tips text on its own line. Null or empty
        // info gives a message starting with a bare line break, while info "v2" gives "v2" with
        // the tip on the next line.
        if (StringUtil.isNullOrEmpty(updateNotifyInfo)) {
            showDialog(activity, confirmListener, negativeListener,
                    "" + "\n" + message,
                    activity.getString(R.string.update_later),
                    activity.getString(R.string.update_now));
        } else {
            showDialog(activity, confirmListener, negativeListener,
                    updateNotifyInfo + "\n" + message,
                    activity.getString(R.string.update_later),
                    activity.getString(R.string.update_now));
        }
    }

    /**
     * RN更新提示弹窗
     *
     * @param activity         Activity
     * @param confirmListener  确认回调
     * @param negativeListener 取消回调
     * @param updateNotifyInfo 弹窗提示内容
     * @param cancelBtnText    取消按钮文字说明
     * @param confirmBtnText   确认按钮文字说明
     **/
    public void showDialog(@NonNull Activity activity, ConfirmListener confirmListener,
                            NegativeListener negativeListener, String updateNotifyInfo, String cancelBtnText,
                            String confirmBtnText) {
        // Rejects the request while a dialog built earlier is still on screen.
        if (dialog != null && dialog.isShowing()) {
            LogUtil.logInfo(TAG, "deviceLog_app update dialog has showing");
            return;
        }

        // No dialog is built on a finishing or destroyed activity; only a log line is written.
        if (!activity.isFinishing() && !(activity.isDestroyed())) {
            // The flag stays true from here until a button handler clears it; dismissDialog does
            // not reset it.
            if (dialogShowing) {
                LogUtil.logInfo(TAG, "deviceLog_app update dialog dialogIsShowing true");
                return;
            }
            dialogShowing = true;
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            // Each button lambda forwards to the matching click method along with the caller's
            // listener, which is where dialogShowing gets cleared.
            builder.setStyle(CustomDialog.STYLE.NORMAL)
                    .setMessage(updateNotifyInfo)
                    .setCancelable(false)
                    .setUseDefaultClickListener(false)
                    .setNegativeButton(cancelBtnText,
                            (dialogInterface, which) -> onNegativeClick(negativeListener, dialogInterface, which))
                    .setPositiveButton(confirmBtnText,
                            (dialogInterface, which) -> onConfirmClick(confirmListener, dialogInterface, which));
            // The dialog is stored before show so that dismissDialog and the isShowing guard above
            // can reach it.
            dialog = builder.create3();
            dialog.show();
        } else {
            LogUtil.logInfo(TAG, "deviceLog_app update dialog activity has finish");
        }
    }

    public static final class SingleTonHolder {
        public static final HTGVideoSdkManager INSTANCE = new HTGVideoSdkManager();


        public static HTGVideoSdkManager getInstance() {
            return INSTANCE;
        }
    }
}
