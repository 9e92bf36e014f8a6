/*
 * Left-side emoji message row; only the layout is its own, and all binding comes from
 * WeChatBaseEmojiItem.
 */
package com.dorbebex.kidswatch.app.business.wechat.items;

import com.dorbebex.kidswatch.app.R;

/**
 * item View, left emoji
 *
 */
public class WeChatLeftEmojiItem extends WeChatBaseEmojiItem {
    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_left_emoji_item;
    }
}
