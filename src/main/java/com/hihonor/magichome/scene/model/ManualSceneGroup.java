package com.hihonor.magichome.scene.model;

import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.holder.ManualSceneCardVH;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * getItems() and getItemList() return the same mutable items list, so edits made through either are seen
 * by both.
 */
public class ManualSceneGroup implements ElementGroup<Integer, ManualSceneCardVH.ItemViewData> {
    public List<ManualSceneCardVH.ItemViewData> items = new ArrayList<>();

    @Override
    public List<ManualSceneCardVH.ItemViewData> getItems() {
        return items;
    }

    @Override
    public <D extends ManualSceneCardVH.ItemViewData> D get(@Nullable Integer integer) {
        return null;
    }

    public List<ManualSceneCardVH.ItemViewData> getItemList() {
        return items;
    }
}
