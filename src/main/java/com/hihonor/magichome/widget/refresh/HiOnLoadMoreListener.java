package com.hihonor.magichome.widget.refresh;

/**
 * 上拉加载监听
 *
 */
public interface HiOnLoadMoreListener {

    /**
     * 上拉加载时回调
     *
     */
    void onLoadMore();
}
