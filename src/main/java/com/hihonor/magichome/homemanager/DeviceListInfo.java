/*
 * One row of a device picker list, either a home title row or a device row. The short constructor
 * builds a title row with item type 1 and only a category name and home id. The full constructor
 * fills every field. Equality and hashing use category name, device id, item type, home id and
 * product id, leaving out the name, description and DeviceInfo object.
 */
package com.hihonor.magichome.homemanager;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

import java.util.Objects;

/**
 * 设备选择列表的一行: 家庭标题行(分类名为家庭名)或设备行(分类名为空)
 */
public class DeviceListInfo {
    private final String categoryName;

    private final String devId;

    private final int itemType;

    private final String homeId;

    private final String prodId;

    private final String deviceName;

    private final String description;

    /**
     * This is the devicemanager view model's DeviceInfo, not the homemanager DeviceInfo of the
     * same simple name.
     */
    private final DeviceInfo deviceInfo;

    /**
     * 家庭标题行
     *
     * @param categoryName 分类名(家庭名)
     * @param homeId 家庭id
     */
    public DeviceListInfo(String categoryName, String homeId) {
        // Item type 1 marks a title row, and every device field stays null.
        this(categoryName, null, 1, homeId, null, null, null, null);
    }

    /**
     * 设备行
     *
     * @param categoryName 分类名, 设备行为空
     * @param devId 设备id
     * @param itemType 行类型
     * @param homeId 副标题所示的位置
     * @param prodId 产品id
     * @param deviceName 设备名
     * @param description 描述
     * @param deviceInfo 设备信息
     */
    public DeviceListInfo(String categoryName, String devId, int itemType, String homeId, String prodId,
        String deviceName, String description, DeviceInfo deviceInfo) {
        // Values are stored as given, with no checks.
        this.categoryName = categoryName;
        this.devId = devId;
        this.itemType = itemType;
        this.homeId = homeId;
        this.prodId = prodId;
        this.deviceName = deviceName;
        this.description = description;
        this.deviceInfo = deviceInfo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDevId() {
        return devId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceListInfo)) {
            return false;
        }
        DeviceListInfo other = (DeviceListInfo) obj;
        // Two rows with the same ids but a different device name or description count as equal,
        // for example after a rename.
        return itemType == other.itemType && Objects.equals(categoryName, other.categoryName)
            && Objects.equals(devId, other.devId) && Objects.equals(homeId, other.homeId)
            && Objects.equals(prodId, other.prodId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal rows give equal hashes.
        return Objects.hash(categoryName, devId, itemType, homeId, prodId);
    }
}
