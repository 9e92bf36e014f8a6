package com.hihonor.parentcontrol.parentaar.interfaces;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 获取RecyclerView.ViewHolder
 *
 */
public interface ViewHolderCallback {
    /**
     * ViewHolder
     *
     * @param viewHolder ViewHolder
     */
    void onViewHolder(RecyclerView.ViewHolder viewHolder);
}
