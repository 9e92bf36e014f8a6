/*
 * Backs a RecyclerView with a private copy of the rows, plus one footer cell after the last row
 * when load-more is on. Binding that footer calls startLoadMore, which asks the listener for a
 * page only when loading is open, idle, not ended, not failed and the list is non-empty. The
 * caller then reports back through setLoadMoreData, loadEnd or loadFailed; each clears the loading
 * flag so a later footer bind can ask again.
 */
package com.dorbebex.kidswatch.app.business.album.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of several row types with a load-more footer: subclasses give each row's type, layout
 * and binding; when the footer is bound (the list is scrolled to its end) the
 * {@link OnLoadMoreListener} is asked for the next page, unless a load is running, loading has
 * ended or the last page held fewer than the page size rows.
 */
public abstract class MultiBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * This is the footer's view type, so values returned by getViewType must differ from it, or a
     * data row would be built and bound as the footer.
     */
    private static final int TYPE_FOOTER = 100002;

    protected Context mContext;
    private final List<T> mDatas = new ArrayList<>();
    private boolean mOpenLoadMore;
    private boolean mIsLoading;
    private boolean mLoadEnd;
    private boolean mLoadFailed;
    /**
     * With the default of Integer.MAX_VALUE every non-empty page counts as short, so loading ends
     * after the first page unless setPageSize is called.
     */
    private int mPageSize = Integer.MAX_VALUE;
    private FrameLayout mFooterLayout;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiItemClickListeners<T> mItemClickListener;

    public MultiBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mOpenLoadMore = isOpenLoadMore;
    }

    protected abstract int getViewType(int position, T data);

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T data, int position, int viewType);

    @Override
    public int getItemCount() {
        // The footer adds one position at index mDatas.size(): with 20 rows and load-more on there
        // are 21 items, and position 20 is the footer.
        return mDatas.size() + (mOpenLoadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mOpenLoadMore && position == mDatas.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position, mDatas.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // A single footer view is shared. Before it is handed to a new holder it is detached
            // from any previous parent, since a view can have only one parent.
            if (mFooterLayout == null) {
                mFooterLayout = new FrameLayout(mContext);
                mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (mFooterLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFooterLayout.getParent()).removeView(mFooterLayout);
            }
            return new ViewHolder(mFooterLayout);
        }
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_FOOTER) {
            holder.itemView.setOnClickListener(v -> {
                // The retry first clears the failed flag, because startLoadMore refuses to run
                // while it is set.
                if (mLoadFailed) {
                    mLoadFailed = false;
                    startLoadMore(true);
                }
            });
            // Binding the footer is enough to trigger the request, so the listener is asked
            // whenever the footer scrolls into view and no flag blocks it.
            startLoadMore(false);
            return;
        }
        T data = mDatas.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The position is read from the holder at click time rather than captured at bind,
                // so it stays correct after rows shift.
                mItemClickListener.onItemClick(holder, data, holder.getBindingAdapterPosition(), viewType);
            }
        });
        convert(holder, data, position, viewType);
    }

    private void startLoadMore(boolean isRetry) {
        if (!mOpenLoadMore || mIsLoading || mLoadEnd || mLoadFailed || mLoadMoreListener == null
                || mDatas.isEmpty()) {
            return;
        }
        mIsLoading = true;
        mLoadMoreListener.onLoadMore(isRetry);
    }

    public List<T> getAllData() {
        return mDatas;
    }

    public void setNewData(List<T> data) {
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
        mIsLoading = false;
        mLoadFailed = false;
        // A null list, or one shorter than the page size, marks the end. For example, a page size
        // of 20 with 15 rows returned means no footer request follows.
        mLoadEnd = data == null || data.size() < mPageSize;
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List<T> data) {
        mIsLoading = false;
        // An empty or null page ends loading without touching the rows.
        if (data == null || data.isEmpty()) {
            mLoadEnd = true;
        } else {
            int start = mDatas.size();
            mDatas.addAll(data);
            notifyItemRangeInserted(start, data.size());
            mLoadEnd = data.size() < mPageSize;
        }
        notifyDataSetChanged();
    }

    public void setOpenLoadMore(boolean openLoadMore) {
        if (openLoadMore) {
            mLoadEnd = false;
            mLoadFailed = false;
        }
        mOpenLoadMore = openLoadMore;
        notifyDataSetChanged();
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setLoadingView(View loadingView) {
        if (mFooterLayout == null) {
            mFooterLayout = new FrameLayout(mContext);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.removeAllViews();
        mFooterLayout.addView(loadingView);
    }

    /** No more pages: the footer stays, no further load is asked. */
    public void loadEnd() {
        mIsLoading = false;
        mLoadEnd = true;
    }

    /** The last load failed: a tap on the footer retries it. */
    public void loadFailed() {
        mIsLoading = false;
        mLoadFailed = true;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnMultiItemClickListener(OnMultiItemClickListeners<T> listener) {
        mItemClickListener = listener;
    }
}
