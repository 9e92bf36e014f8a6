/*
 * Callback run when a pull-up asks for more items to load.
 */
package com.hihonor.operation.view.refresh;

public interface HiOnLoadMoreListener {
    /**
     * 加载更多
     */
    void onLoadMore();
}
