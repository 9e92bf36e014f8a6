/*
 * Static helpers for views, locale, device identity, screen size and cut-out insets, network
 * state, the status bar and opening location settings. Several of them reach platform or vendor
 * classes through reflection (SystemProperties, the window and connectivity extension classes via
 * RefectUtils) and fall back to a plain default such as false, an empty string or callback value 1
 * when the lookup fails. The only shared state is the cached device serial, which getDeviceSerial
 * fills from readSerialNumber on first use.
 */
package com.hihonor.membercard.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.hihonor.membercard.McSingle;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.reflect.Method;
import java.util.Collection;

/**
 * ToolsUtil.
 *
 */

public class ToolsUtil {

    /**
     * An empty value means it has not been read yet, so a device that yields no serial is queried
     * again on every getDeviceSerial call.
     */
    public static String serialNumber = "";

    /**
     * 设置View圆角裁剪
     *
     * @param view   view
     * @param radius 圆角半径
     */
    public static void clipViewRoundRect(final View view, final float radius) {
        // A null view or negative radius leaves the view as it is; a radius of 0 gives square
        // clipping.
        if (view == null || radius < 0) {
            return;
        }

        // Without clip-to-outline the outline would only affect shadows, not what is drawn. The
        // rectangle is recomputed from the current width and height, so it follows later resizes.
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                outline.setRoundRect(rect, radius);
            }
        });
    }

    /**
     * dp to px.
     *
     * @param dp dp
     * @return px
     */
    public static int dpToPx(float dp) {
        // Uses the system display density, not a given context's, and rounds to nearest: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    /**
     * is dark mode.
     *
     * @param context mContext
     * @return boolean
     */

    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Masks out the night bits of uiMode, so size or type bits do not change the answer.
            return (context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
        return false;
    }

    /**
     * parseIntSafe.
     * @param str str
     * @return int
     */
    public static int parseIntSafe(@Nullable String str) {
        // Null, empty, non-numeric or out-of-range text all give 0, e.g. "12a" returns 0 and logs
        // the error.
        int i = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                i = Integer.parseInt(str);
            }
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
        return i;
    }

    public static String getLocaleTag() {
        // Reads the first system locale, not the app's own override, so an app-chosen language is
        // not reflected here. An empty country gives a tag like "en-".
        String language = getLanguage3();
        String country = getCountry3();
        return language + "-" + country;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getDeviceSerial() {
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = readSerialNumber();
        }
        return serialNumber;
    }

    public static int getScreenWidth(Context context) {
        // In a magic window the window-sized resource metrics are used; otherwise getRealMetrics
        // reports the full display width, including areas taken by system bars.
        if (isMagicWindow(context)) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowService.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @SuppressLint(
            value = {"PRIVATE_API"}
    )
    public static String readSerialNumber() {
        String serialNumber = "";
        try {
            // Tries the sources in order: the "ro.serialno" system property through reflection,
            // then Build.SERIAL, then Build.getSerial when the value is still empty or "unknown".
            // A SecurityException from getSerial is logged and the earlier value kept; any other
            // exception stops the chain with whatever was found so far.
            Class classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("get", String.class);
            serialNumber = (String) method.invoke(null, "ro.serialno");
            if (TextUtils.isEmpty(serialNumber)) {
                serialNumber = Build.SERIAL;
            }
            if (TextUtils.isEmpty(serialNumber) || "unknown".equals(serialNumber)) {
                try {
                    serialNumber = Build.getSerial();
                } catch (SecurityException e) {
                    McLogUtils.logDetail(e);
                }
            }
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }

        //测试模式获取sn号
        if (McLogUtils.isEnabled()) {
            String serialNumberFix = SharePrefUtil.getString4(McSingle.getApplication(), "fixed_sn_data",
                    "fixed_sn_data", "");
            if (TextUtils.isEmpty(serialNumberFix)) {
                return serialNumber;
            }
            return serialNumberFix;
        }

        return serialNumber != null ? serialNumber : "";
    }

    public static String getCountry3() {
        // First entry of the system locale list; the country is empty when that locale has none.
        return Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getLanguage3() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     *
     * @param content txt
     * @param span keyword
     * @param textSize keywordSize
     * @return span
     */
    public static SpannableString createSizedSpan(String content, String span, int textSize) {
        SpannableString spanContent = new SpannableString(content);
        try {
            // Styles only the first occurrence. If span does not occur, indexOf gives -1, setSpan
            // throws, and the error is logged, so the text comes back without styling.
            int spanIndex = content.indexOf(span);
            // The true flag makes textSize a dip value rather than raw pixels.
            spanContent.setSpan(new AbsoluteSizeSpan(textSize, true), spanIndex,
                    spanIndex + span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanContent.setSpan(new TypefaceSpan("HwChinese-medium"), spanIndex,
                    spanIndex + span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }

        return spanContent;
    }

    /**
     * ScreenInitCallback.
     */
    public interface ScreenInitCallback {

        /**
         * onScreenType.
         * @param screenType screenType
         */
        void onScreenType(int screenType);
    }

    /**
     * listenScreenInsets.
     * @param activity activity
     * @param callback callback
     */
    public static void listenScreenInsets(Activity activity, ScreenInitCallback callback) {
        // Runs on every insets dispatch. It reports 1 when no side region is found or anything
        // fails, 3 when both the left and right safe insets are positive, 2 when only the top is,
        // and makes no call otherwise.
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(
                new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                        try {
                            Class layoutClazz = Class.forName("com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
                            Class displayClazz = Class.forName("com.hihonor.android.view.DisplaySideRegionEx");

                            Object layoutParamsEx = RefectUtils.newReflectInstance(layoutClazz,
                                    activity.getWindow().getAttributes());
                            // If the extension object cannot be built, no callback is made for
                            // this dispatch.
                            if (layoutParamsEx != null) {
                                Method getDisplaySideRegionMethod = layoutClazz.getMethod("getDisplaySideRegion",
                                        WindowInsets.class);
                                Object displayInfoEx = getDisplaySideRegionMethod.invoke(layoutParamsEx, insets);
                                if (displayInfoEx == null) {
                                    callback.onScreenType(1);

                                } else {
                                    Method getSafeInsetsMethod = displayClazz.getMethod("getSafeInsets");
                                    Rect rect = (Rect) getSafeInsetsMethod.invoke(displayInfoEx);
                                    if (rect.left > 0 && rect.right > 0) {
                                        callback.onScreenType(3);
                                    } else if (rect.top > 0) {
                                        callback.onScreenType(2);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            callback.onScreenType(1);
                            McLogUtils.logFormattedDetail("setForRing", "Exception");
                        }
                        // Hands the insets to the default handling so the view still applies them
                        // normally.
                        return view.onApplyWindowInsets(insets);
                    }
                });
    }

    /**
     * 判空
     */
    public static boolean isEmptyCollection(Collection<?> collection) {
        // Treats null and empty alike.
        return collection == null || collection.isEmpty();
    }

    /**
     * ActivityDestroyed.
     * @param activity activity
     * @return boolean
     */
    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers can skip UI work without a separate null
        // check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isMagicWindow(Context context) {
        // Matches plain substrings in the configuration's text form, so either marker string
        // anywhere in it counts.
        String config = context.getResources().getConfiguration().toString();
        boolean isHwMultiMagic = config.contains("hw-magic-windows");
        boolean isHwMultiMirror = config.contains("hwMultiwindow-magic");
        return isHwMultiMagic || isHwMultiMirror;
    }

    public static boolean hasNetworkConnection(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        // True as soon as any network reports CONNECTED, whatever its type.
        for (NetworkInfo networkInfo : networkInfos) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * checkNetworkSupported
     *
     * @param networkType networkType
     * @return boolean
     */
    public static boolean checkNetworkSupported(int networkType, ConnectivityManager connectivityManager) {
        boolean ret = false;
        try {
            Boolean obj = (Boolean) RefectUtils.invokeStaticMethod(
                    "com.hihonor.android.net.ConnectivityManagerEx", "isNetworkSupported",
                    new Class[]{int.class, ConnectivityManager.class},
                    new Object[]{networkType, connectivityManager});
            // When the class or method is missing, invokeStaticMethod returns null and unboxing it
            // throws; the catch then keeps ret at false.
            ret = obj;
            McLogUtils.logFormatted("isNetworkSupported object:%s", obj);
        } catch (Throwable throwable) {
            McLogUtils.logFormattedDetail("isNetworkSupported Throwable object:%s", ret);
        }
        return ret;
    }

    /**
     * isTabletDevice.
     * @param context context
     * @return boolean
     */
    public static boolean isTabletDevice(Context context) {
        // From API 31 the device counts as a tablet only when telephony reports no voice, SMS or
        // data capability. Older releases ask the vendor check about network type 0 and invert its
        // answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return false;
            }
            // hasPhoneModule=false ,isSafeTablet = true
            return !(telephonyManager.isVoiceCapable()
                    || telephonyManager.isSmsCapable()
                    || telephonyManager.isDataCapable());
        } else {
            Object serviceObjects = context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager cm = null;
            if (serviceObjects instanceof ConnectivityManager) {
                cm = (ConnectivityManager) serviceObjects;
            }
            if (cm == null) {
                return false;
            }
            // hasPhoneModule=false ,isSafeTablet = true
            return !checkNetworkSupported(0, cm);
        }
    }

    /**
     * setTextColorHex.
     */
    public static void setTextColorHex(@Nullable HwTextView hwTextView, @Nullable String colorHex) {
        // Accepts forms such as "#FF0000" or "#80FF0000"; an unparseable string is logged and
        // leaves the color as it was.
        if (TextUtils.isEmpty(colorHex) || hwTextView == null) {
            return;
        }
        try {
            hwTextView.setTextColor(Color.parseColor(colorHex));
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
    }

    /**
     * setStatusBarTransparent.
     * @param activity activity
     */
    public static void setStatusBarTransparent(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            McLogUtils.logMessage("activity or window is null.");
            return;
        }
        final boolean isDarkTheme = ToolsUtil.isDarkMode(activity);
        // The light-status-bar flag is set only in light mode, so the bar icons are dark on a
        // light background and light on a dark one.
        final int flagLight = isDarkTheme ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window draw the status bar area itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(flagLight);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    }

    /**
     * setStatusBarColor
     * @param activity activity
     * @param color color
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || activity.getWindow() == null) {
            McLogUtils.logMessage("activity or window is null.");
            return;
        }
        final boolean isDarkTheme = ToolsUtil.isDarkMode(activity);
        // Dark mode passes the fixed value 1024 instead of the light-bar and layout-fullscreen
        // flags.
        final int flagLight = isDarkTheme ? 1024 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(flagLight);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Takes effect only because translucency was cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // added just above.
        window.setStatusBarColor(color);
    }

    /**
     * openLocationSettings
     *
     * @param activity    activity
     * @param requestCode requestCode
     */
    public static void openLocationSettings(@Nullable Activity activity, final int requestCode) {
        try {
            Intent settingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            settingIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // With a null activity nothing is started. Otherwise the result comes back to
            // onActivityResult with requestCode, and a missing settings screen is caught and
            // logged.
            if (activity != null) {
                activity.startActivityForResult(settingIntent, requestCode);
            }
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
    }

    /**
     * The device name the user set in the system settings, or the model when none is set.
     */
    public static String getDeviceName() {
        // Needs McSingle.getApplication to be non-null.
        String name = Settings.Global.getString(McSingle.getApplication().getContentResolver(), "device_name");
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }
}
