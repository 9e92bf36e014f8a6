package com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean;

import androidx.annotation.Keep;

/**
 * A file kept for a third-party device: where it lies, the key of its record, and the extra
 * information saved with it.
 */
@Keep
public class ThirdPartFileInfo {
    private String filePath;

    private String key;

    private String extra;

    public ThirdPartFileInfo(String filePath, String key, String extra) {
        this.filePath = filePath;
        this.key = key;
        this.extra = extra;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getKey() {
        return key;
    }

    public String getExtra() {
        return extra;
    }
}
