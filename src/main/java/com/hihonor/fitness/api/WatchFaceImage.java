/*
 * Mutable holder pairing a watch face image's file name, integer type, origin path and File
 * handle, with plain getters and setters and no validation; fields stay null or zero until set.
 */
package com.hihonor.fitness.api;

import java.io.File;

public class WatchFaceImage {

    private String fileName;
    private int type;
    private String originPath;
    private File file;

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOriginPath() {
        return originPath;
    }

    public int getType() {
        return type;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public void setType(int type) {
        this.type = type;
    }
}
