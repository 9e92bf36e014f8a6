package com.hihonor.magichome.scene.base.model.base;

/**
 * A voice action to audition: its type (event id such as "TtsMessage" or "TtsWeather"), the
 * action's id and its JSON param.
 */
public class VoiceBean {
    private String type;
    private String actionId;
    private String param;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
