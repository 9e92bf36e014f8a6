package com.hihonor.magichome.scene.data;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The type Manual scene info.
 */
@Keep
public class ManualSceneInfo {
    /**
     * The constant SCENE_LIST_STATUS_GONE.
     */
    public static final int SCENE_LIST_STATUS_GONE = -1;
    /**
     * The constant SCENE_LIST_STATUS_COLLAPSE.
     */
    public static final int SCENE_LIST_STATUS_COLLAPSE = 0;
    /**
     * The constant SCENE_LIST_STATUS_EXPANDED.
     */
    public static final int SCENE_LIST_STATUS_EXPANDED = 1;
    /**
     * The total num of data.
     */
    private int totalNum;
    /**
     * The show status of the scene list.
     */
    private int mSceneListStatus;

    /**
     * Scene list data.
     */
    private List<SceneItem> mSceneItemList;

    /**
     * Gets empty manual scene info.
     *
     * @return the empty manual scene info
     */
    public static ManualSceneInfo getEmptyManualSceneInfo() {
        // An empty info is hidden with status GONE, a non-null empty list and a total of zero.
        ManualSceneInfo manualSceneInfo = new ManualSceneInfo();
        manualSceneInfo.setTotalNum(0);
        manualSceneInfo.setSceneItemList(new ArrayList<>());
        manualSceneInfo.setSceneListStatus(ManualSceneInfo.SCENE_LIST_STATUS_GONE);
        return manualSceneInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ManualSceneInfo sceneInfo = (ManualSceneInfo) o;
        // The lists are compared with Objects.equals, so two infos match only when their items are
        // equal and in the same order.
        return totalNum == sceneInfo.totalNum && mSceneListStatus == sceneInfo.mSceneListStatus
                && Objects.equals(mSceneItemList, sceneInfo.mSceneItemList);
    }

    
    /**
     * Gets scene item list.
     *
     * @return the scene item list
     */
    public List<SceneItem> getSceneItemList() {
        return mSceneItemList;
    }

    
    /**
     * Gets scene list status.
     *
     * @return the scene list status
     */
    public int getSceneListStatus() {
        return mSceneListStatus;
    }

    
    /**
     * Gets total num.
     *
     * @return the total num
     */
    public int getTotalNum() {
        return totalNum;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares. The setters change those fields, so
        // an instance should not be changed while it is held in a hashed collection.
        return Objects.hash(totalNum, mSceneListStatus, mSceneItemList);
    }

    
    /**
     * Sets scene item list.
     *
     * @param sceneItemList the scene item list
     */
    public void setSceneItemList(List<SceneItem> sceneItemList) {
        mSceneItemList = sceneItemList;
    }

    
    /**
     * Sets scene list status.
     *
     * @param sceneListStatus the scene list status
     */
    public void setSceneListStatus(int sceneListStatus) {
        // Any int is stored. The constants define only -1, 0 and 1.
        mSceneListStatus = sceneListStatus;
    }

    
    /**
     * Sets total num.
     *
     * @param totalNum the total num
     */
    public void setTotalNum(int totalNum) {
        // totalNum is set on its own; nothing here keeps it in step with the size of the item
        // list.
        this.totalNum = totalNum;
    }
}
