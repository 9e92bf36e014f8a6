/*
 * Shared helpers for the updater: lenient JSON getters, size and text formatting, tap debouncing,
 * view rounding, and queries about two other packages, the system updater and the app market.
 * Capability checks read a float from the updater's manifest metadata through getMetaFloat and
 * compare it with fixed thresholds. A missing package or key reads as 0, so every capability check
 * then fails. Only checkRapidClick keeps state, in two static fields that it updates under the
 * class lock.
 */
package com.dorbebex.updater.upsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public class CommonUtils2 {
    public static final String TAG = "CommonUtils";
    private static final String SYSTEM_UPDATER_PACKAGE = "com.hihonor.systemappsupdater";
    private static final String SUPPORT_VERSION_KEY = "update_support_version";
    private static final long SYSTEM_UPDATER_VERSION_THRESHOLD = 160003302;
    private static final float MIN_VERSION_2 = 2;
    private static final float MIN_VERSION_3 = 3;
    /**
     * These are floats, so sizes are divided in float arithmetic. BYTES_PER_MB is 1,048,576 and
     * BYTES_PER_GB is 1,073,741,824.
     */
    private static final float BYTES_PER_KB = 1024f;
    private static final float BYTES_PER_MB = BYTES_PER_KB * BYTES_PER_KB;
    private static final float BYTES_PER_GB = BYTES_PER_MB * BYTES_PER_KB;

    private static final float MIN_VERSION_4 = 4;

    /**
     * Time and view id of the previous tap, shared by every caller in the process. The time stays
     * 0 until the first check.
     */
    private static long lastRapidClickTime;
    private static int lastRapidClickId = -1;

    /**
     * A missing key, a null value or a type that cannot be converted all give the default (0, 0,
     * null or false), which looks the same as a real value. org.json converts where it can, so "7"
     * reads as 7.
     */
    public static int getJsonInt(JSONObject jsonObject, String key) {
        int result = 0;
        try {
            result = jsonObject.getInt(key);
        } catch (Throwable e) {
            // ignore
        }
        return result;
    }

    public static long getJsonLong(JSONObject jsonObject, String key) {
        long result = 0;
        try {
            result = jsonObject.getLong(key);
        } catch (Throwable e) {
            // ignore
        }
        return result;
    }

    public static String getJsonString(JSONObject jsonObject, String key) {
        String result = null;
        try {
            result = jsonObject.getString(key);
        } catch (Throwable e) {
            // ignore
        }
        return result;
    }

    public static boolean getJsonBoolean(JSONObject jsonObject, String key) {
        boolean result = false;
        try {
            result = jsonObject.getBoolean(key);
        } catch (Throwable e) {
            // ignore
        }
        return result;
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                LogUtil2.logError(TAG, "closeable close error");
            }
        }
    }

    /**
     * True only when the updater package is in the user-disabled state. A missing package makes
     * the lookup throw; the catch turns that into false.
     */
    public static boolean isStoppedByUser2(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            int status = packageManager.getApplicationEnabledSetting(SYSTEM_UPDATER_PACKAGE);
            if(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER == status) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "isStoppedByUser() error " + e);
            return false;
        }
    }

    public static boolean isSupportVersion2(Context context) {
        // Example: metadata 3.0 passes the version 2 and 3 checks and fails 4, 5 and 6.
        float currentVersion = getMetaFloat(context, SYSTEM_UPDATER_PACKAGE, SUPPORT_VERSION_KEY);
        return currentVersion >= MIN_VERSION_2;
    }

    public static boolean isSupportVersion3(Context context) {
        float currentVersion = getMetaFloat(context, SYSTEM_UPDATER_PACKAGE, SUPPORT_VERSION_KEY);
        return currentVersion >= MIN_VERSION_3;
    }

    public static boolean isSupportVersion4(Context context) {
        float currentVersion = getMetaFloat(context, SYSTEM_UPDATER_PACKAGE, SUPPORT_VERSION_KEY);
        return currentVersion >= MIN_VERSION_4;
    }

    public static boolean isSupportVersion5(Context context) {
        float currentVersion = getMetaFloat(context, SYSTEM_UPDATER_PACKAGE, SUPPORT_VERSION_KEY);
        return currentVersion >= 5;
    }

    public static boolean isSupportVersion6(Context context) {
        float currentVersion = getMetaFloat(context, SYSTEM_UPDATER_PACKAGE, SUPPORT_VERSION_KEY);
        return currentVersion >= 6;
    }

    public static boolean isRemindSupported(Context context) {
        try {
            PackageInfo packageInfo = AppUtils2.getPackageInfo2(context.getApplicationContext(), SYSTEM_UPDATER_PACKAGE);
            // An absent package gives a null version string, so Long.parseLong throws and the
            // result is false. The code must be strictly above the threshold to pass.
            long packageCode = Long.parseLong(AppUtils2.getVersionCode(packageInfo));
            if(packageCode > SYSTEM_UPDATER_VERSION_THRESHOLD) {
                return true;
            }
        } catch (Throwable e) {
            LogUtil2.logErrorWithThrowable(TAG, "updateRemindSupport error", e);
        }
        return false;
    }

    public static float dpToPx(Context context, float dp) {
        // Uses the display density; at density 2.0, 8 dp gives 16 px.
        float pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getApplicationContext().getResources().getDisplayMetrics());
        return pxValue;
    }

    public static String formatFileSize(Context context, long bytesSize) {
        return Formatter.formatFileSize(context.getApplicationContext(), bytesSize);
    }

    public static boolean getMetaBoolean(Context context, String packageName, String key,
                                         boolean defaultValue) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            return bundle.getBoolean(key, defaultValue);
        } catch (Throwable e) {
            LogUtil2.logErrorWithThrowable(TAG, "getBooleanData error", e);
            return defaultValue;
        }
    }

    public static float getMetaFloat(Context context, String packageName, String key) {
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // metaData is null when the package declares none; the resulting exception is caught.
            // Bundle.getFloat gives 0 for a missing key or a value of another type.
            Bundle bundle = info.metaData;
            return bundle.getFloat(key);
        } catch (Throwable e) {
            LogUtil2.logErrorWithThrowable(TAG, "getFloatData error", e);
            return 0;
        }
    }

    /**
     * Uses MB below 1 GiB and GB from there up. Sizes under 10 KiB show "0.01 MB". Example:
     * 5,242,880 bytes gives "5.00 MB" and 2,147,483,648 gives "2.00 GB". The separator follows the
     * default locale, so "5,00 MB" is possible.
     */
    public static String formatSize(Long packageSize) {
        String sizeUnit = "%s MB";
        if (packageSize >= BYTES_PER_GB) {
            sizeUnit = "%s GB";
        }
        NumberFormat formatter = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.getDefault()));
        String packageSizeStr = "0.01"; // 10kb
        if (packageSize >= BYTES_PER_KB * 10) {
            float sizeMB;
            if (packageSize < BYTES_PER_GB) {
                sizeMB = packageSize / BYTES_PER_MB;
            } else {
                sizeMB = packageSize / BYTES_PER_GB;
            }
            packageSizeStr = formatter.format(sizeMB);
        }
        return String.format(Locale.getDefault(), sizeUnit, packageSizeStr);
    }

    public static int getMetaInt(Context context, String packageName, String key, int defaultValue) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            return bundle.getInt(key, defaultValue);
        } catch (Throwable e) {
            LogUtil2.logErrorWithThrowable(TAG, "getIntData error", e);
            return defaultValue;
        }
    }

    /**
     * Whether is repeated events fast. for preventing multiple tap operations
     *
     * @return {@code true} means it is a repeated event
     */
    public static boolean isRapidClick() {
        // Uses id -1, so these calls share one debounce slot that is separate from real view ids.
        return checkRapidClick(-1, 1000);
    }

    /**
     * Whether is repeated events fast. for preventing multiple tap operations
     *
     * @param viewId     View ID
     * @return {@code true} means it is a repeated event
     */
    public static boolean isRapidClickForId(int viewId) {
        return checkRapidClick(viewId, 1000);
    }

    /**
     * Example with 1000 ms: taps on view 5 at 1000 and 1500 make the second one rapid. A tap at
     * 2400 is also rapid, because every call moves the reference time. A different id in between
     * resets the check. lastClickTime > 0 keeps the very first call from counting.
     */
    public static synchronized boolean checkRapidClick(int viewId, long rapidInterval) {
        boolean isRapidClick = false;
        long now = SystemClock.uptimeMillis();
        long lastClickTime = lastRapidClickTime;
        int lastClickViewId = lastRapidClickId;
        if (lastClickViewId == viewId && lastClickTime > 0 && now - lastClickTime < rapidInterval) {
            isRapidClick = true;
        }
        lastRapidClickTime = now;
        lastRapidClickId = viewId;
        return isRapidClick;
    }

    /**
     * 设置圆角
     * @param view View
     * @param radius 圆角半径
     */
    public static void setRoundCorner(View view, final int radius) {
        // Width and height are read when the outline is requested, so this fits a view that has
        // not been laid out yet.
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
        view.setOutlineProvider(viewOutlineProvider);
        // Without clipping, the outline would shape only the shadow and not the drawn content.
        view.setClipToOutline(true);
    }


    public static boolean isMarketInstalled(Context context) {
        PackageInfo pi = AppUtils2.getPackageInfo2(context, "com.hihonor.appmarket");
        if (pi != null) {
            LogUtil2.logInfo(TAG, "market version:" + pi.getLongVersionCode());
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMarketSdkSupported(Context context) {
        // The int metadata defaults to 0; a value of 1 or more counts as supported.
        float currentVersion = getMetaInt(context, "com.hihonor.appmarket", "update_sdk", 0);
        return currentVersion >= 1;
    }

    /**
     * Returns false when the market is absent or startActivity throws, for example when no
     * activity matches. setPackage limits resolution to the market; component and selector are
     * cleared.
     */
    public static boolean tryOpenMarketDetail(Context context, String appId, String appName, String launchTag) {
        LogUtil2.logInfo(TAG, "trySkipAppMarketDetail context:" + context);
        if (!isMarketInstalled(context)) {
            return false;
        }
        boolean result = false;
        try {
            // Placeholders are filled in order with the app id, the app name, this app's package
            // as caller, and launchTag. A null launchTag becomes the text "null".
            String format = "market://details?id=%1$s&appName=%2$s&caller=%3$s&channel=%4$s&sceneType=0401&launch_type=3&downloadType=3";
            Uri uri = Uri.parse(String.format(format, appId, appName, context.getPackageName(), launchTag + ""));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage("com.hihonor.appmarket");
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK. A finishing Activity gets the flag too.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            result = true;
        } catch (Throwable e) {
            LogUtil2.logWarn(TAG, "trySkipAppMarketDetail() error" + e);
        }
        return result;
    }

    /**
     * Wraps only when the first configured locale is right-to-left. The BidiFormatter adds
     * direction marks so left-to-right text keeps its order. On any error the text is returned
     * unchanged.
     */
    public static String wrapUnicodeForRtl(Context context, String text) {
        String result = text;
        try {
            Configuration configuration = context.getApplicationContext().getResources().getConfiguration();
            Locale locale = configuration.getLocales().get(0);
            int directionality = TextUtils.getLayoutDirectionFromLocale(locale);
            if (directionality == View.LAYOUT_DIRECTION_RTL) {
                result = BidiFormatter.getInstance(true).unicodeWrap(text);
            }
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "unicodeWrap() error=" + e);
            result = text;
        }
        return result;
    }
}
