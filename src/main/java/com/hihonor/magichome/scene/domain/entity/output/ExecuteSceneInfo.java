/*
 * Plain holder for a scene reference in an output action: scene id, scene name, an action format
 * string and a deleted marker, each with a getter and setter.
 */
package com.hihonor.magichome.scene.domain.entity.output;

public final class ExecuteSceneInfo {
    public String actionFormat;
    /**
     * A boxed Boolean, so it is null until set, not false; unboxing it while null throws.
     */
    public Boolean deleted;
    public String sceneId;
    public String sceneName;

    public String getActionFormat() {
        return actionFormat;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
