/*
 * Declares a view holder subclass whose only constructor passes a null item view to
 * RecyclerView.ViewHolder.
 */
package com.hihonor.magichome.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * DataBingViewHolder
 */
public class DataBingViewHolder extends RecyclerView.ViewHolder  {
    protected  DataBingViewHolder(){
        super(null);
    }
}
