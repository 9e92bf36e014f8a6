package com.hihonor.magichome.widget.refresh;

/**
 * 下拉刷新监听
 *
 */
public interface HiOnRefreshListener {

    /**
     * 下拉刷新时回调
     *
     */
    void onRefresh();
}
