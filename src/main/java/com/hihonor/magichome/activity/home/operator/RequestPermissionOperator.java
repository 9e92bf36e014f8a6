/*
 * Walks a list of H5 permission entries one at a time, records whether each was granted, and hands
 * the results to a consumer once every entry has an outcome. start resets the state, then
 * requestNextPermission picks the first unresolved entry and handlePermission resolves it, either
 * at once or by asking the system. Only location is really requested. The host activity must
 * forward its permission and activity results to the two handle methods so the walk can resume.
 */
package com.hihonor.magichome.activity.home.operator;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.activity.home.operator.bean.H5PermissionInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * RequestPermissionOperator
 *
 */
public class RequestPermissionOperator {
    private static final String TAG = "RequestPermissionOperator";
    /**
     * Serves both the system permission request and the settings screen launch; which handler
     * receives the code tells the two apart.
     */
    private static final int LOCATION_REQUEST_CODE = 60001;

    public static final String[] LOCATION_PERMISSIONS = new String[]{
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };

    // 0: 未处理，1: 已授权，-1: 未授权
    public int[] grantResults = new int[0];

    public ComponentActivity activity;

    public Consumer<int[]> permissionCallback;

    public List<H5PermissionInfo> permissionList;

    /**
     * Any code other than "LOCATION" is marked refused (-1) without prompting. Location that is
     * already held is marked granted. Otherwise the walk pauses until
     * handleRequestPermissionsResult receives this request code.
     */
    public final void handlePermission(H5PermissionInfo permissionInfo) {
        if (TextUtils.equals(permissionInfo.getPermission(), "LOCATION")) {
            // 定位权限
            if (SysUtil.isLocationGranted(HonorApplicationUtil.getContext())) {
                updateGrantResult("LOCATION", true);
                requestNextPermission();
            } else {
                activity.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
            }
        } else {
            updateGrantResult(permissionInfo.getPermission(), false);
            requestNextPermission();
        }
    }

    /**
     * Returns the description of the first entry with a matching code, or an empty string, which
     * the caller replaces with a default text.
     */
    public final String getPermissionDescription(String permissionCode) {
        for (H5PermissionInfo permissionInfo : permissionList) {
            if (TextUtils.equals(permissionInfo.getPermission(), permissionCode)) {
                return permissionInfo.getPermissionDes();
            }
        }
        return "";
    }

    /**
     * Negative button of the refusal dialog: marks location refused and resumes the walk.
     */
    public final void refuseLocation() {
        updateGrantResult("LOCATION", false);
        requestNextPermission();
    }

    /**
     * Positive button: opens the app's settings page, and the walk resumes in
     * handleActivityResult.
     */
    public final void goToSettings() {
        moveToSettingPermission(LOCATION_REQUEST_CODE);
    }

    /**
     * moveToSettingPermission
     *
     * @param requestCode requestCode
     */
    public final void moveToSettingPermission(final int requestCode) {
        LogUtil.logInfo(TAG, "moveToSettingPermission");
        Intent appDetailsIntent = new Intent();
        appDetailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appDetailsIntent.setData(Uri.parse("package:" + HonorApplicationUtil.getContext().getPackageName()));

        IntentHelper.startActivityForResultSafe(activity, appDetailsIntent, TAG, requestCode);
    }

    /**
     * Both click handlers dismiss the dialog before running their action, so the dialog is gone
     * before the next step starts.
     */
    public static void onCancelClick(Runnable refuse, DialogInterface dialog, int which) {
        dialog.dismiss();
        refuse.run();
    }

    public static void onConfirmClick(Runnable allow, DialogInterface dialog, int which) {
        dialog.dismiss();
        allow.run();
    }

    public final void showPermissionDialog(String title, String desc, String allowText,
        String refuseText, Runnable refuse, Runnable allow) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        // The dialog is built non-cancelable because only its two buttons continue the walk.
        dialogBuilder.setStyle(CustomDialog.STYLE.SECURITY_ALERT).setCancelable(false)
            .setNegativeButton(refuseText, (dialog, which) -> onCancelClick(refuse, dialog, which));
        dialogBuilder.setPositiveButton(allowText, (dialog, which) -> onConfirmClick(allow, dialog, which));
        CustomDialog dialog = dialogBuilder.setTitle(title).setMessage(desc).create3();
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    /**
     * Writes 1 for granted or -1 for refused at the first entry whose code matches. A code that is
     * not in the list changes nothing.
     */
    public final void updateGrantResult(String permission, boolean granted) {
        for (int i = 0; i < permissionList.size(); i++) {
            if (TextUtils.equals(permissionList.get(i).getPermission(), permission)) {
                grantResults[i] = granted ? 1 : -1;
                return;
            }
        }
    }

