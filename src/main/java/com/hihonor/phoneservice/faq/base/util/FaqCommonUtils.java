/*
 * Static helpers for the FAQ UI: date formatting and UTC-to-local conversion, screen and device
 * queries, view margin, padding and width changes, text auto-fitting, network and location checks,
 * and system version checks. Several device queries use reflection (SystemProperties.get,
 * Intent.getHwFlags, Class.forName) and fall back to "", false or -1 when it fails. isPad and
 * isSupportActionBarEx cache their first result in static fields, and the date formatter is held
 * per thread. autoFit drives getLineCount and the recursive getAutoFitTextSize, which both change
 * the size of the passed TextPaint while measuring. Version checks chain getMagicVersion, getMagic
 * and magicCompareWithLocal.
 */
package com.hihonor.phoneservice.faq.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.text.TextUtilsCompat;

import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.xutilsfaqedition.common.util.DensityUtil;

/**
 * The type Common util.
 */
public class FaqCommonUtils {
    /**
     * The constant FLAG_HW_SPLIT_ACTIVITY.
     */
    public static final int FLAG_HW_SPLIT_ACTIVITY = 0x00000004;

    /**
     * The constant MIN_BUTTON_TEXTSIZE.
     */
    public static final float MIN_BUTTON_TEXTSIZE = 9f;

    public static final String TAG = "FaqCommonUtils";

    /**
     * Cache for isSupportActionBarEx; null means not yet computed. Volatile so a value written by
     * one thread is seen by the others.
     */
    public static volatile Boolean isSupport = null;

    /**
     * Cached ro.build.characteristics value set by isPad; a failed lookup stores "" rather than
     * null, so it is not retried.
     */
    public static String padInfo;

    /**
     * String.split takes a regex and a bare "." matches any character, so the dot is escaped to
     * split "6.0.0" into "6", "0", "0".
     */
    public static final String DELIMITER = "\\.";

