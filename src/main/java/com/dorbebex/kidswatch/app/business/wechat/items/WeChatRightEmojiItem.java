/*
 * Sent emoji message on the right side, adding send-state views on top of the base emoji binding.
 * bindViews stores a loading view, a retry button and the loader's background as an
 * AnimationDrawable, so it must run before handleData. READ stops the animation and hides both
 * views. SEND starts the animation and shows the loader. UNREAD and SEND_FAIL show retry. Every
 * other status hides both. Tapping retry posts a MessageRetryEvent holding the position and
 * message to the default EventBus.
 */
package com.dorbebex.kidswatch.app.business.wechat.items;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageStatus;
import com.dorbebex.kidswatch.app.business.wechat.event.WeChatEvent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * item View, right emoji
 *
 */
@NBSInstrumented
public class WeChatRightEmojiItem extends WeChatBaseEmojiItem {
    /**
     * emoji loading
     */
    private ImageView emojiLoad;

    /**
     * emoji retry
     */
    private ImageView emojiRetry;

    /**
     * emoji Animation
     */
    private AnimationDrawable emojiAnim;

    @Override
    public void handleData(final WeChatMessageData message, int position) {
        super.handleData(message, position);
        String messageStatus = message.messageStatus;
        // A null or empty status becomes INIT, which lands in the final branch. This also keeps
        // equals() from running on a null string.
        if (TextUtils.isEmpty(messageStatus)) {
            messageStatus = WeChatMessageStatus.INIT.toString();
        }
        // 如果消息已读，则停止动画，隐藏查看进度和失败重发UI
        if (messageStatus.equals(WeChatMessageStatus.READ.toString())) {
            emojiAnim.stop();
            emojiLoad.setVisibility(View.GONE);
            emojiRetry.setVisibility(View.GONE);
        } else if (messageStatus.equals(WeChatMessageStatus.SEND.toString())) {
            emojiAnim.start();
            emojiLoad.setVisibility(View.VISIBLE);
            emojiRetry.setVisibility(View.GONE);
        } else if (messageStatus.equals(WeChatMessageStatus.UNREAD.toString())) {
            // UNREAD is handled exactly like SEND_FAIL, showing the retry button.
            emojiLoad.setVisibility(View.GONE);
            emojiRetry.setVisibility(View.VISIBLE);
        } else if (messageStatus.equals(WeChatMessageStatus.SEND_FAIL.toString())) {
            emojiLoad.setVisibility(View.GONE);
            emojiRetry.setVisibility(View.VISIBLE);
        } else {
            emojiLoad.setVisibility(View.GONE);
            emojiRetry.setVisibility(View.GONE);
        }
        // Set on every binding, so the lambda captures this binding's position and message rather
        // than those from an earlier one.
        emojiRetry.setOnClickListener(v -> {
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(new WeChatEvent.MessageRetryEvent(position, message));
        });
    }

    @Override
    public void bindViews(@NonNull View view) {
        super.bindViews(view);
        emojiLoad = view.findViewById(R.id.wechat_emoji_loading);
        emojiRetry = view.findViewById(R.id.wechat_emoji_retry);
        // Precondition: the loading view's background must be an AnimationDrawable, or this cast
        // fails.
        emojiAnim = (AnimationDrawable) emojiLoad.getBackground();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_right_emoji_item;
    }


}
