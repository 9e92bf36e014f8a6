package com.hihonor.magichome.widget.refresh;

/**
 * 下拉刷新，上拉加载全接口
 *
 */
public interface HiRefreshLayout {

    /**
     * 设置下拉刷新监听
     *
     * @param listener 监听器
     */
    void setOnRefreshListener(HiOnRefreshListener listener);

    /**
     * 设置上拉加载监听
     *
     * @param listener 监听器
     */
    void setOnLoadMoreListener(HiOnLoadMoreListener listener);

    /**
     * 同时设置下拉刷新和上拉加载监听
     *
     * @param listener 监听器
     */
    void setOnRefreshLoadMoreListener(HiOnRefreshLoadMoreListener listener);
}
