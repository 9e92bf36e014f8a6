/*
 * Shows a content part's scene cards as a nested, non-scrolling vertical list. Unlike the
 * card-list holder, it builds a new SceneDetailItemAdapter on every bind from the row's context,
 * scene manager and wi address. It attaches that adapter to the inner RecyclerView and then fills
 * it from the part's scene card list.
 */
package com.hihonor.magichome.discover.vh;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.databinding.VhDiscoverDetailCardListBinding;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailPartContentBo;
import com.hihonor.magichome.scene.AddSceneNewManager;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_discover_detail_card_list")
public class DiscoverDetailSceneVH extends LVH<DiscoverDetailSceneVH.ItemViewData> {

    public final VhDiscoverDetailCardListBinding binding;
    /**
     * Replaced on every bind, so it always belongs to the most recent item.
     */
    public SceneDetailItemAdapter sceneAdapter;

    public DiscoverDetailSceneVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull DiscoverDetailSceneVH.ItemViewData data) {
        super.bind(data);
        // Must be created before setupCardList runs, otherwise the RecyclerView would be given the
        // previous bind's adapter, or null on the first bind.
        sceneAdapter =
                new SceneDetailItemAdapter(data.mContext, data.mAddSceneNewManager, data.mWi);

        // The layout manager, overscroll settings and adapter are all applied again on each bind.
        KExt.ifPresent(binding.rlCardList, sceneList -> setupCardList(data, sceneList));

        DiscoverDetailPartContentBo partContentBo = data.partContentBo;
        // A null part leaves the new adapter without any data, so the list shows no rows.
        if (partContentBo != null) {
            sceneAdapter.setData(partContentBo.getSceneCardDtoList());
        }
    }

    public final void setupCardList(final ItemViewData data, HwRecyclerView hwRecyclerView) {
        // Returning false stops the inner list from scrolling vertically; overscroll and fling are
        // turned off below as well.
        hwRecyclerView.setLayoutManager(new LinearLayoutManager(data.mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        hwRecyclerView.enableOverScroll(false);
        hwRecyclerView.enablePhysicalFling(false);
        hwRecyclerView.setAdapter(sceneAdapter);
    }

    public static class ItemViewData extends LItemData {

        public Context mContext;
        public DiscoverDetailPartContentBo partContentBo;
        public AddSceneNewManager mAddSceneNewManager;
        public String mWi;

        public ItemViewData(Context context, AddSceneNewManager addSceneNewManager,
                DiscoverDetailPartContentBo partContentBo, String wiAddress) {
            this.mContext = context;
            this.partContentBo = partContentBo;
            this.mAddSceneNewManager = addSceneNewManager;
            this.mWi = wiAddress;
        }
    }
}
