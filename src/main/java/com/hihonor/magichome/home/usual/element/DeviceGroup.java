/*
 * Builds the device section of a feed as a room-category header followed by the device cards of
 * the selected room. getItems calls refreshRoomList first. That method groups devices into rooms
 * by tab id and orders the room chips, with an all-devices chip first and the rest following
 * roomSortOrder. It then settles categoryData.selectRoomId and sets selectedDevices. A chip click
 * reaches onRoomSelected, which stores the room id and runs onRoomChanged; the shown devices
 * change only on the next getItems. setDevices and updateRoomSortOrder supply the inputs, and
 * state persists in categoryData and roomSortOrder.
 */
package com.hihonor.magichome.home.usual.element;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.home.vh.DeviceCardVH;
import com.hihonor.magichome.home.vh.RoomCategoryVH;
import com.hihonor.magichome.home.vh.RoomVH;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.pref.PrefItem;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

public class DeviceGroup implements ElementGroup<String, SimpleLItemData> {
    private static final String TAG = "DeviceGroup";
    /**
     * Key of the synthetic room that holds every device; it is also the fallback value of
     * categoryData.selectRoomId.
     */
    private static final String ALL_DEVICE_ROOM_ID = "all_device_room_id";
    public final Context context = Server.appInfo.get().getContext();
    /**
     * Header item shared with the room chips; its roomList and selectRoomId are rewritten on every
     * refreshRoomList.
     */
    public final RoomCategoryVH.ItemViewData categoryData;
    public final int spanCount;

    public List<DeviceCardVH.ItemViewData> devices;
    /**
     * Devices of the selected room, set only by refreshRoomList; when all devices are selected
     * this is the same list object as devices.
     */
    public List<DeviceCardVH.ItemViewData> selectedDevices;
    /**
     * Room ids in display order, excluding the all-devices id; it must be a mutable list because
     * refreshRoomList appends newly seen rooms to it.
     */
    public List<String> roomSortOrder;

    public final Runnable onRoomChanged;

    /**
     * Home id from the previous updateRoomSortOrder call, used to tell whether the home changed.
     */
    public String lastHomeId;

    public DeviceGroup(RoomCategoryVH.ItemViewData category,
                       int size, Runnable changeCallback) {
        categoryData = category;
        spanCount = size;
        onRoomChanged = changeCallback;
    }

