/*
 * Carries a family push between parent and student phones: ids, names and device, request data,
 * time, text and a nested payload, all in public fields set directly.
 */
package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

@Keep
public class EduParentHelperMsg {
    // 家庭ID
    public String familyId;
    // 云服务
    public String command;
    // 推送时间
    public long pushTime;
    // 家长端用户手机userId 对应的imId
    public String fromImId;
    // 学生端用户手机imId
    public String toImId;
    // 家长端用户名
    public String fromUserName;
    // 学生端用户名
    public String toUserName;
    // 发送方昵称
    public String fromNickName;
    // 发送方userId
    public String fromUserId;
    // 接收者Id
    public String toUserId;
    // 发送方设备
    public String fromUserDevice;
    // 响应requestId
    public String requestId;
    public int requestType;
    // 发送者头像
    public String fromPortrait;
    // 推送消息内容
    public String message;
    // 推送内容详情
    public PushMeta1 pushMeta;
    /**
     * Nested payload holding the push type, title and body.
     */
    @Keep
    public static class PushMeta1 {
        public int pushType;
        public String title;
        public String body;

    }
}
