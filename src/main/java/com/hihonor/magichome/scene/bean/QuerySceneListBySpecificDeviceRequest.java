/*
 * Serializable request naming a device and a business type for a scene list query; both values
 * come in through the constructor and can be changed later.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuerySceneListBySpecificDeviceRequest  implements Serializable {

    private static final long serialVersionUID = -8661792291078174276L;

    private String devId;

    private String businessType;

    /**
     * There is no no-argument constructor, so every instance is built with both values; the
     * deviceId argument lands in devId.
     */
    public QuerySceneListBySpecificDeviceRequest(String deviceId, String businessType) {
        this.devId = deviceId;
        this.businessType = businessType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getDevId() {
        return devId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
