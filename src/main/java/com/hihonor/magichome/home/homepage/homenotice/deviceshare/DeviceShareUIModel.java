/*
 * Holds the message entity given at construction and a card text that stays null until setCardText
 * is called; DeviceShareNoticeHandler reads both when it builds its card, using the text as the
 * card's source tag.
 */
package com.hihonor.magichome.home.homepage.homenotice.deviceshare;

import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeUIModel;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;

/**
 * 设备共享UIModel
 * 
 */
public class DeviceShareUIModel extends HomeNoticeUIModel {
    private static final String TAG = "DeviceShareUIModel";
    public String cardText;
    public MessageEntity messageEntity;

    public DeviceShareUIModel(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    public String getCardText() {
        return cardText;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }

    public void setCardText(String cardText) {
        this.cardText = cardText;
    }
}
