/*
 * Computes the difference between an old and a new list of device view items, matched by each
 * item's unique id. diff indexes both lists into maps keyed by that id. It walks the new list for
 * ids missing from the old map (added), the old list for ids missing from the new map (removed),
 * and the new list again for ids in both whose items are not equal (changed). The three lists come
 * back together in a DiffResult. The collect helpers keep no state and only append to the list
 * they are given.
 */
package com.hihonor.magichome.familyspace.util;

import com.hihonor.magichome.familyspace.ui.vh.DeviceIconNameVH;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * DeviceListDiffUtil devices list diff util. 设备界面列表比较工具类。
 */
public class DeviceListDiffUtil {
    /**
     * diff. 比较两个list。
     *
     * @param oldList 原的list。
     * @param newList 新的list。
     * @return return 返回比较结果。
     */
    public static DiffResult diff(List<DeviceIconNameVH.DeviceItemViewData> oldList,
                                  List<DeviceIconNameVH.DeviceItemViewData> newList) {
        // Collectors.toMap throws IllegalStateException when two items in one list share a unique
        // id, so each list must hold distinct ids. The value mapper returns the item itself.
        Map<String, DeviceIconNameVH.DeviceItemViewData> oldMap = oldList.stream().collect(
                Collectors.toMap(DeviceIconNameVH.DeviceItemViewData::getUniqueId,
                        DeviceListDiffUtil::oldItem));
        Map<String, DeviceIconNameVH.DeviceItemViewData> newMap = newList.stream().collect(
                Collectors.toMap(DeviceIconNameVH.DeviceItemViewData::getUniqueId,
                        DeviceListDiffUtil::newItem));

        List<DeviceIconNameVH.DeviceItemViewData> added = new ArrayList<>();
        List<DeviceIconNameVH.DeviceItemViewData> removed = new ArrayList<>();
        List<DeviceIconNameVH.DeviceItemViewData> changed = new ArrayList<>();
        // Output order follows the source list: added and changed keep new-list order, and removed
        // keeps old-list order. Example: old ids [a, b] and new ids [b, c], where b's data
        // differs, give added [c], removed [a] and changed [new b].
        newList.forEach(o -> collectAdded(oldMap, added, o));
        oldList.forEach(o -> collectRemoved(newMap, removed, o));
        newList.forEach(o -> collectChanged(oldMap, changed, o));
        return new DiffResult(added, removed, changed);
    }

    public static DeviceIconNameVH.DeviceItemViewData oldItem(
            DeviceIconNameVH.DeviceItemViewData oldData) {
        return oldData;
    }

    public static DeviceIconNameVH.DeviceItemViewData newItem(
            DeviceIconNameVH.DeviceItemViewData newData) {
        return newData;
    }

    public static void collectChanged(Map<String, DeviceIconNameVH.DeviceItemViewData> oldMap,
                                      List<DeviceIconNameVH.DeviceItemViewData> changed,
                                      DeviceIconNameVH.DeviceItemViewData o) {
        DeviceIconNameVH.DeviceItemViewData old = oldMap.get(o.getUniqueId());
        // A change is detected only through the item's equals. The new-list item is the one
        // stored, so callers receive the updated data.
        if (old != null && !old.equals(o)) {
            changed.add(o);
        }
    }

    public static void collectRemoved(Map<String, DeviceIconNameVH.DeviceItemViewData> newMap,
                                      List<DeviceIconNameVH.DeviceItemViewData> removed,
                                      DeviceIconNameVH.DeviceItemViewData o) {
        if (!newMap.containsKey(o.getUniqueId())) {
            removed.add(o);
        }
    }

    public static void collectAdded(Map<String, DeviceIconNameVH.DeviceItemViewData> oldMap,
                                    List<DeviceIconNameVH.DeviceItemViewData> added,
                                    DeviceIconNameVH.DeviceItemViewData o) {
        if (!oldMap.containsKey(o.getUniqueId())) {
            added.add(o);
        }
    }

    /**
     * 比较结果类
     */
    public static class DiffResult {
        /**
         * The constructor assigns the lists built in diff directly, so the fields are final but
         * the lists themselves stay mutable.
         */
        public final List<DeviceIconNameVH.DeviceItemViewData> added;
        public final List<DeviceIconNameVH.DeviceItemViewData> removed;
        public final List<DeviceIconNameVH.DeviceItemViewData> changed;

        /**
         * 构造函数
         *
         * @param added   添加了的设备
         * @param removed 移除了的设备
         * @param changed 改变了的设备
         */
        public DiffResult(List<DeviceIconNameVH.DeviceItemViewData> added,
                          List<DeviceIconNameVH.DeviceItemViewData> removed,
                          List<DeviceIconNameVH.DeviceItemViewData> changed) {
            this.added = added;
            this.removed = removed;
            this.changed = changed;
        }
    }
}
