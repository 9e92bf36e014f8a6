/*
 * Shows the child-watch card as a titled grid of sub-cards nested in a RecyclerView. The
 * constructor sets up the grid once with the main-page span count, a FeedItemDecoration and a
 * holder-owned LAdapter. bind sets the title from the card type and pushes the sub-card list into
 * both the adapter and the list the decoration was given.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.familyspace.databinding.VhCardSpPtCommonFeedBinding;
import com.hihonor.magichome.familyspace.helper.CardTitleUtils;
import com.hihonor.magichome.familyspace.helper.LItemDataUtils;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.utils.RasterizedUI;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 类介绍：儿童手表卡片Holder视图对象
 */
@LVHImpl(layoutIdStr = "vh_card_sp_pt_common_feed")
public class PtChildWatchCardVH extends LVH<PtChildWatchCardVH.ItemViewData> {
    public final VhCardSpPtCommonFeedBinding binding;
    public final LAdapter adapter = new LAdapter();
    /**
     * This is the same instance the FeedItemDecoration received, so it is refilled in place rather
     * than replaced, letting the decoration see the current items.
     */
    public final List<SimpleLItemData> subCardItems = new ArrayList<>();

    public PtChildWatchCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // If binding yields null, the grid is left unconfigured.
        if (binding == null) {
            return;
        }

        // 初始化儿童手表布局
        int spanCount = RasterizedUI.getInstance().getMainPageSpanCount();
        binding.cwList.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount));
        binding.cwList.addItemDecoration(new FeedItemDecoration(subCardItems));
        binding.cwList.setAdapter(adapter);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        CardTitleUtils.bindTaskTitle(binding.tETitle, data.getCard());

        // Refilled before setData so the decoration and the adapter hold the same items at the
        // next layout.
        subCardItems.clear();
        subCardItems.addAll(data.subCardList);
        adapter.setData(data.subCardList);
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData implements ISupplierCard {
        public Runnable onClick;
        public List<PtCommonSubCardVH.ItemViewData> subCardList;

        @Override
        public boolean contentSameWith(@NonNull LItemData other) {
            List<PtCommonSubCardVH.ItemViewData> cardList1 = null;
            if (other instanceof ItemViewData) {
                ItemViewData itemViewData = (ItemViewData) other;
                cardList1 = itemViewData.subCardList;
            }
            // A non-matching type compares as a null list; otherwise both the base content and the
            // sub-card lists must match for the item to count as unchanged.
            return super.contentSameWith(other) && LItemDataUtils.isListContentSame(cardList1, subCardList);
        }

        @Override
        public Card getCard() {
            return Card.CHILD_WATCH;
        }
    }
}
