package com.dorbebex.kidswatch.app.business.wechat.items;

import android.view.View;

import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;

/**
 * 图片种子点击监听
 */
public interface OnViewClickListener {
    /**
     * Tap callback that passes the tapped view, its position and its message.
     */
    void onViewClick(View view, int position, WeChatMessageData imageData);
}
