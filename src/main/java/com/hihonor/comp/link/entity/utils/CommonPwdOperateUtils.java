/*
 * Scores password strength and wipes byte buffers. getMbbPwdModes ORs one bit per character
 * (digit, ASCII letter, anything else) and counts the distinct classes found, giving 0 to 3.
 * getMbbPassWordLv counts which of four regex classes appear after NFKC normalization, giving 0 to
 * 4. getPwdLv returns 1 for an empty password or one equal to the account forwards or reversed;
 * otherwise it returns the CipherString level plus one. The only state is a static cipher string
 * that setMbbGuideLoginCipher overwrites, so the last call wins.
 */
package com.hihonor.comp.link.entity.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.security.CipherString;
import com.hihonor.comp.common.lib.utils.SecretKeyUtils;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

public class CommonPwdOperateUtils {
    private static final int ALL_LETTERS = 2;

    private static final int COMBINATION_OF_THREE_MODES = 3;

    private static final String HASH_VARIABLE = "_v1";

    private static final int JUDGMENT_LETTERS_LOWER_LIMIT = 65;

    private static final int JUDGMENT_LETTERS_OTHER_LOWER_LIMIT = 97;

    private static final int JUDGMENT_LETTERS_OTHER_UPPER_LIMIT = 122;

    private static final int JUDGMENT_LETTERS_UPPER_LIMIT = 90;

    private static final int JUDGMENT_NUMBER_LOWER_LIMIT = 48;

    private static final int JUDGMENT_NUMBER_UPPER_LIMIT = 57;

    private static final int OTHER_CHARACTERS = 4;

    private static final int PASSWORD_STRENGTH_LOW = 1;

    private static final String TAG = CommonPwdOperateUtils.class.getSimpleName();
    private static String sMbbGuideLoginCipher = "";

    private CommonPwdOperateUtils() {
    }

    // Counts the set bits among the three lowest mode bits.
    private static int bitTotal(int modes) {
        int count = 0;
        for (int bit = 0; bit < 3; bit++) {
            if ((modes & 1) != 0) {
                count++;
            }
            modes >>>= 1;
        }
        return count;
    }

    /**
     * Returns a single mode bit: 1 for '0'-'9', 2 for an ASCII letter, and 4 for anything else,
     * including non-ASCII letters, so OR-ing the results gives a 3-bit class set.
     */
    private static int charMode(char c) {
        if (c >= '0' && c <= '9') {
            return 1;
        }
        return (('A' > c || c > 'Z') && ('a' > c || c > 'z')) ? 4 : 2;
    }

    /**
     * Zero-fills the array in place so the caller's buffer no longer holds the secret; a null
     * array is ignored.
     */
    public static void cleanByteTemporaryData(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    public static String getDefaultLoginPwd() {
        return SecretKeyUtils.getDefaultAccountInfo();
    }

    /**
     * Example: "Ab1_" scores 3, because '_' is a word character and does not match \W; a null
     * password scores 0.
     */
    public static int getMbbPassWordLv(String password) {
        int level = isContain(password, "[a-z]") ? 1 : 0;
        if (isContain(password, "[A-Z]")) {
            level++;
        }
        if (isContain(password, "[0-9]")) {
            level++;
        }
        return isContain(password, "\\W") ? level + 1 : level;
    }

    public static int getMbbPwdModes(String password) {
        // With a null or empty password the loop is skipped, modes stays 0, and the result is 0.
        int length = TextUtils.isEmpty(password) ? 0 : password.length();
        int modes = 0;
        for (int index = 0; index < length; index++) {
            modes |= charMode(password.charAt(index));
        }
        // Example: "abc123" ORs 2 and 1 into 3, which has two set bits, so the result is 2; adding
        // "!" makes it 7 and the result 3.
        return bitTotal(modes);
    }

    public static int getPwdLv(String password, String account) {
        if (TextUtils.isEmpty(password)) {
            return 1;
        }
        // TextUtils.equals compares the reversed StringBuilder with the password by content, so
        // for account "abc" the password "cba" also scores 1.
        return (TextUtils.isEmpty(account) || !(TextUtils.equals(password, account) || TextUtils.equals(password, new StringBuilder(account).reverse()))) ? new CipherString(password).calLevel(Collections.emptySet()) + 1 : 1;
    }

    private static boolean isContain(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        // A null text gives false. The pattern is compiled again on every call.
        return text != null && pattern.matcher(Normalizer.normalize(text, Normalizer.Form.NFKC)).find();
    }

    public static void setMbbGuideLoginCipher(String cipher) {
        sMbbGuideLoginCipher = cipher;
    }
}
