/*
 * Drives the connection screen for this device flow on top of the shared connecting-UI base
 * activity: the base handles the common screen, and this class supplies per-state text, alignment
 * and icons while a view model does the actual connecting. initData reports the page-entry stage,
 * obtains the view model, initialises it with this activity and starts connecting at once. A
 * failure sends analytics events. A success sends analytics, waits two seconds, asks the view
 * model for the device name, and then opens the home-selection screen on the UI thread and
 * finishes. Retry goes back to the configuration guide rather than reconnecting here.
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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.AddDeviceSelectHomeActivity;
import com.hihonor.magichome.adddevice.AddDeviceConfigurationGuideActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.databinding.ActivityThirdDeviceConnectingBinding;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsHonorDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.HonorHDDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.LinkedHashMap;

public class HonorHDDeviceConnectingActivity extends AbsHonorDeviceConnectingCommonUIActivity {
    /**
     * Assigned in initData through ViewModelProvider and null before that. releaseResources,
     * getBaseViewModel, onLinkSuccess and the navigation methods all use it, so they rely on
     * initData having run first.
     */
    public HonorHDDeviceConnectingViewModel viewModel;

    @Override
    public void releaseResources() {
        viewModel.release();
    }

    @Override
    public void onConnectingStateChanged(DeviceConnectingConstant.ConnectingState state) {
    }

    @Override
    public void startConnecting(DeviceConnectingConstant.ConnectingState state) {
        super.startConnecting(state);
        // Runs after super.startConnecting, so these calls come last in this method. While the
        // state is connecting they hide the title and subtitle of the normal view. In every other
        // state, whatever the base class set is left as it is.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECTING) {
            ((ActivityThirdDeviceConnectingBinding) binding).connectNormalView.setTitleVisible(View.GONE);
            ((ActivityThirdDeviceConnectingBinding) binding).connectNormalView.setSubTitleVisible(false);
        }
    }

    @Override
    public void onRetryLink() {
        // Retry does not reconnect in place. It reopens the configuration guide with the device
        // type. With CLEAR_TOP, if a guide instance is already in the task, the activities above
        // it are cleared. This screen then finishes.
        Intent intent = new Intent(mContext, AddDeviceConfigurationGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("devType", devType);
        IntentHelper.startActivitySafe(this, intent, "DeviceConnectingCommonTag");
        this.finish();
    }

    @Override
    public boolean isPercentProgressEnabled() {
        // This flow does not show progress as a percentage.
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes each touch to the instrumentation hook first, then returns the normal dispatch
        // result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public String getConnectingMessage(DeviceConnectingConstant.ConnectingState state) {
        // Only the connecting and failure states get a message. Any other state, success included,
        // yields an empty string.
        switch (state) {
            case STATE_CONNECTING:
                return getString(R.string.magic_link_guide_content3);
            case STATE_CONNECT_FAIL:
                return getString(R.string.magic_link_guide_content4);
            default:
                return "";
        }
    }

    @Override
    public int getStateColor(DeviceConnectingConstant.ConnectingState state) {
        // Returns a Gravity alignment rather than a colour value: START while connecting, and
        // CENTER_HORIZONTAL for success, failure or any other state.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECTING) {
            return Gravity.START;
        } else {
            return Gravity.CENTER_HORIZONTAL;
        }
    }

    @Override
    public String getStateTitle(DeviceConnectingConstant.ConnectingState state) {
        // Only the failure state has a title. Every other state returns "", and so does the
        // subtitle below for all states.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL) {
            return getString(R.string.adddevice_connected_fail);
        }
        return "";
    }

    @Override
    public String getStateSubTitle(DeviceConnectingConstant.ConnectingState state) {
        return "";
    }

    @Override
    public void initData() {
        super.initData();
        // The stage-1 "enter_connecting_page" report, with the extra isConnectStart=true, is sent
        // before the view model exists. That puts it ahead of any success or failure report this
        // screen can send.
        LinkedHashMap<String, String> extendMap = DeviceConnectingHAManager.buildErrMsgMap(null);
        extendMap.put("isConnectStart", String.valueOf(true));
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "enter_connecting_page", "0", extendMap);

        // autoBind is read here only to be logged. Connecting below starts whatever its value is.
        boolean autoBind = IntentHelper.getBooleanSafe(getIntent(), "AUTO_BIND_FLAG", false);
        LogUtil.logFormat("DeviceConnectingCommonTag", true, "autoBind is {}", String.valueOf(autoBind));
        // The provider is scoped to this activity, so a recreated activity gets the same view
        // model instance back. init(this) is called before startConnect.
        viewModel = new ViewModelProvider(this).get(HonorHDDeviceConnectingViewModel.class);
        viewModel.init(this);
        viewModel.startConnect();
    }

    @Override
    public void onLinkFail() {
        super.onLinkFail();
        // Failure analytics: the same event keys and tag as onLinkSuccess, but operResult is
        // "failure". A register-fail report tagged "hd linkFail" follows.
        LinkedHashMap map3 = new LinkedHashMap();
        map3.put("eventTag", "020000114");
        map3.put("eventDesc", "connApOrCoapResult");
        map3.put("operName", "connApOrCoapResult");
        map3.put("operResult", "failure");
        map3.put("devType", devType);
        map3.put("productID", prodId2);
        HAUtil.reportEvent880012100(map3);
        DeviceConnectingHAManager.getInstance().reportRegisterFail("hd linkFail");
    }

    @Override
    public void onLinkSuccess() {
        super.onLinkSuccess();
        // Hands the view model's device id to the privacy manager, then sends the success event
        // built below.
        DevicePrivacyApiManager.getInstance().handleDealResult(this, viewModel.getDeviceId(), null);
        LinkedHashMap map3 = new LinkedHashMap();
        map3.put("eventTag", "020000114");
        map3.put("eventDesc", "connApOrCoapResult");
        map3.put("operName", "connApOrCoapResult");
        map3.put("operResult", "success");
        map3.put("devType", devType);
        map3.put("productID", prodId2);
        HAUtil.reportEvent880012100(map3);

        // Waits 2000 ms before starting the home-selection step. The method reference is bound to
        // this activity instance.
        UiUtil.postDelayed(this::startSelectHomeActivity, 2000L);
    }

    public final void startSelectHomeActivity() {
        LogUtil.log("DeviceConnectingCommonTag", "--- startSelectHomeActivity---");

        // The name lookup is asynchronous, and both callbacks navigate. onFail only swaps in an
        // empty name, so a failed lookup still reaches the home-selection screen, with nodeId
        // taken from the view model either way.
        viewModel.queryDeviceName(new DeviceCallback<String>() {
            @Override
            public void onSuccess(String deviceName) {
                jumpToSelectHomeOnUiThread(deviceName, viewModel.getNodeId());
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                jumpToSelectHomeOnUiThread("", viewModel.getNodeId());
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call in begin and end instrumentation markers.
        // Apart from that, behaviour is the base class's.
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
        // Gives the base class the concrete view model under its abstract type. It stays null
        // until initData.
        return viewModel;
    }

    @Override
    public void showDeviceIconAfterLoad(DeviceConnectingConstant.ConnectingState state, ImageView view) {
        // Connecting shows one image, while success and failure share a second one. Any other
        // state leaves the view's current image in place.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECTING) {
            view.setImageDrawable(AppCompatResources.getDrawable(this, R.mipmap.connet_tv02));
        } else if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_SUCCESS) {
            view.setImageDrawable(AppCompatResources.getDrawable(this, R.mipmap.connet_tv03));
        } else if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL) {
            view.setImageDrawable(AppCompatResources.getDrawable(this, R.mipmap.connet_tv03));
        }
    }

    public final void jumpToSelectHomeOnUiThread(String deviceName, String nodeId) {
        // Posts the jump to the UI thread, because it starts an activity and finishes this one.
        // Note the argument order flips to (nodeId, deviceName).
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jump2AddDeviceSelectHome(nodeId, deviceName);
            }
        });
    }

    public final void jump2AddDeviceSelectHome(String nodeId, String deviceName) {
        // Records the add-device success and removes the stored connecting port for deviceHashId
        // before building the next intent.
        ScoreGuideUtil.onAddDeviceSuccess();
        DeviceManager.getInstance().removeConnectingRouterPortByDevId(deviceHashId);
        // Only the masked form of the node id goes into the log.
        LogUtil.logFormat("DeviceConnectingCommonTag", true, "jump2AddDeviceSelectHomeActivity,  nodeId is {}",
                SecurityUtil.maskEdges(nodeId));
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddDeviceSelectHomeActivity.class);
        intent.putExtra("deviceType", devType);
        intent.putExtra("prodId", prodId2);
        // If the given nodeId is null or empty, the activity's own nodeId field is used instead.
        // For example, a view model returning "" makes this.nodeId the extra.
        intent.putExtra("nodeId", StringUtil.isNullOrEmpty(nodeId) ? this.nodeId : nodeId);
        intent.putExtra("deviceNAME", deviceName);
        // The deviceID extra is added only when the view model's id is non-empty. Otherwise the
        // extra is left out and a log line is written.
        if (!TextUtils.isEmpty(viewModel.getDeviceId())) {
            intent.putExtra("deviceID", viewModel.getDeviceId());
        } else {
            LogUtil.log("DeviceConnectingCommonTag", "deviceId is null");
        }
        // Reports the "config_device_suc" stage and overall success before starting the next
        // screen. Then it finishes, so Back does not return here.
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_suc", "0", null);
        DeviceConnectingHAManager.getInstance().reportSuccess();
        IntentHelper.startActivitySafe(getActivity(), intent, "DeviceConnectingCommonTag");
        finish();
    }
}
