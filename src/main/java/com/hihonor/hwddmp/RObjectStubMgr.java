/*
 * Keeps the host-side stubs indexed by handle and releases them singly, by session or by peer
 * device. All public methods hold the same lock, and deleteNoLock is the shared removal step,
 * which expects that lock to be held already. Removing a stub first calls its onRelease, which
 * zeroes its handle and drops the object it holds.
 */
package com.hihonor.hwddmp;

import android.util.Log;

import com.hihonor.hwddmp.sessionservice.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The type RObjectStubMgr
 */
public class RObjectStubMgr {
    private static final String TAG = "CtrlBus";
    private final HashMap<Long, RObjectStub> stubs = new HashMap<Long, RObjectStub>();
    private final Object lock = new Object();

    public boolean delete(long handle) {
        synchronized (lock) {
            if (stubs.containsKey(handle)) {
                Log.v(TAG, "releasing stub by object " + handle);
                deleteNoLock(handle);
                Log.v(TAG, "deleted stub: " + handle);
                return true;
            }
            Log.e(TAG, "object " + handle + " not exist");
        }
        return false;
    }

    public RObjectStub get(long handle) {
        synchronized (lock) {
            if (stubs.containsKey(handle)) {
                return stubs.get(handle);
            }
            Log.e(TAG, "object " + handle + " not exist");
        }
        return null;
    }

    /**
     * finds the stub holding the given object
     */
    public RObjectStub get(Object obj) {
        // Compares with obj.equals in a linear scan, so obj must be non-null. Released stubs hold
        // null and never match, and when several stubs hold equal objects, the first one found in
        // map order wins.
        synchronized (lock) {
            for (RObjectStub stub : stubs.values()) {
                if (obj.equals(stub.getObject())) {
                    return stub;
                }
            }
        }
        return null;
    }

    public boolean delete(Session session) {
        synchronized (lock) {
            Log.v(TAG, "releasing stub by session " + session.toString());
            // Handles are collected before removal because deleteNoLock removes entries from the
            // map being iterated. belongsTo(Session) matches by session identity.
            List<Long> handlesToBeDeleted = new ArrayList<Long>();
            for (RObjectStub stub : stubs.values()) {
                if (stub.belongsTo(session)) {
                    handlesToBeDeleted.add(stub.getHandle());
                }
            }

            for (Long handle : handlesToBeDeleted) {
                deleteNoLock(handle);
            }
            Log.v(TAG, "deleted stub: " + handlesToBeDeleted.size());
        }
        return true;
    }

    private void deleteNoLock(long handle) {
        // The stub is looked up by its map key before onRelease is called, because onRelease
        // resets the stub's own handle to 0.
        RObjectStub stub = stubs.get(handle);
        if (stub != null) {
            stub.onRelease();
            stubs.remove(handle);
        }
    }

    public boolean add(RObjectStub stub) {
        synchronized (lock) {
            // A handle that is already present is left untouched and false is returned. Stubs
            // created for null objects all share handle 0, so only the first of them is kept.
            if (!stubs.containsKey(stub.getHandle())) {
                stubs.put(stub.getHandle(), stub);
                Log.v(TAG, "RObjectStubMgr added: " + stub.getHandle());
                return true;
            }
        }
        return false;
    }

    public void deleteByDeviceId(String deviceId) {
        synchronized (lock) {
            Log.v(TAG, "releasing stub by deviceId");
            List<Long> handlesToBeDeleted = new ArrayList<Long>();
            for (RObjectStub stub : stubs.values()) {
                // belongsTo(deviceId) is also true for stubs that have no session, so those stubs
                // are released along with the device's.
                if (stub.belongsTo(deviceId)) {
                    handlesToBeDeleted.add(stub.getHandle());
                }
            }
            for (Long handle : handlesToBeDeleted) {
                deleteNoLock(handle);
            }
            Log.v(TAG, "deleted stub: " + handlesToBeDeleted.size());
        }
    }
}
