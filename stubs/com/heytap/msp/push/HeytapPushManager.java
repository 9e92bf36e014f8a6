// Stand-in for the OPPO (Heytap) push SDK (not served by any registry): no push service is
// reached, so registration answers an error through the callback and issues no id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /** Code passed to the callback when no push service is available. */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;
    private static volatile ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        if (resultService != null) {
            resultService.onError(CODE_SERVICE_UNAVAILABLE, "push service unavailable");
        }
    }

    public static void unRegister() {
        ICallBackResultService resultService = callback;
        callback = null;
        if (resultService != null) {
            resultService.onUnRegister(CODE_SERVICE_UNAVAILABLE);
        }
    }
}
