/*
 * Left-side text message row that keeps WeChatBaseTextItem binding and supplies only its own
 * layout.
 */
package com.dorbebex.kidswatch.app.business.wechat.items;

import com.dorbebex.kidswatch.app.R;

/**
 * item View, left text
 *
 */
public class WeChatLeftTextItem extends WeChatBaseTextItem {
    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_left_text_item;
    }
}
