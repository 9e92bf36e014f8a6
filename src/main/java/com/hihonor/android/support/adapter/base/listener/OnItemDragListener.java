package com.hihonor.android.support.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * {@code RecyclerView.Adapter}根据位置“拖动”项目的频率监听器。
 *
 */
public interface OnItemDragListener {

    /**
     * 拖动Item结束时的回调。
     *
     * @param viewHolder ViewHolder的项目。
     * @param pos 项目的位置。
     */
    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * 当拖动方法是 & 从源位置到目标位置时回调。
     *
     * @param source 源ViewHolder。
     * @param from 移动项目的源位置。
     * @param target 目标ViewHolder。
     * @param to 移动项目的目标位置
     */
    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    /**
     * 拖动Item的开始时调用的回调。
     *
     * @param viewHolder ViewHolder的项目。
     * @param pos 项目的位置。
     */
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);
}
