/*
 * Renders a card whose fixed grid of function entries is hidden when there are none. The grid span
 * is computed once per holder from getAdapterSpanCount with 7 and the main-page span count. The
 * constructor sets that span and the adapter. bind only toggles visibility and hands infoList to
 * the adapter.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.familyspace.databinding.VhCardSpFunctionListV2Binding;
import com.hihonor.magichome.utils.RasterizedUI;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_sp_function_list_v2")
public class FunctionMoreListCardVH extends LVH<FunctionMoreListCardVH.ItemViewData> {
    public final VhCardSpFunctionListV2Binding binding;
    public final LAdapter adapter = new LAdapter();
    /**
     * Independent of the bound item, so every card of this type uses the same column count no
     * matter how many entries it has.
     */
    public final int spanCount = FunctionVH.FunctionItemViewData.getAdapterSpanCount(7, RasterizedUI.getInstance().getMainPageSpanCount());

    public FunctionMoreListCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);

        if (binding == null) {
            return;
        }

        binding.fList.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount));
        binding.fList.setAdapter(adapter);
    }

    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);

        // GONE rather than INVISIBLE, so an empty grid takes no space in the card.
        if (itemData.infoList.isEmpty()) {
            binding.fList.setVisibility(View.GONE);
        } else {
            binding.fList.setVisibility(View.VISIBLE);
        }

        adapter.setData(itemData.infoList);
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {
        public List<FunctionVH.FunctionItemViewData> infoList;

        /**
         * Always reports different content, so a content comparison never lets a new item with a
         * changed infoList be skipped.
         */
        @Override
        public boolean contentSameWith(@NonNull LItemData anotherItem) {
            return false;
        }
    }
}
