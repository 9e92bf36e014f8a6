package com.hihonor.magichome.familyspace.ui.widget.extra;

/**
 * 儿童手表卡片详情-信息
 */
public class ChildWatchExtra {
    public enum NavigateType {
        /**
         * 电话呼叫
         */
        PHONE_CALL,

        /**
         * 视频通话
         */
        VIDEO_CALL,

        /**
         * 安全通知
         */
        SAFE_NOTIFICATION,

        /**
         * 对讲
         */
        WECHAT,

        /**
         * 通话记录
         */
        CALL_RECORD,

        /**
         * 消息快照
         */
        MSG_MOMENT,
    }


    /**
     * Both fields start null, since only the default constructor exists.
     */
    public NavigateType navigateType;

    public String content;
    /**
     * The watch's number, for a phone call.
     */
    public String phoneNumber;
}
