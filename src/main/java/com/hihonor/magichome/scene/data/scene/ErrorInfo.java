/*
 * Holds the details of a scene error: a message, a code, the scene and its log id, plus names and
 * a status string, with setters for code, message, sceneId and sceneLogId.
 */
package com.hihonor.magichome.scene.data.scene;

import androidx.annotation.Keep;

@Keep
public class ErrorInfo {
    private String recommendName;
    private String message;
    private String sceneLogId;
    private String sceneId;
    private String code;
    private String sceneStatus;
    private String sceneName;

    /**
     * The text lists only recommendName, message, code, sceneLogId and sceneId, each in quotes,
     * and null fields print as null.
     */
    @Override
    public String toString() {
        return "ErrorInfo{" + "recommendName ='" + recommendName + '\'' + "message ='" + message + '\''
                + "code ='" + code + '\'' + "sceneLogId ='" + sceneLogId + '\'' + "sceneId ='" + sceneId + '\'' + '}';
    }

    public String getRecommendName() {
        return recommendName;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getSceneLogId() {
        return sceneLogId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneLogId(String sceneLogId) {
        this.sceneLogId = sceneLogId;
    }
}
