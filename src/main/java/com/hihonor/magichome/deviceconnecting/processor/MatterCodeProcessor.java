/*
 * Checks a Matter setup code against the device the caller picked, then opens the next page.
 * handleMatterCode validates the code format for input type "0" (QR) or "1" (manual). It then does
 * one of three things: sends the user to a device scan page, rejects the code with a toast and a
 * scan-fail report, or opens SelectWifiActivity with the matched device. isDiscriminatorMatch
 * compares the code's discriminator with the device's flags.
 */
package com.hihonor.magichome.deviceconnecting.processor;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.SelectWifiActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.ManualInputPinCodeActivity;
import com.hihonor.magichome.adddevice.SpecificDeviceScanActivity;
import com.hihonor.magichome.deviceconnecting.utils.MatterCodeUtil;
import com.hihonor.magichome.devicemanager.crossplatform.CrossPlatformProxyUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.util.ArrayList;
import java.util.function.Predicate;

public class MatterCodeProcessor {
    private static final String TAG = "MatterCodeProcessor";

    /**
     * Only reorders the arguments, so it can serve as the stream filter in handleMatterCode.
     */
    public static boolean isDeviceMatch(String str, String str2, DeviceInfo deviceInfo) {
        return isDiscriminatorMatch(str, deviceInfo, str2);
    }

    public static boolean isDiscriminatorMatch(String str, DeviceInfo deviceInfo, String str2) {
        // Example: flags of 2748 match "2748" for a QR code, but for input type "1" they shift to
        // 10 and must match "10". Any input type other than "1" compares the full value.
        int intValue = CrossPlatformProxyUtil.getProxy().getDeviceInfoFlags(deviceInfo);
        // Manual codes only carry the upper bits of the discriminator
        if (TextUtils.equals(str, "1")) {
            intValue >>= 8;
        }
        return TextUtils.equals(String.valueOf(intValue), str2);
    }

    public static void handleMatterCode(Activity activity, final String str, final String str2) {
        LogUtil.infoWithArgs(TAG, true, "handleMatterCode, inputType is {}", str2);
        // Input types other than "0" and "1" skip both format checks and continue.
        if (TextUtils.equals(str2, "0") && !MatterCodeUtil.isMatterQrCode(str)) {
            LogUtil.warn(TAG, "handleMatterCode, matterCode is not qr code");
            ToastUtil.showToast(activity, R.string.qrcode_scan_unknown);
            DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(LogUtil.formatMessage("handleMatterCode, matterCode is not qr code, matterCode is {}", str), true);
            return;
        }
        if (TextUtils.equals(str2, "1") && !MatterCodeUtil.isMatterManualCode(str)) {
            LogUtil.warn(TAG, "handleMatterCode, matterCode is not manual code");
            ToastUtil.showToast(activity, R.string.qrcode_scan_unknown);
            DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(LogUtil.formatMessage("handleMatterCode, matterCode is not manual code, matterCode is {}", str), true);
            return;
        }
        // On the connect path the intent carries only these two extras plus "Device". The scan
        // paths also copy every extra of the current intent.
        Intent intent = new Intent();
        intent.putExtra("matterCode", str);
        intent.putExtra("inputType", str2);
        DeviceInfo deviceInfo = null;
        Parcelable parcelable = IntentHelper.getParcelableExtra(activity.getIntent(), "Device");
        if (parcelable instanceof DeviceInfo) {
            deviceInfo = (DeviceInfo) parcelable;
        }
        // With no preselected device, no discriminator check is made, and the scan page receives
        // the code and the original extras.
        if (deviceInfo == null) {
            LogUtil.info(TAG, "handleMatterCode, do scan");
            intent.putExtras(activity.getIntent());
            intent.setClass(activity, SpecificDeviceScanActivity.class);
            IntentHelper.safeStartActivity(activity, intent, TAG);
            return;
        }
        // Parsing happens only once a device is present, so a code that fails to parse is rejected
        // only on this path.
        final String discriminator = CrossPlatformProxyUtil.getProxy().parseMatterCode(str);
        if (TextUtils.isEmpty(discriminator)) {
            LogUtil.warn(TAG, "handleMatterCode, matterSetupPayload is null");
            ToastUtil.showToast(activity, R.string.qrcode_scan_unknown);
            DeviceConnectingHAManager deviceConnectingHAManager = DeviceConnectingHAManager.getInstance();
            deviceConnectingHAManager.reportScanDiscoverFail(LogUtil.formatMessage("handleMatterCode, matterSetupPayload is null, matterCode is {}", str), true);
            return;
        }
        LogUtil.infoWithArgs(TAG, true, "handleMatterCode, discriminator is {}", discriminator);
        ArrayList deviceList = IntentHelper.getParcelableArrayListSafe(activity.getIntent(), "deviceList");
        // A non-empty list takes priority over the "Device" extra. The first listed device whose
        // discriminator matches replaces it, and the extra itself is never compared.
        if (ListUtil.isNotEmpty(deviceList)) {
            deviceInfo = (DeviceInfo) deviceList.stream().filter(new Predicate() {
                @Override
                public final boolean test(Object obj) {
                    return MatterCodeProcessor.isDeviceMatch(str2, discriminator, (DeviceInfo) obj);
                }
            }).findFirst().orElse(null);
            if (deviceInfo == null) {
                LogUtil.info(TAG, "handleMatterCode, do scan");
                intent.putExtras(activity.getIntent());
                // Set after putExtras so it overrides any extra of the same name copied from the
                // current intent.
                intent.putExtra("show_no_found_page", true);
                intent.setClass(activity, SpecificDeviceScanActivity.class);
                IntentHelper.safeStartActivity(activity, intent, TAG);
                return;
            }
        } else if (!isDiscriminatorMatch(str2, deviceInfo, discriminator)) {
            LogUtil.warn(TAG, "handleMatterCode, discriminator not equals");
            ToastUtil.showToast(activity, R.string.qrcode_scan_unknown);
            DeviceConnectingHAManager deviceConnectingHAManager2 = DeviceConnectingHAManager.getInstance();
            deviceConnectingHAManager2.reportScanDiscoverFail(LogUtil.formatMessage("handleMatterCode, discriminator not equals, matterCode is {}", str), true);
            return;
        }
        LogUtil.info(TAG, "handleMatterCode, do connect");
        // Reported only on the connect path, just before SelectWifiActivity starts.
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(2, "", "0", null);
        intent.setClass(activity, SelectWifiActivity.class);
        // Carries the matched device, which can differ from the incoming "Device" extra when a
        // device list was supplied.
        intent.putExtra("Device", deviceInfo);
        IntentHelper.safeStartActivity(activity, intent, TAG);
    }

    /**
     * Copies the current extras so the manual entry page receives the same inputs as this
     * activity, then sets manualInputType to 1.
     */
    public static void openManualInputPage(Activity activity) {
        LogUtil.info(TAG, "jumpInputManualPage");
        Intent intent = new Intent(activity, ManualInputPinCodeActivity.class);
        intent.putExtras(activity.getIntent());
        intent.putExtra("manualInputType", 1);
        IntentHelper.safeStartActivity(activity, intent, TAG);
    }
}
