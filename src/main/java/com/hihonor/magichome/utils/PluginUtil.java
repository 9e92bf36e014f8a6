/*
 * Builds the Bundle extras that device plug-ins receive at start, writes plug-in package and class
 * names into device records, and creates or shows plug-in download and update dialogs. For a
 * device, getCameraStartParam chooses between a camera-specific bundle and getCommonStartParam.
 * setRoomInfo adds room data from the cached detail of the current home. The dialog helpers only
 * gather string resources and pass them to DialogUtil; the methods that return a CustomDialog
 * leave showing it to the caller. Router setup screens and H5 plug-in pages are opened through
 * IntentHelper.safeStartActivity once their extras are set.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.H5LoadUrlActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.pluginmanager.PluginManager;
import com.hihonor.magichome.pluginmanager.VersionCheckStatusListener;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.routerplugin.activity.DiagnoseGuideActivityAar;
import com.hihonor.routerplugin.service.RouterPluginGuideService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class PluginUtil {
    /**
     * Tag used by every log line in this class; it is the simple class name.
     */
    private static final String TAG = PluginUtil.class.getSimpleName();

    /**
     * 获取摄像头插件启动参数
     */
    public static Bundle getCameraStartParam(DeviceInfo deviceInfo) {
        LogUtil.info(TAG, "startCameraPlugin inner");
        Bundle startParam;
        // A null device gives an empty Bundle rather than null, so callers can still read extras
        // from the result.
        if (deviceInfo == null) {
            LogUtil.info(TAG, "startCameraPlugin return: null dev info");
            startParam = new Bundle();
            return startParam;
        }
        // Only the product id K501 takes the detailed path below. Any other product id, null
        // included, is handled by getCommonStartParam.
        if (!TextUtils.equals("K501", deviceInfo.getProdId())) {
            LogUtil.info(TAG, "startCameraPlugin getCommonStartParam");
            return getCommonStartParam(deviceInfo);
        }
        // The camera plug-in service is initialised before any extras are collected.
        CameraManager.getInstance().initPluginService();
        Bundle bundle = new Bundle();
        LogUtil.info(TAG, "startCameraPlugin devId:" + SecurityUtil.maskId(deviceInfo.getDevId()));
        LogUtil.info(TAG, "startCameraPlugin nodeId:" + SecurityUtil.maskId(deviceInfo.getNodeId()));
        bundle.putString("nodeId", deviceInfo.getNodeId());
        bundle.putString("devId", deviceInfo.getDevId());
        // The home id comes from preferences, not from the device. setRoomInfo reuses it to find
        // the rooms of the current home.
        String currHomeId = PrefManager.getString(HonorApplicationUtil.getContext(), PrefType.PREF_CURRENT_HOMEID);
        bundle.putString("homeId", currHomeId);
        setRoomInfo(deviceInfo.getDevId(), bundle, currHomeId);
        bundle.putString("devType", deviceInfo.getDevType());
        bundle.putString("deviceName", deviceInfo.getDevName());
        bundle.putString("prdId", deviceInfo.getProdId());
        String mac = deviceInfo.getDevMac();
        bundle.putString("deviceMac", mac);
        String onlineStatus = deviceInfo.getStatus();
        bundle.putString("onlineStatus", onlineStatus);
        LogUtil.info(TAG, "startCameraPlugin OnlineStatus:" + onlineStatus);
        DeviceProfile deviceProfile = deviceInfo.getDevice();
        // Looks up the per-node attribute map in the camera manager's cache and creates one with
        // newInfoMap when the node has none. initAlarmInfo runs after this lookup, and the get_*
        // entries are read from the same map afterwards.
        HashMap<String, String> attribute = CameraManager.getInstance().alarmInfoCache.computeIfAbsent(bundle.getString("nodeId"), CameraManager::newInfoMap);
        CameraManager.getInstance().initAlarmInfo(deviceProfile, deviceInfo.getProdId(), deviceInfo.getNodeId());
        String mac2 = attribute.get("get_mac");
        bundle.putString("mac", mac2);
        LogUtil.info(TAG, "startCameraPlugin mac: " + SecurityUtil.maskInfo(mac2));
        String sn = attribute.get("get_sn");
        LogUtil.info(TAG, "startCameraPlugin sn---->" + SecurityUtil.maskInfo(sn));
        bundle.putString("sn", sn);
        String thirdId = attribute.get("get_third_id");
        bundle.putString("thirdDevId", thirdId);
        LogUtil.info(TAG, "startCameraPlugin thirdId: " + SecurityUtil.maskInfo(thirdId));
        String verifyId = attribute.get("get_verify_id");
        bundle.putString("verifyId", verifyId);
        LogUtil.info(TAG, "startCameraPlugin verifyId: " + SecurityUtil.maskInfo(verifyId));
        String deviceType = deviceInfo.getDeviceType();
        // A deviceType of "2" or "6" gives userRole "1", and any other value gives "0". The common
        // path decides this with DeviceUtil.isShareDevice instead.
        boolean isShareUser = StringUtil.isEqual(deviceType, String.valueOf(2))
                || StringUtil.isEqual(deviceType, String.valueOf(6));

        LogUtil.info(TAG, "startCameraPlugin  deviceType " + deviceType);
        bundle.putString("userRole", isShareUser ? "1" : "0");
        bundle.putBoolean("betaFlag", BuildConfigUtil.getInstance().isBeta());
        bundle.putBoolean("haStatus", HAUtil.isHaSwitchOpen());
        // versionType is 0 for a commercial build and 1 otherwise.
        bundle.putInt("versionType", BuildConfigUtil.getInstance().isCommercialVersion() ? 0 : 1);
        // The language comes from the app locale, while countryCode below comes from the system
        // locale, so the two can come from different locales.
        bundle.putString("language", LocaleManager.getInstance().getAppLocale().getLanguage());
        bundle.putSerializable("local", LocaleManager.getInstance().getAppLocale());
        bundle.putString("countryCode", LocaleManager.getInstance().getSystemLocale().getCountry());
        int setting = BuildConfigUtil.getInstance().resolveVersionType(true);
        bundle.putInt("cloudSettingType", setting);

        // Here the extra data is passed as stored, without the URL decoding and backslash removal
        // that getCommonStartParam applies.
        if (!TextUtils.isEmpty(deviceInfo.getDetailPageExtraData())) {
            bundle.putString("detailPageExtraData", deviceInfo.getDetailPageExtraData());
        }
        return bundle;
    }

    /**
     * 获取插件启动执行参数
     */
    public static Bundle getCommonStartParam(DeviceInfo deviceInfo) {
        Bundle startParam = new Bundle();
        // Callers must pass a non-null device, because its getters are called straight away.
        LogUtil.info(TAG, "getCommonStartParam devId:" + SecurityUtil.maskId(deviceInfo.getDevId()));
        startParam.putString("devId", deviceInfo.getDevId());
        startParam.putString("nodeId", deviceInfo.getNodeId());
        startParam.putString("deviceName", deviceInfo.getDevName());
        startParam.putString("prdId", deviceInfo.getProdId());
        // The product id is written under both the prdId and prodId keys.
        startParam.putString("prodId", deviceInfo.getProdId());
        startParam.putString("mac", deviceInfo.getDevMac());
        String deviceType = deviceInfo.getDeviceType();
        LogUtil.info(TAG, "getCommonStartParam deviceType " + deviceType);
        // The role is "1" when DeviceUtil.isShareDevice accepts the deviceType, otherwise "0".
        startParam.putString("userRole", DeviceUtil.isShareDevice(deviceType) ? "1" : "0");
        startParam.putString("countryCode", LocaleManager.getInstance().getSystemLocale().getCountry());
        startParam.putString("language", LocaleManager.getInstance().getAppLocale().getLanguage());
        LogUtil.info(TAG, "getCommonStartParam sn=" + SecurityUtil.maskInfo(deviceInfo.getDevSn())
                + ",getDetailPageExtraData="
                + deviceInfo.getDetailPageExtraData());
        LogUtil.info(TAG, "getCommonStartParam name=" + SecurityUtil.maskInfo((deviceInfo.getDevName()))
                + ",prdId=" + deviceInfo.getProdId());

        startParam.putString("sn", deviceInfo.getDevSn());
        String data = deviceInfo.getDetailPageExtraData();
        // Only non-empty extra data is added. Otherwise the bundle has no detailPageExtraData key
        // at all.
        if (!TextUtils.isEmpty(data)) {
            String decode = null;
            try {
                // Decoding follows URL form encoding, so a "+" also becomes a space.
                decode = URLDecoder.decode(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.error(TAG, "getCommonStartParam data " + e.getMessage());
            }
            // A failed decode stores an empty string. The regex removes every backslash; for
            // example, %7B%5C%22a%5C%22%3A1%7D decodes to {\"a\":1} and is stored as {"a":1}.
            startParam.putString("detailPageExtraData", decode != null ? decode.replaceAll("\\\\", "") : "");
        }
        LogUtil.debug(TAG, "getCommonStartParam startParam: " + startParam);
        return startParam;
    }

    /**
     * 获取插件大小
     */
    public static String formatPluginSize(long size) {
        // Divides the byte count by 1024*1024 and shows two decimals in the default locale. For
        // example, 1572864 becomes 1.50MB and 0 becomes 0.00MB.
        String displaySize = String.format("%.2f", size * 1.0 / (1024 * 1024)) + "MB";
        LogUtil.info(TAG, "get plugin size = " + displaySize);
        return displaySize;
    }

    /**
     * 检查全部插件的新版本
     *
     * @return 请求已发出
     */
    public static boolean checkPluginVersion(Context context, VersionCheckStatusListener listener) {
        // Passes null as the first argument, together with the system country and the app
        // language. The result is whatever checkVersions returns, which the doc above calls the
        // request having been sent.
        return PluginManager.getInstance().checkVersions(null,
            LocaleManager.getInstance().getSystemLocale().getCountry(),
            LocaleManager.getInstance().getAppLocale().getLanguage(), listener);
    }

    /**
     * 判断是否支持插件
     */
    public static boolean isPluginAvailable() {
        // Both checks must pass: the permission check, and a logged-in account with a non-null
        // user id and access token. An empty string for either value still passes.
        if (!PermissionUtils.hasPermissions()) {
            return false;
        }

        HonorAccountInfo honorAccount = LoginManager.getInstance().getAccountInfo();
        if (honorAccount == null || honorAccount.getUserId() == null
                || honorAccount.getAccessToken() == null) {
            LogUtil.info(TAG, "user not login");
            return false;
        }
        return true;
    }

    /**
     * 判断RouterPluginGuideService是否在运行
     */
    public static boolean isRouterGuideServiceRunning(Context context) {
        // Returns false when the activity manager or its service list is unavailable.
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Requests as many running services as the platform will report and compares them by class
        // name string. On recent Android versions this list holds only the caller's own services.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if ("com.hihonor.routerplugin.service.RouterPluginGuideService".equals(info.service.getClassName())) {
                LogUtil.info(TAG, "RouterPluginGuideService is running");
                return true;
            }
        }
        return false;
    }

    /**
     * For devices whose UI type is "plugin", replaces the package and class names with the first
     * two entries from the plug-in's files. This applies to the in-memory device and, when one is
     * given, to its database entity. Any other UI type leaves both unchanged.
     */
    public static void resetPluginInfo(DeviceInfo devInfo, DevInfoEntity deviceEntity) {
        // 插件类型的设备，从插件包中读取包名和类名
        if ("plugin".equals(AppProxyUtil.getProxy()
                .getPluginUiType(devInfo.getProdId(), StringUtil.joinWithArrow("PluginUtil", "resetPluginInfo")))) {
            String[] pluginNew = PluginApiManager.getInstance().getPluginFiles(devInfo.getProdId());
            LogUtil.info(TAG, "load device info.........");
            // A null array or one with fewer than two entries keeps the old names. Index 0 is the
            // package name and index 1 the class name.
            if (pluginNew != null && pluginNew.length > 1) {
                devInfo.setPackageName(pluginNew[0]);
                devInfo.setClassName(pluginNew[1]);
                if (deviceEntity != null) {
                    deviceEntity.packageName = pluginNew[0];
                    deviceEntity.className = pluginNew[1];
                }
            } else {
                LogUtil.info(TAG, "load device info.........pluginNew=null or pluginNew.length<=1 ");
            }
        }
    }

    /**
     * Adds the current home's room list as JSON under roomlist, plus the name and id of the room
     * that holds devId. If the home detail is not in the cache, the bundle is left unchanged.
     */
    public static void setRoomInfo(String devId, Bundle startParam, String currHomeId) {
        HomeDetailInfo homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(currHomeId);
        if (homeDetailInfo != null) {
            List<RoomInfo> roomList = homeDetailInfo.getRoomList();
            LogUtil.info(TAG, "setRoomInfo roomList size " + ArrayUtils.sizeOf(roomList));
            // The list is serialised before the emptiness check, so an empty list is still
            // written.
            startParam.putString("roomlist", GsonUtil.toJson(roomList));
            if (!ArrayUtils.isEmptyCollection(roomList)) {
                for (RoomInfo roomInfo : roomList) {
                    if (roomInfo == null) {
                        continue;
                    }
                    List<com.hihonor.magichome.homemanager.DeviceInfo> roomDevList = roomInfo.getRoomDevList();
                    if (ArrayUtils.isEmptyCollection(roomDevList)) {
                        continue;
                    }
                    // The scan does not stop at the first match, so if devId appears in several
                    // rooms, the last room wins.
                    for (com.hihonor.magichome.homemanager.DeviceInfo roomDevice : roomDevList) {
                        if (roomDevice != null && StringUtil.isEqual(devId, roomDevice.devId)) {
                            LogUtil.debug(TAG, "setRoomInfo getRoomName " + SecurityUtil.maskInfo(roomInfo.getRoomName()));
                            startParam.putString("deviceRoomName", roomInfo.getRoomName());
                            startParam.putString("roomId", roomInfo.getRoomId());
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取下载对话框
     */
    public static CustomDialog getDownloadDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener) {
        // Returns the download prompt for the caller to show; the message template is filled with
        // the download label.
        String title = context.getString(R.string.home_family_download_plugin_title);
        String msg = String.format(context.getString(R.string.update_tips_plugin),
            context.getString(R.string.download));
        String mCancel = context.getString(R.string.cancel);
        String mConfirm = context.getString(R.string.download);
        return DialogUtil.createDialog(context, confirmListener,
            negativeListener, title, msg, mCancel, mConfirm);
    }

    /**
     * 获取提示流量下载对话框
     */
    public static CustomDialog getMobileDownloadDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener) {
        String title = context.getString(R.string.plugin_mobile_network_download_title);
        String firstLine = context.getString(R.string.plugin_mobile_network_download_hint);
        // This variant uses the hint dialog. firstLine is a separate field, and msg joins the
        // mobile-data hint and the download tip with a newline.
        String hint = String.format(context.getString(R.string.plugin_mobile_data_enable_hint),
            context.getString(R.string.setting_using_network_update));
        String msg = hint + "\n" +
                String.format(context.getString(R.string.update_tips_plugin), context.getString(R.string.download));
        String mCancel = context.getString(R.string.cancel);
        String mConfirm = context.getString(R.string.download);
        return DialogUtil.createHintDialog(context, confirmListener,
            negativeListener, title, firstLine, msg, mCancel, mConfirm);
    }

    /**
     * 获取提示流量更新对话框
     */
    public static CustomDialog getMobileUpdateDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener) {
        String title = context.getString(R.string.plugin_new_version_hint);
        String firstLine = context.getString(R.string.plugin_mobile_network_download_hint);
        // Unlike the mobile download dialog, the mobile-network hint is folded into msg, and the
        // plain dialog is used.
        String msg = firstLine + "\n" + String.format(context.getString(R.string.update_tips_plugin),
                context.getString(R.string.update_now));
        String mCancel = context.getString(R.string.update_later);
        String mConfirm = context.getString(R.string.update_now);
        return DialogUtil.createDialog(context, confirmListener,
            negativeListener, title, msg, mCancel, mConfirm);
    }

    /**
     * 获取更新对话框
     */
    public static CustomDialog getUpdateDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener) {
        String title = context.getString(R.string.plugin_new_version_hint);
        String msg = String.format(context.getString(R.string.update_tips_plugin),
            context.getString(R.string.update_now));
        String mCancel = context.getString(R.string.update_later);
        String mConfirm = context.getString(R.string.update_now);
        return DialogUtil.createDialog(context, confirmListener,
            negativeListener, title, msg, mCancel, mConfirm);
    }

    /**
     * 获取提示自动更新对话框
     */
    public static CustomDialog getAutoUpdateDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener) {
        // The title and the message are both formatted with the label of the Wi-Fi auto-update
        // setting.
        String title = String.format(context.getString(R.string.query_enable),
            context.getString(R.string.setting_wifi_auto_update));
        String msg = String.format(context.getString(R.string.plugin_wifi_auto_enable_hint),
            context.getString(R.string.setting_wifi_auto_update));
        String mCancel = context.getString(R.string.cancel);
        String mConfirm = context.getString(R.string.enable);
        return DialogUtil.createDialog(context, confirmListener,
            negativeListener, title, msg, mCancel, mConfirm);
    }

    /**
     * 显示插件更新对话框
     */
    public static void showPluginUpdateDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener, long length) {
        String title = context.getString(R.string.rn_plugin_update);
        // formatPluginSize turns the byte count into an MB string before it fills the message.
        String msg = String.format(context.getString(R.string.rn_plugin_update_hint), formatPluginSize(length));
        String mCancel = context.getString(R.string.cancel);
        String mConfirm = context.getString(R.string.update_now);
        DialogUtil.showDialog(context, confirmListener, negativeListener,
            title, msg, mCancel, mConfirm);
    }

    /**
     * 获取流量下载对话框
     */
    public static void showMobileDownloadDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener) {
        getMobileDownloadDialog(context, confirmListener,
            negativeListener);
    }

    /**
     * 获取流量更新对话框
     */
    public static void showMobileUpdateDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener) {
        getMobileUpdateDialog(context, confirmListener,
            negativeListener);
    }

    /**
     * 显示插件更新对话框，可稍后更新
     */
    public static void showPluginUpdateLaterDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener, long length) {
        String title = context.getString(R.string.rn_plugin_update);
        String msg = String.format(context.getString(R.string.rn_plugin_update_hint), formatPluginSize(length));
        // Same as showPluginUpdateDialog, except that the negative button reads "update later"
        // instead of "cancel".
        String mCancel = context.getString(R.string.update_later);
        String mConfirm = context.getString(R.string.update_now);
        DialogUtil.showDialog(context, confirmListener, negativeListener,
            title, msg, mCancel, mConfirm);
    }

    /**
     * 显示插件下载对话框
     */
    public static void showPluginDownloadDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener, long length) {
        String title = context.getString(R.string.rn_plugin_download);
        // The download prompt states the plug-in size, converted from bytes by formatPluginSize.
        String msg = String.format(context.getString(R.string.rn_plugin_download_hint), formatPluginSize(length));
        String mCancel = context.getString(R.string.cancel);
        String mConfirm = context.getString(R.string.download);
        DialogUtil.showDialog(context, confirmListener,
            negativeListener, title, msg, mCancel, mConfirm);
    }

    /**
     * 获取自动更新对话框
     */
    public static void showAutoUpdateDialog(Context context, ConfirmListener confirmListener,
        NegativeListener negativeListener) {
        getAutoUpdateDialog(context, confirmListener,
            negativeListener);
    }

    public static void startAddRouterLoginActivity(Context context, String deviceHashId, String deviceName, int index, int port) {
        // index 0 opens the add-router login screen by its class name string, and 1 opens the
        // diagnose guide screen. Any other value starts the service but opens no screen.
        LogUtil.info(TAG, "startAddRouterLoginActivity, index=" + index);
        Intent serviceIntent = new Intent(context, RouterPluginGuideService.class);
        // A running guide service is stopped first, so the startService call below starts it anew.
        if (isRouterGuideServiceRunning(context)) {
            LogUtil.info(TAG, "stopService");
            context.stopService(serviceIntent);
        }
        context.startService(serviceIntent);
        // The logged-in user id is passed to the screen as USER_ID.
        String openId = LoginManager.getInstance().getUserId();
        Intent intent = null;
        if (index == 0) {
            // 0-添加路由器登录页，1-诊断引导页
            intent = new Intent().setClassName(context, "com.hihonor.routerplugin.activity.AddRouterLoginActivity");
        } else if (index == 1) {
            intent = new Intent(context, DiagnoseGuideActivityAar.class);
        }
        if (intent != null) {
            intent.putExtra("DEVICE_HASH_ID", deviceHashId);
            intent.putExtra("DEVICE_NAME", deviceName);
            intent.putExtra("USER_ID", openId);
            intent.putExtra("DEVICE_PORT", port);
            // NEW_TASK is set for every context, because the caller may pass a context that is not
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.safeStartActivity(context, intent, TAG);
        }
    }

    /**
     * Opens a device plug-in's H5 page at pluginUrl; devType and deviceId go with it as extras.
     */
    public static void openPlugin(Context context, String pluginUrl, String devType, String deviceId) {
        LogUtil.info(TAG, "openPlugin, devType=" + devType);
        // A null context or an empty URL returns without starting anything.
        if (context == null || TextUtils.isEmpty(pluginUrl)) {
            return;
        }
        Intent intent = new Intent(context, H5LoadUrlActivity.class);
        intent.putExtra("remoteUrl", pluginUrl);
        intent.putExtra("device_type", devType);
        intent.putExtra("device_id", deviceId);
        // Starting an activity from a non-Activity context requires NEW_TASK. An Activity context
        // keeps the page in its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentHelper.safeStartActivity(context, intent, TAG);
    }
}
