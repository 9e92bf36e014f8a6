/*
 * Keeps a priority-ordered list of tip cards for the member summary screen and shows only the head
 * card inside the binding's commonTips container. pushCard inserts or replaces a card by its type,
 * re-sorts by enum order and renders the head; either button on the rendered card calls
 * consumeOneMsg, which drops the head and then shows the next card or clears the container.
 * hideCurrentTipsCard removes a card from outside only when it is the one on screen, and raises
 * the static cardHiding flag so the next rendered card's posted task stretches the title bar to
 * fit it.
 */
package com.hihonor.magichome.familyspace.ui.summary.processor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpMemberSummaryBinding;
import com.hihonor.magichome.familyspace.databinding.VhFamilySpaceCommonTipsCardBinding;
import com.hihonor.magichome.familyspace.vm.FamilyMemberSummaryVM;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Function;

@NBSInstrumented
public class CommonTipsCardProcessor extends BaseViewProcessor<ActivityFaSpMemberSummaryBinding, FamilyMemberSummaryVM> {
    private static final String TAG = "CommonTipsCardProcessor";

    /**
     * Static, so every instance shares it; hideCurrentTipsCard sets it and only the task posted by
     * showCard clears it, so after the last card is removed it stays set until a later card is
     * shown.
     */
    public static boolean cardHiding = false;

    /**
     * consumeOneMsg calls this with refresh true, and only on the card whose removal empties the
     * list.
     */
    public interface OnHideCurrentTipsCardLisener {
        void onHide(boolean refresh);
    }

    // 高优先在前
    public enum CardType {
        /**
         * Declaration order is the priority: priorityOf returns the ordinal and pushCard sorts
         * ascending, so PARENT_HELPER_MIGRATE is shown before ADD_DESKTOP_SHORTCUT, and reordering
         * constants changes which card wins.
         */
        PARENT_HELPER_MIGRATE,
        ADD_DESKTOP_SHORTCUT
    }

    /**
     * An empty title hides the title view, and empty button texts keep the layout's own labels; a
     * filter returning false keeps the card on screen after its button is clicked.
     */
    public static class CardParams {
        public String title;
        public String desc;
        public String noNoticeText;
        public String knowText;
        public CardType cardType;
        public Function<View, Boolean> knowFilter;
        public Function<View, Boolean> noNoticeFilter;
        public boolean useCardStyle;
        public OnHideCurrentTipsCardLisener hideListener;

        public void setHideListener(OnHideCurrentTipsCardLisener hideListener) {
            this.hideListener = hideListener;
        }

        /**
         * Equality looks only at cardType, whatever the texts, so the remove in pushCard drops any
         * earlier card of the same type before the new one goes in.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CardParams that = (CardParams) o;
            return Objects.equals(cardType, that.cardType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(cardType);
        }
    }

    /**
     * The head is the card on screen; pushCard keeps the list sorted by priorityOf and
     * consumeOneMsg pops from the head.
     */
    public final LinkedList<CardParams> cardStack = new LinkedList<>();

    /**
     * The card is inflated against vpTop without being attached, so its root carries vpTop's
     * layout params for the addView in showCard; null comes back when binding the inflated view
     * fails.
     */
    public static View createCardView(CommonTipsCardProcessor.CardParams cardParams, ViewGroup vpTop, Context mContext, Runnable hideAction) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.vh_family_space_common_tips_card, vpTop, false);
        VhFamilySpaceCommonTipsCardBinding tempBinding = DataBindingUtil.bind(root);
        if (tempBinding == null) {
            return null;
        }  // makeCardView错误
        VhFamilySpaceCommonTipsCardBinding vhFamilySpaceCommonTipsCardBinding = tempBinding;

        if (TextUtils.isEmpty(cardParams.title)) {
            vhFamilySpaceCommonTipsCardBinding.tipsTitle.setVisibility(View.GONE);
        } else {
            vhFamilySpaceCommonTipsCardBinding.tipsTitle.setVisibility(View.VISIBLE);
            vhFamilySpaceCommonTipsCardBinding.tipsTitle.setText(cardParams.title);
        }
        vhFamilySpaceCommonTipsCardBinding.tipsDesc.setText(cardParams.desc);

        if (!TextUtils.isEmpty(cardParams.noNoticeText)) {
            vhFamilySpaceCommonTipsCardBinding.btnNoNotice.setText(cardParams.noNoticeText);
        }
        if (!TextUtils.isEmpty(cardParams.knowText)) {
            vhFamilySpaceCommonTipsCardBinding.btnKnow.setText(cardParams.knowText);
        }

