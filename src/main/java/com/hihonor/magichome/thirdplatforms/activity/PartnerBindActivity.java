/*
 * Runs the consent screen where the user agrees to bind a partner cloud account, then routes
 * onward according to the page source it was opened from. The injected route fields arrive first;
 * initView enables the bind button only while the consent checkbox is ticked, and the button calls
 * bindThirdCloud2 with the partner id and auth code. The bind response is posted to the main
 * thread, and pageSource then picks the follow-up. For source "6" the view model fetches a partner
 * token, and its LiveData drives onTokenInfoChanged, then finishWithToken, then an optional
 * plugin-version and licence check, and finally SelectWifiActivity. The other sources refresh
 * partner devices or open the connected-device list and finish. The loadingDialog field is shared
 * across these steps and is dismissed on most of the exits.
 */
package com.hihonor.magichome.thirdplatforms.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.SelectWifiActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.threeManage.ConnectedDevicesListActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.databinding.ActivityPartnerBindBinding;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.entity.PartnerTokenInfo;
import com.hihonor.magichome.thirdplatforms.viewmodel.PartnerBindViewModel;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.HonorAppBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 授权限权绑定页面
 */
@NBSInstrumented
@Route(path = "/thirdplatforms/account_bind", name = "账号授权", extras = 1)
public class PartnerBindActivity extends BaseActivity {
    private static final String TAG = "CloudConTag_" + PartnerBindActivity.class.getSimpleName();

    /**
     * A single static callback shared by every instance, used only when onTokenInfoChanged
     * triggers a device refresh. It only logs and reports the outcome. It expects JSON carrying
     * "errorCode" and "data.taskId", and it treats errorCode "0" as success.
     */
    public static final RequestCallback refreshDevsCallback = new RequestCallback.Stub() {
        @Override
        public void onRequestResult(String resultstr) {
            LogUtil.debug(TAG, "synchronizeDevCallback result:" + resultstr);
            // An empty or null result is reported as a failure with an empty error code, and no
            // parsing is attempted.
            if (TextUtils.isEmpty(resultstr)) {
                String errorMsg = "synchronizeDevCallback result is null";
                HAdmLink.reportDmFailSimple("", "refreshThirdDevs", "", errorMsg);
                LogUtil.info(TAG, errorMsg);
                return;
            }
            try {
                JSONObject obj = new JSONObject(resultstr);
                String errorCode = obj.optString("errorCode");
                JSONObject niceName = obj.optJSONObject("data");
                // If "data" is missing, requireNonNull throws. The catch below then reports the
                // failure as an exception instead of as an error code.
                String taskId = Objects.requireNonNull(niceName).optString("taskId");
                LogUtil.info(TAG, "synchronizeDevCallback errorCode:" + errorCode);
                LogUtil.info(TAG, "synchronizeDevCallback taskId:" + taskId);
                if ("0".equals(errorCode)) {
                    HAdmLink.reportDmApiSuccSimple("", "refreshThirdDevs");
                } else {
                    HAdmLink.reportDmFailSimple("", "refreshThirdDevs", errorCode, resultstr);
                }
            } catch (Exception e) {
                HAdmLink.reportDmFailSimple("", "refreshThirdDevs", "", "refreshThirdDevs Exception:" + e.getMessage());
                LogUtil.error(TAG, "refreshThirdDevs Exception:", e.getMessage());
            }
        }
    };
    @Autowired(name = "partner_id")
    public String partnerId;

    /**
     * The values checked after a successful bind are "2", "3", "4", "5" and "6". Null or any other
     * value takes the default refresh-and-finish branch.
     */
    @Autowired(name = "page_source")
    public String pageSource;

    @Autowired(name = "partner_auth_code")
    public String partnerAuthCode;

    @Autowired(name = "partner_info")
    public PartnerInfo partnerInfo;

    @Autowired(name = "Device")
    public DeviceInfo deviceInfo;

    @Autowired(name = "mac")
    public String mac;

    @Autowired(name = "pluginId")
    public String pluginId;

    /**
     * When true, the plugin lookup and the licence dialog are skipped, and a token goes straight
     * to Wi-Fi selection.
     */
    @Autowired(name = "ignorePluginCheck")
    public boolean ignorePluginCheck;

