/*
 * Binds an outgoing text message row. On top of the base text item, it shows a loading animation
 * while the message is being sent and a retry icon when the message is unread or failed, and hides
 * both otherwise. bindViews must run before handleData, because handleData reads the three view
 * fields that bindViews fills. Each bind reinstalls the retry click listener, so the listener
 * captures the row's current position and data and posts a MessageRetryEvent on the default
 * EventBus.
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

import org.greenrobot.eventbus.EventBus;

public class WeChatRightTextItem extends WeChatBaseTextItem {
    private AnimationDrawable loadAnim;

    private ImageView loadView;

    private ImageView retryView;

    @Override
    public void handleData(final WeChatMessageData data, final int position) {
        super.handleData(data, position);
        String messageStatus = data.messageStatus;
        // A null or empty status is replaced by INIT, so the equals calls below never run on null.
        if (TextUtils.isEmpty(messageStatus)) {
            messageStatus = WeChatMessageStatus.INIT.toString();
        }

        // Statuses are matched on their enum string form, so the stored string must equal the
        // toString of a WeChatMessageStatus constant.
        if (messageStatus.equals(WeChatMessageStatus.READ.toString())) {
            // 读取则不显示
            loadAnim.stop();
            loadView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
        } else if (messageStatus.equals(WeChatMessageStatus.SEND.toString())) {
            // 发送中显示加载动画
            loadAnim.start();
            loadView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
        } else if (messageStatus.equals(WeChatMessageStatus.UNREAD.toString())) {
            // 未读则显示重试图标
            loadView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        } else if (messageStatus.equals(WeChatMessageStatus.SEND_FAIL.toString())) {
            // 发送失败显示重试图标
            loadView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        } else {
            // Any status other than the four compared above hides both the loading and retry
            // icons.
            loadView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
        }

        // 重试图标点击处理
        retryView.setOnClickListener(view ->
                EventBus.getDefault().post(new WeChatEvent.MessageRetryEvent(position, data)));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_right_text_item;
    }

    @Override
    public void bindViews(@NonNull View view) {
        super.bindViews(view);
        loadView = view.findViewById(R.id.wechat_text_loading);
        retryView = view.findViewById(R.id.wechat_text_retry);
        // The loading view's background must be an AnimationDrawable, or this cast throws; the
        // drawable is kept so handleData can start and stop it.
        loadAnim = (AnimationDrawable) loadView.getBackground();
    }
}
