package com.hihonor.parentcontrol.parentaar.view;

import com.hihonor.parentcontrol.parentaar.data.Item;

import java.util.List;

/**
 * OrderListView 接口定义了用于排序列表的视图操作。
 * 该接口继承自 AccountAutoCheckView，以实现账户自动检查功能。
 */
public interface OrderListView extends AccountAutoCheckView{
    /**
     * 更新项目列表。
     * 此方法用于在当前状态后更新项目列表，通常在用户交互后调用。
     *
     * @param itemList     当前的项目列表
     * @param lastItemList 上一次的项目列表，用于比较变化
     * @param isDrag       是否处于拖拽状态，影响更新逻辑
     */
    void updateItems(List<Item> itemList, List<Item> lastItemList, boolean isDrag);

    /**
     * 移动项目的位置。
     * 当用户拖拽项目时，调用此方法以更新项目在列表中的位置。
     *
     * @param from     项目的原始位置索引
     * @param to       项目的目标位置索引
     * @param itemList 拖拽后的新项目列表
     */
    void onItemMoved(int from, int to, List<Item> itemList);
}
