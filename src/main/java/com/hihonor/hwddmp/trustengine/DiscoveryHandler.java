/*
 * Holds the single listener that receives same-account group ids after a login, and starts login
 * tracking. initListener must run first: it stores the listener and context, then registers the
 * broadcast receiver. postHwIdLogin later forwards each group id to that listener.
 */
package com.hihonor.hwddmp.trustengine;

import android.content.Context;
import android.util.Log;

public class DiscoveryHandler {

    private static final String TAG = "DiscoveryHandler";

    private static TrustEngineHwIdLoginListener trustEngineHwIdLoginListener = null;

    public interface TrustEngineHwIdLoginListener {
        void onHwIdLogin(String groupId);
    }

    /**
     * The context is stored before the receiver is registered, because registerHwIdReceiver reads
     * it back through TrustUtils.getMyContext.
     */
    public static boolean initListener(Context context,
            TrustEngineHwIdLoginListener trustEngineHwIdLoginListener) {
        Log.i(TAG, "initListener begin");
        if ((context == null) || (trustEngineHwIdLoginListener == null)) {
            Log.e(TAG, "initListener: invalid parameters");
            return false;
        }
        DiscoveryHandler.trustEngineHwIdLoginListener = trustEngineHwIdLoginListener;
        TrustUtils.setMyContext(context);
        HwIdHandler.registerHwIdReceiver();
        return true;
    }

    /**
     * Calls before initListener, or with a null group id, are logged and dropped.
     */
    public static void postHwIdLogin(String groupId) {
        Log.i(TAG, "postHwIdLogin begin");
        if (groupId == null) {
            Log.e(TAG, "postHwIdLogin: invalid parameters");
            return;
        }
        if (trustEngineHwIdLoginListener == null) {
            Log.e(TAG, "postHwIdLogin: trustEngineHwIdLoginListener is null");
            return;
        }
        trustEngineHwIdLoginListener.onHwIdLogin(groupId);
    }
}
