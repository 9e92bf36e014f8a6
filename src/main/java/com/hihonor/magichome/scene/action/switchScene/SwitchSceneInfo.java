/*
 * Plain holder for a target scene's id, name, action format and enable flag, with a getter and
 * setter for each; SwitchSceneActionCapability reads and fills it while the action is edited.
 */
package com.hihonor.magichome.scene.action.switchScene;

public final class SwitchSceneInfo {
    private String actionFormat;
    /**
     * Stays false until setEnable is called.
     */
    private boolean enable;
    private String sceneId;
    private String sceneName;

    public String getActionFormat() {
        return this.actionFormat;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public String getSceneName() {
        return this.sceneName;
    }

    public boolean isEnable() {
        return this.enable;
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
