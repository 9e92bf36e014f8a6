/*
 * Carries a single integer multi-SSID status, starting at 0, that callers set and read directly;
 * everything else comes from BaseEntityModel.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * multi SSID switch model.
 */
public class WifiMultiSwitchSettingsIoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -1152213221240324177L;

    private int multiSsidStatus = 0;

    public int getMultiSsidStatus() {
        return multiSsidStatus;
    }

    public void setMultiSsidStatus(int multiSsidStatus) {
        this.multiSsidStatus = multiSsidStatus;
    }

}
