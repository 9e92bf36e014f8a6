/*
 * Runs the router connection screen on top of the shared connecting-UI base activity. Unlike the
 * HD flow, binding may wait for a user tap. initData reads AUTO_BIND_FLAG and ROUTET_INDEX. With
 * auto-bind it connects at once; otherwise it shows a bind prompt whose button either hands off to
 * the router login plugin (index 0) or starts connecting here. Retry reconnects through the view
 * model. On success it captures the node id, waits two seconds, looks up the product name and
 * navigates to home selection on the UI thread. The routerIndex field links initData, the click
 * handler and reportExitConnecting.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.AddDeviceSelectHomeActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.databinding.ActivityThirdDeviceConnectingBinding;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsHonorDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.HonorRouterDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

/**
 * 功能描述:动态加载路由器数据
 */
@NBSInstrumented
public class HonorRouterDeviceConnectingActivity extends AbsHonorDeviceConnectingCommonUIActivity {
    /**
     * Assigned in initData. getConnectingMessage, onRetryLink, the click handler and the
     * navigation methods all dereference it, so they need initData to have run first.
     */
    public HonorRouterDeviceConnectingViewModel viewModel;

    @Override
    public void releaseResources() {
        viewModel.release();
    }

    @Override
    public void onConnectingStateChanged(DeviceConnectingConstant.ConnectingState state) {
    }

    @Override
    public void onRetryLink() {
        // Unlike the HD flow, retry stays on this screen and asks the view model to reconnect.
        viewModel.retryConnect();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public String getConnectingMessage(DeviceConnectingConstant.ConnectingState state) {
        switch (state) {
            case STATE_CONNECTING:
                return getString(R.string.magic_link_progress_tip);
            case STATE_CONNECT_FAIL: {
                // The failure text picks one of two string resources using the region check, then
                // formats in the view model's retry-tip parameter. The view model must therefore
                // exist before failure text is requested.
                return getString(CountryUtil.isDr1Region() ? R.string.magic_link_retry_tips_CN_v2 : R.string.magic_link_retry_tips_v2, viewModel.getRetryTipParam());
            }
            default:
                return "";
        }
    }

    @Override
    public int getStateColor(DeviceConnectingConstant.ConnectingState state) {
        // Every state gets CENTER_HORIZONTAL, so alignment never changes in this flow.
        return Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public String getStateTitle(DeviceConnectingConstant.ConnectingState state) {
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL) {
            return getString(R.string.pairing_fail);
        }
        return "";
    }

    @Override
    public String getStateSubTitle(DeviceConnectingConstant.ConnectingState state) {
        // Only the connecting state has a subtitle. The failure state gets a title instead, and
        // all other states get "" for both.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECTING) {
            return getString(R.string.magic_link_progress_connecting);
        }
        return "";
    }

