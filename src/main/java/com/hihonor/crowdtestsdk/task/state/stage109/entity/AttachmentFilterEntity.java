/*
 * Plain bean for one attachment type. Gson fills it from a task's extra-attribute JSON by matching
 * keys to these field names. The name becomes the row title in the type dialog, and the type key,
 * time bounds, size bounds and file name pattern are only stored here.
 */
package com.hihonor.crowdtestsdk.task.state.stage109.entity;

/**
 * 附件过滤信息的实体
 */
public class AttachmentFilterEntity {
    public String name; // 附件类型名称
    public String type; // 附件类型
    /**
     * No code shown here reads the time, size or pattern fields; they are kept for whatever
     * consumes the filter.
     */
    public int highTime;
    public int lowTime;
    public long highFileSize;
    public long lowFileSize;
    public String fileNamePattern;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getHighTime() {
        return highTime;
    }

    public int getLowTime() {
        return lowTime;
    }

    public long getHighFileSize() {
        return highFileSize;
    }

    public long getLowFileSize() {
        return lowFileSize;
    }

    public String getFileNamePattern() {
        return fileNamePattern;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHighTime(int highTime) {
        this.highTime = highTime;
    }

    public void setLowTime(int lowTime) {
        this.lowTime = lowTime;
    }

    public void setHighFileSize(long highFileSize) {
        this.highFileSize = highFileSize;
    }

    public void setLowFileSize(long lowFileSize) {
        this.lowFileSize = lowFileSize;
    }

    public void setFileNamePattern(String fileNamePattern) {
        this.fileNamePattern = fileNamePattern;
    }
}
