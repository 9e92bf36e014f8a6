/*
 * Shows a device-share message as a single notice card on the home page. show parses the UI
 * model's message entity through the MQTT message manager. Only when that yields message info does
 * it build an MQTTNotifyMsgCard, replace whatever sits in the shared notice container with it, and
 * bind the entity. The card gets hideCard as its callback for clearing itself and handleClick for
 * taps. show must run before any tap, since it is what sets noticeViewModel.
 */
package com.hihonor.magichome.home.homepage.homenotice.deviceshare;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.HomeNewViewModel;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgInfo;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgManager;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备共享信息处理类
 *
 */

public class DeviceShareNoticeHandler extends HomeNoticeHandler {
    private static final String TAG = "DeviceShareNoticeHandler";
    public final DeviceShareUIModel uiModel;

    public final HomeViewProcessor.Params params;

    public final HomeNewViewModel homeViewModel;
    /**
     * Set on each show call and null before the first; handleClick dereferences it.
     */
    public HomeNoticeViewModel noticeViewModel;

    public DeviceShareNoticeHandler(final HomeViewProcessor.Params params, final HomeNewViewModel homeViewModel, final DeviceShareUIModel uiModel) {
        this.params = params;
        this.homeViewModel = homeViewModel;
        this.uiModel = uiModel;
    }

    /**
     * Clears every view in the shared notice container, not just this card; it is passed to the
     * card as its dismiss callback.
     */
    private void hideCard() {
        LogUtil.logInfo(TAG, "hideMessageCard,removeAllViews.");
        params.binding.getNoticeCardContainer().removeAllViews();
    }

    /**
     * Margins are start padding on the left, none on top, end padding on the right and a middle
     * vertical gap below the card.
     */
    private static void applyMargins(ViewGroup.MarginLayoutParams cardMarginLayoutParams, Resources resources) {
        cardMarginLayoutParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.defaultPaddingStart),
                0,
                resources.getDimensionPixelSize(R.dimen.defaultPaddingEnd),
                resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle));
    }

    @Override
    public void show(final Fragment fragment, HomeNoticeViewModel noticeViewModel) {
        LogUtil.logInfo(TAG, "show start.");
        this.noticeViewModel = noticeViewModel;
        MQTTNotifyMsgCard mqttNotifyMsgCard = null;

        final MessageEntity messageEntity = uiModel.getMessageEntity();
        final String messageTag = uiModel.getCardText();
        LogUtil.logInfo(TAG, "showMessageCard type is 1 & homeId is " + SecurityUtil.maskContact(messageEntity.homeId));
        // A null result means the entity could not be turned into card data; the method then
        // returns before clearing the container, so any card already shown stays.
        MQTTMsgInfo messageInfo = MQTTMsgManager.getInstance().parseMessageEntity(messageEntity);
        if (messageInfo != null) {
            mqttNotifyMsgCard = new MQTTNotifyMsgCard(params, noticeViewModel, this::hideCard, this::handleClick);
            mqttNotifyMsgCard.setMqttMsgInfo(messageInfo);
            mqttNotifyMsgCard.setSourceTag(messageTag);
        }
        if (mqttNotifyMsgCard == null) {
            return;
        }

        // Removal comes before adding so the container holds only this card.
        params.binding.getNoticeCardContainer().removeAllViews();
        final ViewGroup.MarginLayoutParams cardMarginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // If the activity yields no resources, the card is added with zero margins.
        KExt.ifPresent(params.activity.getResources(), resources -> applyMargins(cardMarginLayoutParams, resources));
        params.binding.getNoticeCardContainer().addView(mqttNotifyMsgCard.createView(), cardMarginLayoutParams);
        final List<MessageEntity> messages = new ArrayList<>();
        messages.add(messageEntity);
        mqttNotifyMsgCard.bindMessages(messages);
    }

    private void handleClick(String msgId, HABean haBean) {
        // An offline tap shows a toast and goes no further, so nothing is reported; an empty
        // message id is likewise ignored without feedback.
        if (!SysUtil.isNetworkConnected(params.activity)) {
            ToastUtil.showToast(params.activity, R.string.msg_no_network_connection);
            return;
        }
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        noticeViewModel.onMessageClick(msgId, haBean);
    }
}
