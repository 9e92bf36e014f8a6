/*
 * Guides the user through putting a router onto Wi-Fi, using a two-step guide screen, a label with
 * the phone's current SSID and a discovery listener that waits for a device to appear. initView
 * builds the views and wires the reset link and the connect button. initData prepares one
 * DeviceDiscoverParams (type 4) and watches a shared flag that can start discovery. Discovery
 * calls run on ThreadPoolManager workers, and found devices are passed back with runOnUiThread.
 * The resumed flag, set in onResume and cleared in onPause, decides whether a found device raises
 * the confirm dialog; confirming opens the home route and finishes this page.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

/**
 * 路由器连接wifi页面
 */
@NBSInstrumented
public class RouteConnectWifiActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = RouteConnectWifiActivity.class.getSimpleName();

    /**
     * 显示手机当前连接的wifi名称
     */
    private HwTextView connectedDeviceNameText;

    /**
     * 连接按钮
     */
    private HwButton connectButton;

    /**
     * 重置提示文字
     */
    private HwTextView recoverText;

    /**
     * 步骤一文字
     */
    private HwTextView step1Text;

    /**
     * 第二步的提示View
     */
    private HwTextView secondStepTipsText;

    /**
     * 步骤一中的View
     */
    private FrameLayout guide1Layout;

    /**
     * 步骤二中的View
     */
    private FrameLayout guide2Layout;

    /**
     * 设备背景图标
     */
    private HwImageView deviceTypeBackImage;

    /**
     * 设备图标
     */
    private HwImageView deviceTypeImage;

    private HonorAppBar appBar;

    private FrameLayout topView;

    /**
     * 设备发现参数
     */
    private DeviceDiscoverParams discoverParams;

    /**
     * Created once and then reused; a later found device only shows it again if it is not already
     * showing.
     */
    private CustomDialog dialog;

    /**
     * True only between onResume and onPause; handleDeviceFound reads it on the UI thread, so a
     * device found while the page is paused shows no dialog.
     */
    private boolean resumed = false;

    /**
     * Passed together with discoverParams to every discover API call in this class, so results
     * from each of those calls arrive here.
     */
    private IDeviceDiscoverStatusListenerOutside discoverListener = new IDeviceDiscoverStatusListenerOutside() {
        @Override
        public String getKey() {
            // String.valueOf(4) gives "4", the same number passed to new DeviceDiscoverParams(4)
            // in initDiscoverParams.
            return String.valueOf(4);
        }

        @Override
        public void onServiceBinded(boolean isTimeOut) {
            // Once the service is bound, discovery is requested twice: once on the calling thread
            // here and once more on a pool thread below. isTimeOut is not checked, so a timed-out
            // bind takes the same path.
            startMLinkCoapDiscovery();
            LogUtil.info(LOG_TAG, "onServiceBinded stopMLinkCoapDiscovery");
            ThreadPoolManager.getInstance().execute(() -> startDiscoveryTask());
        }

        private void startDiscoveryTask() {
            DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(discoverParams, discoverListener);
        }

        @Override
        public void onDeviceFound(DeviceDiscoverInfo deviceDiscoverInfo) {
            LogUtil.info(LOG_TAG, "onDeviceFound  Coap+AP======");
            // Devices without link info are dropped, because notifyDeviceFound dereferences
            // getDeviceInfoForLink() to read the cloud device id.
            if (deviceDiscoverInfo != null && deviceDiscoverInfo.getDeviceInfoForLink() != null) {
                notifyDeviceFound(deviceDiscoverInfo);
            }
        }
    };

    /**
     * Back steps through the guide. If step one is hidden, the user is on the step-two reset
     * guide, so this returns to step one and restores the reconnect label. Only from step one does
     * it report the exit stage and close the page. Both the system back key and the app bar back
     * icon use it.
     */
    private void handleBackAction() {
        if (guide1Layout.getVisibility() != View.VISIBLE) {
            guide1Layout.setVisibility(View.VISIBLE);
            guide2Layout.setVisibility(View.GONE);
            // The label text matters, because onClick compares the button text with
            // router_reconnect to decide whether to open Wi-Fi settings.
            connectButton.setText(getString(R.string.router_reconnect));
        } else {
            DeviceConnectingHAManager.getInstance()
                .reportDiscoveryStage(1, "exit_connect_wifi_page", "0", null);
            finish();
        }
    }

    /**
     * Click target inside the reset hint. It switches to step two and sets the button to
     * router_next, so the next tap falls into onClick's else branch and returns to step one.
     */
    private ClickableSpan resetSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            LogUtil.debug(LOG_TAG, "go to reset page");
            // Skips the switch if initView has not yet assigned these views.
            if (guide1Layout != null && guide2Layout != null && connectButton != null) {
                guide1Layout.setVisibility(View.GONE);
                guide2Layout.setVisibility(View.VISIBLE);
                secondStepTipsText.setText(getString(R.string.router_second_step_tips, 2));
                connectButton.setText(getString(R.string.router_next));
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the default link drawing but turns off the underline.
            ds.setUnderlineText(false);
        }
    };

    @Override
    public void onBackPressed() {
        handleBackAction();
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public int getResId() {
        return R.layout.activity_router_connect_wifi;
    }

    @Override
    public void initData() {
        // The params must exist before the observer below can start discovery, because
        // startMLinkCoapDiscovery passes discoverParams to the API.
        initDiscoverParams();
        // Each true value of the shared flag starts discovery on a worker thread; false and null
        // values do nothing.
        DeviceManager.getInstance().getMLinkCoapDiscovery().observe(this,
            aBoolean -> onMLinkCoapDiscoveryChanged(aBoolean));
        DeviceConnectingHAManager.getInstance()
            .reportConnectStage(1, "connect_device", "0", null);
    }

    /**
     * 初始化设备发现参数
     */
    private void initDiscoverParams() {
        // Only the first call builds the params; a repeated call keeps the existing object, so the
        // discovery type is never added to the list twice.
        if (null == discoverParams) {
            discoverParams = new DeviceDiscoverParams(4);
            discoverParams.discoverTypeList.add("DISCOVERY_TYPE_MLINKCOAP_WITH_INTERRUPT");
        } else {
            LogUtil.info(LOG_TAG, "initDeviceDiscoverParams, deviceDiscoverParams is not null");
        }
    }

    private void onMLinkCoapDiscoveryChanged(Boolean aBoolean) {
        if (aBoolean != null) {
            if (aBoolean) {
                LogUtil.info(LOG_TAG, "initData startMLinkCoapDiscovery");
                ThreadPoolManager.getInstance().execute(() -> startMLinkCoapDiscovery());
            }
        }
    }

    @Override
    public void initView() {
        DeviceConnectingHAManager.getInstance()
            .reportDiscoveryStage(1, "enter_connect_wifi_page", "0", null);
        DeviceConnectingHAManager.getInstance()
            .reportConnectStage(0, "connect_start", "0", null);
        //初始化APPBAR
        appBar = findViewById(R.id.appbar);
        // The back icon may be missing; in that case only the system back key reaches
        // handleBackAction.
        if (appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    handleBackAction();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        //初始化顶部区域
        topView = findViewById(R.id.topview);
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        // The top area is one third of the dimension returned by SysUtil; for example, 2400 px
        // gives a height of 800 px.
        params.height = SysUtil.getScreenDimension(this, false) / 3;

        //初始化步骤一
        step1Text = findViewById(R.id.tv_router_step1);
        // The number 1 is passed as the format argument to the step-one string.
        step1Text.setText(getString(R.string.router_step1, 1));

        //初始化重置提示
        recoverText = findViewById(R.id.tv_to_recover);
        String tipsText = getString(R.string.router_reset);
        String linkText = getString(R.string.router_reset_all, 2);
        // Attaches resetSpan to linkText within the hint shown in recoverText; the two false flags
        // are passed as they are.
        StringUtil.setClickableSpan(RouteConnectWifiActivity.this, resetSpan, recoverText, linkText, tipsText, false,
            false);

        // 初始化第二步的文字
        secondStepTipsText = findViewById(R.id.tv_router_second_step_tips);

        //初始化两个蒙层
        guide1Layout = findViewById(R.id.frm_guide1);
        guide2Layout = findViewById(R.id.frm_guide2);

        //初始化按钮
        connectButton = findViewById(R.id.btn_to_connect);
        connectButton.setOnClickListener(this);

        deviceTypeImage = findViewById(R.id.img_device_type);
        deviceTypeBackImage = findViewById(R.id.img_device_type_back);

        connectedDeviceNameText = findViewById(R.id.tv_connectd_device_name);

        // The product id comes from the launching intent's "prdId" extra and is logged only in
        // anonymized form.
        String prodId = IntentHelper.getStringSafe(getIntent(), "prdId");
        LogUtil.info(LOG_TAG, "set mRoute prodId: " + SecurityUtil.anonymize(prodId));
        // The built-in router icons are set first, so both images have content even when prodId is
        // empty.
        deviceTypeImage.setImageResource(R.mipmap.router_icon_l1);
        deviceTypeBackImage.setImageResource(R.mipmap.router_icon_l2);
        if (!TextUtils.isEmpty(prodId)) {
            // When a product id is present, the L1 and L2 images are requested for that product
            // from the "/icon" path, on top of the defaults.
            DeviceUtil.loadIcon(mContext, deviceTypeImage, prodId, "/icon",
                    "Icon_L1.png", "-1");
            DeviceUtil.loadIcon(mContext, deviceTypeBackImage, prodId, "/icon",
                    "Icon_L2.png", "-1");
        }

        CommonBottomMarginUtil.adjustBottomMargin(RouteConnectWifiActivity.this, connectButton);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the worker call is scheduled, so handleDeviceFound ignores any device
        // found from this point on.
        resumed = false;
        // Runs on a worker thread with the same params and listener as the start calls.
        ThreadPoolManager.getInstance().execute(() -> pauseDiscovery());
    }

    private void pauseDiscovery() {
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(discoverParams, discoverListener);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        resumed = true;
        // The SSID is read again on every resume, so coming back from the system Wi-Fi settings
        // refreshes the label and starts discovery again.
        String ssid = ConnectionUtil.getWifiSsid(this);
        // Discovery starts here only when Wi-Fi is connected and an SSID is known; otherwise the
        // label is hidden and nothing is started.
        if (ConnectionUtil.isWifiConnected(this) && !TextUtils.isEmpty(ssid)) {
            connectedDeviceNameText.setVisibility(View.VISIBLE);
            connectedDeviceNameText.setText(getString(R.string.router_connected_device, ssid));

            //开始coap发现
            ThreadPoolManager.getInstance().execute(() -> startMLinkCoapDiscovery());

        } else {
            connectedDeviceNameText.setVisibility(View.GONE);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The discover API call is made off the main thread after super.onDestroy, using the same
        // params and listener.
        ThreadPoolManager.getInstance().execute(() -> releaseDiscovery());
    }

    private void releaseDiscovery() {
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(discoverParams, discoverListener);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The button has two meanings, chosen by its current text. With router_reconnect it opens
        // the system Wi-Fi settings; with any other text, such as router_next set by the reset
        // link, it returns from step two to step one.
        if (v.getId() == R.id.btn_to_connect) {
            DeviceConnectingHAManager.getInstance()
                .reportDiscoveryStage(1, "connect_wifi_page_click_connect_btn", "0", null);
            // An empty label is rejected early, because the comparison below has nothing to match.
            if (connectButton == null || TextUtils.isEmpty(connectButton.getText())) {
                LogUtil.debug(LOG_TAG, "btn is null, please check");
                // Every early return still closes the instrumentation click scope opened on entry.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (connectButton.getText().toString().equals(getString(R.string.router_reconnect))) {
                IntentHelper.startActivitySafe(this, new Intent(
                        Settings.ACTION_WIFI_SETTINGS), LOG_TAG);
            } else {
                if (guide1Layout == null || guide2Layout == null || connectButton == null) {
                    LogUtil.debug(LOG_TAG, "invalidate click, please check");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                guide1Layout.setVisibility(View.VISIBLE);
                guide2Layout.setVisibility(View.GONE);
                connectButton.setText(getString(R.string.router_reconnect));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void startMLinkCoapDiscovery() {
        //开始coap发现
        LogUtil.info(LOG_TAG, "startMLinkCoapDiscovery");
        // Called from onResume, the flag observer and onServiceBinded; each call passes the same
        // params and listener to startDiscover.
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(discoverParams, discoverListener);
    }

    /**
     * 处理发现的设备，在主线程展示连接弹框
     */
    public void notifyDeviceFound(DeviceDiscoverInfo info) {
        // The privacy handling gets the cloud device id before the switch to the UI thread; this
        // line runs on whatever thread delivered onDeviceFound.
        DevicePrivacyApiManager.getInstance().handleDealResult(this, info.getDeviceInfoForLink().getCloudDevId(), null);
        // Dialog work moves to the main thread, the same thread that writes resumed.
        runOnUiThread(() -> handleDeviceFound(info));
    }

    private void handleDeviceFound(DeviceDiscoverInfo info) {
        if (resumed) {
            // The discover API call goes to a worker thread, so the UI thread only builds and
            // shows the dialog.
            ThreadPoolManager.getInstance().execute(() -> stopDiscovery());
            showConnectedDialog(info.getName(), info.getDeviceType(), info.getProductId());
        }
    }

    private void stopDiscovery() {
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(discoverParams, discoverListener);
    }

    private void showConnectedDialog(String deviceName, String deviceType, String productId) {
        // The manual-add event is reported on every call, even when the dialog is already showing
        // and is not shown again.
        reportManualAddDevice(deviceName, deviceType, productId);
        CustomDialog.Builder builder = new CustomDialog.Builder(RouteConnectWifiActivity.this);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
            .setCancelable(false)
            .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                DeviceConnectingHAManager.getInstance()
                    .reportDiscoveryStage(1, "connect_wifi_page_coap_found_dlg_cancel", "0", null);
                dialog.dismiss();
            })
            .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                DeviceConnectingHAManager.getInstance()
                    .reportDiscoveryStage(1, "connect_wifi_page_coap_found_dlg_confirm", "0", null);
                // Confirm opens the home route with FLAG_ACTIVITY_CLEAR_TOP, which removes
                // activities above an existing home instance, and then this page finishes.
                ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                finish();
            }).setMessage(getString(R.string.router_connected_dialogtips));
        if (dialog == null) {
            dialog = builder.create3();
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            DeviceConnectingHAManager.getInstance()
                .reportDiscoveryStage(1, "connect_wifi_page_coap_found_dlg", "0", null);
        }
    }

    public void reportManualAddDevice(String devName, String devType, String productID) {
        // LinkedHashMap keeps insertion order, so HAUtil receives the keys in the order they are
        // put. An empty name, type or product id is sent as an empty string; devId and mac are
        // always empty, and devIsShared is always "false".
        LinkedHashMap<String, String> reportMap = new LinkedHashMap();
        reportMap.put("eventTag", "020000135");
        reportMap.put("operName", "manualAddDev");
        reportMap.put("eventDesc", "manualAddDev");
        reportMap.put("operResult", "connect");
        // Epoch milliseconds at the moment of reporting.
        reportMap.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        reportMap.put("devName", StringUtil.isEmpty(devName) ? "" : devName);
        reportMap.put("devType", StringUtil.isEmpty(devType) ? "" : devType);
        reportMap.put("devId", "");
        reportMap.put("prd_id", StringUtil.isEmpty(productID) ? "" : productID);
        reportMap.put("mac", "");
        reportMap.put("devIsShared", "false");
        HAUtil.reportEvent880012100(reportMap);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code for instrumentation, then leaves key handling and its result to the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records the touch for instrumentation before normal dispatch, without changing the
        // result.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
