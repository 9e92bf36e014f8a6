/*
 * Holds one app_alive flag, false until set, read through isAppAlive and written through
 * setAppAlive; the field keeps its underscore name while the accessors use camel case.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class HiLinkHeartBeatModel extends BaseEntityModel {
    private static final long serialVersionUID = -3732440351099008863L;

    private boolean app_alive = false;

    public boolean isAppAlive() {
        return app_alive;
    }

    public void setAppAlive(boolean app_alive) {
        this.app_alive = app_alive;
    }
}
