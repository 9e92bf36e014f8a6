package com.hihonor.magichome.activity.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetAuthCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.RequestPermissionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.H5SavePictureToLocalHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.CreateBleConnectionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.ReadCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.WriteCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.RevokeAuthorizationHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.RefreshThirdDeviceInfoHandle;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.bluetooth.BluetoothSppUtils;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.H5PluginManager;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadHalfScreenUtils;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.WebviewKeyboardUtils;
import com.hihonor.magichome.widget.AIAgentRefreshLayout;
import com.hihonor.print.HnPrintManager;
import com.hihonor.print.PrinterId;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
@Route(extras = 1, name = "设备详情页", path = "/device/h5_device_detail")
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener,
        AIAgentRecyclerViewAdapter.GoToAIAgentListener {
    public Dialog connectTimeoutDialog;

    public LinkState linkState;

    public PermissionRequest permissionRequest;

    public CreateBleConnectionHandle createBleConnectionHandle;

    public WriteCharacteristicHandle writeCharacteristicHandle;

    public String detailUrl;

    public ReadCharacteristicHandle readCharacteristicHandle;

    public RefreshThirdDeviceInfoHandle refreshThirdDeviceInfoHandle;

    public BridgeWebView webView;

    public RequestPermissionHandle requestPermissionHandle;

    public RelativeLayout mLoadFailLayout;

    public H5SavePictureToLocalHandle savePictureHandle;

    public LinearLayout containerLayout;

    public int bluetoothAddress;

    public BluetoothDeviceManager bluetoothDeviceManager;

    public AIAgentRefreshLayout aiAgentRefreshLayout;

    public DeviceDetailPermissionRequestHelper permissionRequestHelper;

    public String deviceId;

    public DeviceDetailAirMouseBusinessProxy airMouseProxy;

    public String deviceType;

    public String productId;

    public boolean controlStartFailed;

    public String apDeviceAddress;

    public DeviceProfileManager deviceProfileManager;

    /**
     * Current device information
     */
    public Device device;

    public JavaScriptBridge javaScriptBridge;

    public GetAuthCodeHandle authCodeHandle;

    /**
     * camera capture temp file
     */
    public File tempFile;

    public HnPrintManager printManager;

    public ValueCallback<Uri[]> filePathCallback;

    public Dialog loadingDialog;

    public Dialog confirmDialog;

    public boolean isStandardProfileDev;

    public boolean isDeviceReady;

    public boolean agentVisible;

    public long lastEventTime;

    public boolean isFinished;

    public final Handler handler;

    public DeviceProfileObserver deviceProfileObserver;

    public DeviceOnlineStatusObserver onlineStatusObserver;

    public TripartiteBleDevObserver bleDevObserver;

    public DeviceLinkStateObserver linkStateObserver;

    public BroadcastReceiver bluetoothReceiver;

    public final ActivityResultLauncher<Intent> activityResultLauncher;

    public HnPrintManager.PrinterStatusCallback printerStatusCallback;

    public HnPrintManager.PrintJobCallback printJobCallback;

    public class SppConnectedCheckHelper {

        public boolean isSppDeviceConnected() {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(
                    DeviceDetailActivity.getDeviceModel(DeviceDetailActivity.this));
            // The bond state is checked only when Bluetooth permission is held. Without permission
            // the result depends on the SPP connection and agent visibility alone. It is true only
            // when both hold.
            if (BluetoothPermissionUtil.hasBluetoothPermission(DeviceDetailActivity.this.mContext)
                    && bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                LogUtil.info("DeviceDetailTag", "sppDeviceStatus device is not bonded");
                return false;
            }

            boolean isConnected = BluetoothSppUtils.isDeviceConnect(bluetoothDevice);
            boolean result = isConnected && DeviceDetailActivity.isAgentVisible(DeviceDetailActivity.this);
            LogUtil.info("DeviceDetailTag", result ? "sppDeviceStatus device is connected" : "sppDeviceStatus device is not connected");
            return result;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info("DeviceDetailTag", "onRequestPermissionsResult requestCode : " + requestCode);
        if (this.permissionRequestHelper != null) {
            this.permissionRequestHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (this.requestPermissionHandle != null) {
            this.requestPermissionHandle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Both helpers see every result first. The activity then handles its own request codes,
        // and a single denied permission sends the whole request down the failure path.
        List<String> permissionsRejected = SysUtil.getDeniedPermissions(permissions, grantResults);
        // No permission was rejected
        if (ListUtil.isEmpty(permissionsRejected)) {
            switch (requestCode) {
                case 3994:
                    // The returned file is kept in tempFile so the launcher result can find it.
                    // The second argument is true only when deviceType is "13I".
                    this.tempFile = InputUtils.openFileChooser(this.activityResultLauncher, "13I".equals(deviceType));
                    break;
                case 3997:
                    this.tempFile = InputUtils.openFileChooser180p(this.activityResultLauncher);
                    break;
                case 3995:
                    this.tempFile = InputUtils.openCamera(this.activityResultLauncher);
                    break;
                case 3996:
                    // The video recorder returns no file, so tempFile keeps its previous value.
                    InputUtils.openVideoRecorder(this, activityResultLauncher);
                    break;
                case 4004:
                    // Request 4004 belongs to the save-picture handle, which is told about both
                    // the granted and the denied outcome.
                    this.savePictureHandle.onPermissionGranted();
                    break;
                default:
                    LogUtil.info("DeviceDetailTag", "requestCode other value is " + requestCode);
                    break;
            }
        } else {
            // Tell the WebView that file choosing was cancelled
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
            LogUtil.info("DeviceDetailTag", "you have no right to open storage");
            if (requestCode == 4004) {
                this.savePictureHandle.onPermissionDenied("");
            }
            // Only the gallery, 180p chooser and camera requests get the gallery failure handling.
            // A denied 3996 request only cancels the pending chooser callback.
            if (requestCode == 3994
                    || requestCode == 3997
                    || requestCode == 3995) {
                this.handleGalleryPermissionFailed(permissionsRejected);
            }
        }
    }

    @Override
    public void onPermissionAllGranted() {
        LogUtil.info("DeviceDetailTag", "onPermissionAllGranted");
        if (this.permissionRequest == null) {
            LogUtil.info("DeviceDetailTag", "onPermissionAllGranted mRequest is null");
            return;
        }

        // Grants exactly the resources the WebView asked for. Both permission callbacks do nothing
        // when no request is pending.
        this.permissionRequest.grant(this.permissionRequest.getResources());
    }

    @Override
    public void onPermissionFailed(List<String> permissions) {
        LogUtil.info("DeviceDetailTag", "onPermissionFailed" + permissions);
        if (this.permissionRequest == null) {
            LogUtil.info("DeviceDetailTag", "onPermissionFailed mRequest is null");
            return;
        }

        this.permissionRequest.deny();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.info("DeviceDetailTag", "onWindowFocusChanged mDeviceType "
                + SecurityUtil.anonymize(deviceType));
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // If the load-failure layout is showing and the network is back on resume, the page is
        // reloaded from detailUrl.
        if ((mLoadFailLayout != null) && mLoadFailLayout.isShown() && (containerLayout != null)) {
            if (BaseUtils.isNetworkAvailable(this)) {
                mLoadFailLayout.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);
                loadWebViewUrl(detailUrl);
            }
        }
        if (webView != null) {
            webView.onResume();
            // The page is notified after the WebView resumes. onPause mirrors this and notifies
            // before the WebView pauses.
            notifyResume();
        }
        // The BLE and third-party handles are marked foreground here and background in onStop, not
        // onPause. They therefore stay in foreground mode while the page is paused but still
        // visible.
        if (this.createBleConnectionHandle != null) {
            this.createBleConnectionHandle.setInBackground(false);
        }
        if (this.writeCharacteristicHandle != null) {
            this.writeCharacteristicHandle.setInBackground(false);
        }
        if (this.readCharacteristicHandle != null) {
            readCharacteristicHandle.setInBackground(false);
        }
        if (this.refreshThirdDeviceInfoHandle != null) {
            this.refreshThirdDeviceInfoHandle.setInBackground(false);
        }
        PluginPageExposeUtil.onPageResume();

        setupAiAgentHeader();
        airMouseProxy.onResume();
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
        if (this.createBleConnectionHandle != null) {
            this.createBleConnectionHandle.setInBackground(true);
        }
        if (this.readCharacteristicHandle != null) {
            this.readCharacteristicHandle.setInBackground(true);
        }
        if (this.writeCharacteristicHandle != null) {
            this.writeCharacteristicHandle.setInBackground(true);
        }
        if (this.refreshThirdDeviceInfoHandle != null) {
            this.refreshThirdDeviceInfoHandle.setInBackground(true);
        }
        // Page-finish exposure is reported only when the activity is actually finishing, not on an
        // ordinary stop.
        if (this.isFinishing()) {
            PluginPageExposeUtil.onPageFinish();
        }
    }

    public final void initDeviceState() {
        reCheckParams();
        // A null device counts as a standard-profile device. Device initialisation is posted
        // through UiUtil.runOnUiThread, so this method does not itself touch views.
        isStandardProfileDev = device == null || device.isStandardProfileDev();
        UiUtil.runOnUiThread(DeviceDetailActivity.this, () -> DeviceDetailActivity.this.initDevice());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            notifyPause();
            this.webView.onPause();
        }
        airMouseProxy.onPause();
    }

    public void releaseData() {
        LogUtil.info("DeviceDetailTag", "<releaseData> isFinish:" + isDeviceReady);
        if (isDeviceReady) {
            // Already released
            return;
        }
        // isDeviceReady acts as the released flag here. It is set before any teardown step, so a
        // second call returns at once and never destroys the bridge, printer, observers or WebView
        // twice.
        isDeviceReady = true;
        if (this.javaScriptBridge != null) {
            this.javaScriptBridge.destroy();
        }
        closeSppChannel();

        if (this.printManager != null) {
            this.printManager.unregisterPrintJobCallback(printJobCallback);
            this.printManager.unregisterPrinterStatusCallback(printerStatusCallback);
            // The start-control failure is reported once at release, and only when a print manager
            // exists.
            if (controlStartFailed) {
                reportDeviceEvent("030000208", "start_control_fail", "page finish", true);
            }
            // The printer to disconnect is identified by deviceId.
            PrinterId printerId = new PrinterId(deviceId);
            this.printManager.disconnectPrinter(printerId);
            this.printManager.release();
        }
        // Which observers are removed depends on isStandardProfileDev: the BLE observer for
        // non-standard devices, the online-status and profile observers otherwise. The link-state
        // observer is removed in both cases. Nothing is removed when the device or profile manager
        // is null.
        if ((deviceProfileManager != null) && (device != null)) {
            if (!isStandardProfileDev) {
                LogUtil.info("DeviceDetailTag", "<onDestroy> unregisterBleObserver");
                deviceProfileManager.unregisterBleObserver(device, bleDevObserver);
            } else {
                LogUtil.info("DeviceDetailTag", "<onDestroy> unregisterDeviceOnlineStatusObserver,"
                        + "DeviceProfileObserver");
                deviceProfileManager.unregisterDeviceOnlineStatusObserver(device, onlineStatusObserver);
                deviceProfileManager.unregisterDeviceProfileObserver(device, deviceProfileObserver);
            }

            deviceProfileManager.unregisterDeviceLinkStateObserver(device, linkStateObserver);
        }

        registerNetworkListener();
        clearDynamicProductCache();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        if (this.authCodeHandle != null && this.authCodeHandle.getReceiver() != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(this.authCodeHandle.getReceiver());
        }
        // Each dialog is dismissed and nulled so that a later release finds nothing left to
        // dismiss.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (connectTimeoutDialog != null) {
            connectTimeoutDialog.dismiss();
            connectTimeoutDialog = null;
        }

        // Only for deviceType "14G" with a known AP address: the MAGICLINK_AP connection is
        // dropped and the bound network is released.
        if ("14G".equals(deviceType) && !TextUtils.isEmpty(apDeviceAddress)) {
            ConnectInfo info = new ConnectInfo(ConnectType.MAGICLINK_AP, apDeviceAddress, "", "");
            DeviceManager.getInstance().disconnectDevice(info);
            DeviceManager.getInstance().unbindNetwork();
        }

        if (airMouseProxy != null) {
            airMouseProxy.onDestroy();
        }

        // The JavaScript interface and handlers are removed, and the view is detached from its
        // parent, before destroy(). The field is then nulled so that the null checks in onResume
        // and onPause skip it.
        if (webView != null) {
            webView.removeJavascriptInterface("honorConnect");
            webView.clearHandlers();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.destroy();
            webView = null;
        }

    }

    @Override
    public void setHiTheme() {
        super.setHiTheme();
        if (SysUtil.isPad(this)) {
            PadScreenUtils padScreenUtils = new PadHalfScreenUtils();
            // isFinished stores the result of applyHalfScreen and is later passed to
            // WebviewKeyboardUtils.init in onCreate. On non-pad devices it stays false.
            this.isFinished = padScreenUtils.applyHalfScreen(this);
            padScreenUtils.makeTranslucent(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        if (SysUtil.isPad(this)) {
            setEnterActivityAnimation(this);
        }
        WebviewKeyboardUtils.init(this, isFinished);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Resources are released first and super.onDestroy runs last.
        releaseData();

        if (SysUtil.isPad(this)) {
            setExitActivityAnimation(this);
        }

        if (BluetoothUtil.isBluetoothDevice(bluetoothAddress) && (bluetoothDeviceManager != null)) {
            bluetoothDeviceManager.unregisterReceiver(bluetoothReceiver, this);
        }

        RevokeAuthorizationHandle.setRevoked(false);

        linkState = null;

        // activityNodeIds is reached through the class, so it would keep a reference to this
        // activity after destroy unless the entry is removed.
        H5PluginManager.activityNodeIds.remove(this);
        LogUtil.info("DeviceDetailTag", "onDestroy FusionDesktopBusinessManager.isInit：" + FusionDesktopBusinessManager.dorneRoCalled);
        // The flag is cleared before stopDorneRo is queued on the thread pool, so a later destroy
        // does not queue it again.
        if (FusionDesktopBusinessManager.dorneRoCalled) {
            FusionDesktopBusinessManager.dorneRoCalled = false;
            ThreadPoolManager.getInstance().execute(() -> stopDorneRo());
        }
        releaseFloatingView();
        if (aiAgentRefreshLayout != null) {
            aiAgentRefreshLayout.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Back is always consumed. goBack runs only if airMouseProxy reports true through
        // onBackConfirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            airMouseProxy.checkGestureNavShow(this::onBackConfirmed);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void onBackConfirmed(Boolean canBack) {
        if (canBack) {
            goBack();
        }
    }

    /**
     * Params arrive as a LinkedHashMap, so their insertion order is kept.
     */
    public interface Callback {
        void onCallback(LinkedHashMap<String, String> params);
    }

    public final void showConnectFailDialog() {
        LogUtil.info("DeviceDetailTag", "showConnectFailDialog get ConnectFail description");
        // The dialog is built inside the display-text callback, and its message comes from the
        // "info" key of the returned JSON.
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(productId, "deviceConnectFail", resultStr -> {
            JSONObject json = JSONObject.parseObject(resultStr);
            String info = json.getString("info");
            AlertDialog dialog = SysUtil.isPad(DeviceDetailActivity.this)
                    ? new AlertDialog.Builder(DeviceDetailActivity.this, com.hihonor.magichome.networksdk.R.style.DeviceDetailAlertDialogPad).create()
                    : new AlertDialog.Builder(DeviceDetailActivity.this, com.hihonor.magichome.networksdk.R.style.BaseDialog).create();
            dialog.setMessage(info);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.open_webview_error_dialog_btn_wifi_status), (dialog1, which) -> {
                SysUtil.openWifiSetting(DeviceDetailActivity.this);
                dialog1.dismiss();
            });
            // Reconnect opens the connect-timeout dialog with getDeviceInfo as the listener that
            // confirm will run.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getText(R.string.open_webview_error_dialog_btn_reconnect), (dialog3, which) -> reconnectDevice());
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.common_card_dialog_bg);
            }
            SysUtil.showDialog(DeviceDetailActivity.this, dialog);
            // Cancel and outside-touch are disabled after showing, so only the two buttons close
            // the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        });
    }

    public final void reconnectDevice() {
        showConnectTimeoutDialog(DeviceDetailActivity.this, this::getDeviceInfo);
    }

    /**
     * Clearing connectTimeoutDialog keeps releaseData from dismissing a dialog that is already
     * closed.
     */
    public final void onConnectTimeoutCancel(DialogInterface dialog, int which) {
        LogUtil.info("DeviceDetailTag", "ConnectTimeoutDialog cancel clicked");
        dialog.dismiss();
        connectTimeoutDialog = null;
    }

    public final void onConnectTimeoutReconnect(ConfirmListener listener, DialogInterface dialog, int which) {
        LogUtil.info("DeviceDetailTag", "ConnectTimeoutDialog reconnect clicked");
        dialog.dismiss();
        connectTimeoutDialog = null;
        // The listener may be null, in which case reconnect only closes the dialog.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public final void onConnectFailCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        loadingDialog = null;
    }
}
