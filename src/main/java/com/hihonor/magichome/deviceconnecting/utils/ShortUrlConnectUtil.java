/*
 * Turns a scanned short URL into a device-connect or device-share flow. processShortUrl moves the
 * work onto a ThreadPoolManager thread, where resolveShortUrl makes a blocking request and a
 * network interceptor catches the 302 redirect and passes its Location URL to processLongUrl.
 * processLongUrl parses the query parameters, adds "devType", checks the device type and the scan
 * source, and then branches to processDeviceShare or, after a health-device check, to
 * processWatchConnect, checkPluginVersionStart, processDeviceAgree, and finally queryCloneList or
 * one of the jump methods. The same parameter HashMap is passed down this whole chain, and later
 * steps read "p", "s", "t", "token", "shareCode" and "devType" from it. Each failure path reports
 * through DeviceConnectingHAManager, shows a toast on the UI thread and calls
 * finishWeChatScanActivity.
 */
package com.hihonor.magichome.deviceconnecting.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.DeviceShareApplyActivity;
import com.hihonor.magichome.adddevice.WatchShareApplyActivity;
import com.hihonor.magichome.base.utils.BaseDialogUtil;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.deviceconnecting.bean.WatchCloneBean;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.network.ssl.SslSocketFactoryType;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.CompareUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state except TAG; every step is a static method that passes the activity, the scan
 * source (requestList), familyId and the within flag on to the next step.
 */
@NBSInstrumented
public class ShortUrlConnectUtil {
    private static final String TAG = "WatchScanTag_ShortUrlConnectUtil";

    /**
     * Passes an empty deviceType and isProcess=false. With an empty deviceType, the
     * scanned-type-versus-expected-type check in processLongUrl is always skipped.
     */
    public static void processShortUrlDefault(Activity activity, String url, String requestList,
        String familyId, boolean within) {
        processShortUrl(activity, url, requestList, familyId, within, "", false);
    }

    /**
     * 处理短地址连接, 获取长地址
     *
     * @param activity activity
     * @param url url
     */
    public static void processShortUrl(Activity activity, String url, String requestList,
        String familyId, boolean within,
        String deviceType, boolean isProcess) {
        // Stage 1 "start" is reported on the caller's thread, before any network work, so it is
        // recorded even if the pool task fails.
        DeviceConnectingHAManager.getInstance()
            .reportDiscoveryStage(1,
                "processShortUrl start", "0", null);
        LogUtil.logInfo(TAG, "processShortUrl start");
        // resolveShortUrl calls the blocking OkHttp execute(), so it runs on a pool thread, along
        // with all the long-URL processing that follows from inside its interceptor. Toasts and
        // dialogs further down are posted back with UiUtil.runOnUiThread.
        ThreadPoolManager.getInstance()
            .execute(
                () -> resolveShortUrl(activity, requestList, familyId, within, deviceType,
                    isProcess, url));
    }

