/*
 * Describes one audio item by title, date, path and mode, plus two boolean flags for recording
 * playback and selection; every member except toString is a plain accessor.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.SecurityUtil;

@Keep
public class FileAudioBean {
    private String audioTitle;
    private String audioDate;
    private String audioPath;
    private String audioMode;
    private boolean isPlayRecording;
    private boolean isSelected;

    public String getAudioDate() {
        return audioDate;
    }

    public String getAudioMode() {
        return audioMode;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public boolean isPlayRecording() {
        return isPlayRecording;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAudioDate(String audioDate) {
        this.audioDate = audioDate;
    }

    public void setAudioMode(String audioMode) {
        this.audioMode = audioMode;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public void setPlayRecording(boolean isPlayRecording) {
        this.isPlayRecording = isPlayRecording;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Title and path pass through SecurityUtil.maskContact before they reach the string, while the
     * date is printed as is. Mode and both flags are left out.
     */
    @Override
    public String toString() {
        return "FileAudioBean{" +
                ", audioTitle='" + SecurityUtil.maskContact(audioTitle) + '\'' +
                ", audioDate='" + audioDate + '\'' +
                ", audioPath='" + SecurityUtil.maskContact(audioPath) + '\'' +
                '}';
    }
}
