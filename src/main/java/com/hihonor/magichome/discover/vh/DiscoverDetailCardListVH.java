/*
 * Shows a group of scene cards as a nested vertical list inside one row. The constructor attaches
 * a single LAdapter to the inner RecyclerView once. Each bind then wraps every
 * DiscoverDetailCardBo in a SceneCardDtoItemVH.ItemViewData and hands the new list to that
 * adapter. Each wrapped item shares the row's rich text, context and wi address.
 */
package com.hihonor.magichome.discover.vh;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.databinding.VhDiscoverDetailCardListBinding;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailCardBo;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_discover_detail_card_list")
public class DiscoverDetailCardListVH extends LVH<DiscoverDetailCardListVH.ItemViewData> {
    public final VhDiscoverDetailCardListBinding binding;
    /**
     * Created once per holder and reused across binds; each setData call replaces whatever the
     * previous bind showed.
     */
    public final LAdapter cardAdapter = new LAdapter();

    public DiscoverDetailCardListVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // The recycler is set up in the constructor rather than in bind, so the adapter and layout
        // manager are attached only once per holder.
        KExt.ifPresent(binding.rlCardList, this::setupRecyclerView);
    }

    @Override
    public void bind(@NotNull DiscoverDetailCardListVH.ItemViewData data) {
        super.bind(data);
        // A fresh, empty list is built on every bind, so items from an earlier bind never leak
        // into the new one.
        KExt.ifPresent(new ArrayList<SceneCardDtoItemVH.ItemViewData>(), cardList -> fillCards(data, cardList));
    }

    /**
     * Clears sceneList if it has entries, then appends one wrapped item per bean in the source
     * order; an empty bean list leaves the adapter empty, and a null sceneCardDtoListBeanList
     * throws in the loop.
     */
    public final void fillCards(ItemViewData data, ArrayList<SceneCardDtoItemVH.ItemViewData> sceneList) {
        if (ListUtil.isNotEmpty(sceneList)) {
            sceneList.clear();
        }
        for (DiscoverDetailCardBo sceneCardDtoListBean : data.sceneCardDtoListBeanList) {
            SceneCardDtoItemVH.ItemViewData itemViewData =
                    new SceneCardDtoItemVH.ItemViewData(sceneCardDtoListBean, data.richText, data.mContext,
                            ItemViewData.getWiAddress(data));
            sceneList.add(itemViewData);
        }
        cardAdapter.setData(sceneList);
    }

    public final void setupRecyclerView(HwRecyclerView rlCardList) {
        // Returning false stops the inner list from scrolling vertically on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlCardList.setLayoutManager(layoutManager);
        // Overscroll and fling are also switched off, so the inner list stays fixed in place.
        rlCardList.enableOverScroll(false);
        rlCardList.enablePhysicalFling(false);
        rlCardList.setAdapter(cardAdapter);
    }

    public static class ItemViewData extends LItemData {

        public Context mContext;
        public List<DiscoverDetailCardBo> sceneCardDtoListBeanList;
        public String richText;
        private String mWi;

        public ItemViewData(Context context, List<DiscoverDetailCardBo> sceneInfo, String richText,
                String wiAddress) {
            this.sceneCardDtoListBeanList = sceneInfo;
            this.richText = richText;
            this.mContext = context;
            this.mWi = wiAddress;
        }

        /**
         * Static accessor for the private wi address, which fillCards copies into every child
         * item.
         */
        public static String getWiAddress(ItemViewData data) {
            return data.mWi;
        }
    }
}
