/*
 * Abstract base for touch settings holding setting and function ids, primary and secondary ints
 * and a raw payload; it declares no abstract methods, all fields default to 0 or null, and the
 * payload is kept by reference.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * touch function entity
 */
public abstract class TouchSettingsBaseFunction {
    public int settingId;
    public int functionId;
    public byte[] payload;

    public void setSettingId(int settingId) {
        this.settingId = settingId;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    /**
     * primary and secondary are plain ints with no range check.
     */
    public int primary;

    public int secondary;

    public void setPrimary(int primary) {
        this.primary = primary;
    }

    public void setSecondary(int secondary) {
        this.secondary = secondary;
    }
}
