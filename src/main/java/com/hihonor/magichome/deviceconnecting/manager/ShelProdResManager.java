/*
 * Gets a product's resource package ready before device connecting goes on, using the platform's
 * ResourceManager service. shelfProduct first runs an asynchronous shelf check and
 * startResourceManage skips it, but both then connect the service through bindCallback. Once
 * connected, resourceNotifier gets the service's reports. If a download or update is needed, it
 * either asks the user with a size dialog or resumes at once after a cancel or retry. Otherwise it
 * reports success. Progress drives one shared DownLoadDialog, and the callback, downloadId,
 * stopped and the dialog are shared by every path. The constructor must run before either entry
 * point, and release removes the listener and disconnects.
 */
package com.hihonor.magichome.deviceconnecting.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.hwddmp.resourcemanage.DownloadInfo;
import com.hihonor.hwddmp.resourcemanage.IBindCallback;
import com.hihonor.hwddmp.resourcemanage.IResourceNotify;
import com.hihonor.hwddmp.resourcemanage.ResourceManager;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.AddDeviceConfigurationGuideActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.GetPinActivity;
import com.hihonor.magichome.deviceconnecting.activity.CloudDeviceConnectingActivity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.widget.dialog.DownLoadDialog;

/**
 * 上架产品与资源包管理类
 */
public class ShelProdResManager {
    public final String TAG = "CloudConTag_ShelProdResManagerTag";

    /**
     * Host activity; it is used to reach ResourceManager, to build dialogs and strings and to get
     * onto the UI thread, and goToMainActivity finishes it.
     */
    public final Activity activity;

    /**
     * Built once in the constructor; updateProgress shows it on a progress report, and it is
     * dismissed on success, cancel or failure.
     */
    public DownLoadDialog downloadDialog;

    /**
     * Set by the progress dialog's cancel button; while true, updateProgress drops progress
     * reports. Confirming the size dialog or choosing to download again clears it.
     */
    public boolean stopped = false;

    /**
     * Result sink for the latest startResourceManage or shelfProduct call, each of which replaces
     * it. It gets onSuccess when the resource is present or finished, and onFail on disconnect or
     * a failed shelf check. Leaving to the home screen reports neither.
     */
    public DeviceCallback<String> callback;

    public final String productId;

    /**
     * Starts at 0, not INVALID_ID, so the first NEED_DOWNLOAD or NEED_UPDATE state shows the size
     * dialog. After a cancel or a chosen retry it holds INVALID_ID, and the next such state sends
     * the command without asking.
     */
    public int downloadId;

    /**
     * Percentage scale for onProcess; onResult treats ALREADY_UPDATED as success only when the
     * last percentage equals this value.
     */
    public final int MAX_PROGRESS = 100;

    /**
     * Milliseconds the progress dialog is kept before success is reported; also the divisor for
     * the byte total in the size dialog title.
     */
    public final int MIN_DISPLAY_TIME = 1000;

    public final int INVALID_ID = -1000;

    /**
     * Given to connectResourceService by both entry points and by nothing else.
     */
    public final IBindCallback bindCallback = new IBindCallback() {
        @Override
        public void onServiceConnected() {
            LogUtil.info(TAG, "onServiceConnected");
            // The notifier is registered before the task starts so the task's state reports reach
            // resourceNotifier.
            ResourceManager.getInstance(activity).registerResourceNotifier(resourceNotifier);
            // 启动下载任务
            LogUtil.info(TAG, "onServiceConnected ret value is "
                    + ResourceManager.getInstance(activity).startDownloadTask(productId));
        }

        @Override
        public void onServiceDisconnected() {
            // The failure goes to the UI thread and carries an empty code and message.
            UiUtil.runOnUiThread(activity, this::handleDisconnected);
        }

        public final void handleDisconnected() {
            LogUtil.info(TAG, "onServiceDisconnected");
            if (callback != null) {
                callback.onFail("", "");
            }
        }
    };

