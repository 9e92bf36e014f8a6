// Stand-in for the RecyclerView adapter base of the AndroidSwipeLayout library, on AndroidX: rows
// are bound to their swipe layouts, a rebound (recycled) row starts closed.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

public abstract class RecyclerSwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final ItemManager mItemManger = new ItemManager();

    /**
     * Id of the SwipeLayout inside the row at this position.
     */
    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * Tracks the rows' swipe layouts by position.
     */
    public class ItemManager {
        /**
         * Links the row's swipe layout to its position; a recycled row starts closed.
         */
        public void bind(View itemView, int position) {
            View found = itemView.findViewById(getSwipeLayoutResourceId(position));
            if (found instanceof SwipeLayout) {
                SwipeLayout layout = (SwipeLayout) found;
                layout.setTag(position);
                layout.close();
            }
        }

        /**
         * Closes the given row.
         */
        public void k(SwipeLayout layout) {
            if (layout != null) {
                layout.close();
            }
        }
    }
}
