/*
 * Shows one operation-message card in the home page's notice container. Create the handler with
 * the page params, the home view model and an OperateMsgUIModel, then call show. show stores the
 * HomeNoticeViewModel that later clicks use and parses the model's MessageEntity into MQTTMsgInfo.
 * If parsing succeeds, show replaces the container's contents with a new MQTTNotifyMsgCard. The
 * card gets two callbacks: one to hide itself by clearing the container, and one for clicks. The
 * click callback checks the network and the message ID before it delegates to the view model.
 */
package com.hihonor.magichome.home.homepage.homenotice.operatenotice;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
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

public class OperateMsgNoticeHandler extends HomeNoticeHandler {
    private static final String TAG = "OperateMsgNoticeHandler";

    /**
     * 页面运行参数
     */
    public final HomeViewProcessor.Params params;

    public final HomeNewViewModel homeViewModel;

    /**
     * This is assigned only in show, and onMsgClick dereferences it, so a click callback depends
     * on show having run first.
     */
    public HomeNoticeViewModel viewModel;

    public final OperateMsgUIModel uiModel;

    public OperateMsgNoticeHandler(HomeViewProcessor.Params params,
            HomeNewViewModel homeViewModel, OperateMsgUIModel uiModel) {
        this.params = params;
        this.homeViewModel = homeViewModel;
        this.uiModel = uiModel;
    }

    /**
     * 隐藏卡片
     */
    private void hideMessageCard() {
        LogUtil.logInfo(TAG, "hideMessageCard, remove allViews");
        // Removes every child of the container, not only this card.
        params.binding.getNoticeCardContainer().removeAllViews();
    }

    /**
     * Start and end margins come from the default padding dimensions and the bottom margin from
     * the vertical-middle dimension; there is no top margin. getDimensionPixelSize converts each
     * value to whole pixels.
     */
    private static void applyMargins(ViewGroup.MarginLayoutParams marginLayoutParams, Resources resources) {
        marginLayoutParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.defaultPaddingStart), 0,
                resources.getDimensionPixelSize(R.dimen.defaultPaddingEnd),
                resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle));
    }

    private void onMsgClick(String msgId, HABean haBean) {
        // The network check comes before the ID check, so an offline click with an empty msgId
        // still shows the toast.
        if (!SysUtil.isNetworkConnected(params.activity)) {
            ToastUtil.showToast(params.activity, R.string.msg_no_network_connection);
            return;
        }
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        // Hands off to HomeNoticeViewModel.onMessageClick, which reports the click and marks the
        // message read.
        viewModel.onMessageClick(msgId, haBean);
    }

    @Override
    public void show(Fragment fragment, HomeNoticeViewModel vm) {
        LogUtil.logInfo(TAG, "show start.");
        this.viewModel = vm;
        MessageEntity messageEntity = uiModel.getMessageEntity();
        String detail = uiModel.getDetail();
        // messageEntity is assumed non-null here. Its homeId is masked before it is logged.
        LogUtil.logInfo(TAG, "showMessageCard type is 1 & homeId is " + SecurityUtil.maskContact(messageEntity.homeId));

        // A null parse result means no card is built. The early return below then leaves the
        // container untouched, so any card already showing stays.
        MQTTMsgInfo mqttMsgInfo = MQTTMsgManager.getInstance().parseMessageEntity(messageEntity);
        MQTTNotifyMsgCard card;
        if (mqttMsgInfo != null) {
            card = new MQTTNotifyMsgCard(params, viewModel, this::hideMessageCard, this::onMsgClick);
            card.setMqttMsgInfo(mqttMsgInfo);
            card.setSourceTag(detail);
        } else {
            card = null;
        }
        if (card == null) {
            return;
        }
        // 清除之前缓存的卡片
        params.binding.getNoticeCardContainer().removeAllViews();
        // The card fills the container's width and wraps its height.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置卡片边距
        KExt.ifPresent(params.activity.getResources(), resources -> applyMargins(layoutParams, resources));
        // The view is created and added before bindMessages, so binding happens on a view that is
        // already attached.
        View view = card.createView();
        params.binding.getNoticeCardContainer().addView(view, layoutParams);
        // The card always receives a list holding just this one entity.
        List<MessageEntity> messages = new ArrayList<>();
        messages.add(messageEntity);
        card.bindMessages(messages);
    }
}
