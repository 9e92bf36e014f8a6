/*
 * Decides whether to show the third-party message notice and, when it should, builds the notice on
 * the home page. show scans the UI model's messages and keeps only those not yet clicked whose
 * partner bind status is "-1". If any remain, showCard replaces whatever is in the notice
 * container with a new TripartiteNotifyMsgCard, sets its start, end and bottom margins from
 * resources, and hands it the kept messages. The card calls back into this handler twice:
 * markAllClicked after a button press, so the same messages are skipped on the next show, and
 * reportEvent to send analytics.
 */
package com.hihonor.magichome.home.homepage.homenotice.thirdappnotice;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.entity.PartnerMsgInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方消息处理器
 */
public class HomeThirdAppNoticeHandler extends HomeNoticeHandler {
    private static final String TAG = "HomeThirdAppNoticeHandler";
    /**
     * Host activity and view binding; showCard takes the notice card container and the resources
     * for the margins from here.
     */
    public final HomeViewProcessor.Params params;
    public final HomeThirdAppUIModel uiModel;

    public HomeThirdAppNoticeHandler(HomeViewProcessor.Params params, HomeThirdAppUIModel uiModel) {
        this.params = params;
        this.uiModel = uiModel;
    }

    @Override
    public void show(Fragment fragment, HomeNoticeViewModel viewModel) {
        LogUtil.d(TAG, "show start.");
        List<PartnerMsgInfo> partnerMsgInfoList = new ArrayList<>();
        boolean needShowCard = false;
        //判断是否符合展示要求
        for (PartnerMsgInfo temp : uiModel.getMsgList()) {
            if (temp == null) {
                LogUtil.d(TAG, "getTripartiteMsgState partnerMsgInfo null");
                break;
            }
            PartnerInfo partnerInfo = temp.getPartnerInfo();
            if (partnerInfo == null) {
                LogUtil.d(TAG, "getTripartiteMsgState partnerInfo null");
                break;
            }
            String partnerBindStatus = partnerInfo.getBindStatus();
            // Skips messages the user already acted on and any whose bind status is not exactly
            // "-1".
            if (temp.isClicked() || !partnerBindStatus.equals("-1")) {
                continue;
            }
            needShowCard = true;
            partnerMsgInfoList.add(temp);
        }
        // needShowCard only turns true after an add, so this pair of checks means at least one
        // message qualified.
        if (needShowCard && ArrayUtils.isNotEmptyList(partnerMsgInfoList)) {
            showCard(partnerMsgInfoList, viewModel);
        }
    }

    public final void showCard(List<PartnerMsgInfo> partnerMsgInfoList, HomeNoticeViewModel viewModel) {
        TripartiteNotifyMsgCard cardView = new TripartiteNotifyMsgCard(params, viewModel,
                () -> markAllClicked(partnerMsgInfoList), this::reportEvent);
        // Clearing the container first leaves this new card as its only child when show runs
        // again.
        params.binding.getNoticeCardContainer().removeAllViews();
        //配置Margin
        final ViewGroup.MarginLayoutParams card = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        KExt.ifPresent(params.activity.getResources(), r -> applyMargins(card, r));
        params.binding.getNoticeCardContainer().addView(cardView.createView(), card);
        // The view is attached before bindMessages fills its text and replaces the button
        // listeners.
        cardView.bindMessages(partnerMsgInfoList);
    }

    /**
     * Passed to the card as its onRetry callback; flagging every shown message as clicked makes
     * the filter in show drop them the next time it runs.
     */
    public static void markAllClicked(List<PartnerMsgInfo> partnerMsgInfoList) {
        LogUtil.d(TAG, "showTripartiteMsgCard bt click, hide");
        for (PartnerMsgInfo temp : partnerMsgInfoList) {
            temp.setClicked(true);
        }
    }

    /**
     * With no network it shows a toast and the event is dropped; a null bean is ignored; otherwise
     * the bean's tag, id and page tag go to HAUtil.
     */
    private void reportEvent(String eventTag, HABean haBean) {
        LogUtil.d(TAG, "showTripartiteMsgCard accept BiConsumer");
        if (!SysUtil.isNetworkConnected(params.activity)) {
            ToastUtil.showToast(params.activity, R.string.msg_no_network_connection);
            return;
        }
        if (haBean != null) {
            LogUtil.d(TAG, "eventTag value is " + haBean.getEventTag());
            HAUtil.onEvent(haBean.getEventTag(), haBean.getEventId(), haBean.getPageTag());
        }
    }

    /**
     * Top margin is zero; start and end use the default paddings and bottom uses the middle
     * vertical spacing.
     */
    public static void applyMargins(ViewGroup.MarginLayoutParams card, Resources r) {
        card.setMargins(r.getDimensionPixelSize(R.dimen.defaultPaddingStart), 0,
                r.getDimensionPixelSize(R.dimen.defaultPaddingEnd),
                r.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle));
    }
}
