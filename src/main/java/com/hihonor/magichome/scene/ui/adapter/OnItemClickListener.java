package com.hihonor.magichome.scene.ui.adapter;

/**
 * Told which row of a list was tapped.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item);
}
