/*
 * Builds and filters RoomInfo objects for a home. It derives per-home preference keys for room and
 * folder ordering, and it picks out type-1 rooms, shared rooms and device ids from a
 * HomeDetailInfo. It also creates the synthetic personal, shared, lab and family rooms, whose
 * names come from localized strings and whose ids are fixed literals. Rooms of type 1 are dropped
 * from the display lists when they report no devices.
 */
package com.hihonor.magichome.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.homemanager.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RoomUtil {

    private static final String TAG = RoomUtil.class.getSimpleName();

    /**
     * Keys are per home, so home "h1" gives "RoomSort_h1"; a null home id gives a null key.
     */
    public static String getRoomSortKey(String homeId) {
        if (homeId == null) {
            LogUtil.logDebug(TAG, "null homeId");
            return null;
        }
        return "RoomSort_" + homeId;
    }

    /**
     * Uses the same scheme with the "FolderSort_" prefix, so a home's room and folder orderings
     * never share a key.
     */
    public static String getFolderSortKey(String homeId) {
        if (homeId == null) {
            LogUtil.logDebug(TAG, "null homeId");
            return null;
        }
        return "FolderSort_" + homeId;
    }

    /**
     * find room by roomtype in homedetailinfo. if not find return null
     * 
     * @param homeDetailInfo homedetailinfo
     * @return option roomInfo
     */
    public static RoomInfo findFamilyRoom(HomeDetailInfo homeDetailInfo) {
        // The home and its room list must be non-null here; the first type-1 room in list order
        // wins.
        List<RoomInfo> roomList = homeDetailInfo.getRoomList();
        for (RoomInfo room : roomList) {
            if (room.getRoomType() == 1) {
                return room;
            }
        }
        return null;
    }

    /**
     * Rooms shared with the user: every device in them has a non-zero share type. Rooms without
     * devices are left out; a null home or room list gives an empty list.
     */
    public static List<RoomInfo> getShareRoomList(HomeDetailInfo homeDetailInfo) {
        List<RoomInfo> shareRooms = new ArrayList<>();
        if (homeDetailInfo == null || homeDetailInfo.getRoomList() == null) {
            return shareRooms;
        }
        for (RoomInfo room : homeDetailInfo.getRoomList()) {
            List<DeviceInfo> devices = room.getRoomDevList();
            if (devices == null || devices.isEmpty()) {
                continue;
            }
            boolean allShared = true;
            for (DeviceInfo device : devices) {
                // One unshared device, with share type 0, disqualifies the whole room, so the scan
                // stops there.
                if (device.getShareType() == 0) {
                    allShared = false;
                    break;
                }
            }
            if (allShared) {
                shareRooms.add(room);
            }
        }
        return shareRooms;
    }

    public static HashSet<String> getDeviceIds(HomeDetailInfo homeDetailInfo) {
        // Device ids from every room are gathered into a set, so an id appearing in two rooms is
        // kept once; rooms with a null device list are skipped.
        HashSet<String> result = new HashSet<>();
        if (homeDetailInfo == null || homeDetailInfo.getRoomList() == null) {
            return result;
        }
        List<RoomInfo> roomInfoList = new ArrayList<>();
        // Iterates over a copy of the room list rather than the home's own list.
        roomInfoList.addAll(homeDetailInfo.getRoomList());
        for (RoomInfo roomInfo : roomInfoList) {
            if (roomInfo.getRoomDevList() == null) {
                continue;
            }
            for (DeviceInfo deviceInfo : roomInfo.getRoomDevList()) {
                result.add(deviceInfo.getDevId());
            }
        }
        return result;
    }

    /**
     * get personal room
     *
     * @param context context
     * @return personal room
     */
    public static RoomInfo getPersonalRoom(@NonNull Context context) {
        // Synthetic room with the fixed id "personal", the same id buildPersonalRoom uses; it is
        // given no devices and no count.
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomName(StringUtil.getLocalizedString(context, R.string.category_my_devices));
        roomInfo.setRoomId("personal");
        return roomInfo;
    }

    public static RoomInfo buildSharedRoom(@NonNull Context context, List<DeviceInfo> sharedDeviceInfos) {
        // A null or empty list gives no room at all. Otherwise the count is the list size and the
        // list itself becomes the room's devices.
        if (sharedDeviceInfos == null || sharedDeviceInfos.size() == 0) {
            return null;
        }
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setDevCount(sharedDeviceInfos.size());
        roomInfo.setRoomName(StringUtil.getLocalizedString(context, R.string.category_share_devices));
        roomInfo.setRoomId("shared");
        roomInfo.setRoomDevList(sharedDeviceInfos);
        return roomInfo;
    }

    public static RoomInfo buildPersonalRoom(@NonNull Context context,
        List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> personalDeviceList,
        List<DeviceInfo> sbyDevices) {
        // Devices from sbyDevices go in first, followed by one DeviceInfo per personal device
        // carrying only its id.
        List<DeviceInfo> roomDeviceList = new ArrayList<>();
        if (!DataUtil.isEmpty(sbyDevices)) {
            roomDeviceList.addAll(sbyDevices);
        }
        RoomInfo roomInfo = new RoomInfo();
        if (personalDeviceList != null) {
            // The count covers only personalDeviceList: 2 devices in sbyDevices plus 3 personal
            // devices give a count of 3 but a device list of 5.
            roomInfo.setDevCount(personalDeviceList.size());
        }
        roomInfo.setRoomName(StringUtil.getLocalizedString(context, R.string.category_my_devices));
        roomInfo.setRoomId("personal");
        if (!DataUtil.isEmpty(personalDeviceList)) {
            for (com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo personalDeviceInfo : personalDeviceList) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setDevId(personalDeviceInfo.getDevId());
                roomDeviceList.add(deviceInfo);
            }
        }
        // When both lists are null or empty, no personal room is returned.
        if (roomDeviceList.size() == 0) {
            return null;
        }
        roomInfo.setRoomDevList(roomDeviceList);
        return roomInfo;
    }

    /**
     * get lab room
     *
     * @param context context
     * @return lab room
     */
    public static RoomInfo getLabRoom(@NonNull Context context) {
        // Synthetic lab room with the fixed id "labRoomId".
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomName(StringUtil.getLocalizedString(context, R.string.mine_lab_main_title));
        roomInfo.setRoomId("labRoomId");
        return roomInfo;
    }

    /**
     * 获取家庭成员房间
     *
     * @param context 上下文
     * @return 家庭成员房间
     */
    public static RoomInfo getFamilyRoom(@NonNull Context context) {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomName(StringUtil.getLocalizedString(context, R.string.family_member));
        // The fixed id "family" distinguishes this synthetic room.
        roomInfo.setRoomId("family");
        return roomInfo;
    }

    /**
     * get shared room
     *
     * @param context context
     * @return shared room
     */
    public static RoomInfo getSharedRoom(@NonNull Context context) {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomName(StringUtil.getLocalizedString(context, R.string.category_share_devices));
        // Uses the same id "shared" as buildSharedRoom, but without devices.
        roomInfo.setRoomId("shared");
        return roomInfo;
    }

    public static ArrayList<RoomInfo> getRoomInfoList(HomeDetailInfo homeDetailInfo) {
        ArrayList<RoomInfo> roomInfoList = new ArrayList<>();
        if (homeDetailInfo == null || homeDetailInfo.getRoomList() == null) {
            LogUtil.logWarn(TAG, "getRoomInfoList homeDetailInfo is null");
            return roomInfoList;
        }
        ArrayList<RoomInfo> newRoomList = new ArrayList<>();
        newRoomList.addAll(homeDetailInfo.getRoomList());
        // Type-1 rooms appear only when their device count is non-zero; every other room is kept
        // whatever its count.
        for (RoomInfo roomInfo : newRoomList) {
            if (roomInfo.getRoomType() == 1) {
                if (roomInfo.getDevCount() != 0) {
                    roomInfoList.add(roomInfo);
                }
            } else {
                roomInfoList.add(roomInfo);
            }
        }
        return roomInfoList;
    }

    public static ArrayList<RoomInfo> getRoomInfoListExcluding(HomeDetailInfo homeDetailInfo,
                                                                      String excludingHomeId, String excludingRoomId) {
        ArrayList<RoomInfo> roomInfoListWithoutSrcroom = new ArrayList<>();
        // The home's room list and home id must be non-null here, and excludingRoomId must be
        // non-null whenever the home id matches.
        if (homeDetailInfo == null) {
            LogUtil.logWarn(TAG, "getRoomInfoListWithoutSrcroom homeDetailInfo is null");
            return roomInfoListWithoutSrcroom;
        }
        ArrayList<RoomInfo> newRoomList = new ArrayList<>();
        newRoomList.addAll(homeDetailInfo.getRoomList());
        for (RoomInfo roomInfo : newRoomList) {
            // A room is skipped only when both the home id and the room id match. Excluding ("h1",
            // "r2") drops room r2 from home h1 but keeps every room of home h2.
            if (homeDetailInfo.getHomeId().equals(excludingHomeId) && excludingRoomId.equals(
                roomInfo.getRoomId())) {
                continue;
            }
            // Applies the same type-1 rule as getRoomInfoList.
            if (roomInfo.getRoomType() == 1) {
                if (roomInfo.getDevCount() != 0) {
                    roomInfoListWithoutSrcroom.add(roomInfo);
                }
            } else {
                roomInfoListWithoutSrcroom.add(roomInfo);
            }
        }
        return roomInfoListWithoutSrcroom;
    }

}
