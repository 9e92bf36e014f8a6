package com.hihonor.deviceauthengine;

import java.util.concurrent.Semaphore;

/**
 * State of a request or task. 0 is the start state and 65535 the finished one; nextStatus moves
 * on, halt stops the state machine for good.
 */
public abstract class StatusBase {
    public static final int FINISHED = 65535;

    protected int mStatus = 0;

    protected final Semaphore mStatusLock = new Semaphore(1);

    private final boolean mIsClient;

    private volatile boolean mIsCancelled = false;

    public StatusBase(boolean isClient) {
        mIsClient = isClient;
    }

    public abstract void nextStatus();

    public int getStatus() {
        return mStatus;
    }

    public boolean isClient() {
        return mIsClient;
    }

    public boolean isFinished() {
        return mStatus == FINISHED;
    }

    public boolean isCancelled() {
        return mIsCancelled;
    }

    public void halt() {
        mIsCancelled = true;
    }
}
