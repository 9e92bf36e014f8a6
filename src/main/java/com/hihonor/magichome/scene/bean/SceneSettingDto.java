/*
 * Pairs a scene id with a boxed enable flag. Because the flag is an Integer, it can stay null as
 * well as hold a value.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

/**
 * ai场景
 *
 */
@Keep
public class SceneSettingDto {
    private Integer enable;

    private String sceneId;

    public Integer getEnable() {
        return enable;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
