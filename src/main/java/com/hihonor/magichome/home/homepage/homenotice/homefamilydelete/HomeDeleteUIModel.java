/*
 * Carries a MessageEntity and an optional text for HomeDeleteNoticeHandler, which parses the
 * entity into an MQTT card and sets the text as that card's source tag.
 */
package com.hihonor.magichome.home.homepage.homenotice.homefamilydelete;

import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeUIModel;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;

public class HomeDeleteUIModel extends HomeNoticeUIModel {
    private static final String TAG = "HomeDeleteUIModel";
    /**
     * Null until setText is called, because the constructor sets only the message entity.
     */
    public String text;
    /**
     * 消息实体类
     */
    public MessageEntity messageEntity;

    public HomeDeleteUIModel(MessageEntity message) {
        this.messageEntity = message;
    }

    public String getText() {
        return text;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }

    public void setText(String text) {
        this.text = text;
    }
}
