/*
 * Pairs one media item with its index and the queue size, plus a separate position, so isFirst and
 * isLast can be answered without the queue.
 */
package com.hihonor.magichome.scene.bean;

/**
 * 多媒体简单参数统计类
 *
 */
public class LocalMediaWrapper {
    public final LocalMediaInfo mediaInfo;
    public int index;
    public int count;
    public int position;

    public LocalMediaWrapper(LocalMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * 实际播放位置
     *
     * @return 值
     */
    public int getPosition() {
        return position;
    }

    /**
     * 是否为队列中的最后一个
     *
     * @return 值
     */
    public boolean isLast() {
        // Needs count set first: with count 5, index 4 is last, and with count 0 no non-negative
        // index is.
        return index == count - 1;
    }

    /**
     * 是否为队列中的第一个
     *
     * @return 值
     */
    public boolean isFirst() {
        return index == 0;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
