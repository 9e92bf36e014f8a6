/*
 * Renders one row of the conversation list from a WeChatConversationData. bindViews stores the
 * child views in fields that handleData later fills, so bindViews must run before handleData.
 * handleData chooses the background from the pinned time and toggles the unread dot and the
 * divider. It shows either combined member portraits or a single header. It then fills the time
 * and preview text from the last chat message if there is one, otherwise from the remind message,
 * and otherwise clears both. A long press passes the row to whatever listener setItemLongClick has
 * stored by the time of the press.
 */
package com.dorbebex.kidswatch.app.business.wechat.items;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.presentation.model.ExpandMessageBean;
import com.dorbebex.kidswatch.app.business.wechat.WeChatModule;
import com.dorbebex.kidswatch.app.business.wechat.data.RemindMessage;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessage;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageContent;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatUser;
import com.dorbebex.kidswatch.app.business.wechat.views.WeChatCombineView;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.core.util.ShaUtils;

/**
 * 微信会话列表条目
 *
 */
public class WeChatConversationItem implements CommonAdapterItem<WeChatConversationData> {
    /**
     * 会话条目容器
     */
    private View itemView;

    /**
     * 联系人/群成员名称
     */
    public WatchTextView nameView;

    /**
     * TextView 显示聊天内容
     */
    public WatchTextView infoView;
    /**
     * 联系人/群成员头像
     */
    public WeChatCombineView portraitView;
    /**
     * 会话最新消息时间
     */
    private WatchTextView timeView;

    /**
     * 分隔线
     */
    private View dividerView;

    /**
     * 未读标识
     */
    private TextView redView;

