/*
 * Carries a request to save settings for a device and agent code: the agent config values and the
 * user config values.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RequestSetAgentConfigsEntity {
    String deviceId;
    String agentCode;
    /**
     * Both lists start empty, so a request may fill only one kind; passing null to a setter drops
     * that guarantee.
     */
    List<ConfigValueDTO> configs = new ArrayList<>();
    List<UserConfigValueDTO> userConfigs = new ArrayList<>();

    public String getAgentCode() {
        return agentCode;
    }

    public List<ConfigValueDTO> getConfigs() {
        return configs;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<UserConfigValueDTO> getUserConfigs() {
        return userConfigs;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setConfigs(List<ConfigValueDTO> configs) {
        this.configs = configs;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserConfigs(List<UserConfigValueDTO> userConfigs) {
        this.userConfigs = userConfigs;
    }
}
