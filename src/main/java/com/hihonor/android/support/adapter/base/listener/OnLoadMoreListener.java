package com.hihonor.android.support.adapter.base.listener;

/**
 * Called when a list scrolled to its end should load its next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
