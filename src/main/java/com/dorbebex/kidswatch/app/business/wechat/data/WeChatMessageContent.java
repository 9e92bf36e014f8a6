package com.dorbebex.kidswatch.app.business.wechat.data;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Body of a chat message, stored as JSON in message_content: text, emoji, or a media file (its
 * URL, local copy, size and, for audio, duration in seconds).
 */
public class WeChatMessageContent implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;

    public String url;

    public String localPath;

    public String emojiId;

    public int width;

    public int height;

    public int duration;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static WeChatMessageContent fromJson(String json) {
        return json == null ? null : new Gson().fromJson(json, WeChatMessageContent.class);
    }
}
