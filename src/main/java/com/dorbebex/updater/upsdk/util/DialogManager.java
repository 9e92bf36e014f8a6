/*
 * Shows the update prompt and the mobile-data warning as AlertDialogs, and starts the download
 * while relaying its progress to the caller. createUpdateDialog builds and shows the prompt. Its
 * confirm button either opens the app market, goes straight to startDownload, or first goes
 * through showNetworkTip, whose own confirm also calls startDownload. startDownload gives
 * UpdateCallAPI a listener that stores each download or install stage with
 * UpdateSdkImpl.setUpdateStatus, forwards it, and can reopen the network tip. Clicks are reported
 * to the InteractionCallback, and outcomes end the interaction through
 * UpdateSdkImpl.endInteraction with a numeric code.
 */
package com.dorbebex.updater.upsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.updater.upsdk.R;
import com.dorbebex.updater.upsdk.UpdateSdkImpl;
import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.AppStatusInfo;
import com.dorbebex.updater.upsdk.api.InteractionCallback;
import com.dorbebex.updater.upsdk.api.UpdateCallAPI;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.image.ImageLoader2;
import com.dorbebex.updater.upsdk.model.AppInfo2;

import java.lang.ref.WeakReference;

/**
 * 弹窗工具类。
 */
public class DialogManager {

    private static final String LOG_TAG = "DialogManager";

    /**
     * 关闭弹窗。
     *
     * @param dialog 弹窗Dialog对象
     */
    public static void dismissDialog(Dialog dialog) {
        // Public entry to the quiet dismissal. The OnDismissListener set by createUpdateDialog or
        // showNetworkTipDialog therefore does not fire for dismissals made by the click handlers
        // here.
        dismissQuietly(dialog);
    }