    /* 按钮在手机平板横屏时左右边距 */
    public static final int BTN_PHONE_MARGIN_LEFT_AND_RIGHT = 90;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created lazily by
     * getDateFormat.
     */
    public static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * 时间日期格式化到年月日。
     *
     * @return the date format
     */
    public static SimpleDateFormat getDateFormat() {
        // The first call on a thread creates the formatter and later calls on that thread reuse
        // it; the locale is fixed to Locale.CHINA whatever the device locale.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * 判断日期是否为今天。
     *
     * @param date the date
     * @return the boolean
     */
    public static boolean IsToday(String date, final Context activity) {
        // The input is read as a UTC "yyyy-MM-dd HH:mm" string and moved to the device time zone,
        // so "today" means the local calendar day; empty or unparseable input comes back as "".
        String intiDate = utc2Local(date, "yyyy-MM-dd HH:mm", activity);
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        // 取出需要判断的日期Date
        Calendar cal = Calendar.getInstance();
        Date d = null;
        try {
            // parse(String) reads only the leading year-month-day and ignores the trailing time;
            // the "" from utc2Local throws ParseException and the result is false.
            d = getDateFormat().parse(intiDate);
        } catch (ParseException e) {
            FaqLogger.e(TAG, e.getMessage());
            return false;
        }
        cal.setTime(d);

        // 取出两个日期 的年份和一年内的第几天进行比较。
        int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
        int diffYear = cal.get(Calendar.YEAR) - pre.get(Calendar.YEAR);
        // The same year and day-of-year means the same local calendar day as now.
        return diffYear == 0 && diffDay == 0;
    }

    /**
     * Sets margins.
     *
     * @param v      the v
     * @param l      the l
     * @param t      the t
     * @param r      the r
     * @param b      the b
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only layout params that carry margins are changed, and requestLayout makes the new
        // margins take effect; other params leave the view untouched. v must be non-null.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        } else if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            lp.setMargins(l, t, r, b);
            v.requestLayout();
        } else if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            rp.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Sets pad land margin.
     *
     * @param activity the activity
     * @param v        the v
     */
    public static void setPadLandMargin(Activity activity, View v) {
        // Acts only when both arguments are present, the activity is not in split mode and the
        // device reports as a tablet; all four margins are then cleared in either orientation.
        if (activity == null || v == null || isSplitActivity(activity) || (!isPad())) {
            return;
        }
        if (!isScreenPortrait(activity)) {
            setMargins(v, 0, 0, 0, 0);
        } else {
            setMargins(v, 0, 0, 0, 0);
        }
    }

    /**
     * Gets screen height.
     *
     * @param context the context
     * @return the screen height
     */
    public static int getScreenHeight(Context context) {
        // With a null context this is 0, since getDisplayMetrics then returns an unfilled
        // DisplayMetrics.
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }

    /**
     * Gets screen width.
     *
     * @param context the context
     * @return the screen width
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    /**
     * Returns a new DisplayMetrics filled from the default display; a null context or a missing
     * WindowManager leaves every field at zero.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context == null) {
            return dm;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    /**
     * Sets pad padding.
     *
     * @param activity the activity
     * @param viewIds  the view ids
     */
    public static void setPadPadding(Activity activity, int[] viewIds) {
        // Same gating as setPadLandMargin. For each view found, left and right padding become 0
        // while top and bottom stay; ids with no view are skipped.
        if (viewIds == null || viewIds.length <= 0 || isSplitActivity(activity) || (!isPad())) {
            return;
        }
        for (int viewId : viewIds) {
            View selectView = activity.findViewById(viewId);
            if (selectView != null) {
                selectView.setPadding(0, selectView.getPaddingTop(), 0, selectView.getPaddingBottom());
            }
        }
    }

    /**
     * Is splitActivity boolean.
     *
     * @param activity the activity
     * @return the boolean
     */
    public static boolean isSplitActivity(Activity activity) {
        // Calls Intent.getHwFlags by reflection on the activity's intent and tests the
        // FLAG_HW_SPLIT_ACTIVITY bit; for example, flags 0x6 has bit 0x4 set, so the result is
        // true. A null activity throws NullPointerException, which the RuntimeException branch
        // catches.
        try {
            // 获取Intent类
            Class<?> intentClass = Class.forName("android.content.Intent");

            // 获取反射IntentgetHwFlags()方法
            Method getHwFlags = intentClass.getMethod("getHwFlags");

            // 调用方法, 获取flags值
            int flags = (int) getHwFlags.invoke(activity.getIntent());

            // 判断是否包含分屏标记
            return (flags & FLAG_HW_SPLIT_ACTIVITY) != 0;
        } catch (ClassNotFoundException e) {
            FaqLogger.i(TAG, "isSplitActivity ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            FaqLogger.i(TAG, "isSplitActivity NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FaqLogger.i(TAG, "isSplitActivity IllegalAccessException");
        } catch (IllegalArgumentException e) {
            FaqLogger.i(TAG, "isSplitActivity IllegalArgumentException");
        } catch (InvocationTargetException e) {
            FaqLogger.i(TAG, "isSplitActivity InvocationTargetException");
        } catch (RuntimeException e) {
            FaqLogger.i(TAG, "isSplitActivity RuntimeException");
        } catch (Exception e) {
            FaqLogger.i(TAG, "isSplitActivity Exception");
        }
        // Reached only after one of the caught exceptions, each of which is logged.
        return false;
    }

    /**
     * dp转换px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return int int
     */
    public static int dip2px(Context context, float dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px. context must be non-null.
        return (int) (dpValue * displayMetrics.density + 0.5f);
    }

    /**
     * sp转换px
     *
     * @param context 上下文
     * @param spValue sp值
     * @return int int
     */
    public static int sp2px(Context context, float spValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses scaledDensity, so the user's font scale is included: 14 sp at 3.3 is 46.2, plus 0.5
        // truncates to 46 px.
        return (int) (spValue * displayMetrics.scaledDensity + 0.5f);
    }

    /**
     * Time stamp 2 Data string.
     *
     * @param s the s
     * @return the string
     */
    public static String stampToDate(long s) {
        String format = "yyyy-MM-dd HH:mm:ss";
        // A new formatter per call, in the default locale and time zone; s is milliseconds since
        // the epoch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Utc转Local
     *
     * @param utcTime   utc时间
     * @param pattern   时间格式
     * @param activity  上下文
     * @return local时间
     */
    public static String utc2Local(String utcTime, String pattern, final Context activity) {
        String utcTimePattern = "yyyy-MM-dd HH:mm";
        String localTimePattern = "yyyy-MM-dd HH:mm";
        // The input is always parsed as UTC with the fixed minute pattern; only the output follows
        // pattern, or the same minute pattern when pattern is empty. For example, 08:00 UTC prints
        // as 16:00 in a UTC+8 zone.
        SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePattern);
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        String localTime = "";
        // Null or empty input returns "" without parsing; a parse failure is logged and also
        // leaves "".
        if (TextUtils.isEmpty(utcTime)) {
            return localTime;
        } else {
            try {
                Date gpsUTCDate = utcFormater.parse(utcTime);
                if (!TextUtils.isEmpty(pattern)) {
                    localTimePattern = pattern;
                }
                SimpleDateFormat localFormater = new SimpleDateFormat(localTimePattern);
                localFormater.setTimeZone(TimeZone.getDefault());
                localTime = localFormater.format(gpsUTCDate.getTime());
            } catch (ParseException e) {
                FaqLogger.e(TAG, "utc2Local failed. " + e.getMessage());
            }

        }
        return localTime;
    }

    /**
     * Spc count int.
     *
     * @param context the context
     * @param size    the size
     * @return the int
     */
    public static int spanCount(Context context, int size) {
        float widthpixels = (float) context.getResources().getDisplayMetrics().widthPixels;
        // Counts how many columns of width size fit across the screen, rounded: 1080 px with size
        // 300 is 3.6, which rounds to 4.
        int val = Math.round(widthpixels / size);
        // A screen narrower than half a column rounds to 0, for example 100 / 300 is 0.33, so at
        // least 1 is returned.
        val = val == 0 ? 1 : val;
        return val;
    }

    /**
     * Spc count int.
     *
     * @param widthPixels the width pixels
     * @param size        the size
     * @return the int
     */
    public static int spanCount(int widthPixels, int size) {
        float pixels = (float) widthPixels;
        // Same as the Context overload with an explicit width: 1440 and 400 give 3.6, which rounds
        // to 4.
        int val = Math.round(pixels / size);
        val = val == 0 ? 1 : val;
        return val;
    }

    /**
     * 获取屏幕宽度的十二分之一。
     */
    public static int getPadScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 宽度
        // Integer division: 1080 px gives 90, and remainders are dropped.
        return width / 12;
    }

    /**
     * Is pad boolean.
     *
     * @return the boolean
     */
    public static boolean isPad() {
        if (padInfo == null) {
            // The property is read once; the result is true only when it is exactly "tablet".
            padInfo = systemPropertiesGet("ro.build.characteristics");
        }
        return "tablet".equals(padInfo);
    }

    /**
     * @param key 关键字。
     *
     * @return 返回信息。
     */
    public static String systemPropertiesGet(String key) {
        Class<?> systemProperties = null;
        Method get = null;
        try {
            systemProperties = Class.forName("android.os.SystemProperties");
            // Looks up the hidden static SystemProperties.get(String); because the method is
            // static, the class object passed to invoke is not used as a receiver.
            get = systemProperties.getDeclaredMethod("get", String.class);
        } catch (ClassNotFoundException e) {
            FaqLogger.e(TAG, "ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            FaqLogger.e(TAG, "NoSuchMethodException");
        } catch (Exception e) {
            FaqLogger.e(TAG, "Exception");
        }
        if (get != null) {
            try {
                return (String) get.invoke(systemProperties, key);
            } catch (IllegalAccessException e) {
                FaqLogger.e(TAG, "IllegalAccessException");
            } catch (IllegalArgumentException e) {
                FaqLogger.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                FaqLogger.e(TAG, "InvocationTargetException");
            } catch (Exception e) {
                FaqLogger.e(TAG, "Exception");
            }
        }
        // Any failure in the lookup or the call ends here with "".
        return "";
    }

    /**
     * 关键字过滤。
     *
     * @param keyWords   the key words
     * @param filedCount the filed count
     * @return the string
     */
    public static String filterKeyWordsMaxLength(String keyWords, int filedCount) {
        // Cuts to the first filedCount characters and appends "...": "abcdef" with 3 gives
        // "abc...". Shorter strings come back unchanged. keyWords must be non-null, and a negative
        // filedCount makes substring throw.
        if (keyWords.length() > filedCount) {
            return keyWords.substring(0, filedCount) + "...";
        }
        return keyWords;
    }

    /**
     * 集合是否为空。
     *
     * @param collection the collection
     * @return the boolean
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * isExsitOfClass
     *
     * @param classString classString
     * @return Boolean
     */
    public static boolean isExsitOfClass(String classString) {
        // True when Class.forName can load the named class; only ClassNotFoundException is caught.
        boolean isExsitOfClass = false;
        try {
            Class.forName(classString);
            isExsitOfClass = true;
        } catch (ClassNotFoundException ex) {
            isExsitOfClass = false;
        }
        return isExsitOfClass;
    }

    /**
     * isSupportBuildEx
     *
     * @return Boolean
     */
    public static boolean isSupportBuildEx() {
        // Presence test used as a gate by isAboveEMUI60 and isEMUI50OrLater.
        return isExsitOfClass("com.dorbebex.android.os.BuildEx");
    }

    /**
     * 比较当前版本和本次版本
     *
     * @param baseVer 当前版本
     * @return -1表示当前版本无效；0表示两个版本号相等；大于0表示当前版本高，小于0表示baseVer高
     */
    public static int magicCompareWithLocal(String baseVer) {
        // Compares dot-separated numbers from left to right. Base "6.0.0" against device "7.1"
        // gives 1 at the first part, and base "10.0.0" against device "9.1.0" gives -1.
        if (TextUtils.isEmpty(baseVer)) {
            return -1;
        }

        String currVer = getMagic();
        if (TextUtils.isEmpty(currVer)) {
            return -1;
        }

        if (baseVer.equals(currVer)) {
            return 0;
        }

        String[] source = baseVer.split(DELIMITER);
        String[] target = currVer.split(DELIMITER);
        int lenSrc = source.length;
        int lenTar = target.length;
        int len = Math.min(lenSrc, lenTar);
        for (int i = 0; i < len; i++) {
            // Non-numeric parts make Integer.parseInt throw NumberFormatException, which is not
            // caught here.
            int src = Integer.parseInt(source[i]);
            int tar = Integer.parseInt(target[i]);
            if (src > tar) {
                return -1;
            } else if (src < tar) {
                return 1;
            } else {
                continue;
            }
        }
        // When all shared parts are equal, the longer version counts as higher: base "6.0" against
        // device "6.0.1" gives 1, while "6.0" against "6.00" gives 0.
        if (lenTar > lenSrc) {
            return 1;
        } else if (lenTar == lenSrc) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * 版本比较使用Magic版本  ro.build.version.magic版本：MagicOS_3.0.0
     *
     * @return String string
     */
    public static String getMagic() {
        String magic;
        try {
            magic = getMagicVersion();
            if (!TextUtils.isEmpty(magic)) {
                // Text after the first "_" up to any second one. A value without "_" throws an
                // out-of-range index, which is caught, so null is returned, as for an empty
                // property.
                return magic.split("_")[1];
            }
        } catch (Exception e) {
            FaqLogger.e(TAG, "getMagic()  Exception...");
        }
        return null;
    }

    /**
     * getMagicVersion
     *
     * @return String
     */
    public static String getMagicVersion() {
        // "" when the property cannot be read, which magicCompareWithLocal then reports as -1.
        return systemPropertiesGet("ro.build.version.magic");
    }

    /**
     * isAboveEMUI60
     *
     * @return Boolean
     */
    public static boolean isAboveEMUI60() {
        // True only when isSupportBuildEx holds and the device version is at least 6.0.0.
        return isSupportBuildEx() && magicCompareWithLocal("6.0.0") >= 0;
    }

    /**
     * isEMUI50OrLater
     *
     * @return Boolean
     */
    public static boolean isEMUI50OrLater() {
        // Same as isAboveEMUI60 with a 5.0.0 threshold.
        return isSupportBuildEx() && magicCompareWithLocal("5.0.0") >= 0;
    }

    /**
     * isAboveEMUI10
     *
     * @return Boolean
     */
    public static boolean isAboveEMUI10() {
        // No class check here: any device version at or above 10.0.0 passes, and an unreadable
        // version gives -1, so the result is false.
        return magicCompareWithLocal("10.0.0") >= 0;
    }

    /**
     * 反射工具类内部类
     *
     * @param object 类对象
     * @param cls    类
     * @param name   需要修改属性名
     * @return Object
     */
    public static int getIntFiled(Object object, Class<?> cls, String name) {
        if (cls == null) {
            return -1;
        }
        try {
            // getDeclaredField finds only fields declared on cls itself, not on its superclasses;
            // private fields are made readable first. For a static field, object may be null.
            Field field = cls.getDeclaredField(name);
            setAccessible(field, true);
            // 获取元素值。
            return field.getInt(object);
        } catch (IllegalAccessException ex) {
            FaqLogger.e(TAG, "getIntFiled failed because of " + ex.getMessage());
        } catch (NoSuchFieldException ex) {
            FaqLogger.e(TAG, "getIntFiled failed because of " + ex.getMessage());
        }
        // -1 when cls is null or the field is missing or inaccessible.
        return -1;
    }

    /**
     * Null-tolerant wrapper around AccessibleObject.setAccessible.
     */
    public static void setAccessible(AccessibleObject object, boolean accessible) {
        if (object != null) {
            object.setAccessible(accessible);
        }
    }

    /**
     * 是否联网
     *
     * @param context 上下文
     * @return 是否联网
     */
    public static boolean isConnectionAvailable(Context context) {
        boolean isConnect = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // On API 23 and above, any connected network counts, not only the default one; below
            // that, only the active network is checked. A null context or a missing
            // ConnectivityManager gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (cm != null) {
                    for (Network network : cm.getAllNetworks()) {
                        NetworkInfo networkInfo = cm.getNetworkInfo(network);
                        if (networkInfo != null && networkInfo.isConnected()) {
                            isConnect = true;
                            break;
                        }
                    }
                }
            } else {
                NetworkInfo activityNetInfo = null;
                if (cm != null) {
                    activityNetInfo = cm.getActiveNetworkInfo();
                }
                if (activityNetInfo != null && activityNetInfo.isConnected()) {
                    isConnect = true;
                }
            }
        }
        return isConnect;
    }

