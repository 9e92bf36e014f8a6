/*
 * Shows a child notice as a card in the home page's notice container. show() takes the message
 * from the UI model, parses it through MQTTMsgManager, and builds a ChildNotifyMsgCard whose retry
 * callback is hideMessageCard and whose action callback is handleCardAction. It then swaps the
 * card into the container with standard margins and binds the single message. The notice view
 * model passed to show() is stored in a field, so handleCardAction can only work after show() has
 * run.
 */
package com.hihonor.magichome.home.homepage.homenotice.childnotice;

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
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 儿童消息处理器
 */
public class ChildNoticeHandler extends HomeNoticeHandler {

    private static final String TAG = "ChildNoticeHandler";

    public final HomeViewProcessor.Params params;

    public final HomeNewViewModel homeViewModel;

    public final ChildNotifyUIModel uiModel;

    public HomeNoticeViewModel noticeViewModel;

    /**
     * Instantiates a new Child notice handler.
     *
     * @param params             the params
     * @param homeViewModel      the home view model
     * @param childNotifyUIModel the child notify ui model
     */
    public ChildNoticeHandler(HomeViewProcessor.Params params, HomeNewViewModel homeViewModel,
                              ChildNotifyUIModel childNotifyUIModel) {
        this.params = params;
        this.homeViewModel = homeViewModel;
        this.uiModel = childNotifyUIModel;
    }

    /**
     * Start and end margins come from the default page paddings and the bottom margin from the
     * middle vertical element spacing. The top margin is always 0, so spacing is added only below
     * the card.
     */
    public static void applyCardMargins(ViewGroup.MarginLayoutParams cardParams,
                                        Resources res) {
        cardParams.setMargins(
                res.getDimensionPixelSize(R.dimen.defaultPaddingStart),
                0,
                res.getDimensionPixelSize(R.dimen.defaultPaddingEnd),
                res.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle));
    }

    @Override
    public void show(Fragment fragment, HomeNoticeViewModel noticeViewModel) {
        LogUtil.logInfo(TAG, "show start.");
        this.noticeViewModel = noticeViewModel;
        // The message is read straight away for logging, so a ChildNotifyUIModel built with a null
        // entity cannot be shown.
        MessageEntity messageEntity = uiModel.getMessageEntity();
        LogUtil.logInfo(TAG, "showMessageCard type is 1 & homeId is " + messageEntity.homeId);
        MQTTMsgInfo<?> mqttMsgInfo = MQTTMsgManager.getInstance().parseMessageEntity(messageEntity);
        ChildNotifyMsgCard pMsgCard = null;
        // When the message does not parse, no card is built and the method returns before touching
        // the container, so a card already on screen stays.
        if (mqttMsgInfo != null) {
            pMsgCard = new ChildNotifyMsgCard(
                    params, noticeViewModel,
                    this::hideMessageCard,
                    this::handleCardAction
            );
            pMsgCard.setMqttMsgInfo(mqttMsgInfo);
        }
        if (pMsgCard == null) {
            return;
        }
        // Existing views are removed first, so after this call the container holds just the new
        // card.
        params.binding.getNoticeCardContainer().removeAllViews();

        ViewGroup.MarginLayoutParams cardParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        KExt.ifPresent(params.activity.getResources(), res -> applyCardMargins(cardParams, res));

        params.binding.getNoticeCardContainer()
                .addView(pMsgCard.createView(), cardParams);

        // The card's bindMessages reads only the first element, so a one-element list is enough.
        List<MessageEntity> messageEntities = new ArrayList<>();
        messageEntities.add(messageEntity);
        pMsgCard.bindMessages(messageEntities);
    }

    /**
     * 销毁卡片
     */
    public final void hideMessageCard() {
        // Runs whenever the card calls its retry callback, which for ChildNotifyMsgCard means
        // every button press and a matching mark-read request.
        LogUtil.logInfo(TAG, "hideMessageCard, removeAllViews");
        params.binding.getNoticeCardContainer().removeAllViews();
    }

    /**
     * 点击
     *
     * @param s  消息id
     * @param ha ha数据
     */
    public final void handleCardAction(String s, HABean ha) {
        // The network check comes before the id check, so an offline tap shows the no-network
        // toast even when the id is empty.
        if (!SysUtil.isNetworkConnected(params.activity)) {
            ToastUtil.showToast(params.activity, R.string.msg_no_network_connection);
            return;
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }
        noticeViewModel.onMessageClick(s, ha);
    }

}
