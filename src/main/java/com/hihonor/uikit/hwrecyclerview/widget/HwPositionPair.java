/*
 * Orders index ranges held as (first, second) pairs, and treats any two ranges that overlap as
 * equal.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.annotation.TargetApi;
import android.util.Pair;

import androidx.annotation.NonNull;

@TargetApi(26)
public class HwPositionPair extends Pair<Integer, Integer> implements Comparable<HwPositionPair> {
    public HwPositionPair(Integer position1, Integer position2) {
        super(position1, position2);
    }

    /**
     * 重写排序方法，其中 -1表示当前区间在对方区间之前；1表示当前区间在对方区间之后；
     * 0表示两个区间有重叠；
     *
     * @param hwPositionPair 需要排序的对象
     * @return 比较结果
     */
    @Override
    public int compareTo(@NonNull HwPositionPair hwPositionPair) {
        if (this.second < hwPositionPair.first) {
            return -1;
        } else if (this.first > hwPositionPair.second) {
            return 1;
        }
        // Shared endpoints count as overlap, so (3, 5) against (5, 8) gives 0.
        return 0;
    }
}
