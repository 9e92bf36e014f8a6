/*
 * Takes the user through each condition needed before scanning for nearby devices, one step at a
 * time, then passes an Integer result to a callback. start stores the activity, the scan mode and
 * the callback, then calls continueRequestFlow. That method checks, in a fixed order, location
 * service, location permission, nearby permission, and then the Wi-Fi and Bluetooth switches. It
 * acts only on the first unmet condition, by showing a dialog, requesting a permission or opening
 * a settings screen. The host must forward onActivityResult and onRequestPermissionsResult here; a
 * success re-enters continueRequestFlow, while a cancelled dialog or a condition still unmet after
 * settings reports -1. Subclasses supply the dialog texts, the nearby permission list and whether
 * the location steps are still needed.
 */
package com.hihonor.magichome.devicemanager.helper;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.devicemanager.manager.ScanAbility;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * 负责系统添加设备总权限申请流程的封装，涉及权限有：位置权限、位置服务开关、附近权限、蓝牙开关、WIFI开关
 *
 */
public abstract class AbsDevicePermissionRequestHelper {
    /**
     * 位置相关权限
     */
    public static final String[] locationPermissions = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Request codes for runtime permission prompts, matched in onRequestPermissionsResult; the
     * settings screens use 300 to 303 in onActivityResult, so the two sets must not overlap.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 3000;

    private static final int REQUEST_CODE_NEARBY_PERMISSION = 3001;

    /**
     * Taken from the runtime subclass, so log lines show the concrete helper rather than this
     * abstract class.
     */
    public final String tag = this.getClass().getSimpleName();

    /**
     * Stays true until the flow asks the user for anything; every prompting branch of
     * continueRequestFlow clears it and start resets it, and it decides whether success is
     * reported as 0 or 1.
     */
    public boolean initialRequest = true;

    /**
     * Default adapter fetched once when the helper is built; the flow reads it to see whether
     * Bluetooth is on.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Set by start and used by every dialog, permission request and settings launch, so start must
     * run before any other flow method.
     */
    public ComponentActivity activity;

    /**
     * Application context captured when the helper is built; used for dialog strings and the Wi-Fi
     * switch check.
     */
    public Context context = HonorApplicationUtil.getContext();

    /**
     * Receives 0, 1 or -1; when it is null, notifyResult drops the result.
     */
    public Consumer<Integer> resultCallback;

    /**
     * 查找周边的设备类型
     */
    @ScanAbility
    public int scanMode;

    public AbsDevicePermissionRequestHelper() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Closes the dialog before running the action, so the dialog is gone before the action opens a
     * settings screen or another dialog; which is ignored.
     */
    public static void dismissAndRun(Runnable runnable, DialogInterface dialog, int which) {
        dialog.dismiss();

        runnable.run();
    }

    /**
     * Mode 3 or 2 needs Bluetooth and mode 3 or 1 needs Wi-Fi, so 3 asks for both and any other
     * value needs neither.
     */
    public final boolean needsBluetooth(@ScanAbility int mode) {
        return mode == 3 || mode == 2;
    }

    public final boolean needsWifi(@ScanAbility int mode) {
        return mode == 3 || mode == 1;
    }

