/*
 * Received voice message on the left side. The base audio item binds the shared content first. An
 * unread marker is then shown only when the status equals UNREAD.
 */
package com.dorbebex.kidswatch.app.business.wechat.items;

import android.text.TextUtils;
import android.view.View;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageStatus;

/**
 * 聊天列表左边语音消息条目
 *
 */
public class WeChatLeftAudioItem extends WeChatBaseAudioItem {
    @Override
    public void handleData(final WeChatMessageData message, int position) {
        super.handleData(message, position);
        String messageStatus = message.messageStatus;
        // A null or empty status is treated as INIT. This hides the marker and keeps equals() from
        // running on a null string.
        if (TextUtils.isEmpty(messageStatus)) {
            messageStatus = WeChatMessageStatus.INIT.toString();
        }
        if (messageStatus.equals(WeChatMessageStatus.UNREAD.toString())) {
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_left_audio_item;
    }
}
