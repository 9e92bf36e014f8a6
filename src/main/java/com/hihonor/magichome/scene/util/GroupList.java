package com.hihonor.magichome.scene.util;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

/**
 * 分组数据集合
 *
 * @param <T> T
 */
public interface GroupList<T> {
    /**
     * 位置标记，首个元素
     */
    int POSITION_FLAG_FIRST = 1;

    /**
     * 位置标记，中间元素
     */
    int POSITION_FLAG_MIDDLE = POSITION_FLAG_FIRST << 1;

    /**
     * 位置标记，尾部元素
     */
    int POSITION_FLAG_LAST = POSITION_FLAG_FIRST << 2;

    /**
     * 获取指定下标的元素相对于所在分组的位置
     *
     * @param position 位置下标
     * @return {@link PositionFlag}
     */
    @PositionFlag
    int getPositionFlag(int position);

    /**
     * 获取指定下标的元素
     *
     * @param index 位置下标
     * @return 该下标对应的元素
     */
    @Nullable
    T get(int index);

    /**
     * 数据集的总数量
     *
     * @return 数量
     */
    int size();

    /**
     * 位置类型标记，用来标记当前位置元素在所属分组中的位置类型。
     * 分为三种类型：[首元素]、[尾元素]、[中间元素]。
     * 三种类型可以组合为四种位置类型
     */
    @IntDef({POSITION_FLAG_FIRST, POSITION_FLAG_MIDDLE, POSITION_FLAG_LAST,
        POSITION_FLAG_FIRST | POSITION_FLAG_LAST})
    @interface PositionFlag {
    }
}
