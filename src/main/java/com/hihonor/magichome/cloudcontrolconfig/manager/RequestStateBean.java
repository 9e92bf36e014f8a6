/*
 * State passed to RequestCallback: two flags for whether device config and self-run config are
 * present, both false until set.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import androidx.annotation.Keep;

/**
 * 类描述：请求状态Bean
 */
@Keep
public class RequestStateBean {
    /**
     * 是否有设备的配置信息
     */
    private boolean hasDevConfig;
    /**
     * 是否有自运营的配置信息
     */
    private boolean hasOperatingConfig;

    public boolean isHasDevConfig() {
        return hasDevConfig;
    }

    public boolean isHasOperatingConfig() {
        return hasOperatingConfig;
    }

    public void setHasDevConfig(boolean hasDevConfig) {
        this.hasDevConfig = hasDevConfig;
    }

    public void setHasOperatingConfig(boolean hasOperatingConfig) {
        this.hasOperatingConfig = hasOperatingConfig;
    }
}
