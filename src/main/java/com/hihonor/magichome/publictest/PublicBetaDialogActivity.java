/*
 * Drives a dialog-only activity chosen by the int extra "type": 1 checks for a beta update and
 * leads through confirm, market or download-progress dialogs, 2 asks to end the public test, 3
 * shows a device rename dialog. Any other value, including 0 when "type" is absent, is logged and
 * the activity finishes. The update flow stores the download manager and two Rx subscriptions in
 * fields that the dialog callbacks and onDestroy share, and uses PREF_IS_SHOWED_PUBLIC_TIPS_DIALOG
 * to reattach to a running download. The rename flow reports each outcome to a binder listener
 * taken from the extras, as an integer event code plus a Bundle carrying nodeId.
 */
package com.hihonor.magichome.publictest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.AppUpdateDownloadManager;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.DownloadInfo;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.riskManage.TextIdentifyRepository;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.liulishuo.okdownload.StatusUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 公测弹窗页面
 */
@NBSInstrumented
@Route(path = "/publicbeta/test", name = "公测弹窗页面处理")
public class PublicBetaDialogActivity extends BaseActivity {
    private static final String TAG = "PublicTestActivity";
    /**
     * Both views are bound only when showDownloadProgressDialog inflates its layout and stay null
     * before that, so updateProgress null-checks the bar.
     */
    public HwTextView mProgressText;

    public HwProgressBar mProgressBar;
    /**
     * Holds the subscription from startDownload2 when the user confirms a new download;
     * mAutoDisposable holds the one from queryProgress when reattaching to a running download.
     * Both are disposed on completion, on a negative progress value and in onDestroy.
     */
    public Disposable mDisposable;

    public Disposable mAutoDisposable;

    /**
     * Assigned only in handleUpdateInfo, so it stays null on the end-test and rename paths; the
     * dialog callbacks that can run there check it for null first.
     */
    public AppUpdateDownloadManager mAppUpdateDownloadManager;
    /**
     * Guards onDownloadProgress so that markDownloadComplete runs once even if 100 is reported
     * more than once.
     */
    public boolean mDownloadFinished;

    /**
     * Left at 0 when the injector finds no "type" extra, which makes initView take its
     * unknown-type branch.
     */
    @Autowired(name = "type")
    public int publicTestType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public void initData() {

    }

    /**
     * Picks the flow from publicTestType; only the unknown branch finishes right away, and type 3
     * can return from initEditNameDialog without finishing.
     */
    @Override
    public void initView() {
        LogUtil.info(TAG, "initView: type = " + publicTestType);
        if (publicTestType == 1) {
            // 1.显示升公测版版本
            this.startVersionCheck();
            return;
        }
        if (publicTestType == 2) {
            // 2. 结束公测
            this.showEndTestDialog();
            return;
        }
        if (publicTestType == 3) {
            // 3. 处理编辑名称离线弹窗显示
            initEditNameDialog();
        } else {
            LogUtil.warn(TAG, "initView: unknown type: " + publicTestType);
            this.finish();
        }
    }

    /**
     * 初始化编辑名称离线弹窗
     */
    public final void initEditNameDialog() {
        // Nothing is shown and finish is not called when the extras are missing.
        Bundle bundle = IntentHelper.getExtrasSafe(getIntent());
        if (bundle == null) {
            LogUtil.warn(TAG, "initShowEditDialog: param is null!");
            return;
        }
        String titleName = bundle.getString("title");
        String hint = bundle.getString("hint");
        String userInput = bundle.getString("userInput");
        // 空串提示
        String toastWhenEmpty = bundle.getString("toastWhenEmpty");
        String nodeId = bundle.getString("nodeId");
        // Bundle.getInt returns 0 for a missing key, so an absent sceneType passes the check below
        // and an absent byteLengthLimit becomes the default.
        int sceneType = bundle.getInt("sceneType");
        int byteLengthLimit = bundle.getInt("byteLengthLimit");
        LogUtil.info(TAG, "edit devName dialog titleName:" + titleName + " sceneType:"
            + sceneType + " stringLimit:" + byteLengthLimit + " userInput:" + userInput
            + " hint:" + hint);
        // Only scene type 0 shows the rename dialog; any other value returns quietly.
        if (sceneType != 0) {
            return;
        }
        // A rename dialog needs both a title and a hint; without either it returns and no listener
        // event is sent.
        if (TextUtils.isEmpty(titleName) || TextUtils.isEmpty(hint)) {
            return;
        }
        // Example: byteLengthLimit 0 gives a limit of 63, while 20 is kept as 20.
        int byteLengthLimitCalc = byteLengthLimit;
        // 未指定字节数限制时使用默认值63
        if (byteLengthLimit == 0) {
            byteLengthLimitCalc = 63;
        }
        // Stub.asInterface returns null for a null binder, and notifyListener skips a null
        // listener, so a missing "deviceStatusListener" just drops every event.
        IDeviceStatusListener deviceStatusListener =
            IDeviceStatusListener.Stub.asInterface(bundle.getBinder("deviceStatusListener"));
        // Effectively final copies for the lambda; note that hint is passed as
        // showEditNameDialog's deviceName argument.
        final String submitNodeId = nodeId;
        int finalByteLengthLimitCalc = byteLengthLimitCalc;
        UiUtil.runOnUiThread(() -> showEditNameDialog(
            submitNodeId,
            deviceStatusListener,
            titleName,
            hint,
            userInput,
            finalByteLengthLimitCalc,
            toastWhenEmpty));
    }

