/*
 * Holds one chat message: its timestamp, the speaker role and the spoken content.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

/**
 * Description 聊天内容
 */


@Keep
public class AiTalkInfoDTO {
    private String ts = "";//时间戳
    /**
     * Per its comment this is user or agent, but the setter accepts any string, so callers must
     * keep to those two values.
     */
    private String role = "";//为user或者agent，区分用户和agent发言
    private String content = "";//人说和机器人说

    public String getContent() {
        return content;
    }

    public String getRole() {
        return role;
    }

    public String getTs() {
        return ts;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

}
