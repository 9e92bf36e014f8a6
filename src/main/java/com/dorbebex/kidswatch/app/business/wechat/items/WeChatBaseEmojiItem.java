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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 表情
 */
@NBSInstrumented
public class WeChatBaseEmojiItem implements CommonAdapterItem<WeChatMessageData> {
    /**
     * Emoji bubble: avatar, optional nick name and an image loaded from url or localPath, with
     * click and long-press callbacks.
     */
    protected AutoLoadImageView ownerView;
    protected AutoLoadImageView emojiView;
    protected WatchTextView textView;
    protected OnViewClickListener onClickListener;
    protected OnItemLongListener longClickListener;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void setViews() {
    }

    /**
     * data must not be null. The nick name is set only when the layout has that view and the name
     * is non-empty.
     */
    @Override
    public void handleData(WeChatMessageData data, int position) {
        WeChatUser chatUser = data.chatUser;
        if (chatUser != null) {
            if (textView != null && !TextUtils.isEmpty(chatUser.getName())) {
                textView.setText(data.chatUser.getName());
            }
            ownerView.setImageUrlWithCircle(data.chatUser.getAvatar());
        }

        WeChatMessageContent messageContent = data.messageContent;
        if (messageContent != null) {
            String url = messageContent.url;
            // With no remote url, the local file is shown instead.
            if (TextUtils.isEmpty(url)) {
                url = data.messageContent.localPath;
            }
            emojiView.setImageUrlWithoutCorner(url);
        }
        emojiView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onLongClick(v, position, data);
            }
            // false keeps the long press unconsumed, so the click listener may also fire on
            // release.
            return false;
        });

        emojiView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onViewClick(v, position, data);
            }
        });
    }

    @Override
    public void bindViews(@NonNull View root) {
        ownerView = root.findViewById(R.id.wechat_portrait);
        emojiView = root.findViewById(R.id.wechat_emoji_img);
        // May be null for layouts without a nick name view; handleData checks for that.
        textView = root.findViewById(R.id.wechat_nick_name);
    }

    public View getImageView() {
        return emojiView;
    }

    public void setImageClickListener(OnViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setItemOnLongListener(OnItemLongListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