    /**
     * 启动版本检查
     */
    public final void startVersionCheck() {
        // The subscription in checkVersion uses subscribeOn(io) with no observeOn, so this
        // callback and handleUpdateInfo run on an io thread.
        this.checkVersion(updateInfo -> {
            this.handleUpdateInfo(updateInfo);
        });
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Disposing here stops progress callbacks that would otherwise touch this activity's views
        // after it is destroyed.
        super.onDestroy();
        disposeSubscriptions();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("CheckResult")
    public final void checkVersion(@NonNull Consumer<AppUpdateInfo> consumer) {
        // The returned subscription is not kept, so disposeSubscriptions does not cancel this
        // query.
        AppDownloadManager.getInstance(this)
            .queryAndMergeUpdate()
            .subscribeOn(Schedulers.io())
            .subscribe(
                updateInfo -> {
                    try {
                        // A failed cast or a throwing getData is caught and turned into a null
                        // result, the same as a stream error; handleUpdateInfo treats null as
                        // having no download URL.
                        AppUpdateInfo appInfo = (AppUpdateInfo)updateInfo.getData();
                        consumer.accept(appInfo);
                    } catch (Exception tr) {
                        LogUtil.error(TAG, "checkVersion: " + tr.getMessage());
                        consumer.accept(null);
                    }
                },
                e -> {
                    LogUtil.error(TAG, "checkVersion: " + e);
                    consumer.accept(null);
                });
    }

    /**
     * Branches in order: completed download, download in progress with the tip already shown,
     * newer market version, offer to download, then with no URL either the latest-version notice
     * or the join-test prompt.
     */
    public final void handleUpdateInfo(AppUpdateInfo updateInfo) throws Throwable {
        mAppUpdateDownloadManager = AppUpdateDownloadManager.getInstance(HonorApplication.getAppContext());
        // A null updateInfo becomes "", which fails the isNotEmpty check and goes to the
        // refreshPublicTestFlag branch.
        String downloadUrl = updateInfo == null
            ? ""
            : updateInfo.getUpdatePackageUrl();
        if (StringUtil.isNotEmpty(downloadUrl)) {
            AppUpdateDownloadManager.DownloadType downloadType = AppUpdateDownloadManager.DownloadType.APP;
            // 检查app是否已经下载完成
            boolean appDownloadFinish =
                AppUpdateDownloadManager.getInstance(mContext)
                    .getDownloadStatus(downloadUrl, downloadType) == StatusUtil.Status.COMPLETED;
            DownloadInfo downloadInfo = DownloadInfo.create(mContext,
                downloadUrl,
                downloadType);
            final DownloadInfo downloadInfoCopy = downloadInfo;
            //通过app包的下载状态和已保存路径判断下载完成状态
            if (appDownloadFinish && downloadInfoCopy != null) {
                markDownloadComplete(downloadInfoCopy);
                this.finishActivity();
                return;
            }
            Consumer<Integer> downloadProgressConsumer = progress -> this.onDownloadProgress(downloadInfoCopy, progress);
            // Set to true once the user confirms a download, and reset to false on completion,
            // cancel and the market route. It marks that a download started from this dialog may
            // still be running.
            boolean isShowedDialog1 = PrefManager.getBooleanPrefDefault(HonorApplication.getAppContext(),
                PrefType.PREF_IS_SHOWED_PUBLIC_TIPS_DIALOG);
            // 已显示过提示且正在下载时，直接显示下载进度
            if (isShowedDialog1 &&
                mAppUpdateDownloadManager.isDownloading(downloadUrl, downloadType)) {
                // 显示下载进度框
                startDownload(downloadUrl);
                mAutoDisposable = mAppUpdateDownloadManager.queryProgress(downloadUrl, downloadType, downloadProgressConsumer);
                return;
            }
            // A newer market version that is not a forced update sends the user to the market; in
            // every other case a direct download is offered.
            if (AppDownloadManager.getInstance(this).hasNewerMarketVersion()
                && !AppDownloadManager.getInstance(this).isForceUpdate()) {
                // 应用商店有新版本：提示去应用商店更新
                showNonCancelableDialog(
                    R.string.public_beta_download_tip2,
                        R.string.download,
                    (dialog, which) -> this.onCheckUpdateClicked(dialog, which));
            } else {
                // 弹出下载弹窗是否确定下载
                showConfirmDialog(
                    R.string.public_beta_download_tip2,
                        R.string.download,
                    (dialog, which) -> this.onDownloadConfirmed(downloadUrl, downloadType, downloadProgressConsumer, updateInfo, dialog, which));
            }
        } else if (BuildConfigUtil.getInstance().refreshPublicTestFlag()) {
            DialogUtil.createTextDialog(this,
                () -> finishActivity(),
                getString(R.string.public_beta_lastest_version_tip),
                getString(R.string.known));
        } else {
            // 加入公测
            showConfirmDialog(
                R.string.public_beta_join_test_tip,
                 R.string.btn_experience,
                (dialog, which) -> onJoinTestClicked(dialog, which));
        }
    }

    /**
     * Shows the progress dialog before starting the download so that mProgressText and
     * mProgressBar exist when the first progress value arrives. It then records the target version
     * and sets the tip flag so a later entry reattaches to this download.
     */
    public final void onDownloadConfirmed(String downloadUrl, AppUpdateDownloadManager.DownloadType downloadType, Consumer<Integer> downloadProgressConsumer, AppUpdateInfo updateInfo, DialogInterface dialog, int which) {
        // 显示下载进度框
        startDownload(downloadUrl);
        // 开始下载
        mDisposable = mAppUpdateDownloadManager.startDownload2(downloadUrl, downloadType, downloadProgressConsumer);
        if (updateInfo != null) {
            // 记录预升级公测版本
            String updateVersionNum = updateInfo.getUpdateVersionNum();
            PrefManager.putSecureStringPref(
                HonorApplication.getAppContext(), PrefType.PREF_PRE_MARK_PUBLIC_TEST_VERSION, updateVersionNum);
        }
        PrefManager.putBooleanPref(HonorApplication.getAppContext(), PrefType.PREF_IS_SHOWED_PUBLIC_TIPS_DIALOG, true);
    }

    /**
     * Resets the tip flag because the market route replaces the in-app download; the activity is
     * not finished here.
     */
    public final void onCheckUpdateClicked(DialogInterface dialog, int which) {
        // 去更新版本
        AppCheckUpdateManager.getInstance().gotoMarketApp(this);
        PrefManager.putBooleanPref(HonorApplication.getAppContext(), PrefType.PREF_IS_SHOWED_PUBLIC_TIPS_DIALOG, false);
    }

    /**
     * Stores the opt-in preference before calling exitApp, so the value is written before the
     * application exits.
     */
    public static void onJoinTestClicked(DialogInterface dialog, int which) {
        // 用户点击“加入测试”，设置为已加入公测版本
        setPublicTestEnabled(true);
        HonorApplication.getInstance().exitApp();
    }

    public static void onEndTestClicked(DialogInterface dialog, int which) {
        // 用户点击“结束测试”，设置为未加入公测版本
        setPublicTestEnabled(false);
        HonorApplication.getInstance().exitApp();
    }

    /**
     * 下载完成后安排安装，并重置提示弹窗标记
     *
     * @param downloadInfo 下载信息
     */
    public final void markDownloadComplete(DownloadInfo downloadInfo) {
        mAppUpdateDownloadManager.scheduleInstall(downloadInfo);
        // Resetting the flag means a later entry will not reattach to this finished download.
        PrefManager.putBooleanPref(HonorApplication.getAppContext(), PrefType.PREF_IS_SHOWED_PUBLIC_TIPS_DIALOG, false);
    }


    public final void showEndTestDialog() {
        showConfirmDialog(
            R.string.public_beta_end_test_tip,
            R.string.end,
            (dialog, which) -> onEndTestClicked(dialog, which));
    }

    /**
     * Posts finish to the UI thread because callers include the update handling on the io thread
     * and download progress callbacks.
     */
    public final void finishActivity() {
        UiUtil.runOnUiThread(() -> finish());
    }

    public final void disposeSubscriptions() {
        this.disposeQuietly(mDisposable);
        this.disposeQuietly(mAutoDisposable);
    }

    /**
     * A null or already disposed subscription is skipped, so the repeated calls from
     * onDownloadProgress, updateProgress and onDestroy have no further effect.
     */
    public final void disposeQuietly(Disposable disposable) {
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }

    /**
     * Both callers pass the download URL as nodeId; it only reaches the cancel icon's handler. The
     * bar starts at 0%.
     */
    public final void startDownload(String nodeId) {
        showDownloadProgressDialog(R.string.hide, nodeId,
            (dialog, which) -> this.onHideDownloadClicked(dialog, which));
        updateProgress(0);
    }

    /**
     * 编辑名称弹窗回调（显示）
     *
     * @param nodeId         nodeId
     * @param deviceStatusListener 回调
     * @param dialogTitle      标题
     * @param deviceName       当前设备名称
     * @param limitSize        字节数(默认执行63)
     * @param toastWhenEmpty   提示
     */
    public final void showEditNameDialog(
        String nodeId,
        IDeviceStatusListener deviceStatusListener,
        String dialogTitle,
        String deviceName,
        String userInput,
        int limitSize,
        String toastWhenEmpty) {
        // The dialog is attached to the top activity from ActivityStackManager, not necessarily
        // this one; with none, event 6002 carrying nodeId is sent and no dialog appears.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null) {
            LogUtil.warn(TAG, "edit devName show dialog: null activity");
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", nodeId);
            notifyListener(deviceStatusListener, 6002, bundle);
            return;
        }
        DialogUtil.showEditDialog(activity,
            dialogTitle,
            R.string.confirm,
            R.string.cancel,
            deviceName,
            userInput,
            0,
            limitSize,
            (dialog, modifiedName) -> this.onEditSubmit(nodeId, deviceStatusListener, dialog, modifiedName),
            () -> this.onEditCancel(nodeId, deviceStatusListener),
            toastWhenEmpty);
    }

