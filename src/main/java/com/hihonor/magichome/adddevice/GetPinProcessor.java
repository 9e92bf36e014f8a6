/*
 * Validates a PIN taken from a scan or typed result and moves the add-device flow between pages.
 * verifyPinAndConnect checks the result and stores the extracted PIN on the current activity's
 * intent under "PIN". It then reports stage events and calls jumpConnectDevicePage. That method
 * looks up the device type on a pool thread through connectWithPrdId, then switches to the UI
 * thread so startConnectingDevice can launch the connecting page with a copy of those extras. The
 * other jump methods also copy the current intent's extras into the next page's intent.
 * jumpInputManualPage and jumpQrCodePage finish the current activity, and jumpQrCodePage posts a
 * FinishPageEvent 200 ms later.
 */
package com.hihonor.magichome.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.FinishPageEvent;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.QRCodeUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;

public class GetPinProcessor {
    private static final String TAG = "GetPinProcessor";

    /**
     * Broadcasts FinishPageEvent(1) to every bus observer; used as a delayed callback after an
     * activity finishes.
     */
    public static void postFinishEvent() {
        SimpleEventBus.notifyObservers(new FinishPageEvent(1));
    }

    /**
     * The activity is finished first and the finish event follows on the UI thread after 200 ms,
     * so observers hear of it once this page is already closing.
     */
    public static void finishActivityThenPost(Activity activity) {
        activity.finish();
        UiUtil.runOnUiThreadDelayed(GetPinProcessor::postFinishEvent, 200L, true);
    }

    /**
     * Copying all extras from the activity's intent carries the "PIN" stored by
     * verifyPinAndConnect to the connecting page. FLAG_ACTIVITY_FORWARD_RESULT makes the launched
     * page's result go to whoever started this activity. The lambda passed last is the callback
     * that finishes this activity and posts the finish event.
     */
    public static void startConnectingDevice(Activity activity, String prdId, String finalDevType, boolean isShowExistDialog) {
        Intent intent = new Intent();
        intent.putExtras(activity.getIntent());
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        ConnectingDeviceActivityManager.startActivityForDevice(activity, intent, false, prdId, finalDevType, isShowExistDialog, () -> GetPinProcessor.finishActivityThenPost(activity));
    }

    /**
     * Runs on a pool thread when reached through jumpConnectDevicePage, so the device-type lookup
     * happens off the UI thread. Only the launch is posted back to the UI thread.
     */
    public static void connectWithPrdId(Activity activity, boolean isShowExistDialog) {
        String prdId = IntentHelper.getStringSafe(activity.getIntent(), "prdId");
        String finalDevType = DeviceManager.getInstance().getDevTypeByProdId(prdId);
        UiUtil.runOnUiThread(activity, () -> GetPinProcessor.startConnectingDevice(activity, prdId, finalDevType, isShowExistDialog));
    }

    /**
     * Posts the same FinishPageEvent(1) as postFinishEvent; jumpQrCodePage schedules it.
     */
    public static void postFinishEventLater() {
        SimpleEventBus.notifyObservers(new FinishPageEvent(1));
    }

    /**
     * An empty result and an unparsable PIN take the same failure path: a pin_page_fail report and
     * a toast. With fromScan true the toast is qrcode_scan_unknown; with false it is
     * pin_code_matching_fail.
     */
    public void verifyPinAndConnect(Activity activity, String result, boolean fromScan) {
        LogUtil.logInfo(TAG, "connectByQrcode");
        DeviceConnectingHAManager.getInstance().reportPinStage(1, "pin_page_get", "0", null);

        if (TextUtils.isEmpty(result)) {
            LogUtil.logError(TAG, "pinCode is empty");
            DeviceConnectingHAManager.getInstance().reportPinStage(1, "pin_page_fail", "0", null);
            ToastUtil.showToast(activity, fromScan ? R.string.qrcode_scan_unknown : R.string.pin_code_matching_fail);
            return;
        }

        // The candidate PIN is extracted from the raw result first and only then checked by isPin.
        String pinCode = QRCodeUtil.getPin(result);
        if (!QRCodeUtil.isPin(pinCode)) {
            LogUtil.logError(TAG, "pinCode is not match");
            DeviceConnectingHAManager.getInstance().reportPinStage(1, "pin_page_fail", "0", null);
            ToastUtil.showToast(activity, fromScan ? R.string.qrcode_scan_unknown : R.string.pin_code_matching_fail);
            return;
        }

        // If the activity has no intent, the PIN is not stored but the flow still continues to the
        // connecting page.
        Intent intent = activity.getIntent();
        if (intent != null) {
            intent.putExtra("PIN", pinCode);
        }
        // Stage 1 is closed as successful before stage 2 is opened with an empty name, and both
        // happen before the page jump.
        DeviceConnectingHAManager.getInstance().reportPinStage(1, "pin_page_suc", "0", null);
        DeviceConnectingHAManager.getInstance().reportPinStage(2, "", "0", null);

        // On this path the exist dialog flag is always false.
        jumpConnectDevicePage(activity, false);
    }

    public void jumpConnectDevicePage(Activity activity, boolean isShowExistDialog) {
        LogUtil.logInfo(TAG, "jumpConnectDevicePage");
        // Returns at once; the lookup and launch run later on the pool thread.
        ThreadPoolManager.getInstance().execute(() -> connectWithPrdId(activity, isShowExistDialog));
    }

    public void jumpInputManualPage(Activity activity, boolean fromDeviceGuidePage) {
        LogUtil.logInfo(TAG, "jumpInputManualPage");
        Intent next = new Intent(activity, ManualInputPinCodeActivity.class);
        // Copying the extras keeps values such as prdId available to the manual input page.
        next.putExtras(activity.getIntent());
        IntentHelper.startActivitySafe(activity, next, this.TAG);
        // Passing 0, 0 turns off the transition animation when the caller came from the device
        // guide page.
        if (fromDeviceGuidePage) {
            activity.overridePendingTransition(0, 0);
        }
        activity.finish();
    }

    public void jumpQrCodePage(Activity activity, int pinMode, boolean fromDeviceGuidePage) {
        LogUtil.logInfo(TAG, "jumpQrCodePage");
        Intent next = new Intent(activity, QRCodeScanActivity.class);
        next.putExtras(activity.getIntent());
        // These extras are put after the copied ones, so they replace any values the current
        // intent held under the same keys.
        next.putExtra("showInputManual", true);
        next.putExtra("pinMode", pinMode);
        next.putExtra("magicLinkQr", true);
        next.putExtra("source", "source_get_pin");
        IntentHelper.startActivitySafe(activity, next, this.TAG);
        if (fromDeviceGuidePage) {
            activity.overridePendingTransition(0, 0);
        }
        activity.finish();
        // Same finish-then-notify order as finishActivityThenPost, using the 200 ms delay.
        UiUtil.runOnUiThreadDelayed(GetPinProcessor::postFinishEventLater, 200L, true);
    }

    /**
     * Unlike the other jumps, this one leaves the current activity open and always disables the
     * transition animation.
     */
    public void jumpToPreviousRightsEmptyPage(Activity activity) {
        LogUtil.logInfo(TAG, "jumpToPreviousRightsEmptyPage");

        Intent next = new Intent(activity, CheckDeviceRightEmptyActivity.class);
        next.putExtras(activity.getIntent());
        IntentHelper.startActivitySafe(activity, next, this.TAG);
        activity.overridePendingTransition(0, 0);
    }


}
