/*
 * Runs the connecting screen for a cloud-connected device: the view model pushes states into
 * updateConnectingState and startConnecting, and these switch the page between a
 * rights-confirmation placeholder, the normal progress view and the bind result layouts. initData
 * picks the starting path. An already-bound device goes straight to the bind-success UI, a
 * transparent BLE connection first checks the Bluetooth switch and nearby-device permission, and
 * any other connection calls processPreData directly. After a link succeeds, RxJava timers delay
 * the next step, which is binding, opening the device detail, starting a plugin or choosing a
 * home. A RightsCheckEvent subscription closes the page on type 2, and releaseResources disposes
 * the stored timers and releases the view model.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.RightsCheckEvent;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.activity.home.AddDeviceSelectHomeActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.DevicePreAndMiddleRightsActivity;
import com.hihonor.magichome.adddevice.MagicDeviceLinkFailActivity;
import com.hihonor.magichome.adddevice.view.NearConfirmRightsView;
import com.hihonor.magichome.databinding.ActivityConfigCloudDeviceConnectingBinding;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.operator.StartPluginOperator;
import com.hihonor.magichome.deviceconnecting.operator.bean.ErrorInfoBean;
import com.hihonor.magichome.deviceconnecting.viewmodel.ConfirmRightCloudDeviceConnectingViewModel;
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 云对云接入 - 设备连接页
 * <p>
 * 1. 设备确权
 * 2. 设备连接 & 状态冒泡
 * 3. 选房页
 */
