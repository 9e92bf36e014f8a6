package com.melmerix.lrvadapter.feed;

import androidx.annotation.Nullable;

import com.melmerix.lrvadapter.LItemData;

import java.util.List;

/**
 * A run of feed items kept under one feed type of a {@link FeedSource}.
 *
 * @param <K> what {@link #get} looks an item up by
 * @param <D> the item type
 */
public interface ElementGroup<K, D extends LItemData> {
    /**
     * The items of this group, in display order.
     */
    List<D> getItems();

    /**
     * The item that the key names, or null.
     */
    @Nullable
    <E extends D> E get(@Nullable K key);
}
