package com.hihonor.sceneservice.client.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Reply of the scene service to a call: a code (see SceneResponseEnum), a message, and the data
 * the call returns, as text.
 */
@Keep
public class SceneResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;

    private String message;

    private String extraMessage;

    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SceneResponse{code=" + code + ", message='" + message + "'}";
    }
}
