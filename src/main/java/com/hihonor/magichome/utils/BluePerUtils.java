/*
 * Runs a multi-round runtime-permission flow for Bluetooth scanning on a single shared instance.
 * checkAndRequest stores the activity and callback and posts requestDefaultPermissions to the main
 * thread. That method picks the nearby-device set on API 31+ and the location set below it.
 * checkPermissions filters out granted permissions, and requestPermissionList shows an explanation
 * dialog and requests one group per round. The host forwards results to
 * onRequestPermissionsResult, which records denials and starts another round until requestCount
 * reaches permissionLevel; then it either shows the denial dialog or calls the callback. The
 * pending and denied lists, the counter and the denial flags live on the singleton, so they carry
 * over between calls.
 */
package com.hihonor.magichome.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.help_feedback_api.callback.IPerCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限检查工具类
 */
public class BluePerUtils {
    /**
     * The location pair requested on devices below API 31.
     */
    public static final String[] LOCATION_PERMISSIONS = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, };

    /**
     * On API 31+ the Bluetooth scan and connect runtime permissions are added to the location
     * pair.
     */
    public static final String[] NEARBY_PERMISSIONS = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN, };

    private static final String TAG = PermissionUtils.class.getName();

    /**
     * The number of request rounds allowed. For example, on API 33 round one requests location
     * (requestCount 1); the result handler sees 1 < 2 and runs another round for Bluetooth
     * (requestCount 2); the next result sees 2 < 2 false and finishes.
     */
    public static final int permissionLevel =
        Build.VERSION.SDK_INT >= 31 ? 2 : 1;

    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_SCAN_PERMISSION_REQUEST_CODE = 4097;

    private static final long DEFAULT_DELAY = 20L;
    /**
     * These flags choose which rows showDeniedDialog makes visible.
     */
    public boolean phoneDenied;
    public boolean locationDenied;
    public boolean bluetoothDenied;

    /**
     * Bound to the main looper, so requestDefaultPermissions runs on the UI thread wherever
     * checkAndRequest is called.
     */
    public Handler handler;
    public BaseActivity activity;
    public List<String> pendingPermissions = new ArrayList<>();
    /**
     * Denials from every round collect here and are only examined once the round limit is reached.
     */
    public List<String> deniedPermissions = new ArrayList<>();
    public int requestCount = 0;
    public IPerCallBack callBack;

    public BluePerUtils() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Below API 31 no check is made and true is returned.
     */
    public final boolean isBluetoothConnectGranted(Context context) {
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        return PermissionChecker.checkSelfPermission(context,
            Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The instance is created when the holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        public static final BluePerUtils INSTANCE = new BluePerUtils();
        public static BluePerUtils getInstance() {
            return INSTANCE;
        }
    }

    public static BluePerUtils getInstance() {
        return BluePerUtils.SingletonHolder.getInstance();
    }

    /**
     * 检查并请求必要权限
     */
    public void checkAndRequest(BaseActivity context, IPerCallBack callBack) {
        // Each call replaces the activity and callback used by every later step of the flow.
        activity = context;
        this.callBack = callBack;
        handler.postDelayed(this::requestDefaultPermissions, DEFAULT_DELAY);
    }

    public final void requestDefaultPermissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            checkPermissions(NEARBY_PERMISSIONS);
        } else {
            checkPermissions(LOCATION_PERMISSIONS);
        }
    }

    /**
     * Runs on the thread pool after BLUETOOTH_CONNECT is granted and calls initData(false) on the
     * BLE manager obtained with the stored activity.
     */
    public final void setBleScanDisabled() {
        BleDeviceManager.getInstance(activity).initData(false);
    }

    public final void notifyPermissionGranted() {
        if (callBack != null) {
            callBack.onPermissionChecked();
        }
    }

    /**
     * 权限校验
     *
     * @param requiredPermissions 所需权限
     */
    public final void checkPermissions(String[] requiredPermissions) {
        // For empty input it returns without calling the callback, so the caller gets no result.
        if (requiredPermissions == null || requiredPermissions.length == 0) {
            LogUtil.logInfo(TAG, "permissions is null or length == 0");
            return;
        }
        // The pending list is reset to this call's permissions, so later rounds work from what is
        // passed here.
        pendingPermissions.clear();
        pendingPermissions.addAll(Arrays.asList(requiredPermissions));
        LogUtil.logInfo(TAG,
            "checkPermissions:" + Arrays.toString(requiredPermissions));
        List<String> notGrantedPermissions = new ArrayList<>();
        for (String permission : requiredPermissions) {
            if (PermissionChecker.checkSelfPermission(activity, permission) !=
                PackageManager.PERMISSION_GRANTED) {
                // A missing permission is requested only when the stored preference returns true
                // or the system says a rationale should be shown; any other missing permission is
                // silently left out.
                if (HomeRequestPermissionUtil.getPermissionPref(activity,
                    permission) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        permission)) {
                    notGrantedPermissions.add(permission);
                }
            }
        }
        // When nothing qualifies, no request is made and the callback is called at once.
        if (!notGrantedPermissions.isEmpty()) {
            requestPermissionList(notGrantedPermissions);
        } else {
            notifyPermissionGranted();
        }
    }

    public void onRequestPermissionsResult(int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults,
        IPerCallBack callback) {
        LogUtil.logDebug(TAG, "requestCode: ", "" + requestCode);
        // When an interaction is interrupted, Android delivers empty result arrays; that case,
        // like a foreign request code, returns without touching state or the callback.
        if (requestCode != REQUEST_SCAN_PERMISSION_REQUEST_CODE ||
            grantResults.length <= 0) {
            return;
        }

        // Closes the explanation dialog that requestPermissionList opened before the request.
        activity.dismissDialog();

        for (int i = 0;
             i < grantResults.length;
             i++) {
            // The two arrays run in parallel, so index i pairs each result with its permission
            // name.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // 授权失败保存被拒绝的权限
                deniedPermissions.add(permissions[i]);
                // Denied permissions leave the pending list so the next round does not ask for
                // them again.
                pendingPermissions.remove(permissions[i]);
            }
        }

        if (permissions != null && permissions.length != 0) {
            List<String> grantedPermissions = Arrays.asList(permissions);
            if (!ArrayUtils.isEmptyCollection(grantedPermissions) &&
                grantedPermissions.contains(
                    Manifest.permission.BLUETOOTH_CONNECT) &&
                isBluetoothConnectGranted(activity)) {
                LogUtil.logInfo(TAG, "PERMISSIONS BLUETOOTH CONNECT!");
                // Moved off the main thread because it runs while the result callback is still
                // being handled.
                ThreadPoolManager.getInstance().execute(this::setBleScanDisabled);
            }
        }

        // Before the limit, the remaining pending permissions are checked again, which usually
        // leads to the next group's request.
        if (requestCount < permissionLevel) {
            checkPermissions(
                pendingPermissions.toArray(new String[0]));
        } else {
            if (deniedPermissions.size() > 0) {
                // Once the round limit is reached, any denial leads to the dialog instead of the
                // callback.
                handleDeniedPermissions(deniedPermissions);
            } else {
                notifyPermissionGranted();
            }
        }
    }

    /**
     * 未被允许的权限进行处理
     *
     * @param deniedPermission 未被允许的权限
     */
    public final void handleDeniedPermissions(List<String> deniedPermission) {
        // An empty list sets no flags and shows nothing.
        if (deniedPermission == null || deniedPermission.size() == 0) {
            return;
        }
        if (deniedPermission.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || deniedPermission.contains(Manifest.permission.ACCESS_FINE_LOCATION)) { // 如果位置权限被禁止，特殊处理
            locationDenied = true;
        }
        if (deniedPermission.contains(Manifest.permission.READ_PHONE_STATE)) { // 如果电话权限被禁止，特殊处理
            phoneDenied = true;
        }

        if (Build.VERSION.SDK_INT >= 31 && (deniedPermission.contains(Manifest.permission.BLUETOOTH_CONNECT) || deniedPermission.contains(Manifest.permission.BLUETOOTH_SCAN))) {
            bluetoothDenied = true;
        }
        // On HarmonyOS the denied permissions are saved with false before the dialog; that stored
        // preference feeds the filter in checkPermissions.
        if (locationDenied || phoneDenied || bluetoothDenied) { // 权限被拒绝，显示权限提示弹窗
            if (SysUtil.isHarmonyOs()) {
                HomeRequestPermissionUtil.setPermissionPrefs(activity, deniedPermission, false);
            }
            showDeniedDialog();
        }
    }

    /**
     * 请求必要权限
     *
     * @param missPermissionList 未被允许的权限
     */
    public final void requestPermissionList(List<String> missPermissionList) {
        if (missPermissionList == null || missPermissionList.size() == 0) {
            return;
        }

        String[] permission;
        // Only the first missing entry decides the group. For example, with fine location first
        // and BLUETOOTH_SCAN second, only the location pair is requested now, and the Bluetooth
        // pair is left for the next round.
        if (missPermissionList.get(0).equals(Manifest.permission.ACCESS_COARSE_LOCATION) || missPermissionList.get(0).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permission = LOCATION_PERMISSIONS;
            activity.createDialog(R.string.app_permission_location_caption, R.string.app_permission_location_reason);
        } else if ((Build.VERSION.SDK_INT >= 31 && missPermissionList.get(0).equals(Manifest.permission.BLUETOOTH_CONNECT))
            || missPermissionList.get(0).equals(Manifest.permission.BLUETOOTH_SCAN)) {
            // Both Bluetooth permissions are requested together, even if only one of them was
            // missing.
            permission = new String[] {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
            activity.createDialog(R.string.app_permission_nearby_device_caption, R.string.app_permission_nearby_device_reason);
        } else {
            // Any other first entry requests the list exactly as given, with no explanation
            // dialog.
            permission = missPermissionList.toArray(new String[missPermissionList.size()]);
        }
        LogUtil.logInfo(TAG, Arrays.toString(permission));
        try {
            // The counter goes up before the request, so a request that throws still uses up a
            // round.
            requestCount++;
            ActivityCompat.requestPermissions(activity, permission, REQUEST_SCAN_PERMISSION_REQUEST_CODE);
        } catch (SecurityException securityException) {
            LogUtil.logError(TAG, "securityException: ", securityException.getMessage());
        }
    }

    /**
     * 权限未被允许自定义弹窗，有两个按钮“去设置”，“依然拒绝”，用户选择“去设置”，跳转设置界面打开权限
     */
    public final void showDeniedDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT).setTitle(R.string.permission_tip_title);
        // Inflated without a parent; the rows start hidden and only those whose flag is set are
        // shown.
        View permissionView = LayoutInflater.from(activity).inflate(R.layout.permission_deny_dialog, null);
        if (phoneDenied) {
            LinearLayout phoneLinearLayout = permissionView.findViewById(R.id.permission_phone_ll);
            phoneLinearLayout.setVisibility(View.VISIBLE);
        }
        if (locationDenied) {
            LinearLayout locationLinearLayout = permissionView.findViewById(R.id.permission_location_ll);
            locationLinearLayout.setVisibility(View.VISIBLE);
        }
        if (bluetoothDenied) {
            LinearLayout bluetoothLinearLayout = permissionView.findViewById(R.id.permission_bluetooth_ll);
            bluetoothLinearLayout.setVisibility(View.VISIBLE);
        }

        builder.setCustomView(permissionView);
        // "Still deny" only closes the dialog and does not call the callback.
        builder.setNegativeButton(R.string.permission_still_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.permission_go_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 跳转设置界面
                openAppSettings();
            }
        });
        // The positive button opens the app's system settings page; the dialog does not check
        // whether the user then grants anything.
        builder.create3().show();
    }

    /**
     * 启动系统设置
     */
    public final void openAppSettings() {
        // Builds the system app-details settings intent for this package, so the user can grant
        // the denied permissions by hand.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        IntentHelper.startActivitySafe(activity, intent, TAG);
    }
}
