package com.dorbebex.kidswatch.app.common.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows the user reorders by dragging ({@link ItemDragTouchHelperCallback}).
 */
public interface ItemDragTouchHelper {
    void onItemSelect(RecyclerView.ViewHolder selection);

    void onItemClear(RecyclerView.ViewHolder viewHolder);

    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);
}
