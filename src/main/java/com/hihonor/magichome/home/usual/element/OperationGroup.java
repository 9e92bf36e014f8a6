/*
 * Exposes a list of operation items: getItems returns a copy, and get returns the item at the
 * given index.
 */
package com.hihonor.magichome.home.usual.element;

import androidx.annotation.Nullable;

import com.hihonor.magichome.home.helper.OperationWrapperLItemData;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.List;

public class OperationGroup implements ElementGroup<Integer, SimpleLItemData> {
    public final List<OperationWrapperLItemData> items = new ArrayList<>();

    @Override
    public List<SimpleLItemData> getItems() {
        // A copy, so callers changing the returned list do not alter items.
        return new ArrayList<>(items);
    }

    @Override
    public OperationWrapperLItemData get(@Nullable Integer feedPosition) {
        // A null position throws when unboxed, and an index outside items throws
        // IndexOutOfBoundsException.
        return items.get(feedPosition);
    }
}
