package com.hihonor.magichome.widget.refresh;

/**
 * 同时监听下拉刷新和上拉加载
 *
 */
public interface HiOnRefreshLoadMoreListener extends HiOnLoadMoreListener, HiOnRefreshListener {

}
