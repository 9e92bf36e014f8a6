/*
 * Holds process-wide app settings in static fields (app id, type, session token, channel, extra
 * info, log interceptor) that setters fill and getters read. It also offers stateless helpers for
 * manifest metadata, locale tags, dp conversion, random strings, file deletion and the version
 * name. The metadata readers funnel through readMetadataString, and getLocaleTag combines
 * getLanguage, getScript and getCountryCode. isAllowedAppType depends on setAppType having stored
 * a value first; until then the empty default makes it false.
 */
package com.hihonor.honorid.lite.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.honorid.LiteLogInterceptor;
import com.hihonor.honorid.lite.utils.log.Logger2;

import java.io.File;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

/**
 * 简单公共工具类
 */
public class LiteUtil {

    /**
     * Volatile so a value set on one thread is seen by readers on other threads; empty until
     * setAppType runs.
     */
    public static volatile String appType = "";

    public static volatile String appId = "";

    public static volatile String sessionToken = "";

    public static volatile String appChannel = "";

    /**
     * 额外信息
     */
    public static String extraInfo = "";

    /**
     * 日志拦截器
     */
    public static LiteLogInterceptor logInterceptor;


    /**
     * True only when the application's flags mark it debuggable; a null context gives false.
     */
    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }

        return context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }


    /**
     * Needs all of: a Honor system, brand equal to honor ignoring case, the theme-insulate
     * property false (its default when unset), and the UI mode reporting night mode yes.
     */
    public static boolean isHonorDarkMode(Context context) {
        if (SystemPropertyUtil.isHonorSystem()) {
            String brand = SystemPropertyUtil.getProperty("ro.product.brand");
            boolean isRom = SystemPropertyUtil.getBoolean("ro.config.hw_themeInsulate", false);
            if (!"honor".equalsIgnoreCase(brand) || isRom) {
                return false;
            }
            UiModeManager mUiModeManager = context.getSystemService(UiModeManager.class);
            if (mUiModeManager != null && mUiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                return true;
            }
        }
        return false;
    }

    public static void setLogInterceptor(LiteLogInterceptor logInterceptor) {
        LiteUtil.logInterceptor = logInterceptor;
    }


    public static void setAppId(String appId) {
        LiteUtil.appId = appId;
    }

    public static void setSessionToken(String sessionToken) {
        LiteUtil.sessionToken = sessionToken;
    }

    /**
     * The context is not used; only the type string is stored.
     */
    public static void setAppType(Context context, String appType) {
        LiteUtil.appType = appType;
    }

    public static void placeholder(Context context, String appType) {
    }
    public static String getAppType(){
        return appType;
    }

    /**
     * Accepts exactly the types 1, 2, 3, 5 and 7; any other value, including the empty default,
     * gives false.
     */
    public static boolean isAllowedAppType() {
        try {
            return "1".equals(getAppType())
                    || "3".equals(getAppType())
                    || "5".equals(getAppType())
                    || "7".equals(getAppType())
                    || "2".equals(getAppType());
        } catch (Exception e) {
            // no-op
        }
        return false;
    }

    public static LiteLogInterceptor getLogInterceptor() {
        return logInterceptor;
    }

    public static String readAppId(Context context) {
        return getMetadata(context, "lite_appid");
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static String readAppChannel(Context context) {
        return getMetadata(context, "lite_app_channel");
    }

    public static String getMetadata(Context context, String key) {
        return readMetadataString(context, key);
    }

    /**
     * Reads the app's own manifest meta-data; String values are returned as is, Integer values as
     * their decimal text, and other or absent values as null.
     */
    public static String readMetadataString(Context context, final String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            final Object pkName = appInfo.metaData.get(key);
            if (pkName instanceof String) {
                return (String) pkName;
            } else if (pkName instanceof Integer) {
                return String.valueOf(pkName);
            }
        } catch (Exception e) {
            // Lookup failures, including a manifest without meta-data, are logged and fall through
            // to null.
            Logger2.error("LiteUtil", e.getMessage(), true);
        }
        return null;
    }

    /**
     * Each character is drawn uniformly from 62 letters and digits by SecureRandom; a length of
     * zero or less yields an empty string.
     */
    public static String randomString(int length) {
        Random random = new SecureRandom();
        final String allChar = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(allChar.charAt(random.nextInt(allChar.length())));
        }
        return sb.toString();
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static String getLanguage(Context context) {
        String str = context.getResources().getConfiguration().locale.getLanguage();
        return str.toLowerCase(Locale.getDefault());
    }

    public static String getScript(Context context) {
        return context.getResources().getConfiguration().locale.getScript();
    }

    /**
     * 获取国家Code
     *
     * @return 国家Code
     */
    public static String getCountryCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String countryCode = locale.getCountry();

        return countryCode.toLowerCase(Locale.getDefault());
    }

    /**
     * 获取语言标签tag。
     *
     * @param context context
     * @return locale tag
     */
    public static String getLocaleTag(Context context) {
        // Without a context no tag can be built, so an empty one is returned.
        if (context == null) {
            return "";
        }
        String tag;
        // Gives language-COUNTRY such as en-US, or language-Script-COUNTRY such as zh-Hans-CN when
        // the locale has a script.
        if (TextUtils.isEmpty(getScript(context))) {
            tag = getLanguage(context) + "-" + getCountryCode(context).toUpperCase(Locale.getDefault());
        } else {
            tag = getLanguage(context) + "-" + getScript(context) + "-" + getCountryCode(context).toUpperCase(Locale.getDefault());
        }

        return tag;
    }

    /**
     * A missing path counts as success. Children are deleted first because a non-empty directory
     * cannot be deleted; their results are ignored, so the return value reflects only the final
     * delete of dir itself.
     */
    public static boolean deleteRecursively(File dir) {
        Logger2.info("LiteUtil", "deleteFile : file.getName", true);
        if (!dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        return dir.delete();
    }


    public static String getAppChannel() {
        return appChannel;
    }

    public static void setAppChannel(String appChannel) {
        LiteUtil.appChannel = appChannel;
    }

    public static void setExtraInfo(String extraInfo) {
        LiteUtil.extraInfo = extraInfo;
    }

    public static String getExtraInfo() {

        // A null extra info is reported as an empty string.
        if (TextUtils.isEmpty(extraInfo)) {
            return "";
        }
        return extraInfo;
    }

    /**
     * 获取当前应用的versionName
     *
     * @param context 上下文
     * @return 应用的versionName
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version name falls back to an empty string.
            return "";
        }

    }
}
