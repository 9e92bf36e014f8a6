/*
 * Answers device and app queries from web pages under the "device" namespace, and lets pages
 * change screen orientation and brightness. getAppDeviceInfo builds an Info object and hands the
 * whole tree to callbackSuccess. Info's field initialisers create AppInfo, DeviceInfo and
 * StatusInfo in that order, and each reads its values from the outer object's context at
 * construction time. The inner classes are non-static so they can call getContext(), and they are
 * marked @Keep so that shrinking does not remove or rename them or their fields.
 */
package com.hihonor.hm.h5.container.js.method;

import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.hihonor.android.os.Build;
import com.hihonor.hm.h5.container.H5Container;
import com.hihonor.hm.h5.container.H5Logger;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;
import com.hihonor.hm.h5.container.utils.AppUtils;
import com.hihonor.hm.h5.container.utils.BarUtils;
import com.hihonor.hm.h5.container.utils.DeviceUtil;
import com.hihonor.hm.h5.container.utils.NetworkUtils;
import com.hihonor.hm.h5.container.utils.ScreenUtil;
import com.hihonor.secure.android.common.detect.DetectUtil;
import com.hihonor.secure.android.common.detect.exception.UnsupportedFunctionException;

import org.json.JSONObject;

@Keep
@AutoService(BaseJsMethod.class)
public class DeviceMethods extends BaseJsMethod {
    private final static String TAG = "DeviceMethods";

    /**
     * Snapshot of the host app, taken when the object is built: version code and name, debug flag,
     * app name, package, the engine version reported for the package "com.hihonor.quickgame", font
     * size, language and country.
     */
    @Keep
    public class AppInfo {
        long versionCode = AppUtils.getVersionCode(getContext());
        String versionName = AppUtils.getVersionName(getContext());
        boolean isDebugEnv = AppUtils.isDebugEnv(getContext());
        String appName = AppUtils.getAppName(getContext());
        String appPkg = getContext().getPackageName();
        long engineVersion = AppUtils.getEngineVersion(getContext(), "com.hihonor.quickgame");
        int fontSize = AppUtils.getFontSize(getContext());
        String language = AppUtils.getLanguage();
        String country = AppUtils.getCountry();
    }

    /**
     * Hardware snapshot. The first fields are filled by their initialisers and the rest in the
     * constructor, which Java runs after those initialisers.
     */
    @Keep
    public class DeviceInfo {
        String osType = "Android";
        String deviceName = DeviceUtil.getDeviceName(getContext());
        int osVersion = DeviceUtil.getOsVersion();
        String deviceID = DeviceUtil.getDeviceId(getContext());
        String udID;
        String deviceCategory;  // 设备型号
        String manufacture;     // 厂商
        boolean isFold;
        int screenHeight;
        int screenWidth;
        int statusBarHeight;
        float devicePixelRatio; // 像素比

        public DeviceInfo() {
            // NoClassDefFoundError covers a runtime where the vendor Build class is absent, and
            // SecurityException covers a caller denied access. Either one leaves udID null so the
            // fallbacks below take over.
            try {
                udID = Build.getUDID();
            } catch (NoClassDefFoundError | SecurityException e) {
                H5Logger.debug(TAG, "get udid error:" + e.getMessage());
            }
            // 获取不到UDID时候取AndroidID
            if (TextUtils.isEmpty(udID)) {
                udID = DeviceUtil.getAndroidId(getContext());
                H5Logger.warn(TAG, "UDID is null, get udid from AndroidID");
            }
            // 获取不到AndroidID时改用deviceId
            if (TextUtils.isEmpty(udID)) {
                udID = DeviceUtil.getDeviceId(getContext());
                H5Logger.warn(TAG, "AndroidID is null, get udid from deviceId");
            }
            deviceCategory = android.os.Build.MODEL;
            manufacture = android.os.Build.MANUFACTURER;
            isFold = DeviceUtil.isFoldable(getContext());
            screenHeight = DeviceUtil.getScreenDimension(getContext(), false);
            screenWidth = DeviceUtil.getScreenDimension(getContext(), true);
            statusBarHeight = BarUtils.getStatusBarHeight(getContext());
            devicePixelRatio = ScreenUtil.getDensity(getContext());
        }
    }