    /**
     * 判断系统的定位功能是否开启
     *
     * @param context 上下文
     * @return 定位是否开启
     */
    public static boolean isSystemLocationAvailable(Context context) {
        // context must be non-null and provide a LocationManager; the result is true when either
        // the GPS or the network provider is enabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gpsProvider || networkProvider;
    }

    /**
     * 是否竖屏。
     *
     * @param context 上下文。
     * @return 是否竖屏。
     */
    public static boolean isScreenPortrait(Context context) {
        // Orientations other than portrait and landscape make both this method and
        // isScreenLandscape return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 是否横屏。
     *
     * @param context 上下文。
     * @return 是否横屏。
     */
    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 判断是否支持ActionBarEx
     *
     * @return 支持ActionBarEx的方法。
     */
    public static boolean isSupportActionBarEx() {
        if (isSupport == null) {
            // Computed once and cached; true only when both named classes load.
            isSupport = isExsitOfClass("com.hihonor.android.app.ActionBarEx") && isExsitOfClass(
                    "hihonor.com.android.internal.app.HwActionBarImpl");
        }
        return isSupport;
    }

    /**
     * 获取屏幕宽高的一半，用于设置搜索框宽度。
     *
     * @param context the context
     * @return screen w and h
     */
    public static int getScreenWidthHeight(Context context) {
        int screenWidth;
        // In landscape the height is used: 2400 x 1080 in landscape gives 1080 / 2 = 540. In
        // portrait the width is used.
        if (FaqCommonUtils.isScreenLandscape(context)) {
            screenWidth = FaqCommonUtils.getScreenHeight(context);
        } else {
            screenWidth = FaqCommonUtils.getScreenWidth(context);
        }
        return screenWidth / 2;
    }

    /**
     * 判断屏幕长宽比是否小于1.33且最小宽度大于533dp。
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isTahiti(Context context) {

        float density = getDisplayMetrics(context).widthPixels;
        float dpi = getDisplayMetrics(context).heightPixels;

        float shortWidth;
        shortWidth = Math.min(density, dpi);
        // Ratio of the longer pixel side to the shorter: 2200 x 2480 gives about 1.13 and passes
        // if smallestScreenWidthDp exceeds 533, while 1080 x 2400 gives 2.22 and fails.
        float ratio = Math.max(density, dpi) / shortWidth;

        Configuration configuration = context.getResources().getConfiguration();
        int dpWidth = configuration.smallestScreenWidthDp;
        return ratio < 1.33 && dpWidth > 533;
    }

    /**
     * 设置单底部按钮宽度。
     *
     * @param context the context
     * @param view    the view
     */
    public static void setSignleButtonWidth(Context context, View view) {
        // Null arguments leave things unchanged; otherwise the width comes from an HwColumnSystem
        // built for this context and is applied through setViewLayoutParams.
        if (context == null || view == null) {
            return;
        }
        int width;
        HwColumnSystem columnSystem = new HwColumnSystem(context);
        columnSystem.c(1);
        width = columnSystem.g();
        setViewLayoutParams(view, width);
    }

    /**
     * 设置通用控件宽度。
     *
     * @param view  the view
     * @param width the width
     */
    public static void setViewLayoutParams(View view, int width) {
        // The view must already have layout params; only the width is replaced, and
        // setLayoutParams requests a new layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * 是否是RTL布局。
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isRtlLayout(Context context) {
        // The direction comes from the configuration locale, not from the view tree; an Arabic or
        // Hebrew locale gives RTL.
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale);
        return direction == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 填充宽高。
     *
     * @param originStr 填充字符。
     * @param maxWidth  最大宽度。
     * @param textPaint 字体大小。
     * @param mMinSize  最小宽度。
     * @param mMaxSize  最大宽度。
     * @param maxline   最大行。
     * @param precision 精度。
     * @return 大小宽高。
     */
    public static float autoFit(Context context, CharSequence originStr, TextPaint textPaint, float maxWidth,
                                float mMinSize, float mMaxSize, int maxline, float precision) {
        // A maxline of 0 or less, or Integer.MAX_VALUE, returns the paint's current size without
        // measuring, and a maxWidth of 0 or less returns 0.
        if (maxline <= 0 || maxline == Integer.MAX_VALUE) {
            // Will not fit
            return textPaint.getTextSize();
        }
        if (maxWidth <= 0) {
            return 0;
        }
        Resources res = null;
        // A null context falls back to system resources for the metrics.
        if (context != null) {
            res = context.getResources();
        } else {
            res = Resources.getSystem();
        }
        DisplayMetrics metrics = res.getDisplayMetrics();
        float fontSizeValue;
        // Fast path: for multi-line text, or single-line text that fits at the paint's current
        // size, lay out at mMaxSize. If that needs no more than maxline lines, return the larger
        // of mMaxSize and mMinSize.
        if (maxline != 1
                || textPaint.measureText(originStr, 0, originStr.length()) <= maxWidth) {
            if (getLineCount(originStr, textPaint, mMaxSize, maxWidth, metrics) <= maxline) {
                // 满足条件
                return mMaxSize < mMinSize ? mMinSize : mMaxSize;
            }
        }
        // The search spans 0 to mMaxSize, and the result is raised to mMinSize afterwards: a
        // search result of 7 with mMinSize 9 returns 9. textPaint keeps the last size tried.
        fontSizeValue = getAutoFitTextSize(originStr, textPaint, maxWidth, maxline, 0, mMaxSize,
                precision, metrics);
        if (fontSizeValue < mMinSize) {
            return mMinSize;
        }
        return fontSizeValue;
    }

    /**
     * Gets  auto fit text size.
     *
     * @param originStr the origin str
     * @param textPaint the text paint
     * @param maxWidth  最大宽度。
     * @param maxline   最大行。
     * @param mMinSize  最小宽度。
     * @param mMaxSize  最大宽度。
     * @param precision 精度。
     * @param metrics   单位。
     * @return the auto fit text size
     */
    public static float getAutoFitTextSize(CharSequence originStr, TextPaint textPaint, float maxWidth, int maxline,
                                           float mMinSize, float mMaxSize, float precision, DisplayMetrics metrics) {
        float fontSizeValue;
        int lineCount;
        float maxLineWidth;
        // One bisection step at the midpoint of [mMinSize, mMaxSize]; COMPLEX_UNIT_PX leaves the
        // value as it is, so the paint gets exactly that size.
        fontSizeValue = (mMinSize + mMaxSize) / 2;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, fontSizeValue, metrics));
        StaticLayout layout = null;
        // Single-line text counts as one line without a layout, so only its measured width below
        // decides the direction.
        if (maxline != 1) {
            layout = new StaticLayout(originStr, textPaint, (int) maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f,
                    true);
            lineCount = layout.getLineCount();
        } else {
            lineCount = 1;
        }
        // Too many lines lower the upper bound to the midpoint, returning the lower bound once the
        // range is under precision; too few lines raise the lower bound.
        if (lineCount > maxline) {
            if (mMaxSize - mMinSize < precision) {
                return mMinSize;
            }
            return getAutoFitTextSize(originStr, textPaint, maxWidth, maxline, mMinSize, fontSizeValue, precision,
                    metrics);
        } else if (lineCount < maxline) {
            return getAutoFitTextSize(originStr, textPaint, maxWidth, maxline, fontSizeValue, mMaxSize, precision,
                    metrics);
        } else {
            // The line count matches, so the widest line decides. For a single line in 0..40 with
            // precision 1: 20 is too wide, giving 0..20; 10 is narrower, giving 10..20; then 15,
            // and so on until the range is under 1 and the lower bound is returned.
            maxLineWidth = 0;
            if (maxline == 1) {
                maxLineWidth = textPaint.measureText(originStr, 0, originStr.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }
            if (mMaxSize - mMinSize < precision) {
                return mMinSize;
            }
            if (maxLineWidth > maxWidth) {
                return getAutoFitTextSize(originStr, textPaint, maxWidth, maxline, mMinSize, fontSizeValue, precision,
                        metrics);
            } else if (maxLineWidth < maxWidth) {
                return getAutoFitTextSize(originStr, textPaint, maxWidth, maxline, fontSizeValue, mMaxSize, precision,
                        metrics);
            } else {
                return fontSizeValue;
            }
        }
    }

    /**
     * Gets line count.
     *
     * @param originStr the origin str
     * @param textPaint the text paint
     * @param mMaxSize  最小宽度。
     * @param maxWidth  最大宽度。
     * @param metrics   单位。
     * @return the line count
     */
    public static int getLineCount(CharSequence originStr, TextPaint textPaint, float mMaxSize, float maxWidth,
                                   DisplayMetrics metrics) {
        // Sets the paint to mMaxSize px as a side effect, then wraps at maxWidth truncated to int
        // and counts the lines.
        float fontSizeValue = mMaxSize;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, fontSizeValue, metrics));
        StaticLayout staticLayout = new StaticLayout(originStr, textPaint, (int) maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        return staticLayout.getLineCount();
    }

