/*
 * Reads a Matter code from a scan or from typed input, turns it into code info through the
 * cross-platform proxy and opens MatterAuthDeviceInfoActivity with it. Camera access is driven
 * from onResume: without permission it shows an explanation dialog and requests CAMERA. A grant,
 * or a trip to app settings after a permanent denial, sets awaitingPermissionResult so that the
 * next onResume calls startCamera. Several cases finish the page: a denial while a rationale is
 * still allowed, cancelling the settings dialog, or coming back from settings without the
 * permission.
 */
package com.hihonor.magichome.activity.matterauth.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.google.zxing.CaptureActivity;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.LayoutMatterAuthQrCodeScanBinding;
import com.hihonor.magichome.devicemanager.crossplatform.CrossPlatformProxyUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.ScreenUtils;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MatterAuthQRCodeScanActivity extends CaptureActivity
    implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "MatterAuthQRCodeScanActivity";

    public static final String[] requiredPermissions = {
        Manifest.permission.CAMERA
    };

    /**
     * Explanation dialog kept up while the system permission prompt is shown; dismissDialog closes
     * it once an outcome is known.
     */
    public CustomDialog permissionDialog;

    public LayoutMatterAuthQrCodeScanBinding binding;
    /**
     * Set when a permission outcome needs the camera started; the next onResume consumes it,
     * resets it to false and calls startCamera instead of checking permission again.
     */
    public boolean awaitingPermissionResult = false;

    @Override
    public int getResId() {
        return R.layout.layout_matter_auth_qr_code_scan;
    }

    /**
     * Data binding inflates the layout and sets it as content; setupViews depends on binding being
     * assigned here first.
     */
    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    private void initAdditional() {
    }

    private void setupViews() {
        binding.appBar.setBackIconTint(R.color.magic_white);
        binding.appBar.setAppBarListener(this::onBackClicked);

        binding.btnSubmit.setOnClickListener(this::onSubmitClicked);
    }

    private void onBackClicked(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onSubmitClicked(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        Editable code = binding.etInputMatterCode.getText();
        // Typed codes follow the same path as scan results, so empty input is judged only by what
        // the parser returns.
        handleResult(code.toString());
        NBSActionInstrumentation.onClickEventExit();
    }

    private void checkCameraPermission() {
        // When the camera is already granted, nothing is requested and no dialog appears.
        if (!SysUtil.isCameraGranted(this)) {
            requestCameraPermissions(requiredPermissions);
        }
    }

    public void requestCameraPermissions(String[] permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }

        try {
            // The explanation dialog opens before the system prompt; if the request throws
            // SecurityException it is only logged and the dialog stays up.
            showPermissionDialog();
            // 4096 identifies this request; onRequestPermissionsResult ignores every other code.
            ActivityCompat.requestPermissions(this, permissions, 4096);
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "securityException:", e.getMessage());
        }
    }

    public void applyWindowStyle() {
        if (getWindow() != null) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));
    }

    private void showPermissionDialog() {
        permissionDialog = DialogUtil.showOnlyTextDialog(this, R.string.app_permission_camera_caption, R.string.app_permission_use_instruction_camera);
    }

    private void dismissDialog() {
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            return;
        }
        permissionDialog.dismiss();
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // 4097 marks the return from app settings, which onActivityResult uses to re-check the
        // camera permission.
        IntentHelper.startActivityForResultSafe(this, intent, TAG, 4097);
    }

    /**
     * After a denial, false means the system will not show the prompt again, as after choosing not
     * to be asked again; true means the user may still be asked.
     */
    public final boolean shouldShowRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.CAMERA);
    }

    private void onCameraPermissionGranted() {
        dismissDialog();
        // 在下次onResume中调用startCamera
        awaitingPermissionResult = true;
    }

    private void onPermissionDenied() {
        LogUtil.logDebug(TAG, "onPermissionFailed: not all permission are granted");
        awaitingPermissionResult = true; // note: 在下次onResume中延迟调用startCamera
        // The settings dialog appears only when the system will no longer prompt, leaving app
        // settings as the way to grant.
        if (!shouldShowRationale()) {
            DialogUtil.showNormalDialogWithCancel(this, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // dismissDialog closes the explanation dialog, not this one; on return from
                    // settings onActivityResult finishes the page if the permission is still
                    // missing, and otherwise the pending flag makes onResume start the camera.
                    dismissDialog();
                    openAppSettings();
                }
            }, new NegativeListener() {
                @Override
                public void onNegative() {
                    // Cancelling leaves the page without camera access, so it closes.
                    dismissDialog();
                    finish();
                }
            },
                getResources().getString(R.string.permission_camera_setting),
                getResources().getString(R.string.app_permission_use_instruction_camera),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.permission_go_setting)
            );
        }
        LogUtil.logInfo(TAG, "onPermissionFailed: no camera permission");
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleManager before the superclass attaches it, so
        // resources load through that wrapper.
        super.attachBaseContext(LocaleManager.wrapContext(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Overrides the capture base class's result hook; onSubmitClicked also calls it with typed
     * text.
     */
    @Override
    public void handleResult(String rawResult) {
        handleMatterCode(rawResult);
    }

    public final void handleMatterCode(String rawResult) {
        // 解析matter码
        String matterCodeInfo = CrossPlatformProxyUtil.getProxy().parseMatterCode(rawResult);
        // A null or empty parse result keeps the user on this page with a toast, and nothing is
        // launched.
        if (TextUtils.isEmpty(matterCodeInfo)) {
            ToastUtil.showToast("invalid matter code");
            return;
        }

        // 启动认证页面
        Intent intent = new Intent(this, MatterAuthDeviceInfoActivity.class);
        intent.putExtra("matterCodeInfo", matterCodeInfo);
        // The scan page is not finished, so going back from the info page returns here.
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logDebug(TAG, "requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Only the return from app settings is handled; coming back without the camera grant
        // closes the page.
        if (requestCode == 4097) {
            if (!SysUtil.isCameraGranted(this)) {
                LogUtil.logDebug(TAG,  "exit activity due to no camera permission");
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        SysUtil.setOrientationByDevice(this);
        // Android accepts window features only before content is added, so both requests come
        // ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // setupViews dereferences binding, so it must run after the setContentView override has
        // assigned it.
        setupViews();
        initAdditional();
        applyWindowStyle();

        // Multi-window mode only triggers a toast; the page still opens.
        if (ScreenUtils.isInMultiWindowMode(this)) {
            ToastUtil.showToastRes(R.string.mul_window_not_support_toast);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code are left to the superclass call above.
        if (requestCode != 4096) {
            return;
        }

        // An empty grantResults array, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onCameraPermissionGranted();
        } else {
            boolean shouldShow = shouldShowRationale();
            LogUtil.logDebug(TAG, "shouldShowPermissionRationale: " + shouldShow);
            // True here means the user denied without blocking future prompts; the page closes
            // rather than asking again.
            if (shouldShow) {
                LogUtil.logDebug(TAG, "user denied camera permission, exit activity");
                dismissDialog();
                finish();
            } else {
                onPermissionDenied();
            }
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // A grant or settings visit sets the flag before a following resume, which then starts the
        // camera once and clears the flag; otherwise the permission is checked again on each
        // resume.
        if (!awaitingPermissionResult)
            checkCameraPermission();
        else {
            awaitingPermissionResult = false;
            startCamera();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
