// Stand-in for the video-call SDK's client (com.zenrimex.cloud, not in the tree). No engine is
// loaded: the client stays logged out and login/logout answer failure, so callers take their error
// path.
package com.zenrimex.cloud;

import android.content.Context;

public class JCClient {
    public static final int STATE_IDLE = 1;

    /** Parameters of create. */
    public static class CreateParam {
        public String sdkInfoDir;
        public String sdkLogDir;

        public CreateParam(Context context) {
            if (context != null && context.getFilesDir() != null) {
                sdkInfoDir = context.getFilesDir().getAbsolutePath();
                sdkLogDir = sdkInfoDir;
            }
        }
    }

    private static JCClient instance;

    private final JCClientCallback callback;
    private final String appKey;

    private JCClient(String appKey, JCClientCallback callback) {
        this.appKey = appKey;
        this.callback = callback;
    }

    public static synchronized JCClient create(Context context, String appKey, JCClientCallback callback,
        CreateParam createParam) {
        if (instance == null) {
            instance = new JCClient(appKey, callback);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public int getState() {
        return STATE_IDLE;
    }

    /** No engine to log in through: answers failure. */
    public boolean login(String userId, String password, Object loginParam) {
        return false;
    }

    public boolean logout() {
        return false;
    }
}
