/*
 * Groups the messages of one conversation under a talkId.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 聊天内容列表
 */

@Keep
public class AiRoleTalkDTO {
    /**
     * Starts empty, so getRoleTalks is non-null by default, while talkId has no default and stays
     * null until set.
     */
    private List<AiTalkInfoDTO> roleTalks = new ArrayList<>();
    private String talkId;//聊天ID

    public List<AiTalkInfoDTO> getRoleTalks() {
        return roleTalks;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setRoleTalks(List<AiTalkInfoDTO> roleTalks) {
        this.roleTalks = roleTalks;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }
}
