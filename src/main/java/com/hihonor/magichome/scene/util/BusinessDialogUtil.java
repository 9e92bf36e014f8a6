/*
 * Builds and handles the scene dialogs: a restart prompt when a scene feature is unsupported, an
 * update prompt for the scene service, and a prompt that leads to the app's system details page.
 * The create methods wire each button to one of the static handlers here. The handlers clear shown
 * flags on AwarenessServiceManager, store a cancel time in preferences, report analytics events,
 * start the update or restart the process. The create methods return the dialog without showing
 * it, while showSettingOrPermissionDialog shows its own.
 */
package com.hihonor.magichome.scene.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.qihoo360.replugin.base.IPC;

public class BusinessDialogUtil {

    private static final String TAG = "BusinessDialogUtil";


    /**
     * Returns early on a null context; otherwise the update is handed to the common scene service.
     */
    public static void updateSceneService(Context context) {
        if (context == null) {
            return;
        }
        SceneService.getCommonService().goUpdateSceneService();
    }

    /**
     * Clears the restart-dialog-shown flag only when isShowNextRestartDialog is true, which lets
     * the prompt appear again later.
     */
    public static void onRestartCancelClick(boolean isShowNextRestartDialog, DialogInterface dialog, int which) {
        if (isShowNextRestartDialog) {
            AwarenessServiceManager.setRestartDialogShown(false);
        }
    }

    /**
     * When isShowNextRestartDialog is true, clears both the AI-engine and restart flags first, so
     * both prompts may appear again after the relaunch.
     */
    public static void onRestartClick(boolean isShowNextRestartDialog, DialogInterface dialog, int which) {
        if (isShowNextRestartDialog) {
            AwarenessServiceManager.setAiEngineDialogShown(false);
            AwarenessServiceManager.setRestartDialogShown(false);
        }
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // makeRestartActivityTask builds an intent that clears the existing task and starts the
        // app's launch activity as a fresh root.
        Intent intent =
            Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(
            LibContext.getInstance().getAppInfo().getContext().getPackageName()).getComponent());
        LibContext.getInstance().getAppInfo().getContext().startActivity(intent);
        // The process ends here, so nothing after this handler runs. The restart intent has
        // already been passed to startActivity.
        System.exit(0);
    }

    /**
     * Stores the current time as the last cancel time only when isShowNextRestartDialog is true.
     * It reports the cancel event with source "0" for true and "1" for false, then runs onBtnClick
     * if one was given.
     */
    public static void onUpdateLaterClick(
        boolean isShowNextRestartDialog, Context context, Runnable onBtnClick, DialogInterface dialog, int which) {
        if (isShowNextRestartDialog) {
            PrefManager.putLongPref(context, PrefType.PREF_UPDATE_SCENE_SERVICE_CLICK_CANCEL_TIME, System.currentTimeMillis());
        }
        HAUtil.reportEventWithSource("030000214", "scene_service_dlg_cancel",
            isShowNextRestartDialog ? "0" : "1");
        if (onBtnClick != null) {
            onBtnClick.run();
        }
    }

    /**
     * Starts the scene service update and reports the confirm event, using the same "0"/"1" source
     * mapping as the cancel handler.
     */
    public static void onUpdateNowClick(
        Context context, boolean isShowNextRestartDialog, DialogInterface dialog, int which) {
        updateSceneService(context);
        HAUtil.reportEventWithSource("030000215", "scene_service_dlg_confirm",
            isShowNextRestartDialog ? "0" : "1");
    }

    public static void onDialogCancel(DialogInterface dialog) {
    }

    public static void onDismissClick(final DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI as its data; the package name here
     * comes from IPC.getPackageName.
     */
    public static void openAppSettings(Context context, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + IPC.getPackageName());
        intent.setData(uri);
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * Calls the variant below with the show-again flag set to true.
     */
    public static CustomDialog createNotSupportDialog(Context context, int stringId) {
        return createNotSupportDialogWithRestart(context, stringId, true);
    }

    /**
     * Inflates the message layout with the library context but resolves the message text with the
     * caller's context. The cancel and restart buttons forward isShowNextRestartDialog to the
     * handlers above.
     */
    public static CustomDialog createNotSupportDialogWithRestart(Context context, int stringId, boolean isShowNextRestartDialog) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(
            LibContext.getInstance().getAppInfo().getContext());
        // With a null root, the root view's layout params from XML are not applied; the builder
        // hosts the view through setCustomView.
        View view = layoutInflater.inflate(R.layout.scene_not_support_dialog_content, null);
        HwTextView textView = view.findViewById(R.id.scene_dialog_message);
        textView.setText(context.getString(stringId));
        builder.setStyle(CustomDialog.STYLE.TEXT_BUTTON)
                .setNegativeButton(LibContext.getInstance().getAppInfo().getContext().getText(R.string.cancel), (dialog, which) -> {onRestartCancelClick(isShowNextRestartDialog, dialog, which);})
                .setPositiveButton(LibContext.getInstance().getAppInfo().getContext().getText(R.string.restart_now), (dialog, which) -> {onRestartClick(isShowNextRestartDialog, dialog, which);});
        builder.setCustomView(view);
        CustomDialog dialog = builder.create3();
        return dialog;
    }

    /**
     * Returns null for a null context. The negative button reads update_later when
     * isShowLavaDialog is true and cancel otherwise. isShowNextSceneDialog is passed to the
     * handlers as their isShowNextRestartDialog flag, and dismissing by cancel goes to
     * onDialogCancel.
     */
    public static CustomDialog createUpdateDialog(Context context, String message, boolean isShowNextSceneDialog,
            boolean isShowLavaDialog, Runnable onBtnClick) {
        if (context == null) {
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.scene_not_support_dialog_content, null);
        ((HwTextView) view.findViewById(R.id.scene_dialog_message)).setText(message);
        builder.setStyle(CustomDialog.STYLE.TEXT_BUTTON)
                .setNegativeButton(isShowLavaDialog ? R.string.update_later : R.string.cancel,
                        (dialog, which) -> onUpdateLaterClick(isShowNextSceneDialog, context, onBtnClick, dialog, which))
                .setPositiveButton(R.string.update_now,
                        (dialog, which) -> onUpdateNowClick(context, isShowNextSceneDialog, dialog, which))
                .setOnCancelListener((dialogInterface) -> onDialogCancel(dialogInterface));
        builder.setCustomView(view);
        return builder.create3();
    }

    public static void showSettingOrPermissionDialog(String title, String message, String positiveBtnText, String negativeBtnText,
            Context context) {
        LogUtil.logInfo(TAG, "show SettingOrPermissionDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The dialog cannot be cancelled from outside its buttons: the negative button only
        // dismisses it and the positive one opens the app settings page.
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
                .setCancelable(false)
                .setNegativeButton(negativeBtnText, (dialog, which) -> BusinessDialogUtil.onDismissClick(dialog, which));
        builder.setPositiveButton(positiveBtnText, (dialog, which) -> BusinessDialogUtil.openAppSettings(context, dialog, which));
        // The title is optional; the message is always set.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        CustomDialog settingsDialog = builder.create3();
        // The dialog is shown only when create3 returned one.
        if (settingsDialog == null) {
            return;
        }
        settingsDialog.show();
    }
}
