/*
 * Rates a password held in a SensitiveString as weak, medium or strong. calLevel rates as weak any
 * value that is cleared, empty, shorter than 8 characters, or equal to or the reverse of a
 * non-empty string in the given set, and otherwise countTypes grades it by how many of four
 * character categories appear.
 */
package com.hihonor.comp.common.lib.security;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.checkers.EmptyChecker;

import java.util.Set;

/**
 * 登录密码强弱等级校验
 *
 */
public class CipherString extends SensitiveString {

    public static final int CIPHER_LEVEL_WEAK = 0;

    public static final int CIPHER_LEVEL_MEDIUM = 1;

    public static final int CIPHER_LEVEL_STRONG = 2;

    public CipherString(String realValue) {
        super(realValue);
    }

    /**
     * 统计字符类型
     *
     * @return 字符类型数量
     */
    private int countTypes(int len) {
        // Each flag is set to 1 at most once, so countType ranges from 0 to 4, with digits,
        // lowercase, uppercase and all other characters as one category each. Three or more
        // categories give strong, two give medium and one gives weak: "abcd1234" has two and is
        // medium, while "Abcd1234" has three and is strong.
        int num = 0;
        int kind = 0;
        int letter = 0;
        int other = 0;
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);

            // 规定字符类型
            int type = Character.getType(c);
            // Character.getType uses Unicode categories, so non-ASCII letters count as lowercase
            // or uppercase and digits from other scripts count as digits, while titlecase letters
            // fall into the other group.
            if (type == Character.DECIMAL_DIGIT_NUMBER) {
                num = 1;
            } else if (type == Character.LOWERCASE_LETTER) {
                // 小写字母
                kind = 1;
            } else if (type == Character.UPPERCASE_LETTER) {
                // 大写字母
                letter = 1;
            } else {
                // 其他字符
                other = 1;
            }
        }
        int countType = letter + kind + num + other;

        int level = CIPHER_LEVEL_WEAK;

        if (countType > 2) {
            level = CIPHER_LEVEL_STRONG;
        } else if (countType > 1) {
            level = CIPHER_LEVEL_MEDIUM;
        }
        return level;
    }

    /**
     * 计算密码强弱等级，与集合中的字符串相同或互为倒序时为弱
     *
     * @return 密码强弱等级
     */
    public int calLevel(Set<String> map) {
        // A cleared value is always weak, because value no longer holds the password.
        if (isCleared.get()) {
            return CIPHER_LEVEL_WEAK;
        }
        if (TextUtils.isEmpty(value)) {
            return CIPHER_LEVEL_WEAK;
        }
        int level;
        int len = value.length();
        // Fewer than 8 characters is weak whatever the mix; a value of exactly 8 goes on to the
        // checks below.
        if (len < 8) {
            return CIPHER_LEVEL_WEAK;
        }
        if (EmptyChecker.isNotEmpty(map)) {
            StringBuilder sb = new StringBuilder(64);
            for (String str : map) {
                String res;
                if (!TextUtils.isEmpty(str)) {
                    if (TextUtils.equals(value, str)) {
                        level = CIPHER_LEVEL_WEAK;

                        return level;
                    }
                    // sb holds str, and reverse() flips it in place, so this matches when value is
                    // str backwards, e.g. value "4321dcba" against the entry "abcd1234".
                    res = value;
                    sb.append(str);
                    if (TextUtils.equals(res, sb.reverse())) {
                        level = CIPHER_LEVEL_WEAK;
                        return level;
                    }
                }
                // Resets the builder so the next entry starts empty; empty entries also pass
                // through here.
                sb.setLength(0);
            }
        }
        level = countTypes(len);

        return level;
    }
}
