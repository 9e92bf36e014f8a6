/*
 * Keeps the process-wide registry of sessions keyed by channel id and routes transport events to
 * them. getInstance lazily builds the single manager. entryMap is guarded by a read-write lock:
 * lookups take the read lock, while add, remove and conditional bulk removal take the write lock.
 * addSession registers a session and then enables it, undoing the registration if enabling fails;
 * closeSession removes an entry before closing it. The on... methods look up a session by channel
 * id and forward the event, and the data-available ones close the session when the handler returns
 * a negative value. onGroundSwitch changes socket traffic class for matching sessions.
 */
package com.hihonor.hwddmp.sessionservice;

import android.os.Process;
import android.text.TextUtils;

import com.hihonor.android.util.HwLogEx;
import com.hihonor.hwddmp.servicebus.EpollListener;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SessionManager {
    private static final String TAG = "SessionManager";

    // maximum number of alive client-side sessions
    private static final int SESSION_COUNT_LIMIT = 512;

    /**
     * Predicate used by closeSessionWithCondition; it runs once per registered session while the
     * write lock is held.
     */
    @FunctionalInterface
    public interface SessionCondition {
        boolean canBeClosed(SessionImpl session);
    }

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built manager
     * to other threads.
     */
    private static volatile SessionManager instance;
    private static final Object lock = new Object();
    /**
     * Maps channel id to session. It is a plain HashMap, so every access goes through readLock or
     * writeLock.
     */
    private Map<Long, SessionImpl> entryMap = new HashMap<>();
    private ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private Lock readLock = rwLock.readLock();
    private Lock writeLock = rwLock.writeLock();

    private SessionManager() {}

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance ==  null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rejects a session whose channel id is already present, so the map holds one entry per id.
     * The log and open report run after the lock is released, and only the report depends on
     * success.
     */
    private boolean addEntry(SessionImpl entry) {
        long channelId = entry.getChannelId();
        boolean added = false;
        writeLock.lock();
        try {
            if (entryMap.get(channelId) == null) {
                entryMap.put(channelId, entry);
                added = true;
            }
        } finally {
             writeLock.unlock();
        }
        LogUtil.i(TAG, "addEntry: succ=" + added +
                    " id=" + channelId + entry.toString());
        if (added) {
            reportDubai("DUBAI_TAG_DIST_BUS_OPEN_SESSION", entry);
        }
        return added;
    }

    /**
     * Removes the entry only when the map still holds this exact instance, compared by reference,
     * so a stale session object cannot evict a different session now registered under the same
     * channel id. Otherwise it returns false and sends no close report.
     */
    private boolean removeEntry(SessionImpl entry) {
        long channelId = entry.getChannelId();
        boolean deleted = false;
        writeLock.lock();
        try {
            if (entryMap.get(channelId) == entry) {
                entryMap.remove(channelId);
                deleted = true;
            }
        } finally {
            writeLock.unlock();
        }
        LogUtil.i(TAG, "removeEntry: succ=" + deleted + entry.toString());
        if (deleted) {
            reportDubai("DUBAI_TAG_DIST_BUS_CLOSE_SESSION", entry);
        }
        return deleted;
    }

    /**
     * Builds one space-separated key=value line: uid, pid, channel id as handle, own session name,
     * route type, and accept as 1 for server side or 0 for client; protocol is always the literal
     * TCP.
     */
    private void reportDubai(String tag, Session session) {
        String strBuilder = "uid=" + Process.myUid() + " "
            + "pid=" + Process.myPid() + " "
            + "handle=" + session.getChannelId() + " "
            + "busName=" + session.getMySessionName() + " "
            + "protocol=" + "TCP" + " "
            + "route=" + session.getRouteType() + " "
            + "accept=" + (session.isServerSide() ? 1 : 0);
        HwLogEx.dubaid(tag, strBuilder);
    }

    /**
     * Adds a session and enables it.
     * @param entry         session instance
     * @return true on success, false otherwise
     */
    public boolean addSession(SessionImpl entry) {
        if (entry == null) {
            return false;
        }
        if (!addEntry(entry)) {
            LogUtil.e(TAG, "addEntry failed");
            return false;
        }
        // A negative enable result undoes the registration, so a session that failed to enable
        // cannot be found by its channel id afterwards.
        if (entry.enable() < 0) {
            LogUtil.e(TAG, "enable session failed");
            removeEntry(entry);
            return false;
        }
        return true;
    }

    /**
     * Removes the given session and closes it.
     * @param entry         session instance
     * @param silent        silent close flag
     * @param forceDeath    close the session forcibly.
     * @return 0, Success; -1, Failed
     */
    public int closeSession(SessionImpl entry, boolean silent, boolean forceDeath) {
        LogUtil.d(TAG, "closeSession: silent="+silent + entry.toString());
        int ret;
        // Route types 9, 10 and 11 first close their channel through NearbyInterface using the
        // peer device id. The entry is removed and closed only when that call returns 0.
        if (entry.getRouteType() == 9) {
            ret = NearbyInterface.getInstance().closeThirdDevChannel(entry.getPeerDeviceId());
            if (ret == 0) {
                if (!removeEntry(entry)) {
                    LogUtil.e(TAG, "closeSession: removeEntry failed");
                    return -1;
                }
                // This branch closes with silent true and forceDeath false, whatever the caller
                // passed.
                entry.close(true, false);
            }
            return 0;
        } else if (entry.getRouteType() == 10) {
            ret = NearbyInterface.getInstance().closeVChannel(entry.getPeerDeviceId());
            if (ret == 0) {
                if (!removeEntry(entry)) {
                    LogUtil.e(TAG, "closeSession: removeEntry for control dev failed");
                    return -1;
                }
                entry.close(true, false);
            }
            return 0;
        } else if (entry.getRouteType() == 11) {
            ret = NearbyInterface.getInstance().closeMatterChannel(entry.getPeerDeviceId());
            if (ret == 0) {
                if (!removeEntry(entry)) {
                    LogUtil.e(TAG, "closeSession: removeEntry for matter dev failed");
                    return -1;
                }
                // Route 11 closes with both flags false, whatever the caller passed.
                entry.close(false, false);
            }
            return 0;
        } else {
            // Removal comes before close, so a session that is no longer in the map returns -1 and
            // is not closed by this path.
            if (!removeEntry(entry)) {
                LogUtil.e(TAG, "closeSession: removeEntry failed");
                return -1;
            }
            entry.close(silent, forceDeath);
            return 0;
        }
    }

    /**
     * Closes the session with the given channel id.
     * @param channelId     channel id
     * @param silent        silent close flag
     * @param forceDeath    close the session forcibly.
     * @return 0, Success; -1, Failed
     */
    public int closeSession(long channelId, boolean silent, boolean forceDeath) {
        // Returns -1 when no session is registered under the id.
        SessionImpl entry = getSession(channelId);
        if (entry == null) {
            LogUtil.e(TAG, "closeSession: no session for channelId=" + channelId);
            return -1;
        }

        return closeSession(entry, silent, forceDeath);
    }

    /**
     * Function define. Obtain a client session entity through session names,
     * deviceId, groupId and flags.
     * @param srcName            session name
     * @param sinkName           session name
     * @param deviceId           device id
     * @return session           session instance
     */
    public SessionImpl getSession(String srcName, String sinkName, String deviceId,
                            String groupID, int partTypeScene) {
        // groupID may be empty but not null, unlike the names and the device id. A match must be a
        // client-side session with equal names, device id and group id, and flags equal to
        // partTypeScene.
        if (TextUtils.isEmpty(srcName) || TextUtils.isEmpty(sinkName)
            || TextUtils.isEmpty(deviceId) || groupID == null) {
            LogUtil.e(TAG, "getSession: invalid param");
            return null;
        }

        SessionImpl result = null;
        readLock.lock();
        try {
            // Returns the first match in HashMap iteration order, which is unspecified when
            // several entries qualify.
            for (SessionImpl entry : entryMap.values()) {
                // server-side sessions are skipped
                if (entry.isServerSide() || !srcName.equals(entry.getMySessionName())
                    || !sinkName.equals(entry.getPeerSessionName())
                    || !deviceId.equals(entry.getPeerDeviceId())
                    || !groupID.equals(entry.getGroupId()) || partTypeScene != entry.getFlags()) {
                    continue;
                }
                result = entry;
                break;
            }
        } finally {
            readLock.unlock();
        }
        return result;
    }

    /**
     * Function define. Obtain a client session entity through session names,
     * deviceId, groupId and session attribute.
     * @param srcName            session name
     * @param sinkName           session name
     * @param deviceId           device id
     * @return session           session instance
     */
    public SessionImpl getSession(String srcName, String sinkName, String deviceId,
                            String groupID, SessionAttribute sessionAttribute) {
        // Same matching as the partTypeScene overload, except that the attribute's type is
        // compared against the session flags.
        if (TextUtils.isEmpty(srcName) || TextUtils.isEmpty(sinkName)
            || TextUtils.isEmpty(deviceId) || groupID == null || sessionAttribute == null) {
            LogUtil.e(TAG, "getSession: invalid param");
            return null;
        }

        SessionImpl result = null;
        readLock.lock();
        try {
            for (SessionImpl entry : entryMap.values()) {
                // server-side sessions are skipped
                if (entry.isServerSide() || !srcName.equals(entry.getMySessionName())
                    || !sinkName.equals(entry.getPeerSessionName())
                    || !deviceId.equals(entry.getPeerDeviceId())
                    || !groupID.equals(entry.getGroupId())
                    || sessionAttribute.getType() != entry.getFlags()) {
                    continue;
                }
                result = entry;
                break;
            }
        } finally {
            readLock.unlock();
        }
        return result;
    }

    /**
     * Function define. Obtain a client session entity through session names,
     * deviceId, groupId and session attribute.
     * @param srcName            session name
     * @param sinkName           session name
     * @param deviceId           device id
     * @return session           session instance
     */
    public SessionImpl getSession(String srcName, String sinkName, String deviceId,
                            String groupID, List<MLCharacteristic> mlCharacteristic, SessionAttribute sessionAttribute) {
        // Same checks as the attribute overload: client side, names, device id, group id, and
        // sessionAttribute.getType() equal to the flags.
        if (TextUtils.isEmpty(srcName) || TextUtils.isEmpty(sinkName)
            || TextUtils.isEmpty(deviceId) || groupID == null || sessionAttribute == null) {
            LogUtil.e(TAG, "getSession: invalid param");
            return null;
        }

        SessionImpl result = null;
        readLock.lock();
        try {
            for (SessionImpl entry : entryMap.values()) {
                // server-side sessions are skipped
                if (entry.isServerSide() || !srcName.equals(entry.getMySessionName())
                    || !sinkName.equals(entry.getPeerSessionName())
                    || !deviceId.equals(entry.getPeerDeviceId())
                    || !groupID.equals(entry.getGroupId())
                    || sessionAttribute.getType() != entry.getFlags()) {
                    continue;
                }
                result = entry;
                break;
            }
        } finally {
            readLock.unlock();
        }
        return result;
    }

    /**
     * Function define. Check whether the number of alive client sessions is below the limit.
     * @return result           true means a new session can be created.
     */
    public boolean checkSessionCount() {
        // Counts only alive client-side sessions: with 511 of them the method returns true, and at
        // 512 it returns false. Server-side sessions never count toward SESSION_COUNT_LIMIT.
        int count = 0;
        readLock.lock();
        try {
            for (SessionImpl entry : entryMap.values()) {
                if (!entry.isServerSide() && entry.isAlive()) {
                    count += 1;
                }
            }
        } finally {
            readLock.unlock();
        }
        if (count >= SESSION_COUNT_LIMIT) {
            LogUtil.e(TAG, "checkSessionCount: session count reached limit " + count);
            return false;
        }
        return true;
    }

    /**
     * Function define. shutdown the session with the specified condition
     * @param condition           close the session condition cb
     */
    public void closeSessionWithCondition(SessionCondition condition) {
        if (condition == null) {
            LogUtil.e(TAG, "closeSessionWithCondition: invalid param");
            return;
        }
        // Matching entries are removed through the iterator while the write lock is held, and they
        // are closed only after the lock is released, so close never runs under the manager's
        // lock.
        List<SessionImpl> sessionEntityList = new ArrayList<>();
        writeLock.lock();
        try {
            Iterator<Map.Entry<Long, SessionImpl>> iter = entryMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, SessionImpl> entry = iter.next();
                SessionImpl entity = entry.getValue();
                if (condition.canBeClosed(entity)) {
                    sessionEntityList.add(entity);
                    iter.remove();
                }
            }
        } finally {
            writeLock.unlock();
        }

        for (SessionImpl sessionEntity : sessionEntityList) {
            // These entries were removed without removeEntry, so the close report is sent here.
            // Each one is closed with silent false and forceDeath true.
            reportDubai("DUBAI_TAG_DIST_BUS_CLOSE_SESSION", sessionEntity);
            sessionEntity.close(false, true);
        }
    }

    /**
     * Forwards to the session's message handler. A negative result is returned to the caller but,
     * unlike onDataAvailable, does not close the session.
     */
    public int onMessageReceived(long channelId, byte[] data) {
        SessionImpl entry = getSession(channelId);
        if (entry == null) {
            LogUtil.e(TAG, "onMessageReceived: no session for channelId=" + channelId);
            return -1;
        }

        return entry.onMessageReceived(data);
    }

    /**
     * The int fd widens to a long channel id for the lookup. A negative handler result
     * force-closes the session and is still returned to the caller.
     */
    public int onDataAvailable(int fd, int len) {
        SessionImpl entry = getSession(fd);
        if (entry == null) {
            LogUtil.e(TAG, "onDataAvailable: no session for fd=" + fd);
            return -1;
        }

        int ret = entry.onDataAvailable(len);
        if (ret < 0) {
            closeSession(entry, false, true);
        }

        return ret;
    }

    /**
     * Same lookup and close-on-negative rule as the fd overload, but the received buffer is passed
     * to the session.
     */
    public int onDataAvailable(long channelId, byte[] data) {
        SessionImpl entry = getSession(channelId);
        if (entry == null) {
            LogUtil.e(TAG, "onDataAvailable: no session for channelId=" + channelId);
            return -1;
        }

        int ret = entry.onDataAvailable(data);
        if (ret < 0) {
            closeSession(entry, false, true);
        }

        return ret;
    }

    /**
     * Hands characteristic data to the session's onBytesReceived and closes the session on a
     * negative result, like the other onDataAvailable overloads.
     */
    public int onDataAvailable(long channelId, MLCharacteristic mlCharacteristic, byte[] data) {
        SessionImpl entry = getSession(channelId);
        if (entry == null) {
            LogUtil.e(TAG, "onDataAvailable: no session for channelId=" + channelId);
            return -1;
        }

        int ret = entry.onBytesReceived(mlCharacteristic, data);
        if (ret < 0) {
            closeSession(entry, false, true);
        }

        return ret;
    }

    /**
     * Unlike the data-available paths, a failure result here leaves the session open.
     */
    public int onBytesReceived(long channelId, byte[] data) {
        SessionImpl entry = getSession(channelId);
        if (entry == null) {
            LogUtil.e(TAG, "onMessageReceived: no session for channelId=" + channelId);
            return -1;
        }

        return entry.onBytesReceived(data);
    }

    /**
     * Function define. Obtain session entity through channel id.
     * @param channelId          channelId
     * @return session           session instance
     */
    public SessionImpl getSession(long channelId) {
        // Returns null for an unknown id. The read lock keeps the lookup consistent with
        // concurrent add and remove.
        readLock.lock();
        try {
            return entryMap.get(channelId);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Called from the ApplicationHelper lifecycle callbacks with the package name. An empty pkg is
     * ignored. Only sessions with channel type 1 whose app name equals pkg are changed, and the
     * loop runs under the read lock.
     */
    public void onGroundSwitch(boolean foreGround, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        readLock.lock();
        try {
            for (SessionImpl entry : entryMap.values()) {
                if (entry.getChannelType() != 1) {
                    continue;
                }
                if (!pkg.equals(entry.getAppName())) {
                    continue;
                }
                // For these sessions the channel id is narrowed to int and used as the socket
                // descriptor for setTrafficClass.
                int fd = (int)entry.getChannelId();
                // traffic class: 0 in foreground, 32 in background
                int value = foreGround ? 0 : 32;
                EpollListener.getInstance().setTrafficClass(fd, value);
            }
        } finally {
            readLock.unlock();
        }
    }
}
