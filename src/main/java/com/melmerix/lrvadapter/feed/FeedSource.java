package com.melmerix.lrvadapter.feed;

import androidx.annotation.Nullable;

import com.melmerix.lrvadapter.LItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A feed made of groups of items, each group kept under a feed type. The feed lists the groups in
 * the order of the type list given at construction; under one type the groups keep the order they
 * were added in.
 *
 * @param <T> the feed type
 * @param <D> the item type
 */
public class FeedSource<T, D extends LItemData> {
    private final List<T> typeList;

    private final Map<T, List<ElementGroup<?, ? extends D>>> groups = new HashMap<>();

    /**
     * The items of the last {@link #collectItems()}: the same list object all along, so that an
     * item decoration holding it sees the adapter's positions.
     */
    private final List<D> items = new ArrayList<>();

    public FeedSource(List<T> typeList) {
        this.typeList = new ArrayList<>(typeList);
    }

    public List<T> getTypeList() {
        return typeList;
    }

    /**
     * Puts the group under the type in place of what the type held.
     */
    public void putGroup(T type, ElementGroup<?, ? extends D> group) {
        List<ElementGroup<?, ? extends D>> list = new ArrayList<>();
        list.add(group);
        groups.put(type, list);
    }

    public void setGroup(T type, ElementGroup<?, ? extends D> group) {
        putGroup(type, group);
    }

    /**
     * Adds the group after the groups the type holds.
     */
    public void addGroup(T type, ElementGroup<?, ? extends D> group) {
        List<ElementGroup<?, ? extends D>> list = groups.get(type);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(type, list);
        }
        list.add(group);
    }

    public void addData(T type, ElementGroup<?, ? extends D> group) {
        addGroup(type, group);
    }

    /**
     * Adds one item after what the type holds.
     */
    public void addData(T type, D item) {
        addGroup(type, new Element<>(item));
    }

    /**
     * Puts one item under the type in place of what the type held.
     */
    public void setItem(T type, D item) {
        putGroup(type, new Element<>(item));
    }

    public void removeGroup(T type) {
        groups.remove(type);
    }

    /**
     * The first group of the given class under the type, or null.
     */
    @Nullable
    public <G> G getGroup(T type, Class<G> groupClass) {
        List<ElementGroup<?, ? extends D>> list = groups.get(type);
        if (list == null) {
            return null;
        }
        for (ElementGroup<?, ? extends D> group : list) {
            if (groupClass.isInstance(group)) {
                return groupClass.cast(group);
            }
        }
        return null;
    }

    /**
     * The first item of the given class under the type, or null.
     */
    @Nullable
    public <E> E getData(T type, Class<E> itemClass) {
        List<ElementGroup<?, ? extends D>> list = groups.get(type);
        if (list == null) {
            return null;
        }
        for (ElementGroup<?, ? extends D> group : list) {
            for (D item : group.getItems()) {
                if (itemClass.isInstance(item)) {
                    return itemClass.cast(item);
                }
            }
        }
        return null;
    }

    @Nullable
    public <E> E getItem(T type, Class<E> itemClass) {
        return getData(type, itemClass);
    }

    /**
     * The item that the key names in the first group of the given class under the type, or null
     * when there is none or it is not of the item class.
     */
    @Nullable
    public <K, E> E getItemFor(T type, K key, Class<? extends ElementGroup<K, ?>> groupClass,
            Class<E> itemClass) {
        ElementGroup<K, ?> group = getGroup(type, groupClass);
        if (group == null) {
            return null;
        }
        Object item = group.get(key);
        return itemClass.isInstance(item) ? itemClass.cast(item) : null;
    }

    /**
     * Lists the items of all groups in feed order; the result is a new list.
     */
    public List<D> collectItems() {
        items.clear();
        for (T type : typeList) {
            List<ElementGroup<?, ? extends D>> list = groups.get(type);
            if (list == null) {
                continue;
            }
            for (ElementGroup<?, ? extends D> group : list) {
                List<? extends D> groupItems = group.getItems();
                if (groupItems != null) {
                    items.addAll(groupItems);
                }
            }
        }
        return new ArrayList<>(items);
    }

    public List<D> buildData() {
        return collectItems();
    }

    /**
     * The live list of the collected items, for item decorations.
     */
    public List<D> getItems() {
        return items;
    }

    public List<D> getDecorationProvider() {
        return items;
    }
}
