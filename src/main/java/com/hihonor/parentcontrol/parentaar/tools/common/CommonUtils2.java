/*
 * Static helpers shared by the parent-control screens and data layer: package and version lookups
 * through the PackageManager, locale and layout-direction checks, view margin and keyboard
 * control, avatar bitmap shaping, network checks with toast feedback, and per-binding flags kept
 * in shared preferences. The class keeps no instance state. Apart from the isTablet flag fixed at
 * class load, the static state it touches lives elsewhere: setAuthority rewrites the authority and
 * content URI fields, so it must run before those URIs are read. Several lookups use the
 * AppContextHolder context rather than the one passed in, so that holder must be set first. The
 * margin helpers form a chain: setViewTopMarginByRatio waits for layout, computes a value with
 * getTopMarginByRatio and applies it through updateMarginLayoutParams.
 */
package com.hihonor.parentcontrol.parentaar.tools.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.basesupport.BaseSupportInterface;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.data.database.GeofenceColumns;
import com.hihonor.parentcontrol.parentaar.data.database.ParentContentProvider;
import com.hihonor.parentcontrol.parentaar.data.database.PlaceAlarmColumns;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BaseDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.BedtimeTable;
import com.hihonor.parentcontrol.parentaar.data.TimeRule;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTime;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;
import com.hihonor.parentcontrol.parentaar.utils.Constants;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 工具类.
 *
 */
public final class CommonUtils2 {
    /**
     * Evaluated once when the class loads. It is true only if the build characteristics system
     * property equals "tablet", ignoring case. A missing property gives false.
     */
    public static final boolean isTablet = "tablet".equalsIgnoreCase(
            SystemPropertyUtils.getStringProperty("ro.build.characteristics", ""));

    private static final String TAG = "CommonUtils";

    /**
     * 获取当前的app包名.
     *
     * @param context 上下文句柄
     */
    public static String getAppPackageName(Context context) {
        // A null context yields an empty string instead of throwing. Callers comparing it with a
        // package name, as setAuthority does, then simply find no match.
        if (context == null) {
            Logger2.warn(TAG, "getAppName context is null");
            return "";
        }

        return context.getPackageName();
    }

    /**
     * 判断当前语言是否为藏语.
     *
     */
    public static boolean isTibetanLanguage() {
        // This is a substring test on the default locale's language code, so any code containing
        // these two letters counts, not only an exact match.
        return Locale.getDefault().getLanguage().contains("bo");
    }

    /**
     * 获取格式化后的当前日期.
     *
     */
    @Nullable
    public static String getCurrentDate() {
        String curFormatTime = null;

        String date = "yyyy-MM-dd";
        // The pattern has no explicit locale, so the default one applies. Formatting and then
        // parsing the result yields today's date at midnight in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(date);
        String curYearMonthDay = simpleDateFormat.format(System.currentTimeMillis());

        try {
            // Parsing a string this same formatter just produced is not expected to fail. On
            // ParseException the method returns null, hence @Nullable.
            Date curDate = simpleDateFormat.parse(curYearMonthDay);
            // The LONG style uses the first locale of the system configuration, which can differ
            // from Locale.getDefault().
            curFormatTime = DateFormat.getDateInstance(DateFormat.LONG, getCurrentLocale())
                    .format(curDate);
        } catch (ParseException e) {
            Logger2.error(TAG, "getCurFormatTime -> ParseException");
        }
        return curFormatTime;
    }

    /**
     * 获取App版本名称.
     *
     */
    public static String getVersionName() {
        String appVersion = "";
        // Uses the application context from AppContextHolder, not one supplied by the caller, so
        // the holder must be populated before this is called.
        Context context = AppContextHolder.getContext();
        PackageInfo packageInfo = getPackageInfo(context.getPackageName());
        if (packageInfo == null) {
            Logger2.error(TAG, "getVersionName -> cannot find packageInfo");
            return appVersion;
        }

        String temp = packageInfo.versionName;
        // A version name containing Beta keeps it unless the support interface exists and reports
        // environment type 1. In that case every occurrence is removed, e.g. "2.1.0Beta" becomes
        // "2.1.0".
        if (temp != null && temp.contains("Beta")) {
            BaseSupportInterface baseSupportInterface = ParentControlClientUtil.getInstance()
                    .getSupportInterface();
            int envType = 1;
            if (baseSupportInterface != null && baseSupportInterface.getEnvType() == envType) {
                temp = temp.replace("Beta", "");
            }
        }
        appVersion = temp;
        return appVersion;
    }

