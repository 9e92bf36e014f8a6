package com.hihonor.parentcontrol.parentaar.ui.view.refresh;

/**
 * 加载的监听接口
 *
 */
public interface LoadMoreListener {
    /**
     * 加载更多
     */
    void loadMore();
}
