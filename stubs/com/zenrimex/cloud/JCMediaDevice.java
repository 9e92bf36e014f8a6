// Stand-in for the video-call SDK's media device (com.zenrimex.cloud, not in the tree): camera and
// audio of a call. No engine is loaded: settings answer failure and no video is rendered.
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

public class JCMediaDevice {
    public static final int RENDER_FULL_SCREEN = 0;

    private static JCMediaDevice instance;

    private final JCMediaDeviceCallback callback;
    private final List<JCMediaVolumeCallback> volumeCallbacks = new ArrayList<>();

    private JCMediaDevice(JCMediaDeviceCallback callback) {
        this.callback = callback;
    }

    public static synchronized JCMediaDevice create(JCClient client, JCMediaDeviceCallback callback) {
        if (instance == null) {
            instance = new JCMediaDevice(callback);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void addVolumeCallback(JCMediaVolumeCallback volumeCallback) {
        if (volumeCallback != null && !volumeCallbacks.contains(volumeCallback)) {
            volumeCallbacks.add(volumeCallback);
        }
    }

    public static final int AUDIO_ROUTE_RECEIVER = 0;

    /** No camera engine: answers failure. */
    public boolean switchCamera() {
        return false;
    }

    /** No audio engine: the route stays on the receiver. */
    public boolean enableSpeaker(boolean enable) {
        return false;
    }

    public int getAudioRouteType() {
        return AUDIO_ROUTE_RECEIVER;
    }

    /** No camera engine: answers failure. */
    public boolean setCameraProperty(int width, int height, int frameRate) {
        return false;
    }
}
