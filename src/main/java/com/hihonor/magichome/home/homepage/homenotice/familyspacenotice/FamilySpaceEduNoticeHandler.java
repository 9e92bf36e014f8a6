/*
 * Shows one family-space notice as a system-style message card in the home notice container, and
 * hides it on user action or when the message is marked elsewhere. The constructor subscribes to
 * message-center mark requests at once, before show is called. show stores the view model and
 * builds the card through the list adapter's view-holder service. Both buttons forward to the view
 * model and then clear the container; a matching mark request clears it too and disposes the
 * subscription.
 */
package com.hihonor.magichome.home.homepage.homenotice.familyspacenotice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeInfo;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;
import com.hihonor.magichome.msgcenter_api.bean.SystemDetailMsgCardItemViewData;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHService;
import com.melmerix.lrvadapter.LVHServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 亲情空间-----通知消息卡片处理类
 */
public class FamilySpaceEduNoticeHandler extends HomeNoticeHandler {
    private static final String TAG = "FamilySpaceEduNoticeHandler";
    public final HomeViewProcessor.Params params;
    public final HomeNoticeInfo noticeInfo;

    /**
     * Assigned in show, which is also what puts the buttons on screen for handleClick to use.
     */
    public HomeNoticeViewModel viewModel;

    public FamilySpaceEduNoticeHandler(HomeViewProcessor.Params params, HomeNoticeInfo noticeInfo) {
        this.params = params;
        this.noticeInfo = noticeInfo;
        // If either service lookup fails, the handler still shows cards but never hides on mark
        // requests.
        final IMsgCenterService msgCenterService = (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        if (msgCenterService == null) {
            return;
        }
        final IMsgStatusService msgStatusService = msgCenterService.getStatusService();
        if (msgStatusService == null) {
            return;
        }

        // The holder lets the callback dispose its own subscription once one matching request
        // arrives; ifPresent skips disposal while it is unset.
        final AtomicReference<Disposable> disposableAtomicReference = new AtomicReference<>();
        disposableAtomicReference.set(msgStatusService.observeMarkRequests().observeOn(AndroidSchedulers.mainThread()).subscribe(
                (MarkMsgReq req) -> onMessageStatusChanged(disposableAtomicReference, req),
                FamilySpaceEduNoticeHandler::logStatusError));
    }

    /**
     * Empties the shared container but leaves its visibility as showCard set it.
     */
    private void hideCard() {
        LogUtil.logInfo(TAG, "hideMessageCard,removeAllViews");
        params.binding.getNoticeCardContainer().removeAllViews();
    }

    @Override
    public void show(final Fragment fragment, HomeNoticeViewModel viewModel) {
        LogUtil.logInfo(TAG, "show start.");
        this.viewModel = viewModel;
        showCard(fragment.requireContext());
    }

    public final void showCard(Context context) {
        // A null notice info leaves the container untouched.
        if (noticeInfo == null) {
            return;
        }
        final SystemDetailMsgCardItemViewData viewData = new SystemDetailMsgCardItemViewData();
        viewData.msgContent = noticeInfo.getContent();
        // Both ids come from the notice's message entity; messageId is also what clicks report and
        // what mark requests are matched against.
        viewData.msgId = noticeInfo.getMessageEntity().messageId;
        viewData.notifyId = noticeInfo.getMessageEntity().getNotifyID();
        viewData.background = AppCompatResources.getDrawable(context, R.drawable.bg_msg_card_list_item_v3);
        viewData.onKnowClick = this::onKnowClick;
        viewData.onViewClick = this::onViewClick;

        // Margins are start padding on the left, end padding on the right and a middle vertical
        // gap at the bottom, with no top margin.
        final int cardMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        final int cardMarginRight = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        final int cardMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle);
        final View itemView = createItemView(params.binding.getNoticeCardContainer(), viewData);
        final ViewGroup.MarginLayoutParams cardMarginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardMarginLayoutParams.leftMargin = cardMarginLeft;
        cardMarginLayoutParams.rightMargin = cardMarginRight;
        cardMarginLayoutParams.bottomMargin = cardMarginBottom;
        // The container is cleared and made visible before adding, so it holds only this card.
        params.binding.getNoticeCardContainer().removeAllViews();
        params.binding.getNoticeCardContainer().setVisibility(View.VISIBLE);
        params.binding.getNoticeCardContainer().addView(itemView, cardMarginLayoutParams);
    }

    public View createItemView(ViewGroup parent, final SystemDetailMsgCardItemViewData item) {
        final LVHService service = new LVHServiceImpl();
        // The view type is looked up from the view data's class, so the holder registered for
        // SystemDetailMsgCardItemViewData creates and binds the view.
        final LVH holder = service.createViewHolder(service.getViewType(item.getClass()), parent);
        holder.bindItem(item, new ArrayList<>());
        return holder.itemView;
    }

    /**
     * The card hides even when handleClick stops early for lack of network or an empty id.
     */
    public final void onKnowClick() {
        final HABean haBean = new HABean("031000018", "btn_known",
                "familyNotifyMsgKnown", "success");
        handleClick(noticeInfo.getMessageEntity().messageId, haBean);
        hideCard();
    }

    /**
     * Reports with the btn_check button name, then hides the card the same way as onKnowClick.
     */
    public final void onViewClick() {
        final HABean haBean = new HABean("031000018", "btn_check",
                "familyNotifyMsgCheck", "success");
        handleClick(noticeInfo.getMessageEntity().messageId, haBean);
        hideCard();
    }

    /**
     * Without a network connection a toast is shown and nothing is reported; an empty message id
     * is ignored.
     */
    private void handleClick(String msgId, HABean haBean) {
        if (!SysUtil.isNetworkConnected(params.activity)) {
            ToastUtil.showToast(params.activity, R.string.msg_no_network_connection);
            return;
        }
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        viewModel.onMessageClick(msgId, haBean);
    }

    /**
     * Category "2" hides the card for any request; otherwise only a request whose id list contains
     * this notice's message id does. Hiding also disposes the subscription, so later requests are
     * ignored.
     */
    public final void onMessageStatusChanged(
            final AtomicReference<Disposable> disposableAtomicReference, final MarkMsgReq req) throws Throwable {
        LogUtil.logInfo(TAG, "getMessageStatusChange start");
        if (TextUtils.equals("2", req.category)) {
            LogUtil.logInfo(TAG, "getMessageStatusChange: execute");
            hideCard();
            KExt.ifPresent(disposableAtomicReference.get(), Disposable::dispose);
        } else {
            if (req.msgIdList != null && req.msgIdList.contains(noticeInfo.getMessageEntity().messageId)) {
                LogUtil.logInfo(TAG, "getMessageStatusChange: execute by id");
                hideCard();
                KExt.ifPresent(disposableAtomicReference.get(), Disposable::dispose);
            }
        }
    }

    /**
     * Only the message is logged; after an error the stream ends and the card no longer hides on
     * mark requests.
     */
    public static void logStatusError(final Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "getMessageStatusChange fail:", throwable.getMessage());
    }
}
