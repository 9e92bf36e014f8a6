package com.hihonor.magichome.aiagent.timbre.request;

import androidx.annotation.Keep;

import com.hihonor.magichome.aiagent.timbre.BaseTTSReq;

/**
 * Request body of the background-noise detection: the recording's audio type, sample rate and channels.
 */
@Keep
public class DetectAmbientReq extends BaseTTSReq {
    //音频类型
    public String audioType;
    //音频采样率
    public int sampleRate;
    //音频通道数
    public int channel;

    public String getAudioType() {
        return audioType;
    }

    public int getChannel() {
        return channel;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
