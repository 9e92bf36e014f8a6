/*
 * Holds the items of a multi-select list and answers count and bulk-removal requests by reading
 * each item's selected flag.
 */
package com.hihonor.parentcontrol.parentaar.ui.selector;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选数据
 *
 */
public class SelectionList<T extends Selectable2> implements SelectionCounter<List<T>> {
    /**
     * Shared with subclasses and returned directly by getItems, so callers change this same list.
     */
    protected final List<T> items = new ArrayList<>();

    @Override
    public int count3() {
        return (int) items.stream().filter(Selectable2::isSelected).count();
    }

    public void clear() {
        items.clear();
    }

    public List<T> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public void removeSelected() {
        // Removes every item whose flag is true and keeps the rest in their order.
        this.items.removeIf(Selectable2::isSelected);
    }
}
