package com.hihonor.hwddmp;

import android.util.Log;

import com.hihonor.hwddmp.sessionservice.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The requests of a control bus that wait for their responses, by sequence number.
 */
class ResponseWaiterMgr {
    private static final String TAG = "CtrlBus";

    private final Map<Long, ResponseWaiter> waiters = new ConcurrentHashMap<>();

    void addTask(ResponseWaiter waiter) {
        waiters.put(waiter.getSequence(), waiter);
    }

    void removeTask(long sequence) {
        waiters.remove(sequence);
    }

    /**
     * Hands a response to the request of that sequence, when it was sent over the same session.
     */
    void unlockTask(Session session, long sequence, RStatus status) {
        ResponseWaiter waiter = waiters.get(sequence);
        if (waiter == null || waiter.getSession() != session) {
            Log.e(TAG, "no request waits for seq=" + sequence);
            return;
        }
        waiters.remove(sequence);
        waiter.unlock(status);
    }

    /**
     * Fails every request waiting on the session: it is gone.
     */
    void killTasks(Session session) {
        for (ResponseWaiter waiter : takeMatching(session, null)) {
            waiter.unlock(new RStatus(RStatus.Status.DISCONNECTED));
        }
    }

    /**
     * Fails every request waiting on a session to the device.
     */
    void killTasksByDeviceId(String deviceId) {
        for (ResponseWaiter waiter : takeMatching(null, deviceId)) {
            waiter.unlock(new RStatus(RStatus.Status.DISCONNECTED));
        }
    }

    private List<ResponseWaiter> takeMatching(Session session, String deviceId) {
        List<ResponseWaiter> taken = new ArrayList<>();
        for (Map.Entry<Long, ResponseWaiter> entry : waiters.entrySet()) {
            Session s = entry.getValue().getSession();
            boolean match = (session != null && s == session)
                || (deviceId != null && s != null && deviceId.equals(s.getPeerDeviceId()));
            if (match && waiters.remove(entry.getKey()) != null) {
                taken.add(entry.getValue());
            }
        }
        return taken;
    }
}
