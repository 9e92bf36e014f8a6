/*
 * Reads device and app facts from Android services: a two-letter country code, the system locale,
 * the app's version code and name, and formatted timestamps. The lookups fall back to a default
 * instead of throwing on the failures they catch, so callers get an empty string, the default
 * locale or "CN".
 */
package com.hihonor.initiativereportlog.reportUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ApkUtil {

    private static final String TAG = "ApkUtil";

    /**
     * 获取国家
     */
    public static String getCountry2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm.getSimCountryIso();
        // The SIM country can be empty when no SIM is present, so the system locale's country is
        // tried next and then the fixed "CN".
        if (TextUtils.isEmpty(country)) {
            Locale locale = getLocale();
            country = locale.getCountry();
        }
        if (TextUtils.isEmpty(country)) {
            country = "CN";
        }
        LogUtil.info(TAG, "current country: " + country);
        // Upper-casing with Locale.US keeps the result independent of the device language. For
        // example, a SIM value "de" comes back as "DE".
        return country.toUpperCase(Locale.US);
    }

    /**
     * 获取系统区域设置
     */
    public static Locale getLocale() {
        Locale locale;
        try {
            // Takes the first entry of the system configuration's locale list and falls back to
            // Locale.getDefault() on any exception.
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } catch (Exception e) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * 获取版本号
     */
    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            // Appending the int to an empty string turns it into text, so 42 becomes "42". On
            // failure the empty string is returned.
            versionCode += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (NullPointerException e) {
            LogUtil.error(TAG, "getVersionCode wrong " + e.getMessage());
        } catch (Exception e) {
            LogUtil.error(TAG, "getVersionCode versionCode wrong");
        }
        return versionCode;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getVersionName versionName not found");
        }
        return versionName;
    }

    /**
     * 时间格式化显示
     *
     * @param timeStamp  时间戳
     * @param dateFormat 日期格式
     * @return 格式化后的时间
     */
    @SuppressLint({})
    public static String formatDate(long timeStamp, String dateFormat) {
        // A new formatter is built on each call with the default locale and time zone. The long is
        // boxed, and DateFormat.format(Object) reads a Number as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(timeStamp);
    }
}
