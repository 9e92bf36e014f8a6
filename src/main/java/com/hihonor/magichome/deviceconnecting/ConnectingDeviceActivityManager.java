/*
 * Picks which device-adding Activity to open for a device and launches it on the UI thread.
 * startActivityForDevice splits Honor devices from other devices. Honor devices are routed by
 * device type to the router, HD or default Honor page. Other devices go through a pre-register
 * check, an asynchronous fusion-desktop check and then startDeviceConnectingActivity's ordered
 * chain of intent flags, device types, DeviceInfo fields and connect type. Each page is opened by
 * calling setClass on the caller's Intent and then startActivityOnUiThread, which starts it and
 * runs the callback. When device type or health status is unknown, routing waits for an
 * asynchronous lookup before launching.
 */
package com.hihonor.magichome.deviceconnecting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.magichome.profile.ProductProfile;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.deviceconnecting.activity.APVideoDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.CloudDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ConfirmRightCloudDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.HonorBRDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.HonorHDDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.HonorRouterDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ThirdPartBleDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ThirdPartBleDialogDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ThirdPartBleProxyDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ThirdPartHealthDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ThirdPartMatterDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ThirdPartPrinterDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ThirdPartScreenDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ThirdPartSwitchWifiDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ThirdPartWatchDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.activity.ThirdPartWifiDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;

import java.util.List;

/**
 * 设备添加页面管理类
 */
public class ConnectingDeviceActivityManager {
    private static final String TAG = "DeviceConnecting_ConnectingDeviceActivityManager";

    /**
     * 在UI线程中跳转页面.
     *
     * @param context        用于启动页面的上下文.
     * @param intent         需要传递数据的 {@link Intent}.
     * @param needAnimation  {@code true} 时跳转后取消转场动画.
     * @param callback       跳转完页面回调.
     */
    public static void startActivity(Context context, Intent intent, boolean needAnimation, Runnable callback) {
        // Forwards unchanged, so the Intent must already name its target class; no routing happens
        // here.
        startActivityOnUiThread(context, intent, needAnimation, callback);
    }

    /**
     * 根据设备类型启动荣耀设备添加页面.
     *
     * @param context        用于启动页面的上下文.
     * @param intent         默认的跳转 {@link Intent}.
     * @param devType        设备类型.
     * @param needAnimation  {@code true} 时跳转后取消转场动画.
     * @param callback       跳转完页面回调.
     */
    public static void startActivity(Context context, Intent intent, String devType,
        boolean needAnimation, Runnable callback) {
        // Always routes among the Honor pages; any devType other than "001" or "09C", null
        // included, lands on HonorBRDeviceConnectingActivity.
        startHonorDeviceActivity(context, intent, devType, needAnimation, callback);
    }

    /**
     * 启动第三方设备添加页面.
     *
     * @param context        用于启动页面的上下文.
     * @param intent         默认的跳转 {@link Intent}.
     * @param productId      产品ID.
     * @param devType        设备类型.
     * @param needAnimation  {@code true} 时跳转后取消转场动画.
     * @param callback       跳转完页面回调.
     */
    public static void startActivity(Context context, Intent intent, String productId,
        String devType, boolean needAnimation, Runnable callback) {
        // Goes straight to the third-party chain in startDeviceConnectingActivity, skipping the
        // pre-register and fusion-desktop checks that startNonHonorDeviceActivity runs first.
        startDeviceConnectingActivity(context, intent, productId, devType, needAnimation, callback);
    }

    /**
     * 获取连接类型.
     *
     * @param devId 产品ID.
     * @param deviceInfo 设备信息.
     * @return 连接类型.
     */
    public static ConnectType getConnectType(String devId, DeviceInfo deviceInfo) {
        // Without DeviceInfo there is no address list, so the product profile decides: BLE when
        // devId is non-empty and DeviceProfileManager reports a BLE product, otherwise AP.
        if (deviceInfo == null) {
            if (!TextUtils.isEmpty(devId) && DeviceProfileManager
                .getInstance(HonorApplication.getAppContext())
                .isBleProduct(devId, "ConnectingDeviceActivityManager_getConnectType")) {
                return ConnectType.MAGICLINK_BLE;
            }
            LogUtil.logInfo(TAG, "getConnectType, mDeviceInfo is null, "
                + "connectType set ConnectType.MAGICLINK_AP");
            return ConnectType.MAGICLINK_AP;
        }

        // COAP is the result when the device reports no connect addresses.
        ConnectType connectType = ConnectType.MAGICLINK_COAP;
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        if (!ArrayUtils.isEmptyCollection(connectAddrs)) {
            // Only the first address counts; for addresses [BLE, COAP] the result is BLE.
            connectType = connectAddrs.get(0).getConnectType();
        }
        LogUtil.logInfo(TAG, "getConnectType, connectType:" + connectType);
        return connectType;
    }

