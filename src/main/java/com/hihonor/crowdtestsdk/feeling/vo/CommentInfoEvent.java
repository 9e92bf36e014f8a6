package com.hihonor.crowdtestsdk.feeling.vo;

/**
 * 更新 评论被转成条数
 */
public class CommentInfoEvent {
}
