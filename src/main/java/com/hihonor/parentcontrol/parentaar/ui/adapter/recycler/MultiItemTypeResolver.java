/*
 * Maps items to view types and types to layouts for MultiItemTypeAdapter.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

public interface MultiItemTypeResolver<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T item);
}