    @Autowired(name = "nfcInfo")
    public NfcInfoBean nfcInfo;

    /**
     * Bind results are posted through this handler so that dialogs, toasts and activity starts
     * happen on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PartnerBindViewModel viewModel;

    private ActivityPartnerBindBinding binding;

    /**
     * Only one loading dialog is tracked at a time. Each bind attempt replaces it, and the bind
     * failure paths and onTokenInfoChanged dismiss it.
     */
    private Dialog loadingDialog;

    /**
     * The observer is tied to this activity's lifecycle. Tokens requested through
     * fetchPartnerToken are delivered to onTokenInfoChanged.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PartnerBindViewModel.class);
        viewModel.getPartnerToken().observe(this, this::onTokenInfoChanged);
    }

    /**
     * Validates the inputs, shows a loading dialog and sends the bind request, then chooses the
     * next screen from pageSource once the response arrives.
     */
    private void bindThirdCloud2() {
        HAdmLink.reportDmApiCallSimple(partnerId, "bindThirdCloud");
        trackEvent("030001303", "partner_account_click_bind", null);
        LogUtil.info(TAG, "bindThirdCloud...");
        // An earlier dialog that is still showing is closed first, because the field is about to
        // be overwritten and that dialog could no longer be dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtil.createLoadingDialogBottom(this);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // If no dialog could be created, the bind is abandoned with pre-error "3". An empty
        // partner id or auth code below uses pre-error "1" instead.
        if (loadingDialog == null) {
            String errorMsg = "bindThirdCloud::loadingDialog is null";
            HAdmLink.reportDmFailWithPreErr(partnerId, "bindThirdCloud", "", "3", errorMsg);
            LogUtil.warn(TAG, errorMsg);
            return;
        }

        if (StringUtil.isEmpty(partnerId)) {
            String errorMsg = "bindThirdCloud failed partnerId null";
            HAdmLink.reportDmFailWithPreErr(partnerId, "bindThirdCloud", "", "1", errorMsg);
            LogUtil.warn(TAG, errorMsg);
            loadingDialog.dismiss();
            return;
        }
        if (StringUtil.isEmpty(partnerAuthCode)) {
            String errorMsg = "bindThirdCloud failed code null";
            HAdmLink.reportDmFailWithPreErr(partnerId, "bindThirdCloud", "", "1", errorMsg);
            LogUtil.warn(TAG, errorMsg);
            loadingDialog.dismiss();
            return;
        }
        DeviceManager.getInstance().bindThirdCloud(partnerId, partnerAuthCode, new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String resultObject) {
                // The response is handled on the main thread, because the branches below touch
                // views and start activities.
                mainHandler.post(() -> {
                    ResponseEntity entity = GsonUtil.getGson().fromJson(resultObject, ResponseEntity.class);
                    String errorDesc = entity.getErrorDesc();
                    String errorCode = entity.getErrorCode();
                    LogUtil.debug(TAG, "errorDesc---->" + errorDesc + " errorCode " + errorCode);
                    // Success is decided by errorDesc equal to "success", ignoring case, not by
                    // errorCode. The scene notification further down checks errorCode "0"
                    // separately, so the two tests can disagree.
                    boolean bindSuccess = "success".equalsIgnoreCase(errorDesc);
                    if (bindSuccess) {
                        HAdmLink.reportDmApiSuccSimple(partnerId, "bindThirdCloud");
                        Intent intent = new Intent();
                        // The local "refresh_data" broadcast tells receivers in this process that
                        // the partner bindings have changed.
                        intent.setAction("refresh_data");
                        LocalBroadcastManager.getInstance(PartnerBindActivity.this).sendBroadcast(intent);
                        // For source "6" the dialog stays up. onTokenInfoChanged dismisses it once
                        // the token arrives.
                        if ("6".equals(pageSource)) {
                            viewModel.fetchPartnerToken(partnerId);
                        } else if ("3".equals(pageSource)
                                || "5".equals(pageSource)) {
                            Intent intent2 = new Intent();
                            intent2.setClass(PartnerBindActivity.this, ConnectedDevicesListActivity.class);
                            intent2.putExtra("partner_info", partnerInfo);
                            intent2.putExtra("IS_BIND_JUMP", true);
                            IntentHelper.startActivitySafe(PartnerBindActivity.this, intent2, TAG);
                            loadingDialog.dismiss();
                            finish();
                        } else if ("2".equals(pageSource)) {
                            DeviceManager.getInstance()
                                    .refreshThirdDevs(partnerId, WallpaperConfig.getCurrentHomeId(), "v2.0", null);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else if ("4".equals(pageSource) && !TextUtils.isEmpty(pluginId)) {
                            DeviceManager.getInstance()
                                    .refreshThirdDevs(partnerId, WallpaperConfig.getCurrentHomeId(), "v2.0", null);
                            Bundle bundle = new Bundle();
                            bundle.putString("notifyType", "refTokenSuccess");
                            bundle.putString("notifyData", "");
                            PubImpiUtils.notifyDeviceListener(pluginId, 6095, bundle);
                            finish();
                        } else {
                            DeviceManager.getInstance()
                                    .refreshThirdDevs(partnerId, WallpaperConfig.getCurrentHomeId(), "v2.0", null);
                            loadingDialog.dismiss();
                            finish();
                        }
                    } else {
                        HAdmLink.reportDmFailSimple(partnerId, "bindThirdCloud", errorCode, errorDesc);
                        loadingDialog.dismiss();
                        ToastUtil.showToast(PartnerBindActivity.this, R.string.toast_auth_failed);
                    }
                    // The bind outcome is reported for both success and failure, and errMsg
                    // carries the server's errorDesc.
                    LinkedHashMap<String, String> param = new LinkedHashMap<>();
                    param.put("eventTag", "020002107");
                    param.put("eventDesc", "thirdAccountBind");
                    param.put("operName", "thirdAccountBind");
                    param.put("operResult", bindSuccess ? "success" : "failure");
                    param.put("partnerId", partnerId);
                    param.put("brandName", partnerInfo.getBrandNameCN());
                    param.put("errMsg", errorDesc);
                    HAUtil.reportEvent(param);
                    // Only errorCode "0" notifies the scene service provider. A failing provider
                    // call is logged and does not affect the bind result.
                    if (TextUtils.equals(errorCode, "0")) {
                        Uri scene_uri = Uri.parse("content://com.hihonor.sceneservice.eventProvider");
                        Bundle args1 = new Bundle();
                        args1.putString("reason", "magichome_bind_cmcc");
                        args1.putBoolean("bindStatus", true);
                        try {
                            getContentResolver().call(scene_uri, "bindPartnerEventNofity", null, args1);
                        } catch (Exception e) {
                            LogUtil.error(TAG, "eventProvider---->" + e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Decides whether plugin checks come before Wi-Fi selection. If ignorePluginCheck is set it
     * connects at once; otherwise it resolves the device type off the main thread and queries the
     * plugin version.
     */
    private void checkPluginVersion(String productId, String partnerToken) {
        LogUtil.info(TAG, "checkPluginVersion...ignorePluginCheck = " + ignorePluginCheck);
        if (ignorePluginCheck) {
            connectDevice(partnerToken);
        } else {
            // The device type is looked up on the io scheduler and the result is observed on the
            // main thread. A customised universal-binding product emits "" instead of its device
            // type. Any error goes to onCheckPluginError, which closes the page.
            Single.create((SingleOnSubscribe<String>) emitter -> {
                        String devType = DeviceManager.getInstance()
                                .getDevTypeByProdId(productId);
                        LogUtil.info(TAG, "checkPluginVersion devType = " + devType);
                        boolean customizedUniversalBindingDevice = CommonPluginFuncManager.getInstance()
                                .getCustomizedUniversalBindingDevice(productId);
                        LogUtil.info(TAG, "customizedUniversalBindingDevice = " + customizedUniversalBindingDevice);

                        if (customizedUniversalBindingDevice) {
                            emitter.onSuccess("");
                        } else {
                            emitter.onSuccess(devType);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(devType -> verifyPluginVersion(productId, partnerToken, devType),
                            this::onCheckPluginError);
        }
    }

    /**
     * startSelectWifi is forced onto the UI thread because this is reached from licence callbacks
     * as well as from the main-thread token path.
     */
    private void connectDevice(String token) {
        LogUtil.info(TAG, "connectDevice...");
        UiUtil.runOnUiThread(() -> startSelectWifi(token));
    }

    /**
     * Requires a non-empty token and a non-null deviceInfo; either gap shows the auth-failed toast
     * and leaves the page open. When both are present, it reports login stage 2 and starts the
     * plugin check for the device's product id.
     */
    private void finishWithToken(String partnerToken) {
        LogUtil.warn(TAG, "finishWithToken...");
        if (StringUtil.isEmpty(partnerToken)) {
            ToastUtil.showToast(this, R.string.toast_auth_failed);
            return;
        }
        if (deviceInfo == null) {
            LogUtil.warn(TAG, "finishWithToken...deviceInfo null");
            ToastUtil.showToast(this, R.string.toast_auth_failed);
            return;
        }

        DeviceConnectingHAManager.getInstance()
                .reportThirdLoginStage(2, "", null);

        checkPluginVersion(deviceInfo.getProductId(), partnerToken);
    }

    /**
     * Null results are ignored; otherwise the result action is handed to the shared helper that
     * shows plugin prompts.
     */
    private void handlePluginCheckResult(CheckPluginResult checkPluginResult) {
        if (checkPluginResult != null) {
            PluginCheckResultActionUtils.showPluginCheckResultAction(mContext, checkPluginResult.getResultAction(), TAG);
        }
    }

    /**
     * If checkPlugin rejects the plugin version, the page closes without connecting. If it
     * accepts, the licence dialog is next.
     */
    private void checkCanUsePluginVersion(String partnerToken, String productId, PluginVersionBean pluginVersionInfo) {
        LogUtil.info(TAG, "checkPluginVersion checkCanUsedPluginVersion");
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionInfo, this::handlePluginCheckResult);

        LogUtil.info(TAG, "checkPluginVersion isSupportBind = " + isSupportBind);
        if (!isSupportBind) {
            finish();
        } else {
            showDeviceLicenseDialog(partnerToken, productId);
        }
    }

    /**
     * Passes the possibly empty device type and the product id to the plugin query. The callback
     * carries the token through to checkCanUsePluginVersion.
     */
    private void verifyPluginVersion(String productId, String partnerToken, String devType) throws Throwable {
        PluginApiManager.getInstance()
                .queryPluginVersion(devType, productId, pluginVersionBean -> checkCanUsePluginVersion(partnerToken,
                        productId, pluginVersionBean));
    }

    /**
     * Logs the error from the device-type lookup and abandons the flow by finishing the page.
     */
    private void onCheckPluginError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "checkPluginVersion error ", throwable.getMessage());
        finish();
    }

    /**
     * Hands the device, token, mac and NFC info to the Wi-Fi selection screen. This page finishes
     * whether or not the start succeeds.
     */
    private void startSelectWifi(String partnerToken) {
        try {
            Intent intent = new Intent(this, SelectWifiActivity.class);
            intent.putExtra("Device", deviceInfo);
            intent.putExtra("partner_token", partnerToken);
            intent.putExtra("mac", mac);
            intent.putExtra("nfcInfo", nfcInfo);
            IntentHelper.startActivitySafe(this, intent, TAG);
            finish();
        } catch (Exception e) {
            LogUtil.error(TAG, "connectDevice error", e.getMessage());
            finish();
        }
    }

    /**
     * Handles each token delivered by the view model's LiveData.
     */
    private void onTokenInfoChanged(PartnerTokenInfo partnerTokenInfo) {
        // The RESET sentinel is compared by identity and returns before the dialog is dismissed,
        // so a reset leaves the loading dialog showing.
        if (PartnerTokenInfo.RESET == partnerTokenInfo) {
            LogUtil.warn(TAG, "just reset token");
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (partnerTokenInfo == null) {
            LogUtil.warn(TAG, "auth failed partnerTokenInfo null");
            ToastUtil.showToast(this, R.string.toast_auth_failed);
            return;
        }
        String isBindStatus = "bind_status = " + partnerTokenInfo.getBind_status();
        LogUtil.warn(TAG, isBindStatus);
        // Any bind_status other than 0 counts as an auth failure, even when a token is present.
        if (partnerTokenInfo.getBind_status() != 0) {
            isBindStatus = "auth failed bind_status = " + partnerTokenInfo.getBind_status();
            LogUtil.warn(TAG, isBindStatus);
            ToastUtil.showToast(this, R.string.toast_auth_failed);
            return;
        }
        if (StringUtil.isEmpty(partnerTokenInfo.getToken())) {
            isBindStatus = "auth failed token null";
            LogUtil.warn(TAG, isBindStatus);
            ToastUtil.showToast(this, R.string.toast_auth_failed);
            return;
        }
        // With a valid token, the partner devices are refreshed for the current home, and the
        // static callback reports the outcome. The token then continues into finishWithToken.
        HAdmLink.reportDmApiCallSimple(partnerId, "refreshThirdDevs");
        DeviceManager.getInstance()
                .refreshThirdDevs(partnerId, WallpaperConfig.getCurrentHomeId(), "v2.0", refreshDevsCallback);
        finishWithToken(partnerTokenInfo.getToken());
    }

    /**
     * Passes every touch to the instrumentation hook before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the common analytics fields, then merges the optional map. putAll overwrites base
     * keys with the same name, for example a "mac" entry in map replaces this.mac. brandName is
     * omitted when partnerInfo is null.
     */
    private void trackEvent(String eventTag, String eventDesc, LinkedHashMap<String, String> map) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("eventTag", eventTag);
        param.put("eventDesc", eventDesc);
        param.put("partnerId", partnerId);
        if (partnerInfo != null) {
            param.put("brandName", partnerInfo.getBrandName());
        }
        param.put("mac", mac);
        if (map != null) {
            param.putAll(map);
        }
        HAUtil.reportEvent(param);
    }

    /**
     * Fills the logo and the protocol texts from partnerInfo. The CN names are used when the first
     * configured locale's language matches Locale.SIMPLIFIED_CHINESE's language "zh"; for example
     * zh-TW also matches, while en-US takes the EN branch.
     */
    private void setContentInfo() {
        if (partnerInfo == null) {
            LogUtil.warn(TAG, "setContentInfo partnerInfo is null");
            return;
        }
        String icon = partnerInfo.getBrandLogo();
        if (StringUtil.isNotEmpty(icon)) {
            int radius = getResources().getDimensionPixelOffset(R.dimen.iconCornerRadius);
            // The logo is drawn with rounded corners of the iconCornerRadius dimension, and the
            // same fallback drawable is used as placeholder and error image.
            Glide.with(this).load(icon).dontAnimate().transform(new RoundedCorners(radius))
                    .placeholder(R.drawable.default_load_failed).error(R.drawable.default_load_failed).into(binding.partnerLogoIconIv);
        }
        LocaleList locales = getResources().getConfiguration().getLocales();
        if (locales != null && locales.get(0) != null) {
            Locale locale = locales.get(0);
            if (locale != null && Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage())) {
                LogUtil.info(TAG, "The language is Cn.");
                // Only the first paragraph is skipped when the CN app name is empty; the remaining
                // texts are set regardless. The return keeps the EN texts below from overwriting
                // them.
                if (!StringUtil.isEmpty(partnerInfo.getAppNameCN())) {
                    String appNameCN = partnerInfo.getAppNameCN().trim();
                    ViewUtils.setText(binding.bindProtocol1,
                            getString(R.string.bind_protocol_part_1_v2, partnerInfo.getBrandNameCN(), appNameCN,
                                    appNameCN, appNameCN));
                }
                ViewUtils.setText(binding.bindProtocol2,
                        getString(R.string.bind_protocol_part_2, partnerInfo.getAppNameCN()));
                ViewUtils.setText(binding.accountContent, getString(R.string.partner_bind_protocol_part_account_content,
                        partnerInfo.getBrandNameCN(), partnerInfo.getBrandNameCN()));
                ViewUtils.setText(binding.bindProtocol5, getString(R.string.bind_protocol_part_5, partnerInfo.getAppNameCN()));
                ViewUtils.setText(binding.bindProtocol6,
                        getString(R.string.bind_protocol_part_6, partnerInfo.getBrandNameCN()));
                return;
            }
        }
        ViewUtils.setText(binding.bindProtocol1, getString(R.string.bind_protocol_part_1_v2, partnerInfo.getBrandNameEN(),
                partnerInfo.getAppNameEN(), partnerInfo.getAppNameEN(), partnerInfo.getAppNameEN()));
        ViewUtils.setText(binding.bindProtocol2, getString(R.string.bind_protocol_part_2, partnerInfo.getAppNameEN()));
        ViewUtils.setText(binding.accountContent, getString(R.string.partner_bind_protocol_part_account_content,
                partnerInfo.getBrandNameEN(), partnerInfo.getBrandNameEN()));
        ViewUtils.setText(binding.bindProtocol5, getString(R.string.bind_protocol_part_5, partnerInfo.getAppNameEN()));
        ViewUtils.setText(binding.bindProtocol6,
                getString(R.string.bind_protocol_part_6, partnerInfo.getBrandNameEN()));
    }

    /**
     * Shows the licence step for the product, then connects. isMoreThanOneProdId is true only for
     * a list of two or more ids, for example ["a","b"]; a null deviceInfo or a single id gives
     * false.
     */
    private void showDeviceLicenseDialog(String partnerToken, String productId) {
        LogUtil.info(TAG, "showDeviceLicenseDialog...");
        boolean isMoreThanOneProdId = false;
        if (deviceInfo != null) {
            List<String> productIdList = deviceInfo.getProductIdList();
            isMoreThanOneProdId = productIdList != null && productIdList.size() > 1;
        }
        DevicePrivacyApiManager.getInstance()
                .updateLicense(this, productId, isMoreThanOneProdId, "tempDeviceId", false, "",
                        new DealCompletedCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                LogUtil.info(TAG,
                                        "showDeviceLicenseDialog dealDetailIotDeviceSign signFailed & msg:" + msg
                                                + " code:" + code);
                                // Error code 4001 closes the page. Every other error still goes on
                                // to Wi-Fi selection, the same as completion.
                                if (4001 == code) {
                                    finish();
                                } else {
                                    connectDevice(partnerToken);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                LogUtil.info(TAG, "showDeviceLicenseDialog dealDetailIotDeviceSign signSuccess");
                                connectDevice(partnerToken);
                            }
                        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_partner_bind;
    }

    /**
     * The view model is observed before the content is filled, so token updates have a receiver
     * from the start.
     */
    @Override
    public void initData() {
        initViewModel();
        setContentInfo();
    }

    /**
     * Wires the back arrow, the bind and cancel buttons and the consent checkbox, then reports
     * that the page was entered.
     */
    @Override
    public void initView() {
        HonorAppBar appBar = findViewById(R.id.app_bar);
        appBar.setAppBarListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v.getId() == R.id.titlebar_back) {
                DeviceConnectingHAManager.getInstance()
                        .reportThirdLoginStage(1, "exit_partner_bind_page", null);
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        // The bind button stays disabled until the consent checkbox is ticked. The checkbox
        // listener below keeps the two in step.
        binding.btnBind.setEnabled(false);

        // SafeOnClickListener wraps the click so each tap leads to one bindThirdCloud2 call
        // through this listener.
        binding.btnBind.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            bindThirdCloud2();
            NBSActionInstrumentation.onClickEventExit();
        }));

        binding.btnCancel.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            trackEvent("030001304", "partner_account_click_cancel", null);
            DeviceConnectingHAManager.getInstance()
                    .reportThirdLoginStage(1, "exit_partner_bind_page", null);
            // Cancel reports RESULT_CANCELED, unlike source "2", which returns RESULT_OK after a
            // successful bind.
            setResult(Activity.RESULT_CANCELED);
            finish();
            NBSActionInstrumentation.onClickEventExit();
        }));

        binding.confirmCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.btnBind.setEnabled(isChecked);
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            // Reports "1" when the box is ticked and "0" when it is cleared.
            param.put("check", isChecked ? "1" : "0");
            trackEvent("030001302", "partner_account_check_agree", param);
        });
        trackEvent("030001300", "enter_partner_account_bind", null);

        DeviceConnectingHAManager.getInstance()
                .reportThirdLoginStage(1, "enter_partner_bind_page", null);
        LogUtil.info(TAG, "initView source:" + pageSource);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DeviceConnectingHAManager.getInstance()
                .reportThirdLoginStage(1, "exit_partner_bind_page", null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The data-binding object is created here. initView and setContentInfo read binding, so they
     * rely on this having run first.
     */
    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void onDestroy() {
        // The exit event is sent on every destroy, whichever path closed the page.
        super.onDestroy();
        trackEvent("030001301", "exit_partner_account_bind", null);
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
