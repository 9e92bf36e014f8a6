/*
 * Holds the path of the file a finished recording was written to, serializable so it can be passed
 * on.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The file a finished audio recording was written to.
 */
@Keep
public class AudioRecordingFileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // The path is printed as is; a null path shows as "null".
        return "AudioRecordingFileInfo{filePath=" + filePath + "}";
    }
}
