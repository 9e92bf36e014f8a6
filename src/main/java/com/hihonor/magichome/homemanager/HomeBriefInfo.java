/*
 * Room entity for one row of the home list in tb_home: id, type, name, default flag, order,
 * wallpaper, location, counts and times. The three Ignore fields carry list display state; Ignore
 * keeps them out of the table and transient keeps them out of serialization. Only setHomeName and
 * setDevCount call notifyChange, so bound views refresh on those two changes alone.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 家庭概要：家庭列表中的一项，存于 tb_home
 */
@Entity(tableName = "tb_home")
@Keep
public class HomeBriefInfo extends BaseObservable {
    /**
     * The primary key must be non-null for Room. The field has an initial value, so a newly built
     * object already satisfies that rule.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "home_id")
    public String homeId = "";

    /**
     * 家庭类型，0 为自己的家庭，其他为共享给我的家庭
     */
    @ColumnInfo(name = "home_type")
    public int homeType;

    @ColumnInfo(name = "home_name")
    public String homeName;

    /**
     * "Y" 为默认家庭
     */
    @ColumnInfo(name = "is_default_home")
    private String isDefaultHome;

    @ColumnInfo(name = "sort")
    public int sort;

    @ColumnInfo(name = "wallpaper")
    public String wallpaper;

    @ColumnInfo(name = "location")
    public String location;

    /**
     * The column name room_num differs from the Java name roomCount, so SQL queries must use the
     * column name.
     */
    @ColumnInfo(name = "room_num")
    public int roomCount;

    @ColumnInfo(name = "dev_num")
    public int devCount;

    @ColumnInfo(name = "member_num")
    public int memberCount;

    @ColumnInfo(name = "folder_num")
    public int folderCount;

    @ColumnInfo(name = "create_time")
    public String createTime;

    @ColumnInfo(name = "modify_time")
    public String modifyTime;

    /**
     * 列表展示用：分组标题类型，以及所在分组首尾条目的圆角
     */
    @Ignore
    public transient int dateType;

    @Ignore
    public transient boolean isTopRadius;

    @Ignore
    public transient boolean isBottomRadius;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
        // notifyChange signals every bound property of this object, not only the name.
        notifyChange();
    }

    /**
     * Room reads and writes the private is_default_home column through this getter and
     * setIsDefaultHome, so both must keep these names.
     */
    public String getIsDefaultHome() {
        return isDefaultHome;
    }

    public void setIsDefaultHome(String isDefaultHome) {
        this.isDefaultHome = isDefaultHome;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getDevCount() {
        return devCount;
    }

    public void setDevCount(int devCount) {
        this.devCount = devCount;
        // Notifies the same way as setHomeName, so a device count bound in a layout updates at
        // once.
        notifyChange();
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
