/*
 * Session setting with one int field, keep, which starts at 1 rather than 0.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class UserSessionEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 3671250357796209920L;
    /**
     * Starting at 1 means a fresh instance already carries a keep value of 1 without any setter
     * call.
     */
    private int keep = 1;

    public UserSessionEntityModel() {
    }

    public int getKeep() {
        return this.keep;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }
}
