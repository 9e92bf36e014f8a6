/*
 * Main-thread event that hands a MsgNotifyBean to observers. The bean is stored by reference and
 * nothing prevents it from being null; @Keep preserves the class and its public field through
 * shrinking.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import androidx.annotation.Keep;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.bean.MsgNotifyBean;

/**
 * 消息卡片展示变更事件
 */
@Keep
public class MsgNotifyTipEvent extends BaseEvent {

    /**
     * 消息卡片关键信息
     */
    public MsgNotifyBean mMsgNotifyBean;

    /**
     * 构造消息卡片事件通知事件
     */
    public MsgNotifyTipEvent(MsgNotifyBean bean) {
        type = "event_type_msg_notify_tip";
        handledOnMain = true;
        mMsgNotifyBean = bean;
    }

}
