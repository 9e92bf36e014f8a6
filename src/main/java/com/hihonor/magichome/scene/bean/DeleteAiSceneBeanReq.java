/*
 * Request body naming a device and the scene ids to delete, tagged with a business type that
 * starts as "aiScene" and a sub-type that starts as "aiTimer".
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import java.util.List;

@Keep
public class DeleteAiSceneBeanReq extends BaseObservable {
    private String businessType = "aiScene";

    private String subBusinessType = "aiTimer";

    private String devId;

    private List<String> sceneIdList;

    public String getBusinessType() {
        return businessType;
    }

    public String getDevId() {
        return devId;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public List<String> getSceneIdList() {
        return sceneIdList;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Keeps the caller's list itself, not a copy; changes made to it after this call are seen by
     * the request.
     */
    public void setSceneIdList(List<String> sceneIdList) {
        this.sceneIdList = sceneIdList;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }
}
