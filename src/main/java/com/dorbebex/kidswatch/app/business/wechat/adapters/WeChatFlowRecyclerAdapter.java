/*
 * Renders the chat message stream, picking a row item by message type and sender. getItemType
 * turns each message into a key such as "RIGHT_TEXT" or "LEFT_AUDIO", or plain "TIME" for time
 * rows, and createItem switches on that key to choose a left or right item class. The image click
 * and long-press listeners held here are handed to items as they are created. The selection and
 * name flags are applied to each row in onBindViewHolder, after the base binding runs.
 */
package com.dorbebex.kidswatch.app.business.wechat.adapters;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.items.OnItemLongListener;
import com.dorbebex.kidswatch.app.business.wechat.items.OnViewClickListener;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatBaseAudioItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatBaseEmojiItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatBaseImageItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatBaseTextItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatLeftAudioItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatLeftEmojiItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatLeftImageItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatLeftTextItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatRightAudioItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatRightEmojiItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatRightImageItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatRightTextItem;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatTimeItem;
import com.dorbebex.kidswatch.app.business.wechat.views.WeChatItemRootView;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * 微聊信息流
 */
public class WeChatFlowRecyclerAdapter extends CommonRecyclerAdapter<WeChatMessageData> {
    /**
     * Joined with messageType in getItemType. The results must match the case labels in
     * createItem.
     */
    private static final String TYPE_LEFT = "LEFT_";
    private static final String TYPE_RIGHT = "RIGHT_";

    private OnViewClickListener onClickListener;
    private OnItemLongListener<WeChatMessageData> onItemLongListener;
    /**
     * Both flags are read on each bind, so a change shows only on rows bound after it.
     */
    private boolean showName;
    private boolean isSelect;

    /**
     * WeChatFlowRecyclerAdapter
     *
     * @param dataList data
     */
    public WeChatFlowRecyclerAdapter(@Nullable List dataList) {
        super(dataList);
        recyclerEnable = false;
    }

    @Override
    public Object getItemType(WeChatMessageData weChatMessageData) {
        // For example, a message for which isMe() is true with messageType "IMAGE" gives
        // "RIGHT_IMAGE", and one for which it is false gives "LEFT_IMAGE". "TIME" skips the prefix
        // in either case.
        LogUtil.logDebug("message", "getItemType: " + weChatMessageData.messageType);
        if ("TIME".equals(weChatMessageData.messageType)) {
            return weChatMessageData.messageType;
        }
        return (weChatMessageData.isMe() ? TYPE_RIGHT : TYPE_LEFT) + weChatMessageData.messageType;
    }

    @NonNull
    @Override
    public CommonAdapterItem<WeChatMessageData> createItem(Object type) {
        // Keys are always Strings, because getItemType returns either messageType or a
        // concatenation. Any key without a case, such as an unrecognised messageType, falls to a
        // left text item with no long-press listener.
        switch ((String) type) {
            case "RIGHT_EMOJI":
                WeChatBaseEmojiItem emojiItem = new WeChatRightEmojiItem();
                // Listeners are copied into items at creation, so setItemOnLongListener and
                // setImageClickListener must be called before rows are created to reach them.
                emojiItem.setItemOnLongListener(onItemLongListener);
                return emojiItem;
            case "RIGHT_AUDIO":
                WeChatBaseAudioItem audioItem = new WeChatRightAudioItem();
                audioItem.setItemOnLongListener(onItemLongListener);
                return audioItem;
            case "RIGHT_IMAGE":
                WeChatBaseImageItem imageItem = new WeChatRightImageItem();
                imageItem.setImageClickListener(onClickListener);
                imageItem.setItemOnLongListener(onItemLongListener);
                return imageItem;
            case "LEFT_EMOJI":
                WeChatBaseEmojiItem emojiItem1 = new WeChatLeftEmojiItem();
                emojiItem1.setItemOnLongListener(onItemLongListener);
                return emojiItem1;
            case "LEFT_AUDIO":
                WeChatBaseAudioItem audioItem1 = new WeChatLeftAudioItem();
                audioItem1.setItemOnLongListener(onItemLongListener);
                return audioItem1;
            case "LEFT_IMAGE":
                WeChatBaseImageItem imageItem1 = new WeChatLeftImageItem();
                imageItem1.setItemOnLongListener(onItemLongListener);
                imageItem1.setImageClickListener(onClickListener);
                return imageItem1;
            // Time rows get neither listener.
            case "TIME":
                return new WeChatTimeItem();
            case "LEFT_TEXT":
                WeChatBaseTextItem textLeftItem = new WeChatLeftTextItem();
                textLeftItem.setItemOnLongListener(onItemLongListener);
                return textLeftItem;
            case "RIGHT_TEXT":
                WeChatBaseTextItem textRightItem = new WeChatRightTextItem();
                textRightItem.setItemOnLongListener(onItemLongListener);
                return textRightItem;
            default:
                return new WeChatLeftTextItem();
        }
    }

    /**
     * 图片点击
     *
     * @param onClickListener 图片事件
     */
    public void setImageClickListener(OnViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setItemOnLongListener(OnItemLongListener<WeChatMessageData> onItemLongListener) {
        this.onItemLongListener = onItemLongListener;
    }

    /**
     * 设置名字
     *
     * @param shows 显示
     */
    public void setNameShow(boolean shows) {
        this.showName = shows;
    }

    /**
     * 显示选择框
     *
     * @param isSelect 是否选择
     */
    public void setShowSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public void onBindViewHolder(@NonNull RcvAdapterItem item, int position) {
        super.onBindViewHolder(item, position);
        View selectView = item.itemView.findViewById(R.id.wechat_select_view);
        // Layouts without this view skip the checkbox. Where it exists, it is shown only in
        // selection mode and checked only when the message at this position has isDelete equal to
        // 1.
        if (selectView != null) {
            selectView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            CheckBox selectButton = selectView.findViewById(R.id.wechat_select_button);
            selectButton.setChecked(mDataList.get(position).isDelete == 1);
        }
        // On rows whose root is a WeChatItemRootView, the selection flag is passed to
        // setNeedIntercept. Like the checkbox, it is reset on every bind because rows are reused.
        if (item.itemView instanceof WeChatItemRootView) {
            ((WeChatItemRootView) item.itemView).setNeedIntercept(isSelect);
        }
        // 昵称显示
        View nameView = item.itemView.findViewById(R.id.wechat_nick_name);
        // Rows without a nickname view are left alone. The others follow showName on each bind.
        if (nameView != null) {
            nameView.setVisibility(showName ? View.VISIBLE : View.GONE);
        }
    }
}
