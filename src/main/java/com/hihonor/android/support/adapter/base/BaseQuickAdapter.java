/*
 * Drives a RecyclerView from a list. Each data row is inflated from one layout and filled by the
 * subclass's convert, and clicks report the row's current position. An adapter class that also
 * implements LoadMoreModule gets a BaseLoadMoreModule at construction. A footer row then sits at
 * position data.size() whenever that module reports one, and the module calls back into the notify
 * methods to add, remove or refresh it. getContext works only after onAttachedToRecyclerView has
 * stored the RecyclerView.
 */
package com.hihonor.android.support.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.listener.BaseListenerImp;
import com.hihonor.android.support.adapter.base.listener.OnItemClickListener;
import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule;
import com.hihonor.android.support.adapter.base.module.LoadMoreModule;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter of the support screens: one row layout, rows filled by convert, a click listener
 * for rows, and (for adapters that implement LoadMoreModule) a load-more footer.
 *
 * @param <T> the item type
 * @param <VH> the row holder type
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH>
        implements BaseListenerImp {

    /**
     * View type of the footer row. It differs from the default type 0 that each data row gets from
     * super.getItemViewType.
     */
    private static final int LOAD_MORE_VIEW = 0x10000222;

    private final int layoutResId;

    private List<T> data;

    private OnItemClickListener onItemClickListener;

    private BaseLoadMoreModule loadMoreModule;

    private RecyclerView recyclerView;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        // The passed list is kept, not copied, so setList and addData also change the caller's
        // list.
        this.data = data == null ? new ArrayList<>() : data;
        // Decided once, from the runtime class, so footer support cannot be added or removed
        // later.
        if (this instanceof LoadMoreModule) {
            loadMoreModule = new BaseLoadMoreModule(this);
        }
    }

    protected abstract void convert(@NonNull VH holder, T item);

    public Context getContext() {
        return recyclerView.getContext();
    }

    @NonNull
    public List<T> getData() {
        return data;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) {
            throw new IllegalStateException("Please first implements LoadMoreModule");
        }
        return loadMoreModule;
    }

    public int getLoadMoreViewPosition() {
        return data.size();
    }

    public void setList(@Nullable Collection<? extends T> list) {
        // When the caller passes the adapter's own list, clearing first would empty it before
        // addAll, so that case only refreshes.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        // Notifies only the inserted range, starting at the old size. For example, 10 rows plus 5
        // new ones notifies positions 10 to 14, which also moves an existing footer from 10 to 15.
        notifyItemRangeInserted(start, newData.size());
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 20 rows and a visible footer give 21, with the footer at position 20.
        return data.size() + (loadMoreModule != null && loadMoreModule.hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? LOAD_MORE_VIEW : super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == LOAD_MORE_VIEW ? R.layout.support_quick_view_load_more : layoutResId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        VH holder = (VH) new BaseViewHolder(view);
        if (viewType != LOAD_MORE_VIEW) {
            view.setOnClickListener(v -> {
                // Read at click time rather than captured at creation, because the holder is
                // reused for other rows. NO_POSITION, which occurs while updates are pending, is
                // skipped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (getItemViewType(position) == LOAD_MORE_VIEW) {
            loadMoreModule.bindFooter(holder);
        } else {
            convert(holder, data.get(position));
        }
    }
}