    /**
     * 跳转设置页面返回后的结果处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles the return from the four settings screens this class opens: 300 location
        // service, 301 Bluetooth enable, 302 and 303 app details for the location or nearby
        // permission. Each branch re-reads the real state instead of trusting resultCode, reports
        // the stage, then either continues the flow or ends it with -1. Other codes are ignored.
        LogUtil.logInfoFormatted(tag, true, "onActivityResult, requestCode is {}",
            String.valueOf(requestCode));

        if (requestCode == 300) {
            final boolean isLocationOpen = SysUtil.isLocationSwitchOn(
                HonorApplicationUtil.getContext());
            LogUtil.logInfoFormatted(tag, true, "moveToLocationService, locationSwitch is {}",
                String.valueOf(isLocationOpen));

            if (!isLocationOpen) {
                DeviceConnectingHAManager.getInstance()
                    .reportDiscoveryStage(1,
                        "manual_location_switch_on_fail",
                        "0", null);
                notifyResult(-1);
            } else {
                DeviceConnectingHAManager.getInstance()
                    .reportDiscoveryStage(1,
                        "manual_location_switch_on_suc",
                        "0", null);
                // Continuing re-runs every check from the top, so any later unmet step, such as
                // the location permission, is handled next.
                continueRequestFlow();
            }
        } else if (requestCode == 302) {
            final boolean isLocationPermissionGranted = SysUtil.isLocationGranted(
                HonorApplicationUtil.getContext());
            LogUtil.logInfoFormatted(tag, true, "moveToSettingPermission, locationGranted is {}",
                String.valueOf(isLocationPermissionGranted));

            if (!isLocationPermissionGranted) {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "manual_location_permission_granted_fail",
                    "0", null);
                notifyResult(-1);
            } else {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "manual_location_permission_granted_suc",
                    "0", null);
                continueRequestFlow();
            }
        } else if (requestCode == 303) {
            final boolean isNearbyPermissionGranted = isNearbyPermissionGranted();

            LogUtil.logInfoFormatted(tag, true, "moveToSettingPermission, nearbyGranted is {}",
                String.valueOf(isNearbyPermissionGranted));

            if (!isNearbyPermissionGranted) {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "manual_nearby_permission_granted_fail",
                    "0", null);
                notifyResult(-1);
            } else {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "manual_nearby_permission_granted_suc",
                    "0", null);
                continueRequestFlow();
            }
        } else if (requestCode == 301) {
            // The adapter state decides the outcome, so Bluetooth counts as on whatever the enable
            // screen returned.
            final boolean isBtOpen = bluetoothAdapter.isEnabled();

            LogUtil.logInfoFormatted(tag, true, "moveToSettingPermission, btSwitch is {}",
                String.valueOf(isBtOpen));

            if (!isBtOpen) {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "manual_bt_switch_fail",
                    "0", null);
                notifyResult(-1);
            } else {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "manual_bt_switch_suc",
                    "0", null);
                continueRequestFlow();
            }
        }
    }

    /**
     * 申请权限回调解析
     *
     * @param requestCode  请求码
     * @param permissions  请求权限
     * @param grantResults 权限申请结果
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        // SysUtil.isAllGranted judges each request. On success the flow goes on; on refusal a
        // dialog explains the need and offers the app details page, whose result returns to
        // onActivityResult as 302 or 303.
        LogUtil.logInfoFormatted(tag, true, "onRequestPermissionsResult, requestCode is {}",
            String.valueOf(requestCode));

        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION) {
            if (SysUtil.isAllGranted(grantResults)) {
                LogUtil.logInfo(tag, "onRequestPermissionsResult, location permission accepted");
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "location_permission_granted_suc",
                    "0", null);
                continueRequestFlow();
            } else {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "location_permission_granted_fail",
                    "0", null);

                LogUtil.logInfo(tag, "onRequestPermissionsResult, location permission refuse");

                showDialog(context.getString(R.string.adddevice_request_permission),
                    context.getString(R.string.adddevice_request_permission_sub),
                    context.getString(R.string.adddevice_location_confirmtext),
                    context.getString(R.string.adddevice_cancel),
                    this::openLocationPermissionSettings);

                // Records the refused permissions as not granted; this runs as soon as showDialog
                // returns, not after the user answers the dialog.
                HomeRequestPermissionUtil.setPermissionPrefs(HonorApplicationUtil.getContext(),
                    Arrays.asList(permissions), false);
            }
        } else if (requestCode == REQUEST_CODE_NEARBY_PERMISSION) {
            if (SysUtil.isAllGranted(grantResults)) {
                LogUtil.logInfo(tag, "onRequestPermissionsResult, nearby permission accepted");
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "nearby_permission_granted_suc",
                    "0", null);
                continueRequestFlow();
            } else {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "nearby_permission_granted_fail",
                    "0", null);

                LogUtil.logInfo(tag, "onRequestPermissionsResult, nearby permission refuse");

                showDialog(
                    context.getString(R.string.adddevice_request_nearby_devicepermission),
                    context.getString(R.string.app_permission_nearby_device_reason),
                    context.getString(R.string.adddevice_location_confirmtext),
                    context.getString(R.string.adddevice_cancel),
                    this::openNearbyPermissionSettings);

                HomeRequestPermissionUtil.setPermissionPrefs(HonorApplicationUtil.getContext(),
                    Arrays.asList(permissions), false);
            }
        }
    }

    /**
     * With no callback the result is dropped before any logging; a null result is logged as null
     * and then delivered as -1.
     */
    public final void notifyResult(Integer result) {
        if (resultCallback == null) {
            return;
        }

        LogUtil.logInfoFormatted(tag, true, "notifyResult, result is {}", result == null ? "null" : String.valueOf(result));

        if (result == null) {
            result = -1;
        }

        resultCallback.accept(result);
    }