        // A click runs hideAction unless knowFilter is set and returns false; the no-notice button
        // below follows the same rule with its own filter.
        vhFamilySpaceCommonTipsCardBinding.btnKnow.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (cardParams.knowFilter != null) {
                if (cardParams.knowFilter.apply(v)) hideAction.run();
            } else {
                hideAction.run();
            }
            NBSActionInstrumentation.onClickEventExit();
        }))
        ;

        vhFamilySpaceCommonTipsCardBinding.btnNoNotice.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (cardParams.noNoticeFilter != null) {
                if (cardParams.noNoticeFilter.apply(v)) hideAction.run();
            } else {
                hideAction.run();
            }
            NBSActionInstrumentation.onClickEventExit();
        }));

        // Card style gives the outer card the default start and end margins, middle vertical
        // margins and the list-card background tint; otherwise the layout's own margins and
        // background stay.
        if (cardParams.useCardStyle) {
            ViewUtils.updateMarginLayoutParams(vhFamilySpaceCommonTipsCardBinding.outCard, (ViewGroup.MarginLayoutParams lp) -> {
                lp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
                lp.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
                lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle);
                lp.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle);
            });
            vhFamilySpaceCommonTipsCardBinding.outCard.setBackgroundTintList(
                    ColorStateList.valueOf(mContext.getColor(R.color.magic_listcard_bg))
            );
        }

        return vhFamilySpaceCommonTipsCardBinding.getRoot();
    }

    public static int priorityOf(CardParams params) {
        return params.cardType.ordinal();
    }

    /**
     * 移除当前卡片并展示下一张卡片
     *
     * @return 是否还有卡片展示
     */
    @MainThread
    public final boolean consumeOneMsg() {
        LogUtil.logInfo(TAG, "consumerOneMsg mMsgStack is isEmpty " + cardStack.isEmpty());
        if (cardStack.isEmpty()) {
            LogUtil.logWarn(TAG, "null msg stack");
            return false;
        }

        // pop removes the head, which is the card currently shown.
        CardParams cardParamsLast = cardStack.pop();
        // When other cards remain, no listener is told and the next card simply replaces the
        // removed one.
        if (cardStack.isEmpty()) {
            // 卡片全部被删完了，要刷新
            LogUtil.logInfo(TAG, "mMsgStack isEmpty");
            if (cardParamsLast.hideListener != null) {
                cardParamsLast.hideListener.onHide(true);
            } else {
                LogUtil.logInfo(TAG, "cardParamsLast onHideCurrentTipsCardLisener is null");
            }
        }

        // Example: with [PARENT_HELPER_MIGRATE, ADD_DESKTOP_SHORTCUT], a first call shows the
        // shortcut card and returns true; a second empties the list, calls the shortcut card's
        // listener, clears the container and returns false.
        CardParams nextCard = cardStack.peek();
        if (nextCard == null) {
            clearTipsView();
            return false;
        }
        showCard(nextCard);
        return true;
    }

    public int getTipsHeight() {
        // The container's laid-out height, which is 0 before its first layout pass.
        return binding.commonTips.getHeight();
    }

    public void hideCurrentTipsCard(CardType cardType) {
        LogUtil.logInfo(TAG, "hideCurrentTipsCard");
        // The flag goes up even when nothing is removed below.
        cardHiding = true;
        CardParams cardParams = cardStack.peek();
        if (cardParams == null) return;
        // Only the head is ever consumed, so asking to hide a card queued behind another leaves
        // the list and screen unchanged.
        if (cardParams.cardType != cardType) return;
        consumeOneMsg();
    }

    public void clearTipsView() {
        binding.commonTips.removeAllViews();
        binding.commonTips.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
        super.onCreate(lifecycleOwner);
    }

    public final void showCard(CardParams params) {
        // The card's buttons call consumeOneMsg, so a click removes whatever card is at the head
        // at click time.
        View card = createCardView(params, binding.commonTips, this.activity, this::consumeOneMsg);
        if (card == null) return;
        // The old card goes first, so the container never holds more than one card.
        binding.commonTips.removeAllViews();
        binding.commonTips.setVisibility(View.VISIBLE);
        binding.commonTips.addView(card, card.getLayoutParams());
        // Posted so it runs after the current message, giving the newly added card a chance to be
        // laid out before its height is read.
        binding.commonTips.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (cardHiding) {
                    int height = binding.titleBarMotionLayout.getHeight();
                    ViewGroup.LayoutParams layoutParams = binding.titleBarMotionLayout.getLayoutParams();
                    // 按语言调整卡片高度系数（单位为十分之一）
                    String currentLanguage = Locale.getDefault().getLanguage();
                    // Default 11 scales the card height by 1.1; Tibetan (bo) uses 2.0, Uyghur (ug)
                    // 1.4 and English (en) 1.3.
                    int layoutHeightOffset = 11;
                    if (currentLanguage.equals("bo")) {
                        layoutHeightOffset = 20;
                    } else if (currentLanguage.equals("ug")) {
                        layoutHeightOffset = 14;
                    } else if (currentLanguage.equals("en")) {
                        layoutHeightOffset = 13;
                    }
                    // Multiplying before dividing keeps integer precision: a 200 px title bar with
                    // a 100 px card in English gives 200 + 100 * 13 / 10 = 330.
                    int totalHeight = height + binding.commonTips.getHeight() * layoutHeightOffset / 10;
                    layoutParams.height = totalHeight;
                    LogUtil.logInfo(TAG, "card height totalHeight:" + totalHeight);
                    binding.titleBarMotionLayout.setLayoutParams(layoutParams);
                    binding.appBar.requestLayout();
                    binding.titleBarMotionLayout.requestLayout();
                    LogUtil.logInfo(TAG, "draw dsCard finishRefresh");
                    // Reset so later cards shown by pushCard leave the title bar alone until
                    // hideCurrentTipsCard raises the flag again.
                    cardHiding = false;
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Example: with [ADD_DESKTOP_SHORTCUT] on screen, pushing PARENT_HELPER_MIGRATE sorts it first
     * and it replaces the shown card; pushing another ADD_DESKTOP_SHORTCUT instead swaps the old
     * entry for the new one. The head is re-rendered on every push, even when it did not change.
     */
    public void pushCard(CardParams params) {
        cardStack.remove(params);
        cardStack.push(params);
        cardStack.sort(Comparator.comparingInt(CommonTipsCardProcessor::priorityOf));
        KExt.ifPresent(cardStack.peek(), cardParams -> {
            // 展示优先级最高的卡片
            showCard(cardParams);
        });
    }
}
