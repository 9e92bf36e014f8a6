/*
 * Builds and shows the home screen's business dialogs on top of CustomDialog.Builder: update and
 * install prompts, agreement and privacy-change notices, device discovery and rebinding, restart,
 * PIN, date, NPS, score-guide and country-check dialogs. Each show or build method inflates a
 * layout, fills in texts or clickable spans, and wires each button to a public static on…Click
 * handler. It then either shows the dialog or returns it unshown for the caller to show. The
 * handlers forward to the caller's listener, write preferences, report analytics through HAUtil or
 * start activities through IntentHelper. Two static fields carry state between calls:
 * dialogShowing, raised by the device dialogs and cleared by their buttons and dismiss listeners,
 * and forceUpdateLink, refreshed when the force-update dialog is built and read when its button is
 * pressed.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.AgreementDetailActivity;
import com.hihonor.magichome.activity.DownloadAppDetailActivity;
import com.hihonor.magichome.activity.PersonalSvrDescActivity;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.GetPinActivity;
import com.hihonor.magichome.adddevice.WatchSelectFamilyActivity;
import com.hihonor.magichome.amsManager.AmsManager;
import com.hihonor.magichome.appupdate.AppCheckUpdateActivity;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.AppUpdateDownloadManager;
import com.hihonor.magichome.appupdate.app.UserActionInfoManager;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.DownloadInfo;
import com.hihonor.magichome.appupdate.app.model.UserActionInfo;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.bumptech.glide.Glide;
import com.hihonor.magichome.login.CountryCheckDialogListener;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.nps.NpsDialogFragment;
import com.hihonor.magichome.operation.jumpplugin.BottomDeviceBean;
import com.hihonor.magichome.operation.jumpplugin.DeviceListDialogFragment;
import com.hihonor.magichome.operation.magichome.DevicePurchaseHelper;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.rn.activities.CoinReactActivity;
import com.hihonor.magichome.route.activity.SchemeFilterActivity;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwedittext.widget.HnPinEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 首页主界面弹出的一些业务相关的对话框
 */
public class BusinessDialogUtil {
    private static final String TAG = "BusinessDialogUtil";

    /**
     * Set to true right after showMagicLinkDialog, showNetDeviceConnectedDialog or
     * showMagicLinkDialogFull shows its dialog, and cleared by those dialogs' buttons and dismiss
     * listeners. The buttons clear it before they dismiss. A dismiss listener that still sees true
     * therefore knows the dialog closed some other way, and onFoundDeviceDialogDismiss reports its
     * cancel event only in that case. It is a single static, so all three dialogs share one value
     * rather than keeping one each.
     */
    public static boolean dialogShowing;

    /**
     * Last link fetched by showDorneRoForceUpdateDialog. It is empty until that method first
     * runs.
     */
    public static String forceUpdateLink = "";

