/*
 * Carries optional recording parameters from a caller to a recorder, where a field left null means
 * the recorder keeps its own default. AudioRecorderCore also treats a zero bit rate or zero
 * sampling rate that way. Values can be set through the Builder, through the static setters it
 * delegates to, or through the public fields directly.
 */
package com.hihonor.magichome.multimedia.audio.core;

import com.hihonor.magichome.multimedia.audio.core.config.AudioChannelType;
import com.hihonor.magichome.multimedia.audio.core.config.AudioSourceType;

public class AudioRecordConfig {
    public AudioSourceType audioSource;
    public String format;
    public Integer encodingBitRate; // 音频编码比特率
    public Integer samplingRate;
    public AudioChannelType audioChannel;

    /**
     * Wraps one config created in the constructor, and build returns that same object rather than
     * a copy. with* calls made after build therefore still change the returned config, so one
     * Builder should produce one config.
     */
    public static class Builder {
        public final AudioRecordConfig config;

        public Builder() {
            config = new AudioRecordConfig();
        }

        public AudioRecordConfig build() {
            return config;
        }

        public Builder withAudioChannel(AudioChannelType audioChannelType) {
            setAudioChannel(config, audioChannelType);
            return this;
        }

        public Builder withEncodingBitRate(Integer encodingBitRate) {
            setEncodingBitRate(config, encodingBitRate);
            return this;
        }

        public Builder withFormat(String format) {
            setFormat(config, format);
            return this;
        }

        public Builder withSamplingRate(Integer samplingRate) {
            setSamplingRate(config, samplingRate);
            return this;
        }

        public Builder withAudioSource(AudioSourceType audioSourceType) {
            setAudioSource(config, audioSourceType);
            return this;
        }
    }

    /**
     * The static setters take the target explicitly so the Builder can reuse them; passing a null
     * config throws NullPointerException.
     */
    public static void setAudioChannel(AudioRecordConfig config, AudioChannelType audioChannel) {
        config.audioChannel = audioChannel;
    }

    public static void setEncodingBitRate(AudioRecordConfig config, Integer encodingBitRate) {
        config.encodingBitRate = encodingBitRate;
    }

    public static void setFormat(AudioRecordConfig config, String format) {
        config.format = format;
    }

    public static void setSamplingRate(AudioRecordConfig config, Integer samplingRate) {
        config.samplingRate = samplingRate;
    }

    public static void setAudioSource(AudioRecordConfig config, AudioSourceType audioSource) {
        config.audioSource = audioSource;
    }

    public AudioChannelType getAudioChannel() {
        return audioChannel;
    }

    public Integer getEncodingBitRate() {
        return encodingBitRate;
    }

    /**
     * AudioRecordManager compares this exactly against "pcm" to choose between AudioRecorderCore
     * and MediaRecorderCore.
     */
    public String getFormat() {
        return format;
    }

    public Integer getSamplingRate() {
        return samplingRate;
    }

    public AudioSourceType getAudioSource() {
        return audioSource;
    }
}
