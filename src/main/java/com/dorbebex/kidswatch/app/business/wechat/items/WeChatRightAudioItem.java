/*
 * Sent voice message on the right side. bindViews extends the base binding with a loading view, a
 * retry button and the loading view's background as an AnimationDrawable. handleData runs the base
 * binding, then maps the message status onto those views. READ stops the animation and hides both
 * views. SEND starts the animation and shows the loader. UNREAD and SEND_FAIL show retry. Any
 * other status hides both. Tapping retry posts a MessageRetryEvent with the position and message
 * to the default EventBus.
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
 * 聊天列表右边语音消息条目
 */
@NBSInstrumented
public class WeChatRightAudioItem extends WeChatBaseAudioItem {
    /**
     * 正在发送
     */
    private ImageView loadingView;

    /**
     * 发送失败重试
     */
    private ImageView againView;

    /**
     * 发送动画
     */
    private AnimationDrawable senderAnima;

    @Override
    public void handleData(final WeChatMessageData message, int position) {
        super.handleData(message, position);
        String messageStatus = message.messageStatus;
        // A null or empty status falls back to INIT. That reaches the last branch and hides both
        // views.
        if (TextUtils.isEmpty(messageStatus)) {
            messageStatus = WeChatMessageStatus.INIT.toString();
        }
        // 如果消息已读，则停止动画，隐藏查看进度和失败重发UI
        if (messageStatus.equals(WeChatMessageStatus.READ.toString())) {
            senderAnima.stop();
            loadingView.setVisibility(View.GONE);
            againView.setVisibility(View.GONE);
        } else if (messageStatus.equals(WeChatMessageStatus.SEND.toString())) {
            senderAnima.start();
            loadingView.setVisibility(View.VISIBLE);
            againView.setVisibility(View.GONE);
        } else if (messageStatus.equals(WeChatMessageStatus.UNREAD.toString())) {
            // UNREAD and SEND_FAIL produce the same retry state.
            loadingView.setVisibility(View.GONE);
            againView.setVisibility(View.VISIBLE);
        } else if (messageStatus.equals(WeChatMessageStatus.SEND_FAIL.toString())) {
            loadingView.setVisibility(View.GONE);
            againView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            againView.setVisibility(View.GONE);
        }
        // The listener is replaced on each binding, so the event carries this binding's position
        // and message. What happens next depends on whoever subscribes to MessageRetryEvent.
        againView.setOnClickListener(v -> {
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(new WeChatEvent.MessageRetryEvent(position, message));
        });
    }

    @Override
    public void bindViews(@NonNull View view) {
        super.bindViews(view);
        loadingView = view.findViewById(R.id.wechat_audio_loading);
        againView = view.findViewById(R.id.wechat_audio_retry);
        // The loading view's background must be an AnimationDrawable; otherwise this cast throws
        // ClassCastException during bindViews.
        senderAnima = (AnimationDrawable) loadingView.getBackground();
    }

    @Override
    public void setViews() {
        super.setViews();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_right_audio_item;
    }
}
