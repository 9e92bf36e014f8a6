/*
 * Converts names to uppercase Latin text for sorting and summaries. On Android Q and later it uses
 * the ICU Transliterator chain Han-Latin/Names, Latin-Ascii, Any-Upper. Below Q no transliteration
 * happens: toPinyinWithFallback returns the uppercased fallback, and toPinyin returns its input. A
 * transliterator failure is logged and turns into a null result.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 拼音转换工具
 *
 */
public class PinyinHelper {
    /**
     * The singleton is created lazily, and the whole getInstance body runs under the class lock,
     * so only one instance is ever built.
     */
    private static PinyinHelper instance;


    private PinyinHelper() {
    }

    public static PinyinHelper getInstance() {
        synchronized (PinyinHelper.class) {
            if (instance == null) {
                instance = new PinyinHelper();
            }
            return instance;
        }
    }

    @Nullable
    public String toPinyinWithFallback(String str, String fallBack) {
        // An empty or null input returns null even when a fallback is supplied.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        String pinyin;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                android.icu.text.Transliterator transliterator =
                        android.icu.text.Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
                pinyin = transliterator.transliterate(str);
            } catch (Exception e) {
                Logger2.warn("HanziToPinyin",
                        "Han-Latin/Names transliterator data is missing,HanziToPinyin is disabled");
                pinyin = null;
            }
        } else {
            if (TextUtils.isEmpty(fallBack)) {
                return null;
            }
            pinyin = fallBack.toUpperCase();
        }

        return pinyin;
    }

    /**
     * 中文转拼音
     *
     * @param str 中文
     * @return 拼音
     */
    @Nullable
    public String toPinyin(String str) {
        String pinyin;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                android.icu.text.Transliterator transliterator =
                        android.icu.text.Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
                pinyin = transliterator.transliterate(str);
            } catch (Exception e) {
                Logger2.warn("HanziToPinyin",
                        "Han-Latin/Names transliterator data is missing,HanziToPinyin is disabled");
                pinyin = null;
            }
        } else {
            pinyin = str;
        }
        return pinyin;
    }
}
