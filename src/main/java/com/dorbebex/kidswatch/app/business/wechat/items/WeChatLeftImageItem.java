/*
 * Left-side image message row that keeps WeChatBaseImageItem binding and supplies only its own
 * layout.
 */
package com.dorbebex.kidswatch.app.business.wechat.items;

import com.dorbebex.kidswatch.app.R;

/**
 * item View, left image
 *
 */
public class WeChatLeftImageItem extends WeChatBaseImageItem {
    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_left_pic_item;
    }
}