    /**
     * Shows a non-cancelable dialog with vertically stacked buttons and routes clicks to
     * onRegionNotSupportNegativeClick and onRegionNotSupportConfirmClick. With a null
     * negativeListener the negative button just dismisses. With a null confirmListener the
     * positive handler only logs. showAccountRegionDialog uses this dialog, with login as the
     * confirm action and app exit as the negative action.
     */
    public static void showVerticalButtonDialog(@NonNull Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String message, String negativeStr, String positiveStr) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.VERTICAL_BTN).setMessage(message).setCancelable(false)
            .setUseDefaultClickListener(true).setNegativeButton(
                negativeStr, (dialog1, which) -> onRegionNotSupportNegativeClick(negativeListener, dialog1, which))
            .setPositiveButton(positiveStr, (dialog1, which) -> onRegionNotSupportConfirmClick(confirmListener,
                dialog1, which));
        builder.create3().show();
    }

    /**
     * Logs, then calls onConfirm only when a listener was given. This handler does not dismiss the
     * dialog itself.
     */
    public static void onRegionNotSupportConfirmClick(
            ConfirmListener confirmListener, DialogInterface dialog1, int which) {
        LogUtil.info(TAG, "showRegionNotSupportDialog confirmListener");
        if (confirmListener == null) {
            return;
        }
        confirmListener.onConfirm();
    }

    /**
     * With no listener the dialog is dismissed here. With a listener, onNegative is called instead
     * and the dialog is not dismissed in this handler.
     */
    public static void onRegionNotSupportNegativeClick(
            NegativeListener negativeListener, DialogInterface dialog1, int which) {
        LogUtil.info(TAG, "showRegionNotSupportDialog negativeListener");
        if (negativeListener == null) {
            dialog1.dismiss();
            return;
        }
        negativeListener.onNegative();
    }

    /**
     * Shared handler for buttons that only close their dialog, for example the single button in
     * showUnderAgeProtectionDialog.
     */
    public static void onDismissButtonClick(DialogInterface dialog1, int which) {
        dialog1.dismiss();
    }

    /**
     * Shows a non-cancelable one-button dialog whose body is the custom_dialog_text_picture
     * layout, with message written into its message view. The button is handled by
     * onPictureDialogPositiveClick.
     */
    public static void showTextPictureDialog(@NonNull Context context, ConfirmListener confirmListener, String message,
            String positiveStr) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View picTextView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_text_picture, null);
        TextView textInfo = picTextView.findViewById(R.id.message);
        textInfo.setText(message);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON).setCustomView(picTextView).setCancelable(false)
            .setUseDefaultClickListener(true).setPositiveButton(
                positiveStr, (dialog, which) -> onPictureDialogPositiveClick(confirmListener, dialog, which));
        builder.create3().show();
    }

    public static void onPictureDialogPositiveClick(
            ConfirmListener confirmListener, DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showTextPictureDialog PositiveButton");
        if (confirmListener == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Clears the restart-dialog flag in AwarenessServiceManager only when isClickBtn is true.
     * showRestartDialog passes false, so for its dialogs this cancel handler changes no state.
     */
    public static void onRestartCancelClick(boolean isClickBtn, DialogInterface dialog, int which) {
        if (isClickBtn) {
            AwarenessServiceManager.setRestartDialogShown(false);
        }
    }

    /**
     * When isClickBtn is true, both the AI-engine flag and the restart-dialog flag in
     * AwarenessServiceManager are set to false first. Nothing in this process runs after
     * System.exit below, so these writes must come before it.
     */
    public static void onRestartConfirmClick(boolean isClickBtn, DialogInterface dialog, int which) {
        if (isClickBtn) {
            AwarenessServiceManager.setAiEngineDialogShown(false);
            AwarenessServiceManager.setRestartDialogShown(false);
        }
        LogUtil.info(TAG, "showRestartDialog positiveBtn start");
        // makeRestartActivityTask builds an intent for the package's launch component, with flags
        // that clear the existing task so the launcher activity starts again as its root. That
        // intent is started before System.exit(0) ends the current process.
        Intent intent = Intent.makeRestartActivityTask(HonorApplication.getAppContext()
            .getPackageManager()
            .getLaunchIntentForPackage(HonorApplication.getAppContext().getPackageName())
            .getComponent());
        IntentHelper.startActivitySafe(HonorApplication.getAppContext(), intent, TAG);
        System.exit(0);
        LogUtil.info(TAG, "showRestartDialog positiveBtn end");
    }

    /**
     * Builds, without showing, a two-button restart prompt whose text is the string resource
     * dialogContent. The layout is inflated and the strings are resolved through the application
     * context, while the builder itself uses the given context. isClickBtn is captured by both
     * button lambdas and decides whether the AwarenessServiceManager flags are touched.
     */
    public static CustomDialog buildRestartDialog(Context context, int dialogContent, boolean isClickBtn) {
        LogUtil.info(TAG, "showRestartDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View view = LayoutInflater.from(HonorApplication.getAppContext())
            .inflate(R.layout.scene_not_support_dialog_content, null);
        HwTextView sceneDialogMessage = view.findViewById(R.id.scene_dialog_message);
        sceneDialogMessage.setText(HonorApplication.getAppContext().getString(dialogContent));
        builder.setStyle(CustomDialog.STYLE.TEXT_BUTTON)
            .setNegativeButton(HonorApplication.getAppContext().getText(R.string.cancel),
                (dialog, which) -> onRestartCancelClick(isClickBtn, dialog, which))
            .setPositiveButton(HonorApplication.getAppContext().getText(R.string.restart_now),
                (dialog, which) -> onRestartConfirmClick(isClickBtn, dialog, which));
        builder.setCustomView(view);
        return builder.create3();
    }

    /**
     * A one-button message dialog; the button only closes it. Returned unshown.
     */
    public static CustomDialog createMessageDialog(Activity activity, int msgId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON).setMessage(activity.getString(msgId))
            .setPositiveButton(R.string.known, (dialog, which) -> dialog.dismiss());
        return builder.create3();
    }

    /**
     * Tells a visitor (child) account that the named function is not open to it; the button only
     * closes the dialog.
     */
    public static void showVisitorDialog(Context context, String function) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
            .setMessage(context.getString(R.string.visitor_function_not_open, function))
            .setPositiveButton(R.string.known, (dialog, which) -> dialog.dismiss());
        builder.create3().show();
    }

    /**
     * Despite its name, this only builds the dialog, and the caller must call show(). It passes
     * isClickBtn false, so neither button changes the AwarenessServiceManager flags.
     */
    public static CustomDialog showRestartDialog(Context context, int dialogContent) {
        return buildRestartDialog(context, dialogContent, false);
    }

    /**
     * Builds, without showing, the scene-not-supported dialog with no finish callback;
     * buildSceneNotSupportDialog describes the buttons.
     */
    public static CustomDialog showSceneNotSupportDialog(Context context, String message, boolean isUpdateService,
            boolean updateLater, Runnable runnable) {
        return buildSceneNotSupportDialog(context, message, isUpdateService, updateLater, runnable, null);
    }

    /**
     * Returns null for a null context, otherwise an unshown two-button dialog. updateLater only
     * changes the negative label, from cancel to update_later. isUpdateService changes what the
     * cancel handler records and the analytics value. finishCallback receives false on every exit:
     * the cancel button, the update button, and a back or outside cancel. It therefore signals
     * that the dialog finished, not which choice was made.
     */
    public static CustomDialog buildSceneNotSupportDialog(Context context, String message, boolean isUpdateService,
            boolean updateLater, Runnable runnable,
            final CreateWidgetDialogManager.Callback<Boolean> finishCallback) {
        if (context == null) {
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.scene_not_support_dialog_content, null);
        HwTextView sceneDialogMessage = view.findViewById(R.id.scene_dialog_message);
        sceneDialogMessage.setText(message);
        builder.setStyle(CustomDialog.STYLE.TEXT_BUTTON)
            .setNegativeButton(updateLater ? R.string.update_later : R.string.cancel,
                (dialog, which) -> onSceneDialogCancelClick(
                    isUpdateService, context, runnable, finishCallback, dialog, which))
            .setPositiveButton(R.string.update_now,
                (dialog, which) -> onSceneDialogConfirmClick(context, isUpdateService, finishCallback, dialog, which))
            .setOnCancelListener(dialog -> onSceneDialogCancel(finishCallback, dialog));
        builder.setCustomView(view);
        return builder.create3();
    }

    /**
     * Runs in this order: save the cancel time (only in the service-update case), report the
     * event, run runnable, call finishCallback. The event's extra value is "0" when
     * isUpdateService is true and "1" otherwise. A null runnable or callback is skipped.
     */
    public static void onSceneDialogCancelClick(boolean isUpdateService, Context context, Runnable runnable,
            CreateWidgetDialogManager.Callback finishCallback, DialogInterface dialog, int which) {
        if (isUpdateService) {
            PrefManager.putLongPref(context, PrefType.PREF_UPDATE_SCENE_SERVICE_CLICK_CANCEL_TIME,
                System.currentTimeMillis());
        }
        HAUtil.reportEvent("030000214", "scene_service_dlg_cancel",
            isUpdateService ? "0" : "1");
        if (runnable != null) {
            runnable.run();
        }
        if (finishCallback != null) {
            finishCallback.onResult(false);
        }
    }

    /**
     * Opens AppCheckUpdateActivity without the toUpdate extra (navigateToAppUpdate would add it).
     * It reports the confirm event with the same "0"/"1" value as the cancel path, then gives
     * finishCallback false.
     */
    public static void onSceneDialogConfirmClick(Context context, boolean isUpdateService,
            CreateWidgetDialogManager.Callback finishCallback, DialogInterface dialog1, int which) {
        startAppCheckUpdateActivity(context);
        HAUtil.reportEvent("030000215", "scene_service_dlg_confirm",
            isUpdateService ? "0" : "1");
        if (finishCallback != null) {
            finishCallback.onResult(false);
        }
    }

    /**
     * A back or outside cancel records no timestamp and sends no analytics; it only notifies
     * finishCallback with false.
     */
    public static void onSceneDialogCancel(CreateWidgetDialogManager.Callback finishCallback, DialogInterface dialog) {
        if (finishCallback != null) {
            finishCallback.onResult(false);
        }
    }

    /**
     * Returns silently for a null context. The link is copied into the static forceUpdateLink when
     * the dialog is built and read again in onDorneRoUpdateNowClick when the button is pressed. If
     * this method runs again while an earlier dialog is still open, both dialogs open the newer
     * link.
     */
    public static void showDorneRoForceUpdateDialog(Context context) {
        if (context == null) {
            return;
        }
        forceUpdateLink = OperationalCloudUtils.getForceUpdateLink();
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.scene_not_support_dialog_content, null);
        HwTextView sceneDialogMessage = view.findViewById(R.id.scene_dialog_message);
        sceneDialogMessage.setText(R.string.dorneRo_force_update);
        builder.setStyle(CustomDialog.STYLE.TEXT_BUTTON)
            .setNegativeButton(R.string.update_later, (dialog, which) -> onDorneRoUpdateLaterClick(dialog, which))
            .setPositiveButton(R.string.update_now,
                (dialog, which) -> onDorneRoUpdateNowClick(context, dialog, which));
        builder.setCustomView(view);
        CustomDialog customDialog = builder.create3();
        // The dialog is shown only if create3 returned one.
        if (customDialog != null) {
            customDialog.show();
        }
    }

    public static void onDorneRoUpdateLaterClick(DialogInterface dialog, int which) {}

    public static void onDorneRoUpdateNowClick(Context context, DialogInterface dialog, int which) {
        AppUtil.openUri(context, forceUpdateLink, TAG);
    }

    /**
     * Shows and returns a security-alert dialog with the version-remind text and the update-now
     * text joined by a newline. Two separate AppDownloadManager flags are used. isForceUpdate is
     * read once here and captured by both buttons for analytics and routing. isMandatoryUpdate
     * decides whether back or an outside touch can cancel.
     */
    public static CustomDialog showAppNotSupportDialog(@NonNull Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT).setTitle(R.string.not_support_tips);
        LayoutInflater inflater = LayoutInflater.from(context);
        View updateRemindView = inflater.inflate(R.layout.update_version_remind_dialog, null);
        TextView remind = updateRemindView.findViewById(R.id.new_version_app_name);
        remind.setText(
            context.getString(R.string.version_update_remind_tips) + "\n" + context.getString(
                R.string.update_now_remind_content));
        builder.setCustomView(updateRemindView);
        // forceUpdate is fixed at build time, so a change in AppDownloadManager while the dialog
        // is open does not affect its buttons.
        boolean forceUpdate = AppDownloadManager.getInstance(context).isForceUpdate();
        builder.setNegativeButton(
            R.string.security_prompt_btn_cancel, (dialog, which) -> onNotSupportCancelClick(forceUpdate, dialog,
                which)).setUseDefaultClickListener(false).setPositiveButton(
            R.string.update_now, (dialog, which) -> onNotSupportUpdateClick(forceUpdate, context, dialog, which));
        CustomDialog customDialog = builder.create3();
        customDialog.setCancelable(!AppDownloadManager.getInstance(context).isMandatoryUpdate());
        customDialog.show();
        return customDialog;
    }

    /**
     * Reports the cancel event with third value "1" and last value "1" for a force update, "0"
     * otherwise, then dismisses.
     */
    public static void onNotSupportCancelClick(boolean forceUpdate, DialogInterface dialog, int which) {
        if (forceUpdate) {
            HAUtil.reportEventForced("030000103", "update_dlg_cancel", "1", "1");
        } else {
            HAUtil.reportEventForced("030000103", "update_dlg_cancel", "1", "0");
        }
        dialog.dismiss();
    }

    /**
     * After reporting, goes to the market app only when a newer market version exists, this is not
     * a force update and context is an Activity. In every other case, including a non-Activity
     * context, it opens the in-app update page with the toUpdate extra. This handler does not
     * dismiss the dialog itself.
     */
    public static void onNotSupportUpdateClick(boolean forceUpdate, Context context, DialogInterface dialog, int which) {
        if (forceUpdate) {
            HAUtil.reportEventForced("030000104", "update_dlg_confirm", "1", "1");
        } else {
            HAUtil.reportEventForced("030000104", "update_dlg_confirm", "1", "0");
        }
        if (AppDownloadManager.getInstance(context).hasNewerMarketVersion() && !forceUpdate) {
            if (context instanceof Activity) {
                AppCheckUpdateManager.getInstance().gotoMarketApp((Activity) context);
            } else {
                navigateToAppUpdate(context);
            }
        } else {
            navigateToAppUpdate(context);
        }
    }

    /**
     * Despite its name, this only builds and returns the loading dialog; it does not show it. It
     * uses the DOWNLOAD style with a message view, clears the key listener and turns off
     * outside-touch cancel, then applies DensityUtils window attributes. getWindow() is used
     * without a null check, so create3 must return a dialog that has a window.
     */
    public static CustomDialog showLoadingDialog(@NonNull Context context, int msgId) {
        View customView = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null);
        HwTextView loadingTv = customView.findViewById(R.id.load_dialog_msg);
        loadingTv.setText(msgId);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.DOWNLOAD).setCustomView(customView);
        builder.setOnKeyListener(null);
        builder.setCanceledOnTouchOutside(false);
        CustomDialog customDialog = builder.create3();
        WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();
        customDialog.getWindow().setAttributes(lp);
        DensityUtils.setDialogAttributes(customDialog.getWindow(), context);
        return customDialog;
    }

    /**
     * Passes no confirm listener, so the update button follows the default routing in
     * onUpdateConfirmClick.
     */
    public static CustomDialog showUpdateTipsDialog(@NonNull Context context, AppUpdateInfo appUpdateInfo) {
        return showUpdateTipsDialogWithListener(context, appUpdateInfo, null);
    }

    /**
     * Returns null for a null context or a null appUpdateInfo. It also returns null when the
     * update is not mandatory and the package URL is already in the app download queue, so an
     * optional prompt does not appear during a download. Otherwise the dialog is built and
     * returned unshown.
     */
    public static CustomDialog showUpdateTipsDialogWithListener(@NonNull Context context, final AppUpdateInfo appUpdateInfo,
            DialogInterface.OnClickListener confirmListener) {
        if (context == null) {
            LogUtil.info(TAG, "showUpdateTipsDialog context null");
            return null;
        }
        if (appUpdateInfo == null) {
            LogUtil.info(TAG, "showUpdateTipsDialog AppUpdateInfo null");
            return null;
        }
        // A mandatory update skips the download-queue check and always builds the prompt.
        if (!AppDownloadManager.getInstance(context).isMandatoryUpdate()) {
            boolean isInDownloadQueue = AppUpdateDownloadManager.getInstance(context)
                .isDownloading(appUpdateInfo.getUpdatePackageUrl(), AppUpdateDownloadManager.DownloadType.APP);
            if (isInDownloadQueue) {
                return null;
            }
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT).setTitle(R.string.check_update_new_discovery);
        LayoutInflater inflater = LayoutInflater.from(context);
        View updateTipsView = inflater.inflate(R.layout.update_new_version_dialog, null);
        TextView newAppName = updateTipsView.findViewById(R.id.new_version_app_name);
        TextView newAppVersion = updateTipsView.findViewById(R.id.new_version_app_version);
        TextView newAppSize = updateTipsView.findViewById(R.id.new_version_app_size);
        HwTextView newAppDetail = updateTipsView.findViewById(R.id.new_version_app_detail);
        newAppName.setText(appUpdateInfo.getAppName());
        newAppVersion.setText(appUpdateInfo.getUpdateVersionNum());
        newAppSize.setText(appUpdateInfo.getSizeStr());
        // A null or empty update log becomes "", so the detail text is then just a newline
        // followed by the update_now_tips footer.
        String updateLog = StringUtil.isNullOrEmpty(appUpdateInfo.getUpdateLog()) ? ""
            : appUpdateInfo.getUpdateLog();
        String footer = context.getString(R.string.update_now_tips);
        newAppDetail.setText(updateLog + "\n" + footer);
        builder.setCustomView(updateTipsView);
        // A mandatory update replaces "update later" with "exit", which quits the app, and turns
        // off the builder's default click listener. An optional update records an ignore time when
        // "later" is pressed. The same mandatory value is captured by the confirm handler for its
        // analytics.
        boolean mandatory = AppDownloadManager.getInstance(context).isMandatoryUpdate();
        if (mandatory) {
            builder.setNegativeButton(R.string.update_exit, (dialog, which) -> onUpdateExitClick(dialog, which))
                .setUseDefaultClickListener(false);
        } else {
            builder.setNegativeButton(R.string.update_later,
                (dialog, which) -> onUpdateLaterClick(context, dialog, which));
        }
        builder.setPositiveButton(R.string.update_now, (dialog, which) -> onUpdateConfirmClick(mandatory,
            confirmListener, context, dialog, which));
        CustomDialog customDialog = builder.create3();
        // Runs once, after the detail text is first laid out. It sets the dialog height to four
        // fifths of SysUtil.getScreenDimension(context, false), multiplying before dividing in int
        // arithmetic (2340 * 4 / 5 = 1872). It then removes itself, so later layouts do not resize
        // the dialog again.
        newAppDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                customDialog.setDialogHeight(SysUtil.getScreenDimension(context, false) * 4 / 5);
                newAppDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Mandatory updates cannot be cancelled with back or an outside touch.
        customDialog.setCancelable(!AppDownloadManager.getInstance(context).isMandatoryUpdate());
        return customDialog;
    }

    /**
     * Reports the cancel event with values "0" and "1" before exiting the app through
     * HonorApplication.
     */
    public static void onUpdateExitClick(DialogInterface dialog, int which) {
        // 强制更新时，点击退出，退出程序
        HAUtil.reportEventForced("030000103", "update_dlg_cancel", "0", "1");
        HonorApplication.getInstance().exitApp();
    }

    /**
     * Records an ignore time of type IGNORE_FOR_HOME, then reports the cancel event with values
     * "0" and "0". The app keeps running.
     */
    public static void onUpdateLaterClick(Context context, DialogInterface dialog, int which) {
        UserActionInfoManager.getInstance(context).recordIgnoreTime(UserActionInfo.IgnoreType.IGNORE_FOR_HOME);
        HAUtil.reportEventForced("030000103", "update_dlg_cancel", "0", "0");
    }

    /**
     * Reports confirm with last value "1" when mandatory and "0" otherwise. A caller-supplied
     * confirmListener replaces the routing entirely. Without one, routing follows
     * onNotSupportUpdateClick, except that isForceUpdate is read now rather than at build time.
     * The market app is used only when there is a newer market version, no force update and an
     * Activity context; otherwise the in-app update page opens with the toUpdate extra.
     */
    public static void onUpdateConfirmClick(boolean mandatory, DialogInterface.OnClickListener confirmListener, Context context, DialogInterface dialog1, int which) {
        if (mandatory) {
            HAUtil.reportEventForced("030000104", "update_dlg_confirm", "0", "1");
        } else {
            HAUtil.reportEventForced("030000104", "update_dlg_confirm", "0", "0");
        }
        if (confirmListener != null) {
            confirmListener.onClick(dialog1, which);
        } else if (AppDownloadManager.getInstance(context).hasNewerMarketVersion()
                && !AppDownloadManager.getInstance(context).isForceUpdate()) {
            if (context instanceof Activity) {
                AppCheckUpdateManager.getInstance().gotoMarketApp((Activity) context);
            } else {
                navigateToAppUpdate(context);
            }
        } else {
            navigateToAppUpdate(context);
        }
    }

    /**
     * 用户协议与隐私声明弹窗
     *
     * @param context 上下文
     * @param nickName 欢迎语中显示的名称
     * @param cancelListener 取消回调
     * @param agreeListener 同意回调
     * @return 弹窗
     */
    public static CustomDialog showUserLicenseDialog(Context context, String nickName, NegativeListener cancelListener,
            DialogUtil.QueryDismissListener agreeListener) {
        LogUtil.info(TAG, "showUserLicenseDialog start.");
        if (context == null) {
            return null;
        }
        // An empty nickname yields no dialog and a null result, the same as a null context.
        if (TextUtils.isEmpty(nickName)) {
            return null;
        }
        LogUtil.info(TAG, "showUserLicenseDialog go on.");
        String unifyLicense = context.getString(R.string.user_license_agreement);
        String unifyStatement = context.getString(R.string.user_privacy_statement);
        String hello = context.getString(R.string.privacy_welcome_to_use_magic_home_hello, nickName);
        String welcome = context.getString(R.string.privacy_welcome_to_use_magic_home_name, unifyLicense,
            unifyStatement);
        // The welcome line, the system line separator, and then the body naming both documents.
        // The spans below are placed by searching this combined string.
        String content = hello + System.lineSeparator() + welcome;
        // Opens AgreementDetailActivity with type 1 and native true. updateDrawState keeps the
        // span's default link drawing but turns the underline off.
        ClickableSpan licenseClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, AgreementDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("native", true);
                IntentHelper.startActivitySafe(context, intent, TAG);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        SpannableString spanContent = new SpannableString(content);
        // indexOf takes the first occurrence of the license name, and lastIndexOf below takes the
        // last occurrence of the statement name. Neither position is checked for -1, so the
        // welcome string resource must contain both names, or setSpan throws.
        int licensePos = content.indexOf(unifyLicense);
        spanContent.setSpan(licenseClickableSpan, licensePos, licensePos + unifyLicense.length(), 33);
        spanContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)),
            licensePos, licensePos + unifyLicense.length(), 33);
        int statementPos = content.lastIndexOf(unifyStatement);
        // Same as the license link, but with type 2, for the privacy statement.
        spanContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, AgreementDetailActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("native", true);
                IntentHelper.startActivitySafe(context, intent, TAG);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, statementPos, statementPos + unifyStatement.length(), 33);
        spanContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)),
            statementPos, statementPos + unifyStatement.length(), 33);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.user_license_service_dialog, null);
        HwTextView contentTv = dialogView.findViewById(R.id.recommend_service_dialog_content);
        // LinkMovementMethod is what routes taps to the ClickableSpans. The highlight colour is
        // shown behind a link while it is pressed.
        contentTv.setHighlightColor(ContextCompat.getColor(context, R.color.agreement_text_bg));
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(spanContent);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.TEXT_BUTTON).setCustomView(dialogView).setNegativeButton(R.string.cancel,
            (dialog, which) -> onUserLicenseCancelClick(cancelListener, dialog, which));
        builder.setPositiveButton(R.string.agree,
            (dialog, which) -> onUserLicenseAgreeClick(agreeListener, dialog, which));
        // Back and outside touches cannot cancel, and default click handling is off. Closing is
        // therefore done by the two handlers: cancel dismisses, and agree either hands the dialog
        // to agreeListener or dismisses it.
        builder.setUseDefaultClickListener(false);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        CustomDialog customDialog = builder.create3();
        // After the first layout, the dialog height is set to 0.8 of
        // SysUtil.getScreenDimension(context, false) through setHeightByRatio, and the listener
        // then removes itself.
        contentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                customDialog.setHeightByRatio(SysUtil.getScreenDimension(context, false), 0.8f);
                contentTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        customDialog.show();
        return customDialog;
    }

    /**
     * Dismisses before calling onNegative, so the listener runs with the dialog already closing.
     */
    public static void onUserLicenseCancelClick(NegativeListener cancelListener, DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showUserLicenseDialog cancelListener");
        dialog.dismiss();
        if (cancelListener != null) {
            cancelListener.onNegative();
        }
    }

    /**
     * When agreeListener is given, it receives the dialog and takes over closing it. Only without
     * a listener is the dialog dismissed here.
     */
    public static void onUserLicenseAgreeClick(DialogUtil.QueryDismissListener agreeListener, DialogInterface dialog,
            int which) {
        LogUtil.info(TAG, "showUserLicenseDialog agreeListener");
        if (agreeListener != null) {
            agreeListener.onDismiss(dialog);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses first, then forwards the same dialog and button index to the caller's listener, if
     * any.
     */
    public static void onAgreementChangeCancelClick(DialogInterface.OnClickListener onCancelListener,
        DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showAgreementChangeDialog onCancelListener");
        dialog.dismiss();
        if (onCancelListener != null) {
            onCancelListener.onClick(dialog, which);
        }
    }

    /**
     * Runs in this order: dismiss, the caller's agree listener, then a sign request for
     * agreementType through AmsManager. The request is sent only if the network is available at
     * that moment; when offline, nothing is queued here.
     */
    public static void onAgreementChangeAgreeClick(DialogInterface.OnClickListener onAgreeListener,
        int agreementType, DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showAgreementChangeDialog onAgreeListener");
        dialog.dismiss();
        if (onAgreeListener != null) {
            onAgreeListener.onClick(dialog, which);
        }
        if (SysUtil.isNetworkAvailableNow()) {
            AmsManager.getInstance().requestSignByType(agreementType);
        }
    }

    /**
     * Used when the dialog asks for no consent (show false). Unlike the agree handler, it sends
     * the sign request before calling the listener.
     */
    public static void onAgreementChangeKnownClick(int agreementType,
        DialogInterface.OnClickListener onAgreeListener, DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showAgreementChangeDialog onAgreeListener");
        dialog.dismiss();
        if (SysUtil.isNetworkAvailableNow()) {
            AmsManager.getInstance().requestSignByType(agreementType);
        }
        if (onAgreeListener != null) {
            onAgreeListener.onClick(dialog, which);
        }
    }

    /**
     * Shows a non-cancelable club agreement dialog whose text links the club agreement (type 6)
     * and the club privacy statement (type 7) to AgreementDetailActivity. The button handlers
     * store the choice in preferences.
     */
    public static void showClubAgreementDialog(@NonNull Context context) {
        final String title = context.getString(R.string.basic_service_statement_club);
        String clubAgreement = context.getString(R.string.user_license_agreement_club);
        String clubPrivacy = context.getString(R.string.user_privacy_statement_club);
        String longStr = context.getString(R.string.privacy_change_see_latest_license_statement_club,
            clubAgreement, clubPrivacy);
        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, AgreementDetailActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("native", true);
                IntentHelper.startActivitySafe(context, intent, TAG);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan statementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, AgreementDetailActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("native", true);
                IntentHelper.startActivitySafe(context, intent, TAG);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        SpannableString clubSpanString = new SpannableString(longStr);
        // lastIndexOf links the last occurrence of each name, and a span is added only when its
        // name is found. A name missing from the formatted string simply stays plain text.
        int agreementPos = longStr.lastIndexOf(clubAgreement);
        if (agreementPos != -1) {
            clubSpanString.setSpan(agreementClickableSpan,
                agreementPos, agreementPos + clubAgreement.length(),
                33);
            clubSpanString.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.text_color_activated)), agreementPos,
                agreementPos + clubAgreement.length(), 33);
        }
        int statementPos = longStr.lastIndexOf(clubPrivacy);
        if (statementPos != -1) {
            clubSpanString.setSpan(statementClickableSpan,
                statementPos, statementPos + clubPrivacy.length(),
                33);
            clubSpanString.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.text_color_activated)), statementPos,
                statementPos + clubPrivacy.length(), 33);
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_agreement_club, null);
        HwTextView footerTv = dialogView.findViewById(R.id.dialog_top_text);
        footerTv.setText(clubSpanString);
        footerTv.setMovementMethod(LinkMovementMethod.getInstance());
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.NORMAL).setTitle(title).setShowDivider(false).setCustomView(dialogView);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onClubAgreementCancelClick(context,
                dialog, which)).
            setPositiveButton(R.string.agree, (dialog, which) -> onClubAgreementAgreeClick(context,
                dialog, which));
        builder.setUseDefaultClickListener(false);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        CustomDialog customDialog = builder.create3();
        customDialog.show();
    }

    /**
     * Cancel stores PRIVACY_CLUB as false and leaves PRIVACY_CLUB_SHOW unchanged; only agree
     * writes that second key.
     */
    public static void onClubAgreementCancelClick(Context context,
        DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showClubAgreementDialog onCancelListener");
        PrefManager.putBooleanPref(context, PrefType.PRIVACY_CLUB, false);
        dialog.dismiss();
    }

    /**
     * Agree stores PRIVACY_CLUB as true and PRIVACY_CLUB_SHOW as false before dismissing.
     */
    public static void onClubAgreementAgreeClick(Context context,
        DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showClubAgreementDialog onAgreeListener");
        PrefManager.putBooleanPref(context, PrefType.PRIVACY_CLUB, true);
        PrefManager.putBooleanPref(context, PrefType.PRIVACY_CLUB_SHOW, false);
        dialog.dismiss();
    }

    /**
     * 重要通知弹窗
     *
     * @param context       Activity Context
     * @param message       内容
     * @param confirmListener 确认回调
     * @param cancelListener 取消回调
     */
    public static void showAppUpdateDialog(Context context, String message, ConfirmListener confirmListener,
        NegativeListener cancelListener) {
        // Dialogs are built on the UI thread. A call from another thread is reposted through
        // UiUtil.runOnUiThread to showAppUpdateDialogDelayed, which calls back into this method.
        // On the main thread the else branch then builds the dialog.
        if (!SysUtil.isMainThread()) {
            UiUtil.runOnUiThread(() -> showAppUpdateDialogDelayed(context, message,
                confirmListener, cancelListener));
        } else {
            LogUtil.info(TAG, "show app update dialog");
            // A null or empty message becomes "", so the body is then a newline followed by the
            // update_now_tips footer. update_later is passed as the negative text and update_now
            // as the positive text.
            String footer = context.getString(R.string.update_now_tips);
            DialogUtil.showNormalDialogAndStore(context, confirmListener, cancelListener,
                (StringUtil.isNullOrEmpty(message) ? "" : message) + "\n" + footer,
                context.getString(R.string.update_later), context.getString(R.string.update_now));
        }
    }

    /**
     * Runs on the UI thread and only re-enters showAppUpdateDialog, which now takes the
     * main-thread branch.
     */
    public static void showAppUpdateDialogDelayed(Context context, String message,
        ConfirmListener confirmListener, NegativeListener cancelListener) {
        showAppUpdateDialog(context, message, confirmListener, cancelListener);
    }

    /**
     * 弹出重要通知弹窗，适配rn
     *
     * @param context Activity Context
     * @param title 标题
     * @param message       内容
     * @param positiveButton 确认按钮文字
     * @param negativeButton  取消按钮文字
     */
    public static void showAppUpdateDialogForRnPlugin(Context context, String title, String message,
        String positiveButton, String negativeButton, ConfirmListener confirmListener,
        NegativeListener cancelListener) {
        LogUtil.info(TAG, "show app update dialog for rn plugin");
        DialogUtil.showNormalDialogWithCancel(context, confirmListener, cancelListener, title, message, positiveButton, negativeButton);
    }

    /**
     * 弹出单信息提示弹窗
     *
     * @param context Activity Context
     * @param message       内容
     * @param confirmListener 确认回调
     * @param cancelListener 取消回调
     */
    public static void showAppUpdateOneMsgDialog(Context context, String message, ConfirmListener confirmListener,
        NegativeListener cancelListener) {
        // Unlike showAppUpdateDialog, this adds no footer and does not switch threads itself. A
        // null or empty message becomes an empty body.
        LogUtil.info(TAG, "show app update one msg dialog");
        DialogUtil.showNormalDialogAndStore(context, confirmListener, cancelListener,
            StringUtil.isNullOrEmpty(message) ? "" : message,
            context.getString(R.string.update_later), context.getString(R.string.update_now));
    }

    /**
     * 账号注册地区弹窗
     *
     * @param activity          Activity
     * @param onLoginListener   登录回调
     */
    public static void showAccountRegionDialog(@NonNull Activity activity, HonorAccountListener onLoginListener) {
        // Reuses the vertical-button dialog. The positive button (switch_account) starts login
        // through LoginManager with onLoginListener, and the negative button (exit_app) quits the
        // app. Both listeners here are non-null, so the negative handler never takes its
        // dismiss-only path.
        showVerticalButtonDialog(activity,
                () -> loginWithHonorAccount(activity, onLoginListener),
                () -> exitApplication(),
                activity.getString(R.string.account_registration_site_must_be_china),
                activity.getString(R.string.exit_app),
                activity.getString(R.string.switch_account)
                );
    }

    public static void loginWithHonorAccount(Activity activity, HonorAccountListener onLoginListener) {
        LoginManager.getInstance().doLogin(activity, onLoginListener);
    }

    public static void exitApplication() {
        HonorApplication.getInstance().exitApp();
    }

    /**
     * 安装提醒弹窗
     *
     * @param context Context
     * @param info 更新信息
     * @param isSimpleType if true simple style else detail style
     * @return 弹窗
     */
    public static CustomDialog showInstallRemindDialog(Context context, AppUpdateInfo info,
            boolean isSimpleType) {
        if (context == null) {
            LogUtil.info(TAG, "showInstallRemindDialog context null");
            return null;
        }
        if (info == null) {
            LogUtil.info(TAG, "showInstallRemindDialog AppUpdateInfo is null");
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.TEXT_BUTTON);
        View customView = LayoutInflater.from(context).inflate(R.layout.install_remind_dialog, null);
        TextView dialogTitle = customView.findViewById(R.id.dialog_title);
        TextView periodic_remind_content = customView.findViewById(R.id.install_remind_content);
        LinearLayout packageInfo = customView.findViewById(R.id.package_info_container);
        TextView appName = customView.findViewById(R.id.new_version_app_name);
        TextView appVersion = customView.findViewById(R.id.new_version_app_version);
        LinearLayout detailContainer = customView.findViewById(R.id.package_detail_container);
        TextView updateLog = customView.findViewById(R.id.new_version_app_detail);
        HwCheckBox deletePkgCheckBox = customView.findViewById(R.id.checkbox_delete_when_installed);

        // 提示是否不再提示
        HwCheckBox checkBox = customView.findViewById(R.id.checkbox_not_remind_again);

        // The simple style hides the package-info, detail and do-not-remind views. The detailed
        // style fills in name, version and log, and starts with do-not-remind unchecked.
        // Delete-after-install starts checked in both styles.
        if (isSimpleType) {
            dialogTitle.setText(R.string.install_tips);
            periodic_remind_content.setText(R.string.app_package_downloaded_in_wlan);

            packageInfo.setVisibility(View.GONE);
            detailContainer.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            deletePkgCheckBox.setChecked(true);
        } else {
            dialogTitle.setText(R.string.new_version_install_tips);
            periodic_remind_content.setText(R.string.app_package_downloaded);
            appName.setText(info.getAppName());
            appVersion.setText(info.getUpdateVersionNum());
            updateLog.setText(info.getUpdateLog());
            deletePkgCheckBox.setChecked(true);
            checkBox.setChecked(false);
        }
        builder.setCustomView(customView);
        // Both handlers read the check boxes when clicked, so the user's latest choices are used.
        // The dialog is returned unshown.
        builder.setPositiveButton(
            R.string.install_now, (dialog, which) -> onInstallNowClick(isSimpleType, context, checkBox, info,
                dialog, which));
        builder.setNegativeButton(
            R.string.cancel, (dialog, which) -> onInstallCancelClick(isSimpleType, context, checkBox,
                deletePkgCheckBox, dialog, which));
        return builder.create3();
    }

    /**
     * For the detailed style, saves do-not-remind and records an IGNORE_FOR_HOME ignore time. For
     * both styles, saves the delete-package-after-install choice.
     */
    public static void onInstallCancelClick(boolean isSimpleType, Context context, HwCheckBox checkBox,
        HwCheckBox deletePkgCheckBox, DialogInterface dialog, int which) {
        if (!isSimpleType) {
            UserActionInfoManager.getInstance(context).setDoNotRemind(checkBox.isChecked());
            UserActionInfoManager.getInstance(context).recordIgnoreTime(UserActionInfo.IgnoreType.IGNORE_FOR_HOME);
        }
        UserActionInfoManager.getInstance(context).setDeletePackageAfterInstalled(deletePkgCheckBox.isChecked());
        LogUtil.debug(TAG, "installRemindDialog negativeButton click isSimpleType: " + isSimpleType);
    }

    /**
     * Saves do-not-remind for the detailed style only. It then builds a DownloadInfo for the
     * package URL and schedules its install through AppUpdateDownloadManager; a null DownloadInfo
     * is only logged.
     */
    public static void onInstallNowClick(boolean isSimpleType, Context context, HwCheckBox checkBox, AppUpdateInfo info,
        DialogInterface dialog1, int which) {
        if (!isSimpleType) {
            UserActionInfoManager.getInstance(context).setDoNotRemind(checkBox.isChecked());
        }
        DownloadInfo packageInfo = DownloadInfo.create(context, info.getUpdatePackageUrl(),
                AppUpdateDownloadManager.DownloadType.APP);
        if (packageInfo == null) {
            LogUtil.debug(TAG, "click positive button downloadInfo is null");
        } else {
            AppUpdateDownloadManager.getInstance(context).scheduleInstall(packageInfo);
        }
        LogUtil.debug(TAG, "installRemindDialog positiveButton click isSimpleType: " + isSimpleType);
    }

    /**
     * Returns null for a null context, otherwise an unshown non-cancelable dialog with three
     * vertical buttons.
     */
    public static CustomDialog showScoreGuideDialog(Context context, DialogUtil.ScoreGuideListener listener) {
        if (context == null) {
            LogUtil.info(TAG, "showScoreGuideDialog context null");
            return null;
        }
        LogUtil.info(TAG, "show score guide dialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.VERTICAL_THREE_BTN);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_score_guide, null);
        builder.setCustomView(customView);
        // The favorable-comment button calls onFavorableComment, the roast button calls onComplain
        // and cancel calls cancel. Keep this mapping in step with the ScoreGuideListener implementations.
        builder.setPositiveButton(R.string.score_guide_favorable_comment,
            (dialog, which) -> onScoreGuideFavorableClick(listener, dialog, which));
        builder.setNeutralButton(R.string.score_guide_roast,
            (dialog, which) -> onScoreGuideRoastClick(listener, dialog, which));
        builder.setNegativeButton(R.string.cancel,
            (dialog, which) -> onScoreGuideCancelClick(listener, dialog, which));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        return builder.create3();
    }

    /**
     * Each score-guide handler checks the listener for null, so a null listener turns every button
     * into a no-op. None of these handlers dismisses the dialog itself.
     */
    public static void onScoreGuideCancelClick(DialogUtil.ScoreGuideListener listener, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.cancel();
        }
    }

    public static void onScoreGuideRoastClick(DialogUtil.ScoreGuideListener listener, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onComplain();
        }
    }

    public static void onScoreGuideFavorableClick(DialogUtil.ScoreGuideListener listener, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onFavorableComment();
        }
    }

    /**
     * Opens AppCheckUpdateActivity with toUpdate set to "update". This is the route the update
     * dialogs use when they do not go to the market.
     */
    public static void navigateToAppUpdate(Context context) {
        openAppUpdateWithExtra(context);
    }

    /**
     * Opens AppCheckUpdateActivity without the toUpdate extra.
     */
    public static void navigateToAppCheckUpdate(Context context) {
        startAppCheckUpdateActivity(context);
    }

    /**
     * A null context does nothing.
     */
    public static void startAppCheckUpdateActivity(Context context) {
        if (context == null) {
            return;
        }
        IntentHelper.startActivitySafe(context, new Intent(context, AppCheckUpdateActivity.class), TAG);
    }

    /**
     * 跳转到应用更新页面，并携带更新标记
     *
     * @param context 上下文
     */
    public static void openAppUpdateWithExtra(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AppCheckUpdateActivity.class);
        intent.putExtra("toUpdate", "update");
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * 协议变更弹窗
     *
     * @param context 上下文
     * @param agreementType 协议类型
     * @param agreementList 用户协议变更内容
     * @param statementList 隐私声明变更内容
     * @param cancelListener 取消回调
     * @param agreeListener 同意回调
     * @param show 是否需要用户同意
     * @return 弹窗
     */
    public static CustomDialog showAgreementChangeDialog(@NonNull Context context, int agreementType,
            String agreementList, String statementList, DialogInterface.OnClickListener cancelListener,
            DialogInterface.OnClickListener agreeListener, boolean show) {
        LogUtil.info(TAG, "showAgreementChangeDialog start " + agreementType);
        if (context == null) {
            LogUtil.warn(TAG, "showAgreementChangeDialog context is null");
            return null;
        }
        if (agreementList == null) {
            LogUtil.warn(TAG, "showAgreementChangeDialog agreementList is null");
            return null;
        }
        if (statementList == null) {
            LogUtil.warn(TAG, "showAgreementChangeDialog statementList is null");
            return null;
        }

        // title, topMsg, bodyMsg and footer start empty and are filled by the switch below. For an
        // agreementType not listed, they stay empty, yet the dialog is still built and shown.
        String title = "";
        StringBuilder topMsg = new StringBuilder();
        StringBuilder bodyMsg = new StringBuilder();
        StringBuilder footer = new StringBuilder();
        String license = context.getString(R.string.privacy_change_user_license);
        String statement = context.getString(R.string.privacy_change_privacy_statement);
        String unifyLicense = context.getString(R.string.user_license_agreement);
        String unifyStatement = context.getString(R.string.user_privacy_statement);
        String personService = context.getString(R.string.personal_service);
        // 5 covers only the privacy statement, 1 only the user license, and 2 and 3 both
        // documents. Only 3 adds the personal-service sentence and its link.
        switch (agreementType) {
            case 5:
                title = context.getString(R.string.privacy_user_license_change_title, statement);
                topMsg.append(
                        context.getString(R.string.foreword_change_notice_one, statement));
                bodyMsg.append(context.getString(R.string.privacy_change_change_to,
                        statement));
                bodyMsg.append(System.lineSeparator());
                bodyMsg.append(statementList);
                footer.append(context.getString(R.string.privacy_change_see_latest_license2,
                        unifyStatement));
                if (show) {
                    footer.append(context.getString(R.string.click_agree_privacy_statement));
                }
                break;
            case 1:
                title = context.getString(R.string.privacy_user_license_change_title, license);
                topMsg.append(
                    context.getString(R.string.foreword_change_notice_one, license));
                bodyMsg.append(context.getString(R.string.privacy_change_change_to,
                    license));
                bodyMsg.append(System.lineSeparator());
                bodyMsg.append(agreementList);
                footer.append(
                    context.getString(R.string.privacy_change_see_latest_license, unifyLicense));
                if (show) {
                    footer.append(context.getString(R.string.click_agree_user_license));
                }
                break;
            case 2:
                title = context.getString(R.string.privacy_change_title);
                topMsg.append(context.getString(R.string.foreword_change_notice_both, license, statement));
                bodyMsg.append(context.getString(R.string.privacy_change_change_to, license));
                bodyMsg.append(System.lineSeparator());
                bodyMsg.append(agreementList);
                bodyMsg.append(System.lineSeparator());
                bodyMsg.append(context.getString(R.string.privacy_change_change_to, statement));
                bodyMsg.append(System.lineSeparator());
                bodyMsg.append(statementList);
                footer.append(
                    context.getString(R.string.privacy_change_see_latest_license_statement, unifyLicense, unifyStatement));
                if (show) {
                    footer.append(context.getString(R.string.click_agree_user_and_privacy));
                }
                break;
            case 3:
                title = context.getString(R.string.privacy_change_title);
                topMsg.append(context.getString(R.string.foreword_change_notice_both, license, statement));
                bodyMsg.append(context.getString(R.string.privacy_change_change_to, license));
                bodyMsg.append(System.lineSeparator());
                bodyMsg.append(agreementList);
                bodyMsg.append(System.lineSeparator());
                bodyMsg.append(context.getString(R.string.privacy_change_change_to, statement));
                bodyMsg.append(System.lineSeparator());
                bodyMsg.append(statementList);
                footer.append(
                        context.getString(R.string.privacy_change_see_latest_license_statement,
                                unifyLicense, unifyStatement));
                // For type 3 the agree sentence is appended whether or not show is set. The other
                // types add it only when show is true.
                footer.append(context.getString(R.string.click_agree_user_and_privacy_and_ad, personService));
                break;
            default:
                break;
        }
        ClickableSpan unifyLicenseClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, AgreementDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("native", true);
                IntentHelper.startActivitySafe(context, intent, TAG);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan unifyStatementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, AgreementDetailActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("native", true);
                IntentHelper.startActivitySafe(context, intent, TAG);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        String footerStr = footer.toString();
        SpannableString spanFooterString = new SpannableString(footerStr);
        // Links go on the last occurrence of each name in the footer. A name that is absent, such
        // as the license name in type 5, gets no span.
        int singleLincensePos = footerStr.lastIndexOf(unifyLicense);
        if (singleLincensePos != -1) {
            spanFooterString.setSpan(unifyLicenseClickableSpan,
                    singleLincensePos, singleLincensePos + unifyLicense.length(),
                    33);
            spanFooterString.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.text_color_activated)), singleLincensePos,
                    singleLincensePos + unifyLicense.length(), 33);
        }
        int unifyStatementPos = footerStr.lastIndexOf(unifyStatement);
        if (unifyStatementPos != -1) {
            spanFooterString.setSpan(unifyStatementClickableSpan,
                    unifyStatementPos, unifyStatementPos + unifyStatement.length(),
                    33);
            spanFooterString.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.text_color_activated)), unifyStatementPos,
                    unifyStatementPos + unifyStatement.length(), 33);
        }
        // Only type 3 links the personal-service text, and that link opens
        // PersonalSvrDescActivity.
        if (agreementType == 3) {
            ClickableSpan adClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, PersonalSvrDescActivity.class);
                    IntentHelper.startActivitySafe(context, intent, TAG);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            int adPos = footerStr.lastIndexOf(personService);
            if (adPos != -1) {
                spanFooterString.setSpan(adClickableSpan,
                        adPos, adPos + personService.length(),
                        33);
                spanFooterString.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(context, R.color.text_color_activated)), adPos,
                        adPos + personService.length(), 33);
            }
        }
        // There are three text views: the top notice, the change body and the footer. Only the
        // footer carries spans, so only it gets LinkMovementMethod and a highlight colour.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_agreement_change, null);
        TextView footerTv = dialogView.findViewById(R.id.dialog_text);
        footerTv.setHighlightColor(ContextCompat.getColor(context, R.color.agreement_text_bg));
        footerTv.setMovementMethod(LinkMovementMethod.getInstance());
        footerTv.setText(spanFooterString);
        HwTextView topTv = dialogView.findViewById(R.id.dialog_top_text);
        topTv.setText(topMsg.toString());
        TextView changeTv = dialogView.findViewById(R.id.dialog_change_text);
        changeTv.setText(bodyMsg.toString());
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.NORMAL).setTitle(title).setShowDivider(false).setCustomView(dialogView);
        // show false gives a single "known" button, which still sends the sign request. show true
        // gives cancel and agree buttons.
        if (!show) {
            builder.setPositiveButton(R.string.known,
                (dialog, which) -> onAgreementChangeKnownClick(agreementType, agreeListener, dialog, which));
        } else {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> onAgreementChangeCancelClick(
                cancelListener, dialog, which))
                .setPositiveButton(R.string.agree,
                    (dialog, which) -> onAgreementChangeAgreeClick(agreeListener, agreementType, dialog, which));
        }
        builder.setUseDefaultClickListener(false);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        CustomDialog customDialog = builder.create3();
        // After the first layout, the height is set to 0.8 of SysUtil.getScreenDimension(context,
        // false), and the listener then removes itself.
        topTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                customDialog.setHeightByRatio(SysUtil.getScreenDimension(context, false), 0.8f);
                topTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        customDialog.show();
        return customDialog;
    }

    /**
     * show found device dialog
     */
    public static void showMagicLinkDialog(@NonNull Context context, int defaultDrawable, String prdId, String devName,
        String title, String deviceDestype, ConfirmListener confirmListener, NegativeListener cancelListener,
        String positiveButton, String negativeButton) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);

        View customView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_device_event, null);
        // When blur is enabled, the content background is made transparent.
        if (SimpleHnBlurSwitch.isBlurEnabled(context)) {
            customView.setBackgroundColor(Color.TRANSPARENT);
        }
        HwImageView iconView = customView.findViewById(R.id.img_device_type);
        LogUtil.debug(TAG, "showMagicLinkDialog prdId=" + prdId);
        // A non-empty product id loads the device icon Icon_XL.png from the product's /icon path
        // through DeviceUtil.loadIcon. Without one, the defaultDrawable resource is shown.
        if (!TextUtils.isEmpty(prdId)) {
            DeviceUtil.loadIcon(context, iconView, prdId, "/icon", "Icon_XL.png",
                devName);
        } else {
            iconView.setImageResource(defaultDrawable);
        }

        // A null or empty label falls back to adddevice_disconnected for the positive button and
        // adddevice_cancel for the negative one.
        String posButton = TextUtils.isEmpty(positiveButton) ? context.getString(R.string.adddevice_disconnected)
            : positiveButton;
        String negButton = TextUtils.isEmpty(negativeButton) ? context.getString(R.string.adddevice_cancel)
            : negativeButton;

        HwTextView deviceTitle = customView.findViewById(R.id.tv_device_title);
        deviceTitle.setText(title);
        HwTextView deviceType = customView.findViewById(R.id.tv_device_type);
        deviceType.setText(context.getString(R.string.dialog_device_event_des, deviceDestype));

        builder.setStyle(CustomDialog.STYLE.NORMAL)
            .setCustomView(customView)
            .setPositiveButton(posButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is cleared before dismiss, so onFoundDeviceDialogDismiss sees false
                    // and skips its cancel report. Only dismissals not caused by these buttons are
                    // reported.
                    setDialogShowing(false);
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            })
            .setNegativeButton(negButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same order as the positive button: clear the flag, dismiss, then notify.
                    setDialogShowing(false);
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onNegative();
                    }
                }
            });
        CustomDialog customDialog = builder.create3();
        // The dismiss listener is attached before show, so it also sees dismissals not made
        // through the two buttons.
        customDialog.setOnDismissListener(dialog -> onFoundDeviceDialogDismiss(dialog));
        customDialog.show();
        dialogShowing = true;
    }

    /**
     * Plug-in update dialog: the plug-in's icon (loaded from iconUrl) above the title, the plug-in
     * name and the subtitle, with the "update later" (negative) and "update now" (confirm) buttons.
     */
    public static void showPluginUpdateDialog(Context context, String title, String subTitle, String iconUrl,
        String pluginName, ConfirmListener confirmListener, NegativeListener cancelListener) {
        ImageView iconView = new ImageView(context);
        Glide.with(context).load(iconUrl).into(iconView);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The message is subTitle alone when pluginName is null or empty; otherwise it is
        // pluginName and subTitle on two lines, for example "Lamp\nNew features". Glide fills the
        // bare ImageView used as the custom view asynchronously.
        builder.setStyle(CustomDialog.STYLE.NORMAL)
            .setTitle(title)
            .setMessage(StringUtil.isNullOrEmpty(pluginName) ? subTitle : pluginName + "\n" + subTitle)
            .setCustomView(iconView)
            .setNegativeButton(context.getString(R.string.update_later), (dialog, which) -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onNegative();
                }
            })
            .setPositiveButton(context.getString(R.string.update_now), (dialog, which) -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
        builder.create3().show();
    }

    /**
     * show net device dialog
     */
    public static void showNetDeviceConnectedDialog(@NonNull Context context, int titleId, boolean addOne,
        ConfirmListener confirmListener, NegativeListener cancelListener) {
        if (context == null) {
            LogUtil.warn(TAG, "showNetDevConnectedDialog fail: null context");
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);

        View customView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_net_device, null);
        if (SimpleHnBlurSwitch.isBlurEnabled(context)) {
            customView.setBackgroundColor(Color.TRANSPARENT);
        }
        HwImageView imageView = customView.findViewById(R.id.img_net_device);
        TextView successTip = customView.findViewById(R.id.tv_success_tip);
        // addOne selects the first illustration and a fixed tip, and titleId is ignored. Otherwise
        // the second illustration is shown with titleId as its text.
        if (addOne) {
            imageView.setImageResource(R.mipmap.lab_illustration_add_one);
            successTip.setText(R.string.mine_lab_network_device_add_one_tip);
        } else {
            imageView.setImageResource(R.mipmap.lab_illustration_add_two);
            successTip.setText(titleId);
        }
        final String positiveButton = context.getString(R.string.home_lab_network_device_add_confirm);
        final String negativeButton = context.getString(R.string.home_lab_network_device_add_cancel);
        builder.setStyle(CustomDialog.STYLE.NORMAL)
            .setCustomView(customView)
            .setPositiveButton(
                positiveButton, (dialog, which) -> onNetDevPositiveClick(confirmListener, dialog, which))
            .setNegativeButton(
                negativeButton, (dialog, which) -> onNetDevNegativeClick(cancelListener, dialog, which));

        CustomDialog customDialog = builder.create3();
        customDialog.setOnDismissListener(dialog -> onNetDevDismiss(dialog));
        customDialog.show();
        dialogShowing = true;
    }

    /**
     * Only clears the shared flag. Unlike onFoundDeviceDialogDismiss, it reports nothing.
     */
    public static void onNetDevDismiss(DialogInterface dialog) {
        if (dialogShowing) {
            dialogShowing = false;
        }
    }

    /**
     * Clears the flag, dismisses, then calls onNegative if a listener was given.
     */
    public static void onNetDevNegativeClick(
            NegativeListener cancelListener, DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showNetDevConnectedDialog NegativeButton");
        dialogShowing = false;
        dialog.dismiss();
        if (cancelListener != null) {
            cancelListener.onNegative();
        }
    }

    /**
     * Clears the flag, dismisses, then calls onConfirm if a listener was given.
     */
    public static void onNetDevPositiveClick(
            ConfirmListener confirmListener, DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showNetDevConnectedDialog PositiveButton");
        dialogShowing = false;
        dialog.dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * show magic link dialog, simple style
     */
    public static void showMagicLinkDialogSimple(@NonNull Context context, int defaultDrawable, String prdId,
        String devName, String title, ConfirmListener confirmListener, NegativeListener cancelListener) {
        // Passes empty labels, so showMagicLinkDialogFull falls back to the default button texts.
        showMagicLinkDialogFull(context, defaultDrawable, prdId, devName, title,
            confirmListener, cancelListener, "", "");
    }

    /**
     * Like showMagicLinkDialog, but it uses the magic-link layout, shows title in the type line
     * with no description line, and its dismiss listener only clears the flag without reporting. A
     * null context is logged and ignored.
     */
    public static void showMagicLinkDialogFull(@NonNull Context context, int defaultDrawable, String prdId, String devName,
        String title, ConfirmListener confirmListener, NegativeListener cancelListener, String positiveButton, String negativeButton) {

        if (context == null) {
            LogUtil.debug(TAG, "context is null, return");
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_magic_link, null);
        if (SimpleHnBlurSwitch.isBlurEnabled(context)) {
            customView.setBackgroundColor(Color.TRANSPARENT);
        }
        HwImageView iconView = customView.findViewById(R.id.img_device_type);
        LogUtil.debug(TAG, "showMagicLinkDialog prdId=" + prdId);
        if (!TextUtils.isEmpty(prdId)) {
            // Unlike showMagicLinkDialog, this passes two more arguments to loadIcon: null and
            // "scan_node".
            DeviceUtil.loadIcon(context, iconView, prdId, "/icon",
                    "Icon_XL.png", devName, null, "scan_node");
        } else {
            iconView.setImageResource(defaultDrawable);
        }

        String posButton = TextUtils.isEmpty(positiveButton) ? context.getString(R.string.adddevice_disconnected)
            : positiveButton;
        String negButton = TextUtils.isEmpty(negativeButton) ? context.getString(R.string.adddevice_cancel)
            : negativeButton;

        HwTextView deviceType = customView.findViewById(R.id.tv_device_type);
        deviceType.setText(title);

        builder.setStyle(CustomDialog.STYLE.NORMAL)
            .setCustomView(customView)
            .setPositiveButton(
                posButton, (dialog, which) -> onMagicLinkPositiveClick(confirmListener, dialog, which))
            .setNegativeButton(
                negButton, (dialog, which) -> onMagicLinkNegativeClick(cancelListener, dialog, which));
        CustomDialog customDialog = builder.create3();
        customDialog.setOnDismissListener(dialog -> onMagicLinkDismiss(dialog));
        customDialog.show();
        dialogShowing = true;
    }

    /**
     * Only clears the flag; nothing is reported for this dialog.
     */
    public static void onMagicLinkDismiss(DialogInterface dialog) {
        if (dialogShowing) {
            dialogShowing = false;
        }
    }

    public static void onMagicLinkNegativeClick(
            NegativeListener cancelListener, DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showMagicLinkDialog NegativeButton");
        dialogShowing = false;
        dialog.dismiss();
        if (cancelListener != null) {
            cancelListener.onNegative();
        }
    }

    public static void onMagicLinkPositiveClick(
            ConfirmListener confirmListener, DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showMagicLinkDialog PositiveButton");
        dialogShowing = false;
        dialog.dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * Looks up the user's devices matching a comma-separated product id list and acts on how many
     * are found. No match returns 10 when not logged in and 18 when logged in, with nothing shown.
     * One match opens deepLink for that device directly. More matches show
     * DeviceListDialogFragment. Both non-empty cases return 0.
     */
    public static int showBottomDeviceChooser(@NonNull Context context, String productId, String deepLink) {
        ArrayList<String> list = new ArrayList<>();
        if (StringUtil.isNotEmpty(productId)) {
            // split drops trailing empty strings, so "," gives an empty array, which the length
            // check covers. Blank entries are removed after trim: " A1, ,B2" becomes [A1, B2].
            String[] productIdList = productId.split(",");
            if (productIdList.length > 0) {
                List<String> trimmedIds = new ArrayList<>();
                for (String id : productIdList) {
                    if (!id.trim().isEmpty()) {
                        trimmedIds.add(id.trim());
                    }
                }
                list.addAll(trimmedIds);
                LogUtil.info(TAG, "preLoadData productIds:" + list);
            }
        }
        // The repository is queried even when the id list is empty.
        ArrayList<BottomDeviceBean> deviceListInfoByPrdId = HomeRepository.getInstance(context)
            .getDeviceInfoListByPrdId(list, deepLink);
        int size = deviceListInfoByPrdId.size();
        if (size == 0) {
            // isLogin2 separates the two empty outcomes: 10 when it reports not logged in, 18
            // otherwise.
            if (!LoginManager.getInstance().isLogin2()) {
                return 10;
            } else {
                return 18;
            }
        } else if (size == 1) {
            // With exactly one device, the chooser is skipped and DevicePurchaseHelper opens
            // deepLink with that device's product id and device id.
            BottomDeviceBean deviceInfoBean = deviceListInfoByPrdId.get(0);
            LogUtil.info(TAG, "onlyOneDevice startActivitySafe");
            DevicePurchaseHelper.openTargetLink(context, deepLink, deviceInfoBean.getProdId(), deviceInfoBean.getDeviceId());
            return 0;
        } else {
            // ContextUtil.getFragmentActivity resolves the host for the list. When it returns
            // null, the list is not shown but 0 is still returned.
            DialogFragment dialogFragment = DeviceListDialogFragment.newInstance(deviceListInfoByPrdId);
            FragmentActivity activity = ContextUtil.getFragmentActivity(context);
            if (activity != null) {
                dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
            } else {
                LogUtil.warn(TAG, "activity is null");
            }
            return 0;
        }
    }

    /**
     * Uses the same lookup and return codes as showBottomDeviceChooser, but serves the
     * CoinReactActivity found through ActivityStackManager instead of the given context. A
     * logged-in user with no matching device also gets a no-device toast.
     */
    public static int showCoinDeviceChooser(@NonNull Context context, String productId, String deepLink) {
        ArrayList<String> list = new ArrayList<>();
        if (StringUtil.isNotEmpty(productId)) {
            String[] productIdList = productId.split(",");
            if (productIdList.length > 0) {
                List<String> trimmedIds = new ArrayList<>();
                for (String id : productIdList) {
                    if (!id.trim().isEmpty()) {
                        trimmedIds.add(id.trim());
                    }
                }
                list.addAll(trimmedIds);
                LogUtil.info(TAG, "preLoadData productIds:" + list);
            }
        }
        ArrayList<BottomDeviceBean> deviceListInfoByPrdId = HomeRepository.getInstance(context)
                .getDeviceInfoListByPrdId(list, deepLink);
        int size = deviceListInfoByPrdId.size();
        if (size == 0) {
            if (!LoginManager.getInstance().isLogin2()) {
                return 10;
            } else {
                // The toast is posted to the UI thread because this method may be called from
                // elsewhere; the return value of 18 does not wait for it.
                UiUtil.runOnUiThread(() -> showNoDeviceToast());
                return 18;
            }
        } else if (size == 1) {
            BottomDeviceBean deviceInfoBean = deviceListInfoByPrdId.get(0);
            LogUtil.info(TAG, "onlyOneDevice startActivitySafe");
            String deepLinkWithId = deepLink + "&devId=" + deviceInfoBean.getDeviceId();
            // A SchemeFilterActivity on top is finished before the link is started from the
            // CoinReactActivity in the stack. If no CoinReactActivity is found, nothing starts,
            // yet 0 is still returned.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity instanceof SchemeFilterActivity) {
                activity.finish();
            }
            Activity newActivity = ActivityStackManager.getInstance().getActivityByName(CoinReactActivity.class.getName());
            if (newActivity instanceof CoinReactActivity) {
                IntentHelper.startActivitySafe(newActivity, new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(deepLinkWithId)), TAG);
            }
            return 0;
        } else {
            DialogFragment dialogFragment = DeviceListDialogFragment.newInstance(deviceListInfoByPrdId);
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            LogUtil.info(TAG, "DialogFragmentActivity topActivity:" + activity);
            if (activity instanceof SchemeFilterActivity) {
                activity.finish();
            }

            Activity newActivity = ActivityStackManager.getInstance().getActivityByName(CoinReactActivity.class.getName());
            LogUtil.info(TAG, "DialogFragmentActivity newActivity:" + newActivity);
            if (newActivity instanceof CoinReactActivity) {
                dialogFragment.show(((CoinReactActivity) newActivity).getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
            } else {
                LogUtil.warn(TAG, "DialogFragmentActivity is null");
            }

            return 0;
        }
    }

    /**
     * Shows the toast only when a CoinReactActivity is in the activity stack.
     */
    public static void showNoDeviceToast() {
        Activity newActivity = ActivityStackManager.getInstance().getActivityByName(CoinReactActivity.class.getName());
        if (newActivity instanceof CoinReactActivity) {
            ToastUtil.showToast(newActivity, R.string.no_device_detected);
        }
    }

    /**
     * Reports the discovery-stage cancel event only when the flag is still set, meaning the dialog
     * closed some way other than its buttons. It clears the flag first, so the report is sent
     * once.
     */
    public static void onFoundDeviceDialogDismiss(DialogInterface dialog) {
        if (dialogShowing) {
            dialogShowing = false;
            DeviceConnectingHAManager.getInstance()
                .reportDiscoveryStage(1, "home_found_dlg_cancel", "0", null);
        }
    }

    /**
     * Lets other code set or clear the shared flag; showMagicLinkDialog's buttons clear it through
     * this method.
     */
    public static void setDialogShowing(boolean show) {
        dialogShowing = show;
    }

    /**
     * 设备未注册提示
     *
     * @param context Context
     * @param confirmIogListener  添加按钮回调
     * @param cancelLogListener  取消按钮回调
     */
    public static void showSceneAddDeviceDialog(@NonNull Context context, Runnable confirmIogListener,
        Runnable cancelLogListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
            .setCancelable(false)
            .setNegativeButton(context.getString(R.string.adddevice_cancel),
                (dialog, which) -> onSceneCancelClick(cancelLogListener, dialog, which));
        builder.setPositiveButton(context.getString(R.string.scene_push_dialog_to_add),
            (dialog, which) -> onSceneAddClick(confirmIogListener, dialog, which));
        CustomDialog customDialog = builder.setTitle("")
            .setMessage(context.getString(R.string.device_unregistered_hint))
            .create3();
        if (customDialog == null) {
            return;
        }
        customDialog.show();
    }

    /**
     * Dismisses, then runs cancelLogListener without a null check, so callers must pass non-null
     * runnables.
     */
    public static void onSceneCancelClick(Runnable cancelLogListener, DialogInterface dialog, int which) {
        dialog.dismiss();
        cancelLogListener.run();
    }

    /**
     * Dismisses, then runs confirmIogListener, which must be non-null.
     */
    public static void onSceneAddClick(Runnable confirmIogListener, DialogInterface dialog, int which) {
        dialog.dismiss();
        confirmIogListener.run();
    }

    /**
     * 设备已被重置弹窗
     *
     * @param context 上下文
     * @param deviceId 设备id
     * @param confirmListener 确定回调
     * @param cancelListener 取消回调
     */
    public static void showDeviceWasResetDialog(final Activity context, String deviceId,
        ConfirmListener confirmListener, NegativeListener cancelListener) {
        // A null activity is logged and nothing is shown.
        if (context == null) {
            LogUtil.error(TAG, "showDeviceWasResetDialog context is empty");
            return;
        }
        LogUtil.info(TAG, "showDeviceWasResetDialog start");
        LayoutInflater inflater = LayoutInflater.from(context);
        View textListDialogView = inflater.inflate(R.layout.custom_dialog_text_content, null);
        TextView dialogText = textListDialogView.findViewById(R.id.dialog_text);
        dialogText.setMovementMethod(LinkMovementMethod.getInstance());
        dialogText.setText(R.string.device_was_reset);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The dialog is non-cancelable, with its key listener cleared and default click handling
        // off, so each button handler dismisses it explicitly.
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT)
            .setTitle(R.string.connect_error)
            .setCustomView(textListDialogView)
            .setNegativeButton(R.string.cancel,
                (dialog, which) -> onDeviceResetCancelClick(cancelListener, dialog, which))
            .setPositiveButton(R.string.confirm,
                (dialog, which) -> onDeviceResetConfirmClick(
                    confirmListener, context, deviceId, dialog, which));
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnKeyListener(null);
        builder.setUseDefaultClickListener(false);
        CustomDialog dialog = builder.create3();
        dialog.show();
    }

    /**
     * Runs in this order: dismiss, the caller's listener, then rebindBleDevice, which finishes
     * this activity. The listener therefore runs before the activity is finished.
     */
    public static void onDeviceResetConfirmClick(
            ConfirmListener confirmListener, Activity context, String deviceId, DialogInterface dialog1,
            int which) {
        LogUtil.info(TAG, "showDeviceWasResetDialog confirmListener");
        dialog1.dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        rebindBleDevice(context, deviceId);
    }

    /**
     * Dismisses, then calls onNegative if a listener was given; no rebind happens on cancel.
     */
    public static void onDeviceResetCancelClick(
            NegativeListener cancelListener, DialogInterface dialog1, int which) {
        LogUtil.info(TAG, "showDeviceWasResetDialog NegativeButton");
        dialog1.dismiss();
        if (cancelListener != null) {
            cancelListener.onNegative();
        }
    }

    // 重新绑定BLE设备：组装设备信息后跳转到获取PIN码页面
    public static void rebindBleDevice(@NonNull Activity context, String deviceId) {
        Device device;
        // A DeviceException aborts the rebind after logging, and the activity is then left open.
        try {
            device = DeviceProfileManager.getInstance(context).getDeviceById(deviceId);
        } catch (DeviceException e) {
            LogUtil.warn(TAG, "rebindBleDevice getDeviceById fail:", e.getMessage());
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("BLE_DEV", true);
        intent.putExtra("prdId", device.getProdId());
        intent.putExtra("devType", device.getDevType());
        // The stored MAC goes through formatMacAddress, so 12 bare hex digits become
        // colon-separated and any other form is passed through unchanged.
        String mac = formatMacAddress(device.getMac());
        ConnectAddr bleMac = new ConnectAddr(ConnectType.MAGICLINK_BLE, mac);
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        connectAddrs.add(bleMac);
        // The name passed on is name::prodId::devType, for example "Lamp::P01::2".
        String devName = device.getDeviceName() + "::" + device.getProdId() + "::"
            + device.getDevType();
        intent.putExtra("Device", new DeviceInfo.Builder().setDeviceType(null)
            .setDeviceName(devName)
            .setConnectAddrs(connectAddrs)
            .setCapabilityList(new ArrayList<>())
            .setCustDataMap(null)
            .build());
        // For BLE products, the same formatted MAC is also passed as not_check_exist_mac.
        if (ConnectingDeviceActivityManager.isBleDevice(device.getProdId())) {
            intent.putExtra("not_check_exist_mac", mac);
        }
        intent.setClass(context, GetPinActivity.class);
        LogUtil.info(TAG, "rebindBleDevice prdId:", device.getProdId(), " devType:", String.valueOf(device.getDevType()),
            " mac:", SecurityUtil.maskLeadingSixtyPercent(mac), " devName:", devName);
        // Starts GetPinActivity, using the calling activity's class name as the log tag, then
        // finishes the calling activity.
        IntentHelper.startActivitySafe(context, intent, context.getClass().getSimpleName());
        context.finish();
    }

    /**
     * 格式化设备mac
     *
     * @param originMac 原始mac
     * @return mac
     */
    public static String formatMacAddress(String originMac) {
        try {
            // matches() tests the whole string, so only exactly 12 hex digits qualify. Anything
            // else, including a MAC that already has colons, is returned unchanged.
            Pattern pattern = Pattern.compile("[0-9a-fA-F]{12}");
            Matcher matcher = pattern.matcher(originMac);
            // 只对符合MAC格式的进行MAC格式化，其他的直接返回原始mac
            if (!matcher.matches()) {
                LogUtil.warn(TAG, "formatMac, not mac:", SecurityUtil.maskLeadingSixtyPercent(originMac));
                return originMac;
            }
            StringBuilder result = new StringBuilder();
            int i = 0;
            // A colon follows each odd index up to 9, giving five colons: "A1B2C3D4E5F6" becomes
            // "A1:B2:C3:D4:E5:F6". Index 11 is excluded, so there is no trailing colon.
            while (i < 12) {
                result.append(originMac.charAt(i));
                if ((i & 1) == 1 && i <= 9) {
                    result.append(":");
                }
                i++;
            }
            return result.toString();
        } catch (Exception e) {
            LogUtil.info(TAG, e.toString());
        }
        return originMac;
    }

    /**
     * Builds, without showing, a date dialog. One Calendar holds the current choice: the picker's
     * change listener updates it and the confirm handler reads it. Confirming without touching the
     * picker therefore returns the start date.
     */
    public static CustomDialog showDatePickerDialog(@NonNull Context context, WatchSelectFamilyActivity.DateCallBack dateCallBack,
        long savedDate) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View datePickerView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_date, null);
        HwTextView date = datePickerView.findViewById(R.id.date_text);
        int m;
        int d;
        int y;
        Calendar calendar = Calendar.getInstance();
        // savedDate 0 starts at 1 January 2020, keeping the time-of-day fields of
        // Calendar.getInstance(). Any other value is treated as epoch milliseconds and split into
        // year, month and day.
        if (savedDate == 0) {
            y = 2020;
            m = 0;
            d = 1;
            // 设置月份从0开始，即0=一月(January)，1=二月(February)... 11 = 十二月（December）
            calendar.set(y, m, d);
        } else {
            calendar.setTimeInMillis(savedDate);
            y = calendar.get(Calendar.YEAR);
            m = calendar.get(Calendar.MONTH);
            d = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // The header shows the date with the year and an abbreviated month, formatted for the
        // device locale by DateUtils.
        date.setText(DateUtils.formatDateTime(context, calendar.getTimeInMillis(),
            DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_ABBREV_MONTH));
        HwDatePicker datePicker = datePickerView.findViewById(R.id.date_picker);
        datePicker.setIsShowAllYears(false);
        datePicker.setmIsSupportLunarSwitch(false);
        datePicker.p0();
        // The start year, month and day go to the picker together with a change listener, whose
        // callback a forwards every change to updateDatePickerText.
        datePicker.Z(
            y,
            m,
            d,
            new HwDatePicker.OnDateChangedListener() {
                @Override
                public void a(HwDatePicker dpView, int year, int monthOfYear, int dayOfMonth, GregorianCalendar mCalendar) {
                    updateDatePickerText(calendar, date, context, dpView, year, monthOfYear, dayOfMonth, mCalendar);
                }
            });

        builder.setStyle(CustomDialog.STYLE.NORMAL)
            .setCustomView(datePickerView)
            .setCancelable(true)
            .setUseDefaultClickListener(true)
            .setNegativeButton(R.string.cancel, (dialog, which) -> onDatePickerCancel(dialog, which));
        builder.setPositiveButton(
            R.string.confirm, (dialog, which) -> onDatePickerConfirm(dateCallBack, calendar, dialog, which));
        return builder.create3();
    }

    /**
     * Writes the picked date into the shared calendar, keeping its time of day, and refreshes the
     * header using the same format flags as the initial text.
     */
    public static void updateDatePickerText(Calendar calendar, HwTextView date,
                                             Context context, HwDatePicker datePicker, int year, int monthOfYear, int dayOfMonth, GregorianCalendar mCalendar) {
        calendar.set(year, monthOfYear, dayOfMonth);
        date.setText(DateUtils.formatDateTime(context, calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_ABBREV_MONTH));
    }

    /**
     * A null callback ignores the confirm. Otherwise the callback receives the shared calendar's
     * millisecond value.
     */
    public static void onDatePickerConfirm(
            WatchSelectFamilyActivity.DateCallBack dateCallBack, Calendar calendar, DialogInterface dialog, int which) {
        if (dateCallBack == null) {
            return;
        }
        dateCallBack.onDateSelected(calendar.getTimeInMillis());
    }

    public static void onDatePickerCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Returns null for a null context, otherwise an unshown non-cancelable dialog. Both buttons
     * pass the check box state at click time to the listener, and neither handler dismisses the
     * dialog itself.
     */
    public static CustomDialog showNpsDialog(Context context, NpsDialogFragment.OnClickListener listener) {
        if (context == null) {
            LogUtil.info(TAG, "showNPSDialog context null");
            return null;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.NORMAL);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_nps_layout, null);
        LinearLayout llAll = customView.findViewById(R.id.ll_all);
        if (SimpleHnBlurSwitch.isBlurEnabled(context)) {
            llAll.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView tvTitle = customView.findViewById(R.id.tv_title);
        TextView tvContent = customView.findViewById(R.id.tv_content);
        HwCheckBox checkBoxView = customView.findViewById(R.id.dialog_checkbox);
        tvTitle.setText(context.getResources().getString(R.string.nps_title));
        tvContent.setText(context.getResources().getString(R.string.nps_dialog_content));
        builder.setCustomView(customView);
        builder.setPositiveButton(R.string.adddevice_confirm,
                (dialog, which) -> onNpsConfirmClick(listener, checkBoxView, dialog, which));

        builder.setNegativeButton(R.string.adddevice_cancel,
                (dialog, which) -> onNpsCancelClick(listener, checkBoxView, dialog, which));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        return builder.create3();
    }

    public static void onNpsCancelClick(
            NpsDialogFragment.OnClickListener listener, HwCheckBox checkBoxView, DialogInterface dialog,
            int which) {
        if (listener != null) {
            listener.onCancel(checkBoxView.isChecked());
        }
    }

    public static void onNpsConfirmClick(
            NpsDialogFragment.OnClickListener listener, HwCheckBox checkBoxView, DialogInterface dialog,
            int which) {
        if (listener != null) {
            listener.onConfirm(checkBoxView.isChecked());
        }
    }

    /**
     * Shows a non-cancelable six-digit PIN dialog. When blur is enabled, the content background is
     * transparent, and showHint toggles the hint line.
     */
    public static void showGetPinDialog(@NonNull Context context, PinCodeInputListener listener, boolean showHint) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_get_pin, null);
        if (SimpleHnBlurSwitch.isBlurEnabled(context)) {
            customView.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView hintTxt = customView.findViewById(R.id.tv_hint);
        hintTxt.setVisibility(showHint ? View.VISIBLE : View.GONE);
        HnPinEditText pinCodeEdit = customView.findViewById(R.id.et_pin);
        pinCodeEdit.setPinType(com.hihonor.uikit.hwedittext.widget.HnPinEditText.PinType.PIN_TYPE_SIX);
        pinCodeEdit.setInputEnabled(true);
        builder.setStyle(CustomDialog.STYLE.NORMAL)
            .setCustomView(customView)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setPositiveButton(
                R.string.confirm, (dialog, which) -> onGetPinConfirmClick(listener, pinCodeEdit, dialog, which))
            .setNegativeButton(
                R.string.cancel, (dialog, which) -> onGetPinCancelClick(listener, dialog, which));
        CustomDialog customDialog = builder.create3();
        // The confirm button is looked up in CustomDialog.getCurrentView() after create3. If it is
        // not found, btnPositive stays null and confirm is never disabled.
        HwTextView positiveBtn = null;
        View currentView = CustomDialog.getCurrentView();
        if (currentView != null) {
            positiveBtn = currentView.findViewById(com.hihonor.magichome.library.widget.R.id.positive_btn);
        }
        final HwTextView btnPositive = positiveBtn;
        pinCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pinCode = pinCodeEdit.getText().toString();
                // Only the length is logged, never the PIN itself.
                LogUtil.infoSensitive(TAG, true, "onTextChanged, pinCode length is {}",
                    String.valueOf(pinCode.length()));
                boolean isPinCodeInputOver = false;
                // Confirm is enabled only at exactly six characters. Five keep it disabled at
                // alpha 0.38, six enable it at full alpha, and deleting one disables it again.
                if (pinCode.length() == 6) {
                    isPinCodeInputOver = true;
                }
                if (btnPositive != null) {
                    btnPositive.setEnabled(isPinCodeInputOver);
                    btnPositive.setAlpha(isPinCodeInputOver ? 1f : 0.38f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ;
            }
        });
        // The field is empty when the dialog opens, so the button starts disabled until the
        // watcher enables it.
        if (btnPositive != null) {
            btnPositive.setEnabled(false);
            btnPositive.setAlpha(0.38f);
        }
        customDialog.show();
    }

    /**
     * Dismisses, then calls onCancel if a listener was given.
     */
    public static void onGetPinCancelClick(PinCodeInputListener listener, DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showGetPinDialog NegativeButton");
        dialog.dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Dismisses, then passes the PIN text as it is at click time.
     */
    public static void onGetPinConfirmClick(PinCodeInputListener listener, HnPinEditText pinCodeEdit, DialogInterface dialog, int which) {
        LogUtil.info(TAG, "showGetPinDialog PositiveButton");
        dialog.dismiss();
        if (listener != null) {
            listener.onPinEntered(pinCodeEdit.getText().toString());
        }
    }

    /**
     * The hint string is formatted with limitAge, and the single "known" button only dismisses.
     */
    public static void showUnderAgeProtectionDialog(@NonNull Context context, String limitAge) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_text_agreement, null);
        HwTextView footerTv = dialogView.findViewById(R.id.dialog_text);
        String txt = context.getString(R.string.setting_under_age_protcetion_hint, limitAge);
        footerTv.setText(txt);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON).setCustomView(dialogView).setPositiveButton(R.string.known,
            (dialog, which) -> onDismissButtonClick(dialog, which));
        builder.create3().show();
    }

    /**
     * Returns null for a null context, otherwise an unshown non-cancelable dialog with three
     * vertical buttons that call listener.onConfirm, onManageAccount and onExit. listener is used
     * without a null check, so it must be non-null.
     */
    public static CustomDialog showCountryCheckDialog(Context context, CountryCheckDialogListener listener) {
        if (context == null) {
            LogUtil.info(TAG, "showScoreGuideDialog context null");
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.VERTICAL_THREE_BTN);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_conuntry_check, null);
        HwTextView tvContent = customView.findViewById(R.id.content);
        ClickableSpan linkClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A fast double tap is ignored, so one tap opens DownloadAppDetailActivity only
                // once.
                if (com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil.isFastDoubleClick()) {
                    LogUtil.info(TAG, "sceneExecuteLayout fastClick ,return");
                    return;
                }
                Intent localIntent = new Intent(context, DownloadAppDetailActivity.class);
                IntentHelper.startActivitySafe(context, localIntent, "download_oversea_app");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        String aboutUs = StringUtil.getLocalizedString(context, R.string.app_detail);
        String text = StringUtil.getLocalizedFormattedString(context, R.string.account_check_tips_safe, aboutUs);
        SpannableString linkText = new SpannableString(text);
        // The link goes on the last occurrence of the app_detail text. The position is not
        // checked, so the formatted tip must contain that text.
        int indexLink = linkText.toString().lastIndexOf(aboutUs);
        linkText.setSpan(linkClickableSpan, indexLink, indexLink + aboutUs.length(), 33);
        linkText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)), indexLink, indexLink + aboutUs.length(), 33);
        tvContent.setClickable(true);
        tvContent.setHighlightColor(ContextCompat.getColor(context,
                com.hihonor.magichome.library.util.R.color.agreement_text_bg));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(linkText);
        builder.setCustomView(customView);
        // Download, switch account and exit map to onConfirm, onManageAccount and onExit; none of
        // these handlers dismisses the dialog itself.
        builder.setPositiveButton(R.string.download_oversea_apk,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                });

        builder.setNeutralButton(R.string.switch_account,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onManageAccount();
                    }
                });
        builder.setNegativeButton(R.string.exit,
                new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         listener.onExit();
                     }
                });
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        return builder.create3();
    }

    /**
     * Receives the PIN dialog's result: onPinEntered with the typed text on confirm and onCancel
     * on cancel. Each is called after the dialog has been dismissed.
     */
    public interface PinCodeInputListener {
        void onPinEntered(String pinCode);

        void onCancel();
    }
}
