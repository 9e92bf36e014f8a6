/*
 * Runs the screen for adding a cloud-connected device and drives it from connecting through
 * binding to a plugin or home-selection screen. initData creates the view model, reports entry
 * stages and sets up the starting UI. For transparent-BLE devices it also checks that Bluetooth is
 * on and, on API 31+, that the nearby-device permission is granted before calling processPreData.
 * Connection states arrive through updateConnectingState and bind states through the view model's
 * LiveData, and startConnecting draws each stage. After a link or bind succeeds, timers stored in
 * fields hand off to the "prdName" lookup, then StartPluginOperator, then either finish or the
 * select-home screen; releaseResources disposes those timers.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.Property;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.activity.home.AddDeviceSelectHomeActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.MagicDeviceLinkFailActivity;
import com.hihonor.magichome.databinding.ActivityCloudDeviceConnectingBinding;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.operator.StartPluginOperator;
import com.hihonor.magichome.deviceconnecting.operator.bean.ErrorInfoBean;
import com.hihonor.magichome.deviceconnecting.viewmodel.CloudDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * cloud Device Connecting
 *
 */
@NBSInstrumented
public class CloudDeviceConnectingActivity
    extends AbsDeviceConnectingActivity<ActivityCloudDeviceConnectingBinding> {
    /**
     * Requested together under request code 3001 when Bluetooth is on but the nearby-device
     * permission is missing on API 31+. onRequestPermissionsResult proceeds only if every result
     * is granted.
     */
    public static final String[] bluetoothPermissions = {"android.permission.BLUETOOTH_CONNECT",
        "android.permission.BLUETOOTH_SCAN"};

    /**
     * Set in initData by ViewModelProvider and then init(this). Every callback below dereferences
     * it, so none may run before initData.
     */
    public CloudDeviceConnectingViewModel viewModel;

    /**
     * Holds the 2-second post-link timer from onLinkSuccess so that releaseResources can cancel it
     * before it binds or opens the plugin flow.
     */
    public Disposable linkSuccessDisposable;

    /**
     * Holds the 3-second timer from the bind-success stage, which opens device detail or the
     * plugin flow. It is disposed in releaseResources.
     */
    public Disposable bindFinishDisposable;

    /**
     * Copied from the view model in initData. When true, the screen opens straight at bind success
     * and the bind-finish timer opens device detail instead of the plugin flow.
     */
    public boolean isBindDevice;

    /**
     * Set by the plugin operator's failure callback when isResultCode1000 accepts the error code.
     * onStop then finishes the activity instead of leaving it on the back stack.
     */
    public boolean finishOnStop = false;

    /**
     * Filled with the default adapter in initData. It is read there and again in onActivityResult
     * to see whether Bluetooth is switched on.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity starts. It is launched from updateConnectingState when the device id is
     * empty.
     */
    public final ActivityResultLauncher<Intent> qrScanLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onQrScanResult);

    /**
     * RESULT_OK with data extracts a serial from the scanned text and asks the view model to bind
     * by it. RESULT_CANCELED closes the screen with no exit animation. Any other result code is
     * only logged and leaves the screen as it is.
     */
    private void onQrScanResult(ActivityResult result) {
        LogUtil.logInfo(TAG, "ActivityResultLauncher resultCode= " + result.getResultCode());
        Intent intent = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && intent != null) {
            DeviceConnectingHAManager.getInstance()
                .reportRegisterStage(1, "qr_code_scan_suc", "0", null);
            String snCode = IntentHelper.getStringSafe(intent, "qr_code");
            // The marker "snCode=" is 7 characters long, so the serial is the 23 characters from
            // startIndex + 7 up to startIndex + 30. For example, with the marker at index 2,
            // substring(9, 32) is taken. If the marker is missing, or fewer than 30 characters
            // follow its start, the whole scanned text is passed on unchanged.
            int startIndex = snCode.indexOf("snCode=");
            LogUtil.logInfo(TAG, "ActivityResultLauncher startIndex= " + startIndex);
            if (startIndex != -1 && startIndex + 30 <= snCode.length()) {
                snCode = snCode.substring(startIndex + 7, startIndex + 30);
            }
            LogUtil.logInfo(TAG, "scan result snCode= " + SecurityUtil.maskEdges(snCode));
            // The bind stage is reported before the bind call, so it is logged even if binding
            // later fails.
            DeviceConnectingHAManager.getInstance()
                .reportRegisterStage(1, "bind_cloud_device", "0", null);
            viewModel.bindDeviceBySnCode(snCode);
        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
            DeviceConnectingHAManager.getInstance()
                .reportRegisterStage(1, "qr_code_scan_cancel", "0", null);
            // Passing zero for both transitions suppresses the exit animation for this finish.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    private void showDetailText(String detailText) {
        binding.connectNormalView.setDetailText(detailText, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Callback for the "deviceConnecting" display-text lookup; the integer code is ignored. A null
     * or empty text falls back to the default progress tip. The update is posted to the UI thread
     * because the lookup was started on a pool thread.
     */
    private void onDeviceConnectingStatus(int code, String result) {
        LogUtil.logInfo(TAG, "STAGE_CONNECTING deviceConnecting " + result);
        result = StringUtil.isNullOrEmpty(result) ? getString(R.string.magic_link_progress_tip) : result;
        // result is reassigned above, so it is copied into an effectively final local that the
        // lambda can capture.
        String finalResult = result;
        UiUtil.runOnUiThreadSafe(
            this,
            () -> showDetailText(finalResult));
    }

    /**
     * Runs on a ThreadPoolManager thread started by the STATE_CONNECTING stage. Its result reaches
     * the detail text only through onDeviceConnectingStatus.
     */
    private void listenDeviceConnecting() {
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(
            viewModel.getProdId(), "deviceConnecting",
            this::onDeviceConnectingStatus);
    }

    @Override
    public void startConnecting(DeviceConnectingConstant.ConnectingState stage) {
        LogUtil.logInfo(TAG, "showStageView stage: " + stage);
        switch (stage) {
            case STATE_CONNECTING:
                binding.appBar.setTitle(getString(R.string.adddevice_toolbar_title_connect));
                binding.connectNormalView.setSubTitle(getString(R.string.magic_link_connecting));
                binding.connectNormalView.loadDeviceIcon(
                    viewModel.getProdId(),
                    "Icon_XXL.png",
                    viewModel.getIconUrl());
                // The display-text request is moved off the main thread; the view is updated later
                // from the callback.
                ThreadPoolManager.getInstance()
                    .execute(this::listenDeviceConnecting);
                break;
            case STATE_CONNECT_SUCCESS:
                binding.appBar.setTitle(getString(R.string.adddevice_toolbar_title_connect));
                binding.connectNormalView.setTitle(getString(R.string.adddevice_connected_success));
                binding.connectNormalView.setTitleVisible(false);
                binding.connectNormalView.setSubTitleVisible(false);
                binding.connectNormalView.setDetailVisible(false);
                binding.connectNormalView.setProgressVisible(false);
                // The success mark appears 300 ms after the texts are hidden. The disposable is
                // kept only for the debug log below, so releaseResources does not cover this
                // timer.
                Disposable mConnectSuccessDisposable =
                    Observable.timer(300L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            id -> {
                                binding.connectNormalView.showConnectSuccess();
                            }, throwable -> {
                                LogUtil.logErrorWithThrowable(TAG, "stage_connect_success error", throwable);
                            });

                LogUtil.logDebug(TAG, "stage_connect_success disposable " + mConnectSuccessDisposable.isDisposed());
                break;
            case STATE_BIND_SUCCESS:
                DeviceConnectingHAManager.getInstance()
                    .reportRegisterStage(1, "enter_bind_nfc_tag_suc_page", "0", null);
                binding.appBar.setTitle(getString(R.string.text_bind_device_result));
                binding.connectNormalView.loadDeviceIcon(
                    viewModel.getProdId(),
                    "Icon_XXL.png",
                    viewModel.getIconUrl());
                // UI type 2 is the bind-result layout; updateUiByType must follow setUiType for
                // the change to take effect.
                binding.connectNormalView.setUiType(2);
                binding.connectNormalView.updateUiByType();
                binding.connectNormalView.startBindAnimation();
                binding.connectNormalView.setTitle(getString(R.string.text_bind_device_success));
                binding.connectNormalView.setSubTitleVisible(false);
                binding.connectNormalView.setDetailVisible(false);
                binding.connectNormalView.setProgressVisible(false);
                // Bind-success timeline: the animation starts now, the success mark appears at
                // 1845 ms, and the continuation below runs at 3000 ms. All three timers wait on a
                // new thread and deliver their result on the main thread.
                Disposable mBindSuccessDisposable =
                    Observable.timer(1845L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            rotation -> {
                                binding.connectNormalView.showConnectSuccess();
                            },
                            throwable -> {
                                LogUtil.logErrorWithThrowable(TAG, "stage_bind_success error", throwable);
                            });

                LogUtil.logDebug(TAG, "stage_bind_success disposable " + mBindSuccessDisposable.isDisposed());
                // For an already-bound device, the device info is looked up by bind device id, its
                // detail page is opened and the screen finishes. A null device info returns early
                // and leaves this screen open. Otherwise the flow continues into the product-name
                // and plugin path.
                bindFinishDisposable =
                    Observable.timer(3000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            id -> {
                                if (isBindDevice) {
                                    DeviceInfo deviceInfo =
                                        DeviceUtil.getDeviceInfo(mContext, viewModel.getBindDeviceId(), false, false);
                                    if (deviceInfo == null) {
                                        LogUtil.logWarn(TAG, "deviceInfo is null");
                                        return;
                                    }
                                    DeviceInteractionRepo deviceInteractionRepo = new DeviceInteractionRepo(mContext);
                                    deviceInteractionRepo.openDeviceDetail(deviceInfo);
                                    finish();
                                } else {
                                    fetchProductNameInBackground();
                                }
                            },
                            throwable -> LogUtil.logErrorWithThrowable(TAG, "startSelectHomeActivity error", throwable));

                LogUtil.logDebug(TAG, "bindSuccess disposable " + bindFinishDisposable.isDisposed());
                break;
            // Bind failure shows the NFC icon, failure texts and a start-aligned method list. It
            // also reveals the bottom button group, which is hidden in the other stages.
            case STATE_BIND_FAIL:
                DeviceConnectingHAManager.getInstance()
                    .reportRegisterStage(1, "enter_bind_nfc_tag_fail_page", "0", null);
                binding.appBar.setTitle(getString(R.string.text_bind_device_result));
                binding.connectNormalView.setUiType(3);
                binding.connectNormalView.updateUiByType();
                binding.connectNormalView.setNfcBindIcon(R.drawable.icsvg_hnlife_nfc_filled_local);
                binding.connectNormalView.setTitleVisible(true);
                binding.connectNormalView.setTitle(getString(R.string.text_bind_device_fail));
                binding.connectNormalView.setSubTitleVisible(true);
                binding.connectNormalView.setSubTitle(getString(R.string.btn_linked_but_not_bind));
                binding.connectNormalView.setProgressVisible(false);
                binding.connectBottomGroup.setVisibility(View.VISIBLE);
                String detailText = getString(R.string.text_bind_fail_methods, 1, 2);
                binding.connectNormalView.setDetailPaddingHorizontal(0);
                binding.connectNormalView.setDetailVisible(true);
                binding.connectNormalView.setDetailText(detailText, Gravity.START);
                binding.btnScanRetry.setText(getString(R.string.btn_bind_bind_later));
                // The relabelled button hides the bottom group and continues into the same plugin
                // flow as an unbound bind success. The NBS enter and exit calls bracket the click
                // for instrumentation.
                binding.btnScanRetry.setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    LogUtil.logInfo(TAG, "click reRegister");
                    binding.connectBottomGroup.setVisibility(View.GONE);
                    fetchProductNameInBackground();
                    NBSActionInstrumentation.onClickEventExit();
                });
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the "prdName" lookup. The display name is the returned text when non-empty,
     * otherwise the profile's devName, which may be "". The remaining params are filled from the
     * view model, and the operator is run on the UI thread.
     */
    private void launchPlugin(StartPluginOperator.Params params, int i, String s) {
        String devName = !StringUtil.isNullOrEmpty(s) ? s : getDeviceName(viewModel.getNodeId());
        params.devName = devName;
        params.devType = viewModel.getDeviceType();
        params.nodeId = viewModel.getNodeId();
        params.prodId = viewModel.getProdId();

        StartPluginOperator pluginOperator = new StartPluginOperator(params);
        UiUtil.runOnUiThreadSafe(this, () ->
            runPluginOperator(pluginOperator));
    }

    /**
     * Runs on a pool thread through fetchProductNameInBackground. devId is set before the lookup,
     * and launchPlugin fills the other fields once the text arrives.
     */
    private void fetchProductName() {
        StartPluginOperator.Params params = new StartPluginOperator.Params();
        params.devId = viewModel.getRegDeviceId();

        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(
            viewModel.getProdId(),
            "prdName",
            (i, s) -> launchPlugin(params, i, s));
    }

    /**
     * A true result finishes the screen, and false falls back to the select-home screen. A failure
     * only sets finishOnStop when isResultCode1000 accepts the code; any other failure leaves the
     * screen open with no navigation.
     */
    private void runPluginOperator(StartPluginOperator pluginOperator) {
        pluginOperator.checkAndStartPlugin(this, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                LogUtil.logInfo(TAG, "check and start plugin: " + success);
                if (success) {
                    finish();
                } else {
                    startSelectHomeActivity(false);
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                if (pluginOperator.isResultCode1000(errCode)) {
                    finishOnStop = true;
                }
            }
        });
    }

    @Override
    public void onConnectingStateChanged(DeviceConnectingConstant.ConnectingState state) {
        // Only STATE_START_CONNECT triggers work, by asking the view model to start connecting;
        // all other states are ignored here.
        switch (state) {
            case STATE_START_CONNECT:
                viewModel.startConnect();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateConnectingState(DeviceConnectingConstant.ConnectingState state) {
        // Connect failure opens the failure screen and connect success runs onLinkSuccess. An
        // empty device id starts a QR scan, and any other state is drawn by startConnecting.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL) {
            showLinkFail();
        } else if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_SUCCESS) {
            onLinkSuccess();
        } else if (state == DeviceConnectingConstant.ConnectingState.STATE_DEVICE_ID_IS_EMPTY) {
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "qr_code_scan", "0", null);
            // All extras of the incoming intent are copied first, so the scan options set after
            // them override any extras with the same keys.
            Intent intent = new Intent(this, QRCodeScanActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("showInputManual", false);
            intent.putExtra("cloudScan", true);
            intent.putExtra("magicLinkQr", true);
            intent.putExtra("devType", viewModel.getDeviceType());
            intent.putExtra("source", "source_add_device");
            qrScanLauncher.launch(intent);
        } else {
            startConnecting(state);
        }
    }

    /**
     * Returns "" rather than null when no device is found, when the devName property is missing or
     * not a String, or when DeviceException is thrown.
     */
    public String getDeviceName(String nodeId) {
        String deviceName = "";
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .getDeviceById(nodeId);
            if (device != null) {
                Property property = device.getProperty("deviceInfo", "devName");
                if (property != null && property.getPropertyValue() instanceof String) {
                    deviceName = (String) property.getPropertyValue();
                } else {
                    LogUtil.logWarn(TAG, "get dp DeviceException");
                }
            }
        } catch (DeviceException e) {
            LogUtil.logErrorWithThrowable(TAG, "get device name DeviceException", e);
        }
        return deviceName;
    }

    @Override
    public void onProgress(int mPosition) {
        // The integer position is shown as text next to the percent label.
        binding.connectNormalView
            .setProgressAndTitle(String.valueOf(mPosition), getString(R.string.adddevice_connecting_percent));
    }

    /**
     * Asks the profile manager to refresh this node; the callbacks only log the outcome, and
     * nothing waits on it.
     */
    private void refreshDeviceList() {
        DeviceProfileManager
            .getInstance(HonorApplication.getAppContext())
            .refreshDevice(
                viewModel.getNodeId(),
                new DeviceManager.RefreshCallback() {
                    @Override
                    public void onRefreshSuccess(List<String> list) {
                        if (list == null) {
                            LogUtil.logInfo(TAG, "link success, list = null");
                        } else {
                            LogUtil.logInfo(TAG, "link success, list = " + list.size());
                        }
                    }

                    @Override
                    public void onRefreshFailed(int errorCode) {
                        LogUtil.logWarn(TAG, "link success onRefreshFailed, error = " + errorCode);
                    }
                });
    }

    /**
     * The refresh runs only if the config fetch succeeded, both strings are non-empty and the
     * config content contains partnerId as a substring. For example, content "a1,b2" with
     * partnerId "b2" refreshes, and partnerId "1" also matches because only a substring check is
     * made.
     */
    private void checkPartnerIdAndRefresh(String partnerId, boolean success, String productName) {
        LogUtil.logInfo(TAG, "link success, partnerId = " + productName);
        if (success
            && !TextUtils.isEmpty(productName)
            && !TextUtils.isEmpty(partnerId)
            && productName.contains(partnerId)) {
            ThreadPoolManager.getInstance()
                .execute(this::refreshDeviceList);
        }
    }

    /**
     * Privacy handling and the config check are started first, then the success is reported and
     * drawn. A 2-second timer then either binds or opens the plugin flow.
     */
    public void onLinkSuccess() {

        LogUtil.logInfo(TAG, "link success");
        DevicePrivacyApiManager.getInstance().handleDealResult(this, viewModel.getRegDeviceId(), null);
        String partnerId = viewModel.getPartnerId();
        ConfigInfoApiManager.getInstance()
            .getConfigContentApi()
            .getConfigContentSync(
                "needRefreshDevicePartnerId",
                (success, productName) ->
                checkPartnerIdAndRefresh(partnerId, success, productName));

        viewModel.reportConnectResult("success");
        startConnecting(DeviceConnectingConstant.ConnectingState.STATE_CONNECT_SUCCESS);
        // There is no observeOn here, so both subscribers below run on the timer's new thread
        // rather than the main thread.
        Observable<Long> link =
            Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread());

        // With a bind token, viewModel.bindDevice() runs after 2 s, and its outcome comes back
        // through the bind-state LiveData observed in initData, which reports stage 2 there.
        // Without a token, stage 2 and success are reported now, and the plugin flow starts after
        // 2 s.
        if (!TextUtils.isEmpty(viewModel.getBindToken())) {
            this.linkSuccessDisposable = link.subscribe(
                id -> viewModel.bindDevice(),
                throwable -> LogUtil.logErrorWithThrowable(TAG, "startSelectHomeActivity error", throwable));
            LogUtil.logDebug(TAG, "linkSuccess bind disposable " + linkSuccessDisposable.isDisposed());
        } else {
            DeviceConnectingHAManager.getInstance()
                .reportAddDeviceStage(2, "", "0", null);
            DeviceConnectingHAManager.getInstance().reportSuccess();
            this.linkSuccessDisposable = link.subscribe(
                id -> onLinkSuccessTimeout(),
                throwable -> LogUtil.logErrorWithThrowable(TAG, "startSelectHomeActivity error", throwable));
            LogUtil.logDebug(TAG, "linkSuccess link disposable " + linkSuccessDisposable.isDisposed());
        }
    }

    @Override
    public boolean needsShelfProduct() {
        return true;
    }

    /**
     * Reached from the post-link timer thread; all work is handed to the pool through
     * fetchProductNameInBackground.
     */
    private void onLinkSuccessTimeout() {
        LogUtil.logInfo(TAG, "linkSuccess, startSelectHomeActivity");
        fetchProductNameInBackground();
    }

    /**
     * Shared entry into the "prdName" lookup and plugin flow, used by the bind-finish timer, the
     * bind-later button and the link-success timer.
     */
    public final void fetchProductNameInBackground() {
        ThreadPoolManager.getInstance()
            .execute(this::fetchProductName);
    }

    /**
     * Runs on a pool thread. The intent gets its device name from the "prdName" text or the
     * profile fallback. deviceID falls back to the node id when the registered device id is empty.
     * Launching and finishing are posted to the UI thread.
     */
    private void requestSelectHomeIntent() {
        Intent intent = new Intent();
        intent.setClass(this, AddDeviceSelectHomeActivity.class);
        intent.putExtra("prodId", viewModel.getProdId());
        intent.putExtra("deviceType", viewModel.getDeviceType());
        intent.putExtra("nodeId", viewModel.getNodeId());

        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(
            viewModel.getProdId(),
            "prdName",
            (i, s) -> {
                String deviceName = !StringUtil.isNullOrEmpty(s) ? s : getDeviceName(viewModel.getNodeId());
                intent.putExtra("deviceNAME", deviceName);
                intent.putExtra("deviceIdHash", viewModel.getDeviceIdHash());

                if (!TextUtils.isEmpty(viewModel.getRegDeviceId())) {
                    intent.putExtra("deviceID", viewModel.getRegDeviceId());
                } else {
                    LogUtil.logInfo(TAG, "getRegDeviceId is null");
                    intent.putExtra("deviceID", viewModel.getNodeId());
                }

                LogUtil.logDebug(TAG, "intent extra=" + viewModel.getProdId() + ", " + viewModel.getDeviceType()
                    + ", " + viewModel.getNodeId() + ", " + deviceName + ", " + viewModel.getDeviceIdHash()
                    + ", " + viewModel.getRegDeviceId());
                UiUtil.runOnUiThreadSafe(this, () -> launchIntentAndFinish(intent));
            });
    }

    /**
     * Records the add-device success for the score guide, then builds the select-home intent off
     * the main thread. The boolean argument is not read here.
     */
    public final void startSelectHomeActivity(boolean launchDeviceDetail) {
        LogUtil.logInfo(TAG, "--- startSelectHomeActivity---");
        ScoreGuideUtil.onAddDeviceSuccess();
        ThreadPoolManager.getInstance()
            .execute(this::requestSelectHomeIntent);
    }

    private void launchIntentAndFinish(Intent intent) {
        // The new screen is started before this one finishes, so the task never shows the screen
        // below in between.
        IntentHelper.startActivitySafe(mContext, intent, TAG);
        finish();
    }

    @Override
    public void releaseResources() {
        // Both stored timers are cancelled so that no bind, navigation or finish fires after
        // release; the view model is then released.
        if (this.linkSuccessDisposable != null) {
            this.linkSuccessDisposable.dispose();
        }
        if (this.bindFinishDisposable != null) {
            this.bindFinishDisposable.dispose();
        }
        viewModel.release();
    }

    /**
     * Reached on connect failure, when Bluetooth stays off, and when the Bluetooth permissions are
     * denied. It reports the failure, then opens the failure screen with product id, NFC info and
     * error info, and finishes this screen.
     */
    public void showLinkFail() {
        LogUtil.logError(TAG, "linkFail");
        viewModel.reportConnectResult("failure");
        ErrorInfoBean errorInfoBean = viewModel.getErrorInfo();
        if (errorInfoBean != null) {
            LogUtil.logInfo(TAG, "linkFail errorCode:" + errorInfoBean.getErrorCode());
        } else {
            LogUtil.logInfo(TAG, "linkFail errorInfoBean is null");
        }

        Intent intent = new Intent(this, MagicDeviceLinkFailActivity.class);
        intent.putExtra("prdId", viewModel.getProdId());
        intent.putExtra("nfcInfo", viewModel.getNfcInfo());
        intent.putExtra("errorInfo", viewModel.getErrorInfo());
        LogUtil.logDebug(TAG, "linkFail nfcInfo " + new Gson().toJson(viewModel.getNfcInfo()));
        IntentHelper.startActivitySafe(mContext, intent, TAG);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back and the title-bar back button share the same exit report and navigation to
        // the home route.
        LogUtil.logDebug(TAG, "onBackPressed, back pressed");
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
            1, "exit_cloud_device_connect_page", "0", null);
        navigateToMain();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the title-bar back button is handled; clicks on other views just pass through the
        // instrumentation calls.
        if (v.getId() == R.id.titlebar_back) {
            HAUtil.reportViewClickWithName("010003141", null, "lampConnectBack");
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                1, "exit_cloud_device_connect_page", "0", null);
            navigateToMain();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void navigateToMain() {
        LogUtil.logInfo(TAG, "intent to MainActivity");
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing home instance in the
        // task, instead of stacking a new one on top of this screen.
        ARouter.getInstance()
            .build("/HomePage/main")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation();
        this.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is passed to gesture instrumentation first, and normal dispatch decides the
        // returned value.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_cloud_device_connecting;
    }

    @Override
    public void initData() {
        super.initData();

        // The view model must exist and be initialized before any of the reporting, state checks
        // or observers below use it.
        viewModel = new ViewModelProvider(this).get(CloudDeviceConnectingViewModel.class);
        viewModel.init(this);
        binding.appBar.setAppBarListener(this);
        // 设备连接初始
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(0, "", "0", null);

        LinkedHashMap<String, String> errMsg = DeviceConnectingHAManager.buildErrMsgMap(null);
        errMsg.put("isConnectStart", String.valueOf(true));
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
            1, "enter_cloud_device_connect_page", "0", errMsg);

        this.isBindDevice = viewModel.isBindDevice();
        LogUtil.logInfo(TAG, "initData isBindDevice " + isBindDevice);
        // A device that is already bound skips the connecting UI and goes straight to bind
        // success. Otherwise the connecting layout (type 1) starts at 0 percent with the detail
        // text visible.
        if (isBindDevice) {
            startConnecting(DeviceConnectingConstant.ConnectingState.STATE_BIND_SUCCESS);
        } else {
            binding.connectNormalView.setUiType(1);
            binding.connectNormalView
                .loadDeviceIcon(
                    viewModel.getProdId(),
                    "Icon_XXL.png",
                    viewModel.getIconUrl());
            binding.connectNormalView
                .setProgressAndTitle(String.valueOf(0), getString(R.string.adddevice_connecting_percent));
            binding.connectNormalView.setDetailVisible(true);
        }
        // Each bind state emitted by the view model is drawn by startConnecting. Stage 2 and
        // success are reported for every emitted state, whatever its value.
        viewModel
            .getBindStateLiveData()
            .observe(
                this,
                new Observer<DeviceConnectingConstant.ConnectingState>() {
                    @Override
                    public void onChanged(DeviceConnectingConstant.ConnectingState stage) {
                        LogUtil.logInfo(TAG, "bindDevice onChanged " + stage);
                        startConnecting(stage);
                        DeviceConnectingHAManager.getInstance()
                            .reportAddDeviceStage(2, "", "0", null);
                        DeviceConnectingHAManager.getInstance().reportSuccess();
                    }
                });

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        LogUtil.logInfo(TAG, "initData mConnectType:" + viewModel.getConnectType() + "--ConnectType.TRANSPARENT_BLE:"
            + ConnectType.TRANSPARENT_BLE);
        // For transparent-BLE devices, Bluetooth off opens the system enable dialog (request
        // 1000). Bluetooth on but the nearby permission missing on API 31+ requests it (3001).
        // Only when both are satisfied, or the device is not BLE, is processPreData called here.
        if (ConnectType.TRANSPARENT_BLE == viewModel.getConnectType()) {
            LogUtil.logInfo(TAG, "initData prodId:" + viewModel.getProdId());
            // 查询手机蓝牙开关状态
            boolean isOpenBle = bluetoothAdapter.isEnabled();
            LogUtil.logInfo(TAG, "openBtSwitch mIsOpenBle：" + isOpenBle);
            if (!isOpenBle) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                IntentHelper.startActivityForResultSafe(this, intent, TAG, 1000);
            } else {
                if (!SysUtil.isNearbyDeviceGranted(mContext) && Build.VERSION.SDK_INT >= 31) {
                    LogUtil.logInfo(TAG, "initData  requestNearbyDevicePermission");
                    requestPermissions(bluetoothPermissions, 3001);
                } else {
                    processPreData();
                }
            }
        } else {
            processPreData();
        }
        // Adjusts the retry button's bottom margin once the layout is bound.
        CommonBottomMarginUtil.adjustBottomMargin(this, binding.btnScanRetry);
    }

    @Override
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 1000 is handled. The adapter state is read again instead of trusting
        // resultCode. If Bluetooth is now on, the same permission check as in initData follows; if
        // it is still off, the failure screen opens.
        if (requestCode == 1000) {
            boolean btSwitch = bluetoothAdapter.isEnabled();
            LogUtil.logInfo(TAG, "onActivityResult btSwitch is " + btSwitch);
            if (btSwitch) {
                if (!SysUtil.isNearbyDeviceGranted(mContext) && Build.VERSION.SDK_INT >= 31) {
                    LogUtil.logInfo(TAG, "initData  requestNearbyDevicePermission");
                    requestPermissions(bluetoothPermissions, 3001);
                } else {
                    processPreData();
                }
            } else {
                showLinkFail();
            }
        }
    }

    // 旋转屏幕流程
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // A change in uiMode, such as a night-mode switch, only records the new value. Any other
        // configuration change is treated as a size change: the real display metrics are read and
        // both the content and the bottom group are re-laid out in columns.
        super.onConfigurationChanged(newConfig);
        int newUiMode = newConfig.uiMode;
        if (uiMode != newUiMode) {
            LogUtil.logInfoFormatted(TAG, true,
                "onConfigurationChanged, currentUiMode = {}, newUiMode = {}", String.valueOf(uiMode),
                String.valueOf(newUiMode));
            uiMode = newUiMode;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            float density = dm.density;

            LogUtil.logInfoFormatted(TAG, true,
                "onConfigurationChanged, width is {}, height is {}, density is {}", String.valueOf(screenWidth),
                String.valueOf(screenHeight), String.valueOf(density));
            binding.llConnectContent.configureColumn(screenWidth, screenHeight, density);
            binding.connectBottomGroup.configureColumn(screenWidth, screenHeight, density);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The NBS begin and end calls bracket super.onCreate so instrumentation can time the
        // creation.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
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
        // Empty permission or result arrays are only logged; handling still continues. For request
        // 3001, all granted leads to processPreData, and anything else opens the failure screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.logInfo(TAG, "onRequestPermissionsResult requestCode---" + requestCode);
        if (permissions == null || permissions.length == 0) {
            LogUtil.logWarn(TAG, "onRequestPermissionsResult permissions is null or size 0");
        }
        if (grantResults == null || grantResults.length == 0) {
            LogUtil.logWarn(TAG, "onRequestPermissionsResult grantResults is null or size 0");
        }
        // 蓝牙权限申请的回调
        if (requestCode == 3001) {
            if (SysUtil.isAllGranted(grantResults)) {
                processPreData();
            } else {
                showLinkFail();
            }
        }
    }

    @Override
    public void onRestart() {
        // Restart, resume and start are each bracketed by begin and end instrumentation calls
        // around the super call.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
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
        // finishOnStop is set by the plugin failure callback, so the screen closes once it is no
        // longer visible instead of waiting for the user.
        if (finishOnStop) {
            finish();
        }
    }
}
