/*
 * Renders one child notice as a card and dismisses it through the owner's retry callback on any
 * button press or when the message is marked read; ChildNoticeHandler passes hideMessageCard as
 * that callback. The constructor inflates the layout and wires all four buttons to the callback.
 * The owner must call setMqttMsgInfo before bindMessages, because bindMessages runs the callback
 * at once when no parsed info is set. bindMessages fills the text, switches to the check and known
 * buttons with id-aware handlers, reports the show event, and subscribes to mark-read requests so
 * that a matching read dismisses the card.
 */
package com.hihonor.magichome.home.homepage.homenotice.childnotice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.MessageChildNoticeCardBinding;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.NotifyMsgCard;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgInfo;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * 儿童消息
 */
@NBSInstrumented
public class ChildNotifyMsgCard extends NotifyMsgCard<MessageEntity> {

    private static final String TAG = "ChildNotifyMsgCard";

    public final MessageChildNoticeCardBinding binding;

    public HomeNoticeViewModel noticeViewModel;

    public MQTTMsgInfo<?> mqttMsgInfo;

    /**
     * Ids whose mark-read requests should dismiss this card. The list is refilled on each
     * bindMessages call and emptied once a matching request arrives, so a bound card is dismissed
     * this way at most once.
     */
    public List<String> pendingMsgIds = new ArrayList<>();

    /**
     * Instantiates a new Child notify msg card.
     *
     * @param params          the params
     * @param noticeViewModel the notice view model
     * @param onRetry         the on retry
     * @param haReporter      the ha reporter
     */
    public ChildNotifyMsgCard(HomeViewProcessor.Params params,
                              HomeNoticeViewModel noticeViewModel,
                              Runnable onRetry,
                              BiConsumer<String, HABean> haReporter) {
        super(params, onRetry, haReporter);
        this.noticeViewModel = noticeViewModel;
        this.binding = DataBindingUtil
                .inflate(LayoutInflater.from(this.params.activity),
                        R.layout.message_child_notice_card,
                        null, false);
        // These default listeners only run onRetry. bindChildNotify later replaces the check and
        // known listeners with versions that also report analytics and, for check, open family
        // space; accept and refuse keep these defaults.
        binding.btnKnown.setOnClickListener(new SafeOnClickListener(this::onKnownClicked));
        binding.btnAccept.setOnClickListener(new SafeOnClickListener(this::onAcceptClicked));
        binding.btnRefuse.setOnClickListener(new SafeOnClickListener(this::onRefuseClicked));
        binding.btnCheck.setOnClickListener(new SafeOnClickListener(this::onCheckClicked));
    }

    /**
     * Error callback for the mark-request stream. It only logs the message, and in RxJava an error
     * ends the subscription, so later reads no longer reach this card.
     */
    public static void onStatusError(Throwable throwable) throws Throwable {
        LogUtil.logWarn(TAG, "mMsgCenterService getMessageStatusChange fail:", throwable.getMessage());
    }

    @Override
    public View createView() {
        return binding.getRoot();
    }

