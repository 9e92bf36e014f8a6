package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * HnItemTouchUIUtil 卡片拖拽适配类
 */

public interface HnItemTouchUIUtil {
    /**
     * Selected函数的适配类，被封装在原生类中
     *
     * @param view 卡片容器控件
     */
    void onSelected(View view);

    /**
     * clearView函数的适配类，被封装在原生类中
     *
     * @param view 卡片容器控件
     */
    void clearView(View view);

    /**
    * onDraw函数的适配类，被封装在原生类中
    *
    * @param canvas 绘制画布
    * @param recyclerView 所在的RecyclerView
    * @param view 卡片容器控件
    * @param dX 水平移动距离
    * @param dY 垂直移动距离
    * @param actionState 拖拽卡片状态
    * @param isCurrentlyActive Drawable是否处于活跃状态，仅用于兼容Cupcake和Jellybea
    */
    void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
        boolean isCurrentlyActive);

    /**
     * onDrawOver函数的适配类，被封装在原生类中
     *
     * @param canvas 绘制画布
     * @param recyclerView 所在的RecyclerView
     * @param view 卡片容器控件
     * @param dX 水平移动距离
     * @param dY 垂直移动距离
     * @param actionState 拖拽卡片状态
     * @param isCurrentlyActive Drawable是否处于活跃状态，仅用于兼容Cupcake和Jellybea
     */
    void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
        boolean isCurrentlyActive);
}
