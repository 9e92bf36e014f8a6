/*
 * Describes where an ad slot sits and which tag it carries. Position starts at 1 and tag starts at
 * 0. Each setter stores its value and logs it through Logger2.
 */
package com.hihonor.adsdk.base.net.request;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;
import com.hihonor.adsdk.common.log.Logger2;

/**
 * @description 该类用于描述广告位元信息，记录广告位位置及标签。
 */

@Keep
@GsonTypeAdapter
public class PositionTag {
    /**
     * Log tag passed to Logger2 by both setters.
     */
    private static final String TAG = "PositionTag";

    /**
     * 广告位位置，从1开始计数，默认值为1。
     */
    private int position = 1;

    /**
     * 广告标签
     */
    private int tag;

    public int getPosition() {
        return position;
    }

    public int getTag() {
        return tag;
    }

    /**
     * 广告位位置，取值范围：1,2,3...n
     *
     * @param position 设置广告位置
     */
    public void setPosition(@IntRange(from = 1) int position) {
        // IntRange is only an annotation hint; this line stores any int, including 0 or negatives,
        // without checking.
        this.position = position;
        Logger2.log(TAG, "setPosition: position=" + position);
    }

    /**
     * 广告标签
     *
     * @param tag 设置广告标签
     */
    public void setTag(int tag) {
        this.tag = tag;
        Logger2.log(TAG, "setTag: tag=" + tag);
    }

    @NonNull
    @Override
    public String toString() {
        // For example, a default instance prints "PositionTag{position=1, tag=0}".
        return "PositionTag{" + "position=" + position + ", tag=" + tag + '}';
    }
}
