/*
 * Runs the connecting page for a third-party large screen, whose ViewModel starts connecting as
 * soon as initData attaches it. Besides passing ids and release calls to that ViewModel, it shows
 * a PIN dialog when the state asks for one. It reports each dialog step to the analytics manager
 * and passes the entered PIN back. Progress and failure texts are fetched per product from the
 * config display-text service, with local strings as the fallback. The product name prefers the
 * device's real name and records whether it was used.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsThirdPartDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.ThirdPartScreenDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 第三方大屏设备连接页
 *
 */
public class ThirdPartScreenDeviceConnectingActivity extends AbsThirdPartDeviceConnectingCommonUIActivity {

    /**
     * Assigned in initData; every delegating method below assumes it is already set.
     */
    public ThirdPartScreenDeviceConnectingViewModel viewModel;

    // 是否带有真实设备名称
    public boolean hasRealDeviceName = false;

    @Override
    public void releaseResources() {
        viewModel.release();
    }

    /**
     * The task never runs on the caller's thread: it goes to the shared thread pool, and the
     * ViewModel is reset there just before it runs.
     */
    @Override
    public void runTask(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(() -> {
            resetAndRun(runnable);
        });
    }

    /**
     * A null runnable is allowed: the ViewModel is still reset and nothing else runs.
     */
    public final void resetAndRun(Runnable runnable) {
        viewModel.reset();
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public String getDeviceIdHash() {
        return viewModel.getDeviceIdHash();
    }

    @Override
    public String getDeviceType() {
        return viewModel.getDeviceType();
    }

    /**
     * Sets hasRealDeviceName as a side effect, and isRealDeviceName returns that flag, so it
     * reflects the latest call. Example: an empty real name sets the flag to false and returns the
     * base product name.
     */
    @Override
    public String getProductName() {
        String realDeviceName = viewModel.getRealDeviceName();
        LogUtil.debugFormat("DeviceConnectingCommonTag", true, "realDeviceName is {}", realDeviceName);
        if (!TextUtils.isEmpty(realDeviceName)) {
            hasRealDeviceName = true;
            return realDeviceName;
        }
        hasRealDeviceName = false;
        return super.getProductName();
    }

    @Override
    public void onConnectingStateChanged(DeviceConnectingConstant.ConnectingState state) {
        // Only STATE_SHOW_SET_PIN_DIALOG is handled; all other states pass through with no action.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_SHOW_SET_PIN_DIALOG) {
            DeviceConnectingHAManager.getInstance().reportPinStage(1, "show_pin_dialog", "0", null);
            BusinessDialogUtil.showGetPinDialog(this, new BusinessDialogUtil.PinCodeInputListener() {
                @Override
                public void onPinEntered(String pinCode) {
                    // The confirm report carries an extra isConnectStart=true entry, added to the
                    // map built by buildErrMsgMap(null).
                    LinkedHashMap<String, String> map = DeviceConnectingHAManager.buildErrMsgMap(null);
                    map.put("isConnectStart", String.valueOf(true));
                    DeviceConnectingHAManager.getInstance().reportPinStage(1, "show_pin_dialog_confirm", "0", map);
                    // The PIN reaches the ViewModel only after the confirm event has been
                    // reported.
                    viewModel.setPinCode(pinCode);
                }

                @Override
                public void onCancel() {
                    DeviceConnectingHAManager.getInstance().reportPinStage(1, "show_pin_dialog_cancel", "0", null);
                    // On cancel the PIN is set to null after a 500 ms delay on the UI utility, not
                    // at once.
                    UiUtil.postDelayed(this::clearPin, 500L);
                }

                public final void clearPin() {
                    viewModel.setPinCode(null);
                }
            }, false);
        }
    }

    @Override
    public String getConnectingMessage(DeviceConnectingConstant.ConnectingState state) {
        // For STATE_CONNECTING the tip is the "deviceConnecting" display text for prodId; a null
        // or empty result falls back to screen_magic_link_progress_tip.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECTING) {
            String[] connectingTips = new String[1];
            // runAndWait supplies the latch. The request callback writes the text into slot 0 of
            // this one-element array and counts the latch down. The array lets the lambda hand its
            // result back to this method.
            UiUtil.runAndWait(latch -> requestConnectingTip(connectingTips, latch));
            if (TextUtils.isEmpty(connectingTips[0])) {
                connectingTips[0] = getString(R.string.screen_magic_link_progress_tip);
            }
            return connectingTips[0];
        }
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL) {
            // A device that was not found skips the remote lookup and always gets the fixed
            // not-found tip.
            if (viewModel.isDeviceNotFound()) {
                return getString(R.string.screen_magic_link_fail_tip_due_to_not_found);
            }
            String[] connectFailTips = new String[1];
            UiUtil.runAndWait(latch -> requestConnectFailTip(connectFailTips, latch));
            if (TextUtils.isEmpty(connectFailTips[0])) {
                // The fallback failure tip is formatted with the arguments 1, 2, 3 and 4.
                connectFailTips[0] = getString(R.string.screen_magic_link_fail_tip, 1, 2, 3, 4);
            }
            return connectFailTips[0];
        }
        // Any other state has no message.
        return "";
    }

    private void requestConnectingTip(String[] connectingTips, CountDownLatch latch) {
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(prodId, "deviceConnecting", (i, s) -> storeConnectingResult(connectingTips, latch, i, s));
    }

    /**
     * Slot 0 is written before countDown, so the value is in place when the latch is released; the
     * int code is ignored.
     */
    private static void storeConnectingResult(String[] connectingTips, CountDownLatch latch, int i, String s) {
        connectingTips[0] = s;
        latch.countDown();
    }

    public final void requestConnectFailTip(String[] connectFailTips, CountDownLatch latch) {
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(prodId, "deviceConnectFail", (i, s) -> storeConnectFailResult(connectFailTips, latch, i, s));
    }

    public static void storeConnectFailResult(String[] connectFailTips, CountDownLatch latch, int i, String s) {
        connectFailTips[0] = s;
        latch.countDown();
    }

    @Override
    public String getNodeId() {
        return viewModel.getNodeId();
    }

    @Override
    public String getConnectDeviceId() {
        return viewModel.getDeviceId();
    }

    @Override
    public boolean shouldReportConnectStart() {
        // Always false, so the base page is told not to report a connect start for screens.
        return false;
    }

    @Override
    public boolean isRealDeviceName() {
        return hasRealDeviceName;
    }

    @Override
    public boolean isScreenDevice() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel = new ViewModelProvider(this).get(ThirdPartScreenDeviceConnectingViewModel.class);
        viewModel.attach(this);
        // The connection starts right after attach, without waiting for a state change.
        viewModel.startConnect();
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
    public void onRestart() {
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
    }

    @Override
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return viewModel;
    }
}
