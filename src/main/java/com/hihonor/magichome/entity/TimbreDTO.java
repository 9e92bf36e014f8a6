/*
 * Describes one voice template by id, name and kind.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

/**
 * Description 声音模版
 */

@Keep
public class TimbreDTO {
    private String timbreId;
    private String name;
    /**
     * Per the comment 0 is public and 1 custom; the setter stores any int without checking.
     */
    private int type;//0-公共，1-自定义
    public String getName() {
        return name;
    }

    public String getTimbreId() {
        return timbreId;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimbreId(String timbreId) {
        this.timbreId = timbreId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
