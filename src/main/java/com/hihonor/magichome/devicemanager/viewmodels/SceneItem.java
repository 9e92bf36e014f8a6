/*
 * Describes one scene with string fields for its icon type, id, name and status, each with a
 * getter and a setter.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.SceneUtil;

/**
 * 场景项
 */
@Keep
public class SceneItem {
    /**
     * 图标类型
     */
    public String sceneIconType;
    /**
     * 场景ID
     */
    public String sceneId;
    /**
     * 场景名称
     */
    public String sceneName;
    /**
     * 场景状态
     */
    public String status;

    /**
     * Derives the icon id by passing sceneIconType to SceneUtil.getIconId. No other field affects
     * the result, and the type is passed as is, even when it was never set.
     */
    public int getIconId() {
        return SceneUtil.getIconId(this.sceneIconType);
    }

    public String getSceneIconType() {
        return sceneIconType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getStatus() {
        return status;
    }

    public void setSceneIconType(String sceneIconType) {
        this.sceneIconType = sceneIconType;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
