/*
 * Wraps a list of device setting switch rows as one feed element group. getItems applies card
 * styles to the list held by this group and returns that same list, and get finds a row by device
 * id.
 */
package com.hihonor.magichome.msgcenter.helper.feed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.msgcenter.helper.LItemViewData;
import com.hihonor.magichome.msgcenter.ui.vh.DeviceMsgSettingSingleLineSwitchVH;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.List;

/**
 * 消息Feed流处理帮助类
 *
 */
public class DeviceSettingListElementGroup implements
        ElementGroup<String, DeviceMsgSettingSingleLineSwitchVH.ItemViewData> {
    public final List<DeviceMsgSettingSingleLineSwitchVH.ItemViewData> items;
    public final Context context;

    public DeviceSettingListElementGroup(List<DeviceMsgSettingSingleLineSwitchVH.ItemViewData> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public List<DeviceMsgSettingSingleLineSwitchVH.ItemViewData> getItems() {
        // Card styles are applied on every call, so they match the list as it stands at that
        // moment, even if rows were added or removed after construction.
        LItemViewData.applyCardStyles(items, context, true);
        return items;
    }

    @Override
    public DeviceMsgSettingSingleLineSwitchVH.ItemViewData get(String devId) {
        // Linear scan that returns the first row whose devId matches, or null when none does;
        // TextUtils.equals treats two null ids as equal.
        for (DeviceMsgSettingSingleLineSwitchVH.ItemViewData item : items) {
            if (TextUtils.equals(item.devId, devId)) {
                return item;
            }
        }
        return null;
    }

}
