/*
 * Event carrying one scene execution's state change: scene and sub-scene ids, log id, name,
 * status, execution switch and error code, all as strings. The constructor tags the inherited type
 * field with SCENE_EXECUTE_STATE, and copy builds a separate instance from another one.
 */
package com.hihonor.magichome.scene.sceneList.model;

import androidx.annotation.Keep;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 场景执行状态修改事件
 */
@Keep
public class SceneExecuteStateInfo extends BaseEvent {

    /**
     * Written into every instance by the constructor, copies included, so all these events share
     * one type string.
     */
    public static final String BASE_EVENT_TYPE = "SCENE_EXECUTE_STATE";

    private String errorCode;

    private String execStatusSwitch;

    private String sceneId;

    private String sceneLogId;

    private String sceneName;

    private String status;

    private String subSceneId;

    public SceneExecuteStateInfo() {
        this.type = BASE_EVENT_TYPE;
    }

    /**
     * 复制传入对象的状态字段到新对象
     *
     * @param info 被复制的对象
     * @return 新对象
     */
    public SceneExecuteStateInfo copy(SceneExecuteStateInfo info) {
        // Reads every field from the argument, not from this, so any instance can copy any other;
        // the new object's type comes from the constructor. A null info throws
        // NullPointerException.
        SceneExecuteStateInfo copy = new SceneExecuteStateInfo();
        copy.setExecStatusSwitch(info.execStatusSwitch);
        copy.setSceneId(info.sceneId);
        copy.setStatus(info.status);
        copy.setSceneLogId(info.sceneLogId);
        copy.setSceneName(info.sceneName);
        copy.setSubSceneId(info.subSceneId);
        copy.setErrorCode(info.errorCode);
        return copy;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getExecStatusSwitch() {
        return execStatusSwitch;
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

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setExecStatusSwitch(String execStatusSwitch) {
        this.execStatusSwitch = execStatusSwitch;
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
}
