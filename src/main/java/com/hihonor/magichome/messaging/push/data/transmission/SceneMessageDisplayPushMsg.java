/*
 * Holds a scene message display push: the scene data type plus lists of executor IDs and home IDs.
 * The lists are stored and returned by reference, so changing a returned list changes this
 * object's state.
 */
package com.hihonor.magichome.messaging.push.data.transmission;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 说明：
 *  该类中，仅提取通知的报文中的字段
 */
@Keep
public class SceneMessageDisplayPushMsg {
    /**
     * Text that a sceneDataType value can be matched against. Nothing in this class checks the
     * field against it.
     */
    public static final String TYPE_SCENE_SET_EXECUTOR_ID_TRANS = "scene.set.executorId.trans";
    private String sceneDataType;
    private List<String> executorIdList;
    private List<String> homeIdList;

    public String getSceneDataType() {
        return sceneDataType;
    }

    public void setSceneDataType(String sceneDataType) {
        this.sceneDataType = sceneDataType;
    }

    public List<String> getExecutorIdList() {
        return executorIdList;
    }

    public void setExecutorIdList(List<String> executorIdList) {
        this.executorIdList = executorIdList;
    }

    public List<String> getHomeIdList() {
        return homeIdList;
    }

    public void setHomeIdList(List<String> homeIdList) {
        this.homeIdList = homeIdList;
    }
}
