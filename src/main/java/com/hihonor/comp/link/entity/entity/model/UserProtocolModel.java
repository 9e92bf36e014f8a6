/*
 * Stores a single agreement flag, agree, as an int that starts at -1, meaning no answer has been
 * recorded.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class UserProtocolModel extends BaseEntityModel {
    private static final long serialVersionUID = -4940060103183070297L;
    private int agree = -1;

    public int getAgree() {
        return this.agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }
}