    /**
     * 判断输入框是否可以垂直滚动。
     *
     * @param editText 输入框
     * @return 是否可以垂直滚动
     */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Scroll range is the text layout height minus the visible content height: a layout of 500
        // in a view of 300 with paddings of 10 and 10 gives 220. The EditText must already have a
        // layout.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // True when scrolled down at all or not yet at 219; text shorter than the view gives a
        // negative range and false.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    /**
     * 软键盘的隐藏功能。
     *
     * @param activity 上下文
     */
    public static void hideIme(Activity activity) {
        // Returns quietly when there is no activity, decor view or window token; peekDecorView
        // does not create the decor view.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.peekDecorView();
        if (decorView == null) {
            return;
        }
        IBinder iBinder = decorView.getWindowToken();
        if (iBinder == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(iBinder, 0);
    }

    /**
     * 获取按钮宽度：
     * pad环境取屏幕宽度的一半
     * 其他环境取屏幕宽度的6/8减去左右边距
     *
     * @param context 上下文参数
     * @return 宽度
     */
    public static int getPADButtonWidth(Context context) {
        int screenWidth = 0;
        if (FaqCommonUtils.isScreenLandscape(context)) {
            //横屏取屏幕的高度
            screenWidth = FaqCommonUtils.getScreenHeight(context);
        } else {
            //竖屏取屏幕宽度
            screenWidth = FaqCommonUtils.getScreenWidth(context);
        }
        // A pad gets half of the chosen side, for example 1600 gives 800. Otherwise it is 6/8 of
        // the side in integer math, for example 1080 gives 810, minus DensityUtil.dip2px of 180
        // (90 per side).
        int width = isPad() ? screenWidth * 1 / 2 : screenWidth * 6 / 8 - DensityUtil.dip2px(
                BTN_PHONE_MARGIN_LEFT_AND_RIGHT * 2);
        return width;
    }
}
