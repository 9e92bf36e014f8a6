/*
 * Lets a RecyclerView reorder its items by long-press drag and passes each stage of the drag to
 * the ItemTouchHelperCallback given at construction, which owns the data. ItemTouchHelper calls
 * onSelectedChanged when a drag starts, onMove as the dragged item passes another, and clearView
 * when it is released.
 */
package com.hihonor.magichome.home.family;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class FamilySpaceItemTouchCallback extends ItemTouchHelper.Callback {
    public final ItemTouchHelperCallback itemTouchHelperCallback;

    public FamilySpaceItemTouchCallback(ItemTouchHelperCallback itemTouchHelperCallback) {
        this.itemTouchHelperCallback = itemTouchHelperCallback;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The superclass resets the dragged view first, and only then is the listener told the
        // drag has ended.
        itemTouchHelperCallback.onItemCleared(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are zero, so items can be dragged in all four directions but never swiped,
        // which leaves onSwiped empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder src, @NonNull RecyclerView.ViewHolder target) {
        // Returning true accepts every move; the listener gets both adapter positions so it can
        // apply the move to its data.
        itemTouchHelperCallback.onMove(src.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The listener sees the new state before the superclass does; on release ItemTouchHelper
        // passes a null holder with the idle state.
        itemTouchHelperCallback.onItemSelected(viewHolder, actionState);
        super.onSelectedChanged(viewHolder, actionState);
    }

    public interface ItemTouchHelperCallback {

        void onMove(int srcPosition, int targetPosition);

        void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState);

        void onItemCleared(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }
}
