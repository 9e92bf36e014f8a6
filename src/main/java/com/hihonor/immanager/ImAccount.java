/*
 * Tracks whether the account side is running: start sets the flag only when both the context and
 * the service core were given, and otherwise logs an error and leaves the flag false; isStarted
 * reads the flag.
 */
package com.hihonor.immanager;

import android.content.Context;

import com.hihonor.immanager.service.stub.ImManagerServiceCore;
import com.hihonor.immanager.utils.IMLog;

/**
 * The account side of the IM manager service, started once the service core has started.
 */
public class ImAccount {
    private static final String TAG = "ImAccount";

    private final Context context;

    private final ImManagerServiceCore core;

    /**
     * Volatile, so a start on one thread is seen by isStarted on another.
     */
    private volatile boolean started;

    public ImAccount(Context context, ImManagerServiceCore core) {
        this.context = context;
        this.core = core;
    }

    public void start() {
        if (context == null || core == null) {
            IMLog.e(TAG, "start: context or core is null");
            return;
        }
        started = true;
        IMLog.i(TAG, "account started for " + context.getPackageName());
    }

    public boolean isStarted() {
        return started;
    }
}
