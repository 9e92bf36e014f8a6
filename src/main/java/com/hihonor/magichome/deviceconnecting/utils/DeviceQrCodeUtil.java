/*
 * Decides whether a scanned QR string is a device code this app handles, and routes a parsed code
 * to the add-device guide. checkMagicQrCodeAsync wraps doCheckMagicQrCode in a Single. That method
 * waits for DeviceProfileManager, then tries a short URL, long URL, pin/nameless connect code,
 * Matter code and device id/name in turn. If none matches, it falls back to the family-space
 * parent-helper check, whose callbacks complete the emitter with true or false. jumpToAddDevice
 * validates the product id from parameter p, then passes through the health-device check, and for
 * other devices a plugin version query, before startAddDeviceGuide opens the guide activity.
 */
package com.hihonor.magichome.deviceconnecting.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.AddDeviceConfigurationGuideActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.crossplatform.CrossPlatformProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.QRCodeUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 设备扫码工具类
 */
public class DeviceQrCodeUtil {

    /**
     * This is the parent-helper fallback step. When the bind state reports not initialised, the
     * result is false without any lookup. Otherwise the family-device lookup gets 8 seconds; a
     * timeout reaches onFamilyDeviceCheckError as a TimeoutException, so a slow lookup ends in
     * false.
     */
    public static void checkParentHelperInit(String qrCode,
                                             SingleEmitter<Boolean> emitter,
                                             Boolean isInit) throws Throwable {
        LogUtil.logInfo("DeviceQrCodeUtil",
                "parentHelper isInit:" + isInit);
        if (!isInit) {
            LogUtil.logInfo("DeviceQrCodeUtil",
                    "parentHelper not isInit:");
            emitter.onSuccess(false);
        } else {
            QRCodeUtil.checkFamilyDeviceQrCode(qrCode)
                    .timeout(8L, TimeUnit.SECONDS)
                    .subscribe(isFamilyDevice -> onFamilyDeviceChecked(emitter,
                            isFamilyDevice), throwable -> onFamilyDeviceCheckError(emitter, throwable));
        }
    }

    /**
     * Passes the lookup's Boolean straight to the emitter; the branch exists only to log success
     * or failure.
     */
    public static void onFamilyDeviceChecked(SingleEmitter<Boolean> emitter,
                                             Boolean isFamilyDevice) throws Throwable {
        if (isFamilyDevice) {
            LogUtil.logInfo("DeviceQrCodeUtil",
                    "checkMagicQrCode isFamilyDeviceQrCode success");
            emitter.onSuccess(true);
        } else {
            LogUtil.logInfo("DeviceQrCodeUtil",
                    "checkMagicQrCode isFamilyDeviceQrCode fail");
            emitter.onSuccess(false);
        }
    }

    /**
     * Both a timeout and any other failure resolve the Single with false rather than an error, so
     * subscribers see this failure as a false result, not as onError.
     */
    public static void onFamilyDeviceCheckError(SingleEmitter<Boolean> emitter,
                                                Throwable throwable) throws Throwable {
        if (throwable instanceof TimeoutException) {
            LogUtil.logError("DeviceQrCodeUtil",
                    "checkMagicQrCode family device check timeout");
        } else {
            LogUtil.logErrorWithThrowable("DeviceQrCodeUtil",
                    "checkMagicQrCode family device error", throwable);
        }
        emitter.onSuccess(false);
    }

    /**
     * Handled the same way as onFamilyDeviceCheckError, but for errors from the bind-state subject
     * itself; only the log text differs.
     */
    public static void onSafetyCheckError(SingleEmitter<Boolean> emitter,
                                          Throwable throwable) throws Throwable {
        if (throwable instanceof TimeoutException) {
            LogUtil.logError("DeviceQrCodeUtil",
                    "checkMagicQrCodeSafety family device check timeout");
        } else {
            LogUtil.logErrorWithThrowable("DeviceQrCodeUtil",
                    "checkMagicQrCodeSafety family device error", throwable);
        }
        emitter.onSuccess(false);
    }

