/*
 * Request body for fetching scene detail, scoped by home and scene id. It has paging fields, flags
 * for custom template scenes and reconversion, and an integer refresh switch, each with a plain
 * getter and setter.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

@Keep
public class SceneDetailBeanReq extends BaseObservable {
    /**
     * Starts as "AISpace", as in SceneListBeanReq.
     */
    private String businessType = "AISpace";

    /**
     * Defaults to false here, unlike SceneListBeanReq, where it starts true.
     */
    private boolean includeCustomTemplateScene;

    /**
     * Null unless set; SceneListBeanReq instead starts with "all".
     */
    private String subBusinessType;

    private String homeId;

    /**
     * Page size and page number both start at 0 until the caller sets them.
     */
    private int pageSize;

    private int pageNo;

    /**
     * Defaults to true; a caller must set false explicitly to turn it off.
     */
    private boolean reConvert = true;

    private String sceneId;

    /**
     * Plain int switch, 0 until set; no values are checked here.
     */
    private int refreshSceneSwitch;

    public String getBusinessType() {
        return businessType;
    }

    public String getHomeId() {
        return homeId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRefreshSceneSwitch() {
        return refreshSceneSwitch;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public boolean isIncludeCustomTemplateScene() {
        return includeCustomTemplateScene;
    }

    public boolean isReConvert() {
        return reConvert;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setIncludeCustomTemplateScene(boolean includeCustomTemplateScene) {
        this.includeCustomTemplateScene = includeCustomTemplateScene;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReConvert(boolean reConvert) {
        this.reConvert = reConvert;
    }

    public void setRefreshSceneSwitch(int refreshSceneSwitch) {
        this.refreshSceneSwitch = refreshSceneSwitch;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }
}
