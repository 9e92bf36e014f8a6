package com.hihonor.hwddmp.sessionservice;

import com.hihonor.hwddmp.errcode.SoftBusErrCode;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.List;

/**
 * Entry point of the session service: session servers are registered and sessions opened through
 * the process-wide NearbyInterface; sessions are closed through SessionManager.
 */
public final class SessionService {
    private static final String TAG = "SessionService";

    private SessionService() {
    }

    public static int createSessionServer(String pkgName, String sessionName, ISessionListener listener) {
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

    public static Session openSession(String mySessionName, String peerSessionName, String peerDeviceId,
        String groupId, int flags) {
        NearbyInterface nearby = NearbyInterface.getInstance();
        if (nearby == null) {
            LogUtil.e(TAG, "openSession: bus unavailable");
            return null;
        }
        return nearby.openSession(mySessionName, peerSessionName, peerDeviceId, groupId, flags);
    }

    public static Session openSession(String mySessionName, String peerSessionName, String peerDeviceId,
        String groupId, SessionAttribute attr) {
        NearbyInterface nearby = NearbyInterface.getInstance();
        if (nearby == null) {
            LogUtil.e(TAG, "openSession: bus unavailable");
            return null;
        }
        return nearby.openSession(mySessionName, peerSessionName, peerDeviceId, groupId, attr);
    }

    public static Session openSession(String mySessionName, String peerSessionName, String peerDeviceId,
        String groupId, List<MLCharacteristic> channelInfo, SessionAttribute attr) {
        NearbyInterface nearby = NearbyInterface.getInstance();
        if (nearby == null) {
            LogUtil.e(TAG, "openSession: bus unavailable");
            return null;
        }
        return nearby.openSession(mySessionName, peerSessionName, peerDeviceId, groupId, channelInfo, attr);
    }

    /**
     * @return 0 when the session was registered and is now closed, -1 otherwise
     */
    public static int closeSession(Session session) {
        if (!(session instanceof SessionImpl)) {
            LogUtil.e(TAG, "closeSession: not an open session");
            return -1;
        }
        return SessionManager.getInstance().closeSession((SessionImpl) session, false, false);
    }

    public static int getErrorCode() {
        return SoftBusErrCode.getErrorCode();
    }
}