    /**
     * The dialog is not dismissed here; submitDeviceName dismisses it only once text
     * identification has answered.
     */
    public final void onEditSubmit(String nodeId, IDeviceStatusListener deviceStatusListener, DialogInterface dialog, String userInput) {
        LogUtil.info(TAG, "edit devName dialog onSubmit, userInput: ", userInput);
        this.submitDeviceName(nodeId, userInput, deviceStatusListener, dialog);
    }

    /**
     * Cancel sends event 6124 with nodeId and then finishes this activity.
     */
    public final void onEditCancel(String nodeId, IDeviceStatusListener deviceStatusListener) {
        LogUtil.info(TAG, "edit devName cancel input.");
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        notifyListener(deviceStatusListener,
            6124, bundle);
        this.finish();
    }

    public final void submitDeviceName(
        String nodeId,
        String userInput,
        IDeviceStatusListener deviceStatusListener,
        DialogInterface dialog) {
        // One Bundle is shared by every outcome below; only the success path adds "userInput"
        // before sending 6021.
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        TextIdentifyRepository.getInstance().doTextIdentify2(userInput, new TextIdentifyCallback() {
            @Override
            public void onSuccess(final ResponseEntity entity) {
                // Error code "100025" sends 6020 and returns without dismissing the dialog or
                // finishing the activity.
                if ("100025".equals(entity.getErrorCode())) {
                    LogUtil.info(TAG, "setDeviceName, identify success. Ignore device name.");
                    sendListenerEvent(deviceStatusListener,
                        6020,
                        bundle);
                    return;
                }
                // The dialog is dismissed and the activity finished before the rename request, so
                // the update result reaches the caller only through the listener.
                dismissDialog5(dialog);
                try {
                    HomeRepository.getInstance(HonorApplicationUtil.getContext()).updateDeviceNameFromLocal(
                        nodeId, "", userInput, new DeviceCallback() {
                            @Override
                            public void onSuccess(final Object data) {
                                LogUtil.info(TAG, "edit devName update success");
                                // The shortcut update runs on the thread pool while 6021 is sent
                                // right away, so the listener can hear of success before the
                                // shortcut changes.
                                ThreadPoolManager.getInstance().execute(() -> {
                                    // 设备名称改变后，需要根据条件校验捷方快方式，如果符合条件，需要更新捷方快方式
                                    updateShortcut(nodeId, userInput);
                                });
                                bundle.putString("userInput", userInput);
                                sendListenerEvent(deviceStatusListener,
                                    6021, bundle);
                            }

                            // Only an existing shortcut is touched; a disabled one is re-enabled
                            // before its label and device info are refreshed.
                            private void updateShortcut(String nodeId, String userInput) {
                                if (ShortcutUtil.isShortcutExist(mContext, nodeId)) {
                                    if (!ShortcutUtil.isShortcutEnabled(mContext, nodeId)) {
                                        ShortcutUtil.enableShortcut(mContext, nodeId);
                                    }
                                    ShortcutUtil.updateShortcut(mContext, userInput,
                                        DeviceUtil.getDeviceInfo(mContext, nodeId, false, false));
                                }
                            }

                            @Override
                            public void onFail(final String errorCode, final String result) {
                                LogUtil.errorFormat(TAG, true, "edit devName update fail, errorCode is {}", errorCode);
                                sendListenerEvent(deviceStatusListener,
                                    6022, bundle);
                            }
                        }, "control_public_beta_dialog");
                } catch (DeviceException exception) {
                    // Logs the nodeId masked by SecurityUtil.maskEdges and reports the same 6022
                    // event as a failed update.
                    LogUtil.error(TAG, "update device exception, nodeId=" + SecurityUtil.maskEdges(nodeId) + " "
                        , String.valueOf(exception.getErrorCode().getErrorCode()));
                    sendListenerEvent(deviceStatusListener,
                        6022, bundle);
                }
            }

            @Override
            public void onFail(final String reason) {
                LogUtil.warn(TAG, "setDeviceName, identify fail, ", reason);
                dismissDialog5(dialog);
                sendListenerEvent(deviceStatusListener,
                    6020, bundle);
            }
        });
    }

