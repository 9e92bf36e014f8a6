package com.hihonor.magichome.msgcenter.domain.bean;

/**
 * sceneId and sceneSwitch match the SceneSettings fields sent by updateSceneSwitch.
 */
public class UserSceneSetting {
    public String homeId;
    public String sceneId;
    public String sceneName;
    public boolean sceneSwitch;
    /**
     * Trigger type of the scene, which picks its icon.
     */
    public String type;
}