    /**
     * 根据产品ID判断是否是BLE类型.
     *
     * @param devId 产品ID.
     * @return {@code true} 是, {@code false} 否.
     */
    public static boolean isBleDevice(String devId) {
        // Unlike getConnectType, which asks DeviceProfileManager.isBleProduct, this reads the
        // product info stored in HomeRepository and checks its model profile with isBleProfile.
        ProductInfoEntity productInfo = HomeRepository
            .getInstance(HonorApplication.getAppContext()).queryProductInfo(devId);

        ProductModelInfo modelInfo = null;
        if (productInfo != null) {
            modelInfo = productInfo.modelInfo;
        }

        // Stays false when no product info or no model info is stored for devId.
        boolean isBleDevice = false;
        if (modelInfo != null) {
            ProductProfile profile = modelInfo.getProfile();
            isBleDevice = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .isBleProfile(profile);
        } else {
            LogUtil.logInfo(TAG, "isBleDevice, productInfo invalid.");
        }

        LogUtil
            .logInfoFormatted(TAG, true, "isBleDevice is {}", String.valueOf(isBleDevice));
        return isBleDevice;
    }

    /**
     * 通过 {@link Activity} 打开页面.
     *
     * @param context            上下文.
     * @param intent             {@link Intent}.
     * @param needAnimation      {@code true} 时跳转后取消转场动画.
     * @param overrideTransition 跳转完页面回调.
     */
    public static void launchActivityWithTransition(Context context, Intent intent,
        boolean needAnimation, Runnable overrideTransition) {
        // With needAnimation true the context must be an Activity, because of the cast below;
        // startActivityOnUiThread only calls this method for Activity contexts.
        IntentHelper.startActivitySafe(context, intent, TAG);
        // overridePendingTransition(0, 0) right after the start replaces the enter and exit
        // animations with none, so true here means no visible transition.
        if (needAnimation) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        // The callback runs after the start call returns, in the same UI-thread task.
        if (overrideTransition != null) {
            overrideTransition.run();
        }
    }

    /**
     * 通过非 {@link Activity} 的 {@link Context} 打开页面.
     *
     * @param context        上下文.
     * @param intent         {@link Intent}.
     * @param overrideTransition 跳转完页面回调.
     */
    public static void launchActivity(Context context, Intent intent, Runnable overrideTransition) {
        // There is no transition override here because that needs an Activity; the callback runs
        // after the start call.
        IntentHelper.startActivitySafe(context, intent, TAG);
        if (overrideTransition != null) {
            overrideTransition.run();
        }
    }

    /**
     * 跳转到健康或者BLE添加页.
     *
     * @param connectType          连接方式.
     * @param prodId               产品ID.
     * @param intent               跳转用的 {@link Intent}.
     * @param context              {@link Context}.
     * @param isNeedAnim           {@code true} 时跳转后取消转场动画.
     * @param overrideTransition   跳转完页面回调.
     * @param hwhealthDevice       是否是健康设备.
     * @param isNetworkException   网络异常.
     */
    public static void startHealthOrBleActivity(ConnectType connectType, String prodId,
        Intent intent, Context context, boolean isNeedAnim, Runnable overrideTransition,
        boolean hwhealthDevice, boolean isNetworkException) {
        // A TRANSPARENT_BLE connection always counts as a health device, whatever the health check
        // reported.
        if (!hwhealthDevice && connectType == ConnectType.TRANSPARENT_BLE) {
            LogUtil.logError(TAG, "network exception, this is health device");
            hwhealthDevice = true;
        }

        LogUtil.logInfoFormatted(TAG, true, "{} is health device : {}", prodId, String.valueOf(hwhealthDevice));
        // Health devices go to ThirdPartHealthDeviceConnectingActivity and all other devices go to
        // ThirdPartBleDeviceConnectingActivity.
        if (hwhealthDevice) {
            LogUtil.logInfo(TAG, "start ThirdPartHealthDeviceConnectingActivity");
            intent.setClass(context, ThirdPartHealthDeviceConnectingActivity.class);
            startActivityOnUiThread(context, intent, isNeedAnim, overrideTransition);
            return;
        }

        LogUtil.logInfo(TAG, "start ThirdPartBleDeviceConnectingActivity");
        intent.setClass(context, ThirdPartBleDeviceConnectingActivity.class);
        startActivityOnUiThread(context, intent, isNeedAnim, overrideTransition);
    }

