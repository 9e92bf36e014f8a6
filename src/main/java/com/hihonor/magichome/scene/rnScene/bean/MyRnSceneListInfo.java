/*
 * Carries the automatic and manual scene lists as two RnSceneBean lists with plain accessors;
 * @Keep stops code shrinking from renaming them, and either list stays null until set.
 */
package com.hihonor.magichome.scene.rnScene.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 手动和自动场景列表
 */
@Keep
public class MyRnSceneListInfo {
    private List<RnSceneBean> autoList;
    private List<RnSceneBean> manualList;

    public List<RnSceneBean> getAutoList() {
        return autoList;
    }

    public List<RnSceneBean> getManualList() {
        return manualList;
    }

    public void setAutoList(List<RnSceneBean> autoList) {
        this.autoList = autoList;
    }

    public void setManualList(List<RnSceneBean> manualList) {
        this.manualList = manualList;
    }
}
