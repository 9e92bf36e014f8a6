/*
 * Tracks one paging state for its adapter's footer row and turns that state into adapter
 * notifications. Setting a listener enables the footer. The footer exists only while a listener is
 * set, loading is enabled and the adapter has data. Binding the footer can start a load, which
 * moves to LOADING and calls onLoadMore. The caller then reports loadMoreComplete, loadMoreFail or
 * loadMoreEnd, which redraws the footer; after COMPLETE, the next bind loads again.
 */
package com.hihonor.android.support.adapter.base.module;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.listener.LoadMoreListenerImp;
import com.hihonor.android.support.adapter.base.listener.OnLoadMoreListener;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.databinding.SupportQuickViewLoadMoreBinding;

/**
 * Paging of a BaseQuickAdapter: a footer row that shows loading, fail or end, and asks its
 * listener for the next page when it comes into view.
 */
public class BaseLoadMoreModule implements LoadMoreListenerImp {

    public enum LoadMoreStatus { COMPLETE, LOADING, FAIL, END }

    private final BaseQuickAdapter<?, ?> adapter;

    private OnLoadMoreListener loadMoreListener;

    private boolean enableLoadMore;

    private boolean autoLoadMore = true;

    private LoadMoreStatus status = LoadMoreStatus.COMPLETE;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        setEnableLoadMore(true);
    }

    public void setEnableLoadMore(boolean enable) {
        // Presence is compared before and after, so the adapter hears exactly one insert or remove
        // at data.size(). With 10 rows, the footer appears or disappears at position 10. A newly
        // shown footer restarts at COMPLETE.
        boolean had = hasLoadMoreView();
        enableLoadMore = enable;
        boolean has = hasLoadMoreView();
        if (had && !has) {
            adapter.notifyItemRemoved(adapter.getLoadMoreViewPosition());
        } else if (!had && has) {
            status = LoadMoreStatus.COMPLETE;
            adapter.notifyItemInserted(adapter.getLoadMoreViewPosition());
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean hasLoadMoreView() {
        // An empty list never shows a footer, so binding starts no load until the adapter has
        // data.
        return loadMoreListener != null && enableLoadMore && !adapter.getData().isEmpty();
    }

    public void loadMoreComplete() {
        setStatus(LoadMoreStatus.COMPLETE);
    }

    public void loadMoreFail() {
        setStatus(LoadMoreStatus.FAIL);
    }

    public void loadMoreEnd() {
        setStatus(LoadMoreStatus.END);
    }

    private void setStatus(LoadMoreStatus newStatus) {
        status = newStatus;
        if (hasLoadMoreView()) {
            adapter.notifyItemChanged(adapter.getLoadMoreViewPosition());
        }
    }

    /**
     * Shows the footer for the current state; a footer that comes into view while idle starts
     * loading the next page (a failed one is loaded again on a tap).
     */
    public void bindFooter(BaseViewHolder holder) {
        SupportQuickViewLoadMoreBinding footer = SupportQuickViewLoadMoreBinding.bind(holder.itemView);
        footer.loadMoreLoadingView.setVisibility(status == LoadMoreStatus.LOADING ? View.VISIBLE : View.GONE);
        footer.loadMoreLoadCompleteView.setVisibility(status == LoadMoreStatus.COMPLETE ? View.VISIBLE : View.GONE);
        footer.loadMoreLoadFailView.setVisibility(status == LoadMoreStatus.FAIL ? View.VISIBLE : View.GONE);
        footer.loadMoreLoadEndView.setVisibility(status == LoadMoreStatus.END ? View.VISIBLE : View.GONE);
        footer.loadMoreLoadEndViewLogUpHist.setVisibility(View.GONE);
        footer.loadMoreLoadFailView.setOnClickListener(v -> startLoad());
        if (autoLoadMore && status == LoadMoreStatus.COMPLETE) {
            // Posted instead of run in place, so the notifyItemChanged from setStatus happens
            // after the current bind and layout pass, when RecyclerView accepts change
            // notifications.
            holder.itemView.post(this::startLoad);
        }
    }

    private void startLoad() {
        // LOADING blocks a second request while one is outstanding. END stops paging until the
        // status is set back.
        if (status == LoadMoreStatus.LOADING || status == LoadMoreStatus.END || loadMoreListener == null) {
            return;
        }
        setStatus(LoadMoreStatus.LOADING);
        loadMoreListener.onLoadMore();
    }
}
