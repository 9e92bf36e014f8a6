/*
 * Shows message-center notifications as a single tip card in the summary screen's msgTips
 * container, keeping pending ones in a stack with the newest on top. A receiver registered as a
 * service forwards notifications into a subject. observeNotify filters them by notify id, turns
 * them into CardParams and hands them to pushCard on the main thread, where showCard replaces the
 * container's card. Tapping the card, or the message center marking the top message read, pops it
 * and reveals the next one, while read messages further down are removed without touching the
 * view. Subscriptions start in onCreate and are disposed in onDestroy.
 */
package com.hihonor.magichome.familyspace.ui.summary.processor;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpMemberSummaryBinding;
import com.hihonor.magichome.familyspace.vm.FamilyMemberSummaryVM;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;
import com.hihonor.magichome.msgcenter_api.bean.SystemDetailMsgCardItemViewData;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHService;
import com.melmerix.lrvadapter.LVHServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Objects;

/**
 * 消息卡片
 *
 **/
public class MsgTipsCardProcessor extends
    BaseViewProcessor<ActivityFaSpMemberSummaryBinding, FamilyMemberSummaryVM> {

    private static final String TAG = "MsgTipsCardProcessor";

    /**
     * Maps item data classes to view types and builds the bound view holder for each card.
     */
    public final LVHService lvhService = new LVHServiceImpl();

    /**
     * Subscription to incoming notifications; onCreate disposes any previous one before replacing
     * it.
     */
    public Disposable messageDisposable;
    public Disposable statusDisposable;
    /**
     * Used as a stack: push, pop and peek all act on the head, so the head is the card on screen.
     * It is changed only from main-thread subscribers and card click handlers.
     */
    public final LinkedList<CardParams> msgStack = new LinkedList<>();

    /**
     * Drops the shown card and shows the one below it, returning true only when a card is left to
     * show. Example: with [C, B] it pops C and shows B; with [C] it pops C, peek returns null, and
     * the container is emptied and hidden.
     */
    @MainThread
    private boolean consumeOneMsg() {
        LogUtil.logInfo(TAG, "consumerOneMsg mMsgStack is isEmpty " + msgStack.isEmpty());
        if (msgStack.isEmpty()) {
            LogUtil.logWarn(TAG, "null msg stack");
            return false;
        }
        msgStack.pop();
        CardParams cardParams = msgStack.peek();
        if (null == cardParams) {
            clearMsgTips();
            return false;
        }
        showCard(cardParams);
        return true;
    }

    @ServiceImpl
    public static class FamilyMsgReceiver implements IReceiver {

        /**
         * Bridges onNotify to the Rx pipeline; a PublishSubject emits on whichever thread calls
         * onNotify, and only to subscribers present at that moment.
         */
        private final PublishSubject<MsgModel> mSubject = PublishSubject.create();

        /**
         * Returns the instance held by ServiceImplManager under the receiver service key instead
         * of constructing one.
         */
        public static FamilyMsgReceiver inst() {
            return ServiceImplManager.inst()
                .getService("MSG_CENTER_RECEIVER_SERVICE",
                    FamilyMsgReceiver.class);
        }

        public Observable<MsgModel> getObservable() {
            return mSubject;
        }

        @Override
        public boolean onNotify(MsgModel msgModel) {
            // Notifications tagged with the system-push supplier are dropped; both paths return
            // false.
            if (TextUtils.equals(msgModel.extraSourceTag,
                "PushSystemNotificationSupplier")) {
                return false;
            }
            mSubject.onNext(msgModel);
            return false;
        }
    }

    /**
     * Copies only content, msgId and notifyId. An empty msgId throws because msgId is the card's
     * identity in equals, pushCard and read tracking; inside observeNotify the throw reaches
     * onNotifyError, and RxJava ends that subscription on error.
     */
    @NonNull
    public final CardParams buildCardParams(@NonNull MsgModel msg) {
        if (TextUtils.isEmpty(msg.msgId)) {
            throw new IllegalArgumentException("no msgId");
        }

        CardParams cardParams = new CardParams();
        cardParams.content = msg.content;
        cardParams.msgId = msg.msgId;
        cardParams.notifyId = msg.notifyID;
        return cardParams;
    }

    public View createItemView(ViewGroup parent,
        SystemDetailMsgCardItemViewData itemData) {
        // The view type is looked up from the data class, and the holder is bound with an empty
        // payload list before its root view is returned.
        int viewType = lvhService.getViewType(itemData.getClass());
        LVH itemView = lvhService.createViewHolder(viewType, parent);
        itemView.bindItem(itemData, new ArrayList<>());
        return itemView.itemView;
    }

    public final void clearMsgTips() {
        binding.msgTips.removeAllViews();
        binding.msgTips.setVisibility(View.GONE);
    }

    /**
     * Removing first, with equality by msgId, moves a repeated message to the top instead of
     * stacking it twice: [B, A] plus A gives [A, B]. The peek then yields the card just pushed.
     */
    public final void pushCard(CardParams params) throws Throwable {
        msgStack.remove(params);
        msgStack.push(params);
        KExt.ifPresent(msgStack.peek(), this::showCard);
    }

    /**
     * Only these three notify ids become cards; any other value, null included, is filtered out.
     */
    public static boolean isNotifyIdAccepted(MsgModel msg) throws Throwable {
        String[] acceptedNotifyIds = new String[]{
            "DYNAMIC_CONTROL_INFO",
            "EDULAUNCHER_INFO",
            "NEW_DYNAMIC_CONTROL_INFO"};
        return Arrays.asList(acceptedNotifyIds).contains(msg.notifyID);
    }

    public static void onNotifyError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "onNotify: throwable ", throwable);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // Disposes a subscription left from an earlier onCreate so each notification is handled
        // once.
        KExt.ifPresent(messageDisposable, Disposable::dispose);
        observeNotify();
        observeReadStatus();
    }

    private void observeNotify() {
        // observeOn moves delivery to the main thread before pushCard, which changes msgStack and
        // the container's views.
        messageDisposable = FamilyMsgReceiver.inst().getObservable()
            .subscribeOn(Schedulers.single())
            .filter(MsgTipsCardProcessor::isNotifyIdAccepted)
            .map(this::buildCardParams)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::pushCard, MsgTipsCardProcessor::onNotifyError);
    }


    private void observeReadStatus() {
        // When the message center service is absent, no read-status subscription is made and cards
        // leave only through their buttons.
        IMsgCenterService service = (IMsgCenterService) ServiceImplManager.inst()
            .getService("/service/msg/center");
        if (null != service) {
            statusDisposable = service.getStatusService().observeMarkRequests().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessageStatusChange);
        }
    }

    /**
     * If the shown card is in the read list, consumeOneMsg pops it and shows the next. Otherwise
     * at most one matching card below the top is removed, with no change to the view. Example:
     * stack [C, B, A] with read list [A, B] removes one of A or B, and the other stays until a
     * later request names it.
     */
    public final void onMessageStatusChange(MarkMsgReq markMsgReq)
        throws Throwable {

        if (markMsgReq.msgIdList == null || markMsgReq.msgIdList.isEmpty()) {
            return;
        }

        CardParams peek = msgStack.peek();
        if (null == peek) {
            return;
        }

        if (markMsgReq.msgIdList.contains(peek.msgId)) {
            LogUtil.logInfo(TAG, "getMessageStatusChange: find read msg, and have dialog");
            consumeOneMsg();
        } else {
            CardParams any = msgStack.stream()
                .filter(p -> matchesReadMsg(markMsgReq, peek, p)).findAny().orElse(null);
            if (null == any) {
                return;
            }
            LogUtil.logInfo(TAG, "getMessageStatusChange: find read msg, and no have dialog");
            msgStack.remove(any);
        }
    }

    /**
     * A stacked card matches when its msgId appears in the request's list.
     */
    public static boolean matchesReadMsg(MarkMsgReq markMsgReq, CardParams peek,
        CardParams p) {
        return markMsgReq.msgIdList.contains(p.msgId);
    }

    /**
     * Only one card is visible at a time: the container is emptied before the new view is added,
     * and both buttons pop this card through consumeOneMsg.
     */
    public final void showCard(CardParams cardParams) {
        SystemDetailMsgCardItemViewData itemData = new SystemDetailMsgCardItemViewData();
        itemData.msgContent = cardParams.content;
        itemData.msgId = cardParams.msgId;
        itemData.notifyId = cardParams.notifyId;

        itemData.background = AppCompatResources
            .getDrawable(activity, R.drawable.bg_msg_card_list_item_v2);

        itemData.onKnowClick = this::consumeOneMsg;
        itemData.onViewClick = this::consumeOneMsg;

        int paddingStart = activity.getResources()
            .getDimensionPixelSize(R.dimen.maxPaddingStart);
        int paddingEnd = activity.getResources()
            .getDimensionPixelSize(R.dimen.maxPaddingEnd);
        int paddingTop = activity.getResources()
            .getDimensionPixelSize(R.dimen.elementsMarginVerticalL);

        View item = createItemView(binding.msgTips, itemData);

        // The card fills the container's width with its content height; start and end dimensions
        // become the left and right margins.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = paddingStart;
        layoutParams.rightMargin = paddingEnd;
        layoutParams.topMargin = paddingTop;
        binding.msgTips.removeAllViews();
        binding.msgTips.setVisibility(View.VISIBLE);
        binding.msgTips.addView(item, layoutParams);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Both subscriptions are disposed, while msgStack keeps its entries.
        KExt.ifPresent(messageDisposable, Disposable::dispose);
        KExt.ifPresent(statusDisposable, Disposable::dispose);
    }

    /**
     * Card data keyed by msgId: equals and hashCode ignore content and notifyId, so two messages
     * with the same id count as one card in remove and stream matching.
     */
    public static class CardParams {

        public String content;
        public String notifyId;
        public String msgId;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CardParams that = (CardParams) o;
            return java.util.Objects.equals(msgId, that.msgId);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(msgId);
        }
    }
}
