/*
 * Connects a third-party BLE device behind a translucent page that shows only a progress dialog,
 * then finishes with a result for the caller. initData reads the product id from the intent, shows
 * the dialog, reports the entry stages, and creates and starts a
 * ThirdPartBleDeviceConnectingViewModel. Every state given to updateConnectingState goes straight
 * to startConnecting, which acts only on connect failure or success. Failure reports an event and
 * finishes at once with RESULT_CANCELED. Success runs privacy handling, reports events and
 * finishes after a delay with the device and node ids, and both paths dismiss the dialog first.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.databinding.ActivityNpsTranslucentBinding;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant.ConnectingState;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.ThirdPartBleDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.LinkedHashMap;

public class ThirdPartBleDialogDeviceConnectingActivity
    extends AbsDeviceConnectingActivity<ActivityNpsTranslucentBinding>
{
    /**
     * Created in initData; the finish paths, event reports and releaseResources all read from it.
     */
    public ThirdPartBleDeviceConnectingViewModel viewModel;
    /**
     * Read from the "prdId" intent extra and sent as "productID" in both connect-result events.
     */
    public String productId;

    /**
     * Shown in initData and dismissed by both finish paths; each use checks for null because
     * create3 may return none.
     */
    public CustomDialog dialog;

    @Override
    public int getResId() {
        return R.layout.activity_nps_translucent;
    }

    @Override
    public void initData() {
        super.initData();
        productId = IntentHelper.getStringSafe(getIntent(), "prdId");
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // The progress dialog carries the connecting message and is cancelable, but not by a touch
        // outside it.
        builder.setStyle(CustomDialog.STYLE.PROGRESS_BAR).setMessage(getString(
            R.string.connecting)).setCancelable(true).setCanceledOnTouchOutside(false).create3();
        dialog = builder.create3();
        if (dialog != null) {
            dialog.show();
        }

        // Stage 0 and then stage 1 are reported, in that order, before the view model is started.
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "enter_third_device_connect_page",
            "0", null);
        viewModel = new ViewModelProvider(this).get(ThirdPartBleDeviceConnectingViewModel.class);
        viewModel.bindActivity(this);
        // Refresh emissions go through updateConnectingState as STATE_CONNECTING, which
        // startConnecting does not act on, so they leave the dialog as it is.
        viewModel.getRefreshStateLiveData().observe(this, this::onTimerFinished);
        viewModel.start();
    }

    private void onTimerFinished(Integer count) {
        updateConnectingState(ConnectingState.STATE_CONNECTING);
    }

    @Override
    public void startConnecting(ConnectingState state) {
        // Only STATE_CONNECT_FAIL and STATE_CONNECT_SUCCESS lead anywhere; any other state, e.g.
        // STATE_CONNECTING, leaves the dialog showing.
        if (state == ConnectingState.STATE_CONNECT_FAIL) {
            onLinkFail();
        } else if (state == ConnectingState.STATE_CONNECT_SUCCESS) {
            onLinkSuccess();
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void updateConnectingState(ConnectingState state) {
        startConnecting(state);
    }

    @Override
    public void onConnectingStateChanged(ConnectingState state) {

    }

    @Override
    public void releaseResources() {
        viewModel.release();
    }

    private void finishWithResult() {
        // Returns RESULT_OK with "devId" and "nodeId" extras read from the view model at finish
        // time, after dismissing the dialog.
        Intent intent = new Intent();
        intent.putExtra("devId", viewModel.getDeviceId());
        intent.putExtra("nodeId", viewModel.getNodeId());
        setResult(Activity.RESULT_OK, intent);
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    private void finishWithResultOnUi() {
        // Wrapped so the delayed callback scheduled in onLinkSuccess dismisses the dialog and
        // finishes on the UI thread.
        UiUtil.runOnUiThread(getActivity(), this::finishWithResult);
    }

    public void onLinkFail() {
        LogUtil.logError(TAG, "link fail");
        // The LinkedHashMap keeps the fields in insertion order; they match the success event
        // except that operResult is "failure".
        LinkedHashMap<String, String> details = new LinkedHashMap<>();
        details.put("eventTag", "020000114");
        details.put("eventDesc", "connApOrCoapResult");
        details.put("operName", "connApOrCoapResult");
        details.put("operResult", "failure");
        details.put("devType", viewModel.getDeviceType());
        details.put("productID", productId);
        HAUtil.reportEvent880012100(details);

        // The caller gets RESULT_CANCELED with an empty intent, so no device or node id is
        // returned on failure.
        setResult(Activity.RESULT_CANCELED, new Intent());
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    public void onLinkSuccess() {
        LogUtil.logInfo(TAG, "link success");
        // Privacy handling for the new device id runs before any success event is reported.
        DevicePrivacyApiManager.getInstance().handleDealResult(this, viewModel.getDeviceId(), null);
        LinkedHashMap<String, String> details = new LinkedHashMap<>();
        details.put("eventTag", "020000114");
        details.put("eventDesc", "connApOrCoapResult");
        details.put("operName", "connApOrCoapResult");
        details.put("operResult", "success");
        details.put("devType", viewModel.getDeviceType());
        details.put("productID", productId);
        HAUtil.reportEvent880012100(details);
        // Stage 2 is reported, followed by the overall success report.
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(2, "",
            "0", null);
        DeviceConnectingHAManager.getInstance().reportSuccess();
        // Finishing is deferred by 200 * 10 = 2000, so the dialog stays up for that interval after
        // success before the result is set.
        UiUtil.postDelayed(this::finishWithResultOnUi, 200 * 10);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch, key and lifecycle overrides only add instrumentation hooks around the superclass
        // calls; onStop records before delegating.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
    public void onStoragePermissionResult(boolean isGranted) {
        super.onStoragePermissionResult(isGranted);
        LogUtil.logInfoFormatted(TAG, true, "requestFilesPermissionResult is {}", String.valueOf(isGranted));
        // Forwards the permission result to the view model after the base class has handled it and
        // it has been logged.
        viewModel.onStoragePermissionResult(isGranted);
    }

    @Override
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return viewModel;
    }
}
