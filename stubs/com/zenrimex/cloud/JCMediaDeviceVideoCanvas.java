// Stand-in for the video-call SDK's video canvas (com.zenrimex.cloud, not in the tree): the view one
// video stream is rendered into. No renderer is loaded, so the view stays blank.
package com.zenrimex.cloud;

import android.view.SurfaceView;

public class JCMediaDeviceVideoCanvas {
    private final SurfaceView videoView;

    JCMediaDeviceVideoCanvas(SurfaceView videoView) {
        this.videoView = videoView;
    }

    public SurfaceView getVideoView() {
        return videoView;
    }
}
