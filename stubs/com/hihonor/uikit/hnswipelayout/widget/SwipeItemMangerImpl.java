// Stand-in for com.hihonor.uikit.hnswipelayout.widget.SwipeItemMangerImpl of the UI kit SDK (not served
// by any registry): remembers which adapter positions are open, so that a recycled row shows the
// state of the position it is bound to; in Single mode opening a row closes the others.
package com.hihonor.uikit.hnswipelayout.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class SwipeItemMangerImpl {
    public Attributes.Mode mode = Attributes.Mode.Single;

    private final SwipeAdapterInterface mAdapter;
    private final Set<Integer> mOpenPositions = new HashSet<>();
    private final Set<HnSwipeLayout> mShownLayouts = new LinkedHashSet<>();

    public SwipeItemMangerImpl(SwipeAdapterInterface adapter) {
        mAdapter = adapter;
    }

    /** Binds the row's swipe layout to a position and opens or closes it as that position was left. */
    public void bind(View view, int position) {
        int resId = mAdapter.getSwipeLayoutResourceId(position);
        View found = view.findViewById(resId);
        if (!(found instanceof HnSwipeLayout)) {
            return;
        }
        HnSwipeLayout layout = (HnSwipeLayout) found;
        PositionListener listener = (PositionListener) layout.getTag(resId);
        if (listener == null) {
            listener = new PositionListener();
            layout.addSwipeListener(listener);
            layout.setTag(resId, listener);
            mShownLayouts.add(layout);
        }
        listener.position = position;
        listener.binding = true;
        if (mOpenPositions.contains(position)) {
            layout.open(false);
        } else {
            layout.a0(false);
        }
        listener.binding = false;
    }

    private final class PositionListener extends SimpleSwipeListener<HnSwipeLayout> {
        int position;
        boolean binding;

        @Override
        public void onSwipeOpened(HnSwipeLayout layout) {
            if (binding) {
                return;
            }
            if (mode == Attributes.Mode.Single) {
                mOpenPositions.clear();
                for (HnSwipeLayout other : new ArrayList<>(mShownLayouts)) {
                    if (other != layout) {
                        other.a0(true);
                    }
                }
            }
            mOpenPositions.add(position);
        }

        @Override
        public void onSwipeClosed(HnSwipeLayout layout) {
            if (!binding) {
                mOpenPositions.remove(position);
            }
        }
    }
}
