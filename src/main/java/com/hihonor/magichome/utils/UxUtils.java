package com.hihonor.magichome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.magichome.library.util.R;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * UI helper methods: week day texts, date formatting, keyboard and click handling.
 */
public class UxUtils {
    private static final String TAG = "UxUtils";

    /**
     * Keys "1" to "7" stand for Monday to Sunday. Any other key gives null, and unboxing that null
     * into a resource id throws NullPointerException.
     */
    public static HashMap<String, Integer> weekDayResIds = new HashMap<>(7);

    /**
     * Shared by isRapidClick and isRapidClickOther. Both overwrite it, so a call to one shortens
     * the interval the other sees next.
     */
    public static long lastEventTime;

    /**
     * Last view id seen by isRapidClickOther.
     */
    public static int lastClickIdX;

    /**
     * Last view id seen by isRapidClick.
     */
    public static int lastClickIdW;

    /**
     * January is index 0. February holds 29, the most it can have in any year.
     */
    public static final int[] daysInMonth = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * Indexed by day - 1, so it covers days 1 to 3 only.
     */
    public static final String[] dayOrdinals = {"1st", "2nd", "3rd"};

    /**
     * Key of Sunday in the week day list
     */
    public static String sundayKey = "7";

    /**
     * Minimum number of selected week days for them to be checked as consecutive
     */
    public static int minConsecutiveDays = 3;

    static {
        // Monday is 1 and Sunday is 7. getWeekDayName also maps 0 to Sunday.
        weekDayResIds.put("1", R.string.monday_week);
        weekDayResIds.put("2", R.string.tuesday_week);
        weekDayResIds.put("3", R.string.wednesday_week);
        weekDayResIds.put("4", R.string.thursday_week);
        weekDayResIds.put("5", R.string.friday_week);
        weekDayResIds.put("6", R.string.saturday_week);
        weekDayResIds.put("7", R.string.sunday_week);
    }

    /**
     * blur(Bitmap, int, int) of the system blur engine, looked up by reflection
     */
    public static final Method huaweiBlurMethod =
            HwReflectUtil.getMethod(
                    "blur",
                    new Class[] {Bitmap.class, int.class, int.class},
                    "huawei.android.widget.effect.engine.HwBlurEngine");

    /**
     * Same signature as huaweiBlurMethod, looked up on the com.hihonor engine class. Both lookups
     * run once, when the class loads.
     */
    public static final Method blurMethod =
            HwReflectUtil.getMethod(
                    "blur",
                    new Class[] {Bitmap.class, int.class, int.class},
                    "com.hihonor.android.widget.effect.engine.HwBlurEngine");

    /**
     * Whether the language is ug_cn or en_gb
     *
     * @param context context
     * @return boolean
     */
    public static boolean isLanguageUgCnOrEnGb(Context context) {
        // A null context gives false rather than an exception.
        if (context == null) {
            return false;
        }
        String la = ApkUtil.getLanguageWithSeparator(context, "_");
        LogUtil.info(TAG, "isSpaceSplitLanguage language ：" + la);
        // Exact, case-sensitive match: "ug_CN" or "en-GB" would not match.
        return "ug_cn".equals(la) || "en_gb".equals(la);
    }

    /**
     * Returns false only for exactly "A000". Null and every other value give true.
     */
    public static boolean isNotDefaultCode(String deCode) {
        boolean notNotDefaultCode = true;
        if ("A000".equals(deCode)) {
            notNotDefaultCode = false;
        }
        return notNotDefaultCode;
    }

    /**
     * check words: only printable ASCII characters and no '|'
     *
     * @param message message
     * @return boolean
     */
    public static boolean isValidAsciiText(String message) {
        try {
            // Matches any char outside space (0x20) to tilde (0x7E), so tab, newline and all
            // non-ASCII chars fail.
            Pattern compile = Pattern.compile("[^\\x20-\\x7e]");
            char[] charArray = message.toCharArray();
            for (char c : charArray) {
                if (compile.matcher(String.valueOf(c)).find()) {
                    return false;
                }
            }
            // '|' lies inside the printable range, so it has to be rejected separately.
            return !message.contains("|");
        } catch (Exception e) {
            LogUtil.debug(TAG, e.toString());
        }
        // Reached only after an exception, for example when message is null.
        return false;
    }

