// Stand-in for the video-call SDK's client thread (not in the tree): runs posted work in order on
// one background thread.
package com.zenrimex.cloud;

import android.os.Handler;
import android.os.HandlerThread;

class JCClientThreadImpl {
    private static final JCClientThreadImpl INSTANCE = new JCClientThreadImpl();

    private final Handler handler;

    private JCClientThreadImpl() {
        HandlerThread thread = new HandlerThread("JCClientThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    static JCClientThreadImpl getInstance() {
        return INSTANCE;
    }

    boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
