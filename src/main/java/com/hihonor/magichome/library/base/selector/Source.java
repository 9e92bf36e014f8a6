/*
 * Holds an ordered list of selectable items, and counts or removes the selected ones.
 */
package com.hihonor.magichome.library.base.selector;

import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.library.base.selector.core.ISource;

import java.util.ArrayList;
import java.util.List;

public class Source<T extends ISelectItem> implements ISource<List<T>> {

    public final List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    @Override
    public int countSelected() {
        // Counts items whose flag is true and narrows the long count to int.
        return (int) items.stream().filter(ISelectItem::isSelect).count();
    }

    public void removeSelected() {
        // removeIf drops every selected item in one pass and keeps the rest in their order.
        items.removeIf(ISelectItem::isSelect);
    }
}
