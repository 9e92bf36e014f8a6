/*
 * Joins lists into text and runs character checks on strings. The three illegal-character checks
 * share one shape: null counts as illegal, finding any disallowed character makes the result true,
 * and any exception is logged and also treated as illegal.
 */
package com.dorbebex.kidswatch.app.core.util;

import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static final int MIN_SHORT_NUM_LEN = 2;
    public static final int MAX_SHORT_NUM_LEN = 6;

    public static String listToString(List<String> list) {
        return listToString(list, null);
    }

    public static String listToString(List<String> list, String separator) {
        // A null or empty separator falls back to a comma. A null or empty list returns an empty
        // string before anything is built.
        String separatorFinal = TextUtils.isEmpty(separator) ? "," : separator;
        if (ArrayUtils.isEmpty(list)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append(separatorFinal);
        }
        // Every element is followed by a separator, so the trailing one is cut: [a, b] with ";"
        // builds "a;b;" and ends as "a;b". Null elements are appended as the text null.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - separatorFinal.length());
        }
        return sb.toString();
    }

    /**
     * True only when the string has at least one digit, one lowercase and one uppercase character,
     * and consists solely of ASCII letters and digits. "aB3" passes, "aB3!" fails the final match,
     * and "ab3" lacks an uppercase letter. A null string throws.
     */
    public static boolean isContainAll(String str) {
        boolean containNum = false;
        boolean containsLetter = false;
        boolean containsUppercase = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                containNum = true;
            } else if (Character.isLowerCase(str.charAt(i))) {
                containsLetter = true;
            } else if (Character.isUpperCase(str.charAt(i))) {
                containsUppercase = true;
            }
        }
        return containNum && containsLetter && containsUppercase && str.matches("^[a-zA-Z0-9]+$");
    }

    public static boolean isNameSymbolIllegal(String name) {
        if (name == null) {
            return true;
        }
        try {
            // The class allows ASCII digits, ASCII letters and the CJK range 一 to 龥. find() is
            // true at the first character outside that set, so an empty name is not flagged.
            Pattern pattern = Pattern.compile("[^0-9a-zA-Z一-龥]");
            Matcher matcher = pattern.matcher(name);
            return matcher.find();
        } catch (Exception e) {
            LogUtil.logInfo("StringUtils", e.getMessage());
            return true;
        }
    }

    public static boolean isPhoneNumberIllegal(String phoneNum) {
        if (phoneNum == null) {
            return true;
        }
        try {
            // Only digits and '+' are allowed, anywhere in the string, so "1+2+" is not flagged.
            // Empty input returns false.
            Pattern pattern = Pattern.compile("[^0-9+]");
            Matcher matcher = pattern.matcher(phoneNum);
            return matcher.find();
        } catch (Exception e) {
            LogUtil.logInfo("StringUtils", e.getMessage());
            return true;
        }
    }

    public static boolean isPurePhoneNumberIllegal(String phoneNum) {
        if (phoneNum == null) {
            return true;
        }
        try {
            // The same check without '+', so only digits pass.
            Pattern pattern = Pattern.compile("[^0-9]");
            Matcher matcher = pattern.matcher(phoneNum);
            return matcher.find();
        } catch (Exception e) {
            LogUtil.logInfo("StringUtils", e.getMessage());
            return true;
        }
    }
}