    /**
     * 在UI线程中跳转设备添加页面.
     *
     * @param context                用于启动页面的上下文.
     * @param intent                 需要传递数据的 {@link Intent}.
     * @param isNeedAnim             {@code true} 时跳转后取消转场动画.
     * @param overrideTransition     跳转完页面回调.
     */
    public static void startActivityOnUiThread(Context context, Intent intent, boolean isNeedAnim,
                                            Runnable overrideTransition) {
        // A null context drops the request: nothing starts and the callback never runs.
        if (context == null) {
            LogUtil.logError(TAG, "startActivity fail, activity is null");
            return;
        }

        // An Activity context runs on that Activity's UI thread and can suppress the transition;
        // any other context is posted to the UI thread and ignores isNeedAnim.
        if (context instanceof Activity) {
            UiUtil.runOnActivityUiThread((Activity) context, () -> {
                launchActivityWithTransition(context, intent, isNeedAnim, overrideTransition);
            });
        } else {
            UiUtil.postToUiThread(() -> {
                launchActivity(context, intent, overrideTransition);
            });
        }
    }

    /**
     * 跳转设备添加页.
     *
     * @param context        用于启动页面的上下文.
     * @param intent         默认的跳转 {@link Intent}.
     * @param isHonorDevice  是否是荣耀设备.
     * @param productId      产品型号ID.
     * @param devType        产品devicetype.
     * @param needAnimation  {@code true} 时跳转后取消转场动画.
     * @param callback       跳转完页面回调.
     */
    public static void startActivityForDevice(Context context, Intent intent,
        boolean isHonorDevice, String productId, String devType, boolean needAnimation,
        Runnable callback) {
        LogUtil.logInfoFormatted(TAG, true,
                "startActivity, isHonorDevice is {}, prodId is {}, devType is {}",
                String.valueOf(isHonorDevice), productId, devType);

        // A null Intent is replaced by an empty one so the routing below can read extras and call
        // setClass; the caller's own reference is not updated.
        if (intent == null) {
            LogUtil.logInfo(TAG, "startActivity, intent is null");
            intent = new Intent();
        }
        // Honor devices are routed by device type; all others go through the third-party chain.
        if (isHonorDevice) {
            startActivityByProdId(context, intent, productId, devType, needAnimation, callback);
        } else {
            startNonHonorDeviceActivity(context, intent, productId, devType, needAnimation, callback);
        }
    }

