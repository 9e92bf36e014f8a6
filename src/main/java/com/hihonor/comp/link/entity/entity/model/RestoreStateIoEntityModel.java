package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Restore-state switch of the router (api/system/restorestate): whether the previous Wi-Fi
 * settings are restored.
 */
public class RestoreStateIoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 2409436385613512171L;

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
