/*
 * Keeps a process-wide table of authentication sessions keyed by their request id, and ties
 * session count to the NetworkId hold counter. A successful add raises the counter and a
 * successful remove lowers it, so a session should be removed exactly once for each add. Every
 * table access goes through one static lock. getInstance returns one shared holder-created
 * instance, but any instance works on the same static table.
 */
package com.hihonor.hwddmp.trustengine;

import com.hihonor.hwddmp.deviceinfo.NetworkId;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.HashMap;

class AuthSessionMap {

    private static final String TAG = "AuthSessionMap";

    private static final Object mapLock = new Object();
    /**
     * Static, so every instance reads and writes this one table; only touch it while holding
     * mapLock.
     */
    private static HashMap<Long, AuthSession> authMap = new HashMap<>();

    public AuthSessionMap() {
    }

    public static AuthSessionMap getInstance() {
        return AuthSessionMapInnerClass.instance;
    }

    /**
     * A duplicate id still replaces the stored session, then returns false without raising the
     * hold counter.
     */
    public boolean addAuthSession(long authReqId, AuthSession auth) {
        LogUtil.i(TAG, "addAuthSession, authReqId:" + authReqId + ", auth:" + auth);
        synchronized (mapLock) {
            if (authMap.put(authReqId, auth) != null) {
                LogUtil.e(TAG, "addAuthSession: authMap put fail!");
                return false;
            }
        }
        // increase the number of holders
        NetworkId.increaseHoldCounter();
        return true;
    }

    public AuthSession getAuthSession(long authReqId) {
        LogUtil.i(TAG, "getAuthSession");
        AuthSession auth = null;
        synchronized (mapLock) {
            auth = authMap.get(authReqId);
        }
        if (auth == null) {
            LogUtil.i(TAG, "getAuthSession: no match authSession found!");
        }
        return auth;
    }

    /**
     * Lowers the hold counter only when an entry was actually removed; an unknown id returns false
     * and leaves the counter alone.
     */
    public boolean removeAuthSession(long authReqId) {
        LogUtil.i(TAG, "removeAuthSession, authReqId:" + authReqId);
        synchronized (mapLock) {
            if (authMap.remove(authReqId) == null) {
                LogUtil.e(TAG, "removeAuthSession: authMap remove fail!");
                return false;
            }
        }
        // decrease the number of holders
        NetworkId.decreaseHoldCounter();
        return true;
    }

    /**
     * Moves a session to a new id under one lock, so no reader sees it missing or under both ids.
     * The hold counter is not changed. Returns false if the old id is absent, or if the new id was
     * already taken.
     */
    public boolean updateAuthReqId(long oldReqId, long newReqId) {
        LogUtil.i(TAG, "updateAuthReqId, oldId:" + oldReqId + ", newId:" + newReqId);
        synchronized (mapLock) {
            AuthSession auth = authMap.remove(oldReqId);
            if (auth == null) {
                LogUtil.e(TAG, "updateAuthReqId: authMap remove fail!");
                return false;
            }
            if (authMap.put(newReqId, auth) != null) {
                LogUtil.e(TAG, "updateAuthReqId: authMap put fail!");
                return false;
            }
        }
        return true;
    }

    public static class AuthSessionMapInnerClass {
        private static final AuthSessionMap instance = new AuthSessionMap();

        private AuthSessionMapInnerClass() {
        }
    }
}
