package com.hihonor.magichome.scene.base.constant;

/**
 * 音色
 *
 */
public class SpeakType {
    // 女声
    public static final String SPEAK_WOMAN = "0";
    // 其他: 绿意女声
    public static final String SPEAK_GREEN_GIRL = "0";
    // 温柔女声
    public static final String SPEAK_GIRLISH = "1";
    // 男声
    public static final String SPEAK_MAN = "2";
    // 少女音
    public static final String SPEAK_TITS_GIRL = "107";
    // 牛奶音萌童
    public static final String SPEAK_MILKY_TONE_BOY = "108";
    // 年轻男声
    public static final String SPEAK_YOUNG_MALE_VOICE = "102";
    // 知性女声
    public static final String SPEAK_INTELLECTUAL_FEMALE_VOICE = "103";
}
