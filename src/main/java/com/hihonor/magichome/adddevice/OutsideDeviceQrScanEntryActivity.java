/*
 * Screen that takes a scanned QR code string from the route's qrCode argument and passes it on to
 * the matching connect flow. initView builds a loading dialog, and initData starts an asynchronous
 * check of the code on IO threads. A recognised code goes to short-link handling, a health or
 * wearable device lookup, a background add-device jump or the family-space handler. An
 * unrecognised code or a check error shows a toast and finishes. The activity also finishes itself
 * in onStop.
 */
package com.hihonor.magichome.adddevice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.deviceconnecting.utils.DeviceQrCodeUtil;
import com.hihonor.magichome.deviceconnecting.utils.ShortUrlConnectUtil;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.QRCodeUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 来自微信扫码连接设备
 */
@NBSInstrumented
@Route(
        path = "/device/out_qr_connect",
        name = "微信扫码设备相关落地页",
        extras = 1
)
public class OutsideDeviceQrScanEntryActivity extends BaseActivity {
    private static final String TAG = "CloudConTag_OutsideDeviceQrScanEntryActivity";
    /**
     * Set by reportAddByQrCode when a health device code is reported valid.
     */
    public final AtomicBoolean deviceAdded = new AtomicBoolean(false);
    /**
     * Cleared in onDestroy, which cancels any subscriptions it holds.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Filled by router injection from the Intent extra named qrCode.
     */
    @Autowired(name = "qrCode")
    public String qrCode;
    /**
     * Created in initView; showLoadingDialog calls it without a null check, so it must exist
     * before checkAndParseQrCode runs.
     */
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView start");
        loadingDialog = DialogUtil.createLoadingDialog(this, R.string.custom_loading);
    }

    @Override
    public void initData() {
        LogUtil.info(TAG, "initData start");
        checkAndParseQrCode(qrCode);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.warn(TAG, "onNewIntent");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears subscriptions and dismisses the dialog so neither outlives the window.
        disposables.clear();
        dismissLoadingDialog();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        LogUtil.info(TAG, "finally onStop");
        // Finishing on every stop means that when another screen covers this one, this activity
        // ends.
        finish();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public final void checkAndParseQrCode(String qrCode) {
        LogUtil.info(TAG, "doCheckAndParseQRCode start");
        LogUtil.debug(TAG, "doCheckAndParseQRCode start, qrCode = " + qrCode);
        // An empty or null code shows the unknown-code toast and finishes at once, without showing
        // the loading dialog.
        if (TextUtils.isEmpty(qrCode)) {
            ToastUtil.showToast(this, R.string.qrcode_scan_unknown);
            finish();
            return;
        }
        // Parsed once here and passed to the check and on to onQrCodeChecked.
        HashMap<String, String> keyValueMap = DeviceQrCodeUtil.parseQueryParams(qrCode);
        showLoadingDialog();
        // Both subscribeOn and observeOn use IO, so onQrCodeChecked and onQrCodeCheckError run off
        // the main thread. Toasts from them therefore go through showScanUnknownToastOnUi.
        DeviceQrCodeUtil.checkMagicQrCodeAsync(qrCode, keyValueMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(isHonorDeviceQr -> onQrCodeChecked(keyValueMap, qrCode, isHonorDeviceQr),
                        throwable -> onQrCodeCheckError(throwable));
    }

    public final void handleFamilyQrCode(Pair pair) throws Throwable {
        LogUtil.info(TAG, "CloudConTag_OutsideDeviceQrScanEntryActivity handleFamilyQRCode: resultPair "
                + pair.first + " " + pair.second);
        // first is read as the bind-success flag, and on success nothing more is done. Otherwise
        // second decides only an extra log line before the activity finishes.
        if ((Boolean) pair.first) {
            LogUtil.info(TAG, "CloudConTag_OutsideDeviceQrScanEntryActivity handleFamilyQRCode is bind success");
            return;
        }
        LogUtil.info(TAG, "CloudConTag_OutsideDeviceQrScanEntryActivity handleFamilyQRCode is bind fail");
        if ((Boolean) pair.second) {
            LogUtil.info(TAG, "CloudConTag_OutsideDeviceQrScanEntryActivity"
                    + " handleFamilyQRCode: qrCode invalid");
        }
        finish();
    }

    public final void onFamilyQrCodeError(Throwable throwable) throws Throwable {
        LogUtil.errorWithThrowable(TAG, "CloudConTag_OutsideDeviceQrScanEntryActivity"
                + " handleFamilyQRCode: throwable ", throwable);
        finish();
    }

    private void showLoadingDialog() {
        // Skipped while the activity is finishing or the dialog is already showing.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void handleQrCode(String qrTag, String uniqueCode, boolean isConnectScene) {
        HashMap<String, String> lastQrInfoMap = QRCodeUtil.parseQrCodeParams(qrTag, true);
        String deviceId = null;
        // Checks run in this order: health or wearable product first, then any code with a device
        // id or name, and only then the unique-code or family-space fallbacks.
        if (!lastQrInfoMap.isEmpty()) {
            if (HealthDeviceUtil.isHealthWearAndEcologyDevice(lastQrInfoMap.get("p"))) {
                // An id key wins over an n key; for example {p, id=12, n=ab} gives 12. With
                // neither key, deviceId stays null and is still passed on.
                if (lastQrInfoMap.containsKey("id")) {
                    deviceId = lastQrInfoMap.get("id");
                } else if (lastQrInfoMap.containsKey("n")) {
                    deviceId = lastQrInfoMap.get("n");
                }
                queryDeviceById(deviceId);
                return;
            } else if (QRCodeUtil.hasDeviceIdOrName(lastQrInfoMap)) {
                connectInBackground(lastQrInfoMap, qrTag, "source_outside_qr_scan", isConnectScene);
                return;
            }
        }

        // onQrCodeChecked passes null for uniqueCode, so calls from there go on to the
        // family-space check.
        if (!TextUtils.isEmpty(uniqueCode)) {
            DeviceQrCodeUtil.connectByUniqueCode(this, isConnectScene);
            finish();
        } else if (IFamilySpaceService.get() != null && Feature.isFamilyModuleEnabled()) {
            QRCodeUtil.handleFamilyQrCode(this, qrTag, TAG)
                    .subscribe(pair -> handleFamilyQrCode(pair),
                            throwable -> onFamilyQrCodeError(throwable));
        } else {
            LogUtil.error(TAG, "connectDeviceByQrCode family device error IFamilySpaceService is null");
            ToastUtil.showToast(this, R.string.qrcode_scan_unknown);
            finish();
        }

    }

    private void connectInBackground(HashMap<String, String> lastQrInfoMap, String qrTag,
                                     String source, boolean isConnectApp) {
        // Runs the jump on a pool thread and does not finish the activity here.
        ThreadPoolManager.getInstance().execute(() -> connectDeviceByQrCode(lastQrInfoMap,
                qrTag, source, isConnectApp));
    }

    public final void connectDeviceByQrCode(HashMap<String, String> lastQrInfoMap,
                                       String qrTag, String source, boolean isConnectApp) {
        DeviceQrCodeUtil.jumpToAddDevice(this, lastQrInfoMap, "", source, true, isConnectApp);
    }

    public final void reportAddByQrCode(String productId, Boolean isQrValid) {
        // Only a valid result reports the add event, with the device id from the code as devName,
        // and sets deviceAdded.
        if (isQrValid) {
            LinkedHashMap<String, String> mKeyValue = new LinkedHashMap<>();
            mKeyValue.put("devName", productId);
            HealthDeviceUtil.reportDeviceConnectEvent("030000652", "add_by_qrcode", mKeyValue);
            deviceAdded.set(true);
        }
    }

    private void queryDeviceById(String deviceId) {
        // The callback reports the result against the same device id chosen in handleQrCode.
        HealthDeviceUtil.jumpToQrcodeConnectPage(mContext, deviceId,
                isQrValid -> reportAddByQrCode(deviceId, isQrValid));
    }

    public static void showScanUnknownToast() {
        ToastUtil.showGlobalToast(R.string.qrcode_scan_unknown);
    }

    private static void showScanUnknownToastOnUi() {
        // Posts the toast to the UI thread because the QR check callbacks arrive on IO threads.
        UiUtil.runOnUiThread(() -> showScanUnknownToast());
    }

    public final void onQrCodeCheckError(Throwable throwable) throws Throwable {
        LogUtil.errorWithThrowable(TAG, "doCheckAndParseQRCode: throwable ", throwable);
        // Any check error is shown as an unknown code and ends the activity.
        showScanUnknownToastOnUi();
        finish();
    }

    public final void onQrCodeChecked(HashMap<String, String> lastQrInfoMap, String qrTag, Boolean isHonorDeviceQr)
            throws Throwable {
        // A recognised code goes to short-link handling when the tag is a short URL. Otherwise it
        // goes to handleQrCode with no unique code and isConnectScene false.
        if (isHonorDeviceQr) {
            if (ShortUrlConnectUtil.isShortUrl(qrTag)) {
                ShortUrlConnectUtil.processShortUrl(this, qrTag, "source_outside_qr_scan",
                        "", true, "", false);
            } else {
                handleQrCode(qrTag, null, false);
            }
        } else {
            // An unrecognised code gets the same toast and exit as a check error.
            showScanUnknownToastOnUi();
            finish();
        }
    }
}
