/*
 * Mutable body of scene fields: an integer request type, lists of boutique and custom scene types,
 * a base service version kept as a string, a scene-service filter string and an integer smart
 * switch. Each field is serialized under the JSON key equal to its name.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class SceneCommonBodyBean {
    /**
     * When their setters are never called, the two int fields stay 0 and the lists and strings
     * stay null.
     */
    @JSONField(name = "requestType")
    private int requestType;

    @JSONField(name = "boutiqueSceneTypeList")
    private List<String> boutiqueSceneTypeList;

    @JSONField(name = "baseServiceVersionNum")
    private String baseServiceVersionNum;

    @JSONField(name = "filterSceneService")
    private String filterSceneService;

    @JSONField(name = "customSceneTypeList")
    private List<String> customSceneTypeList;

    @JSONField(name = "smartSwitch")
    private int smartSwitch;

    public String getBaseServiceVersionNum() {
        return baseServiceVersionNum;
    }

    public List<String> getBoutiqueSceneTypeList() {
        return boutiqueSceneTypeList;
    }

    public List<String> getCustomSceneTypeList() {
        return customSceneTypeList;
    }

    public String getFilterSceneService() {
        return filterSceneService;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getSmartSwitch() {
        return smartSwitch;
    }

    public void setBaseServiceVersionNum(String baseServiceVersionNum) {
        this.baseServiceVersionNum = baseServiceVersionNum;
    }

    /**
     * Lists are stored by reference, so a caller's later edits to them show through this bean.
     */
    public void setBoutiqueSceneTypeList(List<String> boutiqueSceneTypeList) {
        this.boutiqueSceneTypeList = boutiqueSceneTypeList;
    }

    public void setCustomSceneTypeList(List<String> customSceneTypeList) {
        this.customSceneTypeList = customSceneTypeList;
    }

    public void setFilterSceneService(String filterSceneService) {
        this.filterSceneService = filterSceneService;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setSmartSwitch(int smartSwitch) {
        this.smartSwitch = smartSwitch;
    }
}