    /**
     * 校验二维码中的snCode与设备类型是否匹配，不匹配时提示
     *
     * @param context      上下文
     * @param qrCode       扫码的二维码信息
     * @param productType  设备类型
     * @param showErrorTip 提示的类型
     * @return true：匹配
     */
    public static boolean checkQRCode(Context context, String qrCode, String productType, boolean showErrorTip) {
        // The serial is the 23 characters after snCode=: start 7 past the match, end 30 past it.
        // Example: with snCode= at index 10 the substring runs from 17 to 40, so the QR text must
        // be at least 40 characters long. Otherwise the toast is shown and false is returned.
        int startIndex = qrCode.indexOf("snCode=");
        LogUtil.logInfo("DeviceQrCodeUtil", "checkQRCode isCloudScan startIndex= " + startIndex);
        int snStartIndex = startIndex + 7;
        int snEndIndex = startIndex + 30;
        if (startIndex != -1 && snEndIndex <= qrCode.length()) {
            // The serial is upper-cased so that lowercase prefixes match the checks below.
            String snCode = qrCode.substring(snStartIndex, snEndIndex).toUpperCase(Locale.getDefault());
            // A 1K serial is accepted only for product type 101.
            if (snCode.startsWith("1K") && !"101".equals(productType)) {
                showQrCodeToast(context, showErrorTip);
                return false;
            }
            // By precedence this reads as (not 1B and not LB) or type 11L. So a 1B serial with
            // type 11L passes, a 1B serial with type 101 fails, and any other prefix passes for
            // any type, including 1K with type 101.
            if (!snCode.startsWith("1B") && !snCode.startsWith("LB") || "11L".equals(productType)) {
                return true;
            }
            showQrCodeToast(context, showErrorTip);
            return false;
        }
        showQrCodeToast(context, showErrorTip);
        return false;
    }

    /**
     * 异步判断是否是可识别的设备二维码
     *
     * @param qrCode           扫码的二维码信息
     * @param qrCodeParamsMap 二维码解析出的参数
     * @return true：是可识别的设备二维码
     */
    @SuppressLint("CheckResult")
    public static Single<Boolean> checkMagicQrCodeAsync(String qrCode,
                                                   HashMap<String, String> qrCodeParamsMap) {
        // Nothing runs until subscription. doCheckMagicQrCode then executes on the subscribing
        // thread and may block it for up to 20 seconds.
        return Single.create(emitter -> doCheckMagicQrCode(qrCode, qrCodeParamsMap, emitter));
    }

