/*
 * Lets one thread wait for the session of a channel that another thread supplies. getSession
 * blocks up to 20 seconds until setSession opens the condition variable, then returns the session,
 * or null if the wait times out. An error code is kept alongside the session.
 */
package com.hihonor.hwddmp.sessionservice;

import android.os.ConditionVariable;

class PendingSession {
    private final int TIMEOUT_MS = 20 * 1000;
    private long channelId;
    private SessionImpl session;
    private ConditionVariable sessionCV;
    private int errCode = 0;

    public PendingSession(long channelId) {
        this.channelId = channelId;
        this.session = null;
        this.sessionCV = new ConditionVariable(false);
    }

    public int getErrCode() {
        return this.errCode;
    }

    public SessionImpl getSession() {
        sessionCV.block(TIMEOUT_MS);
        return this.session;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setSession(SessionImpl session) {
        this.session = session;
        sessionCV.open();
    }
}
