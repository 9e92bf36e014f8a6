/*
 * Non-view counterpart of HiRefreshLayoutView that configures an existing SmartRefreshLayout
 * handed to attach. attach stores the layout, builds a header and footer from its context,
 * installs them, and routes the layout's refresh and load-more callbacks to the listeners held
 * here. Every method except the listener setters uses fields set by attach, so attach must be
 * called first. The finish methods also drive the footer text: finishLoadMore switches it to the
 * no-data message, and finishRefresh and finishLoading switch it back to loading.
 */
package com.hihonor.magichome.widget.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 可下拉刷新，上拉加载组件
 *
 */
public class HiRefreshLayoutViewHelper implements HiRefreshLayout {

    public HiRefreshHeader headerView;

    public HiRefreshFooter footerView;

    public SmartRefreshLayout smartRefreshLayout;

    public HiOnRefreshListener refreshListener;

    public HiOnLoadMoreListener loadMoreListener;

    @Override
    public void setOnRefreshListener(HiOnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(HiOnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(HiOnRefreshLoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.refreshListener = listener;
    }

    /**
     * 获取刷新状态
     *
     * @return true刷新中，false已完成
     */
    public boolean isRefreshing() {
        return smartRefreshLayout.m();
    }

    /**
     * 绑定SmartRefreshLayout
     * @param smartRefreshLayout 要绑定的刷新布局
     */
    public void attach(SmartRefreshLayout smartRefreshLayout) {
        // The layout is stored first so that later calls act on it; each call to attach also
        // builds a fresh header and footer.
        this.smartRefreshLayout = smartRefreshLayout;
        // 启用加载更多
        smartRefreshLayout.K(true);
        // 启用刷新
        smartRefreshLayout.N(true);
        // 加载时禁止内容视图拖动
        smartRefreshLayout.F(true);
        Context context = smartRefreshLayout.getContext();
        headerView = new HiRefreshHeader(context);
        footerView = new HiRefreshFooter(context);

        smartRefreshLayout.setRefreshHeader(headerView);
        smartRefreshLayout.setRefreshFooter(footerView);

        // Listeners are read when each callback fires, so they may be set before or after attach,
        // and a null one is skipped.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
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
     * 完成下拉刷新
     */
    public void finishRefresh() {
        smartRefreshLayout.o();
        footerView.showLoading();
    }

    /**
     * 完成上拉加载
     */
    public void finishLoadMore() {
        // The footer then shows the no-data text with the progress bar hidden until finishRefresh,
        // finishLoading or setRefreshing(true) brings back the loading text.
        smartRefreshLayout.s();
        footerView.showNoData();
    }

    /**
     * 执行刷新
     */
    public void refresh() {
        setRefreshing(true);
    }

    /**
     * 设置刷新状态
     */
    public void setRefreshing(boolean isRefreshing) {
        // As in HiRefreshLayoutView, only true restamps the header and resets the footer to
        // loading.
        smartRefreshLayout.w(isRefreshing);
        if (isRefreshing) {
            headerView.refreshLastTime();
            finishLoading();
        }
    }

    /**
     * 获取刷新状态
     *
     * @return 刷新状态
     */
    public int getState() {
        // Loading maps to 2 and every other state to 1.
        if (smartRefreshLayout.getState() == RefreshState.Loading) {
            return 2;
        }
        return 1;
    }

    /**
     * 结束加载
     */
    public void finishLoading() {
        smartRefreshLayout.E();
        footerView.showLoading();
    }

    /**
     * 是否启用上拉加载功能
     *
     * @param enabled true启用，false不启用
     */
    public void setEnableLoadMore(boolean enabled) {
        smartRefreshLayout.K(enabled);
    }

    /**
     * 是否启用嵌套滚动功能
     *
     * @param enabled true启用，false不启用
     */
    public void setEnableNestedScroll(boolean enabled) {
        smartRefreshLayout.a(enabled);
    }

    /**
     * 是否启用下拉刷新功能
     *
     * @param enabled true启用，false不启用
     */
    public void setEnableRefresh(boolean enabled) {
        smartRefreshLayout.N(enabled);
    }

    /**
     * 设置Footer偏移
     *
     * @param offsetY Y偏移值
     */
    public void setFooterViewOffsetY(int offsetY) {
        // The footer reads this on its next setTranslationY, so a requested 50 with offset 10
        // gives 40.
        footerView.offsetY = offsetY;
    }

    /**
     * 设置Header偏移
     *
     * @param offsetY Y偏移值
     */
    public void setHeaderViewOffsetY(int offsetY) {
        headerView.offsetY = offsetY;
    }
}
