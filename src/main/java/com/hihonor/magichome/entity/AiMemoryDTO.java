/*
 * Holds one memory entry: its text, its timestamp and the dataId that identifies it.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

/**
 * Description 记忆
 */

@Keep
public class AiMemoryDTO {
    private String ts = "";//时间戳
    private String text = "";//记忆内容
    /**
     * Per its comment this id is used on deletion; like the other two fields it starts empty, not
     * null.
     */
    private String dataId = "";//记忆id，删除时使用

    public String getDataId() {
        return dataId;
    }

    public String getText() {
        return text;
    }

    public String getTs() {
        return ts;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
