/*
 * Static string helpers grouped by use: hex and UTF-8 byte conversion, null-tolerant emptiness,
 * equality and length checks, building and splitting "userId:imId" pairs, locale-specific resource
 * lookup, and building styled SpannableStrings for HwTextView. The resource helpers funnel through
 * getStringForLocale and getFormattedStringForLocale, which read strings through a Context rebuilt
 * for the locale that LocaleManager reports. The span helpers all find the highlighted part with
 * lastIndexOf, color it, and optionally switch its font family. The clickable variants also enable
 * LinkMovementMethod so the ClickableSpan receives taps. The short aliases at the end forward to
 * the earlier checks, except isBlank and the two byte/string converters, which have their own
 * logic.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.hihonor.magichome.library.util.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串处理类
 *
 */
public class StringUtil {
    /**
     * Log tag, the simple class name "StringUtil".
     */
    private static final String TAG = StringUtil.class.getSimpleName();

    /**
     * 将字节数组转换为十六进制的字符串形式。
     *
     * @param bytes 要转换的字节数组
     * @return 转换后的十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        String hex;

        for (byte b : bytes) { // bytes 是一个字节数组。
            // Masking with 0xFF turns a signed byte into 0..255 before conversion, so -1 gives
            // "ff" rather than a sign-extended value.
            hex = Integer.toHexString(b & 0xFF);

            // A single digit such as 10 -> "a" is padded to "0a", keeping exactly two lowercase
            // characters per byte; an empty array yields "".
            if (hex.length() == 1) {
                hex = "0" + hex;
            }

            result.append(hex);
        }

        return result.toString();
    }

    /**
     * 检查字符串数组中是否有任意一个字符串为空（null 或长度为 0）。
     *
     * @param strings 要检查的字符串数组
     * @return 如果有任意一个字符串为空，则返回 true；否则返回 false
     */
    public static boolean isAnyEmpty(String... strings) {
        // A null or empty argument list counts as empty and returns true, so isAnyEmpty() with no
        // arguments is true.
        if (strings == null || strings.length == 0) {
            return true;
        }

        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断两个字符串是否相同。
     *
     * @param sourceString 第一个字符串
     * @param otherString  第二个字符串
     * @return 如果两个字符串相同，则返回true；否则返回false
     */
    public static boolean isSameString(String sourceString, String otherString) {
        // TextUtils.equals is true for two nulls or equal contents, so the method as a whole
        // returns true exactly when both are null or both hold the same characters; one null
        // against a non-null is false.
        if (TextUtils.equals(sourceString, otherString)) {
            return true;
        }

        if (sourceString == null || otherString == null || sourceString.length() != otherString.length()) {
            return false;
        }

        return sourceString.equals(otherString);
    }

    /**
     * 将字符串首字母大写，其余字母小写。
     *
     * @param str 要处理的字符串
     * @return 首字母大写、其余字母小写后的字符串
     */
    public static String capitalize(String str) {
        if (isNullOrEmpty(str)) {
            return "";
        }

        // "OK" is returned unchanged instead of becoming "Ok"; any other input, e.g. "hELLO",
        // becomes "Hello", with the tail lowercased under English rules so the device locale
        // cannot change which letters result.
        if (TextUtils.equals(str, "OK")) {
            return str;
        }

        return Character.toUpperCase(str.charAt(0)) + str.substring(1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * 将两个字符串用箭头连接起来。
     *
     * @param a 第一个字符串
     * @param b 第二个字符串
     * @return 连接后的字符串 a->b
     */
    public static String joinWithArrow(String a, String b) {
        // "a" and "b" give "a->b"; a null or empty first part returns the second unchanged, which
        // may itself be null.
        return !TextUtils.isEmpty(a) ? a + "->" + b : b;
    }

    /**
     * 根据资源id获取本地化字符串资源
     *
     * @param context 上下文
     * @param id 资源id
     * @return 本地化字符串资源
     */
    public static String getLocalizedString(@NonNull Context context, int id) {
        // Uses the locale LocaleManager reports for the app rather than whatever locale the passed
        // Context carries.
        return getStringForLocale(context, LocaleManager.getInstance().getAppLocale(), id);
    }

    /**
     * 获取本地化格式化字符串。
     *
     * @param context 上下文
     * @param id      字符串资源的ID
     * @param objs    用于替换占位符的参数
     * @return 格式化后的本地化字符串
     */
    public static String getLocalizedFormattedString(@NonNull Context context, int id, Object... objs) {
        return getFormattedStringForLocale(context, LocaleManager.getInstance().getAppLocale(), id, objs);
    }

    /**
     * 获取指定语言环境下的字符串。
     *
     * @param context 上下文对象
     * @param locale  区域设置信息
     * @param id      字符串资源的标识符
     * @return 指定语言环境下的字符串
     */
    public static String getStringForLocale(@NonNull Context context, Locale locale, int id) {
        // The Configuration is copied before setLocale so the caller's Context is not modified;
        // createConfigurationContext returns a separate Context whose resources resolve against
        // the given locale, and a new one is built on every call.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        Context configurationContext = context.createConfigurationContext(configuration);
        return configurationContext.getString(id);
    }

    /**
     * 获取指定语言环境下的格式化字符串。
     *
     * @param context 上下文对象，用于创建配置上下文
     * @param locale  要设置的语言环境
     * @param id      字符串资源的 ID
     * @param objs    可变数量的对象参数，用于格式化字符串
     * @return 格式化后的字符串
     */
    public static String getFormattedStringForLocale(@NonNull Context context, Locale locale, int id, Object... objs) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        Context configurationContext = context.createConfigurationContext(configuration);
        // Same lookup as getStringForLocale, but getString also formats the resource with objs as
        // Formatter arguments, so a placeholder that does not match its argument throws from here.
        return configurationContext.getString(id, objs);
    }

    /**
     * 通过资源ID获取对应的字符串，并格式化。
     *
     * @param context 上下文
     * @param id      资源ID
     * @param objs    格式化参数
     * @return 格式化后的字符串
     */
    public static String getStringSafely(Context context, @StringRes int id, Object... objs) {
        try {
            // Throwable is caught, so a missing resource id or a format error becomes an empty
            // string plus an error log instead of propagating.
            return getLocalizedFormattedString(context, id, objs);
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "getStringSafely error:" + throwable.getMessage());
            return "";
        }
    }

    /**
     * 将十六进制字符串解码为字节数组。
     *
     * @param hexString 输入的十六进制字符串，例如"1C5A"。
     * @return 解码后的字节数组，如果输入为null则返回null。
     */
    public static byte[] hexToBytes(String hexString) {
        // A null input returns null, while "" returns an empty array.
        if (hexString == null) {
            return null;
        }

        // Upper-casing lets "1c5a" and "1C5A" decode alike; each pair of characters becomes one
        // byte from two table indexes, e.g. "1C" -> 1 << 4 | 12 = 0x1C. An odd trailing character
        // is dropped because length is half the string length rounded down.
        hexString = hexString.toUpperCase(Locale.getDefault());
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] result = new byte[length];

        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            result[i] = (byte) ("0123456789ABCDEF".indexOf(hexChars[pos]) << 4 | "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
        }

        return result;
    }

