/*
 * Lists the notification channels the message center can register. Each constant holds a title
 * string resource, a description string resource and the channel id string used to create and look
 * up the channel.
 */
package com.hihonor.magichome.msgcenter.notification;

import com.hihonor.magichome.msgcenter.R;

/**
 * 消息中心
 *
 */
public enum ChannelConfig {
    VIDEO_CALL(R.string.video_call_msg_title, R.string.video_call_msg_decs,
            "video_call_msg"),
    SYSTEM_MSG(R.string.system_msg_title, R.string.system_msg_decs,
            "system_msg"),
    DEVICE_MSG(R.string.device_message_notification, R.string.device_msg_decs,
            "device_message"),
    SCENE_MSG(R.string.scene_msg_title, R.string.scene_msg_decs,
            "scene_msg"),
    MARKET_MSG(R.string.market_msg_title, R.string.market_msg_decs,
            "market_msg"),
    NORMAL_MSG(R.string.normal_msg_title, R.string.normal_msg_decs,
            "normalmessage"),
    /**
     * The title resource is also used as the description here, as it is for WECHAT_MSG. This id is
     * the same literal that deleteSceneExecuteChannel removes.
     */
    SCENE_EXECUTE_MSG(R.string.execute_msg_title, R.string.execute_msg_title,
            "scene_execute_msg"),
    WECHAT_MSG(R.string.wechat_message, R.string.wechat_message,
            "wechat_message");

    public final int titleResId;
    public final int descResId;
    /**
     * NotificationController looks channels up by these id values, so an id must match the one the
     * channel was created with.
     */
    public final String channelId;

    ChannelConfig(int titleResId, int descResId, String channelId) {
        this.titleResId = titleResId;
        this.descResId = descResId;
        this.channelId = channelId;
    }

}
