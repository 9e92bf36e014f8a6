/*
 * Carries one selection change: the item's position in the list and its new selected flag.
 */
package com.hihonor.parentcontrol.parentaar.ui.selector;

/**
 * 多选后更新数据
 *
 */
public class SelectionEvent {
    public int index;
    public boolean selected;
}
