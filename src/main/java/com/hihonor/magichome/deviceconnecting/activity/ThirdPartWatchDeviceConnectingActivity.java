/*
 * Runs the watch connection page reached at "/device/watch_connect". initData creates the view
 * model, registers this activity with it and starts connecting. When the base class asks to start
 * the plugin, the call goes to the base implementation if the view model is finished or the MAC
 * value is "14Q". Otherwise the page hands off to WatchSelectFamilyActivity. That intent is built
 * on a pool thread and filled after an asynchronous display-text lookup. It is then launched, and
 * this page finished, on the UI thread.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.adddevice.WatchSelectFamilyActivity;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsThirdPartDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.ThirdPartWatchDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@Route(path = "/device/watch_connect", name = "手表连接页", extras = 1)
public class ThirdPartWatchDeviceConnectingActivity extends AbsThirdPartDeviceConnectingCommonUIActivity {
    /**
     * Null until initData runs, yet releaseResources, every getter and startPlugin dereference it,
     * so they all rely on initData having been called first.
     */
    public ThirdPartWatchDeviceConnectingViewModel mViewModel;

    @Override
    public void releaseResources() {
        // Reached from the base onDestroy, which calls releaseResources, so the view model's
        // connecting work is cancelled when the page is destroyed.
        mViewModel.cancel();
    }

    @Override
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        // Read by the base dispatchLifecycle; while it is still null, lifecycle forwarding is
        // skipped.
        return mViewModel;
    }

    /**
     * Left empty, so the STATE_START_CONNECT notifications sent by the base processPreData have no
     * effect on this page.
     */
    @Override
    public void onConnectingStateChanged(DeviceConnectingConstant.ConnectingState state) {
    }

    @Override
    public String getDeviceIdHash() {
        // Watch connections supply no device ID hash, so callers always get null here.
        return null;
    }

    @Override
    public String getNodeId() {
        // The watch serial number serves as node ID and is also sent as the "nodeId" extra to
        // family selection.
        return mViewModel.getDeviceSn();
    }

    @Override
    public String getConnectDeviceId() {
        // Returns the device model, which is also copied into the device name and sent as the
        // "deviceID" extra.
        return mViewModel.getDeviceModel();
    }

    @Override
    public String getDeviceType() {
        // Returns the view model's MAC value, the same value sent as the "deviceType" extra and
        // compared with "14Q" in startPlugin.
        return mViewModel.getDeviceMac();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void startPlugin() {
        // A finished view model skips family selection entirely.
        if (mViewModel.isFinished()) {
            super.startPlugin();
            return;
        }
        // Putting the literal first keeps this check false, rather than throwing, when
        // getDeviceMac returns null.
        if ("14Q".equals(mViewModel.getDeviceMac())) {
            super.startPlugin();
            return;
        }
        // The model doubles as the device name before the hand-off to family selection.
        mViewModel.setDeviceName(mViewModel.getDeviceModel());
        startSelectFamilyActivity();
    }

    @Override
    public void initData() {
        super.initData();
        mViewModel = new ViewModelProvider(this).get(ThirdPartWatchDeviceConnectingViewModel.class);
        mViewModel.observeActivity(this);
        mViewModel.startConnecting();
    }

    public final void startSelectFamilyActivity() {
        // Intent assembly runs on a pool thread; only the activity start and finish are posted
        // back to the UI thread at 122.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            // Per-runnable handle for the NBS instrumentation that brackets run() with
            // preRunMethod and sufRunMethod.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                LogUtil.logInfo("DeviceConnectingCommonTag", "--- startSelectFamilyActivity---");
                final Intent intent = new Intent();
                intent.setClass(getActivity(), WatchSelectFamilyActivity.class);
                intent.putExtra("prdId", prodId);
                intent.putExtra("deviceType", mViewModel.getDeviceMac());
                intent.putExtra("nodeId", mViewModel.getDeviceSn());
                // Looks up the "prdName" display text for prodId; the remaining extras and the
                // launch all happen inside this callback.
                ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(prodId, "prdName", (code, value) -> {
                    // A null or empty lookup result falls back to getDeviceName applied to the
                    // serial number.
                    String deviceName = StringUtil.isNullOrEmpty(value)
                            ? getDeviceName(mViewModel.getDeviceSn()) : value;
                    String familyId = IntentHelper.getStringSafe(getIntent(), "familyId");
                    // familyId is forwarded only when the incoming intent carries a non-empty
                    // value.
                    if (!TextUtils.isEmpty(familyId)) {
                        intent.putExtra("familyId", familyId);
                    }
                    intent.putExtra("deviceNAME", deviceName);
                    // With an empty model the "deviceID" extra is left out and only an error is
                    // logged; the launch still goes ahead.
                    if (!TextUtils.isEmpty(mViewModel.getDeviceModel())) {
                        intent.putExtra("deviceID", mViewModel.getDeviceModel());
                    } else {
                        LogUtil.logError("DeviceConnectingCommonTag", "deviceId is null");
                    }
                    // The page finishes after starting family selection, so back navigation does
                    // not return to this connecting page.
                    UiUtil.runOnUiThread(ThirdPartWatchDeviceConnectingActivity.this, () -> {
                        IntentHelper.startActivitySafe(ThirdPartWatchDeviceConnectingActivity.this, intent,
                                "DeviceConnectingCommonTag");
                        finish();
                    });
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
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
}
