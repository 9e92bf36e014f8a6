package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * AVL Tree used for deletion animation.
 *
 */
public class HwAvlTree<T extends Comparable<T>> {
    /**
     * Null while the tree holds no nodes at all.
     */
    public HwAvlTreeNode<T> root = null;

    public class HwAvlTreeNode<T extends Comparable<T>> {
    }
}
