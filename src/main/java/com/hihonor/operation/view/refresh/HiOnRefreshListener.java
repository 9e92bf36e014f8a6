/*
 * Callback run when a pull-down asks for the content to reload.
 */
package com.hihonor.operation.view.refresh;

public interface HiOnRefreshListener {
    /**
     * 下拉刷新
     */
    void onRefresh();
}
