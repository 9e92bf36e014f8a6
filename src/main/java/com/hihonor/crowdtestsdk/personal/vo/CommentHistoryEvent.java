/*
 * EventBus event that carries the result code of a comment-history fetch.
 */
package com.hihonor.crowdtestsdk.personal.vo;

/**
 * 评论历史获取结果事件（EventBus）：mMessageType为结果码
 */
public class CommentHistoryEvent {
    public int mMessageType;

    public CommentHistoryEvent(int messageType) {
        this.mMessageType = messageType;
    }
}
