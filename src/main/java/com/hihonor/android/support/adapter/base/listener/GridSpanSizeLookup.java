package com.hihonor.android.support.adapter.base.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 当Item位于表格中。 明确每一个Item应占有的列数。
 *
 */
public interface GridSpanSizeLookup {

    /**
     * 返回指定位置的Item应使用的格跨度。 例如，如果此位置的Item应占用两个空间，则返回2. 确保警惕越界。
     *
     * @param gridLayoutManager 回调GridLayoutManager。
     * @param viewType 回调的项目类型。
     * @param position 回调项目的位置。
     * @return 项目应占用的格跨度。
     */
    int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position);
}
