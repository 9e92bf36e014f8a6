// Stand-in for the video-call SDK's native call layer (com.justalk.cloud.lemon); no native engine
// is bundled, so every call answers as the layer does when it is not loaded: failure, no id, no data.
package com.justalk.cloud.lemon;

/**
 * Every method ignores its arguments and returns a fixed failure answer: ZMAXUINT instead of a
 * call id, ZFAILED, null or false. The SDK's class instead hands these calls to its native call
 * engine, so no call is ever placed, answered or recorded here.
 */
public final class MtcCall implements MtcConstants {
    private MtcCall() { }

    public static long Mtc_CallJ(String peerUri, long cookie, String info) { return ZMAXUINT; }
    public static String Mtc_CallGetName(long callId) { return null; }
    public static int Mtc_CallTerm(int callId, int reason, String desc) { return ZFAILED; }
    public static int Mtc_CallDtmf(int callId, int dtmfType, boolean inBand) { return ZFAILED; }
    public static int Mtc_CallAnswer(int callId, long cookie, boolean audio, boolean video) { return ZFAILED; }
    public static int Mtc_CallCameraAttach(int callId, String camera) { return ZFAILED; }
    public static int Mtc_CallCameraDetach(int callId) { return ZFAILED; }
    public static int Mtc_CallSetMicMute(int callId, boolean mute) { return ZFAILED; }
    public static int Mtc_CallSetSpkMute(int callId, boolean mute) { return ZFAILED; }
    public static int Mtc_CallVideoSetSend(int callId, long state) { return ZFAILED; }
    public static int Mtc_CallRecCallStart(int callId, String file, short fileType) { return ZFAILED; }
    public static int Mtc_CallRecCallStop(int callId) { return ZFAILED; }
    public static int Mtc_CallRecRecvVideoStart(int callId, String file, int width, int height, String info) { return ZFAILED; }
    public static int Mtc_CallRecRecvVideoStop(int callId) { return ZFAILED; }
    public static int Mtc_CallRecSendVideoStart(int callId, String file, int width, int height, String info) { return ZFAILED; }
    public static int Mtc_CallRecSendVideoStop(int callId) { return ZFAILED; }
    public static int Mtc_CallSetMicScale(int callId, int scale) { return ZFAILED; }
    public static int Mtc_CallInfo(int callId, String info) { return ZFAILED; }
    public static int Mtc_CallSendStreamData(int callId, boolean reliable, String name, String value) { return ZFAILED; }
    public static String Mtc_CallGetAudioStat(int callId) { return null; }
    public static String Mtc_CallGetVideoStat(int callId) { return null; }
    public static String Mtc_CallGetMptStat(int callId) { return null; }
    public static boolean Mtc_CallHasVideo(int callId) { return false; }
    public static String Mtc_CallGetPeerUri(int callId) { return null; }
    public static String Mtc_CallGetPeerDisplayName(int callId) { return null; }
}
