/*
 * Room entity for one home, holding its name, counts, type, times, location and wallpaper plus
 * several lists. Each list is kept twice: as a JSON string column that Room stores and as an
 * @Ignore typed list used in code. The JSON setters parse as they store, refreshList rebuilds
 * every typed list from the strings, and refreshListJson writes the typed lists back into the
 * strings. The member list column holds text encrypted through CipherUtil. refreshMap derives
 * lookups from the room, shared and private lists: device id to room, and sets of shared and
 * personal device ids.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.alibaba.fastjson.JSON;
import com.google.gson.annotations.Expose;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.family.network.response.QueryAuditStatusResponseBean;
import com.hihonor.magichome.pref.PrefItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

@Entity(tableName = "tb_home_detail")
@TypeConverters({HomeDetailInfo.RoomEntityConverter.class, HomeDetailInfo.FamilyMemberConverter.class, DeviceInfo.DeviceInfoConverter.class})
@Keep
public class HomeDetailInfo {
    private static final String TAG = "HomeDetailInfo";
    // Must be non-null: equals calls homeId.equals directly.
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "home_id")
    public String homeId;

    @ColumnInfo(name = "home_name")
    public String homeName;

    @ColumnInfo(name = "dev_num")
    public int devCount;

    @ColumnInfo(name = "folder_num")
    public int folderCount;

    // transient keeps these raw strings out of Gson serialization, so the Gson form of this object
    // carries the typed lists instead.
    @ColumnInfo(name = "folder_list")
    @Expose(serialize = false, deserialize = false)
    private transient String folderListJson;

    // Holds ciphertext: written by setMemberListJsonInternal and decrypted by
    // getMemberListJsonInternal before parsing.
    @ColumnInfo(name = "member_list")
    @Expose(serialize = false, deserialize = false)
    private transient String memberListJson;

    @ColumnInfo(name = "private_device_list")
    @Expose(serialize = false, deserialize = false)
    private transient String privateDeviceListJson;

    @ColumnInfo(name = "share_device_list")
    @Expose(serialize = false, deserialize = false)
    private transient String shareDeviceListJson;

    @ColumnInfo(name = "room_list")
    @Expose(serialize = false, deserialize = false)
    private transient String roomListJson;

    // transient like the other JSON columns, though without the @Expose annotation.
    @ColumnInfo(name = "setting_list")
    private transient String settingListJson;

    @ColumnInfo(name = "home_type")
    public int homeType;

    @ColumnInfo(name = "is_default_home")
    private String isDefaultHome;

    @ColumnInfo(name = "create_time")
    public String createTime;

    @ColumnInfo(name = "modify_time")
    public String modifyTime;

    @ColumnInfo(name = "location")
    public String location;

    @ColumnInfo(name = "member_num")
    public int memberCount;

    @ColumnInfo(name = "room_num")
    public int roomCount;

    @ColumnInfo(name = "wallpaper")
    public String wallpaper;

    @ColumnInfo(name = "home_sort")
    public int sort;

    // Typed lists that Room doesn't store; they match the JSON columns only through the JSON
    // setters and the two refresh methods.
    @Ignore
    private List<FolderInfo> folderList;

    @Ignore
    private List<PrefItem> settingList;

    @Ignore
    private List<FamilyMember> memberList;

    @Ignore
    private List<DeviceInfo> privateDeviceList;

    @Ignore
    private List<DeviceInfo> shareDeviceList;

    @Ignore
    private List<RoomInfo> roomList;

    // Derived by refreshMap: device id to the RoomInfo that lists it.
    @Ignore
    @Expose(serialize = false, deserialize = false)
    private transient HashMap<String, RoomInfo> roomMap = new HashMap<>();

    // Device ids from privateDeviceList here and from shareDeviceList below; both sets are rebuilt
    // only by refreshMap.
    @Ignore
    @Expose(serialize = false, deserialize = false)
    private transient HashSet<String> personalSet = new HashSet<>();

    @Ignore
    @Expose(serialize = false, deserialize = false)
    private transient HashSet<String> sharedSet = new HashSet<>();

    @Ignore
    private List<QueryAuditStatusResponseBean> familyImageTaskList;

    @Ignore
    private List<FamilyBean> familyList;

    public List<FamilyBean> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<FamilyBean> familyList) {
        this.familyList = familyList;
    }

    public List<QueryAuditStatusResponseBean> getFamilyImageTaskList() {
        return familyImageTaskList;
    }

    public void setFamilyImageTaskList(List<QueryAuditStatusResponseBean> familyImageTaskList) {
        this.familyImageTaskList = familyImageTaskList;
    }

    public HashSet<String> getPersonalSet() {
        return personalSet;
    }

    // These set setters replace the object that refreshMap clears and refills, so passing null
    // makes the next refreshMap throw.
    public void setPersonalSet(HashSet<String> personalSet) {
        this.personalSet = personalSet;
    }

    public HashSet<String> getSharedSet() {
        return sharedSet;
    }

    public void setSharedSet(HashSet<String> sharedSet) {
        this.sharedSet = sharedSet;
    }

    public HashMap<String, RoomInfo> getRoomMap() {
        return roomMap;
    }

    public void setRoomMap(HashMap<String, RoomInfo> roomMap) {
        this.roomMap = roomMap;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public String getIsDefaultHome() {
        return isDefaultHome;
    }

    public void setIsDefaultHome(String isDefaultHome) {
        this.isDefaultHome = isDefaultHome;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public @NonNull String getHomeId() {
        return homeId;
    }

    public void setHomeId(@NonNull String homeId) {
        this.homeId = homeId;
    }

    public int getDevCount() {
        return devCount;
    }

    public void setDevCount(int devCount) {
        this.devCount = devCount;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public void setFolderListJson(String folderListJson) {
        this.folderListJson = folderListJson;
        // Room sets this private column through its setter when loading a row, so folderList is
        // parsed at load time.
        this.folderList = JSON.parseArray(folderListJson, FolderInfo.class);
    }

    public String getFolderListJson() {
        return folderListJson;
    }

    // Takes ciphertext, as read from the member_list column, and decrypts it before parsing into
    // memberList.
    public void setMemberListJson(String memberListJson) {
        this.memberListJson = memberListJson;
        this.memberList = JSON.parseArray(getMemberListJsonInternal(), FamilyMember.class);
    }

    private void setMemberListJsonInternal(String memberListJson) {
        // Used by refreshListJson: stores the encrypted form but parses the plain input, so
        // memberList is filled without a decrypt round trip.
        this.memberListJson = CipherUtil.getInstance().encrypt(memberListJson);
        this.memberList = JSON.parseArray(memberListJson, FamilyMember.class);
    }

    private String getMemberListJsonInternal() {
        return CipherUtil.getInstance().decrypt(memberListJson);
    }

    // Returns the stored ciphertext, not readable JSON.
    public String getMemberListJson() {
        return memberListJson;
    }

    public void setPrivateDeviceListJson(String privateDeviceListJson) {
        this.privateDeviceListJson = privateDeviceListJson;
        this.privateDeviceList = JSON.parseArray(privateDeviceListJson, DeviceInfo.class);
    }

    public String getPrivateDeviceListJson() {
        return privateDeviceListJson;
    }

    public void setShareDeviceListJson(String shareDeviceListJson) {
        this.shareDeviceListJson = shareDeviceListJson;
        this.shareDeviceList = JSON.parseArray(shareDeviceListJson, DeviceInfo.class);
    }

    public String getShareDeviceListJson() {
        return shareDeviceListJson;
    }

    public void setRoomListJson(String roomListJson) {
        this.roomListJson = roomListJson;
        this.roomList = JSON.parseArray(roomListJson, RoomInfo.class);
        // roomMap depends on roomList, so the derived lookups are rebuilt as well.
        refreshMap();
    }

    public String getRoomListJson() {
        return roomListJson;
    }

    public void setSettingListJson(String settingListJson) {
        // Only stores the string; unlike the other JSON setters it doesn't parse, so settingList
        // keeps its value until refreshList or setSettingList.
        this.settingListJson = settingListJson;
    }

    public String getSettingListJson() {
        return settingListJson;
    }

    public List<FolderInfo> getFolderList() {
        return folderList;
    }

    public void setFolderList(List<FolderInfo> folderList) {
        // The typed-list setters don't update the JSON columns; refreshListJson must run before
        // saving so the columns match. Only setRoomList calls refreshMap; after
        // setPrivateDeviceList or setShareDeviceList the sets change only when refreshMap runs.
        this.folderList = folderList;
    }

    public List<PrefItem> getSettingList() {
        return settingList;
    }

    public void setSettingList(List<PrefItem> settingList) {
        this.settingList = settingList;
    }

    public List<FamilyMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<FamilyMember> memberList) {
        this.memberList = memberList;
    }

    public List<DeviceInfo> getPrivateDeviceList() {
        return privateDeviceList;
    }

    public void setPrivateDeviceList(List<DeviceInfo> privateDeviceList) {
        this.privateDeviceList = privateDeviceList;
    }

    public List<DeviceInfo> getShareDeviceList() {
        return shareDeviceList;
    }

    public void setShareDeviceList(List<DeviceInfo> shareDeviceList) {
        this.shareDeviceList = shareDeviceList;
    }

    public List<RoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomInfo> roomList) {
        this.roomList = roomList;
        refreshMap();
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @NonNull
    @Override
    public String toString() {
        return "HomeDetailInfo{" +
                "homeId : " + getHomeId() + ",homeName : " + getHomeName() + ",homeType : " + getHomeType() +
                ",deviceNum : " + getDevCount() + ",roomNum : " + getRoomCount() + ",homeLocation : " + getLocation() +
                ",wallpaperId : " + getWallpaper() + "}";
    }

    @Override
    public boolean equals(Object o) {
        // Compares homeId, name, device and folder counts, the JSON of folders, devices, rooms and
        // settings, and the parsed memberList. homeType, location, wallpaper, sort, isDefaultHome
        // and the times take no part. hashCode uses the same fields, so equal objects hash alike.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeDetailInfo that = (HomeDetailInfo) o;

        if (devCount != that.devCount) {
            return false;
        }
        if (folderCount != that.folderCount) {
            return false;
        }
        if (!homeId.equals(that.homeId)) {
            return false;
        }
        if (!Objects.equals(homeName, that.homeName)) {
            return false;
        }
        if (!Objects.equals(folderListJson, that.folderListJson)) {
            return false;
        }
        if (!Objects.equals(memberList, that.memberList)) {
            return false;
        }
        if (!Objects.equals(privateDeviceListJson, that.privateDeviceListJson)) {
            return false;
        }
        if (!Objects.equals(shareDeviceListJson, that.shareDeviceListJson)) {
            return false;
        }
        if (!Objects.equals(roomListJson, that.roomListJson)) {
            return false;
        }
        return Objects.equals(settingListJson, that.settingListJson);
    }

    @Override
    public int hashCode() {
        return Objects.hash(homeId, homeName, devCount, folderCount, folderListJson, memberList, privateDeviceListJson,
                shareDeviceListJson, roomListJson, settingListJson);
    }

    public void refreshList() {
        // Rebuilds every typed list and the derived lookups from the JSON columns, decrypting
        // members first. Edits to typed lists not yet written back by refreshListJson are lost.
        folderList = JSON.parseArray(folderListJson, FolderInfo.class);
        memberList = JSON.parseArray(getMemberListJsonInternal(), FamilyMember.class);
        privateDeviceList = JSON.parseArray(privateDeviceListJson, DeviceInfo.class);
        shareDeviceList = JSON.parseArray(shareDeviceListJson, DeviceInfo.class);
        roomList = JSON.parseArray(roomListJson, RoomInfo.class);
        settingList = JSON.parseArray(settingListJson, PrefItem.class);
        refreshMap();
    }

    public void refreshListJson() {
        // Inverse of refreshList: serializes each typed list into its column, encrypting members,
        // then refreshes the lookups.
        folderListJson = JSON.toJSONString(folderList);
        setMemberListJsonInternal(JSON.toJSONString(memberList));
        privateDeviceListJson = JSON.toJSONString(privateDeviceList);
        shareDeviceListJson = JSON.toJSONString(shareDeviceList);
        roomListJson = JSON.toJSONString(roomList);
        settingListJson = JSON.toJSONString(settingList);
        refreshMap();
    }

    public void refreshMap() {
        // Rebuilds all three lookups from scratch. When a device is listed in several rooms the
        // last room wins, e.g. rooms R1[d1] and R2[d1, d2] give d1 to R2 and d2 to R2. Rooms with
        // a null device list are skipped.
        roomMap.clear();
        if (roomList != null) {
            // Walks a copy, so changes to roomList while the loop runs don't affect it.
            for (RoomInfo info : new ArrayList<>(roomList)) {
                List<DeviceInfo> deviceInfos = info.getRoomDevList();
                if (deviceInfos != null) {
                    for (DeviceInfo deviceInfo : deviceInfos) {
                        roomMap.put(deviceInfo.getDevId(), info);
                    }
                }
            }
        }
        sharedSet.clear();

        if (shareDeviceList != null) {
            for (DeviceInfo info : shareDeviceList) {
                sharedSet.add(info.getDevId());
            }
        }

        personalSet.clear();
        if (privateDeviceList != null) {
            for (DeviceInfo info : privateDeviceList) {
                personalSet.add(info.getDevId());
            }
        }
    }

    public static class RoomEntityConverter {
    }

    public static class FamilyMemberConverter {
    }

}
