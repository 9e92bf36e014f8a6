/*
 * Carries the scene ID, scene name, home ID and a timestamp for one scene-execution reminder,
 * extending MessageEntity; @Keep stops code shrinking from removing or renaming it.
 */
package com.hihonor.magichome.home.homepage.homenotice.sceneexecute;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;

/**
 * 场景执行通知消息信息
 */
@Keep
public class SceneExecuteNoticeMsgBean extends MessageEntity {

    public SceneExecuteNoticeMsgBean(@NonNull String sceneId, @NonNull String sceneName, String homeId) {
        this.sceneId = sceneId;
        this.sceneName = sceneName;
        this.homeId = homeId;
    }

    /**
     * Leaves every field at its default, so the scene ID and name stay null until their setters
     * run.
     */
    public SceneExecuteNoticeMsgBean() {
    }

    @NonNull
    private String sceneId;
    @NonNull
    private String sceneName;
    /**
     * Neither constructor sets this, so it stays 0 unless setTime is called.
     */
    private long time;
    private String homeId;

    @Override
    public void setHomeId(String id) {
        this.homeId = id;
    }

    @Override
    public String getHomeId() {
        return homeId;
    }

    @NonNull
    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(@NonNull String sceneId) {
        this.sceneId = sceneId;
    }

    @NonNull
    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(@NonNull String sceneName) {
        this.sceneName = sceneName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
