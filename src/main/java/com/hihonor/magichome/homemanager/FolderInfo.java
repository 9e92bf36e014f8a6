/*
 * Bean of one folder of a home, grouping devices under a name and sort order. The TypeConverters
 * annotation lets Room store its device list as JSON through DeviceInfoConverter.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import java.util.List;

/**
 * 文件夹（设备分组）信息，HomeDetailInfo 的 folderList 元素
 */
@Keep
@TypeConverters(DeviceInfo.DeviceInfoConverter.class)
public class FolderInfo extends BaseObservable {
    /**
     * 文件夹ID
     */
    public String folderId;

    /**
     * 文件夹名称
     */
    public String folderName;

    /**
     * 排序号
     */
    public int sort;

    /**
     * 文件夹下的设备
     */
    public List<DeviceInfo> folderDevList;

    /**
     * A separate count field. Nothing here keeps it in step with the size of folderDevList.
     */
    public int devCount;

    public List<DeviceInfo> getFolderDevList() {
        return folderDevList;
    }

    public void setFolderDevList(List<DeviceInfo> folderDevList) {
        this.folderDevList = folderDevList;
    }
}
