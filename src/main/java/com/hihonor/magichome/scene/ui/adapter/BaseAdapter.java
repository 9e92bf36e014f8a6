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
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder<T>> {
    protected final List<T> items = new ArrayList<>();

    /**
     * Replaces the rows and redraws the list; null clears it.
     */
    public void setData(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.bind(items.get(position), position);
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
            this.data = data;
        }
    }
}
