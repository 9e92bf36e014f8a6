package com.dorbebex.kidswatch.app.business.wechat.items;

import android.view.View;

/**
 * Long-press callback that passes the pressed view, its position and its data item.
 */
public interface OnItemLongListener<T> {
    void onLongClick(View view, int position, T data);
}
