/*
 * String constants for push handling: header names for incoming notify messages, message type
 * names, the notify ids that PushMsgDispatch switches on, a deliver id, notify categories and a
 * business type. The ids are compared with exact string equality against MsgModel.notifyID, so
 * casing must match what the sender puts in the message, as in the upper-case chat id next to the
 * lower-case watch ids.
 */
package com.dorbebex.kidswatch.app.core.push;

/**
 * CHILD_WATCH_CATEGORY has the same value as PushMsgDispatch.NOTIFY_TYPE_WATCH. That value is the
 * one notify type PushMsgDispatch lets through its type filter.
 */
public class PushConstants {
    /**
     * 接收Notify类型
     */
    public static final String HEADER_NAME_FINISH_UPLOAD = "FinishUpload";
    public static final String HEADER_NAME_LOGIN_PHOTO = "LoginCloudPhoto";
    public static final String HEADER_NAME_AUTH_APPLY = "AuthApply";

    public static final String HEADER_NAME_NOTIFY="notify";

    public static final String HEADER_NAME_MISS="miss";

    public static final String HEADER_NAME_APPLYNOTIFY = "ApplyNotify";

    public static final String HEADER_NAME_MEMBER = "member";
    public static final String HEADER_NAME_CONTACT = "contact";
    public static final String HEADER_NAME_PHOTO = "photo";

    public static final String HEADER_NAME_AUTHORIZATION = "Authorization";

    /**
     * 接收Notify 命名空间
     */
    public static final String HEADER_NS_RTC = "rtc";


    /**
     * 消息类型
     */
    //朋友圈
    public static final String MESSAGE_MOMENT_TYPE = "Moment";
    //安全圈
    public static final String MESSAGE_GUARD_TYPE = "Guard";

    /**
     * 消息ID类型
     */
    //rtc通知变量
    public static final String RTC_MESSAGE_NOTIFY_ID = "watch_rtc_message";
    //朋友圈
    public static final String MOMENT_NOTIFY_ID = "watch_moment_message";
    //安全圈
    public static final String GUARD_NOTIFY_ID = "watch_guard_message";
    //微聊
    public static final String CHAT_NOTIFY_ID = "WATCH_CHAT_MSG";

    //推送下发类型常量
    public static final String DELIVER_INFO_ID = "DELIVER_INFO";
    /**
     * Notify 类型
     */
    public static final String CHILD_WATCH_CATEGORY = "cw0";
    //朋友圈
    public static final String MOMENT_CATEGORY = "cs5";
    //安全圈
    public static final String GUARD_CATEGORY = "cs6";
    /**
     * 协议约定业务类型 bizType
     */
    public static final String BIZ_TYPE = "child-watch";


}
