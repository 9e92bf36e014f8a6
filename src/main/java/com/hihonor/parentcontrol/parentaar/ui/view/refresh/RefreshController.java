/*
 * Connects a SmartRefreshLayout to this module's header and footer and to the caller's listeners.
 * init must run first, because every method except the two listener setters uses the layout,
 * header or footer it stores and would throw NullPointerException before it. The layout's combined
 * callback forwards refresh and load-more events to whichever listener is set, and ignores the
 * event if none is. The completion methods also switch the footer text between loading and
 * no-more-data.
 */
package com.hihonor.parentcontrol.parentaar.ui.view.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * refresh controller
 *
 */
public class RefreshController {
    private SmartRefreshLayout refreshLayout;

    private LoadMoreListener loadMoreListener;

    private RefreshListener refreshListener;

    private HiRefreshHeader2 headerView;

    private HiRefreshFooter footerView;

    /**
     * 初始化
     *
     * @param refreshLayout refresh layout
     */
    public void init(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.K(true);
        this.refreshLayout.N(true);
        this.refreshLayout.F(true);

        Context context = refreshLayout.getContext();
        // Each call builds a new header and footer, so calling init again replaces the ones
        // installed earlier, and offsets set before that call must be set again.
        headerView = new HiRefreshHeader2(context);
        footerView = new HiRefreshFooter(context);
        refreshLayout.setRefreshHeader(headerView);
        refreshLayout.setRefreshFooter(footerView);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Listeners are read when the event fires, so the setters may be called before or
                // after init.
                if (loadMoreListener != null) {
                    loadMoreListener.loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * on refresh complete
     */
    public void onRefreshComplete() {
        // After a completed refresh the footer shows the no-more-data text, while finishRefresh
        // and finishLoadMore switch it back to the loading text.
        refreshLayout.s();
        footerView.showNoData();
    }

    public void setHeaderOffset(int offset) {
        // Takes effect on the next translation the layout applies to the header, since
        // setTranslationY reads the offset at that time.
        headerView.translationOffset = offset;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * When true, this also refreshes the header time and then calls finishRefresh, which resets
     * the footer to its loading text. When false, the flag only goes to the layout.
     */
    public void setRefreshing(boolean isRefreshing) {
        refreshLayout.w(isRefreshing);
        if (isRefreshing) {
            headerView.updateTime();
            finishRefresh();
        }
    }

    public void finishLoadMore() {
        refreshLayout.o();
        footerView.showLoading();
    }

    public void setFooterOffset(int offset) {
        footerView.translationOffset = offset;
    }


    /**
     * 开始刷新
     */
    public void startRefresh() {
        setRefreshing(true);
    }

    /**
     * finish fresh
     */
    public void finishRefresh() {
        refreshLayout.E();
        footerView.showLoading();
    }
}
