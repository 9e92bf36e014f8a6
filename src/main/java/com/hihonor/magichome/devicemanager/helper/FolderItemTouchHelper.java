package com.hihonor.magichome.devicemanager.helper;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BiFunction;

/**
 * Drag helper of the home device cards: an ItemTouchHelper whose callback is told when a card
 * starts moving and when the finger is lifted, and which hands the drag offsets to checkFunction
 * (the host uses them to scroll its outer container).
 */
public class FolderItemTouchHelper extends ItemTouchHelper {
    public BiFunction<Integer, Integer, Boolean> checkFunction;

    public final Callback callback;

    public FolderItemTouchHelper(@NonNull Callback callback) {
        super(callback);
        this.callback = callback;
        callback.helper = this;
    }

    /**
     * Detaches from the list, which also drops the pending drag and its listeners.
     */
    public void destroyCallbacks() {
        attachToRecyclerView(null);
        checkFunction = null;
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {
        public FolderItemTouchHelper helper;

        /**
         * A card started to move; true when the callback handled it.
         */
        public abstract boolean onCardMove();

        /**
         * The dragged card is dropped on a target card (a folder merge); true when merged.
         */
        public abstract boolean onMergeTarget(@NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder dragHolder, RecyclerView.ViewHolder targetHolder);

        /**
         * The finger is lifted after a drag; target is the card below it, if any.
         */
        public abstract void onActionUp(@NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                onCardMove();
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive && helper != null
                    && helper.checkFunction != null) {
                helper.checkFunction.apply((int) dX, (int) dY);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            onActionUp(recyclerView, viewHolder, null);
        }
    }
}
