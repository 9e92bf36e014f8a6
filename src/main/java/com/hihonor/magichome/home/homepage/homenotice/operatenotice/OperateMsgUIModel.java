/*
 * Carries the MessageEntity and an optional detail tag for an operation notice.
 * OperateMsgNoticeHandler reads both and passes detail to its card as the source tag.
 */
package com.hihonor.magichome.home.homepage.homenotice.operatenotice;

import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeUIModel;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;

public class OperateMsgUIModel extends HomeNoticeUIModel {
    private static final String TAG = "OperateMsgUIModel";

    /**
     * 消息
     */
    public MessageEntity messageEntity;

    /**
     * Stays null until setDetail is called; the card then receives null as its source tag.
     */
    public String detail;

    public OperateMsgUIModel(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    public String getDetail() {
        return detail;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
