/*
 * Handles HnItemTouchHelper callbacks for the card edit list of CardEditViewAdapter. Moves go to
 * swapCards and swipes go to removeCard, by adapter position. When a holder is picked up, and
 * again when the helper clears it, its item view height is set to 56dp converted to pixels with
 * the stored Context. On clear, its background is also removed. Long-press drag and swipe are
 * reported as disabled, and null holders or a null adapter end a callback early.
 */
package com.hihonor.parentcontrol.parentaar.callback;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.CardEditViewAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.CardEditViewHolder;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;

/**
 * Card touchHelper callback of manage card view adapter
 *
 */
public class ManageViewCardTouchHelperCallback extends HnItemTouchHelper.Callback  {
    private static final String TAG = "ManageViewCardTouchHelperCallBack";
    private final CardEditViewAdapter adapter;
    /**
     * Supplies the display metrics for the dp-to-pixel conversion and must be non-null by the time
     * a holder is selected or cleared.
     */
    private Context context;

    public ManageViewCardTouchHelperCallback(CardEditViewAdapter adapter, Context context) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // The drag flags 3 and swipe flags 4 are raw bit masks combined by makeMovementFlags.
        return makeMovementFlags(3, 4);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        if (source == null || target == null) {
            Logger2.warn(TAG, "source or target is null");
            return false;
        }
        if (adapter == null) {
            Logger2.warn(TAG, "mAdapter is null");
            return false;
        }
        adapter.swapCards(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        if (adapter == null || viewHolder == null) {
            Logger2.warn(TAG, "mAdapter or viewHolder is null");
            return;
        }
        adapter.removeCard(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        Logger2.info(TAG, "onSelectedChanged");
        if (viewHolder == null) {
            Logger2.warn(TAG, "viewHolder is null");
            return;
        }
        // Any non-idle state resizes the holder. The cast expects a CardEditViewHolder, and any
        // other holder type throws ClassCastException here.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE){
            CardEditViewHolder holder = (CardEditViewHolder) viewHolder;
            ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
            // applyDimension scales 56 by the screen density: at density 3.0 it gives 168.0, and
            // the int cast drops any fraction.
            param.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
            holder.itemView.setLayoutParams(param);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null) {
            Logger2.warn(TAG, "viewHolder is null");
            return;
        }
        // super runs before the background and height are reset below, so those values are the
        // last ones applied to the view.
        super.clearView(recyclerView, viewHolder);
        Logger2.info(TAG, "clearView");
        if (viewHolder instanceof CardEditViewHolder) {
            CardEditViewHolder holder = (CardEditViewHolder) viewHolder;
            // Resource id 0 removes the item view's background.
            holder.itemView.setBackgroundResource(0);
            ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
            param.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
            holder.itemView.setLayoutParams(param);
        }
    }
}
