/*
 * Serializable holder for a single device capability string, with a getter and a setter.
 */
package com.hihonor.magichome.airmouse.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 设备能力bean
 */
@Keep
public class CapabilityBean implements Serializable {
    /**
     * A fixed id keeps instances serialized earlier readable after compatible class changes.
     */
    private static final long serialVersionUID = -3617362679975311609L;
    private String capability;

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }
}
