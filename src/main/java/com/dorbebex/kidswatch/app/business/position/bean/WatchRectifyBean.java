/*
 * A serializable record of one position correction. It holds its id, the old and new addresses,
 * the operator's name, the old and new coordinate strings, and the correction time. Every accessor
 * reads or writes one field without checks, and toString prints all seven fields.
 */
package com.dorbebex.kidswatch.app.business.position.bean;

import java.io.Serializable;

/**
 * 纠偏记录对象
 *
 */
public class WatchRectifyBean implements Serializable {
    // 纠偏记录id
    private int id;
    // 旧地址
    private String oldAddress;
    // 新地址
    private String newAddress;
    // 操作人名字
    private String name;
    // 旧经纬度
    private String oldLocation;
    // 新经纬度
    private String newLocation;
    // 纠偏时间
    private long rectifyTimeInS;

    /**
     * The record adapter passes this id to its long-press listener as rectifyID.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNewAddress() {
        return newAddress;
    }

    public String getNewLocation() {
        return newLocation;
    }

    /**
     * The record adapter puts this value into the kidswatch_recorrection_old_address format
     * string; the new address is shown as is.
     */
    public String getOldAddress() {
        return oldAddress;
    }

    public String getOldLocation() {
        return oldLocation;
    }

    /**
     * The record adapter passes this value unchanged to TimeUtils.formatTime with the pattern
     * yyyy.MM.dd HH:mm, together with the name.
     */
    public long getRectifyTimeInS() {
        return rectifyTimeInS;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewAddress(String newAddress) {
        this.newAddress = newAddress;
    }

    public void setNewLocation(String newLocation) {
        this.newLocation = newLocation;
    }

    public void setOldAddress(String oldAddress) {
        this.oldAddress = oldAddress;
    }

    public void setOldLocation(String oldLocation) {
        this.oldLocation = oldLocation;
    }

    public void setRectifyTimeInS(long rectifyTimeInS) {
        this.rectifyTimeInS = rectifyTimeInS;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null field prints as 'null'; the
        // numeric fields print bare.
        return "WatchRectifyBean{" +
                "id=" + id +
                ", oldAddress='" + oldAddress + '\'' +
                ", newAddress='" + newAddress + '\'' +
                ", name='" + name + '\'' +
                ", oldLocation='" + oldLocation + '\'' +
                ", newLocation='" + newLocation + '\'' +
                ", rectifyTimeInS=" + rectifyTimeInS +
                '}';
    }
}
