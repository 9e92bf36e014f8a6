/*
 * Holds a list of HilinkDeviceEntity objects that fastjson maps from the JSON key
 * mHilinkDeviceEntitys. The getter and setter pass the list reference through unchanged, and
 * toString prints it.
 */
package com.hihonor.comp.link.entity.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.model.cloud.HilinkDeviceEntity;

import java.util.List;

/**
 * Hilink设备列表
 *
 */
public class HiLinkDeviceListEntityModel extends BaseEntityModel {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = -1141870406153142011L;
    /**
     * Hilink设备列表
     */
    @JSONField(name = "mHilinkDeviceEntitys")
    private List<HilinkDeviceEntity> hiLinkDeviceEntities;

    /**
     * 获取Hilink设备列表
     * Hilink设备列表
     *
     * @return List<HilinkDeviceEntity> Hilink设备列表
     */
    public List<HilinkDeviceEntity> getHiLinkDeviceEntities() {
        // Returns the stored list itself, not a copy, so callers share it; it is null until set.
        return hiLinkDeviceEntities;
    }

    /**
     * 设置Hilink设备列表
     * Hilink设备列表
     *
     * @param hiLinkDeviceEntities Hilink设备列表
     */
    public void setHiLinkDeviceEntities(List<HilinkDeviceEntity> hiLinkDeviceEntities) {
        this.hiLinkDeviceEntities = hiLinkDeviceEntities;
    }


    @Override
    public String toString() {
        //初始容量512字符，超过会扩容，降低性能
        StringBuilder buffer = new StringBuilder(512);
        buffer.append("HiLinkDeviceListEntityModel{");
        // Each element is printed through its own toString, and a null list prints as null.
        buffer.append("hiLinkDeviceEntities=").append(hiLinkDeviceEntities);
        buffer.append('}');
        return buffer.toString();
    }
}
