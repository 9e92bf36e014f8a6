/*
 * Handles HnItemTouchHelper callbacks for the study card edit list backed by
 * StudyCardEditViewAdapter. Drags are forwarded to swapCards and swipes to removeCard, using each
 * holder's adapter position. While a holder is active, and again when it is cleared, its height is
 * pinned to 56dp in pixels using the stored Context. Clearing also drops the holder's background.
 * Long-press drag and swipe are both reported as disabled, and null arguments or a null adapter
 * stop a callback after a log line.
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
import com.hihonor.parentcontrol.parentaar.ui.adapter.CardEditViewHolder;
import com.hihonor.parentcontrol.parentaar.ui.adapter.StudyCardEditViewAdapter;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;

public class StudyCardTouchHelperCallback extends HnItemTouchHelper.Callback  {
    private static final String TAG = "StudyCardTouchHelperCallBack";
    private final StudyCardEditViewAdapter adapter;
    /**
     * Read only for display metrics when converting 56dp to pixels, so it must be set before any
     * holder is selected or cleared.
     */
    private Context context;

    public StudyCardTouchHelperCallback(StudyCardEditViewAdapter adapter, Context context) {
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
        // Raw bit masks: 3 for drag directions and 4 for swipe directions, packed together by
        // makeMovementFlags.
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
        // getAdapterPosition can return -1 while an update is pending, and such a value reaches
        // swapCards as is.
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
        // A non-idle state means the holder is being dragged or swiped. Only a CardEditViewHolder
        // can be cast here, so another holder type throws.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE){
            CardEditViewHolder holder = (CardEditViewHolder) viewHolder;
            ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
            // Density scaling makes 56dp equal 112px at density 2.0; the int cast truncates
            // fractional results.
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
        // The base reset runs first, and the background and height changes below are applied after
        // it.
        super.clearView(recyclerView, viewHolder);
        Logger2.info(TAG, "clearView");
        if (viewHolder instanceof CardEditViewHolder) {
            CardEditViewHolder holder = (CardEditViewHolder) viewHolder;
            // Passing 0 as the resource id clears the background.
            holder.itemView.setBackgroundResource(0);
            ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
            param.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
            holder.itemView.setLayoutParams(param);
        }
    }
}
