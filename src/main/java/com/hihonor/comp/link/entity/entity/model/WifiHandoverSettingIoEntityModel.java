/*
 * Holds a single int handover value, -1 until setHandover stores any int, with no validation or
 * other behaviour.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WifiHandoverSettingIoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -708185994941411136L;
    private int handover = -1;

    public int getHandover() {
        return handover;
    }

    public void setHandover(int handover) {
        this.handover = handover;
    }
}
