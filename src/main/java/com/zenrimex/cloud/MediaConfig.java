/*
 * Holds the tunable audio and video engine settings as public, mutable fields with fixed defaults,
 * plus a run mode that modeRTOS and modeSip test. Instances come only from generateByMode, and
 * generateDefault passes MODE_360P to it. generateByMode starts from the field initializers and
 * then overwrites a preset group of fields for the chosen mode. Callers may still change any
 * public field on the returned object before handing it on. The IntDef annotations limit, at lint
 * time only, which ints may be passed as a mode or stored as an AEC mode.
 */
package com.zenrimex.cloud;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 音视频相关配置。
 * <p>
 * CallKit会根据这里的设置决定当前音视频引擎的表现。
 */
public class MediaConfig {

    /**
     * 音视频设置模式。
     */
    @IntDef({MODE_360P, MODE_720P, MODE_INTELLIGENT_HARDWARE, MODE_RTOS,MODE_SIP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

    /**
     * 音视频数据使用默认配置。
     */
    public static final int MODE_360P = 0;
    /**
     * 设置音视频参数为HD视频
     */
    public static final int MODE_720P = 1;
    /**
     * 智能硬件
     */
    public static final int MODE_INTELLIGENT_HARDWARE = 2;
    /**
     * RTOS
     */
    public static final int MODE_RTOS = 3;
    /**
     * SIP音视频引擎
     */
    public static final int MODE_SIP = 4;


    /**
     * Like Mode, this is a lint-only set of allowed values for audioAecMode; with SOURCE retention
     * it is dropped from the compiled class, so nothing checks the value at run time.
     */
    @IntDef({AEC_MODE_AEC, AEC_MODE_OS, AEC_MODE_AES, AEC_MODE_FDE, AEC_MODE_SDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AecMode {}

    /**
     * Standard AEC.
     */
    public static final int AEC_MODE_AEC = 0;

    /**
     * OS's AEC.
     */
    public static final int AEC_MODE_OS = 1;

    /**
     * Standard Mobile AEC.
     */
    public static final int AEC_MODE_AES = 2;

    /**
     * Full Duplex Echo Suppressor.
     */
    public static final int AEC_MODE_FDE = 3;

    /**
     * Semi Duplex Echo Suppressor.
     */
    public static final int AEC_MODE_SDE = 4;

    // Engine configurations.

    /**
     * 支持的音频编码，默认opus;AMR;G729。
     */
    public String audioEnableCodecs = "opus;AMR;G729";

    /**
     * 是否支持音频回声消除，默认true。
     */
    public boolean audioAecEnable = true;

    /**
     * 音频回声消除模式，默认AEC_MODE_SDE。
     */
    @AecMode
    public int audioAecMode = AEC_MODE_SDE;

    /**
     * 是否开启音频动态码率支持，默认true。
     */
    public boolean audioArsEnable = true;

    /**
     * 音频最小码率，默认20kbps，此项在{@code audioArsEnable}为true的时候才生效。
     */
    public int audioArsBitrateMin = 20;

    /**
     * 音频最大码率，默认75kbps。
     * 此项在{@code audioArsEnable}为true的时候才生效。
     */
    public int audioArsBitrateMax = 75;

    /**
     * 音频丢包补偿（接收端），默认true。
     */
    public boolean audioRed = true;

    /**
     * 是否开启接收端降噪处理，默认false。
     */
    public boolean audioRxAnr = false;

    /**
     * 是否分别发送【正常】【丢包补偿】的音频信号，默认false。
     */
    public boolean audioRtx = false;

    /**
     * 是否启用接收端的自动增益开关，默认false。
     */
    public boolean audioRxAgc = false;

    /**
     * 是否启用发送端回声消除，默认true。
     */
    public boolean audioQosAec = true;

    /**
     * 是否启用发送端降噪，默认true。
     */
    public boolean audioQosAnr = true;

    /**
     * 是否打开发送端的自动增益，默认true。
     */
    public boolean audioQosAgc = true;

    /**
     * 是否打开发送端语音检测模式，默认false。
     */
    public boolean audioQosVad = false;

    /**
     * 音频打包间隔（发送），默认20，单位ms。
     */
    public int audioPacketTime = 20;

    /**
     * 发送音频自动增益系数，默认9。
     */
    public int audioQosAgcGain = 9;

    /**
     * 支持的视频编解码设置，默认H264-SVC;H264;VP8;AV1。
     */
    public String videoEnableCodecs = "H264-SVC;H264;VP8;AV1";

    /**
     * 视频的接收分辨率-宽，默认640。
     */
    public int videoResolutionRecvWidth = 640;

    /**
     * 视频的接收分辨率-高，默认360。
     */
    public int videoResolutionRecvHeight = 360;

    /**
     * 视频的发送分辨率-宽，默认640。
     */
    public int videoResolutionSendWidth = 640;

    /**
     * 视频的发送分辨率-高，默认360。
     */
    public int videoResolutionSendHeight = 360;

    /**
     * 视频码率，默认800，单位kbps。
     */
    public int videoBitrate = 800;

    /**
     * 视频帧率，默认24，单位fps。
     */
    public int videoSendFramerate = 24;

    /**
     * 是否开启视频动态码率支持，默认true。
     */
    public boolean videoArsEnable = true;

    /**
     * 视频最小码率，默认50kbps，此项在{@code videoArsEnable}为true的时候才生效。
     */
    public int videoArsBitrateMin = 50;

    /**
     * 视频最大码率，默认1500kbps，此项在{@code videoArsEnable}为true的时候才生效。
     */
    public int videoArsBitrateMax = 1500;

    /**
     * 视频最小帧率，默认1fps，此项在{@code videoArsEnable}为true的时候才生效。
     */
    public int videoArsFramerateMin = 1;

    /**
     * 视频最大帧率，默认30fps，此项在{@code videoArsEnable}为true的时候才生效。
     */
    public int videoArsFramerateMax = 30;

    /**
     * 视频前向纠错（发送），默认true。
     */
    public boolean videoRedFec = true;

    /**
     * 视频全尺寸（接收），默认true。
     */
    public boolean videoRecvFullScreen = true;

    /**
     * 视频二分片，默认true。
     */
    public boolean videoSmallNalu = true;

    /**
     * 视频动态分辨率，默认true。
     */
    public boolean videoResolutionControl = true;

    /**
     * 设置I帧产生的间隔，默认0，单位ms。
     */
    public int videoKeyPeriod = 0;

    // The SDK's configuration.

    /**
     * 运行模式。
     * 此项仅供SDK内部使用。
     */
    @SuppressWarnings("WeakerAccess") protected int mode = MODE_360P;

    /**
     * 心跳间隔，默认30。
     * 此项仅供SDK内部使用。
     */
    public int heartbeatTime = 30;

    /**
     * Agc target, default 3.
     * 此项仅供SDK内部使用。
     */
    public int audioAgcTarget = 3;

    /**
     * Private, so every instance comes from generateByMode, which always sets mode; the field
     * initializers run first and give the 360P baseline that each mode case then overrides.
     */
    private MediaConfig() {}

    /**
     * 创建默认的音视频设置。
     * 如果无其他特殊设置，可以使用默认的音视频设置。
     *
     * @return 默认的音视频设置。
     */
    public static MediaConfig generateDefault() {
        // MODE_360P has no case in the switch, so the result is exactly the field initializers
        // with mode left at 0.
        return generateByMode(MODE_360P);
    }

    /**
     * 根据模式创建音视频设置。
     *
     * @param mode 音视频设置模式。
     * @return 对应模式的音视频设置。
     */
    public static MediaConfig generateByMode(@Mode int mode) {
        // A new object per call, so changing one returned configuration never affects another.
        MediaConfig config = new MediaConfig();
        // Stored before the switch so modeRTOS and modeSip see it. An int outside the Mode set
        // goes to default and keeps every initializer value, but mode still holds that int.
        config.mode = mode;
        switch (mode) {
        // Low-bandwidth preset: narrow audio codec list, audio rate range 2 to 12 kbps, redundancy
        // off, voice detection on, video at 10 fps and 50 kbps with FEC and resolution control
        // off.
        case MediaConfig.MODE_INTELLIGENT_HARDWARE:
            config.audioEnableCodecs = "AMR;AMR-WB;PCMA";
            config.audioArsBitrateMin = 2;
            config.audioArsBitrateMax = 12;
            config.audioRed = false;
            config.audioQosAec = true;
            config.audioQosAnr = false;
            config.audioQosAgc = true;
            config.audioQosVad = true;
            config.videoEnableCodecs = "H264-SVC;H264;VP8;H263-1998;JPEG";
            config.videoSendFramerate = 10;
            config.videoBitrate = 50;
            config.videoRedFec = false;
            config.videoResolutionControl = false;
            // These four lines restate the 640x360 defaults, so this preset keeps the 360P frame
            // size.
            config.videoResolutionRecvWidth = 640;
            config.videoResolutionRecvHeight = 360;
            config.videoResolutionSendWidth = 640;
            config.videoResolutionSendHeight = 360;
            // The ARS window becomes 10 to 2000 kbps around a 50 kbps start, and the top frame
            // rate matches the 10 fps send rate.
            config.videoArsBitrateMin = 10;
            config.videoArsBitrateMax = 2000;
            config.videoArsFramerateMax = 10;
            break;
        // Only the four resolution fields change to 1280x720; bitrate 800 and ARS max 1500 stay at
        // their defaults.
        case MediaConfig.MODE_720P:
            config.videoResolutionRecvWidth = 1280;
            config.videoResolutionRecvHeight = 720;
            config.videoResolutionSendWidth = 1280;
            config.videoResolutionSendHeight = 720;
            break;
        // Same values as the intelligent-hardware preset, except for four fields: packets every 40
        // ms instead of 20, audio ARS off, voice detection off, and a key frame period of 1000 ms
        // instead of 0.
        case MediaConfig.MODE_RTOS:
            //audioPacketTime设置40
            config.audioPacketTime = 40;
            // With ARS off, the field docs say the 2 and 12 kbps audio bounds set next do not take
            // effect.
            config.audioArsEnable = false;

            //开启音频编解码的音频编码
            config.audioEnableCodecs = "AMR;AMR-WB;PCMA";
            config.audioArsBitrateMin = 2;
            //设置音频最大码率12
            config.audioArsBitrateMax = 12;
            // 设置不启用
            config.audioRed = false;

            //设置是否打开音频回声消除算法
            config.audioQosAec = true;
            //设置是否打开降噪
            config.audioQosAnr = false;

            //设置是否打开自动增益
            config.audioQosAgc = true;
            // Voice detection is off here, while the intelligent-hardware preset turns it on.
            config.audioQosVad = false;

            // 视频编解码
            config.videoEnableCodecs = "H264-SVC;H264;VP8;H263-1998;JPEG";
            // 设置视频发送帧率
            config.videoSendFramerate = 10;
            //设置视频码率
            config.videoBitrate = 50;
            // 设置不开启视频FEC
            config.videoRedFec = false;
            // 不进行分辨率调整
            config.videoResolutionControl = false;
            // These repeat the 640x360 defaults, as in the intelligent-hardware case.
            config.videoResolutionRecvWidth = 640;
            config.videoResolutionRecvHeight = 360;
            config.videoResolutionSendWidth = 640;
            config.videoResolutionSendHeight = 360;

            // 视频码率帧率控制
            config.videoArsBitrateMin = 10;
            // Same 10 to 2000 kbps window and 10 fps cap as the intelligent-hardware preset.
            config.videoArsBitrateMax = 2000;
            config.videoArsFramerateMax = 10;

            // 关键帧间隔1000ms
            config.videoKeyPeriod = 1000;

            // Without this break the RTOS values would fall into the SIP assignments and get a
            // different audio codec list.
            break;
        // Only the audio codec list and two audio flags change; audioRtx already defaults to
        // false, so that line only restates it.
        case MODE_SIP:
            //sip引擎默认支持的音频编码
            config.audioEnableCodecs = "PCMA;PCMU;AMR-WB;G729";
            //关闭音频丢包补偿
            config.audioRtx = false;
            // No break here: control falls into default, which only breaks, so the result is the
            // same as ending the case.
            config.audioRed = false;
        default:
            break;
        }
        // The caller owns the returned object; nothing here keeps a reference to it.
        return config;
    }

    /**
     * 当前配置是否启用RTOS引擎。
     *
     * @param config 音视频配置。
     * @return 是否启用RTOS引擎。
     */
    public static boolean modeRTOS(MediaConfig config) {
        // Compares the stored mode with MODE_RTOS; a null config throws NullPointerException on
        // the field read.
        return config.mode == MODE_RTOS;
    }


    /**
     * 当前配置是否启用SIP引擎。
     *
     * @param config 音视频配置。
     * @return 是否启用SIP引擎。
     */
    public static boolean modeSip(MediaConfig config) {
        // Same check against MODE_SIP; a null config throws NullPointerException.
        return config.mode == MODE_SIP;
    }

    /**
     * 当前配置是否为小型智能硬件模式，始终返回false。
     *
     * @param config 音视频配置。
     * @return 是否为小型智能硬件模式。
     */
    public static boolean modeHardwareSmall(MediaConfig config) {
        // The argument is never read, so even null gives false.
        return false;
    }

    /**
     * One "name:value" line per listed field, each ending in '\n'; booleans print as true or
     * false, and mode prints as its number, for example 3 for RTOS.
     */
    @Override public String toString() {
        return "audioEnableCodecs:" + audioEnableCodecs + '\n' +
                "audioAecEnable:" + audioAecEnable + '\n' +
                "audioAecMode:" + audioAecMode + '\n' +
                "audioArsEnable:" + audioArsEnable + '\n' +
                "audioArsBitrateMin:" + audioArsBitrateMin + '\n' +
                "audioArsBitrateMax:" + audioArsBitrateMax + '\n' +
                "audioRed:" + audioRed + '\n' +
                "audioRxAnr:" + audioRxAnr + '\n' +
                "audioRtx:" + audioRtx + '\n' +
                "audioRxAgc:" + audioRxAgc + '\n' +
                "audioQosAec:" + audioQosAec + '\n' +
                "audioQosAnr:" + audioQosAnr + '\n' +
                "audioQosAgc:" + audioQosAgc + '\n' +
                "audioQosVad:" + audioQosVad + '\n' +
                "audioQosAgcGain:" + audioQosAgcGain + '\n' +
                "videoEnableCodecs:" + videoEnableCodecs + '\n' +
                "videoResolutionRecvWidth:" + videoResolutionRecvWidth + '\n' +
                "videoResolutionRecvHeight:" + videoResolutionRecvHeight + '\n' +
                "videoResolutionSendWidth:" + videoResolutionSendWidth + '\n' +
                "videoResolutionSendHeight:" + videoResolutionSendHeight + '\n' +
                "videoBitrate:" + videoBitrate + '\n' +
                "videoSendFramerate:" + videoSendFramerate + '\n' +
                "videoArsEnable:" + videoArsEnable + '\n' +
                "videoArsBitrateMin:" + videoArsBitrateMin + '\n' +
                "videoArsBitrateMax:" + videoArsBitrateMax + '\n' +
                "videoArsFramerateMin:" + videoArsFramerateMin + '\n' +
                "videoArsFramerateMax:" + videoArsFramerateMax + '\n' +
                "videoRedFec:" + videoRedFec + '\n' +
                "videoRecvFullScreen:" + videoRecvFullScreen + '\n' +
                "videoSmallNalu:" + videoSmallNalu + '\n' +
                "videoResolutionControl:" + videoResolutionControl + '\n' +
                "videoKeyPeriod:" + videoKeyPeriod + '\n' +
                "mode:" + mode + '\n' +
                "heartbeatTime:" + heartbeatTime + '\n';
    }
}
