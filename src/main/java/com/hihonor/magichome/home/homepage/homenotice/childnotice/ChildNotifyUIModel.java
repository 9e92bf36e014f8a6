package com.hihonor.magichome.home.homepage.homenotice.childnotice;

import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeUIModel;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;

/**
 * 儿童消息
 */
public class ChildNotifyUIModel extends HomeNoticeUIModel {

    private static final String TAG = "ChildNotifyUIModel";

    public MessageEntity messageEntity;

    /**
     * Instantiates a new Child notify ui model.
     *
     * @param messageEntity the message entity
     */
    public ChildNotifyUIModel(MessageEntity messageEntity) {
        // ChildNoticeHandler.show reads homeId from this entity without a null check, so it must
        // be non-null.
        this.messageEntity = messageEntity;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }
}
