/*
 * Shows a card that lists sub cards in a grid inside the item. The constructor sets up a grid
 * RecyclerView whose span lookup and item decoration both read the shared itemList. bind copies
 * the item's subCardList into itemList and the adapter, sets the title and root click, and applies
 * the disabled state. The static adapterGridLayout fills each sub card's spanSize and outRect,
 * which the span lookup reads later. contentSameWith also compares the sub card lists so a changed
 * list counts as changed content.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPtCommonFeedBinding;
import com.hihonor.magichome.familyspace.helper.CardTitleUtils;
import com.hihonor.magichome.familyspace.helper.LItemDataUtils;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 防诈骗提醒卡片
 */
@LVHImpl(layoutIdStr = "vh_card_sp_pt_common_feed")
public class PtAntiFraudReminderCardVH extends LVH<PtAntiFraudReminderCardVH.ItemViewData> {

    /**
     * Null when DataBindingUtil.bind returns null, in which case the constructor skips the grid
     * setup.
     */
    public final VhCardSpPtCommonFeedBinding binding;
    public final LAdapter adapter = new LAdapter();
    /**
     * Mirrors the adapter's data in the same order; the span lookup and FeedItemDecoration index
     * into it by adapter position.
     */
    public final List<SimpleLItemData> itemList = new ArrayList<>();

    /**
     * 防诈骗提醒卡片
     */
    public PtAntiFraudReminderCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        if (binding == null) {
            return;
        }
        // The span count is read once here, so the grid keeps this column count for the holder's
        // lifetime.
        int spanCount = RasterizedUI.getInstance().getMainPageSpanCount();
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
        binding.cwList.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The span for a position is the spanSize stored on that sub card, as set by
                // adapterGridLayout.
                return itemList.get(i).spanSize;
            }
        });
        // The decoration receives the itemList reference, so later clear and addAll calls in bind
        // are what it sees.
        binding.cwList.addItemDecoration(new FeedItemDecoration(itemList));
        binding.cwList.setAdapter(adapter);
    }

    @Override
    public void bind(@NotNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        // The title is chosen from the Card value that getCard returns.
        CardTitleUtils.bindTaskTitle(binding.tETitle, itemViewData.getCard());
        // itemList is refilled before the adapter gets the new list, so span and decoration
        // lookups during the next layout match the adapter's items.
        itemList.clear();
        itemList.addAll(itemViewData.subCardList);
        adapter.setData(itemViewData.subCardList);

        // 这里点击事件所在 UnifiedContainer 统一处理
        binding.ptUContainer.unifiedClick = true;
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> {
            // A null onClick leaves the click with no effect.
            if (itemViewData.onClick != null) {
                itemViewData.onClick.run();
            }
        }));
        // Receives the item as its IDisableCard, whose isDisableCard returns the disable field.
        DisableCardUtils.applyCardState(binding.disableContainer, itemViewData, binding.getRoot());
    }

    /**
     * 防诈骗提醒卡片ItemViewData
     */
    @Unique
    public static class ItemViewData extends SimpleLItemData implements ISupplierCard, IDisableCard {
        /**
         * 点击回调
         */
        public Runnable onClick;
        /**
         * 子卡片列表
         */
        public List<PtCommonSubCardVH.ItemViewData> subCardList;
        /**
         * 是否置灰
         */
        @Content
        public boolean disable;

        /**
         * 设置网格布局，统一子卡片的间距和跨度
         */
        public static void adapterGridLayout(Context context, int spanSize, List<PtCommonSubCardVH.ItemViewData> subCardList) {
            // An empty list leaves nothing to set; a null list throws here.
            if (subCardList.isEmpty()) {
                return;
            }
            // verticalM below reads the same dimen as horizontalM.
            int horizontal = context.getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM2);
            int horizontalM = context.getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM);
            int vertical = context.getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2);
            int verticalM = context.getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM);
            // For spanSize 2 and three sub cards, card 0 spans both columns with outRect
            // (horizontal, 0, horizontal, horizontalM), and cards 1 and 2 take one column each as
            // grid items 0 and 1 of 2.
            if (spanSize <= 2) {
                // 小屏手机或者分屏等窄屏
                subCardList.get(0).spanSize = spanSize;
                subCardList.get(0).outRect = new Rect(horizontal, 0, horizontal, horizontalM);
                if (subCardList.size() > 1) {
                    // Starts at 1 because card 0 is laid out above the grid, so the count passed
                    // is size - 1 and the index i - 1.
                    for (int i = 1; i < subCardList.size(); i++) {
                        PtCommonSubCardVH.ItemViewData viewData = subCardList.get(i);
                        viewData.outRect = ViewUtils.calculateGridOutRect(
                                horizontal, horizontal, 0, vertical,
                                horizontalM, verticalM, subCardList.size() - 1, spanSize, i - 1);
                        viewData.spanSize = 1;
                    }
                }
            } else {
                // Wider grids, for example spanSize 4 with three cards, put every card in the grid
                // at span 1 as items 0 to 2 of 3.
                for (int i = 0; i < subCardList.size(); i++) {
                    PtCommonSubCardVH.ItemViewData viewData = subCardList.get(i);
                    viewData.outRect = ViewUtils.calculateGridOutRect(
                            horizontal, horizontal, 0, vertical,
                            horizontalM, verticalM, subCardList.size(), spanSize, i);
                    viewData.spanSize = 1;
                }
            }
        }

        @Override
        public boolean contentSameWith(@NonNull LItemData otherItem) {
            // otherList stays null when the other item is a different type, and that null is
            // passed to isListContentSame.
            List<PtCommonSubCardVH.ItemViewData> otherList = null;
            if (otherItem instanceof ItemViewData) {
                otherList = ((ItemViewData) otherItem).subCardList;
            }
            // Both the base content check and the sub card list comparison must pass for the items
            // to count as the same.
            return super.contentSameWith(otherItem) && LItemDataUtils.isListContentSame(otherList, subCardList);
        }

        @Override
        public boolean isDisableCard() {
            return disable;
        }

        @Override
        public Card getCard() {
            // Always the anti-fraud reminder card, whatever the data holds.
            return Card.ANTI_FRAUD_REMINDER;
        }
    }
}
