/*
 * Describes one scene as a mutable data holder: a name, scene and sub-scene ids, a batch operation
 * flag, a status, a type, a scene service version code, an action type, and boutique and executing
 * flags. Each has a plain getter and setter with no checks. Only isExecuting has an explicit
 * initial value; the other fields start at the Java defaults of null, 0 or false. The nested
 * SCENE_TYPE annotation declares no elements.
 */
package com.hihonor.magichome.scene.rnScene.bean;

import androidx.annotation.Keep;

/**
 * 场景
 */
@Keep
public class RnSceneBean {
    private String sceneName;

    // 场景id
    private String sceneId;

    // 子场景id
    private String subSceneId;

    // 是否支持批量操作
    private boolean supportBatchSet;

    private int status;

    /**
     * The explicit false matches the default, and setExecuting is the only way this class changes
     * it.
     */
    private boolean isExecuting = false;

    private int type;

    private long sceneServiceVersionCode;

    // 当前子场景类型
    private String actionType;

    private boolean isBoutique;

    public String getActionType() {
        return actionType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public long getSceneServiceVersionCode() {
        return sceneServiceVersionCode;
    }

    public int getStatus() {
        return status;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public int getType() {
        return type;
    }

    public boolean isBoutique() {
        return isBoutique;
    }

    public boolean isExecuting() {
        return isExecuting;
    }

    public boolean isSupportBatchSet() {
        return supportBatchSet;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setBoutique(boolean boutique) {
        isBoutique = boutique;
    }

    /**
     * Changes only this object; nothing in this class tells anyone about the change.
     */
    public void setExecuting(boolean executing) {
        isExecuting = executing;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneServiceVersionCode(long sceneServiceVersionCode) {
        this.sceneServiceVersionCode = sceneServiceVersionCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    public void setSupportBatchSet(boolean supportBatchSet) {
        this.supportBatchSet = supportBatchSet;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 场景类型
     */
    public @interface SCENE_TYPE {

    }
}
