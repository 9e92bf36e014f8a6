package com.hihonor.uikit.hnswipelayout.widget;

/**
 * SwipeAdapterInterface used to notify the data set changed
 */
public interface SwipeAdapterInterface {
    /**
     * getSwipeLayoutResourceId to get the resource id of SwipeLayout.
     *
     * @param position the position of the item
     * @return the resource id of the swipe layout
     */
    int getSwipeLayoutResourceId(int position);

    /**
     * Implementers must use this exact spelling. It is a different method from the adapter's
     * notifyDataSetChanged.
     */
    void notifyDatasetChanged();
}
