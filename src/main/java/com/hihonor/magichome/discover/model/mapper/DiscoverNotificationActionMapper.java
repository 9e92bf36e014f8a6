/*
 * Turns a push action into a NotificationCapability through NotificationResultHandler, after
 * writing the send target back into the given BO.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.discover.model.bo.DiscoverPushActionBO;
import com.hihonor.magichome.scene.action.push.NotificationCapability;
import com.hihonor.magichome.scene.infrastructure.repo.handler.NotificationResultHandler;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知操作转换映射。
 *
 */
public class DiscoverNotificationActionMapper {
    public NotificationCapability toNotificationCapability(DiscoverPushActionBO pushActionVO) {
        // A non-empty client identity sends to "inself", otherwise to "all".
        if (StringUtil.isNotEmpty(pushActionVO.getClientIdentity())) {
            pushActionVO.setSendTarget("inself");
        } else {
            pushActionVO.setSendTarget("all");
        }
        // A single message is wrapped in a one-element list and sent with a null send type; only
        // when it is empty are the BO's message list and send type used.
        if (StringUtil.isNotEmpty(pushActionVO.getMessage())) {
            List<String> messageList = new ArrayList<>();
            messageList.add(pushActionVO.getMessage());
            return NotificationResultHandler
                .createNotificationCapability(messageList, null, pushActionVO.getSendTarget());
        } else {
            return NotificationResultHandler
                .createNotificationCapability(pushActionVO.getMessageList(),
                    pushActionVO.getSendType(), pushActionVO.getSendTarget());
        }
    }
}
