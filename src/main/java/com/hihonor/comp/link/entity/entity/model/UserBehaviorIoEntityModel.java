/*
 * Holds two user-behavior settings: an int chrlog upload flag that starts at -1 and a boolean
 * enable flag that starts at false. It has only the implicit no-argument constructor.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class UserBehaviorIoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 3508615083359007011L;
    /**
     * The field keeps its underscore name while the accessors use camel case, so reflection on
     * fields and reflection on getters produce different property names.
     */
    private int chrlog_upload_enable = -1;
    private boolean enable = false;

    public int getChrlogUploadEnable() {
        return this.chrlog_upload_enable;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setChrlogUploadEnable(int chrlog_upload_enable) {
        this.chrlog_upload_enable = chrlog_upload_enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