    /**
     * 检查传入字符串的UTF-8编码字节长度是否超过指定长度
     *
     * @param str       传入的字符串
     * @param maxLength 要检查的字节长度
     * @return 如果传入字符串的UTF-8编码字节长度超过maxLength，则返回true；否则返回false
     */
    public static boolean isUtf8LengthExceeded(String str, int maxLength) {
        // Null or empty strings are never over the limit; otherwise the encoded byte count is
        // compared, so "中" counts as 3 bytes and exceeds a limit of 2 although its length() is 1.
        return !TextUtils.isEmpty(str) && str.getBytes(StandardCharsets.UTF_8).length > maxLength;
    }

    /**
     * 判断一个字符串是否为 null 或为空字符串。
     *
     * @param str 要判断的字符串
     * @return 如果字符串为 null 或为空字符串，则返回 true；否则返回 false
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 判断给定字符串是否为非空字符串。
     *
     * @param str 要判断的字符串
     * @return 如果给定字符串为非空字符串，则返回true；否则返回false。
     */
    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    /**
     * 判断给定字符串是否只包含数字。
     *
     * @param str 要判断的字符串
     * @return 如果字符串只包含数字则返回true，否则返回false
     */
    public static boolean isDigitsOnly(String str) {
        if (isNullOrEmpty(str)) {
            return false;
        }

        // Only ASCII digits 0-9 match and at least one is required, so "123" is true while "12a",
        // "-1" and "" are false.
        return Pattern.matches("[0-9]+", str);
    }

    /**
     * 计算字符串的长度。
     *
     * @param str 需要计算长度的字符串
     * @return 字符串的长度
     */
    public static int safeLength(String str) {
        // Null yields 0 instead of throwing.
        if (isNullOrEmpty(str)) {
            return 0;
        }

        return str.length();
    }

