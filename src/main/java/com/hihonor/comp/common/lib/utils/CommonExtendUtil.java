package com.hihonor.comp.common.lib.utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.EditText;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具拓展类
 */
public class CommonExtendUtil {
    private static final char ASCII_CHAR_DEL = 127;

    private static final char ASCII_CHAR_TAB = 9;

    private static final char ASCII_NOT_DISPLAY_CHAR_MAX = 31;

    private static final int BYTE_OPERATE_0XFF = 0xff;

    private static final int COLON_POS_GAP = 3;

    private static final String COLON_SEPARATOR = ":";

    private static final int DAY_INDEX = 5;

    private static final int EVEN = 2;

    private static final int FIRST_COLON_POSITION = 2;

    private static final int HEX = 16;

    private static final String HORIZONTAL_LINE_SEPARATOR = "-";

    private static final int HOUR_INDEX = 6;

    private static final int LAST_COLON_POSITION = 14;

    private static final int MAC_SECOND_INDEX = 1;

    private static final String SEPARATOR = " ";

    private static final String TAG = CommonLibUtils.class.getSimpleName();

    private static final String YEAR_SEPARATOR = "/";

    private CommonExtendUtil() {
        // This is unused
    }

    /**
     * Get int value for string
     *
     * @param num String number
     * @return int value
     */
    public static int parseInt(String num) {
        int intNum = 0;
        try {
            intNum = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "NumberFormatException");
        }
        return intNum;
    }

    /**
     * Get long value for string
     *
     * @param num String number
     * @return long value
     */
    public static long parseLong(String num) {
        long longNum = 0L;
        try {
            longNum = Long.parseLong(num);
        } catch (NumberFormatException e) {
            LogUtil.warn(TAG, "parseLong has exception");
        }
        return longNum;
    }

    /**
     * Get int value for string with radix
     *
     * @param num String number
     * @param radix int
     * @return int value
     */
    public static int parseInt(String num, int radix) {
        int parseNum = 0;
        try {
            parseNum = Integer.parseInt(num, radix);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "NumberFormatException");
        }
        return parseNum;
    }

    /**
     * Get long value for string with radix
     *
     * @param num String number
     * @param radix int
     * @return long value
     */
    public static long parseLong(String num, int radix) {
        long parseNum = 0;
        try {
            parseNum = Long.parseLong(num, radix);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "Long NumberFormatException");
        }
        return parseNum;
    }

    public static boolean equalsIgnoreCase(String anotherString1, String anotherString2) {
        if (anotherString1 == null || anotherString2 == null) {
            return false;
        }
        return anotherString1.equalsIgnoreCase(anotherString2);
    }

    /**
     * Get formatted display time
     *
     * @param time original time string
     * @return empty string or formatted time string like "10/10 10:10:10"
     */
    public static String getDisplayTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        final int YearEndIndex = 5;
        final int MonthStartIndex = 6;
        String year = time.substring(0, YearEndIndex).replace(COLON_SEPARATOR, YEAR_SEPARATOR);
        String month = time.substring(MonthStartIndex);
        if (TextUtils.isEmpty(year)) {
            return month;
        }
        return year + SEPARATOR + month;
    }

    /**
     * get encrypted string by string
     *
     * @param string original string
     * @return get encrypted string
     */
    public static String getEncryptedString(String string) {
        if (string == null) {
            return "";
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "NoSuchAlgorithmException");
            return "";
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(TAG, "UnsupportedEncodingException");
            return "";
        }
        byte[] bytes = digest.digest();
        StringBuffer hexString = new StringBuffer(Constants.BUFFER_INITIAL_CAPACITY);
        for (byte item : bytes) {
            String hex = Integer.toHexString(BYTE_OPERATE_0XFF & item);
            if (hex.length() == 1) {
                hexString.append('0');
                hexString.append(hex);
            } else {
                hexString.append(hex);
            }
        }
        return hexString.toString();
    }

    /**
     * Get int value from Integer instance parameter
     *
     * @param iValue parameter
     * @return int value
     */
    public static int getIntValue(Integer iValue) {
        return iValue == null ? 0 : iValue;
    }

    /**
     * return the text width
     *
     * @param text input text
     * @param textSize input text size
     * @return float text width
     */
    public static float getTextWidth(String text, float textSize) {
        if (!TextUtils.isEmpty(text)) {
            final Paint paint = new TextPaint();
            paint.setTextSize(textSize);
            float length = paint.measureText(text);
            return length;
        } else {
            return 0;
        }
    }

    /**
     * Get 5G ssid name within the 32 character limit
     *
     * @param ssidName edit name
     * @param isNeedSuffix suffix appended to the name
     * @param needCheckCompatibility whether need check compatibility
     * @return 5G ssid name
     */
    public static String getWifi5SsidName(String ssidName, String isNeedSuffix, boolean needCheckCompatibility) {
        if (TextUtils.isEmpty(ssidName) || TextUtils.isEmpty(isNeedSuffix)) {
            return "";
        }
        final int MAX_SSID_LENGTH = 32;
        int maxLength = MAX_SSID_LENGTH - isNeedSuffix.length();
        if (maxLength < 1) {
            LogUtil.info(TAG, "maxLength < 1");
            return isNeedSuffix.substring(0, MAX_SSID_LENGTH);
        }
        if (ssidName.length() > maxLength) {
            ssidName = ssidName.substring(0, maxLength);
        }
        if (needCheckCompatibility) {
            try {
                ssidName = CommonLibUtils.getSubString(ssidName, maxLength);
            } catch (UnsupportedEncodingException e) {
                LogUtil.error(TAG, "setCompatibilityWifi5Name() UnsupportedEncodingException");
            }
        }
        return ssidName + isNeedSuffix;
    }

    /**
     * is contain a Chinese word in this string
     *
     * @param string string need be check
     * @return is contain
     */
    public static boolean isChineseString(String string) {
        if (string == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[\\u4E00-\\u9FBF]+");
        return pattern.matcher(string).find();
    }

    /**
     * is containing space string.
     *
     * @param str param string
     * @return true: containing space string, false: not containing space string
     */
    public static boolean isContainSpace(String str) {
        Pattern pattern = Pattern.compile("\\s+");
        return pattern.matcher(str).find();
    }

    /**
     * 判断MAC有效性
     * - mac地址格式：0-9和A-F
     * - mac的第二个16进制数，必须是偶数，例如08:99:99:99:99:99，不能是 09:99:99:99:99:9a
     * - 校验完成后，将mac以冒号分隔的格式显示
     *
     * @param in    需要校验的Mac字符串
     * @param view  格式化Mac输入框
     * @return true 表示Mac有效
     */
    public static boolean isCorrectMac(String in, EditText view) {
        if (TextUtils.isEmpty(in) || view == null) {
            return false;
        }

        String tmp;
        tmp = in.toUpperCase(Locale.ENGLISH).replaceAll(COLON_SEPARATOR, "");
        tmp = tmp.replaceAll(HORIZONTAL_LINE_SEPARATOR, "");

        if (!tmp.matches("([A-F0-9]{2}){6}")) {
            return false;
        }

        if (CommonExtendUtil.parseInt(String.valueOf(tmp.charAt(MAC_SECOND_INDEX)), HEX) % EVEN != 0) {
            return false;
        }
        // 从第2个字符位置开始，每3个字符加入一个冒号
        StringBuilder str = new StringBuilder(tmp);
        for (int i = FIRST_COLON_POSITION; i <= LAST_COLON_POSITION; i += COLON_POS_GAP) {
            str.insert(i, COLON_SEPARATOR);
        }
        view.setText(str.toString());
        return true;
    }

    /**
     * 判断字符串是否合法，字符串必须满足：
     * <p>
     * 1.字符串不等于空或者null
     * 2.字符串里面的所有字符都要满足ASCII码的TAB或可显示字符，并且不等于DEL及以上
     *
     * @param str 待检查的字符串
     * @return boolean true 表示字符串合法
     * false 表示字符串非法
     */
    public static boolean isValidHeadValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int len = str.length();
        for (int offset = 0; offset < len; offset++) {
            char singleCharUnit = str.charAt(offset);
            if ((singleCharUnit <= ASCII_NOT_DISPLAY_CHAR_MAX && singleCharUnit != ASCII_CHAR_TAB)
                    || singleCharUnit >= ASCII_CHAR_DEL) {
                LogUtil.warn(TAG, "not valid value");
                return false;
            }
        }
        return true;
    }
}