    /**
     * Gets its result through side effects only. The interceptor reacts to each raw response, and
     * the Response returned by execute() is never read. Example: if the short URL answers 302 with
     * a Location carrying ?p=X, processLongUrl runs with that URL. If the redirect is then
     * followed and answers 200, that hop matches neither branch and is simply returned.
     */
    public static void resolveShortUrl(Activity activity, String requestList, String familyId,
        boolean within, String deviceType, boolean isProcess, String url) {
        try {
            OkHttpClient.Builder builder =
                RetrofitServiceManager.newClientBuilder(activity, SslSocketFactoryType.SSL_V1, "com.hihonor.magichome");
            //重定向拦截器
            Interceptor interceptor = chain -> {
                Request request = chain.request();
                Response response = chain.proceed(request);
                int code = response.code();
                // 302重定向
                LogUtil.logInfo(TAG, "responseCode=" + response.code());
                // Only 302 counts as a redirect. A 301 or 307 falls into the non-200 branch and is
                // reported as a failure.
                if (302 == code) {
                    //获取原始连接
                    String location = response.header("Location");
                    LogUtil.logDebug(TAG, "locationUrl=" + location);
                    // A 302 without a Location header cannot be resolved, so it is treated like an
                    // unreadable code.
                    if (TextUtils.isEmpty(location)) {
                        DeviceConnectingHAManager.getInstance()
                            .reportScanLongUrlFail("qr code is empty", true);
                        // The interceptor runs on the network thread, so the toast has to be
                        // posted to the UI thread.
                        UiUtil.runOnUiThread(() -> ToastUtil.showContextToast(activity, R.string.qrcode_scan_unknown));
                    } else {
                        // processLongUrl runs synchronously inside the interceptor, so the call
                        // does not complete until the whole validation and branching is done.
                        processLongUrl(activity, location, requestList, familyId, within, deviceType, isProcess);
                    }
                } else if (200 != code) {
                    String failMsg =
                        LogUtil.format("processShortUrl, http request fail, shortUrl is {}, code is {}",
                            url, String.valueOf(code));
                    DeviceConnectingHAManager.getInstance()
                        .reportScanLongUrlFail(failMsg, true);
                    UiUtil.runOnUiThread(() -> ToastUtil.showContextToast(activity, R.string.qrcode_scan_unknown));
                }
                return response;
            };
            // A network interceptor is used rather than addInterceptor because only network
            // interceptors see the intermediate 302 response. An application interceptor would see
            // just the final response after redirects.
            builder.addNetworkInterceptor(interceptor);
            Request request = new Request.Builder().url(url).build();
            OkHttpClient client = builder == null ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
            client.newCall(request).execute();
        } catch (IOException e) {
            LogUtil.logInfo(TAG, "getLongUrl IOException:" + e.getMessage());
            String failMsg = LogUtil.format("processShortUrl, http request fail, exception is {}",
                e.getMessage());
            DeviceConnectingHAManager.getInstance().reportScanLongUrlFail(failMsg, true);
            UiUtil.runOnUiThread(() -> ToastUtil.showContextToast(activity, R.string.qrcode_scan_unknown));
        }
    }

