/*
 * Keeps a stack of incoming MQTT notification messages and republishes whichever message is on top
 * through a BehaviorSubject, so subscribers see the newest unhandled message. Building the repo
 * registers messageStatusListener with the MQTTMsgManager singleton and then starts the manager.
 * Each received message may trigger a manager refresh, is pushed unless it counts as already
 * stacked, and then the current top is emitted. consumeOneMsg pops the handled top and emits the
 * next one; push, peek and pop on msgStack all happen under lock.
 */
package com.hihonor.magichome.home.repo;

import android.text.TextUtils;

import com.hihonor.magichome.database.MessageEntity;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgManager;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.LinkedList;

/**
 * 消息通知仓库，维护待处理的MQTT通知消息
 */
public class NotifyMsgRepo {
    public static final String TAG = "NotifyMsgRepo";

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so an observer that
     * subscribes late still gets the current top message.
     */
    public final BehaviorSubject<MessageEntity> messageSubject = BehaviorSubject.create();

    //消息栈操作锁
    public final Object lock = new Object();

    //待处理消息栈，栈顶消息被消费后发布下一条
    public final LinkedList<MessageEntity> msgStack = new LinkedList<>();

    public NotifyMsgRepo() {
        // Field initializers, including messageStatusListener declared below, run before this
        // constructor body, so the listener registered here is already non-null.
        MQTTMsgManager.getInstance().addMessageStatusListener(messageStatusListener);
        MQTTMsgManager.getInstance().start();
    }

    public final MQTTMsgManager.MessageStatusListener messageStatusListener = new MQTTMsgManager.MessageStatusListener() {

        @Override
        public void onMessageReceived(MessageEntity msg) {
            // The refresh decision depends only on the message type, so it runs even for
            // duplicates and for messages with an empty id.
            if (MQTTMsgManager.getInstance().isRefreshRequired(msg.getMessageType())) {
                MQTTMsgManager.getInstance().refresh();
            }

            // 如果消息未入栈
            if (!isMessageStacked(msg)) {
                synchronized (lock) {
                    msgStack.push(msg);
                }
            }

            synchronized (lock) {
                // The top is emitted even when nothing was pushed; for example, with stack [B, A],
                // a repeat of A re-emits B rather than A.
                KExt.ifPresent(msgStack.peek(), messageSubject::onNext);
            }
            LogUtil.debug(TAG, "MQTT get message" + msg.messageId);
        }
    };


    public BehaviorSubject<MessageEntity> getMessageSubject() {
        return messageSubject;
    }

    /**
     * 移除栈顶消息，并发布新的栈顶消息
     */
    public boolean consumeOneMsg() {
        synchronized (lock) {
            LogUtil.info(TAG, "consumerOneMsg mMsgStack is isEmpty " + msgStack.isEmpty());
            if (msgStack.isEmpty()) {
                LogUtil.warn(TAG, "null msg stack");
                return false;
            }

            // 清理栈顶元素
            msgStack.pop();
            // 刷新栈顶元素
            MessageEntity top = msgStack.peek();
            // After the last message is popped, peek gives null and the method returns false
            // although one message was removed; the subject still holds that removed message as
            // its latest value.
            if (top == null) {
                return false;
            }
            messageSubject.onNext(top);
        }

        return true;
    }

    // 消息为空、消息id为空或栈中已有相同id的消息时返回true
    public final boolean isMessageStacked(MessageEntity msg) {
        // Rejecting null or empty-id messages here keeps them out of the stack and out of the
        // duplicate scan below.
        if (msg == null || TextUtils.isEmpty(msg.messageId)) {
            return true;
        }
        for (MessageEntity m : msgStack) {
            if (msg.messageId.equals(m.messageId)) {
                return true;
            }
        }
        return false;
    }
}
