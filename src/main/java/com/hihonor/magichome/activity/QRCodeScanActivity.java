/*
 * Runs a QR-code scanning screen that reads codes from the live camera or from a picked gallery
 * image, validates each result and routes it according to the `source` extra. Routing extras are
 * injected into the `@Autowired` fields in `onCreate` and again in `onNewIntent`. A decoded string
 * always goes through `checkQRCode` and then `handleResult`, which either hands it to a
 * device-connecting processor or returns it to the caller as an activity result. Camera permission
 * is checked on every resume. A grant only sets `cameraPendingStart`, so the camera starts on the
 * resume that follows. Gallery images are decoded by five strategies run in parallel, and the
 * first success wins.
 */
package com.hihonor.magichome.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.CaptureActivity;
import com.google.zxing.CodeUtils;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.GetPinProcessor;
import com.hihonor.magichome.databinding.QrcodeCaptureLayoutBinding;
import com.hihonor.magichome.deviceconnecting.processor.FamilySpaceProcessor;
import com.hihonor.magichome.deviceconnecting.processor.MatterCodeProcessor;
import com.hihonor.magichome.deviceconnecting.utils.DeviceQrCodeUtil;
import com.hihonor.magichome.deviceconnecting.utils.MatterCodeUtil;
import com.hihonor.magichome.devicemanager.crossplatform.CrossPlatformProxyUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.CompareUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.ScreenUtils;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scanner screen reached through the ARouter path shown here; decoding, framing and torch hardware
 * control come from the ZXing `CaptureActivity` base, and this subclass adds validation, routing,
 * permissions, gallery input and analytics reporting.
 */
