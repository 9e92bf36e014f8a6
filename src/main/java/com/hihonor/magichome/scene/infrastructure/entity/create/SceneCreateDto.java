/*
 * Holds the outcome of a scene creation as four plain string fields with getters and setters: a
 * code and message, the created scene id, and a recommended name.
 */
package com.hihonor.magichome.scene.infrastructure.entity.create;

import androidx.annotation.Keep;

/**
 * dto
 * 场景创建
 */
@Keep
public class SceneCreateDto {
    /**
     * Each field stays null until its setter is called; no constructor fills them.
     */
    private String sceneId;
    private String message;
    private String recommendName;
    private String code;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