    /**
     * px To dp.
     *
     * @param context The context
     * @param px This is px
     * @return return dp value
     */
    public static int pxToDp(Context context, int px) {
        // Starts at px, so a missing context, resources or metrics returns the input unchanged.
        int dp = px;
        if (context == null) {
            return dp;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return dp;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics == null) {
            return dp;
        }
        // Adding 0.5 rounds to nearest for positive px. px 101 at density 2.0 gives 50.5 + 0.5 =
        // 51.
        return (int) (px / metrics.density + 0.5f);
    }

    /**
     * Parses an int, returning defaultValue if it is not a number.
     *
     * @param inV input string
     * @param defaultValue default value
     * @return int
     */
    public static int parseIntOr(String inV, int defaultValue) {
        try {
            // A null input also throws NumberFormatException here, so it gets the default too.
            return Integer.parseInt(inV);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * formatHourMinus
     *
     * @param formatHourMinus formatHourMinus
     * @return String
     */
    public static String formatHourMinus(String formatHourMinus) {
        if (TextUtils.isEmpty(formatHourMinus)) {
            return null;
        }
        // The input must contain ':', or time[1] throws. "09:5" gives "9:05": the hour loses its
        // leading zero and the minute gains one. Non-numeric parts become 0.
        String[] time = formatHourMinus.split(":");
        int hour = parseIntOr(time[0], 0);
        int minute = parseIntOr(time[1], 0);

        return hour + ":" + (minute < 10 ? ("0" + minute) : ("" + minute));
    }

    /**
     * hideSoft keyboard if touch outside EditText
     *
     * @param ev event from Activity.dispatchTouchEvent(MotionEvent)
     */
    public static void hideKeyboardIfTouchOutside(MotionEvent ev, Activity context) {
        // Only ACTION_DOWN is checked, so each gesture is judged once, at its start.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }

        // May be null. isTouchOutsideEditText returns false for null, so decorView is non-null
        // whenever the hide below runs.
        View decorView = context.getCurrentFocus();
        if (!isTouchOutsideEditText(decorView, ev)) {
            return;
        }

        hideSoftInput(decorView.getWindowToken(), context);
    }

    /**
     * To convert a value given in DPI to pixels and return the result as an int.
     *
     * @param res a Resources instance
     * @param dp the value in unscaled density-independent pixels (DPI) to convert
     * @return the number of pixels for the given DPI in context of Resources
     */
    public static int dpToPx(Resources res, int dp) {
        // The cast truncates: 10 dp at density 2.75 gives 27.5, then 27.
        return (int)
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    /**
     * get a theme attribute value
     *
     * @param context a context
     * @param resId the theme attribute Id
     * @return the attribute float value
     */
    public static float getThemeFloatAttr(final Context context, final int resId) {
        if (context == null) {
            return 0.0f;
        }
        int[] arr = new int[] {resId};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(arr);
        // Falls back to 1.0f when the theme lacks the attribute, while a null context returns
        // 0.0f.
        float result = typedArray.getFloat(0, 1.0f);
        // A TypedArray from obtainStyledAttributes must be recycled after use.
        typedArray.recycle();
        return result;
    }

    /**
     * getWeekRepeatDesc
     *
     * @param weekTimes weekTimes
     * @return String
     */
    public static String getWeekRepeatDesc(Context context, List<String> weekTimes) {
        // Reads only the first and last entries, so the list must already be sorted and
        // consecutive. ["1","2","3"] gives Monday-Wednesday. buildWeekRepeatText passes Sunday in
        // front as "0".
        int size = weekTimes.size();
        if (size == 0) {
            return "";
        }
        int start = Integer.parseInt(weekTimes.get(0));
        size--;
        int last = Integer.parseInt(weekTimes.get(size));
        int diff = last - start + 1;
        // A span of 7 covers the whole week, from "0".."6" or "1".."7".
        return diff == 7
                ? context.getString(R.string.every_day)
                : (getWeekDayName(context, start) + "-" + getWeekDayName(context, last));
    }

    /**
     * getMonthNames
     *
     * @param context context
     * @return the localized names of the twelve months
     */
    public static String[] getMonthNames(Context context) {
        int month = 12;
        String[] monthText = new String[month];
        Calendar calendar = new GregorianCalendar();
        // Day 1 is set first so that setting MONTH cannot overflow. On the 31st, February would
        // otherwise roll into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < month; i++) {
            calendar.set(Calendar.MONTH, i);
            monthText[i] =
                    DateUtils.formatDateTime(
                            context,
                            calendar.getTimeInMillis(),
                            DateUtils.FORMAT_ABBREV_MONTH
                                    | DateUtils.FORMAT_NO_MONTH_DAY
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_NO_YEAR);
        }
        return monthText;
    }

    /**
     * formatDateTime By Android API
     *
     * @param mContext context
     * @param year year
     * @param month month
     * @param day day of month
     * @return the formatted date
     */
    public static String formatDate(Context mContext, int year, int month, int day) {
        // month is zero-based. Hour and minute keep the current time, and a lenient calendar rolls
        // day 31 of February into March.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        long milliTime = calendar.getTimeInMillis();
        return DateUtils.formatDateTime(
                mContext,
                milliTime,
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * Formats a duration in seconds as hours, minutes and seconds followed by "later".
     *
     * @param context context
     * @param duration duration in seconds
     * @return the text, or null if duration is 0
     */
    public static StringBuilder formatDuration(Context context, int duration) {
        String locale = LocaleManager.getInstance().getLanguage2();
        LogUtil.debug("UxUtils", "getLanguage:" + locale);
        // Chinese text joins numbers and units without spaces.
        boolean isCn = TextUtils.equals(locale, "zh-CN");
        // Zero gives null, not an empty builder, so callers must handle null.
        if (duration == 0) {
            return null;
        }
        // Example: 3725 s gives 5 s, then 62 min, which is 2 min and 1 h.
        int secondTime = duration % 60;
        int minuteTime = duration / 60;
        int minuteSecond = minuteTime % 60;
        int hourTime = minuteTime / 60;
        StringBuilder mBuilder = new StringBuilder();
        if (hourTime != 0) {
            if (isCn) {
                mBuilder.append(hourTime).append(StringUtil.getLocalizedString(context, R.string.hour));
            } else {
                mBuilder.append(hourTime).append(" ").append(StringUtil.getLocalizedString(context, R.string.hour));
            }
        }
        if (minuteSecond != 0) {
            if (isCn) {
                mBuilder.append(minuteSecond).append(StringUtil.getLocalizedString(context, R.string.minute_detail));
            } else {
                mBuilder.append(minuteSecond)
                        .append(" ")
                        .append(StringUtil.getLocalizedString(context, R.string.minute_detail));
            }
        }
        if (secondTime != 0) {
            if (isCn) {
                mBuilder.append(secondTime).append(StringUtil.getLocalizedString(context, R.string.second));
            } else {
                mBuilder.append(" ")
                        .append(secondTime)
                        .append(" ")
                        .append(StringUtil.getLocalizedString(context, R.string.second));
            }
        }
        // "later" is always appended, even when only one unit is shown.
        if (isCn) {
            mBuilder.append(StringUtil.getLocalizedString(context, R.string.later));
        } else {
            mBuilder.append(" ").append(StringUtil.getLocalizedString(context, R.string.later));
        }
        return mBuilder;
    }

    /**
     * Gets a typeface from /system/fonts, or the default typeface if the file is missing.
     *
     * @param name font file name
     * @return Typeface
     */
    public static Typeface getSystemTypeface(String name) {
        String ROBOTO_REGULAR_TTF = "/system/fonts/" + name;
        // A missing file gives Typeface.DEFAULT instead of an exception.
        File robotoFallbackFile = new File(ROBOTO_REGULAR_TTF);
        if (!robotoFallbackFile.exists()) {
            return Typeface.DEFAULT;
        }
        Typeface result = Typeface.createFromFile(robotoFallbackFile);
        return result;
    }

    /**
     * Builds the repeat description text for the given repeat type.
     *
     * @param context context
     * @return the description
     */
    public static String getIndicatorByRepeat(
            Context context, int repeat, int year, int month, int day, String weekArr) {
        // Repeat codes: 1 workdays, 2 holidays, 3 every day, 4 weekly, 5 monthly, 6 yearly, 7
        // single date. Any other code returns "". year is used only by 7 and weekArr only by 4.
        String indicator = "";
        String single = "";
        if (repeat == 3) {
            indicator = context.getString(R.string.every_day);
        }
        if (repeat == 1) {
            indicator = context.getString(R.string.work_day_repeat_time);
        }
        if (repeat == 2) {
            indicator = StringUtil.getLocalizedString(context, R.string.scene_effect_condition_holidays);
        }
        if (repeat == 4) {
            // weekArr must be non-null here. The copy into a new ArrayList is needed because
            // buildWeekRepeatText removes and adds entries, which the fixed-size Arrays.asList
            // list would reject.
            String[] weekArray = weekArr.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(weekArray));
            single = buildWeekRepeatText(context, (ArrayList<String>) list);
            indicator = single;
        }
        boolean isCNConfig = isChineseRegionConfig(context);
        if (repeat == 5) {
            if (isCNConfig) {
                single = context.getString(R.string.every_month) + day + context.getString(R.string.day_view);
                indicator = single;
            } else {
                // Non-Chinese regions get fixed English text whatever the language. Days outside
                // 1..31 give "" and a warning.
                if (day > 0 && day <= 3) {
                    single = dayOrdinals[day - 1] + " of the month";
                } else if (day > 3 && day <= 31) {
                    single = day + "th of the month";
                } else {
                    LogUtil.warn(TAG, "getIndicatorByRepeat invalid day = " + day);
                    single = "";
                }
                indicator = single;
            }
        }
        if (repeat == 6) {
            String every = context.getString(R.string.every_year);
            Calendar calendar = Calendar.getInstance();
            // Month is zero-based. The year does not appear in the text, because FORMAT_NO_YEAR
            // drops it.
            calendar.set(0, month, day);
            indicator =
                    every
                            + " "
                            + DateUtils.formatDateTime(
                                    context,
                                    calendar.getTimeInMillis(),
                                    DateUtils.FORMAT_ABBREV_MONTH
                                            | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_NO_YEAR);
        }
        if (repeat == 7) {
            Calendar calendar = Calendar.getInstance();
            // Month is zero-based.
            calendar.set(year, month, day);
            indicator =
                    DateUtils.formatDateTime(
                            context,
                            calendar.getTimeInMillis(),
                            DateUtils.FORMAT_ABBREV_MONTH
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_SHOW_YEAR);
        }
        return indicator;
    }

    /**
     * Builds the short repeat text shown in the layout for the given repeat type.
     *
     * @param context context
     * @return the text
     */
    public static String getIndicatorLayout(
            Context context, int repeat, int year, int month, int day, String weekArr) {
        // Unlike getIndicatorByRepeat, codes 1 to 3 give "" here. Weekly days keep their given
        // order, with no "every week" prefix and no Sunday move.
        String indicatorLayout = "";
        String weekDayKey = "";
        if (repeat == 4) {
            String[] weekArray = weekArr.split(",");
            int length = weekArray.length;
            StringBuilder mBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                if (i == length - 1) {
                    // Each key must be "1".."7", or the lookup unboxes null and throws.
                    mBuilder.append(getWeekDayNameByKey(context, weekArray[i]));
                } else {
                    mBuilder.append(getWeekDayNameByKey(context, weekArray[i])).append(",");
                }
            }
            weekDayKey = mBuilder.toString();
            indicatorLayout = weekDayKey;
        }
        boolean isCNConfig = isChineseRegionConfig(context);
        if (repeat == 5) {
            if (isCNConfig) {
                // Same as getIndicatorByRepeat, but without the every_month prefix.
                indicatorLayout = day + context.getString(R.string.day_view);
            } else {
                if (day > 0 && day <= 3) {
                    weekDayKey = dayOrdinals[day - 1] + " of the month";
                } else if (day > 3 && day <= 31) {
                    weekDayKey = day + "th of the month";
                } else {
                    LogUtil.warn(TAG, "getIndicatorLayout invalid day = " + day);
                    weekDayKey = "";
                }
                indicatorLayout = weekDayKey;
            }
        }
        if (repeat == 6) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(0, month, day);
            indicatorLayout =
                    DateUtils.formatDateTime(
                            context,
                            calendar.getTimeInMillis(),
                            DateUtils.FORMAT_ABBREV_MONTH
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_NO_YEAR);
        }
        if (repeat == 7) {
            indicatorLayout = UxUtils.getIndicatorByRepeat(context, repeat, year, month, day, weekArr);
        }
        return indicatorLayout;
    }

    /**
     * Gets the current locale tag.
     *
     * @return the current locale tag
     */
    public static String getCurrentLocaleTag() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // Lowercased with a fixed locale, so the device language cannot change how letters map.
        String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
        // Only zh-CN, zh-TW, pt-BR and pt-PT carry a region. zh_HK gives "zh" and en_US gives
        // "en".
        if ("zh".equals(lang)) {
            if ("cn".equals(country)) {
                lang = "zh-CN";
            } else if ("tw".equals(country)) {
                lang = "zh-TW";
            }
        } else if ("pt".equals(lang)) {
            if ("br".equals(country)) {
                lang = "pt-BR";
            } else if ("pt".equals(country)) {
                lang = "pt-PT";
            }
        }
        return lang;
    }

