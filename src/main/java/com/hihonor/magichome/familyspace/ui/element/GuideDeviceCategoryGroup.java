/*
 * Wraps the device category guide cards as one adapter group; getItems returns the held list
 * itself and get reads a card by its position in it. categories is public and not final, so
 * replacing it changes what both methods return.
 */
package com.hihonor.magichome.familyspace.ui.element;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.ui.vh.GuideDeviceCategoryCardVH;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.List;

/**
 * 设备品类引导group
 */
public class GuideDeviceCategoryGroup implements ElementGroup<Integer, GuideDeviceCategoryCardVH.ItemViewData> {
    public List<GuideDeviceCategoryCardVH.ItemViewData> categories;

    /**
     * 设备品类引导初始化
     *
     * @param categories 设备品类引导数据
     */
    public GuideDeviceCategoryGroup(
        List<GuideDeviceCategoryCardVH.ItemViewData> categories) {
        this.categories = categories;
    }

    @Override
    public List<GuideDeviceCategoryCardVH.ItemViewData> getItems() {
        return categories;
    }

    @Override
    public <D extends GuideDeviceCategoryCardVH.ItemViewData> D get(@Nullable Integer key) {
        return (D) categories.get(key);
    }
}
