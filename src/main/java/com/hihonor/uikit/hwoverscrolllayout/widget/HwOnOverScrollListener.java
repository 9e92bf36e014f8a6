package com.hihonor.uikit.hwoverscrolllayout.widget;

/**
 * HwOverScrollListener
 */
public interface HwOnOverScrollListener {
    /**
     * on over scroll update
     *
     * @param currentOffset 当前偏移值
     */
    void onOverScrollUpdate(int currentOffset);

    /**
     * on over scroll stop
     *
     * @param finalTarget 最终值
     */
    void onOverScrollStop(int finalTarget);

    /**
     * on over scroll fling
     *
     * @param distance 滑动距离
     */
    void onOverScrollFling(int distance);

    /**
     * on over scroll start
     *
     * @param currentOffset 当前偏移值
     */
    void onOverScrollStart(int currentOffset);
}
