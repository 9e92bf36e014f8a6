package com.hihonor.beta.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread, for toasts and other UI work asked for from any thread.
 */
public final class UiHandler extends Handler {
    private static volatile UiHandler instance;

    private UiHandler() {
        super(Looper.getMainLooper());
    }

    public static UiHandler getInstance() {
        if (instance == null) {
            synchronized (UiHandler.class) {
                if (instance == null) {
                    instance = new UiHandler();
                }
            }
        }
        return instance;
    }
}
