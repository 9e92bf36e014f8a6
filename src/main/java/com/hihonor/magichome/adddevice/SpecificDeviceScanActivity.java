/*
 * Runs a scan-and-connect page for one product, mapping view-model live data (stage integers,
 * scan-result and QR-load flags) onto radar, not-found, found and device-list views. Picking a
 * device, resolving a QR code, or stage 4 or 5 starts one asynchronous chain: a health check, then
 * either the privacy dialog or a support and fusion-desktop check, then either token-check routing
 * or a plugin check before the privacy dialog, ending in startConnectDevice. The shared
 * startConnectFlag marks a chain in flight and blocks a second one. waitingTokenResult makes
 * onStop redraw the list once after handing off, and event-bus events can finish the page or
 * redraw its list.
 */
package com.hihonor.magichome.adddevice;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.beta.common.util.UiHandler;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.DestroyPageFromConfigGuideEvent;
import com.hihonor.magichome.SimpleEventBus.events.FinishPageEvent;
import com.hihonor.magichome.SimpleEventBus.events.ShowDeviceListEvent;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.activity.home.SelectWifiActivity;
import com.hihonor.magichome.adapter.ScanDeviceListAdapter;
import com.hihonor.magichome.adddevice.adapter.SpecificScanDeviceAdapter;
import com.hihonor.magichome.adddevice.models.PreBindInfo;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.databinding.ActivitySpecificDeviceScanBinding;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.mvvm.SpecificDeviceScanViewModel;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.scene.base.view.scenelayout.SpaceItemDecoration;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Activity that observes the event bus for finish and show-list events; every view change goes
 * through the generated binding, and every device decision goes through viewModel.
 */