    /**
     * A null dialog is allowed; the activity is finished in either case.
     */
    public final void dismissDialog5(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        this.finish();
    }

    private void sendListenerEvent(
        IDeviceStatusListener listener, int eventCode, Bundle bundle) {
        this.notifyListener(listener, eventCode, bundle);
    }

    /**
     * nodeId holds the download URL given to startDownload. When the manager exists, this calls
     * resumeDownload, marks the pending version as "error" and clears the tip flag; the activity
     * finishes in every case.
     */
    public final void onDownloadCancelClicked(String nodeId, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // 取消下载
        if (mAppUpdateDownloadManager != null) {
            mAppUpdateDownloadManager.resumeDownload(nodeId, AppUpdateDownloadManager.DownloadType.APP);
            mAppUpdateDownloadManager.setActivityOnResume(true);
            PrefManager.putSecureStringPref(
                HonorApplication.getAppContext(), PrefType.PREF_PRE_MARK_PUBLIC_TEST_VERSION, "error");
            PrefManager.putBooleanPref(HonorApplication.getAppContext(), PrefType.PREF_IS_SHOWED_PUBLIC_TIPS_DIALOG, false);
        }
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Each call inflates a fresh layout and rebinds mProgressText and mProgressBar to it. The
     * dialog cannot be dismissed by back or an outside touch, so the positive button or the cancel
     * icon is the way out.
     */
    public final void showDownloadProgressDialog(@StringRes int positiveText, String nodeId,
        DialogInterface.OnClickListener clickListener) {
        View dialogView = getLayoutInflater().inflate(R.layout.item_download_progress_layout, null);
        mProgressText = ViewUtils.findViewById(dialogView, R.id.layout_progress_tv);
        mProgressBar = ViewUtils.findViewById(dialogView, R.id.downloading_progress_bar);
        HwImageView cancelDownloadImg = ViewUtils.findViewById(dialogView, R.id.downloading_cancel_iv);
        ViewUtils.setOnClickListener(cancelDownloadImg,
            view -> this.onDownloadCancelClicked(nodeId, view));

        new CustomDialog.Builder(this)
            .setCanceledOnTouchOutside(false)
            .setShowDivider(false)
            .setCancelable(false)
            .setCustomView(dialogView)
            .setPositiveButton(positiveText, clickListener)
            .create3()
            .show();
    }

    /**
     * Only hides the dialog: the subscriptions are not disposed here, but onDestroy disposes them
     * once the activity is finished.
     */
    public final void onHideDownloadClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        LogUtil.info(TAG, "hide: download dialog.");
        // 设置Activity标识
        mAppUpdateDownloadManager.setActivityOnResume(true);
        this.finishActivity();
    }

