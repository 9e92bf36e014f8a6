/*
 * Holds an AVL tree of position pairs plus first and last delete positions, both starting at zero.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

public class HwListDeleteAnimationHelper {
    public HwAvlTree<HwPositionPair> pairTree = new HwAvlTree<>();
    public int firstDeletePosition = 0;
    public int lastDeletePosition = 0;
}
