/*
 * Tracks proxy objects grouped by the session they belong to, so that every proxy of one session
 * or of one peer device can be cleaned at once. Every method locks the map itself, and a session's
 * entry is removed as soon as its set becomes empty.
 */
package com.hihonor.hwddmp;

import android.util.Log;

import com.hihonor.hwddmp.sessionservice.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The type RObjectMgr
 */
public class RObjectMgr {
    private static final String TAG = "CtrlBus";
    private final Map<Session, Set<RObject>> robjBySession =
            new HashMap<Session, Set<RObject>>();

    public void delete(RObject rObject) {
        Session session = rObject.getSession();
        synchronized (robjBySession) {
            if (!robjBySession.containsKey(session)) {
                return;
            }

            robjBySession.get(session).remove(rObject);
            if (robjBySession.get(session).isEmpty()) {
                robjBySession.remove(session);
            }
        }
    }

    public void delete(Session session) {
        synchronized (robjBySession) {
            Log.v(TAG, "releasing proxy by session " + session.toString());
            if (!robjBySession.containsKey(session)) {
                return;
            }

            // Each proxy is cleaned with clean(false) before the session's whole entry is dropped;
            // a session with no entry is a no-op.
            for (RObject elem : robjBySession.get(session)) {
                Log.v(TAG, "clean proxy: " + elem.getHandle());
                elem.clean(false);
            }
            robjBySession.remove(session);
        }
    }

    public void add(RObject rObject) {
        Session session = rObject.getSession();
        synchronized (robjBySession) {
            if (robjBySession.containsKey(session)) {
                robjBySession.get(session).add(rObject);
            } else {
                Set<RObject> set = new HashSet<RObject>();
                set.add(rObject);
                robjBySession.put(session, set);
            }
        }
    }

    public void deleteByDeviceId(String deviceId) {
        synchronized (robjBySession) {
            Log.v(TAG, "releasing proxy by deviceId");
            // Matching sessions are collected first because delete(Session) removes map entries,
            // which would break iteration over keySet. That nested call re-enters the monitor this
            // thread already holds, which Java allows.
            List<Session> removedSession = new ArrayList<Session>();
            for (Session session : robjBySession.keySet()) {
                // Null session keys are skipped.
                if (session != null && deviceId.equals(session.getPeerDeviceId())) {
                    removedSession.add(session);
                }
            }
            for (Session s : removedSession) {
                delete(s);
            }
        }
    }
}
