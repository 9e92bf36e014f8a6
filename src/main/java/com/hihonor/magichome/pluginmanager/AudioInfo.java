/*
 * Mutable holder for four integer audio-state values, with plain getters and setters. @Keep stops
 * shrinking from removing or renaming the class and its members, so the names stay stable for
 * reflective access.
 */
package com.hihonor.magichome.pluginmanager;

import androidx.annotation.Keep;

@Keep
public class AudioInfo {
    public int audioType;
    public int currentSubAudioType;
    public int spaceAudioCanUsed;
    public int supportedSpaceAudio;

    public AudioInfo() {
    }

    public int getAudioType() {
        return this.audioType;
    }

    public int getCurrentSubAudioType() {
        return this.currentSubAudioType;
    }

    public int getSpaceAudioCanUsed() {
        return this.spaceAudioCanUsed;
    }

    public int getSupportedSpaceAudio() {
        return this.supportedSpaceAudio;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public void setCurrentSubAudioType(int currentSubAudioType) {
        this.currentSubAudioType = currentSubAudioType;
    }

    public void setSpaceAudioCanUsed(int spaceAudioCanUsed) {
        this.spaceAudioCanUsed = spaceAudioCanUsed;
    }

    public void setSupportedSpaceAudio(int supportedSpaceAudio) {
        this.supportedSpaceAudio = supportedSpaceAudio;
    }

    @Override
    public String toString() {
        // Prints every value in quotes, in an order different from the field order. For example:
        // {audioType:'1', supportedSpaceAudio:'0', spaceAudioCanUsed:'0',
        // currentSubAudioType:'2'}.
        return "{audioType:'" + this.audioType + "', supportedSpaceAudio:'" + this.supportedSpaceAudio + "', spaceAudioCanUsed:'" + this.spaceAudioCanUsed + "', currentSubAudioType:'" + this.currentSubAudioType + "'}";
    }
}
