/*
 * Wraps a RecyclerView item view and looks up each child view by id once, keeping it so that
 * rebinding a recycled item skips repeated findViewById calls. The setters return the holder so
 * calls can be chained.
 */
package com.hihonor.crowdtestsdk.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView General ViewHolder: caches the item's child views by id
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to child view for this holder. An id that finds nothing is stored as null
     * and is searched again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public Context context;

    private RecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public static RecyclerHolder getRecyclerHolder(Context context, View itemView) {
        return new RecyclerHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The id must name a TextView inside this item; otherwise setText is called on null.
     */
    public RecyclerHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public RecyclerHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }
}
