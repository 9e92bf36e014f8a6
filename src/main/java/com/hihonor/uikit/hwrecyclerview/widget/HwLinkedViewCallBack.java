package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * Supplies the first and last positions of a linked range.
 */
public interface HwLinkedViewCallBack {
    /**
     * Get the first linked position.
     *
     * @return int
     */
    int getFirstLinkedPosition();

    /**
     * Get the last linked position.
     *
     * @return int
     */
    int getLastLinkedPosition();
}