    public static void doCheckMagicQrCode(String qrCode, HashMap<String, String> qrCodeParamsMap,
                                          SingleEmitter<Boolean> emitter) throws Throwable {
        // 等待家居管理可用后
        DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(
                HonorApplication.getAppContext());
        boolean isManagerReady = deviceProfileManager.isConnected();
        if (!isManagerReady) {
            try {
                // If the manager is not yet connected, this waits at most 20 seconds for the first
                // value from deviceChangeSubject, blocking the current thread. A timeout or other
                // error lands in the catch, and a first value of false also leaves isManagerReady
                // false.
                isManagerReady =
                        (Boolean) deviceProfileManager.deviceChangeSubject
                        .timeout(20, TimeUnit.SECONDS).blockingFirst();
            } catch (Exception e) {
                LogUtil.logError("DeviceQrCodeUtil",
                        "checkMagicQrCode DeviceProfileManager timeout = " + e.getMessage());
            }
        }
        if (!isManagerReady) {
            LogUtil.logInfo("DeviceQrCodeUtil",
                    "checkMagicQrCode DeviceProfileManager has not ready");
            emitter.onSuccess(false);
            return;
        } else {
            LogUtil.logInfo("DeviceQrCodeUtil",
                    "checkMagicQrCode DeviceProfileManager start success");
        }
        // The checks run in this order and the first match resolves true. Only when none matches
        // does the asynchronous parent-helper check decide.
        if (ShortUrlConnectUtil.isShortUrl(qrCode)) {
            LogUtil.logInfo("DeviceQrCodeUtil", "checkMagicQrCode isShortUrl");
            emitter.onSuccess(true);
        } else if (QRCodeUtil.isLongUrlDev(qrCodeParamsMap)) {
            LogUtil.logInfo("DeviceQrCodeUtil", "checkMagicQrCode isLongUrl");
            emitter.onSuccess(true);
        } else if (QRCodeUtil.isPinOrNamelessQrCode(qrCodeParamsMap)
                && QRCodeUtil.isConnectQrCode(qrCode)) {
            LogUtil.logInfo("DeviceQrCodeUtil", "checkMagicQrCode magichome device");
            emitter.onSuccess(true);
        } else if (CrossPlatformProxyUtil.getProxy().isMatterEnabled()
                && MatterCodeUtil.isMatterQrCode(qrCode)) {
            LogUtil.logInfo("DeviceQrCodeUtil", "checkMagicQrCode matter device");
            emitter.onSuccess(true);
        } else if (QRCodeUtil.hasDeviceIdOrName(qrCodeParamsMap)) {
            LogUtil.logInfo("DeviceQrCodeUtil", "checkMagicQrCode healthWear device");
            emitter.onSuccess(true);
        } else {
            LogUtil.logInfo("DeviceQrCodeUtil",
                    "start check parentHelper Device qr");
            // The bind state is fetched on an IO thread and delivered on the main thread, so the
            // emitter completes later, after this method has returned.
            if (IFamilySpaceService.get() != null && Feature.isFamilyModuleEnabled()) {
                IFamilySpaceService.get().getParentHelperService().getBindStateSubject()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isInit -> checkParentHelperInit(qrCode, emitter, isInit),
                                throwable -> onSafetyCheckError(emitter, throwable));
            } else {
                LogUtil.logError("DeviceQrCodeUtil",
                        "connectDeviceByQrCode family device error IFamilySpaceService is null");
                // Without the family service, or with the family feature off, the fallback yields
                // false at once.
                emitter.onSuccess(false);
            }
        }
    }

    /**
     * 解析扫描设备二维码的请求参数
     * @param qrCodeString 二维码信息
     */
    public static HashMap<String, String> parseQueryParams(String qrCodeString) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // A string that is not a valid URL ends in the catch below and yields an empty map.
            URL url = new URL(qrCodeString);
            String paramString = url.getQuery();
            if (TextUtils.isEmpty(paramString)) {
                LogUtil.logWarn("DeviceQrCodeUtil",
                        "getParamMap paramString is empty.");
                return map;
            }
            // The query is split on & and then on =. Keys with no name are skipped, a missing
            // value becomes an empty string, and only the text between the first and second = is
            // URL-decoded as UTF-8. Example: p=AB&s=12%3A3&n&=x gives p→AB, s→12:3 and n→empty,
            // and drops =x. A repeated key keeps its last value.
            String[] params = paramString.split("&");
            for (String param : params) {
                String key = "";
                String value = "";
                String[] p = param.split("=");
                if (p.length > 0) {
                    key = p[0];
                }
                if (p.length > 1) {
                    value = URLDecoder.decode(p[1], "utf-8");
                }
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                map.put(key, value);
            }
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            LogUtil.logInfo("DeviceQrCodeUtil",
                    "getParamMap Exception：" + e.getMessage());
        }
        return map;
    }

    /**
     * 扫描码单击，跳转到添加页面
     *
     * @param qrCodeParamsMap 二维码解析出的参数
     * @param requestPrdId 请求的prdId
     * @param source 打开页面的来源
     * @param isQrScan 是否是二维码扫描进入的页面
     * @param showErrorTip 是否要显示无法识别二维码的弹窗
     */
    public static void jumpToAddDevice(Activity activity, HashMap<String, String> qrCodeParamsMap,
                                       String requestPrdId, String source, boolean isQrScan, boolean showErrorTip) {
        // Parameter p is the scanned product id. When the caller asked for a specific product, any
        // other product is rejected with the QR toast on the UI thread. A code without p is also
        // rejected here, because a null id never equals a non-empty request.
        String scanPrdId = qrCodeParamsMap.get("p");
        if (!TextUtils.isEmpty(requestPrdId) && !TextUtils.equals(requestPrdId, scanPrdId)) {
            UiUtil.runOnUiThread(() -> showQrCodeToastForActivity(activity, showErrorTip));
            finishIfWeChatScan(activity, source, isQrScan);
            return;
        }

        // Health-wear ecology products are refused with the unknown-code toast, before any device
        // type lookup.
        if (HealthDeviceUtil.isHealthWearAndEcologyDevice(scanPrdId)) {
            LogUtil.logFormatted("DeviceQrCodeUtil", true,
                    "jumpToAddDevice, {} is isHealthWearAndEcologyDevice, not support connect", requestPrdId);
            UiUtil.runOnActivityUiThread(activity, () -> showUnknownQrCodeToast(activity));
            finishIfWeChatScan(activity, source, isQrScan);
            return;
        }

        // Parameters s and n may be absent, in which case they are passed on as null.
        String connectDeviceSn = qrCodeParamsMap.get("s");
        String pin = qrCodeParamsMap.get("n"); // 从二维码获取的PIN

        String devType = DeviceManager.getInstance().getDevTypeByProdId(scanPrdId);
        LogUtil.logInfoFormatted("DeviceQrCodeUtil", true,
                "prdId = {}, devType = {}", scanPrdId, devType);

        // The rest runs in this callback, so jumpToAddDevice can return before the guide opens.
        HealthDeviceUtil.checkHealthDevice(scanPrdId, (isHealthDevice, isSupportBind) -> {
            jumpToAddDeviceByProdId(scanPrdId, activity, source, isQrScan, qrCodeParamsMap,
                    connectDeviceSn, pin, devType, isHealthDevice, isSupportBind);
        });
    }

    public static void jumpToAddDeviceByProdId(String prdId, Activity activity, String source, boolean isQrScan,
                                               HashMap<String, String> qrCodeParamsMap, String connectDeviceSn,
                                               String pin, String devType, boolean isHealthDevice, boolean isSupportBind) {
        // Unsupported products stop here with no toast from this code; the only action is closing
        // an outside-scan entry page.
        if (!HealthDeviceUtil.checkSupportDevice(prdId, true)) {
            LogUtil.logWarn("DeviceQrCodeUtil", "jumpToAddDevice isSupportDevice is false, prodId = " + prdId);
            finishIfWeChatScan(activity, source, isQrScan);
            return;
        }

        // Health devices either go to the manual connect page, which closes the scan page only on
        // success, or go straight to the guide with no plugin check. Other devices wait for the
        // plugin version query.
        if (isHealthDevice) {
            boolean isSportsHealthConnect = HealthDeviceUtil.isMagicHomeConnectAllowed(prdId);
            LogUtil.logInfo("DeviceQrCodeUtil",
                    "jumpToAddDevice health device, prodId:" + prdId + ","
                            + "isSportsHealthConnect:" + isSportsHealthConnect);
            if (isSportsHealthConnect) {
                HealthDeviceUtil.jumpToManualConnectPage(activity, prdId,
                        isSuccess -> finishIfSuccess(isQrScan, activity, isSuccess));
            } else {
                startAddDeviceGuide(activity, qrCodeParamsMap, source, isQrScan, prdId, connectDeviceSn,
                        pin, devType);
            }
        } else {
            LogUtil.logInfo("DeviceQrCodeUtil", "jumpToAddDevice checkCanUsedPluginVersion start");
            PluginApiManager.getInstance().queryPluginVersion(devType, prdId,
                    pluginVersionBean -> jumpToAddDeviceAfterPluginCheck(activity, source, isQrScan,
                            qrCodeParamsMap, prdId, connectDeviceSn, pin, devType, pluginVersionBean));
        }
    }

    public static void jumpToAddDeviceAfterPluginCheck(Activity activity, String source, boolean isQrScan,
                                                       HashMap<String, String> qrCodeParamsMap, String prdId,
                                                       String connectDeviceSn, String pin,
                                                       String devType, PluginVersionBean pluginVersionBean) {
        LogUtil.logInfo("DeviceQrCodeUtil", "jumpToAddDevice checkCanUsedPluginVersion end");
        // checkPlugin returns whether binding can go on, and reports any needed user action
        // through handlePluginCheckResult. A false result ends the flow before the guide starts.
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionBean,
                checkPluginResult -> handlePluginCheckResult(activity, checkPluginResult));
        LogUtil.logInfo("DeviceQrCodeUtil", "jumpToAddDevice isSupportBind = " + isSupportBind);
        if (!isSupportBind) {
            finishIfWeChatScan(activity, source, isQrScan);
            return;
        }
        startAddDeviceGuide(activity, qrCodeParamsMap, source, isQrScan, prdId, connectDeviceSn, pin, devType);
    }

    public static void handlePluginCheckResult(Activity activity, CheckPluginResult checkPluginResult) {
        if (checkPluginResult != null) {
            PluginCheckResultActionUtils.showPluginCheckResultAction(activity,
                    checkPluginResult.getResultAction(), "DeviceQrCodeUtil");
        }
    }

    public static void showQrCodeToastForActivity(Activity activity, boolean showErrorTip) {
        showQrCodeToast(activity, showErrorTip);
    }

    /**
     * showErrorTip picks between two messages. A valid context shows a context toast, while a null
     * or invalid one falls back to the global toast, which showQrCodeToastWithoutContext relies on
     * by passing null.
     */
    public static void showQrCodeToast(Context context, boolean showErrorTip) {
        if (showErrorTip) {
            if (context != null && ToastUtil.isContextValid(context)) {
                ToastUtil.showContextToast(context, R.string.qrcode_select_add_device_qc);
            } else {
                ToastUtil.showToast(R.string.qrcode_select_add_device_qc);
            }
        } else {
            if (context != null && ToastUtil.isContextValid(context)) {
                ToastUtil.showContextToast(context, R.string.qrcode_scan_add_device_qr);
            } else {
                ToastUtil.showToast(R.string.qrcode_scan_add_device_qr);
            }
        }
    }

    public static void showQrCodeToastWithoutContext(boolean showErrorTip) {
        showQrCodeToast(null, showErrorTip);
    }

    public static void showUnknownQrCodeToast(Activity activity) {
        ToastUtil.showContextToast(activity, R.string.qrcode_scan_unknown);
    }

    /**
     * 设备唯一码配网：此版本没有按唯一码连接设备的流程，唯一码按无法识别的二维码处理
     *
     * @param activity 扫码入口页面
     * @param isConnectScene 是否为连接场景
     */
    public static void connectByUniqueCode(Activity activity, boolean isConnectScene) {
        LogUtil.logInfo("DeviceQrCodeUtil", "connectByUniqueCode, isConnectScene = " + isConnectScene);
        showUnknownQrCodeToast(activity);
    }

    /**
     * isSuccess is unboxed. The page closes only when the connect page reported success and the
     * entry was a QR scan.
     */
    public static void finishIfSuccess(boolean isQrScan, Activity activity, Boolean isSuccess) {
        if (isSuccess && isQrScan) {
            activity.finish();
        }
    }

    public static void finishIfWeChatScan(Activity activity, String source, boolean isQrScan) {
        // Closes the page only for source source_outside_qr_scan entered through a QR scan; pages
        // opened from other sources stay open.
        if (TextUtils.equals(source, "source_outside_qr_scan")
                && isQrScan) {
            LogUtil.logInfo("DeviceQrCodeUtil",
                    "jumpToAddDevice, weChat scan, need finish");
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static void startAddDeviceGuide(Activity activity, Serializable qrCodeParamsMap,
                                           String source, boolean isQrScan, String prdId,
                                           String connectDeviceSn, String pin, String devType) {
        Intent intent = new Intent();
        intent.setClass(activity, AddDeviceConfigurationGuideActivity.class);
        //配网引导页CIP各地址
        intent.putExtra("configUri", ConfigManager.getInstance().getContentBaseUrl(prdId)
                + File.separator + prdId);
        intent.putExtra("connectDeviceSn", connectDeviceSn);
        intent.putExtra("PIN", pin);
        intent.putExtra("prdId", prdId);
        intent.putExtra("devType", devType);
        intent.putExtra("source", source);
        intent.putExtra("sourceForGuidePage",
                "SOURCE_QR_CODE");
        // The map travels as a Serializable extra, which is why the parameter is typed
        // Serializable; the guide reads it back under qrCodeParamMap.
        intent.putExtra("qrCodeParamMap", qrCodeParamsMap);
        IntentHelper.startActivitySafe(activity, intent, "DeviceQrCodeUtil");
        // Reporting runs only when enabled for devType. The session is started first, then
        // discovery stages 0 and 1 are reported in that order.
        if (DeviceConnectingHAManager.getInstance().isReportEnabled(devType)) {
            DeviceConnectingHAManager.getInstance().startSession(devType,
                    prdId, "", "3", false);
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
                    0,
                    "", "0",
                    null);
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(
                    1,
                    "click_scan_add",
                    "0", null);
        }
        // The guide is launched before this finish, so the scan page closes only after the start
        // request.
        if (isQrScan) {
            activity.finish();
        }
    }
}
