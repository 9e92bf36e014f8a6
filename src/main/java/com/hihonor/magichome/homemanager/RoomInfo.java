/*
 * Holds one room of a home for data binding and Room type conversion: its id, name, sort order,
 * type, a stored device count and the room's device list. Most accessors pass fields through
 * unchanged, but getDevCount depends on the build mode and getRoomName on the room type, so their
 * results can differ from the raw public fields.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import com.hihonor.magichome.base.R;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.List;
import java.util.Objects;

/**
 * 房间列表信息
 */
@Keep
@TypeConverters(DeviceInfo.DeviceInfoConverter.class)
public class RoomInfo extends BaseObservable {
    /**
     * 房间ID
     */
    public String roomId;

    /**
     * 房间名称
     */
    @NonNull
    public String roomName;

    /**
     * 排序号
     */
    public int sort;

    /**
     * 房间类型
     */
    public int roomType;

    /**
     * 房间对应的设备数量
     */
    private int devCount;

    /**
     * 房间对应的设备集合
     */
    public List<DeviceInfo> roomDevList;

    /**
     * 是否只有一个子标题
     */
    public transient boolean isOnlySubHeader = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RoomInfo roomInfo = (RoomInfo) o;
        // Two rooms are equal only when sort, device count, type, id, name and the device list all
        // match, the list being compared by SysUtil.isSameList; the transient isOnlySubHeader flag
        // plays no part.
        return sort == roomInfo.sort && devCount == roomInfo.devCount
                && roomType == roomInfo.roomType
                && Objects.equals(roomId, roomInfo.roomId)
                && Objects.equals(roomName, roomInfo.roomName)
                && SysUtil.isSameList(roomDevList, roomInfo.roomDevList);
    }

    public int getDevCount() {
        // In debug mode the count comes from the list rather than the stored field, e.g. a list of
        // 3 devices gives 3 even if devCount holds 0; a null list gives 0.
        if (HonorApplicationUtil.isDebugMode()) {
            return roomDevList == null ? 0 : roomDevList.size();
        }
        return devCount;
    }

    public List<DeviceInfo> getRoomDevList() {
        return roomDevList;
    }

    @NonNull
    public String getRoomId() {
        return roomId;
    }

    @NonNull
    public String getRoomName() {
        // A room of type 1 always shows the localized default-room string, whatever roomName
        // holds.
        if (roomType == 1) {
            return StringUtil.getLocalizedString(HonorApplicationUtil.getContext(),
                    R.string.home_select_home_default_room);
        }
        return roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, leaving out isOnlySubHeader.
        return Objects.hash(roomId, roomName, sort, devCount, roomType, roomDevList);
    }

    public void setDevCount(int devCount) {
        this.devCount = devCount;
    }

    public void setRoomDevList(List<DeviceInfo> roomDevList) {
        this.roomDevList = roomDevList;
    }

    public void setRoomId(@NonNull String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(@NonNull String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