    /**
     * Also used for the join-test and end-test prompts, where mAppUpdateDownloadManager is null;
     * that is why the cancel handler checks it.
     */
    public final void showConfirmDialog(@StringRes int messageId, @StringRes int positiveText, DialogInterface.OnClickListener clickListener) {
        new CustomDialog.Builder(this)
            .setTitle(R.string.permission_tip_title)
            .setCanceledOnTouchOutside(false)
            .setShowDivider(false)
            .setCancelable(false)
            .setMessage(getString(messageId))
            .setPositiveButton(positiveText, clickListener)
            .setNegativeButton(R.string.cancel, (dialog, which) -> this.onDownloadDialogCancel(dialog, which))
            .create3()
            .show();
    }

    public final void onDownloadDialogCancel(DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showDialog: user cancel.");
        if (mAppUpdateDownloadManager != null) {
            mAppUpdateDownloadManager.setActivityOnResume(true);
        }
        this.finishActivity();
    }

    /**
     * Differs from showConfirmDialog only by setUseDefaultClickListener(false); its cancel goes to
     * onDownloadDialogCancelAgain.
     */
    public final void showNonCancelableDialog(@StringRes int messageId, @StringRes int positiveText, DialogInterface.OnClickListener clickListener) {
        new CustomDialog.Builder(this)
            .setTitle(R.string.permission_tip_title)
            .setCanceledOnTouchOutside(false)
            .setShowDivider(false)
            .setCancelable(false)
            .setUseDefaultClickListener(false)
            .setMessage(getString(messageId))
            .setPositiveButton(positiveText, clickListener)
            .setNegativeButton(R.string.cancel, (dialog, which) -> this.onDownloadDialogCancelAgain(dialog, which))
            .create3()
            .show();
    }

