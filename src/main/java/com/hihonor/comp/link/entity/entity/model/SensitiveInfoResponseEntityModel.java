/*
 * Response payload holding a hash, an iteration count and a password. hash starts as "", iter
 * starts at -1 and pwd starts as null.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class SensitiveInfoResponseEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 8319040506036425540L;
    private String hash = "";
    /**
     * -1 marks a count that was never set; a real response overwrites it.
     */
    private int iter = -1;
    /**
     * Unlike hash, this has no initializer, so it stays null until set.
     */
    private String pwd;

    public SensitiveInfoResponseEntityModel() {
    }

    public String getHash() {
        return this.hash;
    }

    public int getIter() {
        return this.iter;
    }

    public String getPwd() {
        return this.pwd;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setIter(int iter) {
        this.iter = iter;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
