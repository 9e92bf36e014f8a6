/*
 * List item data with a span size and an outer margin rect; FeedItemDecoration uses outRect to set
 * the item's offsets.
 */
package com.hihonor.magichome.home.helper;

import android.graphics.Rect;

import com.melmerix.lrvadapter.LItemData;

/**
 * LItemViewData
 */
public class LItemViewData extends LItemData {
    public int spanSize;
    public Rect outRect;

    /**
     * 构造
     */
    public LItemViewData() {
    }

    /**
     * 构造
     *
     * @param spanSize 跨度
     * @param outRect 外边距
     */
    public LItemViewData(int spanSize, Rect outRect) {
        this.spanSize = spanSize;
        this.outRect = outRect;
    }
}