    /**
     * The request code is what onActivityResult uses to know which permission to re-check after
     * the user leaves this app's details page.
     */
    public final void openAppDetailsSettings(int requestCode) {
        LogUtil.logInfo(tag, "moveToSettingPermission");
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
            "move_to_setting_permission",
            "0", null);
        final Intent intent3 = new Intent();
        intent3.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent3.setData(Uri.parse("package:" + HonorApplicationUtil.getContext().getPackageName()));
        IntentHelper.startActivityForResultSafe(activity, intent3, tag, requestCode);
    }

    /**
     * Returns true once a dialog has been shown for a switch, and false when every switch the scan
     * mode needs is already on. Example: with scanMode 3 and both switches off, the combined
     * message is shown and confirming turns on Wi-Fi, then Bluetooth; with scanMode 1, Bluetooth
     * is never checked.
     */
    public final boolean requestOpenSwitches() {
        boolean needOpenWifiSwitch = false;
        if (needsWifi(scanMode) && !ConnectionUtil.isWifiSwitchEnabled(context)) {
            needOpenWifiSwitch = true;
        }

        boolean needOpenBtSwitch = false;
        if (needsBluetooth(scanMode) && !bluetoothAdapter.isEnabled()) {
            needOpenBtSwitch = true;
        }

        LogUtil.logInfoFormatted(tag, true,
            "doRequestPermissionAndOpenSwitch, needOpenWifiSwitch is {}, needOpenBtSwitch is {}",
            String.valueOf(needOpenWifiSwitch),
            String.valueOf(needOpenBtSwitch));

        String msg = "";
        Runnable runnable = null;
        if (needOpenWifiSwitch && needOpenBtSwitch) {
            msg = getWifiBluetoothSwitchMessage();
            runnable = this::openWifiSwitchThenBluetooth;
        } else if (needOpenWifiSwitch) {
            msg = getWifiSwitchMessage();
            runnable = this::openWifiSwitchThenContinue;
        } else if (needOpenBtSwitch) {
            msg = getBluetoothSwitchMessage();
            runnable = this::openBluetoothSwitch;
        }

        if (runnable == null) {
            return false;
        }

        // Untitled dialog; the positive button runs the chosen opener and the negative button ends
        // the flow with -1.
        showDialog("", msg,
            context.getString(R.string.adddevice_enable_WIFI_BT),
            context.getString(R.string.adddevice_cancel), runnable);

        return true;
    }

    /**
     * Builds a dialog marked not cancelable: the negative button reports -1 through
     * onDialogCancel, and the positive button dismisses the dialog, then runs the action. If
     * create3 returns null, nothing is shown and no result is sent.
     */
    public final void showDialog(String title, String message, String positiveText, String negativeText,
        Runnable runnable) {
        CustomDialog.Builder mBuilder = new CustomDialog.Builder(activity);
        mBuilder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
            .setCancelable(false)
            .setNegativeButton(negativeText, this::onDialogCancel);
        mBuilder.setPositiveButton(positiveText,
            (dialog, which) -> dismissAndRun(runnable, dialog, which));
        CustomDialog dialog = mBuilder.setTitle(title).setMessage(message).create3();

        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    /**
     * The system's answer comes back as request code 301, where the adapter is checked again.
     */
    public final void openBluetoothSwitch() {
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
            "open_bt_switch",
            "0", null);
        final Intent intent2 = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        IntentHelper.startActivityForResultSafe(activity, intent2, tag,
            301);
    }

    /**
     * Calls both dismiss and cancel on the dialog, then ends the flow with -1.
     */
    public final void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
        notifyResult(-1);
    }

    /**
     * Both location and nearby refusals lead to the same app details page; 302 and 303 only tell
     * onActivityResult which permission to re-check.
     */
    public final void openLocationPermissionSettings() {
        openAppDetailsSettings(302);
    }

    public final void openNearbyPermissionSettings() {
        openAppDetailsSettings(303);
    }

    /**
     * Subclass hooks. The three messages supply dialog text for whichever switches are off.
     * needsLocationService and needsLocationPermission gate the first two steps of
     * continueRequestFlow and must turn false once met, or that step repeats. getNearbyPermissions
     * lists what the nearby step requests and checks.
     */
    public abstract String getBluetoothSwitchMessage();

    public abstract String getWifiSwitchMessage();

    public abstract String getWifiBluetoothSwitchMessage();

    public abstract boolean needsLocationService();

    public abstract boolean needsLocationPermission();

    public abstract String[] getNearbyPermissions();

    /**
     * Turns Wi-Fi on through ConnectionUtil and waits for its callback: failure ends the flow with
     * -1, and success re-runs every check.
     */
    public final void openWifiSwitchThenContinue() {
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
            "open_wifi_switch",
            "0", null);
        ConnectionUtil.openWifi(activity, openResult -> {
            if (!openResult) {
                LogUtil.logError(tag, "openWifi false");
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "open_wifi_switch_fail",
                    "0", null);
                notifyResult(-1);
                return;
            }
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "open_wifi_switch_suc",
                "0", null);
            continueRequestFlow();
        });
    }

    /**
     * Used when both switches are off: Bluetooth is requested only after Wi-Fi succeeds, and its
     * result returns through onActivityResult as 301 rather than here.
     */
    public final void openWifiSwitchThenBluetooth() {
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
            "open_wifi_switch",
            "0", null);
        ConnectionUtil.openWifi(activity, openResult -> {
            if (!openResult) {
                LogUtil.logError(tag, "openWifi false");
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "open_wifi_switch_fail",
                    "0", null);
                notifyResult(-1);
                return;
            }
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "open_wifi_switch_suc",
                "0", null);
            openBluetoothSwitch();
        });
    }

    public final boolean isNearbyPermissionGranted() {
        return checkPermissionsGranted(HonorApplicationUtil.getContext(), getNearbyPermissions());
    }

    /**
     * Returns false for a null context. On Android 12 (S) and later, it returns true only when
     * SysUtil reports all the given permissions granted; below S it returns true without checking.
     */
    public boolean checkPermissionsGranted(Context context, String[] permissions) {
        if (null == context) {
            return false;
        }
        boolean isFoundNearbyDevicePermissionsGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (SysUtil.isPermissionsGranted(context, permissions)) {
                isFoundNearbyDevicePermissionsGranted = true;
                LogUtil.logInfo(tag, "isFoundNearbyDevicePermissionsGranted permission is granted");
            }
        } else {
            isFoundNearbyDevicePermissionsGranted = true;
            LogUtil.logInfo(tag, "isFoundNearbyDevicePermissionsGranted default, SDK_INT:" + Build.VERSION.SDK_INT);
        }

        return isFoundNearbyDevicePermissionsGranted;
    }

    /**
     * True only for Bluetooth modes 2 and 3, on S or later, and only while the permission is not
     * yet granted; mode 1 never needs it.
     */
    public final boolean needsNearbyPermission() {
        return needsBluetooth(scanMode) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && !isNearbyPermissionGranted();
    }

    /**
     * Acts only on the first unmet requirement in this order, then returns; the answer to that
     * prompt calls back into this method, so the flow takes one step per pass until nothing is
     * left.
     */
    public final void continueRequestFlow() {
        if (needsLocationService()) {
            // 请求开启位置服务
            initialRequest = false;
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "open_location_switch",
                "0", null);
            showDialog("",
                context.getString(R.string.adddevice_enableLocation),
                context.getString(R.string.adddevice_enable),
                context.getString(R.string.adddevice_cancel),
                this::openLocationSettings);
            LogUtil.logInfo(tag, "doRequestPermissionAndOpenSwitch, request open location switch");
        } else if (needsLocationPermission()) {
            // 请求位置权限
            LogUtil.logInfo(tag, "doRequestPermissionAndOpenSwitch, request location permission");
            initialRequest = false;
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "request_location_permission",
                "0", null);
            // The user's answer arrives in the host's onRequestPermissionsResult with code 3000;
            // the host must pass it on to this helper.
            activity.requestPermissions(locationPermissions, REQUEST_CODE_LOCATION_PERMISSION);
        } else if (needsNearbyPermission()) {
            // 请求附近的设备权限
            LogUtil.logInfo(tag, "doRequestPermissionAndOpenSwitch, request nearby permission");
            initialRequest = false;
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "request_nearby_permission",
                "0", null);
            activity.requestPermissions(getNearbyPermissions(), REQUEST_CODE_NEARBY_PERMISSION);
        } else if (requestOpenSwitches()) {
            // requestOpenSwitches has already shown its dialog when it returns true, so only the
            // flag is cleared here.
            initialRequest = false;
            LogUtil.logInfo(tag, "doRequestPermissionAndOpenSwitch, need open switch");
        } else {
            LogUtil.logInfo(tag, "doRequestPermissionAndOpenSwitch, all permission accepted");
            // Example: if everything is already in place on the first pass, the result is 0; if
            // the user first had to grant the location permission, the later pass ends here with
            // 1.
            if (initialRequest) {
                notifyResult(0);
            } else {
                notifyResult(1);
            }
        }
    }

    /**
     * The return arrives as 300, where the location switch is read again rather than trusting the
     * result code.
     */
    public final void openLocationSettings() {
        LogUtil.logInfo(tag, "moveToLocationService");
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
            "move_to_location_service",
            "0", null);
        final Intent intent1 = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        IntentHelper.startActivityForResultSafe(activity, intent1, tag,
            300);
    }

    /**
     * 开始申请
     *
     * @param activity       当前activity
     * @param scanMode       扫描蓝牙类型
     * @param resultCallback 结果回调
     */
    public void start(ComponentActivity activity, @ScanAbility int scanMode,
        Consumer<Integer> resultCallback) {
        // Resets the flag so a reused helper again reports 0 when nothing needs asking, then
        // stores the state every later step reads before running the first pass.
        initialRequest = true;

        this.activity = activity;
        this.scanMode = scanMode;
        this.resultCallback = resultCallback;
        continueRequestFlow();
    }
}
