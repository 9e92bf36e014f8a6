/*
 * Pairs each outcome with the numeric code carried in a reply and a fixed message text: 0 means
 * success and 500 an internal error in the service.
 */
package com.hihonor.sceneservice.client.domain;

/**
 * Result codes of the scene service's replies.
 */
public enum SceneResponseEnum {
    OK(0, "success"),
    ServerInternalError(500, "server internal error");

    private final int code;

    private final String message;

    SceneResponseEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
