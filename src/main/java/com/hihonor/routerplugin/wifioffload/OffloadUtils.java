/*
 * Static helpers for the wireless-offload screens. They pick the page title from repeater
 * capability, map an encryption flag and signal level to a list icon, and decide repeater support
 * from cached device data. They also keep the connected network's SSID and password in static
 * fields. The class cannot be instantiated, and those fields are shared by every caller in the
 * process, so getConnectedSsid returns whatever the last setConnectedSsid call stored. Repeater
 * support is resolved in a fixed order: a cached string flag first, then the cached device info's
 * capability, then the bound device's capability.
 */
package com.hihonor.routerplugin.wifioffload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.ui.utils.Utils;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.routerplugin.R;

/**
 * OffloadUtils
 *
 */
public class OffloadUtils {
    /**
     * log TAG
     */
    private static final String TAG = OffloadUtils.class.getSimpleName();

    /**
     * Signal tiers read by getWifiSignalDrawable; 1 is the weakest tier, and any value below 1
     * falls through to the no-signal icon.
     */
    public static final int WIFI_INTENSITY_WEAK = 1;

    public static final int WIFI_INTENSITY_MIDDLE = 2;

    public static final int WIFI_INTENSITY_STRONG = 3;

    /**
     * Level 4 and any larger value both map to the best-signal icon, because the check uses
     * greater-or-equal rather than equality.
     */
    public static final int WIFI_INTENSITY_VERY_STRONG = 4;

    private static final String WIFI_ENABLE = "1";

    private static final int IS_HOST_WIFI = 0;

    /**
     * 5G
     */
    private static final String WIFI_MODE_HEIGHT = "5";

    /**
     * 2.4G
     */
    private static final String WIFI_MODE_LOW = "2.4";

    /**
     * b无线模式
     */
    private static final String WIFI_MODE_B = "b";

    /**
     * bg无线模式
     */
    private static final String WIFI_MODE_BG = "b/g";

    /**
     * bgn无线模式
     */
    private static final String WIFI_MODE_GBN = "b/g/n";

    /**
     * g无线模式
     */
    private static final String WIFI_MODE_G = "g";

    /**
     * n无线模式
     */
    private static final String WIFI_MODE_N = "n";

    /**
     * gn无线模式
     */
    private static final String WIFI_MODE_GN = "g/n";

    /**
     * 无线上网列表APP跳转免密和普通WIFI连接的页面码
     */
    public static final int REQUEST_CODE_SECURITY = 3;

    /**
     * Has a different value from REQUEST_CODE_SECURITY (4 vs 3), so code comparing request codes
     * can tell the two flows apart.
     */
    public static final int REQUEST_CODE_ADD_PROFILE = 4;

    /**
     * key original
     */
    public static final String KEY_ORIGINAL = "original";

    /**
     * key select
     */
    public static final String KEY_SELECT = "select";

    /**
     * Process-wide state written by setConnectedSsid and returned by getConnectedSsid; it stays
     * null until the first set.
     */
    private static String sConnectedSsid;

    private static String sConnectedCipher;

    private OffloadUtils() {
    }

    /**
     * 获取主界面名字
     *
     * @param mContext mContext
     * @param deviceCapability device capability
     * @return String
     */
    public static String getTitleMessage(@NonNull Context mContext, GlobalModuleSwitchIoEntityModel deviceCapability) {
        // && binds tighter than ||, so the home title is chosen when a non-null capability
        // supports repeater config, or whenever the extender check passes, even with a null
        // capability.
        if (deviceCapability != null && deviceCapability.isSupportRepeaterConfig() || Utils.isHwWiFiExTender()) {
            return mContext.getString(R.string.IDS_plugin_offload_lable_interntet_wlan_home);
        }
        // Otherwise the generic title string is passed through CommonUtil's adaptation helper
        // before it is returned.
        return CommonUtil.getMbbAdaptChineseString(mContext.getString(R.string.IDS_plugin_offload_lable_interntet_wlan));
    }

    /**
     * getWifiSignalDrawable
     *
     * @param isEncrypt is Encrypt
     * @param intensity wifi intensity
     * @return int
     */
    public static int getWifiSignalDrawable(boolean isEncrypt, int intensity) {
        // Example: isEncrypt true with intensity 2 gives the medium lock icon, and intensity 0 or
        // a negative value gives the no-signal lock icon.
        if (isEncrypt) {
            if (intensity >= WIFI_INTENSITY_VERY_STRONG) {
                return R.drawable.ic_public_wlan_best_lock;
            } else if (intensity == WIFI_INTENSITY_STRONG) {
                return R.drawable.ic_public_wlan_strong_lock;
            } else if (intensity == WIFI_INTENSITY_MIDDLE) {
                return R.drawable.ic_public_wlan_medium_lock;
            } else if (intensity == WIFI_INTENSITY_WEAK) {
                return R.drawable.ic_public_wlan_weak_lock;
            } else {
                return R.drawable.ic_public_wlan_none_lock;
            }
        } else {
            // Open networks use the no-password icon set with the same tiering as the encrypted
            // branch.
            if (intensity >= WIFI_INTENSITY_VERY_STRONG) {
                return R.drawable.icsvg_public_wlan_no_pwd_best;
            } else if (intensity == WIFI_INTENSITY_STRONG) {
                return R.drawable.icsvg_public_wlan_no_pwd_strong;
            } else if (intensity == WIFI_INTENSITY_MIDDLE) {
                return R.drawable.icsvg_public_wlan_no_pwd_medium;
            } else if (intensity == WIFI_INTENSITY_WEAK) {
                return R.drawable.icsvg_public_wlan_no_pwd_weak;
            } else {
                return R.drawable.icsvg_public_wlan_no_pwd_none;
            }
        }
    }

    /**
     * 是否支持repeater
     *
     * @return boolean
     */
    public static boolean isSupportRepeater() {
        // TextUtils.equals accepts a null cache value and compares case-sensitively, so only the
        // exact string "True" short-circuits to true.
        if (TextUtils.equals("True", MCCache.getStringData("support_repeater"))) {
            return true;
        }
        DeviceInfoEntityModel deviceInfoEntityModel = CommonUtil.getCacheDeviceInfoModel();
        GlobalModuleSwitchIoEntityModel entityModel = null;
        if (deviceInfoEntityModel != null) {
            entityModel = deviceInfoEntityModel.getCapFromDevice();
        }
        // Falls back to the bound device's capability when there is no cached device info or it
        // carries no capability.
        if (entityModel == null) {
            entityModel = CommonUtil.getBindDeviceCapability();
        }
        // False when neither source yields a capability model.
        return entityModel != null && entityModel.isSupportRepeaterByModelCap();
    }

    /**
     * 获取已连接的设备ssid
     *
     * @return String
     */
    public static String getConnectedSsid() {
        return sConnectedSsid;
    }

    /**
     * 设置已连接的设备ssid
     *
     * @param ssid String
     */
    public static void setConnectedSsid(String ssid) {
        sConnectedSsid = ssid;
    }

    /**
     * 设置已连接设备的密码
     *
     * @param pwd String
     */
    public static void setConnectedPwd(String pwd) {
        // Stored in a static field that is shared across callers, like the SSID.
        sConnectedCipher = pwd;
    }
}
