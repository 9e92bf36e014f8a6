/*
 * Groups scenes into a manual list, an automatic list and a list of scenes needing a batch set;
 * each list is held by reference and stays null until set.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.room.TypeConverters;

import com.hihonor.magichome.scene.sceneList.SceneBean;

import java.util.List;

/**
 * The TypeConverters annotation tells Room to convert SceneBean values through
 * SceneBean.SceneBeanConverter when this type is stored.
 */
@Keep
@TypeConverters({SceneBean.SceneBeanConverter.class})
public class MySceneListInfo extends BaseObservable {
    private List<SceneBean> manualList;

    private List<SceneBean> autoList;

    private List<SceneBean> needBatchSetSceneList;

    public List<SceneBean> getAutoList() {
        return autoList;
    }

    public List<SceneBean> getManualList() {
        return manualList;
    }

    public List<SceneBean> getNeedBatchSetSceneList() {
        return needBatchSetSceneList;
    }

    public void setAutoList(List<SceneBean> autoList) {
        this.autoList = autoList;
    }

    public void setManualList(List<SceneBean> manualList) {
        this.manualList = manualList;
    }

    public void setNeedBatchSetSceneList(List<SceneBean> needBatchSetSceneList) {
        this.needBatchSetSceneList = needBatchSetSceneList;
    }
}
