/*
 * Holds a scene reference for a switch action: scene id, scene name, an action format string and
 * an enable flag. It has plain getters and setters and no checks.
 */
package com.hihonor.magichome.scene.domain.entity.output;

public final class SwitchSceneInfo {

    public String actionFormat;
    public String sceneId;
    public String sceneName;

    /**
     * A primitive boolean, so it reads false until setEnable or a direct assignment changes it.
     */
    public boolean enable;

    public String getActionFormat() {
        return actionFormat;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
