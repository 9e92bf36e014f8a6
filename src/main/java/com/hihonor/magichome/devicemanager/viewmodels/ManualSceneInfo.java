/*
 * Holds the manual scene list: the scenes, their total count, and whether the list is collapsed,
 * expanded or hidden. It has plain getters and setters and a factory for the empty case.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动场景数据
 */
@Keep
public class ManualSceneInfo {
    /**
     * Values for mSceneListStatus: collapsed, expanded, or gone (hidden).
     */
    public static final int SCENE_LIST_STATUS_COLLAPSE = 0;
    public static final int SCENE_LIST_STATUS_EXPANDED = 1;
    public static final int SCENE_LIST_STATUS_GONE = -1;

    /**
     * 场景列表总个数
     */
    public int totalNum;
    /**
     * 场景列表
     */
    public List<SceneItem> mSceneItemList;
    /**
     * 场景列表折叠状态
     */
    public int mSceneListStatus;

    /**
     * Builds the empty state: a total of 0, a new empty list rather than null, and status GONE so
     * that the list is hidden.
     */
    public static ManualSceneInfo getEmptyManualSceneInfo() {
        ManualSceneInfo emptyInfo = new ManualSceneInfo();
        emptyInfo.setTotalNum(0);
        emptyInfo.setSceneItemList(new ArrayList<>());
        emptyInfo.setSceneListStatus(SCENE_LIST_STATUS_GONE);

        return emptyInfo;
    }

    public List<SceneItem> getSceneItemList() {
        return mSceneItemList;
    }

    public int getSceneListStatus() {
        return mSceneListStatus;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setSceneItemList(List<SceneItem> sceneItemList) {
        mSceneItemList = sceneItemList;
    }

    public void setSceneListStatus(int sceneListStatus) {
        mSceneListStatus = sceneListStatus;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
