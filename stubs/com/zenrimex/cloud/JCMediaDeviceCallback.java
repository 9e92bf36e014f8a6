// Stand-in for the video-call SDK's media-device callback (com.zenrimex.cloud, not in the tree):
// camera, render and audio-route events.
package com.zenrimex.cloud;

public interface JCMediaDeviceCallback {
    void onCameraUpdate();

    void onAudioOutputTypeChange(int audioOutputType);

    void onRenderReceived(JCMediaDeviceVideoCanvas canvas);

    void onRenderStart(JCMediaDeviceVideoCanvas canvas);

    void onVideoError(JCMediaDeviceVideoCanvas canvas);

    void onAudioError(boolean error);

    void onAudioResume();

    void onNeedKeyFrame();
}
