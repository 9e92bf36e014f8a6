// Stand-in for the video-call SDK's native call layer (com.justalk.cloud.lemon); no native engine
// is bundled, so every call answers as the layer does when it is not loaded: failure, no id, no data.
package com.justalk.cloud.lemon;

/**
 * Every method ignores its arguments and returns ZFAILED, ZMAXUINT in place of a conference id, or
 * null. The SDK's class instead passes each request to its native conference engine, so joining,
 * sending media, commands and statistics all fail here.
 */
public final class MtcConf implements MtcConstants {
    private MtcConf() { }

    public static int Mtc_ConfQueryRoom(long regionId, String roomId, long cookie) { return ZFAILED; }
    public static int Mtc_ConfSetOverrideAudioCodec(int codec) { return ZFAILED; }
    public static long Mtc_ConfJoin(String confUri, long cookie, String password, int role, String info) { return ZMAXUINT; }
    public static long Mtc_ConfJoinRoom(String regionId, String roomId, long cookie, String displayName, boolean video, String info) { return ZMAXUINT; }
    public static int Mtc_ConfLeave(int confId) { return ZFAILED; }
    public static int Mtc_ConfCancelReservation(long cookie, int confId) { return ZFAILED; }
    public static int Mtc_ConfStartSend(int confId, long media) { return ZFAILED; }
    public static int Mtc_ConfStopSend(int confId, long media) { return ZFAILED; }
    public static int Mtc_ConfSubscribeAudio(int confId, boolean on) { return ZFAILED; }
    public static int Mtc_ConfSubscribeUserAudio(int confId, String userUri, boolean on) { return ZFAILED; }
    public static int Mtc_ConfCommand(int confId, String name, String param) { return ZFAILED; }
    public static int Mtc_ConfSetVideoCapture(int confId, String camera) { return ZFAILED; }
    public static int Mtc_ConfSetScreenCapture(int confId, String capture) { return ZFAILED; }
    public static int Mtc_ConfSetScreenUser(int confId, String userUri, String info) { return ZFAILED; }
    public static int Mtc_ConfStartCdn(int confId) { return ZFAILED; }
    public static int Mtc_ConfStopCdn(int confId) { return ZFAILED; }
    public static int Mtc_ConfSetAdaptiveAspect(int confId, boolean on, float ratio) { return ZFAILED; }
    public static int Mtc_ConfSendBypassData(int confId, String type, String content) { return ZFAILED; }
    public static int Mtc_ConfSendText(int confId, String toUri, String text) { return ZFAILED; }
    public static int Mtc_ConfSendData(int confId, String toUri, String type, String content) { return ZFAILED; }
    public static String Mtc_ConfGetStatistics(int confId, String name, String userUri) { return null; }
    public static int Mtc_ConfSetProp(int confId, String name, String value) { return ZFAILED; }
    public static int Mtc_ConfKickUser(int confId, String userUri) { return ZFAILED; }
    public static int Mtc_ConfSetRole(int confId, String userUri, int mask, int role) { return ZFAILED; }
    public static int Mtc_ConfSetState(int confId, String userUri, int mask, int state) { return ZFAILED; }
}
