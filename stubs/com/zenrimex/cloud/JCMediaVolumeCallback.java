// Stand-in for the video-call SDK's volume callback (com.zenrimex.cloud, not in the tree): input
// and output levels of the audio devices.
package com.zenrimex.cloud;

public interface JCMediaVolumeCallback {
    void inputVolume(String audioInput, int sampleRate, int channelNumber, int volume, int volumeAvg);

    void outputVolume(String audioOutput, int sampleRate, int channelNumber, int volume, int volumeAvg);
}
