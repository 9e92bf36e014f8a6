/*
 * Request body for switching AI scenes on one device: a device id plus a list of per-scene enable
 * entries. The business type defaults to "aiScene" and the sub-type to "aiTimer" until their
 * setters replace them. setSceneEnableList stores the given list reference as is.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import java.util.List;

@Keep
public class SetAiSceneBeanReq extends BaseObservable {
    private String businessType = "aiScene"; // aiScene

    private String devId;

    private String subBusinessType = "aiTimer"; // aiTimer

    /**
     * Each entry is a SceneSettingDto holding a scene id and its enable flag. The field stays null
     * until setSceneEnableList is called.
     */
    private List<SceneSettingDto> sceneEnableList;

    public String getBusinessType() {
        return businessType;
    }

    public String getDevId() {
        return devId;
    }

    public List<SceneSettingDto> getSceneEnableList() {
        return sceneEnableList;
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

    public void setSceneEnableList(List<SceneSettingDto> sceneEnableList) {
        this.sceneEnableList = sceneEnableList;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }
}
