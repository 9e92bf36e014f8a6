/*
 * Event posted after a scene is created or updated. It carries the scene id, origin, push flag,
 * log and trace ids, status, the service's SceneResponse and a reload flag, and is typed
 * "EVENT_CREATE_SCENE" with handledOnMain set.
 */
package com.hihonor.magichome.scene.simpleEventBus;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.sceneservice.client.entity.SceneResponse;

/**
 * 创建/更新场景事件Event
 */
public class CreateSceneEvent extends BaseEvent {
    public boolean sceneHavePush;
    public String from;
    public String sceneId;

    public String sceneLogId; // 创建/更新 log 统一id

    public String sceneStatus;

    public String sceneTraceId;

    /**
     * Response returned by the scene service client for the create or update. It may be null;
     * toString allows for that.
     */
    public SceneResponse sceneResponse;

    /**
     * The scene list is to be reloaded.
     */
    public boolean refresh;

    /**
     * Sets the type key that subscribers match on and marks the event for main-thread handling.
     */
    public CreateSceneEvent() {
        type = "EVENT_CREATE_SCENE";
        handledOnMain = true;
    }

    public String getFrom() {
        return from;
    }

    public boolean isSceneHavePush() {
        return sceneHavePush;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSceneHavePush(boolean sceneHavePush) {
        this.sceneHavePush = sceneHavePush;
    }

    public String getSceneId() {
        return sceneId;
    }

    /**
     * Has no getter; readers use the public refresh field.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Lists every field except refresh. A null sceneResponse prints as an empty value rather than
     * "null".
     */
    @Override
    public String toString() {
        return "CreateSceneEvent{" +
                "sceneHavePush=" + sceneHavePush +
                ", from='" + from + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", sceneLogId='" + sceneLogId + '\'' +
                ", sceneStatus='" + sceneStatus + '\'' +
                ", sceneTraceId='" + sceneTraceId + '\'' +
                ", sceneResponse=" + (sceneResponse == null ? "" : sceneResponse.toString()) +
                '}';
    }
}
