package com.hihonor.uikit.hnswipelayout.widget;

/**
 * Callback for dismissing an item.
 */
public interface SwipeDismissCallback {
    /**
     * dismiss the item at the given position.
     *
     * @param position the position of the item
     */
    void dismiss(int position);
}