public class ConfirmRightCloudDeviceConnectingActivity
        extends AbsDeviceConnectingActivity<ActivityConfigCloudDeviceConnectingBinding> implements IObserver {
    /**
     * Requested with request code 3001, and only on Android S or later when nearby-device access
     * is not yet granted; onRequestPermissionsResult matches that code to continue or fail the
     * link.
     */
    private static final String[] BLUETOOTH_PERMISSIONS = {
            "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"
    };

    /**
     * Assigned in initData before processBtSwitch can run; processBtSwitch and the
     * request-code-1000 branch of onActivityResult both read isEnabled from it.
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Copied from the view model in initData. It decides the first UI shown (bind success versus
     * the percentage progress view). In onBindFinishDelayElapsed it decides between opening the
     * device detail and the plugin/home-selection path.
     */
    private boolean isBindDevice;

    /**
     * Obtained from ViewModelProvider in initData; nearly every method here dereferences it, so
     * those methods depend on initData having run first.
     */
    private ConfirmRightCloudDeviceConnectingViewModel viewModel;

    /**
     * Set only when plugin start fails with a code that isResultCode1000 accepts; onStop then
     * finishes the activity, so the page closes once another screen has covered it.
     */
    private boolean finishOnStop = false;

    /**
     * Holds the 2-second post-link timer so releaseResources can dispose it before it fires
     * startSelectHomeTask or bindDevice.
     */
    private Disposable linkDisposable;
    /**
     * Holds the 3-second bind-finish timer started in STATE_BIND_SUCCESS; releaseResources
     * disposes it so navigation does not fire after release.
     */
    private Disposable bindDisposable;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; results arrive in onDevicePreRightsResult.
     */
    private final ActivityResultLauncher<Intent> devicePreRightsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onDevicePreRightsResult);

    /**
     * Registered at construction for the same reason; launched from updateConnectingState when the
     * device id is empty, with results handled by onQrCodeScanResult.
     */
    private final ActivityResultLauncher<Intent> qrScanLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onQrCodeScanResult);

    /**
     * Called when the rights activity returns. It reports the rights-complete stage and swaps the
     * placeholder for the normal connecting view whatever the result code is.
     */
    private void onDevicePreRightsResult(ActivityResult result) {
        LinkedHashMap<String, String> map = DeviceConnectingHAManager.buildErrMsgMap(null);
        map.put("isConnectStart", String.valueOf(true));
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
                "confirm_rights_complete_start_connect", "0", map);

        // The title and view swap happen before the result code is checked, so a cancelled rights
        // page still leaves the normal view showing.
        binding.appBar.setTitle(getString(R.string.adddevice_toolbar_title_connect));
        binding.connectNormalView.setVisibility(View.VISIBLE);
        binding.ncrvAwaitConfirmRights.setVisibility(View.GONE);

        LogUtil.logInfo(TAG, "ActivityResultLauncher resultCode= " + result.getResultCode());
        Intent resultData = result.getData();
        // Only RESULT_OK with a non-null data Intent tells the view model the rights were
        // confirmed; any other outcome just logs the code and leaves the flow waiting.
        if (result.getResultCode() == Activity.RESULT_OK && resultData != null) {
            viewModel.onRightsConfirmed();
        }
    }

    /**
     * Handles the QR scanner result. A successful scan is reduced to a serial code and passed to
     * bindCloudDevice. A cancel finishes this page with no transition animation, and any other
     * result code is ignored.
     */
    private void onQrCodeScanResult(ActivityResult result) {
        LogUtil.logInfo(TAG, "ActivityResultLauncher resultCode= " + result.getResultCode());
        Intent resultData = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && resultData != null) {
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                    "qr_code_scan_suc", "0", null);
            String qrCode = IntentHelper.getStringSafe(resultData, "qr_code");
            // Finds the marker whose 7 characters are skipped below; indexOf returns -1 when the
            // marker is absent.
            int startIndex = qrCode.indexOf("snCode=");
            LogUtil.logInfo(TAG, "ActivityResultLauncher startIndex= " + startIndex);
            // Takes the fixed 23 characters after the marker only when they all fit. Example: a
            // marker at index 10 gives substring(17, 40), which needs a length of at least 40;
            // otherwise the whole scanned text is kept unchanged.
            if (startIndex != -1 && startIndex + 7 + 23 <= qrCode.length()) {
                qrCode = qrCode.substring(startIndex + 7, startIndex + 7 + 23);
            }
            // The code is logged masked so the full serial does not appear in logs.
            LogUtil.logInfo(TAG, "scan result snCode= " + SecurityUtil.maskEdges(qrCode));
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "bind_cloud_device",
                    "0", null);
            // The reported stage precedes the bind call; the bind outcome reaches this page later
            // through the view model's state callbacks.
            viewModel.bindCloudDevice(qrCode);
        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                    "qr_code_scan_cancel", "0", null);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Subscribes to the rights-check channel so watchedEventOccur receives RightsCheckEvent;
     * unregisterEventBus in onDestroy removes the same registration.
     */
    private void registerEventBus() {
        SimpleEventBus.registerAll(this, "event_type_check_rights");
    }

    /**
     * Opens the rights activity with all extras copied from this page's own Intent. If the launch
     * throws, it broadcasts a RightsCheckEvent of type 2, which this page's own observer also
     * treats as a close, and then finishes directly.
     */
    private void jumpToDevicePreviousRightsActivity() {
        try {
            Intent intent = new Intent(this, DevicePreAndMiddleRightsActivity.class);
            intent.putExtras(getIntent());
            devicePreRightsLauncher.launch(intent);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "jumpToDevicePreviousRightsActivity error", e);
            SimpleEventBus.notifyObservers(new RightsCheckEvent(2));
            finish();
        }
    }

    /**
     * Centres the detail line; called on the UI thread by showConnectingStage.
     */
    private void showConnectingDetail(String str) {
        binding.connectNormalView.setDetailText(str, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 展示连接中阶段文案
     *
     * @param connectingStage 连接阶段
     * @param connectingName  连接文案
     */
    private void showConnectingStage(int connectingStage, String connectingName) {
        LogUtil.logInfo(TAG, "STAGE_CONNECTING deviceConnecting " + connectingName);
        // Falls back to the default progress tip when the display text is null or empty. It posts
        // to the UI thread because it runs as the display-text callback from queryConnectingName,
        // which is started on a pool thread.
        final String deviceConnecting;
        if (StringUtil.isNullOrEmpty(connectingName)) {
            deviceConnecting = getString(R.string.magic_link_progress_tip);
        } else {
            deviceConnecting = connectingName;
        }
        UiUtil.runOnUiThread(this, () -> showConnectingDetail(deviceConnecting));
    }

    /**
     * Runs on a ThreadPoolManager thread from the STATE_CONNECTING branch and looks up the
     * "deviceConnecting" text for this product; showConnectingStage fits the (stage, text)
     * callback shape.
     */
    private void queryConnectingName() {
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(viewModel.getProdId(),
                "deviceConnecting", this::showConnectingStage);
    }

    /**
     * Maps each connecting state to its screen layout and follow-up action; states without a case
     * do nothing. updateConnectingState sends every state it does not handle itself here, and the
     * bind LiveData observer sends every bind state here.
     */
    @Override
    public void startConnecting(DeviceConnectingConstant.ConnectingState stage) {
        LogUtil.logInfo(TAG, "showStageView stage: " + stage);
        switch (stage) {
            case STATE_DEVICE_NEED_CONFIRM_RIGHTS:
                // Posted to the main thread because this state can arrive from a background
                // callback and the jump launches an activity.
                UiUtil.runOnMainThread(this::jumpToDevicePreviousRightsActivity);
                break;
            case STATE_CONNECTING:
                binding.appBar.setTitle(getString(R.string.adddevice_toolbar_title_verification));
                // The normal view is hidden here; it becomes visible again in
                // STATE_CONNECT_SUCCESS, in the bind states or when the rights result returns.
                binding.connectNormalView.setVisibility(View.GONE);

                binding.connectNormalView.setSubTitle(getString(R.string.magic_link_connecting));
                binding.connectNormalView.loadDeviceIcon(viewModel.getProdId(), "Icon_XXL.png",
                        viewModel.getDeviceIconUrl());
                // The display-text lookup runs on the pool thread and only the final text update
                // returns to the UI thread.
                ThreadPoolManager.getInstance().execute(this::queryConnectingName);
                break;
            case STATE_CONNECT_SUCCESS:
                binding.appBar.setTitle(getString(R.string.adddevice_toolbar_title_connect));
                binding.connectNormalView.setVisibility(View.VISIBLE);
                binding.ncrvAwaitConfirmRights.setVisibility(View.GONE);
                // The success title is set but then hidden, together with the subtitle, detail and
                // progress, leaving only the icon until the 300 ms timer calls showConnectSuccess
                // on the main thread.
                binding.connectNormalView.setTitle(getString(R.string.adddevice_connected_success));
                binding.connectNormalView.setTitleVisible(false);
                binding.connectNormalView.setSubTitleVisible(false);
                binding.connectNormalView.setDetailVisible(false);
                binding.connectNormalView.setProgressVisible(false);
                Disposable disposable =
                        Observable.timer(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onConnectSuccessDelayElapsed, this::handleConnectSuccessError);
                LogUtil.logDebug(TAG, "stage_connect_success disposable " + disposable.isDisposed());
                break;
            // Bind success starts two timers from the same moment. At 1845 ms the success state is
            // shown, and at 3000 ms onBindFinishDelayElapsed decides where to go next. Only the
            // 3000 ms timer is kept in bindDisposable.
            case STATE_BIND_SUCCESS:
                DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                        "enter_bind_nfc_tag_suc_page", "0", null);
                binding.connectNormalView.setVisibility(View.VISIBLE);
                binding.ncrvAwaitConfirmRights.setVisibility(View.GONE);
                binding.appBar.setTitle(getString(R.string.text_bind_device_result));
                binding.connectNormalView.loadDeviceIcon(viewModel.getProdId(), "Icon_XXL.png",
                        viewModel.getDeviceIconUrl());
                // UI type 2 with updateUiByType switches the view to its bind-result layout before
                // the animation starts; the order matters because the type must be set before the
                // layout is updated.
                binding.connectNormalView.setUiType(2);
                binding.connectNormalView.updateUiByType();
                binding.connectNormalView.startBindAnimation();
                binding.connectNormalView.setTitle(getString(R.string.text_bind_device_success));
                binding.connectNormalView.setSubTitleVisible(false);
                binding.connectNormalView.setDetailVisible(false);
                binding.connectNormalView.setProgressVisible(false);
                Disposable disposable2 =
                        Observable.timer(1845L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onBindSuccessDelayElapsed, this::handleBindSuccessError);
                LogUtil.logDebug(TAG, "stage_bind_success disposable " + disposable2.isDisposed());

                bindDisposable =
                        Observable.timer(3000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onBindFinishDelayElapsed, this::handleBindFinishError);
                LogUtil.logDebug(TAG, "bindSuccess disposable " + bindDisposable.isDisposed());
                break;
            // Bind failure shows the failure layout with the detail text aligned to the start
            // edge, and reveals the bottom button. The button is relabelled as bind-later and,
            // when tapped, continues to plugin start or home selection without binding.
            case STATE_BIND_FAIL:
                DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                        "enter_bind_nfc_tag_fail_page", "0", null);
                binding.appBar.setTitle(getString(R.string.text_bind_device_result));
                binding.connectNormalView.setVisibility(View.VISIBLE);
                binding.ncrvAwaitConfirmRights.setVisibility(View.GONE);
                binding.connectNormalView.setUiType(3);
                binding.connectNormalView.updateUiByType();
                binding.connectNormalView.setNfcBindIcon(R.drawable.icsvg_hnlife_nfc_filled_local);
                binding.connectNormalView.setTitleVisible(true);
                binding.connectNormalView.setTitle(getString(R.string.text_bind_device_fail));
                binding.connectNormalView.setSubTitleVisible(true);
                binding.connectNormalView.setSubTitle(getString(R.string.btn_linked_but_not_bind));
                binding.connectNormalView.setProgressVisible(false);
                binding.connectBottomGroup.setVisibility(View.VISIBLE);
                String failMessage = getString(R.string.text_bind_fail_methods, 1, 2);
                binding.connectNormalView.setDetailPaddingHorizontal(0);
                binding.connectNormalView.setDetailVisible(true);
                binding.connectNormalView.setDetailText(failMessage, Gravity.START);

                binding.btnScanRetry.setText(getString(R.string.btn_bind_bind_later));
                binding.btnScanRetry.setOnClickListener(this::onReRegisterClick);
                break;
            default:
                break;
        }
    }

    /**
     * 点击重新配网
     */
    private void onReRegisterClick(View v) {
        // Hiding the bottom group removes the button while the select-home task runs on a pool
        // thread.
        LogUtil.logInfo(TAG, "click reRegister");
        binding.connectBottomGroup.setVisibility(View.GONE);
        startSelectHomeTask();
    }

    /**
     * Runs fetchPrdNameAndStart on a pool thread. It is reached from the bind-fail button, from
     * the bind-finish timer when the device was not pre-bound, and from the post-link timer.
     */
    private void startSelectHomeTask() {
        ThreadPoolManager.getInstance().execute(this::fetchPrdNameAndStart);
    }

    /**
     * Fills the plugin parameters in two steps: the registered id becomes devId straight away, and
     * the rest is filled inside the "prdName" display-text callback. The name falls back to
     * getDeviceName, which can return an empty string. The operator is then started on the UI
     * thread.
     */
    private void fetchPrdNameAndStart() {
        StartPluginOperator.Params params = new StartPluginOperator.Params();
        params.devId = viewModel.getRegDeviceId();

        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(viewModel.getProdId(), "prdName",
                (connectingStage, connectingName) -> {
                    params.devName = StringUtil.isNullOrEmpty(connectingName)
                            ? getDeviceName(viewModel.getDeviceId())
                            : connectingName;
                    params.devType = viewModel.getDeviceType();
                    params.nodeId = viewModel.getDeviceId();
                    params.prodId = viewModel.getProdId();
                    StartPluginOperator operator = new StartPluginOperator(params);
                    UiUtil.runOnUiThread(ConfirmRightCloudDeviceConnectingActivity.this, () -> {
                        startPlugin(operator);
                    });
                });
    }

    /**
     * A true result means the plugin took over, so the page finishes; false goes to home
     * selection. On failure, only a code accepted by isResultCode1000 sets finishOnStop, and any
     * other failure leaves the page open.
     */
    private void startPlugin(StartPluginOperator operator) {
        operator.checkAndStartPlugin(this, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                LogUtil.logInfo(TAG, "check and start plugin: " + value);
                if (value) {
                    finish();
                } else {
                    startSelectHomeActivity(false);
                }
            }

            @Override
            public void onFail(String errCode, String errDetail) {
                if (operator.isResultCode1000(errCode)) {
                    finishOnStop = true;
                }
            }
        });
    }

    /**
     * Fires on the main thread 300 ms after STATE_CONNECT_SUCCESS, because the timer is observed
     * on AndroidSchedulers.mainThread.
     */
    private void onConnectSuccessDelayElapsed(Long aLong) throws Throwable {
        binding.connectNormalView.showConnectSuccess();
    }

    private void handleConnectSuccessError(Throwable e) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "stage_connect_success error", e);
    }

    /**
     * Fires on the main thread 1845 ms after STATE_BIND_SUCCESS and shows the same success state
     * used after connecting.
     */
    private void onBindSuccessDelayElapsed(Long aLong) throws Throwable {
        binding.connectNormalView.showConnectSuccess();
    }

    private void handleBindSuccessError(Throwable e) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "stage_bind_success error", e);
    }

    /**
     * For a pre-bound device this looks up the device by its bind id. If no info is found it logs
     * and returns, leaving the page open. Otherwise it opens the device detail and finishes.
     */
    private void onBindFinishDelayElapsed(Long aLong) throws Throwable {
        if (isBindDevice) {
            DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mContext, viewModel.getBindDeviceId(), false, false);
            if (deviceInfo == null) {
                LogUtil.logWarn(TAG, "deviceInfo is null");
                return;
            }
            DeviceInteractionRepo deviceInteractionRepo = new DeviceInteractionRepo(mContext);
            deviceInteractionRepo.openDeviceDetail(deviceInfo);
            finish();
        } else {
            startSelectHomeTask();
        }
    }

    private void handleBindFinishError(Throwable e) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "startSelectHomeActivity error", e);
    }

    /**
     * Records the add-device success for the score guide, then builds the home-selection Intent on
     * a pool thread. The product name comes from the "prdName" display text, falling back to
     * getDeviceName. The activity is started on the UI thread and this page finishes.
     */
    private void startSelectHomeActivity(boolean delay) {
        LogUtil.logInfo(TAG, "--- startSelectHomeActivity---");
        ScoreGuideUtil.onAddDeviceSuccess();

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent();
                intent.setClass(ConfirmRightCloudDeviceConnectingActivity.this,
                        AddDeviceSelectHomeActivity.class);
                intent.putExtra("prodId", viewModel.getProdId());
                intent.putExtra("deviceType", viewModel.getDeviceType());
                intent.putExtra("nodeId", viewModel.getDeviceId());
                ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(viewModel.getProdId(),
                        "prdName",
                        (connectingStage, connectingName) -> {
                            if (StringUtil.isNullOrEmpty(connectingName)) {
                                connectingName = getDeviceName(viewModel.getDeviceId());
                            }
                            intent.putExtra("deviceNAME", connectingName);
                            intent.putExtra("deviceIdHash", viewModel.getDeviceIdHash());
                            // The deviceID extra prefers the registered id and uses the plain
                            // device id only when the registered id is null or empty; for example,
                            // an empty registered id sends the node id twice, as nodeId and
                            // deviceID.
                            if (!TextUtils.isEmpty(viewModel.getRegDeviceId())) {
                                intent.putExtra("deviceID", viewModel.getRegDeviceId());
                            } else {
                                LogUtil.logInfo(TAG, "getRegDeviceId is null");
                                intent.putExtra("deviceID", viewModel.getDeviceId());
                            }
                            LogUtil.logDebug(TAG, "intent extra="
                                    + viewModel.getProdId() + ", " + viewModel.getDeviceType() + ", "
                                    + viewModel.getDeviceId() + ", " + connectingName + ", "
                                    + viewModel.getDeviceIdHash() + ", "
                                    + viewModel.getRegDeviceId());
                            UiUtil.runOnUiThread(ConfirmRightCloudDeviceConnectingActivity.this, () -> {
                                IntentHelper.startActivitySafe(mContext, intent, TAG);
                                finish();
                            });
                        });
            }
        });
    }

    /**
     * Error handler for the post-link timer when there is no bind info.
     */
    private void handleSelectHomeError(Throwable e) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "startSelectHomeActivity error", e);
    }

    /**
     * Error handler for the post-link timer when bind info is present.
     */
    private void handleSelectHomeTimerError(Throwable e) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "startSelectHomeActivity error", e);
    }

    /**
     * Only STATE_START_CONNECT triggers work here, by asking the view model to connect; every
     * other state falls through without action.
     */
    @Override
    public void onConnectingStateChanged(DeviceConnectingConstant.ConnectingState state) {
        switch (state) {
            case STATE_START_CONNECT:
                viewModel.startConnect();
                break;
            default:
                break;
        }
    }

    /**
     * Only a RightsCheckEvent of type 2 closes this page; jumpToDevicePreviousRightsActivity
     * broadcasts that type when the rights page cannot be launched. Other types and other events
     * are ignored.
     */
    @Override
    public void watchedEventOccur(BaseEvent event) {
        if (event instanceof RightsCheckEvent) {
            RightsCheckEvent checkPreRightsEvent = (RightsCheckEvent) event;
            int rightsType = checkPreRightsEvent.rightsType;
            LogUtil.logInfo(TAG, "receive event is RightsCheckEvent " + rightsType);
            if (rightsType == 2) {
                finish();
            }
        }
    }

    /**
     * Reached on STATE_CONNECT_FAIL, on a denied nearby-device permission, and when Bluetooth is
     * still off after the enable request. It reports failure and opens the failure page with the
     * product id, NFC info and error info. It then broadcasts a RightsCheckEvent of type 5 and
     * finishes.
     */
    public void onLinkFail() {
        LogUtil.logError(TAG, "linkFail");
        viewModel.reportLinkResult("failure");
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

        SimpleEventBus.notifyObservers(new RightsCheckEvent(5));
        finish();
    }

    /**
     * Handles a finished link. The steps run in order: privacy handling, a partner-id config
     * check, the success report, the connect-success UI, and then a 2-second timer for the next
     * step.
     */
    public void onLinkSuccess() {
        LogUtil.logInfo(TAG, "link success");

        DevicePrivacyApiManager.getInstance().handleDealResult(this,
                viewModel.getRegDeviceId(), null);

        String devicePartnerId = viewModel.getPartnerId();
        // The config value is read synchronously and compared with the partner id captured just
        // before, so a partner refresh runs only when the device's partner appears in that config.
        ConfigInfoApiManager.getInstance().getConfigContentApi().getConfigContentSync(
                "needRefreshDevicePartnerId",
                (success, partnerId) -> onPartnerIdRefreshed(devicePartnerId, success, partnerId));
        viewModel.reportLinkResult("success");
        startConnecting(DeviceConnectingConstant.ConnectingState.STATE_CONNECT_SUCCESS);
        // No observeOn is applied, so both timer callbacks run off the main thread; that is why
        // the select-home path hops to the pool and then back to the UI thread itself.
        Observable<Long> observable =
                Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread());
        // Empty bind info means there is nothing to bind, so success is reported now and home
        // selection follows the timer. Otherwise bindDevice runs after the timer, and success is
        // reported later by the bind-state observer in initData.
        if (TextUtils.isEmpty(viewModel.getBindInfo())) {
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(2, "", "0",
                    null);
            DeviceConnectingHAManager.getInstance().reportSuccess();
            linkDisposable = observable.subscribe(this::onLinkSuccessDelayElapsed, this::handleSelectHomeError);
            LogUtil.logDebug(TAG, "linkSuccess link disposable " + linkDisposable.isDisposed());
        } else {
            linkDisposable = observable.subscribe(this::onBindDelayElapsed, this::handleSelectHomeTimerError);
            LogUtil.logDebug(TAG, "linkSuccess bind disposable " + linkDisposable.isDisposed());
        }
    }

    private void onBindDelayElapsed(Long aLong) throws Throwable {
        viewModel.bindDevice();
    }

    /**
     * Refreshes this device's profile on a pool thread; the callbacks only log the number of
     * returned entries or the error code.
     */
    private void refreshPartnerDevices() {
        DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .refreshDevice(viewModel.getDeviceId(), new DeviceManager.RefreshCallback() {
                    @Override
                    public void onRefreshSuccess(List<String> list) {
                        if (list == null) {
                            LogUtil.logInfo(TAG, "link success, list = null");
                        } else {
                            LogUtil.logInfo(TAG, "link success, list = " + list.size());
                        }
                    }

                    @Override
                    public void onRefreshFailed(int i) {
                        LogUtil.logWarn(TAG, "link success onRefreshFailed, error = " + i);
                    }
                });
    }

    /**
     * Refreshes only when the lookup succeeded and both ids are non-empty and the config text
     * contains the device partner id; for example, config "p1,p2" with device id "p2" triggers a
     * refresh, while an empty device id never does.
     */
    private void onPartnerIdRefreshed(String devicePartnerId, boolean success, String partnerId) {
        LogUtil.logInfo(TAG, "link success, partnerId = " + partnerId);
        if (success && !TextUtils.isEmpty(partnerId)
                && !TextUtils.isEmpty(devicePartnerId) && partnerId.contains(devicePartnerId)) {
            ThreadPoolManager.getInstance().execute(this::refreshPartnerDevices);
        }
    }

    private void onLinkSuccessDelayElapsed(Long aLong) throws Throwable {
        LogUtil.logInfo(TAG, "linkSuccess, startSelectHomeActivity");
        startSelectHomeTask();
    }

    /**
     * Disposes only the timers stored in fields, then releases the view model.
     */
    @Override
    public void releaseResources() {
        if (linkDisposable != null) {
            linkDisposable.dispose();
        }
        if (bindDisposable != null) {
            bindDisposable.dispose();
        }
        viewModel.release();
    }

    /**
     * Pairs with registerEventBus, using the same channel name.
     */
    private void unregisterEventBus() {
        SimpleEventBus.unregisterAll(this, "event_type_check_rights");
    }

    /**
     * Routes to the main page with FLAG_ACTIVITY_CLEAR_TOP so the activities above it are cleared,
     * then finishes this one.
     */
    private void navigateToMainActivity() {
        LogUtil.logInfo(TAG, "intent to MainActivity");
        ARouter.getInstance().build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        finish();
    }

    /**
     * Handles the three states that need more than a layout change, namely fail, success and an
     * empty device id. Every other state goes to startConnecting.
     */
    @Override
    public void updateConnectingState(DeviceConnectingConstant.ConnectingState state) {
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL) {
            onLinkFail();
        } else if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_SUCCESS) {
            onLinkSuccess();
        } else if (state == DeviceConnectingConstant.ConnectingState.STATE_DEVICE_ID_IS_EMPTY) {
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                    "qr_code_scan", "0", null);
            // The scanner receives this page's extras plus flags for cloud scanning without manual
            // input; the scanned code comes back through qrScanLauncher into onQrCodeScanResult.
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

    @Override
    public void initView() {
        super.initView();
        // The page starts with the rights placeholder showing and the normal view hidden; the
        // rights result or a later state reverses this.
        binding.connectNormalView.setVisibility(View.GONE);
        binding.ncrvAwaitConfirmRights.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters here. The view model is created and bound first because the steps after it
     * read from it. The entry stages are reported, and the initial UI is picked from isBindDevice.
     * Then the bind-state observer is attached, and the Bluetooth or pre-data path is chosen. The
     * event-bus registration comes last.
     */
    @Override
    public void initData() {
        super.initData();
        viewModel = new ViewModelProvider(this).get(ConfirmRightCloudDeviceConnectingViewModel.class);
        viewModel.bindActivity(this);
        binding.appBar.setAppBarListener(this);

        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(0,
                "", "0", null);
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
                "enter_config_connect_page", "0", null);

        isBindDevice = viewModel.isBindDevice();
        LogUtil.logInfo(TAG, "initData isBindDevice " + isBindDevice);
        if (isBindDevice) {
            startConnecting(DeviceConnectingConstant.ConnectingState.STATE_BIND_SUCCESS);
        } else {
            binding.connectNormalView.setUiType(1);
            binding.connectNormalView.loadDeviceIcon(viewModel.getProdId(),
                    "Icon_XXL.png", viewModel.getDeviceIconUrl());
            binding.connectNormalView.setProgressAndTitle(
                    String.valueOf(0), getString(R.string.adddevice_connecting_percent));
            binding.connectNormalView.setDetailVisible(true);
        }

        // Tied to this activity's lifecycle. Every bind state it receives is passed to
        // startConnecting, and stage 2 plus success are reported on each emission.
        viewModel.getBindStateLiveData().observe(ConfirmRightCloudDeviceConnectingActivity.this,
                new Observer<DeviceConnectingConstant.ConnectingState>() {
                    @Override
                    public void onChanged(DeviceConnectingConstant.ConnectingState connectingState) {
                        LogUtil.logInfo(TAG, "bindDevice onChanged " + connectingState);
                        startConnecting(connectingState);
                        DeviceConnectingHAManager.getInstance()
                                .reportAddDeviceStage(2, "", "0", null);
                        DeviceConnectingHAManager.getInstance().reportSuccess();
                    }
                });
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ConnectType connectType = viewModel.getConnectType();
        LogUtil.logInfo(TAG, "initData mConnectType:" + connectType
                + "--ConnectType.TRANSPARENT_BLE:" + ConnectType.TRANSPARENT_BLE);
        // Only transparent BLE connections go through the Bluetooth switch and permission checks;
        // all other types go straight to processPreData.
        if (ConnectType.TRANSPARENT_BLE == connectType) {
            LogUtil.logInfo(TAG, "initData prodId:" + viewModel.getProdId());
            processBtSwitch();
        } else {
            processPreData();
        }

        CommonBottomMarginUtil.applyBottomMargin(this, binding.btnScanRetry);

        // The placeholder shows the device icon from the product id and discovery info; both
        // callback methods are left empty.
        binding.ncrvAwaitConfirmRights.showDeviceIcon(viewModel.getProdId(), viewModel.getDiscoverDeviceInfo())
                .setCallback(new NearConfirmRightsView.IConfirmRightsCallback() {
                    @Override
                    public void onStateChanged(int state) {
                    }

                    @Override
                    public void onAction(int action) {
                    }
                });
        binding.ncrvAwaitConfirmRights.setConfirmRightsState(20);
        registerEventBus();
    }

    /**
     * If Bluetooth is off, this requests enabling with code 1000 and stops; onActivityResult
     * repeats the same checks afterwards. With Bluetooth on, Android S and later still need the
     * nearby-device permission before processPreData.
     */
    private void processBtSwitch() {
        boolean mIsOpenBle = bluetoothAdapter.isEnabled();
        LogUtil.logInfo(TAG, "openBtSwitch mIsOpenBle：" + mIsOpenBle);
        if (!mIsOpenBle) {
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            IntentHelper.startActivityForResultSafe(this, enabler, TAG, 1000);
            return;
        }

        if (!SysUtil.isNearbyDeviceGranted(mContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            LogUtil.logInfo(TAG, "initData  requestNearbyDevicePermission");
            requestPermissions(BLUETOOTH_PERMISSIONS, 3001);
        } else {
            processPreData();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is handled; it reports the exit and returns to the main
        // page instead of just closing.
        if (v.getId() == R.id.titlebar_back) {
            HAUtil.reportEvent("010003141", null, "lampConnectBack");
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
                    "exit_config_connect_page", "0", null);
            navigateToMainActivity();
        }
    }

    /**
     * super is not called, so system back always returns to the main page through
     * navigateToMainActivity instead of simply finishing.
     */
    @Override
    public void onBackPressed() {
        LogUtil.logDebug(TAG, "onBackPressed, back pressed");
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
                "exit_config_connect_page", "0", null);
        navigateToMainActivity();
    }

    @Override
    public boolean needsShelfProduct() {
        return true;
    }

    @Override
    public void onProgress(int progress) {
        // The progress is shown as a plain number with a percent label; for example, 45 is set as
        // "45".
        binding.connectNormalView.setProgressAndTitle(
                String.valueOf(progress), getString(R.string.adddevice_connecting_percent));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A ui-mode change is only recorded here; a change with the same ui mode re-measures the
        // real display size.
        if (uiMode != newConfig.uiMode) {
            LogUtil.logInfoFormatted(TAG, true, "onConfigurationChanged, " + "currentUiMode = {}, newUiMode = {}",
                    String.valueOf(uiMode), String.valueOf(newConfig.uiMode));
            uiMode = newConfig.uiMode;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getRealMetrics(displayMetrics);
            // dpi receives widthPixels, and both column layouts are reconfigured from width,
            // height and density.
            int dpi = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            float density = displayMetrics.density;
            LogUtil.logInfoFormatted(TAG, true,
                    ("onConfigurationChanged, " + "width is {}, height is {}, density is {}"),
                    String.valueOf(dpi), String.valueOf(height), String.valueOf(density));
            binding.llConnectContent.configureColumn(dpi, height, density);
            binding.connectBottomGroup.configureColumn(dpi, height, density);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.logInfo(TAG, "onRequestPermissionsResult requestCode---" + requestCode);
        // Empty or missing arrays are only logged; the code check below still runs.
        if (permissions == null || permissions.length == 0) {
            LogUtil.logWarn(TAG, "onRequestPermissionsResult permissions is null or size 0");
        }
        if (grantResults == null || grantResults.length == 0) {
            LogUtil.logWarn(TAG, "onRequestPermissionsResult grantResults is null or size 0");
        }

        // Only request code 3001 is handled. All granted continues with processPreData, while any
        // denial, or an empty result array if isAllGranted rejects it, fails the link.
        if (requestCode == 3001) {
            if (SysUtil.isAllGranted(grantResults)) {
                processPreData();
            } else {
                onLinkFail();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter's current state is checked instead of resultCode, so Bluetooth turned on by
        // any route counts as success.
        if (requestCode == 1000) {
            boolean mIsOpenBle = bluetoothAdapter.isEnabled();
            LogUtil.logInfo(TAG, "onActivityResult btSwitch is " + mIsOpenBle);
            if (mIsOpenBle) {
                if (!SysUtil.isNearbyDeviceGranted(mContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    LogUtil.logInfo(TAG, "initData  requestNearbyDevicePermission");
                    requestPermissions(BLUETOOTH_PERMISSIONS, 3001);
                } else {
                    processPreData();
                }
            } else {
                onLinkFail();
            }
        }
    }

    @Override
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public int getResId() {
        return R.layout.activity_config_cloud_device_connecting;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lets a plugin-start failure close the page only after it stops being visible.
        if (finishOnStop) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the event-bus registration made at the end of initData.
        unregisterEventBus();
    }

    /**
     * Looks the device up synchronously from the device profile store and reads the devName
     * property. It returns an empty string when the device or property is missing, when the value
     * is not a String, or when a DeviceException is thrown. Its callers run it from pool-thread
     * callbacks.
     */
    public String getDeviceName(String deviceId) {
        String deviceName = "";
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                    .getDeviceById(deviceId);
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

}
