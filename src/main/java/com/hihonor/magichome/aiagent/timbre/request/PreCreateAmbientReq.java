/*
 * A request that extends BaseTTSReq with a recording's language, prompt text and audio format
 * (type, sample rate, channel count), as public fields with getters and setters. No field has an
 * initializer, so an unset string is null and an unset int is zero.
 */
package com.hihonor.magichome.aiagent.timbre.request;

import androidx.annotation.Keep;

import com.hihonor.magichome.aiagent.timbre.BaseTTSReq;

@Keep
public class PreCreateAmbientReq extends BaseTTSReq {
    //语种语言编码
    public String language;
    //提取音色的音频录音文本，用于生成音色
    public String promptText;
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

    public String getLanguage() {
        return language;
    }

    public String getPromptText() {
        return promptText;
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

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    /**
     * Stores the value unchecked, so zero or negative rates pass through.
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

}
