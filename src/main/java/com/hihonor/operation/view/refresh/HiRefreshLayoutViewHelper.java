/*
 * Wraps a SmartRefreshLayout so callers work with this package's own listener interfaces. Binding
 * installs a fresh header and footer and a single library listener that forwards pull-down and
 * pull-up events to whichever HiOn listeners are set at that moment. bindRefreshLayout must run
 * first, because every other method that touches the layout, header or footer dereferences fields
 * only it assigns. After each result the caller picks finishRefresh, finishLoadMoreNoData or
 * resetLoadMore, and each of these also puts the footer into its loading or no-more-data look.
 */
package com.hihonor.operation.view.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * RefreshLayout viewhelper
 */
public class HiRefreshLayoutViewHelper implements HiRefreshLayout {
    private static final String TAG = "HiRefreshLayoutViewHelper";

    public SmartRefreshLayout refreshLayout;

    public HiRefreshFooter footer;

    public HiRefreshHeader header;

    /**
     * Listeners may be set before or after binding. The forwarding callbacks read these fields on
     * each event, and a null field turns that event into a no-op.
     */
    public HiOnRefreshListener refreshListener;
    public HiOnLoadMoreListener loadMoreListener;

    /**
     * bindRefreshLayout
     *
     * @param layout Refresh layout
     */
    public void bindRefreshLayout(SmartRefreshLayout layout) {
        refreshLayout = layout;

        refreshLayout.F(true);

        Context context = refreshLayout.getContext();
        // Each bind builds a new header and footer, replacing the ones from any earlier bind.
        header = new HiRefreshHeader(context);
        footer = new HiRefreshFooter(context);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is read through the static getter on every event rather than captured
                // at bind time, so a listener swapped in later is picked up.
                if (HiRefreshLayoutViewHelper.getLoadMoreListener(HiRefreshLayoutViewHelper.this) != null) {
                    HiRefreshLayoutViewHelper.getLoadMoreListener(HiRefreshLayoutViewHelper.this).onLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (HiRefreshLayoutViewHelper.getRefreshListener(HiRefreshLayoutViewHelper.this) != null) {
                    HiRefreshLayoutViewHelper.getRefreshListener(HiRefreshLayoutViewHelper.this).onRefresh();
                }
            }
        });
    }

    /**
     * finishRefresh
     */
    public void finishRefresh() {
        refreshLayout.o();

        // 将footer恢复为加载中状态
        footer.showLoading();
    }

    /**
     * finishLoadMoreNoData
     */
    public void finishLoadMoreNoData() {
        refreshLayout.s();

        // footer显示没有更多数据
        footer.showNoMoreData();
    }

    /**
     * 控件自动刷新
     */
    public void refresh() {
        // Same as setAutoRefresh(true), so it also stamps the header time and resets load-more.
        setAutoRefresh(true);
    }

    /**
     * 设置是否自动刷新
     *
     * @param autoRefresh 是否自动刷新
     */
    public void setAutoRefresh(boolean autoRefresh) {
        refreshLayout.w(autoRefresh);
        // With true, the header time is refreshed and load-more is reset, so a footer left showing
        // no more data goes back to loading; false does nothing further here.
        if (autoRefresh) {
            header.refreshUpdateTime();

            // 下拉刷新，应复位上拉加载更多状态
            resetLoadMore();
        }
    }

    /**
     * 获取刷新控件状态
     *
     * @return 刷新控件状态
     */
    public int getRefreshStatus() {
        // Maps the layout state to a code: Loading gives 2, and every other state, including
        // Refreshing and None, gives 1.
        if (refreshLayout.getState() == RefreshState.Loading) {
            // 加载中
            return 2;
        }
        return 1;
    }

    /**
     * 复位上拉加载更多控件状态
     */
    public void resetLoadMore() {
        refreshLayout.E();

        // 将footer恢复为加载中状态
        footer.showLoading();
    }

    @Override
    public void setOnLoadMoreListener(HiOnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setOnRefreshListener(HiOnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(HiOnRefreshLoadMoreListener listener) {
        // The same object fills both fields; a later call to either single setter replaces only
        // that one.
        loadMoreListener = listener;
        refreshListener = listener;
    }

    /**
     * Static accessors used by the anonymous forwarding listener; they return whatever is set,
     * possibly null.
     */
    public static HiOnLoadMoreListener getLoadMoreListener(HiRefreshLayoutViewHelper helper) {
        return helper.loadMoreListener;
    }

    public static HiOnRefreshListener getRefreshListener(HiRefreshLayoutViewHelper helper) {
        return helper.refreshListener;
    }
}
