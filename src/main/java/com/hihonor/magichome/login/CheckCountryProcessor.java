/*
 * Drives a dialog flow that downloads and installs an app package from a URL. showCountryDialog
 * reads the download URL from cloud control config and shows the country check dialog. The
 * dialog's confirm callback opens either an in-app download progress dialog on API 33 and up, or a
 * low version dialog that passes the URL to AppUtil.openUri. The progress dialog checks any
 * existing download and then either installs a completed file or starts downloading. Its cancel
 * icon leads to a warning dialog that restarts or abandons the download. The four dialog fields,
 * downloadUrl and downloadDisposable are state shared by every step, and onDestroy and cleanUp
 * tear that state down.
 */
package com.hihonor.magichome.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.appupdate.app.AppUpdateDownloadManager;
import com.hihonor.magichome.appupdate.app.model.DownloadInfo;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.liulishuo.okdownload.StatusUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

/**
 * Registered as a lifecycle observer in the constructor, so onDestroy disposes a running download
 * when the owner is destroyed.
 */
@NBSInstrumented
public class CheckCountryProcessor implements DefaultLifecycleObserver {

    private static final String TAG = "CheckCountryProcessor";

    /**
     * Dialog handles are kept so showCountryDialog can refuse to open a new country dialog while
     * any of them is showing, and so cleanUp can dismiss them.
     */
    public CustomDialog countryDialog;
    public CustomDialog closeDownloadDialog;
    public CustomDialog downloadDialog;
    public CustomDialog lowVersionDialog;
    /**
     * These views are assigned only in showDownloadProgressDialog. checkDownloadStatus and
     * onDownloadProgress write to them, so that method must have inflated them first.
     */
    public HwTextView progressPercentView;
    public ProgressBar progressBar;
    /**
     * Reloaded by fetchDownloadUrl each time showCountryDialog builds a dialog. While it is empty,
     * startAppDownload and showDownloadProgressDialog start no download.
     */
    public String downloadUrl = "";

    public Context context;
    public Activity activity;
    public LifecycleOwner lifecycleOwner;
    /**
     * Subscription for the running download. It is disposed on exit, on lifecycle destroy, and
     * when the user confirms closing the download.
     */
    public Disposable downloadDisposable;

