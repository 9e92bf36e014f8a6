/*
 * Carries one piece of advice from a growth record as three strings, each defaulting to an empty
 * string, so the getters return non-null text unless a setter is given null.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

/**
 * Description 建议（成长记录中的一条建议）
 */
@Keep
public class AiAdviseDTO {
    private String ts = "";//时间戳
    private String text = "";//建议内容
    private String dataId = "";//建议id

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
