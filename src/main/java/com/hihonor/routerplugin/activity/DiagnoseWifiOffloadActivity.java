/*
 * Shows a scanning screen while a Wi-Fi offload check runs, then either opens the Wi-Fi offload
 * screen or shows a retry view. initComplete passes the WAN/LAN self-adaption flag from the cached
 * device info to the shared WanDetectController, sends the offload request only when the bound
 * device reports WLAN connection support, then shows the scanning layout. mWanDetectCallback is
 * registered in onResume and removed in onPause. An Ethernet connection that is up, or an access
 * status of "Up", leads to the retry view; any other WAN result opens WifiOffloadActivity. Both
 * back paths are ignored while the scanning layout is visible.
 */
package com.hihonor.routerplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.OnHttpReqCallback;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.detect.WanDetectController;
import com.hihonor.routerplugin.wifioffload.WifiOffloadActivity;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * wifioffload
 */
@NBSInstrumented
public class DiagnoseWifiOffloadActivity extends GuideBaseActivity implements View.OnClickListener {
    private static final String TAG = DiagnoseWifiOffloadActivity.class.getSimpleName();

    /**
     * Matched exactly against the WAN access type; together with a connected WAN it sends the
     * screen to the retry view instead of Wi-Fi offload.
     */
    private static final String ACCESS_TYPE_ETHERNET = "Ethernet";

    /**
     * Compared case-insensitively with the WAN access status, so "up" or "UP" also leads to the
     * retry view.
     */
    private static final String ACCESS_UP = "Up";

    private HwTextView mRetryText;

    private HwButton mBackButton;

    private WanDetectController mController;

    /**
     * Read from the launching intent in initData, defaulting to false, and forwarded unchanged to
     * WifiOffloadActivity.
     */
    private boolean mIsFromDiagnose;

    /**
     * Retry layout; it and the scanning layout below are always switched together, so one is
     * visible while the other is gone.
     */
    private RelativeLayout mWifiOffLoadLayout;

    private LinearLayout mWifiOffloadScanningLayout;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.wifi_off_load_diagnose);
        mBackButton = findViewById(R.id.wifi_off_load_diagnose_button);
        mRetryText = findViewById(R.id.wifi_off_load_diagnose_retry);
        mWifiOffLoadLayout = findViewById(R.id.wifi_offload_network_rl);
        mWifiOffloadScanningLayout = findViewById(R.id.wifi_offload_network_scanning);
    }

    @Override
    public void initComplete() {
        // Shared singleton; this activity only adds its callback to it between onResume and
        // onPause.
        mController = WanDetectController.getInstance();
        // The cache entry may be absent or another model type, so the instanceof check leaves
        // deviceInfoModel null in those cases.
        BaseEntityModel offModel = MCCache.getModelData("device-info");
        DeviceInfoEntityModel deviceInfoModel = null;
        if (offModel instanceof DeviceInfoEntityModel) {
            deviceInfoModel = (DeviceInfoEntityModel) offModel;
        }
        DeviceInfoEntityModel infoEntityModel = deviceInfoModel;
        // Without a home capability object the controller's WAN/LAN adaption setting is left as it
        // was.
        if (infoEntityModel != null && infoEntityModel.getHomeCap() != null) {
            mController.setWanLanAdapter(infoEntityModel.getHomeCap().isSupportWanOrLanSelfAdaption());
        }
        getOffloadEnable();
        initListener();
        initData();
    }


    private void getOffloadEnable() {
        HomeDeviceManager deviceManager = HomeDeviceManager.getInstance();
        // Each link of the chain is checked; if any is null, or WLAN connection is unsupported
        // below, no request is sent and the current layout stays.
        if (deviceManager == null || deviceManager.getBindDevice() == null
                || deviceManager.getBindDevice().getDeviceCapability() == null) {
            return;
        }
        if (!deviceManager.getBindDevice().getDeviceCapability().isSupportWlanConn()) {
            return;
        }
        mController.getWifiOffload();
    }

    private void initListener() {
        mBackButton.setOnClickListener(this);
        mRetryText.setOnClickListener(this);
    }

    /**
     * Receives WAN detection results from the controller and picks the next screen.
     */
    private OnHttpReqCallback mWanDetectCallback = new OnHttpReqCallback() {
        @Override
        public <T extends BaseEntityModel> void onRequestSuccess(int reqType, int isPush, T model) {
            // Results of other model types are ignored and leave the current layout unchanged.
            if (!(model instanceof DefaultWanInfoEntityModel)) {
                return;
            }
            DefaultWanInfoEntityModel defaultWanInfoModel = (DefaultWanInfoEntityModel) model;
            // Example: access type "Ethernet" with a connected WAN shows the retry view, and Wi-Fi
            // offload is not opened.
            if (ACCESS_TYPE_ETHERNET.equals(defaultWanInfoModel.getAccessType()) && defaultWanInfoModel.isConnected()) {
                showWifiOffloadRetryView(true);
                return;
            }
            if (ACCESS_UP.equalsIgnoreCase(defaultWanInfoModel.getAccessStatus())) {
                showWifiOffloadRetryView(true);
                return;
            }
            // Reached only when the WAN is neither a connected Ethernet link nor reported as "Up".
            startWifiOffActivity();
        }

        @Override
        public <T> void onRequestFailure(int reqType, int failureErrorcode, T errorObject) {
            // Every request failure, whatever its code, shows the retry view.
            showWifiOffloadRetryView(true);
        }
    };

    private void initData() {
        mWifiOffloadScanningLayout.setVisibility(View.VISIBLE);
        mWifiOffLoadLayout.setVisibility(View.GONE);
        Intent intent = this.getIntent();
        if (intent != null) {
            mIsFromDiagnose = intent.getBooleanExtra("isFromDiagnose", false);
        }
    }

    /**
     * true shows the retry layout and hides scanning; false does the reverse.
     */
    private void showWifiOffloadRetryView(boolean isFailure) {
        if (isFailure) {
            mWifiOffloadScanningLayout.setVisibility(View.GONE);
            mWifiOffLoadLayout.setVisibility(View.VISIBLE);
        } else {
            mWifiOffloadScanningLayout.setVisibility(View.VISIBLE);
            mWifiOffLoadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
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
    public void onPause() {
        // Pairs with registerCallback in onResume so results are taken only while this screen is
        // in the foreground.
        mController.removeCallback(mWanDetectCallback);
        super.onPause();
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
        mController.registerCallback(mWanDetectCallback);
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

    @Override
    public void onBackPressed() {
        // Back is swallowed while scanning, so the user cannot leave until a result or retry view
        // appears.
        if (mWifiOffloadScanningLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onBackClick(View v) {
        // Same scanning guard as onBackPressed, for the title bar back control.
        if (mWifiOffloadScanningLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackClick(v);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = view.getId();
        if (id == R.id.wifi_off_load_diagnose_button) {
            finish();
        } else if (id == R.id.wifi_off_load_diagnose_retry) {
            // Retry returns to the scanning layout first, then resends the offload request through
            // the same capability checks.
            showWifiOffloadRetryView(false);
            getOffloadEnable();
        } else {
            LogUtil.debug(TAG, "There is no item to click");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void startWifiOffActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, WifiOffloadActivity.class.getName());
        intent.putExtra("isFromDiagnose", mIsFromDiagnose);
        startActivity(intent);
        // Finishing here keeps this diagnose screen out of the back stack behind the offload
        // screen.
        finish();
    }
}