public class SpecificDeviceScanActivity
            extends BaseMvvmActivity<ActivitySpecificDeviceScanBinding> implements IObserver {
    /**
     * Created in initViewModel, which runs from initData; the methods below dereference it without
     * null checks, so they rely on initData having run first.
     */
    public SpecificDeviceScanViewModel viewModel;

    /**
     * Created lazily by the first showDeviceList call that has devices; the null check makes its
     * layout manager and item decoration get installed only once, so decorations never stack up on
     * repeated calls.
     */
    public SpecificScanDeviceAdapter specificScanAdapter;

    /**
     * Created lazily by showMultipleDeviceListView; onMultiDeviceItemClick reads the items it
     * currently holds.
     */
    public ScanDeviceListAdapter deviceListAdapter;

    // 跳转token鉴权等页面后，在onStop时刷新设备列表
    public volatile boolean waitingTokenResult = false;

    /**
     * Set only when Bluetooth was off and turning it on was requested; onResume consumes it once
     * after the user returns, calls viewModel.release() and clears it.
     */
    public boolean blePermissionPending = false;

    /**
     * Lets onResume skip the resume that follows creation, so the pending-Bluetooth handling runs
     * only when coming back to the page.
     */
    public boolean firstResume = true;

    /**
     * True while a connect chain or the QR scanner is in progress; handleQrResult and
     * handleStageDoConnect return early while it is set. It is cleared at every early exit of a
     * chain, by onQrScanResult, and by the hand-offs jumpTokenCheck and startConnectDevice. The
     * multi-device list click path never sets it.
     */
    public boolean startConnectFlag = false;

    // 二维码扫描
    public final ActivityResultLauncher<Intent> qrScanLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onQrScanResult);

    /**
     * Observer for the scan-result live data: true shows the QR-scan bottom group, false removes
     * it from layout with GONE.
     */
    private void updateQrScanBottomGroup(Boolean visibility) {
        binding.qrScanBottomGroup.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * The provider scopes the view model to this activity, so it survives configuration changes.
     * It receives the launching intent before the three observers are attached; initData reads
     * isPairing right after this returns. Each observer is bound to this lifecycle, so it stops
     * delivering once the activity is destroyed.
     */
    private void initViewModel() {
        viewModel =
                new ViewModelProvider(this).get(SpecificDeviceScanViewModel.class);
        viewModel.startPairing(getIntent(), this);
        viewModel.getStateLiveData()
                .observe(this, this::showStageView);
        viewModel.getScanResultLiveData().observe(this, this::updateQrScanBottomGroup);
        viewModel.getLoadingLiveData().observe(this, this::handleQrResult);
    }

    /**
     * Cancel target: navigates to the main route with CLEAR_TOP, so activities above an existing
     * main instance are cleared, then finishes this page.
     */
    private void jumpToMainActivity() {
        LogUtil.logInfo(TAG, "intent to MainActivity");
        ARouter.getInstance().build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
        this.finish();
    }

    @Override
    public int getResId() {
        return R.layout.activity_specific_device_scan;
    }

    @Override
    public void initView() {
        super.initView();
    }
    @Override
    public void initData() {
        // Moves the bottom sheet up by the navigation bar height, keeping the other three margins,
        // so the sheet is not drawn under the navigation bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.hwBottomSheet.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, StatusBarUtil.queryNavigationBarHeight());
        HwScrollbarHelper.bindScrollbar(binding.nsvScanParent, binding.scrollBarView);
        // The title-bar back button reports the exit stage before finishing, matching what
        // onBackPressed does for the system back key.
        binding.appBar.setAppBarListener(view -> {
            if (view.getId() == R.id.titlebar_back) {
                reportExitPage();
                this.finish();
            }
        });
        binding.btnQrScan.setOnClickListener(view -> jumpQrCodePage());
        binding.connectNormalView.setUiType(0);
        binding.hwBottomSheet.l0();
        initViewModel();

        // The entry stage is reported before branching, so it is counted in both pairing and
        // non-pairing modes.
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "enter_specific_scan_page",
                "0", null);
        // In pairing mode the guide page is told to close and discovery waits on Bluetooth
        // permission and state; otherwise scanning starts right away and release() is called
        // without any Bluetooth check.
        if (viewModel.isPairing()) {
            SimpleEventBus.notifyObservers(new DestroyPageFromConfigGuideEvent());
            this.checkBleDiscoverPermission();
        } else {
            viewModel.startScan();
            viewModel.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the resume that directly follows onCreate; from then on every resume reaches the
        // pending-Bluetooth check.
        if (firstResume) {
            firstResume = false;
            return;
        }
        // Covers both ways of turning Bluetooth on in checkBleDiscoverPermission: returning from
        // the system enable dialog, or the direct enable() call. The flag is cleared after
        // release() so the call happens once per request.
        if (blePermissionPending) {
            LogUtil.logInfo(TAG, "onResume, startSpecificDeviceDiscovery");
            viewModel.release();
            blePermissionPending = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Set by jumpTokenCheck and by privacy-dialog outcomes with refresh requested; clearing it
        // before the redraw makes the list rebuild once per hand-off, without expanding the bottom
        // sheet.
        if (waitingTokenResult) {
            waitingTokenResult = false;
            showDeviceList(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two event-type names must match those given to unregisterAll in onDestroy, or this
        // activity would stay registered after it is destroyed.
        SimpleEventBus.registerAll(this,
                "EVENT_TYPE_FINISH_PAGE", "EVENT_TYPE_SHOW_DEVICE_LIST");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the last stage held by the view model; showStageView treats null as nothing to
        // show.
        viewModel.getStateLiveData().setValue(null);
        // Resets the shared switch-Wi-Fi marker so a later flow does not inherit it from this
        // page.
        DeviceManager.getInstance().setFromSwitchWifi(false);
        SimpleEventBus.unregisterAll(this,
                "EVENT_TYPE_FINISH_PAGE", "EVENT_TYPE_SHOW_DEVICE_LIST");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code that checkBleDiscoverPermission uses for the system Bluetooth
        // enable request; its result is only logged, and the rest happens in onResume through
        // blePermissionPending.
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.logInfo(TAG,
                        "onActivityResult span Bluetooth activation success.");
            } else {
                LogUtil.logInfo(TAG,
                        "onActivityResult span Bluetooth activation failed.");
            }
        } else if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                // 从配网指导页返回，重新触发发现
                LogUtil.logInfo(TAG, "onActivityResult reStartSpecificDeviceDiscovery");
                viewModel.stopScan();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the exit stage before super finishes the activity.
        reportExitPage();
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3001 is handled here; any other code returns after the superclass
        // call.
        if (requestCode != 3001) {
            return;
        }

        // When every permission is granted, the check runs again and now goes on to the Bluetooth
        // on/off test. When any permission is denied, release() is still called, so the flow
        // continues without Bluetooth.
        if (SysUtil.isAllGranted(grantResults)) {
            this.checkBleDiscoverPermission();
        } else {
            viewModel.release();
        }
    }

    @Override
    public void watchedEventOccur(BaseEvent event) {
        // A FinishPageEvent closes this page only when its pageId is 1; other ids are logged and
        // ignored.
        if (event instanceof FinishPageEvent) {
            LogUtil.logInfo(TAG, "receive event is FinishPageEvent");
            if (((FinishPageEvent) event).pageId == 1) {
                LogUtil.logInfo(TAG, "watchedEventOccur SpecificDeviceScanActivity finish---");
                finish();
            }
        } else if (event instanceof ShowDeviceListEvent) {
            LogUtil.logInfo(TAG, "receive event is ShowDeviceListEvent");
            // A ShowDeviceListEvent redraws the grid from the view model's current results without
            // expanding the bottom sheet.
            showDeviceList(false);
        }
    }

    /**
     * Starts the license update for the product id; isUpgrade carries the gateway flag computed in
     * showPrivacyDialog, and the callback receives either completion or an error code.
     */
    public void showPrivacyDialogRequest(String devId, boolean isUpgrade, DealCompletedCallback callback) {
        DevicePrivacyApiManager.getInstance().updateLicense(this, devId,
                isUpgrade, "tempDeviceId", false, "", callback);
    }

    /**
     * Runs on the thread pool from showNotFoundView. Outside pairing it fetches the
     * "deviceConnectNoFound" display text for the product and hands it to onNotFoundTextLoaded. In
     * pairing mode it posts the default tips to the UI thread.
     */
    public final void loadNotFoundText() {
        if (!viewModel.isPairing()) {
            ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(viewModel.getDeviceId(), "deviceConnectNoFound",
                    this::onNotFoundTextLoaded);
        } else {
            UiUtil.runOnUiThread(this, this::showDefaultNotFoundDetail);
        }
    }

    /**
     * Passed as the completion action to ConnectingDeviceActivityManager, so this page closes once
     * the pre-registered device flow has started.
     */
    public final void finishPage() {
        finish();
    }

    public final void onQrScanResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        // Clears the flag set by jumpQrCodePage whatever the result, so a cancelled scan does not
        // block later stage-driven connects or handleQrResult.
        startConnectFlag = false;
        // Only RESULT_OK with a non-null intent passes the code to the view model; a cancel or an
        // empty result does nothing more.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String qrCode = IntentHelper.getStringSafe(data, "qr_code");
            LogUtil.logDebug(TAG, "qrCode:" + qrCode);
            viewModel.selectDevice(qrCode);
        }
    }

    /**
     * For a health device the privacy dialog opens at once. Otherwise the product must pass the
     * support check, and then the plugin check runs. Refresh is false in both branches, so no list
     * redraw follows. preBindInfo stays a PreBindInfo, which startConnectDevice later routes to
     * the pre-register page.
     */
    public final void handlePreBindHealthResult(boolean isHealthDevice, PreBindInfo preBindInfo) {

        if (isHealthDevice) {
            showPrivacyDialog(preBindInfo, false);
        } else {
            if (!HealthDeviceUtil.checkSupportDevice(viewModel.getDeviceId(), true)) {
                LogUtil.logInfo(TAG, "handleStageDoConnect isSupportDevice is false, prodId = " + SecurityUtil.maskContact(
                        preBindInfo.getProductId()));
                // Support check failed: the chain ends here, so the flag is released for the next
                // attempt.
                startConnectFlag = false;
                return;
            }
            checkPluginVersion(preBindInfo, false);
        }
    }

    /**
     * Health-check callback for the QR pre-bind path. It reports the success stage, ignores
     * isSuccess, and posts the decision to UiHandler instead of acting inside the callback.
     */
    public final void onPreBindHealthChecked(PreBindInfo preBindInfo, boolean isHealthDevice, boolean isSuccess) {
        LogUtil.logInfoFormatted(TAG, true, "isHealthDevice is {}", String.valueOf(isHealthDevice));
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "check_health_suc",
                "0", null);

        UiHandler.getInstance().post(() -> {
            handlePreBindHealthResult(isHealthDevice, preBindInfo);
        });
    }

    /**
     * Observer for the loading live data after a QR code is selected. Emissions are dropped while
     * another chain is in flight. false shows the unknown-code toast, and a missing pre-bind
     * record ends with a log line.
     */
    public final void handleQrResult(Boolean hasData) {
        if (startConnectFlag) {
            LogUtil.logInfo(TAG, "getHandleQrResult, mStartConnectDeviceFlag is true");
            return;
        }

        if (!hasData) {
            ToastUtil.showToast(this, R.string.qrcode_scan_unknown);
            startConnectFlag = false;
            return;
        }

        PreBindInfo preBindInfo = viewModel.getPreBindInfo();
        if (preBindInfo == null) {
            LogUtil.logError(TAG, "handleStageDoConnect preBindInfo is null");
            startConnectFlag = false;
            return;
        }

        // 进入pre绑定设备，设置方式为magichome_qr_scan
        DeviceConnectingHAManager.getInstance().setScanType("magichome_qr_scan");
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "start_connect_prebind_device",
                "0", null);
        // 上报健康设备检查
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "check_health",
                "0", null);

        // 开始跳转设备配网页面
        startConnectFlag = true;
        // 判断设备是否是健康设备
        HealthDeviceUtil.checkHealthDevice(preBindInfo.getProductId(),
                (isHealthDevice, isSuccess) -> {
                    onPreBindHealthChecked(preBindInfo, isHealthDevice, isSuccess);
                });
    }

    /**
     * Single-result path only. The list is the scanDevices captured in showDeviceList, which is
     * never empty and has exactly one item here, so index 0 is that item. Fusion support leads to
     * token check; otherwise the plugin check runs with refresh false.
     */
    public final void handleListFusionResult(Boolean hasData, List lists) {
        if (hasData) {
            this.jumpTokenCheck((DeviceDiscoverInfo) lists.get(0));
        } else {
            this.checkPluginVersion((DeviceDiscoverInfo) lists.get(0), false);
        }
    }

    /**
     * Fusion-check callback; moves the decision onto the UI thread before it starts pages or
     * dialogs.
     */
    public final void onListFusionChecked(List lists, Boolean hasData) {
        UiUtil.runOnUiThread(this, () -> {
            handleListFusionResult(hasData, lists);
        });
    }

    /**
     * Health devices open the privacy dialog for the single item. Others must pass the support
     * check for the view model's product id before fusion support is queried with the item's own
     * product id.
     */
    public final void handleListHealthResult(boolean isHealthDevice, List lists) {
        if (isHealthDevice) {
            showPrivacyDialog(((DeviceDiscoverInfo) lists.get(0)), false);
        } else {
            if (!HealthDeviceUtil.checkSupportDevice(viewModel.getDeviceId(), true)) {
                LogUtil.logInfo(TAG, "showDeviceList isSupportDevice is false, prodId = " + SecurityUtil.maskContact(
                        viewModel.getDeviceId()));
                // The support check failed after onScanResultItemClick set the flag, so the flag
                // is cleared here or every later connect would be ignored.
                startConnectFlag = false;
                return;
            }
            FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                    .isProductSupportFusionDesktop(((DeviceDiscoverInfo) lists.get(0)).getProductId(), (hasData) ->
                    onListFusionChecked(lists, hasData));
        }
    }

    /**
     * Health-check callback for the single-result grid; isSuccess is not read, and the decision is
     * posted to UiHandler.
     */
    public final void onListHealthChecked(List lists, boolean isHealthDevice, boolean isSuccess) {
        LogUtil.logInfoFormatted(TAG, true, "isHealthDevice is {}", String.valueOf(isHealthDevice));
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "check_health_suc",
                "0", null);

        UiHandler.getInstance().post(() -> {
            handleListHealthResult(isHealthDevice, lists);
        });
    }

    /**
     * lists is the scan list captured when showDeviceList installed the listener, and pos is not
     * used. With more than one device the click only opens the bottom-sheet list; with exactly one
     * it sets the flag and starts the health check keyed by the view model's product id.
     */
    public final void onScanResultItemClick(List lists, View v, int pos) {
        if (lists.size() > 1) {
            showMultipleDeviceListView();
        } else {
            startConnectFlag = true;

            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "specific_scan_page_click",
                    "0", null);
            // 上报健康设备检查
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "check_health",
                    "0", null);
            // 判断设备是否是健康设备
            HealthDeviceUtil.checkHealthDevice(viewModel.getDeviceId(), (isHealthDevice, isSuccess) -> {
                onListHealthChecked(lists, isHealthDevice, isSuccess);
            });
        }
    }

    /**
     * isPrivacyDialog actually holds the fusion-desktop support answer: true goes to token check
     * for the picked item, false goes to the plugin check with refresh false.
     */
    public final void handleMultiFusionResult(Boolean isPrivacyDialog, List lists, int pos) {
        if (isPrivacyDialog) {
            jumpTokenCheck((DeviceDiscoverInfo) lists.get(pos));
        } else {
            checkPluginVersion((DeviceDiscoverInfo) lists.get(pos), false);
        }
    }

    /**
     * Fusion-check callback for the multi-device list; hops to the UI thread keeping the tapped
     * position.
     */
    public final void onMultiFusionChecked(List lists, int pos, Boolean isPrivacyDialog) {
        UiUtil.runOnUiThread(this, () -> {
            handleMultiFusionResult(isPrivacyDialog, lists, pos);
        });
    }

    /**
     * Unlike the single-result path, the support check runs before the health branch, so an
     * unsupported product stops even if it is a health device. This path never set
     * startConnectFlag, so nothing needs clearing on return.
     */
    public final void handleMultiHealthResult(boolean isHealthDevice, List lists, int pos) {
        if (!HealthDeviceUtil.checkSupportDevice(viewModel.getDeviceId(), true)) {
            LogUtil.logInfo(TAG, "showMultipleDeviceListView isSupportDevice is false, prodId = " + SecurityUtil
                    .maskContact(viewModel.getDeviceId()));
            return;
        }
        if (isHealthDevice) {
            showPrivacyDialog(((DeviceDiscoverInfo) lists.get(pos)), false);
        } else {
            FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                    .isProductSupportFusionDesktop(((DeviceDiscoverInfo) lists.get(pos)).getProductId(),
                    (isPrivacyDialog) -> onMultiFusionChecked(lists, pos, isPrivacyDialog));
        }
    }

    /**
     * Health-check callback for the bottom-sheet list; reports success and posts the decision with
     * the tapped position.
     */
    public final void onMultiHealthChecked(List lists, int pos, boolean isHealthDevice, boolean isSuccess) {
        LogUtil.logInfoFormatted(TAG, true, "isHealthDevice is {}", String.valueOf(isHealthDevice));
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "check_health_suc",
                "0", null);
        UiHandler.getInstance().post(() -> {
            handleMultiHealthResult(isHealthDevice, lists, pos);
        });
    }

    /**
     * Reads the adapter's items at click time and rejects an empty list or a position past the
     * end. For example, with 3 items, pos 3 is rejected and pos 2 is accepted. The scan type comes
     * from the tapped item's link info.
     */
    public final void onMultiDeviceItemClick(View view, int pos) {
        List<DeviceDiscoverInfo> lists = deviceListAdapter.getItems();
        if (ListUtil.isEmpty(lists) || lists.size() <= pos) {
            LogUtil.logInfo(TAG, "no data");
            return;
        }

        DeviceConnectingHAManager.getInstance().setScanType(
                DeviceConnectingHAManager.getConnectTypeName(lists.get(pos).getDeviceInfoForLink()));
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "specific_scan_page_click",
                "0", null);
        // 上报健康设备检查
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "check_health",
                "0", null);

        // 判断设备是否是健康设备
        HealthDeviceUtil.checkHealthDevice(viewModel.getDeviceId(), (isHealthDevice, isSuccess) -> {
            onMultiHealthChecked(lists, pos, isHealthDevice, isSuccess);
        });
    }

    /**
     * Called from both back paths so every exit is reported once.
     */
    public final void reportExitPage() {
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "exit_specific_scan_page",
                "0", null);
    }

    /**
     * 扫描到设备时，展示设备列表
     *
     * @param needShowList 扫描成功后调用此处，需要跳转到列表页
     */
    public final void showDeviceList(boolean needShowList) {
        // An empty or null result list falls back to the not-found stage view instead of drawing
        // an empty grid.
        List<DeviceDiscoverInfo> scanDevices = viewModel.getScannedDevices();
        if (ListUtil.isEmpty(scanDevices)) {
            LogUtil.logInfo(TAG, "scanDevices size is 0");
            showStageView(1);
            return;
        }

        // 扫描到设备，展示设备列表布局
        if (needShowList) {
            showMultipleDeviceListView();
        }

        binding.scanResult.setVisibility(View.VISIBLE);

        // 设置适配器，并点击处理
        if (specificScanAdapter == null) {
            // The column count comes from RasterizedUI and is read again in getItemOffsets, so
            // both use the same span.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, RasterizedUI.getInstance().getGridSpanCount());
            binding.scanResult.setLayoutManager(gridLayoutManager);
            int itemMarginStart = getResources().getDimensionPixelSize(R.dimen.dialogMarginStart);
            // Halved so that two neighbouring cells together make one full gap between them.
            int itemMarginHor = getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM2) / 2;
            int itemMarginVet = getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2) / 2;
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                        @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // column = position % span. With span 4: position 4 is column 0 (left gets the
                    // dialog start margin, right gets half), position 5 is column 1 (half on both
                    // sides), and position 7 is column 3 (left half, right start margin). With
                    // span 1 every item is column 0, so the right side gets only the half margin.
                    int column = parent.getChildLayoutPosition(view) % RasterizedUI.getInstance().getGridSpanCount();
                    outRect.top = outRect.bottom = itemMarginVet;

                    if (column == 0) {
                        outRect.right = itemMarginHor;
                        outRect.left = itemMarginStart;
                    } else if (column < RasterizedUI.getInstance().getGridSpanCount() - 1) {
                        outRect.left = outRect.right = itemMarginHor;
                    } else {
                        outRect.left = itemMarginHor;
                        outRect.right = itemMarginStart;
                    }
                }
            };
            binding.scanResult.addItemDecoration(itemDecoration);
            // Device type from the launching intent; it is fixed for the adapter's lifetime
            // because the adapter is built once.
            String devType = IntentHelper.getStringSafe(getIntent(), "devType");
            specificScanAdapter = new SpecificScanDeviceAdapter(this, devType);
            binding.scanResult.setAdapter(specificScanAdapter);
        }

        // Set again on every call so the listener captures the newest scanDevices list, even
        // though the adapter itself is reused.
        specificScanAdapter.setOnItemClickListener((View v, int pos) -> {
            onScanResultItemClick(scanDevices, v, pos);
        });

        // The grid shows only the first device plus the total count; more than one device makes
        // the click open the full list instead.
        specificScanAdapter.setDeviceInfo(scanDevices.get(0));
        specificScanAdapter.setDeviceCount(scanDevices.size());
    }

    /**
     * 展示隐私授权弹窗，结束后进入设备连接
     */
    public final void showPrivacyDialog(DeviceDiscoverInfo deviceInfo, boolean refreshDeviceList) {
        // Gateway mode requires link info whose product-id list has more than one entry; for
        // example, 2 ids gives true and 1 id gives false. The result is passed as the upgrade flag
        // of the license request.
        DeviceInfo info = deviceInfo.getDeviceInfoForLink();
        boolean isGatewayMode = info != null && info.getProductIdList() != null && info.getProductIdList().size() > 1;

        // 进入弹窗展示上报
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "home_privacy_dlg",
                "0", null);
        showPrivacyDialogRequest(viewModel.getDeviceId(), isGatewayMode, new DealCompletedCallback() {
            @Override
            public void onCompleted() {
                LogUtil.logInfo(TAG, "showLicenseDialog signSuccess");
                // With refresh requested, onStop will redraw the list once the next page covers
                // this one.
                if (refreshDeviceList) {
                    waitingTokenResult = true;
                }

                // 隐私弹窗确认上报
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                        "home_privacy_dlg_confirm",
                        "0", null);
                startConnectDevice(deviceInfo);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.logInfo(TAG, "showLicenseDialog signFailed & msg:" + msg + " code:" + code);
                // Error 4001 cancels the connect: the list is redrawn at once when refresh is
                // requested, and the flag is cleared. Any other error code continues as if the
                // user had confirmed.
                if (4001 == code) {
                    if (refreshDeviceList) {
                        showDeviceList(false);
                    }

                    startConnectFlag = false;
                } else {
                    if (refreshDeviceList) {
                        waitingTokenResult = true;
                    }

                    // 隐私弹窗确认上报
                    DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                            "home_privacy_dlg_confirm",
                            "0", null);
                    startConnectDevice(deviceInfo);
                }
            }
        });
    }

    /**
     * 切换为设备列表视图
     */
    public final void showMultipleDeviceListView() {
        // Expands the sheet only when it is not already expanded.
        if (binding.hwBottomSheet.getSheetState() != HwBottomSheet.SheetState.EXPANDED) {
            binding.hwBottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
        }

        // One-time setup of the vertical list, its adapter, spacing and click handling; later
        // calls only replace the items.
        if (deviceListAdapter == null) {
            binding.listScanDevice.setLayoutManager(new LinearLayoutManager(this));
            deviceListAdapter = new ScanDeviceListAdapter(this, R.layout.multi_device_scan_item, 0, null);
            binding.listScanDevice.setAdapter(deviceListAdapter);
            binding.listScanDevice.addItemDecoration(new SpaceItemDecoration(this, R.dimen.dp_12));
            deviceListAdapter.setOnItemClickListener(this::onMultiDeviceItemClick);
        }

        List<DeviceDiscoverInfo> scanDevices = viewModel.getScannedDevices();
        // Items are replaced with the view model's current scan list each time the sheet is shown.
        deviceListAdapter.setItems(scanDevices);
    }

    public final void showStageView(Integer stage) {
        LogUtil.logInfoFormatted(TAG, true, "showStageView, stage is {}", String.valueOf(stage));
        // Null, as set in onDestroy, is ignored; unknown stage values fall through to default and
        // change nothing.
        if (stage == null) {
            return;
        }
        switch (stage) {
            case 0:
                // 扫描中状态
                showScanningView();
                break;
            case 1:
                // 设备未找到
                showNotFoundView();
                break;
            case 2:
                // 找到设备
                showFoundView();
                break;
            case 3:
                // 展示设备列表
                onDevicesFound();
                break;
            // Stage 4 stops the radar and starts the connect chain, then sets the found title.
            // Stage 5 runs the same chain without stopping the radar and without changing the
            // title.
            case 4:
                // 设备开始连接
                handleStageDoConnect(true);
                showFoundView();
                break;
            case 5:
                handleStageDoConnect(false);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转二维码扫描页
     */
    public final void jumpQrCodePage() {
        LogUtil.logInfo(TAG, "jumpQrCodePage");
        // Set before the scanner opens so stage-driven connects and QR-load emissions are ignored
        // meanwhile; onQrScanResult clears it.
        startConnectFlag = true;

        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "click_scan_add",
                "0", null);
        Intent intent = new Intent(SpecificDeviceScanActivity.this, QRCodeScanActivity.class);
        // Copies every extra from this page's own intent, then adds the two markers for the
        // scanner.
        intent.putExtras(getIntent());
        intent.putExtra("magicLinkQr", true);
        intent.putExtra("source", "source_special_scan");
        qrScanLauncher.launch(intent);
    }

    public final void startConnectDevice(DeviceDiscoverInfo deviceInfo) {
        // This is the end of every connect chain, so the in-flight flag is released before the
        // next page opens.
        startConnectFlag = false;
        Intent intent;
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(2,
                "", "0", null);
        intent = new Intent();
        // 预绑定设备跳转设备配网页面再携带上设备支持的方式
        if (deviceInfo instanceof PreBindInfo) {
            DeviceConnectingHAManager.getInstance().putExtraParam("binMethod", String.valueOf(1));
            intent.putExtra("discoverType", "DISCOVERY_TYPE_DEV_PRE_REGISTER");
            intent.putExtra("prdId", deviceInfo.getProductId());
            intent.putExtra("connectDeviceSn", deviceInfo.getSn());
            intent.putExtra("devType", deviceInfo.getDeviceType());
            intent.putExtra("subDevType", deviceInfo.getSubDevType());

            ConnectingDeviceActivityManager.startActivityForDevice(this, intent, false, deviceInfo.getProductId(),
                    deviceInfo.getDeviceType(), true, this::finishPage);
            return;
        }
        if (deviceInfo != null && deviceInfo.getDeviceInfoForLink() != null) {
            // Reads the first capability of the link info; an MLINK_BIND device sets the
            // switch-Wi-Fi extra to false on this activity's own intent, before its extras are
            // copied into the outgoing intent just below.
            Capability capability = ArrayUtils.getItemAt(deviceInfo.getDeviceInfoForLink().getCapabilityList(), 0);
            // MLINK_BIND设备不走切换WiFi配网逻辑
            if (Capability.MLINK_BIND.equals(capability)) {
                getIntent().putExtra("from_switch_wifi_config", false);
            }
        }
        intent.putExtras(getIntent());
        if (deviceInfo != null) {
            intent.putExtra("Device", deviceInfo.getDeviceInfoForLink());
        }
        // 判断是否是视频设备，如果是跳转到获取PIN页面
        DeviceInfo info = deviceInfo != null ? deviceInfo.getDeviceInfoForLink() : null;
        String partnerId = info != null ? info.getPartnerId() : null;
        // An AP video device goes to the PIN page with the item's product id, while the Wi-Fi page
        // gets the view model's product id; overridePendingTransition(0, 0) turns off the
        // transition animation.
        if (deviceInfo != null && DeviceUtil.isAPVideoDevice(deviceInfo.getDeviceInfoForLink())) {
            intent.setClass(this, GetPinActivity.class);
            intent.putExtra("prdId", deviceInfo.getProductId());
            IntentHelper.startActivitySafe(mContext, intent, TAG);
            overridePendingTransition(0, 0);
            // partnerId为空，跳转到WiFi选择页面
        } else if (StringUtil.isNullOrEmpty(partnerId)) {
            intent.setClass(this, SelectWifiActivity.class);
            intent.putExtra("prdId", viewModel.getDeviceId());
            IntentHelper.startActivitySafe(mContext, intent, TAG);
            overridePendingTransition(0, 0);
            // partnerId有值，跳转到token鉴权页面，不校验插件信息
        } else {
            // Unlike jumpTokenCheck, this route skips the plugin check and does not set
            // waitingTokenResult, so no list redraw follows.
            ARouter.getInstance().build("/thirdplatforms/token_check")
                    .withParcelable("Device", deviceInfo.getDeviceInfoForLink())
                    .withBoolean("ignorePluginCheck", true)
                    .withSerializable("nfcInfo", IntentHelper.getSerializableSafe(getIntent(),
                            "nfcInfo")).navigation();
        }
    }

    /**
     * 单个品类请求插件检测，再进入隐私弹窗展示逻辑
     *
     * @param isPrivacyDialog 隐私弹窗结束后是否刷新设备列表
     */
    public final void checkPluginVersion(DeviceDiscoverInfo deviceInfo, boolean isPrivacyDialog) {
        // 检查插件上报
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "check_plugin",
                "0", null);
        // Queried by the device's type and product id; the result goes to handlePluginVersion
        // carrying the same refresh flag.
        PluginApiManager.getInstance().queryPluginVersion(deviceInfo.getDeviceType(),
                deviceInfo.getProductId(), (pluginInfo) -> {
                    handlePluginVersion(deviceInfo, isPrivacyDialog, pluginInfo);
                });
    }

    /**
     * Result callback given to checkPlugin. A null result only clears the flag; otherwise the
     * action for the result is shown and the success or failure stage is reported with the message
     * under errMsg.
     */
    public final void onPluginChecked(CheckPluginResult checkPluginResult) {
        if (checkPluginResult == null) {
            startConnectFlag = false;
            return;
        }
        PluginCheckResultActionUtils.showPluginCheckResultAction(mContext, checkPluginResult.getResultAction(), TAG);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("errMsg", checkPluginResult.getMsg());
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, checkPluginResult.isSuccess()
                        ? "check_plugin_suc" : "check_plugin_fail",
                "0", params);
    }

    /**
     * 跳转token鉴权页面
     */
    public final void jumpTokenCheck(DeviceDiscoverInfo discoveredDevice) {
        // Clearing the flag ends the chain here; waitingTokenResult makes onStop redraw the list
        // once the token page covers this one. The plugin check is not skipped and fusion-desktop
        // support is marked true.
        startConnectFlag = false;
        waitingTokenResult = true;
        ARouter.getInstance().build("/thirdplatforms/token_check")
                .withParcelable("Device", discoveredDevice.getDeviceInfoForLink())
                .withBoolean("ignorePluginCheck", false)
                .withBoolean("supportFusionDesktop", true)
                .withSerializable("nfcInfo", IntentHelper.getSerializableSafe(getIntent(), "nfcInfo"))
                .navigation();
    }

    public final void handleStageDoConnect(boolean animated) {
        // Only stage 4 passes true, so only it stops the radar here.
        if (animated) {
            binding.connectNormalView.stopScanRadarIfRunning();
        }

        DeviceDiscoverInfo connectDevice = viewModel.getDiscoveredDevice();
        // Without a discovered device the page falls back to the not-found view.
        if (connectDevice == null) {
            LogUtil.logInfo(TAG, "connectDevice is null");
            showStageView(1);
            return;
        }
        // 防止重复连接
        if (startConnectFlag) {
            LogUtil.logInfo(TAG, "handleStageDoConnect, mStartConnectDeviceFlag is true");
            showDeviceList(false);
            return;
        }

        DeviceConnectingHAManager.getInstance().setScanType(
                DeviceConnectingHAManager.getConnectTypeName(connectDevice.getDeviceInfoForLink()));
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "specific_scan_page_click",
                "0", null);
        // 上报健康设备检查
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "check_health",
                "0", null);

        // 跳转设备配网页面
        startConnectFlag = true;

        // 判断设备是否是健康设备
        HealthDeviceUtil.checkHealthDevice(viewModel.getDeviceId(), (isHealthDevice, isSuccess) -> {
                onConnectHealthChecked(connectDevice, isHealthDevice, isSuccess);
        });
    }

    /**
     * Stops the radar and switches the title; the subtitle and bottom groups stay as they were.
     */
    public final void showFoundView() {
        binding.connectNormalView.stopScanRadarIfRunning();
        binding.connectNormalView.setTitle(getString(R.string.already_found_device));
    }

    public final void showNotFoundView() {
        // Shows the failure buttons and hides the QR group regardless of what the scan-result live
        // data last set.
        binding.scanFailBottomGroup.setVisibility(View.VISIBLE);
        binding.qrScanBottomGroup.setVisibility(View.GONE);
        // 展示失败布局
        binding.connectNormalView.stopScanRadarIfRunning();
        binding.connectNormalView.setTitle(getString(R.string.adddevice_deviceNotFound1));
        // In pairing mode the subtitle is hidden; otherwise it becomes a clickable guide link
        // whose text depends on whether the device is already bound.
        if (viewModel.isPairing()) {
            binding.connectNormalView.setSubTitleVisible(false);
        } else {
            // 配网指导链接
            binding.connectNormalView.setSubTitleSpanText(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String devType = DeviceManager.getInstance().getDevTypeByProdId(viewModel.getDeviceId());

                    // 跳转设备配网指导页
                    Intent intent = new Intent();
                    intent.setClass(SpecificDeviceScanActivity.this, AddDeviceConfigurationGuideActivity.class);
                    // configUri is the product's content base URL joined to the product id with
                    // File.separator, which is '/' on Android.
                    intent.putExtra("configUri",
                            ConfigManager.getInstance().getContentBaseUrl(viewModel.getDeviceId()) + File.separator
                                    + viewModel.getDeviceId());
                    intent.putExtra("prdId", viewModel.getDeviceId());
                    intent.putExtra("devType", devType);
                    intent.putExtra("from_switch_wifi_config", viewModel.isBound());
                    // 标记来源
                    intent.putExtra("sourceForGuidePage", "SOURCE_RESET_HINT");
                    // Request code 10001 ties the guide's result to onActivityResult, where
                    // RESULT_OK calls stopScan.
                    IntentHelper.startActivityForResultSafe(SpecificDeviceScanActivity.this, intent, TAG, 10001);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the link text without an underline while keeping the span's other
                    // default styling.
                    ds.setUnderlineText(false);
                }
            }, getString(R.string.check), getString(viewModel.isBound()
                    ? R.string.change_the_network_wizard
                    : R.string.adddevice_connecting_configuration_guide));
        }
        // The detail text is loaded off the UI thread; loadNotFoundText posts its result back.
        ThreadPoolManager.getInstance().execute(this::loadNotFoundText);
        // The listeners are set again each time this view is shown, replacing the previous ones.
        binding.btnScanCancel.setOnClickListener(this::onScanCancelClick);
        binding.btnScanRetry.setOnClickListener(this::onScanRetryClick);
    }

    /**
     * Resets the page to the scanning state: radar restarted, failure buttons and result grid
     * hidden, tablet-specific subtitle, detail hidden.
     */
    public final void showScanningView() {
        binding.connectNormalView.setVisibility(View.VISIBLE);
        binding.scanFailBottomGroup.setVisibility(View.GONE);
        binding.scanResult.setVisibility(View.GONE);
        binding.connectNormalView.restartScanRadar();
        binding.connectNormalView.setTitle(getString(R.string.adddevice_scanning));
        binding.connectNormalView.setSubTitleVisible(true);
        // 如果是平板，则要修改下文字
        if (SysUtil.isTablet(getBaseContext())) {
            binding.connectNormalView.setSubTitle(getString(R.string.adddevice_scanTipScaning_pad));
        } else {
            binding.connectNormalView.setSubTitle(getString(R.string.adddevice_scanTipScaning));
        }
        binding.connectNormalView.setDetailVisible(false);
        // The QR group is only shown here when isSuccess() is true; when it is false the group
        // keeps its current visibility instead of being hidden.
        if (viewModel.isSuccess()) {
            binding.qrScanBottomGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stage 3 handler: draws the results and expands the bottom-sheet list.
     */
    public final void onDevicesFound() {
        showDeviceList(true);
    }

    public final void handlePluginVersion(DeviceDiscoverInfo deviceInfo, boolean isPrivacyDialog, PluginVersionBean plugin) {
        LogUtil.logInfo(TAG, "handleLampDeviceView checkCanUsedPluginVersion");
        // checkPlugin answers right away whether binding is supported and also reports its
        // detailed result through onPluginChecked. A false answer ends the chain and clears the
        // flag.
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(plugin,
                this::onPluginChecked);
        LogUtil.logInfo(TAG, "handleLampDeviceView isSupportBind = " + isSupportBind);
        if (!isSupportBind) {
            startConnectFlag = false;
            return;
        }

        // The refresh flag passes through unchanged, so the stage-driven path, which passes true,
        // makes the privacy dialog redraw the list afterwards.
        showPrivacyDialog(deviceInfo, isPrivacyDialog);
    }

    public final void handleConnectFusionResult(Boolean isPrivacyDialog, DeviceDiscoverInfo deviceInfo) {
        // Fusion support goes to token check; otherwise the plugin check runs with refresh true,
        // unlike the grid and list paths.
        if (isPrivacyDialog) {
            jumpTokenCheck(deviceInfo);
        } else {
            checkPluginVersion(deviceInfo, true);
        }
    }

    /**
     * Fusion-check callback for the stage-driven path; hops to the UI thread before acting.
     */
    public final void onConnectFusionChecked(DeviceDiscoverInfo deviceInfo, Boolean isPrivacyDialog) {
        UiUtil.runOnUiThread(this, () -> {
            handleConnectFusionResult(isPrivacyDialog, deviceInfo);
        });
    }

    /**
     * Health devices open the privacy dialog with refresh true. Others must pass the support check
     * for the view model's product id, then fusion support is queried with the discovered device's
     * product id.
     */
    public final void handleConnectHealthResult(boolean isHealthDevice, DeviceDiscoverInfo deviceInfo) {
        if (isHealthDevice) {
            showPrivacyDialog(deviceInfo, true);
        } else {
            if (!HealthDeviceUtil.checkSupportDevice(viewModel.getDeviceId(), true)) {
                LogUtil.logInfo(TAG, "handleStageDoConnect isSupportDevice is false, prodId = " + SecurityUtil.maskContact(
                        viewModel.getDeviceId()));
                // The support check failed after handleStageDoConnect set the flag, so it is
                // cleared here.
                startConnectFlag = false;
                return;
            }
            FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                    .isProductSupportFusionDesktop(deviceInfo.getProductId(), (isPrivacyDialog) ->
                    onConnectFusionChecked(deviceInfo, isPrivacyDialog));
        }
    }

    /**
     * Health-check callback for the stage-driven path; isSuccess is not read, and the decision is
     * posted to UiHandler.
     */
    public final void onConnectHealthChecked(DeviceDiscoverInfo connectDevice, boolean isHealthDevice, boolean isSuccess) {
        LogUtil.logInfoFormatted(TAG, true, "isHealthDevice is {}", String.valueOf(isHealthDevice));
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "check_health_suc",
                "0", null);

        UiHandler.getInstance().post(() -> {
            handleConnectHealthResult(isHealthDevice, connectDevice);
        });
    }

    /**
     * Reports the cancel stage, then leaves for the main page and finishes this one.
     */
    public final void onScanCancelClick(View v) {
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "specific_scan_page_cancel",
                "0", null);
        jumpToMainActivity();
    }

    /**
     * Retry delegates to viewModel.stopScan(), the same call made when the guide page returns OK.
     */
    public final void onScanRetryClick(View v) {
        viewModel.stopScan();
    }

    /**
     * Shows the detail area with the given text aligned to the start edge.
     */
    public final void showNotFoundDetail(String s) {
        binding.connectNormalView.setDetailVisible(true);
        binding.connectNormalView.setDetailText(s, Gravity.START);
    }

    /**
     * resultCode is not read. A null or empty text falls back to the default tips string formatted
     * with the arguments 1, 2 and 3. The final copy lets the lambda capture it on the UI thread.
     */
    public final void onNotFoundTextLoaded(int resultCode, String txt) {
        String warningTxt = txt;
        if (TextUtils.isEmpty(txt)) {
            warningTxt = getString(R.string.third_device_not_found_tips, 1, 2, 3);
        }
        String finalWarningTxt = warningTxt;
        UiUtil.runOnUiThread(this, () -> {
            showNotFoundDetail(finalWarningTxt);
        });
    }

    /**
     * Same fallback text as onNotFoundTextLoaded, used in pairing mode where no display text is
     * fetched.
     */
    public final void showDefaultNotFoundDetail() {
        binding.connectNormalView.setDetailVisible(true);
        binding.connectNormalView.setDetailText(
                getString(R.string.third_device_not_found_tips, 1, 2, 3), Gravity.START);
    }

    /**
     * Has three outcomes. Without Bluetooth permissions it requests them, and
     * onRequestPermissionsResult calls back in here. With permissions but Bluetooth off, it sets
     * blePermissionPending and asks to turn Bluetooth on, so onResume finishes the job. With
     * Bluetooth already on, it calls release() directly.
     */
    public final void checkBleDiscoverPermission() {
        LogUtil.logInfo(TAG, "checkBleDiscoverPermission start");
        if (!BluetoothPermissionUtil.hasBluetoothPermissions(this)) {
            // 获取权限
            LogUtil.logInfo(TAG, "checkBleDiscoverPermission, no Permission");
            BluetoothPermissionUtil.requestBluetoothPermissions(this);
        } else {
            // 判断蓝牙是否打开
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!mBluetoothAdapter.isEnabled()) {
                blePermissionPending = true;
                // 打开蓝牙
                LogUtil.logInfo(TAG, "checkBleDiscoverPermission, ble switch enable");
                // From API 33, BluetoothAdapter.enable() is deprecated and no longer turns
                // Bluetooth on for apps targeting that level, so the system enable request is
                // launched with code 10000 instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    LogUtil.logInfo(TAG, "checkBleDiscoverPermission SDK version greater than 33");
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    IntentHelper.startActivityForResultSafe(this, intent, TAG, 10000);
                } else {
                    LogUtil.logInfo(TAG, "checkBleDiscoverPermission SDK version less than 33");
                    mBluetoothAdapter.enable();
                }
            } else {
                LogUtil.logInfo(TAG, "checkBleDiscoverPermission, ble switch is enabled");
                // 蓝牙已打开，开始找设备
                viewModel.release();
            }
        }
    }
}
