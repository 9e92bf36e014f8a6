/*
 * Static settings fixed when the class loads. A test flag from HnAIEarphoneService.sIsTest picks
 * between pre-release and production values for the app id, host and service URLs. System
 * properties read through SystemPropertiesUtil2 turn debug recording and TTS audio saving on or
 * off. Build fields give an SDK tier and a manufacturer check. All fields are static finals, so
 * none of them change for the life of the process.
 */
package com.hihonor.yoyo;

import android.os.Build;

import java.util.Locale;

/**
 * 配置类
 */
public final class Config2 {
    /**
     * Only an sIsTest value of exactly 1 selects the test values; any other number selects
     * production. The flag is read during class initialization, so later changes to sIsTest reach
     * none of these fields.
     */
    private static final boolean IS_PRE = HnAIEarphoneService.sIsTest == 1;

    /**
     * TTS配置
     * app id
     */
    public static final String appId = IS_PRE ? "YOUR_TEST_APP_ID" : "YOUR_APP_ID";
    /**
     * client id
     */
    public static final String clientId = appId;
    /**
     * 域名地址。
     */
    public static final String ttsHost =
            IS_PRE ? "gateway-pre.example" : "gateway.example";

    /**
     * 3 on API 31 (VERSION_CODES.S) and later, 0 on earlier releases; no other value is produced.
     */
    public static final int sdkTier = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 3 : 0;

    /**
     * Gives "default" when the property is unset, and an empty string when SystemPropertiesUtil2
     * cannot make the reflective call.
     */
    public static final String buildCharacteristics = SystemPropertiesUtil2
            .getProperty("ro.build.characteristics", "default");

    static {
        // 读取属性，结果未使用
        "true".equalsIgnoreCase(SystemPropertiesUtil2.getProperty("use_ak_auth", "true"));
        "true".equalsIgnoreCase(SystemPropertiesUtil2.getProperty("use_post_tts", "false"));
    }

    // 是否打印音频录音
    public static final boolean debugRecord =
            "true".equals(SystemPropertiesUtil2.getProperty("debug.record", "false"));

    // 是否保存 TTS 音频
    public static final boolean saveTtsAudio =
            "true".equals(SystemPropertiesUtil2.getProperty("save_tts_audio", "false"));

    // 是否为vivo设备
    public static final boolean isVivo =
            Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("vivo");

    /**
     * tts地址
     */
    public static final String ttsUrl =
            "https://" + (HnAIEarphoneService.sIsTest == 1 ? "voice-test.example" : "voice.example")
                    + "/aicloud/voice/tts/v1/text2audio";
    /**
     * 获取token地址
     */
    public static final String tokenUrl =
            "https://" + (HnAIEarphoneService.sIsTest == 1 ? "gateway-pre.example" : "gateway.example")
                    + "/aicloud/omni/v1/auth/user/token/get";
}
