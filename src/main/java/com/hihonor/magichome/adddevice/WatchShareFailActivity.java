/*
 * Shows the failure screen after a watch share-bind request fails, and offers a way home or a
 * retry. initData fills the shared connect view with the product's icon, a fail title and a
 * centred detail text, and reports result stages 0 and 1 to DeviceConnectingHAManager. The cancel
 * and title-bar back buttons route to the home page through ARouter, and the retry button routes
 * to the add-device entry; both paths report a stage-1 event and finish this activity. Stage 2 is
 * reported from onDestroy, so it follows whichever exit was taken. The other lifecycle overrides
 * wrap the superclass calls in instrumentation begin/end hooks.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityWatchShareFailBinding;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Watch mode binding failed
 *
 */
@NBSInstrumented
public class WatchShareFailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WatchScanTag_WatchShareFailTag";

    public ActivityWatchShareFailBinding binding;

    @Override
    public void setContentView() {
        // binding is assigned here, and initData and initView dereference it, so they depend on
        // this running before them.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_watch_share_fail;
    }

    @Override
    public void initData() {
        // Two reports open this screen's result: stage 0 with empty fields, then stage 1 tagged
        // watch_share_fail.
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(1, "watch_share_fail", "0", null);
        // Both extras come through getStringSafe; prdId and subDevType pick the icon that
        // loadDeviceIcon shows at the Icon_XXL size.
        String prdId = IntentHelper.getStringSafe(getIntent(), "prdId");
        String subDevType = IntentHelper.getStringSafe(getIntent(), "subDevType");
        binding.connectNormalView.setUiType(1);
        binding.connectNormalView.setTitle(getString(R.string.magichome_wshare_apply_bind_fail));
        binding.connectNormalView.setSubTitleVisible(false);
        binding.connectNormalView.loadDeviceIcon(prdId, "Icon_XXL.png", subDevType);
        binding.connectNormalView.setDetailVisible(true);
        binding.connectNormalView.setDetailText(getString(R.string.magichome_wshare_apply_bind_fail_detail), Gravity.CENTER);
    }

    @Override
    public void initView() {
        // The app bar and both buttons all use this activity as their listener, so onClick has to
        // tell them apart by view id.
        binding.appBar.setAppBarListener(this);
        binding.btnLinkCancel.setOnClickListener(this);
        binding.btnLinkRetry.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reported after the superclass teardown, so stage 2 follows every exit: cancel, retry or
        // the back key.
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(2, "", "0", null);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        // The title-bar back arrow and cancel share the home route; an id matching neither branch
        // does nothing.
        if (viewId == R.id.titlebar_back || viewId == R.id.btn_link_cancel) {
            goToMainPage();
        } else if (viewId == R.id.btn_link_retry) {
            retryLinkDevice();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The hardware back key keeps the default back handling instead of the home route, but
        // reports the same stage-1 exit tag as goToMainPage.
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(1, "watch_exit_share_result", "0", null);
    }

    private void goToMainPage() {
        LogUtil.logInfo(TAG, "intent to MainActivity");
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(1, "watch_exit_share_result", "0", null);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing home activity in the task forward and clears
        // those above it instead of stacking a new one; finish() then removes this screen.
        ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        finish();
    }

    private void retryLinkDevice() {
        LogUtil.logInfo(TAG, "retryLinkDevice");
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(1, "watch_share_retry",
                "0", null);
        // Retry does not resend the share request from here; it restarts the add-device flow at
        // its entry route, again with CLEAR_TOP.
        Postcard postcard = ARouter.getInstance().build("/device/add");
        postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        postcard.navigation();
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches pass through the instrumentation hook before normal dispatch, and the superclass
        // result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        LogUtil.logInfo(TAG, "WatchShareFailActivity onCreate");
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
}
