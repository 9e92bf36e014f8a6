/*
 * Plain data holder for the banner id, floor id and version a discover floor belongs to. @Keep
 * stops code shrinking from removing or renaming it, so a serializer that works by reflection
 * keeps finding its fields. All values are ints and stay 0 when never set.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

/**
 * floorBean
 */
@Keep
public class DiscoverFloorBean {

    /**
     * 用于ros banner
     */
    private int bannerId;

    /**
     * 用于 ros 楼层
     */
    private int floorId;

    /**
     * 所属ros版本
     */
    private int sosVersion;

    public int getBannerId() {
        return bannerId;
    }

    public int getFloorId() {
        return floorId;
    }

    public int getSosVersion() {
        return sosVersion;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setSosVersion(int sosVersion) {
        this.sosVersion = sosVersion;
    }
}
