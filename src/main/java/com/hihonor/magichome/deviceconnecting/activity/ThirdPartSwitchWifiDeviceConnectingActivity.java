/*
 * Runs the connecting page reached after switching Wi-Fi for a third-party device. initData reads
 * the product, device, serial and plugin ids from the Intent, shows the device icon and starts the
 * ViewModel's connection. The base page calls back for each state's title, subtitle, gravity and
 * message, with tips fetched per product from the config display-text service and local strings as
 * fallback. On success it reports the result, notifies the plugin through its registered status
 * listener and, two seconds later, starts the plugin, closing this page if that works. On failure
 * it only notifies the plugin; cancel goes home, and retry returns to the configuration guide with
 * the same ids.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.AddDeviceConfigurationGuideActivity;
import com.hihonor.magichome.adddevice.DeviceConfigNetworkHAManager;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.databinding.ActivityThirdDeviceConnectingBinding;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.operator.StartPluginOperator;
import com.hihonor.magichome.deviceconnecting.viewmodel.ThirdPartSwitchWifiConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.pluginmanager.service.PluginRequestManagerImpl;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.concurrent.CountDownLatch;

/**
 * 切换wifi>第三方设备连接页
 *
 */
public class ThirdPartSwitchWifiDeviceConnectingActivity extends AbsDeviceConnectingCommonUIActivity {
    /**
     * Log tag, also passed to safeStartActivity when retrying.
     */
    private static final String TAG = "DeviceConnectingCommonTag";

    /**
     * Null until initData creates it; the delegating methods and the plugin steps assume it is
     * set.
     */
    public ThirdPartSwitchWifiConnectingViewModel viewModel;

    /**
     * Read from the "prdId" extra; used for the icon, the display-text lookups, the retry Intent
     * and the plugin parameters.
     */
    public String productId;

    /**
     * Taken from the DeviceInfo extra and stays null when that extra is missing or of another
     * type; deviceName follows the same rule.
     */
    public String subProductId;

    public String deviceId;

    public String deviceName;

    /**
     * Only passed back to the guide page on retry.
     */
    public String connectDeviceSn;
    // 插件的ID
    public String pluginId;

    @Override
    public void releaseResources() {
        viewModel.release();
    }

    /**
     * Navigates to the home route with FLAG_ACTIVITY_CLEAR_TOP, then finishes this page so it is
     * not left on the stack.
     */
    @Override
    public void onCancelLink() {
        // 返回首页
        ARouter.getInstance().build("/HomePage/main")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation();
        finish();
    }

    /**
     * Sends the same product, serial and plugin ids back to the guide, with
     * from_switch_wifi_config set to true to mark that the guide was reached from this flow.
     */
    @Override
    public void onRetryLink() {
        // 回到配网引导页
        Intent intent = new Intent(this, AddDeviceConfigurationGuideActivity.class);
        intent.putExtra("prdId", productId);
        intent.putExtra("connectDeviceSn", connectDeviceSn);
        intent.putExtra("dev_plugin_id", pluginId);
        intent.putExtra("from_switch_wifi_config", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.safeStartActivity(this, intent, TAG);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConnectingStateChanged(DeviceConnectingConstant.ConnectingState state) {
        // 不做处理
    }

    @Override
    public void showDeviceIcon(DeviceConnectingConstant.ConnectingState state, ImageView deviceIcon) {
        // The icon is loaded only for STATE_CONNECTING and other states leave it unchanged. It
        // goes into the binding's connectNormalView, not into the deviceIcon argument.
        if (state != DeviceConnectingConstant.ConnectingState.STATE_CONNECTING) {
            return;
        }
        ((ActivityThirdDeviceConnectingBinding) binding).connectNormalView.loadDeviceIcon(productId, "Icon_XXL.png", subProductId);
    }

    /**
     * Returns a Gravity value: START for STATE_CONNECT_FAIL and CENTER_HORIZONTAL for every other
     * state.
     */
    @Override
    public int getStateColor(DeviceConnectingConstant.ConnectingState state) {
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL) {
            return Gravity.START;
        }
        return Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public String getStateTitle(DeviceConnectingConstant.ConnectingState state) {
        // A title is given only on failure; every other state gets an empty string.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL) {
            return getString(R.string.adddevice_connected_fail);
        }
        return "";
    }

    @Override
    public String getStateSubTitle(DeviceConnectingConstant.ConnectingState state) {
        // A subtitle is given only while connecting; every other state gets an empty string.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECTING) {
            return getString(R.string.magic_link_connecting);
        }
        return "";
    }

