package com.dorbebex.kidswatch.app.business.album.loadmore;

/**
 * Click on a data row of a {@link MultiBaseAdapter}.
 */
public interface OnMultiItemClickListeners<T> {
    void onItemClick(ViewHolder viewHolder, T data, int position, int viewType);
}
