package com.dorbebex.kidswatch.app.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list whose rows are drawn by {@link CommonAdapterItem}s: each element
 * maps to a type object ({@link #getItemType}), each type to one item kind ({@link #createItem}).
 *
 * @param <T> element type
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mDataList;

    /**
     * False keeps each row's holder from being reused for other rows.
     */
    protected boolean recyclerEnable = true;

    private ItemClickListener<T> mItemClickListener;

    private final Map<Object, Integer> mTypeIds = new HashMap<>();

    private final List<Object> mTypes = new ArrayList<>();

    public CommonRecyclerAdapter(@Nullable List<T> data) {
        mDataList = data == null ? new ArrayList<>() : data;
    }

    public List<T> getData() {
        return mDataList;
    }

    public void setData(@NonNull List<T> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends rows (a next page) after the current ones.
     */
    public void addData(@Nullable List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mDataList.size();
        mDataList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void setItemClickListener(ItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * The row kind of an element; elements of equal types share holders. One kind by default.
     */
    public Object getItemType(T data) {
        return -1;
    }

    @NonNull
    public abstract CommonAdapterItem<T> createItem(Object type);

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mDataList.get(position));
        Integer id = mTypeIds.get(type);
        if (id == null) {
            id = mTypes.size();
            mTypes.add(type);
            mTypeIds.put(type, id);
        }
        return id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommonAdapterItem<T> item = createItem(mTypes.get(viewType));
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new RcvAdapterItem(root, item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((RcvAdapterItem) holder, position);
    }

    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RcvAdapterItem holder, int position) {
        T data = mDataList.get(position);
        holder.setIsRecyclable(recyclerEnable);
        ((CommonAdapterItem<T>) holder.item).handleData(data, position);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < getItemCount()) {
                    mItemClickListener.onItemClick(v, pos, mDataList.get(pos));
                }
            });
        }
    }

    /**
     * Click on a whole row.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    /**
     * Holder of one row: binds the item's views once when created.
     */
    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        protected final CommonAdapterItem<?> item;

        public RcvAdapterItem(@NonNull View itemView, CommonAdapterItem<?> item) {
            super(itemView);
            this.item = item;
            item.bindViews(itemView);
            item.setViews();
        }
    }
}
