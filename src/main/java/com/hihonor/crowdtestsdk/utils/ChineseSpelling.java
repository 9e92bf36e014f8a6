/*
 * Converts a stored string to toneless lowercase pinyin with pinyin4j and keeps any character it
 * cannot convert. One shared instance holds the output format and the last text given to
 * setResource. Callers share that text, and each setResource replaces it before the next
 * getSpelling.
 */
package com.hihonor.crowdtestsdk.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：setResource设置文字，getSpelling取全拼（非汉字原样保留）
 */
public class ChineseSpelling {
    private static final ChineseSpelling INSTANCE = new ChineseSpelling();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private String resource;

    private ChineseSpelling() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static ChineseSpelling getInstance() {
        return INSTANCE;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getResource() {
        return resource;
    }

    public String getSpelling() {
        if (resource == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : resource.toCharArray()) {
            String pinyin = toPinyin(c);
            // Each converted character adds its whole syllable with no separator, so two Chinese
            // characters become two joined syllables.
            builder.append(pinyin == null ? String.valueOf(c) : pinyin);
        }
        return builder.toString();
    }

    /**
     * 一个汉字的拼音（多音字取第一个读音），不是汉字返回null
     */
    String toPinyin(char c) {
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // For a character with several readings, only the first one the library returns is
            // used. A null or empty result counts as not convertible.
            return pinyins == null || pinyins.length == 0 ? null : pinyins[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A format error is treated like an unconvertible character, so the caller keeps the
            // original character.
            return null;
        }
    }
}
