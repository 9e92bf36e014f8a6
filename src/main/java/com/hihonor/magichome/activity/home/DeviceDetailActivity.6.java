package com.hihonor.magichome.activity.home;
import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.DynamicProductModelObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.magichome.R;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.JsNotifyUtil;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.RequestPermissionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PickPictureHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.CreateBleConnectionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.ReadCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.VerifyDeviceForConnectHandle;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.devicemanager.data.DeviceDynamicProductManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.H5PluginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.AiAgentFloatingView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.print.HnPrintManager;
import com.hihonor.print.PrinterId;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
@Route(extras = 1,
        path = "/device/h5_device_detail", name = "设备详情页")
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener,
        AIAgentRecyclerViewAdapter.GoToAIAgentListener {

    private static final String TAG = "DeviceDetailTag";

    public static final String[] requiredPermissions = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
    };

    public DeviceProfileManager deviceProfileManager;

    public Device device;
    public boolean isStandardProfileDev;
    public volatile boolean connected;

    public DeviceProfileObserver deviceProfileObserver;
    public DeviceOnlineStatusObserver onlineStatusObserver;
    public DeviceLinkStateObserver linkStateObserver;

    public TripartiteBleDevObserver bleDevObserver;
    public boolean isBleDevice;
    public CreateBleConnectionHandle createBleConnectionHandle;
    public PermissionRequest permissionRequest;

    public final ActivityResultLauncher<Intent> activityResultLauncher;

    public Dialog dialog;
    public ReadCharacteristicHandle readCharacteristicHandle;
    public RequestPermissionHandle requestPermissionHandle;
    public int bluetoothAddress;
    public HonorAppBar appBar;
    public String deviceId;
    public String deviceId2;
    public String deviceMac;
    public String deviceType;
    public String deviceName;
    public String productId;
    public String pluginMsgContent;
    public String extraParam;
    public String h5Url;
    public String udid;
    public AiAgentFloatingView aiAgentFloatingView;
    public HnPrintManager mPrinterManager;
    public PickPictureHandle.IFileChooserListener fileChooserListener;
    public boolean allowNullDevice;
    public String deviceTypeHex;
    public boolean mixedContentAllowed = false;
    public String pageTitle;
    public boolean pageLoaded;
    public String source;
    public String sessionId;
    public boolean agentShown;
    public final Handler handler;
    public HnPrintManager.PrinterStatusCallback printerStatusCallback;
    public HnPrintManager.PrintJobCallback printJobCallback;

    public final Uri[] parseChooserResult(Intent data, int resultCode) {
        Uri[] results = null;
        // Returns null when the picker was cancelled or returned no intent, and also when the
        // intent carries neither clip data nor a data string.
        if (data == null || resultCode != RESULT_OK) {
            return null;
        }

        String dataString = data.getDataString();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                results[i] = item.getUri();
            }
        }

        // A non-null data string replaces any clip-data array built above, so a result that sets
        // both yields only the single data URI.
        if (dataString != null) {
            results = new Uri[]{Uri.parse(dataString)};
        }

        return results;
    }

    /**
     * Only the first denied permission picks the dialog: CAMERA gets the camera explanation, and
     * anything else falls through to the storage explanation.
     */
    public final void handleGalleryPermissionFailed(List<String> permissions) {
        String permissionFailed = null;
        if (ListUtil.isNotEmpty(permissions)) {
            permissionFailed = permissions.get(0);
        }
        LogUtil.info(TAG, "onGalleryPermissionFailed:" + permissionFailed);

        // A null or empty permission list, or an empty first entry, ends the handling after the
        // log line, with no dialog.
        if (StringUtil.isEmpty(permissionFailed)) {
            return;
        }

        if (TextUtils.equals(permissionFailed, Manifest.permission.CAMERA)) {
            DialogUtil.showPermissionSettingDialog(this, () -> callMoveToSettingPermission(this), null,
                    getResources().getString(R.string.permission_camera_setting),
                    getResources().getString(
                            R.string.app_permission_use_instruction_camera_take_photo),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.permission_go_setting));
        } else {
            DialogUtil.showPermissionSettingDialog(this, () -> callMoveToSettingPermissionAgain(this), null,
                    getResources().getString(R.string.permission_storage_setting),
                    getResources().getString(R.string.app_permission_use_instruction_storage),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.permission_go_setting));
        }
    }

    public final void queryDeviceLicenseInfo() {
        LogUtil.info(TAG, "queryDeviceLicenseInfo start");
        // Without a network the license query is skipped entirely, so neither callback runs and no
        // license result or gesture guidance is handled.
        if (!BaseUtils.isNetworkAvailable(this)) {
            LogUtil.error(TAG, "queryDeviceLicenseInfo --- isNetworkAvailable false");
            return;
        }

        // The placeholder id is used only when a missing device is allowed and no device id was
        // passed; otherwise deviceId2 is sent as is, even if empty.
        String udId = allowNullDevice && TextUtils.isEmpty(deviceId2) ?
                "tempDeviceId" : deviceId2;
        DevicePrivacyApiManager.getInstance().updateLicense(this, productId,
                false, udId, false, "", new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.info(TAG, "queryDeviceLicenseInfo dealDetailIotDeviceSign signSuccess");
                        // A resumed page reloads the device right away; otherwise the license
                        // result is handled without a reload.
                        if (getResumed(DeviceDetailActivity.this)) {
                            reloadDevice(DeviceDetailActivity.this);
                        } else {
                            handleLicenseResult(DeviceDetailActivity.this);
                        }

                        // The gesture guidance shows at most once, because the preference is
                        // cleared right after it is displayed.
                        if (getConstraintLayout(DeviceDetailActivity.this) != null
                                && PrefManager.getBooleanPrefDefault(mContext,
                                PrefType.PREF_FIRST_SHOW_GESTURE_GUIDANCE)) {
                            getConstraintLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                            callShowGestureGuidance(DeviceDetailActivity.this);
                            PrefManager.putBooleanPref(mContext,
                                    PrefType.PREF_FIRST_SHOW_GESTURE_GUIDANCE, false);
                        }
                    }

                    @Override
                    public void onError(int resCode, String error) {
                        LogUtil.error(TAG, "queryDeviceLicenseInfo dealDetailIotDeviceSign "
                                + "signFailed msg:" + error + " code:" + resCode);
                        // finish() does not return from this method, so the code below still runs
                        // for code 4001.
                        if (4001 == resCode) {
                            DeviceDetailActivity.this.finish();
                        }

                        // A user cancel skips the license result handling, but the guidance and
                        // no-sign steps below still run.
                        if (!StringUtil.isEqual(error, "cancelClick")) {
                            handleLicenseResult(DeviceDetailActivity.this);
                        }

                        // This error string is handled like a success for the guidance; every
                        // other error hides the layout and goes through the no-sign and agent
                        // handling.
                        if (StringUtil.isEqual(error, "fakeFail queryIotDeviceLicense queryIotDeviceSign no change agree")) {
                            if (getConstraintLayout(DeviceDetailActivity.this) != null
                                    && PrefManager.getBooleanPrefDefault(mContext,
                                    PrefType.PREF_FIRST_SHOW_GESTURE_GUIDANCE)) {
                                getConstraintLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                                callShowGestureGuidance(DeviceDetailActivity.this);
                                PrefManager.putBooleanPref(mContext,
                                        PrefType.PREF_FIRST_SHOW_GESTURE_GUIDANCE, false);
                            }
                        } else {
                            if (getConstraintLayout(DeviceDetailActivity.this) != null) {
                                getConstraintLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                            }
                            handleNoSign(DeviceDetailActivity.this);
                            handleAgentInfo(DeviceDetailActivity.this, getSelectedAgentInfo(DeviceDetailActivity.this));
                        }
                    }
                });
    }

    public final void parseMixedContentConfig() {
        String mixContentPrdListStr = ConfigInfoApiManager.getInstance()
                .getConfigContentApi()
                .getConfigValue("mixedContentAlwaysAllow");
        LogUtil.debug(TAG, true, "parseMixContentPrdConfig, mixContentPrdListStr is {}",
                mixContentPrdListStr);

        if (TextUtils.isEmpty(mixContentPrdListStr)) {
            return;
        }

        // Entries are matched exactly with no trimming, so "P1,P2" enables product "P2" but "P1,
        // P2" does not. The flag is only ever set to true here and never cleared.
        String[] prdIds = mixContentPrdListStr.split(",");
        for (String prdIdTemp : prdIds) {
            if (TextUtils.equals(prdIdTemp, productId)) {
                mixedContentAllowed = true;
                break;
            }
        }
    }

    public final void reCheckParams() {

        LogUtil.info(TAG, "initView_reCheckParams...");

        // The print and profile managers are assigned before the headset early return, so later
        // observer registration can rely on deviceProfileManager.
        mPrinterManager = HnPrintManager.getInstance(mContext);
        deviceProfileManager = DeviceProfileManager.getInstance(this);
        // BLE detection and the Bluetooth address use the productId known at this point, before
        // any cache lookup below can replace it.
        isBleDevice = ConnectingDeviceActivityManager.isBleDevice(productId);
        LogUtil.info(TAG, "reCheckParams  isBleDevice:" + isBleDevice);

        bluetoothAddress = BluetoothUtil.getBluetoothAddress(productId);
        // For device type "082" without a valid Bluetooth address, the MAC falls back to the node
        // id and the rest is skipped, including the mixed-content config.
        if (StringUtil.isEqual("082", deviceType)
                && !BluetoothUtil.isBluetoothAddressValid(bluetoothAddress)) {
            if (TextUtils.isEmpty(deviceMac)) {
                deviceMac = deviceId;
            }
            LogUtil.info(TAG, "initView_reCheckParams is headset,return");
            return;
        }

        recheckDeviceParams();

        // When no Device object was resolved, cached info for the node id overwrites productId,
        // MAC, name and udid.
        if (device == null) {
            com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo =
                    HomeRepository.getInstance(mContext).getDeviceInfoByNodeId(deviceId);
            LogUtil.info(TAG, "initView_reCheckParams "
                    + "device get by cache. " + (deviceInfo != null));

            if (deviceInfo != null) {
                productId = deviceInfo.getProdId();
                deviceMac = deviceInfo.getDevMac();
                deviceName = deviceInfo.getDevName();
                udid = deviceInfo.getUdid();
            }
        }

        // Runs after the cache fallback so the product list is matched against the final
        // productId.
        parseMixedContentConfig();

        LogUtil.info(TAG, "initView_reCheckParams "
                + "mPrdId= " + productId
                + " && mDeviceMac= " + SecurityUtil.maskMac(deviceMac)
                + " && isBleDevice:" + isBleDevice);
    }

    public final void checkIntentParams() {
        BaseBundle bundle = IntentHelper.getBundleExtra(getIntent(), "startParam");
        if (bundle == null) {
            LogUtil.info(TAG, "initView_checkIntentParams startParam bundle is null");
            return;
        }

        // Each bundle value fills a field only when it is still empty, so values that are already
        // set take precedence over the startParam bundle.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = bundle.getString("nodeId");
        }
        if (TextUtils.isEmpty(productId)) {
            productId = bundle.getString("prdId");
        }
        if (TextUtils.isEmpty(deviceId2)) {
            deviceId2 = bundle.getString("devId");
        }
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = bundle.getString("deviceMac");
        }

        if (TextUtils.isEmpty(deviceType)) {
            deviceType = bundle.getString("devType");
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = bundle.getString("deviceName");
        }

        // The plugin message is read only when no device name came from either the existing field
        // or the bundle.
        if (TextUtils.isEmpty(deviceName)) {
            pluginMsgContent = bundle.getString("plugin_msg_content");
            LogUtil.verbose(TAG, pluginMsgContent);
        }

        LogUtil.info(TAG, "initView_checkIntentParams "
                + "mNodeId = " + SecurityUtil.maskString(deviceId)
                + " && mPrdId= " + productId
                + " && mDeviceMac= " + SecurityUtil.maskMac(deviceMac)
                + " && mDeviceType= " + deviceType
                + " && mDeviceId:" + SecurityUtil.maskString(deviceId2));
    }

    public final void registerDeviceObserver() {
        LogUtil.printFormat(TAG, true, "registerDeviceObserver, isStandardProfileDev is {}",
                String.valueOf(isStandardProfileDev));
        // Non-standard-profile devices get only the BLE observer; standard ones get online-status,
        // profile and dynamic-model observers instead.
        if (!isStandardProfileDev) {
            deviceProfileManager.registerBleObserver(device, bleDevObserver);
        } else {
            deviceProfileManager.registerDeviceOnlineStatusObserver(device, onlineStatusObserver,
                    OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL);
            deviceProfileManager.registerProfileObserver(device, deviceProfileObserver);
            registerDynamicProductObserver();
        }
    }

    public final void registerDynamicProductObserver() {
        try {
            ProductModelInfo productModelInfo =
                    deviceProfileManager.getProductModelInfo(productId, TAG);
            // Products without model info, or whose model is not adjustable, get no dynamic-model
            // observer.
            if (productModelInfo == null) {
                return;
            }

            boolean isAdjustable = productModelInfo.isAdjustable();
            if (isAdjustable) {
                DeviceDynamicProductManager.getInstance().
                        registerDynamicProductModelObserver(deviceId, new DynamicProductModelObserver() {
                    @Override
                    public void onDeviceDynamicModelUpdated(String s, String nodeId) {
                        // Updates for other nodes are ignored; only the current device id triggers
                        // the web page notification.
                        if (TextUtils.equals(nodeId, getDeviceId(DeviceDetailActivity.this))) {
                            String pageTag = "";
                            JsNotifyUtil.notifyEvent(getWebView(DeviceDetailActivity.this),
                                    JsEventNotifyType.EVENT_DYNAMIC_PRODUCT_CHANGE, pageTag,
                                    getDeviceName(DeviceDetailActivity.this));
                        }
                    }
                });
            }
        } catch (DeviceException e) {
            LogUtil.error(TAG, "deviceLog_detail getProductInfo ", e.getMessage());
        }

    }

    public final void releaseFloatingView() {
        if (aiAgentFloatingView != null) {
            // Drag state is reset before the reference is dropped so the view does not keep an
            // active drag.
            aiAgentFloatingView.resetDrag();
            aiAgentFloatingView = null;
        }
    }

    public final void openH5PluginPage(String pageSource) {
        // Session id is the current millis plus "_" and four random characters, and it is shared
        // with H5PluginManager until the success report clears it.
        sessionId = System.currentTimeMillis() + "_" + SecurityUtil.randomString(4);

        // The start time is stored so reportH5Device can compute the load duration.
        PrefManager.putLongPref(mContext, PrefType.PREF_OPEN_H5_PAGE_DURATION,
                System.currentTimeMillis());

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The prdId parameter here carries the pageSource argument, not the productId field.
        params.put("prdId", pageSource);
        params.put("sessionId", sessionId);
        params.put("source", PluginPageExposeUtil.pageSource);

        HAOpsUtil.reportEventWithDesc("900000289", "030000627", "h5_click_plugin_page", params);
        HACountManager.getInstance().report("START");

        H5PluginManager.getInstance().setSessionId(sessionId);
    }

    public final void reportH5Device() {
        LogUtil.info(TAG, "reportH5Device");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("prdId", productId);
        params.put("sessionId", sessionId);
        params.put("source", PluginPageExposeUtil.pageSource);

        long openH5PageTime = PrefManager.getLongPref(mContext,
                PrefType.PREF_OPEN_H5_PAGE_DURATION);
        // Duration is sent only when a start time exists, for example opened at 1000 and reported
        // at 3500 gives "2500". Resetting it to 0 keeps a later report from reusing the same
        // start.
        if (openH5PageTime > 0) {
            params.put("duration", String.valueOf(System.currentTimeMillis() - openH5PageTime));
            PrefManager.putLongPref(mContext, PrefType.PREF_OPEN_H5_PAGE_DURATION, 0L);
        }

        HAOpsUtil.reportEventWithDesc("900000289", "030000628", "h5_open_plugin_page_succ", params);
        HACountManager.getInstance().report("SUCCESS");

        // Clearing the session id ends the plugin session that openH5PluginPage began.
        H5PluginManager.getInstance().setSessionId(null);

    }

    public final void initData2() {
        // A null device is reported once as "-101" and nothing else is set up; the activity itself
        // is not finished here.
        if (device == null) {
            LogUtil.info(TAG, "initData get device is null ,finish Activity");
            reportH5DeviceFail("-101", "initData get device is null");
            return;
        }

        // The profile check runs on an IO thread and its result is delivered on the main thread,
        // where all the view and web view work below happens.
        Observable.create(em -> emitStandardProfileDev(em))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isProfileDev) {
                        LogUtil.debug(TAG, "initData --- isStandardProfileDev : "
                                + isProfileDev + "mDevice:" + (getDevice(DeviceDetailActivity.this) == null));

                        // Devices of type hex "13I" use the print manager path instead of device
                        // observers.
                        if ("13I".equals(getDeviceTypeHex(DeviceDetailActivity.this))) {
                            // Both printer callbacks are registered before requestPrinterStatus so
                            // the status response has a receiver.
                            getPrintManager(DeviceDetailActivity.this)
                                    .registerPrintJobCallback(printJobCallback);
                            getPrintManager(DeviceDetailActivity.this)
                                    .registerPrinterStatusCallback(printerStatusCallback);
                            getWebView(DeviceDetailActivity.this).
                                    b("verifyDeviceForConnect",
                                            new VerifyDeviceForConnectHandle(
                                                    getDeviceId(DeviceDetailActivity.this),
                                                    getDeviceName(DeviceDetailActivity.this),
                                                    getPrintManager(DeviceDetailActivity
                                                            .this),
                                                    printerStatusCallback));

                            PrinterId printerId = new PrinterId(
                                    getDeviceId(DeviceDetailActivity.this));
                            getPrintManager(DeviceDetailActivity.this)
                                    .requestPrinterStatus(printerId);
                        } else {
                            callRegisterDeviceObserver(DeviceDetailActivity.this);
                            getDeviceProfileManager(DeviceDetailActivity.this).
                                    registerDeviceLinkStateObserver(
                                            getDevice(DeviceDetailActivity.this), linkStateObserver);
                        }

                        callInitAiAgent(DeviceDetailActivity.this);
                        //设置标题和h5的加载
                        if (!BaseUtils.isNetworkAvailable(DeviceDetailActivity.this)) {
                            ToastUtil.showToast(DeviceDetailActivity.this, R.string.msg_no_network_connection);
                            getDeviceProfileManager(DeviceDetailActivity.this)
                                    .getDeviceNameAsync(getDevice(DeviceDetailActivity.this),
                                            new DeviceCallbackBackToUIThread<>(new InnerClassUtil.InnerDeviceCallback<String>() {
                                                @Override
                                                public void onSuccess(String deviceNameDLS) {
                                                    LogUtil.info(TAG, "initData --- getDeviceName onSuccess : ");
                                                    if (getAppBar(DeviceDetailActivity.this) != null
                                                            && !StringUtil.isEmpty(deviceNameDLS)) {
                                                        getAppBar(DeviceDetailActivity.this).setTitle(deviceNameDLS);
                                                    }
                                                }

                                                @Override
                                                public void onFail(String s, String msg) {
                                                    LogUtil.info(TAG, "initData --- getDeviceName onFail: " + msg);

                                                }
                                            }));
                            getRelativeLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                            getContainerLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                            callReportH5DeviceFail(DeviceDetailActivity.this, "-102", "initData Network invalid");
                        } else {
                            handleMessage(DeviceDetailActivity.this, getH5Url(DeviceDetailActivity.this));
                            getRelativeLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                            getContainerLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                        }
                    }

                    // Errors from the profile check are dropped here, so a failure leaves the page
                    // without observers, title or content.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public boolean hasReportedFailure;

    public final void reportH5DeviceFail(String errorCode, String errMsg) {
        LogUtil.info(TAG, "reportH5DeviceFail!");

        // Failures are reported only for pages opened with source "main".
        if (!StringUtil.isEqual("main", source)) {
            return;
        }

        // Only the first failure of this page is reported
        if (hasReportedFailure) {
            return;
        }
        hasReportedFailure = true;

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("prdId", productId);
        params.put("error_code", errorCode);
        params.put("errMsg", errMsg);
        params.put("sessionId", sessionId);
        params.put("source", String.valueOf(PluginPageExposeUtil.pageSource));

        checkErrorCodeThenCallback(params, params1 -> reportH5DeviceFailEvent(params1));
    }
}