    /**
     * Handles the resource service's reports; process and startTime live here between reports, and
     * UI work is passed to the main thread through UiUtil or a main-looper Handler.
     */
    public final IResourceNotify resourceNotifier = new IResourceNotify() {
        public int process;

        public long startTime = 0;

        @Override
        public void onState(DownloadInfo downloadInfo) {
            LogUtil.info(TAG, "onState downloadInfo value is " + downloadInfo);
            ResourceState resourceState = downloadInfo.getResourceState();
            // Needing a download and needing an update are handled the same way.
            if (ResourceState.NEED_DOWNLOAD == resourceState || ResourceState.NEED_UPDATE == resourceState) {
                // INVALID_ID means the user already chose to download again, so the command goes
                // out without asking. Otherwise the size dialog asks first, and the stored id is
                // used later by onSdkDownloadConfirm or onDialogCancel.
                if (downloadId == INVALID_ID) {
                    downloadId = downloadInfo.getDownloadId();
                    ResourceManager.getInstance(activity).sendCommand(downloadId, 1);
                } else {
                    downloadId = downloadInfo.getDownloadId();
                    showSdkDownloadDialog(activity, this::onSdkDownloadConfirm, this::onSdkDownloadNegative,
                            downloadInfo.getBytesTotal());
                }
            } else {
                // Any other state means nothing has to be downloaded, so the listener is removed
                // and the service disconnected before success is reported.
                LogUtil.info(TAG, "resourceState value is " + resourceState);
                // 移除下载监听回调
                ResourceManager.getInstance(activity).unregisterResourceNotifier();
                // 断开连接
                ResourceManager.getInstance(activity).disconnectResourceService();
                UiUtil.runOnUiThread(activity, this::finishOnResourceState);
            }
        }

        // Sends command 1 for the id onState stored, the same command onState sends directly, and
        // clears stopped so progress shows again.
        public final void onSdkDownloadConfirm() {
            LogUtil.info(TAG, "showSdkDownLoadDialog onConfirm");
            ResourceManager.getInstance(activity).sendCommand(downloadId, 1);
            stopped = false;
        }

        // Declining the size dialog opens the cancel dialog, which offers to download again or go
        // back to the home screen.
        public final void onSdkDownloadNegative() {
            LogUtil.info(TAG, "showSdkDownLoadDialog onNegative");
            showCancelDownDialog(activity);
        }

        // Success when no download was needed, reported with an empty string.
        public final void finishOnResourceState() {
            if (callback != null) {
                callback.onSuccess("");
            }
        }

        @Override
        public void onProcess(int id, int proLength, int totalLength) {
            // Rounding up means a nearly complete download already shows 100. For example, 999 of
            // 1000 bytes gives 99.9 and becomes 100, and 1 of 3 gives 33.33 and becomes 34.
            LogUtil.info(TAG, "onProcess id/proLength/totalLength value is " + id + "/" + proLength + "/" + totalLength);
            // 对下载进度进行上取整
            process = (int) Math.ceil((double) proLength / totalLength * MAX_PROGRESS);
            LogUtil.info(TAG, "process value is " + process);
            LogUtil.info(TAG, "onProcess isStop" + stopped);
            UiUtil.runOnUiThread(activity, this::updateProgress);
        }

        // Runs on the UI thread. When the dialog is hidden, the report shows it and records
        // startTime for the minimum display check.
        public final void updateProgress() {
            if (stopped) {
                return;
            }
            // 设置弹窗进度条
            if (!downloadDialog.isShowing()) {
                startTime = System.currentTimeMillis();
                downloadDialog.show();
            }
            downloadDialog.setProgress(process);
        }

        @Override
        public void onResult(int id, ResourceState resourceState) {
            LogUtil.info(TAG, "onResult id/resourceState value is " + id + "/" + resourceState);
            // ALREADY_UPDATED is a success only if progress reached 100 and the dialog exists.
            // ALREADY_UPDATED with lower progress falls through to the failure branch.
            if (ResourceState.ALREADY_UPDATED.equals(resourceState) && process == MAX_PROGRESS
                    && downloadDialog != null) {
                LogUtil.info(TAG, "onResult down success");
                ResourceManager.getInstance(activity).unregisterResourceNotifier();
                ResourceManager.getInstance(activity).disconnectResourceService();
                UiUtil.runOnUiThread(activity, this::checkMinDisplayAndFinish);
            } else if (ResourceState.ABORT_DOWNLOAD.equals(resourceState)) {
                LogUtil.info(TAG, "onResult down cancel");
                UiUtil.runOnMainThread(this::onDownloadCancelled);
            } else {
                LogUtil.info(TAG, "onResult down fail");
                UiUtil.runOnMainThread(this::onDownloadFailed);
            }
        }

        // If more than MIN_DISPLAY_TIME has passed since the dialog was shown, it finishes now.
        // Otherwise any non-negative delay is replaced by MIN_DISPLAY_TIME, so 400 ms elapsed
        // still waits a further 1000 ms. Only a negative difference, from the clock moving back,
        // gives no delay.
        public final void checkMinDisplayAndFinish() {
            long curTime = System.currentTimeMillis();
            LogUtil.info(TAG, "onResult time" + startTime);
            if (curTime - startTime > MIN_DISPLAY_TIME) {
                downloadDialog.dismiss();
                if (callback != null) {
                    callback.onSuccess("");
                }
            } else {
                long delayTime = startTime == 0 ? MIN_DISPLAY_TIME : curTime - startTime;
                if (delayTime < 0) {
                    delayTime = 0;
                } else {
                    delayTime = MIN_DISPLAY_TIME;
                }
                new Handler(Looper.getMainLooper()).postDelayed(this::finishSuccess, delayTime);
            }
        }

        // Delayed end of a successful download: it dismisses the dialog and then reports success.
        public final void finishSuccess() {
            downloadDialog.dismiss();
            if (callback != null) {
                callback.onSuccess("");
            }
        }

        // Dismisses the progress dialog if it exists, then offers to download again or leave.
        public final void onDownloadCancelled() {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            showCancelDownDialog(activity);
        }

        // Same as onDownloadCancelled, but shows the failure dialog.
        public final void onDownloadFailed() {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            showDownFailDialog(activity);
        }
    };