    public final void onDownloadDialogCancelAgain(DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showDialog: user cancel.");
        if (mAppUpdateDownloadManager != null) {
            mAppUpdateDownloadManager.setActivityOnResume(true);
        }
        this.finishActivity();
    }

    /**
     * Example: 42 updates the bar and logs; the first 100 schedules the install, disposes both
     * subscriptions and finishes; a later 100 only updates and logs. A negative value is handled
     * inside updateProgress and then also logged.
     */
    public final void onDownloadProgress(DownloadInfo downloadInfo, Integer progress) throws Throwable {
        updateProgress(progress);
        if (progress >= 100 && !mDownloadFinished) {
            mDownloadFinished = true;
            // 下载完成，安排安装
            markDownloadComplete(downloadInfo);
            this.disposeQuietly(mAutoDisposable);
            this.disposeQuietly(mDisposable);
            this.finishActivity();
        } else {
            LogUtil.warn(TAG, "initStartBeta: download progress" + progress);
        }
    }




    /**
     * A negative value means failure: it shows a network-error toast, disposes both subscriptions
     * and finishes. Otherwise 42 is shown as "42%".
     */
    public final void updateProgress(int progress) {
        if (progress < 0) {
            // 下载失败 提示网络错误
            ToastUtil.showToast(this, R.string.network_error);
            // 停止下载
            this.disposeSubscriptions();
            this.finish();
        } else {
            ViewUtils.setText(mProgressText, progress + "%");
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
            }
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public static void setPublicTestEnabled(boolean enabled) {
        PrefManager.putBooleanPref(HonorApplication.getAppContext(), PrefType.PREF_IS_PUBLIC_TEST, enabled);
    }

    /**
     * A null listener is logged and skipped. Exceptions from onEvent, such as a RemoteException
     * across the binder, are caught so the dialog flow goes on.
     */
    public final void notifyListener(IDeviceStatusListener deviceStatusListener, final int eventId, final Bundle extra) {
        if (deviceStatusListener == null) {
            LogUtil.info(TAG, "notifyListener is null");
            return;
        }
        try {
            deviceStatusListener.onEvent(eventId, extra);
        } catch (Exception e) {
            LogUtil.info(TAG, "notify listener failed, RemoteException e:", e.getMessage());
        }
    }

    /**
     * Back is ignored, so together with the non-cancelable dialogs the user leaves only through a
     * dialog button or the cancel icon.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回
    }
}
