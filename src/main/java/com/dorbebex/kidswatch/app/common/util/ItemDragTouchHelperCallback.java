/*
 * ItemTouchHelper calls this callback during a drag. The callback forwards the drag's start, each
 * pass over another row and its end to the adapter, which must reorder its own data in onItemMove.
 */
package com.dorbebex.kidswatch.app.common.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a long press drag a row up or down and hands the drag to the adapter: the picked row, each
 * move over another row, and the drop. No swipe.
 */
public class ItemDragTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemDragTouchHelper mHelper;

    public ItemDragTouchHelperCallback(ItemDragTouchHelper helper) {
        mHelper = helper;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Rows drag only up and down. Swipe flags of 0 turn swiping off.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
        mHelper.onItemMove(viewHolder, target);
        // Returning true tells ItemTouchHelper the move took place, so the drag continues from the
        // new position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // At the drop this also fires with ACTION_STATE_IDLE and a null holder, so only the start
        // of a drag is forwarded.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            mHelper.onItemSelect(viewHolder);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mHelper.onItemClear(viewHolder);
    }
}
