package com.dorbebex.kidswatch.app.business.wechat.items;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageContent;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatUser;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 图片布局item父布局
 */
@NBSInstrumented
public class WeChatBaseImageItem implements CommonAdapterItem<WeChatMessageData> {
    /**
     * Image bubble: avatar, optional nick name and a picture, with click and long-press callbacks.
     */
    protected AutoLoadImageView headerView;
    protected WatchTextView nickName;
    protected AutoLoadImageView imageView;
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
     * data must not be null. The nick name is set only when nickName exists and the name is
     * non-empty.
     */
    @Override
    public void handleData(WeChatMessageData data, int position) {
        WeChatUser chatUser = data.chatUser;
        if (chatUser != null) {
            headerView.setImageUrlWithCircle(chatUser.getAvatar());
            if (nickName != null && !TextUtils.isEmpty(data.chatUser.getName())) {
                nickName.setText(data.chatUser.getName());
            }
        }

        WeChatMessageContent messageContent = data.messageContent;
        if (messageContent != null) {
            String url = messageContent.url;
            if (TextUtils.isEmpty(url)) {
                // A local file goes through setImageUrlNoSign, while a remote url goes through
                // setImageUrl.
                imageView.setImageUrlNoSign(data.messageContent.localPath);
            } else {
                imageView.setImageUrl(url);
            }
        }

        // Using the unique id as transition name lets a shared-element transition find this exact
        // image. Two rows with the same id would clash.
        ViewCompat.setTransitionName(imageView, data.getUniqueId());
        imageView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onLongClick(v, position, data);
            }
            // false keeps the long press unconsumed, so the click listener may also fire on
            // release.
            return false;
        });

        imageView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onViewClick(v, position, data);
            }
        });
    }

    @Override
    public void bindViews(@NonNull View root) {
        headerView = root.findViewById(R.id.wechat_portrait);
        imageView = root.findViewById(R.id.wechat_pic_img);
        // May be null for layouts without a nick name view.
        nickName = root.findViewById(R.id.wechat_nick_name);
    }

    public View getImageView() {
        return imageView;
    }

    public void setImageClickListener(OnViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setItemOnLongListener(OnItemLongListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