    /**
     * 将用户ID和IM ID拼接为一个字符串。
     *
     * @param bindUserId        用户ID
     * @param imId              IM ID
     * @return 拼接后的字符串
     */
    public static String buildUserIdWithImId(String bindUserId, String imId) {
        // Without a user id there is nothing to build, so "" is returned whatever imId holds.
        if (TextUtils.isEmpty(bindUserId)) {
            LogUtil.logInfo(TAG, "bindUserId is null");
            return "";
        }

        // An imId that is empty, shorter than three characters or starting with "-" is left out
        // and the bare user id returned; otherwise "u1" and "abc" give "u1:abc", the form
        // extractUserId and extractImId split.
        if ((TextUtils.isEmpty(imId) || imId.length() < 3) || imId.startsWith("-")) {
            LogUtil.logInfo(TAG, "imId is null");
            return bindUserId;
        }

        return bindUserId + ":" + imId;
    }

    /**
     * 在TextView中设置可点击链接文本。
     *
     * @param context         上下文环境
     * @param span            点击事件处理器
     * @param textView        TextView实例
     * @param stringId        字符串资源ID
     * @param stringHighLight 需要高亮显示的字符串
     * @param exMedium        是否扩展中等样式（是或否）
     */
    public static void setClickableLinkText(Context context, ClickableSpan span, HwTextView textView, @StringRes int stringId, @StringRes int stringHighLight, boolean exMedium) {
        if (context == null || textView == null) {
            LogUtil.logDebug(TAG, "context or textView is null, please check");
            return;
        }

        // The highlight resource is inserted as the format argument of the full text, then found
        // again with lastIndexOf so the spans cover its last occurrence in the formatted result.
        String highLightStr = context.getString(stringHighLight);
        SpannableString agreementSpannable = new SpannableString(context.getString(stringId, highLightStr));
        int start = agreementSpannable.toString().lastIndexOf(highLightStr);
        // The click span and the activated-color span share one range; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge outside it.
        agreementSpannable.setSpan(span, start, start + highLightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)), start, start + highLightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (exMedium) {
            agreementSpannable.setSpan(new TypefaceSpan(context.getString(R.string.text_font_family_medium)), start, start + highLightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setClickable(true);
        textView.setHighlightColor(ContextCompat.getColor(context, R.color.agreement_text_bg));
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span would be drawn
        // but not react. The highlight color set above is the background drawn over the link while
        // it is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(agreementSpannable);
    }

    /**
     * 设置可点击的文本样式。
     *
     * @param context  上下文环境
     * @param span     点击事件处理器
     * @param textView 需要设置可点击样式的TextView
     * @param text     原始文本内容
     * @param highLightStr   需要高亮显示的文本内容
     * @param exMedium 是否启用强调效果
     * @param empty    是否在文本之间添加空格
     */
    public static void setClickableSpanText(Context context, ClickableSpan span, HwTextView textView, String text, String highLightStr, boolean exMedium, boolean empty) {
        if (context == null || textView == null || text == null || highLightStr == null) {
            LogUtil.logDebug(TAG, "context or textView is null, please check");
            return;
        }

        String spaceChar = empty ? " " : "";
        // Here the two parts are plain strings joined directly, with one space between them when
        // empty is true; because highLightStr ends the result, lastIndexOf finds the appended
        // copy, e.g. "Read" and "terms" give "Read terms" with "terms" clickable.
        SpannableString agreementSpannable = new SpannableString(text + spaceChar + highLightStr);
        int start = agreementSpannable.toString().lastIndexOf(highLightStr);
        agreementSpannable.setSpan(span, start, start + highLightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)), start, start + highLightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (exMedium) {
            agreementSpannable.setSpan(new TypefaceSpan(context.getString(R.string.text_font_family_medium)), start, start + highLightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setClickable(true);
        textView.setHighlightColor(ContextCompat.getColor(context, R.color.agreement_text_bg));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(agreementSpannable);
    }

    /**
     * 设置文本高亮显示
     *
     * @param context  上下文对象
     * @param textView 要设置文本的TextView对象
     * @param stringId 需要格式化的字符串资源ID
     * @param text     需要高亮显示的文本内容
     * @param color    高亮颜色资源ID
     * @param exMedium 是否使用扩展中等粗细的字体
     */
    public static void setHighlightedText(Context context, HwTextView textView, @StringRes int stringId, String text, @ColorRes int color, boolean exMedium) {
        if (context == null || textView == null) {
            LogUtil.logDebug(TAG, "context or textView is null, please check");
            return;
        }

        SpannableString agreementSpannable = new SpannableString(context.getString(stringId, text));
        // text is both the format argument and the search key, so its last occurrence in the
        // result gets the color, bold style and an absolute size in pixels taken from the sp_18
        // dimension.
        int start = agreementSpannable.toString().lastIndexOf(text);
        agreementSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(com.hihonor.magichome.resource.R.dimen.sp_18)), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (exMedium) {
            agreementSpannable.setSpan(new TypefaceSpan(context.getString(R.string.text_font_family_medium)), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(agreementSpannable);
    }

    /**
     * 在给定的TextView中显示两种不同颜色的文本。
     *
     * @param context   上下文
     * @param textView  要设置文本的TextView对象
     * @param firstString 第一段文本
     * @param firstColor  第一段文本的颜色
     * @param secondString 第二段文本
     * @param secondColor  第二段文本的颜色
     * @param empty     是否需要在两段文本之间添加空格
     */
    public static void setTwoColorText(Context context, HwTextView textView, String firstString, int firstColor, String secondString, int secondColor, boolean empty) {
        if (context == null || textView == null || firstString == null || secondString == null) {
            LogUtil.logDebug(TAG, "context or textView is null, please check");
            return;
        }

        String spaceChar = empty ? " " : "";
        SpannableString spannable = new SpannableString(firstString + spaceChar + secondString);
        int firstLength = firstString.length();
        // The first color covers [0, firstString.length()) and the second covers everything after
        // it, including the optional space; SPAN_INCLUSIVE_EXCLUSIVE extends a span over text
        // later inserted at its start. E.g. "Done" and "3" with empty true give "Done 3", with "
        // 3" in the second color.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, firstColor)), 0, firstLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, secondColor)), firstLength, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 清除字符串中不可打印的字符。
     *
     * @param str 传入的字符串
     * @return 清除不可打印字符后的字符串
     */
    public static String removeNonPrintable(String str) {
        if (isNullOrEmpty(str)) {
            return "";
        }

        // Only characters from '!' to '~' survive, so spaces, tabs, line breaks and all non-ASCII
        // characters are removed: "a b\tc" becomes "abc". Null or empty input returns "".
        return str.replaceAll("[^!-~]", "").replaceAll("\\t", "");
    }

    /**
     * 将输入的字符串安全地转换为长整型。
     *
     * @param str 输入的字符串
     * @return 转换后的长整型数值，如果转换失败则返回0
     */
    public static long parseLongSafely(String str) {
        long resultValue = 0;

        try {
            // Long.parseLong throws NumberFormatException for null as well as for text like "12.5"
            // or values beyond the long range, so all of these return 0, which cannot be told
            // apart from a parsed "0".
            resultValue = Long.parseLong(str);
        } catch (NumberFormatException exception) {
            LogUtil.logDebug(TAG, "toLong NumberFormatException");
        }

        return resultValue;
    }

    /**
     * 提取用户ID从bindUserId中
     *
     * @param bindUserId 包含用户ID的字符串
     * @return 提取的用户ID
     */
    public static String extractUserId(String bindUserId) {
        // For "u1:abc" the first part is "u1"; an input of "" or ":abc" has an empty first part
        // and returns "".
        String[] bindUserIds = bindUserId.split(":");

        if (TextUtils.isEmpty(bindUserIds[0])) {
            LogUtil.logInfo(TAG, "BindUserId is not illegal:");
            return "";
        }

        return bindUserIds[0];
    }

    /**
     * 提取imId从bindUserId中
     *
     * @param bindUserId 包含用户ID的字符串
     * @return 提取的imId
     */
    public static String extractImId(String bindUserId) {
        // String.split drops trailing empty parts, so "u1:" yields one element and returns "";
        // "u1:abc" returns "abc", and for "u1:abc:x" only the second part "abc" is returned.
        String[] bindUserIds = bindUserId.split(":");

        if (bindUserIds.length < 2 || TextUtils.isEmpty(bindUserIds[1])) {
            LogUtil.logInfo(TAG, "imId is not illegal:");
            return "";
        }

        return bindUserIds[1];
    }

    // The names the app's callers use for the checks above.
    public static boolean isEmpty(String str) {
        return isNullOrEmpty(str);
    }

    public static boolean isBlank(String str) {
        // Unlike isEmpty, whitespace-only text such as "  " counts as blank, since trim removes
        // leading and trailing characters up to U+0020.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isEqual(String sourceString, String otherString) {
        return isSameString(sourceString, otherString);
    }

    public static boolean isEquals(String sourceString, String otherString) {
        return isSameString(sourceString, otherString);
    }

    public static boolean isNumeric(String str) {
        return isDigitsOnly(str);
    }

    public static int getLength(String str) {
        return safeLength(str);
    }

    public static String safeHeaderValue(String str) {
        return removeNonPrintable(str);
    }

    public static String concat(String first, String second) {
        return joinWithArrow(first, second);
    }

    public static String bytesToString(byte[] bytes) {
        // Both directions use UTF-8, so for well-formed text stringToBytes followed by
        // bytesToString returns the original string; null maps to "" or an empty array rather than
        // to null.
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(String str) {
        return str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
    }
}
