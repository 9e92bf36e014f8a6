/*
 * Holder for a scene update result: code, message, recommendName and sceneId. Each is exposed
 * through a getter and setter with no checks or conversion. @Keep tells the Android code shrinker
 * to retain the class and its members under their names.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import androidx.annotation.Keep;

/**
 * A sceneDto
 */
@Keep
public class UpdateSceneDto {

    private String code;
    private String message;
    private String recommendName;

    private String sceneId;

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
