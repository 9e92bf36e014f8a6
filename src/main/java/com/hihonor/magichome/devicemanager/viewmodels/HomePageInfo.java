/*
 * Carries the device count, family name and scene count for the home-page summary as plain
 * settable values with no checks.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

/**
 * 设置首页数据
 */
public class HomePageInfo {
    /**
     * Zero until setDeviceNum is called.
     */
    private int deviceNum;

    private String familyName;

    private int sceneNum;

    public int getDeviceNum() {
        return deviceNum;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getSceneNum() {
        return sceneNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setSceneNum(int sceneNum) {
        this.sceneNum = sceneNum;
    }
}
