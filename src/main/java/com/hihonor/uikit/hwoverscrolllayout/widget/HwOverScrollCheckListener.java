package com.hihonor.uikit.hwoverscrolllayout.widget;

/**
 * HwOverScrollCheckListener
 */
public interface HwOverScrollCheckListener {
    /**
     * 是否能开始output
     *
     * @return boolean
     */
    boolean canOverScrollEnd();

    /**
     * 是否能开始input
     *
     * @return boolean
     */
    boolean canOverScrollStart();

    /**
     * getOverScrollDirection
     *
     * @return int
     */
    int getOverScrollDirection();

    /**
     * isOverScrollActive
     *
     * @return boolean
     */
    boolean isOverScrollActive();

    /**
     * isOverScrollLocked
     *
     * @return boolean
     */
    boolean isOverScrollLocked();
}
