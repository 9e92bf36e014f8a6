package com.hihonor.magichome.scene.action.nextScene;

/**
 * Chosen next scene for the capability: its id, display name, deleted flag and action format.
 */
public final class ExecuteSceneInfo {
    private String actionFormat;

    private Boolean deleted;

    private String sceneId;

    private String sceneName;

    /**
     * getActionFormat
     *
     * @return ActionFormat
     */
    public String getActionFormat() {
        return actionFormat;
    }

    /**
     * getDeleted
     *
     * @return Deleted
     */
    public Boolean getDeleted() {
        // A null deleted flag reads as false, so callers never get null here.
        return deleted == null ? false : deleted;
    }

    /**
     * getSceneId
     *
     * @return SceneId
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * getSceneName
     *
     * @return SceneName
     */
    public String getSceneName() {
        return sceneName;
    }

    /**
     * setActionFormat
     *
     * @param actionFormat ActionFormat
     */
    public void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }

    /**
     * setDeleted
     *
     * @param deleted Deleted
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * setSceneId
     *
     * @param sceneId setSceneId
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * setSceneName
     *
     * @param sceneName setSceneName
     */
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