    /**
     * 构造函数
     *
     * @param activity  activity对象
     * @param productId productId
     */
    public ShelProdResManager(Activity activity, String productId) {
        // initDialog uses activity at once, so the constructor needs a non-null activity.
        this.activity = activity;
        this.productId = productId;
        // 初始化弹窗
        initDialog();
    }

    /**
     * 资源包管理方法，供外部调用
     *
     * @param callback callback
     */
    public void startResourceManage(DeviceCallback<String> callback) {
        this.callback = callback;
        // With no activity, the caller is told of failure at once with an empty code and message,
        // and no connection is tried.
        if (activity == null) {
            LogUtil.info(TAG, "startResManage mActivity is null");
            if (this.callback != null) {
                this.callback.onFail("", "");
            }
            return;
        }
        // 连接资源服务
        ResourceManager.getInstance(activity).connectResourceService(bindCallback);
    }

    /**
     * 上架产品方法，供外部调用
     *
     * @param callback callback
     */
    public void shelfProduct(DeviceCallback<String> callback) {
        this.callback = callback;
        if (activity == null) {
            LogUtil.info(TAG, "shelfProduct mActivity is null");
            if (this.callback != null) {
                this.callback.onFail("", "");
            }
            return;
        }
        // 第一步上架产品
        ProductManager.getInstance().judgeShelfProductAsync(activity, productId,
                new DeviceCallback<String>() {
                    @Override
                    public void onSuccess(String prodId) {
                        // Both outcomes of the shelf check are moved onto the UI thread before
                        // anything is done.
                        UiUtil.runOnUiThread(activity, () -> handleNeedShelfSuccess(prodId));
                    }

                    public final void handleNeedShelfSuccess(String prodId) {
                        LogUtil.info(TAG, "shelfProduct needShelfProduct prodId:" + prodId);
                        // A passed shelf check goes on just like startResourceManage, by
                        // connecting the resource service.
                        ResourceManager.getInstance(activity).connectResourceService(bindCallback);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        UiUtil.runOnUiThread(activity, () -> handleNeedShelfFail(errorCode, errorMsg));
                    }

                    public final void handleNeedShelfFail(String errorCode, String errorMsg) {
                        LogUtil.info(TAG, "shelfProduct needShelfProduct onFail");
                        if (callback != null) {
                            // The shelf check's error code and message are passed on unchanged.
                            callback.onFail(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * 释放方法，供外部调用
     */
    public void release(Activity activity) {
        // Uses the activity passed in, not the field.
        if (activity == null) {
            LogUtil.info(TAG, "release mActivity is null");
            return;
        }
        // 移除下载监听回调
        ResourceManager.getInstance(activity).unregisterResourceNotifier();
        // Unlike the exit-to-home paths, which only remove the listener, this also disconnects the
        // service.
        ResourceManager.getInstance(activity).disconnectResourceService();
    }

    public final void showCancelDownDialog(@NonNull Context context) {
        LogUtil.info(TAG, "showCancelDownDialog");
        // Building is posted to the main looper, so this can be called from a non-UI thread.
        new Handler(Looper.getMainLooper()).post(() -> buildCancelDownDialog(context));
    }

    public final void buildCancelDownDialog(@NonNull Context context) {
        // The confirm action restarts the download and the negative one goes back to the home
        // screen.
        DialogUtil.showConfirmDialog(context, this::restartDownload, this::exitToMain,
                activity.getString(R.string.dialog_download_cancel),
                activity.getString(R.string.dialog_again_download_desc),
                activity.getString(R.string.device_verification_back_home),
                activity.getString(R.string.dialog_again_download));
    }

    /**
     * Setting downloadId to INVALID_ID makes the next NEED_DOWNLOAD or NEED_UPDATE state send the
     * command without the size dialog. It relies on the notifier registered in onServiceConnected,
     * which the cancel path leaves in place.
     */
    public final void restartDownload() {
        LogUtil.info(TAG, "showCancelDownDialog again down");
        downloadId = INVALID_ID;
        ResourceManager.getInstance(activity).startDownloadTask(productId);
        stopped = false;
    }

    /**
     * Removes the listener but keeps the service connection, then reports the exit and opens the
     * home page.
     */
    public final void exitToMain() {
        LogUtil.info(TAG, "showCancelDownDialog goMain");
        ResourceManager.getInstance(activity).unregisterResourceNotifier();
        goToMainActivity();
    }

    public final void showDownFailDialog(@NonNull Context context) {
        LogUtil.info(TAG, "showDownFailDialog");
        new Handler(Looper.getMainLooper()).post(() -> buildDownFailDialog(context));
    }

    public final void buildDownFailDialog(@NonNull Context context) {
        DialogUtil.showConfirmDialog(context, this::retryDownloadTask, this::backHomeFromDownFail,
                activity.getString(R.string.plugin_update_download_fail),
                activity.getString(R.string.dialog_download_fail_desc),
                activity.getString(R.string.device_verification_back_home),
                activity.getString(R.string.dialog_again_download));
    }

    /**
     * Same steps as restartDownload, reached from the failure dialog.
     */
    public final void retryDownloadTask() {
        LogUtil.info(TAG, "showDownFailDialog onConfirm con Down");
        downloadId = INVALID_ID;
        ResourceManager.getInstance(activity).startDownloadTask(productId);
        stopped = false;
    }

    /**
     * Same steps as exitToMain, reached from the failure dialog.
     */
    public final void backHomeFromDownFail() {
        LogUtil.info(TAG, "showDownFailDialog onNegative back home");
        ResourceManager.getInstance(activity).unregisterResourceNotifier();
        goToMainActivity();
    }

    public final void showSdkDownloadDialog(@NonNull Activity activity, @NonNull ConfirmListener onConfirm,
            @NonNull NegativeListener onNegative, int byteTotal) {
        LogUtil.info(TAG, "show sdk download dialog");
        // Posted to the main looper because onState calls this from the service's report.
        new Handler(Looper.getMainLooper()).post(() -> buildSdkDownloadDialog(byteTotal, activity, onConfirm,
                onNegative));
    }

    /**
     * The title gets byteTotal divided by MIN_DISPLAY_TIME with integer division, so 2,500,999
     * bytes shows as 2500.
     */
    public final void buildSdkDownloadDialog(int byteTotal, Activity activity, ConfirmListener onConfirm,
            NegativeListener onNegative) {
        DialogUtil.showTitleConfirmDialog(activity, onConfirm, onNegative,
                activity.getString(R.string.dialog_hj_sdk_download_title, String.valueOf(byteTotal / MIN_DISPLAY_TIME)),
                activity.getString(R.string.three_devs_list_unbind_cancle),
                activity.getString(R.string.download));
    }

    /**
     * Reports which page is being left, chosen by the host activity's type; other types report
     * nothing. It then opens the home page route with FLAG_ACTIVITY_CLEAR_TOP and finishes the
     * host activity.
     */
    public final void goToMainActivity() {
        if (activity instanceof AddDeviceConfigurationGuideActivity) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "exit_config_page", "0", null);
        } else if (activity instanceof GetPinActivity) {
            DeviceConnectingHAManager.getInstance().reportConfigNetworkStage(1, "exit_select_wifi_page", "0", null);
        } else if (activity instanceof CloudDeviceConnectingActivity) {
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "exit_cloud_device_connect_page", "0",
                    null);
        }
        LogUtil.info(TAG, "intent to MainActivity");
        ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        activity.finish();
    }

    /**
     * Called once from the constructor; the dialog's cancel button leads to onDialogCancel.
     */
    public final void initDialog() {
        downloadDialog = new DownLoadDialog(activity);
        downloadDialog.setMessage(activity.getString(R.string.downloading));
        downloadDialog.setCancelOnClick(this::onDialogCancel);
    }

    /**
     * Sets stopped first so any progress still arriving is ignored, then sends command 2 for the
     * current id. It then sets downloadId to INVALID_ID so a later download starts without the
     * size dialog.
     */
    public final void onDialogCancel(View view) {
        LogUtil.info(TAG, "DownLoadDialog onCancel isStop true");
        // 停止设置进度条
        stopped = true;
        // 主动取消当前下载任务
        ResourceManager.getInstance(activity).sendCommand(downloadId, 2);
        downloadId = INVALID_ID;
    }
}
