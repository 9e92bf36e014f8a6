/*
 * Renders a card with a fixed-column grid of function entries that can be reordered by dragging in
 * edit mode. bind attaches the ItemTouchHelper to the inner list only when isEditMode is set. It
 * also loads infoList into the adapter and applies the disabled style from disable. The helper's
 * callback reads the currently bound item through getItemData. Only the first enableItemCount
 * positions can be dragged or take a drop. Each accepted move edits infoList in place and pushes
 * it back into the adapter.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.databinding.VhCardSpFunctionListV2Binding;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.utils.RasterizedUI;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_sp_function_list_v2")
public class FunctionPermanentListCardVH extends LVH<FunctionPermanentListCardVH.ItemViewData> {
    public final VhCardSpFunctionListV2Binding binding;
    public final LAdapter adapter = new LAdapter();
    public final int spanCount = FunctionVH.FunctionItemViewData.getAdapterSpanCount(7, RasterizedUI.getInstance().getMainPageSpanCount());
    public final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            ItemViewData itemData = getItemData();
            // With no item bound, returning 0 turns off both drag and swipe for that row.
            if (itemData == null) {
                return 0;
            }
            if (viewHolder.getBindingAdapterPosition() >= itemData.enableItemCount) {
                return 0;
            }
            // Dragging works in all four grid directions; the swipe flags are 0, so no swipe
            // starts.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            final int fromPosition = source.getBindingAdapterPosition();
            final int toPosition = target.getBindingAdapterPosition();

            ItemViewData itemData = getItemData();

            if (itemData == null) {
                return false;
            }

            // getMovementFlags already limits the source, so only the target is checked here; with
            // enableItemCount 3, a drop onto position 3 or later is refused.
            if (toPosition >= itemData.enableItemCount) {
                return false;
            }

            List<LItemData> dataList = adapter.getPresenter().getData();
            // Rejects NO_POSITION (-1) and any index outside the adapter's current data.
            if (fromPosition < 0 || fromPosition >= dataList.size() || toPosition < 0 || toPosition >= dataList.size()) {
                return false;
            }

            // Moves one entry: for [A, B, C] moving 0 to 2, the removal gives [B, C] and inserting
            // at 2 gives [B, C, A]; the bound item's own list is changed.
            itemData.infoList.add(toPosition, itemData.infoList.remove(fromPosition));
            adapter.setData(itemData.infoList);
            // Returning true tells ItemTouchHelper the move was accepted, so the drag continues
            // from the new position.
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // 滑动消失动作，这里暂不处理
        }
    });

    public FunctionPermanentListCardVH(@NotNull View itemView) {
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

        if (itemData.isEditMode) {
            itemTouchHelper.attachToRecyclerView(binding.fList);
        } else {
            // Detaching with null also covers a holder reused after an edit-mode row, so dragging
            // stays off outside edit mode.
            itemTouchHelper.attachToRecyclerView(null);
        }

        adapter.setData(itemData.infoList);

        DisableCardUtils.applyDisableCardStyle(binding.getRoot(), itemData.disable);
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {
        public List<FunctionVH.FunctionItemViewData> infoList;
        @Content
        public boolean isEditMode;
        @Content
        public Integer enableItemCount;
        @Content
        public boolean disable;

        @Override
        public boolean contentSameWith(@NonNull LItemData anotherItem) {
            return false;
        }
    }
}
