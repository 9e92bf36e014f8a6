/*
 * Turns a family MessageEntity into an MQTT notice card on the home page. show first records the
 * notice view model and then parses the entity with MQTTMsgManager. If parsing fails, it returns
 * without touching the container. Otherwise it builds an MQTTNotifyMsgCard with the parsed info
 * and the UI model's text, empties the container and adds the card. The card's callbacks use
 * hideMessageCard to clear the container and performAction to pass clicks to the stored view model
 * once the network and the action check out.
 */
package com.hihonor.magichome.home.homepage.homenotice.homefamilynotice;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.HomeNewViewModel;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.deviceshare.MQTTNotifyMsgCard;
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

public class HomeFamilyNoticeHandler extends HomeNoticeHandler {
    private static final String TAG = "HomeFamilyNoticeHandler";
    public final HomeFamilyUIModel uiModel;
    /**
     * Replaced on every show before the card is built, because clicks reach the view model only
     * through this field.
     */
    public HomeNoticeViewModel noticeViewModel;
    public final HomeViewProcessor.Params params;
    public final HomeNewViewModel homeViewModel;

    public HomeFamilyNoticeHandler(HomeViewProcessor.Params params, HomeNewViewModel homeViewModel, HomeFamilyUIModel uiModel) {
        this.params = params;
        this.homeViewModel = homeViewModel;
        this.uiModel = uiModel;
    }

    private void hideMessageCard() {
        LogUtil.logInfo(TAG, "hideMessageCard,removeAllViews");
        params.binding.getNoticeCardContainer().removeAllViews();
    }

    /**
     * setMargins order is left, top, right, bottom, which gives side padding, no top margin and a
     * vertical spacing below.
     */
    private static void applyMargins(ViewGroup.MarginLayoutParams params, Resources resources) {
        params.setMargins(resources.getDimensionPixelSize(R.dimen.defaultPaddingStart),
                0,
                resources.getDimensionPixelSize(R.dimen.defaultPaddingEnd),
                resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle));
    }

    private void performAction(String action, HABean data) {
        // Without a network the toast is shown and the click goes no further, whatever the action
        // holds.
        if (!SysUtil.isNetworkConnected(params.activity)) {
            ToastUtil.showToast(params.activity, R.string.msg_no_network_connection);
            return;
        }
        // TextUtils.isEmpty covers both null and "", and such actions are ignored.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        noticeViewModel.onMessageClick(action, data);
    }

    @Override
    public void show(Fragment fragment, HomeNoticeViewModel viewModel) {
        LogUtil.logInfo(TAG, "show start.");
        noticeViewModel = viewModel;
        MQTTNotifyMsgCard notifyMsgCard;
        MessageEntity messageEntity = uiModel.getMessageEntity();
        String text = uiModel.getText();
        // Remains null when parsing returns no MQTTMsgInfo, and the check below relies on that.
        notifyMsgCard = null;
        // maskContact hides the home id before it reaches the log.
        LogUtil.logInfo(TAG, "showMessageCard type is 1 & homeId is " + SecurityUtil.maskContact(messageEntity.homeId));
        MQTTMsgInfo mqttMsgInfo = MQTTMsgManager.getInstance().parseMessageEntity(messageEntity);
        if (mqttMsgInfo != null) {
            notifyMsgCard = new MQTTNotifyMsgCard(params, noticeViewModel, this::hideMessageCard, this::performAction);
            notifyMsgCard.setMqttMsgInfo(mqttMsgInfo);
            // The source tag comes from the UI model and is null if setText was never called.
            notifyMsgCard.setSourceTag(text);
        }
        // On a parse failure the container keeps whatever card it already showed.
        if (notifyMsgCard == null) {
            return;
        }
        // The container is emptied first, so only this card is shown.
        params.binding.getNoticeCardContainer().removeAllViews();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        KExt.ifPresent(params.activity.getResources(), resources -> applyMargins(layoutParams, resources));
        params.binding.getNoticeCardContainer().addView(notifyMsgCard.createView(), layoutParams);
        // bindMessages expects a list, so the unparsed entity is wrapped in a one-element list.
        List<MessageEntity> messages = new ArrayList<>();
        messages.add(messageEntity);
        notifyMsgCard.bindMessages(messages);
    }
}
