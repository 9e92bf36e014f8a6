/*
 * JSON-mapped payload of a device profile change carrying devId and prdId; @Keep stops code
 * shrinking from removing or renaming these fields, so the JSON keys still map onto them.
 */
package com.hihonor.magichome.scene.scenedevice.changeca;

import androidx.annotation.Keep;

@Keep
public class DevProfileMsg {
    private String devId;
    private String prdId;

    public String getDevId() {
        return devId;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }
}