@NBSInstrumented
@Route(path = "/device/scan", extras = 1, name = "扫描设备")
public class QRCodeScanActivity extends CaptureActivity
        implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Log tag, also passed to `IntentHelper` when opening app settings.
     */
    private static final String TAG = "QRCodeScanTag";
    /**
     * Request code for the camera request made by `requestPermissions`;
     * `onRequestPermissionsResult` switches on it.
     */
    private static final int GET_PERMISSION_CAMERA = 4096;

    /**
     * Request code for the storage request made by `openGallery` below Android 13.
     */
    private static final int GET_PERMISSION_ALBUM = 4098;
    /**
     * Despite its name, this code only tags the app-details settings screen opened by
     * `openAppSettings`; `onActivityResult` uses it to re-check camera permission on return.
     */
    private static final int PERMISSION_REQUEST_CODE_DRAW_OVERLAY = 4097;
    /**
     * Tags the image-picker launch so `onActivityResult` knows to decode the returned image.
     */
    private static final int IMAGE_OPEN_REQUEST_CODE = 4099;
    /**
     * Passed by `checkCameraPermission` to `requestPermissions`.
     */
    public static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * Requested only when the storage check in `openGallery` is reached and read permission is not
     * yet granted.
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Filled by ARouter injection from the `familyId` extra; it is used for family-space binding
     * and the add-device guide.
     */
    @Autowired(name = "familyId")
    public String familyId;

    /**
     * Filled by ARouter from the `source` extra and read through `getSource()`. Its value selects
     * the hint text, the reported analytics stages and the branch taken in `handleResult`.
     */
    @Autowired(name = "source")
    public String source;
    /**
     * Passed back unchanged in the result intent built by `handleResult`.
     */
    @Autowired(name = "prdId")
    public String prdId;

    /**
     * Injected `devType`, returned in the result intent; `checkQRCode` and `initView` instead read
     * the raw intent extra through `getDevType()`.
     */
    @Autowired(name = "devType")
    public String devType;

    /**
     * Data-binding object set in `setContentView`; every view access in this class goes through
     * it.
     */
    public QrcodeCaptureLayoutBinding binding;
    /**
     * Read once in `initView` with a default of true; it gates the discovery-stage reports for the
     * add-device and Matter sources.
     */
    public boolean needConnectHaReport;

    /**
     * Bottom loading dialog built in `initData`; it is shown only when gallery decoding takes
     * longer than about one second.
     */
    public Dialog loadingDialog;
    /**
     * Guard for `showTorchButton` so flash visibility is evaluated once per viewfinder draw;
     * `drawViewfinder` clears it first.
     */
    public boolean torchShown = false;
    /**
     * Explanation dialog shown beside the system camera-permission prompt; it is null until the
     * first request.
     */
    public CustomDialog permissionDialog;
    /**
     * Set when permission was just granted or denied. The next `onResume` then calls `startCamera`
     * instead of checking permission again, and clears the flag.
     */
    public boolean cameraPendingStart = false;
    /**
     * Mirror of the torch state, kept in step by `toggleTorch` and read by the accessibility
     * description.
     */
    public boolean torchOn;
    /**
     * Re-entry guard for `openGallery`; it stays true while a storage permission request is in
     * flight.
     */
    public boolean isCheckingPermission = false;
    /**
     * Read from the `cloudScan` intent extra in `initData`. When true, `checkQRCode` delegates
     * validation to `DeviceQrCodeUtil`.
     */
    public boolean cloudScan = false;

    /**
     * Records whether the latest result came from an image; it is forwarded in the result intent
     * and used for the toast choice.
     */
    public boolean fromGallery = false;
    /**
     * Counts failed decoding strategies for one picked image; it is reset to 0 before the five
     * strategies start.
     */
    public int scanFailCount = 0;
    /**
     * Equals the number of strategies launched in `onActivityResult`, so the failure toast appears
     * only once all five have failed.
     */
    public int maxScanFailCount = 5;
    /**
     * Main-thread handler that schedules the delayed loading dialog and the deferred delivery of
     * gallery results.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 光亮处理
     */
    public static void analyzeLight(String path, CodeUtils.AnalyzeCallback callback) {
        // Each of these five helpers is started on its own pool thread in `onActivityResult` and
        // reports to one shared callback; the numeric arguments pass straight to `CodeUtils`
        // unchanged.
        CodeUtils.lightProcess(path, 30, callback);
    }

    /**
     * 暗处处理
     */
    public static void analyzeDark(String path, CodeUtils.AnalyzeCallback callback) {
        CodeUtils.darkProcess(path, 30, callback);
    }

    /**
     * 当手机图片较大
     * 需要进行缩放
     */
    public static void analyzeScale(String path, CodeUtils.AnalyzeCallback callback) {
        CodeUtils.scaleProcess(path, 1, callback);
    }

    /**
     * 对图片进行矩阵变换处理
     */
    public static void analyzeMatrix(String path, CodeUtils.AnalyzeCallback callback) {
        CodeUtils.matrixProcess(path, 1.5f, callback);
    }

    /**
     * 当图片二维码在中间部分，然后周围都是其他无关的图片
     * 需要将二维码截取出来处理
     */
    public static void analyzeZipCrop(String path, CodeUtils.AnalyzeCallback callback) {
        CodeUtils.zipCropProcess(path, callback);
    }

    /**
     * 禁止截屏和录屏
     */
    private void protect() {
        // Called from `onCreate` right after injection, so the secure flag is on before any view
        // is built.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Inflates the layout through data binding instead of a plain content view, so the views are
     * reached through `binding`.
     */
    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.qrcode_capture_layout;
    }

    /**
     * Dispatches a validated code by `source`. Family space binds the device and closes only in
     * the success callback. Get-pin reports the stage and verifies the pin, staying open. The
     * Matter branches hand off to `MatterCodeProcessor` and finish. Add-device and main-scan codes
     * that are not Matter, and every other source, return the code to the caller with `RESULT_OK`.
     */
    @Override
    public void handleResult(String string) {
        LogUtil.debug(TAG, "handleResult result: " + string);
        if (TextUtils.equals(getSource(), "source_family_space")) {
            FamilySpaceProcessor.bindFamilySpaceDevice(this, string, familyId, () -> {
                // 扫描成功后关闭扫描页
                finish();
            });

        } else if (TextUtils.equals(getSource(), "source_get_pin")) {
            // The scan-success stage is reported before verification starts, so it is recorded
            // even if the pin is later rejected.
            DeviceConnectingHAManager.getInstance().reportPinStage(1, "pin_scan_page_suc",
                    "0", null);
            GetPinProcessor processor = new GetPinProcessor();
            processor.verifyPinAndConnect(this, string, true);

        } else if (TextUtils.equals(getSource(), "source_matter_scan")) {
            // A code that does not pass `isMatterQrCode` shows a toast and a discovery-fail
            // report, and the screen stays open for another scan.
            if (!MatterCodeUtil.isMatterQrCode(string)) {
                LogUtil.error(TAG, "handleMatterCode, matterCode is not qr code");
                DeviceQrCodeUtil.showQrCodeToast(this, fromGallery);
                DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(
                        LogUtil.formatMessage("handleMatterCode, matterCode is not qr code, matterCode is {}", string),
                        true);
                return;
            }
            MatterCodeProcessor.handleMatterCode(this, string, "0");
            finish();
        } else if (TextUtils.equals(getSource(), "source_add_device")
                || TextUtils.equals(getSource(), "source_main_scan")) {
            // Matter handling here needs both platform support and a Matter-format code; otherwise
            // the code falls through to the plain result intent below.
            if (CrossPlatformProxyUtil.getProxy().isMatterSupported() && MatterCodeUtil.isMatterQrCode(string)) {
                // A fresh connecting session is opened before the two discovery stages are
                // reported, so those reports belong to this session.
                DeviceConnectingHAManager.getInstance().startSession(
                        "", "", "", "3", false);
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(0, "",
                        "0", null);
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                        "click_scan_add_matter",
                        "0", null);
                MatterCodeProcessor.handleMatterCode(this, string, "0");
                finish();
            } else {
                // The caller receives the raw code plus the routing extras and decides what to do
                // with it.
                Intent intent = new Intent();
                intent.putExtra("qr_code", string);
                intent.putExtra("prdId", prdId);
                intent.putExtra("source", getSource());
                intent.putExtra("isFromGallery", fromGallery);
                intent.putExtra("devType", devType);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // Same result payload as the add-device fallback, used for every source not matched
            // above, including a null source.
            Intent intent = new Intent();
            intent.putExtra("qr_code", string);
            intent.putExtra("prdId", prdId);
            intent.putExtra("source", getSource());
            intent.putExtra("isFromGallery", fromGallery);
            intent.putExtra("devType", devType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Wraps the base context with `LocaleManager` so resources resolve in the app's chosen locale.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.wrapContext(newBase));
    }

    /**
     * Setup order matters. Window features come before `super.onCreate`, because a feature must be
     * requested before content is set. Injection comes before `initView` and `initData`, because
     * both read the injected fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Orientation is fixed before the window is created.
        SysUtil.setOrientationByDevice(this);
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // ARouter 注入
        ARouter.getInstance().inject(this);
        protect();
        // Clears translucent status so `applyStatusBar` controls the status bar appearance.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initData();
        applyStatusBar();
        // Scanning is not supported in multi-window mode, so only a toast is shown and the screen
        // still opens.
        if (ScreenUtils.isInMultiWindow(this)) {
            ToastUtil.showGlobalToast(R.string.mul_window_not_support_toast);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Gatekeeper for every decoded string, called before `handleResult`. It stores `fromGallery`
     * first so later steps know the origin. The checks run in order and the first match decides.
     */
    @Override
    public boolean checkQRCode(String qrCodeString, boolean fromGallery) {
        LogUtil.info(TAG, "checkQrCode scan end");
        LogUtil.debug(TAG, "checkQRCode result" + qrCodeString);
        this.fromGallery = fromGallery;
        // A null string is rejected quietly, with no toast.
        if (qrCodeString == null) {
            LogUtil.info(TAG, "checkQrCode null qrcode");
            return false;
        }
        // For `devType` `09C`, read from the raw intent, any code is accepted without further
        // checks.
        if (!TextUtils.isEmpty(getDevType()) && getDevType().equals("09C")) {
            return true;
        }
        // Cloud-scan validation and its feedback are left entirely to `DeviceQrCodeUtil`.
        if (cloudScan) {
            return DeviceQrCodeUtil.checkQRCode(this, qrCodeString, devType, fromGallery);
        }

        // Magic-link scans accept any non-null code.
        if (isMagicLinkQr()) {
            LogUtil.info(TAG, "checkQRCode magicLinkDevQr is true");
            return true;
        }
        LogUtil.info(TAG, "checkQRCode start check invalid qrcode");
        // Otherwise the code must be a JSON object with a `userId` field. For example, a code
        // holding a JSON object whose `userId` is `u1` passes. A plain URL fails in the
        // constructor, and an object without `userId` fails in `getString`; both show the
        // unknown-code toast.
        try {
            JSONObject json = new JSONObject(qrCodeString);
            LogUtil.debug(TAG, json.getString("userId"));
            LogUtil.info(TAG, "checkQRCode end check invalid qrcode");
            return true;
        } catch (JSONException e) {
            LogUtil.error(TAG, "checkQRCode invalid qrcode", e.getMessage());
            ToastUtil.showToast(this, R.string.qrcode_scan_unknown);
            return false;
        }
    }

    /**
     * Read fresh from the current intent each time, so it follows any intent replaced in
     * `onNewIntent`.
     */
    public final boolean isMagicLinkQr() {
        return IntentHelper.getBooleanSafe(getIntent(), "magicLinkQr", false);
    }

    /**
     * Once the framing rectangle is known, the scan animation restarts at the rectangle's size.
     * `torchShown` is cleared so flash availability is re-checked. A null rectangle leaves
     * everything unchanged.
     */
    @Override
    public void drawViewfinder() {
        super.drawViewfinder();
        Rect rect = getFramingRect();
        if (rect != null) {
            binding.scanframeView.stopScan();
            torchShown = false;
            showTorchButton();
            binding.scanframeView.updateSize(rect.width(), rect.height());
            binding.scanframeView.startScan();
        }
    }

    /**
     * The torch control is shown only when the device reports a camera flash; the `torchShown`
     * guard stops repeat work within one draw.
     */
    public final void showTorchButton() {
        if (torchShown) {
            return;
        }
        torchShown = true;
        if (SysUtil.hasCameraFlash(this)) {
            binding.qrcodeTorchLl.setVisibility(View.VISIBLE);
        } else {
            binding.qrcodeTorchLl.setVisibility(View.GONE);
        }
    }

    /**
     * Every resume either checks camera permission or, right after a permission result, starts the
     * camera.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // When permission is already granted, `checkCameraPermission` does nothing, so a normal
        // resume here triggers no request.
        if (!cameraPendingStart) {
            checkCameraPermission();
        } else {
            // The flag is cleared before starting so the following resume goes back to the
            // permission check.
            cameraPendingStart = false;
            startCamera();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Requests the camera only when it is not granted, which also shows the explanation dialog.
     */
    public final void checkCameraPermission() {
        if (SysUtil.isCameraGranted(this)) {
            return;
        }
        requestPermissions(CAMERA_PERMISSIONS);
    }

    /**
     * Runs after `initView`. `cloudScan` is read once here and is not refreshed by `onNewIntent`.
     */
    private void initData() {
        torchOn = false;
        binding.setListener(this);
        cloudScan = IntentHelper.getBooleanSafe(getIntent(), "cloudScan", false);
        LogUtil.infoFormat(TAG, true,
                "initData isCloudScan is {}, devType is {}, prdId is {}, source is {}",
                String.valueOf(cloudScan), devType, prdId, source);
        // The dialog is built up front but shown only by the delayed runnable during gallery
        // decoding.
        loadingDialog = DialogUtil.createLoadingDialogBottomWithText(
                QRCodeScanActivity.this, R.string.qrcode_identify);
    }

    /**
     * Wires listeners and chooses the input button, the hint text and the entry analytics from the
     * source. It also lifts the not-found link above the navigation bar.
     */
    private void initView() {
        binding.appBar.setBackIconTint(R.color.magic_white);
        binding.appBar.setAppBarListener(this);
        binding.qrcodeTorchLl.setOnClickListener(this);
        // TalkBack reads the flashlight label with an on or off suffix taken from `torchOn` at the
        // moment the node is built.
        binding.qrcodeTorchLl.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                    @NonNull AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String text = getResources().getString(R.string.talk_back_flashlight);
                if (isTorchOn(QRCodeScanActivity.this)) {
                    text = getResources().getString(R.string.talk_back_turned_on, text);
                } else {
                    text = getResources().getString(R.string.talk_back_turned_off, text);
                }
                LogUtil.info(TAG, "onInitializeAccessibilityNodeInfo "
                        + "isTorchOn: " + isTorchOn(QRCodeScanActivity.this) + " ,text: " + text);
                info.setContentDescription(text);
            }
        });

        // The torch control is hidden at start on devices without flash; `showTorchButton` later
        // applies the same rule.
        if (!SysUtil.hasCameraFlash(this)) {
            // Hide the torch button on devices without a flash
            binding.qrcodeTorchLl.setVisibility(View.GONE);
        }

        // Defaults to true, so entry, exit and cancel stages are reported unless the caller opts
        // out.
        needConnectHaReport = IntentHelper.getBooleanSafe(getIntent(), "need_connect_ha_report", true);

        // The manual-input control appears for get-pin with a positive `pinMode`, for the Matter
        // source, and for add-device when Matter is supported. For example, get-pin with `pinMode`
        // 0, or with no extra (which reads as -1), hides it.
        binding.setShowInput((TextUtils.equals(getSource(), "source_get_pin") && getPinMode() > 0)
                || CompareUtil.containsString(getSource(), "source_matter_scan")
                || (CompareUtil.containsString(getSource(), "source_add_device")
                && CrossPlatformProxyUtil.getProxy().isMatterSupported()));

        // The `09C` type takes priority over any source for the hint text.
        if (!TextUtils.isEmpty(getDevType()) && getDevType().equals("09C")) {
            binding.qrcodeHint.setText(R.string.magic_link_scan_code_add_tv);
        } else if (CompareUtil.containsString(getSource(), "source_device_config", "source_add_device",
                "source_get_pin", "source_cloud_device_connecting", "source_matter_scan", "source_special_scan",
                "source_watch_replace", "source_main_scan")) {
            binding.qrcodeHint.setText(R.string.scan_qr_hint_add_device);
            // An entry stage is reported only for the discovery sources when reporting is enabled,
            // or as a pin stage for get-pin; other add-device-style sources just get the hint.
            if (CompareUtil.containsString(getSource(), "source_add_device", "source_matter_scan",
                    "source_special_scan") && needConnectHaReport) {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                        "enter_discover_scan_page", "0", null);
            } else if (TextUtils.equals(getSource(), "source_get_pin")) {
                DeviceConnectingHAManager.getInstance().reportPinStage(1,
                        "enter_pin_scan_page", "0", null);
            }
        } else if (CompareUtil.containsString(getSource(), "source_set_scan")) {
            binding.qrcodeHint.setText(R.string.scan_qr_hint_add_device);
        } else if (TextUtils.equals(getSource(), "source_family_space")) {
            binding.qrcodeHint.setVisibility(View.GONE);
            binding.qrcodeHint2.setVisibility(View.VISIBLE);
            binding.qrcodeNoFind.setVisibility(View.VISIBLE);
            binding.qrcodeHint2.setText(R.string.sp_scan_device_hint_v2);
            binding.qrcodeNoFind.setOnClickListener(this);
        }

        // Bottom margin equals `elementsMarginVerticalL2` plus the navigation-bar height. For
        // example, 24 px plus 48 px gives 72 px. It is applied only when the parent is a
        // `RelativeLayout`.
        ViewGroup.LayoutParams layoutParams = binding.qrcodeNoFind.getLayoutParams();
        int navigationBarHeight = SysUtil.getNavigationBarHeight(this);
        int margin = getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalL2)
                + navigationBarHeight;
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = margin;
            binding.qrcodeNoFind.setLayoutParams(layoutParams);
        }
    }

    /**
     * Asks for the wide colour gamut and applies status bar styling that matches the current dark
     * or light mode.
     */
    public void applyStatusBar() {
        if (getWindow() != null) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
        StatusBarUtil.setStatusBarUI(this, SysUtil.isDarkMode(getApplicationContext()), true);
    }

    /**
     * Handles both permission flows. A camera grant defers the start to `onResume`. A storage
     * result opens the album or shows the settings dialog, and always clears the gallery re-entry
     * guard.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GET_PERMISSION_CAMERA:
                // An empty result array, which can come from an interrupted request, is treated as
                // a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // have permission, do the normal work.
                    onCameraPermissionGranted();
                } else {
                    // Rationale is true after a plain denial and false after a permanent one or
                    // when policy blocks the permission.
                    boolean shouldShowCameraRationale =
                            shouldShowCameraRationale(Manifest.permission.CAMERA);
                    LogUtil.debug(TAG, "shouldShowPermissionRationale:"
                            + shouldShowCameraRationale);

                    // 首次拒绝相机权限时直接退出页面
                    if (shouldShowCameraRationale && PrefManager.getBooleanPrefDefault(this,
                            PrefType.PREF_IS_FIRST_DENY_CAMERA_PERMISSION)) {
                        // This branch runs only once: on the first plain denial while the
                        // preference still reads true. The preference is then set false and the
                        // screen closes. Later denials fall through to `onPermissionFailed`.
                        LogUtil.debug(TAG, "user denied camera permission,exit activity");
                        PrefManager.putBooleanPref(this,
                                PrefType.PREF_IS_FIRST_DENY_CAMERA_PERMISSION, false);
                        reportPermissionCancel();
                        // 若是权限拒绝后关闭页面，手动释放弹窗，防止内存泄露
                        dismissPermissionDialog();
                        // Manifest.permission.CAMERA was just denied, exit Activity
                        finish();
                        return;
                    }
                    // Later denials keep the screen open, and a permanent denial offers the
                    // settings dialog.
                    onPermissionFailed();
                }
                break;
            // Storage result arriving from the request made in `openGallery`.
            case GET_PERMISSION_ALBUM:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    onGalleryPermissionFailed();
                }
                // Reset here because `openGallery` leaves the guard set while the system dialog is
                // up.
                isCheckingPermission = false;
                break;
            default:
        }
    }

    /**
     * 相机权限获取失败
     */
    public final void onPermissionFailed() {

        // Sets `cameraPendingStart` so a return from settings with permission granted starts the
        // camera on resume.
        LogUtil.debug(TAG, "onPermissionFailed:not all permission are granted");
        cameraPendingStart = true;

        // The settings dialog appears only when no rationale applies, meaning the system will not
        // prompt again. Its positive action opens app details, and its cancel action reports and
        // exits.
        if (!shouldShowCameraRationale(Manifest.permission.CAMERA)) {
            DialogUtil.showNormalDialogWithCancel(this,
                    () -> {
                        // go to setting
                        dismissPermissionDialog();
                        openAppSettings();
                    },
                    () -> {
                        reportPermissionCancel();
                        // exit
                        dismissPermissionDialog();
                        finish();
                    },
                    getResources().getString(R.string.permission_camera_setting),
                    getResources().getString(R.string.app_permission_use_instruction_camera),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.permission_go_setting));
        }
        LogUtil.info(TAG, "onPermissionFailed:no camera permission");
    }

    /**
     * Only the discovery sources (with reporting enabled), get-pin and special-scan report a
     * cancel stage; any other source reports nothing.
     */
    public final void reportPermissionCancel() {
        if (CompareUtil.containsString(getSource(), "source_add_device", "source_matter_scan")
                && needConnectHaReport) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "discover_scan_page_permission_cancel",
                    "0", null);
        } else if (TextUtils.equals(getSource(), "source_get_pin")) {
            DeviceConnectingHAManager.getInstance().reportPinStage(1,
                    "pin_scan_page_permission_cancel",
                    "0", null);
        } else if (TextUtils.equals(getSource(), "source_special_scan")) {
            DeviceConnectingHAManager.getInstance().reportPinStage(1,
                    "discover_scan_page_permission_cancel_from_special",
                    "0", null);
        }
    }

    /**
     * The null check is needed because the dialog exists only after a permission request.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Always queries the camera permission, whatever string is passed.
     */
    public final boolean shouldShowCameraRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA);
    }

    /**
     * Opens this app's details screen, tagged with the code that `onActivityResult` checks on
     * return.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        IntentHelper.startActivityForResultSafe(this, intent, TAG, PERMISSION_REQUEST_CODE_DRAW_OVERLAY);
    }

    /**
     * Closes the explanation dialog and leaves the camera start to the next `onResume`.
     */
    private void onCameraPermissionGranted() {
        dismissPermissionDialog();
        cameraPendingStart = true;
    }

    /**
     * A null or empty array is ignored. The explanation dialog is shown before the system prompt
     * so both are on screen together, and the request always uses the camera request code.
     */
    public void requestPermissions(String[] permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        try {
            showCameraPermissionDialog();
            ActivityCompat.requestPermissions(this, permissions, GET_PERMISSION_CAMERA);
        } catch (SecurityException securityException) {
            LogUtil.error(TAG, "securityException: ", securityException.getMessage());
        }
    }

    /**
     * Stores the dialog so the result handlers and exit paths can dismiss it.
     */
    public final void showCameraPermissionDialog() {
        permissionDialog = DialogUtil.showOnlyTextDialog(this,
                R.string.app_permission_camera_caption,
                R.string.app_permission_use_instruction_camera);
    }

    /**
     * Static accessor, used by the accessibility delegate, for the torch flag.
     */
    public static boolean isTorchOn(QRCodeScanActivity qrCodeScanActivity) {
        return qrCodeScanActivity.torchOn;
    }

    /**
     * Each click is reported with its own view name before acting. The enter and exit
     * instrumentation calls must stay paired on every path.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        // Back in the title bar reports the same exit stage as `onBackPressed`, then finishes
        // without setting a result.
        if (viewId == R.id.titlebar_back) {
            HAUtil.reportViewClickWithName("010000001", null, "titlebar_back");
            if (CompareUtil.containsString(getSource(), "source_add_device", "source_matter_scan")
                    && needConnectHaReport) {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                        "exit_discover_scan_page", "0", null);
            } else if (TextUtils.equals(getSource(), "source_get_pin")) {
                DeviceConnectingHAManager.getInstance().reportPinStage(1,
                        "exit_pin_scan_page", "0", null);
            } else if (TextUtils.equals(getSource(), "source_special_scan")) {
                DeviceConnectingHAManager.getInstance().reportPinStage(1,
                        "exit_discover_scan_page_from_special",
                        "0", null);
            }
            finish();
        } else if (viewId == R.id.qrcode_torch_ll) {
            // Flips the torch; `toggleTorch` updates the flag and the icons.
            HAUtil.reportViewClickWithName("010000002", null, "qrcode_torch_ll");
            toggleTorch(!torchOn);
        } else if (viewId == R.id.tv_input_code_manual) {
            HAUtil.reportViewClickWithName("010000003", null, "qrcodeInputPin");
            // The pin-stage click is reported for every source, including the Matter ones that
            // branch away next.
            DeviceConnectingHAManager.getInstance().reportPinStage(1,
                    "pin_scan_page_click_manual", "0", null);
            // Add-device and Matter sources open the Matter manual page and close. The exit hook
            // is called before the early return, or the instrumentation pair would be left open.
            if (CompareUtil.containsString(getSource(), "source_add_device", "source_matter_scan")) {
                MatterCodeProcessor.openManualInputPage(this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Jump to the manual input pin page
            GetPinProcessor processor = new GetPinProcessor();
            processor.jumpInputManualPage(this, false);
        } else if (viewId == R.id.qrcode_no_find) {
            // Opens the add-device guide for the current family while keeping the scanner open.
            ARouter.getInstance().build("/family_lib/add_device_guide")
                    .withString("familyId", familyId).navigation(this);
            HAUtil.reportViewClickWithName("010003183", "find_no_code", "qrcode_no_find");
        } else if (viewId == R.id.tv_select_from_album) {
            LogUtil.info(TAG, "click toGallery");
            HAUtil.reportViewClickWithName("010000004", "select_album",
                    "tv_select_from_album");
            // A discovery stage is recorded before the permission checks in `openGallery`, so it
            // is counted even if access is then denied.
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "scan_click_album", "0", null);
            openGallery();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the picker, requesting storage read access only where needed. The guard stops a second
     * tap from starting a second request or picker.
     */
    public void openGallery() {
        LogUtil.info(TAG, "toGallery isCheckPermission:" + isCheckingPermission);
        if (isCheckingPermission) {
            return;
        }
        // Every path that opens the album directly clears the guard. The request path leaves it
        // set until `onRequestPermissionsResult`.
        isCheckingPermission = true;
        // Package variants skip all permission checks and open the album at once.
        if (!PackageUtils.isPackageVariant()) {
            // On Android 13 and above no storage permission is requested before picking.
            if (SysUtil.isAndroidTiramisuOrAbove()) {
                openAlbum();
                isCheckingPermission = false;
                return;
            }
            int isAgree = PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            LogUtil.info(TAG, "toGallery isAgree:" + isAgree);
            // Below Android 13, without read access, both storage permissions are requested and
            // the album opens only from the result callback.
            if (isAgree != PackageManager.PERMISSION_GRANTED) {
                try {
                    ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS,
                            GET_PERMISSION_ALBUM);
                } catch (Exception e) {
                    LogUtil.error(TAG, "toGallery securityException:", e.getMessage());
                }
            } else {
                // granted
                openAlbum();
                isCheckingPermission = false;
            }
        } else {
            openAlbum();
            isCheckingPermission = false;
        }
    }

    /**
     * Builds an image-pick intent and, unless the vendor check in `SysUtil` matches, pins it to
     * the first system-only activity that resolves it. The chosen image returns through
     * `onActivityResult`.
     */
    private void openAlbum() {
        LogUtil.info(TAG, "choiceFromAlbum");
        Intent intent = SysUtil.buildPickImageIntent();
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        if (!SysUtil.isXiaomi()) {
            LogUtil.info(TAG, "choiceFromAlbum Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            List<ResolveInfo> resolveInfos;
            // Android 13 and above need the flags-object overload of `queryIntentActivities`;
            // older versions use the int-flag form.
            if (SysUtil.isAndroidTiramisuOrAbove()) {
                resolveInfos = getPackageManager().queryIntentActivities(
                        intent,
                        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_SYSTEM_ONLY));
            } else {
                resolveInfos = getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_SYSTEM_ONLY);
            }
            // The component is set only when both names were found. Otherwise the intent stays
            // implicit and any matching picker may handle it.
            String packageName = null;
            String className = null;
            if (resolveInfos != null && !resolveInfos.isEmpty()
                    && resolveInfos.get(0) != null) {
                LogUtil.info(TAG, "choiceFromAlbum resolveInfos.size():" + resolveInfos.size());
                ActivityInfo activityInfo = resolveInfos.get(0).activityInfo;
                LogUtil.info(TAG, "choiceFromAlbum activityInfo:" + activityInfo);
                if (activityInfo != null) {
                    packageName = activityInfo.packageName;
                    className = activityInfo.name;
                    LogUtil.info(TAG, "choiceFromAlbum activityInfo className:" + className);
                }
            }

            if (packageName != null && className != null) {
                intent.setComponent(new ComponentName(packageName, className));
            }
        }

        IntentHelper.startActivityForResultSafe(this, intent,
                QRCodeScanActivity.class.getName(), IMAGE_OPEN_REQUEST_CODE);
    }

    /**
     * Handles the return from app settings and from the image picker; other request codes are only
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(TAG, "requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (requestCode == PERMISSION_REQUEST_CODE_DRAW_OVERLAY) {
            // Coming back from settings without the camera permission reports a cancel and closes
            // the scanner.
            if (!SysUtil.isCameraGranted(this)) {
                LogUtil.debug(TAG, "exit activity due to no camera permission.");
                reportPermissionCancel();
                finish();
            }
        } else if (requestCode == IMAGE_OPEN_REQUEST_CODE) {
            // A cancelled pick returns quietly. A missing intent, URI or file path shows the
            // unknown-code toast.
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data == null) {
                ToastUtil.showToast(this, R.string.qrcode_scan_unknown);
                LogUtil.info(TAG, "choiceFromAlbum data is null");
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                ToastUtil.showToast(this, R.string.qrcode_scan_unknown);
                LogUtil.info(TAG, "choiceFromAlbum uri is null");
                return;
            }
            // Decoding needs a file path, so a URI that `UriUtil` cannot resolve is treated as
            // unreadable.
            String path = UriUtil.getRealPathFromUri(this, uri);
            LogUtil.debug(TAG, "choiceFromAlbum path:" + path);
            // Launches five decoders in parallel. The first success is delivered and later ones
            // are ignored. The unknown-code toast appears only after all five fail. Loading
            // feedback is kept to at least two seconds once it might be visible.
            if (!TextUtils.isEmpty(path)) {
                final long startTime = System.currentTimeMillis();
                // Shown 1050 ms after the start, unless it is cancelled or the screen is
                // finishing.
                Runnable showLoading = () -> {
                    if (!isFinishing() && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                };
                mainHandler.postDelayed(showLoading, 1050);
                // One-element array so the callbacks can set it. An empty string means no result
                // yet, and the first success writes a marker that blocks later successes.
                final String[] isFinish = {""};
                // Reset before the decoders start so failures from an earlier image do not count.
                scanFailCount = 0;
                CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result, String methodName) {
                        // Decoders call back on pool threads, so the checks and all view work run
                        // on the UI thread.
                        UiUtil.runOnUi(QRCodeScanActivity.this,
                                () -> {
                                    LogUtil.info(TAG, "choiceFromAlbum onAnalyzeSuccess");
                                    ApiHAManager.reportUseMethod(new ApiHAParam("3", methodName));
                                    LogUtil.debug(TAG, "onAnalyzeSuccess result:" + result);
                                    if (TextUtils.isEmpty(isFinish[0])) {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        isFinish[0] = "onAnalyzeSuccess";
                                        long curTime = System.currentTimeMillis() - startTime;
                                        // Results under 1000 ms cancel the pending loading dialog
                                        // and deliver at once. Results over 2000 ms dismiss it and
                                        // deliver. Anything in between waits until the two-second
                                        // mark, so 1400 ms waits 600 ms more. A result between
                                        // 1000 and 1050 ms sees the dialog appear briefly.
                                        if (curTime < 1000) {
                                            // 如果二维码结果在一秒内，Loading尚未显示，取消显示并直接展示结果
                                            mainHandler.removeCallbacks(showLoading);
                                            if (checkQRCode(result, true)) {
                                                handleResult(result);
                                            }
                                        } else if (curTime > 2000) {
                                            // 二维码结果超过两秒，关闭Loading后直接展示结果
                                            loadingDialog.dismiss();
                                            if (checkQRCode(result, true)) {
                                                handleResult(result);
                                            }
                                        } else {
                                            // 如果二维码结果处于1-2秒之间，等到两秒时统一处理
                                            mainHandler.postDelayed(() -> {
                                                loadingDialog.dismiss();
                                                if (checkQRCode(result, true)) {
                                                    handleResult(result);
                                                }
                                            }, 2000 - curTime);
                                        }
                                    }
                                });
                    }

                    // Applies the same one- and two-second timing rules as the success path, but
                    // ends with the unknown-code toast instead of a result.
                    private void retryAfterDelay(Runnable showLoading) {
                        long curTime = System.currentTimeMillis() - startTime;
                        if (curTime < 1000) {
                            // 如果小于一秒，Loading尚未显示，取消显示并直接提示
                            mainHandler.removeCallbacks(showLoading);
                            ToastUtil.showToast(QRCodeScanActivity.this, R.string.qrcode_scan_unknown);
                        } else if (curTime > 2000) {
                            // 超过两秒，关闭Loading后直接提示
                            loadingDialog.dismiss();
                            ToastUtil.showToast(QRCodeScanActivity.this, R.string.qrcode_scan_unknown);
                        } else {
                            mainHandler.postDelayed(() -> {
                                loadingDialog.dismiss();
                                ToastUtil.showToast(QRCodeScanActivity.this, R.string.qrcode_scan_unknown);
                            }, 2000 - curTime);
                        }
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        // Runs on the decoder's pool thread and counts each failed strategy.
                        scanFailCount ++;
                        LogUtil.info(TAG, "choiceFromAlbum onAnalyzeFailed " +
                                "curCount:" + scanFailCount);
                        // Only the fifth failure triggers the toast. If any strategy succeeds, the
                        // count never reaches the limit, so no toast follows the result.
                        if (scanFailCount == maxScanFailCount) {
                            if (isFinishing()) {
                                return;
                            }
                            UiUtil.runOnUi(QRCodeScanActivity.this, () -> {
                                retryAfterDelay(showLoading);
                            });
                        }
                    }

                };
                // Records that gallery decoding started, before the five tasks are queued.
                ApiHAManager.reportUseMethod(new ApiHAParam("1", "codeProcess"));
                // All five tasks share one callback, so `isFinish`, `scanFailCount` and
                // `showLoading` are shared among them.
                ThreadPoolManager.getInstance().execute(() -> analyzeZipCrop(path, analyzeCallback));
                ThreadPoolManager.getInstance().execute(() -> analyzeDark(path, analyzeCallback));
                ThreadPoolManager.getInstance().execute(() -> analyzeLight(path, analyzeCallback));
                ThreadPoolManager.getInstance().execute(() -> analyzeScale(path, analyzeCallback));
                ThreadPoolManager.getInstance().execute(() -> analyzeMatrix(path, analyzeCallback));
            } else {
                LogUtil.info(TAG, "choiceFromAlbum path is null");
                ToastUtil.showToast(this, R.string.qrcode_scan_unknown);
            }
        }
    }

    /**
     * Replaces the stored intent and injects again so the routed fields follow the new extras.
     * `cloudScan` and `needConnectHaReport`, read once during creation, keep their values.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(TAG, "onNewIntent");
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    /**
     * Stops the frame animation after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.scanframeView.stopScan();
    }

    /**
     * Reads `devType` from the current intent rather than the injected field, and is used by
     * `checkQRCode` and `initView`.
     */
    private String getDevType() {
        String deviceType = IntentHelper.getStringSafe(getIntent(), "devType");
        LogUtil.debug(TAG, "getDevice type: " + deviceType);
        return deviceType;
    }

    /**
     * Reports the same exit stage for each source as the title-bar back button, then sets
     * `RESULT_CANCELED` with an empty intent.
     */
    @Override
    public void onBackPressed() {
        if (CompareUtil.containsString(getSource(), "source_add_device", "source_matter_scan")
                && needConnectHaReport) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "exit_discover_scan_page", "0", null);
        } else if (TextUtils.equals(getSource(), "source_get_pin")) {
            DeviceConnectingHAManager.getInstance().reportPinStage(1, "exit_pin_scan_page",
                    "0", null);
        } else if (TextUtils.equals(getSource(), "source_special_scan")) {
            DeviceConnectingHAManager.getInstance().reportPinStage(1,
                    "exit_discover_scan_page_from_special", "0", null);
        }
        LogUtil.info(TAG, "onBackPressed");
        setResult(RESULT_CANCELED, new Intent());
    }

    /**
     * Static accessor for the loading dialog, for code that holds an activity reference.
     */
    public static Dialog getLoadingDialog(QRCodeScanActivity qrCodeScanActivity) {
        return qrCodeScanActivity.loadingDialog;
    }

    /**
     * Static accessor for the main-thread handler used for delayed UI work.
     */
    public static Handler getMainHandler(QRCodeScanActivity qrCodeScanActivity) {
        return qrCodeScanActivity.mainHandler;
    }

    /**
     * The base class applies the torch state first, then `torchOn` and the icon and background
     * drawables are synced to the new state.
     */
    @Override
    public void toggleTorch(boolean checked) {
        super.toggleTorch(checked);
        if (checked) {
            torchOn = true;
            binding.qrcodeTorchIcon.setChecked(true);
            binding.qrcodeTorchIcon.setBackgroundResource(R.drawable.icsvg_public_flashlight_on_filled);
            binding.qrcodeTorchLl.setBackgroundResource(R.drawable.flash_bg_active);
        } else {
            torchOn = false;
            binding.qrcodeTorchIcon.setChecked(false);
            binding.qrcodeTorchIcon.setBackgroundResource(R.drawable.icsvg_public_flashlight_filled);
            binding.qrcodeTorchLl.setBackgroundResource(R.drawable.flash_bg);
        }
    }

    /**
     * Returns -1 when the `pinMode` extra is absent; `initView` shows manual input for get-pin
     * only when the value is above 0.
     */
    public final int getPinMode() {
        return IntentHelper.getIntSafe(getIntent(), "pinMode", -1);
    }

    /**
     * Returns the injected `source`, which may be null if the route carried none.
     */
    public final String getSource() {
        return source;
    }

    /**
     * Stops the frame animation when the screen is no longer visible; `drawViewfinder` restarts
     * it.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        binding.scanframeView.stopScan();
    }

    /**
     * Passes key events to the instrumentation library before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes touch events to the gesture instrumentation, then dispatches normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Offers the settings dialog only when no rationale applies to storage read access; the dialog
     * has no cancel action, and after a plain denial nothing is shown.
     */
    private void onGalleryPermissionFailed() {
        LogUtil.info(TAG, "onGalleryPermissionFailed");
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            DialogUtil.showNormalDialogWithCancel(this, this::openAppSettings, null,
                    getResources().getString(R.string.permission_storage_setting),
                    getResources().getString(R.string.app_permission_use_instruction_storage),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.permission_go_setting));
        }
    }

    /**
     * Lifecycle hook wrapped in instrumentation begin and end calls around the base
     * implementation.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Same begin and end instrumentation around the base `onStart`.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Stops the frame animation while paused; the camera itself is handled by the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.scanframeView.stopScan();
    }
}