    @Override
    public void bindMessages(List<MessageEntity> data) {
        // Without parsed info there is nothing to show, so the card asks its owner to remove it.
        if (this.mqttMsgInfo == null) {
            LogUtil.logInfo(TAG, "showMQTTMsg: mqttMsgInfo is null");
            onRetry.run();
            return;
        }
        // Only the first message is used; an empty list throws IndexOutOfBoundsException here.
        MessageEntity msg = data.get(0);
        LogUtil.logInfo(TAG, "show name: " + mqttMsgInfo.getContent().getClass().getSimpleName());
        LogUtil.logDebug(TAG, "show: " + JSON.toJSONString(msg));

        // 显示消息卡片
        ViewUtils.setVisible(binding.noticeCard, true);
        // Only a ChildNotifyMsg payload is drawn. Any other payload type makes the card ask to be
        // removed, but the read listener below is still set up.
        if (this.mqttMsgInfo.getContent() instanceof ChildNotifyMsg) {
            bindChildNotify((ChildNotifyMsg) this.mqttMsgInfo.getContent(), mqttMsgInfo.getMsgId());

            // 埋点、接口
            HABean ha = new HABean("031000013", "homeMsgShow",
                    "showChildNotifyMsg", "success");
            noticeViewModel.reportShow(ha);
        } else {
            onRetry.run();
        }

        /**
         * 已读监听
         */
        pendingMsgIds.clear();
        if (mqttMsgInfo != null) {
            // 仅监听MQTT本条消息的已读回调
            pendingMsgIds.add(mqttMsgInfo.getMsgId());
        }
        // The message-center service is looked up by route path. If it or its status service is
        // missing, the card stays on screen and only its buttons can dismiss it.
        IMsgCenterService mMsgCenterService = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");
        if (mMsgCenterService == null) {
            return;
        }

        IMsgStatusService statusService = mMsgCenterService.getStatusService();
        if (statusService == null) {
            return;
        }

        // Requests are delivered on the main thread because the handler runs onRetry, which
        // removes views.
        statusService.observeMarkRequests()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessageStatusChanged, ChildNotifyMsgCard::onStatusError);
    }

    public final void onKnownClicked(View view) {
        // The enter and exit calls bracket the click for the NBS instrumentation agent.
        NBSActionInstrumentation.onClickEventEnter(view);
        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onAcceptClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onRefuseClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onCheckClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Example: with pending ids [m1], a request with ids [m1, m2] dismisses the card because only
     * the first id is compared, while [m2, m1] does not; a request with no ids also dismisses it.
     * Once pending is cleared, later requests do nothing until the next bind.
     */
    public final void onMessageStatusChanged(MarkMsgReq req) throws Throwable {
        LogUtil.logInfo(TAG, "getMessageStatusChange start");
        if (ListUtil.isNotEmpty(pendingMsgIds)) {
            LogUtil.logInfo(TAG, "getMessageStatusChange start111");
            if (ListUtil.isNotEmpty(req.msgIdList)) {
                if (pendingMsgIds.contains(req.msgIdList.get(0))) {
                    LogUtil.logInfo(TAG, "getMessageStatusChange start222");
                    onRetry.run();
                    pendingMsgIds.clear();
                }
            }
            if (ListUtil.isEmpty(req.msgIdList)) {
                LogUtil.logInfo(TAG, "getMessageStatusChange start333");
                onRetry.run();
                pendingMsgIds.clear();
            }
        }
    }

    /**
     * Opens family space through the routed service when that service exists. It then reports
     * analytics keyed by the message id and runs onRetry; the report and the onRetry call happen
     * even when the service is missing.
     */
    public final void onCheckWithFamily(String msgId, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "showChildNotifyMsg btnCheck jump to familySpace");
        IFamilySpaceService familySpaceService = (IFamilySpaceService) ServiceImplManager.inst()
                .getService("/service/family/space");
        if (familySpaceService != null) {
            familySpaceService.handleBizSnapChildMessage(context);
        }

        // 埋点、接口
        HABean ha = new HABean("031000017", "btn_check",
                "showChildNotifyMsgCheck", "success");
        haReporter.accept(msgId, ha);

        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reports the known-button analytics with the message id, then runs onRetry.
     */
    public final void onKnownWithReport(String msgId, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "showChildNotifyMsg btnKnown");
        HABean ha = new HABean("031000018", "btn_known",
                "showChildNotifyMsgKnown", "success");
        haReporter.accept(msgId, ha);
        onRetry.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets mqtt msg info.
     *
     * @param mqttMsgInfo the mqtt msg info
     */
    public void setMqttMsgInfo(MQTTMsgInfo<?> mqttMsgInfo) {
        this.mqttMsgInfo = mqttMsgInfo;
    }

    /**
     * Shows only the check and known buttons; bindChildNotify overwrites the check text set here
     * right afterwards.
     */
    public final void showCheckAndKnownButtons() {
        binding.btnCheck.setText(R.string.accept_and_examine);
        binding.btnAccept.setVisibility(View.GONE);
        binding.btnRefuse.setVisibility(View.GONE);
        binding.btnCheck.setVisibility(View.VISIBLE);
        binding.btnKnown.setVisibility(View.VISIBLE);
    }

    public final void bindChildNotify(ChildNotifyMsg childNotifyMsg, String msgId) {
        showCheckAndKnownButtons();
        binding.btnKnown.setText(R.string.known);
        binding.btnCheck.setText(R.string.home_family_related_device);

        // A null or empty alarm text clears the line instead of leaving text from an earlier bind.
        if (!TextUtils.isEmpty(childNotifyMsg.getAlarmMsg())) {
            binding.noticeText.setText(childNotifyMsg.getAlarmMsg());
        } else {
            binding.noticeText.setText("");
        }

        // The new listeners capture msgId, so each click reports the id of the message bound last.
        binding.btnCheck.setOnClickListener(new SafeOnClickListener(v -> onCheckWithFamily(msgId, v)));
        binding.btnKnown.setOnClickListener(new SafeOnClickListener(v -> onKnownWithReport(msgId, v)));
    }
}
