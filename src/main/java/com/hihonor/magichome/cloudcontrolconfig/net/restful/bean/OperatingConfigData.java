/*
 * Data for the full operating config query: a list of entries, null if never set.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class OperatingConfigData {
    /**
     * 配置Entry列表
     */
    private List<OperatingConfigDTO> configList;

    public List<OperatingConfigDTO> getConfigList() {
        return configList;
    }

    public void setConfigList(List<OperatingConfigDTO> configList) {
        this.configList = configList;
    }
}
