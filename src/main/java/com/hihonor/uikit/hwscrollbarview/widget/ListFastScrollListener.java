/*
 * Maps the fast-scroll ratio of a scrollbar onto an AbsListView. A ratio of exactly 0 selects the
 * first item, exactly 1 moves to the end, and any other value scrolls the list by y pixels. The
 * listView field must be set before the first callback.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Fast scroll listener that scrolls an AbsListView.
 *
 * @hide
 */
class ListFastScrollListener implements HwScrollbarView.OnFastScrollListener {

    public AbsListView listView;

    @Override
    public void onFastScroll(int x, int y, float speedTimes) {
        if (Float.compare(speedTimes, 0) == 0) {
            listView.setSelection(0);
        } else if (Float.compare(speedTimes, 1) == 0) {
            // With no adapter or no items there is no last index to select, so the list falls back
            // to scrolling by y.
            if (listView.getAdapter() == null || listView.getAdapter().getCount() <= 0) {
                listView.scrollListBy(y);
            } else {
                // The last visible child serves only to size the final item; with no children the
                // call returns without scrolling.
                View lastVisibleItem = listView.getChildAt(listView.getChildCount() - 1);
                if (lastVisibleItem == null) {
                    return;
                }
                final int contentSize = listView.getHeight() - listView.getPaddingTop()
                        - listView.getPaddingBottom();
                // For example, content 1000 px tall with a child 1200 px tall gives offset -200,
                // so the last item's top sits 200 px above the top and its bottom lines up with
                // the bottom. A child 300 px tall gives 700, and a plain selection is used.
                int offset = contentSize - lastVisibleItem.getHeight();
                if (offset >= 0) {
                    listView.setSelection(listView.getAdapter().getCount() - 1);
                } else {
                    HwScrollbarHelper.selectListItem(listView, listView.getAdapter().getCount() - 1, offset);
                }
            }
        } else {
            listView.scrollListBy(y);
        }
    }
}
