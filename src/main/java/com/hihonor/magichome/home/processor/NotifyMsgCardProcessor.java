/*
 * Shows one notification card at a time on the home screen. onCreate creates the message-center
 * view model and observes the home view model's notify message. showCard receives each emitted
 * MessageEntity, picks a card by type, replaces the container contents and binds the message.
 * Cards call back into clearCards and loadMessage, and params must already be set because it is
 * passed to every card.
 */
package com.hihonor.magichome.home.processor;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.database.MessageEntity;
import com.hihonor.magichome.home.processor.notify.FamilyNotifyMsgCard;
import com.hihonor.magichome.home.processor.notify.MQTTNotifyMsgCard;
import com.hihonor.magichome.home.processor.notify.NotifyMsgCard;
import com.hihonor.magichome.home.processor.notify.PushNotifyMsgCard;
import com.hihonor.magichome.messaging.MsgCenterViewModel;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 首页通知消息卡片管理
 */
public class NotifyMsgCardProcessor extends HomeViewProcessor {
    public static final String TAG = "NotifyMsgCardProcessor";

    /**
     * Set in onCreate, and loadMessage depends on it, so messages can't be handled before then.
     */
    public MsgCenterViewModel viewModel;

    public HomeViewProcessor.Params params;

    @Override
    public void setParams(HomeViewProcessor.Params params) {
        super.setParams(params);
        this.params = params;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        viewModel = new ViewModelProvider(viewModelStoreOwner).get(MsgCenterViewModel.class);
        // LiveData ties this observer to owner, so cards stop updating once that lifecycle is
        // destroyed.
        homeViewModel.getNotifyMessage().observe(owner, this::showCard);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    /**
     * 显示通知消息卡片
     *
     * @param messageEntity 消息实体
     */
    public final void showCard(MessageEntity messageEntity) {
        NotifyMsgCard notifyMsgCard;
        // Types 1, 2 and 3 map to MQTT, push and family cards; any other type returns before the
        // container is touched, so the current card stays.
        switch (messageEntity.type) {
            case 1:
                notifyMsgCard = new MQTTNotifyMsgCard(params, this::clearCards, this::loadMessage);
                break;
            case 2:
                notifyMsgCard = new PushNotifyMsgCard(params, this::clearCards, this::loadMessage);
                break;
            case 3:
                notifyMsgCard = new FamilyNotifyMsgCard(params, this::clearCards, this::loadMessage);
                break;
            default:
                notifyMsgCard = null;
                break;
        }
        if (notifyMsgCard == null) {
            return;
        }
        // Existing views are removed first so the container holds only the new card.
        binding.notifyMsgContainer.removeAllViews();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        KExt.apply(context.getResources(), (Consumer<Resources>) resources -> {
            // The margins are start, zero top, end and bottom, read from dimension resources.
            layoutParams.setMargins(
                    resources.getDimensionPixelSize(R.dimen.dialogMarginStart), 0,
                    resources.getDimensionPixelSize(R.dimen.dialogMarginEnd),
                    resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle));
        });
        binding.notifyMsgContainer.addView(notifyMsgCard.getView(), layoutParams);
        // The message is bound only after the card's view has been added.
        notifyMsgCard.bindMessage(messageEntity);
    }

    /**
     * 按条件清除消息卡片
     */
    public final void clearCards() {
        // The container is cleared only when the home view model reports no pending message, so a
        // card stays while more messages are waiting.
        if (!homeViewModel.hasPendingMessage()) {
            binding.notifyMsgContainer.removeAllViews();
        }
    }

    /**
     * 按消息ID与类型提交消息处理
     */
    public final void loadMessage(String messageId, int messageType) {
        // The network check runs first, so an empty id while offline still shows the toast.
        if (!SysUtil.isNetworkAvailable(context)) {
            ToastUtil.showById(context, R.string.msg_no_network_connection);
            return;
        }
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        List<String> messageIdList = new ArrayList<>();
        messageIdList.add(messageId);
        // The single id is wrapped in a list, and the last two arguments are passed as null.
        viewModel.handleMessages(messageIdList, messageType, null, null);
    }
}
