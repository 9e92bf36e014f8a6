/*
 * Drives long-press drag reordering of StudyUpAdapter rows, allowed only while the adapter is in
 * edit mode. At drag start onSelectedChanged creates a Handler and zeroes the positions. Each
 * onMove step forwards the swap to adapter.dispatchItemMove, and onMoved stores that step's from
 * and to positions. After the drop, clearView posts a notifyItemRangeChanged over the stored span
 * and drops the Handler, so rows rebind once the drag animation has ended.
 */
package com.hihonor.parentcontrol.parentaar.tools.display;

import android.graphics.Canvas;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.ui.adapter.StudyUpAdapter;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemTouchCallback;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;

/**
 * CardDragCallback.
 */
public class CardDragCallback extends HnCardItemTouchCallback {
    /**
     * Replaced by the RecyclerView's adapter in getMovementFlags whenever that adapter is a
     * StudyUpAdapter.
     */
    private StudyUpAdapter adapter;

    private int fromPosition = 0;

    private int toPosition = 0;

    /**
     * Set only between a drag start and the next clearView; while it is null, clearView posts no
     * refresh.
     */
    private Handler handler = null;

    /**
     * CardDragCallback.
     *
     * @param adapter StudyUpAdapter
     */
    public CardDragCallback(StudyUpAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The range spans both stored positions inclusively. onMoved overwrites them on every
        // step, so after a drag from 2 down to 5 the last step is 4 to 5, giving start 4 and count
        // 2. With no move both stay 0, so only item 0 is refreshed.
        int count = Math.abs(fromPosition - toPosition) + 1;
        if (null != adapter) {
            int start = 0;
            if (fromPosition < toPosition) {
                start = fromPosition;
            } else if (toPosition < fromPosition) {
                start = toPosition;
            }
            final int startPosition = start;
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemRangeChanged(startPosition, count);
                    }
                });
            }
            handler = null;
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getAdapter() instanceof StudyUpAdapter) {
            adapter = (StudyUpAdapter) recyclerView.getAdapter();
        }
        // A null adapter or holder skips the edit-mode check and still allows dragging; outside
        // edit mode, 0 disables both drag and swipe.
        if (adapter != null && viewHolder != null && !adapter.isEditMode()) {
            return 0;
        }

        // drag up and down
        final int dragFlags = HnItemTouchHelper.Callback.makeMovementFlags(3, 0);
        return dragFlags;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        final int fromPosition = viewHolder.getAdapterPosition();
        final int toPosition = target.getAdapterPosition();

        // 指定滑动视图类型
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (null != adapter) {
            adapter.dispatchItemMove(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos,
            @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        this.fromPosition = fromPos;
        this.toPosition = toPos;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // drag started
        if (actionState == 2) {
            handler = new Handler();
            fromPosition = 0;
            toPosition = 0;
        }
    }
}
