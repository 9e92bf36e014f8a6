/*
 * Extends SceneBriefInfo with recommendation data: a category name, a device type, two int flags
 * (enable, newArrival), an executor, a rule type, a nested SceneDetailBean and a checked state.
 * Every field is public and also has a plain getter and setter. None of the setters validate their
 * input.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.data.SceneBriefInfo;

@Keep
public class RecommendSceneBean extends SceneBriefInfo {
    public String categoryName;
    public String deviceType;
    /**
     * Both int flags default to 0 and accept any value.
     */
    public int enable;
    public String executor;
    /**
     * The getter is isChecked() and the setter is setChecked(). It defaults to false.
     */
    public boolean isChecked;
    public int newArrival;
    public String ruleType;
    public SceneDetailBean sceneDetail;

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public int getEnable() {
        return this.enable;
    }

    public String getExecutor() {
        return this.executor;
    }

    public int getNewArrival() {
        return this.newArrival;
    }

    public String getRuleType() {
        return this.ruleType;
    }

    public SceneDetailBean getSceneDetail() {
        return this.sceneDetail;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public void setNewArrival(int newArrival) {
        this.newArrival = newArrival;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void setSceneDetail(SceneDetailBean sceneDetailBean) {
        this.sceneDetail = sceneDetailBean;
    }

    @Override
    public String toString() {
        // Prints only isChecked and sceneDetail. The inherited SceneBriefInfo fields and the other
        // fields here are left out.
        return "RecommendSceneBean{isChecked=" + this.isChecked + ", sceneDetail=" + this.sceneDetail + '}';
    }
}
