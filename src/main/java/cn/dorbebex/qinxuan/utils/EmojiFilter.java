/*
 * Detects emoji in a string by checking chars left to right. containsEmoji hands each char to
 * isEmojiAt. isEmojiAt turns a UTF-16 high surrogate and the char after it into a code point and
 * checks its range. Any other char goes to the single-char table and the keycap lookahead.
 */
package cn.dorbebex.qinxuan.utils;

import android.text.TextUtils;

public class EmojiFilter {

    /**
     * 是否是emoji表情
     */
    public static boolean containsEmoji(String message) {
        // An empty string skips the loop and returns false. The first char that matches ends the
        // scan with true.
        final int length = message.length();

        boolean previousWasEmoji = false;

        for (int offset = 0; offset < length; offset++) {
            final char c = message.charAt(offset);

            if (isEmojiAt(message, previousWasEmoji, offset, c)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isEmojiAt(String message, boolean previousWasEmoji, int offset, char c) {
        //1.判断是否为空

        if (TextUtils.isEmpty(message)) {
            return false;
        }

        //2.messages[index] 判断message中的字符 是否是高代理项
        if (0xD800 <= c && c <= 0xDBFF) {
            if (message.length() > 1) {
                // Standard surrogate decoding. For example, the pair 0xD83D, 0xDE00 gives 0x10000
                // + 0x3D*0x400 + 0x200 = 0x1F600. That falls inside the range below, so the method
                // returns true.
                final int utf32 = 0x10000 + (c - 0xD800) * 0x400 + (message.charAt(offset + 1) - 0xDC00);

                if (0x1D000 <= utf32 && utf32 <= 0x1F77F) {
                    return true;
                }
            }
        } else if (isEmojiOrKeycapAt(message, previousWasEmoji, offset, c)) {
            return true;
        }

        return false;
    }

    public static boolean isEmojiOrKeycapAt(String message,
                                            boolean previousWasEmoji, int offset,
                                            char c) {
        // 后一个字符是组合用键帽符号 U+20E3
        return isEmojiChar(c)
                || (!previousWasEmoji && message.length() > 1
                && offset < message.length() - 1
                && message.charAt(offset + 1) == 0x20e3);
    }

    public static boolean isEmojiChar(char c) {
        return (0x2100 <= c && c <= 0x27ff && c != 0x263b)
                || (0x2b05 <= c && c <= 0x2b07)
                || (0x2934 <= c && c <= 0x2935)
                || (0x3297 <= c && c <= 0x3299)
                || c == 0xa9 || c == 0xae || c == 0x303d || c == 0x3030
                || c == 0x2b55 || c == 0x2b1c || c == 0x2b1b
                || c == 0x2b50;
    }
}
