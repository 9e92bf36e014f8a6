package com.dorbebex.kidswatch.app.common.ui.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its {@link LoadingListener} for more rows: a pull down while the list is at
 * its top asks for a refresh, and reaching the last row asks for the next page. Each request stays
 * open (no second one) until the page calls {@link #refreshComplete()} or
 * {@link #loadMoreComplete()}; after {@link #setNoMore(boolean) setNoMore(true)} no next page is
 * asked for until a refresh.
 */
public class XRecyclerView extends RecyclerView {
    private LoadingListener mLoadingListener;

    private boolean mPullRefreshEnabled = true;

    private boolean mLoadingMoreEnabled = true;

    private boolean mIsRefreshing;

    private boolean mIsLoadingMore;

    private boolean mIsNoMore;

    private int mRefreshProgressStyle;

    private float mDownY = -1;

    private String mLoadingText;

    private String mNoMoreText;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mIsLoadingMore = false;
        }
    }

    /**
     * The style of the refresh indicator (kept for the pages that choose one).
     */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    public int getRefreshProgressStyle() {
        return mRefreshProgressStyle;
    }

    /**
     * With true, refreshes at once (when pulling is enabled and a listener is set).
     */
    public void setPullRefreshNow(boolean refreshNow) {
        if (refreshNow) {
            startRefresh();
        }
    }

    /**
     * The texts shown under the rows while the next page loads and once there is no more.
     */
    public void setFootViewText(String loading, String noMore) {
        mLoadingText = loading;
        mNoMoreText = noMore;
    }

    public void setNoMore(boolean noMore) {
        mIsLoadingMore = false;
        mIsNoMore = noMore;
    }

    public void refreshComplete() {
        mIsRefreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        mIsLoadingMore = false;
    }

    private void startRefresh() {
        if (!mPullRefreshEnabled || mLoadingListener == null || mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;
        mLoadingListener.onRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY >= 0 && !canScrollVertically(-1)
                        && ev.getRawY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
                    startRefresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !mLoadingMoreEnabled
                || mIsLoadingMore || mIsRefreshing || mIsNoMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1) {
            mIsLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
