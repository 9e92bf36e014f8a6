/*
 * Shows one family notification as a card in the home page's notice container. show stores the
 * notice view model, reads the entity from the UI model and builds a FamilyNotifyMsgCard. The card
 * is wired to two callbacks: hideMessageCard empties the container, and performAction checks the
 * network and the action before it passes the click to the stored view model. The container is
 * cleared before the new card is added, so it holds one card at a time.
 */
package com.hihonor.magichome.home.homepage.homenotice.familyspacenotice;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.HomeNewViewModel;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.messaging.MsgCenterViewModel;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilySpaceNoticeHandler extends HomeNoticeHandler {
    private static final String TAG = "FamilySpaceNoticeHandler";
    public final FamilySpaceNoticeUIModel uiModel;
    /**
     * Set on each show call before the card is built, because performAction forwards clicks
     * through it.
     */
    public HomeNoticeViewModel noticeViewModel;
    public final HomeViewProcessor.Params params;
    public final HomeNewViewModel homeViewModel;
    public final MsgCenterViewModel msgCenterViewModel;

    public FamilySpaceNoticeHandler(HomeViewProcessor.Params params, HomeNewViewModel homeViewModel, MsgCenterViewModel msgCenterViewModel, FamilySpaceNoticeUIModel uiModel) {
        this.params = params;
        this.homeViewModel = homeViewModel;
        this.msgCenterViewModel = msgCenterViewModel;
        this.uiModel = uiModel;
    }

    /**
     * 隐藏消息卡片内容（移除所有子View）
     */
    private void hideMessageCard() {
        LogUtil.logInfo(TAG, "hideMessageCard,removeAllViews");
        params.binding.getNoticeCardContainer().removeAllViews();
    }

    /**
     * setMargins takes left, top, right, bottom: start and end padding on the sides, no top margin
     * and a middle vertical spacing below the card.
     */
    private static void applyMargins(ViewGroup.MarginLayoutParams params, Resources resources) {
        params.setMargins(resources.getDimensionPixelSize(R.dimen.defaultPaddingStart),
                0,
                resources.getDimensionPixelSize(R.dimen.defaultPaddingEnd),
                resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle));
    }

    private void performAction(String action, HABean bean) {
        // The network check runs first, so the no-network toast also appears for a click whose
        // action is empty.
        if (!SysUtil.isNetworkConnected(params.activity)) {
            ToastUtil.showToast(params.activity, R.string.msg_no_network_connection);
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so such clicks are dropped without
        // reaching the view model.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        noticeViewModel.onMessageClick(action, bean);
    }

    @Override
    public void show(Fragment fragment, HomeNoticeViewModel viewModel) {
        LogUtil.logInfo(TAG, "show start.");
        noticeViewModel = viewModel;
        FamilyNotifyMsgEntity entity = uiModel.getEntity();
        // Without an entity nothing is removed or added, so a card already in the container stays.
        if (entity == null) {
            LogUtil.logInfo(TAG, "familyNotifyMsgEntity is null.");
            return;
        }
        // The method references tie the card's hide and click events to this handler's container
        // and view model.
        FamilyNotifyMsgCard notifyMsgView = new FamilyNotifyMsgCard(params, noticeViewModel, this::hideMessageCard, this::performAction);
        //移除所有子View
        params.binding.getNoticeCardContainer().removeAllViews();
        // New MarginLayoutParams start with zero margins, and applyMargins fills them using the
        // activity's resources through KExt.ifPresent.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        KExt.ifPresent(params.activity.getResources(), resources -> applyMargins(layoutParams, resources));
        params.binding.getNoticeCardContainer().addView(notifyMsgView.createView(), layoutParams);
        // bindMessages takes a list, so the single entity is wrapped in a one-element list.
        List<FamilyNotifyMsgEntity> messages = new ArrayList<>();
        messages.add(entity);
        notifyMsgView.bindMessages(messages);
    }
}
