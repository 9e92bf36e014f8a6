package com.hihonor.operation.view.refresh;

/**
 * Listener setters implemented by HiRefreshLayoutViewHelper. A later call replaces the listener
 * stored by an earlier one.
 */
public interface HiRefreshLayout {
    /**
     * 设置上拉加载更多监听器
     *
     * @param loadMoreListener 监听器
     */
    void setOnLoadMoreListener(HiOnLoadMoreListener loadMoreListener);

    /**
     * 设置下拉刷新监听器
     *
     * @param refreshListener 监听器
     */
    void setOnRefreshListener(HiOnRefreshListener refreshListener);

    /**
     * 设置上拉下拉刷新监听器
     *
     * @param listener 监听器
     */
    void setOnRefreshLoadMoreListener(HiOnRefreshLoadMoreListener listener);
}
