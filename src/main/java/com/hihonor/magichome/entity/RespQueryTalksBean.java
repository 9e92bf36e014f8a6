/*
 * Holds a list of AiTalkInfoDTO chat messages, started empty.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 聊天列表
 */
@Keep
public class RespQueryTalksBean {
    private List<AiTalkInfoDTO> talkList = new ArrayList<>();//聊天内容
}
