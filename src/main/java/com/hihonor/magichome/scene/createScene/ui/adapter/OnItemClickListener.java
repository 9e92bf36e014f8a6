package com.hihonor.magichome.scene.createScene.ui.adapter;

/**
 * 场景大全点击事件监听器.
 *
 */
public interface OnItemClickListener<T> {
    /**
     * ItemViewHolder 的点击事件.
     */
    void onItemClick(T info, int adapterPosition);
}
