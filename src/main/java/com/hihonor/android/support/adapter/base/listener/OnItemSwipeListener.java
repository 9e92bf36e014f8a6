package com.hihonor.android.support.adapter.base.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView.Adapter}当一个项目滑动时设置监听器。
 *
 */
public interface OnItemSwipeListener {

    /**
     * 滑动项目结束时调用的回调。
     *
     * @param viewHolder ViewHolder的项目。
     * @param pos        项目的位置。
     */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * 项目正在移动时调用的回调。
     *
     * @param canvas         画布限制。
     * @param viewHolder     ViewHolder的项目
     * @param dX             滑动移动的X轴值
     * @param dY             Y轴移动
     * @param isCurrentlyActive 是活动视图
     */
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

    /**
     * 项目在开始时调用的回调。
     *
     * @param viewHolder ViewHolder的项目
     * @param pos        项目的位置。
     */
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * 项目滑动结束时调用的回调。
     *
     * @param viewHolder ViewHolder的项目。
     * @param pos        项目的位置。
     */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);
}
