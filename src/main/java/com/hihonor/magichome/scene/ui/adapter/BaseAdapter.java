package com.hihonor.magichome.scene.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the scene pages: keeps the rows and hands each one to its holder with its
 * position.
 *
 * @param <T> row type
 * @param <VH> holder type
 */
public abstract class BaseAdapter<T, VH extends BaseAdapter.BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    /**
     * The rows; subclasses may replace it, null means no rows.
     */
    protected List<T> dataList = new ArrayList<>();

    /**
     * Replaces the rows and redraws the list; null clears it.
     */
    public void setData(List<T> list) {
        setDataList(list);
    }

    /**
     * Replaces the rows with a copy of the given list and redraws the list; null clears it.
     */
    public void setDataList(List<T> list) {
        dataList = new ArrayList<>();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes all rows and redraws the list.
     */
    public void clearData() {
        setDataList(null);
    }

    public List<T> getData() {
        return getDataList();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(dataList.get(position), position);
    }

    /**
     * Holder of one row; {@link #data} is the row of the last bind.
     *
     * @param <T> row type
     */
    public static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        public T data;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(T data, int position) {
            bindData(data, position);
        }

        public void bindData(T data, int position) {
            this.data = data;
        }
    }
}