    /**
     * Routes an Honor device by devType; when devType is empty it first fetches the type from
     * DeviceManager by product ID, so the launch happens in the lookup callback after this method
     * has returned.
     */
    public static void startActivityByProdId(Context context, Intent intent, String prodId, String devType,
                                              boolean needAnima, Runnable callback) {
        if (!TextUtils.isEmpty(devType)) {
            startHonorDeviceActivity(context, intent, devType, needAnima, callback);
        } else {
            // Both callbacks are wrapped in DeviceCallbackBackToUIThread before they are handed to
            // the lookup.
            DeviceManager.getInstance().getDevTypeByProdId(prodId,
                new DeviceCallbackBackToUIThread(new DeviceCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    LogUtil.logInfo(TAG, "getDeviceInfo(), getDevTypeByProdId, onSuccess, "
                        + "data = " + data);
                    // Resolves to the five-argument startActivity, which routes by the fetched
                    // type through startHonorDeviceActivity.
                    startActivity(context, intent, data, needAnima, callback);
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logInfo(TAG, "getDeviceInfo(), getDevTypeByProdId, onFail, "
                        + "errorInfo = " + errorInfo);
                    // A failed lookup still opens a page: a null devType falls through to the
                    // default HonorBRDeviceConnectingActivity.
                    startActivity(context, intent, null, needAnima, callback);
                }
            }));
        }
    }

    /**
     * 启动荣耀设备添加页面.
     *
     * @param ctx        用于启动页面的上下文.
     * @param intent     默认的跳转 {@link Intent}.
     * @param devType        设备类型.
     * @param needAnima  {@code true} 时跳转后取消转场动画.
     * @param callback       跳转完页面回调.
     */
    public static void startHonorDeviceActivity(Context ctx, Intent intent, String devType,
                                                 boolean needAnima, Runnable callback) {
        // 判断是否是荣耀路由器，是否跳转到专用的界面
        if (TextUtils.equals(devType, "001")) {
            LogUtil.logInfo(TAG, "start HonorRouterDeviceConnectingActivity");
            intent.setClass(ctx, HonorRouterDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }

        // TextUtils.equals accepts a null devType, so null skips both special cases without an
        // exception.
        if (TextUtils.equals(devType, "09C")) {
            LogUtil.logInfo(TAG, "start HonorHDDeviceConnectingActivity");
            intent.setClass(ctx, HonorHDDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }

        // Any other type, including null or empty, gets the default Honor page.
        LogUtil.logInfo(TAG, "start HonorBRDeviceConnectingActivity");
        intent.setClass(ctx, HonorBRDeviceConnectingActivity.class);
        startActivityOnUiThread(ctx, intent, needAnima, callback);
    }

    /**
     * 启动非荣耀设备添加页面.
     *
     * @param ctx        用于启动页面的上下文.
     * @param intent     默认的跳转 {@link Intent}.
     * @param prodId     产品ID.
     * @param devType        设备类型.
     * @param needAnima  {@code true} 时跳转后取消转场动画.
     * @param callback       跳转完页面回调.
     */
    public static void startNonHonorDeviceActivity(Context ctx, Intent intent, String prodId,
        String devType, boolean needAnima, Runnable callback) {
        // 预注册设备，跳转手表添加页
        if (TextUtils.equals(IntentHelper.getStringSafe(intent, "discoverType"),
                "DISCOVERY_TYPE_DEV_PRE_REGISTER")) {
            // Pre-registered devices skip the fusion-desktop lookup and always open the watch
            // page, whatever prodId or devType are.
            LogUtil.logInfo(TAG, "start ThirdPartWatchDeviceConnectingActivity, isPreBindDevice is true");
            intent.setClass(ctx, ThirdPartWatchDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }

        // 根据是否是融合样机跳转到对应页面
        FusionDesktopBusinessManager
                .getInstance(HonorApplicationUtil.getContext()).isProductSupportFusionDesktop(prodId, new DeviceCallback<Boolean>() {
            // The fusion-desktop check answers asynchronously, so this method returns before any
            // page opens; each answer is posted to the UI thread before routing.
            @Override
            public void onSuccess(Boolean result) {
                // 切换到UI线程处理跳转
                UiUtil.postToUiThread(() -> {
                    // A true result opens the screen page; false continues with the general
                    // third-party chain.
                    if (result) {
                        LogUtil.logInfo(TAG, "start ThirdPartScreenDeviceConnectingActivity");
                        intent.setClass(ctx, ThirdPartScreenDeviceConnectingActivity.class);
                        // This startActivity overload goes directly to startActivityOnUiThread
                        // with the class just set.
                        startActivity(ctx, intent, needAnima, callback);
                        return;
                    }
                    startDeviceConnectingActivity(ctx, intent, prodId, devType, needAnima, callback);
                });
            }

            // A failed check is handled like an unsupported product: routing continues with the
            // general chain instead of dropping the launch.
            @Override
            public void onFail(String errorCode, String errorInfo) {
                // 切换到UI线程处理跳转
                UiUtil.postToUiThread(() -> startDeviceConnectingActivity(ctx, intent, prodId, devType,
                        needAnima, callback));
            }
        });
    }

    /**
     * 启动设备添加页面.
     *
     * @param ctx        用于启动页面的上下文.
     * @param intent     默认的跳转 {@link Intent}.
     * @param prodId     产品ID.
     * @param devType        设备类型.
     * @param needAnima  {@code true} 时跳转后取消转场动画.
     * @param callback    跳转完页面回调.
     */
    public static void startDeviceConnectingActivity(Context ctx, Intent intent, String prodId,
        String devType, boolean needAnima, Runnable callback) {
        // Reading this extra does not change the priority order: it is checked only after the
        // rights and Wi-Fi-switch flags.
        boolean isBleDeviceFromDetail = IntentHelper.getBooleanSafe(intent, "fromDeviceDetailPage", false);
        // An empty devType is filled synchronously from the product ID so the type checks below
        // can match; the literal-first equals calls keep a null result from throwing.
        if (StringUtil.isNullOrEmpty(devType)) {
            devType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
        }

        // Checks run in a fixed order and the first match wins. For example, an intent with
        // confirmRightsType 2 and fromDeviceDetailPage true opens the rights-confirmation page. A
        // missing confirmRightsType reads as 1 and does not match.
        if (IntentHelper.getIntSafe(intent, "confirmRightsType", 1) == 2) {
            LogUtil.logInfo(TAG, "start ConfirmRightCloudDeviceConnectingActivity");
            intent.setClass(ctx, ConfirmRightCloudDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }
        // The Wi-Fi-switch flag outranks the detail-page flag and every device-type check.
        if (IntentHelper.getBooleanSafe(intent, "from_switch_wifi_config", false)) {
            LogUtil.logInfo(TAG, "start ThirdSwitchWifiConnectingActivity");
            intent.setClass(ctx, ThirdPartSwitchWifiDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }
        if (isBleDeviceFromDetail) {
            LogUtil.logInfo(TAG, "start ThirdPartBleDialogDeviceConnectingActivity");
            intent.setClass(ctx, ThirdPartBleDialogDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }
        if ("13I".equals(devType)) {
            LogUtil.logInfo(TAG, "start ThirdPartPrinterDeviceConnectingActivity");
            intent.setClass(ctx, ThirdPartPrinterDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }
        // With the card feature off, a 10Q device opens nothing and the callback never runs; a 14Q
        // device opens the watch page unconditionally.
        if ("10Q".equals(devType)) {
            if (!Feature.isCardEnabled()) {
                return;
            }
            LogUtil.logInfo(TAG, "start ThirdPartWatchDeviceConnectingActivity");
            intent.setClass(ctx, ThirdPartWatchDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }
        if ("14Q".equals(devType)) {
            LogUtil.logInfo(TAG, "start ThirdPartWatchDeviceConnectingActivity");
            intent.setClass(ctx, ThirdPartWatchDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }
        // A missing "Device" extra, or one that is not a DeviceInfo, leaves deviceInfo and
        // partnerId null, so getConnectType later falls back to the product profile.
        Parcelable deviceInfoObj = IntentHelper.getParcelableSafe(intent, "Device");
        String partnerId = null;
        DeviceInfo deviceInfo = null;
        if (deviceInfoObj instanceof DeviceInfo) {
            deviceInfo = (DeviceInfo) deviceInfoObj;
            partnerId = deviceInfo.getPartnerId();
        }
        // A non-empty partner ID sends the device to the cloud page before the Matter, AP-video
        // and connect-type checks.
        if (StringUtil.isNotEmpty(partnerId)) {
            LogUtil.logInfo(TAG, "start CloudDeviceConnectingActivity");
            intent.setClass(ctx, CloudDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }
        if (MatterDeviceUtil.isMatterDeviceInfo(deviceInfo)) {
            LogUtil.logInfo(TAG, "start ThirdPartMatterDeviceConnectingActivity");
            intent.setClass(ctx, ThirdPartMatterDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }
        if (DeviceUtil.isAPVideoDevice(deviceInfo)) {
            LogUtil.logInfo(TAG, "start APVideoDeviceConnectingActivity");
            intent.setClass(ctx, APVideoDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
            return;
        }
        // 判断设备类型为连接类型COAP(Wi-Fi)或者蓝牙
        ConnectType connectType = getConnectType(prodId, deviceInfo);
        // AP and COAP share the Wi-Fi page. For example, no DeviceInfo and a non-BLE product give
        // AP and open ThirdPartWifiDeviceConnectingActivity.
        if (connectType == ConnectType.MAGICLINK_AP
            || connectType == ConnectType.MAGICLINK_COAP) {
            LogUtil.logInfo(TAG, "start ThirdPartWifiDeviceConnectingActivity");
            intent.setClass(ctx, ThirdPartWifiDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
        } else if (connectType == ConnectType.MAGICLINK_BLE_PROXY) {
            LogUtil.logInfo(TAG, "start ThirdPartBleProxyDeviceConnectingActivity");
            intent.setClass(ctx, ThirdPartBleProxyDeviceConnectingActivity.class);
            startActivityOnUiThread(ctx, intent, needAnima, callback);
        } else if (isBleDevice(prodId)) {
            // Any other type, MAGICLINK_BLE and TRANSPARENT_BLE included, reaches here only if the
            // stored profile is BLE; the asynchronous health check then chooses between the health
            // and BLE pages.
            HealthDeviceUtil.checkHealthDevice(prodId, (hwhealthDevice, isNetworkException) -> {
                startHealthOrBleActivity(connectType, prodId, intent, ctx,
                        needAnima, callback, hwhealthDevice, isNetworkException);
            });
        } else {
            // An unknown protocol opens nothing, and the callback never runs.
            LogUtil.logError(TAG, "protocol is unknown, start activity error");
        }
    }
}