    /**
     * getRealHeight
     *
     * @param activity activity
     * @return real screen height in pixels
     */
    public static int getRealScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        // Real metrics cover the whole display, including the system bar areas.
        mDisplay.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * getRealWidth
     *
     * @param activity activity
     * @return real screen width in pixels
     */
    public static int getRealScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        mDisplay.getRealMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Gets the week day name; 0 stands for Sunday.
     *
     * @param week week day number
     * @return week day name
     */
    public static String getWeekDayName(Context context, int week) {
        // Both 0 and 7 mean Sunday. Any other value outside 1..7 throws on unboxing.
        String key = week == 0 ? "7" : ("" + week);
        return context.getString(weekDayResIds.get(key));
    }

    /**
     * getWeekDayNameByKey
     *
     * @param context context
     * @param week week day key
     * @return week day name
     */
    public static String getWeekDayNameByKey(Context context, String week) {
        // week must be a key from "1" to "7", or unboxing the null lookup throws.
        return context.getString(weekDayResIds.get(week));
    }

    /**
     * Builds the weekly repeat text from the selected week days.
     *
     * @param workdays selected week day keys
     * @return the text
     */
    public static String buildWeekRepeatText(Context context, ArrayList<String> workdays) {
        // Changes workdays in place and expects a non-empty list of ascending keys. An empty list
        // throws at get(-1).
        String headerRea = context.getString(R.string.every_week) + "-";
        int size = workdays.size();
        boolean isContinue = isConsecutiveWeekDays(context, workdays);
        if (isContinue) {
            size--;
            // Sunday moves to the front as "0", so Sunday to Tuesday reads as 0,1,2 in
            // getWeekRepeatDesc.
            if (workdays.get(size).equalsIgnoreCase(sundayKey)) {
                workdays.remove(size);
                workdays.add(0, "0");
            }
            // Appending a comma and then cutting it leaves exactly the header plus the range.
            String mwBuilder = headerRea + getWeekRepeatDesc(context, workdays) + ",";
            return mwBuilder.substring(0, mwBuilder.length() - 1);
        }
        // Sunday moves to the front under its own key "7", because names are looked up by key.
        // ["1","3","7"] gives Sunday,Monday,Wednesday. The size does not change.
        int last = size - 1;
        if (workdays.get(last).equalsIgnoreCase(sundayKey)) {
            workdays.remove(last);
            workdays.add(0, sundayKey);
        }
        StringBuilder moreBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i == last) {
                moreBuilder.append(getWeekDayNameByKey(context, workdays.get(i)));
            } else {
                moreBuilder
                        .append(getWeekDayNameByKey(context, workdays.get(i)))
                        .append(",");
            }
        }
        return moreBuilder.toString();
    }

    /**
     * hide the input method
     *
     * @param binder binder
     * @param activity activity
     */
    public static void hideSoftInput(IBinder binder, Context activity) {
        if (binder == null || activity == null) {
            return;
        }
        if (activity.getSystemService(Context.INPUT_METHOD_SERVICE) instanceof InputMethodManager) {
            InputMethodManager softInput =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
            softInput.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * is Zh language
     *
     * @param context context
     * @return boolean
     */
    public static boolean isZhLanguage(Context context) {
        // Reads the resources configuration, not Locale.getDefault(). context must be non-null.
        String lg = context.getResources().getConfiguration().locale.getLanguage();
        return "zh".equals(lg);
    }

    /**
     * @return whether the current locale tag is zh-CN or zh-TW
     */
    public static boolean isChineseLocale() {
        // Uses the default locale. zh_HK gives "zh", so it returns false.
        String locale = getCurrentLocaleTag();
        return locale != null
                && (locale.trim().equals("zh-CN") || locale.trim().equals("zh-TW"));
    }

    /**
     * Whether the language is Chinese and the region is CN, TW, HK or MO.
     *
     * @param mContext context
     * @return boolean
     */
    public static boolean isChineseRegionConfig(Context mContext) {
        if (mContext == null) {
            return false;
        }
        Configuration config = mContext.getResources().getConfiguration();
        String currentLanguage = config.locale.getLanguage();
        // Country codes are compared in upper case, exactly as Locale returns them.
        String countryCode = config.locale.getCountry();
        boolean isCNRegion =
                "CN".equals(countryCode)
                        || "TW".equals(countryCode)
                        || "HK".equals(countryCode)
                        || "MO".equals(countryCode);
        return "zh".equals(currentLanguage) && isCNRegion;
    }

    /**
     * If weekTimes size >= minConsecutiveDays, checks that each day follows the previous one,
     * with Sunday moved to the front as 0.
     *
     * @param context Context
     * @param weekTimes weekTimes
     * @return boolean
     */
    public static boolean isConsecutiveWeekDays(Context context, ArrayList<String> weekTimes) {
        // Null or fewer than three days give false, so two adjacent days never count as a run.
        if (weekTimes != null && weekTimes.size() >= minConsecutiveDays) {
            // Works on a shallow copy, so moving Sunday does not change the caller's list.
            Object clone = weekTimes.clone();
            ArrayList<String> weekTs = new ArrayList<>();
            if (clone instanceof ArrayList) {
                weekTs = (ArrayList<String>) clone;
            }
            int endWith = weekTs.size() - 1;
            // Fri, Sat, Sun becomes 0,5,6, so a run across the weekend is not consecutive.
            if (weekTs.get(endWith).equalsIgnoreCase(sundayKey)) {
                weekTs.remove(endWith);
                weekTs.add(0, "0");
            }
            // Each day must be exactly one more than the previous, so duplicates or unsorted input
            // give false. Non-numeric keys throw.
            int preNum = Integer.parseInt(weekTs.get(0));
            for (int i = 1; i < weekTs.size(); i++) {
                int curNum = Integer.parseInt(weekTs.get(i));
                if (curNum == (preNum + 1)) {
                    preNum = curNum;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Checks whether a click follows the previous one too quickly.
     *
     * @param viewId id of the clicked view
     * @return true if the click is too fast
     */
    public static boolean isRapidClick(int viewId) {
        // The same view within 300 ms, or another view within 500 ms, counts as rapid. The first
        // call and a clock that goes back give false. The time is stored even for rejected clicks.
        long currentTime = System.currentTimeMillis();
        long deTime = currentTime - lastEventTime;
        lastEventTime = currentTime;
        if (viewId == lastClickIdW) {
            return deTime > 0 && deTime < 300;
        } else {
            lastClickIdW = viewId;
            return deTime > 0 && deTime < 500;
        }
    }

    /**
     * Checks whether a click follows the previous one too quickly.
     *
     * @param viewId id of the clicked view
     * @return true if the click is too fast
     */
    public static boolean isRapidClickOther(int viewId) {
        // Thresholds are the reverse of isRapidClick: 500 ms for the same view, 300 ms for
        // another.
        long currentTime = System.currentTimeMillis();
        long deTime = currentTime - lastEventTime;
        lastEventTime = currentTime;
        if (viewId == lastClickIdX) {
            return deTime > 0 && deTime < 500;
        } else {
            lastClickIdX = viewId;
            return deTime > 0 && deTime < 300;
        }
    }

    /**
     * Checks whether a tap on a capsule follows the previous tap too quickly, as isRapidClick does
     * for views: the same capsule counts as the same view.
     *
     * @param bean the tapped capsule
     * @return true if the tap is too fast
     */
    public static boolean isFastClick(Object bean) {
        return isRapidClick(System.identityHashCode(bean));
    }

    /**
     * A tap on no capsule, or one that follows the previous tap too quickly, is ignored.
     *
     * @param bean the tapped capsule
     * @return true if the tap is to be ignored
     */
    public static boolean isInvalidClick(Object bean) {
        return bean == null || isFastClick(bean);
    }

    /**
     * Whether the system language is Chinese.
     *
     * @return true if the language starts with "zh_"
     */
    public static boolean isInChineseLanguage(Context context) {
        String locale = ApkUtil.getLanguageWithSeparator(context, "_");
        // Null or empty text counts as not Chinese.
        boolean isInChinese = !TextUtils.isEmpty(locale) && locale.trim().startsWith("zh_");
        LogUtil.info(TAG, "deviceLog_language isInChinese " + isInChinese);
        return isInChinese;
    }

    /**
     * Whether the event lies outside the given edit text.
     *
     * @param view view
     * @param event event
     * @return boolean
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Only HwEditText counts. Other views and null give false, so the keyboard stays.
        if (view instanceof HwEditText) {
            int[] outLocal = new int[] {0, 0};
            // The location is in window coordinates, the same as events passed to
            // Activity.dispatchTouchEvent.
            view.getLocationInWindow(outLocal);
            int curLeft = outLocal[0];
            int curTop = outLocal[1];
            int bottom = curTop + view.getHeight();
            int right = curLeft + view.getWidth();

            // Strict comparisons, so a touch on the exact edge counts as outside.
            boolean isInsideHorizontal = event.getX() > curLeft && event.getX() < right;
            boolean isInsideVertical = event.getY() > curTop && event.getY() < bottom;
            return !isInsideHorizontal || !isInsideVertical;
        }

        return false;
    }

    /**
     * Whether the language of the context's configuration separates words with spaces, so lines
     * are broken at a space (not for Chinese, Japanese, Korean, Thai, Lao, Khmer, Burmese, Tibetan).
     *
     * @param context context
     * @return boolean
     */
    public static boolean isSpaceDelimitedLanguage(Context context) {
        String lg = context.getResources().getConfiguration().locale.getLanguage();
        return !Arrays.asList("zh", "ja", "ko", "th", "lo", "km", "my", "bo").contains(lg);
    }
}
