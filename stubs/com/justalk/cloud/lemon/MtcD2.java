// Stand-in for the video-call SDK's native call layer (com.justalk.cloud.lemon); no native engine
// is bundled, so every call answers as the layer does when it is not loaded: failure, no id, no data.
package com.justalk.cloud.lemon;

public final class MtcD2 implements MtcConstants {
    private MtcD2() { }

    public static long Mtc_D2CreateAction() { return ZMAXUINT; }
    public static void Mtc_D2DeleteAction(long action) { }
    public static int Mtc_D2SetActionParms(long action, String parms) { return ZFAILED; }
    public static String Mtc_D2GetActionParms(long action) { return null; }
    public static String Mtc_D2GetActionPath(long action) { return null; }
    public static long Mtc_D2ParseAction(String action) { return ZMAXUINT; }
    public static String Mtc_D2PrintAction(long action) { return null; }
    public static int Mtc_D2AddActionPositionX(long action, float x, float y, int type) { return ZFAILED; }
}