    /**
     * Handles the three buttons of the country check dialog. Confirm and manage account ignore a
     * tap when DoubleClickUtil.isFastDoubleClick reports true.
     */
    public CountryCheckDialogListener dialogListener = new CountryCheckDialogListener() {
        @Override
        public void onConfirm() {
            if (DoubleClickUtil.isFastDoubleClick()) {
                LogUtil.info(TAG, "fast click.");
                return;
            }
            // Without a network connection only a toast is shown. API 33 (TIRAMISU) and up gets
            // the in-app download; older versions get the low version dialog.
            if (SysUtil.isNetworkConnected(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    showDownloadProgressDialog();
                } else {
                    showLowVersionDialog();
                }
            } else {
                ToastUtil.showToast(context, R.string.msg_no_network_connection);
            }
        }

        @Override
        public void onManageAccount() {
            if (DoubleClickUtil.isFastDoubleClick()) {
                LogUtil.info(TAG, "fast click.");
                return;
            }
            AccountService.inst().manageAccount(activity);
        }

        @Override
        public void onExit() {
            // The download subscription is disposed before exitApp so no progress callback keeps
            // updating the dialogs.
            if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
                downloadDisposable.dispose();
            }
            HonorApplication.getInstance().exitApp();
        }
    };

    public CheckCountryProcessor(Context context, Activity activity, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        // Adding itself as an observer ties onDestroy to the owner's lifecycle. The install
        // permission launcher is registered with the activity here, before any install can be
        // scheduled.
        this.lifecycleOwner.getLifecycle().addObserver(this);
        AppUpdateDownloadManager.getInstance(context).registerInstallPermissionLauncher(activity);
    }

    /**
     * Starts downloading downloadUrl with onDownloadProgress as the progress callback and keeps
     * the returned Disposable. Without a network it only shows a toast, and an empty URL returns
     * silently.
     */
    @SuppressLint({"NewApi", "RestrictedApi"})
    public final void startAppDownload() {
        if (SysUtil.isNetworkConnected(context)) {
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            LogUtil.debug(TAG, "appUpdate() startDownload");
            downloadDisposable = AppUpdateDownloadManager.getInstance(context)
                    .startDownload2(downloadUrl, AppUpdateDownloadManager.DownloadType.APP, integer -> onDownloadProgress(integer));
        } else {
            LogUtil.info(TAG, "appUpdate no internet connection");
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
        }
    }

    /**
     * Looks up the download state of downLoadUrl. COMPLETED fills the bar to 100%, schedules the
     * install if the file exists and then calls showCountryDialog. Any other state starts the
     * download through startAppDownload.
     */
    @SuppressLint({"NewApi", "RestrictedApi"})
    public final void checkDownloadStatus(String downLoadUrl) {
        if (TextUtils.isEmpty(downLoadUrl)) {
            LogUtil.warn(TAG, "check beta app update fail:");
            return;
        }
        StatusUtil.Status status = AppUpdateDownloadManager.getInstance(context).getDownloadStatus(downLoadUrl,
                AppUpdateDownloadManager.DownloadType.APP);
        if (StatusUtil.Status.COMPLETED == status) {
            progressPercentView.setText("100%");
            progressBar.setProgress(100);
            // 就执行安装
            DownloadInfo downloadInfo = DownloadInfo.create(context, downLoadUrl, AppUpdateDownloadManager.DownloadType.APP);
            if (downloadInfo != null && new File(downloadInfo.getFilePath()).exists()) {
                // Both stored local country codes are set to null before the install is scheduled;
                // onDownloadProgress clears the same pair.
                PrefManager.putSecureStringPref(context, PrefType.PREF_SET_LOCAL_COUNTRY_CODE, null);
                PrefManager.putSecureStringPref(context, PrefType.PREF_430_SET_LOCAL_COUNTRY_CODE, null);
                AppUpdateDownloadManager.getInstance(context).scheduleInstall(downloadInfo);
            } else {
                LogUtil.warn(TAG, "app click install downloadInfo is null");
            }
            // This passes through showCountryDialog's guards, which return early while any of the
            // four dialogs, including downloadDialog, is still showing.
            showCountryDialog();
        } else {
            startAppDownload();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
    }

    /**
     * Dismisses whichever dialogs are showing and stops a download of downloadUrl that is still
     * running. Unlike onDestroy, it does not touch downloadDisposable.
     */
    public void cleanUp() {
        if (countryDialog != null && countryDialog.isShowing()) {
            countryDialog.dismiss();
        }
        if (closeDownloadDialog != null && closeDownloadDialog.isShowing()) {
            closeDownloadDialog.dismiss();
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (lowVersionDialog != null && lowVersionDialog.isShowing()) {
            lowVersionDialog.dismiss();
        }
        if (!TextUtils.isEmpty(downloadUrl) && AppUpdateDownloadManager.getInstance(context).isDownloading(downloadUrl, AppUpdateDownloadManager.DownloadType.APP)) {
            AppUpdateDownloadManager.getInstance(context).stopDownload(downloadUrl, AppUpdateDownloadManager.DownloadType.APP);
        }
    }

    /**
     * Replaces the country dialog with a progress dialog that cannot be cancelled by back or an
     * outside touch. The bar's max is 100, so a percentage maps directly to bar progress. The
     * views are rebuilt on every call, because onWarningCancel reopens this dialog.
     */
    @SuppressLint({"RestrictedApi", "NewApi"})
    public void showDownloadProgressDialog() {
        if (countryDialog != null && countryDialog.isShowing()) {
            countryDialog.dismiss();
        }
        View downloadView = View.inflate(context, R.layout.country_dialog_horizontal_progress, null);
        downloadView.findViewById(R.id.hwdialogpattern_textspacernobuttons).setVisibility(View.VISIBLE);

        HwTextView msg = (HwTextView) downloadView.findViewById(R.id.hwdialogpattern_content);
        msg.setText(R.string.downloading);

        progressPercentView = downloadView.findViewById(R.id.hwdialogpattern_progress_percent);
        progressBar = (ProgressBar) downloadView.findViewById(R.id.hwdialogpattern_progress);
        progressBar.setMax(100);

        HwImageView cancel = (HwImageView) downloadView.findViewById(R.id.hwdialogpattern_cancel);
        // The cancel icon is looked up defensively; if the layout lacks it, no cancel handler is
        // attached.
        if (cancel != null) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(view -> onCancelClick(view));
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setCustomView(downloadView);
        builder.setStyle(CustomDialog.STYLE.DOWNLOAD);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        downloadDialog = builder.create3();
        downloadDialog.show();

        // With an empty downloadUrl the dialog stays at its initial state and no download starts.
        if (!TextUtils.isEmpty(downloadUrl)) {
            checkDownloadStatus(downloadUrl);
        } else {
            LogUtil.debug(TAG, "mDownLoadUrl is empty");
        }
    }

    /**
     * Called with each percentage from the download. At 100 it installs the file the same way
     * checkDownloadStatus does and swaps the progress dialog for the country dialog. For example,
     * 42 sets the text "42%" and the bar to 42 of 100; 100 still writes "100%" after the install
     * steps.
     */
    public final void onDownloadProgress(Integer percentage) throws Throwable {
        LogUtil.info(TAG, "app update progress--" + percentage);
        if (percentage == 100) {
            DownloadInfo downloadInfo = DownloadInfo.create(context, downloadUrl, AppUpdateDownloadManager.DownloadType.APP);
            if (downloadInfo != null && new File(downloadInfo.getFilePath()).exists()) {
                PrefManager.putSecureStringPref(context, PrefType.PREF_SET_LOCAL_COUNTRY_CODE, null);
                PrefManager.putSecureStringPref(context, PrefType.PREF_430_SET_LOCAL_COUNTRY_CODE, null);
                AppUpdateDownloadManager.getInstance(context).scheduleInstall(downloadInfo);
                // The progress dialog must be dismissed first, because showCountryDialog returns
                // early while it is showing.
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                    showCountryDialog();
                }
            } else {
                LogUtil.warn(TAG, "app click install downloadInfo is null");
            }
        }
        progressPercentView.setText(percentage + "%");
        progressBar.setProgress(percentage);
    }

    /**
     * Calls to NBSActionInstrumentation stay paired: every return path, including the fast click
     * one, calls onClickEventExit. The download is stopped before the warning appears; choosing
     * Cancel there reopens the progress dialog, which starts it again through checkDownloadStatus.
     */
    public final void onCancelClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (DoubleClickUtil.isFastDoubleClick()) {
            LogUtil.info(TAG, "fast click.");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view != null) {
            AppUpdateDownloadManager.getInstance(context).stopDownload(downloadUrl, AppUpdateDownloadManager.DownloadType.APP);
            showCloseDownloadWarning();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Swaps the progress dialog for a warning that cannot be cancelled by back or an outside
     * touch. The negative button reopens the progress dialog, and the positive one abandons the
     * download.
     */
    public final void showCloseDownloadWarning() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON)
                .setMessage(context.getString(R.string.close_download_oversea_apk))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onWarningCancel(dialog, which));
        builder.setPositiveButton(R.string.close, (dialog, which) -> onWarningConfirm(dialog, which));
        builder.setShowDivider(true);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        closeDownloadDialog = builder.create3();
        closeDownloadDialog.show();
    }

    public final void onWarningCancel(DialogInterface dialog, int which) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            LogUtil.info(TAG, "fast click.");
            return;
        }
        showDownloadProgressDialog();
    }

    public final void onWarningConfirm(DialogInterface dialog, int which) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            LogUtil.info(TAG, "fast click.");
            return;
        }
        // The warning is dismissed before showCountryDialog, whose guard would otherwise see
        // closeDownloadDialog showing and return.
        closeDownloadDialog.dismiss();
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        showCountryDialog();
    }

    /**
     * Builds a new country dialog only when none of the four dialogs is showing, then reloads
     * downloadUrl. fetchDownloadUrl calls show only when the URL is non-empty.
     */
    public void showCountryDialog() {
        if (countryDialog != null && countryDialog.isShowing()) {
            return;
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        if (closeDownloadDialog != null && closeDownloadDialog.isShowing()) {
            return;
        }
        if (lowVersionDialog != null && lowVersionDialog.isShowing()) {
            return;
        }
        countryDialog = BusinessDialogUtil.showCountryCheckDialog(context, dialogListener);
        fetchDownloadUrl();
    }

    /**
     * Must run after countryDialog has been assigned, because it calls show on it.
     */
    public final void fetchDownloadUrl() {
        downloadUrl = CloudControlConfigSdk.getInstance().getConfigValue("get_overseaapk", "overseaapk");
        if (!TextUtils.isEmpty(downloadUrl)) {
            countryDialog.show();
        }
    }

    /**
     * Replaces the country dialog with a dialog whose confirm button hands downloadUrl to
     * AppUtil.openUri. The default click listener is turned off, so each button dismisses the
     * dialog itself before calling showCountryDialog; that method's guard would otherwise return
     * early.
     */
    public final void showLowVersionDialog() {
        if (countryDialog != null && countryDialog.isShowing()) {
            countryDialog.dismiss();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.low_version_downloadoversea_dialog, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.NORMAL);
        builder.setCustomView(view);
        builder.setUseDefaultClickListener(false);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setPositiveButton(R.string.confirm_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    LogUtil.info(TAG, "fast click.");
                    return;
                }
                AppUtil.openUri(context, downloadUrl, TAG);
                lowVersionDialog.dismiss();
                showCountryDialog();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    LogUtil.info(TAG, "fast click.");
                    return;
                }
                lowVersionDialog.dismiss();
                showCountryDialog();
            }
        });
        lowVersionDialog = builder.create3();
        lowVersionDialog.show();
    }
}
