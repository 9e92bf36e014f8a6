package com.hihonor.magichome.home.family.vh;

/**
 * 佑变更回调至ViewHolder以显示选中/空闲状态
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 条目被选中时回调。
     */
    void onItemSelected();

    /**
     * 条目状态清除时回调。
     */
    void onItemClear();
}
