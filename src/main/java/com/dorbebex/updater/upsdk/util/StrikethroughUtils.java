/*
 * Strikes through the last occurrence of a substring in a text by returning a SpannableString with
 * one StrikethroughSpan. The text is returned unchanged when either string is empty or the
 * substring is absent.
 */
package com.dorbebex.updater.upsdk.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

/**
 * 删除线工具类
 */
public class StrikethroughUtils {

    /**
     * 给文本添加删除线
     *
     * @param text  要处理的文本
     * @param start 删除线开始位置
     * @param end   删除线结束位置
     * @return 添加删除线后的文本
     */
    private static CharSequence applyStrikethrough(String text, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        SpannableString spannableString = new SpannableString(text);
        // 确保位置在有效范围内
        int validStart = Math.max(0, start);
        // Clamps the range to the text; e.g. start -3 and end 20 on a 10-character text become 0
        // and 10.
        int validEnd = Math.min(text.length(), end);

        spannableString.setSpan(new StrikethroughSpan(), validStart, validEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 给文本中指定子串最后一次出现的位置添加删除线
     *
     * @param text      要处理的文本
     * @param substring 要加删除线的子串
     * @return 添加删除线后的文本
     */
    public static CharSequence strikethroughLastOccurrence(String text, String substring) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        if (TextUtils.isEmpty(substring)) {
            return text;
        }

        // lastIndexOf picks the final match; in "a-b-a" with "a" the span covers index 4 to 5.
        int index = text.lastIndexOf(substring);
        if (index != -1) {
            return applyStrikethrough(text, index, index + substring.length());
        }

        return text;
    }
}
