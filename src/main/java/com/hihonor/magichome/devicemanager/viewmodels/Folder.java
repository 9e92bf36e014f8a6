/*
 * Holds one home-page tile: an id, a name, a home id, a sort value, a local-sort flag and a list
 * of DeviceInfo entries. The size of the list drives most of the derived answers: whether the tile
 * counts as a folder, what name it shows, which device is the main one, and whether it can act as
 * a merge source or destination. The list starts null and addDeviceInfo creates it lazily, so
 * every reader checks for null or goes through getDevNum.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 文件夹类
 */
public class Folder implements Cloneable {
    /**
     * 文件夹id
     */
    public String folderId;

    /**
     * Stored name; getFolderName returns it only when the list holds two or more devices.
     */
    private String mFolderName;

    /**
     * 家庭id
     */
    public String homeId;

    /**
     * 排序
     */
    private int sort;

    /**
     * 文件夹中设备列表
     */
    private List<DeviceInfo> deviceInfoList;

    // 本地是否修改过， true为是， false为不是，缺省false
    private boolean isLocalSort;

    /**
     * Object.clone copies every field, then the copy gets its own ArrayList holding the same
     * DeviceInfo references. Adding or removing devices on one folder leaves the other unchanged,
     * while edits to a shared DeviceInfo show in both.
     */
    @Override
    public Folder clone() {
        Folder folder = null;
        try {
            folder = (Folder) super.clone();
            folder.deviceInfoList = deviceInfoList == null
                    ? null : (List<DeviceInfo>) new ArrayList<>(deviceInfoList).clone();
        } catch (CloneNotSupportedException e) {
            // Folder implements Cloneable, so super.clone does not throw here; if it did, null
            // would be returned.
            LogUtil.logError("Folder", "clone:", e.getMessage());
        }
        return folder;
    }

    /**
     * 添加设备信息
     *
     * @param deviceInfo 设备信息
     */
    public void addDeviceInfo(DeviceInfo deviceInfo) {
        // Creates the list on the first add; duplicates and null entries are appended without
        // checks.
        if (deviceInfoList == null) {
            deviceInfoList = new ArrayList<>();
        }
        deviceInfoList.add(deviceInfo);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        Folder folder = (Folder) object;
        // All six fields take part, and the device lists are compared through SysUtil.isSameList
        // rather than List.equals.
        return sort == folder.sort && isLocalSort == folder.isLocalSort
                && Objects.equals(folderId, folder.folderId)
                && Objects.equals(mFolderName, folder.mFolderName)
                && Objects.equals(homeId, folder.homeId)
                && SysUtil.isSameList(deviceInfoList, folder.deviceInfoList);
    }

    /**
     * 获取设备数量
     *
     * @return int
     */
    public int getDevNum() {
        // A null list counts as zero devices, so the getters below call this instead of doing
        // their own null checks.
        if (deviceInfoList != null) {
            return deviceInfoList.size();
        }
        return 0;
    }

    public List<DeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }

    public String getFolderId() {
        return folderId;
    }

    /**
     * 获取文件夹名字
     *
     * @return String
     */
    public String getFolderName() {
        String folderName = mFolderName;
        // Example: with one device named "Lamp" the result is "Lamp" whatever mFolderName holds,
        // with no devices it is "", and with three devices it is mFolderName.
        if (getDevNum() == 1) {
            //只有一个时名字即设备名字
            folderName = deviceInfoList.get(0).getDevName();
        } else if (getDevNum() == 0) {
            folderName = "";
        }
        return folderName;
    }

    /**
     * 获取家庭id
     *
     * @return String
     */
    public String getHomeId() {
        return homeId;
    }

    /**
     * 获取主设备, 即列表中的第一个设备
     *
     * @return DeviceInfo
     */
    public DeviceInfo getMainDeviceInfo() {
        DeviceInfo deviceInfo = null;
        // Guarded by getDevNum, so a null or empty list yields null instead of throwing.
        if (getDevNum() > 0) {
            deviceInfo = deviceInfoList.get(0);
        }
        return deviceInfo;
    }

    /**
     * 获取NodeID
     *
     * @return String
     */
    public String getNodeId() {
        // Null when the folder has no devices, otherwise the node id of the first device.
        String nodeId = null;
        DeviceInfo mainDeviceInfo = getMainDeviceInfo();
        if (mainDeviceInfo != null) {
            nodeId = mainDeviceInfo.getNodeId();
        }
        return nodeId;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, taking the list through its own
        // hashCode.
        return Objects.hash(folderId, mFolderName, homeId, sort, deviceInfoList, isLocalSort);
    }

    /**
     * 是否是文件夹，设备数大于1时才是文件夹
     *
     * @return boolean
     */
    public boolean isFolder() {
        // A tile with a single device is not a folder.
        return getDevNum() > 1;
    }

    public boolean isLocalSort() {
        return isLocalSort;
    }

    /**
     * 是目标设备
     *
     * @return boolean
     */
    public boolean isMergeDest() {
        // True for two or more devices, or for exactly one device that is neither personal nor
        // shared; a null or empty list, or a lone personal or shared device, gives false.
        boolean flag = false;
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
        } else if (deviceInfoList.size() == 1) {
            DeviceInfo deviceInfo = deviceInfoList.get(0);
            if (deviceInfo.isPersonalDevice() || deviceInfo.isSharedDevice()) {
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 是合并源设备
     *
     * @return boolean
     */
    public boolean isMergeSrc() {
        // The same test as isMergeDest without the multi-device case, so a folder of two or more
        // devices can be a destination but never a source.
        boolean flag = false;
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
        } else if (deviceInfoList.size() == 1) {
            DeviceInfo deviceInfo = deviceInfoList.get(0);
            if (deviceInfo.isPersonalDevice() || deviceInfo.isSharedDevice()) {
            } else {
                flag = true;
            }
        }
        return flag;
    }


    public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
        // Keeps the caller's list itself, so later changes the caller makes to it show up here and
        // in addDeviceInfo.
        this.deviceInfoList = deviceInfoList;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.mFolderName = folderName;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setLocalSort(boolean localSort) {
        isLocalSort = localSort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
