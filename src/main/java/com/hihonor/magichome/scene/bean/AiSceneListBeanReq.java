/*
 * Request body that names a device and carries a business type and sub-type; the getter and setter
 * pairs only read and write these three fields.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

@Keep
public class AiSceneListBeanReq extends BaseObservable {
    /**
     * Starts as "aiScene", and subBusinessType starts as "aiTimer", so a request needs only devId
     * set unless a caller overrides them.
     */
    private String businessType = "aiScene";

    private String subBusinessType = "aiTimer";

    private String devId;

    public String getBusinessType() {
        return businessType;
    }

    public String getDevId() {
        return devId;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }
}
