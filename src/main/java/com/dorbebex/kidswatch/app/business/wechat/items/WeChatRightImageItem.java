/*
 * Sent image message on the right side, adding send-state views on top of the base image binding.
 * bindViews stores a loading view, a retry button and the loader's background as an
 * AnimationDrawable, which handleData then uses. READ stops the animation and hides both views.
 * SEND starts the animation and shows the loader. UNREAD and SEND_FAIL show retry. Any other
 * status hides both. Tapping retry posts a MessageRetryEvent with the position and message to the
 * default EventBus.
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
 * 聊天列表右边 image 消息对应 RecyclerView Item
 *
 */
@NBSInstrumented
public class WeChatRightImageItem extends WeChatBaseImageItem {
    /**
     * image loading
     */
    private ImageView imageLoad;

    /**
     * image retry
     */
    private ImageView imageRetry;

    /**
     * image animation
     */
    private AnimationDrawable imageAnim;

    @Override
    public void bindViews(@NonNull View view) {
        super.bindViews(view);
        imageLoad = view.findViewById(R.id.wechat_img_loading);
        imageRetry = view.findViewById(R.id.wechat_img_retry);
        // The loading view's background must be an AnimationDrawable, or this cast throws.
        imageAnim = (AnimationDrawable) imageLoad.getBackground();
    }

    @Override
    public void handleData(final WeChatMessageData message, int position) {
        super.handleData(message, position);
        String messageStatus = message.messageStatus;
        // A null or empty status is treated as INIT, which falls to the final branch and hides
        // both views.
        if (TextUtils.isEmpty(messageStatus)) {
            messageStatus = WeChatMessageStatus.INIT.toString();
        }
        // 如果消息已读，则停止动画，隐藏查看进度和失败重发UI
        if (messageStatus.equals(WeChatMessageStatus.READ.toString())) {
            imageAnim.stop();
            imageLoad.setVisibility(View.GONE);
            imageRetry.setVisibility(View.GONE);
        } else if (messageStatus.equals(WeChatMessageStatus.SEND.toString())) {
            imageAnim.start();
            imageLoad.setVisibility(View.VISIBLE);
            imageRetry.setVisibility(View.GONE);
        } else if (messageStatus.equals(WeChatMessageStatus.UNREAD.toString())) {
            // UNREAD shares the retry state with SEND_FAIL.
            imageLoad.setVisibility(View.GONE);
            imageRetry.setVisibility(View.VISIBLE);
        } else if (messageStatus.equals(WeChatMessageStatus.SEND_FAIL.toString())) {
            imageLoad.setVisibility(View.GONE);
            imageRetry.setVisibility(View.VISIBLE);
        } else {
            imageLoad.setVisibility(View.GONE);
            imageRetry.setVisibility(View.GONE);
        }
        // Replaced on every binding, so a tap always reports the position and message currently
        // shown in this row.
        imageRetry.setOnClickListener(v -> {
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(new WeChatEvent.MessageRetryEvent(position, message));
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_right_pic_item;
    }
}
