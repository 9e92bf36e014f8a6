/*
 * Reports how many items are selected; SelectionList implements it by counting its items whose
 * flag is true.
 */
package com.hihonor.parentcontrol.parentaar.ui.selector;

/**
 * 统计选中数量
 *
 */
public interface SelectionCounter<T> {
    int count3();
}
