// Stand-in for the video-call SDK's call module (com.zenrimex.cloud, not in the tree). No engine is
// loaded: no call item ever exists, calls and messages answer failure.
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

public class JCCall {
    private static JCCall instance;

    public int maxCallNum = 1;

    private final JCCallCallback callback;
    private final MediaConfig mediaConfig = MediaConfig.generateDefault();

    private JCCall(JCCallCallback callback) {
        this.callback = callback;
    }

    public static synchronized JCCall create(JCClient client, JCMediaDevice mediaDevice, JCCallCallback callback) {
        if (instance == null) {
            instance = new JCCall(callback);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public MediaConfig getMediaConfig() {
        return mediaConfig;
    }

    public List<JCCallItem> getCallItems() {
        return new ArrayList<>();
    }

    public JCCallItem getActiveCallItem() {
        return null;
    }

    public boolean sendMessage(JCCallItem item, String type, String content) {
        return false;
    }

    /** No engine to place a call through: answers failure and no call item is added. */
    public boolean call(String userId, boolean video, JCCallParam.Call callParam) {
        return false;
    }

    public boolean answer(JCCallItem item, boolean video) {
        return false;
    }

    public boolean term(JCCallItem item, int reason, String description) {
        return false;
    }

    public boolean muteMicrophone(JCCallItem item, boolean mute) {
        return false;
    }

    public boolean enableUploadVideoStream(JCCallItem item) {
        return false;
    }
}
