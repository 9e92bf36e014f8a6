package com.hihonor.hwddmp.sessionservice;

import com.hihonor.hwddmp.errcode.SoftBusErrCode;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * Entry point of the session service for SessionST sessions (messages, commands, audio, video and
 * files), over the same NearbyInterface as SessionService.
 */
public final class SessionServiceST {
    private static final String TAG = "SessionServiceST";

    private SessionServiceST() {
    }

    public static int createSessionServer(String pkgName, String sessionName, ISessionListenerST listener) {
        NearbyInterface nearby = NearbyInterface.getInstance();
        if (nearby == null) {
            LogUtil.e(TAG, "createSessionServer: bus unavailable");
            return -1;
        }
        return nearby.createSessionServer(pkgName, sessionName, listener);
    }

    public static int removeSessionServer(String pkgName, String sessionName) {
        NearbyInterface nearby = NearbyInterface.getInstance();
        if (nearby == null) {
            LogUtil.e(TAG, "removeSessionServer: bus unavailable");
            return -1;
        }
        return nearby.removeSessionServer(pkgName, sessionName);
    }

    public static SessionST openSession(String mySessionName, String peerSessionName, String peerDeviceId,
        SessionAttribute attr) {
        NearbyInterface nearby = NearbyInterface.getInstance();
        if (nearby == null) {
            LogUtil.e(TAG, "openSession: bus unavailable");
            return null;
        }
        return nearby.openSessionST(mySessionName, peerSessionName, peerDeviceId, "", attr);
    }

    public static int getErrorCode() {
        return SoftBusErrCode.getErrorCode();
    }
}
