/*
 * Connects a card list driven by GeofenceCardAdapter to HnItemTouchHelper. The helper asks this
 * callback which movements are allowed, and this callback forwards drags to swapCards and swipes
 * to removeCard by adapter position. Long-press drag and item swipe are both reported as disabled.
 * A null holder or a null adapter ends a callback early with a log line and no adapter call.
 */
package com.hihonor.parentcontrol.parentaar.callback;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.GeofenceCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;

/**
 * Card touchHelper callback of geofence card view adapter
 */
public class GeofenceViewCardTouchHelperCallback extends HnItemTouchHelper.Callback {
    private static final String TAG = "GeofenceViewCardTouchHelperCallBack";

    private final GeofenceCardAdapter adapter;

    public GeofenceViewCardTouchHelperCallback(GeofenceCardAdapter adapter) {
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
        // The drag flags 3 and swipe flags 4 are raw bit masks that makeMovementFlags packs into
        // the single int the helper reads.
        int dragFlags = 3;
        return makeMovementFlags(dragFlags, 4);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder source,
            RecyclerView.ViewHolder target) {
        if (source == null || target == null) {
            Log.w(TAG, "source or target is null");
            return false;
        }
        if (adapter == null) {
            Log.w(TAG, "mAdapter is null");
            return false;
        }
        // Positions are read from the holders at call time and can be -1 while an adapter update
        // is pending; swapCards receives them unchanged. Returning true reports the move as
        // applied.
        adapter.swapCards(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        if (adapter == null || viewHolder == null) {
            Logger2.warn(TAG, "mAdapter or viewHolder is null");
            return;
        }
        // The swiped card's current adapter position is passed to removeCard.
        adapter.removeCard(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A null holder also skips super.clearView, so no reset by the base class runs for it.
        if (viewHolder == null) {
            Logger2.warn(TAG, "viewHolder is null");
            return;
        }
        super.clearView(recyclerView, viewHolder);
        Logger2.info(TAG, "clearView");
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        Log.i(TAG, "onSelectedChanged");
        if (viewHolder == null) {
            Log.w(TAG, "viewHolder is null");
            return;
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
