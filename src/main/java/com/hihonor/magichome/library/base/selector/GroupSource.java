/*
 * Keeps groups of selectable items keyed by string in insertion order, and answers counts over
 * them. Subclasses supply createGroup, which getOrCreateGroup calls lazily on the first use of a
 * key. countSelected and countAllItems look only at the items of every group; headers are never
 * counted. removeSelectedItems drops selected items and then any group left empty.
 */
package com.hihonor.magichome.library.base.selector;

import androidx.annotation.NonNull;

import com.hihonor.magichome.library.base.selector.core.Group;
import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.library.base.selector.core.ISource;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

public abstract class GroupSource<G extends Group<? extends ISelectItem, ? extends ISelectItem>>
        implements ISource<LinkedHashMap<String, G>> {

    /**
     * Groups by key, in insertion order.
     */
    public final LinkedHashMap<String, G> groups = new LinkedHashMap<>();

    public LinkedHashMap<String, G> getGroups() {
        return groups;
    }

    public void clearGroups() {
        groups.clear();
    }

    @NonNull
    public G getOrCreateGroup(String key) {
        // Because this tests containsKey rather than null, a key already mapped to null is not
        // replaced. requireNonNull then throws for it, and it also throws if createGroup returned
        // null.
        if (!groups.containsKey(key)) {
            groups.put(key, createGroup());
        }
        return Objects.requireNonNull(groups.get(key));
    }

    public abstract G createGroup();

    @Override
    public int countSelected() {
        // Flattens all groups' items, counts the selected ones as a long, and narrows the result
        // to int.
        return (int) groups.values().stream()
                .flatMap(GroupSource::streamItems)
                .filter(ISelectItem::isSelect)
                .count();
    }

    public static Stream<? extends ISelectItem> streamItems(Group<? extends ISelectItem, ? extends ISelectItem> g) {
        return g.items.stream();
    }

    public int countAllItems() {
        return groups.values().stream()
                .mapToInt(GroupSource::countItems)
                .sum();
    }

    public static int countItems(Group<? extends ISelectItem, ? extends ISelectItem> g) {
        return g.items.size();
    }

    public void removeSelectedItems() {
        Iterator<Map.Entry<String, G>> it = groups.entrySet().iterator();
        // Removing through the iterator lets the map shrink while it is walked, without a
        // ConcurrentModificationException.
        while (it.hasNext()) {
            Map.Entry<String, G> entry = it.next();
            entry.getValue().items.removeIf(ISelectItem::isSelect);
            if (entry.getValue().items.size() == 0) {
                it.remove();
            }
        }
    }
}
