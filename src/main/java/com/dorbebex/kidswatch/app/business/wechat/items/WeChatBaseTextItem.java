package com.dorbebex.kidswatch.app.business.wechat.items;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageContent;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatUser;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;

/**
 * 基类
 */
public class WeChatBaseTextItem implements CommonAdapterItem<WeChatMessageData> {
    /**
     * Text bubble: avatar, optional nick name and message text. Only a long-press callback is
     * offered.
     */
    protected AutoLoadImageView senderView;
    protected WatchTextView contentView;
    protected OnItemLongListener longClickListener;
    protected WatchTextView nickView;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void setViews() {
    }

    /**
     * data must not be null. The nick name is set only when nickView exists and the name is
     * non-empty.
     */
    @Override
    public void handleData(WeChatMessageData data, int position) {
        WeChatUser chatUser = data.chatUser;
        if (chatUser != null) {
            senderView.setImageUrlWithCircle(chatUser.getAvatar());
            if (nickView != null && !TextUtils.isEmpty(data.chatUser.getName())) {
                nickView.setText(data.chatUser.getName());
            }
        }

        WeChatMessageContent messageContent = data.messageContent;
        if (messageContent != null) {
            contentView.setText(messageContent.text);
        }

        // Only the text view reacts to long press; this item sets no click listener.
        contentView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onLongClick(v, position, data);
            }
            // Returning false leaves the long press unconsumed, so a click may still follow on
            // release.
            return false;
        });
    }

    @Override
    public void bindViews(@NonNull View root) {
        senderView = root.findViewById(R.id.wechat_portrait);
        contentView = root.findViewById(R.id.wechat_text_message);
        nickView = root.findViewById(R.id.wechat_nick_name);
    }

    public View getContentView() {
        return contentView;
    }

    public void setItemOnLongListener(OnItemLongListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
