/*
 * Shows a connecting screen for a discovered device. initData reads the DeviceInfo from the intent
 * extra "obj" and loads its icon, then starts three things together: a background progress
 * counter, a background connectDevice call and a timeout on the main handler. The result comes
 * back through onConnectResult. Success cancels the timeout and finishes one second later; failure
 * cancels it and runs the timeout runnable at once, so both failure paths show the same view.
 * Retry resets the counter and repeats the same three steps, while onPause and onResume hold and
 * then re-arm the timeout around the progress count.
 */
package com.hihonor.magichome.adddevice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adddevice.widget.DotProgressView;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.LinkedHashMap;

@NBSInstrumented
public class MagicLinkConnectingActivity extends BaseActivity implements View.OnClickListener,
        DeviceManager.DeviceConnectionListener {
    private static final String TAG = MagicLinkConnectingActivity.class.getSimpleName();
    /**
     * Used as the tag for the ExternalLogUtil.logFatal call in startRouterConnect.
     */
    public static final String logPrefix = TAG + "_deviceModule_magicHome_";
    /**
     * With maxProgress 99 and stepDurationMs 100, the counter reaches its cap after about 9,900
     * ms, just before this 10,000 ms timeout fires, so the bar is nearly full when the failure
     * view appears.
     */
    public static int connectTimeoutMs = 10 * 1000;
    public static int maxProgress = 99;
    public static int stepDurationMs = 100;

    public HonorAppBar appBar;
    public HwImageView productImage;
    public View bottomButtons;
    public HwButton scanQrButton;
    public HwButton scanManualButton;
    public DeviceInfo deviceInfo;
    public HwTextView connStatusTip;
    public DotProgressView dotProgressView;
    public RelativeLayout iconContainer;
    public RelativeLayout progressWrapper;
    public LinearLayout connectFailLayout;
    public LinearLayout connectingLayout;
    public HwProgressBar progressBar;
    public HwTextView retryTipText;
    /**
     * Bound to the main looper, so the timeout and the delayed finish run on the UI thread
     * whatever thread posts them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Loop flag for the counter thread; the counter clears it at maxProgress, and retry sets it
     * back to true before starting a new counter.
     */
    public boolean isCounting = true;
    public int progressCount = 0;
    /**
     * Lets onResume skip re-posting the timeout on the first resume, because initData has already
     * posted it.
     */
    public boolean isFirstResume = true;
    /**
     * Snapshot of progressCount taken in onPause and restored in onResume.
     */
    public int savedProgressCount;
    /**
     * Gates only the progressBar update; while it is false the counter keeps incrementing
     * progressCount but the bar does not move.
     */
    public boolean isProgressing = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getResId() {
        return R.layout.activity_magic_link_connecting;
    }

    @Override
    public void initData() {
        // The retry tip embeds the device's publish name and is filled only when both the tip view
        // and the device are present.
        deviceInfo = (DeviceInfo) IntentHelper.getParcelableSafe(getIntent(), "obj");
        if (retryTipText != null && deviceInfo != null) {
            retryTipText.setText(getString(R.string.magic_link_retry_tips, deviceInfo.getPublishName()));
        }

        LogUtil.logDebug(TAG, "deviceInfo=" + deviceInfo);
        // With no device, the method returns before the counter, the connect and the timeout
        // start, so nothing runs and the screen stays as first laid out.
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "deviceInfo is null");
            return;
        }

        LogUtil.logInfo(TAG, "set mProductType prodId: " + SecurityUtil.maskLeadingSixtyPercent(deviceInfo.getProductId()));
        // 初始化设备图标
        productImage.setImageResource(R.mipmap.router_icon_m);
        if (!TextUtils.isEmpty(deviceInfo.getProductId())) {
            DeviceUtil.loadIcon(mContext, productImage, deviceInfo.getProductId(), "/icon", "Icon_M.png", deviceInfo.getSubProductId());
        }

        // All three start together, so the 10 s timeout is measured from the same moment as the
        // progress counter.
        startProgressCounter();

        startRouterConnect();

        mainHandler.postDelayed(timeoutRunnable, connectTimeoutMs);
    }

    /**
     * Runs connectDevice on the thread pool with this activity as listener, so the outcome arrives
     * later in onConnectResult; the "connect_device" stage is reported before the call.
     */
    public final void startRouterConnect() {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    ExternalLogUtil.logFatal(logPrefix, "ML&DMMW", "start router connectDevice...");
                    DeviceConnectingHAManager.getInstance().reportConnectStage(1, "connect_device", "1", null);
                    DeviceManager.getInstance().connectDevice(deviceInfo, MagicLinkConnectingActivity.this);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
    }

    /**
     * Reached only through the one-second delayed post on the success path.
     */
    public final void onConnectedFinish() {
        LogUtil.logInfo(TAG, "onConnected success and finish");
        finish();
    }

    /**
     * Increments progressCount once every stepDurationMs and stops when the count equals
     * maxProgress; from 0 that takes 99 steps of 100 ms, about 9.9 s. The bar is set from the pool
     * thread, and an interrupted sleep is only logged, so the loop carries on.
     */
    public final void startProgressCounter() {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    while (isCounting) {
                        progressCount++;
                        if (progressBar != null && isProgressing) {
                            progressBar.setProgress(progressCount);
                        }
                        try {
                            if (progressCount == maxProgress) {
                                isCounting = false;
                            }
                            Thread.sleep(stepDurationMs);
                        } catch (InterruptedException e) {
                            LogUtil.logError(TAG, "InterruptedException");
                        }

                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
    }

    /**
     * Shared by two paths, the real timeout and an immediate failure. initData, retry and onResume
     * post it with a delay, onConnectResult posts it at once on failure, and onPause and
     * onConnectResult remove it.
     */
    public Runnable timeoutRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            LogUtil.logInfo(TAG, "MLink connectDevice fail timeout");
            showConnectFailedView();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Shows the cancel and retry buttons and the failure text, and hides the connecting text and
     * the dots; the retry branch in onClick does the reverse.
     */
    public final void showConnectFailedView() {
        if (bottomButtons != null) {
            bottomButtons.setVisibility(View.VISIBLE);
        }

        if (connectFailLayout != null) {
            connectFailLayout.setVisibility(View.VISIBLE);
        }

        if (connectingLayout != null) {
            connectingLayout.setVisibility(View.GONE);
        }

        if (dotProgressView != null) {
            dotProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConnectResult(boolean isSuccess, ConnectInfo connectInfo, String errMsg) {
        // The timeout is removed before the one-second delay, so the failure view cannot appear
        // while the activity waits to finish.
        if (isSuccess) {
            LinkedHashMap<String, String> extInfo = null;
            DeviceConnectingHAManager.getInstance().reportConnectStage(1, "connect_device_suc", "1", extInfo);
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.postDelayed(() -> onConnectedFinish(), 1000L);
        } else {
            // The error message is turned into extra report fields. Posting timeoutRunnable,
            // rather than calling showConnectFailedView directly, keeps the view change on the
            // main looper whatever thread delivers the result.
            LinkedHashMap<String, String> extInfo = DeviceConnectingHAManager.buildErrMsgMap(errMsg);
            DeviceConnectingHAManager.getInstance().reportConnectStage(1, "connect_device_fail", "1", extInfo);
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.post(timeoutRunnable);
        }
    }

    @Override
    public void initView() {
        // Reports discovery success, connect start and page entry as soon as the view is built.
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(2, "discovery_suc", "0", null);
        DeviceConnectingHAManager.getInstance().reportConnectStage(0, "connect_start", "0", null);
        DeviceConnectingHAManager.getInstance().reportConnectStage(1, "enter_link_page", "0", null);
        appBar = findViewById(R.id.appbar);
        appBar.setTitle(R.string.adddevice_toolbar_title_connect);
        appBar.setAppBarListener(this);
        iconContainer = findViewById(R.id.relative_icon);
        // The icon area is one third of the value SysUtil.getScreenDimension returns; for example,
        // 2400 gives 800.
        iconContainer.getLayoutParams().height = SysUtil.getScreenDimension(this, false) / 3;
        productImage = findViewById(R.id.img_product_type);
        bottomButtons = findViewById(R.id.bottom_button);
        scanQrButton = findViewById(R.id.scan_qr_code);
        // The two buttons are relabelled Cancel and Retry; onClick maps scan_qr_code to finish and
        // scan_manual to retry.
        scanQrButton.setText(R.string.cancel);
        scanQrButton.setOnClickListener(this);
        scanManualButton = findViewById(R.id.scan_manual);
        scanManualButton.setText(R.string.adddevice_retry);
        scanManualButton.setOnClickListener(this);
        this.connStatusTip = findViewById(R.id.tv_conn_status_tip);
        this.dotProgressView = findViewById(R.id.dot_progress_view);
        this.connectFailLayout = findViewById(R.id.linear_conn_fail);
        this.retryTipText = findViewById(R.id.tv_tip_retry);
        this.progressWrapper = findViewById(R.id.progressbar_wrapper);
        this.progressBar = findViewById(R.id.progressbar);
        this.connectingLayout = findViewById(R.id.linear_connecting);
    }

    @Override
    public void onBackPressed() {
        // The "exit_link_page" stage is reported before leaving, as in the title-bar back branch
        // of onClick.
        DeviceConnectingHAManager.getInstance().reportConnectStage(1, "exit_link_page", "0", null);
        finish();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.titlebar_back) {
            LogUtil.logDebug(TAG, "back this page");
            DeviceConnectingHAManager.getInstance().reportConnectStage(1, "exit_link_page", "0", null);
            finish();
        } else if (id == R.id.scan_qr_code) {
            // Cancel finishes without reporting the exit stage.
            finish();
        } else if (id == R.id.scan_manual) {
            // The view switches back to the connecting state before the device check, so with no
            // device it shows connecting while nothing runs.
            bottomButtons.setVisibility(View.GONE);
            connectFailLayout.setVisibility(View.GONE);
            connectingLayout.setVisibility(View.VISIBLE);
            dotProgressView.setVisibility(View.VISIBLE);
            if (deviceInfo == null) {
                LogUtil.logWarn(TAG, "onClick: deviceInfo is null");
                // The instrumentation exit is called before the early return so that every enter
                // has a matching exit.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // isCounting must be true before the new counter starts; otherwise its while check
            // fails at once and the bar never moves.
            progressCount = 0;
            isCounting = true;
            startProgressCounter();

            startRouterConnect();

            // Each retry gets a fresh full 10 s timeout.
            mainHandler.postDelayed(timeoutRunnable, connectTimeoutMs);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        LogUtil.logInfo(TAG, "onResume isTheFirstResume=" + isFirstResume + ",isProgressing=" + isProgressing);
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            // The count lost while paused is restored from the snapshot and the remaining timeout
            // is shortened to match; paused at 40, the timeout is re-posted with 10,000 - 40 × 100
            // = 6,000 ms.
            progressCount = savedProgressCount;
            isProgressing = true;
            // 按暂停时的进度重新计算剩余超时
            mainHandler.postDelayed(timeoutRunnable, connectTimeoutMs - progressCount * stepDurationMs);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the timeout stops it from firing while the page is hidden; onResume re-posts it
        // from the saved count.
        mainHandler.removeCallbacks(timeoutRunnable);
        isProgressing = false;
        savedProgressCount = progressCount;
        LogUtil.logInfo(TAG, "onPause countStart=" + progressCount + ",isProgressing=" + isProgressing);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This and the lifecycle overrides below only wrap the superclass call in NBS
        // instrumentation hooks.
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
