package com.hihonor.crowdtestsdk.task.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread, for results that background tasks hand to the pages.
 */
public final class MainHandler extends Handler {
    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }
}
