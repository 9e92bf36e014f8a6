package com.hihonor.magichome.home.helper;

import android.graphics.Rect;

import com.melmerix.lrvadapter.LItemData;

/**
 * LItemViewData 数据包装类
 */
public class LItemViewDataWrapper extends LItemViewData {

    public final LItemData mLItemData;

    /**
     * 数据包装类构造方法。
     *
     * @param operationID 标识ID
     * @param marginArg 边距
     * @param mLItemData 被包装的原始数据。
     */
    public LItemViewDataWrapper(int operationID, Rect marginArg, LItemData mLItemData) {
        // The margin and operationID go to the base class. The wrapped item is kept as given.
        super(operationID, marginArg);
        this.mLItemData = mLItemData;
    }

    /**
     * 获取原始数据。
     *
     * @return LItemData。
     */
    public LItemData getReal() {
        // Returns the item passed to the constructor, unchanged.
        return mLItemData;
    }
}