    /**
     * Does nothing for a null or hidden dialog. Otherwise it clears the dismiss listener before
     * dismissing. notifyUpdateDialogDismiss and notifyNetTipDialogDismiss (codes 3011 and 3012)
     * then run only for dismissals that do not pass through here, such as a cancel on a cancelable
     * dialog.
     */
    private static void dismissQuietly(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    /**
     * 显示网络提示对话框
     *
     * @param context           应用的上下文
     * @param isAppUpgradeSucc  升级SDK中各功能是否正常使用，false:使用异常，true:使用正常
     * @param appInfo           应用信息
     * @param interactionCallback 对外部接入层交互接口实现
     * @param updateListener    异步任务监听
     */
    public static void showNetworkTip(Context context, boolean isAppUpgradeSucc, AppInfo2 appInfo,
            InteractionCallback interactionCallback, UpdateListener updateListener) {
        // Thin wrapper; the dialog is built and shown inside createNetTipDialog. startDownload's
        // result callback reaches this through MainThreadUtils2.runOnMainThread.
        showNetworkTipDialog(context, isAppUpgradeSucc, appInfo, interactionCallback,
                updateListener);
    }

    /**
     * Called from the update dialog's OnDismissListener, so only when that dialog closes without
     * dismissDialog. With no callback nothing is reported and endInteraction is not called.
     */
    private static void notifyUpdateDialogDismiss(InteractionCallback interactionCallback,
            Dialog dialog, DialogInterface dialogInterface) {
        if (interactionCallback != null) {
            interactionCallback.onUpdateDialogDismiss(dialog);
            UpdateSdkImpl.endInteraction(interactionCallback, 3011);
        }
    }

    /**
     * 下载
     *
     * @param context        应用的上下文
     * @param isAppUpgradeSucc     升级SDK中各功能模块是否正常使用，false:使用异常，true:使用正常
     * @param appInfo        应用信息
     * @param isHaveNetParam 是否有网络提示参数
     * @param interactionCallback      对外部接入层交互接口实现
     * @param updateListener 异步任务监听
     */
    public static void startDownload(Context context, boolean isAppUpgradeSucc, AppInfo2 appInfo,
            boolean isHaveNetParam, InteractionCallback interactionCallback,
            UpdateListener updateListener) {
        LogUtil2.logInfo(LOG_TAG, "doDownload");
        // Ends the current interaction with code 3013 before the download request. In this file it
        // is called with isHaveNetParam true from the network tip's confirm button, and false from
        // the update dialog on a non-mobile network.
        UpdateSdkImpl.endInteraction(interactionCallback, 3013);
        // The listener below stores a status code for each stage through
        // UpdateSdkImpl.setUpdateStatus and then forwards the event to updateListener, which may
        // be null.
        UpdateCallAPI.updateAndMonitorProgress(context, true, isHaveNetParam, new UpdateListener() {
            @Override
            public void onCall(AppResponseInfo responseInfo) {
                if (responseInfo == null) {
                    LogUtil2.logWarn(LOG_TAG, "updateAndMonitorProgress responseInfo is null");
                    // A null response becomes result code -1. That code takes the failure-toast
                    // branch below and is still forwarded to updateListener.
                    responseInfo = new AppResponseInfo(-1);
                }
                int code = responseInfo.getResultCode();
                LogUtil2.logInfo(LOG_TAG, "onCall resultCode=" + code);

                // Result code 7 reopens the mobile network tip instead of showing a toast, but
                // only when a dialog can appear. An Activity context must not be finishing, and
                // any other context needs overlay permission, because setDialogWindowType gives it
                // an overlay window. The dialog is built on the main thread, and updateListener is
                // not called in this branch.
                if (7 == code && (context instanceof Activity ? !((Activity) context).isFinishing() : Settings.canDrawOverlays(context))) {
                    MainThreadUtils2.runOnMainThread(() -> showNetworkTip(context,
                            isAppUpgradeSucc, appInfo, interactionCallback, updateListener));
                    return;
                }

                int toastMessageId;
                // Only codes 0 and 3 count as started: the target version code is recorded and the
                // updating toast is shown. For example, code 3 leads to
                // setUpdatingPackage(versionCode) and update_message_updating, while code 5 or -1
                // shows update_message_update_fail.
                if (code != 0 && 3 != code) {
                    toastMessageId = R.string.update_message_update_fail;
                } else {
                    UpdateSdkImpl.setUpdatingPackage(appInfo.getVersionCode());
                    toastMessageId = R.string.update_message_updating;
                }
                String message = context.getApplicationContext().getString(toastMessageId);
                UpdateSdkImpl.showToastMessage(context.getApplicationContext(), message,
                        isAppUpgradeSucc, interactionCallback);
                // Forwarded after the toast in both branches, with the possibly substituted
                // response.
                if (updateListener != null) {
                    updateListener.onCall(responseInfo);
                }
            }

            @Override
            public void onDownloadFail(AppStatusInfo appStatusInfo) {
                // Each stage stores its own code before forwarding: download start 2003, progress
                // 2004, success 2005, fail 2006, pause 2007, install cancel 2008, waiting 2009;
                // install start 2011, success 2012, fail 2013.
                UpdateSdkImpl.setUpdateStatus(2006);
                LogUtil2.logInfo(LOG_TAG, "onDownloadFail");
                if (updateListener != null) {
                    updateListener.onDownloadFail(appStatusInfo);
                }
            }

            @Override
            public void onDownloadInstallCancel(AppStatusInfo appStatusInfo) {
                LogUtil2.logInfo(LOG_TAG, "onDownloadInstallCancel");
                UpdateSdkImpl.setUpdateStatus(2008);
                if (updateListener != null) {
                    updateListener.onDownloadInstallCancel(appStatusInfo);
                }
            }

            @Override
            public void onDownloadPause(AppStatusInfo appStatusInfo) {
                LogUtil2.logInfo(LOG_TAG, "onDownloadPause");
                UpdateSdkImpl.setUpdateStatus(2007);
                if (updateListener != null) {
                    updateListener.onDownloadPause(appStatusInfo);
                }
            }

            @Override
            public void onDownloadProgress(AppStatusInfo appStatusInfo) {
                // Unlike the other stages, progress is stored and forwarded without a log line.
                UpdateSdkImpl.setUpdateStatus(2004);
                if (updateListener != null) {
                    updateListener.onDownloadProgress(appStatusInfo);
                }
            }

            @Override
            public void onDownloadStart(AppStatusInfo appStatusInfo) {
                LogUtil2.logInfo(LOG_TAG, "onDownloadStart");
                UpdateSdkImpl.setUpdateStatus(2003);
                if (updateListener != null) {
                    updateListener.onDownloadStart(appStatusInfo);
                }
            }

            @Override
            public void onDownloadSuccess(AppStatusInfo appStatusInfo) {
                UpdateSdkImpl.setUpdateStatus(2005);
                LogUtil2.logInfo(LOG_TAG, "onDownloadSuccess");
                if (updateListener != null) {
                    updateListener.onDownloadSuccess(appStatusInfo);
                }
            }

            @Override
            public void onDownloadWaiting(AppStatusInfo appStatusInfo) {
                LogUtil2.logInfo(LOG_TAG, "onDownloadWaiting");
                UpdateSdkImpl.setUpdateStatus(2009);
                if (updateListener != null) {
                    updateListener.onDownloadWaiting(appStatusInfo);
                }
            }

            @Override
            public void onInstallFail(AppStatusInfo appStatusInfo) {
                LogUtil2.logInfo(LOG_TAG, "onInstallFail");
                UpdateSdkImpl.setUpdateStatus(2013);
                if (updateListener != null) {
                    updateListener.onInstallFail(appStatusInfo);
                }
            }

            @Override
            public void onInstallStart(AppStatusInfo appStatusInfo) {
                LogUtil2.logInfo(LOG_TAG, "onInstallStart");
                UpdateSdkImpl.setUpdateStatus(2011);
                if (updateListener != null) {
                    updateListener.onInstallStart(appStatusInfo);
                }
            }

            @Override
            public void onInstallSuccess(AppStatusInfo appStatusInfo) {
                LogUtil2.logInfo(LOG_TAG, "onInstallSuccess");
                UpdateSdkImpl.setUpdateStatus(2012);
                if (updateListener != null) {
                    updateListener.onInstallSuccess(appStatusInfo);
                }
            }

            @Override
            public void onServiceShutdown() {
                LogUtil2.logInfo(LOG_TAG, "onServiceShutdown");
                // Service shutdown stores -1 rather than a 20xx stage code.
                UpdateSdkImpl.setUpdateStatus(-1);
                if (updateListener != null) {
                    updateListener.onServiceShutdown();
                }
            }
        });
    }

    /**
     * Confirm dismisses quietly, reports the click and starts the download with isHaveNetParam
     * true. Cancel dismisses quietly and, when a callback is present, ends the interaction with
     * 3010.
     */
    private static void showNetworkTipDialog(Context context, boolean isAppUpgradeSucc,
            AppInfo2 appInfo, InteractionCallback interactionCallback, UpdateListener updateListener) {
        Dialog dialog = createNetTipDialog(context,
                AppInfoUtils.getDownloadSize(appInfo), new DialogClickListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        // Dismissing through dismissDialog clears the dismiss listener first, so
                        // code 3012 is not reported on top of the click outcome.
                        dismissDialog(dialog);
                        if (interactionCallback != null) {
                            interactionCallback.onNetTipDialogConfirmClick(dialog);
                        }
                        startDownload(context, isAppUpgradeSucc, appInfo, true,
                                interactionCallback, updateListener);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dismissDialog(dialog);
                        if (interactionCallback != null) {
                            interactionCallback.onNetTipDialogCancelClick(dialog);
                            UpdateSdkImpl.endInteraction(interactionCallback, 3010);
                        }
                    }
                });
        // The dialog is already visible here, because createNetTipDialog calls show() before
        // returning.
        if (interactionCallback != null) {
            interactionCallback.onNetTipDialogShow(dialog);
        }
        // Set after showing. It fires only for dismissals that bypass dismissDialog, and then
        // reports code 3012.
        dialog.setOnDismissListener(dialogInterface -> notifyNetTipDialogDismiss(interactionCallback, dialog,
                dialogInterface));
        // A required update makes the warning non-cancelable, so back does not close it and the
        // user has to choose a button.
        dialog.setCancelable(!AppInfoUtils.isNeedUpdate(appInfo));
    }

    /**
     * Runs on the main thread. The weak reference may already be cleared; that case, and any error
     * while setting the drawable, is only logged.
     */
    private static void setIconDrawable(WeakReference reference, Drawable drawable) {
        try {
            if (reference.get() == null) {
                LogUtil2.logError(LOG_TAG, "image view is null");
            } else {
                ((ImageView) reference.get()).setImageDrawable(drawable);
            }
        } catch (Throwable e) {
            LogUtil2.logError(LOG_TAG, "setImageDrawable catch error, " + e);
        }
    }

    /**
     * Runs on a ThreadPool thread through loadIconAsync. A cached network icon is displayed
     * directly and ends the work. Otherwise the app's own icon is posted to the main thread as a
     * placeholder, and then, if a URL exists, the network image is requested for the same view.
     */
    private static void loadAppIcon(String iconUrl, Context context, WeakReference reference) {
        try {
            if (!TextUtils.isEmpty(iconUrl) && ImageLoader2.getInstance(context)
                    .hasCache2(iconUrl, (ImageView) reference.get())) {
                ImageLoader2.getInstance(context).displayImage(iconUrl, (ImageView) reference.get());
                return;
            }

            LogUtil2.logInfo(LOG_TAG, "get app icon");
            Drawable drawable = context.getPackageManager()
                    .getApplicationIcon(context.getApplicationInfo());
            Drawable loadDrawable = drawable;
            if (loadDrawable == null) {
                LogUtil2.logError(LOG_TAG, "get drawable is null");
            } else {
                MainThreadUtils2.runOnMainThread(() -> setIconDrawable(reference,
                                loadDrawable));
            }
        } catch (Throwable e) {
            LogUtil2.logError(LOG_TAG, "load icon error " + e);
        }

        // Outside the try, so the network request still runs after a failure while getting the
        // local icon. A cleared reference passes null as the target view.
        if (!TextUtils.isEmpty(iconUrl)) {
            LogUtil2.logInfo(LOG_TAG, "get network app icon");
            ImageLoader2.getInstance(context)
                    .displayImage(iconUrl, (ImageView) reference.get());
        }
    }

    /**
     * Called from the network tip's OnDismissListener, so only for dismissals that bypass
     * dismissDialog. With no callback nothing is reported.
     */
    private static void notifyNetTipDialogDismiss(InteractionCallback interactionCallback,
            Dialog dialog, DialogInterface dialogInterface) {
        if (interactionCallback != null) {
            interactionCallback.onNetTipDialogDismiss(dialog);
            UpdateSdkImpl.endInteraction(interactionCallback, 3012);
        }
    }

    /**
     * Moves icon loading off the calling thread. The ImageView is held only weakly, so a pending
     * task does not keep a closed dialog's view reachable.
     */
    private static void loadIconAsync(final Context context, final String iconUrl,
            WeakReference<ImageView> iconImageViewReference) {
        ThreadPool.execute(() -> loadAppIcon(iconUrl, context, iconImageViewReference));
    }

    /**
     * Both builders call this before show(). An Activity context keeps the normal application
     * window; any other context gets TYPE_APPLICATION_OVERLAY, which needs the overlay permission
     * that startDownload checks with Settings.canDrawOverlays.
     */
    private static void setDialogWindowType(Context context, Dialog dialog) {
        if (context instanceof Activity) {
            LogUtil2.logInfo(LOG_TAG, "context type is activity");
        } else {
            // 非Activity上下文时以悬浮窗类型显示
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
    }

    /**
     * Inserts the size text from CommonUtils2.formatFileSize into app_package_dialog_tip. The
     * buttons are rewired after show(), which replaces AlertDialog's own click handling, so a
     * click no longer dismisses the dialog automatically. Dismissal is left to the
     * DialogClickListener.
     */
    private static Dialog createNetTipDialog(Context context, long size, DialogClickListener dialogClickListener) {
        Context appContext = context.getApplicationContext();
        String negative = appContext.getString(R.string.app_download_cancel);
        String positive = appContext.getString(R.string.app_download_continue);
        String title = appContext.getString(R.string.mobile_network_remind_title);
        String format = String.format(appContext.getString(R.string.app_package_dialog_tip),
                CommonUtils2.formatFileSize(context, size));

        // 系统对话框主题资源ID
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, 33947691);
        builder.setTitle(title);
        builder.setMessage(format);
        // Null listeners only make the buttons appear; the real handlers are attached after
        // show().
        builder.setNegativeButton(negative, null);
        builder.setPositiveButton(positive, null);
        AlertDialog dialog = builder.create();
        setDialogWindowType(context, dialog);
        dialog.show();

        // Read after show(), because AlertDialog creates its Button views only when the dialog is
        // created.
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Matches the clicked view by identity. A null DialogClickListener makes both
                // buttons do nothing.
                if (positiveButton == v && dialogClickListener != null) {
                    dialogClickListener.onPositiveClick(dialog);
                } else if (negativeButton == v && dialogClickListener != null) {
                    dialogClickListener.onNegativeClick(dialog);
                }
            }
        };

        // Guards a button the dialog did not create. setAllCaps(false) keeps the labels in their
        // resource casing.
        if (negativeButton != null) {
            negativeButton.setAllCaps(false);
            negativeButton.setOnClickListener(debouncedClickListener);
        }
        if (positiveButton != null) {
            positiveButton.setAllCaps(false);
            positiveButton.setOnClickListener(debouncedClickListener);
        }

        return dialog;
    }

    /**
     * Handlers for the two buttons of the dialogs built here. Each receives the dialog so it can
     * close it, since the rewired buttons do not dismiss on their own.
     */
    public interface DialogClickListener {
        void onPositiveClick(Dialog dialog);

        void onNegativeClick(Dialog dialog);
    }

    /**
     * 创建更新对话框
     *
     * @param context            应用的上下文
     * @param appInfo            应用信息
     * @param isAppUpgradeSucc 升级SDK中各功能模块是否正常使用，false:使用异常，true:使用正常
     * @param interactionCallback    升级SDK对外提供的交互接口
     * @param updateListener     异步任务状态
     * @return 返回对话框
     */
    public static Dialog createUpdateDialog(Context context, AppInfo2 appInfo,
            boolean isAppUpgradeSucc, InteractionCallback interactionCallback,
            UpdateListener updateListener) {
        // Builds the prompt text, shows the dialog through buildRemindDialog and wires its
        // callbacks. The returned dialog is already visible.
        Context appContext = context.getApplicationContext();
        String cancel = appContext.getString(R.string.update_btn_cancel);
        String updateBtnText = appContext.getString(R.string.update_btn_notify_update);
        String title = appContext.getString(R.string.update_new_version_found);
        // With getInAppMarket the confirm label is update_btn_go_to_update and the button opens
        // the market. Otherwise the label is update_btn_notify_update and the button starts a
        // download. The same label is then inserted into the matching download tip.
        String positiveText =
                appInfo.getInAppMarket() ? appContext.getString(R.string.update_btn_go_to_update)
                        : updateBtnText;
        String appName = appInfo.getAppName();
        String updateAppVerName = appContext.getString(R.string.update_app_version) +
                "\uff1a" + appInfo.getVersionName();
        SpannableStringBuilder formatSizeDesc = new SpannableStringBuilder();
        // Only the size label passes through wrapUnicodeForRtl; the size value from AppInfoUtils
        // is appended unchanged.
        formatSizeDesc.append(CommonUtils2.wrapUnicodeForRtl(appContext,
                appContext.getString(R.string.update_app_size) + "\uff1a"));
        formatSizeDesc.append(AppInfoUtils.getSizeDescription(appContext, appInfo));
        // The network icon is skipped when getWarnForIcon is set or the address is empty. A null
        // URL makes loadAppIcon show only the app's own icon.
        String iconUrl = (appInfo.getWarnForIcon() || TextUtils.isEmpty(appInfo.getIconAddr())) ? null : appInfo.getIconAddr();
        String releaseNote = TextUtils.isEmpty(appInfo.getDesc()) ? ""
                : appInfo.getDesc();
        String downloadTip = !appInfo.getInAppMarket()
                ? appContext.getString(R.string.update_dialog_download_tip, positiveText)
                : appContext.getString(R.string.update_dialog_tip, positiveText);

        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                if (interactionCallback != null) {
                    interactionCallback.onUpdateDialogConfirmClick(dialog);
                }
                // On the market path, a failure keeps the dialog open with a failure toast and
                // code 3008, so the user can try again or cancel. On success the dialog is
                // dismissed and, when a callback is present, onAppStorePageStart is reported with
                // code 3007.
                boolean isInAppMarket = appInfo.getInAppMarket();
                LogUtil2.logInfo(LOG_TAG, "inAppMarket=" + isInAppMarket);
                if (isInAppMarket) {
                    boolean isSuccess = CommonUtils2.tryOpenMarketDetail(context,
                            appInfo.getPkgName(), appName, appInfo.getPkgChannel());
                    if (!isSuccess) {
                        LogUtil2.logWarn(LOG_TAG, "failed to skip app market");
                        String message = appContext.getString(R.string.update_message_update_fail);
                        UpdateSdkImpl.showToastMessage(appContext, message,
                                isAppUpgradeSucc, interactionCallback);
                        UpdateSdkImpl.endInteraction(interactionCallback, 3008);
                    } else {
                        LogUtil2.logInfo(LOG_TAG, "successfully skip app market");
                        dismissDialog(dialog);
                        if (interactionCallback != null) {
                            interactionCallback.onAppStorePageStart();
                            UpdateSdkImpl.endInteraction(interactionCallback, 3007);
                        }
                    }
                } else {
                    // On the download path, network type 0 shows the no-connection toast, closes
                    // the dialog and ends with 3003. Any other type closes the dialog; a mobile
                    // network then goes through the data warning, and other networks go straight
                    // to startDownload with isHaveNetParam false.
                    int networkType = NetworkUtils2.getNetworkType(appContext);
                    if (networkType == 0) {
                        String message = appContext.getString(R.string.app_list_net_not_connect_des);
                        UpdateSdkImpl.showToastMessage(appContext, message,
                                isAppUpgradeSucc, interactionCallback);
                        dismissDialog(dialog);
                        UpdateSdkImpl.endInteraction(interactionCallback, 3003);
                    } else {
                        boolean isShowNetTip = NetworkUtils2.isMobileNetwork(networkType);
                        // Closed quietly before the next dialog or the download starts, so code
                        // 3011 is not reported for this close.
                        dismissDialog(dialog);
                        if (isShowNetTip) {
                            showNetworkTip(context, isAppUpgradeSucc, appInfo, interactionCallback,
                                    updateListener);
                        } else {
                            startDownload(context, isAppUpgradeSucc, appInfo, false,
                                    interactionCallback, updateListener);
                        }
                    }
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                // Cancel dismisses quietly and then, when a callback is present, reports the click
                // and ends with 3009.
                dismissDialog(dialog);
                if (interactionCallback != null) {
                    interactionCallback.onUpdateDialogCancelClick(dialog);
                    UpdateSdkImpl.endInteraction(interactionCallback, 3009);
                }
            }
        };

        // isNeedUpdate picks the theme, whether a cancel button exists and whether the dialog is
        // cancelable. A required update therefore offers only the confirm button and does not
        // close on back.
        boolean isNeedUpdate = AppInfoUtils.isNeedUpdate(appInfo);
        Dialog dialog = buildRemindDialog(context, isNeedUpdate, title, appName, formatSizeDesc,
                updateAppVerName, iconUrl, releaseNote, positiveText, cancel, downloadTip, dialogClickListener);
        if (interactionCallback != null) {
            interactionCallback.onUpdateDialogShow(dialog);
        }
        // The loading flag is cleared only after the dialog has been shown.
        UpdateSdkImpl.setLoading(false);
        dialog.setCancelable(!isNeedUpdate);
        // Set after showing. It reports 3011 only for dismissals that bypass dismissDialog.
        dialog.setOnDismissListener(dialogInterface -> notifyUpdateDialogDismiss(interactionCallback,
                dialog, dialogInterface));
        return dialog;
    }

    /**
     * Shows the update layout inside an AlertDialog, fills in its views and rewires the buttons
     * the same way createNetTipDialog does. The theme ID depends on isNeedUpdate.
     */
    private static AlertDialog buildRemindDialog(Context context, boolean isNeedUpdate,
            String updateTitle, String appName, CharSequence formatSizeDesc, CharSequence updateAppVerName,
            String iconUrl, String releaseNote, String positiveText, String cancel, String downloadTip,
            DialogClickListener dialogClickListener) {
        Context appContext = context.getApplicationContext();
        // 系统对话框主题资源ID
        int themeId = isNeedUpdate ? 33947691 : 33948078;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        builder.setView(R.layout.update_sdk_layout_update_remind);
        // A required update gets no negative button.
        if (!isNeedUpdate) {
            builder.setNegativeButton(cancel, null);
        }
        builder.setPositiveButton(positiveText, null);

        AlertDialog dialog = builder.create();
        // The window type must be set before show().
        setDialogWindowType(context, dialog);
        dialog.show();

        // The layout views exist only after show(). A missing view or any other error here is
        // logged, and the dialog is still returned with its buttons wired.
        try {
            View layout = dialog.getWindow().getDecorView();
            TextView message = layout.findViewById(R.id.tv_message);
            TextView download_tip = layout.findViewById(R.id.tv_download_tip);
            ImageView icon = layout.findViewById(R.id.iv_update_app_icon);
            TextView dialogTitleTv = layout.findViewById(R.id.tv_dialog_title);
            TextView contentTitleTv = layout.findViewById(R.id.tv_content_title);
            TextView updateAppVerNameTv = layout.findViewById(R.id.tv_app_version);
            TextView updateAppSizeTv = layout.findViewById(R.id.tv_app_info);
            message.setText(TextUtils.isEmpty(releaseNote) ? "" : releaseNote);

            // An empty tip hides its row instead of leaving a blank line.
            if (TextUtils.isEmpty(downloadTip)) {
                download_tip.setVisibility(View.GONE);
            } else {
                download_tip.setVisibility(View.VISIBLE);
                download_tip.setText(downloadTip);
            }

            dialogTitleTv.setText(TextUtils.isEmpty(appName) ? "" : appName);
            contentTitleTv.setText(TextUtils.isEmpty(updateTitle) ? "" : updateTitle);
            updateAppVerNameTv.setText(TextUtils.isEmpty(updateAppVerName) ? "" : updateAppVerName);
            updateAppSizeTv.setText(TextUtils.isEmpty(formatSizeDesc) ? "" : formatSizeDesc);

            // The icon corners are rounded with a 12 dp radius, converted to pixels for the
            // device.
            CommonUtils2.setRoundCorner(icon,
                    (int) CommonUtils2.dpToPx(appContext, 12.0F));
            // The icon is loaded off the main thread. The weak reference lets the view be released
            // if the dialog closes first.
            loadIconAsync(appContext, iconUrl, new WeakReference<>(icon));
        } catch (Exception e) {
            LogUtil2.logError(LOG_TAG, "set dialog view error " + e);
        }

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Without a DialogClickListener both buttons do nothing.
                if (dialogClickListener == null) {
                    return;
                }
                if (negativeButton == v) {
                    dialogClickListener.onNegativeClick(dialog);
                } else if (positiveButton == v) {
                    dialogClickListener.onPositiveClick(dialog);
                }
            }
        };

        if (negativeButton != null) {
            negativeButton.setAllCaps(false);
            negativeButton.setOnClickListener(clickListener);
        }
        if (positiveButton != null) {
            positiveButton.setAllCaps(false);
            positiveButton.setOnClickListener(clickListener);
        }

        return dialog;
    }
}