    /**
     * 根据包名获取包信息.
     *
     */
    @Nullable
    public static PackageInfo getPackageInfo(String pkgName) {
        // Flags 0 asks for no extra package data. A missing package is logged and reported as null
        // instead of letting the exception propagate.
        Context context = AppContextHolder.getContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(TAG, "getVersionName -> NameNotFoundException");
        }
        return packageInfo;
    }

    /**
     * Get packageInfo for the current app.
     *
     */
    @Nullable
    public static PackageInfo getSelfPackageInfo() {
        return getPackageInfo(AppContextHolder.getContext().getPackageName());
    }

    private static Locale getCurrentLocale() {
        // Reads the system-wide configuration rather than the app's own, and takes index 0 of its
        // locale list.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * 获取行顶距离.
     *
     */
    public static int getTopMarginByRatio(Activity activity, float ratio) {
        // A null activity returns -1. updateMarginLayoutParams treats any negative value as "keep
        // the current margin", so that case leaves the view unchanged.
        return calcTopMarginByRatio(activity, ratio);
    }

    private static int calcTopMarginByRatio(Activity activity, float ratio) {
        if (activity == null) {
            Logger2.debug(TAG, "getTopMarginByRatio: null == activity");
            return -1;
        }
        int windowHeight = ScreenUtils2.getWindowHeight(activity);
        // The action bar and status bar are subtracted from the window fraction, so the margin is
        // measured below them. Example: window 2000 px, ratio 0.3, action bar 168 and status bar
        // 96 give 600 - 168 - 96 = 336. A negative result is likewise ignored by
        // updateMarginLayoutParams.
        int topMargin = (int) (windowHeight * ratio) - ScreenUtils2.getActionBarHeight(activity)
                - ScreenUtils2.getStatusBarHeight(activity);
        Logger2.debug(TAG, "result ->>" + topMargin);
        return topMargin;
    }

    /**
     * 从ContentValues获取int值，获取不到时返回0.
     *
     */
    public static int getIntOrDefault(@Nullable ContentValues contentValues, String key) {
        // A null ContentValues and a missing or unconvertible key all map to 0, so 0 cannot be
        // told apart from an absent value. Where that matters, use toIntOrMinValue on
        // getAsInteger.
        if (contentValues == null) {
            return 0;
        }
        Integer intValue = contentValues.getAsInteger(key);
        if (intValue == null) {
            return 0;
        }
        return intValue;
    }

    /**
     * 从ContentValues获取int值，获取不到时记录日志并返回0.
     *
     */
    public static int getInt(@Nullable ContentValues contentValues, String key) {
        // Same contract as getIntOrDefault, but it also guards against a null key and logs when
        // the value is absent or cannot be converted.
        if (contentValues == null) {
            return 0;
        }
        if (key == null) {
            return 0;
        }
        Integer i = contentValues.getAsInteger(key);
        if (i == null) {
            Logger2.error(TAG, "getInt ->> get null i. ");
            return 0;
        }
        return i;
    }

    /**
     * 按默认比例设置顶部margin.
     *
     * @param view     视图
     * @param activity 页面
     */
    public static void setDefaultViewTopMargin(Activity activity, View view) {
        // A ratio of 0.3 places the view's top at about 30% of the window height, measured below
        // the action and status bars.
        setViewTopMarginByRatio(activity, view, 0.3f);
    }

    /**
     * 按窗口高度比例设置顶部margin.
     *
     * @param activity 页面
     * @param view     视图
     * @param ratio    窗口高度比例
     */
    public static void setViewTopMarginByRatio(final Activity activity, final View view,
            final float ratio) {
        if (null == activity || null == view) {
            Logger2.debug(TAG, "setViewTopMarginByRatio: null == activity || null == view");
            return;
        }
        try {
            // The margin is computed inside a global layout callback, so it runs after the view
            // tree has been laid out rather than at the time of this call.
            view.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // The listener removes itself first so that it runs only once.
                        // setLayoutParams later requests another layout, which would otherwise
                        // fire this listener again and reapply the margin on every pass.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (IllegalStateException e) {
                        Logger2.error(TAG, "IllegalStateException ->> " + e.toString());
                    }
                    int topMargin = getTopMarginByRatio(activity, ratio);
                    updateMarginLayoutParams(view, -1, topMargin, -1, -1);
                }
            });
        } catch (IllegalStateException e) {
            Logger2.error(TAG, "IllegalStateException ->> " + e);
        }
    }

    /**
     * 更新View的margin，负值表示保留原margin.
     *
     * @param view 视图
     * @param left 左边距
     * @param top 上边距
     * @param right 右边距
     * @param bottom 下边距
     */
    @Nullable
    public static ViewGroup.MarginLayoutParams updateMarginLayoutParams(View view, int left,
            int top, int right, int bottom) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Plain LayoutParams carry no margins, so nothing changes and null is returned. Callers
        // must not assume a non-null result.
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            // 只支持MarginLayoutParams
            Logger2.warn(TAG, " updateMarginLayoutParamsForView:unsupported LayoutParams[" + lp
                    + "]");
            return null;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
        // A negative argument keeps the existing margin, so this method never sets a negative
        // margin. Example: (view, -1, 336, -1, -1) changes only topMargin, to 336.
        int actualLeft = (left >= 0 ? left : marginLayoutParams.leftMargin);
        int actualTop = (top >= 0 ? top : marginLayoutParams.topMargin);
        int actualRight = (right >= 0 ? right : marginLayoutParams.rightMargin);
        int acutalBottom = (bottom >= 0 ? bottom : marginLayoutParams.bottomMargin);

        marginLayoutParams.leftMargin = actualLeft;
        marginLayoutParams.topMargin = actualTop;
        marginLayoutParams.rightMargin = actualRight;
        marginLayoutParams.bottomMargin = acutalBottom;

        // Setting the params object back on the view is what makes the view request a new layout
        // with the new margins.
        view.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }

    /**
     * 在指定页面清缓存的fragments.
     *
     */
    public static void clearCacheFragments(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            Logger2.error(TAG, "clearCacheFragments -> get null activity");
            return;
        }
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        if (fragmentManager == null) {
            Logger2.error(TAG, "clearCacheFragments -> get null manager");
            return;
        }
        // Every fragment present is removed in this one transaction, so the manager is emptied by
        // a single commit.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentTransaction == null) {
            Logger2.error(TAG, "clearCacheFragments -> get null transaction");
            return;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity has
        // saved its state. The cost is that the removal may be lost if that saved state is
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 获取App版本号.
     *
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        // The passed context is only null-checked. The actual lookup in getPackageInfo uses the
        // AppContextHolder context.
        if (context == null || packageName == null) {
            Logger2.error(TAG, "getPackageVersionCode get invalid parameters.");
            return 0;
        }
        if (TextUtils.isEmpty(packageName)) {
            Logger2.error(TAG, "getPackageVersionCode get invalid parameters.");
            return 0;
        }
        PackageInfo packageInfo = getPackageInfo(packageName);
        if (packageInfo == null) {
            Logger2.error(TAG, "getPackageVersionCode -> cannot find packageInfo");
            return 0;
        }
        // Reads the int versionCode field. Null, empty and unknown package names all return 0, so
        // 0 doubles as the not-found signal.
        return packageInfo.versionCode;
    }

    /**
     * 获取App是否安装.
     *
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) {
            Logger2.error(TAG, "getPackageVersionCode get invalid parameters.");
            return false;
        }
        // "Installed" is inferred from a non-zero version code, so an installed package whose
        // versionCode is 0 reads as not installed.
        return getPackageVersionCode(context, packageName) != 0;
    }

    /**
     * 魔法建议的版本号为0(未安装)时返回true.
     *
     */
    public static boolean isMagicHomeInstalled(Context context) {
        if (context == null) {
            Logger2.error(TAG, "getPackageVersionCode get invalid parameters.");
            return false;
        }
        // Returns true exactly when the lookup of this fixed package yields 0, which includes the
        // package not being found.
        int versionCode = getPackageVersionCode(context, "com.hihonor.magichome");
        return versionCode == 0;
    }

    /**
     * 获取判断当前所选语言是否是从右到左的语言.
     *
     */
    public static boolean isRtlLanguage() {
        String currentLan = Locale.getDefault().getLanguage();
        // Each language code is matched by substring, as in isTibetanLanguage. isLayoutRtl below
        // decides by the locale's layout direction instead.
        return currentLan.contains("ar") || currentLan.contains("fa") || currentLan.contains("iw")
                || currentLan.contains("ug") || currentLan.contains("ur");
    }

    /**
     * 获取Int值.
     *
     */
    public static int toIntOrMinValue(@Nullable Integer value) {
        // Integer.MIN_VALUE is a sentinel for null, so a stored 0 can be told apart from a missing
        // value, unlike the 0 returned by getInt.
        return value != null ? value : Integer.MIN_VALUE;
    }

    /**
     * 是否存在闪光灯.
     *
     */
    public static boolean hasCameraFlash(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager mPackageManager = context.getPackageManager();
        // Asks the package manager whether the device declares the camera-flash feature. No camera
        // is opened.
        return mPackageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * 生成每周重复日期的文本.
     *
     */
    public static String buildWeekRepeatText(Context context, boolean[] mSelectedDay,
            String[] mEveryWeekDayItems) {
        StringBuilder repeatTextSb = new StringBuilder();
        int count = 0;
        int sum = 0;
        // Index 0 is skipped here and handled after the loop. Index i takes label i - 1, so with
        // seven flags, indices 1 to 6 map to labels 0 to 5. sum adds every selected index except
        // the last one, which lets the check below recognise exactly indices 1 to 5.
        for (int i = 1; i < mSelectedDay.length; i++) {
            if (mSelectedDay[i]) {
                repeatTextSb.append(" ");
                repeatTextSb.append(mEveryWeekDayItems[i - 1]);
                count += 1;
                if (i != mSelectedDay.length - 1) {
                    sum += i;
                }
            }
        }
        // Index 0 takes label 6 and is appended last, so it always ends the text. It adds to count
        // but not to sum.
        if (mSelectedDay[0]) {
            repeatTextSb.append(" ").append(mEveryWeekDayItems[6]);
            count += 1;
        }
        final int requiredCount = 5;
        final int requiredSum = 15;
        // With seven flags, count 5 and sum 15 hold only when indices 1 to 5 are chosen. Any four
        // of 1..5 sum to at most 14, and indices 0 and 6 add nothing to sum. That run is shown as
        // a range from label 0 to label 4.
        if (count == requiredCount && sum == requiredSum) {
            return context.getString(R.string.consequent_selected, mEveryWeekDayItems[0],
                    mEveryWeekDayItems[requiredCount - 1]);
        }
        final int requiredDaysCount = 7;
        // When all seven days are selected, the single every-day string replaces the list.
        if (count == requiredDaysCount) {
            return context.getString(R.string.everyday);
        }
        // Drops the space added before the first label. An empty selection leaves an empty builder
        // and returns an empty string. Example: flags 1 and 3 give "label0 label2".
        repeatTextSb.replace(0, 1, "");
        return repeatTextSb.toString();
    }

    /**
     * 设置ContractTimeSetFlag.
     *
     */
    public static void setContractTimeSetFlag(Context context, String parentId, String token,
            boolean value) {
        // The key is the flag prefix plus the token when the token is non-empty, otherwise plus
        // parentId. With both empty, nothing is written. Every flag getter and setter below uses
        // the same token-first keying, so a value written under a token is not found by a later
        // call that passes only the parent code.
        if (context == null || (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(token))) {
            Logger2.error(TAG, "setContractTimeSetFlag -> context null");
            return;
        }
        if (!TextUtils.isEmpty(token)) {
            SharedPreferencesUtils.setBooleanValue(context,
                    "contract_time_flag_" + token, value);
        } else {
            SharedPreferencesUtils.setBooleanValue(context,
                    "contract_time_flag_" + parentId, value);
        }
    }

    /**
     * 获取ContractTimeSetFlag.
     *
     */
    public static boolean getContractTimeSetFlag(Context context, String parentSnCode,
            String token) {
        // Invalid input returns false. Otherwise the result is whatever SharedPreferencesUtils
        // reports for the token-first key.
        if (context == null || (TextUtils.isEmpty(parentSnCode) && TextUtils.isEmpty(token))) {
            Logger2.error(TAG, "getContractTimeSetFlag -> context null");
            return false;
        }
        if (!TextUtils.isEmpty(token)) {
            return SharedPreferencesUtils.getBooleanValue(context,
                    "contract_time_flag_" + token);
        } else {
            return SharedPreferencesUtils.getBooleanValue(context,
                    "contract_time_flag_" + parentSnCode);
        }
    }

    /**
     * 获取ContractDeactivateTimeSetFlag.
     *
     */
    public static boolean getContractDeactivateTimeSetFlag(Context context, String parentSnCode,
            String token) {
        // Uses a key prefix separate from the plain time flag, so the two flags are stored
        // independently for the same binding.
        if (context == null || (TextUtils.isEmpty(parentSnCode) && TextUtils.isEmpty(token))) {
            Logger2.error(TAG, "getContractDeactivateTimeSetFlag -> context null");
            return false;
        }
        if (!TextUtils.isEmpty(token)) {
            return SharedPreferencesUtils.getBooleanValue(context,
                    "contract_deactivatetime_flag_" + token);
        } else {
            return SharedPreferencesUtils.getBooleanValue(context,
                    "contract_deactivatetime_flag_" + parentSnCode);
        }
    }

    /**
     * 设置ContractDeactivateTimeSetFlag.
     *
     */
    public static void setContractDeactivateTimeSetFlag(Context context, String parentSnCode,
            String token, boolean value) {
        // Writes the key that getContractDeactivateTimeSetFlag reads. Both calls must pass the
        // same token or parent code for the values to meet.
        if (context == null || (TextUtils.isEmpty(parentSnCode) && TextUtils.isEmpty(token))) {
            Logger2.error(TAG, "setContractDeactivateTimeSetFlag -> context null");
            return;
        }
        if (!TextUtils.isEmpty(token)) {
            SharedPreferencesUtils.setBooleanValue(context,
                    "contract_deactivatetime_flag_" + token, value);
        } else {
            SharedPreferencesUtils.setBooleanValue(context,
                    "contract_deactivatetime_flag_" + parentSnCode, value);
        }
    }

    /**
     * 获取ContractAppLimitSetFlag.
     *
     */
    public static boolean getContractAppLimitSetFlag(Context context, String parentSnCode,
            String token) {
        // Shares its key prefix with setContractAppLimitFlag, which is the matching writer.
        if (context == null || (TextUtils.isEmpty(parentSnCode) && TextUtils.isEmpty(token))) {
            Logger2.error(TAG, "getContractAppLimitSetFlag -> context null");
            return false;
        }
        if (!TextUtils.isEmpty(token)) {
            return SharedPreferencesUtils.getBooleanValue(context,
                    "contract_app_limit_flag_" + token);
        } else {
            return SharedPreferencesUtils.getBooleanValue(context,
                    "contract_app_limit_flag_" + parentSnCode);
        }
    }

    /**
     * 获取ContractRestReminderFlag.
     *
     */
    public static boolean getContractRestReminderFlag(Context context, String parentSnCode,
            String token) {
        // Read counterpart of setContractRestReminderFlag, with the same prefix and the same
        // token-first rule.
        if (context == null || (TextUtils.isEmpty(parentSnCode) && TextUtils.isEmpty(token))) {
            Logger2.error(TAG, "getContractRestReminderFlag -> context null");
            return false;
        }
        if (!TextUtils.isEmpty(token)) {
            return SharedPreferencesUtils.getBooleanValue(context,
                    "contract_rest_reminder_flag_" + token);
        } else {
            return SharedPreferencesUtils.getBooleanValue(context,
                    "contract_rest_reminder_flag_" + parentSnCode);
        }
    }

    /**
     * 设置ContractRestReminderFlag.
     *
     */
    public static void setContractRestReminderFlag(Context context, String parentSnCode,
            String token, boolean value) {
        if (context == null || (TextUtils.isEmpty(parentSnCode) && TextUtils.isEmpty(token))) {
            Logger2.error(TAG, "setContractRestReminderFlag -> context null");
            return;
        }
        if (!TextUtils.isEmpty(token)) {
            SharedPreferencesUtils.setBooleanValue(context,
                    "contract_rest_reminder_flag_" + token, value);
        } else {
            SharedPreferencesUtils.setBooleanValue(context,
                    "contract_rest_reminder_flag_" + parentSnCode, value);
        }
    }

    /**
     * 设置等待同意的剩余时间.
     *
     */
    public static void setWaitAgreeLeftTimeForChild(Context context, String parentSnCode,
            String token, long value) {
        // Stores a long under the wait-agree prefix, using the same token-first key choice as the
        // boolean flags.
        if (context == null || (TextUtils.isEmpty(parentSnCode) && TextUtils.isEmpty(token))) {
            Logger2.error(TAG, "setWaitAgreeLastLeaveTimeeForChilid -> context null");
            return;
        }
        if (!TextUtils.isEmpty(token)) {
            SharedPreferencesUtils.setLongValue(context,
                    "wait_agree_left_time_" + token, value);
        } else {
            SharedPreferencesUtils.setLongValue(context,
                    "wait_agree_left_time_" + parentSnCode, value);
        }
    }

    /**
     * 获取等待同意的剩余时间.
     *
     */
    public static long getWaitAgreeLeftTimeForChild(Context context, String parentSnCode,
            String token) {
        // Invalid input returns -1. Otherwise the long stored under the token-first key is
        // returned through SharedPreferencesUtils.
        if (context == null || (TextUtils.isEmpty(parentSnCode) && TextUtils.isEmpty(token))) {
            Logger2.error(TAG, "getWaitAgreeLastLeaveTimeForChilid -> context null");
            return -1;
        }
        if (!TextUtils.isEmpty(token)) {
            return SharedPreferencesUtils.getLongValue(context,
                    "wait_agree_left_time_" + token);
        } else {
            return SharedPreferencesUtils.getLongValue(context,
                    "wait_agree_left_time_" + parentSnCode);
        }
    }

    /**
     * 设置合同应用限制标志.
     *
     */
    public static void setContractAppLimitFlag(Context context, String parentSnCode, String token,
            boolean value) {
        // Writes the app-limit key that getContractAppLimitSetFlag reads.
        if (context == null || (TextUtils.isEmpty(parentSnCode) && TextUtils.isEmpty(token))) {
            Logger2.error(TAG, "setContractDeactivateTimeSetFlag -> context null");
            return;
        }
        if (!TextUtils.isEmpty(token)) {
            SharedPreferencesUtils.setBooleanValue(context,
                    "contract_app_limit_flag_" + token, value);
        } else {
            SharedPreferencesUtils.setBooleanValue(context,
                    "contract_app_limit_flag_" + parentSnCode, value);
        }
    }

    /**
     * 获取规则状态.
     *
     */
    public static int getRuleStatus(String parentSnCode, String token) {
        // Maps the bind status read from the bind-account database: 1 or -1 give 2, and every
        // other value gives 1. Example: status 0 returns 1.
        BindAccountDbHelper bindAccountDbHelper = BindAccountDbHelper.getInstance();
        int bindStatusType = bindAccountDbHelper.getBindStatusType(parentSnCode, token);
        return (bindStatusType == 1
                || bindStatusType == -1) ? 2
                : 1;
    }

    /**
     * 任务栏是否处于固定状态.
     *
     */
    public static boolean isTaskbarEffectivePinned(Context context) {
        if (context == null) {
            Logger2.warn(TAG, "isTaskbarEffectivePinned -> get null params");
            return false;
        }
        // Reads a secure system setting that defaults to 0 when absent. Only the value 2 counts as
        // pinned.
        int status = Settings.Secure.getInt(context.getContentResolver(),
                "taskbar_effective_status", 0);
        return status == 2;
    }

    /**
     * 键盘是否显示.
     *
     * @param context 上下文环境
     * @param view 视图
     * @param isShow 是否显示
     */
    public static void showOrHideKeyboard(Context context, View view, boolean isShow) {
        if (context == null) {
            Logger2.error(TAG, "showOrHideKeyboard-> get null parameters.");
            return;
        }
        Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!(systemService instanceof InputMethodManager)) {
            Logger2.error(TAG, "showOrHideKeyboard-> get null InputMethodManager.");
            return;
        }
        InputMethodManager manager = (InputMethodManager) systemService;
        if (view == null) {
            Logger2.error(TAG, "Can't get hide KeyBoard as no focus view.");
            return;
        }
        // A view not attached to a window has no token. The method then does nothing, whether
        // asked to show or to hide.
        IBinder windowToken = view.getWindowToken();
        if (windowToken == null) {
            Logger2.error(TAG, "Can't get hide KeyBoard as no token.");
            return;
        }
        if (isShow) {
            // SHOW_FORCED keeps the keyboard up until it is explicitly hidden. Hiding goes through
            // the window token with no flags.
            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * 获取应用名字.
     *
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }

        PackageManager pm = context.getPackageManager();
        String appName = null;
        try {
            // Reads the label of a fixed package. If that package is not installed, the bundled
            // app-name string is returned instead.
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.hihonor.magichome",
                    PackageManager.GET_META_DATA);
            CharSequence labelValue = pm.getApplicationLabel(applicationInfo);
            appName = labelValue.toString();
        } catch (PackageManager.NameNotFoundException e) {
            appName = context.getResources().getString(R.string.app_name_ai_space);
        }

        return appName;
    }

    /** 判断该设备是否支持打电话. */
    public static boolean isVoiceCapable(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        // getIdentifier returns 0 when no such resource exists. The internal package is tried
        // first, then the public android package, and if neither defines the flag the device is
        // assumed voice capable.
        int resId = resources.getIdentifier("config_voice_capable", "bool", "com.android.internal");
        if (resId > 0) {
            return resources.getBoolean(resId);
        }
        int id = resources.getIdentifier("config_voice_capable", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        return true;
    }

    /** 根据截取路径中最后一段字符串. */
    public static String getLastSegment(String path) {
        final int size = 15;
        // A limit of 15 yields at most 15 pieces, so with more than 14 slashes the last piece
        // keeps the rest of the path, slashes included. A positive limit also keeps trailing empty
        // pieces: "a/b/c" gives "c", while "a/b/" and a path with no slash both give an empty
        // string. path must not be null.
        String[] splitStr = path.split("/", size);
        return splitStr.length > 1 ? splitStr[splitStr.length - 1] : "";
    }

    /** 判断当前语言是否是RTL语言. */
    public static boolean isLayoutRtl() {
        Locale currentLanguage;
        currentLanguage = Locale.getDefault();
        // Asks TextUtils for the default locale's layout direction, so every right-to-left locale
        // the platform knows is covered rather than a fixed list.
        return TextUtils
                .getLayoutDirectionFromLocale(currentLanguage) == View.LAYOUT_DIRECTION_RTL;
    }

    /** 对头像进行裁剪. */
    @Nullable
    public static RoundedBitmapDrawable createRoundedDrawable(Context mContext, Resources res,
            Bitmap bitmap) {
        // A null resources object or bitmap returns null. mContext is not checked, yet it is used
        // for scaling.
        if (res == null || bitmap == null) {
            return null;
        }
        // 初始化RoundedBitmapDrawable
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory
                .create(res, scaleBitmapForAvatar(mContext, bitmap));
        // 设置抗锯齿
        roundedBitmapDrawable.setAntiAlias(true);
        // 获得图片的宽，高
        int bitWidth = bitmap.getWidth();
        // The radius comes from the original, unscaled dimensions, not from the scaled bitmap the
        // drawable shows. Example: a 200x100 source gives diameter and radius 200, while the
        // bitmap drawn is 80x80 on a density-2 screen.
        int bitHeight = bitmap.getHeight();
        // 以较长边作为直径
        int diameter = Math.max(bitHeight, bitWidth);
        // 设置圆角半径
        roundedBitmapDrawable.setCornerRadius(diameter / 1f);
        return roundedBitmapDrawable;
    }

    private static Bitmap scaleBitmapForAvatar(Context mContext, Bitmap bitmap) {
        final int bitmapScaleSize = 40;
        // dp -> px，密度取整
        int density = (int) mContext.getResources().getDisplayMetrics().density;
        float avatarCommonSize = density * bitmapScaleSize;
        // 获得图片的宽，高
        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = avatarCommonSize / bitWidth;
        float scaleHeight = avatarCommonSize / bitHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // filter=true applies filtering while scaling. The result is a new bitmap built from the
        // whole source.
        return Bitmap.createBitmap(bitmap, 0, 0, bitWidth, bitHeight, matrix, true);
    }

    /** 绘制头像分割线. */
    public static void drawHeaderBoundary(Context mContext, HwImageView imageView,
            Bitmap imageSource, int colorId) {
        if (mContext == null) {
            Logger2.error(TAG, "drawHeaderBoundary -> null context.");
            return;
        }
        if (imageView == null) {
            Logger2.error(TAG, "drawHeaderBoundary -> null imageView.");
            return;
        }
        if (imageSource == null) {
            Logger2.error(TAG, "drawHeaderBoundary -> null bitmap.");
            return;
        }
        // The ring is drawn on a mutable copy, so the caller's bitmap is not drawn on.
        Bitmap openLock = imageSource.copy(imageSource.getConfig(), true);
        // 画笔
        Paint paint = new Paint();
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 设置为空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置线条颜色
        paint.setColor(mContext.getColor(colorId));
        // 设置线条粗细
        paint.setStrokeWidth(1.0f);
        // 画布
        Canvas canvas = new Canvas(openLock);
        // 坐标位置和半径
        float center = openLock.getWidth() / 2f;
        // Both centre coordinates use the width, so the ring is centred only for a square bitmap.
        // A radius of half the width places the 1 px stroke on the bitmap's edge.
        float radius = openLock.getWidth() / 2f;
        // 画空心圆
        canvas.drawCircle(center, center, radius, paint);
        // The ringed copy is then scaled and rounded by createRoundedDrawable before being shown.
        RoundedBitmapDrawable roundedBitmapDrawable = createRoundedDrawable(mContext,
                mContext.getResources(), openLock);
        imageView.setImageDrawable(roundedBitmapDrawable);
    }

    /** 检查网络，无网络时提示. */
    public static boolean checkNetworkAndToast(Context context) {
        // With no connection this shows a short toast and returns false, so callers can abandon
        // the action that needed the network.
        if (!NetworkUtil2.isNetworkConnected(context)) {
            Logger2.info(TAG, "buttonCheckNet -> no netWork");
            Toast.makeText(context, R.string.not_net_err, Toast.LENGTH_SHORT).show();
            return false;
        }
        Logger2.info(TAG, "buttonCheckNet -> netWork");
        return true;
    }

    /** 检查网络，无网络时提示并取消单选按钮的选中. */
    public static boolean radioButtonCheckNet(Context context, View view) {
        if (!NetworkUtil2.isNetworkConnected(context)) {
            Logger2.info(TAG, "buttonCheckNet -> no netWork");
            Toast.makeText(context, R.string.not_net_err, Toast.LENGTH_SHORT).show();
            if (view == null) {
                return false;
            }
            // Only an HwRadioButton is unchecked. Any other view gets the toast and false but
            // keeps its state.
            if (view instanceof HwRadioButton) {
                ((HwRadioButton) view).setChecked(false);
            }
            return false;
        }
        Logger2.info(TAG, "buttonCheckNet -> netWork");
        return true;
    }

    /** 检查网络，无网络时提示并恢复开关的状态. */
    public static boolean checkNetworkForSwitch(Context context, View view, boolean isChecked) {
        Logger2.info(TAG, "buttonCheckNet:isChecked:" + isChecked);
        if (!NetworkUtil2.isNetworkConnected(context)) {
            Logger2.info(TAG, "buttonCheckNet -> no netWork");
            Toast.makeText(context, R.string.not_net_err, Toast.LENGTH_SHORT).show();
            if (view == null) {
                return false;
            }
            // isChecked is the state the switch has just moved to, so setting !isChecked puts it
            // back when there is no network. Other view types are left as they are.
            if (view instanceof HwSwitch) {
                ((HwSwitch) view).setChecked(!isChecked);
            }
            return false;
        }
        Logger2.info(TAG, "buttonCheckNet -> netWork");
        return true;
    }

    /** 根据宿主应用包名设置ContentProvider的authority及相关URI. */
    public static void setAuthority(Context context) {
        // A host package matching neither name leaves Constants.AUTHORITY at its previous value,
        // and every URI below is still rebuilt from it.
        if ("com.hihonor.parentcontrol.parent".equals(getAppPackageName(context))) {
            Constants.AUTHORITY = "com.hihonor.parentcontrol.parent";
        } else if ("com.hihonor.magichome".equals(getAppPackageName(context))) {
            Constants.AUTHORITY = "com.hihonor.parentcontrol.parent.bind";
        } else {
            Logger2.error(TAG, "setAuthority Authority is null");
        }
        // The steps run in order so that each derived field reads the authority just chosen.
        // BaseDbHelper.authority is set before ParentContentProvider.addURI is called and before
        // AUTH is copied from it.
        BaseDbHelper.authority = Constants.AUTHORITY;
        ParentContentProvider.addURI();
        ParentContentProvider.AUTH = BaseDbHelper.authority;
        ParentContentProvider.AUTH_URI = Uri.parse("content://" + ParentContentProvider.AUTH);
        GeofenceColumns.geofenceUri = Uri.parse("content://" + Constants.AUTHORITY + "/GeofenceDB");
        PlaceAlarmColumns.placeAlarmUri = Uri.parse("content://" + Constants.AUTHORITY
                + "/PlaceAlarmDB");
        Constants.BASE_PATH = "content://" + Constants.AUTHORITY + "/";
        // The inner assignment stores the path string, and that same string is parsed into the
        // Uri, so both fields always match.
        AppTime.contentUri = Uri.parse(AppTime.contentUriPath = Constants.BASE_PATH
                + "app_time");
        BedtimeTable.contentUri = Uri.parse(BedtimeTable.tablePath = Constants.BASE_PATH
                + "bedtime_table");
        TimeRule.contentUri = Uri.parse(Constants.BASE_PATH + "time_rules");
        DeactivationTime.contentUri = Uri.parse(DeactivationTime.tablePath = Constants.BASE_PATH
                + "deactivation_time");
        GroupInfo.contentUri = Uri.parse(GroupInfo.contentPath = Constants.BASE_PATH
                + "group_info");
    }
}