    @Override
    public void initData() {
        super.initData();

        boolean autoBind = IntentHelper.getBooleanSafe(getIntent(), "AUTO_BIND_FLAG", false);
        // Defaults to -1 when the extra is missing. The entry verify stage is reported only for
        // index 0 or -1; for example, an index of 2 skips it. reportExitConnecting uses the same
        // test, so entry and exit reports come in pairs.
        routerIndex = IntentHelper.getIntSafe(getIntent(), "ROUTET_INDEX", -1);
        if (routerIndex == 0 || routerIndex == -1) {
            LinkedHashMap<String, String> extendMap = DeviceConnectingHAManager.buildErrMsgMap(null);
            extendMap.put("isConnectStart", String.valueOf(true));
            DeviceConnectingHAManager.getInstance().reportVerifyStage(1, "bind_router_page_enter", "0", extendMap);
        }
        LogUtil.logFormat("DeviceConnectingCommonTag", true, "autoBind is {}, routerIndex is {}", String.valueOf(autoBind),
                String.valueOf(routerIndex));
        viewModel = new ViewModelProvider(this).get(HonorRouterDeviceConnectingViewModel.class);
        viewModel.init(this);
        // Auto-bind connects immediately. Otherwise nothing connects until the user taps: the
        // screen shows the connecting-state icon, a bind title and button, no progress bar, a
        // left-aligned detail tip and the bottom button group.
        if (autoBind) {
            viewModel.startConnect();
        } else {
            showDeviceIconAfterLoad(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING, ((ActivityThirdDeviceConnectingBinding) binding).connectNormalView.getDeviceIconView());
            ((ActivityThirdDeviceConnectingBinding) binding).connectNormalView.setTitle(getString(R.string.bind_routing));
            ((ActivityThirdDeviceConnectingBinding) binding).connectNormalView.setProgressVisible(false);
            ((ActivityThirdDeviceConnectingBinding) binding).connectNormalView.setDetailText(getString(R.string.magic_link_bind_router_tip), Gravity.START);
            ((ActivityThirdDeviceConnectingBinding) binding).connectBottomGroup.setVisibility(View.VISIBLE);
            ((ActivityThirdDeviceConnectingBinding) binding).btnScanRetry.setText(getString(R.string.bind_routing));
            ((ActivityThirdDeviceConnectingBinding) binding).btnScanRetry.setOnClickListener(v -> {
                // The enter marker here pairs with the exit marker at the end of the handler on
                // both branches. The click hides the button group and reports the bind-click
                // stage.
                NBSActionInstrumentation.onClickEventEnter(v);
                ((ActivityThirdDeviceConnectingBinding) binding).connectBottomGroup.setVisibility(View.GONE);
                DeviceConnectingHAManager.getInstance().reportVerifyStage(1, "bind_page_click_bind", "0", null);
                // Index 0 resets routerIndex to -1, then hands off to the router login plugin with
                // deviceHashId, the router address, 0 and the view model's port, and finishes. Any
                // other index connects in place.
                if (routerIndex == 0) {
                    routerIndex = -1;
                    LogUtil.log("DeviceConnectingCommonTag", "startAddRouterActivity port " + viewModel.getPort());
                    PluginUtil.startAddRouterLoginActivity(mContext, deviceHashId, viewModel.getRouterAddress(), 0, viewModel.getPort());
                    finish();
                } else {
                    viewModel.startConnect();
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }
    }

    /**
     * 连接route失败业务
     */
    @Override
    public void onLinkFail() {
        // Sends the same failure event as the HD flow, followed by a register-fail report tagged
        // "router linkFail".
        super.onLinkFail();
        LinkedHashMap map3 = new LinkedHashMap();
        map3.put("eventTag", "020000114");
        map3.put("eventDesc", "connApOrCoapResult");
        map3.put("operName", "connApOrCoapResult");
        map3.put("operResult", "failure");
        map3.put("devType", devType);
        map3.put("productID", prodId2);
        HAUtil.reportEvent880012100(map3);
        DeviceConnectingHAManager.getInstance().reportRegisterFail("router linkFail");
    }

    @Override
    public void onLinkSuccess() {
        super.onLinkSuccess();
        DevicePrivacyApiManager.getInstance().handleDealResult(this, viewModel.getDeviceId(), null);
        LinkedHashMap map3 = new LinkedHashMap();
        map3.put("eventTag", "020000114");
        map3.put("eventDesc", "connApOrCoapResult");
        map3.put("operName", "connApOrCoapResult");
        map3.put("operResult", "success");
        map3.put("devType", devType);
        map3.put("productID", prodId2);
        HAUtil.reportEvent880012100(map3);

        // The node id is read at success time and captured by the lambda, so the delayed step uses
        // this value even if the view model's value changes during the 2000 ms wait.
        String nodeIdTemp = viewModel.getNodeId();
        UiUtil.postDelayed(() -> startSelectHomeActivity(nodeIdTemp), 2000L);
    }

    @Override
    public void reportExitConnecting() {
        // Reports the exit verify stage under the same routerIndex condition as the entry report
        // in initData.
        super.reportExitConnecting();
        if (routerIndex == 0 || routerIndex == -1) {
            DeviceConnectingHAManager.getInstance().reportVerifyStage(1, "bind_route_page_exit", "0", null);
        }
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
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void showDeviceIconAfterLoad(DeviceConnectingConstant.ConnectingState state, ImageView view) {
        // Only the connecting state loads an icon; other states leave the view untouched. The grey
        // XXL icon is fetched by product id, device type and this activity's nodeId.
        if (state != DeviceConnectingConstant.ConnectingState.STATE_CONNECTING) {
            return;
        }
        DeviceUtil.loadIcon(mContext, view, prodId2, "/icon", "Icon_XXL_grey.png", String.valueOf(-1), devType, nodeId);
    }

    public final void startSelectHomeActivity(String nodeId) {
        LogUtil.log("DeviceConnectingCommonTag", "--- startSelectHomeActivity---");

        // The name comes synchronously from the product id, unlike the HD flow's asynchronous
        // lookup. A null result becomes "", so the deviceNAME extra is never null.
        String deviceName = DeviceManager.getInstance().getPrdNameByProdId(prodId2);
        if (deviceName == null) {
            deviceName = "";
        }
        LogUtil.logFormat("DeviceConnectingCommonTag", true, "prdName is {}", deviceName);

        // Called from the delayed post, so the jump is posted to the UI thread through
        // jumpOnUiThread.
        jumpOnUiThread(deviceName, nodeId);

    }

    private void jumpOnUiThread(String deviceName, String nodeId) {
        // The argument order flips to (nodeId, deviceName) to match jump2AddDeviceSelectHome.
        runOnUiThread(() -> jump2AddDeviceSelectHome(nodeId, deviceName));
    }

    public final void jump2AddDeviceSelectHome(String nodeId, String name) {
        // Records the add-device success and removes the stored connecting port for deviceHashId
        // before navigating.
        ScoreGuideUtil.onAddDeviceSuccess();
        DeviceManager.getInstance().removeConnectingRouterPortByDevId(deviceHashId);
        LogUtil.logFormat("DeviceConnectingCommonTag", true, "jump2AddDeviceSelectHomeActivity,  nodeId is {}", SecurityUtil.maskEdges(nodeId));
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddDeviceSelectHomeActivity.class);
        intent.putExtra("deviceType", devType);
        intent.putExtra("prodId", prodId2);
        // Falls back to the activity's nodeId field when the captured one is null or empty.
        intent.putExtra("nodeId", StringUtil.isNullOrEmpty(nodeId) ? this.nodeId : nodeId);
        intent.putExtra("deviceNAME", name);
        // The deviceID extra is sent only when it is non-empty; otherwise only a log line is
        // written.
        if (!TextUtils.isEmpty(viewModel.getDeviceId())) {
            intent.putExtra("deviceID", viewModel.getDeviceId());
        } else {
            LogUtil.log("DeviceConnectingCommonTag", "deviceId is null");
        }
        // Only overall success is reported here, with no "config_device_suc" stage. The activity
        // then starts the next screen and finishes.
        DeviceConnectingHAManager.getInstance().reportSuccess();
        IntentHelper.startActivitySafe(getActivity(), intent, "DeviceConnectingCommonTag");
        finish();
    }

    /**
     * Starts at -1 and is overwritten from the intent in initData. A value of 0 sends the bind
     * click to the router login plugin, which resets it to -1 first.
     */
    public int routerIndex = -1;
}
