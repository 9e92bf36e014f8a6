/*
 * Drives the connecting screen for a Bluetooth device. initData creates a
 * HonorBRDeviceConnectingViewModel, registers this activity as its observer and starts connecting
 * at once. On onLinkSuccess the activity records the device source, reports an add-device
 * analytics event chosen by a stored preference, and broadcasts a success event. Two seconds later
 * it registers the device, runs the privacy handling for its address, and then opens the device
 * plugin on the UI thread and finishes. onLinkFail reports a failure event, and the state getters
 * supply the title, subtitle, tip text and icon for the shared connecting UI.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.BRConnectSuccessEvent;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant.ConnectingState;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsHonorDeviceConnectingCommonUIActivity;
import com.hihonor.magichome.deviceconnecting.viewmodel.HonorBRDeviceConnectingViewModel;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.BleRestManager;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.LinkedHashMap;

public class HonorBRDeviceConnectingActivity extends AbsHonorDeviceConnectingCommonUIActivity {
    /**
     * Created in initData. Every method that reads the MAC or the connected device depends on it
     * already being set.
     */
    public HonorBRDeviceConnectingViewModel viewModel;

    public final String getModelId() {
        // Read from the launching intent on every call rather than cached. connectBleDevice
        // therefore reads it twice and logs it each time.
        String modelId = IntentHelper.getStringSafe(getIntent(), "modelId");
        LogUtil.logInfo("DeviceConnectingCommonTag", "getDeviceModelId modelId = " + modelId);
        return modelId;
    }

    private String getDeviceName() {
        return IntentHelper.getStringSafe(getIntent(), "deviceName");
    }

    /**
     * No per-state work here, because connecting is started directly in initData rather than on
     * STATE_START_CONNECT.
     */
    @Override
    public void onConnectingStateChanged(ConnectingState connectingState) {

    }

    @Override
    public void onLinkSuccess() {
        // Base handling runs first. If the view model has no connected device, the method stops
        // after it and skips the source record, all reporting, the success event and the delayed
        // plugin launch.
        super.onLinkSuccess();
        BluetoothDevice connectedDevice = viewModel.getConnectedDevice();
        if (connectedDevice == null) {
            LogUtil.logInfo("DeviceConnectingCommonTag", "connectedDevice is null");
            return;
        }
        LogUtil.logInfo("DeviceConnectingCommonTag",
            "Connect device, connectSuccess mDevice = " + SysUtil.convertMac(connectedDevice.toString()));
        // Stores the inherited source value for this device, keyed by the MAC from the view model.
        BleRestManager.getInstance().putDeviceSource(viewModel.getDeviceMac(), source);
        // The stored add-device type chooses the report. SCAN also needs the Bluetooth connect
        // permission because it reads the device name, which requires that permission on newer
        // Android versions. MANUAL reports without a name. Any other value, including null,
        // reports neither.
        String addDevType = PrefManager.getStringPref(HonorBRDeviceConnectingActivity.this,
            PrefType.PREF_HA_ADD_DEV_TYPE);
        if (TextUtils.equals(addDevType, "SCAN")) {
            if (BluetoothPermissionUtil.hasConnectPermission(HonorApplication.getAppContext())) {
                LogUtil.logInfo("DeviceConnectingCommonTag", "has BLUETOOTH_CONNECT permission");
                reportScanAddDevice(connectedDevice.getName());
            }
        } else if (TextUtils.equals(addDevType, "MANUAL")) {
            reportManualAddDevice();
        }
        ScoreGuideUtil.onAddDeviceSuccess();
        SimpleEventBus.notifyObservers(new BRConnectSuccessEvent());

        // This connection-success event is reported whatever the add-device type, and even when
        // the scan report was skipped for lack of permission.
        LinkedHashMap<String, String> table = new LinkedHashMap<>();
        table.put("eventTag", "020000101");
        table.put("eventDesc", "connBluDevice");
        table.put("operName", "connBluDevice");
        table.put("operResult", "success");
        table.put("devType", "1001");
        table.put("mac", viewModel.getDeviceMac());
        HAUtil.reportEvent880012100(table);

        // connectBleDevice runs 2000 ms later with the captured connectedDevice rather than a
        // fresh read from the view model.
        UiUtil.postDelayed(() -> {
            connectBleDevice(connectedDevice);
        }, 2000L);
    }

    public final void connectBleDevice(BluetoothDevice connectedDevice) {
        // The device manager entry for this address is written before the privacy step, so it
        // exists whether that step succeeds or fails.
        BleDeviceManager.getInstance(HonorApplication.getAppContext()).updateBleDevMap(connectedDevice.getAddress(),
            getDeviceName(), getModelId(), subModelId);
        LogUtil.logInfo("DeviceConnectingCommonTag", "Connect device, startEarBudsDetailActivity ");
        final String address = connectedDevice.getAddress();
        final String modelId = getModelId();
        final String deviceName = getDeviceName();
        LogUtil.logInfo("DeviceConnectingCommonTag",
            "Connect device, startEarBudsDetailActivity address : " + SysUtil.convertMac(address)
                + " modelId : " + modelId + " name : " + deviceName);
        LogUtil.logInfo("DeviceConnectingCommonTag", "Connect device, connectSuccess, finish this page");
        // Both callbacks forward the same values, so the plugin launch happens whether the privacy
        // handling succeeds or fails, and only the log line differs. address, modelId and
        // deviceName are final locals so the anonymous callback can capture them.
        DevicePrivacyApiManager.getInstance().handleDealResult(getActivity(), address, new DealCompletedCallback() {
                @Override
                public void onCompleted() {
                    LogUtil.logInfo("DeviceConnectingCommonTag", "Connect device, reSaveSign success");
                    forwardDeviceInfo(HonorBRDeviceConnectingActivity.this, address, modelId, deviceName);
                }

                @Override
                public void onError(int i, String s) {
                    LogUtil.logInfo("DeviceConnectingCommonTag", "Connect device, reSaveSign failed");
                    forwardDeviceInfo(HonorBRDeviceConnectingActivity.this, address, modelId, deviceName);
                }
            });
    }

    /**
     * Builds the scan-add report from preferences saved earlier plus the live MAC. Null or empty
     * values become empty strings, so every key is always present in the table.
     */
    public final void reportScanAddDevice(String deviceName) {
        String devType = PrefManager.getStringPref(this, PrefType.PRET_HA_DEV_TYPE);
        String prdId = PrefManager.getStringPref(this, PrefType.PRET_HA_PRD_ID);
        LinkedHashMap<String, String> table = new LinkedHashMap<>();
        table.put("eventTag", "020000132");
        table.put("eventDesc", "scanAddDev");
        table.put("operName", "scanAddDev");
        table.put("operResult", "success");
        table.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        table.put("devName", StringUtil.isNullOrEmpty(deviceName) ? "" : deviceName);
        table.put("devType", StringUtil.isNullOrEmpty(devType) ? "" : devType);
        table.put("devId", "");
        table.put("prd_id", StringUtil.isNullOrEmpty(prdId) ? "" : prdId);
        table.put("mac", StringUtil.isNullOrEmpty(viewModel.getDeviceMac()) ? "" : viewModel.getDeviceMac());
        table.put("devIsShared", "false");
        HAUtil.reportEvent880012100(table);
        // After reporting, the four add-device preferences are cleared. A later onLinkSuccess then
        // reads a null type and reports neither add event unless a new type has been stored.
        PrefManager.putSecureStringPref(mContext, PrefType.PREF_HA_ADD_DEV_TYPE, null);
        PrefManager.putSecureStringPref(this, PrefType.PRET_HA_DEV_TYPE, null);
        PrefManager.putSecureStringPref(this, PrefType.PRET_HA_DEV_MAC, null);
        PrefManager.putSecureStringPref(this, PrefType.PRET_HA_PRD_ID, null);
    }

    /**
     * Same table and preference clearing as reportScanAddDevice, but with a different event tag
     * and operation name and an always-empty device name, since no name is passed in.
     */
    private void reportManualAddDevice() {
        String devType = PrefManager.getStringPref(this, PrefType.PRET_HA_DEV_TYPE);
        String prdId = PrefManager.getStringPref(this, PrefType.PRET_HA_PRD_ID);
        LinkedHashMap<String, String> table = new LinkedHashMap<>();
        table.put("eventTag", "020000135");
        table.put("operName", "manualAddDev");
        table.put("eventDesc", "manualAddDev");
        table.put("operResult", "success");
        table.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        table.put("devName", "");
        table.put("devType", StringUtil.isNullOrEmpty(devType) ? "" : devType);
        table.put("devId", "");
        table.put("prd_id", StringUtil.isNullOrEmpty(prdId) ? "" : prdId);
        table.put("mac", StringUtil.isNullOrEmpty(viewModel.getDeviceMac()) ? "" : viewModel.getDeviceMac());
        table.put("devIsShared", "false");
        HAUtil.reportEvent880012100(table);
        PrefManager.putSecureStringPref(mContext, PrefType.PREF_HA_ADD_DEV_TYPE, null);
        PrefManager.putSecureStringPref(this, PrefType.PRET_HA_DEV_TYPE, null);
        PrefManager.putSecureStringPref(this, PrefType.PRET_HA_DEV_MAC, null);
        PrefManager.putSecureStringPref(this, PrefType.PRET_HA_PRD_ID, null);
    }

    /**
     * Static bridge called from the privacy callbacks. It only hands the values to postDeviceToUi
     * on the given activity.
     */
    public static void forwardDeviceInfo(HonorBRDeviceConnectingActivity activity, String address,
        String modelId, String deviceName) {
        activity.postDeviceToUi(address, modelId, deviceName);
    }

    public final void postDeviceToUi(String address, String modelId, String deviceName) {
        // runOnUiThread runs the launch at once when already on the main thread and otherwise
        // posts it there, so callbacks from any thread work. Note the argument order changes to
        // address, deviceName, modelId.
        runOnUiThread(() -> startPluginForDevice(address, deviceName, modelId));
    }

    public final void startPluginForDevice(String address, String deviceName, String modelId) {
        // Fall back to the device address when no node id is known
        String realNodeId = StringUtil.isNullOrEmpty(nodeId) ? address : nodeId;
        // The lookup result, possibly null, goes to the expose util before the null fallback
        // below, so that call sees the raw lookup rather than the filled-in object.
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mContext, realNodeId, false, false);
        PluginPageExposeUtil.setSourceAndDevice(0, deviceInfo);
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        // Whether found or newly created, the object is overwritten with this connection's
        // address, id, name, model and sub-model, so the plugin receives these values rather than
        // stored ones.
        deviceInfo.setDevId(address);
        deviceInfo.setNodeId(realNodeId);
        deviceInfo.setDevName(deviceName);
        deviceInfo.setModelId(modelId);
        deviceInfo.setSubModelId(subModelId);
        // Copied into a final local because deviceInfo is reassigned above and the lambda below
        // can only capture effectively final variables.
        DeviceInfo finalDeviceInfo = deviceInfo;
        // The plugin parameters use the same id chosen above, so the id in the parameters and the
        // one set on deviceInfo always match.
        StartPluginParam startParam = StartPluginParam.newBuilder()
            .setNodeId(realNodeId).setDevType(deviceInfo.getDevType()).build();
        PluginApiManager.getInstance().startPlugin(mContext, deviceInfo, startParam,
            ((isSuccess, msg) -> {
                onPluginStarted(finalDeviceInfo, isSuccess, msg);
            }));
    }

    public final void onPluginStarted(DeviceInfo deviceInfo, boolean isSuccess, String msg) {
        // The widget manager is refreshed only on success, but the activity finishes in both
        // cases.
        if (isSuccess) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
        }
        finish();
    }

    @Override
    public void releaseResources() {
        viewModel.release();
    }

    @Override
    public void onRetryLink() {
        // A retry closes this page instead of reconnecting from here.
        finish();
    }

    @Override
    public int getStateColor(ConnectingState connectingState) {
        return Gravity.START;
    }

    @Override
    public String getStateTitle(ConnectingState connectingState) {
        // Only the failure state gets a title. Every other state yields an empty string.
        if (connectingState == ConnectingState.STATE_CONNECT_FAIL) {
            return getString(R.string.adddevice_connected_fail);
        }
        return "";
    }

    @Override
    public String getStateSubTitle(ConnectingState connectingState) {
        // Only the connecting state gets a subtitle. Every other state yields an empty string.
        if (connectingState == ConnectingState.STATE_CONNECTING) {
            return getString(R.string.magic_link_connecting);
        }
        return "";
    }

    @Override
    public String getConnectingMessage(ConnectingState connectingState) {
        // While connecting, the tip is one combined resource when DeviceUtil.isExistProdId(prodId)
        // is true, and otherwise the four separate lines from buildConnectTipText. Failure uses a
        // three-argument resource. Success and other states fall through to an empty string.
        switch (connectingState) {
            case STATE_CONNECTING:
                if (DeviceUtil.isExistProdId(prodId)) {
                    LogUtil.logInfo("DeviceConnectingCommonTag", "exist prodId");
                    // The numbers 1 to 4 are passed as format arguments to the single combined
                    // resource.
                    return getString(R.string.adddevice_connect_tip_box, 1, 2, 3, 4);
                } else {
                    LogUtil.logInfo("DeviceConnectingCommonTag", "not exist prodId");
                    return buildConnectTipText();
                }
            case STATE_CONNECT_SUCCESS:
                break;
            case STATE_CONNECT_FAIL:
                return getString(R.string.adddevice_connect_fail_tip_box, 1, 2, 3);
            default:
                break;
        }
        return "";
    }

    public final String buildConnectTipText() {
        // Each line resource gets its own number as a format argument, for example 1 for the first
        // line. The title and four lines are joined by newlines, giving five lines with no
        // trailing newline.
        final String line1 = getString(R.string.adddevice_connect_tip_line1, 1);
        final String line2 = getString(R.string.adddevice_connect_tip_line2, 2);
        final String line3 = getString(R.string.adddevice_connect_tip_line3, 3);
        final String line4 = getString(R.string.adddevice_connect_tip_line4, 4);
        return getString(R.string.adddevice_connect_tip_title)
                + "\n"
                + line1
                + "\n"
                + line2
                + "\n"
                + line3
                + "\n"
                + line4;
    }

    @Override
    public void showDeviceIconAfterLoad(ConnectingState connectingState, ImageView deviceImage) {
        // The icon loads only in the connecting state. Other states return without touching the
        // ImageView, which keeps whatever it showed before.
        if (connectingState != ConnectingState.STATE_CONNECTING) {
            return;
        }
        DeviceUtil.loadIcon(mContext, deviceImage, prodId, "/icon",
                "Icon_XXL.png", subDevType, devType, nodeId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initData() {
        super.initData();
        // Connecting starts right after the observer is registered, so this activity receives
        // callbacks from the very first state.
        viewModel = new ViewModelProvider(this).get(HonorBRDeviceConnectingViewModel.class);
        viewModel.observeActivity(this);
        viewModel.startConnect();
    }

    @Override
    public AbsBaseDeviceConnectingViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void onLinkFail() {
        // Reports the same event fields as on success but with a failure result. Unlike the
        // add-device reports, the MAC goes in as returned, with no empty-string replacement.
        super.onLinkFail();
        LinkedHashMap<String, String> table = new LinkedHashMap<>();
        table.put("eventTag", "020000101");
        table.put("eventDesc", "connBluDevice");
        table.put("operName", "connBluDevice");
        table.put("operResult", "failure");
        table.put("devType", "1001");
        table.put("mac", viewModel.getDeviceMac());
        HAUtil.reportEvent880012100(table);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks bracket the superclass call so the instrumentation measures
        // onCreate, including the base class's setup.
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
}