    /**
     * Compares only the hosts. Any URL whose host equals the host of the configured short base URL
     * returns true, whatever its scheme, path or query. Empty input, missing configuration or a
     * malformed URL returns false.
     */
    public static boolean isShortUrl(String uStr) {
        if (TextUtils.isEmpty(uStr)) {
            LogUtil.logInfo(TAG, "isShortUrl uStr is null");
            return false;
        }

        String shortBaseUrl =
            GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getShortBaseUrl);
        if (TextUtils.isEmpty(shortBaseUrl) || TextUtils.equals(shortBaseUrl, "https://")) {
            LogUtil.logInfo(TAG, "isShortUrl shortBaseUrl is null");
            return false;
        }
        try {
            // java.net.URL throws for text without a known protocol, such as a bare host name. The
            // catch below turns that into false.
            String shortDomain = new URL(uStr).getHost();
            String baseDomain = new URL(shortBaseUrl).getHost();
            return TextUtils.equals(shortDomain, baseDomain);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "isShortUrl Exception");
        }
        return false;
    }

    /**
     * Checks run in a fixed order: query parameters, product id "p", device type lookup, then
     * allowed device type and scan source. Each failure reports, toasts and calls
     * finishWeChatScanActivity before returning. The method runs on whatever thread calls it,
     * which is the network thread when it comes from resolveShortUrl.
     */
    public static void processLongUrl(Activity activity, String locationUrl, String requestList,
        String familyId, boolean within,
        String deviceType, boolean isProcess) {
        String mPrdId;
        LogUtil.logInfo(TAG, "processLongUrl start");
        DeviceConnectingHAManager.getInstance()
            .reportDiscoveryStage(1,
                "processShortUrl success", "0", null);

        DeviceConnectingHAManager.getInstance()
            .reportDiscoveryStage(1,
                "processLongUrl start", "0", null);
        // An empty map means no usable query parameters were found in the long URL.
        HashMap<String, String> paramMap = DeviceQrCodeUtil.parseQueryParams(locationUrl);
        if (paramMap.isEmpty()) {
            LogUtil.logInfo(TAG, "processShortUrl locationUrl paramString is empty");
            String failMsg =
                LogUtil.format("processLongUrl, paramMap is empty: locationUrl is {}", locationUrl);
            DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(failMsg, true);
            UiUtil.runOnUiThread(() -> ToastUtil.showToast(R.string.qrcode_scan_unknown));
            finishWeChatScanActivity(activity, requestList, within);
            return;
        }

        mPrdId = paramMap.get("p");
        if (TextUtils.isEmpty(mPrdId)) {
            LogUtil.logInfo(TAG, "processShortUrl prdId is empty");
            String failMsg =
                LogUtil.format("processLongUrl, prodId is empty, locationUrl is {}", locationUrl);
            DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(failMsg, true);
            UiUtil.runOnUiThread(() -> ToastUtil.showToast(R.string.qrcode_scan_unknown));
            finishWeChatScanActivity(activity, requestList, within);
            return;
        }
        LogUtil.logInfo(TAG, "processShortUrl mPrdId:" + mPrdId + "--isFromGallery:" + isProcess);

        // Resolves the device type from the product id. An empty result means this product cannot
        // be mapped, so the failure report includes both the profile-service and network readiness
        // flags.
        String mDevType =
            com.hihonor.magichome.devicemanager.manager.DeviceManager.getInstance().getDevTypeByProdId(mPrdId);
        if (TextUtils.isEmpty(mDevType)) {
            boolean serviceAvailable = DeviceProfileManager.getInstance(
                    HonorApplicationUtil.getContext())
                .isReady();
            boolean networkAvailable =
                BaseUtils.isNetworkReady(HonorApplicationUtil.getContext());
            LogUtil.logInfoFormatted(TAG, true,
                "processShortUrl devType is empty, serviceAvailable is {}, networkAvailable is" +
                    " {}",
                String.valueOf(serviceAvailable), String.valueOf(networkAvailable));
            String failMsg =
                LogUtil.format("processLongUrl, devType is empty, proId is {}, serviceAvailable is {}," +
                        " networkAvailable is {}", mPrdId, String.valueOf(serviceAvailable),
                    String.valueOf(networkAvailable));
            DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(failMsg, false);
            UiUtil.runOnUiThread(() -> ToastUtil.showToast(R.string.qrcode_scan_unknown));
            finishWeChatScanActivity(activity, requestList, within);
            return;
        }

        LogUtil.logInfo(TAG, "processShortUrl mDevType:" + mDevType + "--devType:" + deviceType);
        // This must happen before the branches below. processDeviceShare, processDeviceAgree,
        // checkPluginVersionStart and every jump method read "devType" from the map, not from a
        // parameter.
        paramMap.put("devType", mDevType);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
            1,
            "scan_discover_suc", "0", null);
        // && binds tighter than ||, so this reads as ("10Q" with the card feature enabled) or
        // "14Q". Example: a "10Q" device while Feature.isCardEnabled() is false falls to the else
        // branch and is rejected as an unknown code.
        if (TextUtils.equals("10Q", mDevType) && Feature.isCardEnabled() || TextUtils.equals(
            "14Q", mDevType)) {
            //先执行二维码设备跟扫码源兼容性的检查, 不支持就提前 return
            if (CompareUtil.containsString(requestList, "8", "9") && !TextUtils.equals("10Q",
                mDevType)) {
                UiUtil.runOnUiThread(() -> ToastUtil.showToast(R.string.qrcode_scan_unknown));
                finishWeChatScanActivity(activity, requestList, within);
                return;
            }

            // For sources "1", "2" and "0", a non-empty expected deviceType must equal the scanned
            // type. A mismatch shows the QR-code toast chosen by isProcess. An empty deviceType
            // skips this check.
            if (CompareUtil.containsString(requestList, "1", "2","0")
                && ! TextUtils.isEmpty(deviceType) && !TextUtils.equals(mDevType, deviceType)) {
                UiUtil.runOnUiThread(() -> DeviceQrCodeUtil.showQrCodeToastWithoutContext(isProcess));
                finishWeChatScanActivity(activity, requestList, within);
                return;
            }

            //有扫码的一阶段上报
            if(CompareUtil.containsString(requestList,"3", "6", "8", "9")){
                DeviceConnectingHAManager.getInstance().startSession(mDevType, mPrdId, "",
                    requestList,false);
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
                    0,
                    "", "0", null);
            }else{
                DeviceConnectingHAManager.getInstance().updateDeviceParams(mDevType, mPrdId, "");
            }

            // The choice between share and connect depends on the substring "shareCode" anywhere
            // in the raw long URL, not on a parsed key. The share screens later read "shareCode"
            // from the map.
            if (locationUrl.contains("shareCode")) {
                processDeviceShare(activity, paramMap, familyId, within,  requestList);
            } else {
                // The two flags from the health-device check are passed to processWatchConnect as
                // isPromptSwitch and isPromptAbate.
                HealthDeviceUtil.checkHealthDevice(mPrdId, (flagOne, flagTwo) ->
                    processWatchConnect(mPrdId, activity, requestList,  within,
                        paramMap, familyId, flagOne, flagTwo)
                );
            }
        } else {
            UiUtil.runOnUiThread(() -> ToastUtil.showToast(R.string.qrcode_scan_unknown));
            String failMsg =
                LogUtil.format("processLongUrl devType error, devType is {}, proId is {}",
                    mDevType, mPrdId);
            DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(failMsg, false);
            finishWeChatScanActivity(activity, requestList, within);
        }
    }

    /**
     * Closes the scanning activity only when requestList is exactly "source_outside_qr_scan" and
     * within is true. Every other source leaves the activity open. A null activity is tolerated.
     */
    public static void finishWeChatScanActivity(Activity activity, String requestList,
                                                 boolean within) {
        if (TextUtils.equals(requestList,"source_outside_qr_scan") && within) {
            LogUtil.logInfo(TAG, "jumpToAddDevice, weChat scan, need finish");
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 设备共享执行流程 检查设备是否存在，不存在就重新走协议流程
     */
    public static void processDeviceShare(Activity activity, HashMap<String, String> paramMap,
        String familyId, boolean within, String requestList) {
        LogUtil.logInfo(TAG, "processDeviceShare.");
        String devId = paramMap.get("devId");
        String devType = paramMap.get("devType");
        LogUtil.logDebug(TAG, "processDeviceShare devId:" + devId);
        HomeRepository homeRepository = HomeRepository.getInstance(activity);
        String nodeId = homeRepository.getNodeIdByDevId(devId);
        if (!TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "processDeviceShare local has nodeId");
            LogUtil.logDebug(TAG, "processDeviceShare nodeId:" + nodeId);
            DeviceProfileManager.getInstance(activity).refreshDevice(0, nodeId,
                new DeviceManager.RefreshCallback() {
                    @Override
                    public void onRefreshSuccess(List<String> list) {
                        LogUtil.logInfo(TAG, "processDeviceShare onRefreshSuccess");
                        // A null or empty list counts the same as a list without the node.
                        if ((list != null && !list.isEmpty()) && list.contains(nodeId)) {
                            LogUtil.logInfo(TAG, "processDeviceShare list contains nodeId");
                            // The toast text depends on the device type: "10Q" gets the
                            // watch-share text, every other type the photo text.
                            if (TextUtils.equals("10Q", devType)) {
                                UiUtil.runOnUiThread(() -> ToastUtil.showToast(R.string.magichome_wshare_bind_toast));
                            } else {
                                UiUtil.runOnUiThread(() -> ToastUtil.showToast(R.string.magichome_photo_bind_toast));
                            }
                            DeviceConnectingHAManager.getInstance()
                                .reportDiscoveryStage(2,
                                    "discovery_suc", "0", null);
                            DeviceConnectingHAManager.getInstance().reportSuccess();
                            finishWeChatScanActivity(activity, requestList, within);
                        } else {
                            LogUtil.logInfo(TAG, "processDeviceShare list no contains nodeId");
                            // processDeviceAgree can show a dialog, so it is always posted to the
                            // UI thread from these refresh callbacks.
                            UiUtil.runOnUiThread(() -> processDeviceAgree(activity, paramMap, familyId, false, within, requestList));
                        }
                    }

                    @Override
                    public void onRefreshFailed(int errCode) {
                        LogUtil.logInfo(TAG, "processDeviceShare errCode:" + errCode);
                        UiUtil.runOnUiThread(() -> processDeviceAgree(activity, paramMap, familyId, false, within, requestList));
                    }
                });
        } else {
            LogUtil.logInfo(TAG, "processDeviceShare local no nodeId");
            UiUtil.runOnUiThread(() -> processDeviceAgree(activity, paramMap, familyId, false, within, requestList));
        }
    }

    /**
     * Devices that fail HealthDeviceUtil.checkSupportDevice stop here with only a log entry and
     * the conditional finish. Supported devices go on to the plugin version check.
     */
    public static void processWatchConnect(String productId, Activity activity, String requestList,
                                             boolean within, HashMap<String, String> paramMap,
                                            String familyId,
                                            boolean isPromptSwitch, boolean isPromptAbate) {
        if (!HealthDeviceUtil.checkSupportDevice(productId, true)) {
            LogUtil.logWarnFormatted(TAG, true,
                "processWatchConnect isSupportDevice is false, prodId = " + productId);
            finishWeChatScanActivity(activity, requestList, within);
            return;
        }

        checkPluginVersionStart(activity, paramMap, familyId, within, requestList);
    }

    /**
     * start WatchConnect
     *
     * @param activity activity
     * @param paramMap paramMap
     * @param familyId familyId
     * @param within   whether to finish the activity afterwards
     */
    public static void jumpToWatchConnect(Activity activity, HashMap<String, String> paramMap,
                                           String familyId, boolean within) {
        String mPrdId = paramMap.get("p");
        String token = paramMap.get("token");
        String connectDeviceSn = paramMap.get("s");
        String subDevType = paramMap.get("t");
        String devType = paramMap.get("devType");

        DeviceConnectingHAManager.getInstance().updateDeviceParams(devType, mPrdId,
            null);
        LogUtil.logInfoFormatted(TAG, true,
            "prdId = {}, devType = {}",
            mPrdId, devType);

        Intent intent = new Intent();
        intent.putExtra("token", token);
        intent.putExtra("connectDeviceSn", connectDeviceSn);
        intent.putExtra("prdId", mPrdId);
        intent.putExtra("devType", devType);
        intent.putExtra("subDevType", subDevType);
        // familyId is added only when it is non-empty, so receivers never see an empty value under
        // this key.
        if (!TextUtils.isEmpty(familyId)) {
            intent.putExtra("familyId", familyId);
        }

        intent.putExtra("sourceForGuidePage",
            "SOURCE_QR_CODE");
        // HashMap is Serializable, so the entire parameter map travels with the intent.
        intent.putExtra("qrCodeParamMap", paramMap);

        LogUtil.logInfo(TAG, "start WatchConnect");

        if (within) {
            ConnectingDeviceActivityManager.startActivityForDevice(activity, intent, false, mPrdId,
                devType, false, activity::finish);
        } else {
            ConnectingDeviceActivityManager.startActivityForDevice(activity, intent, false, mPrdId,
                devType, false, () -> { });
        }
    }

    /**
     * Share-apply screen for the "14Q" branch of processDeviceAgree. It gets the same extras as
     * jumpToWatchShareApply, but here the product id keeps the key "p". The scanning activity is
     * finished right after the start request whenever within is true.
     */
    public static void jumpToDeviceShareApply(Activity activity, HashMap<String, String> paramMap,
                                               String familyId, boolean within) {
        LogUtil.logInfo(TAG, "deviceLog_share start DeviceShareApplyActivity");
        Intent intent = new Intent();
        String shareCode = paramMap.get("shareCode");
        String nickName = paramMap.get("nickName");
        String account = paramMap.get("account");
        String subDevType = paramMap.get("t");
        String mPrdId = paramMap.get("p");
        String devType = paramMap.get("devType");
        intent.putExtra("shareCode", shareCode);
        intent.putExtra("nickName", nickName);
        intent.putExtra("account", account);
        intent.putExtra("p", mPrdId);
        intent.putExtra("devType", devType);
        if (!TextUtils.isEmpty(familyId)) {
            intent.putExtra("familyId", familyId);
        }
        intent.putExtra("account", account);
        intent.putExtra("subDevType", subDevType);
        intent.setClass(activity, DeviceShareApplyActivity.class);
        IntentHelper.startActivitySafe(activity, intent, TAG);
        if (within) activity.finish();
    }

    /**
     * start WatchShareApplyActivity
     *
     * @param activity activity
     * @param paramMap paramMap
     * @param familyId familyId
     * @param within   whether to finish the activity afterwards
     */
    public static void jumpToWatchShareApply(Activity activity, HashMap<String, String> paramMap,
                                               String familyId, boolean within) {
        LogUtil.logInfo(TAG, "start WatchShareApplyActivity");
        String shareCode = paramMap.get("shareCode");
        String nickName = paramMap.get("nickName");
        String account = paramMap.get("account");
        String subDevType = paramMap.get("t");
        String mPrdId = paramMap.get("p");
        String devType = paramMap.get("devType");
        Intent intent = new Intent();
        intent.putExtra("shareCode", shareCode);
        intent.putExtra("nickName", nickName);
        intent.putExtra("account", account);
        intent.putExtra("p", mPrdId);
        intent.putExtra("devType", devType);
        if (!TextUtils.isEmpty(familyId)) {
            intent.putExtra("familyId", familyId);
        }
        intent.putExtra("account", account);
        intent.putExtra("subDevType", subDevType);
        intent.setClass(activity, WatchShareApplyActivity.class);
        IntentHelper.startActivitySafe(activity, intent, TAG);
        if (within) activity.finish();
    }

    /**
     * The device type decides the path. "10Q" first shows the software licence dialog and signs
     * the licence only after the user agrees. "14Q" signs the licence directly, with no dialog.
     * Any other type only logs. After signing, connect=true leads to queryCloneList ("10Q") or
     * jumpToWatchConnect ("14Q"), and connect=false leads to the matching share-apply screen.
     */
    public static void processDeviceAgree(Activity activity,
        HashMap<String, String> paramMap, String familyId, boolean connect, boolean within,
        String requestList) {
        LogUtil.logInfo(TAG, "processDeviceAgree show SoftWare agree dialog");
        String productId = paramMap.get("p");
        String deviceType = paramMap.get("devType");
        if (TextUtils.equals("10Q", deviceType)) {
            DeviceConnectingHAManager.getInstance()
                .reportDiscoveryStage(1,
                    "home_watchsoft_dlg",
                    "0", null);
            BaseDialogUtil.showWatchSoftWareLicenseDialog(activity, new BaseDialogUtil.DialogButtonClickCallback() {
                @Override
                public void onCancel() {
                    DeviceConnectingHAManager.getInstance()
                        .reportDiscoveryStage(1,
                            "home_watchsoft_dlg_cancel",
                            "0", null);
                    LogUtil.logInfo(TAG, "processDeviceAgree cancel Click");
                    // Cancelling the dialog ends the flow. The only follow-up is the conditional
                    // finish of the scanning activity.
                    finishWeChatScanActivity(activity, requestList, within);
                }

                @Override
                public void onAgree(DialogInterface dialog) {
                    LogUtil.logInfo(TAG, "processDeviceAgree show agree dialog");
                    DeviceConnectingHAManager.getInstance()
                        .reportDiscoveryStage(1,
                            "home_watchsoft_dlg_confirm",
                            "0", null);
                    // Stage 2 "discovery_suc" is reported when the user agrees, before the licence
                    // call returns.
                    DeviceConnectingHAManager.getInstance()
                        .reportDiscoveryStage(2,
                            "discovery_suc", "0", null);
                    String mTempDeviceId = "tempDeviceId";
                    DevicePrivacyApiManager.getInstance()
                        .updateLicense(activity, productId, false, mTempDeviceId, false,
                            "", new DealCompletedCallback() {
                                @Override
                                public void onCompleted() {
                                    LogUtil.logInfo(TAG, "processDeviceAgree signSuccess" +
                                        " isConnect:" + connect);
                                    if (connect) {
                                        queryCloneList(productId, activity, paramMap, familyId, within, requestList);
                                    } else {
                                        jumpToWatchShareApply(activity, paramMap, familyId, within);
                                    }
                                }

                                @Override
                                public void onError(int error, String msg) {
                                    LogUtil.logInfo(TAG, "processDeviceAgree signFailed & msg:" +
                                        msg + " code:" + error);
                                    // 4001: the user declined the agreement
                                    if (4001 == error) {
                                        finishWeChatScanActivity(activity, requestList, within);
                                        return;
                                    }
                                    if (connect) {
                                        queryCloneList(productId, activity, paramMap, familyId, within, requestList);
                                    } else {
                                        jumpToWatchShareApply(activity, paramMap, familyId, within);
                                    }
                                }
                            });
                }
            });
        } else if (TextUtils.equals("14Q", deviceType)) {
            DevicePrivacyApiManager.getInstance()
                .updateLicense(activity, productId, false, "tempDeviceId", false,
                    "", new DealCompletedCallback() {
                        @Override
                        public void onCompleted() {
                            LogUtil.logInfo(TAG, "processDeviceAgree signSuccess");
                            if (connect) {
                                jumpToWatchConnect(activity, paramMap, familyId, within);
                            } else {
                                jumpToDeviceShareApply(activity, paramMap, familyId, within);
                            }
                        }

                        @Override
                        public void onError(int error, String msg) {
                            LogUtil.logInfo(TAG, "processDeviceAgree signFailed & msg:" + msg +
                                " code:" + error);

                            if (4001 == error) {
                                finishWeChatScanActivity(activity, requestList, within);
                                return;
                            }

                            if (connect) {
                                jumpToWatchConnect(activity, paramMap, familyId, within);
                            } else {
                                jumpToDeviceShareApply(activity, paramMap, familyId, within);
                            }
                        }
                    });
        }
    }

    /**
     * checkCanUsedPluginVersion
     *
     * @param applicationContext activity
     * @param paramMap           paramMap
     * @param familyId           familyId
     * @param within             whether to finish the activity afterwards
     * @param requestList        scan source
     */
    public static void checkPluginVersionStart(Activity applicationContext, HashMap<String, String> paramMap,
                                                String familyId, boolean within, String requestList) {
        LogUtil.logInfo(TAG, "checkPlugin checkCanUsedPluginVersion start");
        String prdId = paramMap.get("p");
        String devType = paramMap.get("devType");
        PluginApiManager.getInstance().queryPluginVersion(devType, prdId,
            pluginVersionBean -> {
                LogUtil.logInfo(TAG, "checkPlugin checkCanUsedPluginVersion end");
                boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(
                    pluginVersionBean,
                    data -> handlePluginCheckResult(applicationContext, data));
                LogUtil.logInfo(TAG, "checkPlugin isSupportBind = " + isSupportBind);
                // On this path the user feedback comes from the result callback passed to
                // checkPlugin, and the scanning activity is not finished here.
                if (!isSupportBind) {
                    return;
                }

                // 校验通过弹出弹框
                UiUtil.runOnUiThread(() -> processDeviceAgree(applicationContext, paramMap, familyId,
                    true, within, requestList));
            }
        );
    }

    /**
     * A null result means there is no action to show. Otherwise PluginCheckResultActionUtils shows
     * the action carried in the result.
     */
    public static void handlePluginCheckResult(Activity applicationContext,
                                                CheckPluginResult data) {
        if (data == null) {
            return;
        }

        PluginCheckResultActionUtils.showPluginCheckResultAction(applicationContext,
            data.getResultAction(), TAG);
    }

    /**
     * Asks the device service for clone candidates of this product, sending the serial "s" as "sn"
     * when present. Every failure or negative outcome falls back to jumpToWatchConnect. The
     * migration list page opens only when at least one entry has role 1.
     */
    public static void queryCloneList(String productId, Activity activity, HashMap<String, String> paramMap,
                                               String familyId, boolean within, String requestList) {
        LogUtil.logInfo(TAG, "queryCloneList");
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
                1, "request_watch_clone_list",
                "0", null);
        Map<String, Object> param = new HashMap<>();
        param.put("productId", productId);
        if (paramMap != null) {
            String connectDeviceSn = paramMap.get("s");
            if (!TextUtils.isEmpty(connectDeviceSn)) {
                param.put("sn", connectDeviceSn);
            }
        }
        // The gateway call is made asynchronously once NetworkHelper posts it below. These
        // callbacks run later, and on each path they lead to exactly one jump.
        GateWayParam requestParam = new GateWayParam("serv://device-service/v1/device/query-clone-list", param);
        GatewayHttpHelper requestHelper = new GatewayHttpHelper();
        CommonRequest<String> commonRequest = requestHelper.buildRequest(JSON.toJSONString(requestParam),
                new TypeReference<String>() {
                }.getType(), new IGatewayCallback<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        LogUtil.logInfo(TAG, "queryCloneList onSuccess code:" + code);
                        LogUtil.logDebug(TAG, "queryCloneList onSuccess response:" + response);
                        // A non-zero business code is not treated as an error. The flow just
                        // continues to the normal connect screen.
                        if (code != 0) {
                            jumpToWatchConnect(activity, paramMap, familyId, within);
                            return;
                        }
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            // getString throws JSONException when "deviceList" is missing. The
                            // catch below turns that into the connect fallback as well.
                            String deviceList = responseJson.getString("deviceList");
                            if (TextUtils.isEmpty(deviceList)) {
                                jumpToWatchConnect(activity, paramMap, familyId, within);
                                return;
                            }
                            List<WatchCloneBean> cloneBeanList = JsonUtil.parseArray(deviceList, WatchCloneBean.class);
                            if (cloneBeanList == null || cloneBeanList.isEmpty()) {
                                jumpToWatchConnect(activity, paramMap, familyId, within);
                                return;
                            }
                            List<WatchCloneBean> queryCloneBeanList = new ArrayList<>();
                            for (WatchCloneBean bean : cloneBeanList) {
                                // Only entries with role 1 count, and null entries are skipped.
                                // Example: a list of two beans with roles 0 and 2 gives an empty
                                // filtered list, so the connect screen opens.
                                if (bean != null && bean.getRole() == 1) {
                                    queryCloneBeanList.add(bean);
                                }
                            }
                            if (queryCloneBeanList.isEmpty()) {
                                jumpToWatchConnect(activity, paramMap, familyId, within);
                                return;
                            }
                            // The filtered list only decides whether to jump. The page receives
                            // the full response string, not just the role-1 entries.
                            jumpToRnCloneList(activity, paramMap, familyId, within, response, requestList);
                        } catch (JSONException e) {
                            jumpToWatchConnect(activity, paramMap, familyId, within);
                        }
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        LogUtil.logInfo(TAG, "queryCloneList onFail code:" + code + "-errorMsg:" + errorMsg);
                        jumpToWatchConnect(activity, paramMap, familyId, within);
                    }
                });

        NetworkHelper.getInstance().post(commonRequest);
    }

    /**
     * Builds a deeplink from the "deeplink_host" manifest meta-data. detailPageExtraData holds
     * JSON naming the page in "rn_page", with the scan parameters and the clone response in
     * "data". Any exception while building or starting the link is only logged, with no fallback
     * to the connect screen.
     */
    public static void jumpToRnCloneList(Activity applicationContext,
                                              HashMap<String, String> paramMap, String familyId,
                                              boolean within, String deviceList, String requestList) {
        LogUtil.logInfo(TAG, "jumpRnCloneList");
        String prdId = paramMap.get("p");
        String connectDeviceSn = paramMap.get("s");
        String token = paramMap.get("token");
        String subDevType = paramMap.get("t");
        String devType = paramMap.get("devType");
        DeviceConnectingHAManager.getInstance().updateDeviceParams(devType, prdId,
                null);
        LogUtil.logInfoFormatted(TAG, true,
                "prdId = {}, devType = {}",
                prdId, devType);
        try {
            JSONObject param = new JSONObject();
            param.put("prdId", prdId);
            param.put("connectDeviceSn", connectDeviceSn);
            param.put("token", token);
            param.put("subDevType", subDevType);
            param.put("devType", devType);
            if (!TextUtils.isEmpty(familyId)) {
                param.put("familyId", familyId);
            }
            param.put("scanSource", requestList);
            param.put("cloneList", deviceList);
            JSONObject deeplinkParam = new JSONObject();
            deeplinkParam.put("rn_page", "watchDateMigration_watchMigrationListScreen");
            deeplinkParam.put("data", param);
            // appendQueryParameter URL-encodes each value, so the nested JSON text can be carried
            // as a single query parameter.
            Uri.Builder dpLink = Uri.parse(MetaDataUtil.getMetaData("deeplink_host"))
                    .buildUpon();
            dpLink.appendQueryParameter("route_path", "/rn/common");
            dpLink.appendQueryParameter("page_type", "rn");
            dpLink.appendQueryParameter("plugin_no", "MAGIC-BUSINESS");
            dpLink.appendQueryParameter("detailPageExtraData", deeplinkParam.toString());

            LogUtil.logDebug(TAG, "jumpRnCloneList deeplink:" + dpLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, dpLink.build());
            IntentHelper.startActivitySafe(applicationContext, intent, TAG);
            // Here the sources are matched by exact equality, not with CompareUtil. For "3", "8"
            // and "1" the scanning activity always stays open; for any other source it is finished
            // only when within is true.
            if ("3".equals(requestList) || "8".equals(requestList) || "1".equals(requestList)) {
                LogUtil.logInfo(TAG, "jumpRnCloneList activity no finish");
            } else {
                if (within) {
                    applicationContext.finish();
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "jumpRnCloneList Exception:" + e);
        }
    }
}
