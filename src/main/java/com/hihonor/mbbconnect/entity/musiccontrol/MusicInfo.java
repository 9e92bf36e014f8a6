/*
 * Holds one int and three String fields, all public, each set through a setter that only assigns;
 * the strings stay null until set.
 */
package com.hihonor.mbbconnect.entity.musiccontrol;

/**
 * music file info
 */
public class MusicInfo {
    public int maxMusicNumber;

    public String musicIndex;

    public String musicName;

    public String musicFormat;

    public void setMaxMusicNumber(int maxMusicNumber) {
        this.maxMusicNumber = maxMusicNumber;
    }

    public void setMusicIndex(String musicIndex) {
        this.musicIndex = musicIndex;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicFormat(String musicFormat) {
        this.musicFormat = musicFormat;
    }
}