    /**
     * Snapshot of current state. phoneType checks tablet before foldable, so a foldable device
     * that also reports as a tablet gets 2. Any other foldable gets 4 when unfolded and 3
     * otherwise.
     */
    @Keep
    public class StatusInfo {
        private final static String NET_UNKNOWN = " Unknown";
        private final static String NET_2G = "2G";
        private final static String NET_3G = "3G";
        private final static String NET_4G = "4G";
        private final static String NET_5G = "5G";
        private final static String NET_WIFI = "WIFI";
        private final static int TYPE_PHONE = 1;
        private final static int TYPE_TABLET = 2;
        private final static int TYPE_FOLDABLE = 3;
        private final static int TYPE_UNFOLD = 4;
        int phoneType;    // 1:手机 2:平板 3:折叠屏 4:折叠屏展开
        boolean isHorizontal;   // 是否横屏放置
        boolean proxyStatus;
        boolean isRoot; // 先尝试使用DetectUtil判断，失败时使用DeviceUtil判断
        boolean isDarkMode;
        int brightness; // 当前亮度
        boolean isOnline;
        String netType;
        String wifiName;

        public StatusInfo() {
            brightness = DeviceUtil.getBrightness(getContext());
            // 判断设备类型
            if (DeviceUtil.isTablet()) {
                phoneType = TYPE_TABLET;
            } else if (DeviceUtil.isFoldable(getContext())) {
                if (DeviceUtil.isUnfolded(getContext())) {
                    phoneType = TYPE_UNFOLD;
                } else {
                    phoneType = TYPE_FOLDABLE;
                }
            } else {
                phoneType = TYPE_PHONE;
            }
            // 判断是否是代理
            try {
                proxyStatus = DetectUtil.a(getContext());
            } catch (UnsupportedFunctionException e) {
                H5Logger.debug(TAG, "DetectUtil.isProxy error:" + e.getMessage());
            }
            isDarkMode = DeviceUtil.isDarkMode(getContext());
            isHorizontal = DeviceUtil.isHorizontal(getContext());
            // 判断是否root
            try {
                isRoot = DetectUtil.b();
            } catch (UnsupportedFunctionException e) {
                isRoot = DeviceUtil.isRootedDevice();
                H5Logger.debug(TAG, "DetectUtil.isRooted error:" + e.getMessage());
            }
            isOnline = NetworkUtils.isNetworkConnected(getContext());
            // Maps the network type to a label. The Wi-Fi SSID is fetched only for Wi-Fi, so
            // wifiName stays null on cellular or unknown networks. Any type not listed falls to
            // NET_UNKNOWN.
            switch (NetworkUtils.getNetworkType(getContext())) {
                case NETWORK_2G:
                    netType = NET_2G;
                    break;
                case NETWORK_3G:
                    netType = NET_3G;
                    break;
                case NETWORK_4G:
                    netType = NET_4G;
                    break;
                case NETWORK_5G:
                    netType = NET_5G;
                    break;
                case NETWORK_WIFI:
                    netType = NET_WIFI;
                    wifiName = NetworkUtils.getWifiSsid(getContext());
                    break;
                default:
                    netType = NET_UNKNOWN;
            }
        }
    }

    @Keep
    public class Info {
        AppInfo app = new AppInfo();
        DeviceInfo device = new DeviceInfo();
        StatusInfo status = new StatusInfo();
        String appId = H5Container.getInstance().getUserAgent();
    }

    /**
     * Only the HONOR group may call this; the result includes device identifiers such as udID and
     * deviceID.
     */
    @TargetJsGroup("HONOR")
    public void getAppDeviceInfo(JSONObject params) {
        callbackSuccess(new Info());
    }

    @Override
    public String getNamespace() {
        return "device";
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void setOrientation(JSONObject params) {
        // Only an orientation of 1 passes true to setActivityOrientation. A missing key defaults
        // to 0, and 0, 2 or any other value passes false.
        int tempOrientation = params.optInt("orientation", 0);
        boolean isHorizontal = tempOrientation == 1;
        DeviceUtil.setActivityOrientation(getActivity(), isHorizontal);
        callbackSuccess();
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void setScreenBrightness(JSONObject params) {
        // 亮度限制在0到1之间
        double brightness = params.optDouble("brightness");
        // Example: 1.5 is clamped to 1.0 and -0.2 to 0.0. A missing or non-numeric value arrives
        // from optDouble as NaN, which neither comparison changes.
        if (brightness > 1.0) {
            brightness = 1.0;
        } else if (brightness < 0.0) {
            brightness = 0.0;
        }

        // The attributes are read and edited on the calling thread, while setAttributes is posted
        // to the UI thread, where Android expects window updates.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = (float) brightness;
        getActivity().runOnUiThread(() -> {
            window.setAttributes(layoutParams);
        });
    }
}