    /**
     * 长按回调
     */
    private OnItemLongListener longListener;

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_conversation_item;
    }

    @Override
    public void bindViews(@NonNull View view) {
        itemView = view;
        nameView = view.findViewById(R.id.wechat_converse_name);
        infoView = view.findViewById(R.id.wechat_converse_info);
        portraitView = view.findViewById(R.id.wechat_converse_portrait);
        timeView = view.findViewById(R.id.wechat_converse_time);
        dividerView = view.findViewById(R.id.wechat_converse_divider);
        redView = view.findViewById(R.id.wechat_converse_unread);
    }

    /**
     * Nothing is prepared once here; every visible state is applied per binding in handleData.
     */
    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final WeChatConversationData conversationModel, final int position) {
        // A top time above zero marks a pinned conversation. Zero or below uses the normal
        // background. Each call sets one of the two, so no background from an earlier binding
        // remains.
        if (conversationModel.getTopTime() > 0) {// 如果时置顶条目背景不一样
            itemView.setBackgroundResource(R.drawable.kidswatch_coversation_top_item_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.kidswatch_coversation_item_normal_bg);
        }
        // 有未读消息时显示红点
        redView.setVisibility(conversationModel.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        // A new listener is installed on each binding, so the captured position and
        // conversationModel match the current data. longListener is read at press time, so a null
        // listener does nothing. Returning false leaves the long press unconsumed.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longListener != null) {
                    longListener.onLongClick(itemView, position, conversationModel);
                }
                return false;
            }
        });

        // 显示或隐藏分割线
        dividerView.setVisibility(conversationModel.divider ? View.VISIBLE : View.GONE);

        nameView.setText(conversationModel.getName());

        // 显示联系人头像或群组头像
        if (conversationModel.isGroup()) {// 群组
            // Groups get a combined portrait built from userList. Single contacts get their header
            // URL, with the second argument true whenever isChat() is false.
            portraitView.setUsers(conversationModel.userList);
        } else {// 联系人
            portraitView.setHeaderUrl(conversationModel.getHeader(),
                !conversationModel.isChat());
        }

        // 最近一条消息，不为空
        WeChatMessage lastMessage = conversationModel.lastMessage;
        // The last chat message takes precedence; the remind message is only consulted when
        // lastMessage is null.
        if (lastMessage != null) {
            // 显示转换后的消息时间
            timeView.setText(DateUtils.getCommonShowTime(lastMessage.sendTime));
            String messageType = conversationModel.lastMessage.messageType;
            WeChatUser chatUser = conversationModel.lastMessage.chatUser;
            // messageType is matched by exact, case-sensitive string. Any value other than the
            // four listed clears and hides the preview.
            switch (messageType) {
                case "TEXT":
                    WeChatMessageContent messageContent =
                        conversationModel.lastMessage.messageContent;
                    if (messageContent != null) {
                        // For text, the preview is prefixed with the sender's name when chatUser
                        // is set. For example, sender "Mum" and text "hi" give "Mum:hi".
                        infoView.setText(getStrInfo(messageContent.text, chatUser));
                        infoView.setVisibility(View.VISIBLE);
                    } else {
                        infoView.setVisibility(View.GONE);
                    }
                    break;
                case "IMAGE":
                    // Media messages show a fixed string resource instead of their content.
                    // getInfo fills in the sender name when there is one.
                    infoView.setText(getInfo(R.string.wechat_message_type_image, chatUser));
                    infoView.setVisibility(View.VISIBLE);
                    break;
                case "AUDIO":
                    infoView.setText(getInfo(R.string.wechat_message_type_audio, chatUser));
                    infoView.setVisibility(View.VISIBLE);
                    break;
                case "EMOJI":
                    infoView.setText(getInfo(R.string.wechat_message_type_emoji, chatUser));
                    infoView.setVisibility(View.VISIBLE);
                    break;
                default:
                    infoView.setText("");
                    infoView.setVisibility(View.GONE);
                    break;
            }
        } else {
            RemindMessage remindMessage = conversationModel.remindMessage;
            if (remindMessage != null) {
                // With no chat message, the time shown comes from the remind message.
                timeView.setText(DateUtils.getCommonShowTime(remindMessage.msgTime));
                ExpandMessageBean dynamicMessage = conversationModel.remindMessage
                        .getDynamicMessage();
                String content = conversationModel.remindMessage.content;
                // Expanded dynamic data wins over plain content when it exists and
                // isEffectiveData() holds. Its content is displayed as is, and empty content hides
                // the preview.
                if (dynamicMessage != null && dynamicMessage.isEffectiveData()) {
                    if (!TextUtils.isEmpty(dynamicMessage.expandData.content)) {
                        infoView.setVisibility(View.VISIBLE);
                        infoView.setText(dynamicMessage.expandData.content);
                    } else {
                        infoView.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        // Plain remind content goes through ShaUtils.decrypt before display. The
                        // expanded content above does not.
                        infoView.setText(ShaUtils.decrypt(content));
                        infoView.setVisibility(View.VISIBLE);
                    } else {
                        infoView.setVisibility(View.GONE);
                    }
                }
            } else {
                // With neither kind of message, both fields are cleared so no text from an earlier
                // binding stays visible.
                timeView.setText("");
                infoView.setText("");
                infoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When chatUser is non-null, the resource string is used as a format pattern with the sender
     * name as its only argument. Without a sender, the resource text is returned unformatted.
     */
    private String getInfo(int resId, WeChatUser chatUser) {
        if (chatUser != null) {
            return String.format(WeChatModule.getContext().getString(resId), chatUser.getName());
        } else {
            return WeChatModule.getContext().getString(resId);
        }
    }

    /**
     * 获取具体消息的内容
     *
     * @param message 内容
     * @param chatUser 发送者，不为空时在内容前加上其名称
     * @return 显示的内容
     */
    private String getStrInfo(String message, WeChatUser chatUser) {
        if (chatUser != null) {
            message = String.format("%s:%s", chatUser.getName(), message);
        }
        return message;
    }

    /**
     * Stores the callback read by the long-press handler. Passing null turns forwarding off.
     */
    public void setItemLongClick(OnItemLongListener longListener) {
        this.longListener = longListener;
    }
}
