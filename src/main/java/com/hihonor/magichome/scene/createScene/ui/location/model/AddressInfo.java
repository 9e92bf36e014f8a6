package com.hihonor.magichome.scene.createScene.ui.location.model;

import androidx.annotation.Keep;

import com.amap.api.services.core.LatLonPoint;
import com.melmerix.lrvadapter.LItemData;

import org.jetbrains.annotations.NotNull;

/**
 * 地址信息实体类
 * 封装地址点的基本信息，包括经纬度、地址描述、次要地址描述和选中状态
 */
@Keep
public class AddressInfo extends LItemData {
    /** 地址的经纬度坐标 */
    public LatLonPoint latLng;
    
    /** 主要地址描述 */
    public String address;
    
    /** 次要地址描述 */
    public String subAddress;
    
    /** 地址是否被选中 */
    public boolean selected;

    /**
     * 使用未选中状态创建地址信息对象的构造函数
     *
     * @param latLng 地址的经纬度坐标
     * @param address 主要地址描述
     * @param subAddress 次要地址描述
     */
    public AddressInfo(LatLonPoint latLng, String address, String subAddress) {
        this(latLng, address, subAddress, false);
    }

    /**
     * 使用指定选中状态创建地址信息对象的构造函数
     *
     * @param latLng 地址的经纬度坐标
     * @param address 主要地址描述
     * @param subAddress 次要地址描述
     * @param selected 地址的初始选中状态
     */
    public AddressInfo(LatLonPoint latLng, String address, String subAddress, boolean selected) {
        this.latLng = latLng;
        this.address = address;
        this.subAddress = subAddress;
        this.selected = selected;
    }

    /**
     * 检查此地址项与其他项是否表示相同的地址点
     * 基于经纬度坐标进行比较
     *
     * @param other 要比较的项
     * @return 如果地址项代表相同的物理地址点则返回true
     */
    @Override
    public boolean areItemsTheSame(@NotNull LItemData other) {
        if (!(other instanceof AddressInfo)) {
            return false;
        }
        // Rows count as the same item only when their coordinates are equal, whatever their text
        // says. A null latLng on this item throws here.
        return latLng.equals(((AddressInfo) other).latLng);
    }

    /**
     * 检查此地址项的内容是否与其他项的内容相同
     * 比较地址描述和选中状态
     *
     * @param other 要比较的项
     * @return 如果两个地址项具有相同的地址和选中状态则返回true
     */
    @Override
    public boolean contentSameWith(@NotNull LItemData other) {
        if (!(other instanceof AddressInfo)) {
            return false;
        }
        // subAddress is not compared, so a change to it alone is not treated as changed content.
        // This item's address must be non-null.
        return this.address.equals(((AddressInfo) other).address) && this.selected
                == ((AddressInfo) other).selected;
    }

    /**
     * 创建此地址信息对象的副本
     * 创建一个具有相同属性的新AddressInfo实例
     *
     * @return 带有复制属性的新AddressInfo实例
     */
    @NotNull
    @Override
    public LItemData copy() {
        // The copy holds the same LatLonPoint instance as this item. Only the item object itself
        // is new.
        return new AddressInfo(this.latLng, address, subAddress, selected);
    }
}
