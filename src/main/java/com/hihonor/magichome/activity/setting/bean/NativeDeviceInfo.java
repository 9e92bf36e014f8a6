/*
 * Serializable holder pairing a device name with a product id; the plural-looking getters and
 * setters read and write the single devName and prodId fields.
 */
package com.hihonor.magichome.activity.setting.bean;

import java.io.Serializable;

public class NativeDeviceInfo implements Serializable {
    private String devName;
    private String prodId;

    public String getDevNames() {
        return devName;
    }

    public String getProdsId() {
        return prodId;
    }

    public void setDevNames(String devNames) {
        this.devName = devNames;
    }

    public void setProdsId(String prodId) {
        this.prodId = prodId;
    }

}
