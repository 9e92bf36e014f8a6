/*
 * Reads the user's stored country code and maps it to the region codes used for server requests.
 * The code is read from preferences, and a value under an older key is moved to the current key
 * the first time it is read. The DR checks look the code up through
 * GrsConfigManager.getCountryValue and compare the group name it returns. The region-code getters
 * test DR4, DR3, DR2 and DR1 in that order and fall back to AALA. Builds where isMarketInternal is
 * false always answer CN.
 */
package com.hihonor.magichome.grs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Locale;

/**
 * 国家码工具类
 */
public class CountryUtil {

    /**
     * 本地获取的国家码
     *
     * @return 返回用户选择的国家码，未选择时可能为空
     */
    public static String getCurrentCountry() {
        return getLocalCountryCode(LibContext.getInstance().getAppInfo().getContext());
    }

    /**
     * 从SP中读国家码
     *
     * @param context 上下文
     * @return 国家码，未设置时可能为空
     */
    public static String getLocalCountryCode(Context context) {
        if (context == null) {
            return null;
        }
        // The current key takes priority, and the older key is read only when the current one is
        // empty. After the value is copied across, the older key is cleared, so the move happens
        // once.
        String localCountryCode = PrefManager.getStringPref(context, PrefType.PREF_SET_LOCAL_COUNTRY_CODE);
        if (StringUtil.isNullOrEmpty(localCountryCode)) {
            // 将旧键中保存的国家码迁移到新键
            localCountryCode = PrefManager.getStringPref(context, PrefType.PREF_430_SET_LOCAL_COUNTRY_CODE);
            if (StringUtil.isNotEmpty(localCountryCode)) {
                PrefManager.putSecureStringPref(context, PrefType.PREF_SET_LOCAL_COUNTRY_CODE, localCountryCode);
                PrefManager.putSecureStringPref(context, PrefType.PREF_430_SET_LOCAL_COUNTRY_CODE, null);
            }
        }
        return localCountryCode;
    }

    /**
     * 获取请求接口时需要用到的国家码
     *
     * @return 返回CN/RU/EU/AALA 的大写格式
     */
    public static String getRegionCodeUpper() {
        // Example: in an internal-market build, a stored country whose GRS value is "DR3" gives
        // "EU", and a country mapped to none of the four groups gives "AALA".
        if (!BuildConfigUtil.getInstance().isMarketInternal()) {
            return "CN";
        } else {
            // Each isDrN call re-reads the preference and queries GrsConfigManager again, so one
            // call here can make up to four lookups.
            if (isDr4Region()) {
                return "RU";
            } else if (isDr3Region()) {
                return "EU";
            } else if (isDr2Region()) {
                return "AALA";
            } else if (isDr1Region()) {
                return "CN";
            } else {
                return "AALA";
            }
        }
    }

    /**
     * 获取请求接口时需要用到的国家码
     *
     * @return 返回cn/ru/euro/aala 的小写格式
     */
    public static String getRegionCode() {
        // Uses the same branch order as getRegionCodeUpper, but returns lowercase codes and "euro"
        // for DR3. Any new region must be added to both methods.
        if (!BuildConfigUtil.getInstance().isMarketInternal()) {
            return "cn";
        } else {
            if (isDr4Region()) {
                return "ru";
            } else if (isDr3Region()) {
                return "euro";
            } else if (isDr2Region()) {
                return "aala";
            } else if (isDr1Region()) {
                return "cn";
            } else {
                return "aala";
            }
        }
    }

    /**
     * 获取最终发给服务器的国家码
     *
     * @param context 上下文
     * @return 发送给服务器的国家码
     */
    public static String getFinalCountryCode(Context context) {
        // The GRS-issued code is used only when CountryCodeUtil accepts it. Anything else,
        // including null, falls back to "CN".
        String grsCode = GrsConfigManager.getInstance().getIssueCountryCode2(context);
        if (CountryCodeUtil.isValidCountryCode(grsCode)) {
            LogUtil.logInfo("CountryUtil", "final code:" + grsCode + " grs code:" + grsCode);
            return grsCode;
        }
        LogUtil.logInfo("CountryUtil", "final code:" + "CN" +
                " grs code:" + grsCode);
        return "CN";
    }

    /**
     * 判断是否是DR2区域的国家码
     */
    public static boolean isDr2Region() {
        String countryCode = getCurrentCountry();
        String grsRegionCode = GrsConfigManager.getInstance().getCountryValue(countryCode);
        // TextUtils.equals handles nulls, so a country with no GRS value gives false instead of
        // throwing.
        if (TextUtils.equals(grsRegionCode, "DR2")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否属于欧洲地区的国家码 DR3区域
     */
    public static boolean isDr3Region() {
        String countryCode = getCurrentCountry();
        String grsRegionCode = GrsConfigManager.getInstance().getCountryValue(countryCode);
        if (TextUtils.equals(grsRegionCode, "DR3")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是DR4区域的国家码
     */
    public static boolean isDr4Region() {
        String countryCode = getCurrentCountry();
        String grsRegionCode = GrsConfigManager.getInstance().getCountryValue(countryCode);
        if (TextUtils.equals(grsRegionCode, "DR4")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否属于中国区域的国家码
     */
    public static boolean isDr1Region() {
        // Unlike the other DR checks, this uses the GRS mapping only in internal-market builds.
        // Other builds check the device's default locale country instead.
        if (BuildConfigUtil.getInstance().isMarketInternal()) {
            String countryCode = getCurrentCountry();
            String grsRegionCode = GrsConfigManager.getInstance().getCountryValue(countryCode);
            if (TextUtils.equals(grsRegionCode, "DR1")) {
                return true;
            }
        } else {
            if (TextUtils.equals("CN", Locale.getDefault().getCountry())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断两个国家码是否为同一区
     *
     * @param oldCountryCode 旧国家码
     * @param newCountryCode 新国家码
     * @return true:同一区 其他：不是同一区
     */
    public static boolean isSameGrsRegion(String oldCountryCode, String newCountryCode) {
        // Two codes count as one region when GrsConfigManager maps both to the same group value.
        return StringUtil.isSameString(GrsConfigManager.getInstance().getCountryValue(oldCountryCode),
                GrsConfigManager.getInstance().getCountryValue(newCountryCode));
    }
}