    @Override
    public List<SimpleLItemData> getItems() {
        List<SimpleLItemData> result = new ArrayList<>();
        // Null or empty devices yields an empty list, so neither the header nor the room chips are
        // shown.
        if (ListUtil.isEmpty(devices)) {
            return result;
        }
        // Must run before the loop below, because it assigns selectedDevices, which is always
        // non-null afterwards since the fallback room id is always in the map.
        refreshRoomList();

        final int defaultStart = context.getResources().getDimensionPixelSize(
                R.dimen.defaultPaddingStart);
        final int defaultEnd = context.getResources().getDimensionPixelSize(
                R.dimen.defaultPaddingEnd);
        final int vertical = context.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_vertical_large);
        final int paddingInner = context.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_vertical_middle_2);
        final int paddingInner1 = context.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_horizontal_middle_2);
        // The header gets only equal top and bottom spacing and spans the full row.
        categoryData.outRect = new Rect(0, paddingInner, 0, paddingInner);
        categoryData.spanSize = spanCount;
        result.add(categoryData);
        // Indices start at 0 for the first card after the header, so spacing is computed per card,
        // independent of the header.
        for (int i = 0; i < selectedDevices.size(); i++) {
            selectedDevices.get(i).outRect = ViewUtils.calculateOutRect(
                    defaultStart, defaultEnd, 0, vertical,
                    paddingInner, paddingInner1,
                    selectedDevices.size(), spanCount, i);
        }
        result.addAll(selectedDevices);
        return result;
    }

    /**
     * Devices grouped under one room.
     */
    public static class RoomDeviceComponent {
        public String roomId;
        public String roomName;
        public List<DeviceCardVH.ItemViewData> devices;

        public RoomDeviceComponent(String id, String name) {
            roomId = id;
            roomName = name;
            devices = new ArrayList<>();
        }
    }

    /**
     * Rebuilds categoryData.roomList and selectedDevices from devices, roomSortOrder and the
     * current selection; it requires devices to be non-null.
     */
    public final void refreshRoomList() {
        final int roomSpaceItem = context.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_horizontal_middle_2);
        final int maxPaddingStart = context.getResources().getDimensionPixelSize(
                R.dimen.maxPaddingStart);
        final int maxPaddingEnd = context.getResources().getDimensionPixelSize(
                R.dimen.maxPaddingEnd);
        // LinkedHashMap keeps insertion order, so the all-devices room comes first and other rooms
        // follow the order in which their first device appears.
        LinkedHashMap<String, RoomDeviceComponent> rooms = new LinkedHashMap<>();
        RoomDeviceComponent allRoomDevice =
                new RoomDeviceComponent(ALL_DEVICE_ROOM_ID,
                        StringUtil.getStringForLocale(context,
                                LocaleManager.getInstance().getAppLocale(),
                                R.string.all_device));
        // The all-devices room reuses the devices list itself rather than a copy, so selecting it
        // shows the full list in its original order.
        allRoomDevice.devices = devices;
        rooms.put(ALL_DEVICE_ROOM_ID, allRoomDevice);
        //按房间分组设备
        devices.forEach(item -> {
            addToRoomMap(rooms, item);
        });
        // A fresh list each call drops chips from the previous build.
        categoryData.roomList = new ArrayList<>();
        //获取全屋设备元素
        RoomDeviceComponent allDeviceComponent = rooms.get(ALL_DEVICE_ROOM_ID);
        if (allDeviceComponent != null) {
            RoomVH.ItemViewData allDeviceItemData = createRoomItem(allDeviceComponent);
            categoryData.roomList.add(allDeviceItemData);
        }

        //判断是否已存在房间的排序 有则先排序
        if (roomSortOrder == null) {
            // With no known order, rooms keep first-appearance order and that order is recorded
            // for later calls.
            roomSortOrder = new ArrayList<>();
            rooms.values().forEach(this::addRoomIfNotAll);
        } else {
            // A saved order is applied first, skipping ids with no devices; remaining rooms are
            // then appended and their ids added to roomSortOrder. For example, devices in rooms B,
            // A, C with order [A, X, B] give chips All, A, B, C and order [A, X, B, C].
            HashSet<String> seen = new HashSet<>();
            List<String> sortOrder = roomSortOrder;
            sortOrder.forEach(roomId -> {
                addSortedRoom(rooms, seen, roomId);
            });
            rooms.values().forEach(item -> {
                addUnsortedRoom(seen, sortOrder, item);
            });
        }

        if (categoryData.selectRoomId == null) {
            categoryData.selectRoomId = ALL_DEVICE_ROOM_ID;
        }
        boolean found = categoryData.roomList.stream().anyMatch(this::isSelectedRoom);
        // A selected room that no longer has devices, such as one whose last device was removed,
        // falls back to all devices.
        if (!found) {
            categoryData.selectRoomId = ALL_DEVICE_ROOM_ID;
        }

        for (int index = 0; index < categoryData.roomList.size(); index++) {
            RoomVH.ItemViewData item = categoryData.roomList.get(index);
            item.isSelect = TextUtils.equals(item.roomId,
                    categoryData.selectRoomId);
            // The chip count is passed both as the item count and as the span count.
            final Rect outRect = ViewUtils.calculateOutRect(maxPaddingStart, maxPaddingEnd,
                    0, 0, 0, roomSpaceItem,
                    categoryData.roomList.size(),
                    categoryData.roomList.size(), index);
            item.outRect = outRect;
        }
        // Never null here, since selectRoomId was just forced to an id present in roomList, and
        // every chip comes from this map.
        RoomDeviceComponent room = rooms.get(categoryData.selectRoomId);
        if (room != null) {
            selectedDevices = room.devices;
        }
    }

    public static RoomDeviceComponent createComponent(String roomId, String roomName, String id) {
        return new RoomDeviceComponent(roomId, roomName);
    }


    public List<DeviceCardVH.ItemViewData> getDevices() {
        return devices;
    }

    /**
     * Looks up a device card by its deviceId; TextUtils.equals makes a null key match a card whose
     * deviceId is null, and with duplicate ids any matching card may be returned.
     */
    @Override
    public <D extends SimpleLItemData> D get(@Nullable String feedPosition) {
        if (devices == null) {
            return null;
        }
        final Optional<DeviceCardVH.ItemViewData> item1 = devices.stream()
                .filter(device -> isSameDeviceId(feedPosition, device))
                .findAny();
        // Unchecked cast: the caller's D must be compatible with DeviceCardVH.ItemViewData, or a
        // ClassCastException occurs where the result is used.
        return (D) item1.orElse(null);
    }

    /**
     * Create room item view data.
     *
     * @param room the room
     * @return the room item view data
     */
    public final RoomVH.ItemViewData createRoomItem(RoomDeviceComponent room) {
        RoomVH.ItemViewData roomItem = new RoomVH.ItemViewData();
        roomItem.roomName = room.roomName;
        roomItem.roomId = room.roomId;
        roomItem.categoryId = categoryData.keyId;
        // Clicking the chip routes its room id to onRoomSelected on this group.
        roomItem.onClick = this::onRoomSelected;
        return roomItem;
    }

    /**
     * Load room sort order list.
     *
     * @param info the info
     * @return the list
     */
    public final List<String> loadRoomSortOrder(HomeDetailInfo info) {
        // Returns null, rather than an empty list, whenever no order is stored;
        // updateRoomSortOrder treats null as "keep the current order".
        if (info == null) {
            LogUtil.logDebug(TAG, "no detail info");
            return null;
        }
        List<PrefItem> prefItems = info.getSettingList();
        if (prefItems == null || prefItems.size() == 0) {
            LogUtil.logDebug(TAG, "no room sort info");
            return null;
        }

        // The setting key is derived from the home id, and the first setting with that key wins.
        String sortKey = RoomUtil.getRoomSortKey(info.getHomeId());
        String value = null;
        for (PrefItem prefItem : prefItems) {
            if (sortKey.equals(prefItem.getSettingKey())) {
                value = prefItem.getSettingValue();
                break;
            }
        }

        if (value == null) {
            LogUtil.logDebug(TAG, "no room sort info");
            return null;
        }
        // Comma-separated ids, for example "r1,r2" giving [r1, r2]; String.split drops trailing
        // empty entries. Arrays.asList returns a fixed-size list, so callers must copy it before
        // appending.
        return Arrays.asList(value.split(","));
    }

    /**
     * 全屋设备
     *
     * @return all device selected
     */
    public boolean isAllDeviceSelected() {
        return TextUtils.equals(categoryData.selectRoomId, ALL_DEVICE_ROOM_ID);
    }

    /**
     * Used only when no order exists; it adds the chip and records the id so the next refresh
     * keeps this order.
     */
    public final void addRoomIfNotAll(RoomDeviceComponent room) {
        if (TextUtils.equals(room.roomId, ALL_DEVICE_ROOM_ID)) {
            return;
        }
        RoomVH.ItemViewData item = createRoomItem(room);
        categoryData.roomList.add(item);
        roomSortOrder.add(room.roomId);
    }

    /**
     * Ids from the saved order that have no devices in the map are skipped without a chip.
     */
    public final void addSortedRoom(LinkedHashMap<String, RoomDeviceComponent> rooms,
                                    HashSet<String> seen, String roomId) {
        final RoomDeviceComponent room = rooms.get(roomId);
        if (room == null) {
            return;
        }
        final RoomVH.ItemViewData item = createRoomItem(room);
        categoryData.roomList.add(item);
        seen.add(item.roomId);
    }

    /**
     * Appends rooms not placed by the saved order, skipping the all-devices room, which already
     * has its chip at the front.
     */
    public final void addUnsortedRoom(HashSet<String> seen,
                                      List<String> roomSortOrder, RoomDeviceComponent room) {
        if (seen.contains(room.roomId)) {
            return;
        }
        if (TextUtils.equals(room.roomId, ALL_DEVICE_ROOM_ID)) {
            return;
        }
        RoomVH.ItemViewData item = createRoomItem(room);
        // roomSortOrder here is the field's list, so new rooms are persisted for later refreshes.
        if (!roomSortOrder.contains(room.roomId)) {
            roomSortOrder.add(room.roomId);
        }
        categoryData.roomList.add(item);
    }

    public final boolean isSelectedRoom(RoomVH.ItemViewData item) {
        return TextUtils.equals(item.roomId, categoryData.selectRoomId);
    }

    /**
     * Repeating the current selection does nothing, so no rebuild is triggered.
     */
    public final void onRoomSelected(String roomId) {
        if (TextUtils.equals(roomId, categoryData.selectRoomId)) {
            return;
        }

        // Only the id is stored; selectedDevices is recomputed when getItems next runs
        // refreshRoomList.
        categoryData.selectRoomId = roomId;
        onRoomChanged.run();
    }

    public static void addToRoomMap(LinkedHashMap<String, RoomDeviceComponent> rooms,
                                    DeviceCardVH.ItemViewData item) {
        final String roomId = item.deviceInfo.getTabId();
        final String familyName = item.deviceInfo.getTabTitle();
        // The room name comes from the first device seen for that tab id; later devices in the
        // same room only add to its list.
        final RoomDeviceComponent room = rooms.computeIfAbsent(roomId,
                id -> createComponent(roomId, familyName, id));
        room.devices.add(item);
    }

    /**
     * Is same device id boolean.
     *
     * @param id     the id
     * @param device the device item
     * @return the boolean
     */
    public static boolean isSameDeviceId(String id, DeviceCardVH.ItemViewData device) {
        return TextUtils.equals(id, device.deviceId);
    }

    public void setDevices(List<DeviceCardVH.ItemViewData> devices) {
        this.devices = devices;
    }

    /**
     * Update room sort order.
     *
     * @param detailInfo the detail info
     */
    public void updateRoomSortOrder(HomeDetailInfo detailInfo) {
        // detailInfo must be non-null, because getHomeId is called on it before loadRoomSortOrder
        // checks for null.
        String lastHomeIdLocal = lastHomeId;
        lastHomeId = detailInfo.getHomeId();
        List<String> roomSort = loadRoomSortOrder(detailInfo);
        if (roomSort != null) {
            // The copy makes the order mutable so refreshRoomList can append to it.
            roomSort = new ArrayList<>(roomSort);
        }
        boolean isChangeHome = !TextUtils.equals(lastHomeId, lastHomeIdLocal);
        // In both branches a loaded order replaces roomSortOrder; when no order is stored, the
        // existing one is kept, whether or not the home changed.
        if (isChangeHome && roomSort != null) {
            roomSortOrder = roomSort;
            return;
        }
        if (roomSort == null) {
            return;
        }
        roomSortOrder = roomSort;
    }

}
