package com.hihonor.magichome.scene.model;

import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.holder.AutoSceneCardVH;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * getItems() and getItemList() return the same mutable items list, so changes through either are seen by
 * both.
 */
public class AutoSceneGroup implements ElementGroup<Integer, AutoSceneCardVH.ItemViewData> {
    public List<AutoSceneCardVH.ItemViewData> items = new ArrayList<>();

    @Override
    public List<AutoSceneCardVH.ItemViewData> getItems() {
        return items;
    }

    @Override
    public <D extends AutoSceneCardVH.ItemViewData> D get(@Nullable Integer integer) {
        return null;
    }

    public List<AutoSceneCardVH.ItemViewData> getItemList() {
        return items;
    }
}
