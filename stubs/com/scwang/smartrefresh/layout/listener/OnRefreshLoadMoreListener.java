// Stand-in for the combined refresh/load-more listener of the SmartRefreshLayout library (not on
// Maven Central).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
