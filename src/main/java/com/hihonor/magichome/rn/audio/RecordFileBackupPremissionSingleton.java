/*
 * Asks for external storage read and write permission before recorded files are copied, and shows
 * a top-anchored explanation dialog while the system prompt is up. requestStoragePermission stores
 * the activity, a copy of the file list and the callback in this one shared instance, builds the
 * dialog, issues the request and schedules showTextDialogLater on the main thread 200 ms later.
 * onRequestPermissionsResult, which has to be called after a request because it uses the stored
 * callback, clears the show flag, dismisses the dialog and either hands the files to
 * RecordFileBackupHelper.copyRecordFiles or reports false. Each new request overwrites the state
 * of the previous one.
 */
package com.hihonor.magichome.rn.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.library.base.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class RecordFileBackupPremissionSingleton {
    private static final String TAG = "RecordFileBackupPremissionSingleton";

    /**
     * Rebuilt on every request and kept so that the result handler can dismiss the same dialog the
     * delayed task showed.
     */
    public CustomDialog textDialog;

    public Consumer<Boolean> resultListener;

    /**
     * True only between a request and its result; the delayed show task reads it to decide whether
     * the dialog is still wanted.
     */
    public boolean showTextDialog;

    /**
     * Filled with a copy of the caller's list, so later changes to the caller's list do not reach
     * the copy step.
     */
    public List<String> backupFiles;

    public Activity activity;

    /**
     * INSTANCE is created once, when Holder is first initialised, which happens on the first
     * getInstance call.
     */
    public static class Holder {
        public static final RecordFileBackupPremissionSingleton INSTANCE =
                new RecordFileBackupPremissionSingleton();

        public static RecordFileBackupPremissionSingleton getInstance() {
            return INSTANCE;
        }
    }

    public static RecordFileBackupPremissionSingleton getInstance() {
        return RecordFileBackupPremissionSingleton.Holder.getInstance();
    }

    /**
     * Builds a text-only dialog with a title and a secondary message that cannot be cancelled by
     * touching outside it and has no default click handling, then anchors its window to the top
     * centre. A RuntimeException from setting the window attributes is logged and the dialog is
     * still returned.
     */
    public final CustomDialog createShowTextDialog(@NonNull Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.custom_dialog_only_text, null);

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.ONLY_TEXT)
                .setTitle(com.hihonor.magichome.R.string.permission_use_instruction)
                .setSecondaryMessage(com.hihonor.magichome.R.string.permission_use_instruction_store_describe2)
                .setCustomView(content)
                .setBlurEnabled(false);

        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        builder.setCanceledOnTouchOutside(false);
        CustomDialog textDialog = builder.createDialog();

        Window window = textDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        textDialog.getWindow().setAttributes(params);
        try {
            window.setAttributes(params);
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } catch (RuntimeException e) {
            LogUtil.logError(TAG, " createShowTextDialog exception = " + e.getMessage());
        }
        return textDialog;
    }

    public final void showTextDialogLater() {
        LogUtil.logInfo(TAG, "requestStoragePermission show later,needShowTxtDialog: " + showTextDialog);
        // The 200 ms delay lets a result that arrives first clear the flag, so the explanation
        // dialog is not opened after the prompt is already gone.
        if (showTextDialog) {
            textDialog.show();
        }
    }

    public void onRequestPermissionsResult(int permissionId, String[] permissions, int[] results) {
        LogUtil.logInfo(TAG, "onRequestPermissionsResult: requestCode = " + permissionId + " ,grantResults:" + Arrays.toString(results));

        // The flag is cleared before dismissing so that a still-pending delayed show does nothing
        // after the result.
        showTextDialog = false;
        if (textDialog != null && textDialog.isShowing()) {
            textDialog.dismiss();
        }

        // Grant means at least one result and every result equal to PERMISSION_GRANTED, e.g.
        // {GRANTED, DENIED} gives false at the second entry, and an empty array goes to the else
        // branch.
        boolean grant = false;
        if (results.length > 0) {
            grant = true;
            for (int grantResult : results) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    grant = false;
                    break;
                }
            }
            LogUtil.logInfo(TAG, "onRequestPermissionsResult: " + (grant ? "granted" : "denied"));
            if (grant) {
                // The stored listener is passed on, so on success this method does not call it
                // itself.
                RecordFileBackupHelper.copyRecordFiles(activity, backupFiles, resultListener);
            } else {
                ToastUtil.showToast(com.hihonor.magichome.R.string.saved_faliure_without_store_permission);
                resultListener.accept(false);
            }
        } else {
            LogUtil.logWarn(TAG, "onRequestPermissionsResult: no grant results");
            ToastUtil.showToast(com.hihonor.magichome.R.string.saved_faliure_without_store_permission);
            resultListener.accept(false);
        }
    }

    /**
     * If the consumer or the activity is null it only logs and returns, without calling the
     * consumer and without changing stored state.
     */
    public void requestStoragePermission(Activity activity, List<String> backupFiles, Consumer<Boolean> consumer) {
        LogUtil.logInfo(TAG, "requestStoragePermission.");
        if (consumer == null || activity == null) {
            LogUtil.logError(TAG, "requestStoragePermission return," + "consumer or activity is null.");
            return;
        }
        String[] permissionArray =
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        this.activity = activity;
        this.backupFiles = new ArrayList<>();
        this.backupFiles.addAll(backupFiles);
        resultListener = consumer;
        textDialog = createShowTextDialog(activity);
        showTextDialog = true;
        ActivityCompat.requestPermissions(activity, permissionArray, 2001);
        // 延迟展示权限说明弹窗
        AndroidSchedulers.mainThread().scheduleDirect(() -> showTextDialogLater(), 200, TimeUnit.MILLISECONDS);
    }
}
