/*
 * Mutable data holder for one scene message: scene and sub-scene ids, log id, name, status,
 * execution switch, a numeric type, and the executor and home id lists, each exposed through a
 * plain getter and setter.
 */
package com.hihonor.magichome.scene.sceneList.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PushMessage {

    private String execStatusSwitch;

    /**
     * Both id lists are stored and returned as the same reference the setter received, with no
     * copy, and stay null until set.
     */
    private List<String> executorIdList;

    private List<String> homeIdList;

    private String sceneId;

    private String sceneLogId;

    private String sceneName;

    private String status;

    private String subSceneId;

    /**
     * Unlike the String fields, which stay null, this primitive defaults to 0 when never set.
     */
    private int type;

    public String getExecStatusSwitch() {
        return execStatusSwitch;
    }

    public List<String> getExecutorIdList() {
        return executorIdList;
    }

    public List<String> getHomeIdList() {
        return homeIdList;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneLogId() {
        return sceneLogId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getStatus() {
        return status;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public int getType() {
        return type;
    }

    public void setExecStatusSwitch(String execStatusSwitch) {
        this.execStatusSwitch = execStatusSwitch;
    }

    public void setExecutorIdList(List<String> executorIdList) {
        this.executorIdList = executorIdList;
    }

    public void setHomeIdList(List<String> homeIdList) {
        this.homeIdList = homeIdList;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneLogId(String sceneLogId) {
        this.sceneLogId = sceneLogId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