    @Override
    public String getConnectingMessage(DeviceConnectingConstant.ConnectingState state) {
        // For STATE_CONNECTING the tip is the "deviceConnecting" display text for productId; a
        // null or empty result falls back to magic_link_progress_tip.
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECTING) {
            String[] connectingTips = new String[1];
            UiUtil.runAndWait(latch -> requestConnectingTip(connectingTips, latch));
            if (TextUtils.isEmpty(connectingTips[0])) {
                connectingTips[0] = getString(R.string.magic_link_progress_tip);
            }
            return connectingTips[0];
        }
        if (state == DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL) {
            String[] retryTipStrings = new String[1];
            // The failure tip uses the same latch-and-array pattern as requestConnectingTip,
            // written here as an inline Consumer keyed by "deviceConnectFail".
            UiUtil.runAndWait(new Consumer<CountDownLatch>() {
                @Override
                public void accept(CountDownLatch latch) {
                    ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(productId, "deviceConnectFail", (i, s) -> storeConnectFailResult(retryTipStrings, latch, i, s));
                }
            });
            if (TextUtils.isEmpty(retryTipStrings[0])) {
                // The fallback failure tip is formatted with the arguments 1 to 5.
                retryTipStrings[0] = getString(R.string.third_device_connect_fail_tips_3,
                    1, 2, 3, 4, 5);
            }
            return retryTipStrings[0];
        }
        return "";
    }

    private static void storeConnectFailResult(String[] retryTipStrings, CountDownLatch latch, int i, String s) {
        retryTipStrings[0] = s;
        latch.countDown();
    }

    public final void requestConnectingTip(String[] connectingTips, CountDownLatch latch) {
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(productId, "deviceConnecting", (i, s) -> storeConnectingResult(connectingTips, latch, i, s));
    }

    public static void storeConnectingResult(String[] connectingTips, CountDownLatch latch, int i, String s) {
        connectingTips[0] = s;
        latch.countDown();
    }

    @Override
    public void onLinkSuccess() {
        // The base success handling runs first. Privacy handling for deviceId then runs before the
        // success report.
        super.onLinkSuccess();
        DevicePrivacyApiManager.getInstance().handleDealResult(this, deviceId, null);
        // 上报配网成功事件
        DeviceConfigNetworkHAManager.getInstance().reportConfigSuccess();

        // 启动插件
        UiUtil.postDelayed(this::startPluginDownload, 2000L);

        // 告诉插件配的结果
        if (!TextUtils.isEmpty(pluginId)) {
            // postDelayed above returns at once, so the plugin gets event 6079 with the nodeId
            // before the plugin is started; nothing is sent when pluginId is empty.
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", viewModel.getNodeId());
            notifyPlugin(pluginId, 6079, bundle);
        }
    }

    @Override
    public void onLinkFail() {
        // On failure the plugin only gets event 6080 with the nodeId, skipped when pluginId is
        // empty; no plugin start is scheduled.
        super.onLinkFail();
        if (!TextUtils.isEmpty(pluginId)) {
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", viewModel.getNodeId());
            notifyPlugin(pluginId, 6080, bundle);
        }
    }

    @Override
    public void reportExitConnecting() {
        // 不上报退出连接事件
    }

    @Override
    public void initData() {
        super.initData();
        // The extra is used only if it is a DeviceInfo; otherwise subProductId and deviceName stay
        // null.
        Parcelable deviceObj = IntentHelper.getParcelableExtra(getIntent(), "Device");
        if (deviceObj instanceof DeviceInfo) {
            DeviceInfo device = (DeviceInfo) deviceObj;
            subProductId = device.getSubProductId();
            deviceName = device.getDeviceName();
        }
        productId = IntentHelper.getStringExtra(getIntent(), "prdId");
        deviceId = IntentHelper.getStringExtra(getIntent(), "id");
        connectDeviceSn = IntentHelper.getStringExtra(getIntent(), "connectDeviceSn");
        pluginId =  IntentHelper.getStringExtra(getIntent(), "dev_plugin_id");
        LogUtil.infoFormat(TAG, true, "initData, mProdId is {}, mSubDevType is {}", productId, subProductId);
        // Must come after productId and subProductId are read, since showDeviceIcon loads the icon
        // from them; it does not need the ViewModel, which is created next.
        showDeviceIcon(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING, ((ActivityThirdDeviceConnectingBinding) binding).connectNormalView.getDeviceIconView());
        viewModel = new ViewModelProvider(this).get(ThirdPartSwitchWifiConnectingViewModel.class);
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

    /**
     * Runs 2000 ms after a link success. Its parameters mix Intent values with the ViewModel's
     * device type and nodeId. The page finishes only when startPlugin reports true; a false result
     * or onFail, which does nothing, leaves it open.
     */
    public final void startPluginDownload() {
        LogUtil.info(TAG, "startPluginingDownloadActivity  start");
        StartPluginOperator.Params params = new StartPluginOperator.Params();
        params.devId = deviceId;
        params.devName = deviceName;
        params.devType = viewModel.getDeviceType();
        params.nodeId = viewModel.getNodeId();
        params.prodId = productId;
        new StartPluginOperator(params).startPlugin(ThirdPartSwitchWifiDeviceConnectingActivity.this, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                LogUtil.info(TAG, "start plugin: " + value);
                if (value) {
                    // 启动插件后关闭当前页面
                    finish();
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {

            }
        });
    }

    /**
     * Looks up the status listener registered under pluginId; a missing listener is only logged as
     * a warning. Any exception from onEvent is caught and logged, so notifying never throws to
     * onLinkSuccess or onLinkFail.
     */
    public final void notifyPlugin(String pluginId, int event, Bundle bundle) {
        // 获取插件的状态监听
        IDeviceStatusListener listener = (IDeviceStatusListener) PluginRequestManagerImpl.getmStatusListenerMap().get(pluginId);
        if (listener == null) {
            LogUtil.warn(TAG, "PubImpiUtils listener is null");
        } else {
            try {
                listener.onEvent(event, bundle);
            } catch (Exception e) {
                LogUtil.error(TAG, "notify listener failed RemoteException e:", e.getMessage());
            }
        }
    }
}
