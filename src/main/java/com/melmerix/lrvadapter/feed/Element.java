package com.melmerix.lrvadapter.feed;

import androidx.annotation.Nullable;

import com.melmerix.lrvadapter.LItemData;

import java.util.Collections;
import java.util.List;

/**
 * A group of one item; {@link #get} returns that item whatever the key.
 */
public class Element<D extends LItemData> implements ElementGroup<Object, D> {
    public final D data;

    public Element(D data) {
        this.data = data;
    }

    @Override
    public List<D> getItems() {
        return data == null ? Collections.emptyList() : Collections.singletonList(data);
    }

    @Nullable
    @Override
    public <E extends D> E get(@Nullable Object key) {
        return (E) data;
    }
}
