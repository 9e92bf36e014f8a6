package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One device entry of a home as the cloud lists it: in the home's private and shared device
 * lists, in a room's device list and in a folder's device list. The entry only places the
 * device; its details live in the device tables, looked up by devId.
 */
@Keep
public class DeviceInfo {
    /**
     * 设备ID
     */
    public String devId;

    /**
     * 排序序号
     */
    public int sort;

    /**
     * 设备类型
     */
    public String type;

    /**
     * 共享类型, 0 for a device of the user's own, other values for a device shared with the user
     */
    public int shareType;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * Room converter for the device lists of HomeDetailInfo, which stores them as JSON strings.
     */
    public static class DeviceInfoConverter {
        @TypeConverter
        public static List<DeviceInfo> fromJson(String json) {
            return new Gson().fromJson(json, new TypeToken<List<DeviceInfo>>() {}.getType());
        }

        @TypeConverter
        public static String toJson(List<DeviceInfo> list) {
            return new Gson().toJson(list);
        }
    }
}
