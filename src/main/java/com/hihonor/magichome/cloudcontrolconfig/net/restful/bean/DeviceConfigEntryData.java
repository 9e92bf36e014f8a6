/*
 * Wrapper for the batch query data: configValueMap maps a string key to its entry and is null if
 * never set.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class DeviceConfigEntryData {
    private Map<String, DeviceConfigEntryDTO> configValueMap;

    public Map<String, DeviceConfigEntryDTO> getConfigValueMap() {
        return configValueMap;
    }

    public void setConfigValueMap(Map<String, DeviceConfigEntryDTO> configValueMap) {
        this.configValueMap = configValueMap;
    }
}
