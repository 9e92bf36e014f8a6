/*
 * Request payload with two string fields, module and nonce, both starting as "" rather than null.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class SensitiveInfoRequestEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 3530209220892369576L;
    /**
     * Defaults to "" so a request built without setters serializes empty strings instead of nulls.
     */
    private String module = "";
    private String nonce = "";

    public SensitiveInfoRequestEntityModel() {
    }

    public String getModule() {
        return this.module;
    }

    public String getNonce() {
        return this.nonce;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