    /**
     * The consumer gets the grantResults array itself, in list order. For example, LOCATION then
     * CAMERA with location allowed gives [1, -1].
     */
    public final void notifyCallback() {
        if (permissionCallback == null) {
            return;
        }
        permissionCallback.accept(grantResults);
    }

    /**
     * handleActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.logInfoFormatted(TAG, true, "onActivityResult, requestCode is {}", String.valueOf(requestCode));

        if (requestCode == LOCATION_REQUEST_CODE) {
            boolean locationGranted = SysUtil.isLocationGranted(HonorApplicationUtil.getContext());
            LogUtil.logInfoFormatted(TAG, true, "moveToSettingPermission, locationGranted is {}",
                String.valueOf(locationGranted));
            // If location is still not granted it is marked refused. If it is granted, the entry
            // stays 0, so requestNextPermission picks it again and handlePermission marks it 1.
            if (!locationGranted) {
                updateGrantResult("LOCATION", false);
                requestNextPermission();
            } else {
                requestNextPermission();
            }
        }
    }

    /**
     * 请求权限回调方法
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限列表
     * @param grantResults 处理结果列表
     */
    public void handleRequestPermissionsResult(int requestCode,
        @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.logInfoFormatted(TAG, true, "onRequestPermissionsResult, requestCode is {}",
            String.valueOf(requestCode));
        // The grantResults parameter is the system's array for this request and hides the field of
        // the same name. The field changes only through updateGrantResult.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (SysUtil.isAllGranted(grantResults)) {
                LogUtil.logInfo(TAG, "onRequestPermissionsResult, location permission accepted");
                updateGrantResult("LOCATION", true);
                requestNextPermission();
            } else {
                LogUtil.logInfo(TAG, "onRequestPermissionsResult, location permission refuse, showSettingOrPermissionDialog");

                String permissionDes = getPermissionDescription("LOCATION");

                permissionDes = TextUtils.isEmpty(permissionDes)
                    ? activity.getString(R.string.adddevice_request_permission_sub)
                    : permissionDes;
                // 弹出授权弹框，点击授权后进入设置修改授权项
                showPermissionDialog(activity.getString(R.string.adddevice_request_permission), permissionDes,
                    activity.getString(R.string.adddevice_location_confirmtext),
                    activity.getString(R.string.adddevice_cancel),
                    this::refuseLocation, this::goToSettings);
                // Runs right after the dialog is shown, before the user picks a button.
                HomeRequestPermissionUtil.setPermissionPrefs(
                    HonorApplicationUtil.getContext(), Arrays.asList(permissions), false);
            }
        }
    }

    /**
     * start
     *
     * @param currentActivity currentActivity
     * @param permissions     permissions
     * @param callback        callback
     */
    public void start(ComponentActivity currentActivity,
        List<H5PermissionInfo> permissions, Consumer<int[]> callback) {
        // The callback is stored before the empty check, so an empty list still notifies the
        // consumer, with a zero-length array.
        this.activity = currentActivity;
        this.permissionCallback = callback;
        this.grantResults = new int[0];
        LogUtil.logInfoFormatted(TAG, true, "permissions is {}", GsonUtil.toJson5(permissions));

        if (ListUtil.isEmpty(permissions)) {
            notifyCallback();
            return;
        }
        this.permissionList = permissions;
        LogUtil.logInfoFormatted(TAG, true, "permissionList size is {}", String.valueOf(permissions.size()));

        // 根据需要的权限列表，创建返回码集合
        this.grantResults = new int[permissionList.size()];
        requestNextPermission();
    }

    /**
     * Each call scans from index 0 for the first entry still at 0, so entries resolve in list
     * order. When an entry resolves synchronously, this method is re-entered through
     * handlePermission.
     */
    public final void requestNextPermission() {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != 0) {
                continue;
            }
            handlePermission(permissionList.get(i));
            return;
        }
        notifyCallback();
    }
}
