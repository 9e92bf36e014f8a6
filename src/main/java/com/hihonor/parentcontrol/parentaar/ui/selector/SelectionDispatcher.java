/*
 * Writes selection changes into the items of a SelectionList, either one item described by a
 * SelectionEvent or every item at once.
 */
package com.hihonor.parentcontrol.parentaar.ui.selector;

import java.util.List;

/**
 * 更新数据Action
 *
 */
public class SelectionDispatcher<T extends Selectable2> implements StateListener<SelectionEvent> {
    private final SelectionList<T> group;

    public SelectionDispatcher(SelectionList<T> group) {
        this.group = group;
    }

    /**
     * event.index must lie within the list, else List.get throws IndexOutOfBoundsException; the
     * item at that position takes event.selected.
     */
    public void applyState(SelectionEvent event) {
        List<T> items = this.group.getItems();
        T t = items.get(event.index);
        t.setSelected(event.selected);
    }

    private static void setItemSelected(Boolean val, Selectable2 sa) {
        sa.setSelected(val);
    }

    /**
     * Applies the same value to every item currently in the group, in list order.
     */
    public void setAllSelected(Boolean val) {
        group.getItems().forEach(s -> setItemSelected(val, s));
    }
}
