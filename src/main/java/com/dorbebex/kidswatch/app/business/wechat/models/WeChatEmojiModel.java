package com.dorbebex.kidswatch.app.business.wechat.models;

import java.util.List;

/**
 * One emoji group of the server's emoji list: its tab icon and its emojis.
 */
public class WeChatEmojiModel {
    public String url;

    public List<EmojiData> emojiList;

    /**
     * One emoji: its id, its picture and its name.
     */
    public static class EmojiData {
        public String emojiId;

        public String url;

        public String text;
    }
}
