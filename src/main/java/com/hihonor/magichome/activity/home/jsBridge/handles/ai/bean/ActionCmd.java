/*
 * Carries one action to send to a service: which service, which action and the list of inputs. All
 * three are set and read through plain accessors, and AiAudioCtrlCmdDto holds a list of these.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 模型: 服务的  动作下发模型
 */
@Keep
public class ActionCmd {
    private String actionId;
    /**
     * Stored as given by setInputs, with no default, so it stays null until it is set.
     */
    private List<ActionInputDTO> inputs;
    private String serviceId;

    public ActionCmd() {
    }

    public String getActionId() {
        return actionId;
    }

    public List<ActionInputDTO> getInputs() {
        return inputs;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setInputs(List<ActionInputDTO> inputs) {
        this.inputs = inputs;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
