/*
 * Exposes the device card list to the adapter as is: getItems returns the live list, so anything
 * added to devices appears in the next result, and get looks a card up by its position.
 */
package com.hihonor.magichome.familyspace.ui.element;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.ui.vh.FamilyDeviceCardVH;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭设备Group
 */
public class FamilyDeviceGroup implements ElementGroup<Integer, FamilyDeviceCardVH.ItemViewData> {

    /**
     * 设备列表
     */
    public final List<FamilyDeviceCardVH.ItemViewData> devices = new ArrayList<>();

    @Override
    public List<FamilyDeviceCardVH.ItemViewData> getItems() {
        return devices;
    }

    @Override
    public FamilyDeviceCardVH.ItemViewData get(@Nullable Integer key) {
        return devices.get(key);
    }
}
