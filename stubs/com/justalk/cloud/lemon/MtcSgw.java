// Stand-in for the video-call SDK's native call layer (com.justalk.cloud.lemon); no native engine
// is bundled, so every call answers as the layer does when it is not loaded: failure, no id, no data.
package com.justalk.cloud.lemon;

public final class MtcSgw implements MtcConstants {
    private MtcSgw() { }

    public static int Mtc_SgwDeliSipInviteX(long cookie, String roomId, String password, String userId,
            String callerNum, String coreNetId, String attach) { return ZFAILED; }
}
