/*
 * Provides static string helpers: masking of accounts, phone numbers and character sequences,
 * regex checks for email and 11-digit mobile numbers, an id check, blank and substring helpers,
 * and a red-dot suffix for display. maskAccount sends a value to maskEmail, to maskDefault, or to
 * its own length rule, depending on which pattern matches. maskOrFallback builds on maskAccount,
 * and maskAll builds on maskSequence.
 */
package com.hihonor.parentcontrol.parentaar.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.parentcontrol.parentaar.R;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {
    /**
     * Concatenates source count times; a count of zero or less gives an empty string.
     */
    private static String repeat(String source, int count) {
        StringBuffer result = new StringBuffer(0);
        for (int i = 0; i < count; i++) {
            result.append(source);
        }
        return result.toString();
    }

    /**
     * matchesPattern 判断字符串是否满足正则。
     *
     * @param value 待匹配字符串。
     * @param regex 正则表达式。
     * @return 是否匹配。
     */
    public static boolean matchesPattern(String value, String regex) {
        // A null or empty value or regex returns false without compiling; otherwise the pattern is
        // compiled on every call and must match the whole value.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(regex)) {
            return false;
        }
        final Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(value).matches();
    }

    /**
     * maskAccount 脱敏账号信息。
     *
     * @param stringBuffer 原始账号字符串。
     * @return 脱敏后的字符串。
     */
    public static String maskAccount(String stringBuffer) {
        // Null is treated as empty and yields an empty string.
        String userPhoneOrMail = null == stringBuffer ? "" : stringBuffer;
        if (TextUtils.isEmpty(userPhoneOrMail)) {
            return "";
        }
        // The email rule is tried first, then the 11-digit mobile rule, then a length rule with
        // the same bands as maskDefault.
        if (isEmail(userPhoneOrMail)) {
            return maskEmail(userPhoneOrMail);
        }
        if (isChinaMobile(userPhoneOrMail)) {
            return maskDefault(userPhoneOrMail);
        }

        // Under 5 characters the value is unchanged; 5 to 7 keep the last 4 and star the rest, so
        // "12345" becomes "*2345"; 8 or more replace the 4 characters before the last 4, so
        // "ab12345678" becomes "ab****5678".
        if (userPhoneOrMail.length() < 5) {
            return userPhoneOrMail;
        } else if (userPhoneOrMail.length() < 8) {
            return repeat("*", userPhoneOrMail.length() - 4) + userPhoneOrMail.substring(
                userPhoneOrMail.length() - 4);
        } else {
            return userPhoneOrMail.substring(0, userPhoneOrMail.length() - 8) + "****" + userPhoneOrMail.substring(
                userPhoneOrMail.length() - 4);
        }
    }

    /**
     * Uses the same three length bands with no null check, so callers must pass a non-null string;
     * "13812345678" becomes "138****5678".
     */
    public static String maskDefault(String userPhoneOrMail) {
        if (userPhoneOrMail.length() < 5) {
            return userPhoneOrMail;
        } else if (userPhoneOrMail.length() < 8) {
            return repeat("*", userPhoneOrMail.length() - 4) + userPhoneOrMail.substring(
                userPhoneOrMail.length() - 4);
        } else {
            return userPhoneOrMail.substring(0, userPhoneOrMail.length() - 8) + "****" + userPhoneOrMail.substring(
                userPhoneOrMail.length() - 4);
        }
    }

    private static String maskEmail(String email) {
        String str2 = email;
        // Anything that does not split into exactly two parts is returned unchanged; split drops
        // trailing empty strings, so "abc@" gives one part.
        String[] strs = email.split("@");
        if (strs.length != 2) {
            return email;
        }
        String userNameStr = strs[0];
        String domainStr = strs[1];
        if (userNameStr.length() > 0 && domainStr.length() > 0) {
            // Numeric user names longer than 6 get a phone-style mask: over 8 digits keep the lead
            // and last 4, so "123456789" becomes "1****6789"; 7 or 8 digits star all but the last
            // 4, so "1234567" becomes "***4567".
            if (userNameStr.length() > 6 && StringUtils2.matchesPattern(userNameStr, "[0-9]+")) {
                if (userNameStr.length() > 8) {
                    str2 = userNameStr.substring(0, userNameStr.length() - 8) + "****" + userNameStr.substring(
                        userNameStr.length() - 4) + "@" + domainStr;
                } else {
                    str2 = repeat("*", userNameStr.length() - 4) + userNameStr.substring(userNameStr.length() - 4)
                        + "@" + domainStr;
                }
            } else if (userNameStr.length() > 8) {
                str2 = userNameStr.substring(0, userNameStr.length() - 4) + "****@" + domainStr;
            } else if (userNameStr.length() > 2) {
                str2 = userNameStr.substring(0, userNameStr.length() - 2) + "**@" + domainStr;
            } else {
                str2 = repeat("*", userNameStr.length()) + "@" + domainStr;
            }
        }
        return str2;
    }

    /**
     * maskSequence 脱敏字符串字符。
     *
     * @param origin 原文。
     * @return 脱敏结果。
     */
    @Nullable
    public static String maskSequence(CharSequence origin) {
        if (origin == null) {
            return null;
        }
        if (origin.length() < 4) {
            return origin.toString();
        }
        // With 4 or more characters, returns the first character, two stars, then the character at
        // index 3, so "abcdef" becomes "a**d" and later characters are dropped.
        return origin.charAt(0) + "**" + origin.charAt(3);
    }

    /**
     * maskAll 脱敏字符串数组。
     *
     * @param origins 原文。
     * @return 脱敏结果。
     */
    @Nullable
    public static String maskAll(CharSequence[] origins) {
        if (origins == null) {
            return null;
        }
        // Null elements stay null and print as null, so {"abcd", null} gives "[a**d, null]".
        String[] result = new String[origins.length];
        for (int i = 0; i < origins.length; i++) {
            result[i] = maskSequence(origins[i]);
        }
        return Arrays.toString(result);
    }

    /**
     * maskOrFallback 优先使用直接字段，缺失时回退脱敏版字段。
     *
     * @param direct 直接结果。
     * @param fallback 回退原文。
     * @return 最终结果。
     */
    public static String maskOrFallback(String direct, String fallback) {
        // A non-empty direct value is returned unchanged; otherwise the fallback is masked, and a
        // null or empty fallback gives an empty string.
        if (direct == null || TextUtils.isEmpty(direct)) {
            return maskAccount(fallback);
        }
        return direct;
    }

    /**
     * removeSubstring 从字符串中移除固定子串。
     *
     * @param string 原字符串。
     * @param removed 需要移除的内容。
     * @return 移除结果。
     */
    @Nullable
    public static String removeSubstring(String string, String removed) {
        if (string == null) {
            return null;
        }
        // removed must not be null, since contains throws on null; every occurrence is removed,
        // not only the first.
        if (string.contains(removed)) {
            return string.replace(removed, "");
        }
        return string;
    }

    /**
     * appendRedDot 为字符串追加缺口和红色圆点。
     *
     * @param context 上下文。
     * @param plain 原字符串。
     * @return 追加后的带样式字符串。
     */
    @NonNull
    public static SpannableString appendRedDot(@NonNull Context context, @NonNull String plain) {
        SpannableString spannableString;
        // The two appended spaces are placeholders: index plain.length() gets the gap drawable and
        // the next index gets the red dot, each bounded by its intrinsic size; a drawable that
        // fails to load leaves its space as plain text.
        spannableString = new SpannableString(plain + "  ");
        Drawable gap = AppCompatResources.getDrawable(context, R.drawable.setting_card_red_circle_gap);
        if (gap != null) {
            gap.setBounds(0, 0, gap.getIntrinsicWidth(), gap.getIntrinsicHeight());
            spannableString.setSpan(new ImageSpan(gap, DynamicDrawableSpan.ALIGN_CENTER), plain.length(),
                plain.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        Drawable dot = AppCompatResources.getDrawable(context, R.drawable.circle_background_red);
        if (dot != null) {
            dot.setBounds(0, 0, dot.getIntrinsicWidth(), dot.getIntrinsicHeight());
            spannableString.setSpan(new ImageSpan(dot, DynamicDrawableSpan.ALIGN_CENTER), plain.length() + 1,
                plain.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * maskExceptLast4 保留后四位，并将其前面的部分字符转换为*。
     *
     * @param stringBuilder 原字符串。
     * @return 脱敏后的字符串。
     */
    public static String maskExceptLast4(String stringBuilder) {
        String phone = null == stringBuilder ? "" : stringBuilder;
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Under 5 characters the value is unchanged; 5 to 7 star all but the last 4; 8 to 10
        // replace the 4 characters before the last 4; 11 or more replace the 7 before them, so
        // "13812345678" becomes "*******5678" and "+8613812345678" becomes "+86*******5678".
        if (phone.length() < 5) {
            return phone;
        } else {
            String last4 = phone.substring(phone.length() - 4);
            if (phone.length() < 8) {
                return repeat("*", phone.length() - 4) + last4;
            } else if (phone.length() < 11) {
                return phone.substring(0, phone.length() - 8) + "****" + last4;
            } else {
                return phone.substring(0, phone.length() - 11) + "*******" + last4;
            }
        }
    }

    /**
     * 判断是否为空字符。
     *
     * @param aString 待判断的字符串。
     * @return 是否为为空字符。
     */
    public static boolean isBlank(String aString) {
        // Whitespace-only strings count as blank, because trim strips them to empty.
        return aString == null || aString.trim().equals("");
    }

    /**
     * 校验im
     *
     * @param imId 待校验的im
     * @return 校验结果
     */
    public static boolean isInvalidImId(String imId) {
        // Valid only when the text parses as a long of at least 1; empty, non-numeric,
        // overflowing, zero and negative values all return true, so "-5" and "abc" are both
        // invalid.
        if (TextUtils.isEmpty(imId)) {
            Logger2.warn("StringUtils", "isInvalidImId imId is empty");
            return true;
        }
        try {
            long parseLong = Long.parseLong(imId);
            return parseLong < 1;
        } catch (NumberFormatException e) {
            Logger2.warn("StringUtils", "isInvalidImId imId is not number");
            return true;
        }
    }

    /**
     * 判断是否为中国手机号
     *
     * @param phoneNum 手机号
     * @return true 是中国手机号，false 不是手机号
     */
    public static boolean isChinaMobile(String phoneNum) {
        // Matches exactly 11 digits starting with 1; a null argument throws from Pattern.matcher.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        Matcher matcher = pattern.matcher(phoneNum);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为邮箱
     *
     * @param accountName 账号名
     * @return true 是邮箱
     */
    public static boolean isEmail(String accountName) {
        String mString = accountName;
        if (accountName == null) {
            return false;
        }
        // Allows surrounding whitespace; the local part must start with letters, digits,
        // underscores or hyphens, and the domain needs at least one dot.
        return matchesPattern(mString, "^\\s*([A-Za-z0-9_-]+(\\.\\w+)*@(\\w+\\.)+\\w+)\\s*$");
    }
}
